/*
 * A Parcelable product record holding ids, names, image urls, prices, a quantity, a cell count and
 * a tag list. writeToParcel and CREATOR must keep the same field order. The tag list is not
 * parcelled, so a bean rebuilt from a Parcel gets the default tags from getTags. Equality and
 * hashing depend only on productid.
 */
package com.valvitec.consumer.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页菜单界面
 * 
 */
public class CookbookBean implements Parcelable {

	private String productid = "";
	private String shopid = "";
	private String name = "";
	private String url = "";
	private String bigurl = "";
	private String typeid = "";
	private String typename = "";
	private String price;
	private List<String> tags;
	private String num;
	private String wzprice;

	public String getWzprice() {
		return wzprice;
	}

	public void setWzprice(String wzprice) {
		this.wzprice = wzprice;
	}

	/**
	 * Defaults to 1 and is parcelled as an int.
	 */
	private int cellCount = 1;

	public int getCellCount() {
		return cellCount;
	}

	public void setCellCount(int cellCount) {
		this.cellCount = cellCount;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public List<String> getTags() {
		// Null, empty, or a first element equal to the text "null" is replaced with a new list
		// ["0", "0"] stored back in tags, so later calls return that same list. Example: ["null",
		// "5"] becomes ["0", "0"].
		if (tags == null) {
			tags = new ArrayList<String>();
			tags.add("0");
			tags.add("0");
		} else if (tags.isEmpty() || tags.get(0).equals("null")) {
			tags = new ArrayList<String>();
			tags.add("0");
			tags.add("0");
		}
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public static Creator<CookbookBean> getCreator() {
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
		// Turns a null typeid into an empty string and stores it, so this getter returns a
		// non-null value.
		if (this.typeid == null) {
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

	public String getBigurl() {
		return bigurl;
	}

	public void setBigurl(String bigurl) {
		this.bigurl = bigurl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes ten strings and one int, with cellCount ninth and bigurl after it;
		// createFromParcel reads in exactly this order, so both must change together or values
		// shift into the wrong fields. tags is not written.
		dest.writeString(productid);
		dest.writeString(shopid);
		dest.writeString(name);
		dest.writeString(url);
		dest.writeString(typeid);
		dest.writeString(typename);
		dest.writeString(price);
		dest.writeString(wzprice);
		dest.writeInt(cellCount);
		dest.writeString(bigurl);
		dest.writeString(num);
	}

	public static final Parcelable.Creator<CookbookBean> CREATOR = new Creator<CookbookBean>() {
		@Override
		public CookbookBean createFromParcel(Parcel source) {
			// Filled through the setters, so a null typeid read back still becomes "" on the first
			// getTypeid call.
			CookbookBean cb = new CookbookBean();
			cb.setProductid(source.readString());
			cb.setShopid(source.readString());
			cb.setName(source.readString());
			cb.setUrl(source.readString());
			cb.setTypeid(source.readString());
			cb.setTypename(source.readString());
			cb.setPrice(source.readString());
			cb.setWzprice(source.readString());
			cb.setCellCount(source.readInt());
			cb.setBigurl(source.readString());
			cb.setNum(source.readString());
			return cb;
		}

		@Override
		public CookbookBean[] newArray(int size) {
			return new CookbookBean[size];
		}
	};

	@Override
	public boolean equals(Object obj) {
		boolean flag = obj instanceof CookbookBean;
		CookbookBean emp = null;
		if (flag) {
			emp = (CookbookBean) obj;
			// Two beans are equal when their productid strings match, whatever the other fields
			// hold; hashCode uses the same field, so equal beans hash alike.
			if (this.getProductid().equals(emp.getProductid())) {
				return true;
			} else {
				return false;
			}
		}
		return false;

	}

	@Override
	public int hashCode() {
		// A null productid hashes to 0.
		return productid == null ? 0 : productid.hashCode();
	}

	@Override
	public String toString() {
		// bigurl is left out of the text.
		return "CookbookBean [productid=" + productid + ", shopid=" + shopid
				+ ", name=" + name + ", url=" + url + ", typeid=" + typeid
				+ ", typename=" + typename + ", price=" + price + ", tags="
				+ tags + ", num=" + num + ", wzprice=" + wzprice
				+ ", cellCount=" + cellCount + "]";
	}
}
