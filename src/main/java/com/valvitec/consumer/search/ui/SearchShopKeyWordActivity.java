/*
 * Searches shops near the user's current location by keyword and shows them in a pull-to-refresh
 * list with paging. processLogic resets to page 1 and calls requestShops, which builds a request
 * from the keyword and from the location held by NearbyNavigator's map manager. Replies arrive in
 * onFinish, where onShopsLoaded replaces or appends shops, updates the adapter and decides whether
 * more pages can load. Errors and empty results swap the list for a no-data view whose picture,
 * text and retry button depend on network state. The text watcher and the refresh and item-click
 * handlers are separate classes that work through the package-private fields.
 */
package com.valvitec.consumer.search.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.protocol.NearbyShopListR;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequest;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequestBean;
import com.valvitec.consumer.search.SearchNavigator;
import com.valvitec.consumer.search.adapter.NearbyShopAdapter;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchShopKeyWordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Codes for first-page and next-page requests. Both replies are handled the same way, and
     * currentPage decides whether the list is replaced.
     */
    private final int refreshRequestCode = 33;
    private final int loadMoreRequestCode = 44;
    EditText searchInput;
    private Button searchButton, backButton;
    ImageView clearImage;
    String keyword;
    PtrClassicFrameLayout refreshLayout;
    private ListView resultList;
    private List<NearbyShopBean> shops = null;
    /**
     * Page to request next. processLogic resets it to 1, and a reply increments it only while more
     * pages remain.
     */
    int currentPage = 1;
    private NearbyShopAdapter shopAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No break: the search button falls through to the retry button's case, so both
            // restart the search from page 1 with the current keyword.
            case R.id.shop_search_button:

            case R.id.nonet_request_btn:
                processLogic();
                break;
            case R.id.back_btn:
                MobclickAgent.onEvent(SearchShopKeyWordActivity.this, "daoDianfu_keySearch_cancel");
                hideKeyboard();
                finish();
                break;
            case R.id.shop_clear_image:
                searchInput.setText("");
                // The keyword is reset too, so the next request leaves q unset.
                keyword = "";
                break;
        }
    }

    @Override
    public void onFinish(String tag, int responseCode, Object responseObject) {
        super.onFinish(tag, responseCode, responseObject);
        // The refresh indicator is stopped for every successful reply before its data is handled.
        stopRefresh();
        switch (responseCode) {
            case refreshRequestCode:
                onShopsLoaded(responseObject);
                break;
            case loadMoreRequestCode:
                onShopsLoaded(responseObject);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String tag, int responseCode, int errCode, String errMsg) {
        super.onRequestErr(tag, responseCode, errCode, errMsg);
        // Errors with code -11 are ignored entirely. Otherwise a toast is shown; if no shops are
        // loaded yet, the no-data view replaces the list, and if shops are already shown, the list
        // stays and only the refresh indicator stops.
        if (errCode != -11){
            ToastHelper.showToast(this, errMsg, Toast.LENGTH_LONG);
            if (shops == null || shops.size() == 0) {
                updateNoDataView(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                stopRefresh();
            }
        }
        return false;
    }

    private void onShopsLoaded(Object obj) {
        NearbyShopListR shopBean = (NearbyShopListR) obj;
        // A null or empty page hides the list and shows the no-data view, even when earlier pages
        // were already on screen.
        if (null == shopBean.getDatalist() || shopBean.getDatalist().size() == 0) {
            updateNoDataView(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            updateNoDataView(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            List<NearbyShopBean> datalist = shopBean.getDatalist();
            // Page 1 replaces the list and later pages append to it. For example, after page 1 of
            // 3 currentPage becomes 2; the next reply is appended and currentPage becomes 3.
            if (currentPage == 1) {
                shops.clear();
            }
            shops.addAll(datalist);

            shopAdapter.setShops(shops);
            // A non-numeric total_page throws NumberFormatException after the adapter has already
            // been updated.
            int totalPage = Integer.parseInt(shopBean.getTotal_page());

            if (updateLoadMoreState(currentPage, totalPage)) {
                currentPage++;
            }
        }
    }

    /**
     * Besides showing or hiding the no-data view, this sets its content by network state: with no
     * network, the no-signal picture, its text and the retry button; otherwise, the no-shops
     * picture and text with the retry button hidden.
     */
    private void updateNoDataView(int visible) {
        setNoDataViewVisible(visible);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            m_NoDataPic.setImageResource(R.drawable.weak_nosignal);
            m_NoDataTxt.setText(getResources().getString(R.string.no_accessible_network_hit));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.weak_nonearbyshop);
            m_NoDataTxt.setText(getResources().getString(R.string.nearby_shop_no_data_hit));
        }
    }

    /**
     * Packs the chosen shop's fields into a JSON object with fromFlag 1 and opens the pay-by-key
     * screen with its string form. It returns false without navigating if any put throws
     * JSONException, and true otherwise.
     */
    final boolean openShopFromSearch(NearbyShopBean bean) {
        NearbyShopBean shopbean = bean;
        JSONObject jsonObject = new JSONObject();
        boolean isOK = true;
        try {
            jsonObject.put("fromFlag", 1);
            jsonObject.put("shopid", shopbean.getShopid());
            jsonObject.put("shopname", shopbean.getBusshopname());
            jsonObject.put("shopmainimg", shopbean.getMain_img());
            jsonObject.put("shopredpaper", shopbean.getWz_redpaper());
            jsonObject.put("shopbuysend", shopbean.getGive_flag());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        SearchNavigator.getInstance().openPayByKey(this,jsonObject.toString());
        return isOK;
    }

    void onShopChosen(NearbyShopBean obj) {
    }

    private void stopRefresh() {
        refreshLayout.refreshComplete();
    }

    /**
     * Returns whether currentPage is below totalPages and enables load-more only in that case. For
     * example, page 2 of 2 disables it and returns false, so currentPage is not incremented.
     * setRefreshDate(true) is called either way.
     */
    private boolean updateLoadMoreState(int currentPage, int totalPages) {
        // if there's more page we loading allowed

        boolean hasNext = currentPage < totalPages ? true : false;

        if (hasNext) {
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(true);
        } else {
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(false);
        }

        return hasNext;
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.near_search_shop_by_keyword, container, false);
    }

    @Override
    protected void initView() {
        // The intent keyword fills the field and is the value requestShops sends as q.
        keyword = getIntent().getStringExtra("keyword");
        backButton = (Button) this.getViewById(R.id.back_btn);
        searchInput = (EditText) this.getViewById(R.id.shop_search_input);
        searchButton = (Button) this.getViewById(R.id.shop_search_button);
        clearImage = (ImageView) this.getViewById(R.id.shop_clear_image);
        refreshLayout = (PtrClassicFrameLayout) this.getViewById(R.id.fragment_nearby_grouplist_refresh_layout);
        resultList = (ListView) this.getViewById(R.id.search_result_list);
        searchInput.setText(keyword);
        //初始化适配器
        shops = new ArrayList<NearbyShopBean>();
        // The adapter is created and attached only once, even if initView runs again.
        if (null == shopAdapter) {
            shopAdapter = new NearbyShopAdapter(this);
            resultList.setAdapter(shopAdapter);
        }
    }

    @Override
    protected void processLogic() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            refreshLayout.setVisibility(View.GONE);
            updateNoDataView(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            updateNoDataView(View.GONE);
            currentPage = 1;
            requestShops(currentPage, refreshRequestCode);
        }
    }

    public void requestShops(int page, int requestCode) {
        NearbyShopRequestBean requestBean = new NearbyShopRequestBean();
        // A null or empty keyword leaves q unset.
        if (!TextUtils.isEmpty(keyword)) {
            requestBean.q = keyword;
        }
        // Latitude, longitude and city id are read from the map manager's current location on
        // every request.
        requestBean.lat = NearbyNavigator.getInstance().getMapManager().getLocation().getLat();
        requestBean.lon = NearbyNavigator.getInstance().getMapManager().getLocation().getLon();
        requestBean.page = page;
        requestBean.onlinepay = "1";
        requestBean.city_id = NearbyNavigator.getInstance().getMapManager().getLocation().getCityid();
        // The request is sent only when the bean's fillter() result reports needSign.
        if (requestBean.fillter().needSign) {
            // Sent with an empty tag; the activity gets the reply under the given requestCode.
            NearbyShopRequest requst = new NearbyShopRequest(ServiceManager.getInstance().getRequestQueue(),this, requestBean, "", requestCode);
            requst.run();
        }
    }

    @Override
    protected void setOnClickListener() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearImage.setOnClickListener(this);
        searchInput.addTextChangedListener(textWatcher);
        m_NonetRequetBtn.setOnClickListener(this);
        // Pull-to-refresh and load-more go to ShopKeyWordRefreshHandler, which is given this
        // activity.
        refreshLayout.setPtrHandler(new ShopKeyWordRefreshHandler(this));
        resultList.setOnItemClickListener(new ShopItemClickListener(this));
    }

    /**
     * Created when the activity is constructed, so it already exists when setOnClickListener
     * registers it.
     */
    private TextWatcher textWatcher = new ShopKeyWordTextWatcher(this);
}
