/*
 * Read-only holder of one storey string; nothing here assigns it.
 */
package com.valvitec.consumer.my.messages.bean;

/**
 * 关注的商场的一个楼层
 */
public class AttentionShopsStoreyBean {
	private String storey;

	public String getStorey() {
		return storey;
	}
}
