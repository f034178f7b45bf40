/*
 * Runs a shop's detail screen: it loads the shop's record over the network, fills a header with
 * name, rating, tags and notice, and hosts a commodity list, a detail page and a coupon list in a
 * pager that three tab buttons switch. Each request passes this activity as its callback and a
 * distinct request code, and onFinish branches on that code to update the shared state in
 * detailParam, shopInfo and the copied flag strings, then pushes the data into the fragments.
 * initView must run before processLogic, because it builds detailParam from the intent and creates
 * the fragments that later responses write into. Adding to the cart sends the checked commodities;
 * when the response arrives, the badge is updated and the cart icon is moved along a curved path.
 * Login state is checked again in onResume and after a login result, and a change reloads the shop
 * under loginRequestCode so the same response branch redraws every control.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.image.ImageFileUtils;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.shop.SignedRequest;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.R;
import com.valvitec.consumer.convert.ShopBeanConverter;
import com.valvitec.consumer.baseui.adapter.BaseFragmentPagerAdapter;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.style.TabHighlighter;
import com.valvitec.consumer.baseui.view.CustomViewPager;
import com.valvitec.consumer.baseui.view.RoundImageView;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.commodity.bean.CommodityDetailBean;
import com.valvitec.consumer.commodity.protocol.AddCartRequest;
import com.valvitec.consumer.commodity.protocol.AddCartRequestBean;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.shopdetail.ShopDetailNavigator;
import com.valvitec.consumer.nearby.shopdetail.bean.ShopDetailParam;
import com.valvitec.consumer.nearby.shopdetail.bean.ShopInfo;
import com.valvitec.consumer.nearby.shopdetail.protocol.CancelPraiseRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.CancelPraiseRequestBean;
import com.valvitec.consumer.nearby.shopdetail.protocol.JoinMemberRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.JoinMemberRequestBean;
import com.valvitec.consumer.nearby.shopdetail.protocol.PraiseR;
import com.valvitec.consumer.nearby.shopdetail.protocol.PraiseRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.PraiseRequestBean;
import com.valvitec.consumer.nearby.shopdetail.protocol.ShopInfoR;
import com.valvitec.consumer.nearby.shopdetail.protocol.ShopInfoRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.ShopInfoRequestBean;
import com.valvitec.consumer.nearby.shopdetail.ui.fragment.CommodityListFragment;
import com.valvitec.consumer.nearby.shopdetail.ui.fragment.ShopCouponListFragment;
import com.valvitec.consumer.nearby.shopdetail.ui.fragment.ShopDetailFragment;
import com.valvitec.consumer.nearby.shopdetail.widget.StickyNavLayout;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.integration.ServiceManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All clicks, including the three tab buttons, go through the single onClick below, which switches
 * on the view id. A view is handled only if setOnClickListener registered this activity on it.
 */
public class ShopsDetailActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout cartLayout;
    TextView cartBadgeText;
    ImageView cartIcon;
    RelativeLayout bannerContainer;
    RelativeLayout titleBar;
    ImageView backButton;
    ImageView attentButton;
    ImageView payButton;
    ShopDetailFragment shopDetailFragment;
    TextView titleText;
    private FragmentManager fragmentManager;
    private LinearLayout bottomLayout;
    private LinearLayout addCartLayout;
    private TextView cartHintText;
    private CommodityListFragment commodityFragment;
    private ShopCouponListFragment couponFragment;
    private Button btnTabDetail, btnTabStore, btnTabSpecial;
    private List<Fragment> fragments;
    private TextView bmsTag;
    private RelativeLayout checkNoticeLayout;
    private LinearLayout bottomBar;
    private CustomViewPager viewPager;

    private BaseFragmentPagerAdapter pagerAdapter;
    private List<Button> tabButtons;

    private ImageView shopBannerImage;
    private TextView shopBannerText;
    private LinearLayout chatLayout;
    private LinearLayout whoLikeLayout;
    private LinearLayout thumbLayout;
    private LinearLayout commentLayout;

    private ImageView praiseIcon;
    private TextView praiseText;


    private RoundImageView shopLogoImage;
    private TextView shopTitleText;
    private TextView shopNameText;
    private RatingBar shopRatingBar;
    private ImageView indicatorView;
    private ImageView tagRedPaper, tagOnlinePay, tagBuySend;
    private TextView popupBuySendTag, popupRedPaperTag, popupOnlinePayTag;
    PopupWindow noticePopup;
    private RelativeLayout popupBackground;
    private TextView popupConfirmBtn;
    private TextView popupShopName;
    private RatingBar popupRatingBar;
    private TextView broadcastText;


    RelativeLayout topBannerLayout;
    /**
     * These two flags gate the click handlers for tab 0 and tab 2. While a flag is false, a click
     * on that tab still reports its analytics event but leaves the selected page unchanged.
     */
    public boolean backEnabled = true;
    public boolean specialSaleEnabled = true;
    /**
     * These request codes tag each network call, and loginRequestCode also tags the login activity
     * result. They are final and have constant initializers, which lets them act as switch case
     * labels in onFinish and onActivityResult, so every value must stay distinct. shopInfoCode and
     * loginRequestCode share one branch, so a reload after login redraws the screen in the same
     * way as the first load.
     */
    public final int shopInfoCode = 1001;
    public final int vipCode = 1002;
    public final int loginRequestCode = 1003;
    private final int commentRequestCode = 11;
    private final int praiseCode = 7;
    private final int cancelPraiseCode = 8;
    private final int addCartCode = 9;
    /**
     * Stays null until readIntentParams builds it in initView, and is replaced with a fresh object
     * on every new intent. After that it holds the shop id, the login state and the VIP, praise,
     * belong and distance values that fillShopDetail and the praise/VIP responses write.
     */
    public ShopDetailParam detailParam = null;
    /**
     * Null until a shop-info response carries a shop. switchTab refuses tab 1 while it is null,
     * and openPayInShop reads its fields directly.
     */
    public ShopInfo shopInfo = null;

    /**
     * Copied from shopInfo in onFinish so that bindTitle, bindBroadcast and updateLoadingState can
     * read them later. A flag counts as set only when it equals "1" exactly; null or any other
     * value counts as off.
     */
    private String onlinePayFlag;
    private String redPaperFlag;
    private String giveFlag;
    private String broadcastContent;
    private String evaluate;

    private StickyNavLayout stickyNavLayout;
    private RelativeLayout bottomContainer;
    /**
     * Starts empty so that the notice popup shows a blank name if it opens before the first
     * response arrives.
     */
    String shopName = "";
    /**
     * Base curvature of the cart-icon path. initView divides it by the screen density to get
     * curveFactor; with density 2 the factor is about -0.0133.
     */
    private float baseCurve = -0.026666667f;
    private float density;
    private float curveFactor;


    private ObjectAnimator slideAnimator;
    /**
     * Read from the cart icon when the add-cart request is sent. animateCartIcon later uses it as
     * the number of keyframes, so a larger left position gives more, finer steps over the same 800
     * ms.
     */
    private int cartIconLeft;
    /**
     * Added to the navigator's stored cart count when an add-cart response arrives. For example, a
     * stored count of 3 and a pending count of 2 give a badge of 5.
     */
    public int pendingCartCount = 0;


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // The view is inflated without being attached to the container; the base class receives it
        // as the return value and does the attaching.
        view = inflater.inflate(R.layout.activity_shopsdetail, container, false);
        // The window format is set to translucent right after inflation, together with the layout.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return view;
    }

    @Override
    protected void setOnClickListener() {
        commentLayout.setOnClickListener(this);
        thumbLayout.setOnClickListener(this);
        whoLikeLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        attentButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        btnTabDetail.setOnClickListener(this);
        btnTabStore.setOnClickListener(this);
        btnTabSpecial.setOnClickListener(this);
        checkNoticeLayout.setOnClickListener(this);
        addCartLayout.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        // ShopsDetailLayoutListener is called on every global layout pass of the cart layout, not
        // only the first one.
        cartLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ShopsDetailLayoutListener(this));
        // bottomContainer is looked up here rather than in initView. setBottomMargin, and so every
        // switchTab call that reaches a tab case, depends on this method having run first.
        bottomContainer = (RelativeLayout) getViewById(R.id.shops_detail_bottom_container);
        bmsTag.setOnClickListener(this);
    }

    // Vertical offset along the parabolic path of the cart icon animation.
    private float curveOffset(float x) {
        // A quadratic in x with a negative leading term, so the offset grows more slowly as x
        // rises. With curveFactor -0.0133, x=1 gives about 3.49, x=4 about 13.79 and x=10 about
        // 33.67.
        return (float) ((curveFactor * x * x) + (x * 3.5));
    }

    @Override
    protected void processLogic() {
        requestShopInfo(shopInfoCode);
        reportShopClick(detailParam.m_Shopid);
        // switchTab takes the page index from the previous/current fields, not from the button.
        // With both at 0 on the first run this shows page 0, the commodity list, which is the
        // first fragment added in setupTabs.
        switchTab(btnTabDetail, previousTab, currentTab);
        cartHintText.setAlpha(0.5f);
    }


    @Override
    public void onFinish(String requestName, int requestCode, Object result) {
        super.onFinish(requestName, requestCode, result);
        // Every response, of any code, first redraws the badge from the navigator's stored count.
        // 0 hides the badge, 5 shows "5" and 150 shows "99+".
        int cartBadgeCount = ShopDetailNavigator.getInstance().getCartCount();
        if (cartBadgeCount == 0) {
            cartBadgeText.setVisibility(View.INVISIBLE);
        } else {
            cartBadgeText.setVisibility(View.VISIBLE);
            String badgeText = cartBadgeCount > 99 ? "99+" : (cartBadgeCount + "");
            cartBadgeText.setText(badgeText);
        }
        PraiseR praise;
        switch (requestCode) {
            // Handles both the first load and a reload after login. If the response has no shop,
            // the copied flags keep their earlier values and only the loading state is redrawn; on
            // the first load mIsDownload is still false, so the no-data view appears.
            case shopInfoCode:
            case loginRequestCode:
                ShopInfoR shopResult = (ShopInfoR) result;
                shopInfo = shopResult.getShopinfo();
                if (shopInfo == null) {
                    updateLoadingState();
                    break;
                }
                ShopInfo.PostType posttype = shopInfo.getPosttype();
                giveFlag = shopInfo.getGive_flag();
                onlinePayFlag = shopInfo.getOnline_pay();
                redPaperFlag = shopInfo.getWz_redpaper();
                // Set before updateLoadingState runs, so that a successful load hides the no-data
                // view.
                detailParam.mIsDownload = true;
                broadcastContent = shopResult.getBroadcast_content();
                shopName = shopInfo.getBusshopname();
                evaluate = shopInfo.getEvaluate();
                // Order matters here. bindTitle reads the flags copied just above, and
                // fillShopDetail must run before bindShopInfo and bindDetail because it writes the
                // VIP, praise, nickname and distance values that they read from detailParam.
                bindTitle(broadcastContent);
                updateLoadingState();

                fillShopDetail(shopResult);
                bindShopInfo(shopResult.getShopinfo());
                shopDetailFragment.bindDetail(detailParam, shopResult);
                commodityFragment.setShop(ShopBeanConverter.toShopBaseInfo(shopInfo));
                couponFragment.setShopInfo(shopInfo);
                // The bms tag shows only when online pay is "1" and posttype exists with at least
                // one of bms, qms or wms equal to "1". Every other combination hides it.
                if ("1".equals(onlinePayFlag)) {
                    if (posttype != null) {
                        String bms = posttype.bms;
                        String qms = posttype.qms;
                        String wms = posttype.wms;
                        if ("1".equals(bms) || "1".equals(qms) || "1".equals(wms)) {
                            bmsTag.setVisibility(View.VISIBLE);
                        } else {
                            bmsTag.setVisibility(View.GONE);
                        }
                    } else {
                        bmsTag.setVisibility(View.GONE);
                    }
                } else {
                    bmsTag.setVisibility(View.GONE);
                }
                break;
            case vipCode:
                // The join-member response marks the user as a member and makes the attend button
                // non-clickable, so the join request cannot be sent twice from this screen.
                detailParam.mIsVip = true;
                attentButton.setImageResource(R.drawable.shopdetail_title_attented);
                attentButton.setClickable(false);
                ToastHelper.showToast(this, getResources().getString(R.string.already_vip), Toast.LENGTH_LONG);
                break;
            case praiseCode:
                // The new praise count comes from the response. An empty count leaves it at 0, and
                // a non-numeric count makes Integer.parseInt throw a NumberFormatException.
                praise = (PraiseR) result;
                detailParam.mIsPraise = true;
                detailParam.mPraiseCount = 0;
                if (!TextUtils.isEmpty(praise.getCount())) {
                    detailParam.mPraiseCount = Integer.parseInt(praise.getCount());
                }
                if (detailParam.mIsPraise) {
                    praiseIcon.setImageResource(R.drawable.shopdetail_thumbnailed_icon);
                    praiseText.setText(detailParam.mPraiseCount + getResources().getString(R.string.shopdetail_thumbup_already));
                }
                break;
            case cancelPraiseCode:
                // Cancelling resets both the flag and the count, and the label drops the count and
                // shows only the plain thumb-up text.
                detailParam.mIsPraise = false;
                detailParam.mPraiseCount = 0;
                praiseIcon.setImageResource(R.drawable.shopdetail_thumbnail_icon);
                praiseText.setText(getResources().getString(R.string.shopdetail_thumbup));
                break;
            case addCartCode:
                // The navigator's count is raised by the pending items and stored back, so other
                // screens reading it see the new total.
                int count = ShopDetailNavigator.getInstance().getCartCount() + pendingCartCount;
                ShopDetailNavigator.getInstance().updateCartCount(count);
                if (count == 0) {
                    cartBadgeText.setVisibility(View.INVISIBLE);
                } else {
                    cartBadgeText.setVisibility(View.VISIBLE);
                    String countText = count > 99 ? "99+" : (count + "");
                    setCartBadge(countText, View.VISIBLE);
                }
                cartIcon.setVisibility(View.VISIBLE);
                // The animation uses the left position that was captured when the request was
                // sent, not the icon's position now.
                animateCartIcon(getCartIcon(), cartIconLeft);
                // Both selection collections are cleared and the list adapter is refreshed, so the
                // next add-to-cart starts with no checked commodities.
                commodityFragment.commodityListData.mCommodityCheckedList.clear();
                commodityFragment.commodityListData.mCommodityChecked.clear();
                commodityFragment.sectionAdapter.notifyDataSetChanged();
                break;
        }
    }

    public void addToCart() {
        // Nothing happens while offline or when no commodity is checked; no message is shown in
        // these cases.
        if (!NetworkUtils.isNetworkAvailable(ShopsDetailActivity.this)
                || commodityFragment.commodityListData == null
                || commodityFragment.commodityListData.mCommodityCheckedList.size() <= 0) {
            return;
        }
        if (ConsumerFacade2.getInstance().isLoggedIn()) {
            AddCartRequestBean bean = new AddCartRequestBean();
            StringBuffer buffer = new StringBuffer();
            for (CommodityDetailBean mCommodityDetail : commodityFragment.commodityListData.mCommodityCheckedList
                    ) {
                // The loop stops at the first commodity without a product id, so later items are
                // not sent. If the first item has no id, the buffer stays empty and the method
                // returns without sending.
                if (TextUtils.isEmpty(mCommodityDetail.getProductid())) {
                    break;
                }
                buffer.append(mCommodityDetail.getProductid() + "_1_1-");
            }
            if (buffer.length() == 0) {
                return;
            }
            // The loop leaves a trailing "-", which is cut here. The check above ensures at
            // least one entry, so lastIndexOf always finds one. Ids 12 and 34 give "12_1_1-34_1_1".
            String content = buffer.substring(0, buffer.lastIndexOf("-"));
            bean.userid = UserManager.getInstance().getUserId();
            bean.shopid = detailParam.m_Shopid;
            bean.content = content;
            bean.shoptype = "1";
            // fillter returns a SignedRequest. When needSign is false, its body is shown as a
            // toast and no request is sent. The other requests in this class follow the same rule.
            SignedRequest signed = bean.fillter();
            if (!signed.needSign) {
                ToastHelper.showToast(this, signed.body, Toast.LENGTH_SHORT);
                return;
            }
            new AddCartRequest(ServiceManager.getInstance().getRequestQueue(),
                    this, bean, "addcart", addCartCode).run();
            // The left position is read at send time and kept until the response calls
            // animateCartIcon.
            cartIconLeft = cartIcon.getLeft();
            if (commodityFragment.commodityListData.mCommodityCheckedList != null
                    && commodityFragment.commodityListData.mCommodityCheckedList.size() > 0) {
                // The cart icon shows the image of the last checked commodity while the request is
                // in flight.
                showCartIcon(commodityFragment.commodityListData.mCommodityCheckedList.get(
                        commodityFragment.commodityListData.mCommodityCheckedList.size() - 1).getUrl());
            }
            setCartHint("加入购物车", 0.5f);
        } else {
            // A user who is not logged in gets the login screen instead. A RESULT_OK from it
            // reloads the shop in onActivityResult, but the checked items are not sent
            // automatically.
            UserManager.getInstance().startLoginActivityForResult(ShopsDetailActivity.this,
                    2, loginRequestCode);
        }
    }


    private void animateCartIcon(final ImageView imageView, int times) {
        // times is the keyframe count and must be at least 1; a negative value makes the array
        // allocation throw. The keyframe fractions run 1/times, 2/times and so on up to 1.
        Keyframe[] keyframes = new Keyframe[times];
        float offset = 1.0f / times;
        for (int i = times; i > 0; i--) {
            // With k = times - i as the keyframe index, the X value is 1 - k, so X steps left by
            // one pixel per keyframe and ends at 2 - times. For times=4 the fractions are .25, .5,
            // .75 and 1 and the X values are 1, 0, -1 and -2.
            keyframes[times - i] = Keyframe.ofFloat(offset, i - times + 1);
            offset += 1.0f / times;
        }
        PropertyValuesHolder translationX = PropertyValuesHolder.ofKeyframe("translationX", keyframes);

        offset = 1.0f / times;
        for (int i = 0; i < times; i++) {
            // Y at keyframe i is -curveOffset(i + 1). The values are negative, so the icon rises
            // along the curve. For times=4 and density 2, Y is about -3.49, -6.95, -10.38 and
            // -13.79.
            keyframes[i] = Keyframe.ofFloat(offset, -curveOffset(i + 1));
            offset += 1.0f / times;
        }
        PropertyValuesHolder translationY = PropertyValuesHolder.ofKeyframe("translationY", keyframes);
        // Both properties are driven by one animator that runs for 800 ms. The linear interpolator
        // keeps the keyframe spacing even in time.
        slideAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView, translationY, translationX).setDuration(800);
        slideAnimator.setInterpolator(new LinearInterpolator());
        slideAnimator.start();
        slideAnimator.addListener(new BannerAnimatorListener(this));
    }

    public ImageView getCartIcon() {
        return cartIcon;
    }

    public void bindTitle(String broadcastContent) {
        // INVISIBLE keeps the space of the notice row when there is no broadcast text, so the
        // header layout does not shift.
        checkNoticeLayout.setVisibility(TextUtils.isEmpty(broadcastContent) ? View.INVISIBLE : View.VISIBLE);
        shopTitleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        shopTitleText.setSingleLine(true);
        // A marquee scrolls only while its TextView is selected or focused, so the title is set as
        // selected to start the scroll.
        shopTitleText.setSelected(true);
        shopTitleText.setText(broadcastContent);

        // Each header tag is shown only when its flag equals "1"; GONE removes the tag from the
        // layout.
        tagOnlinePay.setVisibility("1".equals(onlinePayFlag) ? View.VISIBLE : View.GONE);
        tagBuySend.setVisibility("1".equals(giveFlag) ? View.VISIBLE : View.GONE);
        tagRedPaper.setVisibility("1".equals(redPaperFlag) ? View.VISIBLE : View.GONE);
    }

    private void bindShopInfo(ShopInfo shopInfo) {
        // The attend button reflects the membership state that fillShopDetail has just set.
        if (detailParam.mIsVip) {
            attentButton.setImageResource(R.drawable.shopdetail_title_attented);
            attentButton.setClickable(false);
        } else {
            attentButton.setImageResource(R.drawable.shopdetail_title_tovip);
            attentButton.setClickable(true);
        }
        if (this.shopInfo.getOnline_pay().equals("1")) {
            payButton.setVisibility(View.VISIBLE);
            payButton.setImageResource(R.drawable.shopdetail_title_love);
        } else {
            payButton.setVisibility(View.INVISIBLE);
        }
        shopNameText.setText(this.detailParam.mNickname);
        // The evaluate value is scaled by 5 and rounded half-up to one decimal place. For example,
        // "0.5" gives a rating of 2.5. A missing value shows the full 5 stars.
        if (!TextUtils.isEmpty(shopInfo.getEvaluate())) {
            float countd = Float.parseFloat(shopInfo.getEvaluate());
            countd = countd * 5f;
            BigDecimal b = new BigDecimal(countd);
            float f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            shopRatingBar.setRating(f1);
        } else {
            shopRatingBar.setRating(5f);
        }
        if (shopInfo.getPhotonumber().equals("0") || TextUtils.isEmpty(shopInfo.getMain_img())) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_loadfail_big_bg, shopLogoImage, ImageLoaderConfig.buildSquareOptions(R.drawable.ic_loadfail_big_bg));
        } else {
            ImageLoader.getInstance().displayImage(shopInfo.getMain_img(), shopLogoImage, ImageLoaderConfig.buildSquareOptions(R.drawable.ic_loadfail_big_bg));
            ImageLoader.getInstance().displayImage(shopInfo.getMain_img(), shopBannerImage, ImageLoaderConfig.buildSquareOptions(R.drawable.ic_loadfail_big_bg));
        }
        if (detailParam.mIsPraise) {
            praiseIcon.setImageResource(R.drawable.shopdetail_thumbnailed_icon);
            praiseText.setText(detailParam.mPraiseCount + getResources().getString(R.string.shopdetail_thumbup_already));
        } else {
            praiseIcon.setImageResource(R.drawable.shopdetail_thumbnail_icon);
            praiseText.setText(R.string.shopdetail_thumbup);
        }
    }

    private String formatDistance(double distance) {
        // The distance is taken as meters. Values above 1000 become kilometers with two decimals,
        // so 1534.2 gives "1.53km". Values up to and including 1000 become whole meters, so 87.6
        // gives "88m" and 1000 gives "1000m".
        DecimalFormat mDecimalFormat;
        String format = "";
        if (distance > 1000) {
            mDecimalFormat = new DecimalFormat("0.00");
            format = mDecimalFormat.format(distance / 1000);
            return format + "km";
        } else {
            mDecimalFormat = new DecimalFormat("0");
            format = mDecimalFormat.format(distance);
            return format + "m";
        }
    }

    private void fillShopDetail(ShopInfoR rData) {
        // Every flag is reset before it is read from the response, so a reload, for example after
        // login, replaces any state left from the earlier load. The VIP and like checks compare
        // with "1" without regard to case.
        detailParam.mNickname = rData.getShopinfo().getBusshopname();
        detailParam.mIsVip = false;
        if (!TextUtils.isEmpty(rData.getVip()) && rData.getVip().equalsIgnoreCase("1")) {
            detailParam.mIsVip = true;
        }
        detailParam.mIsPraise = false;
        if (!TextUtils.isEmpty(rData.getShoplike()) && rData.getShoplike().equalsIgnoreCase("1")) {
            detailParam.mIsPraise = true;
        }
        detailParam.mPraiseCount = 0;
        if (!TextUtils.isEmpty(rData.getShopinfo().getLike_num())) {
            detailParam.mPraiseCount = Integer.parseInt(rData.getShopinfo().getLike_num());
        }
        detailParam.mIsBelong = false;
        if (!TextUtils.isEmpty(rData.getShopinfo().getBelong()) && rData.getShopinfo().getBelong().equals("1")) {
            detailParam.mIsBelong = true;
        } else {
            detailParam.mIsBelong = false;
        }
        // The shop's coordinates and the user's current location arrive as strings and are parsed
        // here. A missing or non-numeric value throws. LatLng takes latitude first.
        double lat1 = Double.parseDouble(rData.getShopinfo().getLat());
        double lon1 = Double.parseDouble(rData.getShopinfo().getLon());

        double lon2 = Double.parseDouble(ShopDetailNavigator.getInstance().getCurrentLocation().getLocation().getLon());
        double lat2 = Double.parseDouble(ShopDetailNavigator.getInstance().getCurrentLocation().getLocation().getLat());

        LatLng localLatLng = new LatLng(lat2, lon2);
        LatLng latLng = new LatLng(lat1, lon1);
        double distance = DistanceUtil.getDistance(localLatLng,
                latLng);
        // The distance is stored as display text and later passed to the comment screen and to the
        // detail fragment.
        detailParam.mDistance = formatDistance(distance);
    }

    private void requestShopInfo(int reqId) {
        // While offline the request is skipped silently and the screen keeps its current contents.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }
        ShopInfoRequestBean bean = new ShopInfoRequestBean();
        // new String(...) needs a non-null id; a shop opened without a "shopid" extra throws here.
        // The user id is sent only while detailParam says the user is logged in.
        bean.shopid = new String(detailParam.m_Shopid);
        if (detailParam.mIsUserLogin) {
            bean.userid = new String(detailParam.mUserId);
        }
        SignedRequest signed = bean.fillter();
        if (!signed.needSign) {
            ToastHelper.showToast(this, signed.body, Toast.LENGTH_SHORT);
            return;
        }
        new ShopInfoRequest(this, ServiceManager.getInstance()
                .getRequestQueue(), this, bean, "shopdetail", reqId).run();
    }

    private void readIntentParams() {
        Intent intent = this.getIntent();
        String shopid = intent.getStringExtra("shopid");
        String m_bigTypeid = intent.getStringExtra("bigtypeid");
        String m_smallypeid = intent.getStringExtra("smalltypeid");
        // A new ShopDetailParam replaces the old one, so VIP, praise and download state from an
        // earlier shop are cleared until the next response.
        detailParam = new ShopDetailParam();
        this.detailParam.m_Shopid = shopid;
        this.detailParam.m_Bigtypeid = m_bigTypeid;
        this.detailParam.m_Smalltypeid = m_smallypeid;
        this.detailParam.mIsUserLogin = ShopDetailNavigator.getInstance().isLoggedIn();
        this.detailParam.mUserId = UserManager.getInstance().getUserId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("商户详情");
        MobclickAgent.onResume(this);
        // A login or logout made on another screen is detected when this screen resumes. The user
        // id is refreshed and the shop is reloaded so the VIP and praise state match the current
        // user.
        boolean isLogin = ShopDetailNavigator.getInstance().isLoggedIn();
        if (detailParam.mIsUserLogin != isLogin) {
            detailParam.mIsUserLogin = isLogin;
            detailParam.mUserId = UserManager.getInstance().getUserId();
            requestShopInfo(loginRequestCode);
        }
        // The cart count is requested again on every resume.
        ShopDetailNavigator.getInstance().requestCartNum(new ShopsDetailCartListener(this));
    }

    private void openShopComment(FragmentActivity context, int requestCode,
                                 String shopId, String distance) {
        Intent intent = new Intent(context, ShopcommentActivity.class);
        intent.putExtra("shopid", shopId);
        intent.putExtra("distance", distance);
        // The comment screen is started for a result. A RESULT_OK under commentRequestCode reloads
        // the comments in onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    private void openTheyAlsoLike(String shopId) {
        Intent intent = new Intent(this, TheyAlsoLikeActivity.class);
        intent.putExtra("shopid", shopId);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause is forwarded to the detail fragment explicitly, alongside the analytics
        // page-end call.
        this.shopDetailFragment.onPause();
        MobclickAgent.onPageEnd("商户详情");
        MobclickAgent.onPause(this);
    }


    private void reportShopClick(String shopid) {
        // The shop id is handed to the navigator's async task.
        ShopDetailNavigator.getInstance().runAsyncTask(shopid);
    }




    @Override
    public boolean onRequestErr(String requestName, int requestCode,
                                int errorCode, String errorMessage) {
        super.onRequestErr(requestName, requestCode, errorCode, errorMessage);
        // Error code -11 shows nothing. Every other error shows its message as a long toast.
        // Returning false is the result passed back to the caller.
        if (errorCode == -11) {

        } else {
            ToastHelper.showToast(ShopsDetailActivity.this, errorMessage, Toast.LENGTH_LONG);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopdetail_title_back:
                MobclickAgent.onEvent(ShopsDetailActivity.this, "shopDetail_back");
                viewPager.removeAllViews();
                finish();
                break;
            case R.id.shopdetail_pay:
                MobclickAgent.onEvent(ShopsDetailActivity.this, "shopDetail_payInShop");
                // The pay button checks the cached login flag in detailParam, which onResume and
                // onActivityResult keep current. The chat button below asks the navigator
                // directly.
                if (!detailParam.mIsUserLogin) {
                    UserManager.getInstance().startLoginActivityForResult(
                            ShopsDetailActivity.this,
                            2, loginRequestCode);
                } else {
                    openPayInShop();
                }
                break;
            case R.id.shopdetail_attent:
                MobclickAgent.onEvent(ShopsDetailActivity.this, "shopDetail_attent");
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    break;
                }
                if (detailParam.mIsUserLogin) {
                    // A user who is already a member gets no request; the button is also
                    // non-clickable in that state.
                    if (!detailParam.mIsVip) {
                        joinMember();
                    }
                } else {
                    UserManager.getInstance().startLoginActivityForResult(ShopsDetailActivity.this,
                            2, loginRequestCode);
                }
                break;
            case R.id.shopdetail_chat:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    break;
                }
                if (!ShopDetailNavigator.getInstance().isLoggedIn()) {
                    UserManager.getInstance().startLoginActivityForResult(ShopsDetailActivity.this,
                            2, loginRequestCode);
                } else {
                    if (detailParam != null) {
                        // Chat opens only for shops whose belong flag was "1" in the last
                        // response. Other shops get a toast instead.
                        if (!detailParam.mIsBelong) {
                            ToastHelper
                                    .showToast(
                                            ShopsDetailActivity.this,
                                            "该商户暂不支持即时通讯",
                                            Toast.LENGTH_SHORT);
                        } else {
                            ShopDetailNavigator.getInstance().openChat(this, detailParam.m_Shopid,
                                    detailParam.mNickname, 1);
                        }
                    }
                }
                break;
            case R.id.shopdetail_who_like:
                MobclickAgent.onEvent(this, "shopDetail_whoLike");
                if (NetworkUtils.isNetworkAvailable(this)) {
                    openTheyAlsoLike(detailParam.m_Shopid);
                }
                break;
            case R.id.shopdetail_thumb:
                MobclickAgent.onEvent(this, "shopDetail_thumb");
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    break;
                }
                if (detailParam.mIsUserLogin) {
                    // A tap toggles the praise: it sends a praise when not yet praised and a
                    // cancel when already praised. The response updates mIsPraise, so rapid taps
                    // before a response all send the same kind of request.
                    if (!detailParam.mIsPraise) {
                        praiseShop();
                    } else {
                        cancelPraise();
                    }
                } else {
                    UserManager.getInstance().startLoginActivityForResult(ShopsDetailActivity.this,
                            2, loginRequestCode);
                }
                break;
            case R.id.shopdetail_do_comment:
                MobclickAgent.onEvent(this, "shopDetail_comment");
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    break;
                }
                if (detailParam.mIsUserLogin) {
                    openShopComment(this, commentRequestCode, detailParam.m_Shopid, detailParam.mDistance);
                } else {
                    UserManager.getInstance().startLoginActivityForResult(ShopsDetailActivity.this,
                            2, loginRequestCode);
                }
                break;
            case R.id.shopdetail_cart_layout:
                MobclickAgent.onEvent(ShopsDetailActivity.this, "shopDetail_cart");
                // While offline, a cart tap does nothing.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                } else if (!ConsumerFacade2.getInstance().isLoggedIn()) {
                    UserManager.getInstance().startLoginActivityForResult(ShopsDetailActivity.this,
                            2, loginRequestCode);
                } else {
                    NearbyNavigator.getInstance().openCartPage(ShopsDetailActivity.this,
                            7);
                }
                break;
            case R.id.shopdetail_check_notice:
                MobclickAgent.onEvent(ShopsDetailActivity.this, "shopDetail_checkNotice");
                showCheckNotice();
                break;
            case R.id.shopdetail_gototab_detail:
                MobclickAgent.onEvent(this, "productDetail_back");
                // previousTab and currentTab are updated before switchTab, which may roll
                // currentTab back if the tab cannot open yet.
                if (backEnabled) {
                    previousTab = currentTab;
                    currentTab = 0;
                    switchTab(v, previousTab, currentTab);
                }
                break;
            case R.id.shopdetail_gototab_store:
                MobclickAgent.onEvent(this, "shopDetail_storeMore");
                // The store tab has no enable flag, but switchTab refuses it until shopInfo is
                // loaded.
                previousTab = currentTab;
                currentTab = 1;
                switchTab(v, previousTab, currentTab);
                break;
            case R.id.shopdetail_gototab_special:
                MobclickAgent.onEvent(this, "shopDetail_specialSale");
                if (specialSaleEnabled) {
                    previousTab = currentTab;
                    currentTab = 2;
                    switchTab(v, previousTab, currentTab);
                }
                break;
            case R.id.shopdetail_addcart_layout:
                MobclickAgent.onEvent(this, "productDetail_AddCart");
                // The same non-empty check runs again inside addToCart, together with the network
                // check.
                if (commodityFragment.commodityListData != null
                        && commodityFragment.commodityListData.mCommodityCheckedList.size() > 0) {
                    addToCart();
                }
                break;
            case R.id.shopdetail_bms_tag:
                ShopDetailNavigator.getInstance().openBmsPage(this, 1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // noticePopup is created in initView, so key handling relies on initView having run.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 && !noticePopup.isShowing()) {
            // A first back press goes through the title back button's handler. Auto-repeats, and
            // presses while the notice popup shows, fall through to the default handling.
            backButton.performClick();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onStartRequest(String requestName, int requestCode) {
        super.onStartRequest(requestName, requestCode);
    }

    private void praiseShop() {
        PraiseRequestBean bean = new PraiseRequestBean();
        bean.shopid = new String(detailParam.m_Shopid);
        bean.userid = new String(detailParam.mUserId);
        SignedRequest signed = bean.fillter();
        if (!signed.needSign) {
            ToastHelper.showToast(this, signed.body, Toast.LENGTH_SHORT);
            return;
        }
        // The praise result comes back under praiseCode, and onFinish reads the new count from it.
        new PraiseRequest(ServiceManager.getInstance().getRequestQueue(),
                this, bean, "praise", praiseCode).run();
    }

    private void cancelPraise() {
        CancelPraiseRequestBean bean = new CancelPraiseRequestBean();
        bean.shopid = new String(detailParam.m_Shopid);
        bean.userid = new String(detailParam.mUserId);
        SignedRequest signed = bean.fillter();
        if (!signed.needSign) {
            ToastHelper.showToast(this, signed.body, Toast.LENGTH_SHORT);
            return;
        }
        // This uses the same request name as praiseShop; only the request code tells the two
        // responses apart in onFinish.
        new CancelPraiseRequest(ServiceManager.getInstance().getRequestQueue(),
                this, bean, "praise", cancelPraiseCode).run();
    }

    @Override
    public void onBackPressed() {
        // While the notice popup is showing, the first back press only closes it.
        if (noticePopup.isShowing()) {
            noticePopup.dismiss();
            return;
        }
        super.onBackPressed();
    }

    private void joinMember() {
        JoinMemberRequestBean bean = new JoinMemberRequestBean();
        bean.shopid = new String(detailParam.m_Shopid);
        bean.userid = new String(detailParam.mUserId);
        // Membership also needs the stored user token and channel id, in addition to the shop and
        // user ids.
        bean.token_key = ConsumerPrefs.getInstance().getUserToken();
        bean.channelid = ConsumerPrefs.getInstance().getChannelId();
        SignedRequest signed = bean.fillter();
        if (!signed.needSign) {
            ToastHelper.showToast(this, signed.body, Toast.LENGTH_SHORT);
            return;
        }
        new JoinMemberRequest(ServiceManager.getInstance().getRequestQueue(),
                this, bean, "joinmember", vipCode).run();
    }

    private void updateLoadingState() {
        // Adding to the cart is enabled only for shops with online pay "1". Other shops get a
        // non-clickable button with a different hint; both hints are drawn at half opacity.
        if ("1".equals(onlinePayFlag)) {
            setAddCartClickable(true);
            setCartHint(getResources().getString(R.string.shopdetail_addcart), 0.5f);
        } else {
            setAddCartClickable(false);
            setCartHint(getResources().getString(R.string.shopdetail_fullcard), 0.5f);
        }
        // The no-data view stays visible, with its text, until a response has set mIsDownload.
        if (detailParam.mIsDownload) {
            setNoDataViewVisible(View.GONE);
        } else {
            setNoDataViewVisible(View.VISIBLE);
            m_NoDataTxt.setText(getResources().getString(R.string.no_data));
        }
    }

    public void setCartBadge(String value, int visible) {
        // The badge is updated only when its view was found in initView.
        if (cartBadgeText != null) {
            cartBadgeText.setVisibility(visible);
            cartBadgeText.setText(value);
        } else {
            cartBadgeText.setVisibility(View.INVISIBLE);
        }
    }

    public void setCartHint(String value, float alpha) {
        if (cartHintText != null) {
            cartHintText.setText(value);
            cartHintText.setAlpha(alpha);
        }
    }

    public void setAddCartClickable(boolean clickable) {
        if (addCartLayout != null) {
            addCartLayout.setClickable(clickable);
        }
    }

    private void setupTabs() {
        // The pager order fixes what each tab index shows: 0 is the commodity list, 1 the detail
        // fragment and 2 the coupon list.
        fragments = new ArrayList<>();
        commodityFragment = new CommodityListFragment();
        shopDetailFragment = new ShopDetailFragment();
        couponFragment = new ShopCouponListFragment();
        fragments.add(commodityFragment);
        fragments.add(shopDetailFragment);
        fragments.add(couponFragment);
        pagerAdapter = new BaseFragmentPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // For a standard ViewPager, a limit of 2 keeps all three pages alive from any position, so
        // onFinish can write into fragments that are not on screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0, false);
    }

    /**
     * One third of the screen width in pixels, the distance the tab indicator moves per tab. At
     * 1080 pixels it is 360, so moving from tab 0 to tab 2 slides the indicator from 0 to 720.
     */
    private int thirdScreenWidth = 0;
    /**
     * Indexes of the selected tab and the one before it. Click handlers set them before switchTab,
     * and switchTab restores currentTab when tab 1 cannot open yet.
     */
    private int currentTab = 0;

    private int previousTab = 0;

    @Override
    protected void initView() {
        float curve = baseCurve;
        // The intent is read first so that detailParam exists before any other setup or request
        // uses it.
        readIntentParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        thirdScreenWidth = dm.widthPixels / 3;
        density = dm.density;
        // Dividing by density keeps the curve's shape the same on screens of different density.
        curveFactor = curve / density;
        titleBar = (RelativeLayout) getViewById(R.id.shopdetail_title_layout);
        backButton = (ImageView) getViewById(R.id.shopdetail_title_back);
        attentButton = (ImageView) getViewById(R.id.shopdetail_attent);
        payButton = (ImageView) getViewById(R.id.shopdetail_pay);
        titleText = (TextView) getViewById(R.id.shopdetail_title_text);
        // mutate() gives this view its own drawable state, so setting the alpha to 0 does not
        // change other views that share the same background resource. The title bar starts fully
        // transparent.
        titleBar.getBackground().mutate().setAlpha(0);
        topBannerLayout = (RelativeLayout) getViewById(R.id.shopdetail_banner);
        bottomLayout = (LinearLayout) getViewById(R.id.shopdetail_bottom);
        addCartLayout = (LinearLayout) getViewById(R.id.shopdetail_addcart_layout);
        cartLayout = (LinearLayout) getViewById(R.id.shopdetail_cart_layout);
        cartBadgeText = (TextView) getViewById(R.id.shopdetail_cart_badge);
        cartHintText = (TextView) getViewById(R.id.shopdetail_addcart_text);
        cartIcon = (ImageView) getViewById(R.id.shopdetail_cart_imgview);
        bmsTag = (TextView) getViewById(R.id.shopdetail_bms_tag);
        bottomBar = (LinearLayout) getViewById(R.id.shopdetail_bottom_layout);
        praiseIcon = (ImageView) getViewById(R.id.shopdetail_thumb_imgview);
        praiseText = (TextView) getViewById(R.id.shopdetail_thumb_text);
        chatLayout = (LinearLayout) getViewById(R.id.shopdetail_chat);
        whoLikeLayout = (LinearLayout) getViewById(R.id.shopdetail_who_like);
        thumbLayout = (LinearLayout) getViewById(R.id.shopdetail_thumb);
        commentLayout = (LinearLayout) getViewById(R.id.shopdetail_do_comment);
        stickyNavLayout = (StickyNavLayout) getViewById(R.id.shopdetail_stick_layout);
        stickyNavLayout.setListener(new ShopsDetailScrollListener(this));
        bannerContainer = (RelativeLayout) getViewById(R.id.banner_container);
        shopBannerText = (TextView) getViewById(R.id.shopdetail_banner_text);
        shopBannerImage = (ImageView) getViewById(R.id.shopdetail_banner_icon);
        shopLogoImage = (RoundImageView) getViewById(R.id.shopdetail_logo);
        shopNameText = (TextView) getViewById(R.id.shopdetail_shopname);
        shopRatingBar = (RatingBar) getViewById(R.id.shopdetail_ratingbar);
        shopTitleText = (TextView) getViewById(R.id.shopdetail_showtitle);
        tagRedPaper = (ImageView) getViewById(R.id.shopdetail_red_paper);
        tagOnlinePay = (ImageView) getViewById(R.id.shopdetail_online);
        tagBuySend = (ImageView) getViewById(R.id.shopdetail_buysend);
        checkNoticeLayout = (RelativeLayout) getViewById(R.id.shopdetail_check_notice);
        // The banner height is the screen width divided by 2.5; at 1080 pixels wide the banner is
        // 432 pixels high.
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(SystemUtils.getScreenWidth(this), (int) (SystemUtils.getScreenWidth(this) / 2.5));
        shopBannerImage.setLayoutParams(bannerLayoutParams);
        bannerLayoutParams = new RelativeLayout.LayoutParams(SystemUtils.getScreenWidth(this), (int) (SystemUtils.getScreenWidth(this) / 2.5));
        shopBannerText.setLayoutParams(bannerLayoutParams);
        viewPager = (CustomViewPager) getViewById(R.id.content_page);
        btnTabDetail = (Button) getViewById(R.id.shopdetail_gototab_detail);
        btnTabStore = (Button) getViewById(R.id.shopdetail_gototab_store);
        btnTabSpecial = (Button) getViewById(R.id.shopdetail_gototab_special);
        indicatorView = (ImageView) getViewById(R.id.shopdetail_tab_line);
        fragmentManager = getSupportFragmentManager();
        tabButtons = new ArrayList<>();
        tabButtons.add(btnTabDetail);
        tabButtons.add(btnTabStore);
        tabButtons.add(btnTabSpecial);
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        setupTabs();
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        // The popup layout is inflated once, and its views are kept in fields so that
        // bindBroadcast can refill them every time the popup opens.
        View popView = mLayoutInflater.inflate(R.layout.window_shopdetail_notice, null);
        // The popup covers the whole window.
        noticePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupBackground = (RelativeLayout) popView.findViewById(R.id.popup_shopdetail_background);
        popupConfirmBtn = (TextView) popView.findViewById(R.id.popup_shopdetail_confirm_btn);
        popupBuySendTag = (TextView) popView.findViewById(R.id.popup_shopdetail_buysend);
        popupRedPaperTag = (TextView) popView.findViewById(R.id.popup_shopdetail_red_paper);
        popupOnlinePayTag = (TextView) popView.findViewById(R.id.popup_shopdetail_online);
        broadcastText = (TextView) popView.findViewById(R.id.popup_shopdetail_msg);
        popupRatingBar = (RatingBar) popView.findViewById(R.id.popup_shopdetail_ratingbar);
        popupShopName = (TextView) popView.findViewById(R.id.popup_shopdetail_name);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent and readIntentParams
        // would reload the old shop.
        setIntent(intent);
        readIntentParams();
        processLogic();
    }

    private void switchTab(View v, int previous, int current) {
        // Only the three tab buttons switch pages. Tab 1 before the shop has loaded restores
        // currentTab and returns, so neither the indicator nor the page moves.
        if (tabButtons.contains(v)) {
            if (current == 1 && shopInfo == null) {
                currentTab = previous;
                return;
            }
            TabHighlighter.getInstance().slideIn(thirdScreenWidth * previous,
                    thirdScreenWidth * current, indicatorView);
            TabHighlighter.getInstance().selectButtons((Button) v, tabButtons);
            float bottomMargin;
            // Tabs 0 and 1 reserve the bottom bar's height as a margin and show the bar. Tab 1
            // hides the banner and shows the bottom layout. Tab 2 removes the margin and hides the
            // bar, and keeps the banner and bottom layout as the previous tab left them.
            switch (current) {
                case 0:
                    bottomMargin = getResources().getDimension(R.dimen.shopdetail_bottom_layout_height);
                    setBottomMargin((int) bottomMargin);
                    topBannerLayout.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    if (shopInfo == null) {
                        return;
                    }
                    bottomMargin = getResources().getDimension(R.dimen.shopdetail_bottom_layout_height);
                    setBottomMargin((int) bottomMargin);
                    topBannerLayout.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.VISIBLE);
                    // Chat is hidden only when belong is exactly "0"; any other value, including
                    // null, shows it.
                    if ("0".equals(shopInfo.getBelong())) {
                        chatLayout.setVisibility(View.GONE);
                    } else {
                        chatLayout.setVisibility(View.VISIBLE);
                    }
                    bottomLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    setBottomMargin(0);
                    bottomBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            viewPager.setCurrentItem(current, false);
        }
    }

    private void setBottomMargin(int bottomMargin) {
        // This depends on bottomContainer, which setOnClickListener looks up.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
        params.bottomMargin = bottomMargin;
        bottomContainer.setLayoutParams(params);
    }

    /**
     * View.setBackground exists only from API 16, which is why the method targets that level.
     */
    @TargetApi(16)
    private void showCheckNotice() {
        shopDetailFragment.reloadIntroduction();
        // The current screen is captured and converted into the popup's background. If the helper
        // returns null, the popup keeps its previous background.
        Bitmap bmp = ImageFileUtils.toBackgroundBitmap((Context) this, ImageFileUtils.captureView(view));
        if (bmp != null) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
            popupBackground.setBackground(drawable);
        }
        noticePopup.setAnimationStyle(R.style.shopdetail_notice_popup_anim_style);
        noticePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0);
        // The popup's content is filled after it is shown, from the broadcast and flags of the
        // last response. A new confirm listener is set each time the popup opens.
        bindBroadcast(broadcastContent);
        popupConfirmBtn.setOnClickListener(new ShopsDetailPopupClickListener(this));
    }

    private boolean openPayInShop() {
        boolean res = true;
        // The pay screen receives a JSON string with a fromFlag of 1 and the shop's id, name, main
        // image and flags. If building the JSON fails, the pay screen is not opened and the method
        // returns false.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("fromFlag", 1);
            jsonObj.put("shopid", shopInfo.getShopid());
            jsonObj.put("shopname", shopInfo.getBusshopname());
            jsonObj.put("shopmainimg", shopInfo.getMain_img());
            jsonObj.put("shopredpaper", shopInfo.getWz_redpaper());
            jsonObj.put("shopbuysend", shopInfo.getGive_flag());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        ShopDetailNavigator.getInstance().openPayByKey(this, jsonObj.toString());
        return res;
    }

    public void showCartIcon(String url) {
        // The icon is made visible before the image loads, so it appears at once with whatever it
        // showed before.
        cartIcon.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(url, cartIcon, ImageLoaderConfig.squareOptions);
    }

    public void dimTab(int tabIndex) {
        // tabIndex follows the order of tabButtons: 0 is detail, 1 is store and 2 is special. A
        // value outside 0 to 2 throws.
        tabButtons.get(tabIndex).setAlpha(0.5f);
    }

    public void undimTab(int tabIndex) {
        tabButtons.get(tabIndex).setAlpha(1f);
    }

    public void showStoreTab() {
        // Opens the store tab from outside the click handler, with the same rollback as a
        // store-tab click while the shop is not loaded.
        previousTab = currentTab;
        currentTab = 1;
        switchTab(btnTabStore, previousTab, currentTab);
    }

    public void bindBroadcast(String broadcastContent) {
        broadcastText.setVisibility(TextUtils.isEmpty(broadcastContent) ? View.GONE : View.VISIBLE);
        broadcastText.setText(broadcastContent);
        popupShopName.setText(shopName);
        popupOnlinePayTag.setVisibility("1".equals(onlinePayFlag) ? View.VISIBLE : View.GONE);
        popupBuySendTag.setVisibility("1".equals(giveFlag) ? View.VISIBLE : View.GONE);
        popupRedPaperTag.setVisibility("1".equals(redPaperFlag) ? View.VISIBLE : View.GONE);
        // The popup rating uses the same scaling and rounding as bindShopInfo, but reads the
        // evaluate copy saved in onFinish.
        if (!TextUtils.isEmpty(evaluate)) {
            float countd = Float.parseFloat(evaluate);
            countd = countd * 5f;
            BigDecimal b = new BigDecimal(countd);
            float f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            popupRatingBar.setRating(f1);
        } else {
            popupRatingBar.setRating(5f);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored, so backing out of the login screen leaves the
        // logged-out state in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case commentRequestCode:
                    // After a comment has been posted, only the detail fragment's comments are
                    // reloaded.
                    shopDetailFragment.requestComments();
                    break;
                case loginRequestCode:
                    // Reloads for the signed-in user with loginRequestCode so the response takes
                    // the same path as the first load.
                    detailParam.mIsUserLogin = ShopDetailNavigator.getInstance().isLoggedIn();
                    detailParam.mUserId = UserManager.getInstance().getUserId();
                    requestShopInfo(loginRequestCode);
                    break;
            }
        }
    }
}
