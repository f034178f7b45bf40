/*
 * Called once with the province, city and district names after the last AddressPicker dialog.
 */
package com.valvitec.consumer.baseui.dialog;

/**
 * 省市区选择结果
 */
public interface RegionSelectListener {
	void onRegionSelected(String province, String city, String area);
}
