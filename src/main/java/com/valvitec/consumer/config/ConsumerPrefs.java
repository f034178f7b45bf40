/*
 * Holds the consumer app's settings in the "ConsumerConfig" shared preferences, through a single
 * shared instance. init must run before any getter or setter, because it assigns the preferences
 * object that PreferenceHelper's typed get and put methods use. Each accessor pairs one key field
 * with one typed get or put. The last location is stored across eight keys and rebuilt into a
 * WzLoc. The show-shop-image setting is also kept in memory: it is loaded at init and updated by
 * its setter.
 */
package com.valvitec.consumer.config;

import android.content.Context;

import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.datetime.PreferenceHelper;

/**
 * 消费者配置
 */
public class ConsumerPrefs extends PreferenceHelper {
    private static ConsumerPrefs instance = null;
    private Context context;

    /**
     * The method is synchronized, so concurrent first calls still create only one instance. init
     * must still be called on it.
     */
    public static synchronized ConsumerPrefs getInstance() {
	if (instance == null) {
	    instance = new ConsumerPrefs();
	}

	return instance;
    }

    /**
     * 最后一个登录用户的ID
     */
    public final String lastUserIdKey = "usermgr_lastuser_id";

    /**
     * token
     */
    public final String tokenKey = "user_token_key";

    /**
     * 用户的推送ID
     */
    public final String channelIdKey = "user_channel_id";

    /**
     * 广告url
     */
    public final String newAdvUrlKey = "new_adv_url";
    public final String tempAdvUrlKey = "temp_adv_url";

    /**
     * 店内优惠提醒
     */
    public final String inShopAlertKey = "inshop_alert";

    /**
     * 是否打开过应用市场
     */
    public final String clickedMarketKey = "is_clicked_markrt";

    /**
     * 是否提示过“立即下单功能已上线”
     */
    public final String placeAnOrderShowKey = "is_placeanorder_show";

    /**
     * 保存最后一次定位地址
     */
    public String historyLocTypeKey = "historyloc_loctype";
    public String historyLatKey = "historyloc_lat";
    public String historyLonKey = "historyloc_lon";
    public String historyCityIdKey = "historyloc_cityid";
    public String historyCityNameKey = "historyloc_city_name";
    public String historyDistrictKey = "historyloc_district";
    public String historyAddrKey = "historyloc_addr";
    public String historyPoiNameKey = "historyloc_poi_name";

    /**
     * 红包相关的内容
     */
    public String bmsQuanOkKey = "is_getbmsquan_ok";
    public String bmsQuanTimestampKey = "getbmsquan_timestamp";
    public String bmsQuanMoneyKey = "getbmsquan_money";

    /**
     * 上次可更新新版的时间信息（当用户选择暂不更新时）
     */
    public String upgradeLaterTimeKey = "upgrade_later_time";

    /**
     * 是否需要缓存买家信息
     */
    private String buyerCacheKey = "buyer_cache_key";

    /**
     * 业务key
     */
    public static String FIRST_USE_KEY = "start_firstuse";
    public static String CITY_OPEN_DOWNLOAD_TIME_KEY = "city_opencity_downloadtime";
    public static String NEARBY_SHOW_SHOP_IMAGE_KEY =
	    "nearby_setting_IsdisplayShopImage";

    /**
     * This in-memory copy defaults to true until init loads the stored value.
     */
    private boolean displayShopImage = true;

    /**
     * 初始化
     */
    public boolean init(Context context) {
	// preferences is assigned only here, so init must come before any read or write.
	this.context = context;
	// 基本信息
	this.preferences = this.context.getSharedPreferences(
		"ConsumerConfig",
		Context.MODE_PRIVATE);

	// 数据加载
	displayShopImage = loadShopImageSetting();
	return true;
    }

    /**
     * 判断是否第一次使用
     */
    public boolean isFirstUse() {
	return getBoolean(FIRST_USE_KEY);
    }

    /**
     * 是否在店主提示
     */
    public boolean isInShopAlert() {
	return getBoolean(inShopAlertKey);
    }

    /**
     * 设置是否显示店铺图片
     */
    public void setDisplayShopImage(boolean value) {
	// The in-memory copy and the stored value are updated together, so isDisplayShopImage stays in
	// step with storage.
	displayShopImage = value;
	putBoolean(NEARBY_SHOW_SHOP_IMAGE_KEY, value);
    }

    /**
     * 设置标识-第一次使用
     */
    public void markFirstUse() {
	putBoolean(FIRST_USE_KEY, true);
    }

    /**
     * 获取最后一个登录用户的ID
     */
    public String getLastUserId() {
	return getString(lastUserIdKey);
    }

    /**
     * 获取token
     */
    public String getUserToken() {
	return getString(tokenKey);
    }

    /**
     * 获取用户的推送ID
     */
    public String getChannelId() {
	return getString(channelIdKey);
    }

    /**
     * 获取是否打开过应用市场的标记
     */
    public boolean isMarketClicked() {
	return getBoolean(clickedMarketKey);
    }

    /**
     * 获取保存的上一次定位的信息
     */
    public WzLoc getHistoryLoc() {
	WzLoc loc = null;
	// A stored type of -1 means no location was saved, and the method returns null. For any other
	// type, the seven string fields are read one by one.
	int nLocType = getInt(historyLocTypeKey);
	if (nLocType != -1) {
	    String lat = getString(historyLatKey);
	    String lon = getString(historyLonKey);
	    String cityid = getString(historyCityIdKey);
	    String city_name = getString(historyCityNameKey);
	    String district = getString(historyDistrictKey);
	    String addr = getString(historyAddrKey);
	    String poi_name = getString(historyPoiNameKey);
	    // The fields are rebuilt in the same order that saveHistoryLoc writes them.
	    loc =
		    new WzLoc(
			    nLocType,
			    lat,
			    lon,
			    cityid,
			    city_name,
			    district,
			    addr,
			    poi_name);
	}

	return loc;
    }

    public String getBmsQuanMoney() {
	return getString(bmsQuanMoneyKey);
    }

    public String getBmsQuanTimestamp() {
	return getString(bmsQuanTimestampKey);
    }

    public boolean isBmsQuanOk() {
	return getBoolean(bmsQuanOkKey);
    }

    /**
     * 获取上次可更新新版的时间信息（当用户选择暂不更新时）
     */
    public long getUpgradeLaterTime() {
	return getLong(upgradeLaterTimeKey);
    }

    public long getOpenCityDownloadTime() {
	// The key is a static field, so other code can read this value without an instance.
	return getLong(CITY_OPEN_DOWNLOAD_TIME_KEY);
    }

    /**
     * 加载是否打开商铺显示
     */
    private boolean loadShopImageSetting() {
	// This reads the preferences directly, with an explicit default of true, rather than through
	// PreferenceHelper's getBoolean.
	return preferences.getBoolean(NEARBY_SHOW_SHOP_IMAGE_KEY, true);
    }

    /**
     * 是否显示商铺图片
     */
    public boolean isDisplayShopImage() {
	// This returns the in-memory copy and does not read the preferences again.
	return this.displayShopImage;
    }

    /**
     * 是否需要缓存买家信息
     */
    public boolean isBuyerCache() {
	return getBoolean(buyerCacheKey);
    }

    /**
     * 设置是否打开过应用市场的标记
     */
    public void markMarketClicked() {
	putBoolean(clickedMarketKey, true);
    }

    /**
     * 设置店内提示
     */
    public void setInShopAlert(boolean value) {
	putBoolean(inShopAlertKey, value);
    }

    public void saveHistoryLoc(WzLoc loc) {
	// A null location is ignored and the earlier saved location stays. The fields are written one
	// put at a time.
	if (loc != null) {
	    // The location type is stored as an int. getHistoryLoc compares it with -1 to decide
	    // whether a location exists.
	    putInt(historyLocTypeKey, loc.getnLocType());
	    putString(historyLatKey, loc.getLat());
	    putString(historyLonKey, loc.getLon());
	    putString(historyCityIdKey, loc.getCityid());
	    putString(historyCityNameKey, loc.getCity_name());
	    putString(historyDistrictKey, loc.getDistrict());
	    putString(historyAddrKey, loc.getAddr());
	    putString(historyPoiNameKey, loc.getPoi_name());
	}
    }

    public void setBmsQuanMoney(String money) {
	putString(bmsQuanMoneyKey, money);
    }

    public void setBmsQuanTimestamp(String timestamp) {
	putString(bmsQuanTimestampKey, timestamp);
    }

    public void setBmsQuanOk(boolean isOk) {
	putBoolean(bmsQuanOkKey, isOk);
    }

    /**
     * 设置上次可更新新版的时间信息（当用户选择暂不更新时）
     */
    public void setUpgradeLaterTime(long time) {
	putLong(upgradeLaterTimeKey, time);
    }

    /**
     * 设置最后一个登录用户的ID
     */
    public void setLastUserId(String lastUserId) {
	putString(lastUserIdKey, lastUserId);
    }

    /**
     * 设置token
     */
    public void setUserToken(String token) {
	putString(tokenKey, token);
    }

    /**
     * 设置用户的推送ID
     */
    public void setChannelId(String channelId) {
	putString(channelIdKey, channelId);
    }

    /**
     * 设置是否需要缓存买家信息
     */
    public void setBuyerCache(boolean isBuyerCache) {
	putBoolean(buyerCacheKey, isBuyerCache);
    }

    public void setOpenCityDownloadTime(long time) {
	// This is read back by getOpenCityDownloadTime under the same static key. The class does not
	// fix the time's units.
	putLong(CITY_OPEN_DOWNLOAD_TIME_KEY, time);
    }

    public void setTempAdvUrl(String url) {
	// This stores the temporary ad address under its own key, separate from newAdvUrlKey.
	putString(tempAdvUrlKey, url);

    }

}
