/*
 * A screen that lists the user's liked products 20 per page, with pull to refresh, load more,
 * swipe to cancel a like, and tap to open a product's detail. processLogic resets to page 1 and
 * calls requestFavorites. Each answer comes back to onFinish or onRequestErr with its request
 * code, which picks how it is handled. The commodities list feeds the adapter. currentPage and
 * totalPage track paging, and pendingCancels pairs each cancel answer with the item it was sent
 * for. The small listener classes in this package call back into the package-private members.
 */
package com.valvitec.consumer.my.favoritecommodity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenuListView;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.commodity.bean.CommodityDetailBean;
import com.valvitec.consumer.convert.ShopBaseInfoBean;
import com.valvitec.consumer.my.favoritecommodity.adapter.CommodityAdapter;
import com.valvitec.consumer.my.favoritecommodity.bean.CommodityBean;
import com.valvitec.consumer.my.favoritecommodity.protocol.FavoriteCommodityR;
import com.valvitec.consumer.my.favoritecommodity.protocol.FavoriteCommodityRequest;
import com.valvitec.consumer.my.favoritecommodity.protocol.FavoriteCommodityRequestBean;
import com.valvitec.consumer.my.favoritecommodity.protocol.RemoveFavoriteRequest;
import com.valvitec.consumer.my.favoritecommodity.protocol.RemoveFavoriteRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 喜欢的商品
 */
public class FavoriteCommodity extends BaseActivity {

    private SwipeMenuListView menuListView;
    PtrClassicFrameLayout refreshLayout;
    private CommodityAdapter adapter;
    /**
     * onFinish and onRequestErr tell requests apart by these codes. RefreshHandler passes the
     * literal 100, which equals loadMoreCode.
     */
    private final int refreshCode = 10;
    private final int loadMoreCode = 100;
    private final int detailCode = 20;
    private final int cancelCode = 30;
    /**
     * The activity owns this list and hands it to the adapter with setItems. Page answers append
     * to it, and successful cancels remove from it.
     */
    List<CommodityBean> commodities = new ArrayList<CommodityBean>();
    /**
     * This is the page the next requestFavorites asks for. It is reset to 1 on every full reload,
     * and handleListResult moves it forward after a page arrives while more pages remain.
     */
    private int currentPage = 1;
    private int totalPage;
    /**
     * Set by the swipe menu before a cancel request.
     */
    int selectedPosition;
    /**
     * Items whose cancel request is still in flight, in the order the requests were sent.
     */
    private final List<CommodityBean> pendingCancels = new ArrayList<CommodityBean>();



    @Override
    protected void initView() {
        m_TitleTxt.setText(getResources().getString(R.string.favorite_commodity));
        menuListView = (SwipeMenuListView) getViewById(R.id.id_swipeListView);
        refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.motion_frame);
        initListeners();
         // The adapter is created and attached only once, even if initView runs again.
         if (adapter == null) {
            adapter = new CommodityAdapter(this);
            menuListView.setAdapter(adapter);
         }
    }

    private void initListeners() {
        FavoriteCommodityMenuCreator menuCreator = new FavoriteCommodityMenuCreator(this);
        menuListView.setMenuCreator(menuCreator);
        menuListView.setOnTouchListener(new FavoriteCommodityTouchListener(this));
        menuListView.setOnMenuItemClickListener(new CancelFavoriteItemListener(this));
        menuListView.setOnItemClickListener(new FavoriteItemClickListener(this));
    }

    /**
     * The visibility passed in is applied as given, and the content is always chosen from the
     * network state. Offline shows the network image, the timeout text and the retry button.
     * Online shows the empty-list image and text and hides the retry button.
     */
    private void updateNoDataView(int visible) {
        setNoDataViewVisible(visible);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            m_NoDataPic.setImageResource(R.drawable.network_unavailable);
            m_NoDataTxt.setText(getResources().getString(R.string.request_timeout));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.no_data);
            m_NoDataTxt.setText(getResources().getString(R.string.favorite_empty));
        }

    }

    void openDetail(ShopBaseInfoBean shopBaseinfo, CommodityDetailBean productBase) {
        FavoriteCommodityNavigator.getInstance().openDetail(this, shopBaseinfo, productBase, detailCode);
    }

    /**
     * When offline, nothing is sent, the item is not queued, and no message is shown. The bean is
     * queued before the request runs, so the answer always finds it waiting in pendingCancels.
     */
    void cancelFavorite(CommodityBean bean) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            RemoveFavoriteRequestBean requestBean = new RemoveFavoriteRequestBean();
            requestBean.userid = FavoriteCommodityNavigator.getInstance().getUserId();
            requestBean.productid = bean.getId();
            pendingCancels.add(bean);
            new RemoveFavoriteRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean, "removefavorite",
                    cancelCode).run();
        }

    }

    /**
     * An empty or missing data list hides the list and shows the no-data view, whatever page was
     * asked for.
     */
    private void handleListResult(Object result) {
        FavoriteCommodityR plist = (FavoriteCommodityR) result;
        if (plist.getDatalist() != null && plist.getDatalist().size() != 0) {
            updateNoDataView(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // Only a page-1 answer replaces the list, and later pages append. Clearing happens
            // before currentPage moves forward, so the order here matters.
            if (currentPage == 1) {
                commodities.clear();
            }
            commodities.addAll(plist.getDatalist());
            adapter.setItems(commodities);
            // total_page must hold an integer string, since Integer.parseInt throws
            // NumberFormatException otherwise.
            totalPage = Integer.parseInt(plist.getTotal_page().toString());
            if (hasNextPage(currentPage, totalPage)) {
                currentPage++;
            }
        } else {// 服务端返回的数据请求成功实质没请求到数据
            updateNoDataView(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps refresh on and turns load more on or off to match the paging. For example, page 1 of 3
     * returns true, so handleListResult asks for page 2 next. Page 3 of 3 returns false, turns
     * load more off, and leaves currentPage at 3.
     */
    private boolean hasNextPage(int currentPage, int totalPage) {
        boolean hasMorePage = true;
        if (currentPage < totalPage) {
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(true);
        } else if (currentPage >= totalPage) {
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(false);
            hasMorePage = false;
        }
        return hasMorePage;
    }

    private void stopRefresh() {
        refreshLayout.refreshComplete();
    }

    /**
     * Asks for 20 items of currentPage. The result comes back to onFinish or onRequestErr carrying
     * requestCode.
     */
    final void requestFavorites(int requestCode) {
        FavoriteCommodityRequestBean request = new FavoriteCommodityRequestBean();
        request.userid = FavoriteCommodityNavigator.getInstance().getUserId();
        request.page = currentPage + "";
        request.num = "20";
        new FavoriteCommodityRequest(ServiceManager.getInstance().getRequestQueue(), this, request, "favoritecommodity",
                requestCode).run();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("喜欢的商品");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("喜欢的商品");
        MobclickAgent.onPause(this);
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.favorite_commodity_main, container, false);
        return view;
    }

    @Override
    protected void processLogic() {

        // When offline, the list is hidden behind the network view and no request is made. When
        // online, the list is shown again and page 1 is requested with refreshCode.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            refreshLayout.setVisibility(View.GONE);
            updateNoDataView(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            updateNoDataView(View.GONE);
            currentPage = 1;
            requestFavorites(refreshCode);
        }
    }

    @Override
    protected void setOnClickListener() {
        m_NonetRequetBtn.setOnClickListener(new RetryClickListener(this));
        refreshLayout.setPtrHandler(new RefreshHandler(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case detailCode:
                // When the detail screen returns RESULT_OK, the list reloads from page 1 unless
                // the isClickedLikeBtn extra on this activity's own intent is true.
                boolean isClickedLikeBtn = getIntent().getBooleanExtra("isClickedLikeBtn", false);
                if (!isClickedLikeBtn) {
                    processLogic();
                }
                break;
            }
        }
    }

    @Override
    public void onFinish(String requestClz, int requestCode, Object result) {
        super.onFinish(requestClz, requestCode, result);
        // The pull or load indicator is stopped for every successful answer, including cancels.
        stopRefresh();
        switch (requestCode) {
        case refreshCode:
            handleListResult(result);
            break;

        case loadMoreCode:
            handleListResult(result);
            break;

        case cancelCode:
            // Removes the item whose cancel request was sent first and is still pending.
            if (!pendingCancels.isEmpty()) {
                commodities.remove(pendingCancels.remove(0));
            }
            adapter.notifyDataSetChanged();
            ToastHelper.showToast(this, "取消成功！", Toast.LENGTH_SHORT);
            if (commodities.size() == 0) {
                updateNoDataView(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }

    }

    @Override
    public boolean onRequestErr(String requestClz, int requestCode, int errCode, String errMsg) {
        super.onRequestErr(requestClz, requestCode, errCode, errMsg);
        // A failed cancel drops the oldest pending item without removing it from the list. This
        // keeps the queue matched to the answers in the order the requests were sent.
        if (requestCode == cancelCode && !pendingCancels.isEmpty()) {
            pendingCancels.remove(0);
        }
        // For error code -11 only the base handling and the queue pop above run. No toast is shown
        // and the refresh indicator is not stopped here.
        if (errCode != -11) {
            ToastHelper.showToast(this, errMsg, Toast.LENGTH_SHORT);
            if (commodities == null || commodities.size() == 0) {
                updateNoDataView(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                stopRefresh();
            }
        }

        return false;
    }

}
