package com.valvitec.consumer.adapter2;

import android.widget.BaseAdapter;

/**
 * 网络失败时列表使用的适配器类型；界面只声明该字段并把它交给ListView
 */
public abstract class NetFeilAdapter extends BaseAdapter {
}
