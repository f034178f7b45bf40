/*
 * Holds one buyer row's child views, so the adapter looks them up once per inflated row.
 */
package com.valvitec.consumer.consignee.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class BuyerViewHolder {
    ImageView editIcon;// 修改按钮
    TextView nameText;// 名字
    TextView addressText;// 地址
    TextView phoneText; // 电话号码
    ImageView checkIcon;// 选中标记
    ImageView locationIcon; // 地址定位标志
}
