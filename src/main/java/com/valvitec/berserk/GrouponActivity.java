/*
 * Shows the group-buy product list with a countdown clock, pull-to-refresh and load-more. refresh
 * resets to page 1 and calls loadProducts, which sends a request only when a location is known.
 * Results arrive in onFinish, where handleResponse works out the server clock offset and end time,
 * shows or hides the clock, replaces or appends products, and advances page when more pages
 * remain. serverTime and endTime are then used by onItemClick and the adapter to decide whether
 * buying has ended. Helper classes in this package work directly on the package-private fields
 * myClock, adapter, mPtrFrame and page.
 */
package com.valvitec.berserk;

import com.valvitec.consumer.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.berserk.adapter.GrouponProductAdapter;
import com.valvitec.berserk.bean.GrouponProductBean;
import com.valvitec.berserk.protocol.GrouponListR;
import com.valvitec.berserk.protocol.GrouponListRequest;
import com.valvitec.berserk.protocol.GrouponListRequestBean;
import com.valvitec.berserk.ui.GrouponDetailActivity;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 给赞团主页面
 */
public class GrouponActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    /**
     * Tags that mark a first-page load versus a load-more. onFinish accepts either and handles
     * both the same way.
     */
    public final String saleType = "Groupon";
    public final String moreType = "GrouponMore";
    /**
     * The same code goes to the adapter and to the detail screen. onActivityResult reloads only
     * when a result comes back with this code and RESULT_OK.
     */
    public final int requestCode = 0x37;//请求码
    private ListView listView;
    GrouponProductAdapter adapter;
    PtrClassicFrameLayout mPtrFrame;
    private List<GrouponProductBean> productList = new ArrayList<GrouponProductBean>();
    /**
     * An offset, not a timestamp: server clock minus device clock, in milliseconds.
     */
    private long serverTime = 0;
    private long endTime = 0;
    /**
     * The next page to request. refresh resets it to 1, and handleResponse raises it only when the
     * total page count is larger.
     */
    int page = 1;
    private int totalPage;
    CustomDigitalClock myClock;

    @Override
    protected View setContentView(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.berserk_activity_main, container, false);

        return view;
    }

    @Override
    protected void initView() {
        m_TitleTxt.setText(getResources().getString(R.string.gift_groupon_title));
        myClock = (CustomDigitalClock) getViewById(R.id.counter);
        listView = (ListView) getViewById(R.id.listview_groupon);
        mPtrFrame = (PtrClassicFrameLayout) getViewById(R.id.rotate_header_list_view_frame);
        // The guard creates the adapter only once, so running initView again keeps the existing
        // adapter and its data.
        if (adapter == null) {
            adapter = new GrouponProductAdapter(this, requestCode);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Takes a View visibility constant. It chooses the no-network picture and text, with the retry
     * button, when offline, and the no-data picture and text with the button hidden when online.
     */
    void showNoData(int visible) {
        setNoDataViewVisible(visible);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            m_NoDataPic.setImageResource(R.drawable.no_net_picture);
            m_NoDataTxt.setText(getResources().getString(R.string.network_off_line));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.no_data_picture);
            m_NoDataTxt.setText(getResources().getString(R.string.network_no_data));
        }
    }

    @Override
    protected void setOnClickListener() {
        listView.setOnItemClickListener(this);
        mPtrFrame.setPtrHandler(new GrouponPtrHandler(this));
        m_NonetRequetBtn.setOnClickListener(new NoNetClickListener(this));
    }

    /**
     * 加载数据
     */
    void loadProducts(int pages, String typeString) {
        GrouponListRequestBean requestBean = new GrouponListRequestBean();
        requestBean.page = pages;
        // Each request asks for 20 products per page.
        requestBean.num = 20;
        WzLoc wzloc = GrouponNavigator.getInstance().getMapLocator().getLocation();
        // Without a location the user only gets a toast and no request is sent.
        if (wzloc != null) {
            requestBean.cityid = new String(wzloc.getCityid());
            requestBean.lat = wzloc.getLat();
            requestBean.lon = wzloc.getLon();
        } else {
            Toast.makeText(this, "未能定位，请定位后再使用!", Toast.LENGTH_LONG).show();
            return;
        }
        // The request is built and run only when fillter() reports needSign; otherwise nothing is
        // sent.
        if (requestBean.fillter().needSign) {
            GrouponListRequest request = new GrouponListRequest(ServiceManager.getInstance().getRequestQueue(), this,
                    requestBean, typeString, 0);
            request.run();
        }

    }

    @Override
    protected void processLogic() {
        refresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                MobclickAgent.onEvent(this, "todaySale_back");

                break;

            default:
                break;
        }
    }

    @Override
    public void onFinish(String msgType, int flag, Object object) {
        super.onFinish(msgType, flag, object);
        // The pull indicator is completed first, whatever the message type. The cast assumes the
        // result object is a GrouponListR.
        stopRefresh();
        GrouponListR listR = (GrouponListR) object;
        if (saleType.equals(msgType)) {
            handleResponse(listR);
        } else if (moreType.equals(msgType)) {
            handleResponse(listR);
        }
    }

    private void handleResponse(GrouponListR listR) {
        if (!TextUtils.isEmpty(listR.getCurr_time())) {
            // The server sends seconds; appending "000" turns them into milliseconds. Example:
            // curr_time "100" gives 100000, and with a device clock of 98000 serverTime becomes
            // 2000.
            serverTime = Long.parseLong(listR.getCurr_time() + "000") - System.currentTimeMillis();
        }
        if (!TextUtils.isEmpty(listR.getEnd_time())) {
            // If end_time is empty, the endTime from an earlier response stays in use.
            endTime = Long.parseLong(listR.getEnd_time() + "000");
        }
        // Device time plus serverTime estimates the server's current time. Example: endTime 105000
        // and server time 100000 leave 5000 ms, so the clock is shown and counts down. A remaining
        // time of zero or less hides it instead.
        if (endTime - (System.currentTimeMillis() + serverTime) <= 0) {
            myClock.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            myClock.setVisibility(View.VISIBLE);
            // setEndTime receives the same offset so the clock counts against server time rather
            // than the device clock.
            myClock.setClockListener(new CountdownListener(this));
            myClock.setEndTime(endTime, serverTime);
        }
        List<GrouponProductBean> products = listR.getDatalist();
        // A null or empty product list hides the list frame and shows the no-data view.
        if (products == null || products.size() == 0) {
            mPtrFrame.setVisibility(View.GONE);
            showNoData(View.VISIBLE);
        } else {
            showNoData(View.GONE);
            mPtrFrame.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            // Page 1 replaces the list; any later page is appended to it.
            if (page == 1) {
                productList.clear();
            }
            productList.addAll(products);
            // The adapter gets the server-adjusted current time and endTime so each row can judge
            // for itself whether buying has ended.
            adapter.setData(productList, System.currentTimeMillis() + serverTime, endTime);
            // total_page must be a numeric string; otherwise parseInt throws.
            totalPage = Integer.parseInt(listR.getTotal_page());
            // Example: page 1 of 3 advances page to 2 for the next load-more. Page 3 of 3 turns
            // off load-more and leaves page at 3.
            if (hasMorePages(page, totalPage)) {
                page++;
            }
        }
    }

    /**
     * Sets the frame's refresh date in both cases, turns load-more on only while page2 is below
     * total, and reports the same condition.
     */
    private boolean hasMorePages(int page2, int total) {
        boolean hasMore = true;
        if (page2 < total) {
            mPtrFrame.setRefreshDate(true);
            mPtrFrame.setLoaderMore(true);
            hasMore = true;
        } else {
            mPtrFrame.setRefreshDate(true);
            mPtrFrame.setLoaderMore(false);
            hasMore = false;
        }
        return hasMore;
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        mPtrFrame.refreshComplete();

    }

    /**
     * 刷新加载
     */
    public void refresh() {
        // When offline, it shows the no-network view and sends nothing. When online, it restarts
        // from page 1 so the response replaces the list.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoData(View.VISIBLE);
            mPtrFrame.setVisibility(View.GONE);
        } else {
            showNoData(View.GONE);
            mPtrFrame.setVisibility(View.VISIBLE);
            page = 1;
            loadProducts(page, saleType);
        }
    }

    @Override
    public boolean onRequestErr(String msgType, int errCode,
                                   int appCode, String errMsg) {
        super.onRequestErr(msgType, errCode, appCode, errMsg);
        // For appCode -11 the method returns without a toast or any view change. For other errors
        // it shows the message, then keeps the list if rows are already loaded, or shows the
        // no-data view if none are.
        if (appCode == -11) {
            return false;
        } else {
            ToastHelper.showToast(this, errMsg, Toast.LENGTH_SHORT);
            if (productList.size() > 0) {
                mPtrFrame.refreshComplete();
            } else {
                showNoData(View.VISIBLE);
                mPtrFrame.setVisibility(View.GONE);
            }
            return false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // A product counts as sold out when project_num equals sale_num, and the tap is then
            // ignored. Taps are also ignored entirely while offline.
            if (productList.get(position).getProject_num().equals(productList.get(position).getSale_num())) {
                return;
            } else {
                // Ended when the current server time has reached endTime, as in handleResponse.
                if (endTime - (System.currentTimeMillis() + serverTime) <= 0) {
                    ToastHelper.showToast(this, "疯抢时间结束", Toast.LENGTH_SHORT);
                } else {
                    // The detail screen is started for a result, so returning RESULT_OK reloads
                    // the list through onActivityResult.
                    Intent intent = new Intent(this, GrouponDetailActivity.class);
                    intent.putExtra("products", productList.get(position));
                    startActivityForResult(intent, requestCode);

                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This page name must match the one passed to onPageStart in onResume so the analytics
        // page session is paired.
        MobclickAgent.onPageEnd("今日疯抢");
        MobclickAgent.onPause(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("今日疯抢");
        MobclickAgent.onResume(this);
    }

}
