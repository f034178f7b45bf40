/*
 * Holds a product-list reply: an int result code and message, the product list, two category
 * lists, the active type ids, contact fields and payment flags. All are plain fields with getters
 * and setters. Lists and Strings read null until set, and code reads 0, so a caller must
 * null-check a list before iterating it.
 */
package com.valvitec.consumer.bean2.response;

import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;

import java.util.List;

public class CookbookR {

    /**
     * getProductdatalist returns the stored list itself, not a copy, so changes a caller makes
     * through it show up in this object.
     */
    private List<CookbookBean> productdatalist;
    private String big_type_id;
    private String type_id;
    /**
     * A primitive int that reads 0 until set, so an unset code cannot be told apart from a real 0
     * here.
     */
    private int code;
    private String msg;
    /**
     * typelist and classtypelist share the element type TypeListBean but are separate fields.
     * Setting one leaves the other unchanged, and either may be null on its own.
     */
    private List<TypeListBean> typelist;
    private List<TypeListBean> classtypelist;
    /**
     * telphone and businessphone are independent; no getter falls back from one to the other when
     * one is null.
     */
    private String telphone;
    private String businessphone;
    private String hx_id;
    /**
     * wz_redpaper and online_pay are text flags stored as given. The caller decides which string
     * means enabled, and null means unset.
     */
    private String wz_redpaper;
    private String online_pay;
    private String belong;

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setBusinessphone(String businessphone) {
        this.businessphone = businessphone;
    }

    public String getBusinessphone() {
        return businessphone;
    }

    public String getBig_type_id() {
        return big_type_id;
    }

    public void setBig_type_id(String big_type_id) {
        this.big_type_id = big_type_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getHx_id() {
        return hx_id;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<CookbookBean> getProductdatalist() {
        return productdatalist;
    }

    public void setProductdatalist(List<CookbookBean> productdatalist) {
        this.productdatalist = productdatalist;
    }

    public List<TypeListBean> getTypelist() {
        return typelist;
    }

    public void setTypelist(List<TypeListBean> typelist) {
        this.typelist = typelist;
    }

    public List<TypeListBean> getClasstypelist() {
        return classtypelist;
    }

    public void setClasstypelist(List<TypeListBean> classtypelist) {
        this.classtypelist = classtypelist;
    }

    public String getWz_redpaper() {
        return wz_redpaper;
    }

    public void setWz_redpaper(String wz_redpaper) {
        this.wz_redpaper = wz_redpaper;
    }

    public String getOnline_pay() {
        return online_pay;
    }

    public void setOnline_pay(String online_pay) {
        this.online_pay = online_pay;
    }

}
