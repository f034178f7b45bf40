/*
 * Shows a pull-to-refresh list of shops for a keyword, an order and a set of filters, with a
 * separate shop list and paging bean for each tab chosen by tabIndex. setSearchArgs and
 * setFilterArgs store the query. refreshShops and setFilterArgs reset the tab's page to 1 and call
 * loadShops with method 0, and load-more asks for the stored next page with method 1. onFinish
 * passes both kinds of result to handleShopList, which replaces the list on page 1, appends on
 * later pages and advances the page.
 */
package com.valvitec.consumer.searchshops.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.bean.SearchShopsParamBean;
import com.valvitec.consumer.nearby.picker.NearbyShopAdapter;
import com.valvitec.consumer.nearby.protocol.NearbyShopListR;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequest;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequestBean;
import com.valvitec.consumer.search.SearchNavigator;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家显示Fragment
 */
public class ShowBusinessFragment extends BaseTabFragment implements AdapterView.OnItemClickListener {
	private ListView listView;
	private NearbyShopAdapter shopAdapter;
	/**
	 * Package-private so that ShowBusinessPtrHandler can call refreshComplete on it.
	 */
	PtrClassicFrameLayout refreshLayout;
	
	/**
	 * Query state sent with every request for the current tab. orderBy holds the int given to
	 * setSearchArgs, converted to a string.
	 */
	private String orderBy, keyword,onlinePay,wzRedPaper, inBusiness,giveFlag;
	private FragmentAttachCallback attachCallback;
	private final int firstTab = 0, secondTab = 1;
	/**
	 * The shops shown for each tab. They are created in initView, so handleShopList and
	 * onRequestErr depend on initView having run.
	 */
	private List<NearbyShopBean> firstTabShops = null;
	private List<NearbyShopBean> thirdTabShops = null;
	private List<NearbyShopBean> secondTabShops = null;
	private String upShopId = "";
	
	/**
	 * Chooses which list and paging bean every method uses. It starts at 1 and is replaced by
	 * setSearchArgs.
	 */
	int tabIndex = 1;
	
	/**
	 * Paging and location values for each tab, created lazily by getParams.
	 */
	private SearchShopsParamBean firstTabParams = null;
	private SearchShopsParamBean thirdTabParams = null;
	private SearchShopsParamBean secondTabParams = null;
	
	@Override
	protected void initView() {
		listView = (ListView) getViewById(R.id.show_business_listview);
		refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.refresh_shopslist);
		firstTabShops = new ArrayList<NearbyShopBean>();
		thirdTabShops = new ArrayList<NearbyShopBean>();
		secondTabShops = new ArrayList<NearbyShopBean>();
		// The adapter is created and set on the list only when none exists yet.
		if (shopAdapter == null) {
				shopAdapter = new NearbyShopAdapter(getActivity());
				listView.setAdapter(shopAdapter);
		}

		
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only a callback set through setAttachCallback before attachment is notified.
		if (attachCallback != null) {
			attachCallback.onAttached();
		}
	}

	@Override
	public void onFinish(String action, int method, Object result) {
		super.onFinish(action, method, result);
		// The pull indicator is stopped before any result is handled, whichever method produced
		// it.
		stopRefreshing();
		// Refresh and filter loads (method 0) and load-more (method 1) are handled the same way.
		// The stored page alone decides whether the list is replaced or appended to.
		switch (method) {
		case 0: {
			handleShopList(result);
		}
			break;
			
		case 1: {
			handleShopList(result);
		}
			break;

		default:
			break;
		}
	}

	/**
	 * Shows or hides the inherited no-data views. It picks the no-network image and text, with the
	 * retry button shown, when offline, and the no-shops image and text, with the retry button
	 * hidden, otherwise.
	 */
	private void updateNoDataView(int vis){
		setNoDataViewVisible(vis);
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			m_NoDataPic.setImageResource(R.drawable.nonet);
			m_NoDataTxt.setText(getResources().getString(R.string.no_network_tip));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
		} else {
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.nodata);
			m_NoDataTxt.setText(getResources().getString(R.string.no_shops_hint));
		}
	}
	
	private void handleShopList(Object result){
		NearbyShopListR listR = (NearbyShopListR) result;
		List<NearbyShopBean> list = listR.getDatalist();
		if (list != null && list.size() > 0) {
			updateNoDataView(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			switch (tabIndex) {
			case 1:
				// A stored page of 1 means a fresh load, so the old shops are dropped and the new
				// list replaces them.
				if (getParams(tabIndex).page == 1) {
					firstTabShops.clear();
				}
				firstTabShops.addAll(list);
				shopAdapter.setShops(firstTabShops);
				break;
			case 2:
				if (getParams(tabIndex).page == 1) {
					secondTabShops.clear();
				}
				secondTabShops.addAll(list);
				shopAdapter.setShops(secondTabShops);
				break;
			case 3:
				if (getParams(tabIndex).page == 1) {
					thirdTabShops.clear();
				}
				thirdTabShops.addAll(list);
				shopAdapter.setShops(thirdTabShops);
				break;

			default:
				break;
			}
			// Integer.parseInt throws NumberFormatException when total_page is null or not
			// numeric.
			getParams(tabIndex).allPage = Integer.parseInt(listR.getTotal_page());
			// Example: page 1 with total_page 3 moves the page to 2, and a later load of page 2
			// moves it to 3. At page 3, hasMorePages returns false and the page stays 3.
			if (hasMorePages(getParams(tabIndex).page, getParams(tabIndex).allPage)) {
				getParams(tabIndex).page++;
			}
		} else {
			// An empty or null list clears the current tab's shops and shows the no-data view in
			// place of the list.
			switch (tabIndex) {
			case 1:
				firstTabShops.clear();
				break;
			case 2:
				secondTabShops.clear();
				break;

			default:
				break;
			}
			updateNoDataView(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		}
	}


	/**
	 * Tab 2 maps to the second bean and tab 3 to the third. Any other value maps to the first
	 * bean, and each bean is created on first use, so the result is never null.
	 */
	final SearchShopsParamBean getParams(int tab) {
		SearchShopsParamBean bean = null;
		switch (tab) {
		case 2:
			if (secondTabParams == null) {
				secondTabParams = new SearchShopsParamBean();
			}
			bean = secondTabParams;
			break;
		case 3:
			if (thirdTabParams == null) {
				thirdTabParams = new SearchShopsParamBean();
			}
			bean = thirdTabParams;
			break;

		default:
			if (firstTabParams == null) {
				firstTabParams = new SearchShopsParamBean();
			}
			bean = firstTabParams;
			break;
		}
		return bean;
	}
	
	/**
	 * Returns true only when currentPage is below allPage. setRefreshDate always gets true, and
	 * setLoaderMore gets the same value this method returns.
	 */
	private boolean hasMorePages(int currentPage, int allPage) {
		if (currentPage < allPage) {
			refreshLayout.setRefreshDate(true);
			refreshLayout.setLoaderMore(true);
			return true;
		} else {
			refreshLayout.setRefreshDate(true);
			refreshLayout.setLoaderMore(false);
		}
		return false;
	}
	
	/**
	 * When offline, the list is hidden and the no-data view is shown, and no request is sent. When
	 * online, the tab's page is reset to 1 and loaded with method 0, so the list is replaced.
	 */
	final void refreshShops(){
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			refreshLayout.setVisibility(View.GONE);
			updateNoDataView(View.VISIBLE);
		} else {
			refreshLayout.setVisibility(View.VISIBLE);
			updateNoDataView(View.GONE);
			getParams(tabIndex).page = 1;
			loadShops(getParams(tabIndex).page,0);
		}
	}
	
	/**
	 * Copies orderBy and the map helper's current lat, lon and city id into the current tab's bean
	 * before each request, so every page uses the latest location.
	 */
	private void fillCommonParams() {
		getParams(tabIndex).order = orderBy;
		getParams(tabIndex).lat = SearchNavigator.getInstance().getMapHelper().getLocation().getLat();
		getParams(tabIndex).lon = SearchNavigator.getInstance().getMapHelper().getLocation().getLon();
		getParams(tabIndex).city_id = SearchNavigator.getInstance().getMapHelper().getLocation().getCityid();
	}
	
	private void stopRefreshing() {
		refreshLayout.refreshComplete();
	}

	public void scrollToTop(){
		if (listView != null) {
			listView.setSelection(0);
		}
	}

	/**
	 * 调接口方法
	 * 
	 * @param page 当前页数
	 * */
	public void loadShops(int page,int method){
		NearbyShopRequestBean bean = new NearbyShopRequestBean();
		fillCommonParams();

		if (!TextUtils.isEmpty(keyword)) {
			bean.q = keyword;
		}
		bean.city_id = getParams(tabIndex).city_id;
		bean.lat = getParams(tabIndex).lat;
		bean.lon = getParams(tabIndex).lon;
		bean.order = getParams(tabIndex).order;
		bean.page = page;
		bean.onlinepay = onlinePay;// 在线支付
		bean.wzredpaper = wzRedPaper;// 微之红包
		bean.inbusiness = inBusiness;// 是否营业
		bean.give_flag = giveFlag;// 买单送
		bean.up_shop_id = upShopId;
		
		// The request is built and run only when bean.fillter() reports needSign. Otherwise
		// nothing is sent.
		if (bean.fillter().needSign) {
			NearbyShopRequest homeRequest = new NearbyShopRequest(
					ServiceManager.getInstance().getRequestQueue(), this, bean,
					"", method);
			homeRequest.run();
		}
	}
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_showbusiness, container,false);
	}

	@Override
	protected void setOnClickListener() {
		listView.setOnItemClickListener(this);
		// The no-data retry button and the pull-to-refresh handler are wired to their listeners
		// here.
		m_NonetRequetBtn.setOnClickListener(new ShowBusinessClickListener(this));
		refreshLayout.setPtrHandler(new ShowBusinessPtrHandler(this));
	}

	@Override
	protected void processLogic() {}
	
	/**
	 * 设置fragment 依附到Activity 上的监听器
	 * 
	 * @param callback
	 */
	public void setAttachCallback(FragmentAttachCallback callback) {
		attachCallback = callback;
	}

	/**
	 * @param keyword
	 *            搜索关键字
	 * @param currentTab
	 *            当前pager tab
	 */
	public void setSearchArgs(String keyword, int orderBy, int currentTab, String upShopId){
		// Only stores the values. Changing tabIndex switches the list and bean that the next load
		// uses, and nothing is requested until refreshShops or loadShops runs.
		this.keyword = keyword;
		tabIndex = currentTab;
		this.orderBy = String.valueOf(orderBy);
		this.upShopId = upShopId;
	}
	
	/**
	 * 筛选条件回调
	 * 
	 * @param onlinePay
	 *            在线支付
	 * @param giveFlag
	 *            买单送
	 * @param wzRedPaper
	 *            微之红包
	 * @param inBusiness
	 *            是否营业
	 */
	public void setFilterArgs(String onlinePay, String giveFlag,
			String wzRedPaper, String inBusiness) {
		// Note that giveFlag is the second parameter. After storing the values, the current tab is
		// reloaded from page 1 with method 0.
		this.onlinePay = onlinePay;
		this.wzRedPaper = wzRedPaper;
		this.inBusiness = inBusiness;
		this.giveFlag = giveFlag;
		getParams(tabIndex).page = 1;
		loadShops(getParams(tabIndex).page, 0);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			NearbyShopBean shopsBean = (NearbyShopBean) parent
					.getItemAtPosition(position);
			if (shopsBean != null) {
				if ("1".equals(shopsBean.getShop_type())
						|| "3".equals(shopsBean.getShop_type())) {
					SearchNavigator.getInstance().openShopDetail(
							getActivity(), shopsBean.getShopid(),
							shopsBean.getBigtypeid(),
							shopsBean.getSmalltypeid());
				} else {
					SearchNavigator.getInstance().openMarketWithParams(getActivity(), shopsBean, null);
				}
			}
		}

	}
	
	public void resetPage(){
		// Resets the current tab to page 1 without loading.
		getParams(tabIndex).page = 1;
	}
	
	@Override
	public boolean onRequestErr(String action, int method, int errNum,String errMsg) {
		super.onRequestErr(action, method, errNum, errMsg);
		// Error number -11 returns straight after the super call, with no toast and no view
		// change.
		if (errNum == -11) return false;
		ToastHelper.showToast(getActivity(), errMsg, Toast.LENGTH_SHORT);
		// For tabs 1 and 2, an empty list shows the no-data view, and a non-empty list only stops
		// the pull indicator. The method returns false on every path.
		switch (tabIndex) {
		case 1:
			if (firstTabShops == null || firstTabShops.size() == 0) {
				updateNoDataView(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			} else{
				stopRefreshing();
			}
			break;
		case 2:
			if (secondTabShops == null || secondTabShops.size() == 0) {
				updateNoDataView(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			} else{
				stopRefreshing();
			}
			break;

		default:
			break;
		}
		return false;
	}

}
