/*
 * Shows a pull-to-refresh list of nearby markets around the current location, fetched from the
 * server one page at a time. processLogic resets the page to 1 and sends the first request when
 * the network is up; requestShops builds each request from the location captured in initView and
 * from currentPage. Responses arrive in onFinish, where handleShopList replaces the rows on page
 * 1, appends them on later pages and advances currentPage only while the server's total_page says
 * more remain. Errors arrive in onRequestErr, which shows the no-data view when nothing is listed
 * yet.
 */
package com.valvitec.consumer.nearby.market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.bean.SearchShopsParamBean;
import com.valvitec.consumer.nearby.picker.NearbyShopAdapter;
import com.valvitec.consumer.nearby.protocol.NearbyShopListR;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequest;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近商场列表
 */
public class MarketActivity extends BaseActivity {
	
	//下拉刷新
	private final int refreshRequestCode = 10010;
	//上拉加载
	private final int loadMoreRequestCode = 10011;

	private ListView listView;
	private NearbyShopAdapter shopAdapter;
	
	//定位信息实体
	private WzLoc location;
	/**
	 * Page sent with the next request; after each loaded page it already points at the following
	 * page, until the last page is reached.
	 */
	private int currentPage = 1;
	
	private SearchShopsParamBean searchParam = null;
	/**
	 * Rows accumulated across pages; the adapter is handed this same list on every update.
	 */
	private List<NearbyShopBean> shopList;
	
	PtrClassicFrameLayout refreshLayout;

	//界面初始化
	@Override
	protected void initView() {
		listView = (ListView) getViewById(R.id.list_market_shop);
		refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.market_ptr_layout_id);
		
		//当前定位信息
		location = NearbyNavigator.getInstance().getMapManager().getLocation();

		m_TitleTxt.setText(R.string.title_market);
		shopList = new ArrayList<NearbyShopBean>();
		shopAdapter = new NearbyShopAdapter(this);
		listView.setAdapter(shopAdapter);
	}

	
	@Override
	public void onFinish(String api, int requestCode, Object result) {
		super.onFinish(api, requestCode, result);
		// The refresh indicator is stopped before the request code is checked, so it stops even
		// for codes this screen does not handle.
		stopRefresh();
		switch (requestCode) {
		// Refresh and load-more share one handler; whether rows are replaced or appended depends
		// on currentPage, not on the request code.
		case refreshRequestCode:
			handleShopList(result);
			break;
			
		case loadMoreRequestCode:
			handleShopList(result);
			break;
			
		default:
			break;
		}
	}

	
	
	private void stopRefresh() {
		refreshLayout.refreshComplete();
	}
	
	/**处理服务器返回的数据
	 */
	private void handleShopList(Object result) {
		
		NearbyShopListR data = (NearbyShopListR) result;
		// A null or empty page hides the whole list, even on a load-more page, and leaves shopList
		// and currentPage as they were.
		if (data.getDatalist() == null || data.getDatalist().size() == 0) {
			updateNoDataView(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			return;	// empty data
		}

		updateNoDataView(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
		// Page 1 drops the previous rows so a new query does not append to old results.
		if (currentPage == 1) {
			shopList.clear();
		}

		// 更新到shoplist.
		shopList.addAll(data.getDatalist());
		// 更新到ListView
		shopAdapter.setShops(shopList);

		// 控制加载更多
		int total_page = Integer.parseInt(data.getTotal_page());
		// Example: with total_page 3, loading page 1 moves currentPage to 2 and page 2 moves it to
		// 3; page 3 leaves it at 3 and turns load-more off.
		if (hasMorePages(currentPage, total_page)) { 
			currentPage++; 
		}
	}

	/**
	 * 通过当前页，和总页数，来判断列表是否加载完毕
	 */
	private boolean hasMorePages(int curPage, int totalPage) {
		// Refresh stays enabled in both branches; only the load-more flag depends on whether pages
		// remain.
		if (curPage < totalPage) {
			refreshLayout.setRefreshDate(true);
			refreshLayout.setLoaderMore(true);
			return true;
		} else {
			refreshLayout.setRefreshDate(true);
			refreshLayout.setLoaderMore(false);
			return false;
		}	
	}
	
	/**没有列表状态下刷新
	 */
	private void updateNoDataView(int visibility) {
		setNoDataViewVisible(visibility);
		
		// The no-data content is chosen from connectivity at the moment of the call: the
		// no-network picture, text and retry button when offline, otherwise the empty-shop message
		// without the retry button.
		if (!NetworkUtils.isNetworkAvailable(MarketActivity.this)) {
			// 显示无网络的UI
			m_NoDataPic.setImageResource(R.drawable.no_data_network);
			m_NoDataTxt.setText(getResources().getString(R.string.no_netwrok));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
		} else {
			// 显示无商家的UI
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataTxt.setText(R.string.no_shop_data);
			m_NoDataPic.setImageResource(R.drawable.picture_search_empty);
		}
	}
	
	@Override
	public boolean onRequestErr(String api, int requestCode, int stateCode, String msg) {
		super.onRequestErr(api, requestCode, stateCode, msg);
		// For state code -11 only the base handling runs: no toast and no view change.
		if (stateCode != -11) {
			ToastHelper.showToast(this,msg,  Toast.LENGTH_LONG);
			
			// 控制显示
			if(shopList == null || shopList.size() == 0) {
				updateNoDataView(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			} else {
				stopRefresh(); 
			}
		}
		// Always returns false, whatever the state code.
		return false;		
	}

	
	/**请求商场列表
	 */
	final void requestShops(int requestCode) {
		NearbyShopRequestBean requestBean = new NearbyShopRequestBean();
		// location is read once in initView and must be non-null here.
		requestBean.lat = location.getLat();
		requestBean.lon = location.getLon();
		requestBean.city_id = location.getCityid();
		requestBean.shop_type = "2";
		// The page comes from currentPage, so callers set currentPage before calling, as
		// processLogic does.
		requestBean.page = currentPage;
		NearbyShopRequest request = new NearbyShopRequest(
				ServiceManager.getInstance().getRequestQueue(), this, requestBean, "market", requestCode);
		request.run();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("附近商场");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("附近商场");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void processLogic() {
	
		// When offline no request is sent; the no-network view is shown instead.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			refreshLayout.setVisibility(View.GONE);
			updateNoDataView(View.VISIBLE);
		} else {
			refreshLayout.setVisibility(View.VISIBLE);
			updateNoDataView(View.GONE);
			// 新一轮查询
			currentPage = 1;
			// The refresh code means the response is handled as page 1, which clears any earlier
			// rows.
			requestShops(refreshRequestCode);
		}	
	}
	
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_market, container, false);
	}

	/**设置无数据重试按钮、下拉刷新及列表点击监听
	 */
	@Override
	protected void setOnClickListener() {
		m_NonetRequetBtn.setOnClickListener(new ProcessLogicClickListener(this));
		refreshLayout.setPtrHandler(new MarketPtrHandler(this));
		listView.setOnItemClickListener(new ShopItemClickListener(this));
	}
	
	/** 获取查询相关条件对象
     */
	protected SearchShopsParamBean getSearchParam() {
		// Created on first call; every later call returns the same instance.
		if (searchParam == null){
			searchParam = new SearchShopsParamBean();
		}
		return searchParam;
	}
}
