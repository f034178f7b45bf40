/*
 * Turns a tap on a coupon row into opening the detail screen. It copies shop fields from the list
 * activity's shop onto the tapped CouponListBean and wraps the bean in a new NearbyShopBean. It
 * then fills in the remaining shop fields and passes the result, with the list's coupon type, to
 * openCouponDetail.
 */
package com.valvitec.consumer.specialoffer;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.specialoffer.bean.CouponListBean;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	
	final CouponListActivity activity;
	/**
	 * 选中行响应，跳转对应团购券详情，
	 * 根据不同的Type，加载售卖方式不同的页面
	 * */
	CouponItemClickListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a network the tap is ignored and no message is shown.
		if (NetworkUtils.isNetworkAvailable(this.activity)) {
			CouponListBean bean = (CouponListBean) parent.getItemAtPosition(position);
			/**
			 * 根据填充好的bean传递对应的实体类给子详情页面
			 * */
			bean.setBigtypeid(this.activity.shop.getBigtypeid());
			bean.setSmalltypeid(this.activity.shop.getSmalltypeid());
			bean.setJuli(this.activity.shop.getJuli());
			// The row's own address is kept. The shop's address is used only when the row has
			// none.
			if(TextUtils.isEmpty(bean.getBusshopaddr())){
				bean.setBusshopaddr(this.activity.shop.getBusshopaddr());
			}
			bean.setOnline_pay(this.activity.shop.getOnline_pay());
			NearbyShopBean shop = new NearbyShopBean(bean);
			shop.setEvaluate(this.activity.shop.getEvaluate());
			shop.setLike_num(this.activity.shop.getLike_num());
			shop.setMain_img(this.activity.shop.getMain_img());
			shop.setShopid(this.activity.shop.getShopid());
			activity.openCouponDetail(shop, activity.couponType);// 进入
		}
	}
}
