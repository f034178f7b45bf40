/*
 * Stand-in for the app's API server (not served): the paths of the red-packet game (天天抢红包) that
 * the old screens call through HttpFactory (host gameuserapi), and the two introduction-page
 * addresses of the old gift and recharge screens. A draw takes the next prize of the pool
 * "gameprizes" (by the user's draws of today, skipping prizes out of stock), records it in
 * "gamedraws" and puts won money into the user's platform red packets. Answers are computed from
 * the request and the store.
 */
package server;

import static server.Routes.m;
import static server.Store.num;
import static server.Store.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class OldGameRoutes {
	/** draws a user has a day (3 rounds of 24 cells) */
	static final int DRAWS_A_DAY = 72;

	private OldGameRoutes() {
	}

	static void register(Routes t) {
		t.on("gameopportunity", OldGameRoutes::opportunity);
		t.on("getredpaper", OldGameRoutes::draw);
		t.on("gameredpapernote", OldGameRoutes::winnerNotes);
		t.on("yesterdayawardlist", OldGameRoutes::yesterdayAwards);
		t.on("useragreegame", r -> {
			r.user().put("agree_game", "1");
			return m("msg", "已同意游戏协议");
		});
		t.on("usergameagreementurl", r -> m("url", "http://h5.shopapp.example/game/agreement.html"));
		t.on("usergameruleurl", r -> m("url", "http://h5.shopapp.example/game/rule.html"));
		t.on("gamegiftaddress", OldGameRoutes::giftAddress);
		t.on("getgiventroduceurl", r -> m("url", "http://h5.shopapp.example/give/introduce.html"));
		t.on("getrechargeintroduceurl", r -> m("url", "http://h5.shopapp.example/recharge/introduce.html"));
	}

	// ---- time of a draw: "time" (Unix seconds), or "days_ago" (seed rows: noon of that day)

	static long dayStart(long seconds) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(seconds * 1000);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis() / 1000;
	}

	static long today() {
		return dayStart(System.currentTimeMillis() / 1000);
	}

	static long timeOf(Map<String, Object> row) {
		if (!str(row, "time").isEmpty())
			return (long) num(row, "time");
		return today() - (long) num(row, "days_ago") * 86400 + 12 * 3600;
	}

	static List<Map<String, Object>> drawsToday(Req r, Map<String, Object> user) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> d : r.st.where("gamedraws", "userid", str(user, "userid")))
			if (timeOf(d) >= today())
				out.add(d);
		return out;
	}

	/** A win shown to others: money that "explodes" or a gift. */
	static boolean isWin(Map<String, Object> d) {
		return "7".equals(str(d, "type")) || "1".equals(str(d, "type")) && "1".equals(str(d, "explosion"));
	}

	/** The prize in words: money in yuan (fen / 100) or the gift's text. */
	static String prizeText(Map<String, Object> d) {
		if ("1".equals(str(d, "type")))
			return String.format(Locale.US, "%.2f元", num(d, "money") / 100);
		return str(d, "gift_content");
	}

	/** A phone number with the middle four digits hidden. */
	static String masked(Map<String, Object> user) {
		String phone = str(user, "phone");
		return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : str(user, "nickname");
	}

	// ---- handlers

	static Map<String, Object> opportunity(Req r) {
		Map<String, Object> u = r.user();
		List<Map<String, Object>> list = new ArrayList<>();
		double max = 0;
		for (Map<String, Object> p : r.st.all("gameprizes")) {
			max = Math.max(max, num(p, "money"));
			if ("1".equals(str(p, "explosion")) || "7".equals(str(p, "type")))
				list.add(m("type", str(p, "type"), "gift_content", prizeText(p)));
		}
		return m("usedcount", String.valueOf(drawsToday(r, u).size()), "totalcount", String.valueOf(DRAWS_A_DAY), "maxaward",
				String.valueOf(Math.round(max / 100)), "agree_game", str(u, "agree_game"), "today_award_note",
				"今日最高可抢" + Math.round(max / 100) + "元", "today_award_list", list);
	}

	static Map<String, Object> draw(Req r) {
		Map<String, Object> u = r.user();
		int used = drawsToday(r, u).size();
		if (used >= DRAWS_A_DAY)
			throw new Req.Fail(0, "今天的机会已用完，明天再来吧");
		List<Map<String, Object>> pool = r.st.all("gameprizes");
		Map<String, Object> prize = null;
		for (int i = 0; i < pool.size() && prize == null; i++) {
			Map<String, Object> p = pool.get((used + i) % pool.size());
			if (str(p, "stock").isEmpty() || num(p, "stock") > 0)
				prize = p;
		}
		if (prize == null)
			throw new Req.Fail(0, "红包已被抢完");
		if (!str(prize, "stock").isEmpty())
			prize.put("stock", String.valueOf((long) num(prize, "stock") - 1));
		String id = r.st.nextId("gamedraws", "redpaperid", "gd");
		Map<String, Object> d = m("redpaperid", id, "userid", str(u, "userid"), "city_id", r.s("city_id"), "time", Routes.now(),
				"type", str(prize, "type"), "money", str(prize, "money"), "explosion", str(prize, "explosion"), "img",
				str(prize, "img"), "gift_content", str(prize, "gift_content"), "notice", str(prize, "notice"), "received", "0");
		r.st.all("gamedraws").add(d);
		// money goes into the platform red packets, 50 yuan a packet at most
		int pieces = 1;
		if ("1".equals(str(d, "type"))) {
			long fen = (long) num(d, "money");
			pieces = (int) Math.max(1, (fen + 4999) / 5000);
			for (long left = fen; left > 0; left -= 5000)
				r.st.all("redpapers").add(m("id", r.st.nextId("redpapers", "id", "r"), "userid", str(u, "userid"), "kind", "wz",
						"type", "1", "money", String.valueOf(Math.min(left, 5000)), "used", "0", "gettime", Routes.now(), "e_time",
						String.valueOf(today() + 31 * 86400L - 1)));
		}
		String end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date((today() + 30 * 86400L) * 1000));
		Map<String, Object> info = new LinkedHashMap<>(m("usedcount", String.valueOf(used + 1), "totalcount",
				String.valueOf(DRAWS_A_DAY), "type", str(d, "type"), "money", str(d, "money"), "img", str(d, "img"),
				"gift_content", str(d, "gift_content"), "explosion", str(d, "explosion"), "redpapernum", String.valueOf(pieces),
				"redpaperid", id, "e_time", end, "notice", str(d, "notice")));
		return m("redpaperinfo", info);
	}

	/** Winners and notices of the last `days` days, a group per day (newest first). */
	static Map<String, Object> winnerNotes(Req r) {
		int days = Math.max(1, r.i("days", 7));
		long from = today() - (days - 1) * 86400L;
		Map<Long, List<Map<String, Object>>> byDay = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
		for (Map<String, Object> n : r.st.all("gamenotices")) {
			long t = timeOf(n);
			if (t >= from)
				byDay.computeIfAbsent(dayStart(t), k -> new ArrayList<>()).add(m("id", str(n, "id"), "title", str(n, "title"),
						"note", str(n, "note"), "logo_img", str(n, "logo_img"), "link_url", str(n, "link_url"), "msg_type", "1",
						"headerimg", n.containsKey("headerimg") ? n.get("headerimg") : new ArrayList<>()));
		}
		for (Map<String, Object> d : r.st.all("gamedraws")) {
			long t = timeOf(d);
			if (t < from || !isWin(d) || !r.s("city_id").isEmpty() && !str(d, "city_id").isEmpty()
					&& !r.s("city_id").equals(str(d, "city_id")))
				continue;
			Map<String, Object> u = r.st.find("users", "userid", str(d, "userid"));
			byDay.computeIfAbsent(dayStart(t), k -> new ArrayList<>()).add(m("id", str(d, "redpaperid"), "user_name", masked(u),
					"user_img", str(u, "headimg"), "gift_content", prizeText(d), "msg_type", "2"));
		}
		List<Map<String, Object>> groups = new ArrayList<>();
		for (Map.Entry<Long, List<Map<String, Object>>> e : byDay.entrySet())
			groups.add(m("datevalue", String.valueOf(e.getKey()), "userlist", e.getValue()));
		Map<String, Object> pg = Routes.page(r, groups);
		return m("redpaperlist", pg.get("datalist"), "totalpage", pg.get("total_page"));
	}

	/** Yesterday's wins as marquee lines; award_note_hl marks the prize within the line. */
	static Map<String, Object> yesterdayAwards(Req r) {
		long from = today() - 86400;
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> d : r.st.all("gamedraws")) {
			long t = timeOf(d);
			if (t < from || t >= today() || !isWin(d))
				continue;
			String head = "恭喜" + masked(r.st.find("users", "userid", str(d, "userid"))) + "抢到", prize = prizeText(d);
			rows.add(m("award_note", head + prize, "award_note_hl", m("b", String.valueOf(head.length()), "e",
					String.valueOf(head.length() + prize.length()))));
		}
		Map<String, Object> pg = Routes.page(r, rows);
		return m("awardlist", pg.get("datalist"), "totalpage", pg.get("total_page"));
	}

	/** The address a won gift is sent to; each gift once. */
	static Map<String, Object> giftAddress(Req r) {
		Map<String, Object> u = r.user();
		Map<String, Object> d = r.st.find("gamedraws", "redpaperid", r.need("redpaperid", "缺少礼品"));
		if (d == null || !str(u, "userid").equals(str(d, "userid")) || !"7".equals(str(d, "type")))
			throw new Req.Fail(0, "礼品不存在");
		if ("1".equals(str(d, "received")))
			throw new Req.Fail(0, "该礼品已领取");
		d.put("received", "1");
		d.put("address", m("name", r.need("name", "请填写收货人"), "phone", r.need("phone", "请填写联系电话"), "address",
				r.need("address", "请填写收货地址"), "addressid", r.s("addressid"), "to", r.s("to"), "message", r.s("message")));
		return m("msg", "领取成功，礼品将尽快寄出");
	}
}
