/*
 * Shows a pull-to-refresh list of free-exchange products loaded 20 at a time. processLogic,
 * pull-down refresh and load-more all go through loadData, which requests the current page with
 * this activity as the callback. onFinish passes flag-1 results to onProductsLoaded, which
 * replaces or appends to the adapter's list and advances page. page holds the page the next load
 * asks for, and a refresh resets it to 1.
 */
package com.valvitec.consumer.buysend.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.buysend.adapter.FreeExchangeGridAdapter;
import com.valvitec.consumer.buysend.bean.FrEhgProductBean;
import com.valvitec.consumer.buysend.protocol.FreeExchangeProductR;
import com.valvitec.consumer.buysend.protocol.FreeExchangeRequest;
import com.valvitec.consumer.buysend.protocol.FreeExchangeRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class BuySendProMoreActivity extends BaseActivity
{

    private PtrClassicFrameLayout refreshLayout;
    private ListView listView;

    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<FrEhgProductBean> productList;
    private FreeExchangeGridAdapter adapter;

    /**
     * Set on the first successful result. From then on, onStartRequest skips the base class's
     * start handling.
     */
    private boolean hasLoaded;
    /**
     * The page number is 1-based and is advanced only in onProductsLoaded, after a page arrives.
     */
    int page =1;
    /*--------------Override---------------*/

    @Override
    protected void initView()
    {

        m_TitleTxt.setText("品质白拿");
        refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.buysend_Refresh);
        listView = (ListView) getViewById(R.id.buysend_Lv);

        productList = new ArrayList<FrEhgProductBean>();
        adapter = new FreeExchangeGridAdapter(productList, this);

        listView.setAdapter(adapter);
        refreshLayout.setRefreshDate(true);
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        View contentView = View.inflate(this, R.layout.activity_buysend_pro, null);
        return contentView;
    }

    @Override
    protected void setOnClickListener()
    {
        listView.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            }
        });
        refreshLayout.setPtrHandler(new PtrDefaultHandler2()
        {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting first makes the reply count as page 1, which clears the old items.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more reuses the page number already advanced by the previous reply.
                loadData();
            }
        });
    }

    @Override
    protected void processLogic()
    {
        loadData();
    }

    /*---------拿赠品----------*/

    final void loadData()
    {
        FreeExchangeRequestBean reqBean = new FreeExchangeRequestBean();
        reqBean.page = page;
        // The page size is sent as the string "20".
        reqBean.num = "20";
        // onFinish handles only flag 1, the same number passed last here.
        FreeExchangeRequest request = new FreeExchangeRequest(ServiceManager.getInstance().getRequestQueue(),this,reqBean,
                "/getgiveproductfromsearch","FREEEXCHANGE",1);
        request.run();
    }
    private void onProductsLoaded(FreeExchangeProductR response){
        // A null list and an empty list both count as no data.
        boolean isNoData = response.getProductlist() == null || response.getProductlist().size() == 0;
        if (!isNoData){
            int totalpage = response.getTotal_page();
            // A first page replaces the list; every later page appends to it.
            if (page == 1)
            {
                productList.clear();
            }
            // Worked example with total_page 3: reply for page 1 sets page to 2 with load-more on,
            // page 2 sets page to 3, and page 3 turns load-more off while page stays 3.
            if (page < totalpage)
            {
                page++;
                refreshLayout.setLoaderMore(true);
            }
            else
            {
                refreshLayout.setLoaderMore(false);
            }
            productList.addAll(response.getProductlist());
            adapter.notifyDataSetChanged();
        }
        else if (page == 1)
        {
            // An empty first page clears stale items and turns load-more off; an empty later page
            // changes nothing.
            productList.clear();
            refreshLayout.setLoaderMore(false);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onFinish(String mThreadName, int mThreadFlag, Object mObject) {
        super.onFinish(mThreadName, mThreadFlag, mObject);
        // The refresh indicator stops on every finished request, whatever its flag.
        refreshLayout.refreshComplete();
        hasLoaded = true;
        switch (mThreadFlag)
        {
            case 1:
            {
                FreeExchangeProductR productr = (FreeExchangeProductR) mObject;
                onProductsLoaded(productr);
                break;
            }
        }
    }

    @Override
    public void onStartRequest(String mThreadName, int mThreadFlag) {
        // Only requests started before the first success reach the base handler; later refreshes
        // and page loads skip it.
        if(!hasLoaded) {
            super.onStartRequest(mThreadName, mThreadFlag);
        }
    }

    @Override
    public boolean onRequestErr(String mThreadName, int mThreadFlag, int errCode, String errMsg) {
        // Errors also stop the indicator but leave page and hasLoaded unchanged, so the next load
        // asks for the same page again.
        refreshLayout.refreshComplete();
        ToastUtil.show(this, errMsg, Toast.LENGTH_SHORT);
        return super.onRequestErr(mThreadName, mThreadFlag, errCode, errMsg);

    }

}
