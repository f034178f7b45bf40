/*
 * Receives the WeChat SDK response through the pay notifier, turns it into WzPayActivity's
 * payStatus and then ends the activity.
 */
package com.valvitec.consumer.pay.ui;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.valvitec.thirdparty.pay.wechat.PayCallback;

class WxPayResponseListener implements PayCallback {
    final WzPayActivity activity;

    WxPayResponseListener(WzPayActivity thiz) {
        activity = thiz;
    }

    @Override
    public void onResponse(Object... args) {
        BaseResp baseResp = (BaseResp) args[0];
        // Only pay responses with ERR_OK, ERR_COMM or ERR_USER_CANCEL change payStatus. Any other
        // code or response type keeps the current value, which starts at 0, and finishWithResult
        // still runs.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                activity.payStatus = 1;
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_COMM) {
                activity.payStatus = 3;
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                activity.payStatus = 0;
            }
        }
        activity.finishWithResult();
    }
}
