/*
 * Handles a tap on an entry of ChoiceBuyerInfoActivity's consignee list. An entry with no latitude
 * or longitude opens AddNewBuyerInfoActivity to edit it. Otherwise, unless fromType is 1, a copy
 * of the entry is stored in the BuyerInfoManager singleton and RESULT_OK is set. With fromType 3
 * the screen stays open and redraws its list, and with any other type it finishes.
 */
package com.valvitec.consumer.consignee.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;

class BuyerInfoItemClickListener implements AdapterView.OnItemClickListener {

	/** 引用Activity */
	final ChoiceBuyerInfoActivity activity;

	/**
	 * 构造监听器
	 * 
	 * @param activity
	 */
	BuyerInfoItemClickListener(ChoiceBuyerInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * ListView item点击事件监听！
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position indexes buyerInfoList directly, so the list must hold the same entries in the
		// same order as the adapter shows them.
		BuyerInfoBean buyerInfoBean = activity.buyerInfoList.get(position);
		if (buyerInfoBean == null || TextUtils.isEmpty(buyerInfoBean.getLat()) || TextUtils.isEmpty(buyerInfoBean.getLon())) {
			// 经纬度为空时跳到修改收货人界面
			MobclickAgent.onEvent(activity, "my_personalData_shipAdr_edit");
			MobclickAgent.onEvent(activity, "confirmOrder_shipAdr_edit");
			Intent intent = new Intent(activity, AddNewBuyerInfoActivity.class);
			// The entry is sent with fromflag 2, even when it is null; the return below ends
			// handling, so nothing is selected on this path.
			intent.putExtra("fromflag", 2);
			intent.putExtra("buyerinfo", buyerInfoBean);
			activity.context.startActivity(intent);
			return;
		}
		if (activity.fromType == 1) {
			// 此来源下点击不做处理
		} else {
			// 选择后的收货人明细对象
			BuyerInfoBean selectedBuyerInfo = new BuyerInfoBean();
			// userid is taken from the activity, not the entry; every other field, the coordinates
			// included, is copied into a new bean, so the manager holds a separate object.
			selectedBuyerInfo.setUserid(activity.userId);
			selectedBuyerInfo.setName(buyerInfoBean.getName());
			selectedBuyerInfo.setAddress(buyerInfoBean.getAddress());
			selectedBuyerInfo.setMobile(buyerInfoBean.getMobile());
			selectedBuyerInfo.setId(buyerInfoBean.getId());
			selectedBuyerInfo.setSex(buyerInfoBean.getSex());
			selectedBuyerInfo.setProvince(buyerInfoBean.getProvince());
			selectedBuyerInfo.setCity(buyerInfoBean.getCity());
			selectedBuyerInfo.setCounty(buyerInfoBean.getCounty());
			selectedBuyerInfo.setRoom_num(buyerInfoBean.getRoom_num());
			selectedBuyerInfo.setLat(buyerInfoBean.getLat());
			selectedBuyerInfo.setLon(buyerInfoBean.getLon());
			// 设置当前选择的收货人明细对象
			BuyerInfoManager.getInstance().setBuyerInfo(selectedBuyerInfo);
			// The result is set before either branch, so a later finish returns RESULT_OK to the
			// caller.
			activity.setResult(Activity.RESULT_OK);
			// fromType 3 keeps the screen open and only redraws the list; every other type except
			// 1 closes it.
			if (activity.fromType == 3) {
				activity.addressAdapter.notifyDataSetChanged();
			} else {
				activity.finish();
			}
		}
	}
}
