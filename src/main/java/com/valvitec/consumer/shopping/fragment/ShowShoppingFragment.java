/*
 * Loads a paged product list from the server and shows it as either a list or a grid, each inside
 * its own pull-to-refresh layout, with one shared adapter. setFromFlag stores the query (brand
 * street or category ids, plus sort order) and requests page 1; pull-to-refresh also restarts at
 * page 1, while load-more requests the current page value. Responses reach onFinish, which ends
 * the refresh indicator and passes the data to refreshUi. There, page 1 replaces productList,
 * later pages append, and page only advances while it is below the server's page total. viewFlag
 * (0 list, 1 grid) chooses which layout is shown and which one's refresh is ended.
 */
package com.valvitec.consumer.shopping.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.commodity.bean.CommodityDetailBean;
import com.valvitec.consumer.convert.ShopBeanConverter;
import com.valvitec.consumer.search.SearchNavigator;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.consumer.shopping.adapter.ShowShoppingListAdapter;
import com.valvitec.consumer.shopping.adapter.ShowShoppingListAdapter.IaddCartProductsListener;
import com.valvitec.consumer.shopping.bean.ShoppingListBean;
import com.valvitec.consumer.shopping.protocol.ShoppingListR;
import com.valvitec.consumer.shopping.protocol.ShoppingListRequest;
import com.valvitec.consumer.shopping.protocol.ShoppingListRequestBean;
import com.valvitec.consumer.shopping.utils.ShoppingListDataTrans;
import com.valvitec.integration.ServiceManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功能：购物分类列表
 */
public class ShowShoppingFragment extends BaseTabFragment implements AdapterView.OnItemClickListener {

    /**
     * Action code for a fresh load; it is sent as loadeFalg and comes back as onFinish's action.
     */
    private final int REQUEST_PRODUCTS = 0;
    /**
     * Action code for a load-more request; onFinish handles it the same way as a fresh load.
     */
    private final int REQUEST_PRODUCTS_LOADER = 1;
    private final int INTENT_RESULT = 2;
    private GridView m_GridDataGv;
    private ListView m_ListDataLv;
    private PtrClassicFrameLayout m_GridPullToRefreshLayout;
    private PtrClassicFrameLayout m_ListPullToRefreshLayout;

    /**
     * Given to the adapter through setData; it is cleared only when a page-1 response arrives.
     */
    private List<ShoppingListBean> productList = new ArrayList<ShoppingListBean>();;
    private OnFragmentAttachFinishedListener listener;
    private ShowShoppingListAdapter mSearchProductAdapter;
    private String brandstreets_id;
    private String big_categoty_id;
    private String small_categoty_id;
    /**
     * Total page count parsed from the last response's total_page.
     */
    private int allPage;
    private int order = 1;
    private IaddCartProductsListener iaddCartProductsListener;
    /**
     * 1 sends brandstreets_id, 2 sends both category ids; any other value sends neither.
     */
    private int fromFlag;
    /**
     * 0 shows the list layout, 1 the grid; switchView, gridRefreshComplete and onIsLoad act on no
     * layout for other values.
     */
    private int viewFlag = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a network connection the tap is ignored.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ShoppingListBean shoppingListBean = (ShoppingListBean) parent.getItemAtPosition(position);
            ShopBeanConverter.toShopBaseInfo(shoppingListBean);
            CommodityDetailBean commodityDetail = ShopBeanConverter.toCommodityDetail(shoppingListBean);
            // Opens the detail screen by product id with request code 2.
            SearchNavigator.getInstance().openCommodityDetailForActivity(getActivity(), commodityDetail.getProductid(), 2);
        }

    }

    /**
     * Next page to request. Example with 3 pages: the page-1 response moves it to 2, load-more
     * fetches 2 and moves it to 3, and load-more fetches 3, after which 3 < 3 fails and load-more
     * is turned off.
     */
    int page = 1;
    PtrDefaultHandler2 ptrDefaultHandler2 = new PtrDefaultHandler2() {
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            // Offline, the indicator is only stopped so the layout does not keep spinning.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                gridRefreshComplete();
            } else {
                getProductData(page, REQUEST_PRODUCTS_LOADER);
                closeRequestDialog();
            }
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Goes through getRequestData, which resets page to 1 so the response replaces the
            // list.
            getRequestData();
            closeRequestDialog();
        }
    };

    @Override
    public boolean onRequestErr(String url, int status, int errorcode, String errmsg) {
        super.onRequestErr(url, status, errorcode, errmsg);
        // -11: local network error, no toast
        if (errorcode != -11) {
            ToastHelper.showToast(getActivity(), errmsg, Toast.LENGTH_SHORT);
            // When nothing is loaded yet, both layouts are hidden in favour of the error view;
            // otherwise the loaded items stay visible and only the indicator is stopped.
            if (productList == null || productList.size() == 0) {
                showNetandNodataView(View.VISIBLE);
                switchView(View.GONE, View.GONE);
            } else {
                gridRefreshComplete();
            }
        }
        return false;
    }


    /**
     * Ends the refresh only on the layout that viewFlag marks as visible.
     */
    final void gridRefreshComplete() {
        switch (viewFlag) {
            case 0:
                m_ListPullToRefreshLayout.refreshComplete();
                break;
            case 1:
                m_GridPullToRefreshLayout.refreshComplete();
                break;
        }
    }

    private void refreshUi(Object data) {
        ShoppingListR productSearch = (ShoppingListR) data;
        if (productSearch.getDatalist() != null && productSearch.getDatalist().size() > 0) {
            showNetandNodataView(View.GONE);
            // The first argument applies to the visible layout, so this shows the current one and
            // hides the other.
            switchView(View.VISIBLE, View.GONE);
            if (page == 1) {
                productList.clear();
            }
            productList.addAll(ShoppingListDataTrans.trans(productSearch));
            mSearchProductAdapter.setData(productList);
            // parseInt throws NumberFormatException if total_page is null or not an integer
            // string.
            allPage = Integer.parseInt(productSearch.getTotal_page());
            // Load-more is enabled only when more pages remain; page is advanced here so the next
            // pull-up requests the following page.
            if (onIsLoad(page, allPage)) {
                page++;
            }
        } else {
            showNetandNodataView(View.VISIBLE);
            switchView(View.GONE, View.GONE);
        }
    }

    /**
     * Skipped when detached, because getResources needs an attached fragment. Depending on
     * connectivity at this moment, it picks the no-network image and text with a visible retry
     * button, or the empty-data image and text with the button hidden.
     */
    private void showNetandNodataView(int Tag){
        if(getActivity()!=null){
        setNoDataViewVisible(Tag);
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            m_NoDataPic.setImageResource(R.drawable.cube_ptr_error);
            m_NoDataTxt.setText(getResources().getString(R.string.shopping_no_netwrok));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.error);
            m_NoDataTxt.setText(getActivity().getResources().getString(R.string.shopping_data_empty));
        }
    }
    }

    /**
     * 请求数据
     *
     */
    final void getProductData(int pageSize, final int loadeFalg) {
        // pageSize is in fact the page number sent to the server, and loadeFalg is the action code
        // echoed back to onFinish. City and coordinates come from the location manager held by
        // ShoppingMgr.
        ShoppingListRequestBean productSearchRequestBean = new ShoppingListRequestBean();
        productSearchRequestBean.city_id = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getCityid();
        productSearchRequestBean.lat = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLat();
        productSearchRequestBean.lon = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLon();
        productSearchRequestBean.order = order;
        productSearchRequestBean.page = pageSize;

        // fromFlag picks which filter ids are sent, on top of the location, order and page.
        switch (fromFlag) {
            case 1:
                productSearchRequestBean.brandstreets_id = brandstreets_id;
                break;
            case 2:
                productSearchRequestBean.bigcategory_id = big_categoty_id;
                productSearchRequestBean.smallcategory_id = small_categoty_id;
                break;
        }
        // The request runs only when fillter().needSign is true; otherwise nothing is sent and no
        // callback follows from this call.
        if (productSearchRequestBean.fillter().needSign) {
            new ShoppingListRequest(ServiceManager.getInstance().getRequestQueue(), ShowShoppingFragment.this,
                    productSearchRequestBean, "", loadeFalg).run();
        }

    }

    /**
     * Both branches keep the refresh date on for the visible layout; load-more is enabled only
     * when currentPage < allPage, and the return value tells refreshUi whether to advance page.
     */
    private boolean onIsLoad(int currentPage, int allPage) {
        boolean allowLoadmore = false;
        if (currentPage < allPage) {
            allowLoadmore = true;
            switch (viewFlag) {
                case 0:
                    m_ListPullToRefreshLayout.setRefreshDate(true);
                    m_ListPullToRefreshLayout.setLoaderMore(true);
                    break;
                case 1:
                    m_GridPullToRefreshLayout.setRefreshDate(true);
                    m_GridPullToRefreshLayout.setLoaderMore(true);
                    break;
            }
        } else {
            allowLoadmore = false;
            switch (viewFlag) {
                case 0:
                    m_ListPullToRefreshLayout.setRefreshDate(true);
                    m_ListPullToRefreshLayout.setLoaderMore(false);
                    break;
                case 1:
                    m_GridPullToRefreshLayout.setRefreshDate(true);
                    m_GridPullToRefreshLayout.setLoaderMore(false);
                    break;
            }
        }
        return allowLoadmore;
    }

    @Override
    public void onFinish(String url, int action, Object result) {
        super.onFinish(url, action, result);
        // The indicator is stopped before the result is handled, for both action codes.
        gridRefreshComplete();
        // Both codes go to refreshUi, which tells a fresh load from a later page by the value of
        // page.
        switch (action) {
            case REQUEST_PRODUCTS:
                refreshUi(result);
                break;
            case REQUEST_PRODUCTS_LOADER:
                refreshUi(result);
                break;
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_order_for_search, container, false);
        return view;
    }



    @Override
    protected void initView() {
        m_ListPullToRefreshLayout = (PtrClassicFrameLayout) getViewById(R.id.list_layout_p);
        m_GridPullToRefreshLayout = (PtrClassicFrameLayout) getViewById(R.id.grid_layout_p);
        m_ListDataLv = (ListView) getViewById(R.id.list_data_lv);
        m_GridDataGv = (GridView) getViewById(R.id.grid_data_gv);
        m_GridPullToRefreshLayout.setRefreshDate(true);
        m_ListPullToRefreshLayout.setRefreshDate(true);
        // The adapter is created once and kept, so productList and the chosen layout persist if
        // the view is rebuilt; the new list and grid get it too. It takes iaddCartProductsListener
        // at creation, so that listener must be set before the first initView.
        if (mSearchProductAdapter == null) {
            mSearchProductAdapter = new ShowShoppingListAdapter(getActivity(), viewFlag, iaddCartProductsListener);
        }
        m_ListDataLv.setAdapter(mSearchProductAdapter);
        m_GridDataGv.setAdapter(mSearchProductAdapter);
        // Resets to the list layout (viewFlag 0) and passes that to the adapter on every view
        // rebuild.
        setSwitchView(0, false);
    }



    @Override
    protected void processLogic() {

    }

    @Override
    protected void setOnClickListener() {
        m_ListDataLv.setOnItemClickListener(this);
        m_GridDataGv.setOnItemClickListener(this);
        // Both layouts share one handler; its callbacks use viewFlag to decide which layout's
        // refresh to end.
        m_ListPullToRefreshLayout.setPtrHandler(ptrDefaultHandler2);
        m_GridPullToRefreshLayout.setPtrHandler(ptrDefaultHandler2);
        m_NonetRequetBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getRequestData();
            }
        });
    }
    /**
     * Offline, this shows the no-network view with its retry button; online, it shows the current
     * layout and requests page 1 as a fresh load.
     */
    public void getRequestData() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            switchView(View.GONE, View.GONE);
            showNetandNodataView(View.VISIBLE);
        } else {
            switchView(View.VISIBLE, View.GONE);
            showNetandNodataView(View.GONE);
            page = 1;
            getProductData(page, REQUEST_PRODUCTS);
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a listener set before attachment is notified.
        if (listener != null) {
            listener.OnFragmentAttachFinished();
        }
    }

    /**
     * The activity argument is used only for the connectivity check. Offline, the query is stored
     * but nothing is requested and the views are left as they are.
     */
    public void setFromFlag(FragmentActivity activity, int FromFlag, int order, String brandstreets_id, String big_categoty_id, String small_categoty_id) {
        this.fromFlag = FromFlag;
        this.order = order;
        this.brandstreets_id = brandstreets_id;
        this.big_categoty_id = big_categoty_id;
        this.small_categoty_id = small_categoty_id;
        // 本地网络处理
        if (NetworkUtils.isNetworkAvailable(activity)) {
            page = 1;
            getProductData(page, REQUEST_PRODUCTS);
        }
    }

    public interface OnFragmentAttachFinishedListener {
        void OnFragmentAttachFinished();
    }

    public void setOnFragmentAttachFinishedListener(OnFragmentAttachFinishedListener listener) {
        this.listener = listener;
    }

    public void setIaddCartProductsListener(IaddCartProductsListener iaddCartProductsListener) {
        this.iaddCartProductsListener = iaddCartProductsListener;
    }

    /**
     * Needs initView to have run, since it touches both layouts and the adapter. With
     * showNoDataView, an empty productList swaps the layouts for the no-data view; otherwise the
     * chosen layout is shown.
     */
    public void setSwitchView(int Layout, boolean showNoDataView) {
        this.viewFlag = Layout;
        switchView(View.VISIBLE, View.GONE);
        if (showNoDataView) {
            if (productList == null || productList.size() == 0) {
                showNetandNodataView(View.VISIBLE);
                switchView(View.GONE, View.GONE);
            } else {
                showNetandNodataView(View.GONE);
                switchView(View.VISIBLE, View.GONE);
            }
        }
        mSearchProductAdapter.setSwitchFlag(viewFlag);
    }

    /**
     * The parameters really mean "visible layout" and "other layout": with viewFlag 1 the first
     * value goes to the grid, so the names match only in list mode.
     */
    public void switchView(int listLayout, int gridLayout) {
        switch (viewFlag) {
            case 0:
                m_GridPullToRefreshLayout.setVisibility(gridLayout);
                m_ListPullToRefreshLayout.setVisibility(listLayout);
                break;
            case 1:
                m_GridPullToRefreshLayout.setVisibility(listLayout);
                m_ListPullToRefreshLayout.setVisibility(gridLayout);
                break;
        }
    }

}
