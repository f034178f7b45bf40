/*
 * Converts the app's shop and product beans into a common ShopBaseInfoBean, turns three
 * product-list types into a CommodityDetailBean, and combines a ShopInfo with a CouponListBean
 * into a NearbyShopBean. Each toShopBaseInfo overload copies fields in a fixed order inside one
 * try block, parsing numbers and turning a "1" string into a true flag. When a step fails, the
 * error is logged under TAG and the partly filled bean is still returned. The toCommodityDetail
 * overloads copy strings only and swallow failures without logging. toNearbyShop has no try block
 * at all.
 */
package com.valvitec.consumer.convert;

import android.text.TextUtils;
import android.util.Log;

import com.valvitec.consumer.commodity.bean.CommodityDetailBean;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.shopdetail.bean.ShopInfo;
import com.valvitec.consumer.searchcommodity.bean.SearchProduct;
import com.valvitec.consumer.shopping.bean.LikeListBean;
import com.valvitec.consumer.shopping.bean.ShoppingListBean;
import com.valvitec.consumer.specialoffer.bean.CouponListBean;

/**
 * 商家 -- 数据转换
 * 
 */
public class ShopBeanConverter {

	/**
	 * Log tag for the warnings written when a toShopBaseInfo conversion stops early.
	 */
	private static final String TAG = "ShopBeanConverter";

	/**
	 * 商店详情 --> 转换为 商店基本信息
	 * 
	 * @param shopInfo
	 * @return
	 */
	public static ShopBaseInfoBean toShopBaseInfo(ShopInfo shopInfo) {
		// ShopInfo is the only source in this class that supplies wzcode, main_do, shoptime,
		// wz_auth, welcome_index and startprice.
		ShopBaseInfoBean sbinfo = new ShopBaseInfoBean();
		try {
			// 商家Id
			sbinfo.setShopid(shopInfo.getShopid());
			// 商家编码
			sbinfo.setWzcode(shopInfo.getWzcode());
			// 商家类型：
			sbinfo.setBig_type_id(shopInfo.getBig_type_id());
			// Ids, code and type ids are copied unchecked, so null passes through. From here on,
			// each string is copied only when it is non-null and non-empty.
			sbinfo.setType_id(shopInfo.getType_id());
			// 商家名字
			if (!TextUtils.isEmpty(shopInfo.getBusshopname())) {
				sbinfo.setBusshopname(shopInfo.getBusshopname());
			}
			// 商家地址
			if (!TextUtils.isEmpty(shopInfo.getBusshopaddr())) {
				sbinfo.setBusshopaddr(shopInfo.getBusshopaddr());
			}
			// 商家介绍
			if (!TextUtils.isEmpty(shopInfo.getMain_do())) {
				sbinfo.setMain_do(shopInfo.getMain_do());
			}
			// 图片url, 多个用" , "隔开
			if (!TextUtils.isEmpty(shopInfo.getMain_img())) {
				sbinfo.setMain_img(shopInfo.getMain_img());
			}
			// 营业时间
			if (!TextUtils.isEmpty(shopInfo.getShoptime())) {
				sbinfo.setShoptime(shopInfo.getShoptime());
			}
			// 商家联系电话头部
			if (!TextUtils.isEmpty(shopInfo.getTelphone())) {
				sbinfo.setTelphone(shopInfo.getTelphone());
			}
			// 商家联系电话尾部
			if (!TextUtils.isEmpty(shopInfo.getTeluserphone())) {
				sbinfo.setTeluserphone(shopInfo.getTeluserphone());
			}
			// 纬度
			if (!TextUtils.isEmpty(shopInfo.getLat())) {
				sbinfo.setLat(Double.parseDouble(shopInfo.getLat()));
			}
			// 经度
			if (!TextUtils.isEmpty(shopInfo.getLon())) {
				sbinfo.setLon(Double.parseDouble(shopInfo.getLon()));
			}
			// 米拍有无更新
			if (!TextUtils.isEmpty(shopInfo.getWz_auth())) {
				// Only the exact string "1" sets wz_auth; "0" or any other text leaves it false.
				// The same test decides belong, online_pay, wz_redpaper and give_flag below.
				if (shopInfo.getWz_auth().equals("1")) {
					sbinfo.setWz_auth(true);
				}
			}
			// 首页大图轮播下标
			if (!TextUtils.isEmpty(shopInfo.getWelcome_index())) {
				// Order matters because one try covers every step. A welcome_index of "3" gives 3.
				// A value of "3.5" makes Integer.parseInt throw and the warning is logged.
				// Evaluate then stays 1.0, like_num 0, startprice 0.0 and every later flag false,
				// while the text fields and wz_auth already set are kept.
				sbinfo.setWelcome_index(Integer.parseInt(shopInfo
						.getWelcome_index()));
			}
			// 评分
			if (!TextUtils.isEmpty(shopInfo.getEvaluate())) {
				sbinfo.setEvaluate(Double.parseDouble(shopInfo.getEvaluate()));
			}
			// 点赞数
			if (!TextUtils.isEmpty(shopInfo.getLike_num())) {
				sbinfo.setLike_num(Integer.parseInt(shopInfo.getLike_num()));
			}
			// 评分
			if (!TextUtils.isEmpty(shopInfo.getEvaluate())) {
				sbinfo.setEvaluate(Double.parseDouble(shopInfo.getEvaluate()));
			}
			// 起送价
			if (!TextUtils.isEmpty(shopInfo.getStartprice())) {
				// A start price of "15.5" parses to 15.5. Text such as "abc" throws and leaves the
				// four flags below at false.
				sbinfo.setStartprice(Double.parseDouble(shopInfo
						.getStartprice()));
			}
			
			// 是否属于平台,1属于,0不属于
			if (!TextUtils.isEmpty(shopInfo.getBelong())) {
				if (shopInfo.getBelong().equals("1")) {
					sbinfo.setBelong(true);
				}
			}
			
			// 是否支持在线支付功能 0不支持 1支持
			if (!TextUtils.isEmpty(shopInfo.getOnline_pay())) {
				if (shopInfo.getOnline_pay().equals("1")) {
					sbinfo.setOnline_pay(true);
				}
			}

			// 是否支持红包 0不支持 1支持
			if (!TextUtils.isEmpty(shopInfo.getWz_redpaper())) {
				if (shopInfo.getWz_redpaper().equals("1")) {
					sbinfo.setWz_redpaper(true);
				}
			}
			// 是否开通赠送商品功能 0不开通 1开通
			if (!TextUtils.isEmpty(shopInfo.getGive_flag())) {
				if (shopInfo.getGive_flag().equals("1")) {
					sbinfo.setGive_flag(true);
				}
			}
		} catch (Exception e) {
			// The exception is logged with its stack trace instead of being rethrown, so the
			// caller receives a bean either way. Only the log shows that later fields kept their
			// defaults.
			Log.w(TAG, "toShopBaseInfo(ShopInfo) incomplete", e);
		}
		return sbinfo;
	}

	/**
	 * 搜索结果商品 --> 转换为 商店基本信息
	 * 
	 * @param product
	 * @return
	 */
	public static ShopBaseInfoBean toShopBaseInfo(SearchProduct product) {
		// Search results carry the shop's data alongside the product, with the score and like
		// count under shopevaluate and shoplikenum. No wzcode, teluserphone, wz_auth or give_flag
		// is read, so those stay at their defaults.
		ShopBaseInfoBean sbinfo = new ShopBaseInfoBean();
		try {
			// 商家Id
			sbinfo.setShopid(product.getShop_id());
			// 商家类型：
			sbinfo.setBig_type_id(product.getBigtypeid());
			sbinfo.setType_id(product.getSmalltypeid());
			// 商家名字
			if (!TextUtils.isEmpty(product.getShopname())) {
				sbinfo.setBusshopname(product.getShopname());
			}
			// 商家地址
			if (!TextUtils.isEmpty(product.getShopaddr())) {
				sbinfo.setBusshopaddr(product.getShopaddr());
			}
			// 商家缩略图
			if (!TextUtils.isEmpty(product.getUrl())) {
				// The product's single thumbnail url is stored as main_img, which the bean
				// describes as a comma-separated list. One url reads as a list of one.
				sbinfo.setMain_img(product.getUrl());
			}
			// 商家联系电话头部
			if (!TextUtils.isEmpty(product.getTelphone())) {
				sbinfo.setTelphone(product.getTelphone());
			}
			// 纬度
			if (!TextUtils.isEmpty(product.getLat())) {
				sbinfo.setLat(Double.parseDouble(product.getLat()));
			}
			// 经度
			if (!TextUtils.isEmpty(product.getLon())) {
				sbinfo.setLon(Double.parseDouble(product.getLon()));
			}
			// 评分
			if (!TextUtils.isEmpty(product.getShopevaluate())) {
				sbinfo.setEvaluate(Double.parseDouble(product.getShopevaluate()));
			}
			// 点赞数
			if (!TextUtils.isEmpty(product.getShoplikenum())) {
				// Integer.parseInt rejects "12.0" or "1.2k". Either one throws here and skips
				// belong, wz_redpaper and online_pay.
				sbinfo.setLike_num(Integer.parseInt(product.getShoplikenum()));
			}
			// 是否属于平台,1属于,0不属于
			if (!TextUtils.isEmpty(product.getBelong())) {
				if (product.getBelong().equals("1")) {
					sbinfo.setBelong(true);
				}
			}
			
			// 是否支持红包 0不支持 1支持
			if (!TextUtils.isEmpty(product.getWz_redpaper())) {
				if (product.getWz_redpaper().equals("1")) {
					sbinfo.setWz_redpaper(true);
				}
			}
			
			// 是否支持在线支付功能 0不支持 1支持
			if (!TextUtils.isEmpty(product.getOnline_pay())) {
				if (product.getOnline_pay().equals("1")) {
					sbinfo.setOnline_pay(true);
				}
			}
			
		} catch (Exception e) {
			Log.w(TAG, "toShopBaseInfo(SearchProduct) incomplete", e);
		}
		return sbinfo;
	}

	/**
	 * 猜你喜欢列表 --> 转换为 商店基本信息
	 * 
	 * @param bean
	 * @return
	 */
	public static ShopBaseInfoBean toShopBaseInfo(LikeListBean bean) {
		// Reads the same fields as the SearchProduct overload in the same order, so the same
		// defaults and early-stop behaviour apply.
		ShopBaseInfoBean sbinfo = new ShopBaseInfoBean();
		try {
			// 商家Id
			sbinfo.setShopid(bean.getShop_id());
			// 商家类型：
			sbinfo.setBig_type_id(bean.getBigtypeid());
			sbinfo.setType_id(bean.getSmalltypeid());
			// 商家名字
			if (!TextUtils.isEmpty(bean.getShopname())) {
				sbinfo.setBusshopname(bean.getShopname());
			}
			// 商家地址
			if (!TextUtils.isEmpty(bean.getShopaddr())) {
				sbinfo.setBusshopaddr(bean.getShopaddr());
			}
			// 商家缩略图
			if (!TextUtils.isEmpty(bean.getUrl())) {
				sbinfo.setMain_img(bean.getUrl());
			}
			// 商家联系电话头部
			if (!TextUtils.isEmpty(bean.getTelphone())) {
				sbinfo.setTelphone(bean.getTelphone());
			}
			// 纬度
			if (!TextUtils.isEmpty(bean.getLat())) {
				sbinfo.setLat(Double.parseDouble(bean.getLat()));
			}
			// 经度
			if (!TextUtils.isEmpty(bean.getLon())) {
				sbinfo.setLon(Double.parseDouble(bean.getLon()));
			}
			// 评分
			if (!TextUtils.isEmpty(bean.getShopevaluate())) {
				sbinfo.setEvaluate(Double.parseDouble(bean.getShopevaluate()));
			}
			// 点赞数
			if (!TextUtils.isEmpty(bean.getShoplikenum())) {
				sbinfo.setLike_num(Integer.parseInt(bean.getShoplikenum()));
			}
			// 是否属于平台,1属于,0不属于
			if (!TextUtils.isEmpty(bean.getBelong())) {
				if (bean.getBelong().equals("1")) {
					sbinfo.setBelong(true);
				}
			}
			
			// 是否支持红包 0不支持 1支持
			if (!TextUtils.isEmpty(bean.getWz_redpaper())) {
				if (bean.getWz_redpaper().equals("1")) {
					sbinfo.setWz_redpaper(true);
				}
			}
			
			// 是否支持在线支付功能 0不支持 1支持
			if (!TextUtils.isEmpty(bean.getOnline_pay())) {
				if (bean.getOnline_pay().equals("1")) {
					sbinfo.setOnline_pay(true);
				}
			}
			
		} catch (Exception e) {
			Log.w(TAG, "toShopBaseInfo(LikeListBean) incomplete", e);
		}
		return sbinfo;
	}

	/**
	 * 购物车商品--转换为商品详情
	 * 
	 * @param bean
	 * @return
	 */
	public static CommodityDetailBean toCommodityDetail(ShoppingListBean bean) {
		// Values are copied as strings without parsing. A null bean throws at the first getter and
		// an empty CommodityDetailBean is returned, because the catch neither logs nor rethrows.
		CommodityDetailBean cdb = new CommodityDetailBean();
		try {
			// 商品详情大图 url
			if (!TextUtils.isEmpty(bean.getBigurl())) {
				cdb.setBigurl(bean.getBigurl());
			}
			// 商家缩略图url
			if (!TextUtils.isEmpty(bean.getUrl())) {
				cdb.setUrl(bean.getUrl());
			}
			// 点赞数
			if (!TextUtils.isEmpty(bean.getLike_num())) {
				// The like count stays text and lands in num. The ShoppingListBean toShopBaseInfo
				// overload parses the same value to an int instead.
				cdb.setNum(bean.getLike_num());
			}
			// 商品所属分类id
			if (!TextUtils.isEmpty(bean.getSmalltypeid())) {
				cdb.setTypeid(bean.getSmalltypeid());
			}
			// 平台价
			if (!TextUtils.isEmpty(bean.getWzprice())) {
				cdb.setWzprice(bean.getWzprice());
			}
			// 商家Id
			if (!TextUtils.isEmpty(bean.getShop_id())) {
				cdb.setShopid(bean.getShop_id());
			}
			// 原价
			if (!TextUtils.isEmpty(bean.getPrice())) {
				cdb.setPrice(bean.getPrice());
			}
			// 商品id
			if (!TextUtils.isEmpty(bean.getId())) {
				cdb.setProductid(bean.getId());
			}
			// 商品名
			if (!TextUtils.isEmpty(bean.getName())) {
				cdb.setName(bean.getName());
			}
		} catch (Exception e) {
		}
		return cdb;
	}

	/**
	 * 搜索结果商品--转换为商品详情
	 * 
	 * @param product
	 * @return
	 */
	public static CommodityDetailBean toCommodityDetail(SearchProduct product) {
		// Same copy order and rules as the ShoppingListBean overload: each value is taken only
		// when non-empty, and a null product yields an empty bean.
		CommodityDetailBean cdb = new CommodityDetailBean();
		try {
			// 商品详情大图 url
			if (!TextUtils.isEmpty(product.getBigurl())) {
				cdb.setBigurl(product.getBigurl());
			}
			// 商家缩略图url
			if (!TextUtils.isEmpty(product.getUrl())) {
				cdb.setUrl(product.getUrl());
			}
			// 点赞数
			if (!TextUtils.isEmpty(product.getLike_num())) {
				cdb.setNum(product.getLike_num());
			}
			// 商品所属分类id
			if (!TextUtils.isEmpty(product.getSmalltypeid())) {
				cdb.setTypeid(product.getSmalltypeid());
			}
			// 平台价
			if (!TextUtils.isEmpty(product.getWzprice())) {
				cdb.setWzprice(product.getWzprice());
			}
			// 商家Id
			if (!TextUtils.isEmpty(product.getShop_id())) {
				cdb.setShopid(product.getShop_id());
			}
			// 原价
			if (!TextUtils.isEmpty(product.getPrice())) {
				cdb.setPrice(product.getPrice());
			}
			// 商品id
			if (!TextUtils.isEmpty(product.getId())) {
				cdb.setProductid(product.getId());
			}
			// 商品名
			if (!TextUtils.isEmpty(product.getName())) {
				cdb.setName(product.getName());
			}
		} catch (Exception e) {
		}
		return cdb;
	}

	/**
	 * 猜你喜欢商品--转换为商品详情
	 * 
	 * @param bean
	 * @return
	 */
	public static CommodityDetailBean toCommodityDetail(LikeListBean bean) {
		// Identical steps to the SearchProduct overload. A null bean again gives an empty
		// CommodityDetailBean with no log entry.
		CommodityDetailBean cdb = new CommodityDetailBean();
		try {
			// 商品详情大图 url
			if (!TextUtils.isEmpty(bean.getBigurl())) {
				cdb.setBigurl(bean.getBigurl());
			}
			// 商家缩略图url
			if (!TextUtils.isEmpty(bean.getUrl())) {
				cdb.setUrl(bean.getUrl());
			}
			// 点赞数
			if (!TextUtils.isEmpty(bean.getLike_num())) {
				cdb.setNum(bean.getLike_num());
			}
			// 商品所属分类id
			if (!TextUtils.isEmpty(bean.getSmalltypeid())) {
				cdb.setTypeid(bean.getSmalltypeid());
			}
			// 平台价
			if (!TextUtils.isEmpty(bean.getWzprice())) {
				cdb.setWzprice(bean.getWzprice());
			}
			// 商家Id
			if (!TextUtils.isEmpty(bean.getShop_id())) {
				cdb.setShopid(bean.getShop_id());
			}
			// 原价
			if (!TextUtils.isEmpty(bean.getPrice())) {
				cdb.setPrice(bean.getPrice());
			}
			// 商品id
			if (!TextUtils.isEmpty(bean.getId())) {
				cdb.setProductid(bean.getId());
			}
			// 商品名
			if (!TextUtils.isEmpty(bean.getName())) {
				cdb.setName(bean.getName());
			}
		} catch (Exception e) {
		}
		return cdb;
	}

	/**
	 * 商店详情 ， 优惠券信息 --> 转换为 附近的店NearbyShopBean
	 * 
	 * @param shopInfo
	 * @param couponListBean
	 * @return
	 */
	public static NearbyShopBean toNearbyShop(ShopInfo shopInfo, CouponListBean couponListBean) {
		// The coupon data goes straight into the NearbyShopBean constructor. The shop fields are
		// copied as ShopInfo returns them, with no emptiness checks, parsing or try block, so a
		// null shopInfo throws a NullPointerException to the caller.
		NearbyShopBean nsb = new NearbyShopBean(couponListBean);
		// 点赞数
		nsb.setLike_num(shopInfo.getLike_num());
		// 评分
		nsb.setEvaluate(shopInfo.getEvaluate());
		// 商家名称
		nsb.setBusshopname(shopInfo.getBusshopname());
		// 商家地址
		nsb.setBusshopaddr(shopInfo.getBusshopaddr());
		// 商家Id
		nsb.setShopid(shopInfo.getShopid());
		// 是否支持在线支付功能 0不支持 1支持
		nsb.setOnline_pay(shopInfo.getOnline_pay());
		// 是否属于平台,1属于,0不属于
		nsb.setBelong(shopInfo.getBelong());
		
		// Both type ids are set to empty strings rather than taken from shopInfo, so the result
		// carries no category ids.
		nsb.setSmalltypeid("");
		nsb.setBigtypeid("");
		// 是否赠送商品 0不赠送，1赠送
		nsb.setGive_flag(shopInfo.getGive_flag());
		return nsb;
	}

	/**
	 * 购物车商品--转换为商店基本信息
	 * 
	 * @param bean
	 * @return
	 */
	public static ShopBaseInfoBean toShopBaseInfo(ShoppingListBean bean) {
		// Unlike the search and like-list overloads, this one reads the like count from
		// getLike_num and also sets give_flag. A parse failure stops the remaining steps as in the
		// other overloads.
		ShopBaseInfoBean sbinfo = new ShopBaseInfoBean();
		try {
			// 商家Id
			sbinfo.setShopid(bean.getShop_id());
			// 商家类型：
			sbinfo.setBig_type_id(bean.getBigtypeid());
			sbinfo.setType_id(bean.getSmalltypeid());
			// 商家名字
			if (!TextUtils.isEmpty(bean.getShopname())) {
				sbinfo.setBusshopname(bean.getShopname());
			}
			// 商家地址
			if (!TextUtils.isEmpty(bean.getShopaddr())) {
				sbinfo.setBusshopaddr(bean.getShopaddr());
			}
			// 商家联系电话头部
			if (!TextUtils.isEmpty(bean.getTelphone())) {
				sbinfo.setTelphone(bean.getTelphone());
			}
			// 商家联系电话尾部
			if (!TextUtils.isEmpty(bean.getTelphone())) {
				sbinfo.setTeluserphone(bean.getTelphone());
			}
			// 纬度
			if (!TextUtils.isEmpty(bean.getLat())) {
				sbinfo.setLat(Double.parseDouble(bean.getLat()));
			}
			// 经度
			if (!TextUtils.isEmpty(bean.getLon())) {
				sbinfo.setLon(Double.parseDouble(bean.getLon()));
			}
			// 评分
			if (!TextUtils.isEmpty(bean.getShopevaluate())) {
				sbinfo.setEvaluate(Double.parseDouble(bean.getShopevaluate()));
			}
			// 点赞数
			if (!TextUtils.isEmpty(bean.getLike_num())) {
				// A like count of "7" becomes 7. A non-integer throws here, leaving belong,
				// online_pay, wz_redpaper and give_flag false.
				sbinfo.setLike_num(Integer.parseInt(bean.getLike_num()));
			}

			// 是否属于平台,1属于,0不属于
			if (!TextUtils.isEmpty(bean.getBelong())) {
				if (bean.getBelong().equals("1")) {
					sbinfo.setBelong(true);
				}
			}
			
			// 是否支持在线支付功能 0不支持 1支持
			if (!TextUtils.isEmpty(bean.getOnline_pay())) {
				if (bean.getOnline_pay().equals("1")) {
					sbinfo.setOnline_pay(true);
				}
			}

			// 是否支持红包 0不支持 1支持
			if (!TextUtils.isEmpty(bean.getWz_redpaper())) {
				if (bean.getWz_redpaper().equals("1")) {
					sbinfo.setWz_redpaper(true);
				}
			}
			
			// 是否开通赠送商品功能 0不开通 1开通
			if (!TextUtils.isEmpty(bean.getGive_flag())) {
				if (bean.getGive_flag().equals("1")) {
					sbinfo.setGive_flag(true);
				}
			}

		} catch (Exception e) {
			Log.w(TAG, "toShopBaseInfo(ShoppingListBean) incomplete", e);
		}
		return sbinfo;
	}
}
