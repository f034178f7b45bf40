/*
 * Stand-in for the app's API server (not served): the paths of product detail, consignee
 * addresses, checkout and payment (place an order, delivery types, red packets, pay at a shop).
 * Answers are computed from the request's parameters and the store; nothing is ever paid here:
 * orders stay unpaid until the app reports a status.
 */
package server;

import static server.Routes.m;
import static server.Routes.meters;
import static server.Routes.page;
import static server.Store.num;
import static server.Store.str;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PayRoutes {
	private PayRoutes() {
	}

	static void register(Routes t) {
		// 收货地址
		t.on("addbmsaddress", PayRoutes::addAddress);
		t.on("updbmsaddress", PayRoutes::updateAddress);
		t.on("delbmsaddress", PayRoutes::deleteAddress);
		// 商品详情
		t.on("getproductdetail", r -> productDetail(r, r.need("product_id", "缺少商品"), null));
		t.on("getspikeproductdetail", PayRoutes::spikeDetail);
		t.on("addcart", PayRoutes::addCart);
		t.on("likeproduct", PayRoutes::like);
		t.on("buyspikeproduct", PayRoutes::checkSpike);
		t.on("getshopproductlist", PayRoutes::shopProducts);
		// 下单与支付
		t.on("getdeliverytype", PayRoutes::deliveryTypes);
		t.on("placeanorder", PayRoutes::placeOrder);
		t.on("orderpaycancel", r -> unlock(r, r.need("redpaperlockednumber", "缺少红包锁定号")));
		t.on("updorderstatusbytradeno", PayRoutes::orderStatusByTrade);
		t.on("getusableredpapers", PayRoutes::usableRedPapers);
		t.on("paymentorder", PayRoutes::payAtShop);
		t.on("cancelorderpay", PayRoutes::cancelPayAtShop);
		t.on("getpayorderinfo", r -> Json.copy(payOrder(r)));
	}

	// ---- 收货地址

	static final String[] ADDRESS_FIELDS = { "name", "mobile", "sex", "province", "city", "county", "address", "room_num", "lat", "lon" };

	static Map<String, Object> addAddress(Req r) {
		Map<String, Object> u = r.user();
		r.need("name", "请填写收货人");
		r.need("mobile", "请填写手机号码");
		r.need("address", "请填写收货地址");
		Map<String, Object> a = new LinkedHashMap<>();
		String id = r.st.nextId("addresses", "id", "a");
		a.put("id", id);
		a.put("userid", str(u, "userid"));
		for (String f : ADDRESS_FIELDS)
			a.put(f, r.s(f));
		r.st.all("addresses").add(a);
		return m("addressid", id);
	}

	static Map<String, Object> myAddress(Req r) {
		Map<String, Object> u = r.user();
		Map<String, Object> a = r.st.find("addresses", "id", r.need("addressid", "缺少地址"));
		if (a == null || !str(a, "userid").equals(str(u, "userid")))
			throw new Req.Fail(0, "地址不存在");
		return a;
	}

	static Map<String, Object> updateAddress(Req r) {
		Map<String, Object> a = myAddress(r);
		for (String f : ADDRESS_FIELDS)
			if (r.p.containsKey(f) && !"null".equals(r.s(f)))
				a.put(f, r.s(f));
		return null;
	}

	static Map<String, Object> deleteAddress(Req r) {
		r.st.all("addresses").remove(myAddress(r));
		return null;
	}

	// ---- 商品详情

	/** The product joined with its shop, its distance from lat/lon and whether userid likes it. */
	static Map<String, Object> productDetail(Req r, String productId, Map<String, Object> spike) {
		Map<String, Object> product = r.st.find("products", "id", productId);
		Map<String, Object> p = product == null ? null : Routes.productView(r.st, product);
		if (p == null)
			throw new Req.Fail(0, "商品已下架");
		p.put("shop_id", str(product, "shop_id"));
		p.put("productid", productId);
		List<String> imgs = new ArrayList<>();
		imgs.add(str(product, "bigurl"));
		p.put("productimgs", imgs);
		p.put("detail_pics", new ArrayList<>(imgs));
		boolean liked = false;
		for (Map<String, Object> l : r.st.where("likes", "productid", productId))
			liked |= !r.s("userid").isEmpty() && str(l, "userid").equals(r.s("userid"));
		p.put("like", liked ? "1" : "0");
		double lat = r.d("lat"), lon = r.d("lon");
		if (!Double.isNaN(lat) && !Double.isNaN(lon))
			p.put("juli", String.valueOf(Math.round(meters(lat, lon, num(p, "lat"), num(p, "lon")))));
		if (spike != null) {
			p.put("spikeprice", str(spike, "spikeprice"));
			p.put("spikestock", str(spike, "spikestock"));
			p.put("salenum", str(spike, "salenum"));
		}
		return m("productdatail", p, "current_time", Routes.now());
	}

	static Map<String, Object> spikeDetail(Req r) {
		Map<String, Object> k = r.st.find("seckills", "id", r.need("id", "缺少抢购商品"));
		if (k == null)
			throw new Req.Fail(0, "抢购已结束");
		return productDetail(r, str(k, "productid"), k);
	}

	/** content is productid_num_type, several joined by "-"; each adds num to the user's cart row. */
	static Map<String, Object> addCart(Req r) {
		Map<String, Object> u = r.user();
		String shopid = r.need("shopid", "缺少商家");
		for (String item : r.need("content", "没有选择商品").split("-")) {
			String[] f = item.split("_");
			Map<String, Object> product = r.st.find("products", "id", f[0]);
			if (product == null || !shopid.equals(str(product, "shop_id")))
				throw new Req.Fail(0, "商品不存在");
			int n = f.length > 1 ? Integer.parseInt(f[1]) : 1;
			Map<String, Object> row = null;
			for (Map<String, Object> c : r.st.where("cart", "userid", str(u, "userid")))
				if (f[0].equals(str(c, "productid")))
					row = c;
			if (row == null) {
				row = m("cartid", r.st.nextId("cart", "cartid", "ct"), "userid", str(u, "userid"), "shopid", shopid, "productid", f[0], "num", "0");
				r.st.all("cart").add(row);
			}
			row.put("num", String.valueOf((int) num(row, "num") + n));
		}
		return null;
	}

	static Map<String, Object> like(Req r) {
		Map<String, Object> u = r.user();
		String pid = r.need("productid", "缺少商品");
		if (r.st.find("products", "id", pid) == null)
			throw new Req.Fail(0, "商品不存在");
		for (Map<String, Object> l : r.st.where("likes", "userid", str(u, "userid")))
			if (pid.equals(str(l, "productid")))
				throw new Req.Fail(0, "已收藏该商品");
		r.st.all("likes").add(m("userid", str(u, "userid"), "productid", pid));
		return null;
	}

	/** Stock left and whether this user has already bought the flash-sale item (one each). */
	static Map<String, Object> checkSpike(Req r) {
		Map<String, Object> u = r.user();
		Map<String, Object> k = r.st.find("seckills", "id", r.need("spikeid", "缺少抢购商品"));
		if (k == null)
			throw new Req.Fail(0, "抢购已结束");
		boolean bought = false;
		for (Map<String, Object> o : r.st.where("orders", "userid", str(u, "userid")))
			bought |= str(k, "id").equals(str(o, "spike_id"));
		return m("spikestock", str(k, "spikestock"), "isbuy", bought ? "1" : "0");
	}

	/** The shop's products, with their categories as the class list. */
	static Map<String, Object> shopProducts(Req r) {
		String shopid = r.need("shopid", "缺少商家");
		List<Map<String, Object>> classes = new ArrayList<>();
		List<Map<String, Object>> products = new ArrayList<>();
		for (Map<String, Object> p : r.st.where("products", "shop_id", shopid)) {
			String cat = str(p, "wzcategory");
			Map<String, Object> row = Routes.productView(r.st, p);
			row.put("typeid", cat);
			row.put("productid", str(p, "id"));
			products.add(row);
			boolean known = false;
			for (Map<String, Object> c : classes)
				known |= cat.equals(str(c, "id"));
			if (!known)
				classes.add(m("id", cat, "classname", str(r.st.find("wzcategories", "category_id", cat), "category_name")));
		}
		return m("classtypelist", classes, "productdatalist", products);
	}

	// ---- 下单

	/** Self pickup (first, the default) for every shop; shop delivery too when the address is within the shop's range. */
	static Map<String, Object> deliveryTypes(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		double lat = r.d("orderlat"), lon = r.d("orderlon");
		for (String id : r.need("shop_ids", "缺少商家").split("_")) {
			Map<String, Object> shop = r.st.find("shops", "shopid", id);
			if (shop == null)
				throw new Req.Fail(0, "商家不存在");
			List<Map<String, Object>> types = new ArrayList<>();
			types.add(m("deliverytype", "1", "name", "自取/到店消费", "postmoney", "0", "note", ""));
			if ("1".equals(str(shop, "take_out")) && !Double.isNaN(lat) && !Double.isNaN(lon)
					&& meters(lat, lon, num(shop, "lat"), num(shop, "lon")) <= num(shop, "take_out_dis"))
				types.add(m("deliverytype", "2", "name", "商家配送", "postmoney", String.valueOf(Math.round(num(shop, "take_out_price") * 100)), "note",
						"配送范围" + str(shop, "take_out_dis") + "米内"));
			list.add(m("shop_id", id, "deliverytypes", types));
		}
		return m("datalist", list);
	}

	/**
	 * The user's unused red packets named by ids, locked under lock; their sum in fen, as the app
	 * reads money. ids are "id-id" (pay at a shop) or ",shopid_id-id,shopid_id" (an order, per shop).
	 */
	static double lockRedPapers(Req r, Map<String, Object> u, String ids, String lock) {
		double sum = 0;
		for (String group : ids.split(",")) {
			String part = group.contains("_") ? group.substring(group.indexOf('_') + 1) : group;
			for (String id : part.split("-")) {
				if (id.isEmpty())
					continue;
				Map<String, Object> p = r.st.find("redpapers", "id", id);
				if (p == null || !str(p, "userid").equals(str(u, "userid")) || "1".equals(str(p, "used")) || !str(p, "lock").isEmpty())
					throw new Req.Fail(0, "红包不可用");
				p.put("lock", lock);
				sum += num(p, "money");
			}
		}
		return sum;
	}

	static Map<String, Object> unlock(Req r, String lock) {
		for (Map<String, Object> p : r.st.all("redpapers"))
			if (lock.equals(str(p, "lock")))
				p.remove("lock");
		return null;
	}

	static String money(double yuan) {
		return String.format(Locale.US, "%.2f", Math.max(0, yuan));
	}

	/**
	 * One unpaid order per shop of content (productid_num_type joined by "-"), delivery fees by
	 * deliverylist (shopid_type_coupon_0_0 joined by "-"), red packets locked and taken off the
	 * fee. From the cart, the ordered products leave the cart.
	 */
	static Map<String, Object> placeOrder(Req r) {
		Map<String, Object> u = r.user();
		String uid = str(u, "userid");
		Map<String, List<Map<String, Object>>> byShop = new LinkedHashMap<>();
		Map<String, Double> totals = new LinkedHashMap<>();
		Map<String, Object> spike = r.s("spike_id").isEmpty() ? null : r.st.find("seckills", "id", r.s("spike_id"));
		for (String item : r.need("content", "没有选择商品").split("-")) {
			String[] f = item.split("_");
			Map<String, Object> p = r.st.find("products", "id", f[0]);
			if (p == null)
				throw new Req.Fail(0, "商品已下架");
			int n = f.length > 1 ? Integer.parseInt(f[1]) : 1;
			double price = spike != null && f[0].equals(str(spike, "productid")) ? num(spike, "spikeprice") : num(p, "wzprice");
			String shop = str(p, "shop_id");
			byShop.computeIfAbsent(shop, k -> new ArrayList<>()).add(m("productid", f[0], "num", String.valueOf(n), "price", money(price)));
			totals.merge(shop, price * n, Double::sum);
		}
		Map<String, String> delivery = new LinkedHashMap<>();
		for (String d : r.s("deliverylist").split("-")) {
			String[] f = d.split("_");
			if (f.length > 1)
				delivery.put(f[0], f[1]);
		}
		if (!byShop.isEmpty() && r.s("addressid").isEmpty() && delivery.containsValue("2"))
			throw new Req.Fail(0, "请选择收货地址");
		String tradeno = "T" + System.currentTimeMillis() + r.st.all("orders").size();
		String lock = "L" + tradeno;
		double fee = 0;
		List<Map<String, Object>> ids = new ArrayList<>();
		for (Map.Entry<String, List<Map<String, Object>>> e : byShop.entrySet()) {
			String type = delivery.getOrDefault(e.getKey(), "1");
			double total = totals.get(e.getKey());
			if ("2".equals(type))
				total += num(r.st.find("shops", "shopid", e.getKey()), "take_out_price");
			String orderid = r.st.nextId("orders", "orderid", "o");
			Map<String, Object> o = m("orderid", orderid, "userid", uid, "shopid", e.getKey(), "status", "1", "total", money(total),
					"createtime", Routes.date(), "items", e.getValue(), "addressid", r.s("addressid"), "tradeno", tradeno,
					"deliverytype", type, "spike_id", spike == null ? "" : str(spike, "id"));
			r.st.all("orders").add(o);
			ids.add(m("orderid", orderid, "deliverytype", type));
			fee += total;
		}
		fee -= lockRedPapers(r, u, r.s("wzredpaper") + "," + r.s("shopredpaper"), lock) / 100;
		if ("1".equals(r.s("cart")))
			for (Iterator<Map<String, Object>> it = r.st.all("cart").iterator(); it.hasNext();) {
				Map<String, Object> c = it.next();
				if (uid.equals(str(c, "userid")))
					for (List<Map<String, Object>> items : byShop.values())
						for (Map<String, Object> i : items)
							if (str(i, "productid").equals(str(c, "productid"))) {
								it.remove();
								break;
							}
			}
		return m("tradeno", tradeno, "tn", "TN" + tradeno, "order_fee", money(fee), "callbackurl", "http://userapi.example/paynotify",
				"redpaperlockednumber", lock, "orderidlist", ids, "bmsrp_order_id", "");
	}

	/** Sets the status of the user's orders of the trade (status 3 with detail 4: payment not made). */
	static Map<String, Object> orderStatusByTrade(Req r) {
		Map<String, Object> u = r.user();
		String tradeno = r.need("tradeno", "缺少交易号");
		int n = 0;
		for (Map<String, Object> o : r.st.where("orders", "tradeno", tradeno))
			if (str(o, "userid").equals(str(u, "userid"))) {
				o.put("status", r.need("status", "缺少状态"));
				o.put("statusdetail", r.s("statusdetail"));
				n++;
			}
		if (n == 0)
			throw new Req.Fail(0, "订单不存在");
		unlock(r, "L" + tradeno);
		return null;
	}

	/** Usable red packets (MineRoutes.usable): platform ones, or those of shopid when it is sent. */
	static Map<String, Object> usableRedPapers(Req r) {
		Map<String, Object> u = r.user();
		List<Map<String, Object>> rows = new ArrayList<>();
		String shopid = r.s("shopid");
		for (Map<String, Object> p : r.st.where("redpapers", "userid", str(u, "userid"))) {
			if (!MineRoutes.usable(p))
				continue;
			if (shopid.isEmpty() ? !"wz".equals(str(p, "kind")) : !shopid.equals(str(p, "shopid")))
				continue;
			rows.add(MineRoutes.redPaperRow(r, p));
		}
		Map<String, Object> out = page(r, rows);
		out.put("redpaperlist", out.remove("datalist"));
		return out;
	}

	// ---- 到店付

	/**
	 * An unpaid pay-at-shop order: total_money and out_money (the part without discount) in fen;
	 * the shop coupon (coupon_id) and the red packets come off the rest. true_money is in fen.
	 */
	static Map<String, Object> payAtShop(Req r) {
		Map<String, Object> u = r.user();
		Map<String, Object> shop = r.st.find("shops", "shopid", r.need("shopid", "缺少商家"));
		if (shop == null)
			throw new Req.Fail(0, "商家不存在");
		double total, out;
		try {
			total = Double.parseDouble(r.need("total_money", "请输入消费总额"));
			out = r.s("out_money").isEmpty() ? 0 : Double.parseDouble(r.s("out_money"));
		} catch (NumberFormatException e) {
			throw new Req.Fail(0, "金额格式错误");
		}
		if (total <= 0 || out < 0 || out > total)
			throw new Req.Fail(0, "金额有误");
		String code = "P" + System.currentTimeMillis() + r.st.all("payorders").size();
		double red = lockRedPapers(r, u, r.s("redpaper"), "L" + code);
		double pay = Math.max(0, total - red);
		Map<String, Object> o = m("orderid", r.st.nextId("payorders", "orderid", "po"), "userid", str(u, "userid"), "shopid",
				str(shop, "shopid"), "busshopname", str(shop, "busshopname"), "order_code", code, "total_money", String.valueOf(Math.round(total)),
				"out_money", String.valueOf(Math.round(out)), "redpaper_money", String.valueOf(Math.round(red)), "true_money",
				String.valueOf(Math.round(pay)), "status", "1", "ordertime", Routes.date());
		r.st.all("payorders").add(o);
		return m("order_code", code, "tradeno", code, "tn", "TN" + code, "order_fee", money(pay / 100), "true_money",
				String.valueOf(Math.round(pay)), "callbackurl", "http://userapi.example/paynotify", "redpaperlockednumber", "L" + code);
	}

	static Map<String, Object> payOrder(Req r) {
		Map<String, Object> u = r.user();
		Map<String, Object> o = r.st.find("payorders", "order_code", r.need("order_code", "缺少订单号"));
		if (o == null || !str(o, "userid").equals(str(u, "userid")))
			throw new Req.Fail(0, "订单不存在");
		return o;
	}

	static Map<String, Object> cancelPayAtShop(Req r) {
		Map<String, Object> o = r.st.find("payorders", "order_code", r.need("order_code", "缺少订单号"));
		if (o == null)
			throw new Req.Fail(0, "订单不存在");
		if (!"1".equals(str(o, "status")))
			throw new Req.Fail(0, "订单已处理");
		o.put("status", "0");
		unlock(r, "L" + str(o, "order_code"));
		return null;
	}
}
