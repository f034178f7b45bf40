/*
 * Turns a JSON response string into a Bms_FastHomeDetailBean using Gson.
 */
package com.valvitec.bms.bean;

import com.google.gson.Gson;

public class Bms_ShopFragmentParse {

    public static Bms_FastHomeDetailBean parseShopDataR(String resp) {
        Bms_FastHomeDetailBean objectR = null;
        try {
            Gson gson = new Gson();
            objectR = gson
                    .fromJson(resp, Bms_FastHomeDetailBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objectR;
    }
}
