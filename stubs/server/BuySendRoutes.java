/*
 * Stand-in for the app's API server (not served): the paths of buy-send / exchange (白拿币兑换赠品,
 * 到店兑换, 全店白拿订单) and of phone credit / data recharge. Answers are computed from the request's
 * parameters and the store; amounts are in fen like the users' give_total, except where the screen
 * reads yuan: the rest to pay of an exchange order (WzPayActivity), vouchers and 全店白拿 orders.
 */
package server;

import static server.Routes.m;
import static server.Store.num;
import static server.Store.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BuySendRoutes {
	private BuySendRoutes() {
	}

	static void register(Routes t) {
		// 买送 / 白拿
		t.on("getgivepricerangeandcatlist", r -> m("price_level_list", Routes.copies(r.st.all("givepricelevels")), "category_list",
				Routes.copies(r.st.all("givecategories"))));
		t.on("getgiveproductfromsearch", BuySendRoutes::giveProducts);
		t.on("getgiveproductdetailpage", r -> m("data", Json.copy(giveProduct(r, r.need("give_product_id", "缺少赠品")))));
		t.on("addgiveorder", BuySendRoutes::addGiveOrder);
		t.on("getscenegiveorderdetail", r -> m("data", orderView(r.st, sceneOrder(r))));
		t.on("getscenegiveproductlist", BuySendRoutes::sceneProducts);
		t.on("getscenegiveorderlist", BuySendRoutes::sceneOrders);
		// 抵价券
		t.on("getgiveuserticketlist", BuySendRoutes::userTickets);
		t.on("getgiveticketdetail", BuySendRoutes::ticketDetail);
		t.on("addgiveticketorder", BuySendRoutes::addTicketOrder);
		// 话费 / 流量充值
		t.on("getmobiledata", r -> mobileData(r, "rechargeproducts"));
		t.on("getmobileflowdata", r -> mobileData(r, "flowproducts"));
		t.on("addrechargeorder", r -> addRecharge(r, "rechargeproducts", "rechargeorders"));
		t.on("addfloworder", r -> addRecharge(r, "flowproducts", "floworders"));
		t.on("rechargeorderlist", r -> rechargeOrders(r, "rechargeorders"));
		t.on("floworderlist", r -> rechargeOrders(r, "floworders"));
		t.on("getpaynoticeurl", r -> m("url", "http://h5.shopapp.example/paynotice.html"));
		// 全店白拿订单
		t.on("orderwhitedolist", BuySendRoutes::whiteDoOrders);
	}

	// ---- 白拿

	/** Gift products of the category cat_id and the price range level_min..level_max (fen), paged. */
	static Map<String, Object> giveProducts(Req r) {
		double min = r.d("level_min"), max = r.d("level_max");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> p : r.st.all("giveproducts")) {
			if (!r.s("cat_id").isEmpty() && !r.s("cat_id").equals(str(p, "category_id")))
				continue;
			if ((!Double.isNaN(min) && num(p, "wzprice") < min) || (!Double.isNaN(max) && num(p, "wzprice") > max))
				continue;
			rows.add(Json.copy(p));
		}
		Map<String, Object> pg = Routes.page(r, rows);
		return m("productlist", pg.get("datalist"), "total_page", Integer.parseInt((String) pg.get("total_page")));
	}

	static Map<String, Object> giveProduct(Req r, String id) {
		Map<String, Object> p = r.st.find("giveproducts", "give_product_id", id);
		if (p == null)
			throw new Req.Fail(0, "赠品不存在");
		return p;
	}

	/**
	 * An exchange order from content "id_num-id_num". The coins are the user's give_total, or with
	 * givelist the valid money of those records. Coins that cover the total are spent at once and
	 * the stock goes down; otherwise nothing is spent and the rest (true_money, answered in yuan as
	 * the pay screen takes it) is to be paid. An order in a shop (shopid) then waits to be consumed
	 * there (status 0), one to deliver is 1.
	 */
	static Map<String, Object> addGiveOrder(Req r) {
		Map<String, Object> u = r.user();
		List<Map<String, Object>> items = new ArrayList<>();
		long total = 0;
		for (String part : r.need("content", "请选择兑换商品").split("-")) {
			String[] idNum = part.split("_");
			int n = idNum.length == 2 && idNum[1].matches("\\d+") ? Integer.parseInt(idNum[1]) : 0;
			if (n <= 0)
				throw new Req.Fail(0, "兑换数量不正确");
			Map<String, Object> p = giveProduct(r, idNum[0]);
			if (n > num(p, "stock_num"))
				throw new Req.Fail(0, str(p, "name") + "库存不足");
			total += Math.round(num(p, "wzprice")) * n;
			items.add(m("product_id", str(p, "give_product_id"), "name", str(p, "name"), "price", str(p, "wzprice"), "product_num",
					String.valueOf(n), "thumb_pic", str(p, "thumb_pic"), "product_desc", str(p, "product_desc"), "buy_notice",
					str(p, "buy_notice"), "content_url", str(p, "content_url"), "stock_num", str(p, "stock_num"), "sale_num",
					str(p, "total_sale_num")));
		}
		List<Map<String, Object>> logs = new ArrayList<>();
		long coins = 0;
		if (r.s("givelist").isEmpty())
			coins = Math.round(num(u, "give_total"));
		else
			for (String id : r.s("givelist").split("[-,]"))
				for (Map<String, Object> log : r.st.where("givelogs", "give_id", id.trim()))
					if (str(log, "userid").equals(str(u, "userid"))) {
						logs.add(log);
						coins += Math.round(num(log, "vaild_money"));
					}
		long rest = Math.max(0, total - coins);
		if (rest == 0) {
			long left = total;
			for (Map<String, Object> log : logs) {
				long use = Math.min(left, Math.round(num(log, "vaild_money")));
				log.put("vaild_money", String.valueOf(Math.round(num(log, "vaild_money")) - use));
				log.put("used_money", String.valueOf(Math.round(num(log, "used_money")) + use));
				left -= use;
			}
			u.put("give_total", String.valueOf(Math.max(0, Math.round(num(u, "give_total")) - total)));
			for (Map<String, Object> it : items) {
				Map<String, Object> p = giveProduct(r, str(it, "product_id"));
				p.put("stock_num", String.valueOf(Math.round(num(p, "stock_num")) - Math.round(num(it, "product_num"))));
				p.put("total_sale_num", String.valueOf(Math.round(num(p, "total_sale_num")) + Math.round(num(it, "product_num"))));
			}
		}
		String id = r.st.nextId("giveorders", "order_id", "go");
		Map<String, Object> shop = r.s("shopid").isEmpty() ? null : r.st.find("shops", "shopid", r.s("shopid"));
		Map<String, Object> first = items.get(0);
		Map<String, Object> o = new LinkedHashMap<>();
		o.putAll(m("order_id", id, "userid", str(u, "userid"), "order_code", "G" + System.currentTimeMillis(), "product_id",
				str(first, "product_id"), "product_name", str(first, "name"), "product_num", str(first, "product_num"), "wzprice",
				str(first, "price"), "total_money", String.valueOf(total), "ticket_money", String.valueOf(total - rest), "true_money",
				String.valueOf(rest), "status", rest == 0 && r.s("shopid").isEmpty() ? 1 : 0, "status_note",
				rest > 0 ? "待支付" : r.s("shopid").isEmpty() ? "待发货" : "待消费", "thumb_pic",
				str(first, "thumb_pic"), "order_name", r.s("name"), "order_mobile", r.s("mobile"), "order_address", r.s("address"),
				"addressid", r.s("addressid"), "paytype", r.s("paytype"), "shopid", r.s("shopid"), "order_shop",
				shop == null ? "" : str(shop, "busshopname"), "created_at", Routes.now(), "productlist", items));
		r.st.all("giveorders").add(o);
		return m("data", orderView(r.st, o), "tradeno", id, "tn", rest == 0 ? "" : "TN" + id, "true_money", PayRoutes.money(rest / 100.0),
				"callbackurl", "");
	}

	static Map<String, Object> sceneOrder(Req r) {
		Map<String, Object> o = r.st.find("giveorders", "order_id", r.need("orderid", "缺少订单号"));
		if (o == null || !str(o, "userid").equals(str(r.user(), "userid")))
			throw new Req.Fail(0, "订单不存在");
		return o;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> orderView(Store st, Map<String, Object> o) {
		return m("order_id", str(o, "order_id"), "order_code", str(o, "order_code"), "order_money", str(o, "total_money"), "order_shop",
				str(o, "order_shop"), "status", str(o, "status"), "created_at", str(o, "created_at"), "productlist",
				o.get("productlist") == null ? new ArrayList<>() : Routes.copies((List<Map<String, Object>>) o.get("productlist")));
	}

	// ---- 充值

	/** The carrier of a mobile number by its first three digits. */
	static String carrier(String mobile) {
		String p = mobile.substring(0, 3);
		if ("130 131 132 145 155 156 166 175 176 185 186".contains(p))
			return "联通";
		if ("133 149 153 173 177 180 181 189 199".contains(p))
			return "电信";
		return "移动";
	}

	static String mobileOf(Req r) {
		String mobile = r.need("mobile_num", "请输入手机号码");
		if (!mobile.matches("1\\d{10}"))
			throw new Req.Fail(0, "手机号码格式不正确");
		return mobile;
	}

	/** The products of the number's carrier. */
	static Map<String, Object> mobileData(Req r, String coll) {
		String isp = carrier(mobileOf(r));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> p : r.st.where(coll, "isp", isp))
			rows.add(Json.copy(p));
		return m("provincename", "河南", "isptype", isp, "detail", "河南" + isp, "productlist", rows);
	}

	/** An unpaid recharge order of a product of the number's carrier. */
	static Map<String, Object> addRecharge(Req r, String products, String orders) {
		Map<String, Object> u = r.user();
		String mobile = mobileOf(r);
		Map<String, Object> p = r.st.find(products, "prodId", r.need("product_id", "请选择充值产品"));
		if (p == null || !carrier(mobile).equals(str(p, "isp")))
			throw new Req.Fail(0, "该号码不能充值此产品");
		String id = r.st.nextId(orders, "orderid", "rc");
		String code = "R" + System.currentTimeMillis();
		r.st.all(orders).add(m("orderid", id, "userid", str(u, "userid"), "ordercode", code, "mobile_num", mobile, "product_price",
				str(p, "face"), "true_money", str(p, "true_money"), "paytype", (int) r.d("paytype"), "is_first", "0", "is_myself",
				mobile.equals(str(u, "phone")) ? "1" : "0", "status", 0, "status_notes", "待支付", "shoporder", str(p, "name"),
				"created_at", Routes.now()));
		return m("order_code", code, "tradeno", id, "tn", "TN" + id, "callbackurl", "", "true_money", str(p, "true_money"),
				"order_fee", str(p, "true_money"), "redpaperlockednumber", "0", "addressid", "");
	}

	static Map<String, Object> rechargeOrders(Req r, String orders) {
		List<Map<String, Object>> rows = Routes.copies(r.st.where(orders, "userid", str(r.user(), "userid")));
		java.util.Collections.reverse(rows);
		Map<String, Object> pg = Routes.page(r, rows);
		return m("orderlist", pg.get("datalist"), "totalpage", Integer.parseInt((String) pg.get("total_page")));
	}

	// ---- 到店兑换

	/** The gift products of the shop, and the coins of the chosen records (givelist) or of the user. */
	static Map<String, Object> sceneProducts(Req r) {
		Map<String, Object> u = r.user();
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> p : r.st.where("giveproducts", "shop_id", r.need("shopid", "缺少商家")))
			rows.add(m("product_id", str(p, "give_product_id"), "name", str(p, "name"), "wzprice", str(p, "wzprice"), "thumb_pic",
					str(p, "thumb_pic"), "buy_notice", str(p, "buy_notice"), "content_url", str(p, "content_url"), "product_desc",
					str(p, "product_desc"), "sale_num", str(p, "total_sale_num"), "stock_num", str(p, "stock_num"), "num", 0));
		long coins = 0;
		if (r.s("givelist").isEmpty())
			coins = Math.round(num(u, "give_total"));
		else
			for (String id : r.s("givelist").split("[-,]"))
				for (Map<String, Object> log : r.st.where("givelogs", "give_id", id.trim()))
					if (str(log, "userid").equals(str(u, "userid")))
						coins += Math.round(num(log, "vaild_money"));
		return m("datalist", rows, "give_total", String.valueOf(coins));
	}

	/**
	 * The user's exchange orders made in a shop (those with a shopid), newest first, paged: status
	 * "1" consumed there, else still to consume; order_user is the shop, order_money fen.
	 */
	static Map<String, Object> sceneOrders(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> o : r.st.where("giveorders", "userid", str(r.user(), "userid")))
			if (!str(o, "shopid").isEmpty())
				rows.add(m("order_id", str(o, "order_id"), "order_code", str(o, "order_code"), "created_at", str(o, "created_at"),
						"order_money", str(o, "total_money"), "status", str(o, "status"), "order_user", str(o, "order_shop")));
		rows.sort(Routes.desc("created_at"));
		Map<String, Object> pg = Routes.page(r, rows);
		return m("datalist", pg.get("datalist"), "totalpage", pg.get("totalpage"));
	}

	// ---- 抵价券

	/** The user whose session token the request carries (the voucher list sends no userid). */
	static Map<String, Object> tokenUser(Req r) {
		Map<String, Object> u = r.st.find("users", "token", r.s("token"));
		if (u == null || r.s("token").isEmpty())
			throw new Req.Fail(-11, "登录超时，请重新登录");
		return u;
	}

	/** The user's vouchers of status 0 unused, 1 used, 2 expired (by end_at), optionally of one shop. */
	static Map<String, Object> userTickets(Req r) {
		Map<String, Object> u = tokenUser(r);
		long now = System.currentTimeMillis() / 1000;
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> t : r.st.where("giveusertickets", "userid", str(u, "userid"))) {
			boolean expired = num(t, "end_at") < now && !"1".equals(str(t, "status"));
			String status = expired ? "2" : str(t, "status");
			if (!status.equals(r.s("status")) || (!r.s("shop_id").isEmpty() && !r.s("shop_id").equals(str(t, "shop_id"))))
				continue;
			rows.add(Json.copy(t));
		}
		Map<String, Object> pg = Routes.page(r, rows);
		return m("datalist", pg.get("datalist"), "totalpage", Integer.parseInt((String) pg.get("total_page")));
	}

	static Map<String, Object> ticketRule(Req r, String id) {
		Map<String, Object> t = r.st.find("giveticketrules", "rule_id", id);
		if (t == null)
			throw new Req.Fail(0, "抵价券不存在");
		return t;
	}

	/** A voucher rule with the distance (juli, meters) from the request's lat/lon to its shop. */
	static Map<String, Object> ticketDetail(Req r) {
		Map<String, Object> t = Json.copy(ticketRule(r, r.need("ruleid", "缺少抵价券")));
		if (!Double.isNaN(r.d("lat")) && !Double.isNaN(r.d("lon")) && !str(t, "shopid").isEmpty())
			t.put("juli", String.valueOf(Math.round(Routes.meters(r.d("lat"), r.d("lon"), num(t, "lat"), num(t, "lon")))));
		return m("data", t);
	}

	/**
	 * Buys vouchers from content "rule_num". The rule's price and prepay_price are yuan, the coins
	 * fen; coins pay up to prepay_price; when they cover the total the coins are spent and the
	 * vouchers go to the user, else the rest is to be paid. The answer's amounts are yuan.
	 */
	static Map<String, Object> addTicketOrder(Req r) {
		Map<String, Object> u = r.user();
		String[] idNum = r.need("content", "请选择抵价券").split("_");
		int n = idNum.length == 2 && idNum[1].matches("\\d+") ? Integer.parseInt(idNum[1]) : 0;
		if (n <= 0)
			throw new Req.Fail(0, "购买数量不正确");
		Map<String, Object> t = ticketRule(r, idNum[0]);
		if (n > num(t, "stock_num"))
			throw new Req.Fail(0, "抵价券库存不足");
		long bought = r.st.where("giveusertickets", "userid", str(u, "userid")).stream().filter(x -> str(x, "rule_id").equals(str(t, "rule_id")))
				.count();
		if (num(t, "buy_max_num") > 0 && bought + n > num(t, "buy_max_num"))
			throw new Req.Fail(0, "超出限购数量");
		long total = Math.round(num(t, "price") * 100) * n;
		long coins = Math.min(Math.min(total, Math.round(Double.isNaN(r.d("prepay_price")) ? 0 : r.d("prepay_price") * 100)),
				Math.round(num(u, "give_total")));
		long rest = total - coins;
		String id = r.st.nextId("giveticketorders", "order_id", "to");
		if (rest == 0) {
			u.put("give_total", String.valueOf(Math.round(num(u, "give_total")) - coins));
			t.put("stock_num", String.valueOf(Math.round(num(t, "stock_num")) - n));
			for (int i = 0; i < n; i++) {
				String tid = r.st.nextId("giveusertickets", "user_ticket_id", "ut");
				r.st.all("giveusertickets").add(m("user_ticket_id", tid, "userid", str(u, "userid"), "rule_id", str(t, "rule_id"),
						"user_ticket_code", "Q" + tid.substring(2) + System.currentTimeMillis() % 100000, "status", "0", "coupon_rule",
						str(t, "usecondition"), "img_url", str(t, "img_url"), "start_at", Routes.now(), "end_at", "4102329600",
						"buy_notice", str(t, "buy_notice"), "shop_id", str(t, "shopid"), "shop_name", str(t, "shopname"), "shop_addr",
						str(t, "shopaddr"), "lat", num(t, "lat"), "lon", num(t, "lon"), "give_flag", str(t, "give_flag")));
			}
		}
		r.st.all("giveticketorders").add(m("order_id", id, "userid", str(u, "userid"), "rule_id", str(t, "rule_id"), "num", n,
				"true_money", PayRoutes.money(rest / 100.0), "status", rest == 0 ? "1" : "0"));
		return m("order_id", id, "tradeno", id, "tn", rest == 0 ? "" : "TN" + id, "callbackurl", "", "img", str(t, "img_url"), "num",
				String.valueOf(n), "price", str(t, "price"), "total_price", PayRoutes.money(total / 100.0), "give_pay_money",
				PayRoutes.money(coins / 100.0), "true_money", PayRoutes.money(rest / 100.0), "shopid", str(t, "shopid"), "shop_name",
				str(t, "shopname"), "lat", num(t, "lat"), "lon", num(t, "lon"), "shop_addr", str(t, "shopaddr"), "give_flag", str(t, "give_flag"), "time", Routes.now());
	}

	// ---- 全店白拿

	/**
	 * The user's 全店白拿 orders, newest first, with their shop: the shop frees up to user_limit a
	 * person and total_limit in all (true_fee); the rest of total_fee_money is paid (true_money).
	 * Amounts in yuan, as the list and its detail read them.
	 */
	static Map<String, Object> whiteDoOrders(Req r) {
		Map<String, Object> u = tokenUser(r);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> o : r.st.where("whitedoorders", "userid", str(u, "userid"))) {
			Map<String, Object> shop = r.st.find("shops", "shopid", str(o, "shop_id"));
			double free = Math.min(num(o, "total_fee_money"), Math.min(num(o, "total_limit"), num(o, "user_limit") * num(o, "people_num")));
			Map<String, Object> row = Json.copy(o);
			row.putAll(m("true_fee", PayRoutes.money(free), "true_money", PayRoutes.money(num(o, "total_fee_money") - free), "shopname",
					str(shop, "busshopname"), "shopaddr", str(shop, "busshopaddr"), "lat", str(shop, "lat"), "lon", str(shop, "lon")));
			rows.add(0, row);
		}
		Map<String, Object> pg = Routes.page(r, rows);
		return m("orderlist", pg.get("datalist"), "totalpage", Integer.parseInt((String) pg.get("total_page")));
	}
}
