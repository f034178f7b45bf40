package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.shopping.bean.LikeListBean;

import java.util.List;

/**
 * The paging values num, found and total_page arrive as strings and must be parsed by callers. Any
 * field is null when the JSON lacks it.
 */
public class LikeListR extends BaseResponse {

    private String num;
    
    private String found;
    
    private String total_page;
    
    /**
     * This is null, not empty, when the response has no datalist.
     */
    private List<LikeListBean> datalist;

    /**
     * @return the num
     */
    public String getNum() {
        return num;
    }

    /**
     * @return the found
     */
    public String getFound() {
        return found;
    }

    /**
     * @return the total_page
     */
    public String getTotal_page() {
        return total_page;
    }

    /**
     * @return the datalist
     */
    public List<LikeListBean> getDatalist() {
        return datalist;
    }

    /**
     * @param num the num to set
     */
    public void setNum(String num) {
        this.num = num;
    }

    /**
     * @param found the found to set
     */
    public void setFound(String found) {
        this.found = found;
    }

    /**
     * @param total_page the total_page to set
     */
    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    /**
     * @param datalist the datalist to set
     */
    public void setDatalist(List<LikeListBean> datalist) {
        this.datalist = datalist;
    }
}
