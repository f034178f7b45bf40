/*
 * Shows a paged, pull-to-refresh list of shops for one category, fetched by the user's location,
 * and opens coupon screens when a row is tapped. initView reads the category ids, title and flag
 * from the launching intent. processLogic resets to page 1 and requests data, while pull-up
 * requests the current page under a separate request code. Both replies return through onFinish
 * into refreshUI, which replaces the rows on page 1 or appends them otherwise, then advances page
 * only while more pages remain. Tapping the title opens a category picker whose result swaps the
 * filter and reloads from page 1.
 */
package com.valvitec.consumer.shopping;

import android.widget.Toast;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.shopping.adapter.ShoppingCategoryListAdapter;
import com.valvitec.consumer.shopping.protocol.ShoppingCategoryListR;
import com.valvitec.consumer.shopping.protocol.ShoppingCategoryListRequest;
import com.valvitec.consumer.shopping.protocol.ShoppingCategoryListRequestBean;
import com.valvitec.consumer.specialoffer.CouponDetailActivity;
import com.valvitec.consumer.specialoffer.CouponListActivity;
import com.valvitec.integration.ServiceManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCategoryListActivity extends BaseActivity {
    /**
     * Request codes tag each call so onFinish and onActivityResult can tell a fresh load, a
     * load-more and the category picker apart.
     */
    private final int REQUESTCODE_CATEGORYLIST = 123;
    private final int REQUESTCODE_CATEGORYLIST_LOADER = 456;
    private final int REQUESTCODE_CATEGORYLIST_CATEGORY = 555;

    private String title;
    String bigTypeId;
    String smallTypeId;
    /**
     * Value 1 sends coupon "2" and any other value sends "1"; row taps act only for 0 and 1.
     */
    int fromFlag;

    private ShoppingCategoryListAdapter mCategoryAdapter;// 列表适配器
    private List<NearbyShopBean> categoryList;

    // view
    private ListView m_CategoryListView;
    PtrClassicFrameLayout m_CategoryRefreshLayout;

    /**
     * Next page to request: processLogic sets it to 1 and refreshUI increments it only when
     * onIsLoad reports more pages.
     */
    int page = 1;

    /**
     * 获取优惠列表信息
     */
    final void getCategoryListData(int page, int requestCode) {
        // Location, page and category filters are filled into the bean before it is checked and
        // sent; the reply arrives asynchronously in onFinish or onRequestErr.
        ShoppingCategoryListRequestBean mListRequest = new ShoppingCategoryListRequestBean();
        mListRequest.city_id = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getCityid();
        mListRequest.lat = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLat();
        mListRequest.lon = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLon();
        mListRequest.page = page;
        if (fromFlag == 1) {
            mListRequest.coupon = "2";
        } else {
            mListRequest.coupon = "1";
        }
        mListRequest.bigtypeid = bigTypeId;
        mListRequest.smalltypeid = smallTypeId;
        // The request is sent only when fillter().needSign is true; otherwise this method sends
        // nothing.
        if (mListRequest.fillter().needSign) {
            ShoppingCategoryListRequest request = new ShoppingCategoryListRequest(
                    ServiceManager.getInstance().getRequestQueue(), ShoppingCategoryListActivity.this,
                    mListRequest, "", requestCode);
            request.run();
        }
    }

    /**
     * type is parsed as an int, so a non-numeric value throws NumberFormatException; "1" opens the
     * detail screen and any other number opens the list.
     */
    final void gotoCoupon(NearbyShopBean data, String type, int fromFlag) {
        Intent intent = new Intent();
        switch (Integer.parseInt(type)) {
            case 1:
                intent.setClass(ShoppingCategoryListActivity.this, CouponDetailActivity.class);
                break;
            default:
                intent.setClass(ShoppingCategoryListActivity.this, CouponListActivity.class);
                break;
        }
        intent.putExtra("shopinfo", data);
        // fromFlag travels as a string extra, matching how initView reads "flag".
        intent.putExtra("type", fromFlag + "");
        startActivity(intent);
    }

    private void gridRefreshComplete() {
        m_CategoryRefreshLayout.refreshComplete();
    }

    /**
     * Example: page 2 of total 3 enables load-more and returns true, so page becomes 3; page 3 of
     * 3 disables load-more and returns false, leaving page unchanged.
     */
    private boolean onIsLoad(int page, int total_page) {
        boolean isLoadmore = false;
        if (page < total_page) {
            m_CategoryRefreshLayout.setRefreshDate(true);
            m_CategoryRefreshLayout.setLoaderMore(true);
            isLoadmore = true;
        } else {
            m_CategoryRefreshLayout.setLoaderMore(false);
            m_CategoryRefreshLayout.setRefreshDate(true);
            isLoadmore = false;
        }
        return isLoadmore;
    }

    /**
     * Called for both fresh loads and load-more; the current page value decides whether rows are
     * replaced or appended.
     */
    private void refreshUI(Object object) {
        ShoppingCategoryListR mListR = (ShoppingCategoryListR) object;
        if (mListR.getDatalist() != null && mListR.getDatalist().size() != 0) {
            showNetandNodataView(View.GONE);
            m_CategoryRefreshLayout.setVisibility(View.VISIBLE);
            // Clearing only on page 1 makes a refresh replace the rows, while later pages append
            // to them.
            if (page == 1) {
                categoryList.clear();
            }
            long curr_time = 0;
            try {
                // Appending "000" turns the server time from seconds into milliseconds before
                // subtracting the local clock, e.g. "100" becomes 100000 ms minus now; a parse
                // failure leaves the offset at 0.
                curr_time = Long.parseLong(mListR.getCurr_time() + "000") - System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
            categoryList.addAll(mListR.getDatalist());
            mCategoryAdapter.setData(categoryList, curr_time);
            // total_page is parsed without a catch, so a missing or non-numeric value throws here.
            int total_page = Integer.parseInt(mListR
                    .getTotal_page());

            if (onIsLoad(page, total_page)) {
                page++;
            }
        } else {
            // An empty or null list hides the whole list and shows the empty view, whichever page
            // was requested.
            m_CategoryRefreshLayout.setVisibility(View.GONE);
            showNetandNodataView(View.VISIBLE);
        }
    }

    /**
     * Toggles the shared empty view and picks its picture and text by connectivity; the retry
     * button is shown only when offline.
     */
    private void showNetandNodataView(int visibility) {
        setNoDataViewVisible(visibility);
        if (!NetworkUtils.isNetworkAvailable(ShoppingCategoryListActivity.this)) {
            m_NoDataPic.setImageResource(R.drawable.nodata_no_network);
            m_NoDataTxt
                    .setText(getResources().getString(
                            R.string.no_network_tip));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.nodata_empty);
            m_NoDataTxt
                    .setText(getResources().getString(R.string.category_list_empty));
        }
    }

    @Override
    protected void initView() {
        // The "flag" extra must be a numeric string: Integer.parseInt throws if it is missing or
        // not a number.
        bigTypeId = getIntent().getStringExtra("bigTypeId");
        smallTypeId = getIntent().getStringExtra("smallTypeId");
        title = getIntent().getStringExtra("title");
        fromFlag = Integer.parseInt(getIntent().getStringExtra("flag"));
        m_TitleTxt.setText(title);
        m_TitleTxt.setTextColor(getResources().getColor(R.color.baise));
        m_TitleTxt.setCompoundDrawables(null, null, setDrawable(R.drawable.title_arrow_down), null);
        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.orange));
        m_CategoryListView = (ListView) getViewById(R.id.lv_category_list);
        m_CategoryRefreshLayout = (PtrClassicFrameLayout) getViewById(R.id.refresh_catr);
        categoryList = new ArrayList<NearbyShopBean>();
        // The adapter is built once and gets fromFlag only here.
        if (mCategoryAdapter == null) {
            mCategoryAdapter = new ShoppingCategoryListAdapter(ShoppingCategoryListActivity.this,fromFlag);
            m_CategoryListView.setAdapter(mCategoryAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without RESULT_OK or without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUESTCODE_CATEGORYLIST_CATEGORY:
                    title = data.getStringExtra("title");
                    bigTypeId = data.getStringExtra("bigTypeId");
                    smallTypeId = data.getStringExtra("smallTypeId");
                    // The picker returns the flag as an int extra defaulting to 0, unlike the
                    // string extra read in initView.
                    fromFlag = data.getIntExtra("flag", 0);
                    m_TitleTxt.setText(title);
                    // Reloading through processLogic resets page to 1 so the new category replaces
                    // the old rows.
                    processLogic();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFinish(String tag, int requestCode, Object object) {
        super.onFinish(tag, requestCode, object);
        // Ends any pull animation before dispatching, whatever the request code.
        gridRefreshComplete();
        switch (requestCode) {
            // The fresh load and load-more share refreshUI; only the page value distinguishes
            // them.
            case REQUESTCODE_CATEGORYLIST:
                refreshUI(object);
                break;
            case REQUESTCODE_CATEGORYLIST_LOADER:
                refreshUI(object);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRequestErr(String tag, int requestCode, int statusCode, String msg) {
        super.onRequestErr(tag, requestCode, statusCode, msg);
        // Status -11 returns at once, with no toast and no change to the views.
        if (statusCode == -11) {
            return false;
        }
        ToastHelper.showToast(ShoppingCategoryListActivity.this, msg, Toast.LENGTH_SHORT);
        // Rows already loaded stay on screen after a failure; with none loaded the empty view
        // replaces the list.
        if (categoryList != null && categoryList.size() != 0) {
            gridRefreshComplete();
        } else {
            showNetandNodataView(View.VISIBLE);
            m_CategoryRefreshLayout.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    protected void processLogic() {
        // Offline, no request is made and the empty view shows the no-network message.
        if (NetworkUtils.isNetworkAvailable(ShoppingCategoryListActivity.this)) {
            m_CategoryRefreshLayout.setVisibility(View.VISIBLE);
            showNetandNodataView(View.GONE);
            // page is reset before the request so refreshUI clears the old rows.
            page = 1;
            getCategoryListData(page, REQUESTCODE_CATEGORYLIST);
        } else {
            m_CategoryRefreshLayout.setVisibility(View.GONE);
            showNetandNodataView(View.VISIBLE);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup group,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yh_shoppingmgr_special_category_list_act, group,
                false);
    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables draws only
     * drawables that already have bounds.
     */
    public Drawable setDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    protected void setOnClickListener() {
        m_TitleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lat = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLat();
                String lon = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLon();
                // A latitude or longitude of "0" is treated as not yet located, so the picker is
                // not opened.
                if ("0".equals(lat) || "0".equals(lon)) {
                    ToastHelper.showToast(ShoppingCategoryListActivity.this, "请先定位", Toast.LENGTH_SHORT);
                } else {
                    // The request code routes the picker's result back to onActivityResult.
                    ShoppingMgr.getInstance().toNearbyShopCategoryActivity(ShoppingCategoryListActivity.this,
                            lat, lon, 0, fromFlag, bigTypeId, smallTypeId, REQUESTCODE_CATEGORYLIST_CATEGORY);
                }
            }
        });

        m_CategoryRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down refresh reuses processLogic, so it always restarts from page 1.
                processLogic();
                closeRequestDialog();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Offline load-more just ends the animation so the layout does not stay stuck
                // loading.
                if (!NetworkUtils.isNetworkAvailable(ShoppingCategoryListActivity.this)) {
                    m_CategoryRefreshLayout.refreshComplete();
                } else {
                    // page was already advanced by refreshUI, so this requests the next unloaded
                    // page.
                    getCategoryListData(page, REQUESTCODE_CATEGORYLIST_LOADER);
                    closeRequestDialog();
                }
            }
        });

        m_CategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while offline.
                if (!NetworkUtils.isNetworkAvailable(ShoppingCategoryListActivity.this)) {
                    return;
                }
                NearbyShopBean clickData = (NearbyShopBean) parent.getItemAtPosition(position);
                // Flag 0 reads getQuan and flag 1 reads getQuan3; a null value becomes "0", which
                // opens the coupon list; other flags do nothing.
                switch (fromFlag) {
                    case 0:
                        String clickFlag = clickData.getQuan();
                        if (clickData.getQuan() == null) {
                            clickFlag = "0";
                        }
                        gotoCoupon(clickData, clickFlag, fromFlag);
                        break;
                    case 1:
                        String clickFlag1 = clickData.getQuan3();
                        if (clickData.getQuan3() == null) {
                            clickFlag1 = "0";
                        }
                        gotoCoupon(clickData, clickFlag1, fromFlag);
                        break;
                    default:
                        break;
                }

            }
        });
    }
}
