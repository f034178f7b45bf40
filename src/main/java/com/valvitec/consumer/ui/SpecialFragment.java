/*
 * Hosts three switchable deal pages in one child container and keeps the header, the tab indicator
 * and the user's location in step with whichever page is showing. processLogic creates the lists
 * and the child manager, sends the search-spec request (flag 0) and shows page 1. The reply goes
 * to refreshUI, which picks a page from the server's shop and three-hour flags and then asks for
 * hot coupons (flag 1); those lists feed the head views of pages 1 and 2. The location path runs
 * startLocationAndRequest, then startLocation, GetMyLocation and locHandler, and back to
 * startLocationAndRequest. mCurPageType and currIndex are shared by every step and are changed
 * only by showFragment.
 */
package com.valvitec.consumer.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.berserk.bean.request.SpecialRequestBean;
import com.valvitec.berserk.bean.response.SpecialResultBean;
import com.valvitec.berserk.ui.fragment.BerserkFragment;
import com.valvitec.consumer.util.ParseJsonTools;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.bean2.ActionItem;
import com.valvitec.consumer.bean2.HotCouponBean;
import com.valvitec.consumer.bean2.MyLoc;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.location.GetMyLocation;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.selectcity.AllMapActivity;
import com.valvitec.consumer.ui.selectcity.HotCityActivity;
import com.valvitec.consumer.ui.shopping.SelectPayActivity;
import com.valvitec.consumer.ui.shopping.ShoppingCartActivity;
import com.valvitec.consumer.ui.specialment.Direct_store_group;
import com.valvitec.consumer.ui.specialment.Three_hour_Specials;
import com.valvitec.consumer.util.AnimationTools;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.CityUtils;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.getCityArrayForTextUtil;
import com.valvitec.consumer.view2.TitlePopup;
import com.zbar.lib.CaptureActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab fragment whose pages are child fragments swapped by hide and show. The lint suppression
 * covers the anonymous locHandler, which keeps a reference to this fragment.
 */
@SuppressLint("HandlerLeak")
public class SpecialFragment extends BaseTabFragment {

    private static SpecialFragment mInstance = null;

    /**
     * Request code for AllMapActivity. It differs from the category codes 4 and 5 and the city
     * code 9 that onActivityResult also handles.
     */
    private final int REQUEST_SELECT_MAP = 12;

    private Button btn_threeHour, btn_dianZhangdazhe, btn_fengQiang;
    /**
     * 全城分类
     */
    private TextView tv_allType;
    /**
     * 刷新按钮
     */
    public ImageView iv_refresh;
    /**
     * 标题
     */
    private TextView tv_title_name;
    /**
     * 位置
     */
    public TextView tv_text, tv_add;
    public ProgressBar mProgressBar;
    /**
     * 图标icon
     */
    public ImageView iv_title_image;
    /**
     * tab移动标题
     */
    private ImageView iv_animation_line;
    /**
     * offset is one third of the screen width and two is two thirds. These are the x positions the
     * indicator line moves between. currIndex holds the indicator slot: 0 for page 1, 1 for page 2
     * and 2 for page 3.
     */
    private int offset = 0;
    private int currIndex = 0;
    private int two;
    /**
     * 商圈分类
     */
    public String bigTypeid3, smallTypeid3, smallTitle = "全部分类",
            zsmallTitle = "全部分类";
    private ImageView tv_allCategory;
    /**
     * 标题
     */
    private TextView tv_flag;
    private ImageView iv_title_add;
    /**
     * 加号更多功能
     */
    private TitlePopup titlePopup;


    /**
     * 页面切换
     */
    private FragmentManager fManager;
    private FragmentTransaction ft;

    /**
     * The child pages are created on first demand in showFragment and added once. After that they
     * are only hidden or shown, and onDestroy drops them.
     */
    private Three_hour_Specials mThreeHourTeHui = null;
    private Direct_store_group mDianzhangdaZhe = null;
    private BerserkFragment mFengQiang = null;

    private Context context;
    /**
     * Filled by the hot-coupon reply (flag 1). list_Three is handed to the three-hour page when it
     * is built, and list_Tuan is reapplied to page 1 each time page 1 is shown.
     */
    private List<HotCouponBean.InHotCouponBean> list_Three, list_Tuan;

    /**
     * The page now showing, 1 to 3, matching showFragment's index. startLocationAndRequest and
     * onClickTypeTitle use it to choose which child to address.
     */
    private int mCurPageType = 1;


    public SpecialFragment() {
    }

    public SpecialFragment(Context context) {
        this.context = context;
    }


    /**
     * Sends the search-spec request with the default range and shows the stored address right
     * away, without waiting for a new fix.
     */
    public void restarRefreshLocAndLoad() {
        getSearchSpecRequest("getsearchspec", "");
        showMyLocationAddr(WZMainMgr.getInstance().getMyLocMgr().getAddr());
    }


    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View View = inflater.inflate(R.layout.activity_tejiafragment, container, false);
        return View;
    }

    @Override
    protected void initView() {
        // Reset on every view build, so the label starts at the all-categories text until a new
        // category result arrives.
        smallTitle = "全部分类";
        tv_text = getTextView(R.id.tv_text);
        iv_refresh = getImageView(R.id.iv_refresh);
        tv_title_name = getTextView(R.id.tv_title_name);
        tv_allType = getTextView(R.id.tv_alltype);
        tv_title_name.setText("团");
        ivMap = getRelativeLayout(R.id.ivMap);
        ivMap.setVisibility(View.GONE);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pBar);
        tv_add = getTextView(R.id.tv_public_text);
        iv_title_image = getImageView(R.id.iv_title_image);
        btn_threeHour = getButton(R.id.btn_tejia_threehour);
        btn_dianZhangdazhe = getButton(R.id.btn_tejia_dianzhangdazhe);
        btn_fengQiang = getButton(R.id.btn_tejia_fengqiang);
        iv_animation_line = getImageView(R.id.tejiaImage);

        // Splits the screen width into three tab slots. For example, a width of 1080 px gives
        // offset 360 and two 720.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        offset = screenW / 3;
        two = offset * 2;
        
        iv_title_image.setVisibility(View.GONE);


        tv_allType.setVisibility(View.VISIBLE);
        tv_allType.setTextColor(Color.parseColor("#ff6600"));

        // 全城分类点击更多
        tv_allCategory = getImageView(R.id.iv_public_left);
        // Kept invisible, but it still gets a click listener and routes to onClickTypeTitle.
        tv_allCategory.setVisibility(View.INVISIBLE);
        // 标题上加号点击事件
        tv_flag = getTextView(R.id.iv_public_flag);
        iv_title_add = getImageView(R.id.iv_public_add);
        tv_flag.setVisibility(View.GONE);
        // 加号更多功能
        initMoreFunctionsPop();
    }

    @Override
    protected void setOnClickListener() {
        // 加载点击事件
        btn_threeHour.setOnClickListener(this);
        btn_dianZhangdazhe.setOnClickListener(this);
        btn_fengQiang.setOnClickListener(this);
        // 刷新
        iv_refresh.setOnClickListener(this);
        // 选择
        tv_allType.setOnClickListener(this);
        // 点击更多
        tv_allCategory.setOnClickListener(this);
        // 位置
        tv_add.setOnClickListener(this);
        // 加号点击
        iv_title_add.setOnClickListener(this);
    }

    // 初始化popwindow
    private void initMoreFunctionsPop() {
        // 加号里的选项
        titlePopup = new TitlePopup(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titlePopup.addAction(new ActionItem(getActivity(), "扫一扫", R.drawable.mm_title_btn_share_normal));
        titlePopup.addAction(new ActionItem(getActivity(), "购物车", R.drawable.mm_gouwuche));
        titlePopup.addAction(new ActionItem(getActivity(), "付    款", R.drawable.mm_pay));
    }


    @Override
    protected void processLogic() {
        list_Three = new ArrayList<HotCouponBean.InHotCouponBean>();
        list_Tuan = new ArrayList<HotCouponBean.InHotCouponBean>();

        // Must be set before showFragment runs, because every page switch begins a transaction on
        // it.
        fManager = getChildFragmentManager();
        // The request goes out first and page 1 is shown straight away. This way mDianzhangdaZhe
        // exists before any reply or location callback calls into it, and the reply may switch
        // pages later.
        restarRefreshLocAndLoad();
        showFragment(1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_tejia_dianzhangdazhe:
                showFragment(1);
                // showFragment has already updated mCurPageType, so this reloads location for the
                // page just shown.
                startLocationAndRequest();
                break;
            // 3小时特惠
            case R.id.btn_tejia_threehour:
                showFragment(2);
                startLocationAndRequest();
                break;
            // 疯抢
            case R.id.btn_tejia_fengqiang:
                showFragment(3);
                startLocationAndRequest();
                break;
            // 点击更多
            case R.id.iv_public_left:
                onClickTypeTitle();
                break;
            // 选择
            case R.id.tv_alltype:
                onClickTypeTitle();
                break;
            // 刷新
            case R.id.iv_refresh:
                onClickRefreshMyLoc();
                break;
            // 加号点击事件
            case R.id.iv_public_add:
                titlePopup.show(iv_title_add);
                titlePopup.setCartNumPosition(1);
                // The listener is set again on every open. Each item checks the network first, and
                // cart and pay also need the login flag to equal "1", otherwise the login screen
                // opens with -1.
                titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
                            tanchukuang(getActivity());
                        } else {
                            if (titlePopup.getAction(position).mTitle.equals("扫一扫")) {
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                startActivity(intent);
                            } else if (titlePopup.getAction(position).mTitle.equals("购物车")) {
                                if (!MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")) {
                                    UIHelper.showLogin(getActivity(), -1);
                                } else {
                                    Intent it = new Intent(getActivity(), ShoppingCartActivity.class);
                                    startActivity(it);
                                }

                            } else if (titlePopup.getAction(position).mTitle.equals("付    款")) {
                                if (!MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")) {
                                    UIHelper.showLogin(getActivity(), -1);
                                } else {
                                    Intent it = new Intent(getActivity(), SelectPayActivity.class);
                                    startActivity(it);
                                }
                            }
                        }
                    }
                });
                break;
            // 选择定位
            case R.id.tv_public_text:
                if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
                    tanchukuang(getActivity());
                } else {
                    Intent intentmap = new Intent(getActivity(), AllMapActivity.class);
                    // The chosen point returns in onActivityResult under REQUEST_SELECT_MAP.
                    startActivityForResult(intentmap, REQUEST_SELECT_MAP);
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Sets the support Fragment's private child manager field to null so that
            // getChildFragmentManager builds a new one after the next attach. If the field is
            // missing or not accessible, the failure is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and each branch reads extras from data without a
        // null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 选择分类
                case 4:
                case 5:
                    smallTitle = data.getStringExtra("title");
                    if (smallTitle.contains("全部")) {
                        tv_allType.setText(smallTitle.substring(2, smallTitle.length()));
                    }
                    tv_allType.setText(smallTitle);
                    bigTypeid3 = data.getStringExtra("bigid");
                    smallTypeid3 = data.getStringExtra("smallid");
                    if (mThreeHourTeHui != null) {
                        mThreeHourTeHui.resetType(bigTypeid3, smallTypeid3);
                        mThreeHourTeHui.setListViewTop();
                    }
                    if (mDianzhangdaZhe != null) {
                        mDianzhangdaZhe.getData(bigTypeid3, smallTypeid3);
                        mDianzhangdaZhe.setListViewTop();
                    }
                    break;
                // 选择城市
                case 9:
                    // A flag of "10" ends the activity and the process. Any other value
                    // reverse-geocodes the chosen city's coordinates with startLocation(false,
                    // ...).
                    if (data.getStringExtra("flag").equals("10")) {
                        getActivity().finish();
                        System.exit(0);
                    } else {
                        String strLat = data.getStringExtra("lat");
                        String strLon = data.getStringExtra("lon");
                        startLocation(false, strLat, strLon);
                    }
                    break;
                // 选择定位
                case REQUEST_SELECT_MAP:
                    // AllMapActivity returns its values inside a nested bundle named "bundle", not
                    // as top-level extras.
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
    }

    private void selectLocRefresh(String lat, String lon, String city_name, String strDirect, String addr) {
        // Stores a hand-picked location in MyApplication's static fields and in the location
        // manager with type 1, which is not the local type 0. It then reloads the current page.
        // The city id is looked up from the city and district names.
        closeDialog();

        String cityid = getCityArrayForTextUtil.getCityId(city_name, strDirect, getActivity());
        MyApplication.cityid = cityid;
        MyApplication.lat = lat;
        MyApplication.lon = lon;
        tv_add.setText(addr);
        WZMainMgr.getInstance().getMyLocMgr().setLoc(1, lat, lon, cityid, city_name, addr, strDirect);
        startLocationAndRequest();
    }

    /**
     * Offline, only the network alert is shown. An empty fw falls back to a 5000 range. Flag 0
     * routes the reply to refreshUI, and the coordinates come from the location manager.
     */
    private void getSearchSpecRequest(String threadName, String fw) {
        if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
            tanchukuang(getActivity());
        } else {
            SpecialRequestBean mSpecialBean = new SpecialRequestBean();
            if (fw.equals("")) {
                mSpecialBean.setFw("5000");
            } else {
                mSpecialBean.setFw(fw);
            }
            String lat = WZMainMgr.getInstance().getMyLocMgr().getLat();
            String lon = WZMainMgr.getInstance().getMyLocMgr().getLon();
            mSpecialBean.setLat(lat);
            mSpecialBean.setLon(lon);
            request = HttpFactory.getSearchSpec(getActivity(), this, mSpecialBean, threadName, 0);
            request.setDebug(true);
        }
    }

    @Override
    public void onScokedTimeOut(boolean isDebug) {
        showFragment(1);
        startLocationAndRequest();
        super.onScokedTimeOut(isDebug);
    }

    @Override
    public void onStartRequest(String threadName) {
        // The hot-category request runs in the background: its start closes any dialog instead of
        // taking the base start handling.
        if ("getCouponHotCat".equals(threadName)) {
            closeDialog();
        } else {
            super.onStartRequest(threadName);
        }
    }

    @Override
    public void onFinish(boolean success, String respond, String threadName, int flag) {
        // Flag 0 is the search-spec reply and flag 1 is hot coupons. A failure or any other flag
        // falls back to page 1 with a location reload.
        super.onFinish(success, respond, threadName, flag);
        if (success) {
            switch (flag) {
                case 0:
                    refreshUI(respond);
                    break;
                case 1:
                    Gson gson = new Gson();
                    HotCouponBean bean = gson.fromJson(respond, HotCouponBean.class);
                    // The lists are cleared before addAll, so each reply replaces the old entries
                    // instead of adding to them. A child that does not exist yet picks the lists
                    // up when it is shown or built.
                    list_Tuan.clear();
                    list_Three.clear();
                    list_Tuan.addAll(bean.getZhituan());
                    list_Three.addAll(bean.getThreehour());
                    if (mDianzhangdaZhe != null) {
                        mDianzhangdaZhe.initTuanHeadView(list_Tuan);
                    }
                    if (mThreeHourTeHui != null) {
                        mThreeHourTeHui.initThreeHeadView(list_Three);
                    }
                    break;
                default:
                    showFragment(1);
                    startLocationAndRequest();
                    break;
            }
        } else {
            showFragment(1);
            startLocationAndRequest();
        }
    }

    /**
     * Returns false only when the reply can't be parsed, and then nothing else happens. Code 1
     * chooses the page: isshop "1" gives page 1, otherwise is3hours "1" gives page 2, otherwise
     * page 3. For example, isshop "0" and is3hours "1" give page 2. Any other code gives page 1.
     * Every parsed reply then starts the hot-coupon request and a location reload.
     */
    private boolean refreshUI(String respond) {
        boolean flag = true;
        SpecialResultBean mFqResultBean = ParseJsonTools.getObjectFromGSON(respond, SpecialResultBean.class);
        if (mFqResultBean == null) {
            flag = false;
        } else {
            int code = mFqResultBean.getCode();
            if (code == 1) {
                String isThree = mFqResultBean.getIs3hours();
                if (mFqResultBean.getIsshop().equals("1")) {
                    showFragment(1);
                } else {
                    if (isThree.equals("1")) {
                        showFragment(2);
                    } else {
                        showFragment(3);
                    }
                }
            } else if (code == -2) {
                showFragment(1);
            } else {
                showFragment(1);
            }

            HttpFactory.getCouponHotCat(getActivity(), this, "getCouponHotCat", 1);
            startLocationAndRequest();
        }
        return flag;
    }

    /**
     * Hides every child already created so that only the target page is visible after the
     * transaction.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (mThreeHourTeHui != null)
            ft.hide(mThreeHourTeHui);
        if (mDianzhangdaZhe != null)
            ft.hide(mDianzhangdaZhe);
        if (mFengQiang != null) {
            ft.hide(mFengQiang);
        }
    }

    /**
     * Uses a new transaction on each call. The commit is executed at once, so the target child is
     * added and attached before callers such as startLocationAndRequest call into it. The
     * indicator animates from the old slot to the new one, for example from slot 2 to page 1 as
     * two to 0 (720 to 0). Staying in the same slot does not animate.
     */
    private void showFragment(int index) {
        ft = fManager.beginTransaction();
        hideFragment(ft);
        switch (index) {
            case 1:

                tv_allType.setText(smallTitle);
                tv_allType.setVisibility(View.VISIBLE);
                btn_dianZhangdazhe.setSelected(true);
                AnimationTools.getInstance(getActivity()).ChangeButtonColor(btn_dianZhangdazhe,
                        new Button[]{btn_threeHour, btn_dianZhangdazhe, btn_fengQiang});
                if (currIndex == 1) {
                    AnimationTools.getInstance(getActivity()).ChangeArrowAnimation(offset, 0, iv_animation_line);
                } else if (currIndex == 2) {
                    AnimationTools.getInstance(getActivity()).ChangeArrowAnimation(two, 0, iv_animation_line);
                }
                currIndex = 0;
                mCurPageType = 1;
                if (mDianzhangdaZhe == null) {
                    mDianzhangdaZhe = new Direct_store_group(getActivity());
                    ft.add(R.id.fl_tejia_show, mDianzhangdaZhe);
                } else {
                    ft.show(mDianzhangdaZhe);
                }
                // Page 1 reapplies the cached head data each time it is shown, because the coupon
                // reply may have come while it was hidden.
                if (list_Tuan.size() > 0) {
                    mDianzhangdaZhe.initTuanHeadView(list_Tuan);
                }
                break;
            case 2:
                tv_allType.setText(smallTitle);
                tv_allType.setVisibility(View.VISIBLE);
                btn_threeHour.setSelected(true);
                AnimationTools.getInstance(getActivity()).ChangeButtonColor(btn_threeHour,
                        new Button[]{btn_threeHour, btn_dianZhangdazhe, btn_fengQiang});
                if (currIndex == 0) {
                    AnimationTools.getInstance(getActivity()).ChangeArrowAnimation(0, offset, iv_animation_line);
                } else if (currIndex == 2) {
                    AnimationTools.getInstance(getActivity()).ChangeArrowAnimation(two, offset, iv_animation_line);
                }
                currIndex = 1;
                mCurPageType = 2;
                if (mThreeHourTeHui == null) {
                    mThreeHourTeHui = new Three_hour_Specials(getActivity(), list_Three);
                    ft.add(R.id.fl_tejia_show, mThreeHourTeHui);
                } else {
                    ft.show(mThreeHourTeHui);
                }
                break;
            case 3:
                // Page 3 has no category filter, so the selector is hidden and onClickTypeTitle
                // does nothing there.
                tv_allType.setVisibility(View.GONE);
                btn_fengQiang.setSelected(true);
                AnimationTools.getInstance(getActivity()).ChangeButtonColor(btn_fengQiang,
                        new Button[]{btn_threeHour, btn_dianZhangdazhe, btn_fengQiang});
                if (currIndex == 0) {
                    AnimationTools.getInstance(getActivity()).ChangeArrowAnimation(0, two, iv_animation_line);
                } else if (currIndex == 1) {
                    AnimationTools.getInstance(getActivity()).ChangeArrowAnimation(offset, two, iv_animation_line);
                }
                currIndex = 2;
                mCurPageType = 3;
                if (mFengQiang == null) {
                    mFengQiang = new BerserkFragment(getActivity());
                    ft.add(R.id.fl_tejia_show, mFengQiang);
                } else {
                    ft.show(mFengQiang);
                }

                break;
        }
        ft.commit();
        fManager.executePendingTransactions();
    }

    /**
     * A latitude or longitude of "0" means no fix yet, so the user is asked to locate first.
     * Otherwise the category screen opens with request code 4 for page 1 or 5 for page 2, and the
     * choice returns in onActivityResult.
     */
    private void onClickTypeTitle() {
        if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
            tanchukuang(getActivity());
        } else {
            String lat = WZMainMgr.getInstance().getMyLocMgr().getLat();
            String lon = WZMainMgr.getInstance().getMyLocMgr().getLon();
            if ("0".equals(lat) || "0".equals(lon)) {
                alertToast("请先定位");
            } else {
                if (mCurPageType == 1) {
                        UIHelper.showNearTypeActivityFromTejia(this, getActivity(), lat, lon, "2", "2",
                                tv_title_name.getText().toString(), "1", 4);
                }
                if (mCurPageType == 2) {
                    UIHelper.showNearTypeActivityFromTejia(this, getActivity(), lat, lon, "1", "1", tv_title_name.getText().toString(),
                            "1", 5);
                }
            }
        }
    }

    private void onClickRefreshMyLoc() {
        if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
            tanchukuang(getActivity());
        } else {
            // Passing true asks for a fresh device fix instead of geocoding a given point.
            startLocation(true, "", "");
        }
    }

    /**
     * The result comes back under request 9, with the flag and coordinates extras handled in
     * onActivityResult.
     */
    private void goOpenCity(String city_name) {
        Intent intent1 = new Intent(getActivity(), HotCityActivity.class);
        intent1.putExtra("i1", false);
        intent1.putExtra("i2", city_name);
        startActivityForResult(intent1, 9);
    }

    /**
     * A null address clears the text. Otherwise the whole address is drawn in one grey span.
     */
    private void showMyLocationAddr(String addr) {
        tv_text.setVisibility(View.VISIBLE);
        if (addr == null)
            tv_add.setText("");
        else {
            SpannableString msp = new SpannableString(addr);
            msp.setSpan(new ForegroundColorSpan(Color.rgb(85, 89, 89)), 0, addr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_add.setText(msp);
        }
    }

    /**
     * With no fix ("0"), it starts locating. locHandler comes back here once the coordinates are
     * stored. With a fix, only the current child reloads. It relies on showFragment having created
     * that child. Page 3 does not update the address text.
     */
    private void startLocationAndRequest() {
        String lat = WZMainMgr.getInstance().getMyLocMgr().getLat();
        String lon = WZMainMgr.getInstance().getMyLocMgr().getLon();

        if ("0".equals(lat) || "0".equals(lon)) {
            startLocation(true, "", "");
        } else {
            switch (mCurPageType) {
                case 1:
                    mDianzhangdaZhe.resetMyLocation();
                    showMyLocationAddr(WZMainMgr.getInstance().getMyLocMgr().getAddr());
                    break;
                case 2:
                    mThreeHourTeHui.resetMyLocation();
                    showMyLocationAddr(WZMainMgr.getInstance().getMyLocMgr().getAddr());
                    break;
                case 3:
                    mFengQiang.resetMyLocation();
                    break;
            }
        }
    }

    /**
     * Runs only when online: the label hides, the spinner shows and the text reads as locating. If
     * the call throws, for example when an empty string fails to parse as a double, a message with
     * no obj is sent, and the handler treats that as a failed fix.
     */
    private void startLocation(boolean bGetAddrType, String strLat, String strLon) {
        if (CheckWebConnection.getInstance(getActivity()).checkConnection()) {
            tv_text.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            tv_add.setText("定位中...");
            GetMyLocation getMyLocation = new GetMyLocation(getActivity(), locHandler);
            try {
                if (bGetAddrType) {
                    getMyLocation.getMyAddress();
                } else {
                    getMyLocation.getPointAddress(new LatLng(Double.parseDouble(strLat), Double.parseDouble(strLon)));
                }
            } catch (Exception e) {
                Message msg = locHandler.obtainMessage();
                msg.what = 0;
                locHandler.sendMessage(msg);
            }
        }
    }

    /**
     * A null or city-less result falls back to the location saved in MyApplication. If no city id
     * was saved either, it prompts for a manual fix and stops. A city that isn't open sends the
     * user to pick one. Otherwise the fix is stored globally and in the manager, and local fixes
     * (type 0) are also kept as the Constant.local values before the page reloads.
     */
    Handler locHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeDialog();
            mProgressBar.setVisibility(View.GONE);
            MyLoc myLoc = (MyLoc) msg.obj;
            if (myLoc == null || TextUtils.isEmpty(myLoc.getCity())) {
                String cityid = MyApplication.getInstance().getStrValue("city_id");
                if (TextUtils.isEmpty(cityid)) {
                    tv_add.setText("无法获取地址，请手动定位");
                    alertToast("网络出现异常获取城市失败，请点击当前位置重新刷新");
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

            showMyLocationAddr(myLoc.getAddr());

            String cityid = getCityArrayForTextUtil.getCityId(myLoc.getCity(), myLoc.getDistrict(), getActivity());
            if (!CityUtils.checkCityIsOpen(getActivity(), myLoc.getCity(), myLoc.getDistrict())) {
                goOpenCity(myLoc.getCity());
            } else {
                MyApplication.cityid = cityid;
                MyApplication.lat = myLoc.getLat();
                MyApplication.lon = myLoc.getLon();
                // 本地定位时记录当前位置
                if (myLoc.getnLocType() == 0) {
                    Constant.localCityId = cityid;
                    Constant.localLat = myLoc.getLat();
                    Constant.localLon = myLoc.getLon();
                }
                WZMainMgr.getInstance().getMyLocMgr().setLoc(myLoc.getnLocType(), myLoc.getLat(), myLoc.getLon(), cityid, myLoc.getCity(), myLoc.getAddr(), myLoc.getDistrict());
                startLocationAndRequest();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Drops the child references so that a later showFragment builds new pages instead of
        // showing stale ones.
        mThreeHourTeHui = null;
        mDianzhangdaZhe = null;
        mFengQiang = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name here must match the one in onPause so that the page-time pair
        // closes.
        MobclickAgent.onPageStart("团");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("团");
    }
}
