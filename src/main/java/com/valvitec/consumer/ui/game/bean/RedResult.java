/*
 * Serializable response holder with an int code, a msg string and a RedMessageResult payload, each
 * exposed through getters and setters; toString prints all three and nests the payload's own
 * toString.
 */
package com.valvitec.consumer.ui.game.bean;

import java.io.Serializable;

/**
 * 红包返回结果
 */
public class RedResult implements Serializable {
    /**
     * Being a primitive, code reads 0 until set, while msg and message start as null.
     */
    private int code;
    private String msg;
    private RedMessageResult message;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RedMessageResult getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMessage(RedMessageResult message) {
        this.message = message;
    }

    @Override
    public String
    toString() {
        return "RedResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", message=" + message +
                '}';
    }
}
