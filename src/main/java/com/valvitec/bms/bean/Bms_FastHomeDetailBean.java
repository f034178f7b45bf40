/*
 * Models a shop list response as Bms_ShopFragmentParse reads it with Gson: a code, a message, a
 * page count and a list of ShopInfo records. XiangYanAdapter then renders each ShopInfo, reading
 * main_url for the row image, juli for the distance label, and busshopname and busshopaddr for the
 * text. Every ShopInfo field is a String, including coordinates, distance and prices, so any
 * numeric use must parse it where it is used, as the adapter does with juli. Both classes
 * implement Serializable, so a parsed response can be serialized as a whole.
 */
package com.valvitec.bms.bean;

import java.io.Serializable;
import java.util.List;

public class Bms_FastHomeDetailBean implements Serializable {
    private int code;
    private String msg;
    /**
     * Stays null when the response has no shopinfo array, since Gson leaves absent fields at their
     * defaults.
     */
    private List<ShopInfo> shopinfo;
    /**
     * Kept as a string; callers that compare page numbers must parse it first.
     */
    private String total_page;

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

    public List<ShopInfo> getShopinfo() {
        return shopinfo;
    }

    public void setShopinfo(List<ShopInfo> shopinfo) {
        this.shopinfo = shopinfo;
    }

    public String getTotal_page() {
        return total_page;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    @Override
    public String toString() {
        // Lists shopinfo last, rendered through each ShopInfo's own toString.
        return "Bms_FastHomeDetailBean [code=" + code + ", msg=" + msg
                + ", total_page=" + total_page + ", shopinfo=" + shopinfo + "]";
    }

    /**
     * Non-static inner class, so Java serialization of a ShopInfo also writes the enclosing
     * response object.
     */
    public class ShopInfo implements Serializable {
        private String bmsplus;
        private String bmsplusvalue;
        private String businessphone;
        private String dobusiness;
        private String main_url;
        /**
         * Distance in whole meters, as XiangYanAdapter formats it: under 1000 it is shown as
         * meters, otherwise as kilometers with one decimal.
         */
        private String juli;
        private String busshopname;
        private String like_num;
        private String busshopaddr;
        private String lat;
        private String lon;
        private String shopid;
        private String storey;
        private String startprice;
        private String telphone;
        private String main_name;

        public String getDobusiness() {
            return dobusiness;
        }

        public void setDobusiness(String dobusiness) {
            this.dobusiness = dobusiness;
        }

        public String getBusinessphone() {
            return businessphone;
        }

        public void setBusinessphone(String businessphone) {
            this.businessphone = businessphone;
        }

        public String getBmsplus() {
            return bmsplus;
        }

        public void setBmsplus(String bmsplus) {
            this.bmsplus = bmsplus;
        }

        public String getBmsplusvalue() {
            return bmsplusvalue;
        }

        public void setBmsplusvalue(String bmsplusvalue) {
            this.bmsplusvalue = bmsplusvalue;
        }

        public String getMain_url() {
            return main_url;
        }

        public void setMain_url(String main_url) {
            this.main_url = main_url;
        }

        public String getJuli() {
            return juli;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        public String getBusshopname() {
            return busshopname;
        }

        public void setBusshopname(String busshopname) {
            this.busshopname = busshopname;
        }

        public String getLike_num() {
            return like_num;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public String getBusshopaddr() {
            return busshopaddr;
        }

        public void setBusshopaddr(String busshopaddr) {
            this.busshopaddr = busshopaddr;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getShopid() {
            return shopid;
        }

        public void setShopid(String shopid) {
            this.shopid = shopid;
        }

        public String getStorey() {
            return storey;
        }

        public void setStorey(String storey) {
            this.storey = storey;
        }

        public String getStartprice() {
            return startprice;
        }

        public void setStartprice(String startprice) {
            this.startprice = startprice;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getMain_name() {
            return main_name;
        }

        public void setMain_name(String main_name) {
            this.main_name = main_name;
        }

        @Override
        public String toString() {
            // Prints every ShopInfo field, in an order that differs from the declarations.
            return "ShopInfo [main_url=" + main_url + ", juli=" + juli
                    + ", busshopname=" + busshopname + ", like_num=" + like_num
                    + ", busshopaddr=" + busshopaddr + ", lat=" + lat + ", lon="
                    + lon + ", shopid=" + shopid + ", storey=" + storey
                    + ", startprice=" + startprice + ", telphone=" + telphone
                    + ", main_name=" + main_name + ", businessphone="
                    + businessphone + ", bmsplus=" + bmsplus + ", dobusiness="
                    + dobusiness + ", bmsplusvalue=" + bmsplusvalue + "]";
        }

    }


}
