/*
 * Lists free-exchange products page by page in a pull-to-refresh list and shows the user's coin
 * balance above it. processLogic sends the product request with code 1, and onResume refreshes the
 * balance with code 2 when the user is logged in; onFinish and onRequestErr route each response by
 * that code. Products accumulate in one list shared with the adapter, and page advances only while
 * the server reports more pages. The loaded flag, set by the first non-empty product page,
 * afterwards freezes the empty and error view state and skips the base class's start-of-request
 * handling.
 */
package com.valvitec.consumer.buysend.ui;

import android.widget.Toast;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.buysend.adapter.FreeExchangeGridAdapter;
import com.valvitec.consumer.buysend.bean.FrEhgProductBean;
import com.valvitec.consumer.buysend.protocol.FreeExchangeProductR;
import com.valvitec.consumer.buysend.protocol.FreeExchangeRequest;
import com.valvitec.consumer.buysend.protocol.FreeExchangeRequestBean;
import com.valvitec.consumer.my.orders.exchangeorder.ExchangeOrderActivity;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalR;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequest;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class BuySendProductListActivity extends BaseActivity {

    /**
     * Asks for 20 products of the current page with every filter left empty, using request code 1
     * so onFinish routes the result to onProductsLoaded. page is not reset here, so a call made
     * after earlier pages fetches the next page rather than the first.
     */
    final void requestProducts() {
        FreeExchangeRequestBean productListBean = new FreeExchangeRequestBean();
        productListBean.giveIdList = "";
        productListBean.cat_id = "";
        productListBean.level_max = "";
        productListBean.level_min = "";
        productListBean.page = page;
        productListBean.num = "20";
        FreeExchangeRequest request = new FreeExchangeRequest(ServiceManager
                .getInstance().getRequestQueue(), this, productListBean,
                "/getgiveproductfromsearch", "FREEEXCHANGE", 1);
        request.run();
    }

    /**
     * Java runs this after the field initialisers, and page has none, so the first request asks
     * for page 1.
     */
    public BuySendProductListActivity() {
        page = 1;
    }

    private PtrClassicFrameLayout refreshLayout;
    private ListView productListView;
    private FreeExchangeGridAdapter productAdapter;
    private List<FrEhgProductBean> products;
    /**
     * The only values updateViewState acts on; any other value changes nothing.
     */
    private final int stateShowContent = 10;
    private final int stateNoData = 20;
    private final int stateNetError = 30;
    int page;
    /**
     * Becomes true after the first non-empty product page; from then on updateViewState returns at
     * once and onStartRequest skips the base handling.
     */
    private boolean loaded;
    private TextView balanceText;
    private ImageView balanceIcon;

    /**
     * 设置控件UI状态
     */
    private void updateViewState(int state) {

        // So once content has been shown, a later empty page or network error leaves the list
        // visible.
        if (loaded) {
            return;
        }
        switch (state) {
            case stateShowContent:
                setNoDataViewVisible(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                break;
            // The no-data view hides the retry button, while the network-error view below shows
            // it.
            case stateNoData:
                setNoDataViewVisible(View.VISIBLE);
                m_NonetRequetBtn.setVisibility(View.GONE);
                m_NoDataPic.setImageResource(R.drawable.icon_order_no);
                m_NoDataTxt.setText("暂无数据");
                m_NoDataTxt.setTextColor(getResources().getColor(
                        R.color.txt_color_light));
                refreshLayout.setVisibility(View.GONE);
                break;
            case stateNetError:
                setNoDataViewVisible(View.VISIBLE);
                m_NoDataPic.setImageResource(R.drawable.icon_nonet);
                m_NoDataTxt.setText(getResources().getString(R.string.nonet_text));
                m_NoDataTxt.setTextColor(getResources().getColor(R.color.txt_color_light));
                m_NonetRequetBtn.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * 免费兑换产品列表请求完成后
     */
    private void onProductsLoaded(Object result) {
        // The cast assumes request code 1 always delivers a FreeExchangeProductR.
        FreeExchangeProductR productR = (FreeExchangeProductR) result;
        if (productR.getProductlist() == null
                || productR.getProductlist().size() == 0) {
            // On an empty or missing product list, page, the list and loaded stay as they are.
            updateViewState(stateNoData);
            return;
        }
        updateViewState(stateShowContent);
        if (page == 1) {
            products.clear();
        }
        // Example: on page 1 with total 3, page becomes 2 and load-more is enabled; on page 3 of
        // 3, page stays 3 and load-more is turned off.
        int total_page = productR.getTotal_page();
        if (page < total_page) {
            page++;
            refreshLayout.setLoaderMore(true);
        } else {
            refreshLayout.setLoaderMore(false);
        }
        products.addAll(productR.getProductlist());
        // The adapter was built on this same list instance, so notifying it is enough to show the
        // new rows.
        productAdapter.notifyDataSetChanged();
        loaded = true;
    }

    /**
     * Logged-in users get an integral-total request with code 2, answered in onFinish; logged-out
     * users get a fixed prompt with the coin icon and arrow removed.
     */
    final void refreshBalance() {
        if (BuySendManager.getInstance().isLoggedIn()) {
            GiftsIntegralTotalRequestBean getBalaceRequestBean = new GiftsIntegralTotalRequestBean();
            getBalaceRequestBean.userid = BuySendManager.getInstance()
                    .getUserId();
            GiftsIntegralTotalRequest getBalaceRequest = new GiftsIntegralTotalRequest(
                    ServiceManager.getInstance().getRequestQueue(), this,
                    getBalaceRequestBean, "integralTotal", 2);
            getBalaceRequest.run();
        } else {
            balanceText.setText("使用白拿币可以白拿以下等值商品哦~");
            balanceIcon.setVisibility(View.GONE);
            balanceText.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    protected void initView() {
        m_TitleTxt.setText("白拿");
        m_TitleOptionBtn.setText("白拿记录");
        m_TitleOptionBtn.setTextColor(ContextCompat.getColor(this, R.color.txt_color_light));
        productListView = (ListView) getViewById(R.id.listview);
        refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.product_refresh);
        balanceText = (TextView) getViewById(R.id.balance);
        balanceIcon = (ImageView) getViewById(R.id.coin);
        // The refresh date is enabled once here; load-more is switched per page in
        // onProductsLoaded.
        refreshLayout.setRefreshDate(true);
        products = new ArrayList<FrEhgProductBean>();
        // products is shared with the adapter, so onProductsLoaded mutates it in place instead of
        // replacing it.
        productAdapter = new FreeExchangeGridAdapter(products, this);
        productListView.setAdapter(productAdapter);
    }

    @Override
    protected void setOnClickListener() {
        refreshLayout.setPtrHandler(new BuySendProductListRefreshHandler(this));
        productListView.setOnItemClickListener(new BuySendProductItemClickListener(this));
        m_NonetRequetBtn.setOnClickListener(new BuySendProductListRetryClickListener(this));
        m_TitleLayout.setOnClickListener(new BuySendProductListExchangeClickListener(this));
        balanceText.setOnClickListener(new BuySendProductListCoinsClickListener(this));
    }

    @Override
    protected View setContentView(LayoutInflater inflaterm, ViewGroup container,
                                  Bundle savedInstanceState) {
        View root = View.inflate(this, R.layout.activity_productlist, null);
        return root;
    }

    @Override
    protected void processLogic() {
        // Loads the first product page once the view is set up; the balance is loaded separately
        // from onResume.
        requestProducts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // After a successful result for request 1, a user who is still logged out gets the
            // login flow instead of the exchange order screen.
            if (resultCode == RESULT_OK) {
                if (!BuySendManager.getInstance().isLoggedIn()) {
                    BuySendManager.getInstance().openLoginFlow(this, 2, 1);
                    return;
                }
                Intent intent = new Intent(this, ExchangeOrderActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onFinish(String actionName, int requestCode, Object result) {
        super.onFinish(actionName, requestCode, result);
        // Stops the refresh animation for both request codes before dispatching the result.
        refreshLayout.refreshComplete();
        switch (requestCode) {
            case 1:
                onProductsLoaded(result);
                break;
            case 2:
                GiftsIntegralTotalR giftsIntegralTotalR = (GiftsIntegralTotalR) result;
                String give_total = giftsIntegralTotalR.getGive_total();
                // An empty total leaves the balance text as it was.
                if (!TextUtils.isEmpty(give_total)) {
                    String reduceString = MoneyUtils
                            .centsToYuan(give_total);
                    String fullString;
                    // Only the exact string 0 selects the wording that asks the user to earn more
                    // coins.
                    if ("0".equals(give_total)) {
                        fullString = "我的白拿币 " + reduceString + " (获取更多白拿币免费兑换等值商品)";
                    } else {
                        fullString = "我的白拿币 " + reduceString + " (可白拿以下等值商品)";
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(
                            fullString);
                    ForegroundColorSpan preSpan = new ForegroundColorSpan(Color.BLACK);
                    ForegroundColorSpan centSpan = new ForegroundColorSpan(
                            ContextCompat.getColor(BuySendProductListActivity.this,
                                    R.color.red));
                    ForegroundColorSpan postSpan = new ForegroundColorSpan(
                            ContextCompat.getColor(BuySendProductListActivity.this,
                                    R.color.txt_color_light));

                    // The fixed prefix is a five-character label plus a space, so indices 0 to 4
                    // are black, 5 is the space and the amount starts at 6. The red span covers
                    // the space and the amount, the grey span the rest. Example: a formatted
                    // amount of length 5 gives red from 5 to 11 and grey from 11 to the end.
                    style.setSpan(preSpan, 0, 5,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(centSpan, 5, 6 + reduceString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(postSpan, 6 + reduceString.length(),
                            fullString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    balanceText.setText(style);
                    balanceIcon.setVisibility(View.VISIBLE);
                    Drawable arrow = getResources().getDrawable(
                            R.drawable.item_arrow_right);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // first or the arrow would have no size.
                    arrow.setBounds(0, 0, arrow.getMinimumWidth(),
                            arrow.getMinimumHeight());
                    balanceText
                            .setCompoundDrawables(null, null, arrow, null);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onRequestErr(String actionName, int requestCode, int resultCode,
                                String errDesc) {
        refreshLayout.refreshComplete();
        // -11 skips the toast and view changes but still reaches the base handler below.
        if (resultCode != -11) {
            ToastHelper.showToast(this, errDesc, Toast.LENGTH_SHORT);
            switch (requestCode) {
                case 1:

                    // For the product request, -10003 and -10004 switch to the network-error view,
                    // unless a product page has already been shown.
                    switch (resultCode) {
                        case -10003:
                        case -10004:
                            updateViewState(stateNetError);
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    // A failed balance request falls back to the generic prompt text; the icon and
                    // arrow are left as they were.
                    balanceText.setText("使用白拿币可以白拿以下等值商品哦~");
                    break;
                default:
                    break;
            }
        }
        // The base class decides the return value.
        return super.onRequestErr(actionName, requestCode, resultCode, errDesc);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is reloaded each time the user comes back from
        // another screen.
        refreshBalance();
    }

    @Override
    public void onStartRequest(String actionName, int requestCode) {
        // After the first product page, requests start without the base class's start handling;
        // this applies to balance requests too.
        if (!loaded) {
            super.onStartRequest(actionName, requestCode);
        }
    }


}
