/*
 * Stand-in for the app's API server (not served): the paths of the "Mine" area that MainRoutes
 * doesn't serve: retail orders (list, detail, confirm receipt, refund), pay-at-shop orders,
 * free-exchange (白拿) orders, 白拿 coins (total, records, transfer), the wallet summary and the
 * red-packet lists. Answers are computed from the request and the store.
 */
package server;

import static server.Routes.m;
import static server.Routes.page;
import static server.Store.num;
import static server.Store.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MineRoutes {
	private MineRoutes() {
	}

	static void register(Routes t) {
		// 零售订单
		t.on("orderlist", MineRoutes::retailOrders);
		t.on("getbmscountdown", r -> m("orderlist", one(orderView(r.st, myOrder(r, tokenUser(r), "orderid")))));
		t.on("updorderstatus", MineRoutes::updateOrderStatus);
		t.on("userpaycancle", MineRoutes::refund);
		// 到店付订单
		t.on("orderpaylist", r -> renamed(page(r, copiesOf(r, "payorders", r.user())), "orderlist"));
		// 白拿订单
		t.on("getgiveorderlist", r -> page(r, copiesOf(r, "giveorders", r.user())));
		t.on("getgiveorderdetail", r -> Json.copy(myOrder(r, r.user(), "orderid")));
		t.on("setgivereceive", MineRoutes::confirmGiveOrder);
		// 白拿币
		t.on("getgivetotal", r -> m("give_total", str(r.user(), "give_total")));
		t.on("getgiveloglist", MineRoutes::giveLogs);
		t.on("givetochange", MineRoutes::giveToChange);
		// 钱包与红包
		t.on("walletinfo", MineRoutes::walletInfo);
		t.on("getwzredpaperlist", r -> redPapers(r, "wz"));
		t.on("getshopredpaperlist", r -> redPapers(r, "shop"));
	}

	/** The user whose session token the request carries (requests that send no userid); -11 otherwise. */
	static Map<String, Object> tokenUser(Req r) {
		Map<String, Object> u = r.s("token").isEmpty() ? null : r.st.find("users", "token", r.s("token"));
		if (u == null)
			throw new Req.Fail(-11, "登录超时，请重新登录");
		return u;
	}

	static List<Map<String, Object>> one(Map<String, Object> row) {
		List<Map<String, Object>> out = new ArrayList<>();
		out.add(row);
		return out;
	}

	/** The page answer with its datalist under the name the response bean reads, and the row count. */
	static Map<String, Object> renamed(Map<String, Object> page, String listName) {
		page.put(listName, page.remove("datalist"));
		page.put("ordernum", page.get("total"));
		return page;
	}

	static List<Map<String, Object>> copiesOf(Req r, String coll, Map<String, Object> user) {
		return Routes.copies(r.st.where(coll, "userid", str(user, "userid")));
	}

	/** The user's order of the collection's kind named by the request's key; code 0 when it isn't the user's. */
	static Map<String, Object> myOrder(Req r, Map<String, Object> user, String key) {
		String id = r.need(key, "缺少订单号");
		for (String coll : new String[] { "orders", "giveorders" })
			for (Map<String, Object> o : r.st.where(coll, "userid", str(user, "userid")))
				if (id.equals(str(o, "orderid")) || id.equals(str(o, "order_id")) || id.equals(str(o, "order_code")))
					return o;
		throw new Req.Fail(0, "订单不存在");
	}

	// ---- 零售订单

	static Map<String, Object> retailOrders(Req r) {
		Map<String, Object> u = r.user();
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> o : r.st.where("orders", "userid", str(u, "userid")))
			if (r.s("status").isEmpty() || r.s("status").equals(str(o, "status")))
				rows.add(orderView(r.st, o));
		return renamed(page(r, rows), "orderlist");
	}

	/** An order as OrderInfo reads it: its shop, address and products. */
	static Map<String, Object> orderView(Store st, Map<String, Object> o) {
		Map<String, Object> shop = st.find("shops", "shopid", str(o, "shopid"));
		Map<String, Object> addr = st.find("addresses", "id", str(o, "addressid"));
		List<Map<String, Object>> products = new ArrayList<>();
		Object items = o.get("items");
		if (items instanceof List)
			for (Object it : (List<?>) items) {
				Map<?, ?> item = (Map<?, ?>) it;
				Map<String, Object> p = st.find("products", "id", String.valueOf(item.get("productid")));
				products.add(m("productid", item.get("productid"), "num", item.get("num"), "wzprice", item.get("price"),
						"name", str(p, "name"), "photo", str(p, "bigurl"), "shopid", str(o, "shopid"), "isrule", str(p, "isrule")));
			}
		// 已付款（3）可退款、已送达待确认收货；已完成（2）；退款中（15）
		String status = str(o, "status");
		String transport = "3".equals(status) ? "64" : "2".equals(status) ? "65" : "0";
		String money = "3".equals(status) ? "1" : "2".equals(status) ? "2" : "3";
		return m("orderid", str(o, "orderid"), "ordercode", str(o, "orderid"), "shopid", str(o, "shopid"),
				"transport_status", transport, "money_status", money, "deliverytype", "1", "delivery_notes", "商家配送",
				"busshopname", str(shop, "busshopname"), "busshopphoto", str(shop, "main_img"), "mobile", str(shop, "telphone"),
				"hx_id", str(shop, "hx_id"), "address", str(shop, "busshopaddr"), "totalprice", str(o, "total"),
				"true_money", String.valueOf(Math.round(num(o, "total") * 100)), "ordertime", secs(str(o, "createtime")), "statusdetail", str(o, "statusdetail"),
				"status_notes", str(o, "status_notes"), "ordername", str(addr, "name"), "ordermobile", str(addr, "mobile"),
				"orderaddress", str(addr, "city") + str(addr, "county") + str(addr, "address"), "productlist", products,
				"recordinfo", m("creattime", secs(str(o, "createtime")), "receivetime", str(o, "receivetime")));
	}

	/** Unix seconds of a "yyyy-MM-dd HH:mm:ss" time (China time), as the order beans read times; numbers stay. */
	static String secs(String time) {
		if (time.isEmpty() || time.matches("\\d+"))
			return time;
		try {
			java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
			f.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
			return String.valueOf(f.parse(time).getTime() / 1000);
		} catch (java.text.ParseException e) {
			return time;
		}
	}

	/**
	 * Sets the order's status and status detail as the request sends them. The app's paid tab asks
	 * for status 3 and its finished tab for status 2, so confirming receipt (status 2) needs a paid
	 * order (3), and stamps the receive time.
	 */
	static Map<String, Object> updateOrderStatus(Req r) {
		Map<String, Object> o = myOrder(r, r.user(), "orderid");
		String status = r.need("status", "缺少订单状态");
		if ("2".equals(status)) {
			if (!"3".equals(str(o, "status")))
				throw new Req.Fail(0, "该订单不能确认收货");
			o.put("receivetime", Routes.now());
		}
		o.put("status", status);
		o.put("statusdetail", r.s("statusdetail"));
		return m("orderlist", one(orderView(r.st, o)));
	}

	/** A refund needs a reason and moves a paid order (3) to the refund list (status 15). */
	static Map<String, Object> refund(Req r) {
		Map<String, Object> o = myOrder(r, tokenUser(r), "orderid");
		String reason = r.need("cancle_reason", "请选择退款原因");
		if (!"3".equals(str(o, "status")))
			throw new Req.Fail(0, "该订单不能退款");
		o.put("status", "15");
		o.put("status_notes", reason + (r.s("cancle_desc").isEmpty() ? "" : "：" + r.s("cancle_desc")));
		return null;
	}

	// ---- 白拿订单

	/** Confirm receipt of a sent free-exchange order (status 2 -> 3). */
	static Map<String, Object> confirmGiveOrder(Req r) {
		Map<String, Object> o = myOrder(r, r.user(), "ordercode");
		if (num(o, "status") != 2)
			throw new Req.Fail(0, "该订单不能确认收货");
		o.put("status", 3);
		o.put("status_note", "已收货");
		o.put("receive_time", Routes.now());
		return m("msg", "确认收货成功");
	}

	// ---- 白拿币

	/** The user's coin records; status 3 asks for all of them, 0 those with valid money, else the records of that status. */
	static Map<String, Object> giveLogs(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> log : copiesOf(r, "givelogs", r.user()))
			// status 0 (选择白拿币金额) asks for the records that still have valid money
			if (r.s("status").isEmpty() || "3".equals(r.s("status")) || r.s("status").equals(str(log, "status"))
					|| ("0".equals(r.s("status")) && num(log, "vaild_money") > 0))
				rows.add(log);
		return page(r, rows);
	}

	/** Moves give_money (yuan, whole) from the user's coins (fen) to the user with that phone. */
	static Map<String, Object> giveToChange(Req r) {
		Map<String, Object> u = tokenUser(r);
		String phone = r.need("username", "请输入手机号码");
		long fen;
		try {
			fen = Math.round(Double.parseDouble(r.need("give_money", "请输入转赠金额")) * 100);
		} catch (NumberFormatException e) {
			throw new Req.Fail(0, "转赠金额不正确");
		}
		if (fen <= 0)
			throw new Req.Fail(0, "转赠金额不正确");
		Map<String, Object> to = r.st.find("users", "phone", phone);
		if (to == null)
			throw new Req.Fail(0, "该手机号未注册");
		if (to == u)
			throw new Req.Fail(0, "不能转赠给自己");
		long have = (long) num(u, "give_total");
		if (fen > have)
			throw new Req.Fail(0, "余额不足");
		u.put("give_total", String.valueOf(have - fen));
		to.put("give_total", String.valueOf((long) num(to, "give_total") + fen));
		r.st.all("givelogs").add(m("userid", str(u, "userid"), "give_id", r.st.nextId("givelogs", "give_id", "g"), "status", "2",
				"change_money", String.valueOf(fen), "vaild_money", String.valueOf(have - fen), "created_at", Routes.now()));
		return m("total_give_money", String.format(java.util.Locale.US, "%.2f", fen / 100.0));
	}

	// ---- 钱包与红包

	static Map<String, Object> walletInfo(Req r) {
		Map<String, Object> u = tokenUser(r);
		String id = str(u, "userid");
		int papers = 0;
		for (Map<String, Object> p : r.st.where("redpapers", "userid", id))
			if (!"1".equals(str(p, "used")))
				papers++;
		String money = str(u, "balance").isEmpty() ? "0" : str(u, "balance");
		return m("vaildmoney", money, "givemoney", str(u, "give_total"), "passwordflag", str(u, "paypassword").isEmpty() ? "0" : "1",
				"cardcount", String.valueOf(r.st.where("bankcards", "userid", id).size()),
				"couponcount", String.valueOf(r.st.where("usercoupons", "userid", id).size()), "redpapercount",
				String.valueOf(papers), "status", "1", "iswithdraw", num(u, "balance") > 0 ? "1" : "0", "customer_name", "",
				"identity_card", "");
	}

	/** The user's red packets of the kind; type 1 unused, 2 used, none all. */
	static Map<String, Object> redPapers(Req r, String kind) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> p : r.st.where("redpapers", "userid", str(r.user(), "userid"))) {
			if (!kind.equals(str(p, "kind")))
				continue;
			String type = r.s("type");
			if (type.equals("1") && "1".equals(str(p, "used")) || type.equals("2") && !"1".equals(str(p, "used")))
				continue;
			Map<String, Object> shop = r.st.find("shops", "shopid", str(p, "shopid"));
			rows.add(m("redpaperid", str(p, "id"), "money", str(p, "money"), "type", "1".equals(str(p, "used")) ? "2" : "1",
					"shop_id", str(p, "shopid"), "shopname", str(shop, "busshopname")));
		}
		Map<String, Object> out = page(r, rows);
		out.put("redpaperlist", out.remove("datalist"));
		return out;
	}
}
