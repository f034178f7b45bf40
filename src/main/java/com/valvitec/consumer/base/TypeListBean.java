/*
 * Parcelable category record holding an id, a class name and a class type id, all as strings. The
 * list adapters parse the id as the row position where the category's items begin. It can be
 * copied field by field or written to and rebuilt from a Parcel.
 */
package com.valvitec.consumer.base;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeListBean implements Parcelable{
	private String id;
	private String classname;
	private String classtypeid;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClasstypeid() {
		return classtypeid;
	}
	public void setClasstypeid(String classtypeid) {
		this.classtypeid = classtypeid;
	}

	public TypeListBean() {
		super();
	}

	/**
	 * Copies all three fields from bean, which must not be null.
	 */
	public TypeListBean(TypeListBean bean) {
		this.id = bean.id;
		this.classname = bean.classname;
		this.classtypeid = bean.classtypeid;
	}



	public String getClassname() {
		return classname;
	}



	public void setClassname(String classname) {
		this.classname = classname;
	}


	

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Fields are written in the order id, classname, classtypeid, and createFromParcel must read
	 * them back in the same order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(classname);
		dest.writeString(classtypeid);
	}
	
	/**
	 * Rebuilds a bean through the no-arg constructor, assigning each string in write order; a
	 * reordering on either side would swap fields.
	 */
	public static final Creator<TypeListBean> CREATOR = new Creator<TypeListBean>() {
		public TypeListBean createFromParcel(Parcel source) {
			TypeListBean bean = new TypeListBean();
			bean.id = source.readString();
			bean.classname = source.readString();
			bean.classtypeid = source.readString();
			return bean;
		}
		public TypeListBean[] newArray(int size) {
			return new TypeListBean[size];
		}
	};

	
	
	

	
}
