/*
 * Gson target for a reply carrying the base response fields, a numeric total page count and a list
 * of WZBestShopsBean items, each set from the JSON key of the same name.
 */
package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.shopping.bean.WZBestShopsBean;

import java.util.List;

public class WZBestShopsR  extends BaseResponse {
    private int total_page;
    private List<WZBestShopsBean> datalist;

    public List<WZBestShopsBean> getDatalist() {
        return datalist;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setDatalist(List<WZBestShopsBean> datalist) {
        this.datalist = datalist;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
