/*
 * Rebuilds WzWalletInfo objects from a Parcel by assigning their package-private fields directly.
 * That direct access is why it must stay in the same package.
 */
package com.valvitec.consumer.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class WzWalletInfoCreator implements Parcelable.Creator<WzWalletInfo> {

	@Override
	public WzWalletInfo createFromParcel(Parcel source) {
		WzWalletInfo wzWalletInfo = new WzWalletInfo();
		// Reads in exactly the order writeToParcel writes, redpaperid first and checkshopid last.
		// A mismatch silently shifts values into neighbouring fields.
		wzWalletInfo.redpaperid = source.readString();
		wzWalletInfo.money = source.readString();
		wzWalletInfo.gettime = source.readString();
		wzWalletInfo.usedtime = source.readString();
		wzWalletInfo.e_time = source.readString();
		wzWalletInfo.money_min_consume = source.readString();
		wzWalletInfo.gift_content = source.readString();
		wzWalletInfo.gift_min_consume = source.readString();
		wzWalletInfo.shop_id = source.readString();
		wzWalletInfo.shopname = source.readString();
		wzWalletInfo.type = source.readString();
		wzWalletInfo.redpaper_code = source.readString();
		wzWalletInfo.img = source.readString();
		wzWalletInfo.checkshopid = source.readString();

		return wzWalletInfo;
	}

	@Override
	public WzWalletInfo[] newArray(int size) {
		// Returns an array of nulls of the requested size for Parcel to fill.
		return new WzWalletInfo[size];
	}

}
