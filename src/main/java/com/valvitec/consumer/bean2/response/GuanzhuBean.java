/*
 * Holds one followed shop with its name and push setting as plain Strings, each with a getter and
 * setter and no default.
 */
package com.valvitec.consumer.bean2.response;

public class GuanzhuBean {
    private String shopid;//	String	必填	商家id
    private String busshopname;//	String	必填	商家名称
    /**
     * Text, so checks must compare with "1" or "0" as strings. A null value before setReceive runs
     * matches neither.
     */
    private String receive;//	String	必填	推送状态(1打开，0关闭)

    public String getBusshopname() {
        return busshopname;
    }

    public void setBusshopname(String busshopname) {
        this.busshopname = busshopname;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }


}
