/*
 * Pairs a code with the text shown for it.
 */
package com.valvitec.consumer.recruit.bean;

import java.io.Serializable;

/**
 * 店铺/职位配置项：代码与显示名称。
 */
public class ShopinfoConfigBean implements Serializable {
	public String type_code;
	public String type_name;
}
