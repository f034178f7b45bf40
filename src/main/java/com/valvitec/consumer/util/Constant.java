/*
 * Holds app-wide constants and shared mutable state. It defines integer request, result and tag
 * codes, and string keys for intents, preferences and request names. Its public static fields are
 * read and written directly by callers, for example location, login token, the selected shop and
 * parsed cookbook lists. Only the two Vector fields are synchronized containers; every other
 * mutable field is a plain static shared by all code in the process. Two small helpers produce a
 * seconds timestamp and a price label.
 */
package com.valvitec.consumer.util;

import android.app.Activity;
import android.content.Context;

import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.bean.category.Category;
import com.valvitec.consumer.bean.category.SubType;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.TypeByCatagrey;
import com.valvitec.consumer.bean2.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;

public class Constant {
	/**
	 * BERSERK_LIST and GAME_REDCOUNT share the value 88, so a handler that switches on the int
	 * cannot tell them apart.
	 */
	public static final int BERSERK_LIST = 88;
	public static final int WALLET_SHOP = 44;
	public static final int WALLET_WZ = 55;
	public static final int GAME_HISTORY = 66;
	public static final int GAME_AGREEMENT = 77;
	public static final int GAME_REDS = 99;

	public static final int GAME_REDCOUNT = 88;

	public static final int GAME_RULE = 22;
	public static final int GAME_UPDATE = 33;

	// 酒店H5
	public static final int FLIGHT_HOTEL = 888;

	/**
	 * FQ_DETAIL is 0, which is the same number as ORDER_SHOP, TYPE_MENU, NONET and REQUESTE, so
	 * these codes only make sense within their own context.
	 */
	public static final int FQ_DETAIL = 0;
	public static final int STOCK_DETAIL = 1;
	// ORDER_SHOP表示从附近商家过来的order,ORDER_HOUR表示从时价过来的order;
	public static final int ORDER_SHOP = 0, ORDER_HOUR = 11;

	// 菜谱解析的分类方式
	public static final int TYPE_MENU = 0;
	/**
	 * The cookbook parsers take these as the catalog argument. With TYPE_MENU (0) they group
	 * products by product typeid. With 1 or 2, the value is compared against each type-list
	 * entry's classtypeid.
	 */
	public static final int TYPE_CLITOCYBINE = 1;
	public static final int TYPE_MATERIAL = 2;

	public static final String SHPITEM = "mylist";// 期货详情下单
	public static final String SHPID = "myShpid";// 期货详情下单
	public static final String SHOPID = "myshopid";// 时价、口罩期货
	public static final String USERID = "myuserid";// 用户ID

	/**
	 * Key names for the receiver's name, phone and address.
	 */
	public static final String SHP_NAME = "shouhuoren_name";
	public static final String SHP_PHONE = "shouhuoren_phone";
	public static final String SHP_ADDR = "shouhuoren_address";

	public static final String CITY_ID_KEY = "city_id",
			CITY_NAME_KEY = "city_name", ADDRESS_KEY = "address",
			DIRECT_KEY = "direct";

	public static final String str_GUANG_GAO = "guanggao";

	/**
	 * Paging counters are plain statics, so every screen that pages shops shares and overwrites
	 * the same values.
	 */
	public static int nearShop_totalpage = 0;
	public static int nearShop_index = 0;
	public static int three_index = 0;
	public static int shop_index = 0;
	public static final String CLICKSHANGPIN = "shangpin";
	public static final String REQUEST_SHOP_FORM_ADAPTER = "shoprequestfromAdapter";
	public static final String REQUEST_SHOP = "shopRequest";
	public static final String REQUEST_SHOP_LOADMORE = "shopRequest_more";

	public static final String REQUEST_GETCOUPONCODE = "REQUEST_GETCOUPONCODE";// 优惠券兑换

	public static final String REQUEST_DIANZAN = "REQUEST_DIANZAN";// 点赞

	public static final String REQUEST_QXDIANZAN = "REQUEST_QXDIANZAN";// 取消点赞

	public static final String REQUEST_JOINMEMBER = "REQUEST_JOINMEMBER";

	public static final String REQUEST_BANNER_IMAGE = "REQUEST_BANNER_IMAGE";

	public static final String COUPONREQUEST_NAME = "coupon";
	public static final String COUPONREQUEST_NAME_FROM_ADAPTER = "coupon_ADAPTER";
	public static final String COUPONREQUEST_LOADMORE = "COUPON_LOADMORE";

	public static final String REQUEST_SHOPCOMMENTINFO = "favordetail1";
	public static final String REQUEST_SHOPINFO = "shopinfo1";
	// 外卖接口
	public static final String REQUEST_WAIMAI = "request_waimai";
	public static final String REQUEST_WAIMAI_LOADMORE = "request_waimai_more";
	public static final String REQUEST_LOGIN = "login";

	public static final int REQUESTCODE_USERNAME = 1;
	public static final int REQUESTCODE_EMAIL = 2;
	public static final int REQUESTCODE_CITY = 3;
	public static final int REQUESTE = 0;

	/**
	 * 0x100 is 256. REQUEST_SAVE and REQUEST_USERINFO are both 0x101 (257), so an onActivityResult
	 * check on one also matches the other.
	 */
	public static final int REQUEST_PORTRAIT = 0x100;// 头像
	public static final int REQUEST_SAVE = 0x101;
	public static final int REQUEST_USERINFO = 0x101;
	/**
	 * 0x065 is hexadecimal, so this request code is 101 decimal, not 65.
	 */
	public static final int REQUEST_CLIPPING = 0x065;
	public static final int RESULT_CLIPPING = 201;
	public static final String RESULAT_HEADER = "head_image";
	public static final String RESULAT_NICK = "nickname";

	/**
	 * Numeric tags for the string request names above, written in hex. For example, 0x1001 is 4097
	 * and 0x1010 is 4112.
	 */
	public static final int REQUEST_SHOPCOMMENTINFO_TAG = 0x1002;
	public static final int REQUEST_SHOPINFO_TAG = 0x1001;
	public static final int REQUEST_SHOPINFO_TAGLOGIN = 0x0004;
	public static final int REQUEST_GETCOUPONCODE_TAG = 0x1003;
	public static final int REQUEST_JOINMEMBER_TAG = 0x1004;
	public static final int REQUEST_GETSHOPSWITCH_TAG = 0x1005;
	public static final int REQUEST_DIANZAN_TAG = 0x1010;// 点赞
	public static final int REQUEST_QXDIANZAN_TAG = 0x1011;// 取消点赞

	public static final int REQUEST_GETSHOPSINFOWZH_TAG = 0x1015;
	// 0代表分享进未注册用户，1代表店内，2代表会员分享
	public static final int RESULTCODE_COUPON = 0x0001;
	/**
	 * RESULTCODE_DIANCOUPON has the same value as RESULTCODE_COUPON (1). RESULTCODE_MEMBERNEW is
	 * 0x3E9, which is 1001 decimal.
	 */
	public static final int RESULTCODE_DIANCOUPON = 0x0001;
	public static final int RESULTCODE_DIANZANCOUPON = 10;
	public static final int RESULTCODE_MEMBER = 2;
	public static final int RESULTCODE_COMMENT = 3;
	public static final int RESULTCODE_MEMBERNEW = 0x3E9;
	public static final int RESULT_ORDER = 2;

	public static final int IMAGE_SIZE_300 = 300;
	/**
	 * Despite its name, IMAGE_SIZE_600 holds 640.
	 */
	public static final int IMAGE_SIZE_600 = 640;

	// 登录
	public static final String USER_NAME_KEY = "user_name_key";
	public static final String USER_PASS_KEY = "user_pass_key";

	public static final String GROUP_USERNAME = "item_groups";
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";

	// qq appID
	public static final String QQ_APPID = "YOUR_QQ_APP_ID";
	public static final String QQ_APPKEY = "YOUR_QQ_APP_KEY";
	public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
	public static final String DESCRIPTOR = "com.umeng.share";
	public static final String WX_APPID = "YOUR_WX_APP_ID";
	public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";// APP对应的密钥
	public static final String SINA_App_Secret = "YOUR_SINA_APP_SECRET";

	public static final int NONET = 0;
	public static final String ACCOUNT_REMOVED = "account_removed";

	/**
	 * This is user-facing message text, not a key.
	 */
	public static final String ISNET = "网络出现异常，请设置后重试";
	public static final String SHIJIA = "该产品是时价或店内询价，不能预订或外卖";

	public static final String LOCTYPE_KEY = "loctype";
	public static final String LAT_KEY = "lat_key";
	public static final String LON_KEY = "lon_key";
	public static final String INSHOP_ALERT_KEY = "inshop_alert";

	// 底下是存储当前经纬度city_id
	public static String currentCity;

	/**
	 * Null until some caller assigns it, so readers must handle null.
	 */
	public static NearbyShopBean shopInfo;

	public static final String STATE_POSITION = "STATE_POSITION";

	public static boolean isGetTuan;

	public static boolean isGetThree;

	public static int fromFlag;

	/**
	 * Only the references are final; the lists' contents can change at any time. Vector
	 * synchronizes each single call, but not a sequence of calls such as iterating while another
	 * thread adds.
	 */
	public static final Vector<SubType> vSmall = new Vector<SubType>();
	public static final Vector<Category> vBig = new Vector<Category>();

	public static int WALLET_FROM = 0;

	// 从首页进入商圈相关数据
	public static String localCityId = "";
	/**
	 * An empty string means no location has been stored yet.
	 */
	public static String localLat = "";
	public static String localLon = "";

	// 从商家详情进入商圈相关数据
	public static String inShopLon = "";
	public static String inShopLat = "";
	public static String inShopCityId = "";
	/**
	 * These preference key names are not final, so reassigning one changes which stored entry
	 * later reads and writes use.
	 */
	public static String str_isLoginSuccess = "isLoginSuccess";
	public static String str_spIsLoginWz = "loginWzNum";
	public static String str_spIsLoginBms = "loginBmsNum";
	public static String str_spIsLoginGame = "loginGameNum";
	public static String ISRECHARGE_KEY = "isCancharge";
	public static String ISCLICKMARKET = "isclickmarket";// 是否去过外卖
	public static boolean isLeftClick = false;
	public static boolean isLeftClick1 = false;
	public static boolean isLeftClick2 = false;
	// 是否跳转点餐界面
	public static String isGOFORXIAOFEI = "";
	// 点拿到鸡蛋饼左边点添加广告，1为主食，2为小吃，0为全部
	public static String foodtype = "0";
	//入口：0 、餐品分类，1 、美味推荐 ，2、主食，3、全部
	public static int order = 1;
	// 是否从点餐确定订餐界面进入
	public static String isclickdiancai = "";
	// 调到ShopDetailViewPagerActivity（0是错误）
	public static String isXGMM = "";
	public static String fujinshangpinjuli = "";
	// 是否是订餐品牌的添加
	public static String isDcph = "";

	// 调到MainActivity（美味推荐）
	public static String uri = "";
	/**
	 * Default for the screen-source marker; field a uses the same "a"/"b" convention.
	 */
	public static String placeholder = "a";

	// 餐品菜谱使用
	public static String typeid = "";
	public static String bigtypeid = "";
	public static String shopid = "";
	public static String productid = "";
	public static String token_key = "";

	/**
	 * Shared holders for parsed cookbook data. Whoever assigns or clears them affects every
	 * reader.
	 */
	public static ArrayList<CookbookBean> list = new ArrayList<CookbookBean>();
	public static TypeByCatagrey tempCatalog = new TypeByCatagrey();
	public static ArrayList<TypeListBean> typelist = new ArrayList<TypeListBean>();
	public static ArrayList<CookbookBean> cList = new ArrayList<CookbookBean>();

	/**
	 * Stays null and empty until login code fills them in, so reads before login must handle null.
	 */
	public static UserInfo userinfo = null;
	public static String token = "";
	public static String interfaceid = "100000001";
	public static String key = "YOUR_API_KEY";
	public static String key_category = "YOUR_CATEGORY_KEY";
	public static String mtime_category = "1385369408";
	public static boolean isLogin = false;
	/** 选菜界面的来源："a" 点餐列表，"b" 我的菜单 */
	public static String a = "a";
	/**
	 * Defaults to "1" for both city and province until replaced.
	 */
	public static String city_id = "1";
	public static String province_id = "1";

	/**
	 * Defaults to true, so images are shown until setDisplayImg is called with false.
	 */
	private static boolean displayImg = true;

	public static boolean isDisplayImg() {
		return displayImg;
	}

	/**
	 * Stores the flag that isDisplayImg returns. Nothing here persists it, so it resets to true
	 * when the process restarts.
	 */
	public static void setDisplayImg(Context ctx, boolean displayImg) {
		// 高级模式使用图片(HIGH) , 中级模式不用(MIDDLE), 低级模式(LOW)也不用
		Constant.displayImg = displayImg;
	}

	public static String adv_url = "";
	/**
	 * Minimum takeout order price, kept as a string that starts at "0".
	 */
	public static String takeoutprice = "0";// 起送的外卖价格
	public static String isFirstYOUHUIQUAN = ""; // 是否是第一次进来
	public static String str_isHasNews = "isHasNews";
	/**
	 * Stays null until assigned.
	 */
	public static JSONArray joArray = null;
	public static String isaddhui = "";

	public static String couponcodeisHave = "";// 优惠券是否绑定成功
	public static String dianzan = "";// 点赞是否成功
	public static String isAddFoodSuccess = "";// 点餐添加到购物的时候，是否成功
	public static String isCommontSuccess = ""; // 评论是否成功
	public static String isQXDDCHENGGONG = "";
	public static String isQXDWMDCHENGGONG = "";

	public static String str_isAgreeGame = "isAgreeGame";
	public static String str_registermustinvited = "registermustinvited";
	public static String str_anonymouspermit = "anonymouspermit";
	public static String str_adv_url = "adv_url";
	public static String str_nikename = "nikename";

	public static String threeFavorWebTime = "";

	/**
	 * Activities added here stay referenced until they are removed from the list.
	 */
	public static List<Activity> exchange_list = new ArrayList<Activity>();

	public static int cartNum = 0;

	/** intent传递数据 通过getIntent.getStringExtra(Const.INTENT_INFO1)取出数据 **/
	public static final String INTENT_INFO1 = "i1";
	public static final String INTENT_INFO2 = "i2";
	public static final String INTENT_INFO3 = "i3";
	public static final String INTENT_RESLUT = "i7";
	public static final String INTENT_SIZE = "i8";
	// info 1-5 五个可以剁手 直接复制过去启动intent即可
	public static final String INTENT_INFO4 = "i9";
	public static final String INTENT_INFO5 = "i10";
	public static final String INTENT_INFO6 = "i11";
	public static final String INTENT_INFO7 = "i12";

	/********** region extra for share begin ********************/
	public static final String EXTRA_IMAGE_URLS = "image_urls"; // 微信新增效果绑定图片
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	/********* region extra for share end ***********************/

    public static final String DIR_IMAGE = "/weizhi/";
    public static final String DIR_PROJECT2 = "/weizhi/";
    
    /**
     * Takes the first ten digits of the millisecond clock. While that clock has 13 digits, this is
     * whole seconds since the epoch. For example, "1700000000123" becomes "1700000000".
     */
    public static String getCurrentTime() {
		String string = String.valueOf(System.currentTimeMillis())
				.substring(0, 10);
		return string;
	}
    /**
     * Both "-1" and "-2" map to the 询价 label. Any other input, including null, is returned
     * unchanged.
     */
    public static String getPirce(String priceStr) {
		String flageValue = "";
		if ("-1".equals(priceStr))
			flageValue = "询价";
		else if ("-2".equals(priceStr))
			flageValue = "询价";
		else
			flageValue = priceStr;
		return flageValue;
	}

}
