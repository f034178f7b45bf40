/*
 * Gson target for an order list reply: the list of AfterBuyBean entries plus page and order
 * counts, with the result code and message inherited from BaseResponse that AfterBuyOrderRequest
 * checks.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.orders.bean.AfterBuyBean;

import java.util.List;

/**
 * 订单列表返回数据
 */
public class AfterBuyOrderR extends BaseResponse {

    private List<AfterBuyBean> orderlist;
    /**
     * Kept as the string the server sends; callers needing a number must parse it.
     */
    private String totalpage;
    private String ordernum;

    public List<AfterBuyBean> getOrderlist() {
        return orderlist;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setOrderlist(List<AfterBuyBean> orderlist) {
        this.orderlist = orderlist;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    @Override
    public String toString() {
        // Prints only this class's three fields, not the inherited code or message.
        return "AfterBuyOrderR [orderlist=" + orderlist + ", totalpage="
                + totalpage + ", ordernum=" + ordernum + "]";
    }
}
