/*
 * Plain holder for a code, a message and a Bms_MyBean list.
 */
package com.valvitec.bms.bean;

import java.util.ArrayList;

/**
 * 百秒送分类数据：每项为一个大类及其小类图片和名称。
 */
public class Bms_MyMessage {
	public int code;
	public String msg;
	public ArrayList<Bms_MyBean> list;
}
