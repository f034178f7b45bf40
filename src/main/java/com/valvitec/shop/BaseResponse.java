/*
 * The common part of server responses: an int code and a msg text. Plain getters and setters let
 * parsers and subclasses fill them in.
 */
package com.valvitec.shop;

/**
 * 接口返回的公共部分：code为1表示成功，msg为服务端的提示信息
 */
public class BaseResponse {
    private int code;
    private String msg;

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
}
