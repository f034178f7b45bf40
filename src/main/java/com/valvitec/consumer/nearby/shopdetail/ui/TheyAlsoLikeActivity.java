/*
 * Paged grid of users who also like the shop given by the shopid extra, loaded 20 per page.
 * processLogic resets to page 1 and requests with tag 1; the pull handler requests further pages
 * at currentPage with tag 2. onFinish routes both tags to onDataLoaded, which replaces or appends
 * the users and advances currentPage only while pages remain. Being offline, or getting an empty
 * result, swaps the grid for the no-data view.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.shopdetail.adapter.UserInfoAdapter;
import com.valvitec.consumer.nearby.shopdetail.bean.UserInfo;
import com.valvitec.consumer.nearby.shopdetail.protocol.TheyLikeR;
import com.valvitec.consumer.nearby.shopdetail.protocol.TheyLikeRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.TheyLikeRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class TheyAlsoLikeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The page codes double as request tags, and onFinish reacts only to these two values.
     */
    public TheyAlsoLikeActivity() {
        firstPageCode = 1;
        nextPageCode = 2;
        users = null;
        currentPage = 1;
    }

    private void finishRefresh() {
        ptrLayout.refreshComplete();
    }

    /**
     * visible is a View visibility constant for the no-data view; the picture, text and retry
     * button are chosen from the network state at call time, so the same view shows either the
     * offline message or the empty-list message.
     */
    private void showEmptyState(int visible) {
        setNoDataViewVisible(visible);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            m_NoDataPic.setImageResource(R.drawable.nodata_no_network);
            m_NoDataTxt.setText(getResources().getString(R.string.no_network_tip));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.nodata_empty);
            m_NoDataTxt.setText(getResources().getString(R.string.they_also_like_empty));
        }
    }

    /**
     * Returns whether more pages follow currentPage and turns load-more on only in that case; for
     * example, page 3 of 3 turns it off and returns false.
     */
    private boolean updateLoadMoreFlag(int currentPage, int totalPage) {
        if (currentPage < totalPage) {
            ptrLayout.setRefreshDate(true);
            ptrLayout.setLoaderMore(true);
            return true;
        }
        ptrLayout.setRefreshDate(true);
        ptrLayout.setLoaderMore(false);
        return false;
    }

    /**
     * Builds the body from shopid, page size 20 and the page number; when fillter() reports the
     * request cannot be sent, result.body is shown in a short toast and nothing is sent.
     */
    public void requestPage(int page, int code) {
        TheyLikeRequestBean body = new TheyLikeRequestBean();
        body.shopid = shopId;
        body.num = "20";
        body.page =  page + "";
        SignedRequest result = body.fillter();
        if (result.needSign) {
            TheyLikeRequest request = new TheyLikeRequest(ServiceManager.getInstance().getRequestQueue(), this, body, "theylike", code);
            request.run();
        } else {
            ToastHelper.showToast(this, result.body, Toast.LENGTH_SHORT);
        }
    }

    public void onDataLoaded(Object response) {
        this.response = (TheyLikeR) response;
        totalPage = Integer.parseInt(this.response.getTotalpage());
        if (this.response.getUserInfo() != null && this.response.getUserInfo().size() != 0) {
            showEmptyState(View.GONE);
            ptrLayout.setVisibility(View.VISIBLE);
            // Page 1 replaces the list so that a refresh does not duplicate entries; later pages
            // append.
            if (currentPage == 1) {
                this.users.clear();
            }
            this.users.addAll(this.response.getUserInfo());
            adapter.setUserInfos(this.users);
            // Example: after page 1 of 3 loads, currentPage becomes 2, which the pull handler
            // requests next; on the last page currentPage stays where it is and load-more is
            // turned off.
            if (updateLoadMoreFlag(currentPage, totalPage)) {
                currentPage++;
            }
        } else {
            // An empty page shows the empty state and hides the grid, even if earlier pages were
            // loaded.
            showEmptyState(View.VISIBLE);
            ptrLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        gridView = (GridView) getViewById(R.id.grid);
        ptrLayout = (PtrClassicFrameLayout) getViewById(R.id.ptr_layout);
        shopId = getIntent().getStringExtra("shopid");
        m_TitleTxt.setText("TA也喜欢");
        // users stays null from the constructor until this runs; onRequestErr checks for that
        // null.
        users = new ArrayList<>();
        if (adapter == null) {
            adapter = new UserInfoAdapter(this);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_title_back:
                MobclickAgent.onEvent(this, "shopDetail_wholLike_back");
                break;
            case R.id.m_NoLoginInRequestBtn:
                processLogic();
                break;
        }
    }

    @Override
    public void onFinish(String requestId, int tag, Object response) {
        super.onFinish(requestId, tag, response);
        // The refresh indicator stops for every finished request, whatever its tag.
        finishRefresh();
        switch (tag) {
            case 1:
            case 2:
                onDataLoaded(response);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TA也喜欢");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onRequestErr(String requestId, int tag, int errorCode, String errorMsg) {
        super.onRequestErr(requestId, tag, errorCode, errorMsg);
        // Errors with code -11 skip the toast and the view changes below.
        if (errorCode != -11) {
            ToastHelper.showToast(this, errorMsg, Toast.LENGTH_LONG);
            // With nothing loaded, the empty state replaces the grid; with data already shown,
            // only the refresh indicator stops, so the list stays visible.
            if (this.users == null || this.users.size() == 0) {
                showEmptyState(View.VISIBLE);
                ptrLayout.setVisibility(View.GONE);
            } else {
                finishRefresh();
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TA也喜欢");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void processLogic() {
        // When offline, shows the no-network state without sending any request; when online,
        // resets currentPage to 1 and reloads from the start.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showEmptyState(View.VISIBLE);
            ptrLayout.setVisibility(View.GONE);
        } else {
            showEmptyState(View.GONE);
            ptrLayout.setVisibility(View.VISIBLE);
            currentPage = 1;
            requestPage(currentPage, firstPageCode);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yh_shopdetail_theylike_list, container, false);
        return view;
    }

    @Override
    protected void setOnClickListener() {
        m_NonetRequetBtn.setOnClickListener(new TheyAlsoLikeRetryListener(this));
        ptrLayout.setPtrHandler(new TheyAlsoLikePtrHandler(this));
    }

    private UserInfoAdapter adapter;

    private GridView gridView;

    private int totalPage;

    private String shopId;

    private TheyLikeR response;

    private List<UserInfo> users;

    /**
     * Package-visible so that TheyAlsoLikePtrHandler can end the refresh when offline.
     */
    PtrClassicFrameLayout ptrLayout;

    final public int firstPageCode;

    final public int nextPageCode;

    /**
     * Next page to request: 1 after a reset, then advanced by onDataLoaded while pages remain;
     * read by the pull handler.
     */
    int currentPage;
}
