/*
 * Caches the five child views of one address row, so getView skips repeated findViewById lookups.
 */
package com.valvitec.consumer.consignee.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * @description 封装收获地址 View信息
 *
 */
class ViewHolder {
	TextView nameView;
	TextView addressView;
	ImageView iconView;
	TextView distanceView;
	TextView tagView;
}
