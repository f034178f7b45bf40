/*
 * Request parameters carrying a user id, two type ids and an order id, each with a plain getter
 * and setter, alongside whatever Request itself holds.
 */
package com.valvitec.consumer.bean2.request;

public class CaidanRequest extends Request {
    /**
     * Starts as an empty string rather than null, so a request built without setUserid still
     * carries a non-null value. The three fields below stay null until set.
     */
    private String userid = "";
    private String big_type_id;
    private String type_id;//	String	必填	大厨菜状态
    private String orderid;//	String	必填	订单编号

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

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
