/*
 * Data holder for one product line that keeps every value as a string, including price, stock,
 * sales and the count. Each field has a plain getter and setter. ProductInfoAdapter reads name,
 * price and product_num to fill a row, and clears the matching text view when a value is null or
 * empty.
 */
package com.valvitec.consumer.buysend.bean;

public class ProductInfo {
    private String product_id;
    private String thumb_pic;
    private String name;
    /**
     * Kept as a string; ProductInfoAdapter passes it to MoneyUtils.fenToYuanFixed and adds a ￥
     * prefix for display.
     */
    private String price;
    private String stock_num;
    private String sale_num;
    private String product_desc;
    private String buy_notice;
    /**
     * A string here, unlike the int counts in LiveExchangeDetailProductBean and FrEhgProductBean.
     * ProductInfoAdapter shows it after the number_sign resource without parsing it.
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

    public String getPrice() {
        return price;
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

    public String getSale_num() {
        return sale_num;
    }

    public String getStock_num() {
        return stock_num;
    }

    public String getThumb_pic() {
        return thumb_pic;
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

    public void setPrice(String price) {
        this.price = price;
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

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    public void setStock_num(String stock_num) {
        this.stock_num = stock_num;
    }

    public void setThumb_pic(String thumb_pic) {
        this.thumb_pic = thumb_pic;
    }
}
