/*
 * Keeps one consignee address record in memory and mirrors it to a per-user SharedPreferences file
 * named by the user id followed by "buyerUserid". getBuyerInfo loads from that file when the cache
 * is empty or belongs to another user. setBuyerInfo and updateBuyerInfo copy a bean into the cache
 * and write it back, and clearBuyerInfo wipes both the file and the cache. Every file access goes
 * through the context field, so setContext must be called before any of these. It also launches
 * the address picker activity and forwards user id, exchange order and location requests to
 * ConsumerFacade2.
 */
package com.valvitec.consumer.consignee;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.consignee.ui.ChoiceBuyerInfoActivity;
import com.valvitec.consumer.map.LocationCache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 
 * 收货地址管理者 功能：封装地址页面 数据缓存
 */
public class BuyerInfoManager {

	/** 联系人管理器 */
	private static BuyerInfoManager instance = null;
	/** 上下文 */
	Context context = null;
	/** 收货地址 */
	private BuyerInfoBean buyerInfo = null;
	public boolean enabled = true;
	/**标示当前操作页面 */
	private int source = 0;
	/**收货地址id */
	private final String addressIdKey = "buyerAddressId";
	/**收货地址详细地址 */
	private final String addressKey = "buyerAddress";
	/**收货地址电话 */
	private final String phoneKey = "buyerPhone";
	/**收货地址姓名 */
	private final String nameKey = "buyerName" ;
	/**收货地址所属用户id */
	private final String useridKey = "buyerUserid";
	/**收货地址性别 */
	private final String sexKey = "buyerSex";
	/**收货地址所属省份 */
	private final String provinceKey = "buyerProvince";
	/**收货地址所属城市 */
	private final String cityKey = "buyerC";
	/**收货地址所属区县 */
	private final String countyKey = "buyerCounty";
	/**收货地址门牌号 */
	private final String roomNumKey = "buyerRoom_num";
	/**收货地址所属纬度 */
	private final String latKey = "buyerLat";
	/**收货地址所属经度 */
	private final String lonKey = "buyerLon";

	public BuyerInfoManager() {

	}

	/**
	 * @return 获得收货地址管理器
	 */
	public static BuyerInfoManager getInstance() {
		// Created lazily on the first call and reused afterwards; the public constructor still
		// allows separate instances.
		if (instance == null) {
			instance = new BuyerInfoManager();
		}
		return instance;
	}
	
	/**
	 * 从本地链接中文件中读取收货地址
	 * @param context 上下文
	 * @param userId 用户id
	 * @return BuyerInfoBean 收货地址bean
	 */
	private BuyerInfoBean loadFromPreferences(Context context, String userId) {
		SharedPreferences prefs = context.getSharedPreferences(userId + useridKey,
				Context.MODE_PRIVATE);

		Map<String, Object> map = (Map<String, Object>) prefs.getAll();

		// A file with no entries means nothing was saved for this user, so the caller receives
		// null rather than an empty bean.
		if (map.isEmpty()) {
			return null;
		}

		BuyerInfoBean buyerInfoBean = new BuyerInfoBean();
		buyerInfoBean.setUserid(userId);
		// Every value is cast to String, so each entry read here must have been stored with
		// putString.
		buyerInfoBean.setId((String) map.get(addressIdKey));
		buyerInfoBean.setName((String) map.get(nameKey));
		buyerInfoBean.setMobile((String) map.get(phoneKey));
		buyerInfoBean.setAddress((String) map.get(addressKey));
		buyerInfoBean.setProvince((String) map.get(provinceKey));
		buyerInfoBean.setCity((String) map.get(cityKey));
		buyerInfoBean.setCounty((String) map.get(countyKey));
		buyerInfoBean.setRoom_num((String) map.get(roomNumKey));
		buyerInfoBean.setLat((String) map.get(latKey));
		buyerInfoBean.setLon((String) map.get(lonKey));

		return buyerInfoBean;
	}
	
	/**
	 * 保存用户收货地址信息到文件中
	 * @param context 上下文
	 */
	private void saveToPreferences(Context context) {
		// buyerInfo must be non-null here; both callers assign a fresh bean before calling.
		Map<String,Object> parameters = new HashMap<String,Object>();

			parameters.put(addressIdKey, buyerInfo.getId());
			parameters.put(nameKey, buyerInfo.getName());
			parameters.put(phoneKey, buyerInfo.getMobile());
			parameters.put(addressKey, buyerInfo.getAddress());
			parameters.put(sexKey, buyerInfo.getSex());
			parameters.put(provinceKey, buyerInfo.getProvince());
			parameters.put(cityKey, buyerInfo.getCity());
			parameters.put(countyKey, buyerInfo.getCounty());
			parameters.put(roomNumKey, buyerInfo.getRoom_num());
			parameters.put(latKey, buyerInfo.getLat());
			parameters.put(lonKey, buyerInfo.getLon());

		// Writes into the file for the bean's own user id, which is the same file getBuyerInfo
		// later loads for that id.
		SharedPreferences prefs = context.getSharedPreferences(buyerInfo.getUserid() + useridKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		Iterator<Entry<String, Object>> iter = parameters.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = (String) entry.getKey();
			Object val = entry.getValue();
			// 空值删去旧值，读出时为null
			if (val == null) {
				editor.remove(key);
			}
			// Each value goes to the putter matching its runtime type; a value of any other type
			// is not written.
			if (val instanceof Boolean) {
				editor.putBoolean(key, ((Boolean) val).booleanValue());
			}
			if (val instanceof Float) {
				editor.putFloat(key, ((Float) val).floatValue());
			}
			if (val instanceof Integer) {
				editor.putInt(key, ((Integer) val).intValue());
			}
			if (val instanceof Long) {
				editor.putLong(key, ((Long) val).longValue());
			}
			if (val instanceof String) {
				editor.putString(key, ((String) val));
			}
		}
		// commit writes the whole batch synchronously before returning.
		editor.commit();
	}
	
	/**
	 * 清楚本地联系人信息
	 * @param userId 本地文件名
	 */
	private void clearPreferences(String userId) {
		// userId here is the full file name, so callers pass the id already suffixed with
		// useridKey.
		SharedPreferences prefs = context.getSharedPreferences(userId,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}
	
	/**
	 * @param userId 电话号码
	 * @return 获取收货地址
	 */
	public BuyerInfoBean getBuyerInfo(String userId) {
		// Reloads when nothing is cached or the cached bean belongs to another user. For example,
		// if the cache holds user A and B is requested, B's file is read and replaces the cache,
		// even with null when B has no saved entries.
		if (buyerInfo == null ||(buyerInfo != null && (!buyerInfo.getUserid().equals(userId)))) {
			buyerInfo = loadFromPreferences(context,userId);
			return buyerInfo;
		}
		return buyerInfo;
	}

	/**
	 * 设置地址来源
	 * @param source 来源
	 */
	public void setSource(int source) {
		this.source = source;
	}

	/**
	 * Uses startActivityForResult, so the picker's result returns to the activity's
	 * onActivityResult under requestCode; the same code also travels in the from extra.
	 */
	public void startChoice(FragmentActivity activity, int requestCode) {
		Intent intent = new Intent(activity, ChoiceBuyerInfoActivity.class);
		intent.putExtra("from", requestCode);

		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Unlike startChoice, this uses startActivity, so no result is delivered back; requestCode
	 * travels only in the from extra, alongside content and givelist.
	 */
	public void startChoiceWithContent(FragmentActivity activity, String content,String givelist,
			int requestCode) {
		Intent intent = new Intent(activity, ChoiceBuyerInfoActivity.class);
		intent.putExtra("content", content);
		intent.putExtra("givelist", givelist);
		intent.putExtra("from", requestCode);

		activity.startActivity(intent);
	}
/**
 * 设置上下文
 * @param context
 * @return boolean
 */
	public boolean setContext(Context context) {
		this.context = context;
		return true;
	}

	public boolean setBuyerInfo(BuyerInfoBean buyer) {
		// A new empty bean replaces the cache before the null check, so null input leaves an
		// unfilled bean cached, writes nothing and returns false.
		buyerInfo = new BuyerInfoBean();
		if (buyer == null) {
			return false;
		} else {
			buyerInfo.clone(buyer);
			saveToPreferences(context);
		}
		return true;
	}

	public String getUserId() {
		return ConsumerFacade2.getInstance().getUserId();
	}

	public void openExchangeOrders(FragmentActivity activity,int from) {
		ConsumerFacade2.getInstance().openExchangeOrders(activity, from);
	}

	/**
	 * Behaves like setBuyerInfo for non-null input, but on null input the existing cache is left
	 * untouched.
	 */
	public boolean updateBuyerInfo(BuyerInfoBean buyer) {
		if (buyer != null) {
			buyerInfo = new BuyerInfoBean();
			buyerInfo.clone(buyer);
			saveToPreferences(context);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Clears only when a bean is cached, using that bean's user id to locate the file; returns
	 * false in both branches.
	 */
	public boolean clearBuyerInfo() {
		if(buyerInfo!=null){
			clearPreferences(buyerInfo.getUserid() + useridKey);
			buyerInfo = null;
		}
		return false;
	}

	/**
	 * 获得地址来源
	 * @return int 地址来源
	 */
	public int getSource() {
		return source;
	}

	/**
	 * 获得定位服务
	 * @return LocationCache 定位服务
	 */
	public LocationCache getMapService() {
		return ConsumerFacade2.getInstance().getMapManager();
	}
}
