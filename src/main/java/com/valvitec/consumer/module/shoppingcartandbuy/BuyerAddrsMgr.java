/*
 * Keeps the buyer's current delivery address in memory and in a SharedPreferences entry keyed by
 * user id + "buyerUserid". init(Context) must run first, because every read and write uses
 * mContext. add, change and update replace the current address and write it out; delete removes
 * the stored entry and clears the cache. curPageRunMode is a plain code that other code sets and
 * reads to record the last address operation.
 */
package com.valvitec.consumer.module.shoppingcartandbuy;

import android.content.Context;

import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.SharePreferencesTools;

import java.util.HashMap;
import java.util.Map;

public class BuyerAddrsMgr {
	/**
	 * 因为也有可能用不了，用来判断用，当前是什么操作
	 */
	public static final int PAGERUNMODE_NOT = 0;// 无
	public static final int PAGERUNMODE_ADD_OK = 1;// 添加地址成功了
	public static final int PAGERUNMODE_ADD_ERR = 3;// 添加了，但是失败了
	public static final int PAGERUNMODE_EDIT_OTHER = 5;// 更换了地址，修改
	public static final int PAGERUNMODE_EDIT_THIS = 7;// 修改了，用的本地
	public static final int PAGERUNMODE_EDIT_ERR = 9;// 修改了，但是失败了
	public static final int PAGERUNMODE_DELETE_OTHER = 11;// 删除了，但不下单
	public static final int PAGERUNMODE_DELETE_THIS = 13;// 删除了，下单用本地
	public static final int PAGERUNMODE_DELETE_ERR = 15;// 删除了，但是失败了

	/**
	 * Set by init and cleared by destore; the store helpers are given this context.
	 */
	Context mContext = null;
	private BuyerInfoBean curBuyerInfoBean = null;// 当前地址信息
	private int curPageRunMode = PAGERUNMODE_NOT;

	/**
	 * Keys inside the stored map; the user id itself is not stored in the map but forms part of
	 * the entry's name.
	 */
	private final String BUYERADDRESID = "buyerAddressId";
	private final String BUYERADDRESS = "buyerAddress";
	private final String BUYERPHONE = "buyerPhone";
	private final String BUYERNAME = "buyerName";
	private final String BUYERUSERID = "buyerUserid";

	public boolean init(Context tcontext) {
		mContext = tcontext;
		getCurBuyerAddr();
		return true;
	}

	public void destore() {
		mContext = null;
		curBuyerInfoBean = null;
	}

	/**
	 * 获取当前的地址，直接从 SharePreferences中去取
	 * 
	 * @return
	 */
	public BuyerInfoBean getCurBuyerAddr() {
		// Each call rereads storage and overwrites the cached bean; it returns null when nothing
		// is stored for the logged-in user.
		curBuyerInfoBean = readsp(mContext);
		return curBuyerInfoBean;
	}

	/**
	 * 添加地址，直接替换 SharePreferences中的值
	 * 
	 * @param userid
	 * @param userName
	 * @param userPhone
	 * @param userAddress
	 * @param userAddressid
	 * @return
	 */
	public boolean add(String userid, String userName, String userPhone,
			String userAddress, String userAddressid) {
		// The given userid becomes part of the storage key, while readsp looks up the logged-in
		// user's id, so a save under another id is not read back.
		curBuyerInfoBean = new BuyerInfoBean();
		curBuyerInfoBean.setUserid(userid);
		curBuyerInfoBean.setName(userName);
		curBuyerInfoBean.setMobile(userPhone);
		curBuyerInfoBean.setAddress(userAddress);
		curBuyerInfoBean.setId(userAddressid);
		save2sp(mContext);
		return true;
	}

	/**
	 * 更换为传入的地址信息并保存到 SharePreferences
	 * 
	 * @param tBuyerInfoBean
	 * @return
	 */
	public boolean change(BuyerInfoBean tBuyerInfoBean) {
		boolean bOk = false;
		// With null input, the current address and the store stay untouched and false is returned.
		if (tBuyerInfoBean != null) {
			curBuyerInfoBean = new BuyerInfoBean();
			curBuyerInfoBean.clone(tBuyerInfoBean);
			save2sp(mContext);
			bOk = true;
		}
		return bOk;
	}

	/**
	 * 删除当前地址信息
	 * 
	 * @return
	 */
	public boolean delete() {
		// The key comes from the current bean's userid, so a current address must exist; the
		// method returns false every time, after clearing the cache.
		deletesp(curBuyerInfoBean.getUserid() + BUYERUSERID);
		curBuyerInfoBean = null;// 返回 false,并置空
		return false;
	}

	/**
	 * 更新地址信息并保存到 SharePreferences
	 * 
	 * @param tBuyerInfoBean
	 * @return
	 */
	public boolean update(BuyerInfoBean tBuyerInfoBean) {
		boolean bOk = false;
		// Behaves exactly like change: it replaces the current address, saves it, and returns
		// false only for null.
		if (tBuyerInfoBean != null) {
			curBuyerInfoBean = new BuyerInfoBean();
			curBuyerInfoBean.clone(tBuyerInfoBean);
			save2sp(mContext);
			bOk = true;
		}
		return bOk;
	}

	/**
	 * 根据登陆的信息返回用户的信息 以用户的userid为标识制 如果没有保存的数据则返回null
	 * 
	 * @param tcontext
	 * @return
	 */
	private BuyerInfoBean readsp(Context tcontext) {
		// The entry name uses the logged-in user's id, and save2sp uses the bean's userid, so the
		// two match only when they are the same user.
		Map<String, ?> data = SharePreferencesTools.getInstace(tcontext)
				.readSharePreferences(Constant.userinfo.getUserid() + BUYERUSERID);

		BuyerInfoBean tBuyerInfoBean = null;
		// An empty map means nothing is saved and null is returned; otherwise all four keys must
		// be present, because each value is read with toString.
		if (!data.isEmpty()) {
			tBuyerInfoBean = new BuyerInfoBean();
			tBuyerInfoBean.setId(data.get(BUYERADDRESID).toString());
			tBuyerInfoBean.setName(data.get(BUYERNAME).toString());
			tBuyerInfoBean
					.setMobile(data.get(BUYERPHONE).toString());
			tBuyerInfoBean.setAddress(data.get(BUYERADDRESS)
					.toString());
			// The userid is not read from storage; it is taken from the current login.
			tBuyerInfoBean.setUserid(Constant.userinfo.getUserid());
		}
		return tBuyerInfoBean;
	}

	/**
	 * 删除 key为userid+BUYERUSERID 的键值对
	 * 
	 * @param filename
	 */
	private void deletesp(String filename) {
		SharePreferencesTools.getInstace(mContext).deleteSharePreferences(
				filename);
	}

	/**
	 * 以地址的userid为标识制保存在sp中
	 * 
	 * @param tcontext
	 */
	private void save2sp(Context tcontext) {
		// The four fields go into one map written under userid + "buyerUserid", which replaces any
		// earlier address for that user.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(BUYERADDRESID, curBuyerInfoBean.getId());
		map.put(BUYERNAME, curBuyerInfoBean.getName());
		map.put(BUYERPHONE, curBuyerInfoBean.getMobile());
		map.put(BUYERADDRESS, curBuyerInfoBean.getAddress());
		SharePreferencesTools.getInstace(tcontext).writeSharePreferences(
				curBuyerInfoBean.getUserid() + BUYERUSERID, map);
	}

	/**
	 * 0:无 1：确认订单成功 3：地址变更但是确认订单失败 5：选择其他地址，确认订单 7：选择本地地址（Sp），确认订单 9：地址变更但是确认订单失败
	 * 11：地址变更但是不想确认订单 13：地址变更且不想确认订单 15：地址变更但是确认订单失败
	 * 
	 * @return
	 */
	public int getCurPageRunMode() {
		return curPageRunMode;
	}

	public void setCurPageRunMode(int curPageRunMode) {
		this.curPageRunMode = curPageRunMode;
	}

}
