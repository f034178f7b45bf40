/*
 * Shows a pull-to-refresh, paged list of nearby shops fetched with online payment "1", above it a
 * hidden-until-filled grid of hot coupons, and a fallback panel for no network, timeouts and empty
 * results. initView must run first: it creates the single SearchShopsParamBean (page 1, radius
 * "5000") and every view the other methods touch, and processLogic then copies the parent
 * fragment's type ids into that bean. Requests go out through getAroundFavor tagged "coupon" for a
 * first page or "COUPON_LOADMORE" for the next one. onFinish routes either tag to refreshUI, which
 * replaces or appends rows and advances the bean's page, so the bean is the shared state that
 * links requests and responses.
 */
package com.valvitec.consumer.ui.specialment;

import android.widget.Toast;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.DianZhangDaZheAdapter;
import com.valvitec.consumer.adapter2.HotCouponAdapter;
import com.valvitec.consumer.adapter2.NetFeilAdapter;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.bean.request.NearbyFavorRequest;
import com.valvitec.consumer.bean2.HotCouponBean;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.response.NearyShopListR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.module.searchshops.bean.SearchShopsParamBean;
import com.valvitec.consumer.parseResponse.ShopFragmentParse;
import com.valvitec.consumer.ui.SpecialFragment;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Refresh, load-more and item-click events from the main list land on this instance's own methods;
 * the header grid and the fallback list use anonymous listeners instead.
 */
public class Direct_store_group extends BaseTabFragment implements AdapterView.OnItemClickListener,
		SingleLayoutListView.OnRefreshListener, SingleLayoutListView.OnLoadMoreListener {

	/**
	 * Main shop list; mListView is a separate list inside the fallback panel rl_net.
	 */
	private SingleLayoutListView listview;
	private DianZhangDaZheAdapter mDianZhangDaZheAdapter;
	private RelativeLayout rl_net;
	private TextView tv_NoData, tv_text;
	private LinearLayout ll;
	private ImageView ivFwq;
	private NetFeilAdapter mNetFeilAdapter;
	/**
	 * Accumulates rows across pages; refreshUI clears it only when the bean's page is 1.
	 */
	private List<NearbyShopBean> dataList;
	private View headView_tuan;
	private SingleLayoutListView mListView;
	private LinearLayout rl_head;
	/**
	 * The same list instance is handed to HotCouponAdapter, so clearing and refilling it and then
	 * notifying redraws the grid.
	 */
	private List<HotCouponBean.InHotCouponBean> headDatalist;
	private NoScrollGridView gv_tuan;
	private HotCouponAdapter adapter;
	/**
	 * Passed to searchShopsParam, which returns the same bean whatever value it receives.
	 */
	private int mnCurSearchType = 1;
	private SearchShopsParamBean mStoreGroupSSPB = null;
	/**
	 * Set only by the one-argument constructor; the no-argument one leaves it null, and this value
	 * is what getAroundFavor and refreshData pass to tanchukuang.
	 */
	private Context context;

	public Direct_store_group() {
	}

	public Direct_store_group(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected View setConentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Stored in the inherited view field, which initView's findViewById calls depend on.
		view = inflater.inflate(R.layout.fragment_dianzhang, container, false);
		return view;
	}

	@Override
	protected void initView() {

		mnCurSearchType = 1;
		// The first request asks for page 1, and the radius "5000" goes into every request built
		// later.
		searchShopsParam(mnCurSearchType).page = 1;
		searchShopsParam(mnCurSearchType).fw = "5000";
		dataList = new ArrayList<NearbyShopBean>();

		rl_net = getRelativeLayout(R.id.il_netfeil);
		mListView = (SingleLayoutListView) view.findViewById(R.id.lv_netfeil);
		ivFwq = getImageView(R.id.iv_net);
		tv_NoData = getTextView(R.id.tv_noDate);
		tv_text = getTextView(R.id.tv_main);
		ll = getLinearLayout(R.id.ll);
		// 团购头部
		headDatalist = new ArrayList<HotCouponBean.InHotCouponBean>();
		mDianZhangDaZheAdapter = new DianZhangDaZheAdapter(getActivity(), 0);
		listview = (SingleLayoutListView) view
				.findViewById(R.id.self_dianzhang_list);
		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);
		listview.setAutoLoadMore(false);
		listview.setMoveToFirstItemAfterRefresh(false);
		listview.setDoRefreshOnUIChanged(false);
		listview.setAdapter(mDianZhangDaZheAdapter);

		headView_tuan = View.inflate(getActivity(),
				R.layout.special_coupon_head, null);

		rl_head = (LinearLayout) headView_tuan.findViewById(R.id.root_special_head);
		gv_tuan = (NoScrollGridView) headView_tuan
				.findViewById(R.id.gv_special_hotcoupon);
		// The header stays hidden until initTuanHeadView receives a non-empty list.
		rl_head.setVisibility(View.GONE);
		// The header takes list position 0, which onItemClick skips.
		listview.addHeaderView(headView_tuan);
		adapter = new HotCouponAdapter(getActivity());
		adapter.setDatalist(headDatalist);
		gv_tuan.setAdapter(adapter);

		// 网络
		netFeil();

	}

	/**
	 * 更新团购组图返回数据
	 * 
	 * @param tuanDatas
	 */
	public void initTuanHeadView(List<HotCouponBean.InHotCouponBean> tuanDatas) {
		// A null or empty list only hides the header; the grid keeps its previous rows.
		if (tuanDatas != null && tuanDatas.size() > 0) {
			rl_head.setVisibility(View.VISIBLE);
			headDatalist.clear();
			headDatalist.addAll(tuanDatas);
			adapter.notifyDataSetChanged();
		} else {
			rl_head.setVisibility(View.GONE);
		}
	}

	public void setListViewTop() {
		if (listview != null)
			listview.setSelection(0);
	}

	@Override
	protected void processLogic() {
		// Casts the parent to SpecialFragment; when bigTypeid3 is empty, the bean keeps whatever
		// type ids it already holds.
		SpecialFragment parentFg = (SpecialFragment) getParentFragment();
		if (!TextUtils.isEmpty(parentFg.bigTypeid3)) {
			searchShopsParam(mnCurSearchType).bigtypeid = parentFg.bigTypeid3;
			searchShopsParam(mnCurSearchType).smalltypeid = parentFg.smallTypeid3;
		}

	}

	@Override
	protected void setOnClickListener() {
		listview.setOnRefreshListener(this);
		listview.setOnLoadListener(this);
		listview.setOnItemClickListener(this);
		gv_tuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!CheckWebConnection.getInstance(getActivity())
						.checkConnection()) {
					tanchukuang(getActivity());
				} else {
					Constant.shop_index = 0;
					String lat = WZMainMgr.getInstance().getMyLocMgr()
							.getLat();
					String lon = WZMainMgr.getInstance().getMyLocMgr()
							.getLon();
					// When either coordinate is "0", a toast is shown and nothing is opened.
					if (!"0".equals(lat) && !"0".equals(lon)) {
						// The last grid cell opens the nearby-type screen and every other cell
						// opens CouponTypeResultActivity with that cell's type ids; with four
						// cells, position 3 is the one that opens the nearby-type screen.
						if (position == headDatalist.size() - 1) {
							UIHelper.showNearTypeActivityFromTejia(
									Direct_store_group.this, getActivity(), lat,
									lon, "1", "1", "团", "2", 5);
						} else {
							HotCouponBean.InHotCouponBean bean = (HotCouponBean.InHotCouponBean) parent
									.getItemAtPosition(position);
							Intent intent = new Intent(getActivity(),
									CouponTypeResultActivity.class);
							intent.putExtra("bigTypeId", bean.getBig_type_id());
							intent.putExtra("smallTypeId", bean.getType_id());
							intent.putExtra("coupon", "1");
							intent.putExtra("title", bean.getKeyword());
							intent.putExtra("changeColor", "1");
							startActivity(intent);
						}
					} else {
						alertToast("请先定位");
					}
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("店家直团");
		// A global flag: the reload runs once and the flag is cleared afterwards. When offline,
		// the flag stays true, so the next resume tries again.
		if (Constant.isGetTuan) {
			if (!CheckWebConnection.getInstance(getActivity())
					.checkConnection()) {
				listview.onRefreshComplete();
			} else {
				searchShopsParam(mnCurSearchType).page = 1;
				getAroundFavor(1, "coupon");
				writeSp();
				Constant.isGetTuan = false;
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("店家直团");
	}

	/**
	 * 定位变化时按新位置重新加载第一页
	 */
	public void resetMyLocation() {
		// Reloads only when the location type or coordinates differ from those stored in the bean,
		// so resuming at the same spot sends no request.
		if (isRefreshLoc()) {
			searchShopsParam(mnCurSearchType).page = 1;
			setCurPageTypeLocParam();
			getAroundFavor(1, "coupon");
		}
	}

	public void getData(String bigTypeId, String smallTypeId) {
		// Sends a request only when one of the two ids differs from the stored pair; the same pair
		// again leaves the list as it is.
		if (!searchShopsParam(mnCurSearchType).bigtypeid.equals(bigTypeId)
				|| !searchShopsParam(mnCurSearchType).smalltypeid
						.equals(smallTypeId)) {
			searchShopsParam(mnCurSearchType).bigtypeid = new String(bigTypeId);
			searchShopsParam(mnCurSearchType).smalltypeid = new String(
					smallTypeId);
			searchShopsParam(mnCurSearchType).page = 1;
			setCurPageTypeLocParam();
			getAroundFavor(1, "coupon");
		}
	}

	/**
	 * Lazily creates one bean, and nType is never read, so every caller shares its page, location
	 * and type ids.
	 */
	private SearchShopsParamBean searchShopsParam(int nType) {
		if (mStoreGroupSSPB == null) {
			mStoreGroupSSPB = new SearchShopsParamBean();
		}
		return mStoreGroupSSPB;
	}

	private boolean isRefreshLoc() {
		boolean bCanDownload = false;
		// A changed location type alone is enough to reload, even when the coordinates match.
		if (WZMainMgr.getInstance().getMyLocMgr().getnLocType() != searchShopsParam(
				mnCurSearchType).nLocType) {
			bCanDownload = true;
		} else {
			if (WZMainMgr.getInstance().getMyLocMgr().getLat()
					.equals(
							searchShopsParam(mnCurSearchType).lat)
					&& WZMainMgr.getInstance().getMyLocMgr().getLon()
							.equals(searchShopsParam(mnCurSearchType).lon)) {
				bCanDownload = false;
			} else {
				bCanDownload = true;
			}
		}

		return bCanDownload;
	}

	/**
	 * Copies the current location into the bean, and it must run before getAroundFavor so the
	 * request carries the new coordinates. resetMyLocation calls isRefreshLoc before this, because
	 * afterwards the comparison would always find the values equal.
	 */
	private void setCurPageTypeLocParam() {
		searchShopsParam(mnCurSearchType).nLocType = WZMainMgr.getInstance().getMyLocMgr()
				.getnLocType();
		searchShopsParam(mnCurSearchType).city_id = new String(WZMainMgr.getInstance()
				.getMyLocMgr().getCityid());
		searchShopsParam(mnCurSearchType).lat = new String(WZMainMgr.getInstance().getMyLocMgr()
				.getLat());
		searchShopsParam(mnCurSearchType).lon = new String(WZMainMgr.getInstance().getMyLocMgr()
				.getLon());
	}

	/**
	 * 无数据时加载内容
	 */
	private void NoData() {
		// Turns the fallback panel into an empty-result state and hides the main list.
		ivFwq.setImageResource(R.drawable.no_data_wz_icon);
		tv_NoData.setText(R.string.tejia_nodata);
		tv_text.setText("");
		listview.setVisibility(View.GONE);
		rl_net.setVisibility(View.VISIBLE);
		listview.onRefreshComplete();
		mListView.setAdapter(mNetFeilAdapter);

		mListView.setCanLoadMore(false);
		mListView.setAutoLoadMore(false);
		mListView.setMoveToFirstItemAfterRefresh(false);
		mListView.setDoRefreshOnUIChanged(false);
	}

	// 网络出现问题
	private void netFeil() {
		// Offline, tapping ll opens system settings; online, tapping it reloads page 1.
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {

			ivFwq.setImageResource(R.drawable.zhengzaidingwei);
			tv_NoData.setText(R.string.set_net1);
			tv_text.setVisibility(View.GONE);
			listview.setVisibility(View.GONE);
			rl_net.setVisibility(View.VISIBLE);
			ll.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent("android.settings.SETTINGS");
					startActivityForResult(intent, 1);
				}
			});

		} else {
			ll.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					searchShopsParam(mnCurSearchType).page = 1;
					getAroundFavor(1, "coupon");
				}
			});
		}

		// Whichever branch ran, the main list leaves its refreshing state and the fallback list is
		// set up for pull-to-refresh only.
		listview.onRefreshComplete();

		mListView.setAdapter(mNetFeilAdapter);
		mListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			public void onRefresh() {
				if (!CheckWebConnection.getInstance(getActivity())
						.checkConnection()) {
					mListView.onRefreshComplete();
				} else {
					// The boolean argument is not read; this reloads page 1 exactly as a pull-down
					// does.
					refreshData(true);
					closeDialog();
				}

			}
		});

		mListView.setCanLoadMore(false);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(false);
		mListView.setMoveToFirstItemAfterRefresh(false);
		mListView.setDoRefreshOnUIChanged(false);

	}

	@Override
	public void onScokedTimeOut(boolean result) {
		closeDialog();
		// A false result only closes the dialog and leaves the lists as they are.
		if (result) {
			alertToast("连接超时");
			listview.onRefreshComplete();
			listview.onLoadMoreComplete();
			listview.setVisibility(View.GONE);
			rl_net.setVisibility(View.VISIBLE);
			mListView.onRefreshComplete();
			netFeil();

		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		if (success) {
			// Both tags go to refreshUI; whether rows are replaced or appended depends on the
			// bean's page, not on the tag.
			if (threadName.equals("coupon")) {
				refreshUI(respond);

			} else if ("COUPON_LOADMORE".equals(threadName)) {
				// 加载下一页的操作
				refreshUI(respond);
			}
		} else {
			((SpecialFragment) getParentFragment()).mProgressBar
					.setVisibility(View.GONE);
			// On failure the parent's progress bar is hidden and the fallback panel is rebuilt
			// before the list state is ended.
			netFeil();
			// A failed "coupon" request ends the pull-to-refresh state; a failed load-more
			// ends the load-more state.
			if ("coupon".equals(threadName))
				listview.onRefreshComplete();
			else if ("COUPON_LOADMORE".equals(threadName))
				listview.onLoadMoreComplete();
		}
	}

	/**
	 * 请求附近店家直团数据，页码取自当前查询参数
	 * 
	 * @param page
	 * @param threadName 完成时反馈的标识
	 */
	private void getAroundFavor(int page, String threadName) {

		// Passed to HttpFactory as is. The page actually sent comes from the bean, and the page
		// parameter is not read.
		int pageDenfault = 0;
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(context);
		}

		else {

			NearbyFavorRequest favorRequest = new NearbyFavorRequest();
			favorRequest.setFw(searchShopsParam(mnCurSearchType).fw);
			favorRequest.setCity_id(searchShopsParam(mnCurSearchType).city_id);
			favorRequest.setLat(searchShopsParam(mnCurSearchType).lat);
			favorRequest.setLon(searchShopsParam(mnCurSearchType).lon);
			favorRequest.setOrder(searchShopsParam(mnCurSearchType).order);
			favorRequest.setBigTypeId(searchShopsParam(mnCurSearchType).bigtypeid);
			favorRequest
					.setSmallId(searchShopsParam(mnCurSearchType).smalltypeid);
			favorRequest.setPage(searchShopsParam(mnCurSearchType).page);
			favorRequest.setOnlinepay("1");//查询到的都是支持在线支付的
			// The response comes back through onFinish with the same threadName, which is how it
			// gets routed.
			request = HttpFactory.favorRequestNew(getActivity(), this,
								favorRequest, threadName, pageDenfault);
						request.setDebug(true);

		}

	}

	/**
	 * 数据加载显示
	 */
	private boolean refreshUI(String respond) {
		boolean bRet = true;
		NearbyShopBean bean;
		// An unparsable response gives a null result, which makes bRet false and ends both list
		// states below.
		NearyShopListR result = ShopFragmentParse.parseShopDataR(respond);
		if (result == null) {
			bRet = false;
		} else {
			int code = result.getCode();
			// Code 1 means success; any other code shows the server's msg as a toast.
			if (code == 1) {
				List<NearbyShopBean> shopData = result.getDatalist();
				// The listview is made visible here, but NoData then hides it again and shows the
				// empty-state panel.
				if (shopData == null || shopData.size() == 0) {
					// 加载完成数据为空
					mListView.onRefreshComplete();
					listview.setVisibility(View.VISIBLE);
					rl_net.setVisibility(View.GONE);
					listview.onRefreshComplete();
					NoData();
				} else {

					// 每次下拉或刷新操作都藏起无网络页面
					mListView.onRefreshComplete();
					rl_net.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);

					for (int i = 0; i < shopData.size(); i++) {
						bean = shopData.get(i);
						// Each iteration overwrites these static fields, so after the loop they
						// hold the last shop's phone values.
						MyApplication.telphone = bean.getTelphone();
						MyApplication.phone = bean.getTeluserphone();
					}
					// Page 1 replaces the list and later pages append to it.
					if (searchShopsParam(mnCurSearchType).page == 1) {
						dataList.clear();
					}
					dataList.addAll(shopData);
					mDianZhangDaZheAdapter.setData(dataList);
					// total_page must parse as an integer. With total "3" and page 1, page becomes
					// 2 and load-more stays on. When page 3 arrives with total "3", 3 < 3 is
					// false, so load-more is switched off.
					if (searchShopsParam(mnCurSearchType).page < Integer.parseInt(result
							.getTotal_page())) {
						searchShopsParam(mnCurSearchType).page++;
						listview.onRefreshComplete();
						listview.setCanLoadMore(true);
						listview.onLoadMoreComplete();
					} else {
						// 如果已经加载完了
						listview.onRefreshComplete();
						listview.setCanLoadMore(false);
						listview.removeView();
					}
				}
			} else {
				bRet = false;
				MessageToast.showToast(result.getMsg(), Toast.LENGTH_SHORT);
			}
		}
		// Both the null and the non-1 code paths end here, so neither refresh nor load-more is
		// left spinning.
		if (!bRet) {
			listview.onRefreshComplete();
			listview.onLoadMoreComplete();
		}
		return bRet;
	}

	/**
	 * 重新加载数据 与下拉刷新操作相同
	 */
	private void refreshData(boolean flag) {
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(context);
			listview.onRefreshComplete();
		} else {
			searchShopsParam(mnCurSearchType).page = 1;
			getAroundFavor(1, "coupon");
		}
	}

	/**
	 * 统计店铺点击量
	 */
	private void clickShopStatistic(NearbyShopBean bean) {
		// When no task manager exists, the click is not counted.
		if (WZMainMgr.getInstance().getASyncTaskMgr() != null)
			WZMainMgr.getInstance().getASyncTaskMgr().click(bean);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(getActivity());
		} else if (arg2 != 0) {
			// 位置0为列表头部
			Object itemAtPosition = arg0.getItemAtPosition(arg2);
			// 点击商户跳转到券详情或商户券列表
			NearbyShopBean bean = (NearbyShopBean) itemAtPosition;

			String quan;
			// A null quan counts as "0", so the shop's coupon list opens.
			if (bean.getQuan() == null) {
				quan = "0";
			} else {
				quan = bean.getQuan();
			}
			// 统计店铺点击量
			clickShopStatistic(bean);
			// Resets this global before leaving for either screen.
			Constant.isAddFoodSuccess = "";
			// Only "1" opens the coupon detail screen.
			if (quan.equals("1")) {
				UIHelper.showCouponDetailActivity(getActivity(),
						this, bean, "0");
			} else {
				UIHelper.showShopCouponListActivity(getActivity(),
						this, bean, "0");
			}
		}
	}

	@Override
	public void onLoadMore() {

		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(getActivity());
			listview.onLoadMoreComplete();
		} else {
			// The argument 1 is not what gets requested; the bean's page, already advanced by the
			// previous refreshUI, picks the next page.
			getAroundFavor(1, "COUPON_LOADMORE");
		}
		// Runs on both paths, whether or not a request was sent.
		closeDialog();
	}

	@Override
	public void onRefresh() {

		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			listview.onRefreshComplete();
			netFeil();
		} else {
			// Resetting to page 1 makes refreshUI clear the old rows instead of appending to them.
			searchShopsParam(mnCurSearchType).page = 1;
			getAroundFavor(1, "coupon");
			writeSp();
			closeDialog();
		}

	}

}
