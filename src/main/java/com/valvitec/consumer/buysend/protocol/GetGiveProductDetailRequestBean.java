package com.valvitec.consumer.buysend.protocol;

import com.valvitec.common.net.BaseRequestBean;
import com.valvitec.common.net.CheckResult;

import java.util.HashMap;

public class GetGiveProductDetailRequestBean extends BaseRequestBean {

    public String give_product_id;

    @Override
    public CheckResult fillter() {
        return new CheckResult(true, "", "");
    }

    /*
     *  give_product_id:赠品ID
        signature：签名
     */

    public HashMap<String, String> getParamsHashMap() {

        HashMap<String, String> map = createBaseParamsHashMap();

        map.put("give_product_id", this.give_product_id);
        CheckResult signobj = computeSigInfo(map);
        map.put("signature", signobj.getValue());

        return map;

    }

}
