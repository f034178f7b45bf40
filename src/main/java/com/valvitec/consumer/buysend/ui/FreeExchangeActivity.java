/*
 * Shows a paged grid of products that can be exchanged against the user's gift balance, with price
 * and category filters and a submit step. On start, processLogic requests the balance. Its
 * response stores totalPrice and giveIdList, loads the first product page and fetches the filter
 * options. Each product page arrives through onFinish and is appended to productList, the same
 * list instance that backs the grid adapter. pageNo advances while more pages exist and goes back
 * to 1 whenever the filters or the selected money change. Quantities set on the product beans are
 * summed by calculateTotal and serialized by buildGiveIdString when the exchange is submitted.
 */
package com.valvitec.consumer.buysend.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ActionSheetDialog;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.buysend.adapter.ShoppingCartAdapter;
import com.valvitec.consumer.buysend.bean.FrEhgCategoryBean;
import com.valvitec.consumer.buysend.bean.FrEhgPriceBean;
import com.valvitec.consumer.buysend.bean.FrEhgProductBean;
import com.valvitec.consumer.buysend.protocol.FreeExchangeProductR;
import com.valvitec.consumer.buysend.protocol.FreeExchangeR;
import com.valvitec.consumer.buysend.protocol.FreeExchangeRequest;
import com.valvitec.consumer.buysend.protocol.FreeExchangeRequestBean;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalR;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequest;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequestBean;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.integration.ServiceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 免费换页面
 */
public class FreeExchangeActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * 免费换商品列表
     */
    private final int REQUEST_PRODUCTS = 1;

    /**
     * Request code for SelectMoneyActivity. Its result replaces checkMap, giveIdList and
     * totalPrice in onActivityResult.
     */
    private final int REQUEST_SELECT_MONEY = 2;
    /**
     * Request code passed to the consignee selection. A RESULT_OK coming back under it closes this
     * page.
     */
    private final int REQUEST_FINISH = 3;
    /**
     * Network request code that onFinish handles the same way as REQUEST_PRODUCTS, through
     * showProductList.
     */
    private final int REQUEST_SEARCH_PRODUCTS = 4;
    /**
     * Network request code for the balance query that starts the whole loading sequence.
     */
    private final int REQUEST_INTEGRAL_TOTAL = 5;
    /**
     * Network request code for the price-range and category options used by the filter popup.
     */
    private final int REQUEST_PRICE_CATEGORY = 10;

    private ImageView backButton;// 返回
    TextView totalPriceText;// 所需积分提示
    TextView tipText;// 精选领取

    private TextView selectMoneyView;// 选择赠送金额
    private LinearLayout filterLayout;// 筛选菜单
    RadioButton allRadio, priceRadio, categoryRadio;// 默认和价格,分类筛选
    PtrClassicFrameLayout refreshLayout;// 刷新控件
    private GridView productGrid;// 上架商品表格
    private ShoppingCartAdapter productAdapter;// 商品适配器

    /**
     * Sum of quantity times integer wzprice over all products, rebuilt from zero on each
     * calculateTotal call.
     */
    private int totalPoints = 0;// 所有商品的总积分
    /**
     * Cleared when the price popup opens, so that while it stays false a click on the price button
     * closes the popup instead of opening another.
     */
    boolean priceEnabled = true;// 价格筛选是否可用
    /**
     * Same role as priceEnabled, but for the category popup.
     */
    boolean categoryEnabled = true;// 分类筛选是否可用
    /**
     * Set once a non-empty page has been received and never cleared here; it decides whether
     * showEmptyState keeps the filter bar visible.
     */
    private boolean hasProducts = false;// 是否有商品
    /**
     * -1 means no price level chosen; resetFilters restores this value.
     */
    int selectedPriceIndex = -1;// 选中的价格
    int selectedCategoryIndex = -1;// 选中的分类
    /**
     * Page to request next. showProductList increments it after a page only if total_page shows
     * more pages remain.
     */
    int pageNo = 1;// 商品列表页数

    private List<FrEhgProductBean> productList;// 商品列表
    private List<FrEhgPriceBean> priceLevelList;// 价格筛选条目
    private List<FrEhgCategoryBean> categoryList;// 分类筛选条目
    private PopupWindow filterPopup;// 筛选弹窗

    /**
     * Serialized to SelectMoneyActivity and replaced by the map it returns, so the previous
     * selection survives a round trip.
     */
    private Map<Integer, Boolean> checkMap = new HashMap();// 已经选择的赠送金额
    /**
     * Filled from the balance response or the money-selection result, and sent with every product
     * and filter request.
     */
    private String giveIdList;// 用来请求数据的赠送ID
    String catId;// 搜索使用
    /**
     * Empty strings mean no price bound, matching the values set on the added "all" price entry
     * and in resetFilters.
     */
    String levelMin;
    String levelMax;
    /**
     * Parsed as a double when the exchange button is clicked; an empty value makes that click do
     * nothing.
     */
    String selectedMoney;
    String totalPrice;
    /**
     * Guards the "all" button so that its reset and reload run only while this is false.
     */
    boolean hasReset;

    AdapterView.OnItemClickListener onItemClickListener = new FreeExchangeItemClickListener(
            this);
    private RefreshCallback productClickListener = new FreeExchangeRefreshCallback(
            this);
    private TextView tipTitle;

    /**
     * Receives the total computed by calculateTotal as message what 0, with the points as obj.
     */
    private Handler handler = new FreeExchangePriceHandler(this);

    /**
     * 显示空页面
     */
    private void showEmptyState(int visibility) {
        // The no-data view and the product refresh layout are toggled in pairs by callers. This
        // method only handles the no-data side and the header texts.
        setNoDataViewVisible(visibility);
        if (visibility == View.VISIBLE) {
            // When empty, the header shows the points still needed, taken from totalPrice, and the
            // exchange button is hidden because nothing can be picked.
            totalPriceText
                    .setText(getResources().getString(R.string.score_needed)
                            + totalPrice);
            totalPriceText.setTextColor(getResources().getColor(
                    R.color.myorder_red));
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
        }
        // The filter bar stays visible after the first non-empty page, so the user can still widen
        // a filter that returned nothing.
        if (hasProducts) {
            filterLayout.setVisibility(View.VISIBLE);
        } else {
            filterLayout.setVisibility(View.GONE);
        }
        // Chooses between the no-network picture with its retry button and the no-goods picture,
        // based on connectivity at call time.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            m_NoDataPic.setImageResource(R.drawable.no_net);
            m_NoDataTxt.setText(getResources().getString(
                    R.string.err_txt_requestfailed));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.no_goods);
            m_NoDataTxt.setText(getResources().getString(R.string.tip_product));
        }
    }

    /**
     * 展示商品页面
     */
    private void showProductList(Object r) {
        FreeExchangeProductR rr = (FreeExchangeProductR) r;
        List<FrEhgProductBean> productlist = rr.getProductlist();
        // A null or empty page hides the grid entirely, even when earlier pages are already in
        // productList.
        if (productlist == null || productlist.size() == 0) {
            showEmptyState(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            hasProducts = true;
            showEmptyState(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // A first page replaces the list. Quantities above zero on the incoming beans are set
            // to 0 so the new list starts with nothing selected.
            if (pageNo == 1) {
                productList.clear();
                for (int i = 0; i < productlist.size(); i++) {
                    FrEhgProductBean bean = productlist.get(i);
                    if (bean.getNum() > 0) {
                        bean.setNum(0);
                        productlist.set(i, bean);
                    }
                }
            }
            // Appending into the adapter's own list, followed by notifyDataSetChanged, is what
            // updates the grid. Reassigning productList would detach it from the adapter.
            productList.addAll(productlist);
            productAdapter.notifyDataSetChanged();
            // 有更多数据的情况
            int total_page = rr.getTotal_page();
            // Example: pageNo 1 and total_page 3 gives true, so pageNo becomes 2 and load-more
            // stays on. pageNo 3 and total_page 3 gives false, so load-more is switched off and
            // pageNo stays 3.
            if (hasMorePages(pageNo, total_page)) {
                pageNo++;
            }
        }
    }

    /**
     * 重置筛选条目
     *
     * @param isRefreshData
     *            是否刷新数据
     */
    void resetFilters(boolean isRefreshData) {
        // Restores the "all" state visually: both filter radios unchecked, "all" text red, any
        // open popup closed.
        priceRadio.setChecked(false);
        categoryRadio.setChecked(false);
        allRadio.setTextColor(Color.parseColor("#e4393c"));
        dismissPopup();
        selectedPriceIndex = -1;
        selectedCategoryIndex = -1;
        // Clearing the price bounds and catId removes both filters from the next product request.
        // Page 1 makes showProductList replace the list rather than append to it.
        levelMax = "";
        levelMin = "";
        catId = null;
        pageNo = 1;
        if (isRefreshData) {
            loadProducts(REQUEST_PRODUCTS);
        }
    }

    /**
     * 有没有更多的页面
     *
     * @param pageNum
     *            当前页面页数
     * @param total_page
     *            总页数
     * @return 是否有更多页面
     */
    private boolean hasMorePages(int pageNum, int total_page) {
        // The return value drives pageNo in showProductList. The refresh-layout calls enable or
        // disable load-more for the next pull.
        boolean hasMorePages = true;
        if (pageNum < total_page) {
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(true);
        } else {
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(false);
            hasMorePages = false;
        }
        return hasMorePages;
    }

    /**
     * 请求价格筛选以及商品筛选条目
     */
    private void requestPriceCategory() {
        // Only giveIdList is sent, so the returned price levels and categories depend on the
        // chosen gifts, not on the current filters.
        FreeExchangeRequestBean bd = new FreeExchangeRequestBean();
        bd.giveIdList = giveIdList;
        FreeExchangeRequest request = new FreeExchangeRequest(
                ServiceManager.getInstance().getRequestQueue(), this, bd,
                "/getgivepricerangeandcatlist",
                "FREEEXCHANGE", REQUEST_PRICE_CATEGORY);
        request.run();
    }

    /**
     * 请求商品列表
     *
     * @param request
     *            请求码
     */
    void loadProducts(int request) {
        // Without network no request is sent and the empty state with the retry button is shown
        // instead.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // 没有网络的情况
            showEmptyState(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            showEmptyState(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            FreeExchangeRequestBean bd = new FreeExchangeRequestBean();
            bd.giveIdList = giveIdList;
            // Current filter values and the page number go into every request. A null catId or
            // empty level bounds mean that filter is off.
            bd.cat_id = catId;
            bd.level_max = levelMax;
            bd.level_min = levelMin;
            bd.page = pageNo;
            // Page size of 20 products; total_page in the response is what controls further
            // paging.
            bd.num = "20";
            FreeExchangeRequest productRequest = new FreeExchangeRequest(
                    ServiceManager.getInstance().getRequestQueue(), this, bd,
                    "/getgiveproductfromsearch",
                    "FREEEXCHANGE", request);
            productRequest.run();
        }
    }

    /**
     * 处理价格筛选和分类筛选
     *
     * @param r
     */
    private void handlePriceCategory(Object r) {
        FreeExchangeR rr = (FreeExchangeR) r;
        // The lists are appended to, never cleared. Each response adds its entries plus another
        // "all" entry after them.
        priceLevelList.addAll(rr.getPrice_level_list());
        categoryList.addAll(rr.getCategory_list());
        // 手动添加全部选项
        FrEhgPriceBean priceItemAll = new FrEhgPriceBean();
        priceItemAll.setLevel_name(getString(R.string.category_all));
        priceItemAll.setMax_price("");
        priceItemAll.setMin_price("");
        FrEhgCategoryBean categoryItemAll = new FrEhgCategoryBean();
        categoryItemAll.setCategory_name(getString(R.string.category_all));
        priceLevelList.add(priceItemAll);
        categoryList.add(categoryItemAll);
    }

    /**
     * 请求余额
     */
    private void requestIntegralTotal() {
        // Nothing is requested offline, so neither products nor filter options load until
        // something calls this again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            GiftsIntegralTotalRequestBean bd = new GiftsIntegralTotalRequestBean();
            bd.userid = BuySendManager.getInstance().getUserId();
            GiftsIntegralTotalRequest request = new GiftsIntegralTotalRequest(
                    ServiceManager.getInstance().getRequestQueue(), this, bd,
                    "integralTotal",
                    REQUEST_INTEGRAL_TOTAL);
            request.run();
        }
    }

    /**
     * 显示筛选界面弹窗选项种类
     *
     */
    private void showFilterPopup(int filterType) {
        // Type 0 is price and 1 is category; the matching flag is cleared so the next click on
        // that radio closes the popup.
        switch (filterType) {
            case 0:// 价格
                priceEnabled = false;
                break;
            case 1:// 分类
                categoryEnabled = false;
                break;
            default:
                break;
        }
        View popupView = View.inflate(this, R.layout.layout_popup_exchange,
                null);
        ListView lv = (ListView) popupView.findViewById(R.id.lv_filter);
        LinearLayout hideLayout = (LinearLayout) popupView
                .findViewById(R.id.ll_hide);
        // One adapter serves both filters, and filterType selects which of the two lists it shows.
        FreeExchangeFilterAdapter adapter = new FreeExchangeFilterAdapter(this,
                priceLevelList, categoryList, filterType);
        lv.setAdapter(adapter);
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set together with focusable and outside-touchable, so that
        // touches outside the popup dismiss it.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.update();
        // Anchored under the filter bar, so the full-screen popup covers the grid below it.
        filterPopup.showAsDropDown(filterLayout);
        filterPopup
                .setOnDismissListener(new FreeExchangeFilterDismissListener(this, filterType));
        // 点击筛选条目以后
        lv.setOnItemClickListener(new FreeExchangeFilterItemClickListener(this, filterType));
        //点击遮盖以后 取消显示
        hideLayout.setOnClickListener(new FreeExchangeRefreshClickListener(this));
    }

    /**
     * 取消显示筛选弹窗
     */
    final void dismissPopup() {
        // Safe to call with no popup, or one already closed; resetFilters and the radio handlers
        // rely on this.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    /**
     * 弹出免费兑换提示框
     */
    private void showExchangeDialog() {
        // Example: totalPrice "100" and selectedMoney "60" give a surplus of 40. Both values go
        // through formatTwoDecimals into the dialog message.
        String money = MoneyUtils.formatTwoDecimals(String
                .valueOf(selectedMoney));
        String surplus = MoneyUtils.formatTwoDecimals(String
                .valueOf(Double.parseDouble(totalPrice)
                        - Double.parseDouble(selectedMoney)));
        // Confirming hands over to FreeExchangeDetailClickListener and cancelling to
        // FreeExchangeEmptyClickListener. The dialog itself submits nothing.
        new StyledDialogBuilder(context)
                .build()
                .setTitle(
                        getResources().getString(
                                R.string.dialog_exchanging_title1))
                .setMessageGravityLeft()
                .setMessage(
                        String.format(
                                getResources().getString(
                                        R.string.dialog_exchanging_message),
                                money, surplus))
                .setPositiveButton(
                        getResources()
                                .getString(R.string.dialog_exchanging_certain),
                        new FreeExchangeDetailClickListener(this))
                .setNegativeButton(
                        getResources().getString(R.string.cart_dialog_category),
                        new FreeExchangeEmptyClickListener(this)).show();
    }

    /**
     * 把要发送的参数封装起来
     */
    private String buildGiveIdString() {
        // Builds "id_quantity" pairs joined by '-' for products with a non-zero quantity. Example:
        // ids 12 and 15 with quantities 2 and 1 give "12_2-15_1".
        StringBuilder sb = new StringBuilder();
        FrEhgProductBean bean;
        for (int i = 0; i < productList.size(); i++) {
            bean = productList.get(i);
            if (bean.getNum() != 0) {
                sb.append(productList.get(i).getGive_product_id()).append("_")
                        .append(bean.getNum()).append("-");
            }
        }
        // Drops the trailing '-'. With no product selected the result is an empty string.
        return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
    }

    /**
     * 提交免费换
     */
    final void submitExchange() {
        // Opens consignee selection with the selected products and gift ids, then closes this page
        // right away.
        BuySendManager.getInstance().openConsigneeSelect(this,
                buildGiveIdString(), giveIdList, REQUEST_FINISH);
        finish();
    }

    /**
     * 使用Handler来刷新显示具体总积分
     */
    public void calculateTotal() {
        // Quantities come from the product beans, as changed by the grid callbacks. Example: 2 ×
        // "30" plus 1 × "50" gives 110. wzprice must parse as an integer, or Integer.parseInt
        // throws.
        totalPoints = 0;
        FrEhgProductBean bean;
        for (int i = 0; i < productList.size(); i++) {
            bean = productList.get(i);
            if (bean.getNum() != 0) {
                totalPoints += bean.getNum() * Integer.parseInt(bean.getWzprice());
            }
        }
        // The total is posted through the handler instead of being written to views directly, so
        // the handler decides how it is shown.
        Message msg = handler.obtainMessage(0,
                totalPoints);
        handler.sendMessage(msg);
    }

    @Override
    protected void initView() {
        backButton = getViewById(R.id.iv_back);
        totalPriceText = getViewById(R.id.tv_tips_countdown);
        tipTitle=getViewById(R.id.tv_tips);
        selectMoneyView = getViewById(R.id.tv_select_money);
        filterLayout = getViewById(R.id.ll_header_sort);
        productGrid = getViewById(R.id.gv_selected);
        categoryRadio = getViewById(R.id.rbtn_category);
        priceRadio = getViewById(R.id.rbtn_price);
        allRadio = getViewById(R.id.rbtn_all);
        tipText = getViewById(R.id.tv_tip_text);
        // The filter bar stays hidden until a non-empty page sets hasProducts, and load-more stays
        // off until hasMorePages enables it.
        filterLayout.setVisibility(View.GONE);
        refreshLayout = getViewById(R.id.rf_goods);
        refreshLayout.setLoaderMore(false);
        allRadio.setChecked(true);
        // The lists must exist before the adapter and the network callbacks use them; the adapter
        // receives this same productList instance.
        productList = new ArrayList<>();
        priceLevelList = new ArrayList<>();
        categoryList = new ArrayList<>();

        if (productAdapter == null) {
            productAdapter = new ShoppingCartAdapter(FreeExchangeActivity.this,
                    productList, productClickListener);
            productGrid.setAdapter(productAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous money selection and product list stay as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_MONEY:
                    // Replaces the whole selection state with what SelectMoneyActivity returned.
                    // Filters are kept, but paging restarts at page 1 so the list is rebuilt.
                    checkMap = (Map) data
                            .getSerializableExtra("checkMap");
                    giveIdList = data.getStringExtra("giveidlist");
                    totalPrice = data.getStringExtra("totalprice");
                    totalPriceText.setText(getResources().getString(
                            R.string.score_needed)
                            + totalPrice
                            + getResources().getString(R.string.wz_point));
                    totalPriceText.setTextColor(getResources().getColor(
                            R.color.myorder_red));
                    pageNo = 1;
                    loadProducts(REQUEST_PRODUCTS);
                    break;
                case REQUEST_FINISH:
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_money:// 选择赠送金额
                Intent intent = new Intent(context, SelectMoneyActivity.class);
                intent.putExtra("checkMap",
                        (Serializable) checkMap);
                startActivityForResult(intent, REQUEST_SELECT_MONEY);
                break;

            case R.id.iv_back:// 返回
                finish();
                break;
            case R.id.iv_title_back:
                MobclickAgent.onEvent(this, "exchangeFree_back");
                // Logs the analytics event first. Without a login it starts the login flow;
                // otherwise it shows the action sheet.
                if (!ShoppingMgr.getInstance().isLogin()) {// 没有登录的情况
                    BuySendManager.getInstance().openLoginFlow(this, 2,
                            0);
                } else {
                    // 登录的情况
                    new ActionSheetDialog(this).show();
                }
                break;
            case R.id.rbtn_all:// 全部从新刷新数据
                // After the first reset, later clicks on "all" do nothing while hasReset stays
                // true.
                if (!hasReset) {
                    resetFilters(true);
                    hasReset = true;
                }
                break;

            case R.id.rbtn_price:// 显示价格筛选弹窗
                // Unchecks the other filter radio and makes "all" black to show a filter is
                // active. If the category popup had cleared its flag, that popup is closed first.
                categoryRadio.setChecked(false);
                allRadio.setTextColor(Color.parseColor("#000000"));// 颜色设置为默认黑色
                if (!categoryEnabled) {
                    dismissPopup();
                }
                // While priceEnabled is false, the same click closes the open price popup instead
                // of opening a new one.
                if (priceEnabled) {
                    showFilterPopup(0);
                } else {
                    dismissPopup();
                }
                break;

            case R.id.rbtn_category:// 显示商品筛选弹窗
                priceRadio.setChecked(false);
                allRadio.setTextColor(Color.parseColor("#000000"));// 颜色设置为默认黑色
                if (!priceEnabled) {
                    dismissPopup();
                }
                if (categoryEnabled) {
                    showFilterPopup(1);
                } else {
                    dismissPopup();
                }
                break;

            case R.id.tv_tip_text:// 免费兑换按钮被点击了
                if (!TextUtils.isEmpty(selectedMoney)
                        && !TextUtils.isEmpty(totalPrice)) {
                    // If the selected money is below the balance, the dialog showing the remainder
                    // is used first. Otherwise the exchange is submitted right away.
                    if (Double.parseDouble(selectedMoney) < Double
                            .parseDouble(totalPrice)) {
                        showExchangeDialog();
                    } else {
                        submitExchange();
                    }
                }
                break;
            case R.id.tv_tbc_nonet_reqbtn:
                // Only logs the analytics event; no request is retried here.
                MobclickAgent.onEvent(this, "exchangeFree_back");
                break;
            case R.id.btn_empty_requet:
                // Retry clears all filters and reloads page 1.
                resetFilters(true);
                break;
            default:
                break;
        }

    }

    @Override
    public void onFinish(String urlStr, int requestCode, Object r) {
        super.onFinish(urlStr, requestCode, r);
        // Every successful response ends the pull-to-refresh or load-more indicator before it is
        // handled.
        refreshLayout.refreshComplete();
        switch (requestCode) {
            case REQUEST_PRODUCTS:// 商品列表
                showProductList(r);
                break;
            case REQUEST_SEARCH_PRODUCTS:// 搜索商品
                showProductList(r);
                break;
            case REQUEST_INTEGRAL_TOTAL:// 获得余额
                GiftsIntegralTotalR rr = (GiftsIntegralTotalR) r;
                // give_total is converted from fen to yuan; the raw string is still used for the
                // zero or empty check below.
                totalPrice = MoneyUtils.fenToYuanFixed(rr.getGive_total());
                giveIdList = rr.getGivelist();
                // A zero or missing balance hides the points line and changes the title, but the
                // flow still continues to the product and filter requests.
                if ("0".equals(rr.getGive_total()) || TextUtils.isEmpty(rr.getGive_total())) {
                    totalPriceText.setVisibility(View.GONE);
                    tipTitle.setText("余额不足");
                } else {
                    tipTitle.setText("微指提示您");
                    totalPriceText.setVisibility(View.VISIBLE);
                    totalPriceText.setText(getResources().getString(
                            R.string.score_needed)
                            + totalPrice
                            + getResources().getString(R.string.wz_point));
                }
                totalPriceText
                        .setTextColor(getResources().getColor(R.color.myorder_red));
                // Products are only requested when gift ids exist; without them the empty state is
                // shown directly.
                if (!TextUtils.isEmpty(giveIdList)) {
                    loadProducts(REQUEST_PRODUCTS);
                } else {
                    showEmptyState(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
                // Filter options are requested whatever the balance, so the popups have entries
                // once products appear.
                requestPriceCategory();
                break;
            case REQUEST_PRICE_CATEGORY:// 返回的价格以及分类
                handlePriceCategory(r);
                break;

        }
    }

    @Override
    public boolean onRequestErr(String urlStr, int requestCode, int code,
                                String message) {
        super.onRequestErr(urlStr, requestCode, code, message);
        // Error code -11 returns before the toast and the empty-state handling, so the screen
        // stays as it was.
        if (code == -11) {
            return false;
        }
        ToastHelper.showToast(this, message, Toast.LENGTH_SHORT);
        // If products are already shown they are kept and only the refresh indicator stops. With
        // none loaded, the empty state is shown.
        if (productList != null && productList.size() != 0) {
            refreshLayout.refreshComplete();
        } else {
            showEmptyState(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    protected void processLogic() {
        // The balance request starts the chain: its response triggers the product and filter
        // requests in onFinish.
        requestIntegralTotal();
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup root,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_free_exchange, root, false);
    }

    @Override
    protected void setOnClickListener() {
        // Assumes initView has already assigned these views. Grid item taps and pull-to-refresh
        // have their own listeners instead of onClick.
        allRadio.setOnClickListener(this);
        priceRadio.setOnClickListener(this);
        categoryRadio.setOnClickListener(this);
        tipText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        getViewById(R.id.iv_title_back).setOnClickListener(this);
        totalPriceText.setOnClickListener(this);
        selectMoneyView.setOnClickListener(this);
        productGrid.setOnItemClickListener(onItemClickListener);
        m_NonetRequetBtn.setOnClickListener(this);
        refreshLayout.setPtrHandler(new FreeExchangeRefreshHandler(this));
    }

}
