/*
 * Gson target for a free-exchange list reply: a page of FreeExchangeOrderBean entries and the
 * total page count as a string, with code and message inherited from BaseResponse.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.orders.bean.FreeExchangeOrderBean;

import java.util.List;

public class FreeExchangeR extends BaseResponse {

    private List<FreeExchangeOrderBean> datalist;
    private String totalpage;

    public List<FreeExchangeOrderBean> getDatalist() {
        return datalist;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setDatalist(List<FreeExchangeOrderBean> datalist) {
        this.datalist = datalist;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }
}
