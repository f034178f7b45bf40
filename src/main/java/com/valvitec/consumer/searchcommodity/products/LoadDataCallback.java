/*
 * Single-method callback through which a fragment asks its host activity to load data.
 */
package com.valvitec.consumer.searchcommodity.products;

/**
 * Fragment通知Activity进行数据加载
 *
 */
public interface LoadDataCallback {
	public void loadData();
}
