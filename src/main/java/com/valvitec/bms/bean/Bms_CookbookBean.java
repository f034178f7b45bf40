/*
 * Holds one product entry and passes it between Android components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel handle ten fields in the same order, so a field added on one side
 * must be added at the same position on the other. tags is not among them and comes back null,
 * which getTags then turns into ["0", "0"]. Equality and hashing both rest on productid alone, so
 * two entries with the same product id count as one in sets and list lookups.
 */
package com.valvitec.bms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Bms_CookbookBean implements Parcelable {
	private String productid = "";
	private String shopid = "";
	private String name = "";
	private String url = "";
	private String typeid = "";
	private String typename =  "";
	private String price;
	private String wzprice;
	/**
	 * Defaults to 1 when never set, and is carried through parceling.
	 */
	private int cellCount = 1;


	public String getWzprice() {
		return wzprice;
	}
	public void setWzprice(String wzprice) {
		this.wzprice = wzprice;
	}
	public int getCellCount() {
		return cellCount;
	}
	public void setCellCount(int cellCount) {
		this.cellCount = cellCount;
	}
	private List<String> tags;
	private String num;
	public String getNum() {
		// A null count is replaced by, and stored as, "0", so callers can parse the result without
		// a null check.
		if (num==null) {
			num = "0";
		}
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	/**
	 * If tags is null or empty, or its first entry is the string "null", it is replaced with ["0", "0"].
	 * Callers can therefore read index 0 and 1.
	 */
	public List<String> getTags() {
		if (tags == null || tags.isEmpty()) {
			tags = new ArrayList<>();
			tags.add("0");
			tags.add("0");
		}else if (tags.get(0).equals("null")){
			tags = new ArrayList<>();
			tags.add("0");
			tags.add("0");
		}
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public Bms_CookbookBean() {
		super();
	}

	public static final Creator<Bms_CookbookBean> CREATOR = new Creator<Bms_CookbookBean>() {
		@Override
		public Bms_CookbookBean createFromParcel(Parcel source) {
			// Reads fields in exactly the order writeToParcel wrote them; any mismatch would shift
			// every later value into the wrong field.
			Bms_CookbookBean datainfoBean = new Bms_CookbookBean();
			datainfoBean.productid = source.readString();
			datainfoBean.shopid = source.readString();
			datainfoBean.name = source.readString();
			datainfoBean.url = source.readString();
			datainfoBean.typeid = source.readString();
			datainfoBean.typename = source.readString();
			datainfoBean.price = source.readString();
			datainfoBean.wzprice = source.readString();
			datainfoBean.cellCount = source.readInt();
			datainfoBean.num = source.readString();
			return datainfoBean;
		}

		@Override
		public Bms_CookbookBean[] newArray(int size) {
			return new Bms_CookbookBean[size];
		}
	};

	public static Creator<Bms_CookbookBean> getCreator() {
		return CREATOR;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTypeid() {
		// Like getNum, stores the empty string in place of null before returning it.
		if (typeid == null) {
			typeid = "";
		}
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getPrice() {
		return price;
	}


	public void setPrice(String price) {
		this.price = price;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productid);
		dest.writeString(shopid);
		dest.writeString(name);
		dest.writeString(url);
		dest.writeString(typeid);
		dest.writeString(typename);
		dest.writeString(price);
		dest.writeString(wzprice);
		dest.writeInt(cellCount);
		dest.writeString(num);
	}
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Bms_CookbookBean) {
			Bms_CookbookBean emp = (Bms_CookbookBean) obj;
			// Compares only product ids, matching hashCode; this entry's productid must be
			// non-null because equals is called on it.
			return getProductid().equals(emp.getProductid());
		}
		return false;
	}
	@Override
	public int hashCode() {
		// A null product id hashes to 0, and equal product ids always land in the same bucket.
		return getProductid() == null ? 0 : getProductid().hashCode();
	}
	@Override
	public String toString() {
		return "Bms_CookbookBean [productid=" + productid + ", shopid="
				+ shopid + ", name=" + name + ", url=" + url + ", typeid="
				+ typeid + ", typename=" + typename + ", price=" + price
				+ ", tags=" + tags + ", num=" + num + ", wzprice=" + wzprice+ ", cellCount=" + cellCount
				+ "]";
	}




}
