/*
 * Single-method contract for triggering a data load.
 */
package com.valvitec.consumer.buysend.ui;

public interface ShopDataLoader {

	public void loadData();
}
