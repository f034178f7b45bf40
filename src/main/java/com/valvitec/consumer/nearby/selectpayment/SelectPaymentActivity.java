/*
 * Screen offering three ways to reach a shop's payment: typing a shop code, searching by keyword,
 * or scanning a QR code once the camera permission is present. A shop code of six or more
 * characters starts GetShopInfoRequst with this activity as the callback and requestFlag as the
 * flag. The reply returns through onFinish, which checks that shop info exists and online payment
 * is enabled, then serializes the shop to JSON for the payment screen. Analytics page tracking is
 * paired across onResume and onPause.
 */
package com.valvitec.consumer.nearby.selectpayment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.selectpayment.bean.ShopInfoBean;
import com.valvitec.consumer.nearby.selectpayment.protocol.GetShopInfoR;
import com.valvitec.consumer.nearby.selectpayment.protocol.GetShopInfoRequst;
import com.valvitec.consumer.nearby.selectpayment.protocol.GetShopInfoRequstBean;
import com.valvitec.integration.ServiceManager;
import com.valvitec.permission.PermissionHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支付界面
 *
 */
public class SelectPaymentActivity extends BaseActivity implements
        View.OnClickListener {

    private RelativeLayout scanLayout;

    private Button shopCodeSearchButton;

    private Button keySearchButton;

    private EditText shopCodeInput;

    private EditText keyInput;
    /**
     * Sent with the shop-info request and matched in onFinish to recognise its reply; it is a
     * compile-time constant, so it can serve as a switch case label.
     */
    private final int requestFlag = 1;


    private String shopCode;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_shopCode_search:
                MobclickAgent.onEvent(this, "daoDianfu_shopCodeSearch");
                // The code is trimmed before validation: " 12345 " becomes "12345", length 5,
                // which fails the six-character minimum and shows the too-short toast without
                // sending any request.
                shopCode = shopCodeInput.getText().toString().trim();
                // The keyboard is hidden before validation so it closes on every outcome,
                // including the error toasts.
                hideKeyboard();
                if (TextUtils.isEmpty(shopCode)) {
                    ToastHelper.showToast(SelectPaymentActivity.this,
                            getResources().getString(R.string.wz_cashier_code_error), Toast.LENGTH_SHORT);
                } else if (shopCode.length() < 6) {
                    ToastHelper.showToast(SelectPaymentActivity.this, getResources().getString(R.string.wz_cashier_code_less_error), Toast.LENGTH_SHORT);
                } else {
                    requestShopInfo(shopCode);
                }
                break;
            case R.id.btn_key_search:
                MobclickAgent.onEvent(this, "daoDianfu_keySearch");
                String keyword = keyInput.getText().toString().trim();
                // Keyword search does no validation; an empty trimmed keyword is still passed to
                // the search screen.
                NearbyNavigator.getInstance().openSearch(this, keyword);
                break;
            case R.id.layout_scan:
                String[] permissionList = new String[1];
                permissionList[0] = "android.permission.CAMERA";
                // Without the camera permission the permission screen opens instead of the
                // scanner.
                if (PermissionHelper.hasMissingPermission(this, permissionList)) {
                    PermissionHelper.startPermissionActivity(this, 20, 0, permissionList);
                } else {
                    NearbyNavigator.getInstance().openQrCapture(this, 2);
                }
                break;
            case R.id.baseback_txtL:
                // The back area only records an analytics event here.
                MobclickAgent.onEvent(this, "daoDianfu_back");
                break;
            default:
                break;
        }

    }

    @Override
    protected void initView() {
        m_TitleTxt.setText(getResources().getString(R.string.wz_nearby_cashier));
        shopCodeInput = getViewById(R.id.et_shopCode);
        keyInput = getViewById(R.id.et_name);
        shopCodeSearchButton = getViewById(R.id.btn_shopCode_search);
        keySearchButton = getViewById(R.id.btn_key_search);
        scanLayout = getViewById(R.id.layout_scan);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected View setContentView(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_selectpayment, container, false);
    }

    @Override
    protected void setOnClickListener() {
        // Depends on initView having assigned these fields first; if this ran earlier they would
        // still be null.
        shopCodeSearchButton.setOnClickListener(this);
        keySearchButton.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
    }


    private void requestShopInfo(String wzcode) {
        // With no network the method returns silently: no toast is shown and no request is sent.
        if (NetworkUtils.isNetworkAvailable(this)) {
            GetShopInfoRequstBean reqB = new GetShopInfoRequstBean();
            reqB.wzcode = wzcode;
            // This activity is both the context and the callback that receives onStartRequest,
            // onFinish and onRequestErr. "shopinfo" becomes the Volley tag of the request.
            GetShopInfoRequst gshirequst = new GetShopInfoRequst(ServiceManager.getInstance().getRequestQueue(), this, reqB, "shopinfo", requestFlag);
            gshirequst.run();
        }
    }


    @Override
    public void onFinish(String threadname, int threadflag, Object response) {
        super.onFinish(threadname, threadflag, response);
        switch (threadflag) {
            case requestFlag:
                // Only replies carrying requestFlag reach this cast, and GetShopInfoRequst calls
                // onFinish only with a GetShopInfoR whose code was 1.
                GetShopInfoR getShopInfoR = (GetShopInfoR) response;
                ShopInfoBean shopInfoBean = getShopInfoR.getInfo();
                // A successful reply without an info object means the code matched no shop. A shop
                // is usable only when online_pay is exactly the string "1", so null or "0" both
                // show the unsupported toast.
                if (shopInfoBean == null) {
                    ToastHelper.showToast(this, getResources().getString(R.string.wz_cashiercode_invalid_error), Toast.LENGTH_LONG);
                    break;
                } else if (!"1".equals(shopInfoBean.getOnline_pay())) {
                    //不支持唯支付
                    ToastHelper.showToast(this, getResources().getString(R.string.wz_nearby_store_unsupport), Toast.LENGTH_SHORT);
                    break;
                } else {
                    openPayment(shopInfoBean);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRequestErr(String threadname, int threadflag, int errcode, String err) {
        super.onRequestErr(threadname, threadflag, errcode, err);
        // Code -11 is the one GetShopInfoRequst treats as a login timeout, so no toast is shown
        // for it; any other code shows err as a long toast.
        if (errcode != -11) {
            ToastHelper.showToast(this, err, Toast.LENGTH_LONG);
        }

        return false;
    }


    private boolean openPayment(ShopInfoBean shopInfoBean) {
        // The payment screen receives the shop as one JSON string holding fromFlag 1 and the
        // bean's getter values under shopid, shopname, shopmainimg, shopredpaper and shopbuysend.
        // A null value leaves its key out, since JSONObject.put with null removes the key.
        JSONObject shopJson = new JSONObject();
        try {
            shopJson.put("fromFlag", 1);
            shopJson.put("shopid", shopInfoBean.getShopid());
            shopJson.put("shopname", shopInfoBean.getBusshopname());
            shopJson.put("shopmainimg", shopInfoBean.getMain_img());
            shopJson.put("shopredpaper", shopInfoBean.getWz_redpaper());
            shopJson.put("shopbuysend", shopInfoBean.getGive_flag());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        NearbyNavigator.getInstance().openPayByKey(this, shopJson.toString());
        return true;
    }


    public void hideKeyboard() {
        // peekDecorView returns null when the window's decor has not been created yet; in that
        // case there is no token and nothing is hidden.
        View view = getWindow().peekDecorView();// 用于获得窗口的TOKEN
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so that the tracked
        // page is opened and closed as a pair.
        MobclickAgent.onPageEnd("付款");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("付款");
        MobclickAgent.onResume(this);

    }
}
