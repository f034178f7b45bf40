/*
 * Keeps app-wide mutable state in public static fields so that screens can pass values to each
 * other without handing them along. The state covers the login token and user, the city and map
 * coordinates, the selected shop, product and type ids, and shared cookbook and type lists. It
 * also formats prices and holds an image-display switch. Callers read and write the fields
 * directly, so each value is simply the last one assigned, and nothing synchronizes that access.
 */
package com.valvitec.bms.util;

import android.content.Context;

import com.valvitec.bms.bean.Bms_CookbookBean;
import com.valvitec.bms.bean.Bms_CookbookByCatalog;
import com.valvitec.bms.bean.Bms_FastHomeDetailBean;
import com.valvitec.bms.bean.Bms_TypeListBean;
import com.valvitec.consumer.bean2.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Constant {

	
	/**
	 * Starts empty and not logged in; userinfo stays null until a caller assigns it.
	 */
	public static String token = "";
	public static boolean isLogin = false;
	public static UserInfo userinfo;

	// 美食
	public static String strVer = "1.1.5";
	public static String quxian = "";
	public static String key_category = "35b4a6ff9b07d387b2913bfea3a40f38";
	public static String mtime_category = "1385369408";
	public static String interfaceid = "100000001";
	/**
	 * These list instances are created once and shared, so every caller that mutates them changes
	 * the same list.
	 */
	public static List<Bms_FastHomeDetailBean.ShopInfo> shopLists = new ArrayList<Bms_FastHomeDetailBean.ShopInfo>();
	public static String isGOFORXIAOFEI = "";
	public static ArrayList<Bms_CookbookBean> list = new ArrayList<Bms_CookbookBean>();
	public static ArrayList<Bms_TypeListBean> typelist = new ArrayList<Bms_TypeListBean>();

	public static ArrayList<Bms_CookbookBean> cList = new ArrayList<Bms_CookbookBean>();// 用于单品详情页中，收集定制派号信息，给弹出dialog用
	public static String shopid = "";
	/**
	 * Unlike most strings here, this one starts null rather than empty, so callers must null-check
	 * it before calling methods on it.
	 */
	public static String currentCity;// 当前城市名称
	public static String phone = "";
	public static String cityname = "";// 城市
	public static String isAddFoodSuccess = "";
	public static String defaultValue = "a";
	public static String productid = "";
	public static int likenum = 0;
	public static String isDcph = "";// 定制派号
	public static String typeid = "";
	public static String bigtypeid = "";
	public static String addr = "";
	/**
	 * Private and true by default; it is read through isDisplayImg and written through
	 * setDisplayImg.
	 */
	private static boolean displayImg = true;
	public static String uri = "";

	// 切换城市相关标识
	/** 判断是否开通城市，如果开通，是否从切换城市界面过来的 */
	public static String kaitongchengshiback = "";
	public static String isLongclickmap3 = "";// 用于判断从地图进入首页(长按地图非第一次点击)
	public static String isLongclickmap4 = "";// 判断是否是长按地图之后切换城市
	public static String isLongclickmap2 = ""; // 用于地图长按之物跳转到菜单选择页面的ｔｉｔｌｅ文本框上方
	/**
	 * The long-press map coordinates and the other doubles below start at 0 until a map screen
	 * stores a point.
	 */
	public static double isLongclickmaplat = 0;
	public static double isLongclickmaplon = 0;
	public static double bsxpoint = 0.0;// 缩小粗粒度地图上点的经纬
	public static double bsypoint = 0.0;// 缩小粗粒度地图上点的经纬度
	/**
	 * Stays null until a caller stores the menu category array, so readers must handle null.
	 */
	public static JSONArray joArray = null;// 保存菜单分类信息，通过jsonarray将菜单分类显示,用于首单/加单界面的菜单显示
	public static String clickfoodname = "";
	public static String shopname = "";
	public static String latitude = "";
	public static String longitude = "";

	/**
	 * Private, and changed only through setLocChanged_first.
	 */
	private static boolean isLocChanged_first = false;

	// 定位信息改变的时候是第一次改变还是断开网络的时候第二次改变
	private static boolean isLocChanged_second = false;

	public static void setLocChanged_first(boolean isLocChanged_first) {

		Constant.isLocChanged_first = isLocChanged_first;

	}

	public static String isfrommapselect = "";// 判断是否是从地图选择定位过来的
	/**
	 * Defaults to 1.
	 */
	public static int order = 1; // 菜单排序ｆｒｏｍ左边
	public static String isHave = "";
	public static String fujinshanghudianjiditu = "";// 附近商户点击地图标注跳转过来，显示不同的头，
	public static String searchContent = "";// 首页搜索页面
	public static String isLongclickmap = "";// 用于判断从地图进入首页(长按地图第一次点击)
	public static double sxpoint1 = 0.0;// 粗粒度地图上点的经纬度
	public static double sypoint1 = 0.0;
	public static double sxpoint = 0.0;// 细粒度地图上点的经纬度
	public static double sypoint = 0.0;
	public static String isFirstmap = "";// 判断是否第一次点击店铺标签进入首页,用于跳转地图tab或者UrlDailogActivity,是否非true,为true返回的,不要跳转其他tab，直接返回

	/**
	 * 根据原始价格 拼凑出正确的价格
	 * 
	 * @param price
	 * @return
	 */
	public static String getPirce(String price) {
		// Both "-1" and "-2" map to the ask-for-price label, and any other value gets the yuan
		// sign prefixed, so "28.5" becomes "￥28.5". A null price throws NullPointerException on
		// the first equals call.
		if (price.equals("-1")) {
			return "询价";
		} else if (price.equals("-2")) {
			return "询价";

		} else {
			return "￥" + price;
		}
	}

	/**
	 * @return true 显示图片，false 不显示
	 */
	public static boolean isDisplayImg() {
		return displayImg;
	}

	/**
	 * 设置是否显示图片
	 * 
	 * @param displayImg
	 */
	public static void setDisplayImg(Context context, boolean displayImg) {
		Constant.displayImg = displayImg;
	}

	/**
	 * One shared catalog instance, created when the class loads.
	 */
	public static Bms_CookbookByCatalog tempCatalog = new Bms_CookbookByCatalog();
}
