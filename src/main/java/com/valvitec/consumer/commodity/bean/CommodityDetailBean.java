/*
 * Carries one product's identifiers, name, image URLs, category id, prices, exchangeable count and
 * the user's chosen quantity, and can be passed between Android components as a Parcelable.
 * writeToParcel and the CREATOR write and read the same ten values in one fixed order, and that
 * shared order is what lets a round trip restore every field.
 */
package com.valvitec.consumer.commodity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**   
 * @Description: TODO(商品详情bean)
 * 
 */
public class CommodityDetailBean implements Parcelable {
	/**
	 * These five fields and bigurl start as empty strings, while price, wzprice and num start
	 * null.
	 */
	String	productid	= "";
	String	shopid	= "";
	String	name	= "";
	String	url	= "";
	String	typeid	= "";//分类ID
	String	price;//优惠价 积分兑换价格
	String	wzprice;//原价
	String	bigurl	= "";
	String  num;//可兑换数量
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	/**
	 * Defaults to 1 and is the only int field, so it is parcelled with writeInt rather than
	 * writeString.
	 */
	int	selectNum=1;
	//商品选择的数量
	public int getSelectNum() {
		return selectNum;
	}
	public void setSelectNum(int selectNum) {
		this.selectNum = selectNum;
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
		return typeid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getWzprice() {
		return wzprice;
	}
	public void setWzprice(String wzprice) {
		this.wzprice = wzprice;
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
		dest.writeString(productid);
		dest.writeString(shopid);
		dest.writeString(name);
		dest.writeString(url);
		dest.writeString(typeid);
		dest.writeString(price);
		dest.writeString(wzprice);
		dest.writeString(bigurl);
		dest.writeInt(selectNum);
		dest.writeString(num);
	}
	public static final Parcelable.Creator<CommodityDetailBean> CREATOR = new Creator<CommodityDetailBean>() {  
	    public CommodityDetailBean createFromParcel(Parcel source) {  
	    	// Every field is overwritten from the parcel, so the initial defaults never survive; a
	    	// null written by writeString comes back as null.
	    	CommodityDetailBean mBean = new CommodityDetailBean();  
	    	mBean.productid=source.readString();
	    	mBean.shopid=source.readString();
	    	mBean.name=source.readString();
	    	mBean.url=source.readString();
	    	mBean.typeid=source.readString();
	    	mBean.price=source.readString();
	    	mBean.wzprice=source.readString();
	    	mBean.bigurl=source.readString();
	    	mBean.selectNum=source.readInt();
	    	mBean.num=source.readString();
	    	return mBean;  
	    }  
	      
	    public CommodityDetailBean[] newArray(int size) {  
	        return new CommodityDetailBean[size];  
	    }  
	  

	};
}
