/*
 * Shows one after-buy order passed in the intent under "afterbuy": shop name, amounts, coupon
 * summary, payment time and order code. initView reads the AfterBuyBean and looks up the views,
 * processLogic binds them through bindOrder, and setOnClickListener wires the call, chat and
 * shop-detail actions. The call-shop action collects the order's phone numbers into phoneNumbers
 * before showPhoneDialog displays them, while the chat and shop-detail actions do nothing while
 * offline.
 */
package com.valvitec.consumer.my.orders.afterbuyorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.datetime.DateUtils2;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.PhoneListDialog;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.my.favoritecommodity.FavoriteCommodityNavigator;
import com.valvitec.consumer.my.orders.OrderNavigator;
import com.valvitec.consumer.my.orders.bean.AfterBuyBean;

import java.util.ArrayList;
import java.util.List;

public class AfterBuyOrderDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView shopName;
    private TextView orderCode;
    private TextView totalMoney;
    private TextView couponMoney;
    private TextView couponText;
    private TextView redpaperMoney;
    private TextView truePayText;
    private TextView truePriceText;
    private TextView payTime;
    private TextView hintText;
    private TextView outMoney;
    private RelativeLayout orderInfoLayout;
    private RelativeLayout payTimeLayout;
    private RelativeLayout shopDetailRow;
    private ImageView callShopButton;
    private ImageView callStoreButton;
    /**
     * Read from the intent in initView and used by every binding and click, so it must be present
     * before processLogic runs.
     */
    private AfterBuyBean afterBuy;
    /**
     * Rebuilt on each call-shop tap and null until the first one.
     */
    private List<String> phoneNumbers;

    /**
     * Relies on the call-shop branch of onClick having created phoneNumbers; an empty list shows
     * no dialog.
     */
    private void showPhoneDialog() {
        if (phoneNumbers.size() > 0) {
            PhoneListDialog phoneListDialog = new PhoneListDialog(context, "",
                    phoneNumbers);
            phoneListDialog.show();
        }
    }

    /**
     * Each field is written only when its value is non-empty, so a missing value leaves whatever
     * text the layout already holds.
     */
    private void bindOrder(AfterBuyBean afterBuy) {
        if (!TextUtils.isEmpty(afterBuy.getBusshopname())) {
            this.shopName.setText(afterBuy.getBusshopname());
        }

        // Amount strings go through MoneyUtils.fenToYuanFixed and get the money prefix; the coupon
        // and red-paper reductions below use the minus prefix instead.
        if (!TextUtils.isEmpty(afterBuy.getOut_money())) {
            this.outMoney.setText(getResources().getString(R.string.money)
                    + MoneyUtils.fenToYuanFixed(afterBuy.getOut_money()));
        }
        // With no status the pay time row is hidden. With a status, the row is shown only when a
        // pay time exists, and otherwise keeps its layout visibility.
        if (TextUtils.isEmpty(afterBuy.getStatus())) {
            this.payTimeLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(afterBuy.getPaytime())) {
                this.payTimeLayout.setVisibility(View.VISIBLE);
                this.payTime.setText(DateUtils2.formatTimestampByStyle(
                        afterBuy.getPaytime(), 1));
            }
        }

        if (!TextUtils.isEmpty(afterBuy.getTotal_money())) {
            this.totalMoney.setText(getResources().getString(R.string.money)
                    + MoneyUtils.fenToYuanFixed(afterBuy.getTotal_money()));

        }
        if (!TextUtils.isEmpty(afterBuy.getCoupon_money())) {
            this.couponMoney.setText(getResources().getString(R.string.money_minus)
                    + MoneyUtils.fenToYuanFixed(afterBuy.getCoupon_money()));
        }
        if (!TextUtils.isEmpty(afterBuy.getRedpaper_money())) {
            this.redpaperMoney.setText(getResources().getString(R.string.money_minus)
                    + MoneyUtils.fenToYuanFixed(afterBuy.getRedpaper_money()));

        }
        // The true amount fills two views: one after the actual-payment label and one after the
        // plain money prefix.
        if (!TextUtils.isEmpty(afterBuy.getTrue_money())) {
            this.truePayText.setText(getResources().getString(R.string.money_actual_payment)
                    + MoneyUtils.fenToYuanFixed(afterBuy.getTrue_money()));
            this.truePriceText.setText(getResources().getString(R.string.money)
                    + MoneyUtils.fenToYuanFixed(afterBuy.getTrue_money()));
        }
        if (!TextUtils.isEmpty(afterBuy.getCoupontype())) {

            // Coupon types 1 and 3 show the original price and the amount saved, and both
            // converted amounts must parse as doubles or Double.valueOf throws.
            if ("1".equals(afterBuy.getCoupontype()) || "3".equals(afterBuy.getCoupontype())) {

                String price = MoneyUtils.fenToYuanFixed(afterBuy.getPrice());
                String bargainprice = MoneyUtils.fenToYuanFixed(afterBuy.getBargainprice());

                // Example: price 30.00 and bargain price 25.50 give 4.5, which formatTwoDecimals
                // then formats for display.
                Double tempPrice = Double.valueOf(price) - Double.valueOf(bargainprice);
                String saved = MoneyUtils.formatTwoDecimals(tempPrice + "");
                couponText.setText(getResources().getString(R.string.coupon_original_price) + price
                        + getResources().getString(R.string.group_buy_free_shipping) + saved);
            } else if ("2".equals(afterBuy.getCoupontype())) {
                // Type 2 shows the raw rebate followed by the discount-after label, and other
                // non-empty types leave the coupon text unchanged.
                couponText.setText(afterBuy.getRebate() + getResources().getString(R.string.my_order_discount_after));
            }
        } else {
            // No coupon type clears the coupon text.
            couponText.setText("");
        }


        if (!TextUtils.isEmpty(afterBuy.getOrder_code())) {

            this.orderCode.setText(afterBuy.getOrder_code());
        }

    }

    @Override
    protected void initView() {
        this.m_TitleTxt.setText(getResources().getString(R.string.after_buy_order_detail_label));
        // Set by ItemClickListener and read with getSerializableExtra, so AfterBuyBean travels as
        // a Serializable.
        afterBuy = (AfterBuyBean) this.getIntent().getSerializableExtra(
                "afterbuy");
        truePayText = (TextView) this.getViewById(R.id.tv_order_detail_true_money);
        payTime = (TextView) this.getViewById(R.id.tv_order_detail_order_paytime);
        totalMoney = (TextView) this.getViewById(R.id.tv_order_detail_order_total_money);
        outMoney = (TextView) this.getViewById(R.id.tv_order_detail_order_out_money);
        couponText = (TextView) this.getViewById(R.id.tv_order_detail_coupontype);
        couponMoney = (TextView) this.getViewById(R.id.tv_order_detail_coupon_money);
        redpaperMoney = (TextView) this.getViewById(R.id.tv_order_detail_redpaper_money);
        truePriceText = (TextView) this.getViewById(R.id.tv_order_detail_true_price);
        shopName = (TextView) this.getViewById(R.id.tv_order_detail_busshopname);
        orderCode = (TextView) this.getViewById(R.id.tv_order_detail_order_code);
        payTimeLayout = (RelativeLayout) this.getViewById(R.id.rl_order_detail_order_paytime);
        hintText = (TextView) this.getViewById(R.id.tv_order_detail_hint);
        orderInfoLayout = (RelativeLayout) this.getViewById(R.id.rl_order_detail_order_layout);
        callStoreButton = (ImageView) this.getViewById(R.id.iv_order_order_call_store_btn);
        callShopButton = (ImageView) this.getViewById(R.id.iv_order_order_call_shop_btn);
        shopDetailRow = (RelativeLayout) this.getViewById(R.id.rl_order_shop_detail_row);

    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_after_buy_order_detail,
                container, false);
    }

    @Override
    protected void processLogic() {
        bindOrder(afterBuy);
    }

    @Override
    protected void setOnClickListener() {
        callShopButton.setOnClickListener(this);
        callStoreButton.setOnClickListener(this);
        shopDetailRow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_order_order_call_shop_btn:
                MobclickAgent.onEvent(this, "my_daoDianFu_callShop");
                // The telephone comes first, then the mobile; null or whitespace-only values are
                // skipped.
                phoneNumbers = new ArrayList();
                if (afterBuy.getTeluserphone() != null && !"".equals(afterBuy.getTeluserphone().trim())) {
                    phoneNumbers.add(afterBuy.getTeluserphone());
                }
                if (afterBuy.getMobile() != null && !"".equals(afterBuy.getMobile().trim())) {
                    phoneNumbers.add(afterBuy.getMobile());
                }
                // With no number a toast is shown instead of an empty dialog.
                if (phoneNumbers.size() == 0) {
                    ToastHelper.showToast(this, "该商户暂无联系方式", Toast.LENGTH_SHORT);
                } else {
                    this.showPhoneDialog();
                }
                break;
            case R.id.iv_order_order_call_store_btn:
                MobclickAgent.onEvent(this, "my_daoDianFu_cecall");
                // Chat needs the network and a login. Offline taps are ignored, and a logged-out
                // user is sent into the login flow without opening chat.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (!OrderNavigator.getInstance().isLoggedIn()) {
                        OrderNavigator.getInstance().openLoginFlow(this, 2,
                                10101);
                        return;
                    }

                    OrderNavigator.getInstance().openChat(this,
                            afterBuy.getShopid(), afterBuy.getBusshopname(),
                            1);
                }
                break;
            case R.id.rl_order_shop_detail_row:
                // Opens the detail page for this order's shop id, but only while online.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    FavoriteCommodityNavigator.getInstance().openShopDetail(this,
                            afterBuy.getShopid(), "", "");
                }
                break;
        }
    }

}
