/*
 * A request base with a user id and a shop id, where the user id can come from app storage instead
 * of the field.
 */
package com.valvitec.consumer.bean2.request;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.util.Constant;

/**
 * 普通请求类（有用户和商铺id）
 */
public class NormalRequest extends Request {
    private String userid = "";
    private String shopid = "";

    public String getUserid() {
        // When Constant.userinfo is non-null, the stored "myuserid" value replaces the field.
        // Otherwise the field is returned, and nothing in this class changes it from "".
        return Constant.userinfo != null ? MyApplication.getInstance().getStrValue("myuserid") : userid;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }
}
