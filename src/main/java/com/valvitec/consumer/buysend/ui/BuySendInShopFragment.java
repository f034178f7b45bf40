/*
 * Fetches pages of nearby shops with the give flag set and shows them in a pull-to-refresh list,
 * switching between the list, an empty view and a network-error view. refresh, setCategoryFilter
 * and refreshIfLocationChanged each reset page to 1 and call requestShops, whose response returns
 * through onFinish with the request code it was sent with. onFinish stops the refresh animation
 * and passes the response to onShopListLoaded, which replaces the shops for page 1, appends them
 * for later pages, and advances page only while the server reports more pages. The page counter,
 * the shops list and the coordinates of the last request are shared across these calls.
 */
package com.valvitec.consumer.buysend.ui;

import android.widget.Toast;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequest;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.picker.NearbyShopAdapter;
import com.valvitec.consumer.nearby.protocol.NearbyShopListR;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 买送店铺列表Fragment
 */
public class BuySendInShopFragment extends BaseTabFragment {
    private NearbyShopAdapter shopAdapter;
    private ListView shopListView;
    private List<NearbyShopBean> shops;
    private Context context;
    PtrClassicFrameLayout refreshLayout;
    /**
     * Copied from BuySendManager's location on each requestShops call; isLocationChanged compares
     * new coordinates against these.
     */
    private String lat;
    private String lon;
    private int order;
    private String bigTypeId;
    private String smallTypeId;
    /**
     * Set through setListener; its loadData is called only from onAttach, so it fires only if set
     * before the fragment is attached.
     */
    private ShopDataLoader listener;

    /**
     * Next page to request, starting at 1; every refresh path resets it to 1 and onShopListLoaded
     * advances it after a page arrives.
     */
    int page = 1;
    /**
     * Request codes passed to NearbyShopRequest and echoed back to onFinish and onRequestErr;
     * onFinish handles both codes the same way.
     */
    private final int requestCodeRefresh = 11;
    private final int requestCodeLoadMore = 22;
    /**
     * While true, updateViewState ignores every call, freezing whichever list, empty or error view
     * is showing.
     */
    boolean stateLocked;

    /**
     * Category ids start as empty strings rather than null, so requests send empty ids until
     * setCategoryFilter supplies others.
     */
    public BuySendInShopFragment() {
        bigTypeId = "";
        smallTypeId = "";
    }

    final void refresh() {
        page = 1;
        requestShops(page, requestCodeRefresh);
    }

    /**
     * 设置控件UI状态
     * 1显示列表 2暂无数据 3网络错误
     */
    private void updateViewState(int state) {
        if (stateLocked) {
            return;
        }
        // State 2 hides the retry button and state 3 shows it; both hide the pull-to-refresh list.
        // Any other value changes nothing.
        switch (state) {
            case 1:
                setNoDataViewVisible(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                setNoDataViewVisible(View.VISIBLE);
                m_NonetRequetBtn.setVisibility(View.GONE);
                m_NoDataPic.setImageResource(R.drawable.icon_order_no);
                m_NoDataTxt.setText(context.getResources().getString(R.string.no_data_text));
                m_NoDataTxt.setTextColor(ContextCompat.getColor(getActivity(),
                        R.color.txt_color_light));
                refreshLayout.setVisibility(View.GONE);
                break;
            case 3:
                setNoDataViewVisible(View.VISIBLE);
                m_NoDataPic.setImageResource(R.drawable.icon_nonet);
                m_NoDataTxt.setText(getResources().getString(R.string.nonet_text));
                m_NoDataTxt.setTextColor(ContextCompat.getColor(getActivity(),
                        R.color.txt_color_light));
                m_NonetRequetBtn.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * Builds a request for 20 shops of the given page, using the city and coordinates currently
     * held by BuySendManager, give flag 1, the sort order as text and both category ids. The
     * fragment is passed as the callback, so the result reaches onFinish or onRequestErr tagged
     * with requestCode.
     */
    void requestShops(int page, int requestCode) {
        NearbyShopRequestBean shopRequestBean = new NearbyShopRequestBean();
        shopRequestBean.city_id = BuySendManager.getInstance().getLocation().getCityid();
        // Stored in the fields as well as in the request so that refreshIfLocationChanged can
        // later detect a move.
        lat = BuySendManager.getInstance().getLocation().getLat();
        lon = BuySendManager.getInstance().getLocation().getLon();
        shopRequestBean.lat = lat;
        shopRequestBean.lon = lon;
        shopRequestBean.give_flag = "1";
        shopRequestBean.order = order + "";
        shopRequestBean.num = 20;
        shopRequestBean.page = page;
        shopRequestBean.bigtypeid = bigTypeId;
        shopRequestBean.smalltypeid = smallTypeId;
        NearbyShopRequest shopsRequest = new NearbyShopRequest(ServiceManager
                .getInstance().getRequestQueue(), this,
                shopRequestBean, "shoplist", requestCode);
        shopsRequest.run();
    }

    /**
     * 选中了某商家
     */
    void onShopSelected(NearbyShopBean shopBean) {
    }

    /***
     * 处理请求的附近商户数据，并更新到UI
     */
    private void onShopListLoaded(Object o) {
        // The cast assumes both request codes deliver a NearbyShopListR.
        NearbyShopListR nearbyShopListR = (NearbyShopListR) o;
        //判断返回的数据集合不为空
        if (nearbyShopListR.getDatalist() == null
                || nearbyShopListR.getDatalist().size() == 0) {
            // An empty or missing list switches to the no-data view and leaves page and the
            // current shops unchanged.
            updateViewState(2);
            return;
        }
        updateViewState(1);
        refreshLayout.setVisibility(View.VISIBLE);
        // Page 1 means a fresh query, so earlier results are dropped before the new ones are
        // appended.
        if (page == 1) {
            shops.clear();
        }
        shops.addAll(nearbyShopListR.getDatalist());
        shopAdapter.setShops(shops);

        // 刷新分页标志
        if (updatePagingState(page, Integer.valueOf(nearbyShopListR
                .getTotal_page()))) {
            page++;
        }

    }

    /**
     * 停止列表刷新
     */
    private void stopRefresh() {
        refreshLayout.refreshComplete();
    }

    private AdapterView.OnItemClickListener itemClickListener = new BuySendInShopItemClickListener(this);

    /**
     * 更新分页设置，返回值可以知道更多数据是否可以加载
     */
    private boolean updatePagingState(int current, int total) {
        boolean result;
        // Both branches keep the refresh date shown; only the load-more switch and the return
        // value differ.
        if (current < total) {
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(true);
            result = true;
        } else {
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(false);
            result = false;
        }
        return result;
    }

    private boolean isLocationChanged(String latitute, String loca) {
        // True when either coordinate differs, as text, from the last request's; the comparison is
        // exact string equality.
        if (!lat.equals(latitute) || !lon.equals(loca)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the sort order and category ids used by every later request and reloads from page 1.
     */
    public void setCategoryFilter(int order, String bigTypeId, String smallTypeId) {
        this.order = order;
        this.bigTypeId = bigTypeId;
        this.smallTypeId = smallTypeId;
        page = 1;
        requestShops(page, requestCodeRefresh);
    }

    public void setListener(ShopDataLoader listener) {
            this.listener = listener;
    }

    public void refreshIfLocationChanged(String latitute, String loca) {
        if (isLocationChanged(latitute, loca)) {
            // Without a network the reload is skipped and the stored coordinates stay those of the
            // last request, so a later call still sees the change.
            if(NetworkUtils.isNetworkAvailable(getActivity())){
                page = 1;
                requestShops(page, requestCodeRefresh);
            }
        }
    }

    @Override
    protected void initView() {
        // The shops list is created here, so onShopListLoaded depends on initView having run
        // first.
        shops = new ArrayList<NearbyShopBean>();
        refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.ptr_refresh);
        shopListView = (ListView) getViewById(R.id.shop_list);
        shopAdapter = new NearbyShopAdapter(getActivity());
        shopListView.setAdapter(shopAdapter);
    }

    @Override
    protected void setOnClickListener() {
        shopListView.setOnItemClickListener(itemClickListener);
        m_NonetRequetBtn.setOnClickListener(new BuySendInShopFragmentClickListener(this));
        refreshLayout.setPtrHandler(new BuySendInShopRefreshHandler(this));
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_nearby, container, false);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        if (listener != null) {
            listener.loadData();
        }
    }

    @Override
    public void onFinish(String actionName, int requestCode, Object result) {
        super.onFinish(actionName, requestCode, result);
        // The refresh animation stops for every completed request, before the result is
        // dispatched.
        stopRefresh();
        switch (requestCode) {
            case requestCodeRefresh:
                onShopListLoaded(result);
                break;
            case requestCodeLoadMore:
                onShopListLoaded(result);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRequestErr(String actionName, int requestCode, int resultCode,
                                String errDesc) {
        super.onRequestErr(actionName, requestCode, resultCode, errDesc);
        refreshLayout.refreshComplete();
        // -11 does nothing more; -10003 and -10004 switch to the network-error view with its retry
        // button; any other code shows errDesc as a toast.
        switch (resultCode) {
            case -11:
                break;
            case -10003:
            case -10004:
                refreshLayout.refreshComplete();
                updateViewState(3);
                break;
            default:
                ToastHelper.showToast(getActivity(), errDesc, Toast.LENGTH_SHORT);
                break;
        }
        return false;
    }
}
