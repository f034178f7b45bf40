/*
 * Plain record with public fields for a name, time, content, avator, two string arrays and an id;
 * getClassname and setClassname read and write the name field.
 */
package com.valvitec.bms.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个简单的封装信息的实体
 * 
 */
public class Bms_MyBean implements Parcelable{
	public String name;
	public String time;
	public String content;
	public String avator;
	public String []urls;
	public String[] names;
	public int id;

	public String getClassname() {
		return name;
	}

	public void setClassname(String classname) {
		this.name = classname;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
