/*
 * A serializable holder with a single public string field, num.
 */
package com.valvitec.consumer.my.orders.bean;

import java.io.Serializable;

/**
 * 兑换券详情实体类
 */
public class ExQuanOderDetailBean implements Serializable {
    public String num;

}
