/*
 * Request parameters naming one product by id together with a user id and two type ids, each
 * exposed through a plain getter and setter.
 */
package com.valvitec.consumer.bean2.request;

public class CaipinRequest extends Request {
    /**
     * Defaults to an empty string, unlike the three fields below, which stay null until their
     * setters run.
     */
    private String userid = "";
    private String big_type_id;//	String	必填	大厨菜状态 0：大厨图赏   1：菜谱
    private String type_id;//	String	必填	商品类型
    private String productid;//	String	必填	商品ID

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBig_type_id() {
        return big_type_id;
    }

    public void setBig_type_id(String big_type_id) {
        this.big_type_id = big_type_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }
}
