/*
 * Stand-in for the app's API server (not served): the paths of the start chain (update check,
 * open cities) and of the four main tabs (shopping home, commodity categories and search, shops
 * nearby, mine). Answers are computed from the request's parameters and the store.
 */
package server;

import static server.Routes.copies;
import static server.Routes.highlight;
import static server.Routes.m;
import static server.Routes.matches;
import static server.Routes.near;
import static server.Routes.page;
import static server.Store.num;
import static server.Store.str;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class MainRoutes {
	private MainRoutes() {
	}

	static void register(Routes t) {
		// 启动
		t.on("latestappversion", MainRoutes::latestVersion);
		t.on("getopencities", r -> m("citylist", sorted(r.st.where("cities", "open", "1"), "spelling")));
		// 首页
		t.on("gethomepagedata", MainRoutes::homePage);
		t.on("getshopspreferentiallist", MainRoutes::shopDiscounts);
		t.on("getshopspiketimelist", MainRoutes::seckillTimes);
		t.on("getshopspikelist", MainRoutes::seckillList);
		t.on("bmsaddresslist", r -> m("bmsaddresslist", copies(r.st.where("addresses", "userid", str(r.user(), "userid")))));
		// 商品分类与搜索
		t.on("getwzcategories", MainRoutes::wzCategories);
		t.on("searchproducts", r -> products(r));
		t.on("searchshopproducts", r -> {
			r.need("up_shop_id", "缺少商场");
			return products(r);
		});
		t.on("gethotkey", MainRoutes::hotKeys);
		t.on("getkeywordtips", MainRoutes::keywordTips);
		t.on("getcartnum", MainRoutes::cartNum);
		// 附近商家
		t.on("searchshops", r -> shops(r, r.s("q")));
		t.on("searchshopbykeywords", r -> shops(r, null));
		t.on("getallcategories", r -> m("datalist", shopCategories(r, null)));
		t.on("getshopcategories", r -> m("datalist", shopCategories(r, r.need("up_shop_id", "缺少商场"))));
		t.on("gethotwords", MainRoutes::hotWords);
		t.on("getmycustom", MainRoutes::myCustom);
		t.on("setmycustom", MainRoutes::setMyCustom);
		// 我的
		t.on("getmytotalnum", MainRoutes::myTotals);
		t.on("getthirdticketurl", MainRoutes::ticketUrls);
		t.on("mylikeproductlist", MainRoutes::likedProducts);
		t.on("removelikeproduct", r -> {
			unlink(r, "likes", "productid", "该商品不在喜欢列表中");
			return OldOrderRoutes.likeNum(r); // like_num: the old dish page shows it
		});
		t.on("getattentionshop", MainRoutes::followedShops);
		t.on("removeattention", r -> unlink(r, "attentions", "shopid", "未关注该商户"));
		t.on("updateuserinfo", MainRoutes::updateUserInfo);
	}

	// ---- 启动

	/**
	 * The newest version for the platform the request names (device "2" = Android), with the app's
	 * settings. versioninfo.update_ver says what the caller's version (sent as "ver", by the signed
	 * requests under an empty name) must do: 3 nothing (newest), 1 may update, 2 must update (older
	 * than minversion).
	 */
	@SuppressWarnings("unchecked")
	static Map<String, Object> latestVersion(Req r) {
		Object v = r.st.obj("versions").get(r.need("device", "缺少设备类型"));
		if (v == null)
			throw new Req.Fail(0, "不支持的设备类型");
		Map<String, Object> latest = (Map<String, Object>) v;
		String ver = r.s("ver").isEmpty() ? r.s("") : r.s("ver");
		if (ver.isEmpty())
			throw new Req.Fail(0, "缺少版本号");
		String code = older(ver, str(latest, "minversion")) ? "2" : older(ver, str(latest, "version")) ? "1" : "3";
		Map<String, Object> out = Json.copy(r.st.obj("appsettings"));
		out.put("versioninfo", m("update_ver", code, "version", str(latest, "version"), "description", str(latest, "description"),
				"download", str(latest, "download")));
		return out;
	}

	/** Dotted version a is older than b ("3.1.9" < "3.2.0" < "3.10"). */
	static boolean older(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
			int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
			if (p != q)
				return p < q;
		}
		return false;
	}

	static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, String key) {
		List<Map<String, Object>> out = copies(rows);
		out.sort(Comparator.comparing(it -> str(it, key)));
		return out;
	}

	// ---- 首页

	/** The home sections of the request's city; seckill blocks get the server time, the next slot's start and the named seckill's price (fen) and picture. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> homePage(Req r) {
		Map<String, Object> home = r.st.find("homepages", "city_id", r.need("city_id", "缺少城市"));
		if (home == null)
			throw new Req.Fail(0, "该城市暂未开通");
		Map<String, Object> out = Json.copy(home);
		for (Map.Entry<String, Object> e : out.entrySet())
			if (e.getKey().startsWith("actvity") && e.getValue() instanceof List)
				for (Map<String, Object> a : (List<Map<String, Object>>) e.getValue())
					if (!str(a, "seckill_id").isEmpty()) {
						a.put("sys_curtime", Routes.now());
						a.put("seckill_starttime", String.valueOf(nextSlot(r.st)));
						Map<String, Object> k = r.st.find("seckills", "id", str(a, "seckill_id"));
						a.put("seckill_pirce", String.valueOf(Math.round(num(k, "spikeprice") * 100)));
						a.put("seckill_img", str(r.st.find("products", "id", str(k, "productid")), "bigurl"));
					}
		return out;
	}

	/** Start (unix seconds) of today's first seckill slot not yet begun, else of the last one. */
	static long nextSlot(Store st) {
		long now = System.currentTimeMillis() / 1000, last = 0;
		for (Map<String, Object> s : st.all("seckill_slots")) {
			last = Routes.today(str(s, "time"));
			if (last > now)
				return last;
		}
		return last;
	}

	/** Shops' current offers (coupons not yet ended), nearest first. */
	static Map<String, Object> shopDiscounts(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		String today = Routes.date();
		for (Map<String, Object> c : r.st.all("coupons")) {
			Map<String, Object> shop = r.st.find("shops", "shopid", str(c, "shopid"));
			if (shop == null || str(c, "endtime").compareTo(today) < 0)
				continue;
			rows.add(m("shopid", str(shop, "shopid"), "shopname", str(shop, "busshopname"), "img", str(shop, "main_img"),
					"infomation", str(c, "title"), "tag", str(c, "tag"), "time", str(c, "endtime"), "lat", str(shop, "lat"),
					"lon", str(shop, "lon"), "juli", ""));
		}
		rows = near(r, rows);
		rows.sort(Routes.asc("juli"));
		Map<String, Object> out = page(r, rows);
		out.put("total_page", Integer.parseInt((String) out.get("total_page")));
		return out;
	}

	static Map<String, Object> seckillTimes(Req r) {
		List<Map<String, Object>> slots = new ArrayList<>();
		for (Map<String, Object> s : r.st.all("seckill_slots"))
			slots.add(m("id", str(s, "id"), "time", String.valueOf(Routes.today(str(s, "time")))));
		return m("datalist", slots, "current_time", Routes.now(), "end_time", String.valueOf(Routes.today("23:59") + 59),
				"spikeinfo", str(r.st.obj("appsettings"), "spike_rules_url"));
	}

	/** The slot's seckill products: in stock (valid) and sold out (invalid), with the distance to their shop. */
	static Map<String, Object> seckillList(Req r) {
		String slot = r.need("timeid", "缺少场次");
		if (r.st.find("seckill_slots", "id", slot) == null)
			throw new Req.Fail(0, "该场次不存在");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> k : r.st.where("seckills", "timeid", slot)) {
			Map<String, Object> p = Routes.productView(r.st, r.st.find("products", "id", str(k, "productid")));
			if (p == null)
				continue;
			rows.add(m("id", str(k, "id"), "productid", str(p, "id"), "productname", str(p, "name"), "price", str(p, "price"),
					"productimgs", new ArrayList<>(Arrays.asList(str(p, "bigurl"))), "salenum", str(k, "salenum"),
					"spikeprice", str(k, "spikeprice"), "spikestock", str(k, "spikestock"), "lat", str(p, "lat"), "lon", str(p, "lon")));
		}
		rows = near(r, rows);
		List<Map<String, Object>> valid = new ArrayList<>(), invalid = new ArrayList<>();
		for (Map<String, Object> row : rows)
			(num(row, "spikestock") > 0 ? valid : invalid).add(row);
		return m("datalist", m("valid", valid, "invalid", invalid), "current_time", Routes.now());
	}

	// ---- 商品分类与搜索

	/** Categories of the level and parent asked for, each with its children; face_img is the parent's picture. */
	static Map<String, Object> wzCategories(Req r) {
		String level = r.need("level", "缺少级别"), pid = r.s("pid").isEmpty() ? "0" : r.s("pid");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> c : r.st.all("wzcategories")) {
			if (!level.equals(str(c, "level")) || !pid.equals(str(c, "pid")))
				continue;
			Map<String, Object> row = Json.copy(c);
			row.put("parent_category_id", pid);
			row.put("sublist", sorted(r.st.where("wzcategories", "pid", str(c, "category_id")), "order_num"));
			rows.add(row);
		}
		rows.sort(Comparator.comparing(it -> str(it, "order_num")));
		return m("datalist", rows, "face_img", str(r.st.find("wzcategories", "category_id", pid), "face_img"));
	}

	/**
	 * Products by the request's filters: city, keyword q (product or shop name), category
	 * wzcategory (with its subcategories), mall up_shop_id, give_flag, has_price, onlinepay,
	 * has_img, range fw around lat/lon; sorted by order (1 distance, 2 price up, 3 price down,
	 * 4 sales, -2 likes) and paged.
	 */
	static Map<String, Object> products(Req r) {
		String q = r.s("q"), cat = r.s("wzcategory"), mall = r.s("up_shop_id");
		// the category tab sends the path of ids "level1-level2-level3": the last one is asked for
		cat = cat.substring(cat.lastIndexOf('-') + 1);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> prod : r.st.all("products")) {
			Map<String, Object> p = Routes.productView(r.st, prod);
			if (p == null || !same(r, "city_id", p) || !matches(p, q, "name", "shopname"))
				continue;
			if (!cat.isEmpty() && !Routes.inCategory(r.st, str(p, "wzcategory"), cat))
				continue;
			if (!mall.isEmpty() && !mall.equals(str(p, "up_shop_id")) && !mall.equals(str(p, "shop_id")))
				continue;
			// 品牌街：品牌下各店（店名即品牌名）的商品；分类：所在店的大/小分类
			Map<String, Object> shop = r.st.find("shops", "shopid", str(p, "shop_id"));
			Map<String, Object> brand = r.s("brandstreets_id").isEmpty() ? null : r.st.find("brandstreets", "brandstreets_id", r.s("brandstreets_id"));
			if ((!r.s("brandstreets_id").isEmpty() && (brand == null || !str(brand, "name").equals(str(shop, "busshopname"))))
					|| !same(r, "bigcategory_id", shop, "bigtypeid") || !same(r, "smallcategory_id", shop, "smalltypeid"))
				continue;
			if ((r.on("give_flag") && !"1".equals(str(p, "give_flag"))) || (r.on("onlinepay") && !"1".equals(str(p, "online_pay")))
					|| (r.on("has_price") && num(p, "price") <= 0) || (r.on("has_img") && str(p, "bigurl").isEmpty()))
				continue;
			p.put("name_hl", highlight(str(p, "name"), q));
			p.put("shopname_hl", highlight(str(p, "shopname"), q));
			p.put("shopaddr_hl", highlight(str(p, "shopaddr"), q));
			rows.add(p);
		}
		rows = near(r, rows);
		switch (r.s("order")) {
		case "2": rows.sort(Routes.asc("price")); break;
		case "3": rows.sort(Routes.desc("price")); break;
		case "4": rows.sort(Routes.desc("salenum")); break;
		case "-2": rows.sort(Routes.desc("like_num")); break;
		default: rows.sort(Routes.asc("juli"));
		}
		return page(r, rows);
	}

	/** A filter parameter that is absent, empty or "0" lets every item pass; else the item's field must equal it. */
	static boolean same(Req r, String key, Map<String, Object> item) {
		return same(r, key, item, key);
	}

	static boolean same(Req r, String key, Map<String, Object> item, String field) {
		String v = r.s(key);
		return v.isEmpty() || v.equals("0") || v.equals(str(item, field));
	}

	/** Ten hot search words a page; nextpage wraps to 1 after the last ("换一批"). */
	static Map<String, Object> hotKeys(Req r) {
		List<String> words = r.st.strings("hotkeys");
		int per = 10, pages = Math.max(1, (words.size() + per - 1) / per), page = Math.min(Math.max(1, r.i("page", 1)), pages);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (String w : words.subList((page - 1) * per, Math.min(words.size(), page * per)))
			rows.add(m("keyword", w, "_id", m()));
		return m("datalist", rows, "nextpage", String.valueOf(page % pages + 1));
	}

	/** Product and shop names holding the typed text, at most ten. */
	static Map<String, Object> keywordTips(Req r) {
		long start = System.nanoTime();
		String q = r.s("q");
		List<String> tips = new ArrayList<>();
		if (!q.isEmpty()) {
			for (Map<String, Object> p : r.st.all("products"))
				if (matches(p, q, "name") && !tips.contains(str(p, "name")))
					tips.add(str(p, "name"));
			for (Map<String, Object> s : r.st.all("shops"))
				if (matches(s, q, "busshopname") && !tips.contains(str(s, "busshopname")))
					tips.add(str(s, "busshopname"));
		}
		return m("datalist", tips.subList(0, Math.min(10, tips.size())), "time_used", String.valueOf((System.nanoTime() - start) / 1000000));
	}

	/** Pieces in the user's cart. */
	static Map<String, Object> cartNum(Req r) {
		long n = 0;
		for (Map<String, Object> c : r.st.where("cart", "userid", str(r.user(), "userid")))
			n += (long) num(c, "num");
		return m("num", String.valueOf(n));
	}

	// ---- 附近商家

	/**
	 * Shops by the request's filters: city, keyword(s) (q; for searchshopbykeywords a list split by commas or "|",
	 * any of them), big/small type, mall up_shop_id, shop_type, storey, onlinepay, wzredpaper,
	 * give_flag, new_shop, coupon, open now (inbusiness/openstatus), range fw; sorted by order
	 * (1 distance, 2 sales, 7 rating) and paged.
	 */
	static Map<String, Object> shops(Req r, String q) {
		List<String> any = q != null ? Arrays.asList(q) : Arrays.asList(r.s("q").split("[,，|]"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> shop : r.st.all("shops")) {
			boolean hit = false;
			for (String k : any)
				hit |= matches(shop, k.trim(), "busshopname", "keyword", "main_do", "busshopaddr", "bigtypename", "smalltypename");
			if (!hit || !same(r, "city_id", shop) || !same(r, "bigtypeid", shop) || !same(r, "smalltypeid", shop)
					|| !same(r, "bigcategory_id", shop, "bigtypeid") || !same(r, "smallcategory_id", shop, "smalltypeid")
					|| !same(r, "up_shop_id", shop) || !same(r, "shop_type", shop) || !same(r, "storey", shop))
				continue;
			if ((r.on("onlinepay") && !"1".equals(str(shop, "online_pay"))) || (r.on("wzredpaper") && !"1".equals(str(shop, "wz_redpaper")))
					|| (r.on("give_flag") && !"1".equals(str(shop, "give_flag"))) || (r.on("new_shop") && !"1".equals(str(shop, "new_shop")))
					|| (r.on("posttype") && !"1".equals(str(shop, "take_out"))) // 百秒送：只要送货上门的商家
					|| (r.on("coupon") && !hasCoupon(r.st, str(shop, "shopid")))
					|| ((r.on("inbusiness") || r.on("openstatus")) && !Routes.openNow(shop)))
				continue;
			Map<String, Object> row = Routes.shopView(r.st, shop);
			String mark = any.size() == 1 ? any.get(0) : "";
			row.put("busshopname_hl", highlight(str(shop, "busshopname"), mark));
			rows.add(row);
		}
		rows = near(r, rows);
		switch (r.s("order")) {
		case "2": rows.sort(Routes.desc("salenum")); break;
		case "7": rows.sort(Routes.desc("evaluate")); break;
		default: rows.sort(Routes.asc("juli"));
		}
		Map<String, Object> out = page(r, rows);
		out.put("curr_time", Routes.now());
		return out;
	}

	static boolean hasCoupon(Store st, String shopid) {
		for (Map<String, Object> c : st.where("coupons", "shopid", shopid))
			if (str(c, "endtime").compareTo(Routes.date()) >= 0)
				return true;
		return false;
	}

	/** Big shop categories with their small ones; for a mall only those its shops have. */
	static List<Map<String, Object>> shopCategories(Req r, String mall) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> big : r.st.where("shopcategories", "pid", "0")) {
			List<Map<String, Object>> small = new ArrayList<>();
			for (Map<String, Object> s : r.st.where("shopcategories", "pid", str(big, "id")))
				if (mall == null || mallHas(r.st, mall, "smalltypeid", str(s, "id")))
					small.add(Json.copy(s));
			if (mall != null && !mallHas(r.st, mall, "bigtypeid", str(big, "id")))
				continue;
			Map<String, Object> row = Json.copy(big);
			row.put("type", small);
			out.add(row);
		}
		return out;
	}

	static boolean mallHas(Store st, String mall, String key, String id) {
		for (Map<String, Object> s : st.where("shops", "up_shop_id", mall))
			if (id.equals(str(s, key)))
				return true;
		return false;
	}

	/** Hot words grouped by time slot (thetype 1..6). */
	static Map<String, Object> hotWords(Req r) {
		Map<Integer, List<Map<String, Object>>> byType = new TreeMap<>();
		for (Map<String, Object> w : r.st.all("hotwords"))
			byType.computeIfAbsent((int) num(w, "thetype"), k -> new ArrayList<>())
					.add(m("keyword", str(w, "keyword"), "logo_img", str(w, "logo_img")));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map.Entry<Integer, List<Map<String, Object>>> e : byType.entrySet())
			rows.add(m("thetype", e.getKey(), "keywords", e.getValue()));
		return m("datalist", rows);
	}

	/** The user's own keywords and places, and the public keywords to choose from. */
	static Map<String, Object> myCustom(Req r) {
		Map<String, Object> u = r.user();
		List<Map<String, Object>> places = new ArrayList<>();
		for (Map<String, Object> a : r.st.where("addresses", "userid", str(u, "userid")))
			places.add(m("address_id", str(a, "id"), "keyword", str(a, "name"), "lat", str(a, "lat"), "lon", str(a, "lon"),
					"address", str(a, "address")));
		List<String> mine = new ArrayList<>();
		for (String k : str(u, "mykeywords").split(","))
			if (!k.trim().isEmpty())
				mine.add(k.trim());
		return m("myaddress", places, "mykeysword", mine, "publickeywords", new ArrayList<>(r.st.strings("publickeywords")));
	}

	static Map<String, Object> setMyCustom(Req r) {
		Map<String, Object> u = r.user();
		String words = r.s("mykeywords");
		if (words.split(",").length > 8)
			throw new Req.Fail(0, "最多选择8个关键词");
		u.put("mykeywords", words);
		return null;
	}

	// ---- 我的

	/** Counts shown on "mine": liked products, followed shops, red packets, unread messages, coupons, coins. */
	static Map<String, Object> myTotals(Req r) {
		Map<String, Object> u = r.user();
		String id = str(u, "userid");
		int wz = 0, shop = 0, unread = 0, post = 0;
		for (Map<String, Object> p : r.st.where("redpapers", "userid", id)) {
			if ("1".equals(str(p, "used")))
				continue;
			String kind = str(p, "kind");
			if (kind.equals("shop"))
				shop++;
			else if (kind.equals("post"))
				post++;
			else
				wz++;
		}
		for (Map<String, Object> msg : r.st.where("messages", "userid", id))
			if (!"1".equals(str(msg, "read")))
				unread++;
		return m("like_product_num", count(r.st, "likes", id), "like_shop_num", count(r.st, "attentions", id),
				"wzredpaper_num", String.valueOf(wz), "shopredpaper_num", String.valueOf(shop), "postconpon_num", String.valueOf(post),
				"message_num", String.valueOf(unread), "conpon_num", count(r.st, "usercoupons", id), "give_total", str(u, "give_total"));
	}

	static String count(Store st, String coll, String userid) {
		return String.valueOf(st.where(coll, "userid", userid).size());
	}

	/** The ticket partners' pages, each opened for this user. */
	static Map<String, Object> ticketUrls(Req r) {
		String id = str(r.user(), "userid");
		Map<String, Object> out = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : r.st.obj("ticketurls").entrySet())
			out.put(e.getKey(), e.getValue() + (e.getValue().toString().contains("?") ? "&" : "?") + "userid=" + id);
		return out;
	}

	static Map<String, Object> likedProducts(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> like : r.st.where("likes", "userid", str(r.user(), "userid"))) {
			Map<String, Object> p = Routes.productView(r.st, r.st.find("products", "id", str(like, "productid")));
			if (p != null)
				rows.add(p);
		}
		return page(r, rows);
	}

	static Map<String, Object> followedShops(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> a : r.st.where("attentions", "userid", str(r.user(), "userid"))) {
			Map<String, Object> shop = r.st.find("shops", "shopid", str(a, "shopid"));
			if (shop != null) {
				Map<String, Object> view = Routes.shopView(r.st, shop);
				// 消息推送开关（setattentionreceive），默认打开
				view.put("receive", "0".equals(str(a, "receive")) ? "0" : "1");
				// 关注列表的楼层是对象 {storey}
				if (view.get("storeylist") instanceof List) {
					List<Map<String, Object>> floors = new ArrayList<>();
					for (Object f : (List<?>) view.get("storeylist"))
						floors.add(m("storey", String.valueOf(f)));
					view.put("storeylist", floors);
				}
				rows.add(view);
			}
		}
		return page(r, rows);
	}

	/** Removes the user's link (a like or a follow) to the item the request names. */
	static Map<String, Object> unlink(Req r, String coll, String key, String missing) {
		String id = str(r.user(), "userid"), item = r.need(key, missing);
		for (Iterator<Map<String, Object>> it = r.st.all(coll).iterator(); it.hasNext();) {
			Map<String, Object> link = it.next();
			if (id.equals(str(link, "userid")) && item.equals(str(link, key))) {
				it.remove();
				return null;
			}
		}
		throw new Req.Fail(0, missing);
	}

	static Map<String, Object> updateUserInfo(Req r) {
		Map<String, Object> u = r.user();
		for (String key : new String[] { "nickname", "sex", "email" })
			if (r.p.containsKey(key))
				u.put(key, r.s(key));
		return m("msg", "修改成功");
	}
}
