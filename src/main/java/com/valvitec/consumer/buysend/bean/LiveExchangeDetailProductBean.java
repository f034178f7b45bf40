/*
 * Serializable data holder for one exchangeable product with a selection flag and a count. The
 * price is a double here rather than a string, and the count starts at 1. The alias accessors
 * getProductImgUrl, getProductName and getProductPrice, with their setters, go through the
 * thumb_pic, name and wzprice accessors. Each alias and its matching accessor therefore read and
 * write the same field.
 */
package com.valvitec.consumer.buysend.bean;

import java.io.Serializable;

public class LiveExchangeDetailProductBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String give_product_id;
    private String thumb_pic;
    private String name;
    /**
     * A plain double that is 0.0 until set; no conversion from text happens in this class.
     */
    private double wzprice;
    private String sale_num;
    private String stock_num;
    private String product_desc;
    private String buy_notice;
    private String category_id;
    private String total_sale_num;
    /**
     * Starts at 1, so a new instance counts one unit before any setter runs.
     */
    private int product_num = 1; // 兑换产品数量
    private String content_url;
    /**
     * Read through isChecked and written through setChecked; false until set.
     */
    private boolean isChecked;

    public String getBuy_notice() {
        return buy_notice;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getGive_product_id() {
        return give_product_id;
    }

    public String getName() {
        return name;
    }

    public String getProductImgUrl() {
        return getThumb_pic();
    }

    public String getProductName() {
        return getName();
    }

    public double getProductPrice() {
        return getWzprice();
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public int getProduct_num() {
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

    public String getTotal_sale_num() {
        return total_sale_num;
    }

    public double getWzprice() {
        return wzprice;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBuy_notice(String buy_notice) {
        this.buy_notice = buy_notice;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setGive_product_id(String give_product_id) {
        this.give_product_id = give_product_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes through setThumb_pic, so getThumb_pic and getProductImgUrl both return this value.
     */
    public void setProductImgUrl(String productImgUrl) {
        setThumb_pic(productImgUrl);
    }

    public void setProductName(String productName) {
        setName(productName);
    }

    public void setProductPrice(double productPrice) {
        setWzprice(productPrice);
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setProduct_num(int product_num) {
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

    public void setTotal_sale_num(String total_sale_num) {
        this.total_sale_num = total_sale_num;
    }

    public void setWzprice(double wzprice) {
        this.wzprice = wzprice;
    }

    @Override
    public String toString() {
        // Lists only the id, thumb_pic, name, wzprice and stock_num, and joins each label to its
        // value without a separator. For example, id "7", no thumbnail, name "Tea", price 2.5 and
        // stock "10" give "[product_id7,thumb_picnull,nameTea,wzprice2.5,stock_num10]".
        StringBuilder builder = new StringBuilder();
        builder.append("[product_id").append(give_product_id).append(",").append("thumb_pic")
                .append(thumb_pic).append(",").append("name").append(name).append(",")
                .append("wzprice").append(wzprice).append(",").append("stock_num").append(stock_num)
                .append("]");
        return builder.toString();
    }
}
