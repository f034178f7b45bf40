/*
 * Holds one advert entry as five strings with plain getters and setters and no checks.
 */
package com.valvitec.consumer.shopping.bean;

public class ShoppingAdvertBean {
    private String ad_img;
    private String adimg_id;
    /**
     * link_type and link_value are stored independently; nothing here checks that a value suits
     * its type or that both are set.
     */
    private String link_type;
    private String link_value;
    private String title;

    /**
     * Getters return null for any field never set.
     */
    public String getAd_img() {
        return ad_img;
    }

    public String getAdimg_id() {
        return adimg_id;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getLink_value() {
        return link_value;
    }

    public String getTitle() {
        return title;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public void setAdimg_id(String adimg_id) {
        this.adimg_id = adimg_id;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public void setLink_value(String link_value) {
        this.link_value = link_value;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
