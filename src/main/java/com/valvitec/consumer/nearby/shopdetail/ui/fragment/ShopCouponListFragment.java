/*
 * Loads a shop's coupons and shows them in an expandable list with up to two groups. setShopInfo
 * creates the adapter over groupInfos and groupChildren and then calls loadCoupons, which checks
 * the network and sends the request with code 0. On success onFinish refills coupons, sets the
 * server time offset and theme on the adapter, and buildGroups splits the coupons by type into
 * those shared lists. Empty or failed results dim tab 2 of the shop activity and show the no-data
 * view.
 */
package com.valvitec.consumer.nearby.shopdetail.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.shopdetail.adapter.CouponListAdapter;
import com.valvitec.consumer.nearby.shopdetail.bean.ShopInfo;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopsDetailActivity;
import com.valvitec.consumer.specialoffer.bean.CouponListBean;
import com.valvitec.consumer.specialoffer.protocol.CouponListR;
import com.valvitec.consumer.specialoffer.protocol.CouponListRequest;
import com.valvitec.consumer.specialoffer.protocol.CouponListRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCouponListFragment extends BaseTabFragment{

	public final int couponRequestCode = 10001;
	ShopInfo shopInfo;
	private ExpandableListView couponList;
	private CouponListAdapter couponAdapter;
	private List<CouponListBean> coupons;
	private List<Map<String,Integer>> groupInfos;
	private List<List<CouponListBean>> groupChildren;
	
	/**
	 * Without a network no request is sent and the no-network view replaces the list; a fillter
	 * result without needSign also sends nothing.
	 */
	private void loadCoupons(){
		if(NetworkUtils.isNetworkAvailable(getActivity())){
			updateEmptyState(View.GONE);
			couponList.setVisibility(View.VISIBLE);
			CouponListRequestBean couponRequest = new CouponListRequestBean();
			couponRequest.shopid = this.shopInfo.getShopid();
			couponRequest.type = "2";
			SignedRequest fillterResult = couponRequest.fillter();
			if (fillterResult.needSign) {
				CouponListRequest coupons = new CouponListRequest(getActivity(), ServiceManager.getInstance().getRequestQueue(), this, couponRequest, "shopdetailcouponlist", 0);
				coupons.run();
			}
		}else {
			updateEmptyState(View.VISIBLE);
			couponList.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The shared no-data view from BaseTabFragment gets the no-network picture, text and retry
	 * button when offline; when online the retry button is hidden and the empty-coupons text is
	 * shown.
	 */
	private void updateEmptyState(int vis){
		setNoDataViewVisible(vis);
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			m_NoDataPic.setImageResource(R.drawable.ico_remind_nonetwork);
			m_NoDataTxt.setText("" + getActivity().getResources().getString(R.string.string_waring_no_network_and_setting_it));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
		}
		else {
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataTxt.setText(getActivity().getResources().getString(R.string.string_shopdetail_coupon_list_null));
		}
	}
	
	/**
	 * Expects groupInfos and groupChildren to be already cleared, as onFinish does; each group map
	 * holds its "type" and its child "size" for the adapter.
	 */
	private void buildGroups(){
		List<CouponListBean> cardList = new ArrayList<CouponListBean>();
		List<CouponListBean> couponItems = new ArrayList<CouponListBean>();
		// Beans with type "1" go to cardList, and every other type, not only "0", goes to
		// couponItems.
		for (int i = 0; i < coupons.size(); i++) {
			CouponListBean bean = coupons.get(i);
			if("1".equals(bean.getType()))
				cardList.add(bean);
			else
				couponItems.add(bean);
		}
		// The card group is added first and only when some bean has type "1"; the loop stops at
		// the first match, so the group is added once.
		for(int i=0; i<coupons.size(); i++){
			if("1".equals(coupons.get(i).getType())){
				Map<String,Integer> cardMap = new HashMap<String, Integer>();
				cardMap.put("type", 1);
				cardMap.put("size", cardList.size());
				groupInfos.add(cardMap);
				groupChildren.add(cardList);
				break;
			}
		}
		// The coupon group is added only if some bean has type exactly "0", e.g. types "0", "1"
		// and "3" give a card group of 1 and a coupon group of 2, while types "1" and "3" give
		// only the card group.
		for(int i=0; i<coupons.size(); i++){
			if("0".equals(coupons.get(i).getType())){
				Map<String,Integer> couponMap = new HashMap<String, Integer>();
				couponMap.put("type", 0);
				couponMap.put("size", couponItems.size());
				groupInfos.add(couponMap);
				groupChildren.add(couponItems);
				break;
			}
		}
		// Every group is expanded so the children show without a tap.
		for(int i=0; i<groupInfos.size(); i++){  
            couponList.expandGroup(i);  
        }
		couponAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Before initView has run couponList is null, so the shop is only stored; after that the
	 * adapter is built once over the shared lists, and every call reloads.
	 */
	public void setShopInfo(ShopInfo shopInfo) {
		this.shopInfo = shopInfo;
		if(couponList != null){
			if(couponAdapter == null){
				couponAdapter = new CouponListAdapter(groupInfos,groupChildren,getActivity());
				couponList.setAdapter(couponAdapter);
			}
			loadCoupons();
		}
	}

	@Override
	protected void initView() {
		couponList = (ExpandableListView) getViewById(R.id.pinnedlist);
		coupons = new ArrayList<CouponListBean>();
		groupInfos = new ArrayList<Map<String,Integer>>();
		groupChildren = new ArrayList<List<CouponListBean>>();
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_shop_coupon, container, false);
		return view;
	}

	@Override
	protected void setOnClickListener() {
		couponList.setOnGroupClickListener(new ShopCouponGroupClickListener(this));
		couponList.setOnChildClickListener(new ShopCouponChildClickListener(this));
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for couponRequestCode refreshes the list.
		if(requestCode == this.couponRequestCode && resultCode == Activity.RESULT_OK){
			loadCoupons();
		}
	}

	@Override
	public void onFinish(String url, int requestCode, Object object) {
		super.onFinish(url, requestCode, object);
		switch (requestCode) {
		case 0:
			CouponListR couponResult = (CouponListR)object;
			// server time comes in seconds; offset between server and local clock in milliseconds
			long distanceTime = Long.parseLong(couponResult.getCurr_time() +"000") - System.currentTimeMillis();
			// An empty result marks specialSaleEnabled false and dims tab 2, so the tab state
			// follows what the last load returned.
			if(couponResult.getDatalist() == null || couponResult.getDatalist().size() == 0){
				((ShopsDetailActivity) getActivity()).specialSaleEnabled = false;
				((ShopsDetailActivity) getActivity()).dimTab(2);
				updateEmptyState(View.VISIBLE);
				couponList.setVisibility(View.GONE);
			} else {
				updateEmptyState(View.GONE);
				couponList.setVisibility(View.VISIBLE);
				((ShopsDetailActivity) getActivity()).specialSaleEnabled = true;
				((ShopsDetailActivity) getActivity()).undimTab(2);
				// The lists the adapter reads are emptied before buildGroups fills them, so a
				// reload replaces the old groups instead of adding to them; couponAdapter exists
				// because setShopInfo made it before the request.
				groupInfos.clear();
				groupChildren.clear();
				coupons.clear();
				coupons.addAll(couponResult.getDatalist());
				couponAdapter.setTimeAndTheme(distanceTime,shopInfo.getOnline_pay());
				buildGroups();
			}	
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onRequestErr(String url, int requestCode, int error,
			String message) {
		super.onRequestErr(url, requestCode, error, message);
		// Any error code other than -11 is toasted, and on the coupon request it also dims tab 2.
		if(error != -11){
			if(requestCode == 0){
				((ShopsDetailActivity) getActivity()).specialSaleEnabled = false;
				((ShopsDetailActivity) getActivity()).dimTab(2);
			}
			ToastHelper.showToast(getActivity(), message, Toast.LENGTH_SHORT);
		}
		return false;
	}
}
