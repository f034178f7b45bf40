/*
 * Shows product search results through one shared adapter behind both a list and a grid, each
 * inside its own pull-to-refresh layout, with currentTab choosing which one is visible.
 * setSearchParams and refresh reset to page one and send either a market search (searchType 10) or
 * a general product search. Replies reach onFinish, which ends the refresh indicator and passes
 * them to handleResult to replace or append items. Tapping an item opens the commodity detail
 * screen with request code 2, or offers the shop's phone numbers when the price is unavailable,
 * and onActivityResult copies the returned like count into the list.
 */
package com.valvitec.consumer.searchcommodity.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.dialog.PhoneListDialog;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.commodity.bean.CommodityDetailBean;
import com.valvitec.consumer.convert.ShopBaseInfoBean;
import com.valvitec.consumer.convert.ShopBeanConverter;
import com.valvitec.consumer.searchcommodity.SearchNavigator;
import com.valvitec.consumer.searchcommodity.adapter.SearchProductAdapter;
import com.valvitec.consumer.searchcommodity.bean.SearchProduct;
import com.valvitec.consumer.searchcommodity.protocol.SearchMarketProductsRequest;
import com.valvitec.consumer.searchcommodity.protocol.SearchMarketProductsRequestBean;
import com.valvitec.consumer.searchcommodity.protocol.SearchProductR;
import com.valvitec.consumer.searchcommodity.protocol.SearchProductRequest;
import com.valvitec.consumer.searchcommodity.protocol.SearchProductRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ShowProductsFragment extends BaseTabFragment implements
		AdapterView.OnItemClickListener {

	private PtrClassicFrameLayout listRefreshLayout;// 列表样式的容器
	private PtrClassicFrameLayout gridRefreshLayout;// 网格样式的容器

	private ListView listView;// 列表控件
	private GridView gridView;// 网格样式控件

	private SearchProductAdapter adapter;// 列表适配器

	private final int tabList = 0;// 表示当前是显示列表的tab
	private final int tabGrid = 1;// 表示当前是显示网格的tab
	private final int noDataState = 2;
	private final int errorState = 3;
	/**
	 * loadingState is the request type for market searches and is also matched in onFinish; it has
	 * the same value, 2, as noDataState.
	 */
	private final int loadingState = 2;
	/**
	 * Holds tabList or tabGrid. finishRefresh, setListVisibility and updateLoadMoreState act on
	 * the layout it selects, and do nothing for any other value.
	 */
	private int currentTab;// 当前tab

	/**
	 * Sent as a string in the order field of both request beans.
	 */
	private int sortOrder = 1;// 排序方式

	private String keyword;// 搜索关键字
	private String category;
	private String onlinePay;// 在线支付类型

	private LoadDataCallback callback;// 调用Activity里面加载数据的方法时使用的接口

	/**
	 * A value of 10 routes searches to requestMarketProducts; any other value uses
	 * loadProductsPage.
	 */
	private int searchType;
	private String upShopId;

	private List<String> callTags;// 电话列表
	/**
	 * Items gathered across all loaded pages; the adapter is handed this list after each change.
	 */
	private List<SearchProduct> products = new ArrayList<SearchProduct>();

	private int totalPage;// 加载数据总页数
	/**
	 * Next page to request; package-visible so ProductsPtrHandler can load it on pull-up.
	 */
	int currentPage = 1;// 当前页数
	/**
	 * Holds only the items of the last reply; switchTab checks it to decide whether to show the
	 * empty view.
	 */
	private List<SearchProduct> resultList = new ArrayList<SearchProduct>();

	/**
	 * type is a View visibility constant passed to setNoDataViewVisible. The picture and text are
	 * then chosen by network state, and the retry button is shown only when offline.
	 */
	private void updateNoDataView(int type) {
		// 根据网络状态显示不同的界面提示
		this.setNoDataViewVisible(type);
		if (!NetworkUtils
				.isNetworkAvailable(getActivity())) {
			m_NoDataPic.setImageResource(R.drawable.nodata_no_network);
			m_NoDataTxt.setText(getActivity().getResources().getString(
					R.string.no_network_tip));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
		} else {
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.nodata_empty);
			m_NoDataTxt.setText(getActivity().getResources().getString(
					R.string.show_products_empty));
		}
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.yh_searchcommodity_showproductresule_ft, container,
				false);
		return view;
	}

	@Override
	protected void initView() {
		// 初始化界面
		listView = (ListView) getViewById(R.id.lv_show_products);
		gridView = (GridView) getViewById(R.id.gv_show_products);
		listRefreshLayout = (PtrClassicFrameLayout) getViewById(R.id.prtc_refresh_layout);
		gridRefreshLayout = (PtrClassicFrameLayout) getViewById(R.id.btoc_refresh_layout);

		gridRefreshLayout.setRefreshDate(true);
		listRefreshLayout.setRefreshDate(true);

		// The adapter is created only once, so it outlives re-creation of the views; its first
		// view type comes from currentTab's value at that point.
		if (adapter == null) {
			adapter = new SearchProductAdapter(this.getActivity(), currentTab);
		}
		listView.setAdapter(adapter);
		gridView.setAdapter(adapter);
		// Starts on the list tab without checking whether any data exists.
		switchTab(tabList, false);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setOnClickListener() {
		listView.setOnItemClickListener(this);
		gridView.setOnItemClickListener(this);
		// One handler serves both layouts; finishRefresh then ends whichever layout belongs to the
		// current tab.
		listRefreshLayout.setPtrHandler(ptrHandler);
		gridRefreshLayout.setPtrHandler(ptrHandler);
		this.m_NonetRequetBtn.setOnClickListener(new RetryClickListener(this));
	}

	/**
	 * 执行刷新之后，退出刷新界面
	 */
	final void finishRefresh() {
		switch (currentTab) {
		case tabList:
			listRefreshLayout.refreshComplete();
			break;
		case tabGrid:
			gridRefreshLayout.refreshComplete();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击条目后进入相应的详情界面后
		if (!NetworkUtils
				.isNetworkAvailable(getActivity())) {
			return;
		}
		SearchProduct product = (SearchProduct) parent.getItemAtPosition(position);

		ShopBaseInfoBean baseInfoBean = ShopBeanConverter.toShopBaseInfo(product);
		CommodityDetailBean detailBean = ShopBeanConverter.toCommodityDetail(product);
		handleItemClick(detailBean, baseInfoBean);
	}

	/**
	 * Rebuilds callTags from the shop's two phone numbers and skips empty ones. If both are
	 * present and equal, the first copy is removed, so two identical numbers give a one-entry
	 * list.
	 */
	private void buildPriceTags(ShopBaseInfoBean baseInfoBean) {
		callTags = new ArrayList<String>();
		if (!TextUtils.isEmpty(baseInfoBean.getTelphone())) {
			callTags.add(baseInfoBean.getTelphone());
		}
		if (!TextUtils.isEmpty(baseInfoBean.getTeluserphone())) {
			callTags.add(baseInfoBean.getTeluserphone());
		}
		// 如果两个电话号码相同，只留一个保存
		if (callTags != null && callTags.size() > 1) {
			if (callTags.get(0).equals(callTags.get(1))) {
				callTags.remove(0);
			}
		}
	}

	private boolean isPriceUnavailable(CommodityDetailBean detailBean) {
		// Only the strings "-1" and "-2" count as unavailable; any other value, null included, is
		// treated as a normal price.
		return "-1".equals(detailBean.getPrice())
				|| "-2".equals(detailBean.getPrice());
	}

	private void handleItemClick(CommodityDetailBean detailBean,
			ShopBaseInfoBean baseInfoBean) {
		buildPriceTags(baseInfoBean);
		// A normal price opens the detail screen with request code 2, which onActivityResult
		// handles. An unavailable price shows a toast when the shop has no phone number, and
		// otherwise a dialog listing callTags.
		if (!isPriceUnavailable(detailBean)) {
			// 正常价格
			SearchNavigator.getInstance().openCommodityDetail(this, detailBean.getProductid(), 2);
		} else {
			// 致电商户询价
			if (TextUtils.isEmpty(baseInfoBean.getTeluserphone())
					&& TextUtils.isEmpty(baseInfoBean.getTelphone())) {

				ToastHelper.showToast(getActivity(),
						"如需购买，请到店咨询", Toast.LENGTH_SHORT);
			} else {
				if (callTags.size() > 0) {
					// 弹出对话框选择拨打那个电话
					new PhoneListDialog(this.getActivity(), "致电商户询价", callTags)
							.show();
				}
			}

		}
	}

	/**
	 * Builds a general search request for the given page from the stored search fields and the map
	 * provider's current location, and hands type to the request.
	 */
	final void loadProductsPage(int page, int type) {
		SearchProductRequestBean requestBean = new SearchProductRequestBean();
		// A null keyword leaves q unset; an empty keyword is still sent.
		if (keyword != null) {
			requestBean.q = keyword;
		}
		requestBean.city_id = SearchNavigator.getInstance().getMapProvider().getLocation().getCityid();
		requestBean.lat = SearchNavigator.getInstance().getMapProvider().getLocation().getLat();
		requestBean.lon = SearchNavigator.getInstance().getMapProvider().getLocation().getLon();
		requestBean.order = String.valueOf(sortOrder);// 排序方式
		requestBean.page = page;
		requestBean.wzcategory = category;
		requestBean.up_shop_id = upShopId;
		requestBean.onlinepay = onlinePay;
		requestBean.fw = "5000";

		// The request is sent only when fillter() reports needSign; otherwise no request goes out
		// and no reply will end the refresh indicator.
		if (requestBean.fillter().needSign) {
			new SearchProductRequest(ServiceManager.getInstance()
					.getRequestQueue(), this, requestBean, "", type).run();
		}
	}

	/**
	 * 处理搜索结果
	 * 
	 * @param obj
	 */
	private void handleResult(Object obj) {
		// 设置适配器，显示列表的名称、价格和打折信息、距离，
		// 销量信息
		SearchProductR productR = (SearchProductR) obj;
		resultList = productR.getDatalist();
		if (resultList != null && resultList.size() > 0) {
			setListVisibility(View.VISIBLE, View.GONE);
			updateNoDataView(View.GONE);
			// Page one replaces the gathered list and later pages append to it. For example,
			// replies for pages 1 and 2 with 20 items each leave 40 products.
			if (currentPage == 1) {
				products.clear();
			}
			products.addAll(resultList);
			adapter.setProducts(products);
			// total_page must parse as an integer; a non-numeric value throws
			// NumberFormatException.
			totalPage = Integer.parseInt(productR.getTotal_page());
			// With 3 total pages, the replies for pages 1 and 2 move currentPage to 2 and then 3.
			// The reply for page 3 leaves it at 3 and turns load-more off.
			if (updateLoadMoreState(currentPage, totalPage)) {
				currentPage++;
			}

		} else {
			// An empty or missing list shows the empty view and hides both layouts, even for a
			// later page, while products keeps the items it already holds.
			updateNoDataView(View.VISIBLE);
			setListVisibility(View.GONE, View.GONE);
		}
	}

	/**
	 * 根据页码设置是否可以加载更多
	 * 
	 * @param page
	 */
	private boolean updateLoadMoreState(int page, int totalpages) {	//分页
		// Turns load-more on for the current tab's layout when page is below totalpages and off
		// otherwise, and returns whether more pages remain.
		boolean hasMore = true;
		if (page < totalpages) {
			switch (this.currentTab) {
			case tabList:
				listRefreshLayout.setRefreshDate(true);
				listRefreshLayout.setLoaderMore(true);
				break;
			case tabGrid:
				gridRefreshLayout.setRefreshDate(true);
				gridRefreshLayout.setLoaderMore(true);
				break;
			default:
				break;
			}
		} else {
			switch (this.currentTab) {
			case tabList:
				listRefreshLayout.setRefreshDate(true);
				listRefreshLayout.setLoaderMore(false);
				break;
			case tabGrid:
				gridRefreshLayout.setRefreshDate(true);
				gridRefreshLayout.setLoaderMore(false);
				break;
			default:
				break;
			}
			hasMore = false;
		}
		return hasMore;
	}

	/**
	 * 设置刷新
	 */
	public void refresh() {
		// While offline, both layouts are hidden and updateNoDataView shows the no-network picture
		// and the retry button.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			setListVisibility(View.GONE, View.GONE);
			updateNoDataView(View.VISIBLE);
		} else {
			setListVisibility(View.VISIBLE, View.GONE);
			updateNoDataView(View.GONE);
			// Resetting to page one makes handleResult clear the old products when the reply
			// arrives.
			currentPage = 1;
			if (searchType == 10) {
				requestMarketProducts(currentPage, loadingState);
			} else {
				loadProductsPage(currentPage, 0);
			}

		}
	}

	/**
	 * 请求搜索市场商品
	 * 
	 * @param page
	 */
	public void requestMarketProducts(int page, int type) {
		// Unlike loadProductsPage, this also skips an empty keyword and sends no category, payment
		// type or fw field.
		SearchMarketProductsRequestBean requestBean = new SearchMarketProductsRequestBean();
		if (!TextUtils.isEmpty(keyword)) {
			requestBean.q = keyword;
		}
		requestBean.city_id = SearchNavigator.getInstance().getMapProvider().getLocation().getCityid();
		requestBean.lat = SearchNavigator.getInstance().getMapProvider().getLocation().getLat();
		requestBean.lon = SearchNavigator.getInstance().getMapProvider().getLocation().getLon();
		requestBean.order = String.valueOf(sortOrder);// 排序方式
		requestBean.page = page;
		requestBean.up_shop_id = upShopId;

		if (requestBean.fillter().needSign) {
			new SearchMarketProductsRequest(ServiceManager.getInstance()
					.getRequestQueue(), this, requestBean, "", type).run();
		}
	}

	/**
	 * 初始化刷新监听器
	 */
	in.srain.cube.views.ptr.PtrDefaultHandler2 ptrHandler = new ProductsPtrHandler(this);

	/**
	 * 设置切换导航条分别显示列表和网格
	 * 
	 * @param tab
	 */
	public void switchTab(int tab, boolean showNodate) {
		// The new tab's layout is shown first. With showNodate true, an empty last reply then
		// switches to the empty view and hides both layouts.
		this.currentTab = tab;
		setListVisibility(View.VISIBLE, View.GONE);
		if (showNodate) {
			if (resultList == null || resultList.size() == 0) {
				updateNoDataView(View.VISIBLE);
				setListVisibility(View.GONE, View.GONE);
			} else {
				updateNoDataView(View.GONE);
				setListVisibility(View.VISIBLE, View.GONE);
			}
		}
		// 设置显示的类型
		adapter.setViewType(this.currentTab);
	}

	public void setCallback(LoadDataCallback callback) {
		this.callback = callback;
	}

	/**
	 * 设置搜索时需要用到的关键字
	 * 
	 * @param keyword
	 * @param sortOrder
	 */
	public void setSearchParams(String keyword, int sortOrder,
			String wzcategory, String onlinePay, String marketid, int searchType) {
		// Stores the search fields and immediately requests page one, using the market search when
		// searchType is 10.
		this.keyword = keyword;
		this.sortOrder = sortOrder;
		this.category = wzcategory;
		this.upShopId = marketid;
		this.searchType = searchType;
		this.onlinePay = onlinePay;
		currentPage = 1;

		if (this.searchType == 10) {
			requestMarketProducts(currentPage, loadingState);
		} else {
			loadProductsPage(currentPage, 0);
		}
	}

	/**
	 * 若无网络，不进行显示;若无数据，显示空白界面取代ListView;若加载完所有数据，显示ListView
	 * 
	 * @param listvisble
	 */
	public void setListVisibility(int listvisble, int nodatavisble) {
		// listvisble applies to the current tab's layout and nodatavisble to the other one; every
		// caller here passes GONE as the second value, so the inactive layout stays hidden.
		switch (this.currentTab) {
		case tabList:
			this.gridRefreshLayout.setVisibility(nodatavisble);
			this.listRefreshLayout.setVisibility(listvisble);
			break;
		case tabGrid:
			this.gridRefreshLayout.setVisibility(listvisble);
			this.listRefreshLayout.setVisibility(nodatavisble);
			break;
		default:
			break;
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The callback has to be set before the fragment attaches, or this initial load does not
		// run.
		if (this.callback != null)
			callback.loadData();
	}

	@Override
	public void onFinish(String t, int id, Object obj) {
		super.onFinish(t, id, obj);
		// The refresh indicator is ended for every reply, before its id is checked.
		finishRefresh();
		// Ids 0 through 3 all go to handleResult; any other id is ignored.
		switch (id) {
		case 0:
			// 搜索结果
			handleResult(obj);
			break;
		case 1:
			handleResult(obj);
			break;
		case loadingState:
			handleResult(obj);
			break;
		case 3:
			handleResult(obj);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onRequestErr(String t, int id, int state, String message) {
		super.onRequestErr(t, id, state, message);
		// State -11 produces no toast and no view change.
		if (state != -11) {
			ToastHelper.showToast(getActivity(), message,
					Toast.LENGTH_SHORT);
			// With nothing loaded yet, the empty view replaces the layouts; otherwise only the
			// refresh indicator is ended and the loaded items stay visible.
			if (products == null || products.size() == 0) {
				updateNoDataView(View.VISIBLE);
				setListVisibility(View.GONE, View.GONE);
			} else {
				finishRefresh();
			}
		}

		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 matches the value passed to
		// openCommodityDetail. The like count is updated on the first product with the same id.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 2:
				CommodityDetailBean commodityDetailBean = data
						.getParcelableExtra("commoditinfo");
				// A missing parcelable leaves the list unchanged.
				if (null != commodityDetailBean) {
					for (SearchProduct searchProduct : products) {
						if (searchProduct.getId().equals(
								commodityDetailBean.getProductid())) {
							searchProduct.setLike_num(commodityDetailBean
									.getNum());
							adapter.setProducts(products);
							break;
						}
					}
				}
				break;

			default:
				break;
			}

		}
	}
}
