/*
 * Copies a CommodityBean into a ShopBaseInfoBean describing its seller and into a
 * CommodityDetailBean describing the product itself. Each static method creates a fresh target,
 * copies values inside one try block and returns the target even when a step throws. A step that
 * fails therefore leaves every later field at its default.
 */
package com.valvitec.consumer.convert;

import android.text.TextUtils;

import com.valvitec.consumer.commodity.bean.CommodityDetailBean;
import com.valvitec.consumer.my.favoritecommodity.bean.CommodityBean;

/**
 * 商品 -- 数据转换
 * 
 */
public class CommodityBeanConverter {

	/**
	 * 收藏商品 --> 转换为 商店基本信息
	 * 
	 * @param bean
	 * @return
	 */
	public static ShopBaseInfoBean toShopBaseInfo(CommodityBean bean) {
		ShopBaseInfoBean sbinfo = new ShopBaseInfoBean();
		try {
			// 商家Id
			sbinfo.setShopid(bean.getShop_id());
			// 商家类型：
			sbinfo.setBig_type_id(bean.getBigtypeid());
			// The shop id and both type ids are copied unchecked, so a null value passes through.
			// Each later field is copied only when TextUtils.isEmpty sees non-null, non-empty
			// text.
			sbinfo.setType_id(bean.getSmalltypeid());
			// 商家名字
			if (!TextUtils.isEmpty(bean.getShopname())) {
				sbinfo.setBusshopname(bean.getShopname());
			}
			// 商家地址
			if (!TextUtils.isEmpty(bean.getShopaddr())) {
				sbinfo.setBusshopaddr(bean.getShopaddr());
			}
			// 商家联系电话
			if (!TextUtils.isEmpty(bean.getTelphone())) {
				sbinfo.setTelphone(bean.getTelphone());
			}
			// 纬度
			if (!TextUtils.isEmpty(bean.getLat())) {
				// A lat of "31.2" becomes 31.2. A lat of "n/a" makes Double.parseDouble throw, so
				// lon, like_num and all four flags keep their defaults, while the name, address
				// and phone already set stay.
				sbinfo.setLat(Double.parseDouble(bean.getLat()));
			}
			// 经度
			if (!TextUtils.isEmpty(bean.getLon())) {
				sbinfo.setLon(Double.parseDouble(bean.getLon()));
			}

			// 点赞数
			if (!TextUtils.isEmpty(bean.getShoplikenum())) {
				sbinfo.setLike_num(Integer.parseInt(bean.getShoplikenum()));
			}
			// 是否属于平台,1属于,0不属于
			if (!TextUtils.isEmpty(bean.getBelong())) {
				// Only the exact string "1" sets a flag. Values such as "0", "true" or " 1" leave
				// it false, and the same test decides each flag below.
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
		}
		return sbinfo;
	}

	public static CommodityDetailBean toCommodityDetail(CommodityBean bean) {
		// Values stay strings here and are not parsed. A null bean throws at its first getter, and
		// then an empty CommodityDetailBean is returned.
		CommodityDetailBean cdb = new CommodityDetailBean();
		try {
			// 商品详情大图 url
			if (!TextUtils.isEmpty(bean.getBigurl())) {
				cdb.setBigurl(bean.getBigurl());
			}
			// 点赞数
			if (!TextUtils.isEmpty(bean.getLike_num())) {
				// The like count goes into num as text.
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
			// 商家缩略图url
			if (!TextUtils.isEmpty(bean.getUrl())) {
				cdb.setUrl(bean.getUrl());
			}
		} catch (Exception e) {
		}
		return cdb;
	}
}
