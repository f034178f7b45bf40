/*
 * Stand-in for the app's API server (not served): the paths of the shopping home's own screens
 * beyond MainRoutes (hot cities, coupon categories, shop coupons, coupon detail and claim, brand
 * street). Answers are computed from the request's parameters and the store.
 */
package server;

import static server.Routes.m;
import static server.Routes.page;
import static server.Store.str;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ShoppingRoutes {
	private ShoppingRoutes() {
	}

	static void register(Routes t) {
		t.on("gethotcities", ShoppingRoutes::hotCities);
		t.on("getcouponhotcat", ShoppingRoutes::couponCategories);
		t.on("couponsofshop", ShoppingRoutes::shopCoupons);
		t.on("getdetailcoupon", ShoppingRoutes::couponDetail);
		t.on("addcoupon", ShoppingRoutes::claimCoupon);
		t.on("getbrandlist", r -> {
			String city = r.need("city_id", "缺少城市");
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> b : r.st.all("brandstreets"))
				if (city.equals(str(b, "city_id")))
					rows.add(Json.copy(b));
			return page(r, rows);
		});
	}

	/** Open cities that have shops, the most shops first. */
	static Map<String, Object> hotCities(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> c : r.st.where("cities", "open", "1")) {
			int n = r.st.where("shops", "city_id", str(c, "city_id")).size();
			if (n == 0)
				continue;
			Map<String, Object> row = Json.copy(c);
			row.put("shopcount", n);
			rows.add(row);
		}
		rows.sort((a, b) -> Integer.compare((Integer) b.get("shopcount"), (Integer) a.get("shopcount")));
		return m("citylist", rows);
	}

	static String unixSeconds(String day, String time) {
		try {
			return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(day + " " + time).getTime() / 1000);
		} catch (java.text.ParseException e) {
			return day;
		}
	}

	static boolean valid(Map<String, Object> coupon) {
		return str(coupon, "endtime").compareTo(Routes.date()) >= 0;
	}

	/**
	 * Shop categories that have valid coupons: zhituan for every such coupon, threehour for those
	 * that end today.
	 */
	static Map<String, Object> couponCategories(Req r) {
		Map<String, Map<String, Object>> all = new LinkedHashMap<>(), today = new LinkedHashMap<>();
		for (Map<String, Object> c : r.st.all("coupons")) {
			Map<String, Object> shop = r.st.find("shops", "shopid", str(c, "shopid"));
			if (shop == null || !valid(c) || (!r.s("city_id").isEmpty() && !r.s("city_id").equals(str(shop, "city_id"))))
				continue;
			Map<String, Object> cat = r.st.find("shopcategories", "id", str(shop, "smalltypeid"));
			Map<String, Object> row = m("big_type_id", str(shop, "bigtypeid"), "type_id", str(shop, "smalltypeid"),
					"keyword", cat != null ? str(cat, "category") : str(shop, "smalltypename"), "imgurl", "");
			all.put(str(shop, "smalltypeid"), row);
			if (str(c, "endtime").equals(Routes.date()))
				today.put(str(shop, "smalltypeid"), row);
		}
		return m("zhituan", new ArrayList<>(all.values()), "threehour", new ArrayList<>(today.values()));
	}

	/** A yyyy-MM-dd date as unix seconds (start of that day). */
	static String seconds(String day) {
		try {
			return String.valueOf(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day).getTime() / 1000);
		} catch (ParseException e) {
			return "0";
		}
	}

	static Map<String, Object> couponView(Req r, Map<String, Object> c) {
		Map<String, Object> row = Json.copy(c);
		// 券的起止日期以秒返回
		row.put("starttime", seconds(str(c, "starttime")));
		row.put("endtime", String.valueOf(Long.parseLong(seconds(str(c, "endtime"))) + 86399));
		// the app reads the sale period in Unix seconds (start of the first day, end of the last)
		row.put("starttime", unixSeconds(str(c, "starttime"), "00:00:00"));
		row.put("endtime", unixSeconds(str(c, "endtime"), "23:59:59"));
		Map<String, Object> shop = r.st.find("shops", "shopid", str(c, "shopid"));
		if (shop != null) {
			row.put("shopname", str(shop, "busshopname"));
			row.put("busshopaddr", str(shop, "busshopaddr"));
			row.put("bigtypeid", str(shop, "bigtypeid"));
			row.put("smalltypeid", str(shop, "smalltypeid"));
			row.put("online_pay", str(shop, "online_pay"));
		}
		return row;
	}

	/** A shop's valid coupons of one type (0 group coupons, 1 flash sale). */
	static Map<String, Object> shopCoupons(Req r) {
		String shopid = r.need("shopid", "缺少商户");
		String type = r.s("type").isEmpty() ? "0" : r.s("type");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> c : r.st.where("coupons", "shopid", shopid))
			// type 2 (the shop page's offers tab) asks for every kind
			if (valid(c) && (type.equals("2") || type.equals(str(c, "type").isEmpty() ? "0" : str(c, "type"))))
				rows.add(couponView(r, c));
		return m("datalist", rows, "curr_time", Routes.now());
	}

	static Map<String, Object> couponDetail(Req r) {
		Map<String, Object> c = r.st.find("coupons", "couponid", r.need("couponid", "缺少优惠券"));
		if (c == null)
			throw new Req.Fail(0, "优惠券不存在");
		Map<String, Object> info = couponView(r, c);
		info.put("shop_id", str(c, "shopid"));
		info.put("couponcode", str(c, "couponid"));
		info.put("nowtime", Routes.now());
		boolean has = false;
		if (!r.s("userid").isEmpty())
			for (Map<String, Object> uc : r.st.where("usercoupons", "userid", r.s("userid")))
				has |= str(c, "couponid").equals(str(uc, "couponid"));
		info.put("hascoupon", has ? "1" : "0");
		return m("couponinfo", info);
	}

	/** The signed-in user claims a valid coupon once. */
	static Map<String, Object> claimCoupon(Req r) {
		// the old coupon page sends only the session token
		Map<String, Object> u = r.s("userid").isEmpty() ? MineRoutes.tokenUser(r) : r.user();
		Map<String, Object> c = r.st.find("coupons", "couponid", r.need("couponid", "缺少优惠券"));
		if (c == null || !valid(c))
			throw new Req.Fail(0, "优惠券已过期");
		for (Map<String, Object> uc : r.st.where("usercoupons", "userid", str(u, "userid")))
			if (str(c, "couponid").equals(str(uc, "couponid")))
				throw new Req.Fail(0, "您已领取过该优惠券");
		r.st.all("usercoupons").add(m("id", r.st.nextId("usercoupons", "id", "uc"), "userid", str(u, "userid"),
				"couponid", str(c, "couponid")));
		return m("msg", "领取成功");
	}
}
