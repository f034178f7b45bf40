/*
 * Lists the shops inside one mall that match a search keyword, as a fragment hosted by a
 * BaseSearchFragment. The host calls setSearchMessage with the keyword and mall id, which resets
 * to page 1 and calls getShops. getShops builds a request from the stored fields plus the city and
 * location held in MyApplication, and sends it. onFinish then replaces or appends rows and decides
 * whether more pages can load. Pull-to-refresh and load-more go through the same getShops path,
 * and page decides which page is fetched. When no rows can be shown, the parent fragment is told
 * to close its order button.
 */
package com.valvitec.consumer.ui.market;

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
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.search.BaseSearchFragment;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

public class MarketBusinessFragment extends BaseTabFragment implements
		SingleLayoutListView.OnRefreshListener,
		SingleLayoutListView.OnLoadMoreListener {
	
	private List<NearbyShopBean> mShopList;
	private NearShopListAdapter adapter;

	private SingleLayoutListView listView;
	/**
	 * Next page to request. The value 1 makes onFinish replace the list instead of appending.
	 */
	private int page = 1;
	private NearbyShopRequest nearbyShopRequest;
	private String search_keyword;
	private String up_shop_id;
	private RelativeLayout rl_nodata;
	private TextView textview_nodata;
	/**
	 * Holds the last parsed reply. parseResponse writes it and also returns it.
	 */
	private NearyShopListR nearallshop;
	
	
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ft_market_business_view, container, false);
		return view;
	}

	@Override
	protected void initView() {

		// view is the inherited field set in setConentView, so the lookups depend on that layout
		// having been inflated.
		listView = (SingleLayoutListView) view.findViewById(R.id.listview);
		rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
		textview_nodata = (TextView) view.findViewById(R.id.textview_noData);
	}

	@Override
	protected void processLogic() {
		mShopList = new ArrayList<NearbyShopBean>();
		adapter = new NearShopListAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	/**
	 * Stores the keyword and mall id, then fetches the first page straight away.
	 */
	public void setSearchMessage(String search_keyword, String up_shop_id) {
		this.search_keyword = search_keyword;
		this.up_shop_id = up_shop_id;
		// A new keyword or mall always starts again from page 1.
		page = 1;

		getShops();
	}

	public void getShops() {

		CheckWebConnection cw = CheckWebConnection.getInstance(getActivity());
		// When offline, nothing is sent and the list indicators are not stopped here.
		if (cw.checkConnection()) {

			getNearbyShopRequest();
			// The reply reaches onFinish under the thread name "showshop" with flag 1.
			request = HttpFactory.getNearbyShop(getActivity(), this,
					nearbyShopRequest, "showshop", 1);
			request.setDebug(true);

		}
	}

	private void getNearbyShopRequest() {
		nearbyShopRequest = new NearbyShopRequest();
		// The keyword is sent only when non-null. fw is always sent empty.
		if (search_keyword != null) {
			nearbyShopRequest.setQ(search_keyword);
		}
		nearbyShopRequest.setCity_id(MyApplication.cityid);
		nearbyShopRequest.setFw("");
		nearbyShopRequest.setLat(MyApplication.lat);
		nearbyShopRequest.setLon(MyApplication.lon);
		nearbyShopRequest.setUp_shop_id(up_shop_id);
		nearbyShopRequest.setPage(page);
	}

	@Override
	public void onRefresh() {

		// An offline refresh shows the connection prompt and stops the refresh indicator, leaving
		// page unchanged.
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(getActivity());
			listView.onRefreshComplete();
		} else {
			page = 1;
			getShops();
		}
	}

	@Override
	public void onLoadMore() {
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			listView.onLoadMoreComplete();
		}
		// Load-more asks for the page that onFinish already advanced.
		getShops();
	}

	@Override
	protected void setOnClickListener() {
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is ignored. Any other row is counted, and only shop types "1" and "3"
				// open the detail page.
				if (position != 0) {
					Object obj = parent.getItemAtPosition(position);
					NearbyShopBean bean = (NearbyShopBean) obj;
					Constant.isAddFoodSuccess = "";
					Constant.isGOFORXIAOFEI = "";

					clickShopStatistic(bean);

					if ("1".equals(bean.getShop_type()) || "3".equals(bean.getShop_type())) {
						UIHelper.showShopsDetailActivity(getActivity(),bean.getShopid(),bean.getCouponid(),bean.getBigtypeid(),bean.getSmalltypeid());
					}

				}
			}
		});
		
	}
	
	/**
	 * 点击商家统计
	 * @param bean
	 */
	private void clickShopStatistic(NearbyShopBean bean) {
		if (WZMainMgr.getInstance().getASyncTaskMgr() != null) {
			WZMainMgr.getInstance().getASyncTaskMgr().click(bean);
		}
	}
	
	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		listView.setVisibility(View.VISIBLE);
		rl_nodata.setVisibility(View.GONE);

		listView.onRefreshComplete();
		listView.onLoadMoreComplete();

		if (success) {
			nearallshop = parseResponse(respond);
			// An unparseable reply or a missing row list leads to the empty state, on any page.
			if (nearallshop != null && nearallshop.getDatalist() != null) {
				if (page == 1) {
					mShopList.clear();
				}
				mShopList.addAll(nearallshop.getDatalist());
				adapter.setData(mShopList);
				
				// Example: at page 1 of 2, load-more turns on and page becomes 2. At page 2 of 2,
				// load-more turns off and removeView is called.
				int total_page = Integer.parseInt(nearallshop.getTotal_page());
				if (page >= total_page) {
					listView.setCanLoadMore(false);
					listView.removeView();
				} else {
					listView.setCanLoadMore(true);
					page++;
				}
			} else {
				listView.setVisibility(View.GONE);
				rl_nodata.setVisibility(View.VISIBLE);
				textview_nodata.setText("该商场没有此类商户");
				((BaseSearchFragment)MarketBusinessFragment.this.getParentFragment()).closeOrderButton();
			}
		} else if (page == 1) {
			// A failed reply shows the empty state only on page 1. On later pages the rows already
			// shown stay.
			listView.setVisibility(View.GONE);
			rl_nodata.setVisibility(View.VISIBLE);
			textview_nodata.setText("该商场没有此类商户");
			((BaseSearchFragment)MarketBusinessFragment.this.getParentFragment()).closeOrderButton();
		}
	}

	/**
	 * 解析网络请求返回的数据
	 */

	private NearyShopListR parseResponse(String strHttpResp) {
		// The field is cleared first so that a failed parse returns null rather than the previous
		// reply. Any Gson exception is printed and swallowed.
		nearallshop = null;
		try {
			Gson gson = new Gson();
			nearallshop = gson.fromJson(strHttpResp, NearyShopListR.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nearallshop;
	}
}
