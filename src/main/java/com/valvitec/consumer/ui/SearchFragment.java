/*
 * Search tab screen that locates the user, shows the resulting address and loads a grid of hot
 * search keywords. processLogic starts a location lookup whose result reaches locHandler; on
 * success it stores the location in MyApplication statics and the shared location manager and then
 * requests hot keywords, whose response onFinish parses into mHotWords for GridAdapter. "换一批"
 * requests the page number the server last returned as nextpage. Other clicks open a popup menu
 * (scan, cart, pay), a map picker whose result feeds selectLocRefresh, or nearby search.
 * mlocParamBean remembers the last applied location type and coordinates so isRefreshLoc can tell
 * whether they changed.
 */
package com.valvitec.consumer.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.bean.HotKeyBean;
import com.valvitec.consumer.bean2.ActionItem;
import com.valvitec.consumer.bean2.MyLoc;
import com.valvitec.consumer.bean2.request.HotKeyRequest;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.location.GetMyLocation;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.module.searchshops.bean.SearchShopsParamBean;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.selectcity.AllMapActivity;
import com.valvitec.consumer.ui.shopping.SelectPayActivity;
import com.valvitec.consumer.ui.shopping.ShoppingCartActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.CityUtils;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.util.getCityArrayForTextUtil;
import com.valvitec.consumer.view2.NewGridView;
import com.valvitec.consumer.view2.TitlePopup;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseTabFragment {
	
	private ImageView ivSearchAdd;
	private LinearLayout llSearch;
	private LinearLayout llRequestaddr;//获取地址
	private TextView tvGetAdd;
	
	private RelativeLayout rlSearchContent;//热门搜索
	private NewGridView gvHotSearch;
	private TextView btnHotSearch;//换一批
	/**
	 * Backing list shared by GridAdapter and the grid click handler; it is refilled in place, so
	 * the adapter keeps reading the same instance.
	 */
	private List<String> mHotWords;
	
	private ImageView iv_title;
	private ImageView iv_adv;
	private final String IMG_TITLE_URL = "http://img1.app.example/img/title_1.png";
	
	private GridAdapter hotAdapter;
	
	private TitlePopup titlePopup;
	
	/**
	 * Created lazily by searchShopsParam; holds the location type and coordinates last copied in
	 * by setCurPageTypeLocParam.
	 */
	private SearchShopsParamBean mlocParamBean = null;
	/**
	 * Page sent with the next hot keyword request; onFinish overwrites it with the response's
	 * nextpage.
	 */
	private int hotSearchPage = 1;//热门搜索页
	
	@Override
	protected View setConentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Stored in the inherited view field, which initView's lookups rely on.
		view = inflater.inflate(R.layout.activity_search_view, null);
		return view;
	}
	
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so analytics counts time on this page.
		MobclickAgent.onPageStart("搜"); // 统计页面
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("搜");
	}
	@Override
	protected void initView() {
		mHotWords = new ArrayList<String>();
		ivSearchAdd = (ImageView) view.findViewById(R.id.iv_search_add);
		llSearch = (LinearLayout) view.findViewById(R.id.ll_search);
		//获取地址
		llRequestaddr = (LinearLayout) view.findViewById(R.id.ll_searchshops_requestaddr);
		tvGetAdd = getTextView(R.id.tv_searchshop_addr);
		//热门搜索
		rlSearchContent = (RelativeLayout) view.findViewById(R.id.rl_search_content);
		btnHotSearch = getTextView(R.id.btn_hot_search);
		gvHotSearch = (NewGridView) view.findViewById(R.id.gv_hot_search);
		//图片显示
		iv_title = (ImageView) view.findViewById(R.id.img_title);
		iv_adv = (ImageView) view.findViewById(R.id.img_search_adv);
		// Building the popup here means it already exists when the add icon is first clicked.
		initMoreFunctionsPop();
	}

	@Override
	protected void setOnClickListener() {
		ivSearchAdd.setOnClickListener(this);
		llSearch.setOnClickListener(this);
		btnHotSearch.setOnClickListener(this);
		iv_adv.setOnClickListener(this);
		tvGetAdd.setOnClickListener(this);
		gvHotSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 判断网络是否连接
				if (!CheckWebConnection.getInstance(getActivity())
						.checkConnection()) {
					tanchukuang(getActivity());
				}else {
					// A latitude or longitude equal to the string "0" is treated as not located
					// yet, so the user gets a toast instead of a search.
					if ("0".equals(WZMainMgr.getInstance()
							.getMyLocMgr().getLat())
							|| "0".equals(WZMainMgr.getInstance()
									.getMyLocMgr().getLon())) {
						alertToast("请先定位");
					} else {
						Intent intent = new Intent(getActivity(),
								NearSearchActivity.class);
						intent.putExtra("i1", "0");
						// The tapped position indexes mHotWords, which matches the grid because
						// GridAdapter reads the same list.
						intent.putExtra("keyword", mHotWords.get(position));
						getActivity().startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		MyApplication.getImageLoader(getActivity()// 异步获取图片
				).displayImage(IMG_TITLE_URL, iv_title);
		// true asks for the device's current address; the result arrives asynchronously in
		// locHandler.
		startLocation(true, "", "");
	}
	@Override
	public void onFinish(boolean success, String respond,String threadName,int flag) {
		super.onFinish(success, respond, threadName, flag);
		// Flag 1 is the tag getHotSearch passes with its request; responses with other flags are
		// ignored here.
		if (1 == flag) {
			if (!success) {
				rlSearchContent.setVisibility(View.GONE);
			}else {
				Gson gson = new Gson();
				HotKeyBean hotKeyBean = gson.fromJson(respond, HotKeyBean.class);
				if (hotKeyBean==null) {
					rlSearchContent.setVisibility(View.GONE);
				}else {
					String code = hotKeyBean.getCode();
					// Only code "1" with a non-empty datalist changes the grid; code "1" with an
					// empty list leaves the section as it was.
					if ("1".equals(code)) {
						if (null != hotKeyBean.getDatalist()
								&& 0 != hotKeyBean.getDatalist().length) {// 展示搜索条目

							hotSearchPage = Integer.parseInt(hotKeyBean.getNextpage());
							
							List<String> list = new ArrayList<String>();
							for (HotKeyBean.DataList data : hotKeyBean.getDatalist()) {
								list.add(data.getKeyword());
							}
							// Clearing and refilling keeps the list instance the adapter holds.
							mHotWords.clear();
							mHotWords.addAll(list);
							rlSearchContent.setVisibility(View.VISIBLE);
							// The adapter is attached on the first successful load; later loads
							// only notify it.
							if (hotAdapter == null) {
								hotAdapter = new GridAdapter();
								gvHotSearch.setAdapter(hotAdapter);
							}else {
								hotAdapter.notifyDataSetChanged();								
							}
						}
					} else {
						rlSearchContent.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_hot_search:
			if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
				tanchukuang(getActivity());
			}else {
				getHotSearch();
			}
			break;
		case R.id.iv_search_add:
			titlePopup.setCartNumPosition(1);
			titlePopup.show(ivSearchAdd);
			// The listener is set again on each show. Items are dispatched by title text, so these
			// strings must match those added in initMoreFunctionsPop exactly, including the spaces
			// in the pay title.
			titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
				
				@Override
				public void onItemClick(ActionItem item, int position) {
					if (!CheckWebConnection.getInstance(
							getActivity()).checkConnection()) {
						tanchukuang(getActivity());
					}else {
						if (titlePopup.getAction(position).mTitle
								.equals("扫一扫")) {
							Intent it = new Intent(getActivity(),CaptureActivity.class);
							startActivity(it);
						} else if (titlePopup.getAction(position).mTitle
								.equals("购物车")) {
								// Cart and pay require the stored login flag to equal "1";
								// otherwise the login screen opens.
								if (!MyApplication.getInstance().getStrValue(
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
							if (!MyApplication.getInstance().getStrValue(
									Constant.str_isLoginSuccess)
									.equals("1")) {
								
								UIHelper.showLogin(getActivity(), -1);
							} else {
								Intent it = new Intent(getActivity(),
										SelectPayActivity.class);
								startActivity(it);
							}
						}
					}
				}
			});
			break;
		case R.id.img_search_adv:
			((MainActivity)getActivity()).showAdvertising(false);
			break;
		case R.id.tv_searchshop_addr:
			Intent intentmap = new Intent(getActivity(),AllMapActivity.class);
			// Request code 8 is the case onActivityResult handles.
			startActivityForResult(intentmap, 8);
			break;
		case R.id.ll_search:
			// 判断网络是否连接
			if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
				tanchukuang(getActivity());
			} else {
				if ("0".equals(WZMainMgr.getInstance().getMyLocMgr()
						.getLat())
						|| "0".equals(WZMainMgr.getInstance().getMyLocMgr()
								.getLon())) {

					alertToast("请先定位");

				} else {
					UIHelper.showNearProductsActivity(getActivity(), "0");
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Receives a MyLoc from GetMyLocation, or a message with a null obj from startLocation's
	 * exception path. A null or city-less result falls back to the location values kept in
	 * MyApplication preferences.
	 */
	Handler locHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			closeDialog();
			llRequestaddr.setVisibility(View.INVISIBLE);
			MyLoc myLoc = (MyLoc) msg.obj;
			if (myLoc == null || TextUtils.isEmpty(myLoc.getCity())) {
				String cityid =  MyApplication.getInstance().getStrValue("city_id");
				// With no saved city id there is nothing to fall back on: the failure text is
				// shown and hot keywords are not requested.
				if (TextUtils.isEmpty(cityid)) {
					tvGetAdd.setText("无法获取位置，请手动定位");
					// 定位失败或者城市不开放之前保存的定位为空，直接提示本定位是失败的
					alertToast("网络出现异常获取城市失败，请点击当前位置重新刷新");
					return;
				}else {
					myLoc = new MyLoc();
					myLoc.setnLocType(MyApplication.getInstance().getIntValue("loctype"));
					myLoc.setLat(MyApplication.getInstance().getStrValue("lat_key"));
					myLoc.setLon(MyApplication.getInstance().getStrValue("lon_key"));
					myLoc.setCity(MyApplication.getInstance().getStrValue("city_name"));
					myLoc.setDistrict(MyApplication.getInstance().getStrValue("direct"));
					myLoc.setAddr(MyApplication.getInstance().getStrValue("address"));
				}
			}
			showAddrControl(myLoc.getAddr());
			String cityid = getCityArrayForTextUtil.getCityId(myLoc.getCity(),myLoc.getDistrict(),getActivity());
			// 查看定位城市是否已开通
			if (!CityUtils.checkCityIsOpen(getActivity(), myLoc.getCity(),myLoc.getDistrict())) {
				goOpenCity(myLoc.getCity());
			} else {
				MyApplication.cityid = cityid;
				MyApplication.lat =myLoc.getLat();
				MyApplication.lon = myLoc.getLon();
				// Only location type 0 is also copied into the Constant.local* fields.
				if (myLoc.getnLocType() == 0) {
					Constant.localCityId = cityid;
					Constant.localLat =myLoc.getLat();
					Constant.localLon = myLoc.getLon();
				}
				WZMainMgr.getInstance().getMyLocMgr()
						.setLoc(myLoc.getnLocType(),myLoc.getLat(),myLoc.getLon(), cityid,myLoc.getCity(),
								myLoc.getAddr(),myLoc.getDistrict());
				// The stored parameters are updated only when type or coordinates differ from what
				// was last applied.
				if (isRefreshLoc()){
					setCurPageTypeLocParam();//刷店铺列表
				}
				getHotSearch();
			}
		};
	};
	
	/**
	 * The request is tagged "gethotkey" with flag 1 and reports to this fragment, so the response
	 * lands in onFinish.
	 */
	private void getHotSearch() {
		HotKeyRequest hotKeyRequest = new HotKeyRequest(hotSearchPage);
		hotKeyRequest.setCat(2);
		request =  HttpFactory.gethotkey(getActivity(), this,
				hotKeyRequest, "gethotkey", 1);
		request.setDebug(true);
	}

	/**
	 * 刷新位置与城市
	 */
	public void restarRefreshLocAndLoad() {
		// Does nothing unless the location manager's values differ from the last applied ones.
		if (isRefreshLoc()) {
			setCurPageTypeLocParam();
			showAddrControl(WZMainMgr.getInstance().getMyLocMgr().getAddr());
		}
	}
	/**
	 * 检查城市是否需要刷新
	 */
	private boolean isRefreshLoc() {
		boolean bCanDownload = false;
		// 城市名为空时不刷新
		if (TextUtils.isEmpty(WZMainMgr.getInstance().getMyLocMgr()
				.getCity_name())) {
			bCanDownload = false;
		} else {//定位方式变化
			if (WZMainMgr.getInstance().getMyLocMgr().getnLocType() != searchShopsParam().nLocType) {
				bCanDownload = true;
			} else {
				//经纬度变化
				if (!WZMainMgr.getInstance().getMyLocMgr().getLat()
						.equals(searchShopsParam().lat)
						|| !WZMainMgr.getInstance().getMyLocMgr().getLon()
								.equals(searchShopsParam().lon)) {
					bCanDownload = true;
				}
			}
		}
		return bCanDownload;
	}

	/**
	 * With bGetAddrType true the current position is looked up; otherwise strLat and strLon are
	 * parsed into a point to resolve. Any exception, including a parse failure, posts a message
	 * with a null obj so locHandler's fallback runs. With no network nothing is started.
	 */
	private void startLocation(boolean bGetAddrType, String strLat, String strLon) {

		// 判断网络是否连接
		if (CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			// The loading row stays shown and the address text hidden until locHandler resets
			// them.
			llRequestaddr.setVisibility(View.VISIBLE);
			tvGetAdd.setVisibility(View.INVISIBLE);
			GetMyLocation getMyLocation = new GetMyLocation(getActivity(),
					locHandler);
			try {
				if (bGetAddrType) {
					getMyLocation.getMyAddress();
				} else {
					getMyLocation.getPointAddress(new LatLng(Double
							.parseDouble(strLat), Double.parseDouble(strLon)));
				}
			} catch (Exception e) {
				MyLogUtil.i("****" + "Exception" + "****");
				Message msg = locHandler.obtainMessage();
				msg.what = 0;
				locHandler.sendMessage(msg);
			}
		}

	}
	/**
	 * 设置页面方式与位置信息
	 */
	private void setCurPageTypeLocParam() {
		// Copies the manager's current values into the bean, which isRefreshLoc compares against
		// next time.
		searchShopsParam().nLocType = WZMainMgr.getInstance()
				.getMyLocMgr().getnLocType();
		searchShopsParam().city_id = new String(WZMainMgr.getInstance()
				.getMyLocMgr().getCityid());
		searchShopsParam().lat = new String(WZMainMgr.getInstance()
				.getMyLocMgr().getLat());
		searchShopsParam().lon = new String(WZMainMgr.getInstance()
				.getMyLocMgr().getLon());
	}

	private SearchShopsParamBean searchShopsParam() {
		if (mlocParamBean == null) {
			mlocParamBean = new SearchShopsParamBean();
		}
		return mlocParamBean;
	}
	
	private void goOpenCity(String city_name) {
		UIHelper.showHotCityActivity(this, getActivity(), false, city_name, 9);
	}

	/**
	 * A null address only changes the text. Otherwise the view is made visible and the whole
	 * string, from index 0 to its length, is drawn in gray rgb(85, 89, 89).
	 */
	private void showAddrControl(String strAddr) {
		if (strAddr == null) {
			tvGetAdd.setText("无法获取地址，请手动定位");
		} else {
			tvGetAdd.setVisibility(View.VISIBLE);
			tvGetAdd.setPadding(0, 5, 0, 0);
			int i1 = 0;
			int i2 = strAddr.length();
			SpannableString msp = new SpannableString(strAddr);

			msp.setSpan(new ForegroundColorSpan(Color.rgb(85, 89, 89)), i1, i2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvGetAdd.setText(msp);
		}
	}
	
	/**
	 * 热门搜索适配器
	 */
	class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports an empty grid if the list does not exist yet.
			return null == mHotWords ? 0 : mHotWords.size();
		}

		@Override
		public Object getItem(int position) {
			return mHotWords.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder mHolder;
			View convert = convertView;
			if (convert == null) {
				mHolder = new ViewHolder();
				convert = View.inflate(getActivity(),
						R.layout.adapter_search_hotword_item, null);
				mHolder.tvHotWord = (TextView) convert
						.findViewById(R.id.tv_hotword);
				mHolder.tvLine = (TextView) convert.findViewById(R.id.tv_line);
				convert.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convert.getTag();
			}
			
			mHolder.tvHotWord.setText(mHotWords.get(position) + "");
			// The divider shows on every item except the last three: with 8 words, positions 0 to
			// 4 show it (8 - 4 = 4 > 3) and 5 to 7 hide it.
			if (mHotWords.size() - position > 3) {
				mHolder.tvLine.setVisibility(View.VISIBLE);
			} else {
				mHolder.tvLine.setVisibility(View.GONE);
			}

			return convert;
		}

		class ViewHolder {
			public TextView tvHotWord, tvLine;
		}
	}

	private void initMoreFunctionsPop() {
		// 设置标题：
		titlePopup = new TitlePopup(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT);
		// onClick matches these titles by string to decide which screen to open.
		titlePopup.addAction(new ActionItem(getActivity(), "扫一扫",
				R.drawable.mm_title_btn_share_normal));
		titlePopup.addAction(new ActionItem(getActivity(), "购物车",
				R.drawable.mm_gouwuche));
		titlePopup.addAction(new ActionItem(getActivity(), "付    款",
				R.drawable.mm_pay));
	}
	private void RefreshMyLoc() {
		// Without a network the loading row is hidden; otherwise a fresh current-location lookup
		// starts.
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(getActivity());
			llRequestaddr.setVisibility(View.INVISIBLE);
		} else {
			startLocation(true, "", "");
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request code 8 is handled; data must carry a "bundle" extra with lat,
		// lon, cityname, addr and direct.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 8:
				Bundle bundle = data.getBundleExtra("bundle");
				String lat = bundle.getString("lat");
				String lon = bundle.getString("lon");
				String cityname = bundle.getString("cityname");
				String addr = bundle.getString("addr");
				String direct = bundle.getString("direct");
				selectLocRefresh(lat, lon, cityname, direct, addr);
				break;
			}
			break;
		}
	}
	/**
	 * 首页定位信息改变后响应
	 */
	private void selectLocRefresh(String lat, String lon, String city_name,
			String strDirect, String addr) {
		// Follows locHandler's success path but fixes the location type at 1, leaves
		// Constant.local* untouched and does not reload hot keywords.
		closeDialog();
		llRequestaddr.setVisibility(View.INVISIBLE);

		String cityid = getCityArrayForTextUtil.getCityId(
				city_name, strDirect, getActivity());
		// 查看定位城市是否已开通
		if (!CityUtils.checkCityIsOpen(getActivity(),
				city_name, strDirect)) {
			goOpenCity(city_name);
		} else {
			MyApplication.cityid = cityid;
			MyApplication.lat = lat;
			MyApplication.lon = lon;

			showAddrControl(addr);
			WZMainMgr.getInstance().getMyLocMgr().setLoc(1, lat, lon,
					cityid, city_name, addr, strDirect);
			if (isRefreshLoc()){
				setCurPageTypeLocParam();//刷店铺列表
			}
		}
	}
}
