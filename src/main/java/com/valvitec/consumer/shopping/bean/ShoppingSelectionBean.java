/*
 * Pairs a background image link with a list of ShoppingAdvertBean entries; both start null, and
 * the setters store the given references without copying or checks.
 */
package com.valvitec.consumer.shopping.bean;

import java.util.List;

public class ShoppingSelectionBean {

    private String bg_img_url;

    private List<ShoppingAdvertBean> value;

    public String getBg_img_url() {
        return bg_img_url;
    }

    public List<ShoppingAdvertBean> getValue() {
        return value;
    }

    public void setBg_img_url(String bg_img_url) {
        this.bg_img_url = bg_img_url;
    }

    public void setValue(List<ShoppingAdvertBean> value) {
        this.value = value;
    }
}
