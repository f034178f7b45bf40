/*
 * Gson target for the hot category reply: BaseResponse supplies the code and message read by
 * HotCategoriRequest, and datalist holds the parsed HotCategoriBean entries, null when the JSON
 * lacks that field.
 */
package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.shopping.bean.HotCategoriBean;

import java.util.List;

public class HotCategoriR extends BaseResponse {

    private List<HotCategoriBean> datalist;

    /**
     * @return the datalist
     */
    public List<HotCategoriBean> getDatalist() {
        return datalist;
    }

    /**
     * @param datalist the datalist to set
     */
    public void setDatalist(List<HotCategoriBean> datalist) {
        this.datalist = datalist;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "HotCategoriR [datalist=" + datalist + "]";
    }

}
