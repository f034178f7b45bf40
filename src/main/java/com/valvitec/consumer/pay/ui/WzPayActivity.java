/*
 * Starts an Alipay, WeChat or UnionPay payment from intent extras and reports the outcome to its
 * caller. Results arrive by three routes: AlipayHandler messages, WxPayResponseListener through
 * PayNotifier, or an intent delivered to onActivityResult. Each route sets payStatus and calls
 * finishWithResult, which shows a toast and returns the status in the m_PayReturnStatus extra. The
 * observer registered in onCreate is removed in onDestroy.
 */
package com.valvitec.consumer.pay.ui;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.pay.alipay.AlipayMgr;
import com.pay.unionpay.UnionpayMgr;
import com.pay.wechatpay.WechatPayMgr;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.thirdparty.pay.PayNotifier;
import com.valvitec.thirdparty.pay.wechat.PayCallback;

public class WzPayActivity extends Activity {
    /**
     * These three strings are compared case-insensitively with the pay_result extra in
     * handleResultIntent.
     */
    public final String resultSuccess = "success";//拉起支付成功
    public final String resultFail = "fail";//支付失败
    public final String resultCancel = "cancel";//取消支付
    /**
     * 0 关闭不处理
     * 1 支付成功
     * 2支付处理中
     * 3支付失败
     */
    int payStatus = 0;
    /**
     * Kept in a field so that the same instance can be unregistered in onDestroy.
     */
    PayCallback payObserver = new WxPayResponseListener(this);
    /**
     * 支付方式
     */
    private int payMode;

    /**
     * 交易单号
     */
    private String tradeNo;
    /**
     * 支付后服务端的通知URL
     */
    private String callbackUrl;
    private double totalPrice;
    private Handler payHandler = new AlipayHandler(this);

    /**
     * The toast follows payStatus, and 2 or any unknown value falls through to the notice text.
     * The caller always gets RESULT_OK, so the real outcome has to be read from m_PayReturnStatus.
     */
    final void finishWithResult() {
        switch (payStatus) {
            case 0:
                ToastHelper.showToast(this, getResources().getString(R.string.pay_cancelled), Toast.LENGTH_SHORT);
                break;
            case 1:
                ToastHelper.showToast(this, getResources().getString(R.string.pay_succeed), Toast.LENGTH_SHORT);
                break;
            case 3:
                ToastHelper.showToast(this, getResources().getString(R.string.pay_failed), Toast.LENGTH_SHORT);
                break;
            default:
                ToastHelper.showToast(this, getResources().getString(R.string.pay_notice), Toast.LENGTH_SHORT);
                break;
        }
        Intent returnintent = new Intent();
        returnintent.putExtra("m_PayReturnStatus", payStatus);
        setResult(RESULT_OK, returnintent);
        finish();
    }

    private void handleResultIntent(Intent intent) {
        // When no intent comes back, the activity finishes with whatever payStatus already holds,
        // which is 0 unless something set it earlier.
        if (intent == null) {
            finishWithResult();
            return;
        }

        Bundle extras = intent.getExtras();
        String results = extras.getString("pay_result");
        // A pay_result that matches none of the three strings leaves payStatus unchanged.
        if (results.equalsIgnoreCase(resultSuccess)) {
            payStatus = 1;
        } else if (results.equalsIgnoreCase(resultFail)) {
            payStatus = 3;
        } else if (results.equalsIgnoreCase(resultCancel)) {
            payStatus = 0;
        }
        finishWithResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are ignored; only the returned intent decides the outcome.
        handleResultIntent(data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayNotifier.getInstance().getObservable().registerObserver(payObserver);
        // A missing pay_mode defaults to 1, the Alipay branch, and a missing totalPrice defaults
        // to 0.0.
        payMode = getIntent().getIntExtra("pay_mode", 1);
        tradeNo = getIntent().getStringExtra("tradeno");
        callbackUrl = getIntent().getStringExtra("callbackurl");
        totalPrice = getIntent().getDoubleExtra("totalPrice", 0.0);

        // With no trade number, no payment starts and the activity stays open after the toast.
        if (TextUtils.isEmpty(tradeNo)) {
            ToastHelper.showToast(this, getResources().getString(R.string.lack_tradeno), Toast.LENGTH_SHORT);
            return;
        }
        switch (payMode) {
            case 1:
                // The amount is formatted with two decimals, so 12.5 becomes "12.50". The
                // description is the pay_goods text followed by the trade number.
                AlipayMgr.getInstance().pay(this, payHandler,
                        getResources().getString(R.string.app_name),
                        getResources().getString(R.string.pay_goods) + tradeNo,
                        String.format("%.2f", totalPrice),
                        tradeNo,
                        callbackUrl);
                break;
            case 5:
                if (!WechatPayMgr.getInstance(getApplicationContext()).api.isWXAppInstalled()) {
                    ToastHelper.showToast(this, getResources().getString(R.string.toast_tip_wx_not_installed), Toast.LENGTH_LONG);
                    // Finishes without calling setResult, so the caller gets the default
                    // RESULT_CANCELED.
                    finish();
                    break;
                }
                // Whole seconds since the epoch, so 12345678 ms becomes 12345; it is passed on as
                // a string.
                Long timestamp = System.currentTimeMillis() / 1000;
                WechatPayMgr.getInstance(getApplicationContext())
                        .pay(tradeNo, "" + timestamp);
                break;

            case 3:
                UnionpayMgr.getInstance().pay(this, tradeNo);
                break;
            // Modes other than 1, 5 and 3 start nothing and leave the activity open.
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the notifier from delivering WeChat responses to this activity after
        // it is destroyed.
        PayNotifier.getInstance().getObservable().unregisterObserver(payObserver);
    }
}
