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
		t.on("getbmscountdown", MineRoutes::bmsCountDown);
		t.on("updorderstatus", MineRoutes::updateOrderStatus);
		t.on("userpaycancle", MineRoutes::refund);
		// 到店付订单
		t.on("orderpaylist", r -> renamed(page(r, copiesOf(r, "payorders", r.user())), "orderlist"));
		// 白拿订单
		// (those made in a shop, with a shopid, are listed by getscenegiveorderlist)
		t.on("getgiveorderlist", r -> page(r, copiesOf(r, "giveorders", r.user()).stream().filter(o -> str(o, "shopid").isEmpty())
				.collect(java.util.stream.Collectors.toList())));
		// 优惠券订单与团购订单
		t.on("mycoupons", MineRoutes::myCoupons);
		t.on("fqorderlist", r -> {
			Map<String, Object> out = page(r, copiesOf(r, "fqorders", r.user()));
			out.put("total_page", Integer.parseInt(String.valueOf(out.get("total_page"))));
			return out;
		});
		t.on("getgiveorderdetail", r -> Json.copy(myOrder(r, r.user(), "orderid")));
		t.on("setgivereceive", MineRoutes::confirmGiveOrder);
		// 白拿币
		// givelist: the records that still have valid money (免费兑换 asks for products with them)
		t.on("getgivetotal", r -> m("give_total", str(r.user(), "give_total"), "givelist", String.join("-",
				r.st.where("givelogs", "userid", str(r.user(), "userid")).stream().filter(g -> num(g, "vaild_money") > 0)
						.map(g -> str(g, "give_id")).toArray(String[]::new))));
		t.on("getgiveloglist", MineRoutes::giveLogs);
		t.on("givetochange", MineRoutes::giveToChange);
		// 钱包与红包
		t.on("walletinfo", MineRoutes::walletInfo);
		t.on("getwzredpaperlist", r -> redPapers(r, "wz"));
		t.on("getshopredpaperlist", r -> redPapers(r, "shop"));
		t.on("getpostcouponlist", MineRoutes::postCoupons);
		t.on("cardlist", r -> m("cardlist", Routes.copies(r.st.where("bankcards", "userid", str(tokenUser(r), "userid")))));
		t.on("billlist", r -> page(r, Routes.copies(r.st.where("bills", "userid", str(tokenUser(r), "userid")))));
		t.on("querycardinfo", MineRoutes::cardBank);
		t.on("indauth", MineRoutes::indAuth);
		t.on("bindbankcard", MineRoutes::bindCard);
		t.on("pcidel", MineRoutes::unbindCard);
		t.on("checkuserpassword", r -> {
			checkPayPassword(tokenUser(r), r.s("oldpwd"));
			return null;
		});
		t.on("changeuserpassword", MineRoutes::changePayPassword);
		t.on("withdraw", MineRoutes::withdraw);
		// 消息
		t.on("recordreadnumber", r -> m("recordreadnumber", m("systemnumber", unread(r, "system"), "shopnumber", unread(r, "shop"))));
		t.on("addrecordread", MineRoutes::markRead);
		t.on("getsystemmessage", r -> page(r, messageRows(r, tokenUser(r), "system", null)));
		t.on("getshopmessageshoplist", MineRoutes::messageShops);
		t.on("getshopmessage", r -> page(r, messageRows(r, r.user(), "shop", r.need("shopid", "缺少商家"))));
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

	/** The order with its delivery time limit (the app's bms_limit_time) and the seconds since it was placed. */
	static Map<String, Object> bmsCountDown(Req r) {
		Map<String, Object> o = myOrder(r, tokenUser(r), "orderid");
		Map<String, Object> row = orderView(r.st, o);
		String placed = secs(str(o, "createtime"));
		long used = placed.matches("\\d+") ? Math.max(0, Long.parseLong(Routes.now()) - Long.parseLong(placed)) : 0;
		row.put("deliverytotaltime", str(r.st.obj("appsettings"), "bms_limit_time"));
		row.put("deliveryusedtime", String.valueOf(used));
		return m("orderlist", one(row));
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

	/**
	 * The user's coin records with the status the lists read: 0 still holds valid money, 1 used up,
	 * 2 expired (e_time passed); status 3 asks for all of them, else the records of that status.
	 */
	static Map<String, Object> giveLogs(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		long now = System.currentTimeMillis() / 1000;
		for (Map<String, Object> log : copiesOf(r, "givelogs", r.user())) {
			log.put("status", num(log, "vaild_money") <= 0 ? "1" : !str(log, "e_time").isEmpty() && num(log, "e_time") < now ? "2" : "0");
			if (r.s("status").isEmpty() || "3".equals(r.s("status")) || r.s("status").equals(str(log, "status")))
				rows.add(log);
		}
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

	/**
	 * The user's red packets of the kind; type 1 unused, 2 used, 3 expired, 4 usable (for a shop
	 * packet: of shopid), none all. A row's type is the packet's own: platform 0/1 cash, 7 gift;
	 * shop 2/3 money, 4 gift.
	 */
	static Map<String, Object> redPapers(Req r, String kind) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> p : r.st.where("redpapers", "userid", str(r.user(), "userid"))) {
			if (!kind.equals(str(p, "kind")))
				continue;
			String type = r.s("type");
			boolean used = "1".equals(str(p, "used"));
			boolean expired = !used && expired(p);
			if (type.equals("1") && (used || expired) || type.equals("2") && !used || type.equals("3") && !expired
					|| type.equals("4") && (!usable(p) || kind.equals("shop") && !str(p, "shopid").equals(r.s("shopid"))))
				continue;
			rows.add(redPaperRow(r, p));
		}
		Map<String, Object> out = page(r, rows);
		out.put("redpaperlist", out.remove("datalist"));
		return out;
	}

	/** Past its e_time (Unix seconds). */
	static boolean expired(Map<String, Object> p) {
		return !str(p, "e_time").isEmpty() && Long.parseLong(str(p, "e_time")) < Long.parseLong(Routes.now());
	}

	/** Unused, unlocked, not expired and spendable (a platform gift, type 7, is received, not spent). */
	static boolean usable(Map<String, Object> p) {
		return !"1".equals(str(p, "used")) && str(p, "lock").isEmpty() && !expired(p) && !"7".equals(str(p, "type"));
	}

	/** Fields a packet row takes from the stored packet; money in fen, times in Unix seconds. */
	private static final String[] RED_PAPER_FIELDS = { "type", "money", "money_min_consume", "gift_content", "gift_min_consume",
			"img", "notice", "rule", "redpaper_code", "gettime", "e_time", "usedtime" };

	static Map<String, Object> redPaperRow(Req r, Map<String, Object> p) {
		Map<String, Object> shop = r.st.find("shops", "shopid", str(p, "shopid"));
		Map<String, Object> row = m("redpaperid", str(p, "id"), "shop_id", str(p, "shopid"), "shopname", str(shop, "busshopname"));
		for (String f : RED_PAPER_FIELDS)
			row.put(f, str(p, f));
		return row;
	}

	// ---- 消息（type system/shop，read为1已读；时间为"yyyy-MM-dd HH:mm:ss"，发出时换成秒）

	static String unread(Req r, String type) {
		int n = 0;
		for (Map<String, Object> msg : r.st.where("messages", "userid", str(r.user(), "userid")))
			if (type.equals(str(msg, "type")) && !"1".equals(str(msg, "read")))
				n++;
		return String.valueOf(n);
	}

	/** status 1 marks the user's system messages read, 2 the shop messages. */
	static Map<String, Object> markRead(Req r) {
		String type = "1".equals(r.need("status", "缺少消息类型")) ? "system" : "2".equals(r.s("status")) ? "shop" : null;
		if (type == null)
			throw new Req.Fail(0, "消息类型不正确");
		for (Map<String, Object> msg : r.st.where("messages", "userid", str(r.user(), "userid")))
			if (type.equals(str(msg, "type")))
				msg.put("read", "1");
		return null;
	}

	/** The user's messages of the type (and shop), newest first, as the message beans read them. */
	static List<Map<String, Object>> messageRows(Req r, Map<String, Object> user, String type, String shopid) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> msg : r.st.where("messages", "userid", str(user, "userid"))) {
			if (!type.equals(str(msg, "type")) || shopid != null && !shopid.equals(str(msg, "shopid")))
				continue;
			Map<String, Object> shop = r.st.find("shops", "shopid", str(msg, "shopid"));
			rows.add(m("title", str(msg, "title"), "content", str(msg, "content"), "createtime", secs(str(msg, "time")),
					"link_url", str(msg, "link_url"), "logo_img", str(msg, "logo_img"), "note", str(msg, "note"), "main_img",
					str(shop, "main_img")));
		}
		rows.sort((a, b) -> str(b, "createtime").compareTo(str(a, "createtime")));
		return rows;
	}

	/** The shops the user follows that sent messages: the latest title and time and the unread count. */
	static Map<String, Object> messageShops(Req r) {
		Map<String, Object> u = r.user();
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> a : r.st.where("attentions", "userid", str(u, "userid"))) {
			List<Map<String, Object>> msgs = messageRows(r, u, "shop", str(a, "shopid"));
			if (msgs.isEmpty())
				continue;
			int unread = 0;
			for (Map<String, Object> msg : r.st.where("messages", "shopid", str(a, "shopid")))
				if (str(u, "userid").equals(str(msg, "userid")) && !"1".equals(str(msg, "read")))
					unread++;
			Map<String, Object> shop = r.st.find("shops", "shopid", str(a, "shopid"));
			rows.add(m("shopid", str(a, "shopid"), "busshopname", str(shop, "busshopname"), "main_img", str(shop, "main_img"),
					"title", msgs.get(0).get("title"), "created_at", msgs.get(0).get("createtime"), "message_num", String.valueOf(unread)));
		}
		return m("datalist", rows);
	}

	// ---- 银行卡与支付密码（卡号、姓名、身份证号以"KEY_PREFIX_PLACEHOLDER"+curtime为密钥3DES加密）

	static String decrypt(Req r, String field) {
		String value = r.need(field, "参数不完整");
		try {
			byte[] key = java.util.Arrays.copyOf(("KEY_PREFIX_PLACEHOLDER" + r.s("curtime") + "000000000000000000000000")
					.getBytes("UTF-8"), 24);
			javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("DESede/ECB/PKCS5Padding");
			c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "DESede"));
			return new String(c.doFinal(java.util.Base64.getMimeDecoder().decode(value)), "UTF-8");
		} catch (Exception e) {
			throw new Req.Fail(0, "参数不正确");
		}
	}

	/** The bank of a card number, by the card number's first digits (seed cardbins). */
	static Map<String, Object> bankOf(Store st, String cardNo) {
		for (Map<String, Object> bin : st.all("cardbins"))
			if (cardNo.startsWith(str(bin, "prefix")))
				return bin;
		throw new Req.Fail(0, "暂不支持该银行的卡");
	}

	static Map<String, Object> cardBank(Req r) {
		tokenUser(r);
		Map<String, Object> bank = bankOf(r.st, r.need("bankno", "请输入银行卡号"));
		return m("cardtypeInfo", m("bankheadname", str(bank, "bankheadname"), "bankId", str(bank, "bankId")));
	}

	/** Checks the holder's data and sends an SMS code (returned, as the pay channel does) for the bind. */
	static Map<String, Object> indAuth(Req r) {
		Map<String, Object> u = tokenUser(r);
		String phone = r.need("phoneno", "请输入手机号码");
		if (!phone.matches("1\\d{10}"))
			throw new Req.Fail(0, "手机号码不正确");
		String cardNo = decrypt(r, "bankno");
		bankOf(r.st, cardNo);
		if (decrypt(r, "realname").trim().isEmpty() || !decrypt(r, "idcard").matches("\\d{17}[\\dXx]"))
			throw new Req.Fail(0, "身份信息不正确");
		String code = String.format(java.util.Locale.US, "%06d", Math.abs((cardNo + phone + r.s("curtime")).hashCode()) % 1000000);
		String ref = r.st.nextId("cardauths", "ref", "ref");
		r.st.all("cardauths").add(m("ref", ref, "userid", str(u, "userid"), "cardno", cardNo, "phone", phone, "code", code));
		return m("smsCode", code, "retinfo", m("bill99token", "tk-" + ref, "externalRefNumber", ref));
	}

	/** Binds the card of an SMS check with its code, and sets the pay password sent with it. */
	static Map<String, Object> bindCard(Req r) {
		Map<String, Object> u = tokenUser(r);
		Map<String, Object> auth = r.st.find("cardauths", "ref", r.need("externalRefNumber", "请先获取验证码"));
		if (auth == null || !str(u, "userid").equals(str(auth, "userid")))
			throw new Req.Fail(0, "请先获取验证码");
		if (!str(auth, "code").equals(r.s("validCode")))
			throw new Req.Fail(0, "T6");
		String password = r.need("password", "请设置支付密码");
		if (!password.matches("\\d{6}"))
			throw new Req.Fail(0, "支付密码为6位数字");
		String cardNo = decrypt(r, "bankno");
		Map<String, Object> bank = bankOf(r.st, cardNo);
		if (r.st.find("bankcards", "cardno", cardNo) == null)
			r.st.all("bankcards").add(m("userid", str(u, "userid"), "cardno", cardNo, "bankheadname", str(bank, "bankheadname"),
					"banktypename", "借记卡", "bank_logo_url", "", "head_img_url", ""));
		u.put("paypassword", password);
		r.st.all("cardauths").remove(auth);
		return null;
	}

	static Map<String, Object> unbindCard(Req r) {
		Map<String, Object> u = tokenUser(r);
		String cardNo = r.need("bankno", "缺少银行卡号");
		for (Map<String, Object> card : r.st.where("bankcards", "userid", str(u, "userid")))
			if (cardNo.equals(str(card, "cardno"))) {
				r.st.all("bankcards").remove(card);
				return null;
			}
		throw new Req.Fail(0, "未绑定该银行卡");
	}

	static void checkPayPassword(Map<String, Object> u, String password) {
		if (str(u, "paypassword").isEmpty())
			throw new Req.Fail(0, "您还没有设置支付密码");
		if (!str(u, "paypassword").equals(password))
			throw new Req.Fail(0, "支付密码错误");
	}

	static Map<String, Object> changePayPassword(Req r) {
		Map<String, Object> u = tokenUser(r);
		checkPayPassword(u, r.s("oldpwd"));
		if (!r.s("newpwd").matches("\\d{6}"))
			throw new Req.Fail(0, "支付密码为6位数字");
		u.put("paypassword", r.s("newpwd"));
		return null;
	}

	/** Moves money (fen) from the balance to one of the user's cards, with the pay password. */
	static Map<String, Object> withdraw(Req r) {
		Map<String, Object> u = tokenUser(r);
		checkPayPassword(u, r.s("password"));
		long fen = (long) num(m("v", r.s("money")), "v");
		if (fen <= 0)
			throw new Req.Fail(0, "请输入提现金额");
		boolean own = false;
		for (Map<String, Object> card : r.st.where("bankcards", "userid", str(u, "userid")))
			own |= r.s("bankno").equals(str(card, "cardno"));
		if (!own)
			throw new Req.Fail(0, "请选择银行卡");
		long have = (long) num(u, "balance");
		if (fen > have)
			throw new Req.Fail(0, "账户余额不足");
		u.put("balance", String.valueOf(have - fen));
		r.st.all("bills").add(m("userid", str(u, "userid"), "wztypename", "余额提现", "created_at", Routes.now(), "inouttype", 2,
				"billmoney", String.valueOf(fen)));
		return null;
	}

	// ---- 优惠券订单

	/** The user's coupons with their shops, the end as unix seconds, and the server time for the countdowns. */
	static Map<String, Object> myCoupons(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> uc : r.st.where("usercoupons", "userid", str(r.user(), "userid"))) {
			Map<String, Object> c = r.st.find("coupons", "couponid", str(uc, "couponid"));
			if (c == null)
				continue;
			Map<String, Object> shop = r.st.find("shops", "shopid", str(c, "shopid"));
			rows.add(m("couponid", str(c, "couponid"), "couponcode", str(uc, "id"), "title", str(c, "title"), "type", str(c, "tag"),
					"starttime", secs(str(c, "starttime") + " 00:00:00"), "endtime", secs(str(c, "endtime") + " 23:59:59"),
					"shopid", str(c, "shopid"), "busshopname", str(shop, "busshopname"), "busshopaddr", str(shop, "busshopaddr"),
					"telphone", str(shop, "telphone"), "lat", str(shop, "lat"), "lon", str(shop, "lon"), "imgurl", str(shop, "main_img")));
		}
		Map<String, Object> out = page(r, rows);
		out.put("curr_time", Routes.now());
		return out;
	}

	/** The user's 百米 packets (kind post) of the city; status 0 unused, 1 used, 2 expired (by end_time). */
	static Map<String, Object> postCoupons(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		long now = System.currentTimeMillis() / 1000;
		for (Map<String, Object> p : r.st.where("redpapers", "userid", str(r.user(), "userid"))) {
			if (!"post".equals(str(p, "kind")) || !r.s("city_id").isEmpty() && !str(p, "city_id").isEmpty()
					&& !r.s("city_id").equals(str(p, "city_id")))
				continue;
			boolean used = "1".equals(str(p, "used")), expired = num(p, "end_time") > 0 && num(p, "end_time") < now;
			String status = used ? "1" : expired ? "2" : "0";
			if (!r.s("status").isEmpty() && !r.s("status").equals(status))
				continue;
			rows.add(m("postcouponid", str(p, "id"), "name", "百米红包", "money", str(p, "money"), "status", status, "end_time",
					str(p, "end_time")));
		}
		return page(r, rows);
	}
}
