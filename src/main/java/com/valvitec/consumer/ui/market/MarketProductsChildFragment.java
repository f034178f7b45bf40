/*
 * Shows one sorted, page-by-page search of nearby products, either as a list or as a grid, with
 * both views sharing one adapter. setSearchWord stores the keyword, sort code and parent shop id,
 * resets to page 1 and calls getProducts. getProducts builds a NearbyProductRequest from those
 * fields and the current location, then sends it through HttpFactory with this fragment as the
 * callback. onFinish parses the JSON reply, replaces or extends productsList, and turns load-more
 * on or off for both pull-to-refresh wrappers. An empty or failed reply shows the no-data panel
 * and asks the parent MarketProductsFragment to hide its sort buttons.
 */
package com.valvitec.consumer.ui.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.SearchProductListAdapter;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.bean2.request.NearbyProductRequest;
import com.valvitec.consumer.bean2.response.NearAllProductBean;
import com.valvitec.consumer.bean2.response.NearAllProductR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.module.shoppingcartandbuy.CommoditBeanBase;
import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;
import com.valvitec.consumer.ui.booking.CommodityDetailActivity;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;
import com.valvitec.consumer.view2.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索的子页面
 */
public class MarketProductsChildFragment extends BaseTabFragment implements
		AdapterView.OnItemClickListener, SingleLayoutListView.OnLoadMoreListener {

	private ListView mListView;
	private GridView mGridView;
	private SearchProductListAdapter adapter;
	private View view; 
	private PullToRefreshView mPulltoRefreshList,mPulltoRefreshGrid;
	/**
	 * Holds every page loaded so far for the current search; the adapter shows it, and onItemClick
	 * indexes it by the clicked position.
	 */
	private List<NearAllProductBean> productsList = new ArrayList<NearAllProductBean>();
	private ShopinfoBeanBase shopinfo;
	private CommoditBeanBase commoditinfo;
	private TextView  textview_nodata;
	private NearbyProductRequest nearbyShopRequest;
	private NearAllProductR  nearallproduct;
	private RelativeLayout  rl_nodata;
	
	/* 搜索关键字 */
	private String search_keyword;
	private final int LOGIN_REQUESTCODE = 400;
	/**
	 * Next page to request; setSearchWord and a pull-down reset it to 1, and onFinish advances it
	 * when the server reports more pages.
	 */
	private int page = 1;
	private int order = 1;
	/**
	 * Defaults to 0, so a new child starts in list mode until the parent calls setSwitchView.
	 */
	private int viewFlag; // 0:ListView; 1: GridView

	public MarketProductsChildFragment() {
		super();
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_nearshow, container, false);
		return view;
	}

	@Override
	protected void initView() {
		//下拉刷新,
		mPulltoRefreshList = (PullToRefreshView)view.findViewById(R.id.pull_to_refresh_list);
		mPulltoRefreshList.setOnHeaderRefreshListener(headerListener);
		mPulltoRefreshList.setOnFooterRefreshListener(footerListener);
		
		mPulltoRefreshGrid = (PullToRefreshView)view.findViewById(R.id.pull_to_refresh_grid);
		mPulltoRefreshGrid.setOnHeaderRefreshListener(headerListener);
		mPulltoRefreshGrid.setOnFooterRefreshListener(footerListener);
		
		mListView = (ListView) view.findViewById(R.id.listview);
		mGridView = (GridView) view.findViewById(R.id.gridview);
		
		rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
		textview_nodata = (TextView) view.findViewById(R.id.textview_noData);
		
		// The adapter is built with the current view flag and set on both views, so a view switch
		// only changes visibility and the adapter's flag, not the data.
		adapter = new SearchProductListAdapter(getActivity(), viewFlag);
		mListView.setAdapter(adapter);
		mGridView.setAdapter(adapter);
		setSwitchView(viewFlag);
	}

	@Override
	protected void setOnClickListener() {
		mListView.setOnItemClickListener(this);
		mGridView.setOnItemClickListener(this);
	}

	@Override
	protected void processLogic() {
		
	}

	/**
	 * 切换view
	 * @param flag 0:ListView 1: GridView
	 */
	public void setSwitchView(int flag) {
		viewFlag = flag;
		// Before initView the adapter is null, so only the flag is stored here; initView applies
		// it later through this same method.
		if (adapter != null) {
			if (viewFlag == 0) {
				mPulltoRefreshGrid.setVisibility(View.GONE);
				mPulltoRefreshList.setVisibility(View.VISIBLE);
			} else {
				mPulltoRefreshList.setVisibility(View.GONE);
				mPulltoRefreshGrid.setVisibility(View.VISIBLE);
			}
			adapter.setSwitchFlag(viewFlag);
		}
	}
	
	/** 设置价格排序 */
	public void setPriceOrder(int flag){
		order = flag;
	}
	/* 上级店铺id */
	private String up_shop_id;

	/**
	 *设置搜索关键字
	 * @param search_keyword
	 * @param order 排序方式
	 * @param up_shop_id 
	 */
	public void setSearchWord(String search_keyword, int order, String up_shop_id) {
		this.search_keyword = search_keyword;
		this.order = order;
		this.up_shop_id = up_shop_id;
		// A new search starts from page 1, so onFinish clears the old results instead of appending
		// to them.
		page = 1;
		
		getProducts();
	}
	
	public void getProducts() {
		CheckWebConnection cw = CheckWebConnection
				.getInstance(getActivity());
		if (!cw.checkConnection()) {
			tanchukuang(getActivity());
		}
		getNearbyShopRequest();
		request = HttpFactory.getShopProducts(getActivity(),
				this, nearbyShopRequest,
				"", 0);
		request.setDebug(true);
	}

	/**
	 * Builds a new request on each call from the current fields, so the page, sort code and
	 * location are read at send time.
	 */
	private void getNearbyShopRequest() {
		nearbyShopRequest = new NearbyProductRequest();

		nearbyShopRequest.setUp_shop_id(up_shop_id);
		// A null keyword leaves q unset on the request.
		if(search_keyword!=null){
			nearbyShopRequest.setQ(search_keyword);
		}
		
		nearbyShopRequest.setFw("5000");// 搜索范围
		nearbyShopRequest.setOrder(order+"");
		nearbyShopRequest.setPage(page);
		nearbyShopRequest.setLat(WZMainMgr.getInstance().getMyLocMgr().getLat());
		nearbyShopRequest.setLon(WZMainMgr.getInstance().getMyLocMgr().getLon());
	}

	@Override
	public void onFinish(boolean success, String respond,
			String threadName, int flag) {
		super.onFinish(success, respond, threadName, flag);
		
		// Both wrappers stop their refresh indicators on every reply, whether it succeeded or not
		// and whichever view is visible.
		listRefreshComplete();
		gridRefreshComplete();
		if (success) {
			parseCookbookResponse(respond);
			// Page 1 means a new search or a pull-down, so earlier results are dropped before the
			// new batch is added.
			if (page == 1) {
				productsList.clear();
			}
			
			// A parse failure leaves nearallproduct null, so bad JSON is handled the same way as
			// an empty result list.
			if (nearallproduct == null || nearallproduct.getDatalist() == null
					|| nearallproduct.getDatalist().size() == 0) {
				noData();
				return;
			}
			
			
			rl_nodata.setVisibility(View.GONE);
			// Shows the active wrapper again, since a previous empty result may have hidden it.
			setSwitchView(viewFlag);
			
			productsList.addAll(nearallproduct.getDatalist());
			setDate(productsList);
			
			// total_page arrives as a string; a value that is not a number makes parseInt throw
			// here.
			int total_page = Integer.parseInt(nearallproduct.getTotal_page());
			// For example, with total_page "3": after page 1 the page becomes 2 and load-more
			// stays on; when page 3 is reached, 3 >= 3 turns load-more off.
			if (page >= total_page) {
				mPulltoRefreshGrid.setEnablePullLoadMoreDataStatus(false);
				mPulltoRefreshList.setEnablePullLoadMoreDataStatus(false);
			} else {
				page++;
				mPulltoRefreshGrid.setEnablePullLoadMoreDataStatus(true);
				mPulltoRefreshList.setEnablePullLoadMoreDataStatus(true);
			}
		}else{
			noData();
		}

	}
	/**
	 * 无数据
	 */
	private void noData() {
		// Hides only the wrapper for the current mode; the other one is already gone from an
		// earlier setSwitchView call.
		if (viewFlag == 0) {
			mPulltoRefreshList.setVisibility(View.GONE);
		}else{
			mPulltoRefreshGrid.setVisibility(View.GONE);
		}
		rl_nodata.setVisibility(View.VISIBLE);
		textview_nodata.setText(getResources().getString(R.string.search_nodata));
		((MarketProductsFragment)getParentFragment()).closeOrderButton();
		
	}

	private void listRefreshComplete() {
		mPulltoRefreshList.onHeaderRefreshComplete();
		mPulltoRefreshList.onFooterRefreshComplete();
	}
	
	private void gridRefreshComplete() {
		mPulltoRefreshGrid.onHeaderRefreshComplete();
		mPulltoRefreshGrid.onFooterRefreshComplete();
	}
	
	/**
	 * Stores the parsed reply in nearallproduct, which is what onFinish reads; the return value is
	 * not used by the caller.
	 */
	private NearAllProductR parseCookbookResponse(String gsonres) {
		nearallproduct = null;
		try {
			Gson gson = new Gson();
			nearallproduct = gson.fromJson(gsonres, NearAllProductR.class);
			return nearallproduct;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Pull-down handler: it resets to page 1 so the reply replaces the list. When offline, it ends
	 * the header refresh at once so the indicator stops.
	 */
	private PullToRefreshView.OnHeaderRefreshListener headerListener = new PullToRefreshView.
			OnHeaderRefreshListener(){

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			CheckWebConnection cw = CheckWebConnection
					.getInstance(getActivity());
			if(!cw.checkConnection()){
				tanchukuang(getActivity());
				view.onHeaderRefreshComplete();
			}else{
				page = 1;
				getProducts();
			}
		}};
		
	/**
	 * Pull-up handler: it requests the page number that onFinish already advanced. When offline,
	 * it ends the footer refresh at once.
	 */
	private PullToRefreshView.OnFooterRefreshListener footerListener = new PullToRefreshView.
			OnFooterRefreshListener(){

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			CheckWebConnection cw = CheckWebConnection
					.getInstance(getActivity());
			if (!cw.checkConnection()) {
				tanchukuang(getActivity());
				view.onFooterRefreshComplete();
			} else {
				getProducts();
				
			}
		}};
	
	/**
	 * 设置数据
	 * 
	 * @param productsList
	 */
	public void setDate(List<NearAllProductBean> productsList) {
		// The adapter receives the same list object each time, so new pages appended to
		// productsList appear after this notify.
		adapter.setData(productsList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CheckWebConnection cw = CheckWebConnection
				.getInstance(getActivity());
		if (cw.checkConnection()) {
			// Sets the shared food-type flag before the detail screen opens.
			Constant.foodtype = "0";
			shopinfo = new ShopinfoBeanBase(productsList.get(position));
			commoditinfo = new CommoditBeanBase(productsList.get(position));

			Intent intent = new Intent(getActivity(),
					CommodityDetailActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("shopinfo", shopinfo);
			b.putSerializable("commoditinfo", commoditinfo);

			intent.putExtras(b);
			MyLogUtil.i("Constant.foodtype------>" + Constant.foodtype);
			// When the formatted price reads "询价" (ask for price), the shop detail screen opens
			// instead. In that case the prepared intent for the commodity detail screen is not
			// started.
			if ("询价".equals(Constant.getPirce(productsList.get(position).getWzprice()).trim())) {
				UIHelper.showShopsDetailActivity(getActivity(), shopinfo.getShopid(),
						"", shopinfo.getBig_type_id(), shopinfo.getType_id());
			} else {
				startActivity(intent);
			}

		} else {
			alertToast("网络出现异常");
		}

	}
	
	@Override
	public void onLoadMore() {
		CheckWebConnection cw = CheckWebConnection
				.getInstance(getActivity());
		if (!cw.checkConnection()) {
			alertToast("网络出现异常");
		} else {
			// Advances the page number, then requests it.
			page = page +1;
			getProducts();
		}
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		// Only a successful login result on request code 400 is recognised, and it only logs.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case LOGIN_REQUESTCODE:
				MyLogUtil.i("登陆返回成功了吗");
				break;

			default:
				break;
			}
		}
	}

}
