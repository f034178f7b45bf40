/*
 * Shows a paged, pull-to-refresh list of shops for one of three search types, 1 to 3. Each type
 * has its own lazily created query parameters and its own result list, and all of them share one
 * adapter. getShopInfoData and requestData reset the current type to page 1. getBusinessData then
 * fills a NearbyShopRequestBean from the location, sort order and filters, and runs a
 * NearbyShopRequest with this fragment as the callback. onFinish passes results to refreshUi,
 * which replaces or extends the type's list and moves to the next page while more remain.
 * onRequestErr shows a toast and shows the no-data view when nothing is listed.
 */
package com.valvitec.consumer.shopping.search;

import android.widget.Toast;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.picker.NearbyShopAdapter;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.bean.SearchShopsParamBean;
import com.valvitec.consumer.nearby.protocol.NearbyShopListR;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequest;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequestBean;
import com.valvitec.consumer.search.SearchNavigator;
import com.valvitec.integration.ServiceManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选，人气，最近
 * 
 */
public class BusinessTypeFragment extends BaseTabFragment implements
		AdapterView.OnItemClickListener {

	PtrClassicFrameLayout m_PullToRefreshLayout;
	private ListView m_BusinessLv;

	/**
	 * Thread flags: 0 is a first-page or refresh load and 1 is a load-more request. onFinish
	 * handles both the same way.
	 */
	private final int REQUEST_BUSINESSINFO = 0;
	private final int REQUEST_BUSINESSINFO_LOADER = 1;

	/**
	 * The three lists are created in initView. refreshUi uses them without a null check, so
	 * results must not arrive before initView has run.
	 */
	private List<NearbyShopBean> m_NearShopList = null;
	private List<NearbyShopBean> m_HotShopsList = null;//人气
	private List<NearbyShopBean> m_PoplarList = null;//精选
	private NearbyShopAdapter mNearByShopAdapter;

	private String smallcategory_id = "", bigcategory_id = "";

	// 筛选条件
	private String onlinePay, wzRed, inBusiness, buySend;
	/**
	 * The current search type. getShopInfoData sets it to a zero-based tab index plus one.
	 */
	int m_CurSearchType = 1;
	private int order;

	private BusinessTypeFragment$OnFragmentAttachFinishedListener listener;

	private SearchShopsParamBean m_NearDistance = null;
	private SearchShopsParamBean m_HotSearch = null;
	private SearchShopsParamBean m_PopSearch = null;


	public void getShopInfoData(int tabIndex, String onlinePay,
			String buySend, String wzRed, String inBusiness,
			String bigcategory_id, String smallcategory_id) {
		this.onlinePay = onlinePay;
		this.wzRed = wzRed;
		this.inBusiness = inBusiness;
		this.buySend = buySend;
		this.smallcategory_id = smallcategory_id;
		this.bigcategory_id = bigcategory_id;
		// Tab index 0 gives type 1, 1 gives 2 and 2 gives 3. Any other index falls back to the
		// type-1 parameters in searchShopsParam but matches no list in refreshUi.
		m_CurSearchType = tabIndex + 1;
		searchShopsParam(m_CurSearchType).page = 1;
		getBusinessData(searchShopsParam(m_CurSearchType).page, 0);
	}

	public void getBusinessData(int page, int threadFlag) {
		NearbyShopRequestBean tBusinessInfoReqBean = new NearbyShopRequestBean();
		// setParms has to run first, because it writes the order and the current location into the
		// type's parameter bean that the next lines copy.
		setParms();
		tBusinessInfoReqBean.city_id = searchShopsParam(m_CurSearchType).city_id;
		tBusinessInfoReqBean.lat = searchShopsParam(m_CurSearchType).lat;
		tBusinessInfoReqBean.lon = searchShopsParam(m_CurSearchType).lon;
		tBusinessInfoReqBean.order = searchShopsParam(m_CurSearchType).order;
		tBusinessInfoReqBean.page = page;
		tBusinessInfoReqBean.onlinepay = onlinePay;
		tBusinessInfoReqBean.wzredpaper = wzRed;
		tBusinessInfoReqBean.inbusiness = inBusiness;
		tBusinessInfoReqBean.give_flag = buySend;
		tBusinessInfoReqBean.smallcategory_id = smallcategory_id;
		tBusinessInfoReqBean.bigcategory_id = bigcategory_id;

		// The request runs only when the bean's needSign flag is true. Otherwise nothing is sent
		// and no callback follows.
		if (tBusinessInfoReqBean.fillter().needSign) {
			new NearbyShopRequest(ServiceManager.getInstance()
					.getRequestQueue(), this, tBusinessInfoReqBean, "",
					threadFlag).run();
		}
	}

	/**
	 * 初始化数据
	 */
	final void requestData() {
		// When there is no network, the list is hidden and the no-network view is shown. No
		// request is made and the stored page is left as it was.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			m_PullToRefreshLayout.setVisibility(View.GONE);
			showNetandNodataView(View.VISIBLE);

		} else {
			m_PullToRefreshLayout.setVisibility(View.VISIBLE);
			showNetandNodataView(View.GONE);
			searchShopsParam(m_CurSearchType).page = 1;
			getBusinessData(searchShopsParam(m_CurSearchType).page, 0);
		}
	}

	/**
	 * 按搜索类型获取查询参数
	 * 
	 * @param m_CurSearchType
	 * 
	 */
	final SearchShopsParamBean searchShopsParam(int m_CurSearchType) {
		// Type 2 maps to m_PopSearch and type 3 to m_HotSearch. Any other value shares the type-1
		// bean.
		switch (m_CurSearchType) {
		case 1:
			if (m_NearDistance == null) {
				m_NearDistance = new SearchShopsParamBean();
			}
			return m_NearDistance;
		case 2:
			if (m_PopSearch == null) {
				m_PopSearch = new SearchShopsParamBean();
			}
			return m_PopSearch;
		case 3:
			if (m_HotSearch == null) {
				m_HotSearch = new SearchShopsParamBean();
			}
			return m_HotSearch;
		}
		if (m_NearDistance == null) {
			m_NearDistance = new SearchShopsParamBean();
		}
		return m_NearDistance;
	}

	public void setListViewTop() {
		if (m_BusinessLv != null) {
			m_BusinessLv.setSelection(0);
		}
	}

	public void setFristPage() {
		searchShopsParam(m_CurSearchType).page = 1;
	}

	private void gridRefreshComplete() {
		m_PullToRefreshLayout.refreshComplete();
	}

	/**
	 * 是否分页加载
	 * 
	 * @param page
	 *            当前页
	 * @param allPage
	 *            总页数
	 */
	private boolean onIsLoad(int page, int allPage) {
		// For example, page 2 of 5 turns load-more on and returns true, so the caller moves to
		// page 3. Page 5 of 5 turns load-more off and returns false.
		boolean is = false;
		if (page < allPage) {
			m_PullToRefreshLayout.setRefreshDate(true);
			m_PullToRefreshLayout.setLoaderMore(true);
			is = true;
		} else {
			m_PullToRefreshLayout.setRefreshDate(true);
			m_PullToRefreshLayout.setLoaderMore(false);
			is = false;
		}
		return is;
	}

	private void refreshUi(Object data) {

		// data must be a NearbyShopListR, or the cast throws ClassCastException.
		NearbyShopListR response = (NearbyShopListR) data;

		List<NearbyShopBean> datalist = response.getDatalist();

		if (datalist != null && datalist.size() > 0) {

			showNetandNodataView(View.GONE);

			m_PullToRefreshLayout.setVisibility(View.VISIBLE);

			switch (m_CurSearchType) {
			case 1:
				// Page 1 replaces the type's list and later pages are appended to it. The shared
				// adapter is then pointed at that type's list.
				if (searchShopsParam(m_CurSearchType).page == 1) {
					m_NearShopList.clear();
				}
				m_NearShopList.addAll(datalist);
				mNearByShopAdapter.setShops(m_NearShopList);
				break;
			case 2:
				if (searchShopsParam(m_CurSearchType).page == 1) {
					m_PoplarList.clear();
				}
				m_PoplarList.addAll(datalist);
				mNearByShopAdapter.setShops(m_PoplarList);
				break;
			case 3:
				if (searchShopsParam(m_CurSearchType).page == 1) {
					m_HotShopsList.clear();
				}
				m_HotShopsList.addAll(datalist);
				mNearByShopAdapter.setShops(m_HotShopsList);
				break;
			}

			// total_page must be numeric, or parseInt throws NumberFormatException. After page 1
			// of 3 loads, page becomes 2, which the next load-more requests. On the last page the
			// counter stays where it is.
			searchShopsParam(m_CurSearchType).allPage = Integer
					.parseInt(response.getTotal_page());

			if (onIsLoad(searchShopsParam(m_CurSearchType).page,
					searchShopsParam(m_CurSearchType).allPage)) {
				searchShopsParam(m_CurSearchType).page++;
			}
		} else {

			// An empty or missing datalist clears the type's list, even on a later page, and swaps
			// the list for the no-data view.
			switch (m_CurSearchType) {
			case 1:
				m_NearShopList.clear();
				break;
			case 2:
				m_PoplarList.clear();
				break;
			case 3:
				m_HotShopsList.clear();
				break;
			}

			showNetandNodataView(View.VISIBLE);

			m_PullToRefreshLayout.setVisibility(View.GONE);

		}
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.businesstypefragment_layout,
				container, false);
		return view;
	}

	@Override
	protected void initView() {
		m_BusinessLv = (ListView) getViewById(R.id.businesstypefragment_Lv);
		m_PullToRefreshLayout = (PtrClassicFrameLayout) getViewById(R.id.businesstypefragment_Ptr);
		m_NearShopList = new ArrayList<NearbyShopBean>();
		m_HotShopsList = new ArrayList<NearbyShopBean>();
		m_PoplarList = new ArrayList<NearbyShopBean>();
		if (mNearByShopAdapter == null) {
			mNearByShopAdapter = new NearbyShopAdapter(getActivity());
			m_BusinessLv.setAdapter(mNearByShopAdapter);
		}

	}

	@Override
	protected void setOnClickListener() {
		m_BusinessLv.setOnItemClickListener(this);
		// m_NonetRequetBtn, m_NoDataPic and m_NoDataTxt are inherited from the base fragment. The
		// retry button calls processLogic.
		m_NonetRequetBtn.setOnClickListener(m_RetryOnClickListener);

		m_PullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				// Without network, load-more only closes the indicator. Otherwise it asks for the
				// type's stored next page with flag 1.
				if (!NetworkUtils.isNetworkAvailable(getActivity())) {
					m_PullToRefreshLayout.refreshComplete();
				} else {
					getBusinessData(searchShopsParam(m_CurSearchType).page, 1);
					closeRequestDialog();
				}
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Pull-down refresh goes through requestData, so it starts again at page 1.
				requestData();
				closeRequestDialog();
			}

		});

	}

	private View.OnClickListener m_RetryOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			processLogic();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Taps are ignored while offline, and so are null items.
		if (!NetworkUtils.isNetworkAvailable(getActivity()))
			return;
		NearbyShopBean tShopBean = (NearbyShopBean) parent
				.getItemAtPosition(position);
		// 请求商家数据
		if (tShopBean == null) {
			return;
		} else {

			// Shop types "1" and "3" open shop detail by shop id and category ids. Any other type,
			// including null, opens the market screen with the current type's parameters.
			if ("1".equals(tShopBean.getShop_type())
					|| "3".equals(tShopBean.getShop_type())) {
				SearchNavigator.getInstance().openShopDetail(
						getActivity(), tShopBean.getShopid(),
						tShopBean.getBigtypeid(), tShopBean.getSmalltypeid());
			} else {
				SearchNavigator.getInstance().openMarketWithParams(getActivity(),
						tShopBean, searchShopsParam(m_CurSearchType));
			}

		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The listener fires only if it was set before the attach.
		if (listener != null) {
			listener.OnFragmentAttachFinished();
		}
	}

	@Override
	public void onFinish(String threadName, int threadFlag, Object data) {
		super.onFinish(threadName, threadFlag, data);
		// The refresh indicator stops for every flag, including unknown ones that refreshUi never
		// sees.
		gridRefreshComplete();
		switch (threadFlag) {
		case REQUEST_BUSINESSINFO:
			refreshUi(data);
			break;
		case REQUEST_BUSINESSINFO_LOADER:
			refreshUi(data);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onRequestErr(String threadName, int threadFlag,
			int errorCode, String errorMsg) {
		super.onRequestErr(threadName, threadFlag, errorCode, errorMsg);
		// Code -11 gets no toast and no view change here. The method returns false for every code.
		if (errorCode != -11) {
			ToastHelper.showToast(getActivity(), errorMsg,
					Toast.LENGTH_SHORT);
			switch (m_CurSearchType) {
			case 1:
				// If items are already listed, they stay and only the indicator stops. If none are
				// listed, the no-data view takes the list's place.
				if (m_NearShopList == null || m_NearShopList.size() == 0) {
					showNetandNodataView(View.VISIBLE);
					m_PullToRefreshLayout.setVisibility(View.GONE);
				} else {
					gridRefreshComplete();
				}
				break;
			case 2:
				if (m_PoplarList == null || m_PoplarList.size() == 0) {
					showNetandNodataView(View.VISIBLE);
					m_PullToRefreshLayout.setVisibility(View.GONE);
				} else {
					gridRefreshComplete();
				}
				break;
			case 3:
				if (m_HotShopsList == null || m_HotShopsList.size() == 0) {
					showNetandNodataView(View.VISIBLE);
					m_PullToRefreshLayout.setVisibility(View.GONE);
				} else {
					gridRefreshComplete();
				}
				break;
			}
		}
		return false;
	}

	private void showNetandNodataView(int visible) {
		setNoDataViewVisible(visible);
		// The network is checked again here. Offline shows the no-network picture, text and retry
		// button. Online hides the retry button and sets the no-data text but keeps the current
		// picture.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			// 显示断网状态
			m_NoDataPic.setImageResource(R.drawable.ic_no_network);
			// 显示网络提示文字
			m_NoDataTxt.setText(getResources().getString(
					R.string.search_no_net_txt));
			// 显示重试按钮
			m_NonetRequetBtn.setVisibility(View.VISIBLE);

		} else {
			// 重试按钮
			m_NonetRequetBtn.setVisibility(View.GONE);
			// 显示暂无数据为提示文字
			m_NoDataTxt.setText(getResources().getString(
					R.string.no_data_txt));

		}
	}

	/**
	 * 赋查询参数
	 */
	private void setParms() {
		switch (m_CurSearchType) {
		case 1: // 最近
			// The order code is 1 for type 1, 7 for type 2 and 2 for type 3. Any other type keeps
			// the previous order value.
			order = 1;
			break;
		case 2:// 精选
			order = 7;
			break;
		case 3:// 人气
			order = 2;
			break;
		}

		searchShopsParam(m_CurSearchType).order = String.valueOf(order);
		// The location is read again on every call, so each request uses the map helper's current
		// position and city.
		searchShopsParam(m_CurSearchType).lat = SearchNavigator.getInstance()
				.getMapHelper().getLocation().getLat();
		searchShopsParam(m_CurSearchType).lon = SearchNavigator.getInstance()
				.getMapHelper().getLocation().getLon();
		searchShopsParam(m_CurSearchType).city_id = SearchNavigator
				.getInstance().getMapHelper().getLocation().getCityid();

	}

	public void setOnFragmentAttachFinishedListener(
			BusinessTypeFragment$OnFragmentAttachFinishedListener listener) {
		this.listener = listener;
	}

}
