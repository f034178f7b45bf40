/*
 * A request carrying only a shop id, which defaults to an empty string rather than null.
 */
package com.valvitec.consumer.bean2.request;

public class ClickRequest extends Request {
    private String shopid = "";

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }
}
