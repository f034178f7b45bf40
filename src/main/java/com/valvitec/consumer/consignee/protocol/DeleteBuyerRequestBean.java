/*
 * Carries the userid and addressid for the delete call and turns them into a signed parameter map.
 */
package com.valvitec.consumer.consignee.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class DeleteBuyerRequestBean extends ParamEncoder {

    //收货人id
    public String addressid;
    //用户id
    public String userid;


    /**
     * 必填参数判断
     */
    public SignedRequest fillter() {
        // Only userid is tested; addressid is sent whatever it holds, null included.
        if (TextUtils.isEmpty(userid)) {
            return new SignedRequest(false, "userid", "没有填写用户名");
        } else {
            return new SignedRequest(true, "userid", "");
        }
    }

    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> params = createBaseParamsHashMap();

        params.put("userid", userid);
        params.put("addressid", addressid);

        // Signed after both ids are in, so the signature covers userid and addressid.
        params.put("signature", computeSigInfo(params).getSignature());

        return params;
    }
}
