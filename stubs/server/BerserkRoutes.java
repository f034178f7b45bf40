/*
 * Stand-in for the app's API server (not served): the paths of the group buy (疯抢 / 给赞团:
 * project list, detail, stock of a spec, confirm an order, order detail, confirm receipt) and of
 * the BMS (百秒送) screens (intro page address, a product's eaten counts and like). Answers are computed from the request and the store; an order
 * reserves its stock and stays unpaid (status 1) until the app reports a payment. Error codes as
 * the old order screens read them: 831 no such project, 846 not enough stock, 847 ended.
 */
package server;

import static server.Routes.m;
import static server.Routes.page;
import static server.Store.num;
import static server.Store.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BerserkRoutes {
	private BerserkRoutes() {
	}

	static void register(Routes t) {
		// 团购
		t.on("fqsearch", BerserkRoutes::projects);
		t.on("fqprojectdetail", BerserkRoutes::projectDetail);
		t.on("fqgetremainnumber", r -> m("remainingnumber", String.valueOf(remaining(project(r, r.s("project_code")), r.s("spec1"), r.s("spec2")))));
		t.on("fqconfirmorder", BerserkRoutes::confirmOrder);
		t.on("fqorderdetail", r -> m("datainfo", orderDetail(myOrder(r, tokenUser(r), r.need("order_code", "缺少订单号")))));
		t.on("setfqreceive", BerserkRoutes::confirmReceipt);
		// 百秒送商品详情: 吃过的人数、我吃过的次数、是否喜欢; 喜欢 (取消喜欢 removelikeproduct 在 MainRoutes)
		t.on("productdetailmeishi", BerserkRoutes::productStats);
		t.on("addlikeproduct", r -> {
			PayRoutes.like(r);
			return OldOrderRoutes.likeNum(r); // like_num: the old dish page shows it
		});
		// 百秒送说明
		t.on("getpostagreementurl", r -> m("postagreementurl", str(r.st.obj("bmspages"), "postagreementurl")
				+ (r.s("userid").isEmpty() ? "" : "?userid=" + r.s("userid"))));
	}

	/** Fields of a project that a list row shows. */
	static final String[] ROW = { "project_code", "project_title", "project_detail_pic", "current_price", "old_price", "sale_num",
			"sort", "project_num", "used_time" };

	/** The running projects of the request's city (all cities when it names none), by sort. */
	static Map<String, Object> projects(Req r) {
		long now = System.currentTimeMillis() / 1000;
		List<Map<String, Object>> rows = new ArrayList<>();
		long start = Long.MAX_VALUE, end = 0;
		for (Map<String, Object> p : r.st.all("fqprojects")) {
			if (!r.s("cityid").isEmpty() && !r.s("cityid").equals(str(p, "city_id")))
				continue;
			if (num(p, "end_time") <= now || num(p, "start_time") > now)
				continue;
			Map<String, Object> row = new LinkedHashMap<>();
			for (String f : ROW)
				row.put(f, p.get(f));
			rows.add(row);
			start = Math.min(start, (long) num(p, "start_time"));
			end = Math.max(end, (long) num(p, "end_time"));
		}
		rows.sort(Routes.asc("sort"));
		Map<String, Object> out = page(r, rows);
		out.put("curr_time", String.valueOf(now));
		out.put("start_time", rows.isEmpty() ? "" : String.valueOf(start));
		out.put("end_time", rows.isEmpty() ? "" : String.valueOf(end));
		return out;
	}

	static Map<String, Object> project(Req r, String code) {
		Map<String, Object> p = r.st.find("fqprojects", "project_code", code);
		if (code.isEmpty() || p == null)
			throw new Req.Fail(831, "该微团活动（商品）不存在");
		return p;
	}

	/** A project with its spec combinations: num = pieces sold, project_count_num = pieces on offer (-1 unlimited). */
	static Map<String, Object> projectDetail(Req r) {
		Map<String, Object> p = Json.copy(project(r, r.s("project_code")));
		Object detailUrl = p.remove("detailurl");
		Object start = p.remove("start_time"), end = p.remove("end_time");
		p.put("num", str(p, "sale_num"));
		p.put("project_count_num", str(p, "project_num"));
		return m("productinfo", p, "detailurl", detailUrl, "curr_time", Routes.now(), "start_time", start, "end_time", end);
	}

	/** The spec combinations that spec1/spec2 pick (an empty spec picks all). */
	static List<Map<String, Object>> combos(Map<String, Object> p, String spec1, String spec2) {
		List<Map<String, Object>> out = new ArrayList<>();
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> all = (List<Map<String, Object>>) p.get("product");
		if (all != null)
			for (Map<String, Object> c : all)
				if ((spec1 == null || spec1.isEmpty() || spec1.equals(str(c, "spec1")))
						&& (spec2 == null || spec2.isEmpty() || spec2.equals(str(c, "spec2"))))
					out.add(c);
		return out;
	}

	/** Pieces left: of the chosen specs' stock, or of the whole offer when no spec is chosen (-1 unlimited). */
	static long remaining(Map<String, Object> p, String spec1, String spec2) {
		if (spec1.isEmpty() && spec2.isEmpty()) {
			if ("-1".equals(str(p, "project_num")))
				return -1;
			return Math.max(0, (long) (num(p, "project_num") - num(p, "sale_num")));
		}
		long left = 0;
		for (Map<String, Object> c : combos(p, spec1, spec2))
			left += (long) num(c, "stock_num");
		return left;
	}

	static Map<String, Object> confirmOrder(Req r) {
		Map<String, Object> u = r.user();
		Map<String, Object> p = project(r, r.s("project_code"));
		if (num(p, "end_time") <= System.currentTimeMillis() / 1000)
			throw new Req.Fail(847, "该团购已结束");
		int amount = r.i("buy_amount", 0);
		if (amount < Math.max(1, (int) num(p, "min_buy_amount")))
			throw new Req.Fail(0, "购买份数不能少于" + Math.max(1, (int) num(p, "min_buy_amount")) + "份");
		if ("1".equals(str(p, "is_buy_num_limit")) && amount > num(p, "max_buy_amount"))
			throw new Req.Fail(0, "每人最多购买" + str(p, "max_buy_amount") + "份");
		String spec1 = r.s("spec1_value"), spec2 = r.s("spec2_value");
		List<Map<String, Object>> picked = combos(p, spec1, spec2);
		boolean specs = !combos(p, null, null).isEmpty() && !str(combos(p, null, null).get(0), "spec1").isEmpty();
		if (specs && (spec1.isEmpty() || picked.size() != 1))
			throw new Req.Fail(0, "请选择商品规格");
		long left = specs ? (long) num(picked.get(0), "stock_num") : remaining(p, "", "");
		if (left >= 0 && amount > left)
			throw new Req.Fail(846, "库存不足，仅剩" + left + "份");
		if (r.s("receive_name").isEmpty() || r.s("receive_tel").isEmpty() || r.s("receive_address").isEmpty())
			throw new Req.Fail(0, "请填写收货人信息");
		if (!r.s("paytype").matches("[135]"))
			throw new Req.Fail(0, "请选择支付方式");

		// 预留库存
		if (specs)
			picked.get(0).put("stock_num", String.valueOf(left - amount));
		p.put("sale_num", String.valueOf((long) num(p, "sale_num") + amount));

		double fee = num(p, "current_price") * amount + num(p, "post_price");
		String code = r.st.nextId("fqorders", "order_code", "FQ");
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> specList = (List<Map<String, Object>>) p.get("spec_list");
		Map<String, Object> o = new LinkedHashMap<>();
		o.put("order_code", code);
		o.put("userid", str(u, "userid"));
		o.put("project_code", str(p, "project_code"));
		o.put("project_title", str(p, "project_title"));
		o.put("project_thumb_pic", str(p, "project_detail_pic"));
		o.put("project_detail_pic", str(p, "project_detail_pic"));
		o.put("supplier_name", str(p, "supplier_name"));
		o.put("supplier_tel", str(p, "supplier_tel"));
		o.put("spec1_name", specList != null && specList.size() > 0 ? str(specList.get(0), "name") : "");
		o.put("spec1_value", spec1);
		o.put("spec2_name", specList != null && specList.size() > 1 ? str(specList.get(1), "name") : "");
		o.put("spec2_value", spec2);
		o.put("buy_amount", String.valueOf(amount));
		o.put("current_price", str(p, "current_price"));
		o.put("express_sum_price", str(p, "post_price"));
		o.put("buy_total_price", money(fee));
		o.put("is_7day", str(p, "is_7day"));
		o.put("order_status_bie", "1");
		o.put("status_notes", "待付款");
		o.put("order_submit_at", Routes.now());
		o.put("operlist", new ArrayList<>(List.of("下单时间 " + clock(), "", "", "")));
		o.put("receive_name", r.s("receive_name"));
		o.put("receive_tel", r.s("receive_tel"));
		o.put("receive_address", r.s("receive_address"));
		o.put("addressid", r.s("addressid"));
		o.put("paytype", r.s("paytype"));
		r.st.all("fqorders").add(o);
		return m("order_code", code, "order_fee", money(fee), "callbackurl", "", "tn", "TN" + code, "addressid", r.s("addressid"));
	}

	/** The user whose session token the request carries (order detail sends no userid); -11 otherwise. */
	static Map<String, Object> tokenUser(Req r) {
		Map<String, Object> u = r.s("token").isEmpty() ? null : r.st.find("users", "token", r.s("token"));
		if (u == null)
			throw new Req.Fail(-11, "登录超时，请重新登录");
		return u;
	}

	static Map<String, Object> myOrder(Req r, Map<String, Object> u, String code) {
		Map<String, Object> o = r.st.find("fqorders", "order_code", code);
		if (o == null || !str(o, "userid").equals(str(u, "userid")))
			throw new Req.Fail(0, "订单不存在");
		return o;
	}

	static Map<String, Object> orderDetail(Map<String, Object> o) {
		Map<String, Object> d = Json.copy(o);
		d.put("project_id", str(o, "project_code"));
		d.put("project_name", str(o, "project_title"));
		return d;
	}

	/** Only a shipped order (status 3) can be received; it then ends as done (5). */
	@SuppressWarnings("unchecked")
	static Map<String, Object> confirmReceipt(Req r) {
		Map<String, Object> o = myOrder(r, r.user(), r.need("ordercode", "缺少订单号"));
		if (!"3".equals(str(o, "order_status_bie")))
			throw new Req.Fail(0, "该订单当前不能确认收货");
		o.put("order_status_bie", "5");
		o.put("status_notes", "交易完成");
		List<Object> times = (List<Object>) o.get("operlist");
		if (times != null && times.size() > 3)
			times.set(3, "收货时间 " + clock());
		return m("msg", "确认收货成功");
	}

	/** total: users with an order holding the product; mytotal: this user's such orders; like "1"/"0". */
	@SuppressWarnings("unchecked")
	static Map<String, Object> productStats(Req r) {
		String uid = str(r.user(), "userid"), pid = r.need("productid", "缺少商品");
		if (r.st.find("products", "id", pid) == null)
			throw new Req.Fail(0, "商品不存在");
		java.util.Set<String> eaters = new java.util.HashSet<>();
		int mine = 0;
		for (Map<String, Object> o : r.st.all("orders")) {
			List<Map<String, Object>> items = (List<Map<String, Object>>) o.get("items");
			boolean has = false;
			if (items != null)
				for (Map<String, Object> it : items)
					has |= pid.equals(str(it, "productid"));
			if (!has)
				continue;
			eaters.add(str(o, "userid"));
			if (uid.equals(str(o, "userid")))
				mine++;
		}
		boolean liked = false;
		for (Map<String, Object> l : r.st.where("likes", "userid", uid))
			liked |= pid.equals(str(l, "productid"));
		return m("totalinfo", m("total", String.valueOf(eaters.size()), "mytotal", String.valueOf(mine), "like", liked ? "1" : "0"));
	}

	static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	static String clock() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
	}
}
