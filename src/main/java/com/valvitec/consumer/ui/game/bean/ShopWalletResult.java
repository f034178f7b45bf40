/*
 * Serializable response wrapping an int code, a msg, a totalpage string and a list of
 * ShopWalletInfo entries, filled and read through plain setters and getters.
 */
package com.valvitec.consumer.ui.game.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺钱包
 */
public class ShopWalletResult implements Serializable{
    private int code;
    private String msg;
    /**
     * The page count is text, so paging logic must parse it before comparing it with a page
     * number.
     */
    private String totalpage;
    private List<ShopWalletInfo> redpaperlist;

    @Override
    public String toString() {
        return "ShopWalletResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", totalpage='" + totalpage + '\'' +
                ", redpaperlist=" + redpaperlist +
                '}';
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTotalpage() {
        return totalpage;
    }

    /**
     * Returns the stored list reference itself, so changes made through it change this result; it
     * is null until set.
     */
    public List<ShopWalletInfo> getRedpaperlist() {
        return redpaperlist;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public void setRedpaperlist(List<ShopWalletInfo> redpaperlist) {
        this.redpaperlist = redpaperlist;
    }
}
