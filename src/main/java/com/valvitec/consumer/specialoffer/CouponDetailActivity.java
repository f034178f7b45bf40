/*
 * Shows one special-offer coupon for a shop and lets the user claim it or pay for it. initView
 * first copies the shop fields from the launching intent's serialized bean and fills the shop
 * panel from them. processLogic then sends the detail request, whose reply arrives in onFinish and
 * is bound to the views by bindCouponDetail, which also stores the coupon code, ids and
 * server-time offset that later clicks need. The buy buttons either start a pay-after order or
 * send a receive request, and both paths raise the claimed count and set received so the caller
 * gets RESULT_OK on back. Touch moves on the scroll view fade the title bar and show the bottom
 * bar near the end of the content.
 */
package com.valvitec.consumer.specialoffer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.geo.GeoUtils;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.common.image.ImageFileUtils;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.integration.ServiceManager;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.consumer.baseui.view.NoScrollGridView;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.specialoffer.bean.CouponDetailBean;
import com.valvitec.consumer.specialoffer.protocol.CouponDetailR;
import com.valvitec.consumer.specialoffer.protocol.CouponDetailRequest;
import com.valvitec.consumer.specialoffer.protocol.CouponDetailRequestBean;
import com.valvitec.consumer.specialoffer.protocol.ReceiveDetailR;
import com.valvitec.consumer.specialoffer.protocol.ReceiveRequest;
import com.valvitec.consumer.specialoffer.protocol.ReceiveRequestBean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 特价详情页
 */
@SuppressLint("NewApi")
public class CouponDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /* titlebar相关变量 */
    private RelativeLayout titleBar;
    private ImageView backBtn;
    private TextView titleText;/* title文本 */
    private TextView rightTitleText;/* 右侧文本信息 */
    private ImageView callBtn;/* 即时通讯 */
    /* bottomBar相关变量 */
    private RelativeLayout bottomBar;/* 底部栏 */
    private TextView bottomPriceText;/* 底部栏价格 */
    Button bottomBuyBtn;/* 底部栏购买按钮 */

    ScrollView scrollView;

    private ImageView bannerImage;/* 介绍图片 */
    private TextView bannerCoverText;/* 介绍文本遮罩层 */
    private TextView discountLabel;/* 协议价 */
    private TextView discountValueText;/* 特价 */
    private TextView priceOrRebateText;
    private TextView couponTitleText;/* 产品标题 */
    private ImageView bigImageBtn;/* 产品的图 */
    Button buyBtn;/* 购买按钮 */

    private LinearLayout countLayout;/* 倒计时 */
    TextView clockLabelText;/* 倒计时文本 */
    TextView hintText;
    CustomDigitalClock countdownClock;/* 倒计时 */

    /**
     * Read from the intent in loadIntentData; every later belong check and the pay-after order
     * read it directly, so it must be non-null before initView reaches callBtn.
     */
    private NearbyShopBean shopBean = null;
    /**
     * Stays null until a detail reply carries couponinfo; submitPayAfterOrder and
     * openCouponCordPage read it.
     */
    private CouponDetailBean couponBean = null;

    private TextView buyHintText;
    private TextView saleNumText;
    private RelativeLayout shopInfoLayout;

    private TextView shopNameText;
    private TextView distanceText;
    private RatingBar ratingBar;
    private TextView likeNumText;
    private TextView shopAddrText;

    private String onlinePay;
    private String evaluate;
    private String distance;

    private String bigImageUrl;
    private TextView validityTimeText;
    private LinearLayout descLayout;
    private NoScrollGridView descImageGrid;
    private TextView bodyText;
    private TextView limitText;
    private List<String> descUrls;
    private PhotoGridAdapter descAdapter;
    private int descImageCount;
    private ImageView[] descImageViews;

    /**
     * Server clock minus device clock, in milliseconds, computed in bindCouponDetail; e.g. server
     * 1000500 ms and device 1000000 ms give 500. It feeds the countdown and is passed on as the
     * current_time extra.
     */
    private long serverTimeOffset;
    /**
     * Coupon end time in milliseconds; stays 0 when the time parsing in bindCouponDetail fails
     * before it is set.
     */
    private long endTime;

    private String couponId;
    /**
     * Set only from the detail reply; while it is empty the receive tap does nothing.
     */
    private String couponCode;

    private String bigTypeId, smallTypeId;
    private String saleNum;

    /**
     * Parsed from the string "type" extra; 1 shows the countdown row, and 2 only picks which of
     * two equal formatted strings build the validity text.
     */
    private int entryType;
    private String shopAddr;
    private String shopId;
    private String shopName;

    private String likeNum;

    /**
     * Becomes true after a successful receive or pay result; back then returns RESULT_OK to the
     * caller.
     */
    private boolean received;
    /**
     * 1101 and 1002 tag network requests whose replies reach onFinish; 1001 and 1003 tag started
     * activities whose results reach onActivityResult.
     */
    private final int couponDetailRequestCode = 1101;
    private final int loginRequestCode = 1001;
    private final int receiveRequestCode = 1002;
    private final int payRequestCode = 1003;

    /**
     * Becomes "1" once the coupon is claimed, either from the server's hascoupon or after a
     * receive succeeds; onResume greys both buy buttons while it is "1".
     */
    private String hasCoupon = "0";

    /**
     * Claimed count shown in saleNumText; seeded from salenum and raised by one per successful
     * receive or pay.
     */
    private int couponCount;
    /**
     * From the int "flag" extra, default 0; a value of 2 makes tapping the shop panel finish this
     * screen instead of opening the shop.
     */
    private int sourceFlag;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // Must run first: the belong check below and fillShopInfo read fields it sets, and
        // shopBean is null until then.
        loadIntentData();

        scrollView = (ScrollView) getViewById(R.id.scroll_c_detail);
        // Scrolls back to the top after 300 ms, once the content has had time to lay out.
        scrollView.postDelayed(new ScrollToTopTask(this), 300);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

        bannerImage = (ImageView) getViewById(R.id.img_banner_c_detail);
        bannerCoverText = (TextView) getViewById(R.id.text_cover);
        discountLabel = (TextView) getViewById(R.id.text_discount_label);
        discountValueText = (TextView) getViewById(R.id.text_discount_value);
        priceOrRebateText = (TextView) getViewById(R.id.text_price_or_rebate);
        bigImageBtn = (ImageView) getViewById(R.id.img_big);
        couponTitleText = (TextView) getViewById(R.id.text_c_detail_title);
        buyBtn = (Button) getViewById(R.id.btn_buy);

        // The banner is screen width by two thirds of it, e.g. 1080 wide gives 1080 x 720; the
        // cover text gets the same size so it lies exactly over the image.
        LayoutParams params = new LayoutParams(SystemUtils.getScreenWidth(this), SystemUtils.getScreenWidth(this) * 2 / 3);
        bannerImage.setLayoutParams(params);

        LayoutParams coverParams = new LayoutParams(SystemUtils.getScreenWidth(this), SystemUtils.getScreenWidth(this) * 2 / 3);
        bannerCoverText.setLayoutParams(coverParams);

        // 倒计时
        countLayout = (LinearLayout) findViewById(R.id.layout_counttime);
        countdownClock = (CustomDigitalClock) findViewById(R.id.digital_clock);
        clockLabelText = (TextView) findViewById(R.id.text_hint);
        hintText = (TextView) findViewById(R.id.text_buy_hint);// 购买享受优惠
        buyHintText = (TextView) findViewById(R.id.text_buy_hint_a);// 购买按钮下提示文字
        saleNumText = (TextView) findViewById(R.id.text_sale_num);// 领券人数
        // 商家信息Layout
        shopInfoLayout = (RelativeLayout) findViewById(R.id.relayout_shopinfo_c_detial);
        shopNameText = (TextView) findViewById(R.id.text_shopname_c_detial);// 商家名称
        likeNumText = (TextView) findViewById(R.id.shop_like_num);// 点赞数
        distanceText = (TextView) findViewById(R.id.text_distance_c_detial);// 距离
        ratingBar = (RatingBar) findViewById(R.id.shop_evaluate);// 评分
        shopAddrText = (TextView) getViewById(R.id.text_address);// 地址

        // 特价时间
        validityTimeText = (TextView) findViewById(R.id.text_coupondetail_time);
        // 特价详情
        descLayout = (LinearLayout) findViewById(R.id.layout_desc);
        descImageGrid = (NoScrollGridView) findViewById(R.id.grid_desc);
        limitText = (TextView) findViewById(R.id.text_limit);// 限制
        bodyText = (TextView) findViewById(R.id.text_desc);// 特价描述

        titleBar = (RelativeLayout) getViewById(R.id.linearlayout_titlebar);
        backBtn = (ImageView) getViewById(R.id.imagebutton_backbtn);
        titleText = (TextView) getViewById(R.id.textview_titlename);
        // 即时通讯按钮
        callBtn = (ImageView) getViewById(R.id.imagebtn_call);
        // A belong value of "0" hides the IM button; the same test is repeated wherever the title
        // bar is restyled so the button does not reappear.
        if ("0".equals(shopBean.getBelong())) {
            callBtn.setVisibility(View.GONE);
        } else {
            callBtn.setVisibility(View.VISIBLE);
        }
        rightTitleText = (TextView) getViewById(R.id.text_title_right);
        titleText.setText("特价详情");
        // 底部条
        bottomBar = (RelativeLayout) getViewById(R.id.linearlayout_bottombar);
        bottomBuyBtn = (Button) getViewById(R.id.btn_b_bar_buy);
        bottomPriceText = (TextView) getViewById(R.id.text_c_bar_price);

        // Runs after all views are found because it writes to the buttons, the rating bar and the
        // count texts.
        fillShopInfo();

        if (1 == entryType) {
            countLayout.setVisibility(View.VISIBLE);
        } else {
            countLayout.setVisibility(View.GONE);
        }

        // Starts with an empty list; bindCouponDetail fills it and hands it to the adapter.
        descUrls = new ArrayList<String>();
        descAdapter = new PhotoGridAdapter(this);
        descImageGrid.setAdapter(descAdapter);
    }

    /**
     * The "type" extra must be a numeric string, since Integer.parseInt gets it unchecked; all
     * other fields are copied from the serialized shop bean as they are.
     */
    private void loadIntentData() {
        shopBean = (NearbyShopBean) getIntent().getSerializableExtra("shopinfo");
        entryType = Integer.parseInt(getIntent().getStringExtra("type"));
        // Read from the extras bundle as an int with default 0, unlike type, which arrives as a
        // string.
        sourceFlag = getIntent().getExtras().getInt("flag", 0);

        likeNum = shopBean.getLike_num();
        evaluate = shopBean.getEvaluate();
        shopName = shopBean.getBusshopname();
        couponId = shopBean.getCouponid();
        shopId = shopBean.getShopid();
        distance = shopBean.getJuli();
        bigTypeId = shopBean.getBigtypeid();
        smallTypeId = shopBean.getSmalltypeid();
        saleNum = shopBean.getSalenum();
        onlinePay = shopBean.getOnline_pay();
        shopAddr = shopBean.getBusshopaddr();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as a cancelled login or payment, changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case loginRequestCode:
                // After login the detail is requested again and rebound through onFinish; the buy
                // tap itself is not replayed.
                requestCouponDetail();
                break;
            case payRequestCode:
                // A completed pay-after order counts as one claim, and the count row is shown even
                // if salenum was "0" and it had been hidden.
                received = true;
                couponCount++;
                saleNumText.setVisibility(View.VISIBLE);
                saleNumText.setText(getResources().getString(R.string.sale_num) + couponCount);
                break;
            }
        }
    }

    @Override
    protected void setOnClickListener() {
        backBtn.setOnClickListener(this);
        callBtn.setOnClickListener(this);
        shopInfoLayout.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        bottomBuyBtn.setOnClickListener(this);
        bigImageBtn.setOnClickListener(this);

        // The touch listener returns false, so the scroll view still scrolls normally.
        scrollView.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imagebutton_backbtn:
            MobclickAgent.onEvent(this, "spcialSell_detail_back");
            // Tells the caller that the claimed count changed.
            if (received) {
                setResult(Activity.RESULT_OK);
            }
            finish();
            break;
        case R.id.imagebtn_call:
            MobclickAgent.onEvent(this, "spcialSell_detai_cecall");
        	if (!NetworkUtils.isNetworkAvailable(this)) {
        		return;
        	}
        	// IM needs its own login; 10101 is passed through as the request code.
        	if (!UserSession.getInstance().isImLoggedIn()) {
        		UserSession.getInstance().login(this, 2, 10101);
        		return;
        	}
        	if ("0".equals(shopBean.getBelong())) {
        		ToastHelper.showToast(this, "该商户暂不支持即时通讯", Toast.LENGTH_SHORT);
        		break;
        	}
            UserSession.getInstance().startIm(this, shopBean.getShopid(), shopBean.getBusshopname(), 1);
            break;
        case R.id.relayout_shopinfo_c_detial:
            MobclickAgent.onEvent(this, "spcialSell_detail_shopInfor");
            // Flag 2 ends this screen instead of opening the shop.
            if(sourceFlag==2){
                finish();
                return ;
            }
            UserSession.getInstance().openShop(this, shopId, bigTypeId, smallTypeId);
            break;
        case R.id.btn_b_bar_buy:
        case R.id.btn_buy:
            // The in-page and bottom-bar buttons share this path; with no network the tap is
            // dropped without a message.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                return;
            }
            if (!UserSession.getInstance().isLoggedIn()) {
                // The login result comes back under loginRequestCode and triggers a fresh detail
                // request.
                UserSession.getInstance().login(this, 2, loginRequestCode);
                return;
            }
            // onlinePay "1" selects the pay-after flow; any other value, null included, selects
            // claiming a coupon.
            if ("1".equals(onlinePay)) {
                MobclickAgent.onEvent(this, "spcialSell_detail_payAfter");
                // The order needs the coupon info from the detail response.
                if (null == couponBean) {
                    return;
                }
                submitPayAfterOrder();// 付款后享受
            } else {
                MobclickAgent.onEvent(this, "spcialSell_detail_receiveVoucher");
                // couponCode comes only from the detail reply, so taps before it arrives are
                // ignored.
                if (TextUtils.isEmpty(couponCode)) {
                    return;
                }
                receiveCoupon();
            }
            break;
        case R.id.img_big:
            // bigImageUrl is set only when the reply has a big image URL, so without one the
            // thumbnail tap does nothing.
            if (TextUtils.isEmpty(bigImageUrl)) {
                return;
            }
            showBigImageDialog();
            break;
        }

    }

    /**
     * Sends the detail request with the current couponId; success reaches onFinish and failure
     * reaches onRequestErr, both tagged couponDetailRequestCode.
     */
    private void requestCouponDetail() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }
        CouponDetailRequestBean requestBean = new CouponDetailRequestBean();
        requestBean.couponid = couponId;
        // When fillter() leaves needSign false, no request is sent.
        if (!requestBean.fillter().needSign) {
            return;
        }
        CouponDetailRequest request = new CouponDetailRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean,
                "coupondetail", couponDetailRequestCode);
        request.run();
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_coupon_detail, container, false);
        return view;
    }

    @Override
    protected void processLogic() {
        requestCouponDetail();
    }

    @Override
    public boolean onRequestErr(String actionName, int reqestCode, int errCode, String errDiscription) {
        // The superclass sees the error before this screen reacts to it.
        super.onRequestErr(actionName, reqestCode, errCode, errDiscription);
        // Code -11 gets no toast or view change here; 0 replaces the page with the no-data view,
        // and any other code toasts the server's description.
        if (errCode != -11) {
            if (errCode == 0) {
                scrollView.setVisibility(View.GONE);
                refreshNoDataView(0);
            } else {
                ToastHelper.showToast(this, errDiscription, Toast.LENGTH_LONG);
            }
        }

        return false;
    }

    /**
     * With no network, shows a no-wifi picture and the retry button; otherwise gives the title bar
     * its opaque blue style with a white title, since the scroll content is hidden, and shows a
     * no-coupon message.
     */
    private void refreshNoDataView(int reqestCode) {
        setNoDataViewVisible(reqestCode);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            m_NoDataPic.setImageResource(R.drawable.bg_no_wifi);
            m_NoDataTxt.setText(getResources().getString(R.string.nonet_txt_one));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {/* 有网络的界面刷新 */
            titleText.setVisibility(View.VISIBLE);
            titleText.setText("详情");
            titleText.setTextColor(getResources().getColor(R.color.main_white));
            rightTitleText.setVisibility(View.VISIBLE);
            titleBar.setBackgroundColor(getResources().getColor(R.color.main_blue));
            backBtn.setImageResource(R.drawable.back_btn_selector);
            if ("0".equals(shopBean.getBelong())) {
                callBtn.setVisibility(View.GONE);
            } else {
                callBtn.setImageResource(R.drawable.bar_tel_selector);
            }
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.bg_no_content);
            m_NoDataTxt.setText(getResources().getString(R.string.no_coupon));
        }
    }

    @Override
    public void onFinish(String actionName, int reqestCode, Object responseState) {
        super.onFinish(actionName, reqestCode, responseState);
        // Replies are routed by request code after the superclass has handled them.
        switch (reqestCode) {
        case couponDetailRequestCode:
            bindCouponDetail(responseState);
            break;
        case receiveRequestCode:
            ToastHelper.showToast(this, ((ReceiveDetailR) responseState).getMsg(), Toast.LENGTH_LONG);
            // Setting hasCoupon to "1" here makes onResume grey both buttons when the user comes
            // back from the success page opened below.
            hasCoupon = "1";
            received = true;
            couponCount++;
            saleNumText.setVisibility(View.VISIBLE);
            saleNumText.setText(getResources().getString(R.string.sale_num) + couponCount);
            openCouponCordPage();
            break;
        }
    }

    /** 打开领券成功页面 */
    private void openCouponCordPage() {
        Intent intent = new Intent(this, CouponDetailCordActivity.class);
        // The success page gets the shop bean, coupon bean, entry type and the server offset.
        intent.putExtra("shopinfo", shopBean);
        intent.putExtra("couponinfo", couponBean);
        intent.putExtra("type", entryType);
        // The current_time extra carries the offset, not an absolute time.
        intent.putExtra("current_time", String.valueOf(serverTimeOffset));
        startActivity(intent);
    }

    /** 价格整数部分与小数部分分别设置样式 */
    private void setPriceSpan(String price, TextView priceText) {
        // The integer part and the decimal part get separate styles, split at the first '.'; e.g.
        // formatted "12.50" styles "12" and ".50". The formatted text must contain a '.' for these
        // span offsets to be valid.
        price = MoneyUtils.formatMoney(price);
        // 设置多个样式
        SpannableString ss = new SpannableString(price);
        ss.setSpan(new TextAppearanceSpan(context, R.style.CouponDetailPriceInteger), 0, price.indexOf('.'), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(context, R.style.CouponDetailPriceDecimal), price.indexOf('.'), price.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setText(ss, TextView.BufferType.SPANNABLE);
    }

    /**
     * Claims the coupon with ids from the detail reply and the current user id; the result reaches
     * onFinish under receiveRequestCode.
     */
    private void receiveCoupon() {
        ReceiveRequestBean requestBean = new ReceiveRequestBean();
        requestBean.couponid = couponId;
        requestBean.couponcode = couponCode;
        requestBean.shopid = shopId;
        requestBean.userid = UserSession.getInstance().getUserId();
        if (!requestBean.fillter().needSign) {
            return;
        }
        ReceiveRequest request = new ReceiveRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean, "receive",
                receiveRequestCode);
        request.run();
    }

    @SuppressLint("InflateParams")
    private void showBigImageDialog() {
        final Dialog dialog = new Dialog(this, R.style.image_buy_dialog);
        View dialogView = View.inflate(this, R.layout.activity_big_img_dialog, null);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.img_big_dialog);
        // The default drawable is set through the display options passed to the loader.
        ImageLoader.getInstance().displayImage(bigImageUrl, imageView, ImageLoaderConfig.buildSquareOptions(R.drawable.ic_coupon_big_default));
        dialog.setContentView(dialogView);
        dialog.show();
        // A click anywhere on the dialog content goes to DismissDialogClickListener, which is
        // given the dialog.
        dialogView.setOnClickListener(new DismissDialogClickListener(this, dialog));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a claim made while this screen was paused also disables both
        // buttons.
        if ("1".equals(hasCoupon)) {
            // 已领券，按钮置灰不可点
            buyBtn.setText(getResources().getString(R.string.buy_receive_a));
            buyBtn.setClickable(false);
            buyBtn.setBackgroundResource(R.drawable.button_grey_border_selector);
            bottomBuyBtn.setText(getResources().getString(R.string.buy_receive_a));
            bottomBuyBtn.setClickable(false);
            bottomBuyBtn.setBackgroundResource(R.drawable.button_grey_border_selector);
        }

    }

    /**
     * A reply without couponinfo leaves every view as fillShopInfo set it. Otherwise it stores the
     * coupon bean, code and ids, starts the image loads, fills the texts, price and buttons,
     * starts the countdown and fills the description section.
     */
    @TargetApi(16)
    private void bindCouponDetail(Object resposeState) {
        CouponDetailR recevieDetailR = (CouponDetailR) resposeState;
        if (null != recevieDetailR.getCouponinfo()) {
            couponBean = recevieDetailR.getCouponinfo();

            // These overwrite the values taken from the intent, so later requests use the server's
            // ids.
            couponCode = couponBean.getCouponcode();
            shopId = couponBean.getShop_id();
            couponId = couponBean.getCouponid();

            // bigImageBtn shows the normal imgurl as a thumbnail; only the dialog uses bigimgurl.
            if (!TextUtils.isEmpty(couponBean.getBigimgurl())) {
                bigImageUrl = couponBean.getBigimgurl();
                ImageLoader.getInstance().displayImage(couponBean.getImgurl(), bigImageBtn,
                        ImageLoaderConfig.buildSquareOptions(R.drawable.ic_coupon_default));
            }

            // This is an asynchronous load. When it yields no bitmap, the banner keeps its current
            // image.
            ImageLoader.getInstance().loadImage(couponBean.getImgurl(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View loadedView, Bitmap cacheBitmap) {
                    if (null != cacheBitmap) {
                        bannerImage.setImageDrawable(ImageFileUtils.bitmapToDrawable(cacheBitmap));
                    }
                }
            });

            couponTitleText.setText(couponBean.getTitle());
            limitText.setText(couponBean.getXianzhi());
            // The server value replaces the local "0"; the button states below depend on it.
            hasCoupon = couponBean.getHascoupon();

            try {
                // Appending "000" turns seconds into milliseconds, e.g. "1700" becomes 1700000. An
                // unparsable value jumps to the catch, leaving the validity text and any fields
                // not yet set unchanged.
                long startTime = Long.parseLong(couponBean.getStarttime() + "000");
                serverTimeOffset = Long.parseLong(couponBean.getNowtime() + "000") - System.currentTimeMillis();

                endTime = Long.parseLong(couponBean.getEndtime() + "000");

                String startDate = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(startTime));
                String endDate = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(endTime));

                String startDate2 = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(startTime));
                String endDate2 = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(endTime));

                // Both branches give the same text: a wide space, the start, " - ", then the end.
                String usefulTime = (2 == entryType) ? "　" + startDate2 + " - " + endDate2 : "　" + startDate + " - " + endDate;

                validityTimeText.setText(usefulTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Type 2 is a discount; any other number is treated as a bargain price. An empty type
            // skips this block.
            if (!TextUtils.isEmpty(couponBean.getCoupontype())) {

                switch (Integer.parseInt(couponBean.getCoupontype())) {
                case 2/* 折扣 */:
                    // INVISIBLE keeps the space these views take, unlike GONE.
                    if (TextUtils.isEmpty(couponBean.getRebate())) {// 折扣
                        discountLabel.setVisibility(View.INVISIBLE);
                        discountValueText.setVisibility(View.INVISIBLE);
                        break;
                    }

                    discountLabel.setVisibility(View.GONE);
                    priceOrRebateText.setVisibility(View.VISIBLE);
                    discountValueText.setVisibility(View.VISIBLE);

                    priceOrRebateText.setText("折");
                    discountValueText.setText(couponBean.getRebate());
                    // The bottom bar shows the rebate followed by 折, e.g. "8" becomes "8折".
                    bottomPriceText.setText(couponBean.getRebate() + "折");
                    break;
                default/* 默认为协议价 */:
                    if (TextUtils.isEmpty(couponBean.getBargainprice())) {
                        discountLabel.setVisibility(View.INVISIBLE);
                        discountValueText.setVisibility(View.INVISIBLE);
                        break;
                    }
                    discountLabel.setVisibility(View.VISIBLE);
                    setPriceSpan(couponBean.getBargainprice(), discountValueText);
                    // The bottom bar shows the raw price, while the main value goes through
                    // formatMoney in setPriceSpan.
                    bottomPriceText.setText("￥" + couponBean.getBargainprice());
                    break;
                }
            }
            // Whenever a price is present, this overwrites what the type switch put into
            // priceOrRebateText, such as "折", with active_rmb followed by the formatted price.
            if (!TextUtils.isEmpty(couponBean.getPrice())) {
                StringBuilder builder = new StringBuilder();
                builder.append(getResources().getString(R.string.active_rmb));
                builder.append(MoneyUtils.formatMoney(couponBean.getPrice()));
                priceOrRebateText.setText(builder.toString());
            }
            // Only claim mode sets button states here; pay-after mode keeps the labels from
            // fillShopInfo and stays clickable.
            if (!"1".equals(onlinePay)) {// 不支持付款后享受
                // Only exactly "0" counts as unclaimed; null or any other value greys the buttons.
                if ("0".equals(hasCoupon)) {// 还未来的及领券
                    buyBtn.setText(getResources().getString(R.string.receive_coupon));
                    buyBtn.setClickable(true);
                    buyBtn.setBackgroundResource(R.drawable.button_orange_selector);
                    bottomBuyBtn.setText(getResources().getString(R.string.receive_coupon));
                    bottomBuyBtn.setClickable(true);
                    bottomBuyBtn.setBackgroundResource(R.drawable.button_orange_selector);
                } else {// 已经领过券
                    buyBtn.setText(getResources().getString(R.string.buy_receive_a));
                    buyBtn.setClickable(false);
                    buyBtn.setBackgroundResource(R.drawable.button_grey_border_selector);
                    bottomBuyBtn.setText(getResources().getString(R.string.buy_receive_a));
                    bottomBuyBtn.setClickable(false);
                    bottomBuyBtn.setBackgroundResource(R.drawable.button_grey_border_selector);
                }
            }
            // Countdown errors are only printed, so the description section below still binds.
            try {
                countdownClock.setClockListener(new CouponDetailClockListener(this));
                // The clock gets the end time and the server offset together.
                countdownClock.setEndTime(endTime, serverTimeOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            String descUrlList = couponBean.getDesc_url_list();
            // Three cases: no URLs and no body hide the whole section; a body alone hides only the
            // grid; otherwise the body and grid both show.
            if (TextUtils.isEmpty(descUrlList) && TextUtils.isEmpty(couponBean.getBody())) {
                descLayout.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(descUrlList) && !TextUtils.isEmpty(couponBean.getBody())) {
                descImageGrid.setVisibility(View.GONE);
                descLayout.setVisibility(View.VISIBLE);
                bodyText.setText(couponBean.getBody());
            } else {
                descLayout.setVisibility(View.VISIBLE);

                bodyText.setText(couponBean.getBody());

                // Splits on commas; String.split drops trailing empty entries, so "a,b," yields 2.
                String[] descUrlArray = descUrlList.split("[,]");
                descImageCount = descUrlArray.length;

                descImageViews = new ImageView[descImageCount];
                // Cleared first so a repeated bind does not append the URLs twice.
                descUrls.clear();
                for (int index = 0; index < descImageCount; index++) {
                    final ImageView imageView = new ImageView(this);
                    if (!TextUtils.isEmpty(descUrlArray[index]) && descUrlArray[index].startsWith("http://")) {
                        ImageLoader.getInstance().displayImage(descUrlArray[index], imageView,
                                ImageLoaderConfig.buildSquareOptions(R.drawable.ic_coupon_default));
                    }
                    descImageViews[index] = imageView;
                    descUrls.add(descUrlArray[index]);
                }
                descAdapter.setImageUrls(descUrls);
            }
        }
    }

    /**
     * Fills the shop panel from the intent fields before any network reply.
     */
    private void fillShopInfo() {

        if (!TextUtils.isEmpty(shopName)) {
            shopNameText.setText(shopName);
        }

        // The labels depend on onlinePay; bindCouponDetail may later replace them in claim mode.
        if ("1".equals(onlinePay)) {
            buyBtn.setText(getResources().getString(R.string.pay_receive));
            bottomBuyBtn.setText(getResources().getString(R.string.pay_receive));
            buyHintText.setText(getResources().getString(R.string.pay_receive));
        } else {
            buyBtn.setText(getResources().getString(R.string.receive_coupon));
            bottomBuyBtn.setText(getResources().getString(R.string.receive_coupon));
            buyHintText.setText(context.getResources().getString(R.string.buy_hint));
        }
        // A missing distance shows "0m"; otherwise the number is formatted by
        // GeoUtils.formatDistance.
        if (TextUtils.isEmpty(distance)) {
            distanceText.setText("0m");
        } else {
            double dis = Double.parseDouble(distance);
            distanceText.setText(GeoUtils.formatDistance(dis));
        }

        if (!TextUtils.isEmpty(evaluate)) {
            // evaluate is scaled by 5 and rounded to one decimal with rounding mode 4,
            // ROUND_HALF_UP; e.g. "0.8" gives 4.0. An empty value shows a full 5 stars.
            float rating = Float.parseFloat(evaluate) * 5;
            BigDecimal bigDecimal = new BigDecimal(rating);
            BigDecimal bigDecimal2 = bigDecimal.setScale(1, 4);
            ratingBar.setRating(bigDecimal2.floatValue());
        } else {
            ratingBar.setRating(5f);
        }

        if (!TextUtils.isEmpty(likeNum)) {
            // A count of "0", like an empty one, hides the like count.
            if ("0".equals(likeNum)) {
                likeNumText.setVisibility(View.GONE);
            } else {
                likeNumText.setVisibility(View.VISIBLE);
                likeNumText.setText(likeNum);
            }
        } else {
            likeNumText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(saleNum)) {
            // Seeds couponCount, which later claims increment; a value of "0" is still counted but
            // hidden.
            couponCount = Integer.parseInt(saleNum);
            if (!saleNum.equals("0")) {
                saleNumText.setVisibility(View.VISIBLE);
                saleNumText.setText(getResources().getString(R.string.sale_num) + saleNum);
            } else {
                saleNumText.setVisibility(View.GONE);
            }
        } else {
            saleNumText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(shopAddr)) {
            shopAddrText.setText(shopAddr);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 手指移动
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Each move first applies the solid blue bar and the transparent-style icons; the
            // branches below then change the alpha or restore the normal icons.
            int scrollY = scrollView.getScrollY();
            titleBar.setBackgroundColor(this.getResources().getColor(R.color.main_blue));
            backBtn.setImageResource(R.drawable.back_btn_transparent_selector);
            if ("0".equals(shopBean.getBelong())) {
                callBtn.setVisibility(View.GONE);
            } else {
                callBtn.setImageResource(R.drawable.bar_tel_transparent_selector);
            }
            rightTitleText.setVisibility(View.GONE);

            // Between 16 and 249 px the bar alpha follows the scroll, e.g. scrollY 125 gives 0.5
            // and alpha 127; at 15 or less the bar is transparent; at 250 or more it stays opaque,
            // and the title and normal icons show.
            float bgAlpha = scrollY / 250.0f;
            if (scrollY < 250 && scrollY > 15) {
                titleBar.getBackground().setAlpha((int) (bgAlpha * 255));
                titleText.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                rightTitleText.setVisibility(View.GONE);
            } else if (scrollY <= 15) {// 滑到顶部
                titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                titleText.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                rightTitleText.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
                backBtn.setImageResource(R.drawable.back_btn_selector);
                if ("0".equals(shopBean.getBelong())) {
                    callBtn.setVisibility(View.GONE);
                } else {
                    callBtn.setImageResource(R.drawable.bar_tel_selector);
                }
                rightTitleText.setVisibility(View.VISIBLE);
            }

            // ScrollView滑到底部
            if (this.isScrolledToBottom()) {
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setVisibility(View.GONE);
            }

        }
        // Returning false lets the scroll view handle the event itself.
        return false;
    }

    /**
     * 判断是否滑到底部
     */
    private boolean isScrolledToBottom() {
        // True within 100 px of the end: the scroll offset plus the root view's height against the
        // content height; e.g. content 2000, view 1200 and scrollY 700 give 1900 >= 1900.
        return scrollView.getScrollY() + view.getHeight() >= scrollView.getChildAt(0).getMeasuredHeight() - 100;
    }

    @Override
    public void onBackPressed() {
        // Same rule as the title-bar back button.
        if (received) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Builds the pay-after order with shop fields from the intent bean and coupon fields from the
     * detail reply, so couponBean must be non-null. The result returns to onActivityResult under
     * payRequestCode. It returns false only when a JSON put fails, and then nothing is opened.
     */
    private boolean submitPayAfterOrder() {
        boolean flag = false;
        JSONObject json = new JSONObject();
        try {
            // fromFlag is always 0 from this screen.
            json.put("fromFlag", 0);
            json.put("shopid", shopBean.getShopid());
            json.put("shopname", shopBean.getBusshopname());
            json.put("shopmainimg", shopBean.getMain_img());
            json.put("shopredpaper", shopBean.getWz_redpaper());
            json.put("shopbuysend", shopBean.getGive_flag());
            json.put("couponid", couponBean.getCouponid());
            json.put("coupontype", couponBean.getCoupontype());
            json.put("coupontbargainprice", couponBean.getBargainprice());
            json.put("coupontprice", couponBean.getPrice());
            json.put("coupontrebate", couponBean.getRebate());
        } catch (JSONException e) {
            e.printStackTrace();
            return flag;
        }
        UserSession.getInstance().openPayByKey(this, json.toString(), payRequestCode);
        flag = true;
        return flag;
    }
}
