/*
 * Shows a shop's detail page: it reads the shop and coupon ids from the launching Intent, then
 * requests the shop record and a product-name list. When the shop reply arrives, it computes the
 * distance and chains a request for the comments. Only the comment reply triggers the full render
 * in show(), which fills the text, rating, coupons, phone list and map marker; a Handler then
 * scrolls to the top and swaps the placeholder view for the content. Network replies come back
 * through onFinish and are routed by the integer flag each request was sent with. Follow, like and
 * coupon state is mirrored into static Constant fields, which are cleared on entry and read by the
 * click handlers.
 */
package com.valvitec.consumer.ui.detail;

import android.widget.Toast;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.ShopCommentAdapter;
import com.valvitec.consumer.adapter2.CaiPinAdapter;
import com.valvitec.consumer.adapter2.DianZhangDaZheAdapter;
import com.valvitec.consumer.adapter2.ThreeHourTeJiaAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.bean2.CaipinBean;
import com.valvitec.consumer.bean2.NearbyShopBean;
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
import com.valvitec.consumer.ui.shopping.PaymentActivity;
import com.valvitec.consumer.ui.state.FavorDetailFrag_State;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.IsAvilibleUtil;
import com.valvitec.consumer.util.MapDistance;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.RequestUtil;
import com.valvitec.consumer.baseui.view.AutoWrapLinearLayout;
import com.valvitec.consumer.view.MyDialog;
import com.valvitec.consumer.city.selectcity.MyGridView;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;
import com.valvitec.consumer.baseui.view.RotateTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopDetailNewActivity extends BaseActivity {

    /**
     * Flag for the product-name request. onFinish parses replies carrying this flag with Gson into
     * a CookbookR and lays them out as tag views.
     */
    public static final int REQUEST_HOT_RECOMMEND = 10;
    static String text = "";
    String[] str;
    /**
     * Set while a join request is in flight, so repeated taps on the follow button send only one
     * request. parseRemberResult clears it whatever the reply says.
     */
    private boolean isFollowFlag;
    private ImageView ivWife;
    private ImageView ivTingche;
    private ImageView ivYuyue;
    private ScrollView sclView;
    /**
     * Rounded distance text returned by IsAvilibleUtil in show(). Its length decides whether the
     * distance is shown in metres or kilometres.
     */
    String julistring = "";
    String shopname = "";
    private int width;
    private Button btnLeft;
    private Button btnPay;
    private Button btnFollow;
    private TextView line4;
    private TextView tvHot, tvHot2;
    private TextView tvSettled;
    private LinearLayout llSettled;
    private AutoWrapLinearLayout llHotRecommend;
    private TextView tvReservationAddOrder;
    private LinearLayout llTwoOne;
    private TextView tv_two_maisong;
    private LinearLayout ll_recommend;
    private MyGridView gvView;
    private RelativeLayout rlThree;
    private RelativeLayout rlTwo;
    private RelativeLayout rlFavor;
    private TextView tvMore;
    private Drawable drawable;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private TextView tvTitle;
    private TextView tv_three;
    private TextView tv_favor;
    private LinearLayout llEnvironmen;
    private LinearLayout lianxixiaoer;
    private LinearLayout rlSupportPay;
    /**
     * Shop record wrapped as a NearbyShopBean in respondeShopInfo. The reservation, ordering, chat
     * and coupon paths read the shop name, address and ids from it, so they need the shop reply to
     * have arrived first.
     */
    private NearbyShopBean bean;
    private ListView lsPhoneData;
    private View mHeaderView;
    private ListViewNoScroll lvShopList;
    private ListViewNoScroll lvThreeList;
    /**
     * Last shop reply that parsed with code 1. It is null until the first such reply, and most
     * render steps and click handlers dereference it.
     */
    private ShopDetailR mShopinfoResult;
    private ShopCommentRNew mShopCommentResult;
    private CaiPinAdapter mAdapter;
    private TextView tvWzRed;
    private TextView tvError;
    private TextView tvShopName;
    private ImageView ivOpen;
    private ImageView ivZan;
    private LinearLayout llAll;
    private View modelView;
    private LinearLayout llBottom;
    private ListViewNoScroll lvDetaildianpingls;
    private TextView tvCommentNum;
    private TextView tvWzConfirmation;
    /**
     * Shop id from extra "i1". getShopCommentInfo replaces it with the id inside the shop reply,
     * and it is passed to every shop-scoped request and screen.
     */
    private String iShopid;
    /**
     * Coupon id from extra "i2". The shop request is sent only when this is non-null, so without
     * it the page stays on its placeholder.
     */
    private String iCouponid;
    private String iBigtypeid;
    private String iSmalltypeid;
    private RelativeLayout rlComment;
    private RelativeLayout rl_hot;

    private LinearLayout llYuYue;
    private LinearLayout llLike;
    private LinearLayout llDp;
    private LinearLayout llZan;
    private RotateTextView tv_rotate;

    /**
     * Built in setCoupon from the reply's coupon info. It stays null when the reply has none, and
     * the row click handlers in onClick stop on null.
     */
    private NearbyShopBean shopCouponBean;
    private NearbyShopBean threeCouponBean;
    private RatingBar ratingbar;

    private RelativeLayout rlMap;
    private ImageView ivMainUrl;
    private ImageView ivDetailPhone;
    private ShopCommentAdapter remarkAdapter;
    private DianZhangDaZheAdapter shopcouponAdapter;
    private ThreeHourTeJiaAdapter threeAdapter;
    private ImageView ivPayCard;

    private TextView tvAddr;
    private TextView tvOpenTime;
    private TextView tvIntroduction;
    private TextView tvClickReservation;
    private TextView tvClickOrder;

    /**
     * Read from extra "i10". When it is true and the shop is not yet liked, the first logged-in
     * render likes the shop automatically.
     */
    private boolean isLikeFlag; // 喜欢
    /**
     * Starts as the "distance" extra and is replaced by the formatted distance from
     * respondeShopInfo. It is passed to the map screen, the info window and both coupon beans.
     */
    private String distance;
    private RelativeLayout rlDownloadApk;
    /**
     * Open or closed state of the settled panel, toggled by the download row. processLogic resets
     * it to open.
     */
    private boolean isShowSettled;
    /**
     * Set in show() from wz_auth being "1". It controls the auth label in the map info window and
     * is passed to MapShopActivity.
     */
    private boolean isShowAuth;
    private TextView tvLineThree;
    private TextView tvLinePay;
    private TextView tv_zan;

    /** 数据加载完成后回到顶部并显示内容 */
    private Handler showHandler = new Handler() {
        // Called from the end of show(). The Runnable runs through the ScrollView's queue after
        // 100 ms, so scrollTo acts on the content just filled in. It then hides the placeholder
        // modelView and shows llAll.
        @Override
        public void handleMessage(Message msg) {
            sclView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sclView.scrollTo(0, 0);
                    modelView.setVisibility(View.GONE);
                    llAll.setVisibility(View.VISIBLE);
                }
            }, 100);
        }
    };


    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in the inherited view field as well as returned.
        return view = inflater.inflate(R.layout.activity_shopdetailnew, container, false);
    }

    @Override
    public void onStartRequest(String threadName) {
        if (threadName.equals("favordetail1") || threadName.equals("dianping") || "REQUEST_DIANZAN".equals(threadName) || "REQUEST_QXDIANZAN".equals(threadName)) {
            // 关闭对话框
            closeDialog();
        } else {
            super.onStartRequest(threadName);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        iShopid = getIntent().getStringExtra("i1");
        iCouponid = getIntent().getStringExtra("i2");
        iBigtypeid = getIntent().getStringExtra("i3");
        iSmalltypeid = getIntent().getStringExtra("i9");
        isLikeFlag = getIntent().getBooleanExtra("i10", false);
        distance = getIntent().getStringExtra("distance");
        /** 置空 */
        Constant.isCommontSuccess = "";
        // These static flags outlive the activity. Clearing them has three effects: the next
        // comment reply does a full render, because isCommontSuccess is not "1"; the follow button
        // counts as not yet joined; and the like button counts as not yet liked, until the login
        // branch of show() sets them.
        Constant.couponcodeisHave = "";
        Constant.isaddhui = "";
        Constant.dianzan = "";
        processLogic();
    }

    @Override
    protected void initView() {
        // The screen width sizes the map in initMap, so it must be read before that call.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        initMap();
        drawable = getResources().getDrawable(R.drawable.add_huiyuan);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        /** 置空 */
        Constant.isCommontSuccess = "";
        Constant.couponcodeisHave = "";
        Constant.isaddhui = "";
        Constant.dianzan = "";
        mAdapter = new CaiPinAdapter(this);
        // Extras "i1", "i2", "i3" and "i9" hold the shop, coupon, big-type and small-type ids used
        // by the shop request. "i10" is the auto-like flag, which defaults to false. A missing
        // string extra yields null.
        iShopid = getIntent().getStringExtra("i1");
        iCouponid = getIntent().getStringExtra("i2");
        iBigtypeid = getIntent().getStringExtra("i3");
        iSmalltypeid = getIntent().getStringExtra("i9");
        isLikeFlag = getIntent().getBooleanExtra("i10", false);
        distance = getIntent().getStringExtra("distance");

        sclView = (ScrollView) findViewById(R.id.sl);
        lvDetaildianpingls = (ListViewNoScroll) findViewById(R.id.detaildianpingls);
        gvView = (MyGridView) findViewById(R.id.galleryCP);
        rlThree = getRelativeLayout(R.id.rlthree);
        llBottom = getLinearLayout(R.id.bottom);
        rlTwo = getRelativeLayout(R.id.two);
        rlFavor = getRelativeLayout(R.id.rl_favor);
        tvLineThree = getTextView(R.id.tv_line_three);
        llAll = getLinearLayout(R.id.llall);
        lianxixiaoer = getLinearLayout(R.id.lianxixiaoer);
        llTwoOne = getLinearLayout(R.id.two_one);

        tv_zan = getTextView(R.id.tv_zan);
        llDp = getLinearLayout(R.id.llDp);
        llZan = getLinearLayout(R.id.llZan);
        llLike = getLinearLayout(R.id.llLike);
        llYuYue = getLinearLayout(R.id.llYuYue);
        ll_recommend = getLinearLayout(R.id.ll_recommend);
        tvHot = getTextView(R.id.tv_rm);
        tvHot2 = getTextView(R.id.tv_rm2);
        rlMap = getRelativeLayout(R.id.rl_map);
        tvWzConfirmation = getTextView(R.id.tv_wz_confirmation);
        llEnvironmen = getLinearLayout(R.id.ll_environmen);
        tvEnvironmen = getTextView(R.id.tv_environmen);
        getTextView(R.id.tv_row_num);
        rlSupportPay = getLinearLayout(R.id.ll_support_pay);
        tvLinePay = getTextView(R.id.tv_line_pay);
        tvWzRed = getTextView(R.id.tv_wz_red);
        llHotRecommend = (AutoWrapLinearLayout) findViewById(R.id.ll_hot_recommend);
        llHotRecommend.setMaxLins(3);
        rlDownloadApk = getRelativeLayout(R.id.rl_download_apk);
        llSettled = getLinearLayout(R.id.ll_settled);
        tvSettled = getTextView(R.id.tv_settled);
        tvMore = getTextView(R.id.tv_more);
        ivOpen = getImageView(R.id.iv_isopen);
        modelView = findViewById(R.id.view);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        btnLeft = getButton(R.id.btn_back);
        ivMainUrl = getImageView(R.id.iv_main_url);
        ivDetailPhone = getImageView(R.id.iv_detail_phone);
        btnFollow = getButton(R.id.btn_option);
        btnPay = getButton(R.id.btn_ok);
        // The pay button stays hidden until show() finds online_pay equal to "1".
        btnPay.setVisibility(View.GONE);
        btnPay.setText("付款");
        btnFollow.setBackground(null);
        btnPay.setBackground(null);
        ivZan = getImageView(R.id.iv_Zan);
        lvThreeList = (ListViewNoScroll) findViewById(R.id.lv_three_list);
        lvShopList = (ListViewNoScroll) findViewById(R.id.lv_coupon_list);
        tvTitle = getTextView(R.id.tv_title);
        tv_three = getTextView(R.id.tv_three);
        tv_favor = getTextView(R.id.tv_favor);
        tvShopName = getTextView(R.id.tv_shop_name);
        getTextView(R.id.tv_photo_num);
        ivPayCard = getImageView(R.id.iv_shuaka);
        ivWife = getImageView(R.id.iv_wifi);
        ivTingche = getImageView(R.id.iv_tingche);
        ivYuyue = getImageView(R.id.iv_yuyue);
        tvOpenTime = getTextView(R.id.tv_opentime);
        tvIntroduction = getTextView(R.id.tv_shopjianjie);
        tvAddr = getTextView(R.id.tv_addr);
        tvClickReservation = getTextView(R.id.tv_clickyuyue);
        tvClickOrder = getTextView(R.id.tv_clickdiancai);
        tvReservationAddOrder = getTextView(R.id.tv_yuyuejiadiancai);
        tvError = getTextView(R.id.tv_jiucuo);
        line4 = getTextView(R.id.tv_line4);
        /** 点评适配器 */
        remarkAdapter = new ShopCommentAdapter(this);

        // The header holding the comment-count row and rlComment is added before setAdapter,
        // because ListView before API 19 rejects headers added after an adapter is set.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.detail_below_title_three_one, null);
        rlComment = (RelativeLayout) mHeaderView.findViewById(R.id.rl_comment);
        tvCommentNum = (TextView) mHeaderView.findViewById(R.id.tv_comment_num);
        lvDetaildianpingls.addHeaderView(mHeaderView);
        lvDetaildianpingls.setAdapter(remarkAdapter);
        tv_two_maisong = getTextView(R.id.tv_two_maisong);
        rl_hot = getRelativeLayout(R.id.rl_hot);
        tv_rotate = (RotateTextView) findViewById(R.id.tv_detail_rotate);
    }

    /**
     * Sizes the map to half the screen width in height; a 1080-pixel-wide screen gives a 1080×540
     * map. It also enables the location layer, zooms to level 18, and wires the touch and click
     * listeners.
     */
    private void initMap() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMapView.getLayoutParams();
        params.width = width;
        params.height = width / 2;
        mMapView.setLayoutParams(params);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18.0F));

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(5000);
        option.setAddrType("all");

        // While a finger is down or moving on the map, the enclosing ScrollView is told not to
        // intercept, so drags pan the map instead of scrolling the page. ACTION_UP hands scrolling
        // back.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

            @Override
            public void onTouch(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        sclView.requestDisallowInterceptTouchEvent(true);// 放弃上下左右滑动权利
                        break;
                    case MotionEvent.ACTION_UP:
                        sclView.requestDisallowInterceptTouchEvent(false);// 继续拥有滑动权利
                        break;

                    default:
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
            public void onMapClick(LatLng arg0) {
                Intent it2 = new Intent(ShopDetailNewActivity.this, MapShopActivity.class);
                it2.putExtra("lat", mShopinfoResult.getShopinfo().getLat());
                it2.putExtra("lon", mShopinfoResult.getShopinfo().getLon());
                it2.putExtra("shopname", mShopinfoResult.getShopinfo().getBusshopname());
                it2.putExtra("isShowAuth", isShowAuth);
                it2.putExtra("distance", distance);
                startActivity(it2);
            }
        });

    }

    /**
     * Clears old overlays so only one marker exists, then adds the shop marker at its parsed lat
     * and lon and animates the map centre there. It then attaches an info window showing the name,
     * distance plus "m" and the auth label. Both coordinates must parse as doubles.
     */
    public void showselectmap() {
        WZMainMgr.getInstance().getMyLocMgr().getLon();
        LatLng endPoint = new LatLng(Double.parseDouble(mShopinfoResult.getShopinfo().getLat()), Double.parseDouble(mShopinfoResult.getShopinfo().getLon()));

        // 终点位置
        mBaiduMap.clear();
        BitmapDescriptor enMark = BitmapDescriptorFactory.fromResource(R.drawable.remote_control);
        LatLng enLatLng = new LatLng(Double.parseDouble(mShopinfoResult.getShopinfo().getLat()), Double.parseDouble(mShopinfoResult.getShopinfo().getLon()));
        OverlayOptions enOption = new MarkerOptions().position(enLatLng).icon(enMark).zIndex(10).draggable(false);
        mBaiduMap.addOverlay(enOption);
        mMapView.refreshDrawableState();

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(endPoint);
        mBaiduMap.animateMapStatus(u);

        /** 地图的infowindow */
        View view = LayoutInflater.from(this).inflate(R.layout.layout_map_over_view, null);
        TextView tvMapTitle = (TextView) view.findViewById(R.id.tv_map_title);
        TextView tvMapDistance = (TextView) view.findViewById(R.id.tv_map_distance);
        tvMapTitle.setText(mShopinfoResult.getShopinfo().getBusshopname());
        tvMapDistance.setText(distance + "m");
        view.findViewById(R.id.tv_map_wz_auth).setVisibility(isShowAuth ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.button_map_click).setVisibility(View.GONE);

        // The info window is anchored at the marker and shifted vertically by minus the line_width
        // dimension in pixels.
        InfoWindow mInfoWindow = new InfoWindow(view, enLatLng,
                -(this.getResources().getDimensionPixelSize(R.dimen.line_width)));

        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    @Override
    protected void setOnClickListener() {
        btnLeft.setOnClickListener(this);
        llDp.setOnClickListener(this);
        llZan.setOnClickListener(this);
        llLike.setOnClickListener(this);
        llDp.setOnClickListener(this);
        llZan.setOnClickListener(this);
        llLike.setOnClickListener(this);
        tvError.setOnClickListener(this);
        ivDetailPhone.setOnClickListener(this);
        ivMainUrl.setOnClickListener(this);
        tvClickReservation.setOnClickListener(this);
        tvClickOrder.setOnClickListener(this);
        tvReservationAddOrder.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        rlMap.setOnClickListener(this);
        lianxixiaoer.setOnClickListener(this);
        rlThree.setOnClickListener(this);
        rlFavor.setOnClickListener(this);
        rlComment.setOnClickListener(this);
        llEnvironmen.setOnClickListener(this);
        rlDownloadApk.setOnClickListener(this);
        tvSettled.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        rl_hot.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        isShowSettled = true;
        llSettled.setVisibility(View.VISIBLE);
        ivOpen.setImageResource(R.drawable.iv_close_icon);
        getShopInfo();
        getReCommend();
    }

    /**
     * Sent with flag 0x1001 and thread name "shopinfo1", together with the stored user id. It is
     * skipped when iCouponid is null.
     */
    private void requestShopService() {
        if (iCouponid != null) {
            request = HttpFactory.shopInfoRequest(this, this,
                    RequestUtil
                            .getInstance()
                            .requestShopService(iShopid, iCouponid, iBigtypeid, iSmalltypeid,
                                    MyApplication.getInstance().getStrValue("myuserid")),
                    "shopinfo1", 0x1001);
            request.setDebug(true);
        }
    }

    private void getShopInfo() {
        if (CheckWebConnection.getInstance(this).checkConnection()) {
            requestShopService();
        }
    }

    private void getReCommend() {
        // The reply is handled under REQUEST_HOT_RECOMMEND in onFinish. It does not depend on the
        // shop reply, so the tags may appear before or after the rest of the page.
        request = HttpFactory.getProductname(this, this, iShopid, "", REQUEST_HOT_RECOMMEND);
        request.setDebug(true);
    }

    /**
     * Sends the same body as requestShopService but under flag 4. The reply only refreshes the
     * follow and like state. onActivityResult uses it after request code 2000.
     */
    private void getLogoinShopInfo() {
        if (CheckWebConnection.getInstance(this).checkConnection()) {
            if (iCouponid != null) {
                request = HttpFactory.shopInfoRequest(this, this,
                        RequestUtil
                                .getInstance()
                                .requestShopService(iShopid, iCouponid, iBigtypeid, iSmalltypeid,
                                        MyApplication.getInstance().getStrValue("myuserid")),
                        "shopinfo1", 4);
                request.setDebug(true);
            }

        }

    }

    /**
     * Takes the shop id from the loaded reply, overwriting iShopid, and requests comments under
     * flag 0x1002 with thread "favordetail1". mShopinfoResult must be non-null.
     */
    private void getShopCommentInfo() {
        if (CheckWebConnection.getInstance(this).checkConnection()) {
            iShopid = mShopinfoResult.getShopinfo().getShopid();
            request = HttpFactory.shopCommentInfoRequest1(this, this, RequestUtil.getInstance()
                    .getShopInfo(iShopid), "favordetail1", 0x1002);
            request.setDebug(true);
        }

    }

    /**
     * Sends a follow request with the shop id, user id and Constant.token_key under flag 0x1004.
     * The button changes only on a code-1 reply in parseRemberResult.
     */
    private void joinMember() {
        if (CheckWebConnection.getInstance(this).checkConnection()) {
            request = HttpFactory.joinMember(this, this, RequestUtil.getInstance()
                            .joinMember(iShopid, MyApplication.getInstance().getStrValue("myuserid"), Constant.token_key),
                    "REQUEST_JOINMEMBER", 0x1004);
            request.setDebug(true);
        }

    }

    // 点赞
    private void dianzan() {
        // 设置点赞符号
        mShopinfoResult.setShoplike("1");
        Constant.dianzan = "1";
        ivZan.setImageResource(R.drawable.iv_like_select);
        if (CheckWebConnection.getInstance(this).checkConnection()) {
            request = HttpFactory.dianzan(this, this,
                    RequestUtil.getInstance().dianzan(iShopid, MyApplication.getInstance().getStrValue("myuserid")),
                    "REQUEST_DIANZAN", 0x1010);
            request.setDebug(true);
        }
    }

    // 取消点赞
    private void QXdianzan() {
        // 设置点赞符号
        mShopinfoResult.setShoplike("0");
        ivZan.setImageResource(R.drawable.iv_no_like);
        tv_zan.setText(like_number > 0 ? like_number + "人" : "赞");
        Constant.dianzan = "";
        if (CheckWebConnection.getInstance(this).checkConnection()) {
            request = HttpFactory.qxdianzan(this, this,
                    RequestUtil.getInstance().dianzan(iShopid, MyApplication.getInstance().getStrValue("myuserid")),
                    "REQUEST_QXDIANZAN", 0x1011);
            request.setDebug(true);
        }
    }

    /**
     * Parses the reply and closes the dialog. On a parse failure or a code other than 1, the
     * activity finishes. On success it stores the reply, wraps the shop info in bean, sets the
     * like counter and label, the download panel and the campaign texts, computes the distance,
     * and chains the comment request.
     */
    private void respondeShopInfo(String responde) {
        ShopDetailR parseShopDetail = ParseFavorDetailFrag.parseShopDetail(responde);
        closeDialog();
        if (parseShopDetail != null && parseShopDetail.getCode() == 1) {
            mShopinfoResult = parseShopDetail;
            bean = new NearbyShopBean(parseShopDetail.getShopinfo());

            if (bean != null && !TextUtils.isEmpty(bean.getLike_num()) && !"null".equals(bean.getLike_num())) {
                // like_number is reset to 0 when like_num is empty or the literal text "null".
                // Any other non-numeric text makes parseInt throw.
                like_number = Integer.parseInt(bean.getLike_num());
            } else {
                like_number = 0;
            }

            // A belong value of "0" shows the download panel and any other non-empty value hides
            // it. An empty value leaves the panel as it was.
            if (!TextUtils.isEmpty(bean.getBelong())) {
                if (bean.getBelong().equals("0")) {
                    rlDownloadApk.setVisibility(View.VISIBLE);
                } else {
                    rlDownloadApk.setVisibility(View.GONE);
                }
            }

            if (like_number > 0) {
                tv_zan.setText(like_number + "人");
            } else {
                tv_zan.setText("赞");
            }

            // A give_flag of "1" shows the campaign texts, the icon and the rotated rate. Any
            // other non-empty value shows the plain hot-sale text and hides the rest. An empty
            // value changes nothing.
            if (!TextUtils.isEmpty(bean.getGive_flag())) {
                if ("1".equals(bean.getGive_flag())) {
                    tv_two_maisong.setVisibility(View.VISIBLE);
                    tvHot2.setVisibility(View.VISIBLE);
                    tvHot2.setText("欢迎踊跃选购");
                    tvHot.setText("本店参与微指");
                    Drawable drawable = context.getResources().getDrawable(R.drawable.maisonghuodong);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvHot.setCompoundDrawables(null, null, drawable, null);
                    // 设置摆动文本
                    tv_rotate.setVisibility(View.VISIBLE);
                    // The rate is divided by 10 and printed with one decimal. For example, "85"
                    // gives 8.5, shown as "8.5". give_rate must be numeric here.
                    double rate = Double.valueOf(bean.getGive_rate()) / 10;
                    tv_rotate.setText(String.format("%.1f", rate));
                } else {
                    tvHot.setText("正在热卖，欢迎进店踊跃选购");
                    tv_two_maisong.setVisibility(View.GONE);
                    tvHot2.setVisibility(View.GONE);
                    tv_rotate.setVisibility(View.GONE);
                }
            }

            // The user's coordinates come from the location manager in WZMainMgr. MapDistance
            // takes longitude before latitude for both points, and formartDistance turns the
            // result into the distance text. All four values must parse as doubles.
            String lat = WZMainMgr.getInstance().getMyLocMgr().getLat();
            String lon = WZMainMgr.getInstance().getMyLocMgr().getLon();

            double distance1 = MapDistance.getInstance().getShortDistance(Double.parseDouble(bean.getLon()),
                    Double.parseDouble(bean.getLat()), Double.parseDouble(lon), Double.parseDouble(lat));
            distance = MapDistance.getInstance().formartDistance(distance1, true);
            getShopCommentInfo();
        } else {
            // 解析失败则关闭页面
            finish();
        }
    }

    @Override
    public void onFinish(boolean success, String respond, String threadName, int flag) {
        // The base handling runs first; the switch then routes each reply by the flag its request
        // was sent with.
        super.onFinish(success, respond, threadName, flag);
        switch (flag) {
            case 0x1001:
                /** 店铺信息 */
                respondeShopInfo(respond);
                /** 设置优惠券码 */
                if (mShopinfoResult != null) {
                    Constant.couponcodeisHave = mShopinfoResult.getCouponcode();
                }
                break;
            case 0x1002:
                // 店铺点评
                ShopCommentRNew parseShopComment = ParseFavorDetailFrag.parseShopComment(respond);
                if (parseShopComment != null && parseShopComment.getCode() == 1) {
                    mShopCommentResult = parseShopComment;
                    if (Constant.isCommontSuccess.equals("1")) {
                        shopDPlist();
                    } else {
                        show();
                    }
                }
                break;
            case 0x1004:
                parseRemberResult(respond);
                break;
            case 0x1010:
                parseDianZanResult(respond);
                break;
            case 0x1011:
                parseQxZanResult(respond);
                break;
            case 4:
                // 登录后重新请求的店铺信息
                ShopDetailR parseShopDetail = ParseFavorDetailFrag.parseShopDetail(respond);
                if (parseShopDetail == null || parseShopDetail.getCode() != 1) {
                    break;
                }

                if (parseShopDetail.getVip().equals("1")) {
                    btnFollow.setText("已关注");
                    btnFollow.setTextColor(getResources().getColor(R.color.text_gray));
                    btnFollow.setClickable(false);
                    Constant.isaddhui = "1";
                } else {
                    btnFollow.setText("关注");
                    btnFollow.setTextColor(getResources().getColor(R.color.orange));
                    btnFollow.setClickable(true);
                    Constant.isaddhui = "";
                }
                if (parseShopDetail.getShoplike().equals("0")) {
                    if (isLikeFlag) {
                        like_number++;
                        tv_zan.setText(like_number + "人");
                        dianzan();
                    } else {
                        ivZan.setImageResource(R.drawable.iv_no_like);
                        tv_zan.setText("赞");
                    }
                    Constant.dianzan = "";
                } else {
                    ivZan.setImageResource(R.drawable.iv_like_select);
                    Constant.dianzan = "1";
                }
                break;

            case REQUEST_HOT_RECOMMEND:
                Gson gson = new Gson();
                // A null product list hides the recommendation row entirely.
                CookbookR mCookbookResult = gson.fromJson(respond, CookbookR.class);
                if (mCookbookResult != null && mCookbookResult.getProductdatalist() != null) {
                    showHotWord(mCookbookResult.getProductdatalist());
                } else {
                    ll_recommend.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Clears earlier tags first so repeated replies do not stack. It then inflates one tag per
     * product name and stores the index as a string, so three products give tags "0", "1" and "2".
     * An empty list still shows the row, with no tags.
     */
    private void showHotWord(List<CookbookBean> list) {
        ll_recommend.setVisibility(View.VISIBLE);
        llHotRecommend.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final TextView tagView = (TextView) getLayoutInflater().inflate(R.layout.activity_recommend_tag,
                    llHotRecommend, false);
            tagView.setText(list.get(i).getName());
            tagView.setTag(i + "");
            tagView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            llHotRecommend.addView(tagView);
        }
    }

    private void parseRemberResult(String respond) {
        // The pending flag is cleared before parsing, so a later tap can retry even if the reply
        // is null or malformed. The server msg is toasted for any code. Only code 1 marks vip as
        // "1", sets isaddhui and disables the button.
        isFollowFlag = false;
        if (respond != null) {
            try {
                JSONObject jsonO = new JSONObject(respond);
                int code = jsonO.getInt("code");
                MessageToast.showToast(jsonO.getString("msg"), Toast.LENGTH_SHORT);
                if (code == 1) {
                    // 加入成功
                    mShopinfoResult.setVip("1");
                    Constant.isaddhui = "1";
                    btnFollow.setText("已关注");
                    btnFollow.setTextColor(getResources().getColor(R.color.text_gray));
                    btnFollow.setClickable(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseDianZanResult(String respond) {
        // Any exception, including a missing code or msg key, is printed, and the optimistic like
        // stays in place.
        try {
            JSONObject jsonO = new JSONObject(respond);
            int code = jsonO.getInt("code");
            String msg = jsonO.getString("msg");
            // A failed like rolls back the shoplike, the shared flag, the icon and the counter.
            if (code != 1) {
                alertToast(msg);
                // 设置点赞符号
                mShopinfoResult.setShoplike("0");
                Constant.dianzan = "";
                ivZan.setImageResource(R.drawable.iv_no_like);
                like_number--;
                // Rollback example: the count is 12, a tap makes it 13, and a failed reply brings
                // it back to 12, labelled "12人". Going from 0 to 1 and back shows "赞".
                tv_zan.setText(like_number > 0 ? like_number + "人" : "赞");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseQxZanResult(String respond) {
        // A failed unlike restores shoplike to "1", the shared flag to "1" and the liked icon.
        try {
            JSONObject jsonO = new JSONObject(respond);
            int code = jsonO.getInt("code");
            String msg = jsonO.getString("msg");
            if (code != 1) {
                alertToast(msg);
                // 设置点赞符号
                mShopinfoResult.setShoplike("1");
                Constant.dianzan = "1";
                ivZan.setImageResource(R.drawable.iv_like_select);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 店铺点评
     */
    private void shopDPlist() {
        // A null or empty list hides the comment list and its divider. Otherwise the header count
        // is filled from ratingcount through the true_comment format string, the rows are given to
        // the adapter, and the adapter is set on the list again.
        List<CommentList> dplist = mShopCommentResult.getDatalist();

        if (dplist == null || dplist.isEmpty()) {
            lvDetaildianpingls.setVisibility(View.GONE);
            tvLineThree.setVisibility(View.GONE);
        } else {
            tvCommentNum.setText(String.format(getResources().getString(R.string.true_comment),
                    mShopCommentResult.getRatingcount()));

            lvDetaildianpingls.setVisibility(View.VISIBLE);
            tvLineThree.setVisibility(View.VISIBLE);
            remarkAdapter.setData(dplist);
            lvDetaildianpingls.setAdapter(remarkAdapter);
        }

    }

    /**
     * 爽口看
     */
    private void ShopFood() {

        // With no products, the whole product section is hidden. Otherwise the grid is filled, and
        // the reservation row and line4 are hidden.
        List<CaipinBean> cpList = mShopinfoResult.getShopinfo().getProduct();
        if (cpList == null || cpList.isEmpty()) {

            rlTwo.setVisibility(View.GONE);

        } else {
            rlTwo.setVisibility(View.VISIBLE);
            mShopinfoResult.getShopinfo().getBig_type_id();
            mShopinfoResult.getShopinfo().getType_id();
            llYuYue.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);

            mAdapter.setData(cpList);
            gvView.setAdapter(mAdapter);
            // 商品点击
            gvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    mShopinfoResult.getShopinfo().getBig_type_id();
                    mShopinfoResult.getShopinfo().getType_id();
                    /** 如果是有互联网检测 */
                    if (!CheckWebConnection.getInstance(ShopDetailNewActivity.this).checkConnection()) {
                        tanchukuang(ShopDetailNewActivity.this);
                    } else {
                        Constant.foodtype = "0";
                        if (!CheckWebConnection.getInstance(ShopDetailNewActivity.this).checkConnection()) {
                            tanchukuang(ShopDetailNewActivity.this);
                        } else {

                            mShopinfoResult.getShopinfo().setJuli(distance);
                            UIHelper.showShoppingListNoCanYinActivity(ShopDetailNewActivity.this,
                                    mShopinfoResult.getShopinfo(), iCouponid);

                        }

                    }
                }
            });
        }

    }

    /**
     * 判断是否有预定按钮
     */
    private void isExitHS() {
        // An orders value of "0" greys out reservation. Either orders or mobilefood being "0"
        // greys out reservation-plus-ordering. A null take-out value becomes "0" in
        // Constant.takeoutprice. orders and mobilefood must be non-null.
        if (mShopinfoResult.getShopinfo().getOrders().equals("0")) {
            tvClickReservation.setTextColor(Color.GRAY);
            tvClickReservation.setClickable(false);
        }
        if (mShopinfoResult.getShopinfo().getOrders().equals("0") || mShopinfoResult.getShopinfo().getMobilefood().equals("0")) {
            tvReservationAddOrder.setTextColor(Color.GRAY);
            tvReservationAddOrder.setClickable(false);
        }
        if (mShopinfoResult.getShopinfo().getTake_out_dis() == null) {
            Constant.takeoutprice = "0";
        } else {
            Constant.takeoutprice = mShopinfoResult.getShopinfo().getTake_out_dis();
        }

    }

    private void show() {
        // The content stays hidden while it is filled. showHandler reveals it at the end, and only
        // when the shop info exists.
        llAll.setVisibility(View.GONE);
        tvTitle.setVisibility(View.INVISIBLE);
        if (mShopinfoResult != null && mShopinfoResult.getShopinfo() != null) {
            isExitHS();

            // Constant.isGOFORXIAOFEI must be empty for the product and comment sections to
            // render; any other value skips both.
            if (Constant.isGOFORXIAOFEI.equals("")) {
                /** 爽口看-个别店铺可能没有这一栏 */
                ShopFood();
                /** 店铺点评 */
                shopDPlist();
            }

            tvShopName.setText(mShopinfoResult.getShopinfo().getBusshopname());
            if (!TextUtils.isEmpty(mShopinfoResult.getShopinfo().getIntroduction())) {
                tvIntroduction.setVisibility(View.VISIBLE);
                tvIntroduction.setText(mShopinfoResult.getShopinfo().getIntroduction());
            } else {
                tvIntroduction.setVisibility(View.GONE);
            }
            // The photo count is added to the environment label only when photonumber is not "0";
            // otherwise the layout's own text stays.
            if (!mShopinfoResult.getShopinfo().getPhotonumber().equals("0")) {

                tvEnvironmen.setText("环境图片("
                        + mShopinfoResult.getShopinfo().getPhotonumber() + ")");
            }
            MyApplication.getImageLoader(this).displayImage(mShopinfoResult.getShopinfo().getMain_img(), ivMainUrl);
            tvAddr.setText(mShopinfoResult.getShopinfo().getBusshopaddr());
            // An empty telphone hides the phone icon. telphone must be non-null here.
            if (mShopinfoResult.getShopinfo().getTelphone().equals("")) {
                ivDetailPhone.setVisibility(View.GONE);
            }

            // The evaluate value is multiplied by 5 and rounded half-up to one decimal. For
            // example, "0.25" gives 1.25, rounded to 1.3 stars. An empty value shows 5 stars.
            if (!TextUtils.isEmpty(mShopinfoResult.getShopinfo().getEvaluate())) {
                float score = Float.parseFloat(mShopinfoResult.getShopinfo().getEvaluate()) * 5;
                BigDecimal b = new BigDecimal(score);
                b = b.setScale(1, BigDecimal.ROUND_HALF_UP);
                ratingbar.setRating(b.floatValue());
            } else {
                ratingbar.setRating(5);
            }

            /** 营业时间 */
            String tvShopTime1 = mShopinfoResult.getShopinfo().getShoptime().toString().trim();
            tvOpenTime.setText(getResources().getString(R.string.working) + "(" + tvShopTime1 + ")");
            // 停车会员卡Wifi等
            isCanPark();

            // Logged in means the stored flag equals "1". Then checkIsMember sets the follow state
            // and shoplike sets the like state. Logged out, the follow button is enabled and
            // isaddhui cleared, while the like icon is left untouched.
            if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")) {

                if (FavorDetailFrag_State.checkIsMember(mShopinfoResult)) {
                    btnFollow.setText("已关注");
                    btnFollow.setTextColor(getResources().getColor(R.color.text_gray));
                    btnFollow.setClickable(false);
                    Constant.isaddhui = "1";
                } else {
                    btnFollow.setTextColor(getResources().getColor(R.color.orange));
                    btnFollow.setText("关注");
                    btnFollow.setClickable(true);
                    Constant.isaddhui = "";
                }
                if (mShopinfoResult.getShoplike().equals("0")) {
                    if (isLikeFlag) {
                        // Auto-like example: the 12 set in respondeShopInfo becomes 13, shown as
                        // "13人", and dianzan then sends the request.
                        like_number++;
                        tv_zan.setText(like_number + "人");
                        dianzan();
                    } else {
                        ivZan.setImageResource(R.drawable.iv_no_like);
                        tv_zan.setText("赞");
                        Constant.dianzan = "";
                    }
                } else {
                    ivZan.setImageResource(R.drawable.iv_like_select);
                    Constant.dianzan = "1";
                }

            } else {
                btnFollow.setTextColor(getResources().getColor(R.color.orange));
                btnFollow.setText("关注");
                btnFollow.setClickable(true);
                Constant.isaddhui = "";
            }
            shopname = mShopinfoResult.getShopinfo().getBusshopname();
            // This distance uses the coordinates stored on MyApplication and gps2m, separately
            // from the MapDistance result in respondeShopInfo. It feeds distancenew, which the
            // comment screens receive.
            double d = IsAvilibleUtil
                    .gps2m(Double.parseDouble(MyApplication.lat), Double.parseDouble(MyApplication.lon),
                            Double.parseDouble(mShopinfoResult.getShopinfo().getLat()),
                            Double.parseDouble(mShopinfoResult.getShopinfo().getLon()));
            if (String.valueOf(d) != null) {
                julistring = IsAvilibleUtil.sishewuruquzheng(d);
                double juliint = d;
                // Fewer than four characters are shown in metres, so "850" becomes "850m".
                // Otherwise the distance is divided by 1000 and formatted half-up with one
                // fraction digit: 1234 gives "1.2km" and 12345 gives "12.3km".
                if (julistring.length() < 4) {
                    distancenew = String.valueOf(julistring) + "m";

                } else {
                    double julikmint = juliint / 1000;
                    NumberFormat nf = NumberFormat.getInstance();
                    nf.setRoundingMode(RoundingMode.HALF_UP);
                    nf.setMinimumFractionDigits(1);
                    nf.setMaximumFractionDigits(1);
                    distancenew = String.valueOf(nf.format(julikmint)) + "km";
                }
            } else {
                distancenew = "0km";

            }

            // Builds the phone list for the call dialog. The return value is ignored because the
            // list is kept in data.
            getData(mShopinfoResult.getShopinfo().getTelphone(), mShopinfoResult.getShopinfo().getTeluserphone());

            llBottom.setVisibility(View.VISIBLE);
            // llTwoOne is hidden first and setCoupon shows it again, so it is visible only when at
            // least one coupon count is not "0".
            llTwoOne.setVisibility(View.GONE);
            setCoupon(1);
            setCoupon(2);

            // 地图标注
            showselectmap();

            // The pay button appears only when online_pay is "1".
            if ("1".equals(mShopinfoResult.getShopinfo().getOnline_pay())) {
                btnPay.setVisibility(View.VISIBLE);
            } else {
                btnPay.setVisibility(View.GONE);
            }

            if ("1".equals(mShopinfoResult.getShopinfo().getWz_auth())) {
                tvWzConfirmation.setVisibility(View.VISIBLE);
                isShowAuth = true;
            } else {
                tvWzConfirmation.setVisibility(View.GONE);
                isShowAuth = false;
            }

            // The support-pay row is hidden when neither online_pay nor wz_redpaper is "1".
            // Otherwise each label follows its own flag.
            if ("1".equals(mShopinfoResult.getShopinfo().getOnline_pay()) || "1".equals(mShopinfoResult.getShopinfo().getWz_redpaper())) {
                if ("1".equals(mShopinfoResult.getShopinfo().getOnline_pay())) {
                    tvLinePay.setVisibility(View.VISIBLE);
                } else {
                    tvLinePay.setVisibility(View.GONE);
                }
                if ("1".equals(mShopinfoResult.getShopinfo().getWz_redpaper())) {
                    tvWzRed.setVisibility(View.VISIBLE);
                } else {
                    tvWzRed.setVisibility(View.GONE);
                }
            } else {
                rlSupportPay.setVisibility(View.GONE);
            }

            // Sends the reveal message after 10 ms. The handler then waits another 100 ms before
            // scrolling to the top.
            showHandler.sendEmptyMessageDelayed(0, 10);
        }
    }

    /**
     * 优惠券显示
     *
     * @param flag
     */
    private void setCoupon(final int flag) {
        // Flag 1 handles three-hour coupons and flag 2 handles shop coupons; any other value does
        // nothing. A count of "0" hides that row.
        if (flag == 1) {
            if (mShopinfoResult.getThreecouponnum().equals("0")) {
                rlThree.setVisibility(View.GONE);
            } else {
                llTwoOne.setVisibility(View.VISIBLE);
                rlThree.setVisibility(View.VISIBLE);
                tv_three.setText(getResources().getString(R.string.three_hour_slae) + "("
                        + mShopinfoResult.getThreecouponnum() + ")");
                if (mShopinfoResult != null && mShopinfoResult.getThreecouponinfo() != null) {
                    lvThreeList.setVisibility(View.VISIBLE);
                    threeCouponBean = mShopinfoResult.getThreecouponinfo();
                    // The raw title, body, time, image and shop_id fields are copied into the
                    // coupon_* properties. The shop name, address, like count, rating and distance
                    // are taken from bean, so the one-item list carries the shop context.
                    threeCouponBean.setCoupon_title(threeCouponBean.title);
                    threeCouponBean.setCoupon_body(threeCouponBean.body);
                    threeCouponBean.setCoupon_starttime(threeCouponBean.starttime);
                    threeCouponBean.setCoupon_endtime(threeCouponBean.endtime);
                    threeCouponBean.setCoupon_imgurl(threeCouponBean.imgurl);
                    threeCouponBean.setShopid(threeCouponBean.shop_id);
                    threeCouponBean.setBusshopname(bean.getBusshopname());
                    threeCouponBean.setBusshopaddr(bean.getBusshopaddr());
                    threeCouponBean.setLike_num(bean.getLike_num());
                    threeCouponBean.setEvaluate(bean.getEvaluate());
                    threeCouponBean.setJuli(distance);

                    if (mShopinfoResult != null && mShopinfoResult.getShopinfo() != null) {
                        threeCouponBean.setOnline_pay(mShopinfoResult.getShopinfo().getOnline_pay());
                        bean.setOnline_pay(mShopinfoResult.getShopinfo().getOnline_pay());
                    }

                    List<NearbyShopBean> list = new ArrayList<NearbyShopBean>();
                    list.add(threeCouponBean);
                    threeAdapter = new ThreeHourTeJiaAdapter(this, 1);
                    lvThreeList.setAdapter(threeAdapter);
                    threeAdapter.setData(list, 0L);
                    lvThreeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            threeCouponBean.setMain_img(mShopinfoResult.getShopinfo()
                                    .getMain_img());

                            // A count of "1" opens that coupon's detail directly; any other count
                            // opens the full list. The third argument is "" or "1" here, and "0"
                            // for shop coupons.
                            if (mShopinfoResult.getThreecouponnum().equals("1")) {
                                UIHelper.showCouponDetailActivity(ShopDetailNewActivity.this, null,
                                        threeCouponBean, "");
                            } else {

                                UIHelper.showShopCouponListActivity(ShopDetailNewActivity.this, null,
                                        threeCouponBean, "1");
                            }

                        }
                    });

                } else {
                    lvThreeList.setVisibility(View.GONE);
                }
            }
        } else if (flag == 2) {
            if (mShopinfoResult.getCouponnum().equals("0")) {
                rlFavor.setVisibility(View.GONE);
            } else {
                llTwoOne.setVisibility(View.VISIBLE);
                rlFavor.setVisibility(View.VISIBLE);
                tv_favor.setText(getResources().getString(R.string.coupon) + "("
                        + mShopinfoResult.getCouponnum() + ")");
                if (mShopinfoResult != null && mShopinfoResult.getShopcouponinfo() != null) {
                    lvShopList.setVisibility(View.VISIBLE);
                    // The same field copying as for the three-hour coupon, applied to the shop
                    // coupon, which bean also fills with shop name, address, likes, rating and
                    // distance.
                    shopCouponBean = mShopinfoResult.getShopcouponinfo();
                    shopCouponBean.setCoupon_title(shopCouponBean.title);
                    shopCouponBean.setCoupon_body(shopCouponBean.body);
                    shopCouponBean.setCoupon_starttime(shopCouponBean.starttime);
                    shopCouponBean.setCoupon_endtime(shopCouponBean.endtime);
                    shopCouponBean.setCoupon_imgurl(shopCouponBean.imgurl);
                    shopCouponBean.setShopid(shopCouponBean.shop_id);
                    shopCouponBean.setBusshopname(bean.getBusshopname());
                    shopCouponBean.setBusshopaddr(bean.getBusshopaddr());
                    shopCouponBean.setLike_num(bean.getLike_num());
                    shopCouponBean.setEvaluate(bean.getEvaluate());
                    shopCouponBean.setJuli(distance);

                    if (mShopinfoResult != null && mShopinfoResult.getShopinfo() != null) {
                        shopCouponBean.setOnline_pay(mShopinfoResult.getShopinfo().getOnline_pay());
                        bean.setOnline_pay(mShopinfoResult.getShopinfo().getOnline_pay());
                    }

                    List<NearbyShopBean> list = new ArrayList<NearbyShopBean>();
                    list.add(shopCouponBean);
                    shopcouponAdapter = new DianZhangDaZheAdapter(this, 1);
                    lvShopList.setAdapter(shopcouponAdapter);
                    shopcouponAdapter.setData(list);
                    lvShopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                            shopCouponBean.setMain_img(mShopinfoResult.getShopinfo()
                                    .getMain_img());

                            if (mShopinfoResult.getCouponnum().equals("1")) {
                                UIHelper.showCouponDetailActivity(ShopDetailNewActivity.this, null,
                                        shopCouponBean, "0");
                            } else {

                                UIHelper.showShopCouponListActivity(ShopDetailNewActivity.this, null,
                                        shopCouponBean, "0");
                            }

                        }
                    });
                } else {
                    lvShopList.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Phone numbers from the last getData call. MyAdapter and the call dialog read this field
     * live.
     */
    List<String> data = null;
    /**
     * Distance text formatted in show() and passed to the comment screens. It is empty before the
     * first render.
     */
    String distancenew = "";

    /**
     * 获取电话
     *
     * @param phoone
     * @param phoonetext
     * @return
     */
    private List<String> getData(String phoone, String phoonetext) {
        // Worked cases: ("A", "A") gives ["A"] because the duplicate first entry is removed; ("A",
        // "B") keeps both; ("", "B") gives ["B"]. The first argument must be non-null.
        data = new ArrayList<String>();
        if (!phoone.equals("")) {
            data.add(phoone);
        }
        if (phoonetext != null && !phoonetext.equals("")) {
            data.add(phoonetext);
        }

        if (data != null && data.size() > 1) {
            if (data.get(0).equals(data.get(1))) {
                data.remove(0);
            }
        }

        return data;
    }

    @Override
    protected void onResume() {
        // Each time the page resumes, Constant.cList is cleared and productid reset. The analytics
        // page start here is paired with printLog in onPause.
        super.onResume();
        Constant.cList.clear();
        Constant.productid = "";
        MobclickAgent.onPageStart(getResources().getString(R.string.shop_detail));
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        printLog();
    }

    private void printLog() {
        // Ends the analytics page and session begun in onResume, using the same page name string.
        MobclickAgent.onPageEnd(getResources().getString(R.string.shop_detail));
        MobclickAgent.onPause(this);
    }

    /**
     * 是否有停车
     */
    private void isCanPark() {
        // 是否刷卡
        if ("1".equals(mShopinfoResult.getShopinfo().getSw_card())) {
            ivPayCard.setImageResource(R.drawable.iv_paycard_select);
        } else {
            ivPayCard.setImageResource(R.drawable.iv_paycard_normal);
        }
        // 是否停车
        if ("1".equals(mShopinfoResult.getShopinfo().getPark())) {
            ivTingche.setImageResource(R.drawable.iv_stop_driving_select);
        } else {
            ivTingche.setImageResource(R.drawable.iv_stop_driving_normal);
        }

        // 是否有网络
        if ("1".equals(mShopinfoResult.getShopinfo().getNet_play())) {
            ivWife.setImageResource(R.drawable.iv_wifi_select);
        } else {
            ivWife.setImageResource(R.drawable.iv_wifi_normal);
        }
        // 预约
        if ("1".equals(mShopinfoResult.getShopinfo().getTel_destine())) {
            ivYuyue.setImageResource(R.drawable.iv_make_select);
        } else {
            ivYuyue.setImageResource(R.drawable.iv_make_normal);
        }

    }

    private void gotoShop() {
        // Offline, this shows tanchukuang. Online, it opens the image screen only when the shop
        // has loaded and photonumber is not "0".
        if (!CheckWebConnection.getInstance(this).checkConnection()) {
            tanchukuang(this);
        } else {
            if (mShopinfoResult != null
                    && !mShopinfoResult.getShopinfo().getPhotonumber().equals("0")) {
                UIHelper.showAddImgFrag1(this, iShopid);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // 付款
                if (!MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")) {
                    GuideLoginAcitivity.actionLaunch(context, 1);
                } else {
                    PaymentActivity.actionLaunch(this, 1, mShopinfoResult.getShopinfo().getShopid(),
                            mShopinfoResult.getShopinfo().getBusshopname(), mShopinfoResult.getShopinfo().getMain_img(),
                            mShopinfoResult.getShopinfo().getWz_redpaper(), null);
                }
                break;
            case R.id.rl_map:
                Intent it2 = new Intent(ShopDetailNewActivity.this, MapShopActivity.class);
                it2.putExtra("lat", mShopinfoResult.getShopinfo().getLat());
                it2.putExtra("lon", mShopinfoResult.getShopinfo().getLon());
                it2.putExtra("shopname", mShopinfoResult.getShopinfo().getBusshopname());
                it2.putExtra("distance", distance);
                it2.putExtra("isShowAuth", isShowAuth);
                startActivity(it2);
                break;

            case R.id.lianxixiaoer:
                // 联系店家

                if (CheckWebConnection.getInstance(getApplicationContext()).checkConnection()) {
                    if (!MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")) {
                        GuideLoginAcitivity.actionLaunch(context, 1);
                    } else {
                        if ("0".equals(bean.getBelong())) {
                            MessageToast.showToast(getResources().getString(R.string.shop_temp_no_im), Toast.LENGTH_SHORT);
                        } else {
                            UIHelper.showChat(this, bean.getShopid(), bean.getBusshopname(), 1);
                        }
                    }
                }

                break;
            case R.id.llDp:
                // 点评
                if (!CheckWebConnection.getInstance(this).checkConnection()) {
                    tanchukuang(this);
                } else {

                    // Here login is taken as the stored flag being non-empty. The 1001 passed to
                    // showSeeDPZP matches the onActivityResult case that reloads comments.
                    if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("")) {
                        GuideLoginAcitivity.actionLaunch(context, 1);
                    } else {
                        Constant.isAddFoodSuccess = "";
                        UIHelper.showSeeDPZP(this, 1001, iShopid, distancenew);
                    }

                }
                break;
            case R.id.llZan:
                // 赞
                if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("")) {
                    GuideLoginAcitivity.actionLaunch(context, 1);
                } else {
                    // The shared flag decides the direction. "" means not liked, so the count goes
                    // up and dianzan runs; otherwise the count goes down and QXdianzan runs. For
                    // example, 5 becomes 6 and is shown as "6人".
                    if (Constant.dianzan.equals("")) {
                        like_number++;
                        tv_zan.setText(like_number + "人");
                        dianzan();
                    } else {
                        like_number--;
                        tv_zan.setText(like_number + "人");
                        QXdianzan();
                    }
                }

                break;
            case R.id.llLike:
                if (!CheckWebConnection.getInstance(this).checkConnection()) {
                    tanchukuang(this);
                } else {
                    UIHelper.showLike(this, iShopid);
                }
                break;
            case R.id.tv_jiucuo:
                // 纠错
                if (!MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")) {
                    GuideLoginAcitivity.actionLaunch(context, 1);
                } else {
                    UIHelper.showInfoBug(this, iShopid);
                }
                break;
            case R.id.iv_detail_phone:
                if (mShopinfoResult.getShopinfo().getTelphone() != null && !mShopinfoResult.getShopinfo().getTelphone().equals("")) {
                    createDialog2();
                }
                break;
            case R.id.ll_environmen:
                gotoShop();
                break;
            case R.id.rl_download_apk:
                // Toggles the settled panel and swaps the arrow icon; processLogic starts it open.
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
                if (!CheckWebConnection.getInstance(this).checkConnection()) {
                    tanchukuang(this);
                } else {
                    UIHelper.showDianPingPhoto(this, iShopid, distancenew);
                }
                break;
            case R.id.rl_chakandianqing:
                if (!CheckWebConnection.getInstance(this).checkConnection()) {
                    tanchukuang(this);
                } else {
                    UIHelper.showDianPingPhoto(this, iShopid, distancenew);
                }
                break;
            case R.id.rl_hot:
                if (!CheckWebConnection.getInstance(this).checkConnection()) {
                    tanchukuang(this);
                } else {
                    mShopinfoResult.getShopinfo().getBig_type_id();
                    mShopinfoResult.getShopinfo().getType_id();
                    /** 如果是有互联网检测 */
                    if (!CheckWebConnection.getInstance(ShopDetailNewActivity.this).checkConnection()) {
                        tanchukuang(ShopDetailNewActivity.this);
                    } else {
                        Constant.foodtype = "0";
                        if (!CheckWebConnection.getInstance(ShopDetailNewActivity.this).checkConnection()) {
                            tanchukuang(ShopDetailNewActivity.this);
                        } else {
                            UIHelper.showShoppingListNoCanYinActivity(ShopDetailNewActivity.this, mShopinfoResult.getShopinfo(), iCouponid);
                        }
                    }
                }
                break;
 
            case R.id.tv_clickyuyue:
                yuding();
                break;
            case R.id.tv_clickdiancai:
                diancai();
                break;
            case R.id.tv_yuyuejiadiancai:
                yuyuejiadiancai();
                break;
            case R.id.rlthree:
                // A null bean means the reply had no three-hour coupon info, so the tap is
                // ignored. The same count rule as the list click applies.
                if (threeCouponBean == null) {
                    break;
                }
                threeCouponBean.setMain_img(mShopinfoResult.getShopinfo().getMain_img());
                if (mShopinfoResult.getThreecouponnum().equals("1")) {
                    UIHelper.showCouponDetailActivity(this, null, threeCouponBean, "");
                } else {

                    UIHelper.showShopCouponListActivity(this, null, threeCouponBean, "1");
                }

                break;
            case R.id.rl_favor:
                if (shopCouponBean == null) {
                    break;
                }
                shopCouponBean.setMain_img(mShopinfoResult.getShopinfo().getMain_img());
                if (mShopinfoResult.getCouponnum().equals("1")) {
                    UIHelper.showCouponDetailActivity(this, null, shopCouponBean, "0");
                } else {

                    UIHelper.showShopCouponListActivity(this, null, shopCouponBean, "0");
                }
                break;
            case R.id.tv_more:
                // Opens an external marketing page through ACTION_VIEW, which is handled by
                // whatever app resolves the link.
                String url = "http://userapi.shopapp.example/marketing/index.html";
                Intent intent1 = new Intent();
                intent1.setAction("android.intent.action.VIEW");
                Uri content_url1 = Uri.parse(url);
                intent1.setData(content_url1);
                startActivity(intent1);
                break;
            case R.id.tv_settled:
                // Opens the merchant app download link through ACTION_VIEW.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://img1.shopapp.example/app/merchant/shop.apk");
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_option:
                // Needs a connection and a non-empty login flag. The join request goes out only
                // when the shop is not yet joined and no earlier request is pending.
                if (!CheckWebConnection.getInstance(this).checkConnection()) {
                    tanchukuang(this);
                } else {
                    if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("")) {
                        GuideLoginAcitivity.actionLaunch(context, 1);
                    } else {
                        if (Constant.isaddhui.equals("") && !isFollowFlag) {
                            isFollowFlag = true;
                            joinMember();
                        }

                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Opens the reservation screen with bean, "1" and "" after clearing isclickdiancai and
     * isAddFoodSuccess. When logged out, it opens login with -1 instead.
     */
    private void yuding() {
        if (!CheckWebConnection.getInstance(this).checkConnection()) {
            tanchukuang(this);
        } else {
            if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("")) {
                UIHelper.showLogin(this, -1);
            } else {
                Constant.isclickdiancai = "";
                Constant.isAddFoodSuccess = "";
                UIHelper.showShoppingYuYueActivity(this, bean, "1", "");
            }
        }

    }

    /**
     * Needs only a connection, not a login. It sets isclickdiancai to "1" before opening the
     * catering product list with bean.
     */
    private void diancai() {
        if (!CheckWebConnection.getInstance(this).checkConnection()) {
            tanchukuang(this);
        } else {
            Constant.isclickdiancai = "1";
            UIHelper.showShoppingListCanYinActivity(this, bean, "1", "", "", "");
        }
    }

    /**
     * Same as yuding, except the fourth argument is "1", which opens the combined
     * reservation-and-ordering flow.
     */
    private void yuyuejiadiancai() {
        if (!CheckWebConnection.getInstance(this).checkConnection()) {
            tanchukuang(this);
        } else {
            if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("")) {
                UIHelper.showLogin(this, -1);
            } else {
                Constant.isclickdiancai = "";
                Constant.isAddFoodSuccess = "";
                UIHelper.showShoppingYuYueActivity(this, bean, "1", "1");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    joinMember();
                    break;
                case 3:
                    /** 查看点评 */
                    Intent itfdf = new Intent(ShopDetailNewActivity.this, ShopCommontActivity.class);
                    itfdf.putExtra("shopid", iShopid);
                    startActivity(itfdf);
                    break;
                case 2000:
                    // After a login round trip, this sends the flag-4 shop request, flips the like
                    // state based on the current shoplike, then reloads comments. The like flip
                    // reads mShopinfoResult before the flag-4 reply arrives.
                    getLogoinShopInfo();
                    if (mShopinfoResult.getShoplike().equals("0")) {
                        dianzan();
                    } else {
                        QXdianzan();
                    }
                    getShopCommentInfo();

                    break;
                case 1001:
                    /** 查看点评 */
                    getShopCommentInfo();
                    break;

            }
        }
    }

    /**
     * 环境图片
     */
    private TextView tvEnvironmen;
    /**
     * 点赞数
     */
    private int like_number;

    /**
     * 普通Dialog
     */
    private void createDialog2() {
        // The call dialog lists the entries of data. Tapping a row dials that number with
        // ACTION_CALL, which needs the CALL_PHONE permission, and then dismisses the dialog; the
        // detail button only dismisses it. It is opened only when telphone is non-empty, after
        // show() has filled data.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_callphone, null);
        final MyDialog dialog = new MyDialog(this, 0, 0, view, R.style.mydialog);
        lsPhoneData = (ListView) view.findViewById(R.id.lsPhoneData);
        MyAdapter adapter = new MyAdapter(this);
        lsPhoneData.setAdapter(adapter);
        lsPhoneData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent_CALL = new Intent("android.intent.action.CALL", Uri.parse("tel:"
                        + data.get(arg2).toString()));
                startActivity(intent_CALL);
                dialog.dismiss();
            }
        });
        Button buttonDetail = (Button) view.findViewById(R.id.btnBirthdayDialogDetail);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        buttonDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Row count and row text come from the outer data field at draw time. getItem returns null and
     * every id is 0, so the click listener indexes data by position instead.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.adapter_phone_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_phone);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(data.get(position));
            return convertView;
        }

    }

    /**
     * Cached in each row's tag so reused rows skip findViewById; MyAdapter fills only title.
     */
    public final class ViewHolder {
        public ImageView img;
        public TextView info;
        public TextView title;
        public Button viewBtn;
    }

    @Override
    public void onDestroy() {
        // The location layer is switched off and the MapView destroyed before the base class
        // teardown runs.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }
}
