/*
 * Lists shops for one tab inside a SearchShopsFragment parent and keeps that parent's map in step
 * through updateMapShops. reload picks a request from mode: a keyword-page or type search sends a
 * nearby request (transNo 1), while mode 3 sends a keyword request (transNo 2), first fetching the
 * user's saved keywords (transNo 3) when logged in. onFinish dispatches on transNo to the handler
 * for each response. All requests read and write one lazily created SearchShopsParamBean holding
 * the page, query, location and filters, which fillLocation and fillFilters refresh before each
 * search. Each handler clears shopList on page 1, appends the page and advances the page counter
 * while more pages remain.
 */
package com.valvitec.consumer.searchshops.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.bean.SearchShopsParamBean;
import com.valvitec.consumer.nearby.market.NearbyMarketActivity;
import com.valvitec.consumer.nearby.picker.NearbyShopAdapter;
import com.valvitec.consumer.nearby.protocol.NearbyShopListR;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequest;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequestBean;
import com.valvitec.consumer.searchshops.SearchShopsRouter;
import com.valvitec.consumer.searchshops.mycity.protocol.GetMyCustomR;
import com.valvitec.consumer.searchshops.mycity.protocol.GetMyCustomRequest;
import com.valvitec.consumer.searchshops.mycity.protocol.GetMyCustomRequestBean;
import com.valvitec.consumer.searchshops.protocol.SearchShopKeyWordsR;
import com.valvitec.consumer.searchshops.protocol.SearchShopKeyWordsRequest;
import com.valvitec.consumer.searchshops.protocol.SearchShopKeyWordsRequestBean;
import com.valvitec.integration.ServiceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 发现列表
 */
public class SearchShopsChildFragment extends BaseTabFragment implements AdapterView.OnItemClickListener {
    /**
     * These transNo values come back to onFinish: requestNearbyShops sends 1 (handleNearbyResult),
     * requestKeywordShops sends 2 (showResult) and requestMyCustom sends 3 (handleMyKeywords).
     */
    public final int typeKeyword = 1;
    public final int typeFilter = 2;
    public final int typeNearby = 3;
    PtrClassicFrameLayout refreshLayout;
    public static boolean needRefresh;
    public ListView listView;

    private NearbyShopAdapter adapter;

    SearchShopsFragment parentFragment;
    /**
     * Set through setMode; reload handles the values 1 to 4.
     */
    private int mode;
    private String bigTypeId, smallTypeId;
    private String keyword = "";

    public List<NearbyShopBean> shopList = null;
    /**
     * Reached through getParams, which creates it on first use; onItemClick reads this field
     * directly, so it is null there if getParams has not yet run.
     */
    private SearchShopsParamBean paramBean = null;

    /**
     * Set by setMyKeywords or, when logged in, from the server's saved keywords in
     * handleMyKeywords.
     */
    private String myKeywords = "";


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yh_searchshopmgr_searchshops_act, container, false);
        return view;
    }

    @Override
    protected void setOnClickListener() {
        listView.setOnItemClickListener(this);
        refreshLayout.setPtrHandler(new SearchShopsChildPtrHandler(this));
        m_NonetRequetBtn.setOnClickListener(new SearchShopsChildClickListener(this));
        listView.setOnScrollListener(new SearchShopsChildScrollListener(this));
    }

    @Override
    protected void processLogic() {
        reload();
    }

    @Override
    protected void initView() {
        // The fragment must be nested in a SearchShopsFragment, or this cast throws
        // ClassCastException.
        parentFragment = (SearchShopsFragment) getParentFragment();
        shopList = new ArrayList<NearbyShopBean>();
        refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.search_shops_refresh_layout);
        listView = (ListView) getViewById(R.id.search_shops_list_view);
        adapter = new NearbyShopAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    /**
     * Puts a comma before every item, then deletes the first character; for example, ["a","b"]
     * builds ",a,b" and returns "a,b". Null or empty input returns "".
     */
    private String joinWithComma(List<String> items) {
        if ((items == null) || (items.size() == 0)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            builder.append("," + items.get(i));
        }
        builder.delete(0, 1);
        return builder.toString();
    }

    private void showResult(Object result) {
        // Handles the reply to requestKeywordShops (transNo 2).
        SearchShopKeyWordsR listR = (SearchShopKeyWordsR) result;
        List shops = listR.getDatalist();
        if ((shops != null) && (shops.size() > 0)) {
            updateNoDataView(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);

            //刷新
            if (getParams().page == 0X1) {
                shopList.clear();
            }
            shopList.addAll(shops);
            adapter.setShops(shopList);
            getParams().allPage = Integer.parseInt(listR.getTotal_page());
            //判断当前页面是否是最后一页，以及上拉加载
            boolean isLastPage = hasMorePages(getParams().page, getParams().allPage);
            // hasMorePages has already pushed shopList to the parent map; on the last page the map
            // is updated again with true when the parent is in map mode.
            if (isLastPage) {
                getParams().page++;
            } else if (((SearchShopsFragment) getParentFragment()).mapMode) {
                ((SearchShopsFragment) getParentFragment()).updateMapShops(shopList, true);
            }
        } else {
            // An empty reply clears the list and the map, so earlier pages are not kept.
            shopList.clear();
            if (((SearchShopsFragment) getParentFragment()).mapMode) {
                ((SearchShopsFragment) getParentFragment()).updateMapShops(shopList, true);
            }

            refreshLayout.setVisibility(View.GONE);
            updateNoDataView(View.VISIBLE);
        }
    }

    /**
     * Despite the keyword query, this sends a nearby request (transNo 1) and clears both type ids
     * so the search is by query only.
     */
    private void searchByKeywordPage(String query, int page) {
        fillLocation();
        fillFilters();

        getParams().page = page;
        getParams().q = query;
        getParams().bigtypeid = "";
        getParams().smalltypeid = "";
        requestNearbyShops(getParams().page);
    }

    /**
     * Commas become "|" before URL decoding, so "a,b" is sent as "a|b"; decoding also turns "+"
     * into a space. If decoding throws UnsupportedEncodingException, q becomes null.
     */
    public void searchKeyword(String keywords) {
        if (!TextUtils.isEmpty(keywords)) {
            String utf8Keyword = keywords.replaceAll(",", "|");
            String temp = null;
            try {
                temp = URLDecoder.decode(utf8Keyword, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            getParams().q = temp;
        } else {
            getParams().q = "";
        }
        fillLocation();
        fillFilters();
        // The page is not reset here, so the current value in the params is used.
        requestKeywordShops(getParams().page);
    }

    /**
     * The second argument to updateMapShops is true on page 1 when more pages remain, or on a
     * later page that is the last, and false when page 1 is also the last.
     */
    private boolean hasMorePages(int page, int total_page) {
        if (page < total_page) {
            ((SearchShopsFragment) getParentFragment()).updateMapShops(shopList, getParams().page == 1 ? true : false);
            refreshLayout.setLoaderMore(true);
            refreshLayout.setRefreshDate(true);
            return true;
        } else {
            ((SearchShopsFragment) getParentFragment()).updateMapShops(shopList, getParams().page == 1 ? false : true);
            refreshLayout.setLoaderMore(false);
            refreshLayout.setRefreshDate(true);
            return false;
        }
    }

    /**
     * When offline this returns without any callback, so a refresh in progress is not ended here.
     */
    private void requestKeywordShops(int page) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        SearchShopKeyWordsRequestBean paramBean = new SearchShopKeyWordsRequestBean();
        paramBean.num = "20";
        paramBean.page = page;
        paramBean.q = getParams().q;
        paramBean.lat = getParams().lat;
        paramBean.lon = getParams().lon;
        paramBean.fw = "5000";
        paramBean.city_id = getParams().city_id;
        paramBean.order = getParams().order;
        paramBean.onlinepay = getParams().onlinepay;
        paramBean.wzredpaper = getParams().wzredpaper;
        // The request names the open-now filter openstatus, and its value comes from the params'
        // inbusiness field.
        paramBean.openstatus = getParams().inbusiness;
        paramBean.give_flag = getParams().give_flag;
        if (paramBean.fillter().needSign) {
            SearchShopKeyWordsRequest request = new SearchShopKeyWordsRequest(ServiceManager.getInstance().getRequestQueue(), this, paramBean, "", 2);
            request.run();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Taps are ignored while offline.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        NearbyShopBean shopBean = (NearbyShopBean) parent.getItemAtPosition(position);
        if (shopBean != null) {
            // Shop types "1" and "3" open the shop detail; any other type, including null, opens
            // NearbyMarketActivity with the shop and the current search params.
            if (("1".equals(shopBean.getShop_type())) || ("3".equals(shopBean.getShop_type()))) {
                NearbyNavigator.getInstance().openShopDetail(getActivity(), shopBean.getShopid(), shopBean.getBigtypeid(), shopBean.getSmalltypeid());
            } else {
                Intent intent = new Intent(getActivity(), NearbyMarketActivity.class);
                intent.putExtra("shopinfo", shopBean);
                intent.putExtra("parms", this.paramBean);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onFinish(String cbTag, int transNo, Object result) {
        super.onFinish(cbTag, transNo, result);
        // The refresh animation is stopped for every transNo, before the result is handled.
        stopRefresh();
        switch (transNo) {
            case typeKeyword:
                handleNearbyResult(result);
                break;
            case typeFilter:
                showResult(result);
                break;
            case typeNearby:
                handleMyKeywords(result);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String cbTag, int transNo, int code, String errMsg) {
        super.onRequestErr(cbTag, transNo, code, errMsg);
        // As in the other screens, code -11 gives no toast and changes no view; otherwise, with no
        // rows loaded yet, the empty view replaces the list.
        if (code != -11) {
            ToastHelper.showToast(getActivity(), errMsg, Toast.LENGTH_SHORT);
            if ((this.shopList == null) || (this.shopList.size() == 0)) {
                updateNoDataView(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                stopRefresh();
            }
        }
        return false;
    }

    /**
     * Handles nearby replies (transNo 1) from type and keyword-page searches.
     */
    private void handleNearbyResult(Object result) {
        NearbyShopListR listR = (NearbyShopListR) result;
        List shops = listR.getDatalist();
        if ((shops != null) && (shops.size() > 0)) {
            refreshLayout.setVisibility(View.VISIBLE);
            updateNoDataView(View.GONE);

            //刷新
            if (getParams().page == 1) {
                shopList.clear();
            }
            shopList.addAll(shops);
            adapter.setShops(shopList);
            getParams().allPage = Integer.parseInt(listR.getTotal_page());
            //判断当前页面是否是最后一页，以及上拉加载
            boolean isLastPage = hasMorePages(getParams().page, getParams().allPage);
            // The map is pushed again below in map mode, in addition to the update made in
            // hasMorePages.
            if (isLastPage) {
                getParams().page++;
            }
            //通知合并到父类中处理
            if (((SearchShopsFragment) getParentFragment()).mapMode) {
                ((SearchShopsFragment) getParentFragment()).updateMapShops(shopList, true);
            }
        } else {
            // Unlike showResult, an empty reply here does not update the parent's map.
            shopList.clear();
            refreshLayout.setVisibility(View.GONE);
            updateNoDataView(View.VISIBLE);
        }
    }

    /**
     * This chains the logged-in mode 3 flow: the saved keywords are joined with commas and then
     * passed to searchKeyword, which sends the keyword request.
     */
    private void handleMyKeywords(Object result) {
        GetMyCustomR customR = (GetMyCustomR) result;
        myKeywords = joinWithComma(customR.getMykeysword());
        searchKeyword(myKeywords);
    }

    /**
     * Copies every search field from the shared params but takes page from its argument.
     */
    private void requestNearbyShops(int page) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        NearbyShopRequestBean requestBean = new NearbyShopRequestBean();
        requestBean.fw = getParams().fw;
        requestBean.q = getParams().q;
        requestBean.city_id = getParams().city_id;
        requestBean.lat = getParams().lat;
        requestBean.lon = getParams().lon;
        requestBean.order = getParams().order;
        requestBean.bigtypeid = getParams().bigtypeid;
        requestBean.smalltypeid = getParams().smalltypeid;
        requestBean.onlinepay = getParams().onlinepay;
        requestBean.wzredpaper = getParams().wzredpaper;
        requestBean.inbusiness = getParams().inbusiness;
        requestBean.give_flag = getParams().give_flag;
        requestBean.num = getParams().num;
        requestBean.page = page;
        if (requestBean.fillter().needSign) {
            NearbyShopRequest request = new NearbyShopRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean, "", 1);
            request.run();
        }
    }

    private void loadSearchRequest() {
        // Logged-out users search with the locally held myKeywords; logged-in users fetch theirs
        // from the server first.
        if (!SearchShopsRouter.getInstance().isLoggedIn()) {
            searchKeyword(myKeywords);
        } else {
            requestMyCustom();
        }
    }

    /**
     * 我的城市
     */
    private void requestMyCustom() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        GetMyCustomRequestBean requestBean = new GetMyCustomRequestBean();
        requestBean.userid = SearchShopsRouter.getInstance().getUserId();
        // The "getInfo" tag and transNo 3 route the reply to handleMyKeywords.
        GetMyCustomRequest request = new GetMyCustomRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean, "getInfo", 3);
        request.run();
    }

    private void updateNoDataView(int visible) {
        setNoDataViewVisible(visible);
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            m_NoDataPic.setImageResource(R.drawable.nodata_no_network);
            m_NoDataTxt.setText(getActivity().getResources().getString(R.string.no_network_tip));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            // Online, the empty view also gets its picture and a gray text color, so it looks
            // right after an earlier no-network state.
            m_NoDataPic.setImageResource(R.drawable.nodata_empty);
            m_NoDataTxt.setText(getActivity().getResources().getString(R.string.search_shops_empty));
            m_NoDataTxt.setTextColor(getActivity().getResources().getColor(R.color.gray_text));
        }
    }

    private void stopRefresh() {
        refreshLayout.refreshComplete();
    }

    private void fillLocation() {
        // Refreshes the location in the params before each search; new String makes separate
        // string objects for the params.
        WzLoc location = NearbyNavigator.getInstance().getMapManager().getLocation();
        getParams().nLocType = location.getnLocType();
        getParams().city_id = new String(location.getCityid());
        getParams().lat = new String(location.getLat());
        getParams().lon = new String(location.getLon());
    }

    private void fillFilters() {
        // The order, payment, red-packet, open-now and give-flag filters are taken from the
        // parent's search params at each search.
        SearchShopsFragment filterFragment = (SearchShopsFragment) getParentFragment();
        getParams().order = filterFragment.getSearchParams().order;
        getParams().onlinepay = filterFragment.getSearchParams().onlinepay;
        getParams().wzredpaper = filterFragment.getSearchParams().wzredpaper;
        getParams().inbusiness = filterFragment.getSearchParams().inbusiness;
        getParams().give_flag = filterFragment.getSearchParams().give_flag;
    }

    /**
     * 指定分类搜索
     */
    public void searchByType(String bigtypeid, String smalltypeid) {
        // A type search always starts from page 1 with an empty query.
        fillLocation();
        fillFilters();

        getParams().page = 1;
        getParams().q = "";
        getParams().bigtypeid = bigtypeid;
        getParams().smalltypeid = smalltypeid;
        requestNearbyShops(getParams().page);
    }

    /**
     * Lazy creation means every caller shares one bean, so page and filters persist between
     * requests.
     */
    protected SearchShopsParamBean getParams() {
        if (paramBean == null) {
            paramBean = new SearchShopsParamBean();
        }
        return paramBean;
    }

    public void setMode(int newMode) {
        mode = newMode;
    }

    /**
     * With nextPage true, the page is raised by one unless it is already at allPage; for example,
     * page 2 of 3 becomes 3, and page 3 of 3 ends the refresh and shows the last-page toast. With
     * false, the current page is requested again.
     */
    protected void loadMore(boolean nextPage) {
        if (nextPage) {
            if (getParams().page >= getParams().allPage) {
                refreshLayout.refreshComplete();
                ToastHelper.showToast(getActivity(), "当前是最后一页", Toast.LENGTH_SHORT);
                return;
            } else {
                getParams().page++;
            }
        }
        SearchShopsFragment searchFragment = (SearchShopsFragment) getParentFragment();
        // This dispatches on the parent's static currentTab, not on this fragment's mode: 1
        // requests a keyword page, 2 and 4 request nearby shops with the current params, and 3
        // runs the keyword flow again.
        switch (SearchShopsFragment.currentTab) {
            case 0X1:
                searchByKeywordPage(this.keyword, getParams().page);
                break;
            case 0X2:
                requestNearbyShops(getParams().page);
                break;
            case 0X3:
                loadSearchRequest();
                break;
            case 0X4:
                requestNearbyShops(getParams().page);
                break;
        }
    }

    public void reload() {
        // Nothing is done while the fragment is not attached, because getActivity and the parent
        // are not available then.
        if (isAdded()) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                refreshLayout.refreshComplete();
                refreshLayout.setVisibility(View.GONE);
                updateNoDataView(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                updateNoDataView(View.GONE);
                // The list scrolls back to the top because page 1 will replace its rows.
                listView.setSelection(0);
                getParams().page = 1;
                switch (mode) {
                    case 0X1:
                        // Mode 1 searches with the parent's cityName as the query.
                        keyword = "" + ((SearchShopsFragment) getParentFragment()).cityName;
                        searchByKeywordPage(keyword, getParams().page);
                        break;
                    case 0X2:
                        // Mode 2 passes the parent's cityId and districtName as the big and small
                        // type ids.
                        bigTypeId = ((SearchShopsFragment) getParentFragment()).cityId;
                        smallTypeId = ((SearchShopsFragment) getParentFragment()).districtName;
                        searchByType(bigTypeId, smallTypeId);
                        break;
                    case 0X3:
                        loadSearchRequest();
                        break;
                    case 0X4:
                        searchByType("", "");
                        break;
                }
            }
        }
    }

    /**
     * Used by loadSearchRequest when the user is not logged in.
     */
    public void setMyKeywords(String keywords) {
        myKeywords = keywords;
    }
}
