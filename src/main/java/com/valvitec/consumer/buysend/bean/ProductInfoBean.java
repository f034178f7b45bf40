/*
 * Data holder for one product that keeps every value as a string, including wzprice, stock_num,
 * total_sale_num and product_num. It matches ProductInfo, except that it has wzprice and
 * total_sale_num where ProductInfo has price and sale_num. Each field has a plain getter and
 * setter, and nothing converts or checks the values.
 */
package com.valvitec.consumer.buysend.bean;

/**
 * Unlike FrEhgProductBean and LiveExchangeDetailProductBean, it does not implement Serializable.
 */
public class ProductInfoBean {
    private String product_id;
    private String thumb_pic;
    private String name;
    private String wzprice;
    private String stock_num;
    private String product_desc;
    private String buy_notice;
    private String total_sale_num;
    /**
     * A string, whereas LiveExchangeDetailProductBean keeps its count as an int that starts at 1;
     * here a fresh instance holds null.
     */
    private String product_num;
    private String content_url;

    public String getBuy_notice() {
        return buy_notice;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getName() {
        return name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_num() {
        return product_num;
    }

    public String getStock_num() {
        return stock_num;
    }

    public String getThumb_pic() {
        return thumb_pic;
    }

    public String getTotal_sale_num() {
        return total_sale_num;
    }

    public String getWzprice() {
        return wzprice;
    }

    public void setBuy_notice(String buy_notice) {
        this.buy_notice = buy_notice;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public void setStock_num(String stock_num) {
        this.stock_num = stock_num;
    }

    public void setThumb_pic(String thumb_pic) {
        this.thumb_pic = thumb_pic;
    }

    public void setTotal_sale_num(String total_sale_num) {
        this.total_sale_num = total_sale_num;
    }

    public void setWzprice(String wzprice) {
        this.wzprice = wzprice;
    }
}
