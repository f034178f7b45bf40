/*
 * Keeps at most one bound user per product type in memory, key 0 for consumer and 1 for business.
 * Each change is mirrored into the database through MyDBUtils. init loads the stored users.
 * addUser replaces the entry for a product type and saves it. delUser marks the entry unbound in
 * the database and removes it from the map.
 */
package com.valvitec.im.lib;

import android.content.Context;

import com.valvitec.im.lib.bean.ImUserInfo;
import com.valvitec.im.lib.db.MyDBUtils;
import com.valvitec.im.lib.util.MyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImUserMgr {
	private static ImUserMgr mInstance = null;
	/**
	 * ConcurrentHashMap lets getProductList iterate while other threads add or remove entries
	 * without ConcurrentModificationException.
	 */
	private final Map<Integer, ImUserInfo> userList = new ConcurrentHashMap<Integer, ImUserInfo>();

	public static ImUserMgr getInstance() {
		if (mInstance == null) {
			mInstance = new ImUserMgr();
		}
		return mInstance;
	}

	public void addUser(Context mContext, int mProductType, String mUserId, String mUuid, String nikename, boolean isHeartbeat,
			int pid) {

		MyLog.d("wxt", "--adduser--");
		ImUserInfo im = new ImUserInfo();
		// Versions are read from the database for this product and user before the record is saved
		// back, so a rebind keeps the stored push and IM versions.
		im.mPushVersion = MyDBUtils.getPHVersionFromDB(mProductType, mUserId, mContext);
		im.mImVersion = MyDBUtils.getIMVersionFromDB(mProductType, mUserId, mContext);
		im.mProductType = mProductType;
		im.mUserId = mUserId;
		im.nikename = nikename;
		im.mUuid = mUuid;
		im.isBind = "1";
		im.pid = pid;

		// A second addUser for the same product type replaces the first user, whatever its userId.
		userList.put(mProductType, im);
		MyDBUtils.saveUserInfoToDB(mContext, im);
		MyLog.d("wxt", "--adduser--之后的list--" + userList);
	}

	public void delUser(Context mContext, int productType, String userId) {
		MyLog.d("wxt", "==deluser");
		MyLog.d("wxt", "=del=userList--" + userList);
		// An unknown product type does nothing; userId is not compared, so whichever user holds
		// that product type is removed.
		if (userList.size() != 0) {
			ImUserInfo im = userList.get(productType);
			if (im != null) {
				im.isBind = "0";
				MyDBUtils.cancleBindFromDB(mContext, im);
				userList.remove(productType);
			}
		}
	}

	public ImUserInfo getImUserInfo(int i) {
		return userList.get(i);
	}

	public List<Integer> getProductList() {
		List<Integer> pd = new ArrayList<Integer>();
		// Returns a new list of the current keys, so later map changes do not alter it.
		for (Integer i : userList.keySet()) {
			pd.add(i);
		}
		return pd;
	}

	public void init(Context context) {
		List<ImUserInfo> customerList = MyDBUtils.getConsumerInfoFromDB(context);
		List<ImUserInfo> businessList = MyDBUtils.getBusinessInfoFromDB(context);

		for (int i = 0; i < customerList.size(); i++) {
			// Every consumer row goes to key 0, so with several rows only the last one remains;
			// business rows at key 1 behave the same way.
			userList.put(0, customerList.get(i));
		}

		for (int i = 0; i < businessList.size(); i++) {
			userList.put(1, businessList.get(i));
		}
		MyLog.d("wxt", "---userlist--" + userList.size());
		MyLog.d("wxt", "---userlist--" + userList);
	}
}
