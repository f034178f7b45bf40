/*
 * Shows nearby shops with timed specials, fetched page by page from a server into a
 * pull-to-refresh list whose header grid holds hot-coupon shortcuts. Every query reads one lazily
 * created parameter bean holding page, range, location and type ids. initView seeds that bean, the
 * location and type resets update it, and getNearbyShop copies it into a request. The asynchronous
 * reply reaches onFinish, which hands it to refreshUI to fill the adapter and advance the page. A
 * second list inside an overlay layout acts as the error and no-data screen, with its own refresh
 * listener. The callbacks use views that initView looks up, so they assume it has already run.
 */
package com.valvitec.consumer.ui.specialment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.baseui.view.NoScrollGridView;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.HotCouponAdapter;
import com.valvitec.consumer.adapter2.NetFeilAdapter;
import com.valvitec.consumer.adapter2.ThreeHourTeJiaAdapter;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.bean2.HotCouponBean;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.request.NearbyShopThreeRequest;
import com.valvitec.consumer.bean2.response.NearyShopListR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.module.searchshops.bean.SearchShopsParamBean;
import com.valvitec.consumer.parseResponse.ShopFragmentParse;
import com.valvitec.consumer.ui.SpecialFragment;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Three_hour_Specials extends BaseTabFragment implements AdapterView.OnItemClickListener, SingleLayoutListView.OnRefreshListener,SingleLayoutListView.OnLoadMoreListener {
	/**
	 * Holds every loaded page in order; refreshUI clears it only when the bean's page is 1, so
	 * later pages append.
	 */
	private List<NearbyShopBean> shops = null;
	private RelativeLayout rl_net;
	private SingleLayoutListView mListView;// 网络出错时无数据显示的listViwe
	private ImageView ivFwq;
	private LinearLayout ll;
	private TextView tvNoData1;
	private TextView textView1;
	private NetFeilAdapter mAdapter;
	/**
	 * searchShopsParam ignores its argument, so this value never selects a different bean.
	 */
	private int mnCurSearchType = 1;
	/**
	 * Created on first use by searchShopsParam and kept for the fragment's life, so page and
	 * location carry over between requests.
	 */
	private SearchShopsParamBean mThreeHourSSPB = null;
	private ThreeHourTeJiaAdapter mThreeHourTeJiaAdapter;
	private SingleLayoutListView lv_threeHourList;
	private View headView_Three;
	private NoScrollGridView gv_Three;
	private HotCouponAdapter adapter;
	private Context context;
	private LinearLayout ll_Head;
	private List<HotCouponBean.InHotCouponBean> headDatalist;
	
	public Three_hour_Specials() {
		super();
	}

	/**
	 * The stored coupon list feeds the header grid and its click handler; with the no-arg
	 * constructor it stays null and initThreeHeadView keeps the header hidden.
	 */
	public Three_hour_Specials(Context context,List<HotCouponBean.InHotCouponBean> datalist) {
		super();
		this.context = context;
		this.headDatalist = datalist;
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_threehourtejia,container, false);
		return view;
	}
	@Override
	protected void initView() {
		mnCurSearchType = 1;
		// Seeds page 1 and the range string before any request can read them; getNearbyShop copies
		// fw into the request unchanged.
		searchShopsParam(mnCurSearchType).page = 1;
		searchShopsParam(mnCurSearchType).fw = "5000";
		shops = new ArrayList<NearbyShopBean>();
		rl_net = getRelativeLayout(R.id.il_netfeil);
		mListView = (SingleLayoutListView) view.findViewById(R.id.lv_netfeil);
		ivFwq = getImageView(R.id.iv_net);
		tvNoData1 = getTextView(R.id.tv_noDate);
		textView1 = getTextView(R.id.tv_main);
		ll = getLinearLayout(R.id.ll);
		mThreeHourTeJiaAdapter = new ThreeHourTeJiaAdapter(getActivity(), 0);
		lv_threeHourList = (SingleLayoutListView)view.findViewById(R.id.self_threehour_list);
		lv_threeHourList.setCanRefresh(true);
		lv_threeHourList.setCanLoadMore(true);
		// Load-more runs only on an explicit trigger, which calls onLoadMore.
		lv_threeHourList.setAutoLoadMore(false);
		lv_threeHourList.setMoveToFirstItemAfterRefresh(false);
		lv_threeHourList.setDoRefreshOnUIChanged(false);
		lv_threeHourList.setAdapter(mThreeHourTeJiaAdapter);
		
		headView_Three=View.inflate(getActivity(), R.layout.special_coupon_head, null);
		gv_Three = (NoScrollGridView)headView_Three.findViewById(R.id.gv_special_hotcoupon);
		ll_Head = (LinearLayout) headView_Three.findViewById(R.id.root_special_head);
		// Starts hidden so an empty or null coupon list leaves no blank header.
		ll_Head.setVisibility(View.GONE);
		// The header takes list position 0, which is why onItemClick ignores that position.
		lv_threeHourList.addHeaderView(headView_Three);
		adapter = new HotCouponAdapter(getActivity());
		gv_Three.setAdapter(adapter);
		initThreeHeadView(headDatalist);
		// 网络出错时禁用上拉加更多和刷新
		netFeil();
	}
	
	/**
	 * Shows the header and pushes the coupons to the grid adapter only for a non-empty list; null
	 * or empty hides it, so it can also be called later to replace the coupons.
	 */
	public void initThreeHeadView(List<HotCouponBean.InHotCouponBean> threeDatas) {
		if (threeDatas != null && threeDatas.size() > 0) {
			ll_Head.setVisibility(View.VISIBLE);
			adapter.setDatalist(threeDatas);
			adapter.notifyDataSetChanged();
		} else {
			ll_Head.setVisibility(View.GONE);
		}
	}

	@Override
	protected void processLogic() {
		
	}

	public void setListViewTop(){
		if(null!=lv_threeHourList)
		{
			// Position 0 is the header view, so this scrolls to the very top.
			lv_threeHourList.setSelection(0);
		}
	}
	
	@Override
	protected void setOnClickListener() {
		lv_threeHourList.setOnRefreshListener(this);
		lv_threeHourList.setOnLoadListener(this);
		lv_threeHourList.setOnItemClickListener(this);
		gv_Three.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,int position, long arg3) {
				if(!CheckWebConnection.getInstance(getActivity()).checkConnection()){//检查网络
					tanchukuang(getActivity());
				}else{ 
					// Resets a shared index to 0 before any navigation from the grid.
					Constant.three_index = 0;
					String lat = WZMainMgr.getInstance().getMyLocMgr().getLat();
					String lon = WZMainMgr.getInstance().getMyLocMgr().getLon();

					// A latitude or longitude of "0" is treated as having no location fix, so the
					// user gets a toast and nothing opens.
					if("0".equals(lat) || "0".equals(lon)){
							
							alertToast("请先定位");
						return;
					}else{
					// The last grid cell, found by comparing against headDatalist's size, opens
					// the nearby-type screen rather than a coupon type, so the grid's item count
					// must match headDatalist.
					if(position == headDatalist.size() - 1){
						UIHelper.showNearTypeActivityFromTejia(Three_hour_Specials.this,getActivity(), lat,lon, "2", "2", "团", "2", 5);
					}else{
						// Other cells pass the bean's big and small type ids and its keyword to
						// the result screen.
						HotCouponBean.InHotCouponBean  bean = (HotCouponBean.InHotCouponBean)parent.getItemAtPosition(position);
						Intent intent = new Intent(getActivity(), CouponTypeResultActivity.class);
						intent.putExtra("bigTypeId", bean.getBig_type_id());
						intent.putExtra("smallTypeId", bean.getType_id());
						intent.putExtra("coupon", "2");
						intent.putExtra("title", bean.getKeyword());
						intent.putExtra("changeColor", "1");
						startActivity(intent);
					}
					}
				}
			}	
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("3小时团");
		// Constant.isGetThree is shared state; it is cleared only after a request is sent, so a
		// resume while offline leaves it set and the next resume tries again.
		if(Constant.isGetThree){
	        if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {// 检查网络状态
			lv_threeHourList.onRefreshComplete();
			} else {
				searchShopsParam(mnCurSearchType).page = 1;
				getNearbyShop(1, "shopRequest");
				Constant.isGetThree = false;
			}
		}

	}
	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume so the analytics page time covers only the visible
		// span.
		MobclickAgent.onPageEnd("3小时团");
	}
	
	/**
	 * Reloads page 1 only when isRefreshLoc reports a change; setCurPageTypeLocParam must run
	 * first so getNearbyShop sends the new coordinates.
	 */
	public void resetMyLocation() {
		if (isRefreshLoc()) {
			searchShopsParam(mnCurSearchType).page = 1;
			setCurPageTypeLocParam();
			getNearbyShop(1, "shopRequest");
		}
	}
	/**
	 * Does nothing when both ids equal the stored ones; otherwise it stores copies, restarts at
	 * page 1, refreshes the location and requests again.
	 */
	public void resetType(String bigTypeId, String smallTypeId) {
		if (searchShopsParam(mnCurSearchType).bigtypeid.equals(bigTypeId)
				&& searchShopsParam(mnCurSearchType).smalltypeid
						.equals(smallTypeId))
			return;
		searchShopsParam(mnCurSearchType).bigtypeid = new String(bigTypeId);
		searchShopsParam(mnCurSearchType).smalltypeid = new String(smallTypeId);
		searchShopsParam(mnCurSearchType).page = 1;
		setCurPageTypeLocParam();
		getNearbyShop(1, "shopRequest");
	}
	private SearchShopsParamBean searchShopsParam(int nType) {
		if (null == mThreeHourSSPB) {
			mThreeHourSSPB = new SearchShopsParamBean();
		}
		return mThreeHourSSPB;
	}
	/**
	 * True when the location type differs, or else when either coordinate string differs; for
	 * example, stored lat "30.1" against current "30.2" returns true.
	 */
	private boolean isRefreshLoc() {
		boolean bCanDownload = false;
		if (WZMainMgr.getInstance().getMyLocMgr().getnLocType() != searchShopsParam(
				mnCurSearchType).nLocType) {
			bCanDownload = true;
		} else if (!WZMainMgr.getInstance().getMyLocMgr().getLat().equals(
				searchShopsParam(mnCurSearchType).lat)
				|| !WZMainMgr.getInstance().getMyLocMgr().getLon().equals(
						searchShopsParam(mnCurSearchType).lon)) {
			bCanDownload = true;
		}
		return bCanDownload;
	}

	private void setCurPageTypeLocParam() {
		searchShopsParam(mnCurSearchType).nLocType = WZMainMgr.getInstance().getMyLocMgr().getnLocType();
		searchShopsParam(mnCurSearchType).city_id = new String(WZMainMgr.getInstance().getMyLocMgr().getCityid());
		searchShopsParam(mnCurSearchType).lat = new String(WZMainMgr.getInstance().getMyLocMgr().getLat());
		searchShopsParam(mnCurSearchType).lon = new String(WZMainMgr.getInstance().getMyLocMgr().getLon());
	}
	// 没数据的显示
	private void NoData() {
		// Turns the overlay into a no-data notice, with its own icon and text and an empty
		// caption, and hides the main list.
		ivFwq.setImageResource(R.drawable.no_data_wz_icon);
		tvNoData1.setText(R.string.tejia_nodata);
		textView1.setText("");
		lv_threeHourList.setVisibility(View.GONE);
		rl_net.setVisibility(View.VISIBLE);
		lv_threeHourList.onRefreshComplete();
		// 禁止向上加载更多
		mListView.setAdapter(mAdapter);
		// The overlay list can never load more; only pull-to-refresh is left on it.
		mListView.setCanLoadMore(false);
		mListView.setAutoLoadMore(false);//自动加载更多
		mListView.setMoveToFirstItemAfterRefresh(false);
		mListView.setDoRefreshOnUIChanged(false);
	}
	/**
	 * 网络出错的处理
	 */
	private void netFeil() {
		// Offline, the overlay shows the connection message and a tap on ll opens system settings;
		// online, a tap on ll reloads page 1. Both branches then end the main list's refresh and
		// set up the overlay list.
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {// 检查网络

			ivFwq.setImageResource(R.drawable.zhengzaidingwei);
			tvNoData1.setText(R.string.set_net1);
			textView1.setVisibility(View.GONE);
			lv_threeHourList.setVisibility(View.GONE);
			rl_net.setVisibility(View.VISIBLE);
			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
					// Request code 1 is passed along with the settings intent.
					startActivityForResult(intent,1);
				}
			});

		} else {
			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					searchShopsParam(mnCurSearchType).page = 1;
					getNearbyShop(1, "shopRequest");// 刷新请求数据
				}
			});

		}
		lv_threeHourList.onRefreshComplete();
		// 禁止刷新和加载更多
		mListView.setAdapter(mAdapter);
		// Pulling the overlay list retries through refreshData when online, or just stops its
		// spinner when offline.
		mListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {// 检查网络
					mListView.onRefreshComplete();
				} else {
					refreshData();// 刷新数据
					closeDialog();
				}
			}
		});
		// 禁止向上加载更多
		mListView.setCanLoadMore(false);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(false);
		mListView.setMoveToFirstItemAfterRefresh(false);
		mListView.setDoRefreshOnUIChanged(false);
	}
	@Override
	public void onScokedTimeOut(boolean result) {
		closeDialog();
		if (result) {
			alertToast("连接超时");
			lv_threeHourList.onRefreshComplete();
			lv_threeHourList.onLoadMoreComplete();
			lv_threeHourList.setVisibility(View.GONE);
			rl_net.setVisibility(View.VISIBLE);
			mListView.onRefreshComplete();
			netFeil();
		}

	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		// Both spinners stop first, whatever the outcome or thread name.
		lv_threeHourList.onRefreshComplete();
		lv_threeHourList.onLoadMoreComplete();
		if (success) {
			// Refresh and load-more share refreshUI; which page is replaced or appended depends on
			// the bean's page field, not on the thread name.
			if ("shopRequest".equals(threadName)) {// 刷新
				refreshUI(respond);
			} else if ("shopRequest_more".equals(threadName)) {// 加更多
				refreshUI(respond);

			}
		} else {
			((SpecialFragment)getParentFragment()).mProgressBar.setVisibility(View.GONE);
			// On failure the overlay is rebuilt for the current connection state.
			netFeil();
			if ("shopRequest".equals(threadName)) {// 刷新
				lv_threeHourList.onRefreshComplete();
				mListView.onRefreshComplete();
			}
		}
	}

	/**
	 * The page actually sent is the bean's page field, not the page argument, so every caller sets
	 * or keeps the bean's page before calling.
	 */
	private void getNearbyShop(int page ,String threadName) {
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {// 检查网络状态
			tanchukuang(getActivity());
		} else {
			NearbyShopThreeRequest nearbyShopThreeRequest = new NearbyShopThreeRequest();
			nearbyShopThreeRequest.setFw(searchShopsParam(mnCurSearchType).fw);
			nearbyShopThreeRequest.setCity_id(searchShopsParam(mnCurSearchType).city_id);
			nearbyShopThreeRequest.setLat(searchShopsParam(mnCurSearchType).lat);
			nearbyShopThreeRequest.setLon(searchShopsParam(mnCurSearchType).lon);
			nearbyShopThreeRequest.setOrder(searchShopsParam(mnCurSearchType).order);
			nearbyShopThreeRequest.setBigtypeid(searchShopsParam(mnCurSearchType).bigtypeid);
			nearbyShopThreeRequest.setSmalltypeid(searchShopsParam(mnCurSearchType).smalltypeid);
			nearbyShopThreeRequest.setPage(searchShopsParam(mnCurSearchType).page);
			// The online-pay flag is always "1" for this list.
			nearbyShopThreeRequest.setOnlinepay("1");
			// The handle goes into the inherited request field; the reply comes back through
			// onFinish with the given thread name.
			request = HttpFactory.getNearbyShopThree(getActivity(), this,nearbyShopThreeRequest, threadName,0);
			request.setDebug(true);

		}
	}
	/**
	 * Returns true only when the parsed reply has code 1, whether or not it holds shops.
	 */
	private boolean refreshUI(String respond) {
		boolean success = false;
		NearyShopListR data = ShopFragmentParse.parseShopDataR(respond);
		if (null != data) {
			if (data.getCode() == 1) {
				List<NearbyShopBean> shopData = data.getDatalist();
				// An empty data list shows the no-data overlay and hides the main list, even when
				// it is answering a load-more.
				if(shopData==null||shopData.size()==0){
					mListView.onRefreshComplete();
					lv_threeHourList.setVisibility(View.GONE);
					lv_threeHourList.onRefreshComplete();
					NoData();
				}else{
						rl_net.setVisibility(View.GONE);
						mListView.onRefreshComplete();
						lv_threeHourList.setVisibility(View.VISIBLE);
						long curenttime = 0L;
					try {
						JSONObject jo = new JSONObject(respond);
						// curr_time is in seconds, so "000" is appended to make milliseconds
						// before the device time is subtracted; for example, "100" becomes 100000
						// ms. The offset stays 0 if the JSON lookup fails.
						curenttime = Long.parseLong((jo.getString("curr_time") + "000"))- System.currentTimeMillis();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				// Page 1 replaces the earlier results; any later page is appended.
				if(searchShopsParam(mnCurSearchType).page ==1 ){
					shops.clear();
				}
				shops.addAll(shopData);
				mThreeHourTeJiaAdapter.setData(shops, curenttime);
				
					// total_page comes as a string and is parsed to an int; on page 1 of 3 the
					// page becomes 2 and load-more stays on, so the next onLoadMore requests page
					// 2. On the last page load-more is turned off.
					if (searchShopsParam(mnCurSearchType).page < Integer.parseInt(data.getTotal_page())) {
						searchShopsParam(mnCurSearchType).page++;
						lv_threeHourList.onRefreshComplete();
						lv_threeHourList.setCanLoadMore(true);
						lv_threeHourList.onLoadMoreComplete();
					} else {
						lv_threeHourList.onRefreshComplete();
						lv_threeHourList.setCanLoadMore(false);
						lv_threeHourList.removeView();
					}
						
					}
				success = true;
			}
		}
		return success;
	}
	
	/**
	 * Used by the overlay list's refresh; it restarts from page 1 like onRefresh.
	 */
	private void refreshData() {

		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {// 检查网络
			tanchukuang(getActivity());
			lv_threeHourList.onRefreshComplete();
		} else {
			searchShopsParam(mnCurSearchType).page = 1;
			getNearbyShop(1, "shopRequest");

		}

	}
	/**
	 * The click is counted only when the task manager exists.
	 */
	private void clickShopStatistic(NearbyShopBean bean) {
		if (null != WZMainMgr.getInstance().getASyncTaskMgr()) {
			WZMainMgr.getInstance().getASyncTaskMgr().click(bean);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {// 检查网络
			tanchukuang(getActivity());
		} else {
				// Position 0 is the coupon header added in initView, so taps on it do nothing
				// here.
				if(position == 0 ){
				}else{
				Object itemAtPosition = parent.getItemAtPosition(position);
				NearbyShopBean bean = (NearbyShopBean) itemAtPosition;
				clickShopStatistic((NearbyShopBean) itemAtPosition);// 统计
				Constant.isAddFoodSuccess = "";
				bean.getQuan3();
				// A null quan3 counts as "0"; only "1" opens coupon detail, and any other value
				// opens the shop's coupon list.
				String quan3 = bean.getQuan3() == null ? "0" : bean.getQuan3();
				if (quan3.equals("1")) {
					UIHelper.showCouponDetailActivity(getActivity(),Three_hour_Specials.this, bean, "1");
				} else {
						UIHelper.showShopCouponListActivity(getActivity(),Three_hour_Specials.this, bean, "1");
				}
			}
		}

	}

	
	@Override
	public void onLoadMore() {
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {// 检查网络
			tanchukuang(getActivity());
			lv_threeHourList.onLoadMoreComplete();
		} else {
			// Uses the bean's page, which refreshUI already moved past the last loaded page.
			getNearbyShop(searchShopsParam(mnCurSearchType).page, "shopRequest_more");
		}
		// The dialog is closed whether or not a request was sent.
		closeDialog();
	}

	@Override
	public void onRefresh() {
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(getActivity());
			lv_threeHourList.onRefreshComplete();
		} else {
			// Restarts paging so refreshUI clears the old shops when the reply arrives.
			searchShopsParam(mnCurSearchType).page = 1;
			getNearbyShop(1, "shopRequest");// 刷新请求数据
			closeDialog();
		}
	}

}
