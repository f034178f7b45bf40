/*
 * Builds form parameters from request beans and sends them to the legacy server paths named in
 * HttpType. Each endpoint method picks a host (URL, FQ_URL or WALLET_URL) and a path, then calls
 * send(), which runs params() and starts and returns an HttpRequest. params() reads the bean's
 * fields by reflection, fills in the shared interfaceid, mtime, key and token defaults, applies
 * explicit name/value pairs last and drops null values. comment() and reLogin() reuse params()
 * without sending, returning a map or an encoded form body.
 */
package com.valvitec.consumer.http;

import android.content.Context;

import com.google.gson.Gson;
import com.valvitec.consumer.bean2.UserInfo;
import com.valvitec.consumer.util.Constant;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：旧界面的服务端接口。每个方法把请求参数以表单形式 POST 到 HttpType 中的路径，
 * 结果经 HttpCallback 回到主线程：onStartRequest(tag)，然后 onFinish(是否成功, 返回内容, tag, code)
 * 或超时时 onScokedTimeOut(true)。没有 tag 参数的方法以路径作为 tag。
 */
public class HttpFactory {

	/**
	 * 请求参数：请求bean（含父类）的各字段，再补上公共参数 interfaceid、mtime、key、token，
	 * 最后是成对给出的 名称,值。值为 null 的参数不发送。
	 */
	static Map<String, String> params(Object bean, Object... nameValues) {
		// Later puts win, so precedence runs as follows: subclass fields, then superclass fields
		// only for new names, then defaults only where a value is absent or null, then nameValues,
		// which override everything.
		Map<String, String> map = new HashMap<String, String>();
		// Gson turns non-text field values into JSON text, for example Integer 3 into 3, true into
		// true, and a List of a and b into ["a","b"].
		Gson gson = new Gson();
		// Walks from the bean's class up through its superclasses and stops before Object; a null
		// bean skips the walk and yields only the defaults and the pairs.
		for (Class<?> c = bean == null ? null : bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				// Static, transient and synthetic fields are not sent. A name already in the map,
				// even one holding null, keeps the subclass's entry, so a null subclass field
				// hides a same-named superclass field.
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || map.containsKey(f.getName())) {
					continue;
				}
				try {
					// Lets private fields be read.
					f.setAccessible(true);
					Object v = f.get(bean);
					// Null stays null here and is dropped at the end; CharSequence values go out
					// as plain text, so the String abc is sent as abc, not as the quoted JSON
					// string.
					map.put(f.getName(), v == null ? null : v instanceof CharSequence ? v.toString() : gson.toJson(v));
				} catch (IllegalAccessException e) {
					// A field that cannot be read is skipped after its stack trace is printed.
					e.printStackTrace();
				}
			}
		}
		// Defaults apply only when the bean gave no value or a null one; a bean field named token
		// with a non-null value is sent instead of Constant.token.
		putIfAbsent(map, "interfaceid", Constant.interfaceid);
		putIfAbsent(map, "mtime", Constant.getCurrentTime());
		putIfAbsent(map, "key", Constant.key);
		putIfAbsent(map, "token", Constant.token);
		// Pairs are read two at a time, and with an odd count the last name is ignored: a length
		// of 3 handles indexes 0 and 1 only.
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			// Each value goes through String.valueOf, so page 2 becomes "2". A null value replaces
			// any bean field or default of that name with null, and the removal below then drops
			// the parameter entirely instead of restoring the default.
			map.put(String.valueOf(nameValues[i]), nameValues[i + 1] == null ? null : String.valueOf(nameValues[i + 1]));
		}
		// Removing null from the values view deletes every entry whose value is null, so the
		// returned map holds no null values.
		map.values().removeAll(Collections.singleton(null));
		return map;
	}

	private static void putIfAbsent(Map<String, String> map, String name, String value) {
		// A key mapped to null is treated the same as a missing key.
		if (map.get(name) == null) {
			map.put(name, value);
		}
	}

	private static HttpRequest send(Context context, HttpCallback callback, String host, String path,
			Object bean, String tag, int code, Object... nameValues) {
		// Host and path are joined by plain concatenation, with no slash added. params runs before
		// the HttpRequest is built, so the bean's field values at call time are what get sent.
		return new HttpRequest(callback, host + path, params(bean, nameValues), tag, code).start(context);
	}

	/** 评论上传时的表单字段 */
	public static Map<String, String> comment(Object bean) {
		// Returns the parameter map without sending anything, for a caller that uploads it itself.
		return params(bean);
	}

	/** 重新登录时 POST 的表单内容（application/x-www-form-urlencoded） */
	public static String reLogin(Object bean) {
		// Encodes each pair with URLEncoder as key=value and joins them with &, so {name: "a b"}
		// gives name=a+b. The order follows HashMap iteration, not field order.
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params(bean).entrySet()) {
				// getValue cannot be null here, because params removed every null value.
				sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this wrap only satisfies the checked
			// exception.
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	public static HttpRequest addcart(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Sends the bean's fields plus the defaults to HttpType.addcart on the URL host; the
		// caller's tag and code are passed through to the callback.
		return send(context, callback, HttpType.URL, HttpType.addcart, bean, tag, code);
	}

	public static HttpRequest addFQOrder(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Uses FQ_URL as the host rather than URL.
		return send(context, callback, HttpType.FQ_URL, HttpType.FQ_CONFIRM_ORDER, bean, tag, code);
	}

	public static HttpRequest addorder(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.addorder, bean, tag, code);
	}

	public static HttpRequest addorderpay(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.addorderpay, bean, tag, code);
	}

	public static HttpRequest addRechargeOrder(Context context, HttpCallback callback, String userid, String productId, String mobile, String paytype, String tag, int code) {
		// No bean is used: the parameters come from the arguments, with productId sent as
		// product_id and mobile as mobile_num, and any null argument is left out.
		return send(context, callback, HttpType.URL, HttpType.addrechargeorder, null, tag, code, "userid", userid, "product_id", productId, "mobile_num", mobile, "paytype", paytype);
	}

	public static HttpRequest cancelorderpay(Context context, HttpCallback callback, String orderCode, String userid, String tag, int code) {
		// Sends only order_code and userid besides the defaults.
		return send(context, callback, HttpType.URL, HttpType.cancelorderpay, null, tag, code, "order_code", orderCode, "userid", userid);
	}

	public static HttpRequest checkFindPassWordCode(Context context, HttpCallback callback, String captcha, Object bean, int code) {
		// The tag is fixed to the path, and captcha is applied after the bean's fields, so it
		// replaces any bean field named captcha.
		return send(context, callback, HttpType.URL, HttpType.CHANGEPASSWORD_CAPTCHA, bean, HttpType.CHANGEPASSWORD_CAPTCHA, code, "captcha", captcha);
	}

	public static HttpRequest checkInviteCode(Context context, HttpCallback callback, String invitecode, int code) {
		// Sends only invitecode besides the defaults, tagged with the path.
		return send(context, callback, HttpType.URL, HttpType.checkInviteCode, null, HttpType.checkInviteCode, code, "invitecode", invitecode);
	}

	public static HttpRequest checkRegisterCode(Context context, HttpCallback callback, String captcha, Object bean, int code) {
		// The register counterpart of checkFindPassWordCode: captcha overrides a same-named bean
		// field, and the tag is the path.
		return send(context, callback, HttpType.URL, HttpType.REGISTERVERIFY_CODE, bean, HttpType.REGISTERVERIFY_CODE, code, "captcha", captcha);
	}

	public static HttpRequest CheckVersion(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.CHECKVERSION, bean, tag, code);
	}

	public static HttpRequest deleteCartProduct(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.DELCARTPRODUCT, bean, tag, code);
	}

	public static HttpRequest deleteShopFocusRequest(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.DELETESHOPFOCUS, bean, tag, code);
	}

	public static HttpRequest delOrder(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Posts to DELETEORDER.
		return send(context, callback, HttpType.URL, HttpType.DELETEORDER, bean, tag, code);
	}

	public static HttpRequest dianzan(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.dianzan, bean, tag, code);
	}

	public static HttpRequest favorRequestNew(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Posts to HttpType.AroundFavor.
		return send(context, callback, HttpType.URL, HttpType.AroundFavor, bean, tag, code);
	}

	public static HttpRequest feedBackRequest(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.FEEDBACK, bean, tag, code);
	}

	public static HttpRequest gameGiftAddress(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Uses the WALLET_URL host.
		return send(context, callback, HttpType.WALLET_URL, HttpType.gamegiftaddress, bean, tag, code);
	}

	public static HttpRequest getAddgiveorder(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.addgiveorder, bean, tag, code);
	}

	public static HttpRequest getAddPerson(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Posts to getAddPerson with the bean's address fields.
		return send(context, callback, HttpType.URL, HttpType.getAddPerson, bean, tag, code);
	}

	public static HttpRequest getallcategories(Context context, HttpCallback callback, String tag, int code) {
		// Takes no bean, so only the four defaults are posted.
		return send(context, callback, HttpType.URL, HttpType.GETALLCATEORIES, null, tag, code);
	}

	public static HttpRequest getAllCityRequest1(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.CITYS1, bean, tag, code);
	}

	public static HttpRequest getBanner(Context context, HttpCallback callback, String cityId, String tag, int code) {
		// city_id is the only extra parameter; a null cityId leaves it out.
		return send(context, callback, HttpType.URL, HttpType.getBanner, null, tag, code, "city_id", cityId);
	}

	public static HttpRequest getBerserkDetail(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.BERSERK_DETAIL, bean, tag, code);
	}

	public static HttpRequest getBerserkInfo(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.BERSERK, bean, tag, code);
	}

	public static HttpRequest getBerserkStock(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Posts to STOCK on the URL host, unlike getGameStock, which uses the wallet host.
		return send(context, callback, HttpType.URL, HttpType.STOCK, bean, tag, code);
	}

	public static HttpRequest getCaidan(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.getCaidan, bean, tag, code);
	}

	public static HttpRequest getCaipin(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.getCaipin, bean, tag, code);
	}

	public static HttpRequest getCart(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.GETCART, bean, tag, code);
	}

	public static HttpRequest getCartNum(Context context, HttpCallback callback, String userid, String tag, int code) {
		// Sends userid only.
		return send(context, callback, HttpType.URL, HttpType.getcartnum, null, tag, code, "userid", userid);
	}

	public static HttpRequest getCookbook(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.getCookbook, bean, tag, code);
	}

	public static HttpRequest getCouponCodeByShopid(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.GETSHOPCOUPONCODE, bean, tag, code);
	}

	public static HttpRequest getCouponHotCat(Context context, HttpCallback callback, String tag, int code) {
		// Takes no bean and no extra pairs.
		return send(context, callback, HttpType.URL, HttpType.GETCOUPONHOTCAT, null, tag, code);
	}

	public static HttpRequest getDeleteBuyer(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Posts to getDelete.
		return send(context, callback, HttpType.URL, HttpType.getDelete, bean, tag, code);
	}

	public static HttpRequest getDetailCoupon(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.GETDETAILCOUPON, bean, tag, code);
	}

	public static HttpRequest getDingdanlist(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.getDingdan, bean, tag, code);
	}

	public static HttpRequest getenvir(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Posts to the Getshopphotolist path.
		return send(context, callback, HttpType.URL, HttpType.Getshopphotolist, bean, tag, code);
	}

	public static HttpRequest getError(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.getError, bean, tag, code);
	}

	public static HttpRequest getFindpassword(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.FINDPASWD, bean, tag, code);
	}

	public static HttpRequest getFindVertifyCode(Context context, HttpCallback callback, String mobile, int code) {
		// This overload uses the findPassword path as the tag.
		return getFindVertifyCode(context, callback, mobile, HttpType.findPassword, code);
	}

	public static HttpRequest getFindVertifyCode(Context context, HttpCallback callback, String mobile, String tag, int code) {
		// The path is always findPassword whatever the tag is; the tag only labels the callback.
		return send(context, callback, HttpType.URL, HttpType.findPassword, null, tag, code, "mobile", mobile);
	}

	public static HttpRequest getFQOrderDetials(Context context, HttpCallback callback, String orderCode, String tag, int code) {
		return send(context, callback, HttpType.FQ_URL, HttpType.FQ_ORDER_DETAIL, null, tag, code, "order_code", orderCode);
	}

	public static HttpRequest getFQOrderList(Context context, HttpCallback callback, String userid, int page, String tag, int code) {
		// FQ host; page is an int and is sent through String.valueOf, so 1 becomes "1".
		return send(context, callback, HttpType.FQ_URL, HttpType.FQ_ORDERLIST, null, tag, code, "userid", userid, "page", page);
	}

	public static HttpRequest getGameAgreeInfo(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.WALLET_URL, HttpType.GAME_AGREE, bean, tag, code);
	}

	public static HttpRequest getGameRedpaperNote(Context context, HttpCallback callback, String userid, String cityId, String page, String days, String tag, int code) {
		// Wallet host; page and days are sent unchanged as strings.
		return send(context, callback, HttpType.WALLET_URL, HttpType.gameredpapernote, null, tag, code, "userid", userid, "city_id", cityId, "page", page, "days", days);
	}

	public static HttpRequest getGameStock(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.WALLET_URL, HttpType.GAME_STOCK, bean, tag, code);
	}

	public static HttpRequest getGivelogList(Context context, HttpCallback callback, String userid, String status, int page, String tag, int code) {
		// Sends userid, status and page; a null status is left out.
		return send(context, callback, HttpType.URL, HttpType.getgiveloglist, null, tag, code, "userid", userid, "status", status, "page", page);
	}

	public static HttpRequest Getgiventroduceurl(Context context, HttpCallback callback, String userid, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.getgiventroduceurl, null, tag, code, "userid", userid);
	}

	public static HttpRequest getgiveorderlist(Context context, HttpCallback callback, String userid, int page, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.getgiveorderlist, null, tag, code, "userid", userid, "page", page);
	}

	public static HttpRequest getGivePriceRangeAndCatList(Context context, HttpCallback callback, String giveidlist, String tag, int code) {
		// giveidlist is sent exactly as the caller formatted it.
		return send(context, callback, HttpType.URL, HttpType.GETGIVEPRICERANGEANDCATLIST, null, tag, code, "giveidlist", giveidlist);
	}

	public static HttpRequest getGiveProductFromSearch(Context context, HttpCallback callback, String giveidlist, String categoryId, String minPrice, String maxPrice, int page, String tag, int code) {
		// Maps the arguments to cat_id, level_min, level_max and page; a null category or price
		// bound is dropped, so the server gets no key for it.
		return send(context, callback, HttpType.URL, HttpType.GETGIVEPRODUCTFROMSEARCH, null, tag, code, "giveidlist", giveidlist, "cat_id", categoryId, "level_min", minPrice, "level_max", maxPrice, "page", page);
	}

	public static HttpRequest Getgivereceive(Context context, HttpCallback callback, String userid, String ordercode, String tag, int code) {
		// Posts to setgivereceive with userid and ordercode.
		return send(context, callback, HttpType.URL, HttpType.setgivereceive, null, tag, code, "userid", userid, "ordercode", ordercode);
	}

	public static HttpRequest getGiveTotal(Context context, HttpCallback callback, String userid, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.getgivetotal, null, tag, code, "userid", userid);
	}

	public static HttpRequest getHistoryInfo(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Wallet host, path HISTORY.
		return send(context, callback, HttpType.WALLET_URL, HttpType.HISTORY, bean, tag, code);
	}

	public static HttpRequest gethotcities(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.GETHOTCITIES, bean, tag, code);
	}

	public static HttpRequest gethotkey(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.GETHOTKEY, bean, tag, code);
	}

	public static HttpRequest gethotwords(Context context, HttpCallback callback, String userid, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.GETHOTWORDS, null, tag, code, "userid", userid);
	}

	public static HttpRequest getLike(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.getLike, bean, tag, code);
	}

	public static HttpRequest getLikeno(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.getLikeno, bean, tag, code);
	}

	public static HttpRequest getMobileData(Context context, HttpCallback callback, String userid, String mobile, String tag, int code) {
		// mobile is sent as mobile_num.
		return send(context, callback, HttpType.URL, HttpType.getmobiledata, null, tag, code, "userid", userid, "mobile_num", mobile);
	}

	public static HttpRequest getMSGNUM(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.MSGNUM, bean, tag, code);
	}

	public static HttpRequest getNearbyProducts(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.getNearbyProducts, bean, tag, code);
	}

	public static HttpRequest getNearbyShop(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.AROUNDCOUPONSLIST, bean, tag, code);
	}

	public static HttpRequest getNearbyShopCESUO(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Same path and parameters as getNearbyShop.
		return send(context, callback, HttpType.URL, HttpType.AROUNDCOUPONSLIST, bean, tag, code);
	}

	public static HttpRequest getNearbyShopThree(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Posts to AroundInFavor.
		return send(context, callback, HttpType.URL, HttpType.AroundInFavor, bean, tag, code);
	}

	public static HttpRequest getOpenCity(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.GetOpenCity, bean, tag, code);
	}

	public static HttpRequest getOrderpaydetail(Context context, HttpCallback callback, String userid, String orderCode, String tag, int code) {
		// Sends userid and order_code.
		return send(context, callback, HttpType.URL, HttpType.orderpaydetail, null, tag, code, "userid", userid, "order_code", orderCode);
	}

	public static HttpRequest getOrderpaylist(Context context, HttpCallback callback, String userid, int page, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.orderpaylist, null, tag, code, "userid", userid, "page", page);
	}

	public static HttpRequest getProductname(Context context, HttpCallback callback, String shopid, String tag, int code) {
		// shopid is the only extra parameter.
		return send(context, callback, HttpType.URL, HttpType.getProductname, null, tag, code, "shopid", shopid);
	}

	public static HttpRequest getproductsnum(Context context, HttpCallback callback, Object bean, String productid, int code) {
		// The tag is the path, not productid; productid is sent as a parameter and overrides any
		// bean field of that name.
		return send(context, callback, HttpType.URL, HttpType.getproductsnum, bean, HttpType.getproductsnum, code, "productid", productid);
	}

	public static HttpRequest getRechargeIntroduceurl(Context context, HttpCallback callback, String userid, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.GETRECHARGEINTRODUCEURL, null, tag, code, "userid", userid);
	}

	public static HttpRequest getRechargeOrderList(Context context, HttpCallback callback, String userid, int page, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.rechargeorderlist, null, tag, code, "userid", userid, "page", page);
	}

	public static HttpRequest getRedCount(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Wallet host, path GAME_COUNT.
		return send(context, callback, HttpType.WALLET_URL, HttpType.GAME_COUNT, bean, tag, code);
	}

	public static HttpRequest getRedsInfo(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.WALLET_URL, HttpType.REDS, bean, tag, code);
	}

	public static HttpRequest getRegister(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.REGISTER, bean, tag, code);
	}

	public static HttpRequest getRegisterInvite(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.REGISTER_INVITE, bean, tag, code);
	}

	public static HttpRequest getSearchSpec(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.SEARCHSHOPS, bean, tag, code);
	}

	public static HttpRequest getShopbyWzcode(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Posts the bean's fields to GETINFOBYWZCODE, a different path from getShopinfoByWzCode,
		// which sends only wzcode to GET_SHOPINFO_BY_WZCODE.
		return send(context, callback, HttpType.URL, HttpType.GETINFOBYWZCODE, bean, tag, code);
	}

	public static HttpRequest getshopcategories(Context context, HttpCallback callback, String upShopId, String tag, int code) {
		// upShopId is sent as up_shop_id.
		return send(context, callback, HttpType.URL, HttpType.GETSHOPCATEORIES, null, tag, code, "up_shop_id", upShopId);
	}

	public static HttpRequest getShopFocusRequest(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.SHOPFOCUS, bean, tag, code);
	}

	public static HttpRequest getShopinfoByWzCode(Context context, HttpCallback callback, String wzcode, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.GET_SHOPINFO_BY_WZCODE, null, tag, code, "wzcode", wzcode);
	}

	public static HttpRequest getShopMessageDetailRequest(Context context, HttpCallback callback, String id, String interfaceid, String mtime, String sign, int code) {
		// The caller's interfaceid and mtime override the defaults and sign is added. Passing null
		// for interfaceid or mtime removes that parameter altogether instead of falling back to
		// Constant.
		return send(context, callback, HttpType.URL, HttpType.SHOPMESSAGEDETAIL, null, HttpType.SHOPMESSAGEDETAIL, code, "id", id, "interfaceid", interfaceid, "mtime", mtime, "sign", sign);
	}

	public static HttpRequest getShopMessageRequest(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.SHOPMESSAGE, bean, tag, code);
	}

	public static HttpRequest getShopMessageShopList(Context context, HttpCallback callback, String userid, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.GETSHOPMESSAGESHOPLIST, null, tag, code, "userid", userid);
	}

	public static HttpRequest getShopProducts(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.getShopProducts, bean, tag, code);
	}

	public static HttpRequest getClick(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.getClick, bean, tag, code);
	}

	public static HttpRequest getShopSwitch(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.getshopswitch, bean, tag, code);
	}

	public static HttpRequest getShopWallets(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Wallet host, path WALLET_SHOP.
		return send(context, callback, HttpType.WALLET_URL, HttpType.WALLET_SHOP, bean, tag, code);
	}

	public static HttpRequest getShouHuoPerson(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.getShouHuoPerson, bean, tag, code);
	}

	public static HttpRequest getSystemMessageDetailRequest(Context context, HttpCallback callback, String id, String interfaceid, String mtime, String sign, int code) {
		// Same parameter rules as getShopMessageDetailRequest, sent to SYSTEMMESSAGEDETAIL.
		return send(context, callback, HttpType.URL, HttpType.SYSTEMMESSAGEDETAIL, null, HttpType.SYSTEMMESSAGEDETAIL, code, "id", id, "interfaceid", interfaceid, "mtime", mtime, "sign", sign);
	}

	public static HttpRequest getSystemMessageRequest(Context context, HttpCallback callback, Object bean, int code) {
		// The tag is fixed to the SYSTEMMESSAGE path.
		return send(context, callback, HttpType.URL, HttpType.SYSTEMMESSAGE, bean, HttpType.SYSTEMMESSAGE, code);
	}

	public static HttpRequest getUpdateNick(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Posts to GAME_NICK on the URL host, not the wallet host used by the other game calls.
		return send(context, callback, HttpType.URL, HttpType.GAME_NICK, bean, tag, code);
	}

	public static HttpRequest getVertifyCode(Context context, HttpCallback callback, String mobile, Object bean, int code) {
		// mobile overrides a bean field of the same name, and the tag is the VERTIFYCODE path.
		return send(context, callback, HttpType.URL, HttpType.VERTIFYCODE, bean, HttpType.VERTIFYCODE, code, "mobile", mobile);
	}

	public static HttpRequest getWzWallets(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.WALLET_URL, HttpType.WALLET_WZ, bean, tag, code);
	}

	public static HttpRequest getYouhuiThree(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Posts to getYouhui.
		return send(context, callback, HttpType.URL, HttpType.getYouhui, bean, tag, code);
	}

	public static HttpRequest getYuyue(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.getYuyue, bean, tag, code);
	}

	public static HttpRequest getYuyuelist(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.getYuyuelist, bean, tag, code);
	}

	public static HttpRequest getZanList(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Posts to DZLB.
		return send(context, callback, HttpType.URL, HttpType.DZLB, bean, tag, code);
	}

	public static HttpRequest joinMember(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.JOINMEMBER, bean, tag, code);
	}

	public static HttpRequest login(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.LOGIN, bean, tag, code);
	}

	public static HttpRequest logout(Context context, HttpCallback callback, String tag, int code) {
		// Takes no bean, so only the defaults, token among them, are posted.
		return send(context, callback, HttpType.URL, HttpType.LOGOUT, null, tag, code);
	}

	public static HttpRequest modifyUserinfo(Context context, HttpCallback callback, Object bean, UserInfo info, String nickname, String tag, int code) {
		// userid, email and sex come from info and nickname from the argument, each overriding a
		// same-named bean field. info's getters run before sending, so a null info throws
		// NullPointerException, and a null getter result removes that parameter.
		return send(context, callback, HttpType.URL, HttpType.MODIFYUSERINFO, bean, tag, code, "userid", info.getUserid(), "email", info.getEmail(), "sex", info.getSex(), "nickname", nickname);
	}

	public static HttpRequest orderList(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.ORDERLIST, bean, tag, code);
	}

	public static HttpRequest orderpaycancel(Context context, HttpCallback callback, String orderid, String redpaperlockednumber, String tag, int code) {
		// Sends orderid and redpaperlockednumber.
		return send(context, callback, HttpType.URL, HttpType.orderpaycancel, null, tag, code, "orderid", orderid, "redpaperlockednumber", redpaperlockednumber);
	}

	public static HttpRequest qxdd(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Posts to qxCaidan.
		return send(context, callback, HttpType.URL, HttpType.qxCaidan, bean, tag, code);
	}

	public static HttpRequest qxdianzan(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.qxdianzan, bean, tag, code);
	}

	public static HttpRequest registerApply(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.registerapply, bean, tag, code);
	}

	public static HttpRequest setFqReceive(Context context, HttpCallback callback, String userid, String ordercode, String tag, int code) {
		// FQ host; sends userid and ordercode.
		return send(context, callback, HttpType.FQ_URL, HttpType.SETFQRECEIVE, null, tag, code, "userid", userid, "ordercode", ordercode);
	}

	public static HttpRequest shopCommentInfoRequest1(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.shopComment, bean, tag, code);
	}

	public static HttpRequest shopFavorRequest(Context context, HttpCallback callback, Object bean, int code) {
		// The tag is fixed to the SHOPFAVOR path.
		return send(context, callback, HttpType.URL, HttpType.SHOPFAVOR, bean, HttpType.SHOPFAVOR, code);
	}

	public static HttpRequest shopInfoRequest(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.ShopInfo, bean, tag, code);
	}

	public static HttpRequest shopRemarkRequest(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.ShopRemark, bean, tag, code);
	}

	public static HttpRequest toggleShopFocusRequest(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.SHOPFOCUSTOGGLE, bean, tag, code);
	}

	public static HttpRequest updateBuyerInfo(Context context, HttpCallback callback, Object bean, String tag, int code) {
		// Posts to getUpdatePerson.
		return send(context, callback, HttpType.URL, HttpType.getUpdatePerson, bean, tag, code);
	}

	public static HttpRequest updateCartProduct(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.UPDATECARTPRODUCT, bean, tag, code);
	}

	public static HttpRequest updateOrderStatus(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.UPDATEORDERSTATUS, bean, tag, code);
	}

	public static HttpRequest updateOrderStatusTradeno(Context context, HttpCallback callback, Object bean, String tag, int code) {
		return send(context, callback, HttpType.URL, HttpType.UPDORERSATUSBYTRADENO, bean, tag, code);
	}

	public static HttpRequest updatePwdRequest(Context context, HttpCallback callback, Object bean, int code) {
		// The tag is fixed to the UPDATEPWD path.
		return send(context, callback, HttpType.URL, HttpType.UPDATEPWD, bean, HttpType.UPDATEPWD, code);
	}

	public static HttpRequest userAgreeGame(Context context, HttpCallback callback, String userid, String tag, int code) {
		// Wallet host; sends userid only.
		return send(context, callback, HttpType.WALLET_URL, HttpType.GAME_USERAGREE, null, tag, code, "userid", userid);
	}

	public static HttpRequest userliulanjilu(Context context, HttpCallback callback, Object bean, int code) {
		// The tag is fixed to the USELL path.
		return send(context, callback, HttpType.URL, HttpType.USELL, bean, HttpType.USELL, code);
	}

	public static HttpRequest xiadan(Context context, HttpCallback callback, Object bean, int code) {
		// The tag is fixed to the XIADAN path.
		return send(context, callback, HttpType.URL, HttpType.XIADAN, bean, HttpType.XIADAN, code);
	}

}
