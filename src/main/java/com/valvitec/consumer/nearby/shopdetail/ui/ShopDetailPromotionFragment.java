/*
 * Fills the promotion tab of a shop detail screen from a ShopInfoR: a three-coupon section and a
 * coupon section, each a title row with a count above a one-row list. bindShopData stores the data
 * and fills both sections. A section is hidden when its count is empty or "0"; otherwise its
 * single coupon bean gets its coupon fields and the shop's name, address and online-pay flag
 * copied in and is shown through its own adapter. The views come from initView, and the click
 * handlers read the stored shopData.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.shopdetail.adapter.ShopAdapter;
import com.valvitec.consumer.nearby.shopdetail.adapter.NearbyShopAdapter;
import com.valvitec.consumer.nearby.shopdetail.protocol.ShopInfoR;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情tab页-优惠页
 *
 */
public class ShopDetailPromotionFragment extends BaseTabFragment implements
		OnClickListener, OnItemClickListener {

	private RelativeLayout couponLayout;
	private RelativeLayout threeCouponLayout;

	private TextView threeCouponTitle;
	private TextView couponTitle;

	private ShopAdapter threeCouponAdapter;
	private NearbyShopAdapter couponAdapter;

	private ListViewNoScroll threeCouponList;
	private ListViewNoScroll couponList;

	private NearbyShopBean threeCouponInfo;
	private NearbyShopBean couponInfo;
	private ShopInfoR shopData;

	/**
	 * 显示商家优惠信息
	 *
	 * @param data
	 */
	public void bindShopData(ShopInfoR data) {
		// Stored before the sections are bound, because bindThreeCoupons checks shopData rather
		// than its argument for shop info.
		this.shopData = data;
		bindThreeCoupons(shopData);
		bindCoupons(shopData);
	}

	/**
	 * 显示优惠券
	 */
	public void bindCoupons(ShopInfoR result) {

		String couponnum = result.getCouponnum();
		// Empty and "0" both hide the header and list and end the method, so no title or adapter
		// is set; a couponnum of "3" shows the coupon_count_title text followed by "(3)".
		if (TextUtils.isEmpty(couponnum) || couponnum.equals("0")) {
			couponLayout.setVisibility(View.GONE);
			couponList.setVisibility(View.GONE);
			return;
		} else {
			couponLayout.setVisibility(View.VISIBLE);
			couponList.setVisibility(View.VISIBLE);
		}
		couponTitle.setText(getResources().getString(
	R.string.coupon_count_title)+"("+result.getCouponnum()+")");
		couponInfo = result.getShopcouponinfo();
		if (couponInfo != null) {
			// The bean's plain title, body, time and image fields are copied into their coupon_
			// setters before the bean is handed to the adapter.
			couponInfo.setCoupon_title(couponInfo.title);
			couponInfo.setCoupon_body(couponInfo.body);
			couponInfo.setCoupon_starttime(couponInfo.starttime);
			couponInfo.setCoupon_endtime(couponInfo.endtime);
			couponInfo.setCoupon_imgurl(couponInfo.imgurl);
			couponInfo.setShopid(couponInfo.getShopid());

			// Shop name, address and online-pay flag come from the enclosing shop info only when
			// it is present; otherwise the bean keeps its own values.
			if (result.getShopinfo() != null) {
				couponInfo.setBusshopname(result.getShopinfo()
						.getBusshopname());
				couponInfo.setBusshopaddr(result.getShopinfo()
						.getBusshopaddr());
				couponInfo.setOnline_pay(result.getShopinfo().getOnline_pay());
			}
			// The list holds exactly this one bean, and a new adapter is created on each bind.
			List<NearbyShopBean> list = new ArrayList<NearbyShopBean>();
			list.add(couponInfo);
			couponAdapter = new NearbyShopAdapter(getActivity(), 2);
			couponAdapter.setShops(list);
			couponList.setAdapter(couponAdapter);
		}
	}

	/**
	 * 显示三联券
	 */
	public void bindThreeCoupons(ShopInfoR result) {

		String threecouponnum = result.getThreecouponnum();
		if (TextUtils.isEmpty(threecouponnum) || threecouponnum.equals("0")) {
			threeCouponLayout.setVisibility(View.GONE);
			threeCouponList.setVisibility(View.GONE);
			return;
		} else {
			threeCouponLayout.setVisibility(View.VISIBLE);
			threeCouponList.setVisibility(View.VISIBLE);
		}
		threeCouponTitle.setText(getResources().getString(
				R.string.three_coupon_title)+"("+result.getThreecouponnum()+")");
		threeCouponInfo = result.getThreecouponinfo();

		if (threeCouponInfo != null) {
			threeCouponInfo.setCoupon_title(threeCouponInfo.title);
			threeCouponInfo.setCoupon_body(threeCouponInfo.body);
			threeCouponInfo.setCoupon_starttime(threeCouponInfo.starttime);
			threeCouponInfo.setCoupon_endtime(threeCouponInfo.endtime);
			threeCouponInfo.setCoupon_imgurl(threeCouponInfo.imgurl);
			threeCouponInfo.setShopid(threeCouponInfo.getShopid());

			// This null check reads shopData while the copies read result; they are the same
			// object when the call comes through bindShopData.
			if (shopData.getShopinfo() != null) {
				threeCouponInfo.setBusshopname(result.getShopinfo()
						.getBusshopname());
				threeCouponInfo.setBusshopaddr(result.getShopinfo()
						.getBusshopaddr());
				threeCouponInfo.setOnline_pay(result.getShopinfo()
						.getOnline_pay());
			}

			// As in the coupon section, a one-item list with a fresh adapter per bind.
			List<NearbyShopBean> list = new ArrayList<NearbyShopBean>();
			list.add(threeCouponInfo);
			threeCouponAdapter = new ShopAdapter(getActivity(), 1);
			threeCouponAdapter.setShops(list, 0L);
			threeCouponList.setAdapter(threeCouponAdapter);

		}

	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_shopdetail_promotion,
				container, false);
		return view;
	}

	@Override
	protected void setOnClickListener() {

		// The section headers and lists are assigned in initView, which must run first.
		threeCouponLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);

		threeCouponList.setOnItemClickListener(this);
		couponList.setOnItemClickListener(this);
	}

	@Override
	protected void initView() {

		threeCouponLayout = (RelativeLayout) view.findViewById(R.id.threecoupon);
		couponLayout = (RelativeLayout) view.findViewById(R.id.coupon);

		threeCouponTitle = (TextView) view.findViewById(R.id.threecoupon_title);
		couponTitle = (TextView) view.findViewById(R.id.coupon_title);

		threeCouponList = (ListViewNoScroll) view
				.findViewById(R.id.threecoupon_listview);
		couponList = (ListViewNoScroll) view.findViewById(R.id.coupon_listview);

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.threecoupon:
			if(shopData.getThreecouponnum().equals("1")){
			}
			break;
		case R.id.coupon:
			if(shopData.getCouponnum().equals("1")){
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			// Item taps are only looked at when a network is available and are told apart by the
			// list's view id; only the three-coupon list has a case.
			switch (parent.getId()) {
			case R.id.threecoupon_listview:
				if(shopData.getThreecouponnum().equals("1")){
				}
				break;
			default:
				break;
			}
		}
	}
}
