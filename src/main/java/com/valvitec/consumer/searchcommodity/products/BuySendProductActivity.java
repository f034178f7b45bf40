/*
 * Shows a paged list of products found for one keyword near the user's location, filled through
 * the base activity's request callbacks. processLogic checks connectivity and either shows the
 * offline panel or resets pageIndex to 1 and calls requestProducts; the reply reaches onFinish,
 * which passes it to onProductsLoaded to replace or append rows and decide whether another page
 * may follow. handleBuyDetail either opens a product's detail or offers the shop's phone numbers
 * when the price is unavailable.
 */
package com.valvitec.consumer.searchcommodity.products;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.PhoneListDialog;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.commodity.bean.CommodityDetailBean;
import com.valvitec.consumer.convert.ShopBaseInfoBean;
import com.valvitec.consumer.searchcommodity.SearchNavigator;
import com.valvitec.consumer.searchcommodity.adapter.SearchProductAdapter;
import com.valvitec.consumer.searchcommodity.bean.SearchProduct;
import com.valvitec.consumer.searchcommodity.protocol.SearchProductR;
import com.valvitec.consumer.searchcommodity.protocol.SearchProductRequest;
import com.valvitec.consumer.searchcommodity.protocol.SearchProductRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class BuySendProductActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout searchLayout;
    private EditText searchEdit;
    private ImageView clearButton;
    private Button backButton;

    PtrClassicFrameLayout refreshLayout;
    private ListView listView;
    
    /**
     * Parsed from the response's total_page on every non-empty page; Integer.parseInt throws
     * NumberFormatException if that text is null or not a whole number.
     */
    private int totalPage;

    private List<SearchProduct> products;
    private SearchProductAdapter adapter;
    private final int modeRefresh = 0;
    private final int modeLoadMore = 1;
    private List<String> suggestWords = null;

    private String keyword;
    /**
     * Page number sent by the next requestProducts call: reset to 1 by processLogic, and advanced
     * by onProductsLoaded only when the page just shown is below totalPage.
     */
    private int pageIndex = 1;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.buy_and_send_product_layout, group, false);
    }

    @Override
    protected void initView() {
        // The search text comes only from the launching intent's "keyword" extra and is null if
        // absent; the edit box shows it, but requests use this field, not the box's text.
        keyword = getIntent().getStringExtra("keyword");
        searchLayout = (RelativeLayout)getViewById(R.id.rl_search_container);
        searchEdit = (EditText) getViewById(R.id.edit_view);
        searchEdit.setText(keyword);
        clearButton = (ImageView) getViewById(R.id.clear_button);
        backButton = (Button) getViewById(R.id.back_button);
        refreshLayout = (PtrClassicFrameLayout)getViewById(R.id.refresh_frame);
        listView = (ListView) getViewById(R.id.products_list_view);
        products = new ArrayList<>();
        if (adapter == null) {
            adapter = new SearchProductAdapter(this, 0);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void setOnClickListener() {

        searchLayout.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        m_NonetRequetBtn.setOnClickListener(new ProcessLogicClickListener(this));

        refreshLayout.setPtrHandler(new BuySendPtrHandler(this));
        listView.setOnItemClickListener(new BuySendItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_button:
                finish();
                break;
            case R.id.rl_search_container:
            case R.id.edit_view:
                // Instead of editing here, the search area hands the current keyword back to the
                // search screen and finishes this activity so it is not left behind it.
                SearchNavigator.getInstance().openSearchResult(this,"","buysendproduct",keyword,1,0);
                finish();
                break;
            case R.id.clear_button:
                searchEdit.setText("");
                break;
            case R.id.tv_nonetrequest:
                processLogic();
                break;
            default:
                break;
        }
    }


    @Override
    protected void processLogic() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            refreshLayout.setVisibility(View.GONE);
            // Show the no-data panel, which offers retry while offline.
            updateNoDataState(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            // The reset to page 1 makes the response replace the list rather than append to it.
            updateNoDataState(View.GONE);
            pageIndex = 1;
            requestProducts();
        }

    }

    /**
     * Builds one page request from keyword, the map provider's current city and coordinates, a
     * fixed "5000" fw0 value, pageIndex and 20 rows per page. Request id 0 is what routes the
     * reply to onProductsLoaded in onFinish. When fillter() reports needSign false, nothing is
     * sent and the screen stays as it is.
     */
    final void
    requestProducts(){
        SearchProductRequestBean body = new SearchProductRequestBean();
        body.q = keyword;
        body.city_id = SearchNavigator.getInstance().getMapProvider().getLocation().getCityid();
        body.lat = SearchNavigator.getInstance().getMapProvider().getLocation().getLat();
        body.lon = SearchNavigator.getInstance().getMapProvider().getLocation().getLon();
        body.fw0 = "5000";
        body.page = pageIndex;
        body.num = 20;
        body.give_flag = "1";
        if(body.fillter().needSign) {
            new SearchProductRequest(ServiceManager.getInstance().getRequestQueue(), this, body, "", 0).run();
        }
    }

    @Override
    public void onFinish(String requestTag, int requestId, Object result) {
        super.onFinish(requestTag, requestId, result);
        switch (requestId) {
            case 0:
                onProductsLoaded(result);
                break;
        }
    }
    
    @Override
    public boolean onRequestErr(String requestTag, int requestId, int err, String errReason) {
        super.onRequestErr(requestTag, requestId, err, errReason);
        // An error code of -11 goes to the base class only: no toast, and the list and panels stay
        // as they were.
        if (err!=-11) {
            ToastHelper.showToast(this, errReason, Toast.LENGTH_SHORT);
            // With nothing on screen, the no-data panel (0 is View.VISIBLE) replaces the list;
            // otherwise loaded rows are kept and only the refresh indicator stops.
            if (products==null || products.size()==0){
                updateNoDataState(0);
                refreshLayout.setVisibility(View.GONE);
            } else  {
                refreshLayout.refreshComplete();
            }
        }
        return false;
    }

    /**
     * private methods
     */

    private void updateNoDataState(int visible){
        // Sets the panel's visibility first, then picks its content by current connectivity rather
        // than by the caller: offline gets the error image, no-network text and retry button;
        // online hides the retry button and shows the no-data text but leaves whichever image was
        // last set.
        setNoDataViewVisible(visible);
        if (!NetworkUtils.isNetworkAvailable(this)){
            m_NoDataPic.setImageResource(R.drawable.ic_request_error);
            m_NoDataTxt.setText(getResources().getString(R.string.str_nonet_text));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataTxt.setText(getResources().getString(R.string.str_nodata_text));
        }
    }

    /**
     * Collects the shop phone, then the user phone, skipping empty ones, so the list holds zero to
     * two entries; when both are present and equal, the first is dropped. Example: "555" and "555"
     * become one entry, while "555" and "666" stay two in that order.
     */
    private void loadSuggestWords(ShopBaseInfoBean shopBaseInfoBean) {
        suggestWords = new ArrayList<>();
        if (!TextUtils.isEmpty(shopBaseInfoBean.getTelphone()))
            suggestWords.add(shopBaseInfoBean.getTelphone());
        if (!TextUtils.isEmpty(shopBaseInfoBean.getTeluserphone()))
            suggestWords.add(shopBaseInfoBean.getTeluserphone());
        if (suggestWords!=null && suggestWords.size()>1){
            if (suggestWords.get(0).equals(suggestWords.get(1))) {
                suggestWords.remove(0);
            }
        }
    }

    /**
     * A price of exactly "-1" or "-2" counts as unavailable: with no phone numbers the user gets a
     * toast to ask at the shop, otherwise a dialog lists the numbers to call. Any other price,
     * null included, opens the commodity detail for the product id with 1.
     */
    void handleBuyDetail(CommodityDetailBean detailBean,ShopBaseInfoBean shopBaseInfoBean){
        loadSuggestWords(shopBaseInfoBean);
        if (!isPriceUnavailable(detailBean)){
            SearchNavigator.getInstance().openCommodityDetailForActivity(this,detailBean.getProductid(),1);
        }  else {
            if (TextUtils.isEmpty((shopBaseInfoBean.getTeluserphone()))&&TextUtils.isEmpty(shopBaseInfoBean.getTelphone())){
                ToastHelper.showToast(this,"如需购买，请到店咨询",Toast.LENGTH_SHORT);
            }else if (suggestWords.size()>0){
                new PhoneListDialog(this,"致电商户询价",suggestWords).show();
            }
        }
    }

    /**
     * A non-empty page clears old rows only when pageIndex is 1, then appends and pushes the whole
     * list to the adapter. Example: total_page "3" after page 1 enables load-more and moves
     * pageIndex to 2; after page 3, load-more is turned off and pageIndex stays 3. An empty or
     * null page shows the no-data panel and hides the list, whichever page it was.
     */
    private void onProductsLoaded(Object result){
        SearchProductR productR = (SearchProductR) result;
        List<SearchProduct> dataList = productR.getDatalist();
        if (dataList!=null && dataList.size()>0){
            updateNoDataState(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.refreshComplete();
            if (pageIndex == 1){
                products.clear();
            }
            products.addAll(dataList);
            adapter.setProducts(products);
            totalPage=Integer.parseInt(productR.getTotal_page());
            boolean canLoadMore = updateLoadMoreState(pageIndex,totalPage);
            if (canLoadMore)
                pageIndex++;
        } else {
            updateNoDataState(0);
            refreshLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Both branches mark the refresh date; only the load-more switch and the returned flag differ,
     * the flag being true exactly when pageCurrent is below pageTotal.
     */
    private boolean updateLoadMoreState(int pageCurrent,int pageTotal) {
        boolean canLoadMoreFurther = true;
        if (pageCurrent < pageTotal) {
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(true);
        } else {
            refreshLayout.setLoaderMore(false);
            refreshLayout.setRefreshDate(true);
            canLoadMoreFurther = false;
        }
        return canLoadMoreFurther;
    }
    
    /**
     * TextUtils.equals compares exact text, so " -1" or a null price counts as available.
     */
    private boolean isPriceUnavailable(CommodityDetailBean detailBean){
        return TextUtils.equals("-1",detailBean.getPrice())||TextUtils.equals("-2",detailBean.getPrice()) ;
    }
}
