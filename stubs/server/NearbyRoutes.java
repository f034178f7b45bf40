/*
 * Stand-in for the app's API server (not served): the paths of the nearby tab's shop pages (shop
 * detail, praise, membership, reviews, photos, recommended products, "they also like",
 * corrections), of the QR scanner and shop payment lookup (by shop code), and of the saved places
 * of the map. Answers are computed from the request's parameters and the store; the shop search,
 * categories, hot words and "my city" keywords are MainRoutes' paths.
 */
package server;

import static server.Routes.m;
import static server.Routes.page;
import static server.Store.num;
import static server.Store.str;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class NearbyRoutes {
	private NearbyRoutes() {
	}

	static void register(Routes t) {
		// 商户详情
		t.on("shopandcoupon", NearbyRoutes::shopDetail);
		t.on("addpraise", r -> praise(r, true));
		t.on("reducepraise", r -> praise(r, false));
		t.on("addshopmember", NearbyRoutes::joinMember);
		t.on("ratingaggregation", NearbyRoutes::latestRatings);
		t.on("getshopratings", r -> page(r, ratings(r, shop(r))));
		t.on("publishshoprating", NearbyRoutes::publishRating);
		t.on("alsolike", NearbyRoutes::alsoLike);
		t.on("shopcorrection", NearbyRoutes::correction);
		t.on("getshopphotolist", r -> m("datalist", photos(shop(r))));
		t.on("getproductname", NearbyRoutes::recommend);
		// 扫码、到店付
		t.on("getshopinfobywzcode", NearbyRoutes::shopByCode);
		t.on("qrcode", NearbyRoutes::qrcode);
		// 地图：常用地址（家、单位）
		t.on("setmycustomaddress", NearbyRoutes::setPlace);
	}

	/** The shop the request's shopid names; fails when absent or unknown. */
	static Map<String, Object> shop(Req r) {
		Map<String, Object> shop = r.st.find("shops", "shopid", r.need("shopid", "没有获取商户id"));
		if (shop == null)
			throw new Req.Fail(0, "商户不存在");
		return shop;
	}

	/** The signed-in user when the request names one (a guest sends no userid), else null. */
	static Map<String, Object> optionalUser(Req r) {
		return r.s("userid").isEmpty() ? null : r.user();
	}

	static boolean linked(Store st, String coll, String userid, String shopid) {
		for (Map<String, Object> l : st.where(coll, "userid", userid))
			if (shopid.equals(str(l, "shopid")))
				return true;
		return false;
	}

	static List<String> photos(Map<String, Object> shop) {
		List<String> out = new ArrayList<>();
		for (String f : new String[] { "main_img", "logo" })
			if (!str(shop, f).isEmpty())
				out.add(str(shop, f));
		return out;
	}

	/** Shop info as ShopInfo reads it, with coupon counts and the user's member and praise state. */
	static Map<String, Object> shopDetail(Req r) {
		Map<String, Object> shop = shop(r), user = optionalUser(r);
		String id = str(shop, "shopid");
		Map<String, Object> info = Routes.shopView(r.st, shop);
		List<String> photos = photos(shop);
		info.put("photonumber", String.valueOf(photos.size()));
		info.put("environment_imgs", photos);
		info.put("wzcode", str(shop, "shop_num"));
		info.put("shoptime", str(shop, "opentime") + "-" + str(shop, "closetime"));
		info.put("big_type_id", str(shop, "bigtypeid"));
		info.put("type_id", str(shop, "smalltypeid"));
		info.put("big_type_name", str(shop, "bigtypename"));
		String delivery = "1".equals(str(shop, "take_out")) ? "1" : "0";
		info.put("posttype", m("bms", delivery, "qms", "0", "wms", "0"));
		List<Map<String, Object>> dishes = new ArrayList<>();
		for (Map<String, Object> p : r.st.where("products", "shop_id", id))
			dishes.add(m("name", str(p, "name"), "url", str(p, "bigurl"), "wzprice", str(p, "wzprice")));
		info.put("product", dishes);
		// 点菜、预约开关（seed 的 shopswitches；没有列出的商户都不提供）
		Map<String, Object> sw = r.st.find("shopswitches", "shopid", id);
		for (String f : new String[] { "orders", "mobilefood", "startprice" })
			info.put(f, sw == null ? "0" : str(sw, f));
		int coupons = 0;
		for (Map<String, Object> c : r.st.where("coupons", "shopid", id))
			if (str(c, "endtime").compareTo(Routes.date()) >= 0)
				coupons++;
		String uid = user == null ? "" : str(user, "userid");
		return m("shopinfo", info, "couponnum", String.valueOf(coupons), "threecouponnum", "0",
				"broadcast_content", str(shop, "broadcast"), "vip", linked(r.st, "attentions", uid, id) ? "1" : "0",
				"shoplike", linked(r.st, "praises", uid, id) ? "1" : "0");
	}

	/** Adds (or removes) the user's praise of the shop and answers the shop's new like count. */
	static Map<String, Object> praise(Req r, boolean add) {
		String uid = str(r.user(), "userid");
		Map<String, Object> shop = shop(r);
		String id = str(shop, "shopid");
		boolean has = linked(r.st, "praises", uid, id);
		if (add == has)
			throw new Req.Fail(0, add ? "您已经赞过了" : "您还没有赞过");
		if (add) {
			r.st.all("praises").add(m("userid", uid, "shopid", id));
		} else {
			for (Iterator<Map<String, Object>> it = r.st.all("praises").iterator(); it.hasNext();) {
				Map<String, Object> p = it.next();
				if (uid.equals(str(p, "userid")) && id.equals(str(p, "shopid")))
					it.remove();
			}
		}
		long likes = Math.max(0, (long) num(shop, "like_num") + (add ? 1 : -1));
		shop.put("like_num", String.valueOf(likes));
		return m("count", String.valueOf(likes));
	}

	/** 成为会员：the shop joins the user's followed shops. */
	static Map<String, Object> joinMember(Req r) {
		String uid = str(r.user(), "userid"), id = str(shop(r), "shopid");
		if (linked(r.st, "attentions", uid, id))
			throw new Req.Fail(0, "您已经是该商户的会员");
		r.st.all("attentions").add(m("userid", uid, "shopid", id));
		return null;
	}

	/** The shop's reviews, newest first, each with its writer's name and picture. */
	static List<Map<String, Object>> ratings(Req r, Map<String, Object> shop) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> c : r.st.where("ratings", "shopid", str(shop, "shopid"))) {
			Map<String, Object> row = Json.copy(c);
			Map<String, Object> u = r.st.find("users", "userid", str(c, "userid"));
			row.put("name", str(u, "nickname"));
			row.put("user_img", str(u, "headimg"));
			out.add(0, row);
		}
		return out;
	}

	/** The three newest reviews and how many there are. */
	static Map<String, Object> latestRatings(Req r) {
		List<Map<String, Object>> all = ratings(r, shop(r));
		return m("datalist", new ArrayList<>(all.subList(0, Math.min(3, all.size()))), "ratingcount", String.valueOf(all.size()));
	}

	/** A review with four scores (1..5) and text; the uploaded pictures (img0, img1...) are kept by their names. */
	static Map<String, Object> publishRating(Req r) {
		// 旧版发布点评只带 token（不带 userid）：按 token 找到用户
		Map<String, Object> byToken = r.s("userid").isEmpty() && !r.s("token").isEmpty() ? r.st.find("users", "token", r.s("token")) : null;
		String uid = str(byToken != null ? byToken : r.user(), "userid"), id = str(shop(r), "shopid");
		String content = r.s("content").trim();
		if (content.isEmpty())
			throw new Req.Fail(0, "请填写点评内容");
		for (String p : new String[] { "p1", "p2", "p3", "p4" }) {
			double score = num(m(p, r.s(p)), p);
			if (score < 1 || score > 5)
				throw new Req.Fail(0, "请为每一项打分");
		}
		// 图片的表单项依次为 img0、img1……（旧版点评页 FileUpload_publish 为 img01、img11……）
		List<String> imgs = new ArrayList<>();
		for (int i = 0; !r.s("img" + i).isEmpty() || !r.s("img" + i + "1").isEmpty(); i++)
			imgs.add("http://img1.shopapp.example/rating/" + id + "_" + (r.s("img" + i).isEmpty() ? r.s("img" + i + "1") : r.s("img" + i)));
		r.st.all("ratings").add(m("id", r.st.nextId("ratings", "id", "r"), "shopid", id, "userid", uid, "p1", r.s("p1"), "p2", r.s("p2"),
				"p3", r.s("p3"), "p4", r.s("p4"), "content", content, "juli", r.s("juli"), "img", String.join(",", imgs),
				"answer", "", "updated_at", "", "create_time", Routes.now()));
		return null;
	}

	/** The users who praised the shop, paged. */
	static Map<String, Object> alsoLike(Req r) {
		List<Map<String, Object>> users = new ArrayList<>();
		for (Map<String, Object> p : r.st.where("praises", "shopid", str(shop(r), "shopid"))) {
			Map<String, Object> u = r.st.find("users", "userid", str(p, "userid"));
			if (u != null)
				users.add(m("nick_name", str(u, "nickname"), "img", str(u, "headimg"), "sex", str(u, "sex")));
		}
		Map<String, Object> out = page(r, users);
		return m("userinfo", out.get("datalist"), "totalpage", out.get("totalpage"));
	}

	static Map<String, Object> correction(Req r) {
		String uid = str(r.user(), "userid"), id = str(shop(r), "shopid");
		String text = r.need("errorcontent", "请选择或填写错误信息");
		r.st.all("corrections").add(m("userid", uid, "shopid", id, "errorcontent", text, "time", Routes.now()));
		return null;
	}

	/** Up to num of the shop's products, best sellers first. */
	static Map<String, Object> recommend(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> p : r.st.where("products", "shop_id", str(shop(r), "shopid")))
			rows.add(m("productid", str(p, "id"), "name", str(p, "name"), "url", str(p, "bigurl"), "wzprice", str(p, "wzprice"),
					"salenum", str(p, "salenum")));
		rows.sort(Routes.desc("salenum"));
		int n = r.i("num", 20);
		return m("productdatalist", new ArrayList<>(rows.subList(0, Math.min(Math.max(0, n), rows.size()))));
	}

	/** The shop of a shop code (info is empty when no shop has it). */
	static Map<String, Object> shopByCode(Req r) {
		Map<String, Object> shop = r.st.find("shops", "shop_num", r.need("wzcode", "请输入商户编号").trim());
		return m("info", shop == null ? null : Routes.shopView(r.st, shop));
	}

	/** A scanned code: a shop's code opens that shop (type 20). */
	static Map<String, Object> qrcode(Req r) {
		String code = r.need("qrcode", "二维码不能为空").trim().toUpperCase(Locale.ROOT);
		for (String prefix : Arrays.asList("SHOP_", "WZ_"))
			if (code.startsWith(prefix))
				code = code.substring(prefix.length());
		Map<String, Object> shop = r.st.find("shops", "shop_num", code);
		if (shop == null)
			throw new Req.Fail(0, "无法识别的二维码");
		return m("type", "20", "shopid", str(shop, "shopid"));
	}

	/** Saves (or, with address_id, changes) one of the user's places: its name, address and position. */
	static Map<String, Object> setPlace(Req r) {
		String uid = str(r.user(), "userid");
		String name = r.need("keyword", "缺少地址名称"), lat = r.need("lat", "缺少位置"), lon = r.need("lon", "缺少位置");
		Map<String, Object> place = r.s("address_id").isEmpty() ? null : r.st.find("addresses", "id", r.s("address_id"));
		if (place != null && !uid.equals(str(place, "userid")))
			throw new Req.Fail(0, "地址不存在");
		if (place == null) {
			for (Map<String, Object> a : r.st.where("addresses", "userid", uid))
				if (name.equals(str(a, "name")))
					place = a;
		}
		if (place == null) {
			place = m("id", r.st.nextId("addresses", "id", "a"), "userid", uid);
			r.st.all("addresses").add(place);
		}
		place.put("name", name);
		place.put("lat", lat);
		place.put("lon", lon);
		place.put("address", r.s("address"));
		return m("address_id", str(place, "id"));
	}
}
