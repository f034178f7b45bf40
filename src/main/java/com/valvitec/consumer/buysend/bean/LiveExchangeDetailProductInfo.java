/*
 * Serializable data holder for one order. It keeps the order's code, id, money, shop, status and
 * creation time as strings, plus the list of ProductInfo lines that belong to it. Each field has a
 * plain getter and setter.
 */
package com.valvitec.consumer.buysend.bean;

import java.io.Serializable;
import java.util.List;

public class LiveExchangeDetailProductInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String created_at;
    private String order_code;
    private String order_id;
    /**
     * Kept as a string; nothing in this class parses or formats it.
     */
    private String order_money;
    private String order_shop;
    private String status;
    /**
     * The setter stores the given list reference, and getProductlist returns that same list, or
     * null if it was never set.
     */
    private List<ProductInfo> productlist;

    public String getCreated_at() {
        return created_at;
    }

    public String getOrder_code() {
        return order_code;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_money() {
        return order_money;
    }

    public String getOrder_shop() {
        return order_shop;
    }

    public List<ProductInfo> getProductlist() {
        return productlist;
    }

    public String getStatus() {
        return status;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public void setOrder_shop(String order_shop) {
        this.order_shop = order_shop;
    }

    public void setProductlist(List<ProductInfo> productlist) {
        this.productlist = productlist;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
