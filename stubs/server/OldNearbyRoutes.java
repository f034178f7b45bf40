/*
 * Stand-in for the app's API server (not served): the paths only the old screens call (the old
 * 特惠 tab: which of its pages has offers near the user, the 店家直团 list of shops with group
 * coupons and the 3小时团 list of shops whose coupons end today; the A-Z list of all cities; the
 * nearby tab's banner).
 * Answers are computed from the request's parameters and the store.
 */
package server;

import static server.Routes.m;
import static server.Routes.near;
import static server.Routes.page;
import static server.Store.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class OldNearbyRoutes {
	private OldNearbyRoutes() {
	}

	/** Fields a row takes from its coupon, by the names the shop bean uses. */
	private static final String[][] COUPON_OF_ROW = { { "couponid", "couponid" }, { "coupon_title", "title" },
			{ "coupon_starttime", "starttime" }, { "coupon_endtime", "endtime" }, { "coupon_imgurl", "imgurl" },
			{ "coupon_body", "body" }, { "coupontype", "coupontype" }, { "price", "price" }, { "bargainprice", "bargainprice" },
			{ "rebate", "rebate" }, { "salenum", "salenum" } };

	static void register(Routes t) {
		t.on("searchspec", OldNearbyRoutes::specialPages);
		t.on("aroundcoupon", r -> couponShops(r, false));
		t.on("aroundcouponthree", r -> couponShops(r, true));
		// 城市列表（A-Z）：全部城市，未开通的 isvisible 为 "0"
		t.on("getcities", r -> m("citylist", MainRoutes.sorted(r.st.all("cities"), "spelling")));
		// 附近页广告图：请求城市的广告（未带城市时全部），按 sort
		t.on("getadvertisement", r -> m("datalist", MainRoutes.sorted(r.s("city_id").isEmpty() ? r.st.all("advertisements")
				: r.st.where("advertisements", "city_id", r.s("city_id")), "sort")));
	}

	/** Shops near the request's place (range fw) with a valid coupon; endingToday: one that ends today. */
	static List<Map<String, Object>> shopsWithCoupons(Req r, boolean endingToday) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> shop : r.st.all("shops")) {
			Map<String, Object> first = null;
			for (Map<String, Object> c : r.st.where("coupons", "shopid", str(shop, "shopid")))
				if (first == null && ShoppingRoutes.valid(c) && (!endingToday || str(c, "endtime").equals(Routes.date())))
					first = c;
			if (first == null)
				continue;
			// the row shows the shop's first such coupon
			Map<String, Object> row = Routes.shopView(r.st, shop);
			Map<String, Object> c = ShoppingRoutes.couponView(r, first);
			for (String[] f : COUPON_OF_ROW)
				row.put(f[0], str(c, f[1]));
			rows.add(row);
		}
		return near(r, rows);
	}

	/** isshop "1": group coupons of online-pay shops near; is3hours "1": coupons near that end today. */
	static Map<String, Object> specialPages(Req r) {
		r.need("lat", "缺少位置");
		boolean shop = false;
		for (Map<String, Object> s : shopsWithCoupons(r, false))
			shop |= "1".equals(str(s, "online_pay"));
		return m("isshop", shop ? "1" : "0", "is3hours", shopsWithCoupons(r, true).isEmpty() ? "0" : "1");
	}

	/** One page of the shops with coupons, by city, category and online pay, nearest first (order 2: most sold). */
	static Map<String, Object> couponShops(Req r, boolean endingToday) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> s : shopsWithCoupons(r, endingToday))
			if (same(r, "city_id", s, "city_id") && same(r, "bigtypeid", s, "bigtypeid") && same(r, "smalltypeid", s, "smalltypeid")
					&& (!r.on("onlinepay") || "1".equals(str(s, "online_pay"))))
				rows.add(s);
		rows.sort("2".equals(r.s("order")) ? Routes.desc("salenum") : Routes.asc("juli"));
		Map<String, Object> out = page(r, rows);
		out.put("curr_time", Routes.now());
		return out;
	}

	static boolean same(Req r, String key, Map<String, Object> row, String field) {
		return r.s(key).isEmpty() || r.s(key).equals(str(row, field));
	}
}
