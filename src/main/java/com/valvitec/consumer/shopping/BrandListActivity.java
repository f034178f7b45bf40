/*
 * Shows the brand street list, fetched ten items per page using the user id and city id held by
 * ShoppingMgr. processLogic resets to page 1 and starts a fresh request; the retry button and
 * pull-down both call it, and pull-up asks for the next page. Both request codes end in refreshUI,
 * which clears the list only on page 1, appends the new items and advances m_Page while pages
 * remain. Offline, or when a page comes back empty, the list is hidden and a placeholder shows
 * either a network error with a retry button or an empty result. Tapping a brand opens
 * ShoppingListActivity with that brand and flag 1.
 */
package com.valvitec.consumer.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.shopping.adapter.BrandListAdapter;
import com.valvitec.consumer.shopping.bean.BrandListBean;
import com.valvitec.consumer.shopping.protocol.BrandListR;
import com.valvitec.consumer.shopping.protocol.BrandListRequest;
import com.valvitec.consumer.shopping.protocol.BrandListRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

/**
 * 品牌街界面
 */
public class BrandListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both request codes are handled the same way in onFinish; they only tell a first load from a
     * load-more.
     */
    private final int REQUEST_CODE_BRAND_LIST = 1;
    private final int REQUEST_CODE_BRAND_LIST_LOAD = 2;
    private ListView m_ListView;

    private BrandListAdapter m_Adapter;

    private List<BrandListBean> m_BrandList;

    /**
     * Page number to request next. processLogic resets it to 1, and refreshUI raises it only while
     * it is below totalpage.
     */
    private int m_Page = 1;
    private int totalpage;
    PtrClassicFrameLayout m_PullToRefreshLayout;

    @Override
    protected View setContentView(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.layout_brand_list, container,
                false);
        return contentView;
    }

    @Override
    protected void processLogic() {
        // With no network no request is sent; the placeholder replaces the list until retry or
        // pull-down.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            m_PullToRefreshLayout.setVisibility(View.GONE);
            showNetandNodataView(View.VISIBLE);
            return;
        } else {
            m_PullToRefreshLayout.setVisibility(View.VISIBLE);
            showNetandNodataView(View.GONE);
        }

        // Going back to page 1 makes refreshUI replace the list instead of appending to it.
        m_Page = 1;
        getBrandList(REQUEST_CODE_BRAND_LIST);
    }

    @Override
    protected void setOnClickListener() {
        m_NonetRequetBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                processLogic();

            }
        });
        m_PullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout plv) {

                // When offline, the pull-up gesture is just ended and no request is sent.
                if (!NetworkUtils.isNetworkAvailable(BrandListActivity.this)) {
                    m_PullToRefreshLayout.refreshComplete();
                } else {
                    getBrandList(REQUEST_CODE_BRAND_LIST_LOAD);
                    closeRequestDialog();
                }

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout layout) {

                processLogic();
                closeRequestDialog();
            }
        });
        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The brand travels as an intent extra, so BrandListBean must be Serializable or
                // Parcelable for this call to compile.
                BrandListBean brandListBean = (BrandListBean) parent
                        .getItemAtPosition(position);
                Intent intent = new Intent(BrandListActivity.this,
                        ShoppingListActivity.class);
                intent.putExtra("brandlist", brandListBean);
                intent.putExtra("flag", 1);
                startActivity(intent);
            }

        });
    }

    @Override
    protected void initView() {
        m_TitleTxt.setText(getResources().getString(R.string.brand_street));
        m_ListView = (ListView) getViewById(R.id.list);
        m_PullToRefreshLayout = (PtrClassicFrameLayout) getViewById(R.id.ptr_frame);

        m_BrandList = new ArrayList<BrandListBean>();
        if (m_Adapter == null) {
            m_Adapter = new BrandListAdapter(this);
            m_ListView.setAdapter(m_Adapter);
        }
    }

    @Override
    public void onFinish(String action, int requestId, Object object) {
        super.onFinish(action, requestId, object);
        // The pull indicator is ended on every finished request, before the request code is
        // checked.
        gridRefreshComplete();
        switch (requestId) {
            case REQUEST_CODE_BRAND_LIST:
                refreshUI(object);
                break;
            case REQUEST_CODE_BRAND_LIST_LOAD:
                refreshUI(object);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onRequestErr(String action, int requestId, int errId,
                                String errMsg) {
        super.onRequestErr(action, requestId, errId, errMsg);
        // Errors with id -11 are skipped here: no toast, and the indicator is not ended in this
        // method. For other errors, brands already shown stay visible; with none, the placeholder
        // replaces the list.
        if (errId != -11) {
            ToastHelper.showToast(BrandListActivity.this, errMsg, Toast.LENGTH_SHORT);
            if (m_BrandList != null && m_BrandList.size() != 0) {
                gridRefreshComplete();
            } else {
                showNetandNodataView(View.VISIBLE);
                m_PullToRefreshLayout.setVisibility(View.GONE);
            }
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("品牌街");
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("品牌街");
        MobclickAgent.onPause(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_newwork_btn:
                processLogic();
                break;
            default:
                break;
        }
    }

    /**
     * REQUEST_CODE_ is handed to the request together with this activity, and onFinish tells the
     * result apart by that code. The page is sent as text, with a fixed size of ten.
     */
    final void getBrandList(int REQUEST_CODE_) {
        BrandListRequestBean brandListRequestBean = new BrandListRequestBean();
        brandListRequestBean.userid = ShoppingMgr.getInstance().getUserId();
        brandListRequestBean.city_id = ShoppingMgr.getInstance().getMyLocMgr()
                .getLocation().getCityid();
        brandListRequestBean.page = m_Page + "";
        brandListRequestBean.num = "10";
        BrandListRequest getBrandListRequest = new BrandListRequest(this,
                ServiceManager.getInstance().getRequestQueue(), this,
                brandListRequestBean, "getbrandlist", REQUEST_CODE_);
        getBrandListRequest.run();
    }

    private void refreshUI(Object object) {
        BrandListR brandListR = (BrandListR) object;
        // An empty page hides the list even during a load-more, when earlier pages are already
        // shown.
        if (brandListR.getDatalist() == null
                || brandListR.getDatalist().size() == 0) {
            showNetandNodataView(View.VISIBLE);
            m_PullToRefreshLayout.setVisibility(View.GONE);
        } else {
            m_PullToRefreshLayout.setVisibility(View.VISIBLE);
            showNetandNodataView(View.GONE);
            if (m_Page == 1) {
                m_BrandList.clear();
            }

            m_BrandList.addAll(brandListR.getDatalist());
            m_Adapter.setData(m_BrandList);
            // A totalpage that is not numeric text makes parseInt throw NumberFormatException.
            totalpage = Integer.parseInt(brandListR.getTotalpage());
            // With totalpage 3, loading page 1 moves m_Page to 2 and page 2 moves it to 3. Page 3
            // leaves it at 3 and turns load-more off.
            if (onIsLoad(m_Page, totalpage)) {
                m_Page++;
            }
        }

    }

    private void gridRefreshComplete() {

        m_PullToRefreshLayout.refreshComplete();
    }

    /**
     * The placeholder content depends on the current network state, not on why it is shown.
     * Offline, it shows the error image and the retry button; otherwise, the empty image without
     * the button.
     */
    private void showNetandNodataView(int visibility) {
        setNoDataViewVisible(visibility);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            m_NoDataPic.setImageResource(R.drawable.no_data_network_error);
            m_NoDataTxt.setText(getResources()
                    .getString(R.string.no_net_warning_msg));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.no_data_empty);
            m_NoDataTxt
                    .setText(getResources().getString(R.string.no_result_empty));
        }
    }

    /**
     * Refresh stays enabled either way; load-more is enabled only while requestPage is below
     * totalPage. For example, 2 of 5 returns true, and 5 of 5 returns false and disables
     * load-more.
     */
    private boolean onIsLoad(int requestPage, int totalPage) {
        boolean isLoadFlag = false;
        if (requestPage < totalPage) {
            m_PullToRefreshLayout.setRefreshDate(true);
            m_PullToRefreshLayout.setLoaderMore(true);

            isLoadFlag = true;
        } else {
            m_PullToRefreshLayout.setRefreshDate(true);
            m_PullToRefreshLayout.setLoaderMore(false);

            isLoadFlag = false;
        }
        return isLoadFlag;
    }
}
