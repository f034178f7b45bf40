/*
 * Shows one shop's messages as a paged, pull-to-refresh list; the shop id and name come from
 * intent extras set by ShopMessageActivity. processLogic creates the shared mDataList and adapter
 * and loads page 1. Refresh resets page to 1, and load-more requests whatever page parseData last
 * advanced to. parseData clears the list only for page 1, appends each page, and turns load-more
 * off once the last page has arrived.
 */
package com.valvitec.consumer.ui.third;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.ShopMessageDetailAdapter;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.bean2.request.NormalPageRequest;
import com.valvitec.consumer.my.messages.bean.SystemMessageInfo;
import com.valvitec.consumer.my.messages.protocol.SystemMessageR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户消息展示详情
 */

public class ShopMessageDetailActivity extends BaseTitleActivity {
    private SingleLayoutListView mDataLV;
    private ShopMessageDetailAdapter mAdapter;
    private List<SystemMessageInfo> mDataList;
    private SystemMessageR systemR;
    /**
     * Next page to request, starting at 1. parseData advances it after each page that is not the
     * last.
     */
    private int page;
    private RelativeLayout rl_Nodata;
    private ImageView iv_Nodata;
    private TextView tv_Nodata;
    private String shopid, shopname;

    @Override
    protected int setConentLayout() {
        return R.layout.act_shopmessage_detail;
    }

    @Override
    protected void initView() {

        // A missing extra leaves the title and the request's shop id null.
        shopid = getIntent().getStringExtra("shopid");
        shopname = getIntent().getStringExtra("shopname");
        title_tv_text.setText(shopname);
        mDataLV = (SingleLayoutListView) findViewById(R.id.sl_shopmessage_detail);
        rl_Nodata = getRelativeLayout(R.id.rl_nodata);
        iv_Nodata = (ImageView) findViewById(R.id.imageview_noData);
        tv_Nodata = getTextView(R.id.textview_noData);
        noData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("消息详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息详情");
        MobclickAgent.onPause(this);
    }

    private void noData() {
        iv_Nodata.setImageResource(R.drawable.duble_bubble);
        tv_Nodata.setText("该商户暂未发布消息");
        mDataLV.setEmptyView(rl_Nodata);
    }

    @Override
    protected void setOnClickListener() {
        mDataLV.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!CheckWebConnection.getInstance(ShopMessageDetailActivity.this).checkConnection()) {
                    tanchukuang(ShopMessageDetailActivity.this);
                    mDataLV.onRefreshComplete();
                } else {
                    // Resetting to 1 makes parseData clear the old rows before adding the fresh
                    // first page.
                    page = 1;
                    loadData();
                }
            }
        });

        mDataLV.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!CheckWebConnection.getInstance(ShopMessageDetailActivity.this).checkConnection()) {
                    tanchukuang(ShopMessageDetailActivity.this);
                    mDataLV.onLoadMoreComplete();
                } else {
                    // Uses page as already advanced by parseData, so it fetches the page after the
                    // last one shown.
                    loadData();
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        mDataList = new ArrayList<>();

        mAdapter = new ShopMessageDetailAdapter(mDataList, this);

        mDataLV.setAdapter(mAdapter);

        page = 1;
        loadData();
    }

    private void loadData() {
        if (!CheckWebConnection.getInstance(this).checkConnection()) {
            tanchukuang(this);
        } else {
            NormalPageRequest request = new NormalPageRequest();
            request.setShopid(shopid);
            request.setUserid(MyApplication.getInstance().getStrValue(
                    "myuserid"));
            request.setPage(page);
            HttpFactory.getShopMessageRequest(this, this, request, "", 0);
        }
    }

    @Override
    public void onFinish(boolean success, String respond, String threadName, int flag) {
        super.onFinish(success, respond, threadName, flag);

        // Both indicators are closed for every response, success or failure, whichever action
        // started the request.
        mDataLV.onRefreshComplete();
        mDataLV.onLoadMoreComplete();

        switch (flag) {
            case 0:
                if (success) {
                    parseData(respond);
                }
                break;


            default:
                break;
        }
    }

    private void parseData(String respond) {
        Gson gson = new Gson();

        systemR = gson.fromJson(respond, SystemMessageR.class);
        List<SystemMessageInfo> list = systemR.getDatalist();
        // totalpage arrives as a string and is parsed to an int to compare with page.
        int totalPage = Integer.parseInt(systemR.getTotalpage());

        if (page == 1) {
            mDataList.clear();
        }

        if (list != null) {
            // With totalpage 3, a page-1 response moves page to 2 and keeps load-more on; a page-3
            // response leaves page at 3, turns load-more off and calls removeView on the list.
            // When datalist is null, neither page nor the load-more state changes.
            if (page < totalPage) {
                page++;
                mDataLV.setCanLoadMore(true);
            } else {
                mDataLV.setCanLoadMore(false);
                mDataLV.removeView();
            }
            mDataList.addAll(list);
        }
        // Called even when no rows were added, so a refresh that cleared the list still redraws
        // and shows the empty view.
        mAdapter.notifyDataSetChanged();
    }
}
