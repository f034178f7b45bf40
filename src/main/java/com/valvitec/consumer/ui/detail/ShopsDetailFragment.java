/*
 * Shows one shop's details in a tab of ShopsDetailActivity: name, rating, facilities, a Baidu map
 * marker, hot-recommend tags, the comment list and a like toggle. processLogic copies the shop
 * data the host activity already holds (setShopInfo can supply a newer ShopDetailR). Either path
 * then starts the comment and recommend requests and calls show() to fill the views. Every
 * response returns through onFinish, routed by the integer flag the request was created with. Like
 * state is kept in mShopinfoResult's shoplike field ("1" = liked) plus the local counter
 * like_number; both change before the server answers and are rolled back when its code is not 1.
 */
package com.valvitec.consumer.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.ShopCommentAdapter;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.bean2.ShopinfoBean;
import com.valvitec.consumer.bean2.response.CookbookR;
import com.valvitec.consumer.nearby.shopdetail.bean.CommentList;
import com.valvitec.consumer.bean2.response.ShopCommentRNew;
import com.valvitec.consumer.bean2.response.ShopDetailR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.parseResponse.ParseFavorDetailFrag;
import com.valvitec.consumer.ui.MapShopActivity;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.second.ShopCommontActivity;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MapDistance;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.RequestUtil;
import com.valvitec.consumer.baseui.view.AutoWrapLinearLayout;
import com.valvitec.consumer.view.MyDialog;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;
import com.valvitec.consumer.baseui.view.RotateTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商家详情
 * 
 * 
 */
public class ShopsDetailFragment extends BaseTabFragment {

	/**
	 * Flag given to the recommend request and matched in onFinish to route its response to
	 * showHotWord.
	 */
	public static final int REQUEST_HOT_RECOMMEND = 10;

	private BaiduMap mBaiduMap;

	private MapView mMapView;
	/**
	 * Read by show, the map, the phone dialog and most click handlers without a null check, so it
	 * must be set by processLogic or setShopInfo before the user can interact.
	 */
	public ShopinfoBean shopInfo;
	/**
	 * Full detail response; its shoplike value is flipped locally by the like handlers and
	 * restored by the parse handlers on failure.
	 */
	public ShopDetailR mShopinfoResult;
	private boolean isFollowFlag;// 是否已关注
	/**
	 * Latest parsed comment response, read by shopDPlist.
	 */
	private ShopCommentRNew mShopCommentResult;

	/**
	 * Shop id sent with the comment, recommend and like requests and passed to every screen
	 * launched from here.
	 */
	private String iShopid;
	/**
	 * Rebuilt by getTelData each time the phone dialog opens; MyAdapter and the row click both
	 * index into it by position.
	 */
	private List<String> telData = null;

	private ImageView ivOpen;
	private RelativeLayout rlMap;
	private TextView tvAddr, tvShopName, tvCommentNum, tvWzConfirmation;
	private TextView tvIntroduction;
	private LinearLayout lianxixiaoer, llDp, llZan, llLike, ll_recommend,
			llEnvironmen;
	private AutoWrapLinearLayout llHotRecommend;
	private RatingBar ratingbar;
	private ImageView ivMainUrl, ivDetailPhone, ivPayCard, ivWife, ivTingche,
			ivYuyue, ivZan;

	private TextView tvError;
	private TextView tvOpenTime;
	private LinearLayout llAll;

	private ListView lsPhoneData;

	private TextView tvMore;
	private LinearLayout llSettled;
	private RelativeLayout rlDownloadApk;
	private TextView tvSettled;

	private ListViewNoScroll lvDetaildianpingls;
	private ShopCommentAdapter remarkAdapter;

	private TextView tvEnvironmen;
	private TextView tvLineThree;
	private TextView tv_zan;
	private ScrollView sclView;
	private RelativeLayout rlComment;

	private RotateTextView tv_rotate;

	/**
	 * Displayed like count, seeded from getLike_num in show and moved by one on each toggle or
	 * rollback.
	 */
	private int like_number;
	/**
	 * Whether llSettled is expanded; starts true in initView and is flipped together with the icon
	 * on rl_download_apk clicks.
	 */
	private boolean isShowSettled;
	/**
	 * List header that holds the comment count and the rl_comment row, so it scrolls with the
	 * comments.
	 */
	private View mHeaderView;

	/**
	 * Formatted distance from the user to the shop, computed in show; stays null until show has
	 * run, yet is still passed to the map and comment screens.
	 */
	private String distance;
	/**
	 * True when the shop's wz_auth is "1"; forwarded to the map screen and the marker's info
	 * window.
	 */
	private boolean isShowAuth;

	/**
	 * Lets the host re-request the comment list; the response arrives in onFinish under flag 4098
	 * and redraws the list.
	 */
	public void reCommentInfo() {
		getShopCommentInfo();
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_shops_detail_view, container,
				false);
		return view;
	}

	@Override
	public void onStartRequest(String threadName) {
		// These four request names skip the base class's start handling and call closeDialog
		// instead; any other thread name falls through to super.
		if (threadName.equals("favordetail1") || threadName.equals("dianping")
				|| "REQUEST_DIANZAN".equals(threadName)
				|| "REQUEST_QXDIANZAN".equals(threadName)) {
			closeDialog();
		} else {
			super.onStartRequest(threadName);
		}
	}

	@Override
	protected void initView() {
		// Runs first so the map view and its listeners exist before the rest of the views are
		// looked up.
		initMap();
		sclView = (ScrollView) view.findViewById(R.id.sl);
		lvDetaildianpingls = (ListViewNoScroll) view
				.findViewById(R.id.detaildianpingls);
		tvLineThree = getTextView(R.id.tv_line_three);
		llAll = getLinearLayout(R.id.llall);
		lianxixiaoer = getLinearLayout(R.id.lianxixiaoer);

		tv_zan = getTextView(R.id.tv_zan);
		llDp = getLinearLayout(R.id.llDp);
		llZan = getLinearLayout(R.id.llZan);
		llLike = getLinearLayout(R.id.llLike);
		ll_recommend = getLinearLayout(R.id.ll_recommend);

		rlMap = getRelativeLayout(R.id.rl_map);
		tvWzConfirmation = getTextView(R.id.tv_wz_confirmation);// 卫资认证
		llEnvironmen = getLinearLayout(R.id.ll_environmen);
		tvEnvironmen = getTextView(R.id.tv_environmen);
		llHotRecommend = (AutoWrapLinearLayout) view
				.findViewById(R.id.ll_hot_recommend);
		llHotRecommend.setMaxLins(3);
		rlDownloadApk = getRelativeLayout(R.id.rl_download_apk);
		llSettled = getLinearLayout(R.id.ll_settled);
		tvSettled = getTextView(R.id.tv_settled);
		tvMore = getTextView(R.id.tv_more);
		ivOpen = getImageView(R.id.iv_isopen);
		ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
		ivMainUrl = getImageView(R.id.iv_main_url);
		ivDetailPhone = getImageView(R.id.iv_detail_phone);
		ivZan = getImageView(R.id.iv_Zan);
		tvShopName = getTextView(R.id.tv_shop_name);
		ivPayCard = getImageView(R.id.iv_shuaka);
		ivWife = getImageView(R.id.iv_wifi);
		ivTingche = getImageView(R.id.iv_tingche);
		ivYuyue = getImageView(R.id.iv_yuyue);
		tvOpenTime = getTextView(R.id.tv_opentime);
		tvIntroduction = getTextView(R.id.tv_shopjianjie);
		tvAddr = getTextView(R.id.tv_addr);
		tvError = getTextView(R.id.tv_jiucuo);

		remarkAdapter = new ShopCommentAdapter(getActivity());
		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView once an adapter is set.
		mHeaderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.detail_below_title_three_one, null);
		rlComment = (RelativeLayout) mHeaderView.findViewById(R.id.rl_comment);
		tvCommentNum = (TextView) mHeaderView.findViewById(R.id.tv_comment_num);
		lvDetaildianpingls.addHeaderView(mHeaderView);
		lvDetaildianpingls.setAdapter(remarkAdapter);
		tv_rotate = (RotateTextView) view.findViewById(R.id.tv_detail_rotate);
		// The settled panel starts expanded with the close icon, matching isShowSettled = true.
		isShowSettled = true;
		llSettled.setVisibility(View.VISIBLE);
		ivOpen.setImageResource(R.drawable.iv_close_icon);
	}

	private void initMap() {
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		// The map view's width is forced to the full display width, overriding whatever the layout
		// gave it.
		int width = wm.getDefaultDisplay().getWidth();
		mMapView = (MapView) view.findViewById(R.id.bmapView);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMapView
				.getLayoutParams();
		params.width = width;
		mMapView.setLayoutParams(params);

		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18f));

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		option.setAddrType("all");
		// While a finger is down or moving on the map, the outer ScrollView is told not to
		// intercept touches, so drags pan the map instead of scrolling the page; ACTION_UP gives
		// scrolling back.
		mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

			@Override
			public void onTouch(MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					sclView.requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_UP:
					sclView.requestDisallowInterceptTouchEvent(false);
					break;
				}

			}
		});
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(com.baidu.mapapi.model.LatLng arg0) {
				// Tapping anywhere on the map opens the full map screen with the same extras as
				// the rl_map click.
				Intent it2 = new Intent(getActivity(), MapShopActivity.class);
				it2.putExtra("lat", shopInfo.getLat());
				it2.putExtra("lon", shopInfo.getLon());
				it2.putExtra("shopname", shopInfo.getBusshopname());
				it2.putExtra("isShowAuth", isShowAuth);
				it2.putExtra("distance", distance);
				startActivity(it2);
			}
		});
	}

	@Override
	public void onResume() {
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mMapView.onPause();
		super.onPause();
	}

	/**
	 * Puts a marker at the shop's coordinates, centres the map there and opens an info window with
	 * the name, distance and auth badge. It is called from show after distance and isShowAuth are
	 * set, so the window shows current values; lat or lon strings that are empty or not numeric
	 * make parseDouble throw NumberFormatException.
	 */
	public void showselectmap() {
		WZMainMgr.getInstance().getMyLocMgr().getLon();
		final LatLng endPoint = new LatLng(Double.parseDouble(shopInfo.getLat()),
				Double.parseDouble(shopInfo.getLon()));
		BitmapDescriptor enMark = BitmapDescriptorFactory
				.fromResource(R.drawable.remote_control);
		LatLng enLatLng = new LatLng(Double.parseDouble(shopInfo.getLat()),
				Double.parseDouble(shopInfo.getLon()));
		// Fixed above other overlays with zIndex 10 and not draggable.
		OverlayOptions enOption = new MarkerOptions().position(enLatLng)
				.icon(enMark).zIndex(10).draggable(false);
		mBaiduMap.addOverlay(enOption);
		mMapView.refreshDrawableState();
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(endPoint);
		mBaiduMap.animateMapStatus(u);

		// 显示在终点上方
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_map_over_view, null);
		TextView tvMapTitle = (TextView) view.findViewById(R.id.tv_map_title);
		TextView tvMapDistance = (TextView) view
				.findViewById(R.id.tv_map_distance);
		tvMapTitle.setText(shopInfo.getBusshopname());
		tvMapDistance.setText(distance);
		view.findViewById(R.id.tv_map_wz_auth).setVisibility(isShowAuth ? View.VISIBLE:View.GONE);
		// The window's button is hidden, leaving only the name, the distance and the optional auth
		// badge.
		view.findViewById(R.id.button_map_click).setVisibility(View.GONE);
		final InfoWindow mInfoWindow = new InfoWindow(view,
				enLatLng,
				-getResources().getDimensionPixelSize(R.dimen.line_width));
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	@Override
	protected void setOnClickListener() {
		llDp.setOnClickListener(this);
		llZan.setOnClickListener(this);
		llLike.setOnClickListener(this);

		llDp.setOnClickListener(this);
		llZan.setOnClickListener(this);
		llLike.setOnClickListener(this);
		tvError.setOnClickListener(this);
		ivDetailPhone.setOnClickListener(this);
		ivMainUrl.setOnClickListener(this);
		rlMap.setOnClickListener(this);
		lianxixiaoer.setOnClickListener(this);
		rlComment.setOnClickListener(this);
		llEnvironmen.setOnClickListener(this);
		rlDownloadApk.setOnClickListener(this);
		tvSettled.setOnClickListener(this);
		tvMore.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// The cast requires the host to be ShopsDetailActivity. The ids are copied before the
		// requests because both read iShopid, and show runs last because it needs shopInfo and
		// mShopinfoResult.
		mShopinfoResult = ((ShopsDetailActivity) getActivity()).mShopinfoResult;
		shopInfo = ((ShopsDetailActivity) getActivity()).shopInfo;
		iShopid = ((ShopsDetailActivity) getActivity()).shopid;
		getShopCommentInfo();
		getReCommend();
		show();
	}

	/**
	 * 设置商家信息
	 * 
	 * @param result
	 */
	public void setShopInfo(ShopDetailR result) {
		// A null result is ignored, keeping whatever was shown; otherwise the shop id is taken
		// from the new shopinfo, not from the activity.
		if (result != null) {
			mShopinfoResult = result;
			shopInfo = mShopinfoResult.getShopinfo();
			iShopid = shopInfo.getShopid();
			getShopCommentInfo();
			getReCommend();
			show();
		}
	}

	private void getShopCommentInfo() {
		// When offline no request is made and nothing is shown to the user; the thread name
		// "favordetail1" makes onStartRequest close the dialog, and flag 4098 routes the reply.
		if (CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			request = HttpFactory.shopCommentInfoRequest1(
					getActivity(),
					this,
					RequestUtil.getInstance().getShopInfo(iShopid),
					"favordetail1", 4098);
			request.setDebug(true);
		}
	}

	private void getReCommend() {
		// Also needs shopInfo, so no recommend request is sent before shop data exists.
		if (CheckWebConnection.getInstance(getActivity()).checkConnection()
				&& shopInfo != null) {
			request = HttpFactory.getProductname(getActivity(), this, iShopid,
					"", REQUEST_HOT_RECOMMEND);
			request.setDebug(true);
		}
	}

	/**
	 * Marks the shop liked and swaps the icon before sending; the count label is written by the
	 * caller. Offline, nothing is sent and the local liked state stays.
	 */
	private void dianzan() {
		mShopinfoResult.setShoplike("1");
		ivZan.setImageResource(R.drawable.iv_like_select);
		if (CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			request = HttpFactory.dianzan(getActivity(), this,
					RequestUtil.getInstance().dianzan(iShopid,
							MyApplication.getInstance().getStrValue("myuserid")),
					"REQUEST_DIANZAN", 4112);
			request.setDebug(true);
		}
	}

	/**
	 * Marks the shop unliked and resets the label to the plain text, replacing the count its
	 * caller just wrote; the request uses flag 4113.
	 */
	private void QXdianzan() {
		mShopinfoResult.setShoplike("0");
		ivZan.setImageResource(R.drawable.iv_no_like);
		tv_zan.setText("赞");
		if (CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			request = HttpFactory.qxdianzan(getActivity(), this,
					RequestUtil.getInstance().dianzan(iShopid,
							MyApplication.getInstance().getStrValue("myuserid")),
					"REQUEST_QXDIANZAN", 4113);
			request.setDebug(true);
		}
	}

	/**
	 * 选择不同的结果
	 */
	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		// The base class sees every response first; the switch then acts on the flag each request
		// was created with.
		super.onFinish(success, respond, threadName, flag);
		switch (flag) {
		case REQUEST_HOT_RECOMMEND:
			Gson gson = new Gson();
			// Gson returns null for an empty response, and the recommend section is then hidden.
			CookbookR mCookbookResult = gson.fromJson(respond,
					CookbookR.class);
			if (mCookbookResult != null
					&& mCookbookResult.getProductdatalist() != null) {
				showHotWord(mCookbookResult.getProductdatalist());
			} else {
				ll_recommend.setVisibility(View.GONE);
			}
			break;
		case 4098:
			mShopCommentResult = ParseFavorDetailFrag
					.parseShopComment(respond);
			// Only a response with code 1 redraws the list; any other code leaves the current list
			// as it is.
			if (mShopCommentResult != null && mShopCommentResult.getCode() == 1) {
				shopDPlist();
			}
			break;

		case 4112:
			parseDianZanResult(respond);
			break;
		case 4113:
			parseQxZanResult(respond);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示热门推荐标签
	 */
	private void showHotWord(final List<CookbookBean> list) {
		// Cleared first so a repeated response replaces the tags instead of appending to them;
		// each tag carries its index as a string tag.
		llHotRecommend.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			TextView tagView = (TextView) getActivity().getLayoutInflater()
					.inflate(R.layout.activity_recommend_tag, llHotRecommend,
							false);
			tagView.setText(list.get(i).getName());
			tagView.setTag(i + "");
			llHotRecommend.addView(tagView);
		}
		// After the tags change the page height, the scroll is set to y = 20, the same position
		// used when the tab becomes visible.
		sclView.smoothScrollTo(0, 20);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time this tab becomes visible the page is scrolled back to y = 20.
		if (isVisibleToUser) {
			sclView.smoothScrollTo(0, 20);
		}
	}

	/**
	 * Undoes the optimistic like when the server code is not 1: it shows msg, sets shoplike to
	 * "0", decrements like_number, restores the plain label and icon, and clears Constant.dianzan.
	 * For example, 12 likes shown as 13 after the tap fall back to 12. A response missing code or
	 * msg only prints the stack trace, so the local liked state stays.
	 */
	private void parseDianZanResult(String respond) {
		try {
			JSONObject jsonO = new JSONObject(respond);
			int code = jsonO.getInt("code");
			String msg = jsonO.getString("msg");
			if (code != 1) {
				alertToast(msg);
				mShopinfoResult.setShoplike("0");
				like_number--;
				tv_zan.setText("赞");
				Constant.dianzan = "";
				ivZan.setImageResource(R.drawable.iv_no_like);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Undoes an unlike when the server code is not 1 by restoring shoplike "1", Constant.dianzan
	 * "1" and the selected icon.
	 */
	private void parseQxZanResult(String respond) {
		try {
			JSONObject jsonO = new JSONObject(respond);
			int code = jsonO.getInt("code");
			String msg = jsonO.getString("msg");
			if (code != 1) {
				alertToast(msg);
				mShopinfoResult.setShoplike("1");
				Constant.dianzan = "1";
				ivZan.setImageResource(R.drawable.iv_like_select);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A non-empty list fills the header count from the true_comment format with getRatingcount,
	 * shows the list and separator and resets the adapter. A null or empty list hides both, and
	 * the header goes with them because it belongs to the list.
	 */
	private void shopDPlist() {
		List<CommentList> dplist = mShopCommentResult.getDatalist();

		if (dplist != null && !dplist.isEmpty()) {
			tvCommentNum.setText(String.format(
					getResources().getString(R.string.true_comment),
					mShopCommentResult.getRatingcount()));
			lvDetaildianpingls.setVisibility(View.VISIBLE);
			tvLineThree.setVisibility(View.VISIBLE);
			remarkAdapter.setData(dplist);
			lvDetaildianpingls.setAdapter(remarkAdapter);
		} else {
			lvDetaildianpingls.setVisibility(View.GONE);
			tvLineThree.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills every view from shopInfo and then, in this order, sets the like state, auth flag,
	 * distance and map marker. It also reads mShopinfoResult.getShoplike(), so both must be set.
	 */
	private void show() {
		if (shopInfo != null) {
			tvShopName.setText(shopInfo.getBusshopname());
			if (!TextUtils.isEmpty(shopInfo.getIntroduction())) {
				tvIntroduction.setVisibility(View.VISIBLE);
				tvIntroduction.setText(shopInfo.getIntroduction());
			}else{
				tvIntroduction.setVisibility(View.GONE);
			}
			// Only a count other than "0" changes the environment label to show the photo count in
			// parentheses; for "0" the label keeps its layout text.
			if (!shopInfo.getPhotonumber().equals("0")) {
				tvEnvironmen.setText("环境图片(" + shopInfo.getPhotonumber() + ")");
			}
			MyApplication
					.getImageLoader(getActivity())
					.displayImage(shopInfo.getMain_img(), ivMainUrl);
			tvAddr.setText(shopInfo.getBusshopaddr());
			// The phone icon is hidden only when both numbers are empty; if either is present it
			// keeps its layout visibility.
			if ((!TextUtils.isEmpty(shopInfo.getTelphone()))
					|| !TextUtils.isEmpty(shopInfo.getTeluserphone())) {
			} else {
				ivDetailPhone.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(shopInfo.getEvaluate())) {
				// evaluate is scaled to five stars and rounded half-up to one decimal: "0.75"
				// gives 3.75, shown as 3.8. An empty value shows a full five stars.
				float score = Float.parseFloat(shopInfo.getEvaluate()) * 5;
				BigDecimal big = new BigDecimal(score).setScale(1,
						BigDecimal.ROUND_HALF_UP);
				ratingbar.setRating(big.floatValue());
			} else {
				ratingbar.setRating(5);
			}
			String tvShopTime = shopInfo.getShoptime().toString();
			String tvShopTime1 = tvShopTime.trim();
			tvOpenTime.setText(getResources().getString(R.string.working)
					+ "(" + tvShopTime1 + ")");
			isCanPark();
			// An empty like_num leaves like_number at its previous value, which is 0 on first
			// display.
			if (!TextUtils.isEmpty(shopInfo.getLike_num())) {
				like_number = Integer.parseInt(shopInfo.getLike_num());
			}
			// Not yet liked but the activity's isLikeFlag is set: the shop is liked automatically,
			// so like_num "7" becomes a label of 8 followed by the count suffix and a like request
			// is sent. Not liked without the flag gives the plain label. Already liked shows the
			// server count unchanged.
			if (!mShopinfoResult.getShoplike().equals("1")) {
				if (((ShopsDetailActivity) getActivity()).isLikeFlag) {
					like_number++;
					tv_zan.setText(like_number + "人");
					mShopinfoResult.setShoplike("1");
					dianzan();
				} else {
					ivZan.setImageResource(R.drawable.iv_no_like);
					mShopinfoResult.setShoplike("0");
					tv_zan.setText("赞");
				}
			} else {
				ivZan.setImageResource(R.drawable.iv_like_select);
				tv_zan.setText(shopInfo.getLike_num() + "人");
			}

			if ("1".equals(shopInfo.getWz_auth())) {
				tvWzConfirmation.setVisibility(View.VISIBLE);
				isShowAuth = true;
			} else {
				tvWzConfirmation.setVisibility(View.GONE);
				isShowAuth = false;
			}
			// belong "0" shows the download panel (the chat click also refuses these shops); an
			// empty belong leaves the panel's visibility unchanged.
			if (!TextUtils.isEmpty(shopInfo.getBelong())) {
				if ("0".equals(shopInfo.getBelong())) {
					rlDownloadApk.setVisibility(View.VISIBLE);
				} else {
					rlDownloadApk.setVisibility(View.GONE);
				}
			}
			
			if ("1".equals(shopInfo.getGive_flag())) {
				tv_rotate.setVisibility(View.VISIBLE);
				// give_rate is divided by 10 and printed with one decimal, so "85" shows as "8.5".
				double rate = Double.valueOf(shopInfo.getGive_rate())/10;
				tv_rotate.setText(String.format("%.1f", rate));
			}else{
				tv_rotate.setVisibility(View.GONE);
			}
			// The user's position comes from the shared location manager as strings; both must
			// parse as doubles or show() throws before the map is drawn.
			String lat = WZMainMgr.getInstance()
					.getMyLocMgr().getLat();
			String lon = WZMainMgr.getInstance()
					.getMyLocMgr().getLon();

			// getShortDistance is given longitude before latitude, shop pair first; the result is
			// formatted by formartDistance with true.
			double distance1 = MapDistance.getInstance().getShortDistance(
					Double.parseDouble(shopInfo.getLon()),
					Double.parseDouble(shopInfo.getLat()),
					Double.parseDouble(lon), Double.parseDouble(lat));
			distance = MapDistance.getInstance().formartDistance(distance1,
					true);
			showselectmap();
		}
	}

	/**
	 * Builds the phone list from the two numbers, skipping null or empty ones. When both are
	 * present and equal the first is dropped, so "123" and "123" give a single entry. The result
	 * is also stored in telData, which the adapter reads.
	 */
	private List<String> getTelData(String tel1, String tel2) {
		telData = new ArrayList<String>();
		if (tel1 != null && !tel1.equals("")) {
			telData.add(tel1);
		}
		if (tel2 != null && !tel2.equals("")) {
			telData.add(tel2);
		}
		if (telData != null && telData.size() > 1) {
			if (telData.get(0).equals(telData.get(1))) {
				telData.remove(0);
			}
		}
		return telData;
	}

	/** 是否可以停车处理 **/
	private void isCanPark() {
		/** 刷卡 **/
		if ("1".equals(shopInfo.getSw_card())) {
			ivPayCard.setImageResource(R.drawable.iv_paycard_select);
		} else {
			ivPayCard.setImageResource(R.drawable.iv_paycard_normal);
		}

		/** 停车 **/
		if ("1".equals(shopInfo.getPark())) {
			ivTingche.setImageResource(R.drawable.iv_stop_driving_select);
		} else {
			ivTingche.setImageResource(R.drawable.iv_stop_driving_normal);
		}

		/** WIFI **/
		if ("1".equals(shopInfo.getNet_play())) {
			ivWife.setImageResource(R.drawable.iv_wifi_select);
		} else {
			ivWife.setImageResource(R.drawable.iv_wifi_normal);
		}

		/** 预约 **/
		if ("1".equals(shopInfo.getTel_destine())) {
			ivYuyue.setImageResource(R.drawable.iv_make_select);
		} else {
			ivYuyue.setImageResource(R.drawable.iv_make_normal);
		}
	}

	/**
	 * 跳转到商家环境图片页面
	 */
	private void gotoShop() {
		// Offline shows the connection prompt. Online with a photo count of "0" does nothing, and
		// any other count opens the shop's image screen.
		if (CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			if (mShopinfoResult != null) {
				if (!shopInfo.getPhotonumber().equals("0")) {
					UIHelper.showAddImgFrag1(getActivity(), iShopid);// 跳转到商家相关图片
				}
			}
		} else {
			tanchukuang(getActivity());
		}
	}

	@Override
	public void onClick(View v) {
		Intent it2;
		switch (v.getId()) {
		// Same extras as a tap on the map itself.
		case R.id.rl_map:
			it2 = new Intent(getActivity(), MapShopActivity.class);
			it2.putExtra("lat", shopInfo.getLat());
			it2.putExtra("lon", shopInfo.getLon());
			it2.putExtra("shopname", shopInfo.getBusshopname());
			it2.putExtra("distance", distance);
			it2.putExtra("isShowAuth", isShowAuth);
			startActivity(it2);
			break;
		case R.id.lianxixiaoer:
			if (CheckWebConnection.getInstance(getActivity())
					.checkConnection()) {
				// Chat needs the login value to be exactly "1", while the comment and like
				// branches only check for ""; offline this branch does nothing at all.
				if (!MyApplication.getInstance()
						.getStrValue(Constant.str_isLoginSuccess).equals("1")) {
					GuideLoginAcitivity.actionLaunch(getActivity(), 1);
					return;
				}
				// Shops with belong "0" get a toast instead of a chat screen.
				if ("0".equals(shopInfo.getBelong())) {
					MessageToast.showToast(getResources().getString(R.string.shop_temp_no_im), Toast.LENGTH_SHORT);
				} else {
					UIHelper.showChat(getActivity(), shopInfo.getShopid(),
							shopInfo.getBusshopname(), 1);
				}
			}
			break;
		case R.id.llDp:
			if (!CheckWebConnection.getInstance(getActivity())
					.checkConnection()) {
				tanchukuang(getActivity());
			} else {
				if (MyApplication.getInstance()
						.getStrValue(Constant.str_isLoginSuccess).equals("")) {
					GuideLoginAcitivity.actionLaunch(getActivity(), 1);
					return;
				}
				// Cleared before the comment screen opens, under request code 1001.
				Constant.isAddFoodSuccess = "";
				UIHelper.showSeeDPZP(getActivity(), 1001, iShopid, distance);
			}
			break;
		// No connectivity check here; the count and label change at once, and dianzan or QXdianzan
		// decide whether to send. Example: 12 likes, not liked, shows 13 and likes; if already
		// liked, shows 11 and unlikes.
		case R.id.llZan:
			if (MyApplication.getInstance()
					.getStrValue(Constant.str_isLoginSuccess).equals("")) {
				GuideLoginAcitivity.actionLaunch(getActivity(), 1);
				return;
			}
			if ("1".equals(mShopinfoResult.getShoplike())) {
				like_number--;
				tv_zan.setText(like_number + "人");
				QXdianzan();
			} else {
				like_number++;
				tv_zan.setText(like_number + "人");
				dianzan();
			}
			break;
		case R.id.llLike:
			if (!CheckWebConnection.getInstance(getActivity())
					.checkConnection()) {
				tanchukuang(getActivity());
			} else {
				UIHelper.showLike(getActivity(), iShopid);
			}
			break;
		case R.id.tv_jiucuo:
			if (!MyApplication.getInstance()
					.getStrValue(Constant.str_isLoginSuccess).equals("1")) {
				GuideLoginAcitivity.actionLaunch(getActivity(), 1);
			} else {
				UIHelper.showInfoBug(getActivity(), iShopid);
			}
			break;
		case R.id.iv_detail_phone:
			createDialog2();
			break;
		case R.id.ll_environmen:
			gotoShop();
			break;
		case R.id.rl_download_apk:
			// Expands or collapses the settled panel, keeping the flag and the icon in step.
			if (!isShowSettled) {
				isShowSettled = true;
				llSettled.setVisibility(View.VISIBLE);
				ivOpen.setImageResource(R.drawable.iv_close_icon);
			} else {
				isShowSettled = false;
				llSettled.setVisibility(View.GONE);
				ivOpen.setImageResource(R.drawable.iv_open_icon);
			}
			break;
		case R.id.rl_comment:
			if (!CheckWebConnection.getInstance(getActivity())
					.checkConnection()) {
				tanchukuang(getActivity());
			} else {
				UIHelper.showDianPingPhoto(getActivity(), iShopid, distance);
			}
			break;
		case R.id.rl_chakandianqing:
			if (!CheckWebConnection.getInstance(getActivity())
					.checkConnection()) {
				tanchukuang(getActivity());
			} else {
				UIHelper.showDianPingPhoto(getActivity(), iShopid, distance);
			}
			break;
		case R.id.tv_more:
			// Opens a fixed web page with ACTION_VIEW; startActivity throws
			// ActivityNotFoundException if no app handles it.
			String url = "http://userapi.shopapp.example/marketing/index.html";
			it2 = new Intent();
			it2.setAction("android.intent.action.VIEW");
			Uri content_url1 = Uri.parse(url);
			it2.setData(content_url1);
			startActivity(it2);
			break;
		case R.id.tv_settled:
			it2 = new Intent();
			it2.setAction("android.intent.action.VIEW");
			// Hands a fixed download address to whichever app handles ACTION_VIEW.
			Uri content_url = Uri.parse("http://img1.shopapp.example/app/merchant/shop.apk");
			it2.setData(content_url);
			startActivity(it2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 3 opens the comment screen for this shop whatever resultCode came back.
		case 3:
			Intent it2 = new Intent(getActivity(), ShopCommontActivity.class);
			it2.putExtra("shopid", iShopid);
			startActivity(it2);
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds telData, then shows a dialog listing the numbers. Tapping a row starts ACTION_CALL
	 * with "tel:" plus that number, which needs the CALL_PHONE permission, and then dismisses the
	 * dialog; the close button and a touch outside also dismiss it.
	 */
	public void createDialog2() {
		getTelData(shopInfo.getTelphone(), shopInfo.getTeluserphone());
		// 正常电话
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_callphone, null);
		final MyDialog dialog = new MyDialog(getActivity(), 0, 0, view, R.style.mydialog);
		lsPhoneData = (ListView) view.findViewById(R.id.lsPhoneData);
		MyAdapter adapter = new MyAdapter(getActivity());
		lsPhoneData.setAdapter(adapter);
		lsPhoneData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent_CALL = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + telData.get(arg2).toString()));
				startActivity(intent_CALL);
				dialog.dismiss();
			}
		});
		Button buttonDetail = (Button) view
				.findViewById(R.id.btnBirthdayDialogDetail);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		buttonDetail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 电话列表Adapter
	 * 
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return telData.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row reuses the holder stored in its tag instead of inflating and looking
			// up the text view again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.adapter_phone_item,
						null);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_phone);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(telData.get(position));
			return convertView;
		}
	}

	/**
	 * Row holder for MyAdapter; only title is filled.
	 */
	public final class ViewHolder {
		public TextView title;
		public TextView info;
		public ImageView img;
		public Button viewBtn;
	}

	@Override
	public void onDestroy() {
		// The location layer is switched off before the map view is destroyed, then the fragment
		// finishes tearing down.
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		super.onDestroy();
	}
}
