/*
 * Lists nearby malls page by page. getNearByMarket sends the stored location, the city id and the
 * current page with shop type "2", and onFinish merges each response into list and hands that list
 * to the adapter. Both share the page field: pull-to-refresh resets it to 1 so the next response
 * replaces the list. onFinish advances it after every response that is not the last page, so
 * load-more just requests the stored page. Tapping a row opens MarketActivity with that row's
 * bean.
 */
package com.valvitec.consumer.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.NearShopListAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.request.NearbyShopRequest;
import com.valvitec.consumer.bean2.response.NearyShopListR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.parseResponse.ShopFragmentParse;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近商场列表
 * 
 */
public class NearByMarketActivity extends BaseActivity {

    private SingleLayoutListView mListView;
    private TextView mTitleTxt;

    private NearShopListAdapter m_Adapter;

    private TextView mAddrTxt;
    private Button mBackBtn;

    private List<NearbyShopBean> list;

    private String mAddress;

    /**
     * Next page to request; it starts at 1, is reset by refresh and is incremented in onFinish.
     */
    private int page = 1;

    private RelativeLayout mNodataRl;

    private TextView mNodataTxt;

    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(this).inflate(R.layout.act_nearby_market, null);
    }

    @Override
    protected void initView() {
        mAddress = getIntent().getStringExtra("address");
        mListView = (SingleLayoutListView) findViewById(R.id.sl_nearbymarket_show);
        mAddrTxt = (TextView) findViewById(R.id.tv_nearbymarket_addr);
        mTitleTxt = getTextView(R.id.tv_title);
        mBackBtn = getButton(R.id.btn_back);
        mNodataRl = getRelativeLayout(R.id.rl_nodata);
        mNodataTxt = getTextView(R.id.textview_noData);
        // The address line appears only when the launch intent carries a non-empty address.
        if (!TextUtils.isEmpty(mAddress)) {
            mAddrTxt.setVisibility(View.VISIBLE);
            mAddrTxt.setText(mAddress);
        } else {
            mAddrTxt.setVisibility(View.GONE);
        }
        mListView.setCanRefresh(true);
        
    }

    @Override
    protected void setOnClickListener() {
        mBackBtn.setOnClickListener(this);
        
        mListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            
            @Override
            public void onRefresh() {
                page = 1;
                getNearByMarket();
            }
        });
        
        mListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            
            @Override
            public void onLoadMore() {
                // There is no increment here, because onFinish already moved page forward after
                // the previous response.
                getNearByMarket();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The item is taken from the parent list rather than the adapter, so the position
                // is resolved by the list itself, including any header rows it adds.
                NearbyShopBean bean = (NearbyShopBean) arg0.getItemAtPosition(arg2);
                Intent intent = new Intent(NearByMarketActivity.this, MarketActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void processLogic() {
        list = new ArrayList<NearbyShopBean>();
        m_Adapter = new NearShopListAdapter(NearByMarketActivity.this);
        mListView.setAdapter(m_Adapter);
        mNodataTxt.setText("附近暂无商场");
        // While list is empty, the no-data layout with the text set above is shown in place of the
        // list.
        mListView.setEmptyView(mNodataRl);
        mTitleTxt.setText("附近商场");
        
        getNearByMarket();
    }

    private void getNearByMarket() {
        // No request is sent when MyApplication's panduanwangluo check returns false.
        if (!MyApplication.getInstance().panduanwangluo()) {
            return;
        }
        NearbyShopRequest request = new NearbyShopRequest();
        String lat = WZMainMgr.getInstance().getMyLocMgr().getLat();
        String lon = WZMainMgr.getInstance().getMyLocMgr().getLon();
        request.setLat(lat);
        request.setLon(lon);
        request.setShop_type("2");
        request.setPage(page);
        request.setCity_id(WZMainMgr.getInstance().getMyLocMgr().getCityid());
        // onFinish does not check the request code, so it treats every response as a page of this
        // list.
        HttpFactory.getNearbyShop(this, this, request, "", 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFinish(boolean isSuccess, String respond,String threadName,  int requestCode) {
        super.onFinish(isSuccess, respond,threadName,  requestCode);
        // Both indicators are completed before parsing, so they stop even when the response cannot
        // be parsed.
        mListView.onRefreshComplete();
        mListView.onLoadMoreComplete();
        
        NearyShopListR result = ShopFragmentParse.parseShopDataR(respond);
        // 请求失败或返回无法解析时不更新列表
        if (result == null) {
            return;
        }
        // total_page arrives as a string. With 3 pages, the responses for pages 1 and 2 move page
        // to 2 and 3 and keep load-more on, and the page-3 response turns it off.
        int total_page = Integer.parseInt(result.getTotal_page());
        // At this point page still holds the number of the page just received, so a page-1
        // response replaces the list instead of appending to it.
        if (page == 1) {
            list.clear();
        }
        if (page < total_page) {
            page += 1;
            mListView.setCanLoadMore(true);
            
        } else {
            mListView.setCanLoadMore(false);
            mListView.removeView();
        }
        
        if (result.getDatalist() != null) {
            list.addAll(result.getDatalist());
        }
        // The adapter always receives the whole accumulated list, not only the new page.
        m_Adapter.setData(list);
    }
}
