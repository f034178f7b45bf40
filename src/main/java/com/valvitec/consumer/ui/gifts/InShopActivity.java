/*
 * Shows the list of shops taking part in the buy-and-gift campaign as two pages of a view pager,
 * each an InShopFragment with its own order value. initView builds the fragments, and processLogic
 * later hands them to the adapter. The location starts as a copy of the global one in WZMainMgr,
 * held in tempLocMgr and mirrored into the static Constant.inShop* fields. It can then be replaced
 * by re-locating (GetMyLocation reports to locHandler) or by picking a point on the map (request
 * 8). Either path rewrites tempLocMgr and Constant and then refreshes both fragments. A category
 * pick (request 4) pushes type ids into both fragments.
 */
package com.valvitec.consumer.ui.gifts;

import android.widget.Toast;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.adapter.BaseFragmentPagerAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.MyLoc;
import com.valvitec.consumer.location.GetMyLocation;
import com.valvitec.consumer.location.MyLocMgr;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.selectcity.AllMapActivity;
import com.valvitec.consumer.util.AnimationTools;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.CityUtils;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.getCityArrayForTextUtil;
import com.valvitec.consumer.baseui.view.CustomViewPager;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与买送活动的商户列表
 */
public class InShopActivity extends BaseActivity {
	/**
	 * 头部左边返回图标
	 */
	private ImageView btnBack;

	/**
	 * 头部右边地图图标
	 */
	private RelativeLayout ivAdd;
	/**
	 * 重新定位按钮
	 */
	private TextView tvRefresh;
	/**
	 * 当前位置按钮
	 */
	private TextView tvUpdateLocation;
	/**
	 * 头部左边返回
	 */
	private TextView iv_Back;
	/**
	 * 搜索提示
	 */
	private TextView tv_Hint;

	/**
	 * 进度条
	 */
	private ProgressBar mProgressBar;
	/**
	 * 无法定位页面
	 */
	private RelativeLayout rlLocFail;
	/**
	 * 提示文本
	 */
	private TextView tvLocFail;
	/**
	 * 当前位置
	 */
	private TextView tv_add,tvGetAdd;
	/**
	 * 搜索栏
	 */
	private RelativeLayout rl_title_search;
	/**
	 * 筛选：全部、距离、分类
	 */
	private RadioButton btnAll, btnDistance, btnType;
	/**
	 * 商户全部展示列表和距离列表
	 */
	private InShopFragment defalutFragment, distanceFragment;
	/**
	 * viewpager
	 */
	private CustomViewPager viewPager;
	/**
	 * adapter
	 */
	private BaseFragmentPagerAdapter fragmentAdapter;
	/**
	 * fragment集合
	 */
	private List<Fragment> fragmentList;
	/**
	 * Private copy of the location used by this screen. The search bar treats a latitude or
	 * longitude of "0" as not yet located. It is null until processLogic runs initLocMgr.
	 */
	public MyLocMgr tempLocMgr;
	/**
	 * 大类型id
	 */
	private String bigTypeid;
	/**
	 * 小类型id
	 */
	private String smallTypeid;

	private ImageView iv_title_add;

	private TextView tv_title_flag;
	/**
	 * Set in setConentView, before any listener that uses it can fire.
	 */
	private Context context;

	/**
	 * 启动页面
	 * @param context
	 */
	public static void actionLaunch(Context context) {
		// Adds no extras, so the screen always starts from the global location and not from any
		// earlier selection.
		Intent i = new Intent(context, InShopActivity.class);
		context.startActivity(i);
	}

	@Override
	protected View setConentView(LayoutInflater inflater,ViewGroup container,
			Bundle savedInstanceState) {
		context = this;
		view = inflater.inflate(R.layout.act_in_shop_view, container, false);
		return view;
	}

	@Override
	protected void initView() {
		iv_title_add = getImageView(R.id.iv_searchshop_add);
		tv_title_flag = getTextView(R.id.tv_searchshop_marketflag);
		// The title's add icon and market flag share the search header layout but are hidden on
		// this screen.
		iv_title_add.setVisibility(View.INVISIBLE);
		tv_title_flag.setVisibility(View.INVISIBLE);

		btnBack = getImageView(R.id.iv_back);
		iv_Back = getTextView(R.id.tv_public_left);
		tv_Hint = getTextView(R.id.tv_searchshop_hint);
		ivAdd = getRelativeLayout(R.id.ivMap);
		tvRefresh = getTextView(R.id.tv_new_location);
		tvUpdateLocation = getTextView(R.id.tv_new_current);
		mProgressBar = (ProgressBar) view.findViewById(R.id.pBar);
		rlLocFail = (RelativeLayout) view.findViewById(R.id.rl_nodata);
		tvLocFail = (TextView) view.findViewById(R.id.textview_noData);
		tv_add = getTextView(R.id.tv_shop_request);
		tvGetAdd = getTextView(R.id.tv_searchshop_addr);
		
		btnBack.setVisibility(View.VISIBLE);
		ivAdd.setVisibility(View.INVISIBLE);

		rl_title_search = getRelativeLayout(R.id.rl_searchshops_search);
		btnAll = (RadioButton) findViewById(R.id.btn_shop_all);
		btnDistance = (RadioButton) findViewById(R.id.btn_distance_sort);
		btnType = (RadioButton) findViewById(R.id.btn_shop_type);
		viewPager = (CustomViewPager) findViewById(R.id.viewpager);

		// Two instances of the same fragment class, told apart only by their order value. Index 0
		// is the "all" page and index 1 the distance page; onClick relies on these indices in
		// setCurrentItem.
		defalutFragment = new InShopFragment();
		distanceFragment = new InShopFragment();
		defalutFragment.setOrder(13);
		distanceFragment.setOrder(1);
		fragmentList = new ArrayList<>();
		fragmentList.add(defalutFragment);
		fragmentList.add(distanceFragment);

		tv_Hint.setText("搜索附近所参与买送活动的商户、商品");

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("参与买送商户列表"); 
		MobclickAgent.onResume(this);
	} 
	
	@Override 
	protected void onPause() { 
		super.onPause(); 
		MobclickAgent.onPageEnd("参与买送商户列表"); 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void setOnClickListener() {
		iv_Back.setOnClickListener(this);
		tvRefresh.setOnClickListener(this);
		tvUpdateLocation.setOnClickListener(this);
		btnAll.setOnClickListener(this);
		btnType.setOnClickListener(this);
		btnDistance.setOnClickListener(this);
		tvGetAdd.setOnClickListener(this);
		
		rl_title_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Search is blocked with no network, and also while tempLocMgr still holds "0"
				// coordinates.
				if (!CheckWebConnection.getInstance(context)
						.checkConnection()) {
					tanchukuang(context);
				} else {
					String lat = tempLocMgr.getLat();
					String lon = tempLocMgr.getLon();
					if ("0".equals(lat) || "0".equals(lon)) {
						alertToast("请先定位");
					} else {
						UIHelper.showNearProductsActivity(context,
								"1");
					}
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		// initLocMgr must run first: the two calls below and the search listener read tempLocMgr.
		initLocMgr();
		setLocationButControl(tempLocMgr.getnLocType());
		showAddrControl(tempLocMgr.getAddr());
		fragmentAdapter = new BaseFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList);
		// With only two pages, a limit of 1 keeps both fragments alive, so refreshData and
		// setTypeid reach a created page.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(fragmentAdapter);
		viewPager.setCurrentItem(0, false);
		btnAll.setChecked(true);
		// The notice keeps appearing until the user taps "不再提示", which stores "inshop_alert" as
		// true.
		if (!MyApplication.getInstance().getBooleanValue("inshop_alert")) {
			showDialog();
		}
		isLocSuccess();
	}
	
	/**
	 * Both a null and an empty city id count as a failed location. The pager is swapped for the
	 * failure panel, and false is returned. Callers in this class ignore the result.
	 */
	private boolean isLocSuccess() {
		boolean hasData = true;
		
		if (TextUtils.isEmpty(tempLocMgr.getCityid())) {
			viewPager.setVisibility(View.GONE);
			rlLocFail.setVisibility(View.VISIBLE);
			tvLocFail.setText("定位失败，请重新定位");
			hasData = false;
		} else {
			rlLocFail.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
		}
		return hasData;
	}
	
	/**
	 * Copies field by field into a new MyLocMgr. Later changes made through setTempLoc therefore
	 * stay on this screen and leave WZMainMgr's manager as it was.
	 */
	private void initLocMgr() {
		tempLocMgr = new MyLocMgr();
		tempLocMgr.setCityid(WZMainMgr.getInstance().getMyLocMgr().getCityid());
		tempLocMgr.setLat(WZMainMgr.getInstance().getMyLocMgr().getLat());
		tempLocMgr.setLon(WZMainMgr.getInstance().getMyLocMgr().getLon());
		tempLocMgr.setCity_name(WZMainMgr.getInstance().getMyLocMgr().getCity_name());
		tempLocMgr.setAddr(WZMainMgr.getInstance().getMyLocMgr().getAddr());
		tempLocMgr.setDirect(WZMainMgr.getInstance().getMyLocMgr().getDirect());
		tempLocMgr.setnLocType(WZMainMgr.getInstance()
				.getMyLocMgr().getnLocType());
		
		// Static fields shared outside this class, kept in step with tempLocMgr on every location
		// change.
		Constant.inShopCityId = tempLocMgr.getCityid();
		Constant.inShopLat = tempLocMgr.getLat();
		Constant.inShopLon = tempLocMgr.getLon();
	}
	
	/**
	 * Overwrites all seven fields, so a caller must pass every value, not just the changed ones.
	 */
	private void setTempLoc(int pLocType, String pLat, String pLon, String pCityid, String pCityname, String pAddr, String pDirect) {
		if (tempLocMgr == null) {
			tempLocMgr = new MyLocMgr();
		}
		tempLocMgr.setCityid(pCityid);
		tempLocMgr.setLat(pLat);
		tempLocMgr.setLon(pLon);
		tempLocMgr.setCity_name(pCityname);
		tempLocMgr.setAddr(pAddr);
		tempLocMgr.setDirect(pDirect);
		tempLocMgr.setnLocType(pLocType);
	}

	/** 
	 * 提示框，可选择不再提示
	 */
	private void showDialog(){
		// The confirm button's handler is empty. Only the negative button has an effect: it
		// persists the opt-out flag.
		new StyledDialogBuilder(context).build().setTitle(getResources().getString(
				R.string.shop_index_up)).setMessage("")
				.setPositiveButton("　确定　", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).setPositiveTextColor(getResources().getColor(R.color.orange))
				.setNegativeButton("不再提示", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyApplication.getInstance().saveValue("inshop_alert",
								true);
					}
				}).setNegativeTextColor(getResources().getColor(R.color.orange)).show();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		closeDialog();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result returns before the switch, because data may then carry none of the
		// extras read below.
		super.onActivityResult(requestCode, resultCode, data);
		// Returning here keeps the code below from
		// reading extras out of a cancelled result.
		if(resultCode == RESULT_CANCELED)
			return;
		// Request codes match the callers: 4 is passed to showNearTypeActivity and 8 is used for
		// AllMapActivity.
		switch (requestCode) {
		case 4:// 分类选择
			String title = data.getStringExtra("title");
			bigTypeid = data.getStringExtra("bigid");
			smallTypeid = data.getStringExtra("smallid");
			// The test runs in reverse: it is true when the returned title is a substring of
			// "全部分类". For example "全部" passes the test, so the button shows "全部分类".
			if ("全部分类".contains(title)) {
				title = "全部分类";
			}
			btnType.setText(title);
			// The same big/small type ids go to both pages, so switching tabs keeps the category
			// filter.
			defalutFragment.setTypeid(bigTypeid, smallTypeid);
			distanceFragment.setTypeid(bigTypeid, smallTypeid);
			break;
		case 8:// 地址选择
			// The map screen returns its values inside a nested bundle under "bundle", not as
			// top-level extras.
			Bundle bundle = data.getBundleExtra("bundle");
			String lat = bundle.getString("lat");
			String lon = bundle.getString("lon");
			String cityname = bundle.getString("cityname");
			String addr = bundle.getString("addr");
			String strDirect = bundle.getString("direct");

			selectLocRefresh(lat, lon, cityname, strDirect, addr);
			break;
		}
	}

	/**
	 * Handles a point picked on the map. The result is stored as location type 1, and the buttons
	 * are styled for that type.
	 */
	private void selectLocRefresh(String lat, String lon, String city_name, String strDirect, String addr) {

		setLocationButControl(1);
		closeDialog();
		showAddrControl(addr);
		
		mProgressBar.setVisibility(View.GONE);
				
		// The city id is looked up from the city name plus district. If the lookup yields an empty
		// id, isLocSuccess shows the failure panel.
		String cityid = getCityArrayForTextUtil.getCityId(city_name, strDirect, this);
		Constant.inShopCityId = cityid;
		Constant.inShopLat = lat;
		Constant.inShopLon = lon;
		setTempLoc(1, lat, lon, cityid, city_name, addr, strDirect);
		isLocSuccess();
		
		// Both pages reload, because each one depends on the location just stored.
		defalutFragment.refreshData();
		distanceFragment.refreshData();
	}

	@Override
	public void onStartRequest(String threadName) {
		// For the "firstsendweb" request, only the dialog is closed and the base start handling is
		// skipped. Other thread names fall through to the superclass.
		if ("firstsendweb".equals(threadName)) {
			closeDialog();
		} else {
			super.onStartRequest(threadName);
		}
	}

	@Override
	public void onScokedTimeOut(boolean isTimeout) {
		// Any socket timeout, whatever the flag says, only closes the dialog.
		closeDialog();
	}

	@Override
	public void onFinish(boolean isSuccess, String respond, String threadName,
			int testNum) {

		super.onFinish(isSuccess, respond, threadName, testNum);
	}

	@Override
	public void onClick(View v) {
		// The "all" and distance buttons uncheck each other and switch pages without animation.
		// Both also reset the category button's color.
		switch (v.getId()) {
		case R.id.btn_shop_all:// 全部
			btnDistance.setChecked(false);
			btnType.setChecked(false);
			btnAll.setChecked(true);
			AnimationTools.getInstance(context).setColor(false, btnType);
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.btn_distance_sort:// 距离最近
			btnAll.setChecked(false);
			btnType.setChecked(false);
			btnDistance.setChecked(true);
			AnimationTools.getInstance(context).setColor(false, btnType);
			viewPager.setCurrentItem(1, false);
			break;
		case R.id.btn_shop_type:// 分类
			if (!CheckWebConnection.getInstance(context).checkConnection()) {
				tanchukuang(context);
			} else {
				// Passes the current category label and request code 4, so the choice returns
				// through onActivityResult case 4.
				UIHelper.showNearTypeActivity(this, MyApplication.lat, MyApplication.lon,"3", "0", btnType.getText().toString(), 4);
			}
			break;
			
		case R.id.tv_searchshop_addr:
			if (!CheckWebConnection.getInstance(context).checkConnection()) {
				tanchukuang(context);
			} else {
				Intent intentmap = new Intent(this, AllMapActivity.class);
				// Request code 8 routes the picked location to selectLocRefresh.
				startActivityForResult(intentmap, 8);
			}
			break;
		case R.id.tv_new_location:
			// The re-locate button is styled as type 0 at once, before the location result
			// arrives.
			refreshMyLoc();
			setLocationButControl(0);
			break;

		case R.id.tv_public_left:
			finish();
			break;
			
		default:
			break;
		}
	}

	/**
	 * Types 0 and 1 swap the orange and white styles between the two buttons. Any other value
	 * leaves both styles unchanged.
	 */
	private void setLocationButControl(int nLocType) {
		switch(nLocType) {
		case 0:
			tvUpdateLocation.setTextColor(getResources().getColor(R.color.orange));
			tvUpdateLocation.setBackgroundResource(R.drawable.update_location);
			tvRefresh.setTextColor(getResources().getColor(R.color.baise));
			tvRefresh.setBackgroundResource(R.drawable.current_orange);
			break;
		case 1:
			tvUpdateLocation.setTextColor(getResources().getColor(R.color.baise));
			tvUpdateLocation.setBackgroundResource(R.drawable.update_orange);
			tvRefresh.setTextColor(getResources().getColor(R.color.orange));
			tvRefresh.setBackgroundResource(R.drawable.current_location);
			break;
		}
	}
	
	/**
	 * With no network, the progress bar is hidden and no location request is made.
	 */
	private void refreshMyLoc() {
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
			mProgressBar.setVisibility(View.GONE);
		} else {
			startLocation(true, "", "");
		}
	}
	
	/**
	 * The connection is checked again here. With no network this method does nothing, not even
	 * show progress.
	 */
	private void startLocation(boolean bGetAddrType, String strLat, String strLon) {
		if (CheckWebConnection.getInstance(this).checkConnection()) {
			mProgressBar.setVisibility(View.VISIBLE);
			tvGetAdd.setVisibility(View.GONE);
			tv_add.setVisibility(View.VISIBLE);
			tv_add.setText("正在定位，请稍候...");

			GetMyLocation getMyLocation = new GetMyLocation(this, locHandler);

			try {
				// refreshMyLoc always passes true, so the empty lat and lon strings are never
				// parsed. The false branch needs numeric strings.
				if (bGetAddrType) {
					getMyLocation.getMyAddress();
				} else {
					getMyLocation.getPointAddress(new LatLng(Double.parseDouble(strLat), Double.parseDouble(strLon)));
				}
			} catch (Exception e) {
				// On any exception, a message with no obj is posted. The handler treats this the
				// same as a failed location.
				Message msg = locHandler.obtainMessage();
				msg.what = 0;
				locHandler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Gets the location result. isLocSuccess runs first and so reflects the previous location; it
	 * runs again only after a new city id is stored.
	 */
	Handler locHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			closeDialog();
			isLocSuccess();
			mProgressBar.setVisibility(View.GONE);
			MyLoc myLoc = (MyLoc)msg.obj;
			// With no usable city, the handler falls back to the values saved in MyApplication. It
			// gives up only when no "city_id" has been saved.
			if (myLoc == null || TextUtils.isEmpty(myLoc.getCity())) {
				String cityid = MyApplication.getInstance().getStrValue("city_id");
				if (TextUtils.isEmpty(cityid)) {
					tv_add.setText("定位失败，请点击当前位置重新定位");
					return;
				} else {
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
			String cityid = getCityArrayForTextUtil.getCityId(myLoc.getCity(), myLoc.getDistrict(), InShopActivity.this);			
			// 判断是否服务该城市
			if (!CityUtils.checkCityIsOpen(InShopActivity.this, myLoc.getCity(), myLoc.getDistrict())) {
				MessageToast.showToast("城市未开通", Toast.LENGTH_SHORT);
			} else {
				Constant.inShopCityId = cityid;
				Constant.inShopLat = myLoc.getLat();
				Constant.inShopLon = myLoc.getLon();
				setTempLoc(myLoc.getnLocType(), myLoc.getLat(),
						myLoc.getLon(), cityid, myLoc.getCity(), myLoc.getAddr(), myLoc.getDistrict());
				isLocSuccess();
				
				defalutFragment.refreshData();
				distanceFragment.refreshData();
			}
		}
	};
	
	/**
	 * A null address only clears tv_add's text and leaves the visibility as it was. Otherwise
	 * tvGetAdd takes over and shows the address in one fixed RGB color across its full length.
	 */
	private void showAddrControl(String strAddr) {
		if (strAddr == null) {
			tv_add.setText("");
		} else {
			tv_add.setVisibility(View.GONE);
			tvGetAdd.setVisibility(View.VISIBLE);
			tvGetAdd.setPadding(0, 5, 0, 0);
			SpannableString msp = new SpannableString(strAddr);
			
			msp.setSpan(new ForegroundColorSpan(  
		            Color.rgb(85, 89, 89)), 0, strAddr.length(),  
		            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvGetAdd.setText(msp);
		}
	}
}
