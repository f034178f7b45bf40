/*
 * Screen for choosing which listed items to spend. It pages through the user's list from the
 * server and keeps a map from position to selected. It sums the selected prices into a total and
 * hands back the total, the chosen give ids and the map to the caller. Loading starts in
 * processLogic, and results come back through onFinish keyed by request command: 4 for the total,
 * 5 for a fresh load, 55 for load-more. Both list commands go through handleIntegralList. A map
 * passed in through the intent is merged with new pages, not replaced, and SelectMoneyPtrHandler
 * drives pull-to-refresh and load-more.
 */
package com.valvitec.consumer.buysend.ui;

import android.widget.Toast;
import android.view.Gravity;
import android.util.TypedValue;
import com.valvitec.consumer.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.my.wallet.adapter.GiftsAdapter;
import com.valvitec.consumer.my.wallet.bean.GiftsItemInfo;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralListR;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralListRequest;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralListRequestBean;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalR;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequest;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequestBean;
import com.valvitec.integration.ServiceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMoneyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private TextView totalPriceText;
    private ListView listView;
    PtrClassicFrameLayout refreshLayout;
    /**
     * Request commands passed with each request and echoed back to onFinish. The switch there uses
     * the literals 4, 5 and 55, so the two places must change together.
     */
    private final int requestTotal;
    private final int requestList;
    private final int requestMore;
    /**
     * Next page to request. It starts at 1 and moves on after a page loads only while more pages
     * remain.
     */
    private int page;
    private int totalPage;
    private List<GiftsItemInfo> items;
    private GiftsAdapter adapter;
    /**
     * Selection per list position, where true means selected. Keys are positions in items, so the
     * map stays meaningful only while items keeps the same order.
     */
    private Map<Integer, Boolean> checkMap;
    /**
     * Selected sum as formatted by MoneyUtils.fenToYuanFixed. The literal 0.00 is what this class
     * treats as nothing selected.
     */
    private String totalPrice;

    public SelectMoneyActivity()
    {
        this.requestTotal = 4;
        this.requestList = 5;
        this.requestMore = 55;
        this.items = new ArrayList();
        this.checkMap = new HashMap();
        this.page = 1;
    }

    /**
     * Pull-to-refresh path: it resets to page 1 and requests with command 5, so the list is
     * replaced. closeRequestDialog runs right after the request is started, not after it finishes.
     */
    final void refreshData()
    {
        this.page = 1;
        requestIntegralList(this.requestList);
        closeRequestDialog();
    }

    /**
     * visibility is a View visibility: VISIBLE shows the no-data view and GONE hides it. Offline, the retry
     * button is shown, and its click runs processLogic.
     */
    private void showNoDataView(int visibility)
    {
        setNoDataViewVisible(visibility);
        // The network is checked on each call, so the same view shows either the offline state
        // with a retry button or the empty-list state.
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            this.m_NoDataPic.setImageResource(R.drawable.nodata_no_network);
            this.m_NoDataTxt.setText(getResources().getString(R.string.no_network_tip));
            this.m_NonetRequetBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            this.m_NonetRequetBtn.setVisibility(View.GONE);
            this.m_NoDataPic.setImageResource(R.drawable.nodata_select_money);
            this.m_NoDataTxt.setText(getString(R.string.select_money_empty));
            this.m_NoDataTxt.setTextColor(getResources().getColor(R.color.black));
            this.m_NoDataTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            this.m_NoDataTwoTxt.setText(R.string.select_money_empty_tip);
            this.m_NoDataTwoTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
            this.m_NoDataTwoTxt.setTextColor(getResources().getColor(R.color.gray_text));
            this.m_NoDataTwoTxt.setGravity(Gravity.CENTER);
            this.m_NodataLayout.setPadding(0, (int)getResources().getDimension(R.dimen.selectmoney_nodata_padding), 0, 0);
        }
    }

    /**
     * Shared by fresh-load and load-more responses. page decides whether items is cleared first,
     * so page must still hold the number of the page just loaded. An empty or missing data list
     * hides the list and shows the empty view, even for a later page, and leaves items as it was.
     */
    private void handleIntegralList(Object result)
    {
        GiftsIntegralListR lGiftsIntegralListR = (GiftsIntegralListR)result;
        List lList = lGiftsIntegralListR.getDatalist();
        if ((lList == null) || (lList.size() == 0))
        {
            showNoDataView(View.VISIBLE);
            this.refreshLayout.setVisibility(View.GONE);
        }
        else
        {
            showNoDataView(View.GONE);
            this.refreshLayout.setVisibility(View.VISIBLE);
            // Page 1 replaces the list; any later page appends to it.
            if (this.page == 1)
                this.items.clear();
            this.items.addAll(lList);
            // without a selection handed in, every item starts selected
            if ((this.checkMap == null) || (this.checkMap.size() < this.items.size()))
            {
                // Only positions missing from the map are filled, so a selection passed in through
                // the intent is kept as it is.
                if (this.checkMap == null)
                    this.checkMap = new HashMap();
                // Example: with 20 items and a passed-in map holding positions 0 to 4, positions 5
                // to 19 are added as selected and 0 to 4 keep their values.
                int m = this.items.size();
                for (int n = 0; n < m; n++)
                    if (!this.checkMap.containsKey(Integer.valueOf(n)))
                        this.checkMap.put(Integer.valueOf(n), true);
            }
            this.adapter.setSelected(this.checkMap);
            this.adapter.setItems(this.items);
            // Recomputes the total for the merged list and redraws the rows through
            // notifyDataSetChanged.
            calculateTotalPrice();
            // totalpage arrives as text, and parseInt throws if it is empty or not a number.
            this.totalPage = Integer.parseInt(lGiftsIntegralListR.getTotalpage());
            // Example: after page 1 of 3 loads, page becomes 2, so the next load-more asks for
            // page 2. After page 3 of 3, page stays 3 and load-more is switched off.
            if (updateLoadMore(this.page, this.totalPage))
            {
                int l = 1 + this.page;
                this.page = l;
            }
        }
    }

    // returns whether more pages can be loaded
    private boolean updateLoadMore(int currentPage, int pageCount)
    {
        // setRefreshDate gets true in both branches. Only the load-more switch and the return
        // value follow the comparison of currentPage with pageCount.
        boolean bool = true;
        if (currentPage < pageCount)
        {
            this.refreshLayout.setRefreshDate(bool);
            this.refreshLayout.setLoaderMore(bool);
        }
        else
        {
            this.refreshLayout.setRefreshDate(bool);
            this.refreshLayout.setLoaderMore(false);
            bool = false;
        }
        return bool;
    }

    /**
     * Asks for the user's give total with command 4. Offline, nothing is sent and no view changes.
     */
    private void requestIntegralTotal()
    {
        if (NetworkUtils.isNetworkAvailable(this))
        {
            GiftsIntegralTotalRequestBean requestBean = new GiftsIntegralTotalRequestBean();
            requestBean.userid = BuySendManager.getInstance().getUserId();
            new GiftsIntegralTotalRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean, "integralTotal", this.requestTotal).run();
        }
    }

    /**
     * Requests one page of 20 items with status 0 for the current user. The page number comes from
     * the page field rather than a parameter, so callers set page first. requestCmd is only echoed
     * back to onFinish, which treats 5 and 55 the same way. Offline, it hides the list and shows
     * the no-network view without sending anything.
     */
    final void requestIntegralList(int requestCmd)
    {
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            this.refreshLayout.setVisibility(View.GONE);
            showNoDataView(View.VISIBLE);
        }
        else
        {
            this.refreshLayout.setVisibility(View.VISIBLE);
            showNoDataView(View.GONE);
            GiftsIntegralListRequestBean requestBean = new GiftsIntegralListRequestBean();
            requestBean.userid = BuySendManager.getInstance().getUserId();
            requestBean.page = String.valueOf(this.page);
            requestBean.status = String.valueOf(0);
            requestBean.num = String.valueOf(20);
            new GiftsIntegralListRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean, "integralList", requestCmd).run();
        }
    }

    private void completeRefresh()
    {
        this.refreshLayout.refreshComplete();
    }

    // give ids of the selected items, joined with "-"
    private String getGiveIdList()
    {
        StringBuilder builder = new StringBuilder();
        // The loop stops at the shorter of the map and the list, so map entries beyond the loaded
        // items are skipped.
        for (int n = 0; n < Math.min(this.checkMap.size(), this.items.size()); n++)
            if (this.checkMap.get(Integer.valueOf(n)).booleanValue())
                builder.append(this.items.get(n).getGive_id()).append("-");
        // The final character, the trailing dash, is cut off. For example, selected give ids 7 and
        // 9 give 7-9.
        return builder.substring(0, -1 + builder.length());
    }

    /**
     * Computes the same sum as calculateTotalPrice and also sets the confirm button: gray and
     * disabled when the total is 0.00, orange and enabled otherwise. It does not redraw the rows.
     */
    private void updateSelectedPrice()
    {
        double d1 = 0.0D;
        // Items with an empty price add nothing, and a price that is not a number makes
        // parseDouble throw.
        for (int n = 0; n < Math.min(this.checkMap.size(), this.items.size()); n++)
            if ((this.checkMap.get(Integer.valueOf(n)).booleanValue()) && (!TextUtils.isEmpty(this.items.get(n).getPrice())))
                d1 += Double.parseDouble(this.items.get(n).getPrice());
        // The double sum is turned into text with String.valueOf, for example 150.0, before
        // formatting.
        this.totalPrice = MoneyUtils.fenToYuanFixed(String.valueOf(d1));
        this.totalPriceText.setText(this.totalPrice);
        if ("0.00".equals(this.totalPrice))
        {
            this.m_TitleOptionBtn.setTextColor(getResources().getColor(R.color.gray_text));
            this.m_TitleOptionBtn.setEnabled(false);
        }
        else
        {
            this.m_TitleOptionBtn.setTextColor(getResources().getColor(R.color.orange));
            this.m_TitleOptionBtn.setEnabled(true);
        }
    }

    /**
     * Recomputes the selected total after a page loads and redraws the rows. Unlike
     * updateSelectedPrice, it leaves the confirm button's state alone.
     */
    private void calculateTotalPrice()
    {
        double d1 = 0.0D;
        for (int n = 0; n < Math.min(this.checkMap.size(), this.items.size()); n++)
            if ((this.checkMap.get(Integer.valueOf(n)).booleanValue()) && (!TextUtils.isEmpty(this.items.get(n).getPrice())))
                d1 += Double.parseDouble(this.items.get(n).getPrice());
        this.totalPrice = MoneyUtils.fenToYuanFixed(String.valueOf(d1));
        this.totalPriceText.setText(this.totalPrice);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView()
    {
        // The confirm button starts gray and disabled until a click selects something with a
        // nonzero total.
        this.m_TitleTxt.setText(getString(R.string.select_money_title));
        this.m_TitleOptionBtn.setText(getResources().getString(R.string.confirm));
        this.m_TitleOptionBtn.setTextColor(getResources().getColor(R.color.gray_text));
        this.m_TitleOptionBtn.setEnabled(false);
        this.totalPriceText = ((TextView)getViewById(R.id.select_money_total_price_text));
        this.listView = ((ListView)getViewById(R.id.select_money_list_view));
        this.refreshLayout = ((PtrClassicFrameLayout)getViewById(R.id.select_money_refresh_layout));
        // The adapter is created and attached only once, even if initView runs again.
        if (this.adapter == null)
        {
            this.adapter = new GiftsAdapter(this);
            this.listView.setAdapter(this.adapter);
        }
        // This replaces the map made in the constructor. When the intent has no checkMap it
        // becomes null, and handleIntegralList then creates a new one.
        this.checkMap = ((Map)getIntent().getSerializableExtra("checkMap"));
        if ((this.checkMap != null) && (this.checkMap.size() > 0))
            this.adapter.setSelected(this.checkMap);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // In this class the back click only records an analytics event.
        case R.id.title_back_layout:
            com.umeng.analytics.MobclickAgent.onEvent(this, "exchangeFree_selectMoney_back");
            break;
        // The retry button on the no-network view reruns the full initial load.
        case R.id.nonet_request_btn:
            processLogic();
            break;
        // Confirm refuses a 0.00 total with a short toast. Otherwise it returns the total, the
        // dash-joined ids and the map under totalprice, giveidlist and checkMap, so a caller can
        // pass the map back in to restore the selection.
        case R.id.title_option_btn:
            com.umeng.analytics.MobclickAgent.onEvent(this, "exchangeFree_selectMoney_convert");
            if ("0.00".equals(this.totalPrice))
            {
                ToastHelper.showToast(this, "你还没有选择金额", Toast.LENGTH_SHORT);
            }
            else
            {
                Intent intent = new Intent();
                intent.putExtra("totalprice", this.totalPrice);
                intent.putExtra("giveidlist", getGiveIdList());
                intent.putExtra("checkMap", (Serializable)this.checkMap);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onFinish(String tag, int requestCmd, Object result)
    {
        super.onFinish(tag, requestCmd, result);
        // The refresh indicator is completed for every response, so it stops whichever request has
        // finished.
        completeRefresh();
        switch (requestCmd)
        {
        case 5:
            handleIntegralList(result);
            break;
        case 4:
            GiftsIntegralTotalR lGiftsIntegralTotalR = (GiftsIntegralTotalR)result;
            if (!TextUtils.isEmpty(lGiftsIntegralTotalR.getGive_total()));
            break;
        // Load-more responses share the fresh-load handler, and page decides whether the list is
        // replaced or appended to.
        case 55:
            handleIntegralList(result);
            break;
        default:
            break;
        }
    }

    /**
     * Toggles the clicked row. It flips the item's click flag and its map entry, redraws, and
     * recomputes the total, which also sets the confirm button.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        boolean bool = true;
        GiftsItemInfo item = (GiftsItemInfo)parent.getItemAtPosition(position);
        if (item != null)
        {
            // The button is enabled here first, but updateSelectedPrice below disables it again if
            // the new total is 0.00.
            this.m_TitleOptionBtn.setTextColor(getResources().getColor(R.color.orange));
            this.m_TitleOptionBtn.setEnabled(true);
            item.setClick(!item.isClick());
            // toggle the selection of the clicked position
            Map map = this.checkMap;
            Integer key = Integer.valueOf(position);
            // The map must hold an entry for this position, or unboxing fails. handleIntegralList
            // fills one for each loaded item.
            if (this.checkMap.get(Integer.valueOf(position)).booleanValue())
                bool = false;
            map.put(key, Boolean.valueOf(bool));
            this.adapter.notifyDataSetChanged();
            updateSelectedPrice();
        }
    }

    @Override
    public boolean onRequestErr(String tag, int requestCmd, int errCode, String errMsg)
    {
        super.onRequestErr(tag, requestCmd, errCode, errMsg);
        // Error code -11 gets no toast. Every other error shows the server's message.
        if (errCode != -11)
            ToastHelper.showToast(this, errMsg, Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * Full reload from page 1 that fetches the total and the first page.
     */
    @Override
    protected void processLogic()
    {
        this.page = 1;
        requestIntegralTotal();
        requestIntegralList(this.requestList);
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.yh_buysend_selectmoney_act, container, false);
    }

    /**
     * This activity is itself the click and item-click listener. Pull gestures go to
     * SelectMoneyPtrHandler.
     */
    @Override
    protected void setOnClickListener()
    {
        this.listView.setOnItemClickListener(this);
        this.m_NonetRequetBtn.setOnClickListener(this);
        this.m_TitleOptionBtn.setOnClickListener(this);
        this.refreshLayout.setPtrHandler(new SelectMoneyPtrHandler(this));
    }
}
