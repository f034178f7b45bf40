/*
 * Shows the three-hour special screen: a paged shop list and a bar of hot coupons, each filled by
 * its own network request. processLogic resets to page one and sends both requests. Replies arrive
 * in onFinish, which sends shop pages to handleShopList and hot coupons to the grid adapter;
 * failures arrive in onRequestErr. handleShopList keeps only shops that have a poster URL, adds
 * them to shopList, works out the server-device time offset and advances currentPage while more
 * pages remain. With no network, or an empty shop reply, the no-data view replaces the list.
 */
package com.valvitec.consumer.specialoffer.threehourspecial;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.NoScrollGridView;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.consumer.shopping.adapter.HotCouponAdapter;
import com.valvitec.consumer.shopping.bean.InHotCouponBean;
import com.valvitec.consumer.shopping.protocol.HotCouponR;
import com.valvitec.consumer.shopping.protocol.HotCouponRequest;
import com.valvitec.consumer.shopping.protocol.HotCouponRequestBean;
import com.valvitec.consumer.specialoffer.CouponDetailActivity;
import com.valvitec.consumer.specialoffer.CouponListActivity;
import com.valvitec.consumer.specialoffer.protocol.ThreeHourSpecialR;
import com.valvitec.consumer.specialoffer.protocol.ThreeHourSpecialRequest;
import com.valvitec.consumer.specialoffer.protocol.ThreeHourSpecialRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class ThreehourSpecialFragment extends BaseTabFragment {

    /**
     * Codes passed with each request and handed back to onFinish to tell replies apart. Refresh
     * and load-more replies share the same handling.
     */
    public final int REQUEST_REFRESH = 2012;
    public final int REQUEST_LOAD_MORE = 2014;
    public final int REQUEST_HOT_COUPON = 2016;

    // 基本视图
    PtrClassicFrameLayout refreshLayout;
    private ListView couponListView;
    private NoScrollGridView hotCouponGrid;
    private LinearLayout hotCouponLayout;

    // 门店列表数据Adapter
    private ThreeHourAdapter threeHourAdapter;
    private HotCouponAdapter hotCouponAdapter;

    // 全部门店数据
    private List<NearbyShopBean> shopList;
    // 爆款特卖数据
    private List<InHotCouponBean> hotCoupons;


    /**
     * 门店列表数据的当前页数
     */
    int currentPage;

    /**
     * 用来暂时储存用来展示的某页的所有门店数据
     */
    private List<NearbyShopBean> pageShops;


    /**
     * currentPage starts at 1. shopList stays null until initView creates it, and onRequestErr's
     * null check covers that gap.
     */
    public ThreehourSpecialFragment() {
        shopList = null;
        currentPage = 1;
        pageShops = new ArrayList<NearbyShopBean>();
    }

    private void stopRefresh() {
        refreshLayout.refreshComplete();
    }

    /**
     * Whatever visibility is passed, the picture and text are picked from the current network
     * state, and the retry button appears only when offline.
     */
    private void showNoDataView(int visibility) {
        setNoDataViewVisible(visibility);
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            m_NoDataPic.setImageResource(R.drawable.icon_no_network);
            m_NoDataTxt.setText(R.string.network_err_disconnect);
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.icon_zanwuneirong);
            m_NoDataTxt.setText(getActivity().getResources().getString(R.string.nonearbyshop));
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_threehourspecial, container, false);
        return view;
    }

    @Override
    protected void initView() {
        couponListView = (ListView) getViewById(R.id.coupon_list);
        refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.coupon_refreshlayout);
        hotCouponLayout = (LinearLayout) getViewById(R.id.threehour_title_bar);// 爆款特卖条目
        hotCouponGrid = (NoScrollGridView) getViewById(R.id.hot_coupon_grid);// 爆款特卖Grid

        // The grid takes no clicks and draws no selector highlight; a ColorDrawable of 0 is fully
        // transparent.
        hotCouponGrid.setClickable(false);
        hotCouponGrid.setSelector(new ColorDrawable(0));

        // Created here, so shopList is non-null once the views exist.
        shopList = new ArrayList<NearbyShopBean>();
        hotCoupons = new ArrayList<InHotCouponBean>();
        hotCouponAdapter = new HotCouponAdapter(getActivity(), this, 1);
        hotCouponGrid.setAdapter(hotCouponAdapter);

        // Display mode 0 makes each row show distance, quantity and the highlighted shop name.
        threeHourAdapter = new ThreeHourAdapter(getActivity(), 0);
        couponListView.setAdapter(threeHourAdapter);

    }

    @Override
    protected void processLogic() {
        // Offline, the list is hidden, the no-network screen is shown and nothing is requested.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            refreshLayout.setVisibility(View.GONE);
            showNoDataView(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            showNoDataView(View.GONE);
            // Paging restarts at 1, so handleShopList clears shopList before it adds the reply.
            currentPage = 1;

            loadPage(currentPage, REQUEST_REFRESH);
            requestHotCoupons();
        }
    }

    void loadPage(int page, int requestCode) {
        ThreeHourSpecialRequestBean requestBean = new ThreeHourSpecialRequestBean();
        // City and coordinates are read from the shared location manager on every call, so each
        // page uses the current location.
        requestBean.city_id = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getCityid();
        requestBean.lat = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLat();
        requestBean.lon = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLon();
        requestBean.page = page;
        // The request is sent only when fillter() sets needSign. The fragment is the callback, and
        // requestCode picks the branch in onFinish.
        if (requestBean.fillter().needSign) {
            new ThreeHourSpecialRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean, "", requestCode).run();
        }
    }

    private void requestHotCoupons() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            HotCouponRequestBean bean = new HotCouponRequestBean();
            if (bean.fillter().needSign) {
                new HotCouponRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "",
                        REQUEST_HOT_COUPON).run();
            }
        }
    }

    @Override
    protected void setOnClickListener() {
        refreshLayout.setPtrHandler(new RefreshHandler(this));
        couponListView.setOnItemClickListener(new ItemClickHandler(this));
        m_NonetRequetBtn.setOnClickListener(new RetryClickListener(this));
    }

    void openCouponDetail(NearbyShopBean shop, String couponType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Type 1 opens CouponDetailActivity with flag 0. Every other value opens
        // CouponListActivity, including the "0" that ItemClickHandler passes for a null getQuan3.
        switch (Integer.parseInt(couponType)) {
            case 1:
                intent.setClass(getActivity(), CouponDetailActivity.class);
                bundle.putInt("flag", 0);
                break;
            default:
                intent.setClass(getActivity(), CouponListActivity.class);
                break;

        }

        // Both screens get the shop as "shopinfo" and the type "1".
        bundle.putSerializable("shopinfo", shop);
        bundle.putString("type", "1");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 处理服务器返回的门店数据
     */
    private void handleShopList(Object object) {
        // pageShops is reused across replies, so it is cleared first.
        pageShops.clear();
        ThreeHourSpecialR threeHourSpecialR = (ThreeHourSpecialR) object;
        // A missing or empty list hides both the list and the hot-coupon bar. It returns before
        // shopList or currentPage change, even on a load-more.
        if (threeHourSpecialR.getDatalist() == null || threeHourSpecialR.getDatalist().size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            hotCouponLayout.setVisibility(View.GONE);
            showNoDataView(View.VISIBLE);
            return;
        }

        //过滤掉门店数据中的不符合条件的
        for (NearbyShopBean shop : threeHourSpecialR.getDatalist()) {
            // Shops without a poster URL are dropped, so a page may add fewer rows than the server
            // sent, or none.
            if (!TextUtils.isEmpty(shop.getCoupon_imgurl())) {
                pageShops.add(shop);
            }
        }

        // The bar is shown here if the hot-coupon response has already arrived with data, and by
        // that response otherwise. The two requests are independent and may finish in either order.
        if (hotCoupons.size() != 0)
            hotCouponLayout.setVisibility(View.VISIBLE);

        showNoDataView(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

        //服务器与该地时间差
        long timeOffset = 0;
        try {
            // Server time arrives in seconds. A curr_time of "1500000000" with device time
            // 1499999990000 gives an offset of +10000 ms. If parsing fails, the offset stays 0 and
            // rows use device time.
            long serverTime = Long.parseLong(threeHourSpecialR.getCurr_time() + "000");
            timeOffset = serverTime - System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //门店数据
        if (currentPage == 1) {
            // Page 1 replaces the list; later pages are appended to it.
            shopList.clear();
        }
        shopList.addAll(pageShops);
        threeHourAdapter.setData(shopList, timeOffset);


        // total_page must parse as an integer. With a total of 3, currentPage becomes 2 after page
        // 1 and 3 after page 2. After page 3 it stays 3 and load-more is switched off.
        int totalPage = Integer.parseInt(threeHourSpecialR.getTotal_page());
        if (hasNextPage(currentPage, totalPage))
            currentPage++;
    }

    /**
     * @return 是否有下一页
     */
    private boolean hasNextPage(int currentPage, int totalPage) {
        // Besides returning the answer, this switches the layout's load-more on or off, and it
        // calls setRefreshDate(true) in both cases.
        boolean hasNext;
        if (currentPage < totalPage) {
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(true);
            hasNext = true;
        } else {
            refreshLayout.setLoaderMore(false);
            refreshLayout.setRefreshDate(true);
            hasNext = false;
        }
        return hasNext;
    }

    @Override
    public void onFinish(String requestUrl, int reqCode, Object responseObject) {
        super.onFinish(requestUrl, reqCode, responseObject);
        // The spinner stops for every reply, hot coupons included, before the reply is routed by
        // request code.
        stopRefresh();
        switch (reqCode) {
            case REQUEST_REFRESH:
                handleShopList(responseObject);
                break;
            case REQUEST_LOAD_MORE:
                handleShopList(responseObject);
                break;
            case REQUEST_HOT_COUPON:
                HotCouponR hotCouponR = (HotCouponR) responseObject;
                // An empty reply hides the bar and returns without touching hotCoupons.
                if (hotCouponR.getZhituan() == null || hotCouponR.getZhituan().size() == 0) {
                    hotCouponLayout.setVisibility(View.GONE);
                    return;
                }
                hotCoupons.clear();
                hotCoupons.addAll(hotCouponR.getZhituan());
                hotCouponAdapter.setDatalist(hotCoupons);
                // Shown with the shop list; after an empty page it stays hidden with the list.
                if (refreshLayout.getVisibility() == View.VISIBLE)
                    hotCouponLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String requestUrl, int reqCode, int errorCode, String msg) {
        super.onRequestErr(requestUrl, reqCode, errorCode, msg);
        // Any error code other than -11 shows the message as a toast. For -11, nothing here runs
        // beyond the base class call.
        if (errorCode != -11) {
            ToastHelper.showToast(getActivity(), msg, Toast.LENGTH_SHORT);
            // With no shops loaded, the no-data view replaces the list. With shops already shown,
            // they stay and only the spinner stops.
            if (null == shopList || shopList.size() == 0) {
                showNoDataView(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                stopRefresh();
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same page name, so the analytics page is timed
        // while the fragment is resumed.
        MobclickAgent.onPageStart("三小时特卖");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("三小时特卖");
    }
}
