/*
 * Declares one call that returns search conditions and flags as strings.
 */
package com.valvitec.consumer.ui.search;

/**
 * 返回搜索条件和标识
 * 
 * 
 */
public interface SearchCallBack {

	String[] getSearchMessage();
}
