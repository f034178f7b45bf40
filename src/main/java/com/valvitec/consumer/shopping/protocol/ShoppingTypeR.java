/*
 * Gson target for the activity-list reply: the base response fields, plus a total page count kept
 * as text and a list of ShoppingTypeBean items, each filled from the JSON key of the same name.
 */
package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.shopping.bean.ShoppingTypeBean;

import java.util.List;

public class ShoppingTypeR  extends BaseResponse {
    private String totalpage;
    private List<ShoppingTypeBean> datalist;

    public List<ShoppingTypeBean> getDatalist() {
        return datalist;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setDatalist(List<ShoppingTypeBean> dataList) {
        this.datalist = dataList;
    }

    public void setTotalpage(String totalPage) {
        this.totalpage = totalPage;
    }

    @Override
    public String toString() {
        // Text form of both fields; the list is printed by its own toString.
        return "ShoppingTypeR{" +
                "totalpage='" + totalpage + '\'' +
                ", datalist=" + datalist +
                '}';
    }
}
