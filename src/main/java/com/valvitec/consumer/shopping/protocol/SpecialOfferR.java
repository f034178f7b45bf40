/*
 * Gson target for the shop-search reply: the base response fields, plus curr_time and total_page
 * as text and a list of SpecialOfferBean items, each filled from the JSON key of the same name.
 */
package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.shopping.bean.SpecialOfferBean;

import java.util.List;

public class SpecialOfferR  extends BaseResponse {
    private String curr_time;
    private String total_page;
    private List<SpecialOfferBean> datalist;

    public String getCurr_time() {
        return curr_time;
    }

    public List<SpecialOfferBean> getDatalist() {
        return datalist;
    }

    public String getTotal_page() {
        return total_page;
    }

    public void setCurr_time(String curr_time) {
        this.curr_time = curr_time;
    }

    public void setDatalist(List<SpecialOfferBean> datalist) {
        this.datalist = datalist;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }
}
