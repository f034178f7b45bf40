/*
 * Holds one type entry of id, class name and class type id and passes it between components as a
 * Parcelable; the copy constructor builds a separate instance with the same three values.
 */
package com.valvitec.bms.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Bms_TypeListBean implements Parcelable{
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
	public Bms_TypeListBean(Bms_TypeListBean bean) {
		super();
		this.id = bean.id;
		this.classname = bean.classname;
		this.classtypeid = bean.classtypeid;
	}

	public Bms_TypeListBean() {
		super();
	}
	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}


	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(classname);
		dest.writeString(classtypeid);

	}

	public static final Creator<Bms_TypeListBean> CREATOR = new Creator<Bms_TypeListBean>() {
		@Override
		public Bms_TypeListBean createFromParcel(Parcel source) {
			// Reads id, classname and classtypeid in the order writeToParcel writes them; changing
			// one order without the other scrambles the fields.
			Bms_TypeListBean response = new Bms_TypeListBean();
			response.id = source.readString();
			response.classname = source.readString();
			response.classtypeid = source.readString();

			return response;
		}

		@Override
		public Bms_TypeListBean[] newArray(int size) {
			return new Bms_TypeListBean[size];
		}
	};

}
