/*
 * Shows the signed-in user's reservation orders as a paged pull-to-refresh list. booking sends a
 * YuyueListRequest for the stored user id through HttpFactory, and the reply comes back to
 * onFinish. onFinish parses it with Gson into the yuyue field and fills the adapter. pageIndex and
 * total_page are shared by the refresh and load-more listeners and onFinish: the first load or a
 * refresh asks for page 1 and replaces the list, while load-more asks for pageIndex and appends.
 * Each successful reply moves pageIndex forward only while pages remain. onResume reloads when one
 * of the Constant flags holds "1", then clears that flag so the reload happens once.
 */
package com.valvitec.consumer.ui.booking;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.YuyueListAdapter;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.bean2.YuyueBean;
import com.valvitec.consumer.bean2.request.YuyueListRequest;
import com.valvitec.consumer.bean2.response.DingdanlistR;
import com.valvitec.consumer.bean2.response.YuyuelistR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:我的預約訂單列表界面
 */
public class ReservationOrderListActivity extends BaseTitleActivity {

    private RelativeLayout rlFWQWXY;
    private SingleLayoutListView listview;
    private SingleLayoutListView lv;

    private LinearLayout ll;
    private ImageView ivFwq;
    private TextView tvNoData;//提示
    private TextView textView;

    /**
     * Next page to request; set back to 1 on every full reload and advanced by onFinish after each
     * page that still has pages after it.
     */
    private int pageIndex = 1;
    /**
     * Action tags passed with each request; onFinish uses them to tell a full reload from an
     * appended page.
     */
    private static final String REQUEST_SHOP = "shopRequest";
    private static final String REQUEST_SHOP_LOADMORE = "shopRequest_more";
    private static final String REQUEST_WAIMAI = "request_waimai";
    /**
     * Last parsed reply; parseCookbookResponse sets it to null before parsing, so it stays null
     * when Gson cannot read the reply.
     */
    private YuyuelistR yuyue;
    private DingdanlistR dingdan;
    /**
     * Orders shown so far: a full reload replaces this list, and load-more appends to it.
     */
    private List<YuyueBean> yuyueb = null;
    private YuyueListAdapter adapter;
    /**
     * Total page count from the last reply that parsed; the load-more listener compares pageIndex
     * against it.
     */
    private int total_page = 0;

    @Override
    protected int setConentLayout() {
        return R.layout.activity_reservationorderlist;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A flag value of "1" triggers a page-1 reload; the flag is cleared right after so the
        // next resume does not reload again.
        if (Constant.isQXDDCHENGGONG.equals("1")) {
            pageIndex = 1;
            booking(pageIndex, REQUEST_SHOP);
            Constant.isQXDDCHENGGONG = "";
            lv.setVisibility(View.VISIBLE);
        }

        if (Constant.isQXDWMDCHENGGONG.equals("1")) {
            pageIndex = 1;
            // booking1 sends request code 1, which onFinish does not handle itself and only passes
            // to the superclass.
            booking1(pageIndex, REQUEST_WAIMAI);
            Constant.isQXDWMDCHENGGONG = "";
            lv.setVisibility(View.GONE);
        }
        MobclickAgent.onPageStart("预约订单");
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("预约订单");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {

        rlFWQWXY = getRelativeLayout(R.id.il_netFeil);
        listview = (SingleLayoutListView) findViewById(R.id.lv_netfeil);
        ivFwq = getImageView(R.id.iv_net);
        tvNoData = getTextView(R.id.tv_noDate);
        textView = getTextView(R.id.tv_main);
        ll = getLinearLayout(R.id.ll);
        lv = (SingleLayoutListView) findViewById(R.id.lv);

        title_tv_text.setText(getResources().getString(R.string.reservation_order_title));

        yuyueb = new ArrayList<YuyueBean>();
        if (adapter == null) {
            adapter = new YuyueListAdapter(this);
        }
        lv.setAdapter(adapter);
        lv.setAutoLoadMore(false);
        lv.setCanLoadMore(true);
        lv.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CheckWebConnection cw = CheckWebConnection.getInstance(ReservationOrderListActivity.this);
                // With no connection, the refresh is ended at once so the list does not stay in
                // its refreshing state.
                if (!cw.checkConnection()) {
                    tanchukuang(ReservationOrderListActivity.this);
                    lv.onRefreshComplete();
                } else {
                    pageIndex = 1;
                    booking(pageIndex, REQUEST_SHOP);
                }
            }
        });
        lv.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CheckWebConnection cw = CheckWebConnection.getInstance(ReservationOrderListActivity.this);
                if (!cw.checkConnection()) {
                    alertToast(getResources().getString(R.string.network_error));
                    lv.onLoadMoreComplete();
                    return;
                }

                // Example: after page 1 of 3 arrives, pageIndex is 2. Pages 2 and 3 are then
                // requested in turn, and after page 3 onFinish turns load-more off.
                if (pageIndex <= total_page) {
                    booking(pageIndex, REQUEST_SHOP_LOADMORE);
                    lv.setCanLoadMore(true);
                } else {
                    lv.setCanLoadMore(false);
                    lv.onLoadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onStartRequest(String taskName) {
        // The task named "refresh" only closes the dialog; every other task goes to the superclass
        // start handling.
        if ("refresh".equals(taskName)) {
            closeDialog();
        } else {
            super.onStartRequest(taskName);
        }
    }

    @Override
    protected void setOnClickListener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckWebConnection cw = new CheckWebConnection(ReservationOrderListActivity.this);
                if (!cw.checkConnection()) {
                    tanchukuang(ReservationOrderListActivity.this);
                } else {
                    YuyueBean item = (YuyueBean) parent.getItemAtPosition(position);
                    // Opens the order options screen with the tapped order's ids and status
                    // fields; the last argument is always "0" here.
                    UIHelper.showYuYueOrderOptionActivity(ReservationOrderListActivity.this,
                            item.getOrderid(),
                            item.getBig_type_id(),
                            item.getType_id(),
                            item.getDifference(),
                            item.getOverdue(),
                            item.getAnswer_status(), "0");

                }
            }
        });
    }

    @Override
    protected void processLogic() {
        pageIndex = 1;
        booking(pageIndex, REQUEST_SHOP);
    }

    private void booking(int page, String request_action) {
        CheckWebConnection cw = new CheckWebConnection(this);
        if (!cw.checkConnection()) {
            tanchukuang(this);
            return;
        }
        int i = page;
        // A full reload always asks for page 1 whatever page is passed; only load-more uses the
        // page argument.
        if (REQUEST_SHOP.equals(request_action)) {
            i = 1;
        }

        YuyueListRequest yuyuelist = new YuyueListRequest();
        yuyuelist.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
        yuyuelist.setPage(String.valueOf(i));
        // Pages hold 20 orders each.
        yuyuelist.setNum("20");
        request = HttpFactory.getYuyuelist(this, this, yuyuelist, request_action, 0);
        request.setDebug(true);
    }

    private void booking1(int page, String request_action) {
        CheckWebConnection cw = new CheckWebConnection(this);
        if (!cw.checkConnection()) {
            return;
        }
        int i = page;
        if (REQUEST_WAIMAI.equals(request_action)) {
            i = 1;
        }

        YuyueListRequest yuyuelist = new YuyueListRequest();
        yuyuelist.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
        yuyuelist.setPage(String.valueOf(i));
        yuyuelist.setNum("1");
        request = HttpFactory.getDingdanlist(this, this, yuyuelist, request_action, 1);
        request.setDebug(true);
    }

    @Override
    public void onFinish(boolean isSuccess, String data, String action, int requstCode) {
        // Only request code 0 is handled here; every reply still reaches the superclass after the
        // switch.
        switch (requstCode) {

            case 0:
                if (REQUEST_SHOP.equals(action)) {
                    lv.onRefreshComplete();
                    // The result is read from the yuyue field, not from the return value.
                    parseCookbookResponse(data);
                    if (yuyue == null) {
                        alertToast(getResources().getString(R.string.filed));
                        return;
                    }
                    // A code other than 1 counts as a server-side failure, and its message is
                    // shown as is.
                    if (yuyue.getCode() != 1) {//用户预约列表
                        alertToast(yuyue.getMsg());
                        return;
                    }
                    if (yuyue.getDatalist() != null) {
                        yuyueb = new ArrayList<YuyueBean>();
                        yuyueb.addAll(yuyue.getDatalist());

                        adapter.setData(yuyueb);
                        // Setting the adapter again puts the list back to its top after a reload.
                        lv.setAdapter(adapter);

                        if (pageIndex < Integer.parseInt(yuyue.getTotalpage())) {
                            pageIndex++;
                            lv.onRefreshComplete();
                            lv.setCanLoadMore(true);
                            lv.onLoadMoreComplete();
                        } else {
                            lv.onRefreshComplete();
                            lv.setCanLoadMore(false);
                            // No pages remain, so load-more is turned off until the next full
                            // reload.
                            lv.removeView();
                        }


                        setData(true);
                    } else {

                        closeDialog();
                        lv.onRefreshComplete();
                        lv.setCanLoadMore(false);
                        lv.removeView();
                        Toast.makeText(this, getResources().getString(R.string.temp_no_order), Toast.LENGTH_SHORT).show();
                        setData(false);
                    }
                } else if (REQUEST_SHOP_LOADMORE.equals(action)) {
                    // A failed or empty page ends the load-more state and leaves the current list
                    // and pageIndex as they are, so the same page can be asked for again.
                    parseCookbookResponse(data);
                    if (yuyue == null || yuyue.getDatalist() == null) {
                        closeDialog();
                        lv.onLoadMoreComplete();
                        return;
                    }

                    // New orders are appended to the existing ones rather than replacing them.
                    yuyueb.addAll(yuyue.getDatalist());
                    adapter.setData(yuyueb);
                    if (pageIndex < Integer.parseInt(yuyue.getTotalpage())) {
                        pageIndex++;
                        lv.onRefreshComplete();
                        lv.setCanLoadMore(true);
                        lv.onLoadMoreComplete();
                    } else {
                        lv.onRefreshComplete();
                        lv.setCanLoadMore(false);
                        lv.removeView();
                    }

                }
                break;
        }
        super.onFinish(isSuccess, data, action, requstCode);
    }

    private void setData(boolean bool) {

        // true hides the empty-state layout; false shows it with the clipboard image and the
        // no-order text.
        if (bool) {
            rlFWQWXY.setVisibility(View.GONE);
        } else {

            rlFWQWXY.setVisibility(View.VISIBLE);
            // This hides the separate lv_netfeil list, not the orders list lv.
            listview.setVisibility(View.GONE);
            ivFwq.setImageResource(R.drawable.clipboard);
            tvNoData.setText(R.string.no_class_oader);
            textView.setText("");
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }

    }


    private YuyuelistR parseCookbookResponse(String strRespond) {

        yuyue = null;
        try {
            Gson gson = new Gson();

            yuyue = gson.fromJson(strRespond, YuyuelistR.class);
            // total_page is updated only when the page count parses as a number; any exception is
            // caught, so the method returns null.
            total_page = Integer.parseInt(yuyue.getTotalpage());
            return yuyue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private DingdanlistR parseCookbookResponse1(String strRespond) {
        dingdan = null;
        try {
            Gson gson = new Gson();

            dingdan = gson.fromJson(strRespond, DingdanlistR.class);
            return dingdan;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
