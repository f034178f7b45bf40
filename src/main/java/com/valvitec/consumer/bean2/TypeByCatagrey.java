/*
 * Holds two pairs of lists, CookbookBean with TypeListBean and SubType with Category, and passes
 * them between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the four lists in the same order (list, types, list1, types1), because a Parcel is read
 * back in sequence and carries no field names.
 */
package com.valvitec.consumer.bean2;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.bean.category.Category;
import com.valvitec.consumer.bean.category.SubType;

import java.util.List;

public class TypeByCatagrey implements Parcelable {

	private static final long serialVersionUID = 1L;

	private List<CookbookBean> list;
	private List<TypeListBean> types;

	private List<SubType> list1;
	private List<Category> types1;

	public List<SubType> getList1() {
		return list1;
	}

	public void setList1(List<SubType> list1) {
		this.list1 = list1;
	}

	public List<Category> getTypes1() {
		return types1;
	}

	public void setTypes1(List<Category> types1) {
		this.types1 = types1;
	}

	/**
	 * list is null on a new instance, so addList throws NullPointerException until setList has
	 * given it a list; l must not be null either.
	 */
	public void addList(List<CookbookBean> l){
		list.addAll(l);
	}


	public List<CookbookBean> getList() {
		return list;
	}

	public void setList(List<CookbookBean> list) {
		this.list = list;
	}

	public List<TypeListBean> getTypes() {
		return types;
	}

	public void setTypes(List<TypeListBean> types) {
		this.types = types;
	}

	@Override
	public int describeContents() {

		// Returning 0 tells Android that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeList(list);
		dest.writeList(types);
		
		dest.writeList(list1);
		dest.writeList(types1);

	}

	public static final Parcelable.Creator<TypeByCatagrey> CREATOR = new Parcelable.Creator<TypeByCatagrey>() {

		@Override
		public TypeByCatagrey createFromParcel(Parcel source) {
			TypeByCatagrey cb = new TypeByCatagrey();
			// Each list is read with the class loader of its element type, so its items can be
			// rebuilt. Reordering these reads without also reordering writeToParcel would put
			// lists into the wrong fields.
			cb.list = source.readArrayList(CookbookBean.class.getClassLoader());
			cb.types = source.readArrayList(TypeListBean.class.getClassLoader());

			cb.list1 = source.readArrayList(SubType.class.getClassLoader());
			cb.types1 = source.readArrayList(Category.class.getClassLoader());
			return cb;
		}

		@Override
		public TypeByCatagrey[] newArray(int size) {
			return new TypeByCatagrey[size];
		}

	};

	/**
	 * Returns the same static CREATOR instance on every call.
	 */
	public static Parcelable.Creator<TypeByCatagrey> getCreator() {
		return CREATOR;
	}

}
