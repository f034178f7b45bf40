/*
 * Shows a paged list of shops matching a search keyword and parent shop id near the user's current
 * location. applySearchCondition stores the search terms. processLogic calls loadFirstPage, and
 * requestShops sends a NearbyShopRequest with this fragment as the callback. Results come back
 * through onFinish into handleShopList, which appends each page to the shared shops list and
 * advances currentPage; PullRefreshHandler uses that same counter for reloads and next-page loads.
 * Failures and empty results replace the list with a no-data view whose picture and text depend on
 * network availability.
 */
package com.valvitec.consumer.nearby.market.searchmarketshops;

import android.widget.Toast;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.picker.NearbyShopAdapter;
import com.valvitec.consumer.nearby.protocol.NearbyShopListR;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequest;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequestBean;
import com.valvitec.consumer.search.SearchNavigator;
import com.valvitec.consumer.search.ui.KeywordPairProvider;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索超市商家
 */
public class MarketBusinessFragment extends BaseTabFragment implements
        OnItemClickListener {

    /**
     * Set only by applySearchCondition; an empty keyword is not sent, so the bean's q keeps its
     * empty default.
     */
    private String keyword;
    private String upShopId;
    private ListView listView;
    PtrClassicFrameLayout refreshLayout;
    private NearbyShopAdapter adapter;
    /**
     * updateNoDataView gets either stateNone (0, the same value as View.VISIBLE) or View.GONE, and
     * passes it straight to setNoDataViewVisible.
     */
    private final int stateNone = 0;
    private final int stateLoading = 1;
    private List<NearbyShopBean> shops = null;
    /**
     * Page to request on the next load-more; loadFirstPage resets it to 1, and handleShopList
     * raises it only while the server reports further pages.
     */
    int currentPage = 1;

    final void loadFirstPage() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            updateNoDataView(stateNone);
            refreshLayout.setVisibility(View.GONE);
        } else {
            updateNoDataView(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // Resetting to 1 makes handleShopList clear the old entries instead of appending when
            // this response arrives; thread flag 0 marks a first-page load.
            currentPage = 1;
            requestShops(currentPage, 0);
        }
    }

    private void updateNoDataView(int status) {
        if (getActivity() == null)
            return;
        setNoDataViewVisible(status);
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            m_NoDataPic.setImageResource(R.drawable.common_broken);
            m_NoDataTxt.setText(getActivity().getResources().getString(
                    R.string.custom_bad_network_txt));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.ic_nbuy);
            m_NoDataTxt.setText(getActivity().getResources().getString(
                    R.string.common_no_data));
        }
    }

    private void handleShopList(Object o) {
        NearbyShopListR re = (NearbyShopListR) o;
        List<NearbyShopBean> newShops = re.getDatalist();

        // An empty or missing page hides the list and shows the no-data view, even when earlier
        // pages are already listed.
        if (newShops == null || newShops.size() == 0) {
            updateNoDataView(stateNone);
            refreshLayout.setVisibility(View.GONE);
        } else {
            updateNoDataView(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);

            // currentPage still holds the page just requested, so a page-1 response replaces the
            // entries and every later page appends.
            if (currentPage == 1) {
                shops.clear();
            }
            shops.addAll(newShops);
            adapter.setShops(shops);
            // Example: after page 1 with total_page "3", hasMorePages(1, 3) enables load-more and
            // currentPage becomes 2; after page 3, hasMorePages(3, 3) disables it and the counter
            // stays at 3. A null or non-numeric total_page makes parseInt throw
            // NumberFormatException.
            int totalpage = Integer.parseInt(re.getTotal_page());
            if (hasMorePages(currentPage, totalpage)) {
                currentPage++;
            }
        }
    }

    /**
     * Besides reporting whether page is below total, this switches load-more on or off in
     * refreshLayout.
     */
    private boolean hasMorePages(int page, int total) {
        if (page < total) {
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
     * request market shop list
     */
    public void requestShops(int page, int threadFlag) {
        NearbyShopRequestBean reqb = new NearbyShopRequestBean();
        NearbyShopRequest nearbyShopRequest = null;
        if (!TextUtils.isEmpty(keyword)) {
            reqb.q = keyword;
        }
        reqb.lat = SearchNavigator.getInstance().getMapHelper().getLocation().getLat();
        reqb.lon = SearchNavigator.getInstance().getMapHelper().getLocation().getLon();
        reqb.city_id = SearchNavigator.getInstance().getMapHelper().getLocation()
                .getCityid();
        // fw is sent as an empty string, replacing the bean's default of 5000.
        reqb.fw = "";
        reqb.page = page;
        reqb.up_shop_id = upShopId;

        SignedRequest tSignedRequest = reqb.fillter();
        // The request is built and run only when the SignedRequest from fillter has needSign set;
        // threadFlag travels with the request and comes back in onFinish.
        if (tSignedRequest.needSign) {
            nearbyShopRequest = new NearbyShopRequest(ServiceManager
                    .getInstance().getRequestQueue(), this, reqb, "",
                    threadFlag);
            nearbyShopRequest.run();
        }
    }

    /**
     * Expects at least two keywords: index 0 is the search text and index 1 the parent shop id,
     * and fewer throw ArrayIndexOutOfBoundsException. The values take effect on the next
     * requestShops.
     */
    public void applySearchCondition(KeywordPairProvider kwPair) {
        keyword = kwPair.getKeywords()[0];
        upShopId = kwPair.getKeywords()[1];
    }

    @Override
    protected void initView() {
        refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.cube_views_store_house_ptr_list_view1);
        listView = (ListView) getViewById(R.id.list);

        refreshLayout.setRefreshDate(true);
        refreshLayout.setLoaderMore(true);

        // A new list is created on every initView, but the adapter only once per fragment
        // instance; each new list view gets it.
        shops = new ArrayList<NearbyShopBean>();
        if (adapter == null) {
            adapter = new NearbyShopAdapter(getActivity());
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected View setContentView(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_search_shop_content,
                container, false);
        return view;
    }

    @Override
    protected void setOnClickListener() {
        listView.setOnItemClickListener(MarketBusinessFragment.this);
        m_NodataLayout.setOnClickListener(new NoDataClickListener(this));
        refreshLayout.setPtrHandler(new PullRefreshHandler(this));
    }

    @Override
    protected void processLogic() {
        loadFirstPage();
    }

    @Override
    public void onFinish(String threadName, int threadFlag, Object o) {
        super.onFinish(threadName, threadFlag, o);
        // refreshComplete runs first so the pull indicator stops whatever the result; flag 0
        // (first page) and flag 1 (load-more) are handled the same way.
        refreshLayout.refreshComplete();
        switch (threadFlag) {

            case 0:
                handleShopList(o);
                break;

            case 1:
                handleShopList(o);
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onRequestErr(String threadName, int threadFlag,
                                int errorcode, String error) {
        super.onRequestErr(threadName, threadFlag, errorcode, error);
        // Code -11 returns at once with no toast and no view change; NearbyShopRequest treats that
        // code as a login timeout and may rerun the request.
        if (errorcode == -11)
            return false;
        ToastHelper.showToast(getActivity(), error, Toast.LENGTH_LONG);
        // With shops already listed, the error only stops the refresh indicator; with none, the
        // no-data view replaces the list.
        if (shops != null && shops.size() != 0) {
            refreshLayout.refreshComplete();
        } else {
            updateNoDataView(stateNone);
            refreshLayout.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        NearbyShopBean tEntity = (NearbyShopBean) parent
                .getItemAtPosition(position);
        if (tEntity != null) {
            String shopType = tEntity.getShop_type();
            // Shop types "1" and "3" open the shop detail by shop id and type ids; any other type,
            // including null, opens the market screen with the whole bean.
            if ("1".equals(shopType) || "3".equals(shopType)) {
                SearchNavigator.getInstance().openShopDetail(getActivity(), tEntity.getShopid(),
                        tEntity.getBigtypeid(), tEntity.getSmalltypeid());
            } else {
                SearchNavigator.getInstance().openMarketWithParams(getActivity(), tEntity, null);
            }
        }
    }
}
