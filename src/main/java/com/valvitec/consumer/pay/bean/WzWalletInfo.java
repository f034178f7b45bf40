/*
 * Carries one wallet entry between Android components as a Parcelable: amount, validity times,
 * minimum spends, gift content, shop and identifiers. writeToParcel writes its fourteen string
 * fields in a fixed order, starting with redpaperid and ending with checkshopid.
 * WzWalletInfoCreator reads them back in that same order into the package-private fields. Adding,
 * removing or reordering a field means changing both lists at the same position, or every later
 * value lands in the wrong field.
 */
package com.valvitec.consumer.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WzWalletInfo implements Parcelable {

    /** 是否本店可用 */
    String checkshopid;
    /** 红包的金额 */
    String money;
    /** 用户提取时间 */
    String gettime;
    /** 红包使用时间 */
    String usedtime;
    /** 红包有效时间 */
    String e_time;
    /** 使用红包的最低消费 */
    String money_min_consume;
    /** 礼品或者优惠券的内容 */
    String gift_content;
    /** 使用礼品或者优惠券的最低消费 */
    String gift_min_consume;
    /** 商家的Id */
    String shop_id;
    /** 商家的名称 */
    String shopname;
    /** 红包的Id */
    String redpaperid;
    /** 红包类别标识 */
    String type;
    /**
     * Written and read after type and before img and checkshopid.
     */
    String redpaper_code;
    /** 价格标签的图片 */
    String img;
	@Override
	public int describeContents() {
		// Returns 0 because only strings are written, with no file descriptors.
		return 0;
	}
	public String getCheckshopid() {
		return checkshopid;
	}
	public String getE_time() {
		return e_time;
	}
	public String getGettime() {
		return gettime;
	}
	public String getGift_content() {
		return gift_content;
	}
	public String getGift_min_consume() {
		return gift_min_consume;
	}
	public String getImg() {
		return img;
	}
	public String getMoney() {
		return money;
	}
	public String getMoney_min_consume() {
		return money_min_consume;
	}
	public String getRedpaper_code() {
		return redpaper_code;
	}
	public String getRedpaperid() {
		return redpaperid;
	}
	/**
	 * Reads the shop_id field; this accessor and setShopid both drop the underscore.
	 */
	public String getShopid() {
		return shop_id;
	}
	public String getShopname() {
		return shopname;
	}
	public String getType() {
		return type;
	}
	public String getUsedtime() {
		return usedtime;
	}
	public void setCheckshopid(String checkshopid) {
		this.checkshopid = checkshopid;
	}
	public void setE_time(String e_time) {
		this.e_time = e_time;
	}
	public void setGettime(String gettime) {
		this.gettime = gettime;
	}
	public void setGift_content(String gift_content) {
		this.gift_content = gift_content;
	}
	public void setGift_min_consume(String gift_min_consume) {
		this.gift_min_consume = gift_min_consume;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setMoney_min_consume(String money_min_consume) {
		this.money_min_consume = money_min_consume;
	}
	public void setRedpaper_code(String redpaper_code) {
		this.redpaper_code = redpaper_code;
	}
	public void setRedpaperid(String redpaperid) {
		this.redpaperid = redpaperid;
	}
	public void setShopid(String shopid) {
		this.shop_id = shopid;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUsedtime(String usedtime) {
		this.usedtime = usedtime;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags is not consulted. Each field goes out through writeString, which accepts null, so
		// unset fields come back as null.
		dest.writeString(redpaperid);
		dest.writeString(money);
		dest.writeString(gettime);
		dest.writeString(usedtime);
		dest.writeString(e_time);
		dest.writeString(money_min_consume);
		dest.writeString(gift_content);
		dest.writeString(gift_min_consume);
		dest.writeString(shop_id);
		dest.writeString(shopname);
		dest.writeString(type);
		dest.writeString(redpaper_code);
		dest.writeString(img);
		dest.writeString(checkshopid);
	}
	/**
	 * Android looks up this public static field by name to rebuild instances and arrays, and it
	 * delegates to WzWalletInfoCreator.
	 */
	public static final Parcelable.Creator<WzWalletInfo> CREATOR=new WzWalletInfoCreator();
	
	
}
