/*
 * Stand-in for the app's API server (not served): the paths only the old screens call (ui.booking,
 * ui.shopping, ui.first.FastCanYinActivity): place an order with a consignee (/addorder), pay at a
 * shop (/addorderpay, /orderpaydetail), delete an order, a dish's stock and like count, table
 * reservations with their menus, and a shop's ordering switches.
 * Answers are computed from the request's parameters and the store; nothing is ever paid here.
 */
package server;

import static server.Routes.m;
import static server.Routes.page;
import static server.Store.num;
import static server.Store.str;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class OldOrderRoutes {
	private OldOrderRoutes() {
	}

	static void register(Routes t) {
		// 下单与到店付款
		t.on("addorder", OldOrderRoutes::addOrder);
		t.on("addorderpay", PayRoutes::payAtShop);
		t.on("orderpaydetail", r -> Json.copy(PayRoutes.payOrder(r)));
		t.on("delorder", OldOrderRoutes::deleteOrder);
		// 菜单与餐品
		t.on("getproductsnum", r -> m("productsnum", str(product(r), "stock")));
		t.on("getshopswitch", OldOrderRoutes::shopSwitch);
		// 预约
		t.on("addbookingmeishi", OldOrderRoutes::book);
		t.on("mybookings", OldOrderRoutes::myBookings);
		t.on("bookingdetailmeishi", OldOrderRoutes::bookingMenu);
		t.on("bookingcancel", OldOrderRoutes::cancelBooking);
	}

	/**
	 * /addorder as placeanorder: isfromcart is the cart flag; a first order without an address id
	 * saves the consignee sent (name, mobile, address) and answers its new id as addressid.
	 */
	static Map<String, Object> addOrder(Req r) {
		r.user();
		String addressid = r.s("addressid");
		if (addressid.isEmpty() && !r.s("name").isEmpty()) {
			addressid = str(PayRoutes.addAddress(r), "addressid");
			r.p.put("addressid", addressid);
		}
		r.p.put("cart", r.s("isfromcart"));
		Map<String, Object> out = PayRoutes.placeOrder(r);
		for (Map<String, Object> o : r.st.where("orders", "tradeno", str(out, "tradeno")))
			o.put("statusdetail", "3"); // 待付款
		out.put("addressid", addressid);
		return out;
	}

	static Map<String, Object> deleteOrder(Req r) {
		String uid = str(r.user(), "userid"), id = r.need("orderid", "缺少订单号");
		for (Iterator<Map<String, Object>> it = r.st.all("orders").iterator(); it.hasNext();) {
			Map<String, Object> o = it.next();
			if (id.equals(str(o, "orderid")) && uid.equals(str(o, "userid"))) {
				it.remove();
				return null;
			}
		}
		throw new Req.Fail(0, "订单不存在");
	}

	static Map<String, Object> product(Req r) {
		Map<String, Object> p = r.st.find("products", "id", r.need("productid", "缺少商品"));
		if (p == null)
			throw new Req.Fail(0, "商品已下架");
		return p;
	}

	/** How many users like the product now (like_num, as the old dish page shows it after like / unlike). */
	static Map<String, Object> likeNum(Req r) {
		return m("like_num", String.valueOf(r.st.where("likes", "productid", r.s("productid")).size()));
	}

	/** Which ways of ordering the shop offers (seed section shopswitches); a shop not listed offers none. */
	static Map<String, Object> shopSwitch(Req r) {
		String shopid = r.need("shopid", "缺少商家");
		if (r.st.find("shops", "shopid", shopid) == null)
			throw new Req.Fail(0, "商家不存在");
		Map<String, Object> s = r.st.find("shopswitches", "shopid", shopid);
		return m("shopinfo", m("orders", s == null ? "0" : str(s, "orders"), "mobilefood", s == null ? "0" : str(s, "mobilefood"),
				"takeout", s == null ? "0" : str(s, "takeout"), "startprice", s == null ? "0" : str(s, "startprice")));
	}

	// ---- 预约

	/** A reservation with its dishes (content "productid_num-..."), waiting for the shop (answer_status 0). */
	static Map<String, Object> book(Req r) {
		String uid = str(r.user(), "userid");
		Map<String, Object> shop = r.st.find("shops", "shopid", r.need("shopid", "缺少商家"));
		if (shop == null)
			throw new Req.Fail(0, "商家不存在");
		List<Map<String, Object>> items = new ArrayList<>();
		double total = 0;
		for (String item : r.s("content").split("-")) {
			if (item.isEmpty())
				continue;
			String[] f = item.split("_");
			Map<String, Object> p = r.st.find("products", "id", f[0]);
			if (p == null || !str(p, "shop_id").equals(str(shop, "shopid")))
				throw new Req.Fail(0, "菜品不存在");
			int n = f.length > 1 ? Integer.parseInt(f[1]) : 1;
			items.add(m("name", str(p, "name"), "price", str(p, "wzprice"), "num", String.valueOf(n)));
			total += num(p, "wzprice") * n;
		}
		String time = r.s("appointtime");
		String id = r.st.nextId("bookings", "orderid", "b");
		r.st.all("bookings").add(m("orderid", id, "userid", uid, "shopid", str(shop, "shopid"), "busshopname", str(shop, "busshopname"),
				"big_type_id", str(shop, "bigtypeid"), "type_id", str(shop, "smalltypeid"), "appoint_time", time, "peoplenum",
				r.s("peoplenum"), "answer_status", "0", "difference", r.s("difference"), "status", "1", "items", items,
				"totalmoney", PayRoutes.money(total)));
		return m("orderid", id, "validitytime", time);
	}

	static List<Map<String, Object>> bookingsOf(Req r) {
		return r.st.where("bookings", "userid", str(r.user(), "userid"));
	}

	/**
	 * The user's reservations of the status asked (all when none), newest first; overdue is "0"
	 * once the reserved time (Unix seconds) has passed.
	 */
	static Map<String, Object> myBookings(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> b : bookingsOf(r))
			if (r.s("status").isEmpty() || r.s("status").equals(str(b, "status"))) {
				Map<String, Object> row = Json.copy(b);
				row.remove("items");
				String time = str(b, "appoint_time");
				row.put("overdue", time.matches("\\d+") && Long.parseLong(time) < Long.parseLong(Routes.now()) ? "0" : "1");
				rows.add(0, row);
			}
		return page(r, rows);
	}

	static Map<String, Object> myBooking(Req r) {
		String id = r.need("orderid", "缺少订单号");
		for (Map<String, Object> b : bookingsOf(r))
			if (id.equals(str(b, "orderid")))
				return b;
		throw new Req.Fail(0, "预约不存在");
	}

	/** The reservation's dishes, their total and the total per person. */
	static Map<String, Object> bookingMenu(Req r) {
		Map<String, Object> b = myBooking(r);
		double people = Math.max(1, num(b, "peoplenum"));
		return m("datalist", Json.copy(b.get("items")), "totalmoney", str(b, "totalmoney"), "average",
				PayRoutes.money(num(b, "totalmoney") / people));
	}

	/** Cancels a reservation the shop hasn't taken yet. */
	static Map<String, Object> cancelBooking(Req r) {
		Map<String, Object> b = myBooking(r);
		if (!"1".equals(str(b, "status")))
			throw new Req.Fail(0, "预约已取消");
		if (!"0".equals(str(b, "answer_status")))
			throw new Req.Fail(0, "商家已接单，不能取消");
		b.put("status", "0");
		return null;
	}
}
