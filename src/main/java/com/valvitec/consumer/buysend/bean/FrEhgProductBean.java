/*
 * Serializable data holder for one product record. Its values are strings, apart from the int num
 * and the list of image strings. Every field has a getter and a setter, except sign_icon, which
 * has only a setter. The price, sales and stock values are strings, so callers that need numbers
 * parse them themselves.
 */
package com.valvitec.consumer.buysend.bean;

import java.io.Serializable;
import java.util.List;

public class FrEhgProductBean implements Serializable {
    /**
     * A fixed version for Java serialization; changing it makes instances serialized earlier fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String give_product_id;
    private String category_id;
    private String thumb_pic;
    private String name;
    private String subname;
    private String wzprice;
    private String total_sale_num;
    private String stock_num;
    private String product_desc;
    private String buy_notice;
    private String unit;
    /**
     * Primitive, so it reads 0 on a fresh instance, while the String fields stay null until set.
     */
    private int num;
    private String content_url;
    /**
     * The setter stores the caller's list itself, so later changes to that list show through the
     * getter.
     */
    private List<String> productimgs;

    /**
     * A static accessor returning the serialization version constant, which is 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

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

    public int getNum() {
        return num;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public List<String> getProductimgs() {
        return productimgs;
    }

    public String getStock_num() {
        return stock_num;
    }

    public String getSubname() {
        return subname;
    }

    public String getThumb_pic() {
        return thumb_pic;
    }

    public String getTotal_sale_num() {
        return total_sale_num;
    }

    public String getUnit() {
        return unit;
    }

    public String getWzprice() {
        return wzprice;
    }

    public void setBuy_notice(String buy_notice) {
        this.buy_notice = buy_notice;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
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

    public void setNum(int num) {
        this.num = num;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setProductimgs(List<String> productimgs) {
        this.productimgs = productimgs;
    }

    public void setStock_num(String stock_num) {
        this.stock_num = stock_num;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public void setThumb_pic(String thumb_pic) {
        this.thumb_pic = thumb_pic;
    }

    public void setTotal_sale_num(String total_sale_num) {
        this.total_sale_num = total_sale_num;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWzprice(String wzprice) {
        this.wzprice = wzprice;
    }

    // 免费兑换列表带出的标题图、角标与时间（详情页不读）
    private String title_url;
    /**
     * Write-only: there is no getter, so this class cannot read the value back.
     */
    private String sign_icon;
    private String update_time;
    /**
     * Times are kept as plain strings; nothing here parses or checks their format.
     */
    private String sale_begin_time;
    private String sale_end_time;
    private String create_time;

    public String getTitle_url() {
        return title_url;
    }

    public void setTitle_url(String title_url) {
        this.title_url = title_url;
    }

    public void setSign_icon(String sign_icon) {
        this.sign_icon = sign_icon;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getSale_begin_time() {
        return sale_begin_time;
    }

    public void setSale_begin_time(String sale_begin_time) {
        this.sale_begin_time = sale_begin_time;
    }

    public String getSale_end_time() {
        return sale_end_time;
    }

    public void setSale_end_time(String sale_end_time) {
        this.sale_end_time = sale_end_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
