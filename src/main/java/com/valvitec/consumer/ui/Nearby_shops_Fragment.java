/*
 * Shows a paged list of nearby shops for the current location, with a keyword pager and an
 * optional banner above the list. Location comes either from the shared location manager or from
 * GetMyLocation through locHandler, which checks that the city is open, stores the position and
 * then requests page 1. Two SearchShopsParamBean objects keep separate paging, filters and
 * location stamps: one for the "all" search (type 1) and one for the category search (type 2).
 * mnCurSearchType selects between them. getNearbyShop copies the selected bean into the request,
 * and onFinish routes replies by flag and thread name to refreshUI or parsieHotWords. A
 * minute-tick receiver swaps the keywords when the time section changes, and handler resizes the
 * no-data footer.
 */
package com.valvitec.consumer.ui;

import android.app.Activity;
import android.widget.Toast;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.HotWordsAdapter;
import com.valvitec.consumer.adapter2.NearShopListAdapter2;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.bean2.ActionItem;
import com.valvitec.consumer.bean2.MyLoc;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.request.NearbyShopRequest;
import com.valvitec.consumer.bean2.response.HotWordR;
import com.valvitec.consumer.bean2.response.NearyShopListR;
import com.valvitec.consumer.bean2.response.ShopHotwordBean;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.location.GetMyLocation;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.module.searchshops.bean.SearchShopsParamBean;
import com.valvitec.consumer.parseResponse.ShopFragmentParse;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.common.WebViewActivity;
import com.valvitec.consumer.ui.market.MarketActivity;
import com.valvitec.consumer.ui.market.NearByMarketActivity;
import com.valvitec.consumer.ui.selectcity.AllMapActivity;
import com.valvitec.consumer.ui.shopping.SelectPayActivity;
import com.valvitec.consumer.ui.shopping.ShoppingCartActivity;
import com.valvitec.consumer.util.AnimationTools;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.CityUtils;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.util.getCityArrayForTextUtil;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;
import com.valvitec.consumer.baseui.view.SingleLayoutListView.OnLoadMoreListener;
import com.valvitec.consumer.baseui.view.SingleLayoutListView.OnRefreshListener;
import com.valvitec.consumer.view2.NewGridView;
import com.valvitec.consumer.view2.TitlePopup;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Nearby_shops_Fragment extends BaseTabFragment implements
		OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

	/**
	 * A single request object is reused, and getNearbyShop overwrites each of its fields from the
	 * current param bean before every send.
	 */
	private NearbyShopRequest mNearbyShopRequest;
	/**
	 * Rows gathered for the "all" search; refreshUI clears the list when page 1 returns and
	 * appends later pages.
	 */
	private List<NearbyShopBean> shops;
	/**
	 * Rows gathered for the category search, with the same page-1-clears and later-pages-append
	 * rule as shops.
	 */
	private List<NearbyShopBean> shops_type;
	/**
	 * Also decides which of shops or shops_type the adapter shows and which one handler measures.
	 */
	private int mnCurSearchType = 1; // 当前的搜索类型,1 全部,2 分类, 默认为1
	private SearchShopsParamBean mAllTypeSSPB = null; // 默认的全部搜索参数对象
	private SearchShopsParamBean mSelectTypeSSPB = null; // 分类的搜索参数对象

	private SingleLayoutListView listview; // 附近商家列表

	private TextView tv_back; // 左上角的返回键
	private RelativeLayout rl_title_search;
	private ImageView iv_title_add; // 右上角更多
	private ImageView ivAdvert; // 广告图标
	private LinearLayout ll_Head; // 文字头
	private ViewPager mViewPager;
	private LinearLayout llDocts; // 热词分页指示点
	private View mHeadView;
	private View mTabHeadView;
	/**
	 * The btn* buttons live in the sticky bar llShopTab and the btnHead* buttons in the list
	 * header mTabHeadView; click handlers update both sets so they stay in step.
	 */
	private Button btnAll, btnType, btnSort, btnMine, btnHeadAll, btnHeadType, btnHeadSort;
	private TextView tvGetAdd, tv_NoData;
	private LinearLayout ll_NodataRoot;
	private LinearLayout llShopTab;
	private RelativeLayout rl_nearshop_lv;

	private LinearLayout llNear, llLike, llHot;
	private TextView tvNear, tvLike, tvHot;

	private PopupWindow sortPopupWindow;
	private RelativeLayout rlPay, rlRed, rlGifts, rlStart;
	private ImageView ivPay, ivRed, ivGifts, ivStart;
	/**
	 * For the four filter flags, true means the filter is off; tv_sort_complete turns each false
	 * flag into "1" on the param bean. isClickedSort true means the sort popup is closed, so the
	 * next sort tap opens it.
	 */
	private boolean isClickedPay = true, isClickedRed = true, isClickedGifts = true, isClickedShop = true, isClickedSort = true;
	private TextView tvCommplte, tvCancle;
	private NearShopListAdapter2 mNearShopListAdapter;
	/**
	 * Set to true once a location has been accepted, and to false when both the fix and the saved
	 * city id are missing.
	 */
	private boolean isLocationFlag = false;

	/**
	 * Receives the MyLoc from GetMyLocation in msg.obj, or an empty message from startLocation's
	 * catch block, which is handled the same way as a failed fix.
	 */
	Handler locHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			closeDialog();
			MyLoc myLoc = (MyLoc) msg.obj;
			// 定位失败时使用本地保存的位置
			if (myLoc == null || TextUtils.isEmpty(myLoc.getCity())) {
				String cityid = MyApplication.getInstance().getStrValue("city_id");
				if (TextUtils.isEmpty(cityid)) {
					isLocationFlag = false;
					tvGetAdd.setVisibility(View.VISIBLE);
					tvGetAdd.setText("无法获取地址，请手动定位");
					alertToast("网络出现异常获取城市失败，请点击当前位置重新刷新");
					NoData();
					return;
				}
				myLoc = new MyLoc();
				myLoc.setnLocType(MyApplication.getInstance().getIntValue("loctype"));
				myLoc.setLat(MyApplication.getInstance().getStrValue("lat_key"));
				myLoc.setLon(MyApplication.getInstance().getStrValue("lon_key"));
				myLoc.setCity(MyApplication.getInstance().getStrValue("city_name"));
				myLoc.setDistrict(MyApplication.getInstance().getStrValue("direct"));
				myLoc.setAddr(MyApplication.getInstance().getStrValue("address"));
			}
			showAddrControl(myLoc.getAddr());
			String cityid = getCityArrayForTextUtil.getCityId(myLoc.getCity(),
					myLoc.getDistrict(), getActivity());
			// A city that is not open sends the user to the city picker with request code 9, and
			// the location is not stored; the picker's answer comes back through onActivityResult.
			if (!CityUtils.checkCityIsOpen(getActivity(), myLoc.getCity(),
					myLoc.getDistrict())) {
				goOpenCity(myLoc.getCity());
			} else {
				MyApplication.cityid = cityid;
				MyApplication.lat = myLoc.getLat();
				MyApplication.lon = myLoc.getLon();
				// Only a fix of type 0 also updates the Constant.local* values; selectLocRefresh
				// stores map-picked points as type 1, which leaves them untouched.
				if (myLoc.getnLocType() == 0) {
					Constant.localCityId = cityid;
					Constant.localLat = myLoc.getLat();
					Constant.localLon = myLoc.getLon();
				}
				WZMainMgr.getInstance().getMyLocMgr().setLoc(myLoc.getnLocType(),
						myLoc.getLat(), myLoc.getLon(), cityid, myLoc.getCity(),
						myLoc.getAddr(), myLoc.getDistrict());
				isLocationFlag = true;
				// isRefreshLoc compares the new location with the one stamped on the current bean,
				// so a repeated fix at the same point does not fetch again.
				if (isRefreshLoc()) {
					// The page is reset and the location stamped before getNearbyShop, because
					// that method reads both from the bean.
					searchShopsParam(mnCurSearchType).page = 1;
					setCurPageTypeLocParam();
					getNearbyShop(1, "shopRequest");
				}
			}
		}
	};

	/**
	 * Sort code picked in the popup: 1 for nearest, 7 for best rated and 2 for best selling. It
	 * reaches the bean only when Complete is tapped.
	 */
	private int order = 1;

	/**
	 * True when the last "all" response left more pages, which means page has already been
	 * advanced past the loaded page; onClickAll then passes page-1 to onIsLoad.
	 */
	boolean isLoadFlag;
	private TextView iv_marketflag;

	/**
	 * Keywords per pager page; with four grid columns each page holds up to two rows. For example,
	 * 19 words give pages of 8, 8 and 3.
	 */
	private final int PageNum = 8;
	private List<View> mViewList;
	private View view_Nodata;
	private String title = "分类搜索";

	private TitlePopup titlePopup;
	private List<ShopHotwordBean> mShopHotWordList; // 时段热词列表
	/**
	 * Last selected pager page, updated by the page-change listener.
	 */
	private int mCurPosition;
	private ImageView[] mDots;
	private ImageView ivAdvertImage;
	private ImageView ivAdvertCancle;

	/**
	 * Copy of the keyword list for the current time section, which the pager pages are cut from.
	 */
	private List<ShopHotwordBean.HotWordsBean> m_hotWordsList;

	/**
	 * Starts at 0, which getTimeSection never returns, so the first call to setTimeSectionWord
	 * always shows keywords.
	 */
	private int oldTimeSection;

	private int newTimeSection;
	
	/**
	 * Row i is time section i+1, matched against ShopHotwordBean.getThetype(); the six ranges
	 * cover every minute from 00:00 to 23:59 with no gaps.
	 */
	private final String[][] times = {
			{"00:00", "05:59"},
			{"06:00", "08:59"},
			{"09:00", "11:29"},
			{"11:30", "13:29"},
			{"13:30", "17:59"},
			{"18:00", "23:59"}
	};

	public Nearby_shops_Fragment() {
		super();
	}

	/**
	 * The context argument is not stored; this constructor behaves like the no-argument one.
	 */
	public Nearby_shops_Fragment(Context context) {
		super();
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is kept in the inherited view field, which the getXxx(id) lookups and
		// initView's findViewById use.
		view = inflater
				.inflate(R.layout.fragment_nearshop, container, false);
		return view;
	}

	@Override
	protected void initView() {
		// These lists are created here before any reply can arrive; parsieHotWords and showHotWord
		// clear and refill them in place.
		mViewList = new ArrayList<View>();
		mShopHotWordList = new ArrayList<ShopHotwordBean>();
		m_hotWordsList = new ArrayList<ShopHotwordBean.HotWordsBean>();
		iv_title_add = getImageView(R.id.iv_searchshop_add);
		tv_back = getTextView(R.id.tv_public_left);
		tv_back.setVisibility(View.INVISIBLE);
		ivAdvert = getImageView(R.id.iv_back);
		ivAdvert.setVisibility(View.INVISIBLE);
		ivAdvert.setPadding(10, 0, 0, 0);

		// Builds the title popup before the lookups; a tap on iv_searchshop_add shows it.
		initMoreFunctionsPop();

		tvGetAdd = getTextView(R.id.tv_searchshop_addr);
		btnAll = getButton(R.id.btn_shop_all);
		btnType = getButton(R.id.btn_shop_type);
		btnSort = getButton(R.id.btn_shop_sort);
		btnMine = getButton(R.id.btn_shop_mine);

		// 排序筛选弹窗
		final View popView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_shop_sortpop, null);
		llNear = (LinearLayout) popView.findViewById(R.id.ll_sort_near);
		llLike = (LinearLayout) popView.findViewById(R.id.ll_sort_like);
		llHot = (LinearLayout) popView.findViewById(R.id.ll_sort_hot);

		rlPay = (RelativeLayout) popView.findViewById(R.id.rl_sort_pay);
		rlRed = (RelativeLayout) popView.findViewById(R.id.rl_sort_red);
		rlGifts = (RelativeLayout) popView.findViewById(R.id.rl_sort_gifts);
		rlStart = (RelativeLayout) popView.findViewById(R.id.rl_sort_start);

		tvNear = (TextView) popView.findViewById(R.id.tv_sort_near);
		tvLike = (TextView) popView.findViewById(R.id.tv_sort_like);
		tvHot = (TextView) popView.findViewById(R.id.tv_sort_hot);

		ivPay = (ImageView) popView.findViewById(R.id.iv_sort_pay);
		ivRed = (ImageView) popView.findViewById(R.id.iv_sort_red);
		ivGifts = (ImageView) popView.findViewById(R.id.iv_sort_gifts);
		ivStart = (ImageView) popView.findViewById(R.id.iv_sort_start);
		tvCommplte = (TextView) popView.findViewById(R.id.tv_sort_complete);
		tvCancle = (TextView) popView.findViewById(R.id.tv_sort_cancle);

		iv_marketflag = getTextView(R.id.tv_searchshop_marketflag);
		iv_title_add = getImageView(R.id.iv_searchshop_add);
		rl_title_search = getRelativeLayout(R.id.rl_searchshops_search);

		// The popup fills the screen, so a tap on its blank area reaches popView's own listener,
		// which closes it.
		sortPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// Closes the popup when the user taps outside the option rows.
		popView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeSearchPopwindow();
			}
		});
		// 附近商家列表
		listview = (SingleLayoutListView) view
				.findViewById(R.id.self_nearshop_lv);
		listview.setCanRefresh(true);
		listview.setAutoLoadMore(false);
		listview.setMoveToFirstItemAfterRefresh(false);
		listview.setDoRefreshOnUIChanged(false);

		// First list header: the keyword pager and its dots, hidden until keywords arrive.
		mHeadView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_nearshop_headview, null);
		ll_Head = (LinearLayout) mHeadView.findViewById(R.id.ll_searchshops_head);
		ll_Head.setVisibility(View.GONE);
		mViewPager = (ViewPager) mHeadView.findViewById(R.id.vp_nearbyshops_hot);
		llDocts = (LinearLayout) mHeadView.findViewById(R.id.ll_nearbyshops_dots);
		// The headers are added in this order, pager first and then the tab bar, so the list
		// scrolls to position 2 to bring the shop rows under the tab bar; onScroll uses the same
		// index.
		listview.addHeaderView(mHeadView);

		mTabHeadView = LayoutInflater
				.from(getActivity())
				.inflate(R.layout.act_nearbyshops_tab_headview, null);
		btnHeadAll = (Button) mTabHeadView.findViewById(R.id.btn_nearshop_all);
		btnHeadType = (Button) mTabHeadView.findViewById(R.id.btn_nearshop_type);
		btnHeadSort = (Button) mTabHeadView.findViewById(R.id.btn_nearshop_sort);
		listview.addHeaderView(mTabHeadView);

		rl_nearshop_lv = getRelativeLayout(R.id.rl_nearshop_lv);
		// The no-data view is added as a list footer so it scrolls with the rows; handler later
		// sets its height and visibility.
		view_Nodata = View.inflate(getActivity(),
				R.layout.fragment_servernodata, null);
		ll_NodataRoot = (LinearLayout) view_Nodata.findViewById(R.id.ll);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		ll_NodataRoot.setLayoutParams(lp);
		tv_NoData = (TextView) view_Nodata.findViewById(R.id.textview_noData);
		listview.addFooterView(view_Nodata);
		ll_NodataRoot.setVisibility(View.GONE);
		llShopTab = getLinearLayout(R.id.ll_shop_tab);
		tv_NoData.setText("附近竟然没有商户？！^_^");
		tv_NoData.setTextColor(Color.parseColor("#88888888"));
		// Load-more starts on; onIsLoad and refreshUI turn it off once the last or an empty page
		// arrives.
		listview.setCanLoadMore(true);
	}

	@Override
	protected void setOnClickListener() {
		// This fragment handles every click listed here in onClick, dispatched by view id.
		iv_title_add.setOnClickListener(this);
		ivAdvert.setOnClickListener(this);
		listview.setOnRefreshListener(this);
		listview.setOnLoadListener(this);
		listview.setOnItemClickListener(this);
		btnAll.setOnClickListener(this);
		btnType.setOnClickListener(this);
		btnSort.setOnClickListener(this);
		btnMine.setOnClickListener(this);
		btnHeadAll.setOnClickListener(this);
		btnHeadType.setOnClickListener(this);
		btnHeadSort.setOnClickListener(this);
		llNear.setOnClickListener(this);
		llLike.setOnClickListener(this);
		llHot.setOnClickListener(this);
		rlPay.setOnClickListener(this);
		rlRed.setOnClickListener(this);
		rlGifts.setOnClickListener(this);
		rlStart.setOnClickListener(this);
		tvCommplte.setOnClickListener(this);
		tvCancle.setOnClickListener(this);
		tvGetAdd.setOnClickListener(this);
		// The search bar needs a connection and a known location, and then opens the
		// nearby-products screen.
		rl_title_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (!CheckWebConnection.getInstance(getActivity()).checkConnection())
				{
					tanchukuang(getActivity());

				}

				else
				{
					String lat = WZMainMgr.getInstance().getMyLocMgr().getLat();
					String lon = WZMainMgr.getInstance().getMyLocMgr().getLon();
					// A latitude or longitude of "0" in the location manager is treated as no
					// location yet; startLocationAndRequest, onClickType and the keyword click use
					// the same test.
					if ("0".equals(lat) || "0".equals(lon)) {
						alertToast("请先定位");
					} else {

						UIHelper.showNearProductsActivity(getActivity(), "0");

					}

				}

			}
		});
	
		listview.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Shows the sticky tab bar llShopTab once both headers have scrolled away,
				// mirroring the in-list tab header.
				if(firstVisibleItem >= 2){
					llShopTab.setVisibility(View.VISIBLE);
				}else{
					llShopTab.setVisibility(View.GONE);
				}
			}
		});
		
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Keeps the dot indicator in step with the visible keyword page.
				mCurPosition = position;
				setCurDots(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	@Override
	protected void processLogic() {

		// initData must run first, because the requests started below reach refreshUI, which uses
		// the lists, the request object and the adapter it creates.
		initData();
		netFeil();

		// 已有定位则直接请求，否则先定位
		startLocationAndRequest();
		// The keyword request uses flag 1 and the banner request uses flag 0, which selects the
		// onFinish branch for each reply.
		getHotWords();
		// 广告图（onFinish 中 REQUEST_BANNER_IMAGE）
		HttpFactory.getBanner(getActivity(), this, WZMainMgr.getInstance().getMyLocMgr().getCityid(),
				Constant.REQUEST_BANNER_IMAGE, 0);
	}

	/**
	 * Uses the stored location when it has one and fetches at once; otherwise starts a location
	 * fix, and locHandler fetches when the fix arrives.
	 */
	private void startLocationAndRequest() {
		String lat = WZMainMgr.getInstance().getMyLocMgr().getLat();
		String lon = WZMainMgr.getInstance().getMyLocMgr().getLon();
		
		if ("0".equals(lat) || "0".equals(lon)) {
			startLocation(true, "", "");
		} else {
			isLocationFlag = true;
			setCurPageTypeLocParam();
			searchShopsParam(mnCurSearchType).page = 1;
			getNearbyShop(1, "shopRequest");
			showAddrControl(WZMainMgr.getInstance().getMyLocMgr().getAddr());
		}
	}

	private void getHotWords() {
		
		// Uses the inherited threadName and flag 1, so onFinish sends the reply to parsieHotWords.
		request = HttpFactory.gethotwords(getActivity(), this,
				MyApplication.getInstance().getStrValue("myuserid"),
				threadName, 1);
		request.setDebug(true);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("逛");
		// The "new" marker on the market entry stays until the user opens the nearby-market item,
		// which saves ISCLICKMARKET as true.
		if (MyApplication.getInstance().getBooleanValue(Constant.ISCLICKMARKET)) {
			iv_marketflag.setVisibility(View.GONE);
		} else {
			iv_marketflag.setVisibility(View.VISIBLE);
		}
		
		// ACTION_TIME_TICK is broadcast every minute, so the keywords can change section while the
		// page is visible; onPause unregisters the receiver, so it is only active between resume
		// and pause.
		IntentFilter f = new IntentFilter();
		f.addAction(Intent.ACTION_TIME_TICK);
		getActivity().registerReceiver(receiver, f);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("逛");
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		closeDialog();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes are 4 for the category picker,
		// 8 for the map and 9 for the city picker, as passed by onClickType, the address click and
		// goOpenCity.
		if (resultCode == Activity.RESULT_CANCELED) {
			if (requestCode == 4) {
				// An empty bigtypeid means no category was ever applied, so there is nothing to
				// show in category mode.
				if (TextUtils.isEmpty(searchShopsParam(mnCurSearchType).bigtypeid)) {
					mnCurSearchType = 1;
					btnAll.setSelected(true);
					AnimationTools.getInstance(getActivity()).setColor(false,
							btnType);
					AnimationTools.getInstance(getActivity())
							.ChangeButtonColor(btnAll,
									new Button[] { btnAll, btnType, btnSort,btnMine });
					btnHeadAll.setSelected(true);
					AnimationTools.getInstance(getActivity()).setColor(false,
							btnHeadType);
					AnimationTools.getInstance(getActivity())
							.ChangeButtonColor(btnHeadAll,
									new Button[] { btnHeadAll, btnHeadType, btnHeadSort });
					if (shops != null && shops.size() > 0) {
						mNearShopListAdapter.setData(shops);

					}
				} else {
					AnimationTools.getInstance(getActivity()).setColor(true,
							btnType);
					// The location moved while the picker was open, so page 1 is fetched again
					// instead of showing stale shops_type.
					if (isRefreshLoc()) {
						searchShopsParam(mnCurSearchType).page = 1;
						setCurPageTypeLocParam();
						getNearbyShop(1, "shopRequest");
						return;
					}

					if (shops_type != null && shops_type.size() > 0) {
						mNearShopListAdapter.setData(shops_type);

					}
				}
			}
			btnType.setText(title);
			btnHeadType.setText(title);
			
		} else {
			switch (requestCode) {
			case 4:
				// The picker returns a title plus big and small category ids, which are compared
				// with the bean's current ids.
				title = data.getStringExtra("title");

				String bigTypeid = data.getStringExtra("bigid");
				String smallTypeid = data.getStringExtra("smallid");

				// If the same category comes back with the same location and cached rows, the rows
				// are shown again without a request.
				if (bigTypeid
						.equals(searchShopsParam(mnCurSearchType).bigtypeid)
						&& smallTypeid
								.equals(searchShopsParam(mnCurSearchType).smalltypeid)
						&& !isRefreshLoc()
						&& shops_type != null && shops_type.size() > 0) {
					mNearShopListAdapter.setData(shops_type);
				} else {
					
					// Any title containing "全部分类" is shortened to exactly that text for both tab
					// buttons.
					if (title.contains("全部分类"))
						title = "全部分类";
					btnType.setText(title);
					btnHeadType.setText(title);

					searchShopsParam(mnCurSearchType).page = 1;
					setCurPageTypeLocParam();
					// The new ids are written after the page reset and location stamp, and before
					// getNearbyShop reads the bean.
					searchShopsParam(mnCurSearchType).bigtypeid = bigTypeid;
					searchShopsParam(mnCurSearchType).smalltypeid = smallTypeid;
					getNearbyShop(1, "shopRequest");

				}
				break;
			case 8:
				// The map picker returns its point in a nested bundle, and selectLocRefresh stores
				// it as a type-1 location.
				Bundle bundle = data.getBundleExtra("bundle");
				String lat = bundle.getString("lat");
				String lon = bundle.getString("lon");
				String cityname = bundle.getString("cityname");
				String addr = bundle.getString("addr");
				String strDirect = bundle.getString("direct");
				selectLocRefresh(lat, lon, cityname, strDirect,addr);
				break;
			case 9: // 城市选择
				String strFlag = data.getStringExtra("flag");
				// A flag of "10" from the city picker closes the activity and ends the process;
				// any other flag reverse-geocodes the chosen coordinates.
				if (strFlag.equals("10")) {
					getActivity().finish();
					System.exit(0);
					break;
				}
				String strLat = data.getStringExtra("lat");
				String strLon = data.getStringExtra("lon");
				selectCityRefresh(strLat, strLon);
				break;
			}
		}

	}

	@Override
	public void onStartRequest(String threadName) {
		// For the "firstsendweb" thread the base class start handling is skipped and any dialog is
		// closed.
		if ("firstsendweb".equals(threadName)) {
			closeDialog();
		} else {
			super.onStartRequest(threadName);
		}

	}

	@Override
	public void onScokedTimeOut(boolean isTimeOut) {
		closeDialog();
		// On timeout both spinners stop, the no-data footer shows and load-more is turned off
		// until the next click or refresh turns it back on.
		if (isTimeOut) {
			alertToast("连接超时");
			listview.onRefreshComplete();
			listview.onLoadMoreComplete();
			ll_NodataRoot.setVisibility(View.VISIBLE);
			listview.setCanLoadMore(false);
			listview.removeView();

		}

	}

	@Override
	public void onFinish(boolean isOK, String content, String threadName,
			 int flag) {
		 // Flag 0 covers the three shop-list thread names, which all go to refreshUI, and the
		 // banner; flag 1 is the keyword list. On failure only the spinner that matches the thread
		 // is stopped.
		 super.onFinish(isOK, content, threadName, flag);
		switch(flag){
		case 0:
			if (isOK) {
				if ("shopRequest".equals(threadName)) {
					refreshUI(content);
				} else if ("shoprequestfromAdapter".equals(threadName)) {
					refreshUI(content);
				} else if ("shopRequest_more".equals(threadName)) {
					refreshUI(content);
				} else if ("REQUEST_BANNER_IMAGE".equals(threadName)) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						int code = jsonObject.getInt("code");
						// A banner is used only when code is 1 and datalist is not the literal
						// text "null"; only the first item's img is read.
						if (code == 1
								&& !jsonObject.getString("datalist").equals("null")) {
							JSONArray ja = jsonObject.getJSONArray("datalist");
							int length = ja.length();
							if (length > 0) {
								JSONObject obj = (JSONObject) ja.get(0);
								String result = obj.getString("img");
								if (!result.equals("") && result != null) {
									// readSp reports whether the banner was closed before, in
									// which case showHeader builds it but does not add it.
									boolean hasRead = readSp();
									if (!hasRead)
										showHeader(result, false);
									else
										showHeader(result, true);
								}
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				if ("shopRequest".equals(threadName)) {
					listview.onRefreshComplete();

				} else if ("shoprequestfromAdapter".equals(threadName)) {
					listview.onRefreshComplete();

				} else if ("shopRequest_more".equals(threadName)) {
					listview.onLoadMoreComplete();
				}
			}
			break;
		case 1:
			if(isOK){
				 parsieHotWords(content);
			 }
			break;
		}
	}

	private void parsieHotWords(String content) {
		Gson gson = new Gson();
		HotWordR result = gson.fromJson(content, HotWordR.class);
		// A missing or empty reply hides the keyword header; otherwise the full list is replaced
		// and the words for the current section are chosen.
		if (null == result || result.getDatalist() == null || result.getDatalist().size() == 0) {
			ll_Head.setVisibility(View.GONE);
		}else{
			mShopHotWordList.clear();
			mShopHotWordList.addAll(result.getDatalist());
			setTimeSectionWord(mShopHotWordList);
		}
	}

	/** 根据时段设置热词  */
	private void setTimeSectionWord(List<ShopHotwordBean> shopHotWordList) {
		// Acts only when the section has changed since the last call, so most minute ticks do
		// nothing. For example, at 11:29 the section is 3 and at 11:30 it becomes 4, which shows
		// the beans whose thetype is 4. If no bean matches, the old words stay on screen.
		newTimeSection = getTimeSection();
		if(oldTimeSection != newTimeSection){
			oldTimeSection = newTimeSection;
			for(int i = 0; i < shopHotWordList.size(); i++){
				ShopHotwordBean bean = shopHotWordList.get(i);
				if(newTimeSection == bean.getThetype()){
					showHotWord(bean.getKeywords());
				}
			}
		}
	}
	
	/** 获取当前时间段*/
	private int getTimeSection() {
		int section = 0;
		Calendar cal = Calendar.getInstance();
		int HH=cal.get(Calendar.HOUR_OF_DAY);
		int MM=cal.get(Calendar.MINUTE);
		// Converts the time to minutes since midnight. For example, 14:05 gives 845, which falls
		// in 13:30 to 17:59 (810 to 1079), so section 5 is returned.
		int nearM = HH*60+MM;
		for(int index = 0; index < times.length; index++){
			String[] startTimes = times[index][0].split(":");
			int startM = Integer.valueOf(startTimes[0])*60+Integer.valueOf(startTimes[1]);
			String[] endTimes = times[index][1].split(":");
			int endM = Integer.valueOf(endTimes[0])*60+Integer.valueOf(endTimes[1]);
			if(startM <= nearM && nearM <= endM){
				section = index + 1;
				break;
			}
		}
		return section;
	}

	/** 设置热词显示，按页分组 */
	private void showHotWord(List<ShopHotwordBean.HotWordsBean> wordList) {
		// An empty word list returns early and leaves the current pages and header as they are.
		if(wordList == null ||wordList.size() == 0){
			return;
		}
		ll_Head.setVisibility(View.VISIBLE);
		mViewList.clear();
		
		m_hotWordsList.clear();
		m_hotWordsList.addAll(wordList);
		// Old pages are removed before rebuilding so the pager does not keep grids from the
		// previous section.
		mViewPager.removeAllViews();
		
		for (int i = 0; i < m_hotWordsList.size(); i++) {
			// A new page starts at each multiple of PageNum. With 19 words, i=0 covers 0 to 8, i=8
			// covers 8 to 16, and i=16 gives nextPage 3; since 24 is not below 19, that page ends
			// at 19.
			if (i % PageNum == 0) {
				int nextPage = i / PageNum + 1;//1,2,3,4,5
				int nextPosition;
				if (nextPage * PageNum < m_hotWordsList.size()) {
					nextPosition = nextPage * PageNum;
				} else {
					nextPosition = m_hotWordsList.size();
				}
				// Each page has its own final list, so the grid click position indexes within that
				// page's words.
				final List<ShopHotwordBean.HotWordsBean> pageList = new ArrayList<ShopHotwordBean.HotWordsBean>();
				for (int j = i; j < nextPosition; j++) {
					pageList.add(m_hotWordsList.get(j));
				}
				HotWordsAdapter gvAdapter = new HotWordsAdapter(pageList,
						getActivity());
				NewGridView gv = new NewGridView(getActivity());
				gv.setOnItemClickListener(new OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						
						if (!CheckWebConnection.getInstance(getActivity())
								.checkConnection()) {
							
							tanchukuang(getActivity());

						} else {

							String lat = WZMainMgr.getInstance()
									.getMyLocMgr().getLat();
							String lon = WZMainMgr.getInstance()
									.getMyLocMgr().getLon();

							// Keyword searches need a known location, judged by the same "0" check
							// as the search bar.
							if ("0".equals(lat) || "0".equals(lon)) {

								alertToast("请先定位");

							} else {
								Intent intent = new Intent(getActivity(),
										NearSearchActivity.class);
								// Opens the keyword search for the tapped word with searchtype 1.
								intent.putExtra("i1", "0");
								intent.putExtra("keyword",pageList.get(position).getKeyword());
								intent.putExtra("searchtype", 1);
								getActivity().startActivity(intent);

							}

						}

						
					}
				});
				gv.setHorizontalSpacing((int) getResources().getDimension(
						R.dimen.padding_search_bar));
				gv.setVerticalSpacing((int) getResources().getDimension(
						R.dimen.kuangjiangaodu));
				gv.setNumColumns(4);
				gv.setAdapter(gvAdapter);
				int mPadding = (int) getResources().getDimension(
						R.dimen.padding_search_bar);
				gv.setPadding(mPadding, mPadding, mPadding, mPadding);
				
				gv.setSelector(R.drawable.photogrid_list_selector);
				mViewList.add(gv);
			}
		}
		// The dot count equals the page count. A new adapter is set each time, so the pager starts
		// again at its first page.
		initDots(mViewList.size());
		
		ViewPagerAdapter pageAdapter = new ViewPagerAdapter(mViewList);
		mViewPager.setAdapter(pageAdapter);
	}
	
	/**
	 * Rebuilds one dot per page, with the first dot marked as selected; each dot's tag is its page
	 * index.
	 */
	private void initDots(int pageSize) {
		llDocts.removeAllViews();
		mDots = new ImageView[pageSize];
		for (int i = 0; i < pageSize; i++) {
			ImageView image = new ImageView(getActivity());
			int width = (int) getResources()
					.getDimension(R.dimen.padding_small);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
			params.setMargins(5, 0, 5, 0);
			if (i == 0)
				image.setBackgroundResource(R.drawable.iv_docts_pressed);
			else
				image.setBackgroundResource(R.drawable.iv_docts_normal);
			llDocts.addView(image, params);
			llDocts.setBackgroundColor(Color.WHITE);
			mDots[i] = image;
			mDots[i].setTag(i);
		}
	}

	private void setCurDots(int position) {
		// Positions outside the page range are ignored; after showHotWord, mViewList and mDots
		// have the same size.
		if (position < 0 || position > mViewList.size() - 1) {
			return;
		}
		for (int i = 0; i < mDots.length; i++) {
			mDots[i].setBackgroundResource(R.drawable.iv_docts_normal);
		}
		mDots[position].setBackgroundResource(R.drawable.iv_docts_pressed);
	}


	/**
	 * Serves the page views from the shared mViewList, adding and removing them in the container
	 * as the pager asks.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		// 界面列表
		private List<View> list;

		public ViewPagerAdapter(List<View> list) {
			this.list = list;
		}

		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(list.get(position));
			return list.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed when its data set changes,
			// so old grids are not reused.
			return POSITION_NONE;
		}
	}

	@Override
	public void onClick(View v) {
		// Load-more is re-enabled before every click; onIsLoad and refreshUI turn it off again
		// when the last or an empty page arrives.
		listview.setCanLoadMore(true);
		switch (v.getId()) {
		case R.id.btn_shop_all: // 全部
		case R.id.btn_nearshop_all:
			onClickAll();
			break;
		case R.id.btn_shop_type: // 分类
		case R.id.btn_nearshop_type:{
			// Scrolls the tab header to the top so the sticky bar shows before the category picker
			// opens.
			listview.smoothScrollToPositionFromTop(2, 0, 0);
			onClickType();
		}
			break;
		case R.id.btn_shop_mine: // 我的
			MessageToast.showToast("暂未开放，敬请期待", Toast.LENGTH_SHORT);
			break;
		case R.id.btn_nearshop_sort:
		case R.id.btn_shop_sort: // 排序
			listview.smoothScrollToPositionFromTop(2, 0, 0);
			llShopTab.setVisibility(View.VISIBLE);
			onClickSort();
			break;
		case R.id.iv_back:
			((MainActivity) getActivity()).showAdvertising(false);
			break;
		case R.id.tv_searchshop_addr:  // 选择地址
			if (!CheckWebConnection.getInstance(getActivity()).checkConnection())
				tanchukuang(getActivity());
			else
			{
				Intent intentmap = new Intent(getActivity(), AllMapActivity.class);
				// Opens the map picker with request code 8; its result is handled in
				// onActivityResult.
				startActivityForResult(intentmap, 8);
				closeSearchPopwindow();
			}
				
			break;
		case R.id.ll_sort_near: // 就近排序
			AnimationTools.getInstance(getActivity()).ChangeTextViewColor(
					tvNear, new TextView[] { tvNear, tvLike, tvHot });
			// The chosen order is held in the field and only copied into the bean when Complete is
			// tapped.
			order = 1;
			break;
		case R.id.ll_sort_like: // 好评优先
			AnimationTools.getInstance(getActivity()).ChangeTextViewColor(
					tvLike, new TextView[] { tvNear, tvLike, tvHot });
			order = 7;
			break;
		case R.id.ll_sort_hot: // 销量优先
			AnimationTools.getInstance(getActivity()).ChangeTextViewColor(
					tvHot, new TextView[] { tvNear, tvLike, tvHot });
			order = 2;
			break;
		case R.id.rl_sort_pay: // 在线付优惠
			
			// Each filter row flips its icon and flag; the bean is not changed until Complete is
			// tapped.
			if (isClickedPay) {
				ivPay.setImageResource(R.drawable.sort_yes);
				isClickedPay = false;
			} else {
				ivPay.setImageResource(R.drawable.sort_no);
				isClickedPay = true;
			}
			break;
		case R.id.rl_sort_red: // 红包优惠
			
			if (isClickedRed) {
				ivRed.setImageResource(R.drawable.sort_yes);
				isClickedRed = false;
			} else {
				ivRed.setImageResource(R.drawable.sort_no);
				isClickedRed = true;
			}
			break;
		case R.id.rl_sort_gifts: // 有赠送优惠
			
			if (isClickedGifts) {
				ivGifts.setImageResource(R.drawable.sort_yes);
				isClickedGifts = false;
			} else {
				ivGifts.setImageResource(R.drawable.sort_no);
				isClickedGifts = true;
			}
			break;
		case R.id.rl_sort_start: // 营业中
			
			if (isClickedShop) {
				ivStart.setImageResource(R.drawable.sort_yes);
				isClickedShop = false;
			} else {
				ivStart.setImageResource(R.drawable.sort_no);
				isClickedShop = true;
			}
			break;

		case R.id.tv_sort_cancle:
			// Cancel only re-highlights the current tab and closes the popup; the flags may keep
			// the user's unsaved changes, but sortType reloads them from the bean the next time
			// the popup opens.
			switch (mnCurSearchType) {
			case 1:
				btnAll.setSelected(true);
				AnimationTools.getInstance(getActivity()).ChangeButtonColor(
						btnAll, new Button[] { btnAll, btnType, btnSort,btnMine });
				break;
			case 2:
				btnType.setSelected(true);
				AnimationTools.getInstance(getActivity()).ChangeButtonColor(
						btnType, new Button[] { btnAll, btnType, btnSort,btnMine });
				break;
			}
			closeSearchPopwindow();
			break;
		case R.id.tv_sort_complete:
			// Complete copies the order and the four filters into the current bean, resets to page
			// 1, fetches and closes the popup.
			if (!CheckWebConnection.getInstance(getActivity()).checkConnection())

				tanchukuang(getActivity());

			else {
				btnSort.setSelected(false);
				AnimationTools.getInstance(getActivity()).setColor(false,
						btnSort);
				switch (mnCurSearchType) {
				case 1:
					btnAll.setSelected(true);
					AnimationTools.getInstance(getActivity())
							.ChangeButtonColor(btnAll,
									new Button[] { btnAll, btnType, btnSort,btnMine });
					break;
				case 2:
					btnType.setSelected(true);
					AnimationTools.getInstance(getActivity()).setColor(true,
							btnType);
					AnimationTools.getInstance(getActivity())
							.ChangeButtonColor(btnType,
									new Button[] { btnAll, btnType, btnSort,btnMine });
					break;
				}
				// For example, with "best rated" chosen and the online-pay and open-now rows
				// ticked, the bean gets order "7", onlinepay "1" and inbusiness "1", while
				// wzredpaper and give_flag get "".
				searchShopsParam(mnCurSearchType).order = String.valueOf(order);
				searchShopsParam(mnCurSearchType).onlinepay = isClickedPay ? ""
						: "1";
				searchShopsParam(mnCurSearchType).wzredpaper = isClickedRed ? ""
						: "1";
				searchShopsParam(mnCurSearchType).give_flag = isClickedGifts ? ""
						: "1";
				searchShopsParam(mnCurSearchType).inbusiness = isClickedShop ? ""
						: "1";
				searchShopsParam(mnCurSearchType).page = 1;
				getNearbyShop(1, "shopRequest");
				closeSearchPopwindow();
			}
			break;
		case R.id.iv_searchshop_add:
			// The items are matched by their title text rather than by position, because the "百秒送"
			// item is present only when isHasBms is "1" and shifts the positions.
			titlePopup.setCartNumPosition(1);
			titlePopup.setMarkPosition(3);
			titlePopup.show(iv_title_add);
			titlePopup
					.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {

						@Override
						public void onItemClick(ActionItem item, int position) {
							if (!CheckWebConnection.getInstance(getActivity())
									.checkConnection()) {

								tanchukuang(getActivity());

							} else {
								if (titlePopup.getAction(position).mTitle
										.equals("扫一扫")) {
									Intent intent = new Intent(getActivity(),
											CaptureActivity.class);
									startActivity(intent);
								} else if (titlePopup.getAction(position).mTitle
										.equals("购物车")) {
									// The cart and pay items need str_isLoginSuccess to be "1";
									// otherwise the login screen opens.
									if (!MyApplication
											.getInstance()
											.getStrValue(
													Constant.str_isLoginSuccess)
											.equals("1")) {

										UIHelper.showLogin(getActivity(), -1);

									} else {

										Intent it = new Intent(getActivity(),
												ShoppingCartActivity.class);
										startActivity(it);

									}

								} else if (titlePopup.getAction(position).mTitle
										.equals("付    款")) {
									if (!MyApplication
											.getInstance()
											.getStrValue(
													Constant.str_isLoginSuccess)
											.equals("1")) {

										UIHelper.showLogin(getActivity(), -1);

									} else {
										Intent it = new Intent(getActivity(),
												SelectPayActivity.class);
										startActivity(it);

									}

								} else if (item.mTitle.equals("附近商场".trim())) {
									Intent it = new Intent(getActivity(),
											NearByMarketActivity.class);
									// Passes the address currently shown in the title bar to the
									// market screen, and saves ISCLICKMARKET so onResume hides the
									// marker.
									it.putExtra("address", tvGetAdd.getText()
											.toString());
									startActivity(it);
									MyApplication.getInstance().saveValue(
											Constant.ISCLICKMARKET, true);

								}
								
								
							}
						}

					});
			break;
		}

	}

	private void onClickAll() {
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(getActivity());
		} else {
			// The category id is cleared on the bean of the type active before the switch, so
			// leaving category mode drops the chosen category.
			searchShopsParam(mnCurSearchType).bigtypeid = "";
			mnCurSearchType = 1;
			btnAll.setSelected(true); 
			AnimationTools.getInstance(getActivity()).setColor(false, btnSort);
			AnimationTools.getInstance(getActivity()).setColor(false, btnType);
			closeSearchPopwindow();
			AnimationTools.getInstance(getActivity()).ChangeButtonColor(
					btnAll, new Button[] { btnAll, btnType, btnSort,btnMine });
			btnHeadAll.setSelected(true);
			AnimationTools.getInstance(getActivity()).setColor(false, btnHeadSort);
			AnimationTools.getInstance(getActivity()).setColor(false, btnHeadType);
			AnimationTools.getInstance(getActivity()).ChangeButtonColor(
					btnHeadAll, new Button[] { btnHeadAll, btnHeadType, btnHeadSort });
				
			// If the location changed, page 1 is fetched again; otherwise the paging state is
			// restored from the bean and the cached shops are shown.
			if (isRefreshLoc()) {
				searchShopsParam(mnCurSearchType).page = 1;
				setCurPageTypeLocParam();
				getNearbyShop(1, "shopRequest");
			} else {
				ll_NodataRoot.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				// After a page that left more pages, page points one past the loaded page. For
				// example, after page 2 of 5 it is 3, so onIsLoad(2, 5) keeps load-more on.
				if(isLoadFlag)
				onIsLoad(searchShopsParam(mnCurSearchType).page-1, searchShopsParam(mnCurSearchType).allPage);
				else
					onIsLoad(searchShopsParam(mnCurSearchType).page, searchShopsParam(mnCurSearchType).allPage);
			
				mNearShopListAdapter.setData(shops);
			}
			if(shops!=null&&shops.size()!=0)
			{
				ll_NodataRoot.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
			}else{
				ll_NodataRoot.setVisibility(View.GONE);
			}
			title = getResources().getString(R.string.type_search);
			btnType.setText(title);
			btnHeadType.setText(title);
			// Message 1 resizes the footer and keeps it invisible, only taking up space.
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Needs a connection and a known location; it switches to category mode and opens the category
	 * picker with request code 4, whose result arrives in onActivityResult.
	 */
	private void onClickType() {
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(getActivity());
		} else {
			String lat = WZMainMgr.getInstance().getMyLocMgr().getLat();
			String lon = WZMainMgr.getInstance().getMyLocMgr().getLon();
			if ("0".equals(lat) || "0".equals(lon)) {
				alertToast("请先定位");
			} else {
				mnCurSearchType = 2;
				btnType.setSelected(true);
				AnimationTools.getInstance(getActivity()).ChangeButtonColor(
						btnType, new Button[] { btnAll, btnType, btnSort,btnMine });
				AnimationTools.getInstance(getActivity()).setColor(true,
						btnType);
				btnHeadType.setSelected(true);
				AnimationTools.getInstance(getActivity()).ChangeButtonColor(
						btnHeadType, new Button[] { btnHeadAll, btnHeadType, btnHeadSort });
				AnimationTools.getInstance(getActivity()).setColor(true,
						btnHeadType);
				UIHelper.showNearTypeActivity(this, getActivity(), lat, lon,
						"0", "0", btnType.getText().toString(), 4);
				closeSearchPopwindow();
				btnType.setText(title);
				btnHeadType.setText(title);
			}
		}
	}

	private void onClickSort() {
		btnSort.setSelected(true); 
		AnimationTools.getInstance(getActivity()).setColor(false, btnType);
		// A first tap opens the popup; a tap while it is open closes it, and the dismiss listener
		// sets isClickedSort back to true.
		if (isClickedSort) {
			AnimationTools.getInstance(getActivity()).setColor(true, btnSort);
			AnimationTools.getInstance(getActivity()).ChangeButtonColor(
					btnSort, new Button[] { btnAll, btnType, btnSort,btnMine });
			sortType();
			isClickedSort = false;
		} else
			closeSearchPopwindow();
	}

	private void NoData() {

		
	
	}

	/**
	 * 获取指定搜索类型的查询参数
	 * 
	 * @param nType
	 *            搜索类型,1 全部,2 分类
	 */
	private SearchShopsParamBean searchShopsParam(int nType) {
		// Creates each bean lazily on first use; any type other than 2 maps to the "all" bean.
		switch (nType) {
		case 2:
			if (mSelectTypeSSPB == null) {
				mSelectTypeSSPB = new SearchShopsParamBean();
			}
			return mSelectTypeSSPB;
		}

		if (mAllTypeSSPB == null) {
			mAllTypeSSPB = new SearchShopsParamBean();
		}
		return mAllTypeSSPB;
	}

	/**
	 * 初始化数据和配置
	 */
	private boolean initData() {
		// Resets to the "all" search with empty lists and attaches a new adapter; the boolean
		// result is always true.
		mnCurSearchType = 1;
		mNearbyShopRequest = new NearbyShopRequest();
		shops = new ArrayList<NearbyShopBean>();
		shops_type = new ArrayList<NearbyShopBean>();
		mNearShopListAdapter = new NearShopListAdapter2(getActivity());
		listview.setAdapter(mNearShopListAdapter);

		return true;
	}

	private void netFeil() {

	}

	/**
	 * Builds a new banner header on each call but adds it to the list only when isShowHeader is
	 * false. Closing it removes the header and calls writeSp, so readSp can skip it later.
	 */
	private void showHeader(String result, boolean isShowHeader) {
		final View headerView = LayoutInflater.from(
				getActivity()).inflate(R.layout.fragment_guanggao, null);
		ivAdvertImage = (ImageView) headerView
				.findViewById(R.id.iv_guanggao_headerImage);
		ivAdvertCancle = (ImageView) headerView.findViewById(R.id.cancle);
		ivAdvertCancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listview.removeHeaderView(headerView);
				writeSp();
			}

		});
		ivAdvertImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the banner image opens WebViewActivity without extras.
				Intent it = new Intent(getActivity(), WebViewActivity.class);
				getActivity().startActivity(it);
			}
		});
		if (isShowHeader == false) {
			listview.addHeaderView(headerView);
			MyApplication.getImageLoader(getActivity()).displayImage(result,
					ivAdvertImage);
		}

	}

	private void RefreshMyLoc() {
		// Without a connection, the pull-to-refresh spinner is stopped; with one, a new location
		// fix is started and locHandler handles it.
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(getActivity());
			listview.onRefreshComplete();
		} else {
			startLocation(true, "", "");
		}
	}

	/**
	 * 获取附近商家列表
	 * 
	 * @param page
	 *            分页页数
	 * @param threadName
	 *            请求标识
	 */
	private void getNearbyShop(int page, String threadName) {
		// Returns without a request or spinner reset when panduanwangluo reports no network. The
		// page sent comes from the bean's page field, which refreshUI advances after each
		// successful page.
		if (MyApplication.getInstance().panduanwangluo() == false) {
			return;
		}
		// The bean's order must be a numeric string, because it is parsed into the shared
		// Constant.order.
		Constant.order = Integer.parseInt(searchShopsParam(mnCurSearchType).order);
		mNearbyShopRequest.setFw(searchShopsParam(mnCurSearchType).fw);
		mNearbyShopRequest.setQ(searchShopsParam(mnCurSearchType).q);
		mNearbyShopRequest.setCity_id(searchShopsParam(mnCurSearchType).city_id);
		mNearbyShopRequest.setLat(searchShopsParam(mnCurSearchType).lat);
		mNearbyShopRequest.setLon(searchShopsParam(mnCurSearchType).lon);
		mNearbyShopRequest.setOrder(searchShopsParam(mnCurSearchType).order);
		mNearbyShopRequest.setBigtypeid(searchShopsParam(mnCurSearchType).bigtypeid);
		mNearbyShopRequest.setSmalltypeid(searchShopsParam(mnCurSearchType).smalltypeid);
		mNearbyShopRequest.setPage(searchShopsParam(mnCurSearchType).page);
		mNearbyShopRequest.setOnlinepay(searchShopsParam(mnCurSearchType).onlinepay);
		mNearbyShopRequest.setWzredpaper(searchShopsParam(mnCurSearchType).wzredpaper);
		mNearbyShopRequest.setInbusiness(searchShopsParam(mnCurSearchType).inbusiness);
		mNearbyShopRequest.setGive_flag(searchShopsParam(mnCurSearchType).give_flag);
		mNearbyShopRequest.setNum(searchShopsParam(mnCurSearchType).num);

		request = HttpFactory.getNearbyShop(getActivity(), this, mNearbyShopRequest,
				threadName, 0);
		request.setDebug(true);
	}




	private void selectCityRefresh(String strLat, String strLon) {
		// Reverse-geocodes the chosen city point; the answer goes through locHandler like a fresh
		// fix, including the open-city check.
		closeDialog();
		startLocation(false, strLat, strLon);
	}

	private void selectLocRefresh(String lat, String lon, String city_name,String strDirect,String addr) {
		closeDialog();
		
		// A map-picked point is stored directly as location type 1, without the open-city check
		// that locHandler applies.
		String cityid = getCityArrayForTextUtil.getCityId(city_name,strDirect, getActivity());
		
		MyApplication.cityid = cityid;
		MyApplication.lat = lat;
		MyApplication.lon = lon;
		showAddrControl(addr);
		WZMainMgr.getInstance().getMyLocMgr().setLoc(1, lat, lon, cityid, city_name,addr,strDirect);

		
		
		if (isRefreshLoc()) {
			searchShopsParam(mnCurSearchType).page = 1;
			setCurPageTypeLocParam();
			getNearbyShop(1, "shopRequest");
		}

	}

	/**
	 * Fetches again if the stored location differs from the bean's stamp; otherwise shows the
	 * cached rows for the current type. In category mode with no category chosen, it only stops
	 * the refresh spinner.
	 */
	public void restarRefreshLocAndLoad() {
		if (isRefreshLoc()) {

			showAddrControl(WZMainMgr.getInstance().getMyLocMgr().getAddr());
			searchShopsParam(mnCurSearchType).page = 1;
			setCurPageTypeLocParam();
			getNearbyShop(1, "shopRequest");

		} else {
			switch (mnCurSearchType) {
			case 1:
				if (shops != null && shops.size() > 0)
					mNearShopListAdapter.setData(shops);
				break;
			case 2:
				if (TextUtils.isEmpty(searchShopsParam(mnCurSearchType).bigtypeid)) {
					listview.onRefreshComplete();
				} else {

					if (shops_type != null && shops_type.size() > 0)
						mNearShopListAdapter.setData(shops_type);
				}
				break;
			}
		}

	}

	/**
	 * 启动定位
	 * 
	 * @param strLat
	 * @param strLon
	 */
	private void startLocation(boolean bGetAddrType, String strLat,
			String strLon) {

		// Nothing happens without a connection, and the address text is left unchanged.
		if (CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tvGetAdd.setText("定位中...");
			GetMyLocation getMyLocation = new GetMyLocation(getActivity(),
					locHandler);
			try {
				// true fixes the device's own position; false reverse-geocodes strLat and strLon,
				// which must parse as doubles.
				if (bGetAddrType) {
					getMyLocation.getMyAddress();
				} else {
					getMyLocation
							.getPointAddress(new LatLng(Double
									.parseDouble(strLat), Double
									.parseDouble(strLon)));
				}
			} catch (Exception e) {
				// Any exception, including unparsable coordinates, sends an empty message, so
				// locHandler falls back to the saved location.
				MyLogUtil.i("****Exception****");
				Message msg = locHandler.obtainMessage();
				msg.what = 0;
				locHandler.sendMessage(msg);
			}
		}

	}

	/**
	 * 首页地址栏的更新
	 * 
	 * @param strAddr
	 */
	private void showAddrControl(String strAddr) {
		// A null address keeps whatever text the address view already shows.
		if (strAddr != null) {
			tvGetAdd.setVisibility(View.VISIBLE);
			tvGetAdd.setText(strAddr);
		}
	}

	private void goOpenCity(String city_name) {
		// Opens the city picker with request code 9; flag "10" in its result ends the app.
		UIHelper.showHotCityActivity(this, getActivity(), false, city_name, 9);
	}

	private void sortType() {
		// Syncs the popup with the current bean before showing it; any order other than 2 or 7 is
		// shown as "nearest" and sets order to 1.
		switch (Integer.parseInt(searchShopsParam(mnCurSearchType).order)) {
		default:
			AnimationTools.getInstance(getActivity()).ChangeTextViewColor(tvNear,
					new TextView[] { tvNear, tvLike, tvHot });
			order = 1;
			break;
		case 2:
			AnimationTools.getInstance(getActivity()).ChangeTextViewColor(tvHot,
					new TextView[] { tvNear, tvLike, tvHot });
			order = 2;
			break;
		case 7:
			AnimationTools.getInstance(getActivity()).ChangeTextViewColor(tvLike,
					new TextView[] { tvNear, tvLike, tvHot });
			order = 7;
			break;
		}
		if (searchShopsParam(mnCurSearchType).onlinepay.equals("1")) {
			ivPay.setImageResource(R.drawable.sort_yes);
			isClickedPay = false;
		} else {
			ivPay.setImageResource(R.drawable.sort_no);
			isClickedPay = true;
		}

		if (searchShopsParam(mnCurSearchType).wzredpaper.equals("1")) {
			ivRed.setImageResource(R.drawable.sort_yes);
			isClickedRed = false;
		} else {
			ivRed.setImageResource(R.drawable.sort_no);
			isClickedRed = true;
		}

		if (searchShopsParam(mnCurSearchType).give_flag.equals("1")) {
			ivGifts.setImageResource(R.drawable.sort_yes);
			isClickedGifts = false;
		} else {
			ivGifts.setImageResource(R.drawable.sort_no);
			isClickedGifts = true;
		}

		if (searchShopsParam(mnCurSearchType).inbusiness.equals("1")) {
			ivStart.setImageResource(R.drawable.sort_yes);
			isClickedShop = false;
		} else {
			ivStart.setImageResource(R.drawable.sort_no);
			isClickedShop = true;
		}
		// The background drawable, together with focusable and outside-touchable, lets outside
		// taps and the back key dismiss the popup.
		sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		sortPopupWindow.setFocusable(true);
		sortPopupWindow.setOutsideTouchable(true);
		
		// Anchors the popup under whichever tab bar the user can see.
		if(llShopTab.isShown()){
			sortPopupWindow.showAsDropDown(btnSort, 0, 1);
		}else{
			sortPopupWindow.showAsDropDown(btnHeadSort, 0, 1);
		}

		sortPopupWindow.update();
		// On dismiss the sort button's colour is reset and isClickedSort set back to true, so the
		// next sort tap opens the popup again.
		sortPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				AnimationTools.getInstance(getActivity()).setColor(false,
						btnSort);
				btnSort.setTextColor(Color.parseColor("#666666"));
				isClickedSort = true;
				switch (mnCurSearchType) {
				case 1:
					btnAll.setSelected(true);
					AnimationTools.getInstance(getActivity())
							.ChangeButtonColor(
									btnAll,
									new Button[] { btnAll, btnType, btnSort,btnMine });
					break;
				case 2:
					btnType.setSelected(true);
					AnimationTools.getInstance(getActivity())
							.ChangeButtonColor(
									btnType,
									new Button[] { btnAll, btnType, btnSort,btnMine });
					break;

				}

			}
		});

	}

	/**
	 * 关闭弹出窗口
	 */
	private void closeSearchPopwindow() {
		// Safe to call whether or not the popup is showing.
		if (sortPopupWindow.isShowing()) {
			sortPopupWindow.dismiss();
		}
	}

	/**
	 * 初始化首页右上角更多信息
	 */
	private void initMoreFunctionsPop() {

		// 实例化标题栏弹窗
		titlePopup = new TitlePopup(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// 给标题栏弹窗添加子类
		if (MyApplication.getInstance().getStrValue("isHasBms").equals("1")) {
			// Added only when the saved isHasBms value is "1", which moves the later items down by
			// one.
			titlePopup.addAction(new ActionItem(getActivity(), "百秒送",
					R.drawable.mm_title_btn_set_normal));
		}
		titlePopup.addAction(new ActionItem(getActivity(), "扫一扫",
				R.drawable.mm_title_btn_share_normal));
		titlePopup.addAction(new ActionItem(getActivity(), "购物车",
				R.drawable.mm_gouwuche));
		titlePopup.addAction(new ActionItem(getActivity(), "付    款", R.drawable.mm_pay));
		titlePopup.addAction(new ActionItem(getActivity(), "附近商场",
				R.drawable.iv_nearbymarket));

	}

	private boolean isRefreshLoc() {
		// Returns false while the location has no city name, and true when the location type or
		// either coordinate differs from the current bean's stamp. For example, a map pick at the
		// same coordinates still returns true, because it changes the type from 0 to 1.
		boolean bCanDownload = false;
		if ((TextUtils.isEmpty(WZMainMgr.getInstance().getMyLocMgr()
				.getCity_name()))) {
			bCanDownload = false;
		} else if (WZMainMgr.getInstance().getMyLocMgr().getnLocType() != searchShopsParam(mnCurSearchType).nLocType) {
			bCanDownload = true;
		} else if (!WZMainMgr.getInstance().getMyLocMgr().getLat()
				.equals(searchShopsParam(mnCurSearchType).lat)
				|| !WZMainMgr.getInstance().getMyLocMgr().getLon()
						.equals(searchShopsParam(mnCurSearchType).lon)) {
			bCanDownload = true;
		}
		return bCanDownload;
	}

	private void setCurPageTypeLocParam() {
		// Stamps the current bean with the manager's location; it must come before getNearbyShop
		// after any location change, or the request keeps the old coordinates and isRefreshLoc
		// keeps returning true.
		searchShopsParam(mnCurSearchType).nLocType = WZMainMgr.getInstance().getMyLocMgr()
				.getnLocType();
		searchShopsParam(mnCurSearchType).city_id = new String(WZMainMgr.getInstance()
				.getMyLocMgr().getCityid());
		searchShopsParam(mnCurSearchType).lat = new String(WZMainMgr.getInstance().getMyLocMgr()
				.getLat());
		searchShopsParam(mnCurSearchType).lon = new String(WZMainMgr.getInstance().getMyLocMgr()
				.getLon());
	}

	private boolean onIsLoad(int page, int totalPage) {
		boolean isLastPage = false;
		// For example, page 2 of 3 stops the spinners and keeps load-more on, while page 3 of 3
		// also turns load-more off, calls removeView and reports the last page.
		if (page < totalPage) {
			listview.onRefreshComplete();
			listview.onLoadMoreComplete();
			listview.setCanLoadMore(true);
		} else {
			listview.onRefreshComplete();
			listview.onLoadMoreComplete();
			listview.setCanLoadMore(false);
			listview.removeView();
			isLastPage = true;
		}
		return isLastPage;
	}

	private void refreshUI(String respond) {
		NearyShopListR result = ShopFragmentParse.parseShopDataR(respond);
		// An unparsable reply or a code other than 1 only stops both spinners.
		if (result == null || result.getCode() != 1) {
			listview.onRefreshComplete();
			listview.onLoadMoreComplete();
		}

		if (result != null) {
			int code = result.getCode();
			if (code == 1) {
				List<NearbyShopBean> shopData = result.getDatalist();
				ll_NodataRoot.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				listview.onRefreshComplete();
				switch (mnCurSearchType) {
				case 1:
					if (shopData != null && shopData.size() != 0) {
						// Only page 1 replaces the rows; later pages are appended, so paging keeps
						// earlier rows.
						if (searchShopsParam(mnCurSearchType).page == 1)
							shops.clear();
						shops.addAll(shopData);
						mNearShopListAdapter.setData(shops);
					} else {

						// An empty page clears all rows, shows the no-data footer through message
						// 0 and stops paging, even when it was a later page.
						shops.clear();
						mNearShopListAdapter.setData(shops);
						handler.sendEmptyMessage(0);
						listview.onRefreshComplete();
						listview.onLoadMoreComplete();
						listview.setCanLoadMore(false);
						listview.removeView();
							return;
					}
					break;
				case 2:
					if (shopData != null && shopData.size() != 0) {
						listview.setCanLoadMore(true);
						if (searchShopsParam(mnCurSearchType).page == 1) {
							shops_type.clear();
						}
						shops_type.addAll(shopData);
						mNearShopListAdapter.setData(shops_type);
					} else {
						shops_type.clear();
						mNearShopListAdapter.setData(shops_type);
						handler.sendEmptyMessage(0);
						listview.onRefreshComplete();
						listview.onLoadMoreComplete();
						listview.setCanLoadMore(false);
						listview.removeView();
						return;
					}
					break;
				}
				handler.sendEmptyMessage(1);
				// total_page must be numeric. For example, after page 1 of 3 onIsLoad(1, 3)
				// returns false, so page becomes 2 and, in "all" mode, isLoadFlag becomes true.
				searchShopsParam(mnCurSearchType).allPage = Integer.parseInt(result
						.getTotal_page());
				if (!onIsLoad(searchShopsParam(mnCurSearchType).page,
						searchShopsParam(mnCurSearchType).allPage)) {
					searchShopsParam(mnCurSearchType).page++;
					if (mnCurSearchType == 1)
						isLoadFlag = true;
				} else if (mnCurSearchType == 1) {
					isLoadFlag = false;
				}
			}
		}

	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(getActivity());
		} else {
			// Position 0 is the first list header and is skipped; other rows are cast to
			// NearbyShopBean.
			if (position != 0) {
				Object itemAtPosition = parent.getItemAtPosition(position);
				NearbyShopBean bean = (NearbyShopBean) itemAtPosition;
				// These two shared flags are cleared before a shop screen opens.
				Constant.isAddFoodSuccess = "";
				Constant.isGOFORXIAOFEI = "";
				if (bean != null) {
					clickShopStatistic(bean);
					// Shop types "1" and "3" open the shop detail screen and "2" opens the market
					// screen; other types only record the click.
					if ("1".equals(bean.getShop_type()) || "3".equals(bean.getShop_type())) {
						UIHelper.showShopsDetailActivity(getActivity(), bean.getShopid(), bean.getCouponid(), bean.getBigtypeid(), bean.getSmalltypeid());
					} else if("2".equals(bean.getShop_type())){
						MarketActivity.actionLaunch(getActivity(), bean);
					}
					
					
				}
			}
		}
	}
	
	private void clickShopStatistic(NearbyShopBean bean){
		// The click is recorded only when the async task manager exists.
		if(WZMainMgr.getInstance().getASyncTaskMgr()!=null){
			WZMainMgr.getInstance().getASyncTaskMgr().click(bean);
		}
	}

	@Override
	public void onLoadMore() {
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(getActivity());
			listview.onLoadMoreComplete();
		} else {
			// Uses the "shopRequest_more" thread, so on failure only the load-more spinner is
			// stopped.
			getNearbyShop(1, "shopRequest_more");
		}
	}

	@Override
	public void onRefresh() {
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(getActivity());
			listview.onRefreshComplete();
		} else {
			// Resets to page 1 but keeps the bean's location stamp, so pulling to refresh does not
			// start a new location fix.
			searchShopsParam(mnCurSearchType).page = 1;
			getNearbyShop(1, "shopRequest");
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(Intent.ACTION_TIME_TICK)){
				// Skips the tick until keywords have loaded; otherwise it lets setTimeSectionWord
				// swap words at a section boundary.
				if(mShopHotWordList == null || mShopHotWordList.size() == 0){
					return;
				}
				setTimeSectionWord(mShopHotWordList);
			}
		
		}
	};

	// 根据列表内容高度调整无数据占位视图的高度
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Row height is estimated from row 0 measured unconstrained, and falls back to the
			// image_thumbnail_size dimension when the list is empty or measuring throws.
			int height = (int) getResources().getDimension(
					R.dimen.image_thumbnail_size);
			switch (mnCurSearchType) {
			case 1:
				if (shops.size() == 0) {
				height = (int) getResources().getDimension(
						R.dimen.image_thumbnail_size);

			} else {
					try {
						
						View listItem = mNearShopListAdapter.getView(0,
								null, listview);
						listItem.measure(0, 0);
						height = listItem.getMeasuredHeight();
					} catch (Exception e) {

					}
				}
				break;
			case 2:
				if (shops_type.size() == 0) {
				height = (int) getResources().getDimension(
						R.dimen.image_thumbnail_size);

			} else {
					try {
						
						View listItem = mNearShopListAdapter.getView(0,
								null, listview);
						listItem.measure(0, 0);
						height = listItem.getMeasuredHeight();
					} catch (Exception e) {

					}
				}
				break;
			}
			// Estimated list height is the number of rows in the current type's list times the
			// single-row height.
			int listheithg = (mnCurSearchType == 1 ? shops.size() : shops_type.size()) * height;
			
			int l_height = rl_nearshop_lv.getHeight();
			int headHeight = mHeadView.getHeight();
			int tabheadHeight = mTabHeadView.getHeight();
			
			int new_list_height = 0;
			if ((l_height - listheithg) > 0) {
				// The headHeight terms cancel, so the footer fills the container minus the rows
				// and the tab header. For example, a 1200px container, 3 rows of 150px and a 100px
				// tab header give 650.
				new_list_height = l_height - listheithg - headHeight - tabheadHeight + headHeight;
			} else {
				// When the rows overflow the container by less than the pager header, the footer
				// is the header height minus the overflow; for example, 1300 against 1200 with a
				// 300 header gives 200. Otherwise it stays 0.
				if (listheithg < (l_height+headHeight)) {

					new_list_height = headHeight - (listheithg - l_height);
				}
			}

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					new_list_height);
			ll_NodataRoot.setLayoutParams(lp);
			// A zero height hides the footer; otherwise message 1 keeps it invisible as spacing
			// and message 0 shows the no-data text.
			if(new_list_height==0){
				ll_NodataRoot.setVisibility(View.GONE);
			}else{
			if (msg.what == 1) {
				
				
				ll_NodataRoot.setVisibility(View.INVISIBLE);
			} else {
				ll_NodataRoot.setVisibility(View.VISIBLE);
				
			}
			}
		}

	};
	
	
	
	

	public void setChangeAddrListener(MainActivity.IOnChangeAddressListener addrListener) {
		
	}

}
