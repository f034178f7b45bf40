/*
 * Singleton that records and reports whether the buyer address is cached by delegating to a
 * boolean flag in ConsumerPrefs; it holds no state of its own besides the instance.
 */
package com.valvitec.consumer.consignee;

import com.valvitec.consumer.config.ConsumerPrefs;

/**
 * 
 * 收货地址管理器
 *
 */
public class ConsigneeManager {

	private static ConsigneeManager instance = null;

	public ConsigneeManager() {

	}

	public static ConsigneeManager getInstance() {
		if (instance == null) {
			instance = new ConsigneeManager();
		}
		return instance;
	}

	public void setSelected(boolean selected) {
		ConsumerPrefs.getInstance().setBuyerCache(selected);
	}

	public boolean isSelected() {
		return ConsumerPrefs.getInstance().isBuyerCache();
	}

}
