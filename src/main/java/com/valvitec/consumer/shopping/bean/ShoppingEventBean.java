/*
 * Holds one event entry that mixes an activity part and a seckill part, ten strings in all, each
 * with a plain getter and setter. Nothing ties the parts together, so either part may be null
 * while the other is filled.
 */
package com.valvitec.consumer.shopping.bean;

public class ShoppingEventBean {
    private String actvity_id;
    private String actvity_img;
    /**
     * link_type and link_value are independent fields with no validation linking them.
     */
    private String link_type;
    private String link_value;
    private String seckill_id;
    private String seckill_img;
    /**
     * The seckill price is text, so no numeric format or rounding is applied here.
     */
    private String seckill_pirce;
    /**
     * Both seckill_starttime and sys_curtime are raw strings; this class neither parses nor
     * compares them, and their time format is whatever the setter received.
     */
    private String seckill_starttime;
    private String sys_curtime;
    private String title;

    public String getActvity_id() {
        return actvity_id;
    }

    public String getActvity_img() {
        return actvity_img;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getLink_value() {
        return link_value;
    }

    public String getSeckill_id() {
        return seckill_id;
    }

    public String getSeckill_img() {
        return seckill_img;
    }

    public String getSeckill_pirce() {
        return seckill_pirce;
    }

    public String getSeckill_starttime() {
        return seckill_starttime;
    }

    public String getSys_curtime() {
        return sys_curtime;
    }

    public String getTitle() {
        return title;
    }

    public void setActvity_id(String actvity_id) {
        this.actvity_id = actvity_id;
    }

    public void setActvity_img(String actvity_img) {
        this.actvity_img = actvity_img;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public void setLink_value(String link_value) {
        this.link_value = link_value;
    }

    public void setSeckill_id(String seckill_id) {
        this.seckill_id = seckill_id;
    }

    public void setSeckill_img(String seckill_img) {
        this.seckill_img = seckill_img;
    }

    public void setSeckill_pirce(String seckill_pirce) {
        this.seckill_pirce = seckill_pirce;
    }

    public void setSeckill_starttime(String seckill_starttime) {
        this.seckill_starttime = seckill_starttime;
    }

    public void setSys_curtime(String sys_curtime) {
        this.sys_curtime = sys_curtime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
