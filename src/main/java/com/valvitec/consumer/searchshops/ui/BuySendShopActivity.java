/*
 * Shows a paged list of nearby shops for the keyword passed in the launching intent, using the
 * location held by BuySendManager. initView binds the views and creates shopList and the adapter,
 * setOnClickListener wires them, and processLogic checks the network before asking for page 1.
 * Each response comes back through onFinish to showShopList, which rebuilds or extends shopList
 * and advances page while the server's total_page says more remain. Tapping the search bar or text
 * field reopens the search screen with the current keyword and closes this one.
 */
package com.valvitec.consumer.searchshops.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.picker.NearbyShopAdapter;
import com.valvitec.consumer.nearby.protocol.NearbyShopListR;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequest;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequestBean;
import com.valvitec.consumer.searchshops.SearchShopsRouter;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 外卖店铺列表
 */
public class BuySendShopActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout searchBarLayout;
    private EditText keywordEdit;
    private ImageView clearButton;
    private Button backButton;
    private ListView shopListView;
    PtrClassicFrameLayout refreshLayout;

    private NearbyShopAdapter adapter;
    private List<NearbyShopBean> shopList;
    /**
     * Read from the "keyword" intent extra in initView and sent as the query of every page
     * request.
     */
    private String keyword;

    //分页处理start
    private int totalPage;
    /**
     * Passed to the request as its mode and returned unchanged to onFinish, where both values are
     * handled the same way.
     */
    private final int refreshMode = 0;
    private final int loadMoreMode = 1;
    //当前页面
    private int page = 1;
    //分页处理end

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yh_shopping_buysend_act, container, false);
    }

    @Override
    protected void setOnClickListener() {
        searchBarLayout.setOnClickListener(this);
        keywordEdit.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The no-network retry button, pull handler and item listener are separate classes that
        // each receive this activity.
        m_NonetRequetBtn.setOnClickListener(new BuySendShopClickListener(this));
        refreshLayout.setPtrHandler(new BuySendShopPtrHandler(this));
        shopListView.setOnItemClickListener(new BuySendShopItemClickListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nonet_request_btn:
                processLogic();
                break;
            case R.id.search_bar_layout:
            case R.id.keyword_edit:
                // Closing this activity after opening the search screen means this list is not
                // left on the back stack.
                SearchShopsRouter.getInstance().openSearchResult(this, "", "buysendshop", keyword, 1, 0);
                finish();
                break;
            case R.id.clear_button:
                // Only the text field is cleared; the keyword field is unchanged, so later page
                // requests still use the old query.
                keywordEdit.setText("");
                break;
            case R.id.back_button:
                finish();
                break;
        }
    }

    @Override
    protected void processLogic() {
        // When offline, no request is made; the list is hidden and the no-network view offers a
        // retry button.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            refreshLayout.setVisibility(View.GONE);
            updateNoDataView(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            updateNoDataView(View.GONE);

            // Resetting page to 1 makes showShopList clear the old rows before adding the new
            // ones.
            page = 1;
            loadPage(refreshMode);
        }
    }

    @Override
    protected void initView() {
        keyword = getIntent().getStringExtra("keyword");
        searchBarLayout = (RelativeLayout) getViewById(R.id.search_bar_layout);
        keywordEdit = (EditText) getViewById(R.id.keyword_edit);
        keywordEdit.setText(keyword);
        clearButton = (ImageView) getViewById(R.id.clear_button);
        backButton = (Button) getViewById(R.id.back_button);
        shopListView = (ListView) getViewById(R.id.list_view);
        refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.refresh_layout);

        shopList = new ArrayList<NearbyShopBean>();
        // The adapter is created once and shares shopList through setShops in showShopList.
        if (adapter == null) {
            adapter = new NearbyShopAdapter(this);
            shopListView.setAdapter(adapter);
        }
    }

    public void loadPage(int mode) {
        NearbyShopRequestBean bean = new NearbyShopRequestBean();
        bean.q = keyword;
        bean.city_id = BuySendManager.getInstance().getLocation().getCityid();
        bean.lat = BuySendManager.getInstance().getLocation().getLat();
        bean.lon = BuySendManager.getInstance().getLocation().getLon();
        bean.fw0 = "5000";
        bean.page = page;
        bean.num = 20;
        bean.give_flag = "1";
        // The request is only built and sent when the bean's fillter() result has needSign set;
        // otherwise nothing is sent.
        if(bean.fillter().needSign) {
            // mode comes back as the mode argument of onFinish or onRequestErr.
            NearbyShopRequest request = new NearbyShopRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "", mode);
            request.run();
        }
    }

    @Override
    public void onFinish(String cbTag, int mode, Object bean) {
        super.onFinish(cbTag, mode, bean);
        // The pull-to-refresh or load-more animation is ended before the list is updated.
        stopRefresh();
        switch(mode) {
            case refreshMode:
                showShopList(bean);
                break;
            case loadMoreMode:
                showShopList(bean);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String cbTag, int mode, int code, String errMsg) {
        super.onRequestErr(cbTag, mode, code, errMsg);
        // An error with code -11 gives no toast and changes no view.
        if (code != -11) {
            ToastHelper.showToast(this, errMsg, Toast.LENGTH_SHORT);

            // With nothing loaded yet, the list is swapped for the empty view; otherwise the rows
            // already shown are kept and only the refresh animation stops.
            if (shopList == null || shopList.size() == 0) {
                updateNoDataView(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                stopRefresh();
            }
        }
        return false;
    }

    private void stopRefresh() {
        refreshLayout.refreshComplete();
    }

    private void showShopList(Object result) {
        // The result of a NearbyShopRequest is expected to be a NearbyShopListR.
        NearbyShopListR listR = (NearbyShopListR) result;
        List shops = listR.getDatalist();
        // An empty page hides the list and shows the empty view, even when earlier pages are still
        // held in shopList.
        if ((shops == null) || (shops.size() == 0)) {
            updateNoDataView(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            updateNoDataView(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            //刷新
            if (page == 1) {
                shopList.clear();
            }
            shopList.addAll(shops);
            adapter.setShops(shopList);
            // total_page arrives as text, and Integer.parseInt throws NumberFormatException if it
            // is not a number.
            totalPage = Integer.parseInt(listR.getTotal_page());
            //判断当前页面是否是最后一页，以及上拉加载
            boolean isLastPage = hasMorePages(page, totalPage);
            // hasMorePages returns true while page is below totalPage; for example, page 1 of 3
            // returns true and page becomes 2, but page 3 of 3 returns false and page stays 3.
            if (isLastPage) {
                page++;
            }
        }
    }

    /**
     * Besides answering, this turns load-more on or off on refreshLayout, so it must run after
     * each successful page.
     */
    private boolean hasMorePages(int page, int total_page) {
        if (page < total_page) {
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(true);
            return true;
        } else {
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(false);
            return false;
        }
    }

    /**
     * The no-network picture is only set when offline; online, only the text changes and the retry
     * button is hidden.
     */
    private void updateNoDataView(int visible) {
        setNoDataViewVisible(visible);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            m_NoDataPic.setImageResource(R.drawable.nodata_no_network);
            m_NoDataTxt.setText(getResources().getString(R.string.no_network_tip));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataTxt.setText(getResources().getString(R.string.buysend_shops_empty));
        }
    }
}
