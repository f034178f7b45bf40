/*
 * Handles a tap on a coupon row. It copies the current shop's type ids, address and online-pay
 * flag onto the coupon, wraps it in a NearbyShopBean, and opens CouponDetailActivity for a result
 * under the fragment's couponRequestCode.
 */
package com.valvitec.consumer.nearby.shopdetail.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.specialoffer.CouponDetailActivity;
import com.valvitec.consumer.specialoffer.bean.CouponListBean;

/**
 * 点击一张优惠券：带上本店的信息打开券详情，返回时刷新列表
 */
class ShopCouponChildClickListener implements ExpandableListView.OnChildClickListener {

	final ShopCouponListFragment fragment;

	ShopCouponChildClickListener(ShopCouponListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Returning false leaves the click unconsumed, so nothing opens while offline or before
		// the shop info has loaded.
		if (!NetworkUtils.isNetworkAvailable(fragment.getActivity()) || fragment.shopInfo == null) {
			return false;
		}
		// The object returned by the adapter is changed in place by the setters below.
		CouponListBean bean = (CouponListBean) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
		bean.setBigtypeid(fragment.shopInfo.getBig_type_id());
		bean.setSmalltypeid(fragment.shopInfo.getType_id());
		// The coupon's own address wins, and the shop address is used only when the coupon's is
		// null or empty.
		if (TextUtils.isEmpty(bean.getBusshopaddr())) {
			bean.setBusshopaddr(fragment.shopInfo.getBusshopaddr());
		}
		bean.setOnline_pay(fragment.shopInfo.getOnline_pay());
		// The NearbyShopBean is built from the coupon first, then the shop's rating, likes, main
		// image and id are set on top.
		NearbyShopBean shop = new NearbyShopBean(bean);
		shop.setEvaluate(fragment.shopInfo.getEvaluate());
		shop.setLike_num(fragment.shopInfo.getLike_num());
		shop.setMain_img(fragment.shopInfo.getMain_img());
		shop.setShopid(fragment.shopInfo.getShopid());
		Intent intent = new Intent(fragment.getActivity(), CouponDetailActivity.class);
		intent.putExtra("type", bean.getType());
		intent.putExtra("shopinfo", shop);
		// Starting from the fragment rather than its activity sends the result to the fragment's
		// own onActivityResult.
		fragment.startActivityForResult(intent, fragment.couponRequestCode);
		return true;
	}
}
