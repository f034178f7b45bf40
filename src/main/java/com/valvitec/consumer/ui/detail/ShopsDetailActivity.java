/*
 * Shows one shop's detail screen. It reads the shop and filter ids from the launching intent and
 * requests shop info over HTTP. A successful 4097 response builds a three-page pager (commodity
 * list, detail, coupons), then fills the pay and follow buttons and the notice banner. Every
 * server reply comes back through onFinish, keyed by flag: 4097 for the first load, 4 for a
 * reload, and 4100 for the follow result. Tab taps slide an indicator by one third of the screen
 * width per index. Tapping the banner opens a full-screen popup over a blurred screenshot. setData
 * must run before showNotice, because showNotice reads the fields that setData fills.
 */
package com.valvitec.consumer.ui.detail;

import android.widget.Toast;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.adapter.BaseFragmentPagerAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.ShopinfoBean;
import com.valvitec.consumer.bean2.response.ShopDetailR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.parseResponse.ParseFavorDetailFrag;
import com.valvitec.consumer.ui.second.ShopCommontActivity;
import com.valvitec.consumer.ui.shopping.PaymentActivity;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.AnimationTools;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.ImageUtil;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.RequestUtil;
import com.valvitec.consumer.baseui.view.CustomViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopsDetailActivity extends BaseActivity {
	private Button btnBack, btnDetail, btnSelling, btnDiscount, btnPay, btnFollow;
	private ImageView ivOffset,iv_gift,iv_red,iv_pay;
	/**
	 * Width of one tab in pixels, set in initView. The indicator's x position is offset times the
	 * tab index.
	 */
	private int offset = 0;
	/**
	 * currIndex is the tab being shown and oldIndex the tab before it. repleaceView animates the
	 * indicator between the two.
	 */
	private int currIndex = 0;
	private int oldIndex = 0;
	private ShopsDetailFragment detailFragment;
	private CommodityListFragment commodityFragment;
	private CouponFragment couponFragment;
	private CustomViewPager mViewPager;
	private BaseFragmentPagerAdapter adapter;
	private List<Button> mTabList;
	private List<Fragment> fragList;
	private FragmentManager fgManager;
	private RelativeLayout broadcastRl ,broadcastBgRl;
	private PopupWindow broadcastPop;
	private TextView broadcastTxt ,broadcastDisTxt ,m_OnlinePayTxt ,m_BuysendTxt ,m_WZRedTxt,m_NoticePopTxt,m_ShopNameTxt;
	public String shopid ,online_pay;
	public ShopinfoBean shopInfo;
	private String couponid ,bigtypeid ,smalltypeid ,m_Evaluate ,m_IsBuySend ,m_IsWZRed ,m_ShopName;
	public ShopDetailR mShopinfoResult;
	private RatingBar m_LevelRt ;
	public boolean isLikeFlag ;
	/**
	 * Set when a follow request is sent and cleared when its 4100 reply is parsed, so repeated
	 * taps send only one request.
	 */
	private boolean isFollowFlag ;
	/**
	 * Index 0 is selling, 1 is detail and 2 is discount, following the order of mTabList. Any
	 * other index throws IndexOutOfBoundsException.
	 */
	public void setBtnAlpha(int id){
		mTabList.get(id).setAlpha(0.5f);
	}
	@Override
	protected View setConentView(LayoutInflater layoutInflater,
			ViewGroup viewGroup, Bundle savedInstanceState) {
		// The inherited view field is kept because showNoticePop later screenshots it for the
		// popup background.
		view = layoutInflater.inflate(R.layout.activity_shops_detail_view, null);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Uses the same page name as onPageEnd in onPause, so the analytics start and end calls
		// pair up.
		MobclickAgent.onPageStart("商户详情");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("商户详情");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		getExtra();
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080-pixel-wide screen gives offset 360, so the discount tab (index 2)
        // puts the indicator at 720.
        offset = dm.widthPixels / 3;
		btnBack = getButton(R.id.btn_back);
		btnFollow = getButton(R.id.btn_option);
		btnPay = getButton(R.id.btn_ok);//支付按钮
		// Stays hidden until setData sees online_pay equal to "1".
		btnPay.setVisibility(View.GONE);
		btnPay.setText("付款");
		btnSelling = getButton(R.id.btn_selling);
		btnDetail = getButton(R.id.btn_detail);
		btnDiscount = getButton(R.id.btn_discount);
		ivOffset = getImageView(R.id.iv_order_orange);
		mViewPager = (CustomViewPager) findViewById(R.id.viewpager);
		broadcastRl =getRelativeLayout(R.id.rl_shopsdetail_notice);
		broadcastTxt =getTextView(R.id.tv_noticecontent);
		// The order here sets the index mapping (selling 0, detail 1, discount 2), which matches
		// the fragment order in setFragmentList.
		mTabList = new ArrayList<Button>();
		mTabList.add(btnSelling);
		mTabList.add(btnDetail);
		mTabList.add(btnDiscount);
		
		View popView = View.inflate(this,R.layout.dig_show_broadcast, null);
		// The popup fills the screen, and its child views are looked up once here and filled each
		// time it is shown.
		broadcastPop = new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		broadcastBgRl = (RelativeLayout) popView.findViewById(R.id.yh_bg_shopdetail_notice);
		broadcastDisTxt =  (TextView) popView.findViewById(R.id.yh_tv_shopdetail_notice_dismiss);
		m_BuysendTxt = (TextView) popView.findViewById(R.id.yh_tv_shopdetail_notice_buysend);
		m_WZRedTxt = (TextView) popView.findViewById(R.id.yh_tv_shopdetail_notice_wzred);
		m_OnlinePayTxt = (TextView) popView.findViewById(R.id.yh_tv_shopdetail_notice_onlinepay);
		m_NoticePopTxt = (TextView) popView.findViewById(R.id.yh_tv_shopdetail_notice_content);
		m_LevelRt = (RatingBar) popView.findViewById(R.id.yh_rb_shopdetail_notice_ratingbar);
		m_ShopNameTxt =(TextView) popView.findViewById(R.id.yh_tv_shopdetail_notice_shopname);
		// These three icons belong to the main layout, not the popup. showNotice sets their
		// visibility.
		iv_gift = (ImageView)findViewById(R.id.iv_shopdetail_gifts);
		iv_red = (ImageView)findViewById(R.id.iv_shopdetail_sign_red);
		iv_pay  =(ImageView)findViewById(R.id.iv_shopdetail_sign_pay);
	}

	@Override
	protected void setOnClickListener() {
		btnSelling.setOnClickListener(this);
		btnDetail.setOnClickListener(this);
		btnDiscount.setOnClickListener(this);
		btnFollow.setOnClickListener(this);
		btnPay.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		broadcastRl.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		currIndex = 0;
		oldIndex = 0;
		// Resets the indicator to the first tab. The pager only gets an adapter later, when the
		// 4097 response arrives.
		repleaceView(btnSelling, oldIndex, currIndex);
        // Must be set before setFragmentList runs on the 4097 response, because the pager adapter
        // is built with it.
        fgManager = getSupportFragmentManager();
		getShopInfo();
		
	}
	/**
	 * Moves the indicator from the current oldIndex position to index 1. oldIndex itself is left
	 * unchanged here.
	 */
	public void setTabDetail(){
		currIndex = 1;
		repleaceView(btnDetail, oldIndex, currIndex);
	}
	
	private void getShopInfo() {
		// With no connection no request is sent, and the pager stays without fragments.
		if (CheckWebConnection.getInstance(this).checkConnection()) {
			requestShopService();
		}
		
	}
	private void requestShopService() {
			// Sends the same request as getLogoinShopInfo. The only difference is flag 4097, which
			// selects the first-load branch in onFinish.
			request = HttpFactory.shopInfoRequest(this, this,
					RequestUtil.getInstance().requestShopService(shopid, couponid, bigtypeid, smalltypeid,MyApplication.getInstance().getStrValue("myuserid")), "shopinfo1",4097);
			request.setDebug(true);
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent first lets getExtra read the new extras. processLogic then reloads,
		// and the 4097 reply rebuilds the fragments.
		setIntent(intent);
		getExtra();
		processLogic();
	}

	private void getExtra() {
		shopid = getIntent().getStringExtra("i1");
		couponid = getIntent().getStringExtra("i2");
		bigtypeid = getIntent().getStringExtra("i3");
		smalltypeid = getIntent().getStringExtra("i9");
		// Defaults to false when the extra is absent. Missing string extras leave the ids null.
		isLikeFlag = getIntent().getBooleanExtra("i10", false);
	}
	private void setFragmentList(){
		fragList = new ArrayList<Fragment>();
        commodityFragment = new CommodityListFragment();
		fragList.add(commodityFragment);
		detailFragment = new ShopsDetailFragment();
		fragList.add(detailFragment);
		couponFragment = new CouponFragment();
		fragList.add(couponFragment);
		adapter = new BaseFragmentPagerAdapter(fgManager, fragList);
		mViewPager.setAdapter(adapter);
		// A limit of 2 keeps all three pages alive, so switching tabs never recreates a fragment.
		mViewPager.setOffscreenPageLimit(2);
	}
	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		switch (flag) {
		// This is a reload after login, sent by getLogoinShopInfo. It updates detailFragment only
		// when an earlier 4097 response created it.
		case 4:
			ShopDetailR reloaded = ParseFavorDetailFrag.parseShopDetail(respond);
			if (reloaded == null || reloaded.getCode() != 1 || reloaded.getShopinfo() == null) {
				break;
			}
			mShopinfoResult = reloaded;
			shopInfo = mShopinfoResult.getShopinfo();
			if (detailFragment != null) {
				detailFragment.setShopInfo(mShopinfoResult);
			}
			setData();
			break;
		case 4097:
			 // The parsed result is stored even when its code is not 1, so the follow click guard
			 // and popup read whatever arrived.
			 mShopinfoResult = ParseFavorDetailFrag.parseShopDetail(respond);
			 if (mShopinfoResult != null && mShopinfoResult.getCode() == 1) {
				 shopInfo = mShopinfoResult.getShopinfo();
				 if (mShopinfoResult != null && shopInfo != null ) {
					// Each successful load creates a fresh fragment list and adapter, so a reload
					// through onNewIntent replaces the old pages.
					setFragmentList();
					mViewPager.setCurrentItem(0,false);
					couponFragment.setShopInfo(shopInfo);
					setData();
					// Runs after setData because showNotice reads online_pay, m_IsBuySend and
					// m_IsWZRed.
					showNotice(mShopinfoResult.getBroadcast_content());
				}
			}
			
			break;
		case 4100:
			parseRemberResult(respond);
			break;
		default:
			break;
		}

	}
	private void parseRemberResult(String respond){
		// Cleared before parsing, so any reply, even malformed JSON, allows the follow button to
		// send again.
		isFollowFlag = false;
		if (respond != null) {
			try {
				JSONObject jsonO = new JSONObject(respond);
				int code = jsonO.getInt("code");
				MessageToast.showToast(jsonO.getString("msg"), Toast.LENGTH_SHORT);
				if (code == 1) {
					// Marking vip as "1" makes the onClick guard ignore further follow taps and
					// keeps setData showing the followed state.
					mShopinfoResult.setVip("1");
					btnFollow.setText("已关注");
					btnFollow.setTextColor(getResources().getColor(R.color.text_gray));
					btnFollow.setClickable(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Requires a non-null shopInfo; both callers check this first. The follow button turns grey
	 * and unclickable only when the login flag is "1" and vip is "1". Every other case shows the
	 * orange, clickable follow label.
	 */
	private void setData() {
		online_pay = shopInfo.getOnline_pay();
		m_IsBuySend = shopInfo.getGive_flag();
		m_IsWZRed = shopInfo.getWz_redpaper();
		m_ShopName = shopInfo.getBusshopname();
		m_Evaluate = shopInfo.getEvaluate();
		if ("1".equals(online_pay)) {
			btnPay.setVisibility(View.VISIBLE);
		}else {
			btnPay.setVisibility(View.GONE);
		}
		if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")) {
			if ("1".equals(mShopinfoResult.getVip())) {
				btnFollow.setText("已关注");
				btnFollow.setTextColor(getResources().getColor(R.color.text_gray));
				btnFollow.setClickable(false);
			} else {
				btnFollow.setTextColor(getResources().getColor(R.color.orange));
				btnFollow.setText("关注");
				btnFollow.setClickable(true);
			}
		}else {
			btnFollow.setTextColor(getResources().getColor(R.color.orange));
			btnFollow.setText("关注");
			btnFollow.setClickable(true);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_ok:
			// Without the login flag "1", opens the login guide with code 1 and returns before
			// launching payment.
			if (!MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")) {
				GuideLoginAcitivity.actionLaunch(context, 1);
				return;
			}
			PaymentActivity.actionLaunch(this,1, shopInfo.getShopid(), shopInfo.getBusshopname(), shopInfo.getMain_img(), shopInfo.getWz_redpaper(),null);
			break;
		case R.id.btn_selling:
			// The tab switches only when the fragment exists and its isShowFlag is set. Otherwise
			// the tap is ignored and the indicator stays put.
			if (commodityFragment != null && commodityFragment.isShowFlag) {
				oldIndex = currIndex;
				currIndex = 0;
				repleaceView(v, oldIndex, currIndex);	
			}
			break;
		case R.id.btn_detail:
			oldIndex = currIndex;
			currIndex = 1;
			repleaceView(v, oldIndex, currIndex);
			break;
		case R.id.btn_discount:
			if (couponFragment != null && couponFragment.isShowFlag) {
				oldIndex = currIndex;
				currIndex = 2;
				repleaceView(v, oldIndex, currIndex);
			}
			break;
		case R.id.btn_option:
			// With no connection, shows the base-class dialog and sends nothing.
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
				return;
			}
			if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("")) {
				GuideLoginAcitivity.actionLaunch(context, 1);
				return;
			}
			// Ignores the tap if no shop data has arrived yet, if the user is already a member, or
			// if a follow request is still pending.
			if (mShopinfoResult == null || "1".equals(mShopinfoResult.getVip()) || isFollowFlag) return;
			isFollowFlag = true;
			joinMember();
			break;
		case R.id.rl_shopsdetail_notice:
			showNoticePop();
			break;
		case R.id.btn_back:
			this.finish();
			break;
		default:
			break;
		}
	}
	private void joinMember(){
		if (CheckWebConnection.getInstance(this).checkConnection()) {
			// Flag 4100 routes the reply to parseRemberResult. With no connection nothing is sent,
			// and isFollowFlag stays set.
			request = HttpFactory.joinMember(this, this, RequestUtil.getInstance().joinMember(shopid, MyApplication.getInstance().getStrValue("myuserid"), Constant.token_key),"REQUEST_JOINMEMBER",4100);
			request.setDebug(true);
		}
	}

	/**
	 * 切换到指定标签页，并移动指示条
	 */
	private void repleaceView(View v, int oldIndex, int currIndex) {
		// Only the three tab buttons act here. For example, going from index 0 to 2 with offset
		// 360 animates the indicator from 0 to 720 before the page changes.
		if (mTabList.contains(v)) {
			AnimationTools.getInstance(ShopsDetailActivity.this).ChangeArrowAnimation(offset * oldIndex, offset * currIndex, ivOffset);
			AnimationTools.getInstance(ShopsDetailActivity.this).ChangeButtonColor((Button)v, mTabList);
			mViewPager.setCurrentItem(currIndex,false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results act. Request code 2 re-sends the follow, 1001 reloads detail
		// comments, 2000 reloads shop info with flag 4, and 3 opens the comment screen for this
		// shop.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				joinMember();
				break;
			case 1001:
				detailFragment.reCommentInfo();
				break;
			case 2000:
				getLogoinShopInfo();
				break;
			case 3:
				Intent itfdf = new Intent(ShopsDetailActivity.this, ShopCommontActivity.class);
				itfdf.putExtra("shopid", shopid);
				startActivity(itfdf);
				break;
			default:
				break;
			}
		}

	}
	private void getLogoinShopInfo() {
		if (CheckWebConnection.getInstance(this).checkConnection()) {
			// Flag 4 sends the reply to the reload branch of onFinish instead of rebuilding the
			// pager.
			request = HttpFactory.shopInfoRequest(this, this,
					RequestUtil.getInstance().requestShopService(shopid, couponid, bigtypeid, smalltypeid,MyApplication.getInstance().getStrValue("myuserid")), "shopinfo1",4);
			request.setDebug(true);
		}
		
	}
	public void showNotice(String broadcast_content){
		// The banner is hidden when the text is null or empty.
		broadcastRl.setVisibility(!TextUtils.isEmpty(broadcast_content) ? View.VISIBLE : View.GONE);
		// Selecting the TextView is what lets it scroll when its ellipsize mode is marquee.
		broadcastTxt.setSelected(true);
		broadcastTxt.setText(broadcast_content);
		//移动端是否能在线支付
		iv_pay.setVisibility("1".equals(online_pay)?View.VISIBLE:View.GONE);
		//移动端是否能微购赠送
		iv_gift.setVisibility("1".equals(m_IsBuySend)?View.VISIBLE:View.GONE);
		//移动端是否能微众红包
		iv_red.setVisibility("1".equals(m_IsWZRed) ? View.VISIBLE : View.GONE);
	}
	public void showNoticePop(String broadcast_content){
		// The notice line is hidden for null or empty text. The flag rows follow the same "1"
		// checks as showNotice.
		m_NoticePopTxt.setVisibility(!TextUtils.isEmpty(broadcast_content) ? View.VISIBLE : View.GONE);
		m_NoticePopTxt.setText(broadcast_content);
		m_ShopNameTxt.setText(m_ShopName);
		// 是否能在线支付
		m_OnlinePayTxt.setVisibility("1".equals(online_pay)?View.VISIBLE:View.GONE);
		// 是否能微购买赠送
		m_BuysendTxt.setVisibility("1".equals(m_IsBuySend)?View.VISIBLE:View.GONE);
		// 是否能微众红包
		m_WZRedTxt.setVisibility("1".equals(m_IsWZRed) ? View.VISIBLE : View.GONE);
		//评价
		if (!TextUtils.isEmpty(m_Evaluate)) {
			// Scales the evaluate value to a five-star rating and rounds it to one decimal. For
			// example, "0.8" becomes 4.0. A non-numeric value throws NumberFormatException, which
			// is not caught here.
			float score = Float.parseFloat(m_Evaluate)*5;
			BigDecimal   big   =   new   BigDecimal(score);
			big   =   big.setScale(1,BigDecimal.ROUND_HALF_UP);//保留1位小数，并四舍五入
			m_LevelRt.setRating(big.floatValue());
		} else {
			// A missing or empty evaluation shows the full five stars.
			m_LevelRt.setRating(5);
		}
	}
	private void showNoticePop(){
		// Uses a blurred screenshot of the activity view as the popup background. If blurring
		// returns null, the previous background is kept.
		Bitmap bkg = ImageUtil.getScreenBitmap(view);
		Bitmap map = ImageUtil.fuzzyBitmap(ShopsDetailActivity.this, bkg);
		if (map != null) {
			BitmapDrawable drawable = new BitmapDrawable(getResources(), map);
			broadcastBgRl.setBackground(drawable);
		}
		broadcastPop.setAnimationStyle(R.style.popwin_anim_style);
		broadcastPop.showAtLocation(getWindow().getDecorView(),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Passes an empty string when no shop data has arrived, which hides the notice line.
		showNoticePop(mShopinfoResult != null ? mShopinfoResult.getBroadcast_content() : "");
        //添加关闭窗口事件
        broadcastDisTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(broadcastPop.isShowing()){
					broadcastPop.dismiss();
				}
			}
		});
		
	}
}
