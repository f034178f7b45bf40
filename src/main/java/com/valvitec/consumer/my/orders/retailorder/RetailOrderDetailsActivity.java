/*
 * Shows one retail order and lets the user confirm receipt, ask for a refund, call the shop or
 * service, or open a chat with the shop. processLogic requests the order by the id from the
 * intent, and the type 23 response fills the screen through bindOrder, which also stores orderInfo
 * for the click handlers to read later. Confirming receipt sends a status update whose type 1
 * response marks the order finished and closes the screen. A successful refund screen (request
 * code 10) sets isRefund and reloads the order. The back key, the title back button and a
 * confirmed receipt all leave through finishWithResult.
 */
package com.valvitec.consumer.my.orders.retailorder;

import android.widget.Toast;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.bms.protocol.getbmscountdown.GetBmsCountDownRequest;
import com.valvitec.bms.protocol.getbmscountdown.GetBmsCountDownRequestBean;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.PhoneListDialog;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.mainui.AppConfig;
import com.valvitec.consumer.my.orders.OrderNavigator;
import com.valvitec.consumer.my.orders.adapter.OrderProductAdapter;
import com.valvitec.consumer.my.orders.bean.OrderInfo;
import com.valvitec.consumer.my.orders.protocol.RetailOrderDetailR;
import com.valvitec.consumer.my.orders.protocol.RetailOrderDetailRequest;
import com.valvitec.consumer.my.orders.protocol.RetailOrderDetailRequestBean;
import com.valvitec.consumer.my.orders.protocol.RetailOrderR;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class RetailOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView statusIcon;
    private TextView orderCodeText;
    private TextView deliveryText;
    private LinearLayout contentLayout;
    private TextView shopNameText;
    private TextView addressText;
    private ImageView shopCallIcon;
    private ListViewNoScroll productList;
    private TextView totalPriceText;
    private TextView redPaperText;
    private TextView shopRedPaperText;

    private TextView paidMoneyText;
    private TextView postMoneyText;
    private TextView reducePostText;
    private RelativeLayout postLayout;
    private TextView priceLabelText;
    private TextView payLabelText;
    private TextView orderStatusText;
    private TextView confirmReceiptButton;
    private TextView callUsButton;
    private TextView refundButton;

    private TextView statusPromptText;
    private OrderInfo orderInfo;
    private RetailOrderDetailR detailResult;
    private String orderId;
    private int status;
    /**
     * Only passed back in the result intent so the caller can find the row.
     */
    private int position;
    /**
     * Type of the confirm receipt response in onFinish. It is a constant, so it can serve as a
     * switch case label.
     */
    private final int updateStatusRequestCode = 1;
    /**
     * Request code for the refund screen, checked in onActivityResult.
     */
    private final int refundRequestCode = 10;

    /**
     * Both are parsed from the order's status strings in bindOrder and drive updateButtons.
     */
    private int transportStatus;
    private int moneyStatus;

    /**
     * Either flag being true makes finishWithResult report RESULT_OK, which makes the list
     * activity rebuild its tabs.
     */
    private boolean isFinished = false;
    private boolean isRefund;

    private RelativeLayout postMoneyLayout;
    private TextView postMoneyTip;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_retailorder_details, container, false);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return view;
    }

    @Override
    protected void initView() {
        m_TitleTxt.setText(getResources().getString(R.string.order_detail));
        statusIcon = (ImageView) getViewById(R.id.orderdetails_image_left);
        orderCodeText = (TextView) findViewById(R.id.order_code);
        deliveryText = (TextView) findViewById(R.id.order_type);
        shopNameText = (TextView) findViewById(R.id.bank_name);
        addressText = (TextView) findViewById(R.id.local_name);
        shopCallIcon = (ImageView) findViewById(R.id.orderdetails_call);
        productList = (ListViewNoScroll) findViewById(R.id.orderdetails_commodit_image);
        totalPriceText = (TextView) findViewById(R.id.group_money);
        redPaperText = (TextView) findViewById(R.id.reduction_money);
        shopRedPaperText = (TextView) findViewById(R.id.shop_reduction_money);
        paidMoneyText = (TextView) findViewById(R.id.have_money);
        postMoneyText = (TextView) getViewById(R.id.mail_price);
        reducePostText = (TextView) getViewById(R.id.reduction_mail);
        postLayout = (RelativeLayout) getViewById(R.id.layout_mail_price);
        priceLabelText = (TextView) findViewById(R.id.producttotalnum_txt);
        payLabelText = (TextView) findViewById(R.id.total_price_txt);
        orderStatusText = (TextView) findViewById(R.id.orderdetails_delivery_txt);
        confirmReceiptButton = (TextView) findViewById(R.id.confirm_get);
        callUsButton = (TextView) findViewById(R.id.orderdetails_pay);
        refundButton = (TextView) findViewById(R.id.orderdetails_pay2);
        statusPromptText = (TextView) findViewById(R.id.status_prompt);
        contentLayout = (LinearLayout) getViewById(R.id.orderdetails_scrollview);
        postMoneyLayout = (RelativeLayout) getViewById(R.id.layout_postmoney);
        postMoneyTip = (TextView) getViewById(R.id.mail_price_tip);
        readIntentExtras();
    }

    private void readIntentExtras() {
        // Intent keys are "status", "position" and "orderid"; a missing orderid leaves orderId
        // null.
        status = getIntent().getIntExtra("status", 0);
        position = getIntent().getIntExtra("position", 0);
        orderId = getIntent().getStringExtra("orderid");
    }

    @Override
    protected void processLogic() {
        requestOrderDetail();
    }

    /**
     * The response arrives in onFinish as type 23 and is cast to RetailOrderR there. It is also
     * called again after a successful refund, to show the new state.
     */
    private void requestOrderDetail() {
        GetBmsCountDownRequestBean bean = new GetBmsCountDownRequestBean();
        bean.orderid = orderId;
        new GetBmsCountDownRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "", 23).run();
    }

    @Override
    protected void setOnClickListener() {
        shopCallIcon.setOnClickListener(this);
        confirmReceiptButton.setOnClickListener(this);
        m_TitleOptionLayout.setOnClickListener(this);
        m_TitleBackLayout.setOnClickListener(this);
        refundButton.setOnClickListener(this);
        callUsButton.setOnClickListener(this);
    }

    /**
     * The intent is always built but is only attached when a flag is true. Opening an order and
     * backing out sets no result, so the list activity reloads nothing.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("isFinishFlag", isFinished);
        intent.putExtra("isRefund", isRefund);
        intent.putExtra("position", position);
        if (isFinished || isRefund) {
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void bindOrder(OrderInfo orderInfo) {
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.drawable.ic_orderprogress_waitpay);
        // Stored before updateButtons runs, because updateButtons reads the total price and status
        // prompt from this field.
        this.orderInfo = orderInfo;
        // The transport and money status strings must be integers; Integer.parseInt throws
        // NumberFormatException otherwise.
        transportStatus = Integer.parseInt(orderInfo.getTransport_status());
        moneyStatus = Integer.parseInt(orderInfo.getMoney_status());
        String deliveryType = orderInfo.getDeliverytype();
        orderCodeText.setText(getResources().getString(R.string.ordercode) + orderInfo.getOrdercode());
        deliveryText.setText(orderInfo.getDelivery_notes() + " | " + orderInfo.getStatus_notes());
        shopNameText.setText(orderInfo.getBusshopname());
        paidMoneyText.setText(getResources().getString(R.string.yuan) + MoneyUtils.fenToYuanFixed(orderInfo.getTrue_money()));
        // The total price is passed to formatTwoDecimals rather than fenToYuanFixed like the other
        // amounts. updateButtons compares the same raw string with "0.00".
        totalPriceText.setText(getResources().getString(R.string.yuan) + MoneyUtils.formatTwoDecimals(orderInfo.getTotalprice()));
        redPaperText.setText(getResources().getString(R.string.zhi) + MoneyUtils.fenToYuanFixed(orderInfo.getRedpaper_money()));
        // Shop red paper type "2" or "3" shows the amount; any other type, including null, shows
        // the shop coupon label.
        if("2".equals(orderInfo.getShop_redpaper_type())||"3".equals(orderInfo.getShop_redpaper_type())) {
            shopRedPaperText.setText(getResources().getString(R.string.zhi) + MoneyUtils.fenToYuanFixed(orderInfo.getMoney()));
        }else {
            shopRedPaperText.setText(getResources().getString(R.string.shop_coupon));
        }
        showOperationList(orderInfo.getOperlist());
        updateButtons(moneyStatus, transportStatus);
        OrderProductAdapter productAdapter = new OrderProductAdapter(orderInfo.getProductlist(), this);
        productList.setAdapter(productAdapter);
        addressText.setText(orderInfo.getAddress());
        String orderPhone = orderInfo.getOrdermobile();
        String shopPhone = orderInfo.getMobile();
        String shopPhone2 = orderInfo.getTeluserphone();
        collectPhones(shopPhone, shopPhone2);
        // Delivery type "1" hides all three postage views. Any other non-empty type shows the
        // postage row and tip but keeps postMoneyLayout hidden. An empty or null type hides only
        // postLayout, and the tip and postMoneyLayout keep their current visibility.
        if (!TextUtils.isEmpty(deliveryType)) {
            if ("1".equals(deliveryType)) {
                postLayout.setVisibility(View.GONE);
                postMoneyTip.setVisibility(View.GONE);
                postMoneyLayout.setVisibility(View.GONE);
            } else {
                postLayout.setVisibility(View.VISIBLE);
                postMoneyTip.setVisibility(View.VISIBLE);
                postMoneyLayout.setVisibility(View.GONE);
                postMoneyText.setText("\uffe5" + MoneyUtils.fenToYuanFixed(orderInfo.getPostmoney()));
            }
        } else {
            postLayout.setVisibility(View.GONE);
        }

        reducePostText.setText(getResources().getString(R.string.zhi) + MoneyUtils.fenToYuanFixed(orderInfo.getReduce_postmoney()));
    }

    /**
     * Filled by collectPhones when the order loads, and read by callShop.
     */
    private List<String> phoneNumbers = null;

    /**
     * Empty numbers are skipped and two equal numbers collapse to one. For example, "123" and
     * "123" leave one entry, and "123" and "" also leave one.
     */
    private void collectPhones(String p1, String p2) {
        phoneNumbers = new ArrayList<>();
        if (!TextUtils.isEmpty(p1))
            phoneNumbers.add(p1);
        if (!TextUtils.isEmpty(p2))
            phoneNumbers.add(p2);
        if (phoneNumbers != null) {
            if (phoneNumbers.size() > 1 && phoneNumbers.get(0).equals(phoneNumbers.get(1)))
                phoneNumbers.remove(0);
        } else {
            ToastHelper.showToast(RetailOrderDetailsActivity.this,getResources().getString(R.string.no_phone),Toast.LENGTH_SHORT);
        }

    }

    /**
     * Transport 64 shows confirm receipt; 0, 61, 62, 63 and 65 hide it. In both groups refund
     * shows only when the money status is 1. Any other transport value leaves both buttons as they
     * were.
     */
    private void updateButtons(int status, int transportStatus) {
        switch (transportStatus) {

            case 0:
            case 61:
            case 62:
            case 63:
            case 65:
                confirmReceiptButton.setVisibility(View.GONE);
                refundButton.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                break;
            case 64:
                confirmReceiptButton.setVisibility(View.VISIBLE);
                refundButton.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                break;

        }
        // A total of exactly "0.00" always hides refund. For example, money status 1 with
        // transport 64 and total "0.00" shows confirm receipt but no refund.
        if ("0.00".equals(orderInfo.getTotalprice())) {
            refundButton.setVisibility(View.GONE);
        }
        statusPromptText.setText(orderInfo.getStatus_prompt());
    }

    private void showOperationList(String[] notes) {
        // A null or empty list leaves any notes already shown untouched.
        if (notes == null || notes.length == 0) return;
        LinearLayout notesList = (LinearLayout) findViewById(R.id.ll_notes);
        // Clearing first keeps rows from doubling when the order is loaded again after a refund.
        notesList.removeAllViews();
        for (int i = 0, len = notes.length; i < len; i++) {
            LinearLayout.LayoutParams lparm = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(this);
            int top = (int) getResources().getDimension(R.dimen.space_8dp);
            textView.setPadding(0, top, 0, 0);
            textView.setTextColor(getResources().getColor(R.color.setting_desc));
            textView.setText(notes[i]);
            textView.setLayoutParams(lparm);
            notesList.addView(textView);
        }
    }

    @Override
    public void onFinish(String id, int type, Object object) {
        super.onFinish(id, type, object);
        switch (type) {
            case updateStatusRequestCode:
                detailResult = (RetailOrderDetailR) object;
                // A non-null result marks the order finished, updates the labels and closes the
                // screen with RESULT_OK. statusdetail "5" matches the value sent in
                // confirmReceipt.
                if (detailResult != null) {
                    ToastHelper.showToast(RetailOrderDetailsActivity.this, getResources().getString(R.string.ordered_refund_msg), Toast.LENGTH_SHORT);
                    isFinished = true;
                    orderInfo.setStatusdetail("5");
                    confirmReceiptButton.setVisibility(View.GONE);
                    deliveryText.setText(getResources().getString(R.string.order_complete));
                    statusPromptText.setText(getString(R.string.confirmed_msg));
                    finishWithResult();
                }
                break;
            case 23:
                RetailOrderR result = (RetailOrderR) object;
                // Only the first order in the list is shown. A null or empty list leaves the
                // content layout and all fields as they were.
                if (result != null && result.getOrderlist() != null && result.getOrderlist().size() > 0) {
                    contentLayout.setVisibility(View.VISIBLE);
                    bindOrder(result.getOrderlist().get(0));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRequestErr(String id, int type, int status, String errorMsg) {
        super.onRequestErr(id, type, status, errorMsg);
        // Status -11 suppresses the toast. All other errors show the server message.
        if (status != -11) {
            ToastHelper.showToast(RetailOrderDetailsActivity.this, errorMsg, Toast.LENGTH_SHORT);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_back_layout: {
                finishWithResult();
                break;
            }

            case R.id.confirm_get: {
                MobclickAgent.onEvent(this,"my_resale_detail_confirmReceipt");
                confirmReceipt();
                break;
            }
            case R.id.orderdetails_pay2:
                MobclickAgent.onEvent(this,"my_resale_detail_refund");
                String totalPrice = orderInfo.getTotalprice();
                // This local shadows the orderId field and takes the id from the loaded order.
                String orderId = orderInfo.getOrderid();
                // Passing refundRequestCode lets onActivityResult pick out this screen's result.
                OrderNavigator.getInstance().openOrderRefund(
                        this, orderId, totalPrice, "1", refundRequestCode);
                break;
            case R.id.orderdetails_pay: {
                MobclickAgent.onEvent(this,"my_resale_detail_callUs");
                // The service dialog lists the single value returned by
                // AppConfig.getInstance().getPushToken().
                List<String> servicePhones = new ArrayList<>();
                servicePhones.add(AppConfig.getInstance().getPushToken());
                new PhoneListDialog(this, getResources().getString(R.string.phone), servicePhones).show();
                break;
            }
            case R.id.orderdetails_call: {
                MobclickAgent.onEvent(this,"my_resale_detail_callShop");
                callShop();
                break;
            }
            case R.id.title_option_layout:
                MobclickAgent.onEvent(this,"my_resale_detail_cecall");
                // The analytics event is recorded before the network check. Without a network the
                // click does nothing and shows no message.
                if (!NetworkUtils.isNetworkAvailable(this)) return;
                OrderNavigator.getInstance().openChat(this, orderInfo.getShopid(), orderInfo.getBusshopname(), 1);
                break;

        }
    }

    private void callShop() {

        // Shows the numbers gathered by collectPhones, or a toast when the list is empty.
        if (phoneNumbers.size() > 0) {
            new PhoneListDialog(this, getResources().getString(R.string.phone), phoneNumbers).show();
        } else {
            ToastHelper.showToast(RetailOrderDetailsActivity.this, "该商户没有电话", Toast.LENGTH_SHORT);
        }



    }

    private void confirmReceipt() {
        // Without a network the confirm click returns silently and sends nothing.
        if (!NetworkUtils.isNetworkAvailable(RetailOrderDetailsActivity.this)) return;
        RetailOrderDetailRequestBean bean = new RetailOrderDetailRequestBean();
        String userId = OrderNavigator.getInstance().getUserId();
        bean.orderid = orderInfo.getOrderid();
        bean.userid = userId;
        // Status "2" with statusdetail "5" is the update sent. Request code 1 routes the response
        // to the updateStatusRequestCode case of onFinish.
        bean.status = "2";
        bean.statusdetail = "5";
        RetailOrderDetailRequest request = new RetailOrderDetailRequest(
                ServiceManager.getInstance().getRequestQueue(),
                RetailOrderDetailsActivity.this, bean, "updateStatus",
                updateStatusRequestCode
        );
        request.run();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == refundRequestCode) {
            // The flag makes finishWithResult report RESULT_OK later. Reloading shows the refunded
            // state and button visibility.
            isRefund = true;
            requestOrderDetail();
        }
    }

    // 捕获返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so that finishWithResult, not the default back
        // handling, decides the result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
