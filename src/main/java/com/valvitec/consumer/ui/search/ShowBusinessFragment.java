/*
 * Loads one sort order of shop search results page by page through the nearby-shop request and
 * shows them in a refreshable, load-more list. The parent sets the keyword, sign and order through
 * setSearchMessage, and optional filters through setSelectSearch, before calling getNewProducts or
 * getProducts. Each fetch rebuilds the request from these fields and the current page. onFinish
 * parses the JSON reply, replaces or appends the list and advances the page, while empty results
 * or a failed first page show the no-data panel. A socket timeout shows the no-response panel and
 * hides the parent's order buttons.
 */
package com.valvitec.consumer.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.NearShopListAdapter;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.request.NearbyShopRequest;
import com.valvitec.consumer.bean2.response.NearyShopListR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.market.MarketActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

public class ShowBusinessFragment extends BaseTabFragment implements SingleLayoutListView.OnRefreshListener,
		AdapterView.OnItemClickListener, SingleLayoutListView.OnLoadMoreListener {
	private RelativeLayout rl_noresponse;
	private RelativeLayout rl_nodata;
    private TextView textview_nodata;
	private SingleLayoutListView listView;
	private NearbyShopRequest nearbyShopRequest;
	private NearShopListAdapter adapter;
	private NearyShopListR nearallshop;
	private List<NearbyShopBean> shopList = new ArrayList<NearbyShopBean>();
	private String search_keyword;
	private String search_sign;
	private int order = 1;
	/**
	 * Next page to request; it starts at 1, is reset by getNewProducts and onRefresh, and rises
	 * only after a successful page when more remain.
	 */
	private int page = 1;
	private boolean footIsNone = false;

	private String onlinePay;

	private String wzRed;

	private String buySend;

	private String inBussiness;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_nearshopfragment, container,false);
		return view;
	}

	@Override
	protected void initView() {
		listView = (SingleLayoutListView) view.findViewById(R.id.business_listview);
		rl_nodata=(RelativeLayout) view.findViewById(R.id.rl_nodata);
		textview_nodata = (TextView) view.findViewById(R.id.textview_noData);
		rl_noresponse = (RelativeLayout) view.findViewById(R.id.rl_noresponse);
			// Load-more runs only on the user's gesture, and a refresh keeps the scroll position.
			listView.setCanLoadMore(true);
			listView.setCanRefresh(true);
			listView.setAutoLoadMore(false);
			listView.setMoveToFirstItemAfterRefresh(false);
			listView.setDoRefreshOnUIChanged(false);
	}

	@Override
	protected void setOnClickListener() {
		listView.setOnItemClickListener(this);
		listView.setOnLoadListener(this);
		listView.setOnRefreshListener(this);
	}

	@Override
	protected void processLogic() {
		adapter = new NearShopListAdapter(getActivity());
		listView.setAdapter(adapter);
		// The list stays hidden until onFinish makes it visible on the first reply.
		listView.setVisibility(View.GONE);
	}

	public void getNewProducts() {
		// A new list object plus page 1 makes the next reply replace the shown data instead of
		// appending to it.
		shopList = new ArrayList<NearbyShopBean>();
		page = 1;
		getProducts();
	}

	/**
	 * 设置搜索条件
	 * 
	 * @param search_keyword
	 *            搜索关键词
	 * @param search_sign
	 *            1代表单独商户搜索
	 * @param order
	 *            商户的排序条件
	 */
	public void setSearchMessage(String search_keyword, String search_sign, int order) {
		this.search_keyword = search_keyword;
		this.search_sign = search_sign;
		this.order = order;
	}

	public void setSelectSearch(String onlinePay, String wzRed, String buySend, String inBussiness) {
		this.onlinePay = onlinePay;
		this.wzRed = wzRed;
		this.buySend = buySend;
		this.inBussiness = inBussiness;
	}

	@Override
	public void onRefresh() {
		final boolean bl = CheckWebConnection.getInstance(getActivity()).checkConnection();
		if (!bl) {
			listView.onRefreshComplete();
		} else {
			// Page 1 makes onFinish clear shopList before adding the reply; without a connection,
			// the refresh indicator is simply closed.
			page = 1;
			if (footIsNone) {
				footIsNone = false;
				listView.setAdapter(adapter);
				listView.setVisibility(View.GONE);
			}
			getProducts();
		}
	}

	public void getProducts() {
		boolean bl = CheckWebConnection.getInstance(getActivity()).checkConnection();
		if (bl) {
			getNearbyShopRequest();
			// Tagged "showshop" with flag 1; the reply is handled in onFinish, and the request
			// handle is kept in the base-class field.
			request = HttpFactory.getNearbyShop(getActivity(), this, nearbyShopRequest, "showshop",1);
			// 打印
			request.setDebug(true);
		}
	}

	private void getNearbyShopRequest() {
		nearbyShopRequest = new NearbyShopRequest();
		if (search_keyword != null) {
			nearbyShopRequest.setQ(search_keyword);
		}
		// Sign "1" is a standalone shop search: it uses the in-shop city and coordinates from
		// Constant and forces give_flag "1". Any other sign, including null, uses the application
		// location and the filters from setSelectSearch.
		if ("1".equals(search_sign)) {// 单独搜索商户
			nearbyShopRequest.setCity_id(Constant.inShopCityId);
			nearbyShopRequest.setLat(Constant.inShopLat);
			nearbyShopRequest.setLon(Constant.inShopLon);
			nearbyShopRequest.setGive_flag("1");
		}else{
			nearbyShopRequest.setCity_id(MyApplication.cityid);
			nearbyShopRequest.setLat(MyApplication.lat);
			nearbyShopRequest.setLon(MyApplication.lon);
			nearbyShopRequest.setGive_flag(buySend);
			nearbyShopRequest.setOnlinepay(onlinePay);
		}
		nearbyShopRequest.setFw("");
		// The order code goes out as text, e.g. 2 becomes "2".
		nearbyShopRequest.setOrder(order + "");
		nearbyShopRequest.setPage(page);
		nearbyShopRequest.setWzredpaper(wzRed);
		nearbyShopRequest.setInbusiness(inBussiness);
	}

	@Override
	public void onFinish(boolean success, String Respond, String threaName, int flag) {
		super.onFinish(success, Respond, threaName, flag);
		// Both list indicators are closed on every reply, successful or not, so the list never
		// stays stuck in a loading state.
		listView.setVisibility(View.VISIBLE);
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
		if (success) {
			parseResponse(Respond);
			if (nearallshop != null && nearallshop.getDatalist() != null && nearallshop.getDatalist().size() != 0) {
				listView.setVisibility(View.VISIBLE);
				rl_nodata.setVisibility(View.GONE);
				// Page 1 replaces the list, and later pages append to it.
				if (page == 1) {
					shopList.clear();
				}
				shopList.addAll(nearallshop.getDatalist());
				adapter.setData(shopList);
				// With total_page "3", loading page 1 moves page to 2 and page 2 moves it to 3;
				// after page 3, load-more is turned off and the footer is removed.
				int total_page = Integer.parseInt(nearallshop.getTotal_page());
				if (page >= total_page) {
					listView.setCanLoadMore(false);
					listView.removeView();
				} else {
					listView.setCanLoadMore(true);
					page++;
				}
			} else {
				noData();
			}

		} else if (page == 1) {
			noData();
		}
	}

	private void noData() {
		listView.setVisibility(View.GONE);
		rl_nodata.setVisibility(View.VISIBLE);
		textview_nodata.setText("当前位置附近没有此类商户");
		rl_nodata.setBackgroundColor(getActivity().getResources().getColor(R.color.baise));
	}

	private NearyShopListR parseResponse(String res) {
		// Gson errors are caught, so a malformed reply leaves nearallshop null and onFinish shows
		// the no-data panel.
		nearallshop = null;
		try {
			Gson gson = new Gson();
			nearallshop = gson.fromJson(res, NearyShopListR.class);
		} catch (Exception e) {
			e.printStackTrace();
			nearallshop = null;
		}
		if (nearallshop == null) {
			return null;
		}

		return nearallshop;

	}
	
	@Override
	public void onScokedTimeOut(boolean result){
		// The parent fragment is cast to BaseSearchFragment to hide its order buttons, so this
		// fragment must be hosted by one.
		closeDialog();
		listView.setVisibility(View.GONE);
		rl_noresponse.setVisibility(View.VISIBLE);
		((BaseSearchFragment)getParentFragment()).closeOrderButton();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 boolean bl = CheckWebConnection.getInstance(getActivity()).checkConnection();
		 if(!bl){
		 alertToast("网络出现异常，请设置后重试");
		 }else{
		 parent.getCount();
		 // Position 0 never opens a shop; other rows are cast to NearbyShopBean.
		 if (position != 0) {
		 Object temp = parent.getItemAtPosition(position);
		 NearbyShopBean bean = (NearbyShopBean) temp;
		 Constant.isAddFoodSuccess="";
			 Constant.isGOFORXIAOFEI = "";
		 // Shop types "1" and "3" open the shop detail screen and "2" opens the market screen,
		 // while any other type does nothing after the two Constant flags are cleared.
		 if ("1".equals(bean.getShop_type()) || "3".equals(bean.getShop_type())) {
		 UIHelper.showShopsDetailActivity(getActivity(), bean.getShopid(), bean.getCouponid(), bean.getBigtypeid(),
		 bean.getSmalltypeid());
		 } else if ("2".equals(bean.getShop_type())) {
		 MarketActivity.actionLaunch(getActivity(), bean);
		 }
		 }
		 }
	}
	

	@Override
	public void onLoadMore() {
		// getProducts uses the page already advanced by onFinish, so it fetches the next unloaded
		// page; offline, only the footer spinner is closed.
		boolean bl = CheckWebConnection.getInstance(getActivity()).checkConnection();
		if (!bl) {
			listView.onLoadMoreComplete();
		} else {
			getProducts();
		}
	}
}
