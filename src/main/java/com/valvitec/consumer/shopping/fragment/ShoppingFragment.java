/*
 * Runs the home tab: it finds the user's location, checks that the location's city is served, and
 * then loads the home sections and a paged list of gift shops from the server. At start it either
 * reuses the stored location or starts locating through LocationHelper. Location results come back
 * through locHandler into checkOpenCityAndDownData, which stores the location and calls
 * refreshAllData. Network replies arrive in onFinish, where home JSON is parsed into the ordered
 * key list mIndex and the map dataMap, and gift shops build up in giftslist page by page. A cached
 * copy of the home JSON is read on a background thread and parsed the same way through
 * cacheHandler. Picked addresses and finished logins come back through onActivityResult.
 */
package com.valvitec.consumer.shopping.fragment;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.location.LocationHelper;
import com.valvitec.location.LocationInfo;
import com.valvitec.log.Logger;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.MyScroView;
import com.valvitec.consumer.baseui.view.OnScrollChangedListener;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.DeviceUtils;
import com.valvitec.consumer.baseutils.ListViewUtils;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.cache.home.HomeDataCacheFactory;
import com.valvitec.consumer.city.CityMgr;
import com.valvitec.consumer.city.observer.OpenCityObserver;
import com.valvitec.consumer.city.opencitys.OpenCityDBMgr;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.protocol.NearbyShopListR;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequest;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequestBean;
import com.valvitec.consumer.search.SearchNavigator;
import com.valvitec.consumer.shopping.SelectIndexAddrActivity;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.consumer.shopping.WZBestShopsActivity;
import com.valvitec.consumer.shopping.adapter.ShoppingHomeDataAdapter;
import com.valvitec.consumer.shopping.bean.LikeListBean;
import com.valvitec.consumer.shopping.bean.ShoppingAdvertBean;
import com.valvitec.consumer.shopping.bean.ShoppingEventBean;
import com.valvitec.consumer.shopping.bean.ShoppingGiveBean;
import com.valvitec.consumer.shopping.bean.ShoppingIconsBean;
import com.valvitec.consumer.shopping.bean.ShoppingSelectionBean;
import com.valvitec.consumer.shopping.protocol.HomeDataRequest;
import com.valvitec.consumer.shopping.protocol.HomeDataRequestBean;
import com.valvitec.consumer.shopping.protocol.LikeListRequest;
import com.valvitec.consumer.shopping.protocol.LikeListRequestBean;
import com.valvitec.consumer.shopping.protocol.ShopDisRequest;
import com.valvitec.consumer.shopping.protocol.ShopDisRequestBean;
import com.valvitec.consumer.shopping.seckill.SeckillListActivity;
import com.valvitec.game.ui.GameGetRedActivity;
import com.valvitec.integration.ServiceManager;
import com.valvitec.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import in.srain.cube.views.ptr.OnHeadViewIsShowingListener;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: ShoppingFragment
 * @功能描述:首页
 *
 */
public class ShoppingFragment extends BaseTabFragment implements View.OnClickListener {
    /**
     * Request code sent with the camera permission request from the scan icon and the "scan" home
     * entry. The location permission uses PERMISSIONS_REQUEST_CODE_LOC, which onActivityResult
     * checks for.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 20;
    public static final int PERMISSIONS_REQUEST_CODE_LOC = 21;
    /**
     * initView creates advFragment and giftsFragment through showFragment. Both must exist before
     * a home-data reply or a gift-shop reply is handled, because those paths call them without a
     * null check.
     */
    private ShoppingAdvFragment advFragment;
    private ShoppingDiscountFragment discountFragment;
    private ShoppingGiftsFragment giftsFragment;
    private LikeListFragment likeListFragment;
    private FragmentManager m_FragmentManager;
    /**
     * Replaced on each showFragment call, so it holds only the most recently committed
     * transaction.
     */
    private FragmentTransaction m_Trans;
    private LinearLayout m_LlNoOpenCity;
    /**
     * Its scroll callback, set in setOnClickListener, changes the title bar between the search
     * layout and the opaque address layout.
     */
    private MyScroView mScrollView;
    private ImageView m_IvShoppingMsg, m_IvShoppingQrCode, m_MsgIv, m_IvTitleSearc;
    TextView m_TvShoppingAddr, m_TvTitleAddr;
    private LinearLayout mLlShoppingLoc;
    ImageView m_LocIv;
    private Animation mAnimation;
    private ListView m_EventListView;
    RelativeLayout m_RlShoppingTitle, m_RlShoppingTitleSearch, m_RlShoppingTitleLoc;
    /**
     * Static, so it holds whatever view the most recent initView found. The pull and load-more
     * callbacks and every refreshComplete call go through this one field.
     */
    public static PtrClassicFrameLayout m_RefreshLayout;
    /**
     * 布局参数
     */
    RelativeLayout.LayoutParams searchParam;
    /**
     * The coordinates of the last refresh started by restarRefreshLocAndLoad, compared in
     * isRefreshLoc. Both start as null, so the first comparison always counts as a change.
     */
    private String lat, lon;//每次定位经纬度
    /**
     * 首页数据请求和返回字段相关
     */
    public final int REQUEST_CODE_GETHOMEDATA = 1;
    public final int REQUEST_CODE_SHOPDIS = 2;
    public final int REQUEST_CODE_Like = 3;
    public final int REQUEST_CODE_GIFT = 4;//赠送
    /**
     * Request codes for startActivityForResult, matched against requestCode in onActivityResult
     * when the result is RESULT_OK.
     */
    public final int RESULT_CODE_SELECTLOCATION = 10;
    public final int RESULTCODE_SHOPPINGCART_LOGIN = 11;
    public final int RESULTCODE_PHONEPAY_LOGIN = 13;
    public final int RESULTCODE_MESSAGE_LOGIN = 14;
    public final int RESULTCODE_CHANGEWZCOINS_LOGIN = 15;

    /**
     * Internal selectors for setErrorLayout only. They are never sent to the server or compared
     * with request results.
     */
    private final int NETWORK_ERROR = 1000;
    private final int NO_DATA = 1001;
    private final int NO_ERROR = 1002;
    private final int LOC_ERROR = 1003;//定位错误，展示手动定位文字

    /**
     * The what value for cacheHandler. It equals REQUEST_CODE_GETHOMEDATA, but the two are read by
     * different dispatchers, so they never collide.
     */
    public final int CACHE_HANDLER_HOMEDATA = 1;//缓存handler值

    /**
     * Section keys in the order the server's "index" array lists them. dataMap holds each key's
     * parsed list. paraseHomeData clears and refills both in place, and the adapter is given these
     * same objects.
     */
    private List<String> mIndex = new ArrayList<String>();
    HashMap<String, List<?>> dataMap = new HashMap();
    /**
     * Reused list for the top banner. It is cleared and refilled whenever the first section key
     * starts with "adimgs", then passed to advFragment.
     */
    private List<ShoppingAdvertBean> mAdvList = new ArrayList<ShoppingAdvertBean>();
    private ShoppingHomeDataAdapter homeDataAdapter;
    private List<LikeListBean> datalist = new ArrayList<LikeListBean>();
    /**
     * Gift shops added up over the pages loaded so far. A page-1 reply clears it first, so a
     * refresh starts a new list.
     */
    private List<NearbyShopBean> giftslist = new ArrayList<NearbyShopBean>();
    /**
     * 请求状态
     */
    int page = 1;
    /**
     * If coarse location permission is missing, opens the permission screen with code 21; the
     * result is handled in onActivityResult. Otherwise it starts a full locate straight away.
     */
    private void initPermissions() {
        String [] permissions={Manifest.permission.ACCESS_COARSE_LOCATION};
        if(PermissionHelper.hasMissingPermission(getActivity(),permissions))
        {
            PermissionHelper.startPermissionActivity(this, getActivity(), PERMISSIONS_REQUEST_CODE_LOC, 2, permissions);
        }
        else{
            startLocation(true,"","");
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission request of initPermissions. A result of 21 sends the user
        // to pick an address by hand, and any other result starts locating again. This block does
        // not return, so the RESULT_OK switch below still runs for the same call.
        if(requestCode==PERMISSIONS_REQUEST_CODE_LOC){
            if(resultCode==21){
                Intent in=new Intent(getActivity(),SelectIndexAddrActivity.class);
                getActivity().startActivityForResult(in,RESULT_CODE_SELECTLOCATION);
            }else if(resultCode==0){
                    startLocation(true,"","");
            }
            else{
                    startLocation(true,"","");
            }

        }
        // The login cases rerun the same login check, so the target
        // screen opens only once a login has actually succeeded.
        if (resultCode==Activity.RESULT_OK) {
            Bundle mBundle;
            switch (requestCode) {
                // A picked address comes back as a "bundle" extra holding string coordinates and
                // place names. selectLocRefresh applies it only if its city is open.
                case RESULT_CODE_SELECTLOCATION:
                    Logger.info("===>RESULT_CODE_SELECTLOCATION==10");
                    if (null != data) {
                        mBundle = data.getBundleExtra("bundle");
                        String newlat = mBundle.getString("lat");
                        String newlon = mBundle.getString("lon");
                        String cityname = mBundle.getString("cityname");
                        String direct = mBundle.getString("direct");
                        String addr = mBundle.getString("addr");
                        String poiname = mBundle.getString("poiname");
                        selectLocRefresh(newlat, newlon, cityname, direct, addr, poiname);
                    }
                    break;
                case RESULTCODE_SHOPPINGCART_LOGIN:
                    // The login screen is opened again with the same request code, so this case
                    // runs again until a login succeeds.
                    if (!ShoppingMgr.getInstance().isLogin()) {//未登录
                        ShoppingMgr.getInstance().userMgr_Login(ShoppingFragment.this, 2, RESULTCODE_SHOPPINGCART_LOGIN);
                    } else {
                        ShoppingMgr.getInstance().toShoppingCartActivity(getActivity(), 0);
                    }
                    break;
                case RESULTCODE_PHONEPAY_LOGIN:
                    if (!ShoppingMgr.getInstance().isLogin()) {//未登录
                        ShoppingMgr.getInstance().userMgr_Login(ShoppingFragment.this, 2, RESULTCODE_PHONEPAY_LOGIN);
                    } else {
                        ShoppingMgr.getInstance().toRechargeActivity(getActivity());
                    }
                    break;
                case RESULTCODE_MESSAGE_LOGIN:
                    if (!ShoppingMgr.getInstance().isLogin()) {//未登录
                        ShoppingMgr.getInstance().userMgr_Login(ShoppingFragment.this, 2, RESULTCODE_MESSAGE_LOGIN);
                    } else {
                        ShoppingMgr.getInstance().toMessageActivity(getActivity());
                    }
                    break;
                case RESULTCODE_CHANGEWZCOINS_LOGIN:
                    if (!ShoppingMgr.getInstance().isLogin()) {//未登录
                        ShoppingMgr.getInstance().userMgr_Login(ShoppingFragment.this, 2, RESULTCODE_CHANGEWZCOINS_LOGIN);
                    } else {
                        ShoppingMgr.getInstance().toChangeWzCoinsActivity(getActivity());
                    }
                    break;
            }
        }
    }
    @Override
    protected void setOnClickListener() {
        m_IvShoppingMsg.setOnClickListener(this);
        m_IvShoppingQrCode.setOnClickListener(this);
        m_RlShoppingTitleSearch.setOnClickListener(this);
        m_IvTitleSearc.setOnClickListener(this);
        m_TvTitleAddr.setOnClickListener(this);
        m_TvShoppingAddr.setOnClickListener(this);
        m_RefreshLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshAllData();
                closeRequestDialog();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // When offline, the load-more state ends at once so the footer does not wait for a
                // reply that never comes. Otherwise it asks for the current page, which onFinish
                // already moved forward after the last reply.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    m_RefreshLayout.refreshComplete();
                } else {
                    getGiftShop(page);
                    closeRequestDialog();
                }
            }
        });
        mScrollView.setListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int scrollY, int l, int t, int oldt) {
                // The bar height is in pixels. For example, with h = 50 the first branch covers
                // offsets 0 to 40 (4*50/5), the fade runs from 41 to 50, and anything above 50
                // gives a fully opaque bar.
                int rlSearchBarHeight = (int) getActivity().getResources().getDimension(R.dimen.titlebar_height);
                if (l <= 4*rlSearchBarHeight / 5) {
                    // In the first branch the search bar moves right by the scroll offset, so it
                    // slides along with the content.
                    searchParam.leftMargin = l;
                    m_RlShoppingTitleSearch.setLayoutParams(searchParam);
                    m_RlShoppingTitle.setBackgroundResource(R.drawable.shape_shopping_search);
                    m_RlShoppingTitleSearch.setVisibility(View.VISIBLE);
                    m_RlShoppingTitleLoc.setVisibility(View.GONE);
                    m_TvTitleAddr.setVisibility(View.GONE);
                } else if (l <= rlSearchBarHeight) {
                    // Float division gives the fade ratio. For example, offset 45 with h = 50
                    // gives 0.9, and the background alpha becomes (int)(255*0.9) = 229.
                    float radio = new Float(l) / new Float(rlSearchBarHeight);
                    m_RlShoppingTitle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    // mutate() gives this background its own drawable state, so changing its alpha
                    // does not change other drawables that share the same resource.
                    m_RlShoppingTitle.getBackground().mutate().setAlpha((int) (255 * radio));
                    m_RlShoppingTitleLoc.setAlpha(radio);
                    m_RlShoppingTitleLoc.setVisibility(View.VISIBLE);
                    m_RlShoppingTitleSearch.setVisibility(View.GONE);
                    m_TvTitleAddr.setVisibility(View.GONE);
                } else {
                    m_RlShoppingTitle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    m_RlShoppingTitleLoc.setVisibility(View.VISIBLE);
                    m_RlShoppingTitleSearch.setVisibility(View.GONE);
                    m_RlShoppingTitle.getBackground().mutate().setAlpha(255);
                    m_RlShoppingTitleLoc.setAlpha(1);
                    m_TvTitleAddr.setVisibility(View.VISIBLE);
                }
            }
        });

        m_RefreshLayout.setOnHeadViewIsShowingLinstener(new OnHeadViewIsShowingListener() {
            @Override
            public void onHeadViewIsShow(boolean isShow) {
                // The title bar is hidden while the pull-to-refresh header shows, so the two do
                // not overlap.
                m_RlShoppingTitle.setVisibility(isShow ? View.GONE : View.VISIBLE);
            }
        });


    }

    @Override
    protected void initView() {
        mScrollView = (MyScroView) getViewById(R.id.scro_view);
        m_LlNoOpenCity = (LinearLayout) getViewById(R.id.noopencity);
        m_RlShoppingTitle = (RelativeLayout) getViewById(R.id.rl_shopping_title);
        m_IvShoppingMsg = (ImageView) getViewById(R.id.iv_shopping_msg);
        m_IvShoppingQrCode = (ImageView) getViewById(R.id.iv_shopping_qrcode);
        m_RlShoppingTitleSearch = (RelativeLayout) getViewById(R.id.rl_shopping_title_search);
        searchParam = (RelativeLayout.LayoutParams) m_RlShoppingTitleSearch.getLayoutParams();
        m_RlShoppingTitleLoc = (RelativeLayout) getViewById(R.id.rl_shopping_title_loc);
        m_IvTitleSearc = (ImageView) getViewById(R.id.iv_title_search);
        m_TvTitleAddr = (TextView) getViewById(R.id.tv_title_addr);
        m_MsgIv = (ImageView) getViewById(R.id.iv_shopping_msg);
        m_TvShoppingAddr = (TextView) getViewById(R.id.tv_shopping_addr);
        mLlShoppingLoc = (LinearLayout) getViewById(R.id.ll_shopping_loc);
        m_LocIv = (ImageView) getViewById(R.id.iv_shopping_loc);
        m_EventListView = (ListView) getViewById(R.id.event_listview);
        m_RefreshLayout = (PtrClassicFrameLayout) getViewById(R.id.ptr);
        m_RefreshLayout.setRefreshDate(true);
        // Load-more starts off. onFinish turns it on only after a gift reply shows there are more
        // pages.
        m_RefreshLayout.setLoaderMore(false);
        m_RefreshLayout.setFocusable(true);
        m_RefreshLayout.setFocusableInTouchMode(true);
        m_RefreshLayout.requestFocus();
        m_FragmentManager = getChildFragmentManager();
        // A linear interpolator makes the rotation turn at a steady speed while locating.
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_rotate_anim);
        mAnimation.setInterpolator(getActivity(), android.R.anim.linear_interpolator);
        showFragment(1);//初始化广告列表
        showFragment(4);//初始化赠送展示
    }


    @Override
    protected void processLogic() {
         startLocationAndRequest();
         loadCacheData();
    }



    /**
     * Either count above zero picks the first image. For example, 0 system and 2 order messages
     * sum to 2 and pick shopping_msg_devide_bg, while 0 and 0 pick the other image.
     */
    public void setTotalMsgCount(int sysMsgCount, int orderMsgCount) {
        m_MsgIv.setImageResource(((sysMsgCount + orderMsgCount) > 0) ? R.drawable.shopping_msg_devide_bg : R.drawable.shopping_msg_noread_bg);
    }

    /**
     * 没有已保存的位置时先定位，否则直接请求数据
     */
    public void startLocationAndRequest() {
        // With no stored location it shows the request dialog and shows the network error page
        // when offline. It still goes through initPermissions, which may start locating, and
        // canLocateDirectly can start a locate too. With a stored location it shows that address
        // and reloads everything right away.
        WzLoc loc = ShoppingMgr.getInstance().getMyLocMgr().getLocation();
        if (loc == null) {
            openRequestDialog();
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                closeRequestDialog();
                setErrorLayout(NETWORK_ERROR);
            }
            initPermissions();
            if (DeviceUtils.canLocateDirectly()) {
                startLocation(true, "", "");
            }
        } else {
            showAddrControl(loc.getAddr());
            refreshAllData();
        }
    }

    /**
     * Receives location results. what 1 carries a LocationInfo in obj. what 0 means no fresh
     * result, including the message startLocation posts when an exception occurs. Each message
     * first closes the dialog and stops the spinning icon.
     */
    Handler locHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeRequestDialog();
            m_LocIv.clearAnimation();
            switch (msg.what) {
                case 0: {
                    // With no fresh fix it falls back to the stored location, if there is one, and
                    // runs the same open-city check.
                    final WzLoc loc = ShoppingMgr.getInstance().getMyLocMgr().getLocation();
                    if (loc != null) {
                        checkOpenCityAndDownData(loc);
                    } else {
                        m_TvShoppingAddr.setText(getResources().getString(R.string.loc_error));
                        m_TvTitleAddr.setText(getResources().getString(R.string.loc_error));
                        // The location error page replaces the content only when no home sections
                        // are loaded, from cache or network. If sections are loaded, they stay
                        // visible and only the address labels show the error.
                        if(dataMap==null||dataMap.size()==0){
                            setErrorLayout(LOC_ERROR);
                        }

                    }
                    break;
                }
                case 1: {
                    // A result counts only if it has a non-empty city. Otherwise it goes to the
                    // same stored-location fallback used by what 0.
                    final LocationInfo info = (LocationInfo) msg.obj;
                    if (info != null && !TextUtils.isEmpty(info.getCity())) {
                        try {
                            OpenCityDBMgr.initializeInstance(getActivity());
                            if (OpenCityDBMgr.atomicStatus.get()) {
                                // 城市数据尚未就绪，待其更新后再判断
                                CityMgr.getInstance().getObservable().registerObserver(new OpenCityObserver() {
                                    @Override
                                    public void update(Object... arg) {
                                        // The city id is looked up from the city and district
                                        // names, and the result is used as the location's cityid.
                                        String cityId = ShoppingMgr.getInstance().getCityId(info.getCity(), info.getDistrict());
                                        final WzLoc loc = new WzLoc(info.getType(), info.getLatitude(), info.getLongitude(), cityId, info.getCity(), info.getDistrict(), info.getAddress(), info.getName());
                                        if (loc != null) {
                                            checkOpenCityAndDownData(loc);
                                            CityMgr.getInstance().getObservable().unregisterObserver(this);
                                        }
                                    }
                                });
                            } else {
                                String cityId = ShoppingMgr.getInstance().getCityId(info.getCity(), info.getDistrict());
                                final WzLoc loc = new WzLoc(info.getType(), info.getLatitude(), info.getLongitude(), cityId, info.getCity(), info.getDistrict(), info.getAddress(), info.getName());
                                if (loc != null) {
                                    checkOpenCityAndDownData(loc);
                                }
                            }
                        } catch (Exception e) {
                            // An exception here is printed and the message ends. The address
                            // labels still show the locating text, and no data is requested.
                            e.printStackTrace();
                        }
                    } else {
                        final WzLoc loc = ShoppingMgr.getInstance().getMyLocMgr().getLocation();
                        if (loc != null) {
                            checkOpenCityAndDownData(loc);
                        } else {
                            m_TvShoppingAddr.setText(getResources().getString(R.string.loc_error));
                            m_TvTitleAddr.setText(getResources().getString(R.string.loc_error));
                            if(dataMap==null||dataMap.size()==0){
                                setErrorLayout(LOC_ERROR);
                            }
                        }
                    }
                    break;
                }

            }
        }
    };
    /**
     * 判断定位城市是不是开通
     *
     * @param loc
     */
    final void checkOpenCityAndDownData(final WzLoc loc) {
        setErrorLayout(NO_ERROR);
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so the toast and view updates always happen on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ShoppingMgr.getInstance().checkCityIsOpen(loc.getCity_name(), loc.getDistrict())) {
                    ToastHelper.showToast(ShoppingFragment.this.getActivity(), "抱歉，当前定位城市未开通，请选择其他地址。", Toast.LENGTH_SHORT);
                    Intent intent = new Intent(getActivity(), SelectIndexAddrActivity.class);
                    intent.putExtra("fromflag",0);
                    getActivity().startActivityForResult(intent, RESULT_CODE_SELECTLOCATION);
                } else {
                    ShoppingMgr.getInstance().getMyLocMgr().setLocation(loc.getnLocType(), loc.getLat(), loc.getLon(), loc.getCityid(), loc.getCity_name(), loc.getDistrict(), loc.getAddr(), loc.getPoi_name());
                    showAddrControl(loc.getPoi_name());
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        refreshAllData();
                    }
                }
            }
        });

    }


    final void refreshAllData() {
        // The page must be reset before the gift request so that the page-1 reply clears the old
        // gift list rather than adding to it.
        page = 1;
        getHomeData();
        getGiftShop(page);
    }

    /**
     * 获得赠送列表
     */
    final void getGiftShop(int page) {
        // Asks for 20 gift shops per page near the current location. The operation id
        // REQUEST_CODE_GIFT sends the reply to the gift case in onFinish.
        NearbyShopRequestBean bean = new NearbyShopRequestBean();
        // getLocation() must be non-null here; the current location is set before any reload is
        // started.
        bean.city_id = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getCityid();
        bean.lat = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLat();
        bean.lon = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLon();
        bean.give_flag = "1";
        bean.order = "1";
        bean.num = 20;
        bean.page = page;

        new NearbyShopRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "giftshoplist", REQUEST_CODE_GIFT).run();
    }

    /**
     * 获取首页数据
     */
    private void getHomeData() {
        // The user id is added only when it is non-empty. The request is sent only if the bean's
        // fillter() sets needSign; otherwise nothing is sent and no reply arrives.
        HomeDataRequestBean homeDataRequestBean = new HomeDataRequestBean();
        if (!TextUtils.isEmpty(ShoppingMgr.getInstance().getUserId())) {
            homeDataRequestBean.userid = ShoppingMgr.getInstance().getUserId();
        }

        homeDataRequestBean.city_id = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getCityid();
        homeDataRequestBean.lat = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLat();
        homeDataRequestBean.lon = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLon();
        if (homeDataRequestBean.fillter().needSign)
            new HomeDataRequest(getActivity(), ServiceManager.getInstance().getRequestQueue(), this, homeDataRequestBean, "homedata", REQUEST_CODE_GETHOMEDATA).run();
    }

    private void getLikeList(int page) {
        // Builds a like-list request at the current location for the given page, with fixed
        // filter, order and range values. Like getHomeData, it is sent only when fillter() sets
        // needSign.
        LikeListRequestBean likeListR = new LikeListRequestBean();
        likeListR.city_id = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getCityid();
        likeListR.lat = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLat();
        likeListR.lon = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLon();
        likeListR.page = page;
        likeListR.has_price="1";
        likeListR.has_img="1";
        likeListR.onlinepay="1";
        likeListR.order="-2";
        likeListR.fw="3000";
        if (likeListR.fillter().needSign)
            new LikeListRequest(ServiceManager.getInstance().getRequestQueue(), this, likeListR, "likelist", REQUEST_CODE_Like).run();
    }

    /**
     * 获取首页附近商家
     */
    private void getShopsData() {
        // Asks for the first page of 6 nearby shops at the current location under
        // REQUEST_CODE_SHOPDIS. The stored location must be non-null, since it is read without a
        // check.
        WzLoc loc = ShoppingMgr.getInstance().getMyLocMgr().getLocation();
        ShopDisRequestBean bean = new ShopDisRequestBean();
        bean.lat = loc.getLat();
        bean.lon = loc.getLon();
        bean.num = 6;
        bean.page = 1;
        new ShopDisRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "", REQUEST_CODE_SHOPDIS).run();
    }

    /**
     * 展示地址名称
     */
    final void showAddrControl(String addrName) {
        // An empty name leaves both labels as they were, for example still showing the locating or
        // error text. Both labels get a down-arrow drawable whose bounds are already set, which
        // setCompoundDrawables needs.
        if (!TextUtils.isEmpty(addrName)) {
            m_TvShoppingAddr.setText(addrName);
            Drawable addrdrawable = setDrawable(R.drawable.shopping_down);
            m_TvShoppingAddr.setCompoundDrawables(null, null, addrdrawable, null);
            m_TvTitleAddr.setText(addrName);
            Drawable title_addr_drawable = setDrawable(R.drawable.shopping_title_addr_down);
            m_TvTitleAddr.setCompoundDrawables(null, null, title_addr_drawable, null);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shopping, container, false);
    }

    @Override
    public void onClick(View arg0) {
        // Each branch first logs an analytics event. The address labels start the picker from this
        // fragment with fromflag 1, so the result comes back to this fragment's onActivityResult
        // under RESULT_CODE_SELECTLOCATION, but only when online.
        switch (arg0.getId()) {
            case R.id.tv_shopping_addr:
            case R.id.tv_title_addr:
                MobclickAgent.onEvent(getActivity(), "home_address");
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    Intent intent = new Intent(getActivity(), SelectIndexAddrActivity.class);
                    intent.putExtra("fromflag",1);
                    startActivityForResult(intent, RESULT_CODE_SELECTLOCATION);
                }
                break;
            case R.id.iv_shopping_msg:
                MobclickAgent.onEvent(getActivity(), "home_message");
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // Opens messages when logged in. Otherwise it starts login with
                    // RESULTCODE_MESSAGE_LOGIN, so onActivityResult can continue to messages after
                    // a login.
                    if (!ShoppingMgr.getInstance().isLogin()) {//未登录
                        ShoppingMgr.getInstance().userMgr_Login(ShoppingFragment.this, 2, RESULTCODE_MESSAGE_LOGIN);
                    } else {
                        ShoppingMgr.getInstance().toMessageActivity(getActivity());
                    }
                }
                break;
            case R.id.iv_title_search:
            case R.id.rl_shopping_title_search: {
                MobclickAgent.onEvent(getActivity(), "home_search");
                WzLoc loc = ShoppingMgr.getInstance().getMyLocMgr().getLocation();
                // Search opens only once a location with a latitude is stored. Before that, the
                // tap does nothing.
                if (loc != null && !TextUtils.isEmpty(loc.getLat())) {
                    ShoppingMgr.getInstance().toSearchActivity(getActivity(), "", "", "",0,0);
                }
                break;
            }
            case R.id.iv_shopping_qrcode:
                MobclickAgent.onEvent(getActivity(), "home_scan");
                // If camera permission is missing, the permission screen opens. Otherwise the
                // scanner opens straight away.
                String [] permissions={Manifest.permission.CAMERA};
                if(PermissionHelper.hasMissingPermission(getActivity(),permissions))
                {
                    PermissionHelper.startPermissionActivity(getActivity(), PERMISSIONS_REQUEST_CODE, 0, permissions);
                }else{
                    ShoppingMgr.getInstance().toCaptureActivity(getActivity(),0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each call creates a new child fragment and replaces whatever is in the container for that
     * index. An index outside 1 to 4 commits an empty transaction.
     */
    private void showFragment(int index) {
        m_Trans = m_FragmentManager.beginTransaction();
        switch (index) {
            case 1:
                advFragment = new ShoppingAdvFragment();
                m_Trans.replace(R.id.activity_adv, advFragment);//广告列表
                break;
            case 2:
                discountFragment = new ShoppingDiscountFragment();
                m_Trans.replace(R.id.frame_fragment, discountFragment);
                break;
            case 3:
                likeListFragment = new LikeListFragment();
                m_Trans.replace(R.id.frame_like, likeListFragment);
                break;
            case 4:
                giftsFragment = new ShoppingGiftsFragment();
                m_Trans.replace(R.id.frame_gifts, giftsFragment);
                break;
        }
        m_Trans.commit();
    }


    @Override
    public boolean onRequestErr(String operationName, int operationId,
                                int state, String arg3) {
        // State 1 shows the network error page. Every failure ends the pull or load-more state,
        // and the base class decides the return value.
        switch (state) {
            case 1:
                setErrorLayout(NETWORK_ERROR);
                break;
            default:
                break;
        }
        m_RefreshLayout.refreshComplete();
        return super.onRequestErr(operationName, operationId, state, arg3);
    }

    @Override
    public void onFinish(String operation, int operataionId, Object bodyObj) {
        super.onFinish(operation, operataionId, bodyObj);
        m_RefreshLayout.refreshComplete();
        switch (operataionId) {
            case REQUEST_CODE_GETHOMEDATA://首页数据返回
                setErrorLayout(NO_ERROR);
                String str = bodyObj.toString();
                paraseHomeData(str);
                break;
            case REQUEST_CODE_GIFT:
                NearbyShopListR listR = (NearbyShopListR) bodyObj;
                if (null != listR && listR.getDatalist() != null && listR.getDatalist().size() != 0) {
                    if (page == 1) {
                        giftslist.clear();
                    }
                    giftslist.addAll(listR.getDatalist());
                    giftsFragment.setShopGiftData(giftslist);
                    // Paging stops at whichever comes first: the server's total_page or 3 pages.
                    // For example, with total_page "5", replies for pages 1 and 2 move page on and
                    // keep load-more on, and the page-3 reply turns it off, so at most 60 shops
                    // show. With total_page "1", load-more turns off after page 1.
                    int totalpage = Integer.valueOf(listR.getTotal_page());
                    if (page < totalpage&&page<3) {
                        page++;
                        m_RefreshLayout.setLoaderMore(true);
                    } else {
                        m_RefreshLayout.setLoaderMore(false);
                    }
                }else{
                    // An empty first page clears the gift display. An empty later page only turns
                    // off load-more and keeps the shops already shown.
                    if (page == 1) {
                        giftsFragment.setShopGiftData(null);
                    }
                    m_RefreshLayout.setLoaderMore(false);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 解析首页数据
     */
    final void paraseHomeData(String data) {
        // The "index" array lists section keys in display order, and each key names a sibling
        // property. Keys are matched by prefix, so "adimgs2" is also read as a banner list. Keys
        // with no known prefix are left out of mIndex.
        mIndex.clear();
        dataMap.clear();
        JSONObject JO;
        try {
            JO = new JSONObject(data);
            JSONArray indexar = JO.getJSONArray("index");
            // A JSONException jumps out of this loop. Sections parsed before it stay in mIndex and
            // dataMap and are still shown below.
            for (int i = 0; i < indexar.length(); i++) {
                String str = indexar.getString(i);
                if (str.startsWith("adimgs")) {
                    mIndex.add(str);
                    List<ShoppingAdvertBean> adlist = new ArrayList<ShoppingAdvertBean>();
                    JSONArray adimgs = JO.getJSONArray(str);
                    if (adimgs == null || adimgs.length() == 0) {
                        dataMap.put(str, adlist);
                        continue;
                    }
                    for (int j = 0; j < adimgs.length(); j++) {
                        JSONObject jo = (JSONObject) adimgs.get(j);
                        ShoppingAdvertBean advertbean = new ShoppingAdvertBean();
                        advertbean.setAdimg_id(jo.optString("adimg_id"));
                        advertbean.setTitle(jo.optString("title"));
                        advertbean.setAd_img(jo.optString("ad_img"));
                        advertbean.setLink_type(jo.optString("link_type"));
                        advertbean.setLink_value(jo.optString("link_value"));
                        adlist.add(advertbean);
                    }
                    dataMap.put(str, adlist);
                } else if (str.startsWith("icons")) {
                    mIndex.add(str);
                    List<ShoppingIconsBean> iconslist = new ArrayList<ShoppingIconsBean>();
                    JSONArray icons = JO.getJSONArray(str);
                    if (icons == null || icons.length() == 0) {
                        dataMap.put(str, iconslist);
                        continue;
                    }
                    for (int j = 0; j < icons.length(); j++) {
                        JSONObject jo = (JSONObject) icons.get(j);
                        ShoppingIconsBean iconsBean = new ShoppingIconsBean();
                        iconsBean.setIcons_id(jo.optString("icons_id"));
                        iconsBean.setTitle(jo.optString("title"));
                        iconsBean.setIcon_img(jo.optString("icon_img"));
                        iconsBean.setLink_type(jo.optString("link_type"));
                        iconsBean.setLink_value(jo.optString("link_value"));
                        iconslist.add(iconsBean);
                    }
                    dataMap.put(str, iconslist);
                } else if (str.startsWith("actvity")) {
                    mIndex.add(str);
                    List<ShoppingEventBean> actvitylist = new ArrayList<ShoppingEventBean>();
                    JSONArray actvity = JO.getJSONArray(str);
                    if (actvity == null || actvity.length() == 0) {
                        dataMap.put(str, actvitylist);
                        continue;
                    }
                    for (int j = 0; j < actvity.length(); j++) {
                        JSONObject jo = (JSONObject) actvity.get(j);
                        ShoppingEventBean activeBean = new ShoppingEventBean();
                        activeBean.setActvity_id(jo.optString("actvity_id"));
                        activeBean.setTitle(jo.optString("title"));
                        activeBean.setActvity_img(jo.optString("actvity_img"));
                        activeBean.setLink_type(jo.optString("link_type"));
                        activeBean.setLink_value(jo.optString("link_value"));
                        activeBean.setSeckill_starttime(jo.optString("seckill_starttime"));
                        activeBean.setSeckill_img(jo.optString("seckill_img"));
                        activeBean.setSeckill_pirce(jo.optString("seckill_pirce"));
                        activeBean.setSys_curtime(jo.optString("sys_curtime"));
                        activeBean.setSeckill_id(jo.optString("seckill_id"));
                        actvitylist.add(activeBean);
                    }
                    dataMap.put(str, actvitylist);
                } else if (str.startsWith("give")) {
                    mIndex.add(str);
                    List<ShoppingGiveBean> givelist = new ArrayList<ShoppingGiveBean>();
                    JSONArray giveArray = JO.getJSONArray(str);
                    if (giveArray == null || giveArray.length() == 0) {
                        dataMap.put(str, givelist);
                        continue;
                    }
                    for (int j = 0; j < giveArray.length(); j++) {
                        JSONObject jo = (JSONObject) giveArray.get(j);
                        ShoppingGiveBean activeBean = new ShoppingGiveBean();
                        activeBean.setTitle(jo.optString("title"));
                        activeBean.setImg_url(jo.optString("img_url"));
                        activeBean.setLink_type(jo.optString("link_type"));
                        activeBean.setLink_value(jo.optString("link_value"));
                        givelist.add(activeBean);
                    }
                    dataMap.put(str, givelist);
                } else if (str.startsWith("twopic")) {
                    mIndex.add(str);
                    List<ShoppingGiveBean> twopiclist = new ArrayList<ShoppingGiveBean>();
                    JSONArray twoArray = JO.getJSONArray(str);
                    if (twoArray == null || twoArray.length() == 0) {
                        dataMap.put(str, twopiclist);
                        continue;
                    }
                    for (int j = 0; j < twoArray.length(); j++) {
                        JSONObject jo = (JSONObject) twoArray.get(j);
                        ShoppingGiveBean activeBean = new ShoppingGiveBean();
                        activeBean.setTitle(jo.optString("title"));
                        activeBean.setImg_url(jo.optString("img_url"));
                        activeBean.setLink_type(jo.optString("link_type"));
                        activeBean.setLink_value(jo.optString("link_value"));
                        twopiclist.add(activeBean);
                    }
                    dataMap.put(str, twopiclist);
                } else if (str.startsWith("selection")) {
                    mIndex.add(str);
                    List<ShoppingSelectionBean> selectionlist = new ArrayList<ShoppingSelectionBean>();
                    // Unlike the other sections, selection is an object: a background image plus a
                    // "value" array of items. A full section is stored as a one-item list holding
                    // a ShoppingSelectionBean.
                    JSONObject selection = (JSONObject) JO.get(str);
                    ShoppingSelectionBean bean = new ShoppingSelectionBean();
                    bean.setBg_img_url(selection.optString("bg_img_url"));
                    JSONArray selection_item = selection.getJSONArray("value");
                    List<ShoppingAdvertBean> sec_adlist = new ArrayList<ShoppingAdvertBean>();
                    if (selection_item == null || selection_item.length() == 0) {
                        dataMap.put(str, sec_adlist);
                        continue;
                    }
                    for (int j = 0; j < selection_item.length(); j++) {
                        JSONObject jo = (JSONObject) selection_item.get(j);
                        ShoppingAdvertBean advertbean = new ShoppingAdvertBean();
                        advertbean.setTitle(jo.optString("title"));
                        advertbean.setAd_img(jo.optString("img_url"));
                        advertbean.setLink_type(jo.optString("link_type"));
                        advertbean.setLink_value(jo.optString("link_value"));
                        sec_adlist.add(advertbean);
                    }
                    bean.setValue(sec_adlist);
                    selectionlist.add(bean);
                    dataMap.put(str, selectionlist);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When the first key is an adimgs section, it is removed from the list data and given to
        // the banner fragment. For example, index ["adimgs","icons","adimgs2"] sends adimgs to the
        // banner, and the list shows icons and then adimgs2.
        if (mIndex != null && mIndex.size() > 0 && mIndex.get(0).startsWith("adimgs")) {
            mAdvList.clear();
            // The unchecked cast holds because the adimgs branch always stores a list of
            // ShoppingAdvertBean.
            mAdvList.addAll((Collection<? extends ShoppingAdvertBean>) dataMap.get(mIndex.get(0)));
            dataMap.remove(mIndex.get(0));
            mIndex.remove(0);
            advFragment.setAdvImgs(mAdvList, adpListener);
        }
        setHomeData();
    }

    public Drawable setDrawable(int res) {
        // Sets the bounds to the drawable's minimum size, because setCompoundDrawables draws only
        // within the bounds already set.
        Drawable localdrawable = this.getResources().getDrawable(res);
        localdrawable.setBounds(0, 0, localdrawable.getMinimumWidth(), localdrawable.getMinimumHeight());
        return localdrawable;
    }

    /**
     * 缓存处理
     */
    Runnable homedataRunnable = new Runnable() {

        @Override
        public void run() {
            // Runs on the thread started by loadCacheData, so the cache read does not block the
            // UI. Only a non-empty cached string is sent on, and it is parsed on the thread whose
            // looper cacheHandler was created with.
            String homedata = new HomeDataCacheFactory()
                    .createStore(getActivity()).getDirectory();   //获取缓存的首页数据
            if (!TextUtils.isEmpty(homedata)) {
                Message msg = new Message();
                msg.what = CACHE_HANDLER_HOMEDATA;
                msg.obj = homedata;
                cacheHandler.sendMessage(msg);
            }
        }
    };
    /**
     * Parses the cached JSON with the same paraseHomeData used for network replies, so the banner,
     * list and error-page checks act the same for cached data.
     */
    Handler cacheHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CACHE_HANDLER_HOMEDATA:
                    String homedata = (String) msg.obj;
                    paraseHomeData(homedata);
                    break;

                default:
                    break;
            }
        }
    };

    private void loadCacheData() {
        new Thread(homedataRunnable).start();
    }

    /**
     * 设置首页数据
     */
    private void setHomeData() {
        // The adapter is created once, holding mIndex and dataMap. Later updates hand the same
        // objects back through setHomeData.
        if (homeDataAdapter == null) {
            homeDataAdapter = new ShoppingHomeDataAdapter(getActivity(), mIndex, dataMap,adpListener);
            m_EventListView.setAdapter(homeDataAdapter);
        } else {
            homeDataAdapter.setHomeData(mIndex, dataMap);
        }
        // The list view's height is set again after every data update.
        ListViewUtils.setListViewHeight(m_EventListView);
    }

    /**
     * 选择地址刷新数据
     *
     * @param newlat
     * @param newlon
     * @param city
     * @param dircet
     * @param addr
     */
    private void selectLocRefresh(String newlat, String newlon, String city, String dircet, String addr, String poi_name) {
        // The picked place is stored as location type 1, but only when its city is open; otherwise
        // nothing changes. Online, restarRefreshLocAndLoad reloads only if the coordinates differ
        // from the last refresh, so picking the same point twice reloads once.
        String cityid = ShoppingMgr.getInstance().getCityId(city, dircet);
        WzLoc loc = new WzLoc(1, newlat, newlon, cityid, city, dircet, addr, poi_name);
        if (loc != null) {
            if (ShoppingMgr.getInstance().checkCityIsOpen(loc.getCity_name(), loc.getDistrict())) {
                ShoppingMgr.getInstance().getMyLocMgr().setLocation(loc.getnLocType(), loc.getLat(), loc.getLon(), loc.getCityid(), loc.getCity_name(), loc.getDistrict(), loc.getAddr(), loc.getPoi_name());
                showAddrControl(loc.getPoi_name());
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    m_RefreshLayout.setVisibility(View.VISIBLE);
                    restarRefreshLocAndLoad();
                } else {
                    m_RefreshLayout.setVisibility(View.GONE);
                    // Offline, the content hides and only the like-list request is made, for the
                    // current page.
                    getLikeList(page);
                }
            }
        }
    }

    /**
     * m_NoDataPic, m_NoDataTxt and m_NonetRequetBtn come from the base class. Only NETWORK_ERROR
     * shows the retry button, NO_DATA hides it, and LOC_ERROR leaves it as it was. NO_ERROR shows
     * the content and hides the empty view.
     */
    final void setErrorLayout(int error) {
        switch (error) {
            case NETWORK_ERROR:
                setNoDataViewVisible(View.VISIBLE);
                m_NoDataPic.setImageResource(R.drawable.un_data_group);
                m_NoDataTxt.setText(getResources().getString(R.string.set_network_link));
                m_NoDataTxt.setTextColor(getResources().getColor(R.color.text_color));
                m_NonetRequetBtn.setVisibility(View.VISIBLE);
                m_RefreshLayout.setVisibility(View.GONE);
                break;
            case NO_DATA:
                setNoDataViewVisible(View.VISIBLE);
                m_NonetRequetBtn.setVisibility(View.GONE);
                m_NoDataPic.setImageResource(R.drawable.items_unconnected);
                m_NoDataTxt.setText("抱歉，我们正在忙碌筹备中");
                m_NoDataTxt.setTextColor(getResources().getColor(R.color.text_color));
                m_RefreshLayout.setVisibility(View.GONE);
                break;
            case LOC_ERROR:
                setNoDataViewVisible(View.VISIBLE);
                m_NoDataPic.setImageResource(R.drawable.un_data_group);
                m_NoDataTxt.setText("无法获取位置 请手动定位");
                m_NoDataTxt.setTextColor(getResources().getColor(R.color.text_color));
                m_RefreshLayout.setVisibility(View.GONE);
                break;
            case NO_ERROR:
                m_RefreshLayout.setVisibility(View.VISIBLE);
                setNoDataViewVisible(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 定位
     */
    private void startLocation(boolean f,String lat,String lon) {
        // Offline it does nothing, and the labels keep their current text.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            m_TvShoppingAddr.setText(getResources().getString(R.string.locating));
            m_TvTitleAddr.setText(getResources().getString(R.string.locating));
            m_LocIv.startAnimation(mAnimation);
            try {
                // With f true it does a full locate. Otherwise it reverse-geocodes the given
                // string coordinates. Any exception, such as a NumberFormatException from
                // startLocation(false, "abc", ""), sends what 0 so locHandler falls back to the
                // stored location.
                if(f){
                    LocationHelper.getInstance().locate(getActivity(), locHandler);
                }else{
                    LocationHelper.getInstance().reverseGeocode(getActivity(), locHandler, Double.parseDouble(lat),Double.parseDouble(lon));
                }

            } catch (Exception e) {
                Message msg = locHandler.obtainMessage();
                msg.what = 0;
                locHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 判断位置是否改变，如果改变，则发送相关请求数据
     */
    public void restarRefreshLocAndLoad() {
        // Does nothing without a stored location. When the stored coordinates differ from the last
        // refreshed ones, it saves them, shows the place name, and reloads when online.
        WzLoc loc = ShoppingMgr.getInstance().getMyLocMgr().getLocation();
        if (loc != null) {
            boolean isRefreshLoc = isRefreshLoc(loc);
            if (isRefreshLoc) {
                showAddrControl(loc.getPoi_name());
                this.lat = loc.getLat();
                this.lon = loc.getLon();
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    refreshAllData();
                }
            }
        }
    }

    private boolean isRefreshLoc(WzLoc loc) {
        // Returns true if either coordinate differs. loc.getLat() must be non-null. Because lat
        // and lon start as null, the first call returns true.
        if (loc.getLat().equals(lat) && loc.getLon().equals(lon)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 首页点击监听器
     */
    IOnAdpClickListener adpListener = new IOnAdpClickListener() {

        @Override
        public void onclick(String name, String type, String value) {
            if ("1".equals(type)) {
                if ("dayred".equals(value)) {
                    MobclickAgent.onEvent(getActivity(), "home_grabRedEnvelope_daily");
                    Intent intent = new Intent(getActivity(), GameGetRedActivity.class);
                    startActivity(intent);
                } else if ("paystore".equals(value)) {
                    MobclickAgent.onEvent(getActivity(), "home_StorePay");
                    ShoppingMgr.getInstance().toSelectPaymentActivity(getActivity());
                } else if ("phonepay".equals(value)) {
                    MobclickAgent.onEvent(getActivity(), "home_recharge");
                    // Login-gated features reuse the request codes handled in onActivityResult, so
                    // after a successful login the user goes on to the feature they tapped.
                    if (!ShoppingMgr.getInstance().isLogin()) {//未登录
                        ShoppingMgr.getInstance().userMgr_Login(ShoppingFragment.this, 2, RESULTCODE_PHONEPAY_LOGIN);
                    } else {
                        ShoppingMgr.getInstance().toRechargeActivity(getActivity());
                    }

                } else if ("shopcart".equals(value)) {
                    MobclickAgent.onEvent(getActivity(), "home_shoppingCart");
                    if (!ShoppingMgr.getInstance().isLogin()) {
                        ShoppingMgr.getInstance().userMgr_Login(ShoppingFragment.this, 2, RESULTCODE_SHOPPINGCART_LOGIN);
                    } else {
                        ShoppingMgr.getInstance().toShoppingCartActivity(getActivity(), 0);
                    }
                } else if ("baisent".equals(value)) {
                    ShoppingMgr.getInstance().toBmsShopActivity(getActivity());
                }else if ("buysend".equals(value)) {
                    MobclickAgent.onEvent(getActivity(), "home_sale");
                    ShoppingMgr.getInstance().toBuySendInShopActivity(getActivity());
                } else if ("seckill".equals(value)) {
                    Intent intent = new Intent(getActivity(), SeckillListActivity.class);
                    startActivity(intent);
                } else if ("exchange".equals(value)) {
                    ShoppingMgr.getInstance().toBuySendProductListActivity(getActivity());
                } else if ("gift".equals(value)) {
                    if (!ShoppingMgr.getInstance().isLogin()) {
                        ShoppingMgr.getInstance().userMgr_Login(ShoppingFragment.this, 2, RESULTCODE_CHANGEWZCOINS_LOGIN);
                    } else {
                        ShoppingMgr.getInstance().toChangeWzCoinsActivity(getActivity());
                    }
                } else if ("scan".equals(value)) {
                    MobclickAgent.onEvent(getActivity(), "home_scan");
                    // Same camera permission check as the scan icon in onClick.
                    String [] permissions={Manifest.permission.CAMERA};
                    if(PermissionHelper.hasMissingPermission(getActivity(),permissions))
                    {
                        PermissionHelper.startPermissionActivity(getActivity(), PERMISSIONS_REQUEST_CODE, 0, permissions);
                    }else{
                        ShoppingMgr.getInstance().toCaptureActivity(getActivity(),0);
                    }
                } else if ("goodshop".equals(value)) {//好店推荐
                }

            } else if ("2".equals(type)) {//好店推荐
                Intent intent = new Intent(getActivity(), WZBestShopsActivity.class);
                intent.putExtra("url", value);
                startActivity(intent);
            } else if ("3".equals(type)) {
                SearchNavigator.getInstance().openCommodityFilter(getActivity(), "", value, "", 0);
            } else if ("4".equals(type)) {
                SearchNavigator.getInstance().startSearchShopsResult(getActivity(), "", value, 0);
            }

        }
    };

    /**
     * Callback given to the home list adapter and the banner fragment. It passes a tapped item's
     * name, link type and link value to adpListener.
     */
    public interface IOnAdpClickListener {

        public void onclick(String name, String type, String value);
    }

}
