/*
 * An activity that the WeChat Open SDK launches to hand its results back to the app. onCreate
 * builds and registers the IWXAPI in reToWx and passes the launching intent to handleIntent, which
 * dispatches to onReq or onResp on this class as the IWXAPIEventHandler. onResp shows a toast for
 * success, cancel or denial, hands every response to PayNotifier's observable, then finishes. A
 * long toast also warns when the WeChat app is not installed.
 */
package com.valvitec.consumer.wxapi;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvitec.log.Logger;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.thirdparty.pay.PayNotifier;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    public final String WX_APPID = "YOUR_WX_APP_ID";

    private void reToWx() {
        // This must run before any other use of api: onCreate calls it first and then reads
        // isWXAppInstalled from the field it sets here.
        api = WXAPIFactory.createWXAPI(this, WX_APPID, false);
        api.registerApp(WX_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("onActivityResult requestCode:" + requestCode + " --resultCode" + resultCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reToWx();

        if (!api.isWXAppInstalled()) {
            ToastHelper.showToast(this, getResources().getString(R.string.wx_not_allow_install), Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        // Requests are only logged; none of them changes state or closes the activity.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                Logger.info("微信 COMMAND_GETMESSAGE_FROM_WX:" + ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX);
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                Logger.info("微信  COMMAND_SHOWMESSAGE_FROM_WX:" + ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX);
                break;
            default:
                break;
        }
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // Codes outside these three cases get no toast and no log, but they still reach the
        // notifier below.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ToastHelper.showToast(this, getResources().getString(R.string.errcode_success), Toast.LENGTH_LONG);
                Logger.info("ERR_OK");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastHelper.showToast(this, getResources().getString(R.string.errcode_cancel), Toast.LENGTH_LONG);
                Logger.info("ERR_USER_CANCEL");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastHelper.showToast(this, getResources().getString(R.string.errcode_deny), Toast.LENGTH_LONG);
                Logger.info("ERR_AUTH_DENIED");
                break;
            default:
                break;
        }

        // 支付结果交给等待它的支付页
        PayNotifier.getInstance().getObservable().notifyChanged(resp);
        // Finishing after the notifier call means the activity does not stay on top once the
        // response has been passed on.
        finish();
    }
}
