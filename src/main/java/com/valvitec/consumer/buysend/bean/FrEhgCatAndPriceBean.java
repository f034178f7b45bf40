/*
 * An empty public class: it declares no fields or methods.
 */
package com.valvitec.consumer.buysend.bean;

public class FrEhgCatAndPriceBean {
}
