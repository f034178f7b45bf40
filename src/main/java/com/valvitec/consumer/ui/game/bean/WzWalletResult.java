/*
 * Serializable paged response holding an int code, a msg, a list of WzWalletInfo entries and a
 * totalpage count kept as text, all read and written through plain getters and setters.
 */
package com.valvitec.consumer.ui.game.bean;

import java.io.Serializable;
import java.util.List;

public class WzWalletResult implements Serializable{
    /**
     * 返回码
     */
    private int code;
    /**
     * 返回信息
     */
    private String msg;
    /**
     * 红包list
     */
    private List<WzWalletInfo> redpaperlist;

    /**
     * 总页数
     */
    private String totalpage;

    /**
     * The list prints through each element's toString, and WzWalletInfo does not override it, so
     * entries appear as class name and hash code rather than field values.
     */
    @Override
    public String toString() {
        return "WzWalletResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", redpaperlist=" + redpaperlist +
                ", totalpage='" + totalpage + '\'' +
                '}';
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<WzWalletInfo> getRedpaperlist() {
        return redpaperlist;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRedpaperlist(List<WzWalletInfo> redpaperlist) {
        this.redpaperlist = redpaperlist;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }
}
