/*
 * Stand-in for the app's API server (not served): the account paths (login, logout, push token,
 * SMS check codes, registration with or without an invitation code, password reset and change,
 * avatar upload), feedback and the new-user invitation reward. Check codes are issued per mobile
 * and purpose, shown in the answer's message (the stand-in's SMS), and checked once before they
 * expire. Passwords are kept as the app sends them (already encoded by the app).
 */
package server;

import static server.Routes.m;
import static server.Store.str;

import java.security.SecureRandom;
import java.util.Map;

final class UserRoutes {
	/** Seconds a check code stays valid; the app counts down from the answer's validitytime. */
	static final int CODE_SECONDS = 120;
	/** Days a delivery coupon stays usable. */
	static final int COUPON_DAYS = 30;
	private static final SecureRandom RANDOM = new SecureRandom();

	private UserRoutes() {
	}

	static void register(Routes t) {
		t.on("login", UserRoutes::login);
		t.on("logout", UserRoutes::logout);
		t.on("addusertokeninfo", UserRoutes::addTokenInfo);
		t.on("registersms", r -> sendCode(r, "register"));
		t.on("changepasswordsms", r -> sendCode(r, "password"));
		t.on("register", r -> register(r, false));
		t.on("registerinvite", r -> register(r, true));
		t.on("registerinvitecheckcode", UserRoutes::checkInviteCode);
		t.on("changepassword", UserRoutes::resetPassword);
		t.on("changepwd", UserRoutes::changePassword);
		t.on("uploadportrait", UserRoutes::uploadPortrait);
		t.on("updateusernickname", UserRoutes::updateNickname);
		t.on("feedback", UserRoutes::feedback);
		t.on("registedgetwzmoney", UserRoutes::inviteReward);
		// 百秒送点播券：登录后领取未登录时抢到的红包
		t.on("getpostcouponcitystatus", UserRoutes::cityCouponStatus);
		t.on("getpostcouponstatus", UserRoutes::userCouponStatus);
		t.on("getpostcoupon", UserRoutes::takeCoupon);
	}

	/** The user as the app's UserInfo bean reads it. */
	static Map<String, Object> userInfo(Map<String, Object> u) {
		return m("userid", str(u, "userid"), "nickname", str(u, "nickname"), "sex", str(u, "sex"), "email", str(u, "email"),
				"headsculpture", str(u, "headimg"), "headsulpture", str(u, "headimg"), "mobile", str(u, "phone"), "agree_game", str(u, "agree_game"), "token",
				str(u, "token"));
	}

	static String mobile(Req r) {
		String mobile = r.need("mobile", "请输入手机号");
		if (!mobile.matches("1\\d{10}"))
			throw new Req.Fail(0, "手机号格式不正确");
		return mobile;
	}

	static Map<String, Object> login(Req r) {
		Map<String, Object> u = r.st.find("users", "phone", r.need("username", "请输入手机号"));
		if (u == null)
			throw new Req.Fail(0, "该手机号未注册");
		if (!OldMineRoutes.samePassword(str(u, "password"), r.need("password", "请输入密码")))
			throw new Req.Fail(0, "密码错误");
		if (str(u, "token").isEmpty())
			u.put("token", newToken(u));
		return m("userinfo", userInfo(u));
	}

	/** Ends the session the request's token belongs to: that token stops working. */
	static Map<String, Object> logout(Req r) {
		Map<String, Object> u = r.st.find("users", "token", r.s("token"));
		if (u == null || r.s("token").isEmpty())
			throw new Req.Fail(-11, "登录超时，请重新登录");
		u.put("token", "");
		return m("msg", "已退出登录");
	}

	static Map<String, Object> addTokenInfo(Req r) {
		Map<String, Object> u = r.user();
		u.put("push_token", r.s("token_key"));
		u.put("channelid", r.s("channelid"));
		return null;
	}

	/** Issues a code for the mobile and purpose; a register code needs a new mobile, a password code a known one. */
	static Map<String, Object> sendCode(Req r, String purpose) {
		String mobile = mobile(r);
		boolean known = r.st.find("users", "phone", mobile) != null;
		if ("register".equals(purpose) && known)
			throw new Req.Fail(0, "该手机号已注册");
		if ("password".equals(purpose) && !known)
			throw new Req.Fail(0, "该手机号未注册");
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		r.st.all("smscodes").removeIf(c -> mobile.equals(str(c, "mobile")) && purpose.equals(str(c, "purpose")));
		r.st.all("smscodes").add(m("mobile", mobile, "purpose", purpose, "code", code, "expires",
				String.valueOf(System.currentTimeMillis() / 1000 + CODE_SECONDS)));
		return m("msg", "验证码已发送：" + code, "validitytime", String.valueOf(CODE_SECONDS));
	}

	/** Checks and uses up the code issued for the mobile and purpose. */
	static void useCode(Req r, String mobile, String purpose, String code) {
		Map<String, Object> issued = null;
		for (Map<String, Object> c : r.st.all("smscodes"))
			if (mobile.equals(str(c, "mobile")) && purpose.equals(str(c, "purpose")))
				issued = c;
		if (issued == null || !str(issued, "code").equals(code))
			throw new Req.Fail(0, "验证码错误");
		r.st.all("smscodes").remove(issued);
		if (Long.parseLong(str(issued, "expires")) < System.currentTimeMillis() / 1000)
			throw new Req.Fail(0, "验证码已过期，请重新获取");
	}

	static Map<String, Object> register(Req r, boolean invited) {
		String mobile = mobile(r);
		String password = r.need("password", "请输入密码");
		String code = r.need("verifycode", "请输入验证码");
		Map<String, Object> inviter = null;
		if (invited) {
			inviter = r.st.find("users", "invitecode", r.need("invitecode", "请输入邀请码"));
			if (inviter == null)
				throw new Req.Fail(0, "邀请码无效");
		} else if ("1".equals(str(r.st.obj("appsettings"), "registermustinvited"))) {
			throw new Req.Fail(0, "注册需要邀请码");
		}
		if (r.st.find("users", "phone", mobile) != null)
			throw new Req.Fail(0, "该手机号已注册");
		useCode(r, mobile, "register", code);
		String userid = r.st.nextId("users", "userid", "u");
		Map<String, Object> u = m("userid", userid, "phone", mobile, "password", password, "nickname",
				mobile.substring(0, 3) + "****" + mobile.substring(7), "sex", "", "email", "", "headimg", "", "give_total", "0",
				"mykeywords", "", "invitecode", "INV" + userid.substring(1), "deviceid", r.s("deviceid"), "marketname",
				r.s("marketname"), "invitedby", inviter == null ? "" : str(inviter, "userid"));
		u.put("token", newToken(u));
		r.st.all("users").add(u);
		return m("msg", "注册成功", "userinfo", userInfo(u), "token", str(u, "token"));
	}

	static Map<String, Object> checkInviteCode(Req r) {
		if (r.st.find("users", "invitecode", r.need("invitecode", "请输入邀请码")) == null)
			throw new Req.Fail(0, "邀请码无效");
		return m("msg", "邀请码有效");
	}

	/** Sets a new password by mobile and a password check code. */
	static Map<String, Object> resetPassword(Req r) {
		String mobile = mobile(r);
		String password = r.need("newpassword", "请输入密码");
		Map<String, Object> u = r.st.find("users", "phone", mobile);
		if (u == null)
			throw new Req.Fail(0, "该手机号未注册");
		useCode(r, mobile, "password", r.need("captcha", "请输入验证码"));
		u.put("password", password);
		return m("msg", "密码设置成功");
	}

	/** Changes the signed-in user's password when the old one matches. */
	static Map<String, Object> changePassword(Req r) {
		Map<String, Object> u = r.user();
		if (!OldMineRoutes.samePassword(str(u, "password"), r.need("oldpassword", "请输入旧密码")))
			throw new Req.Fail(0, "旧密码错误");
		u.put("password", r.need("newpassword", "请输入新密码"));
		return m("msg", "密码修改成功");
	}

	/** The user's new avatar address (the picture itself is not kept by the stand-in). */
	static Map<String, Object> uploadPortrait(Req r) {
		Map<String, Object> u = r.user();
		int n = (int) Store.num(u, "headimg_no") + 1;
		u.put("headimg_no", String.valueOf(n));
		u.put("headimg", "http://img1.shopapp.example/u/" + str(u, "userid") + "-" + n + ".jpg");
		return m("msg", "头像上传成功", "imgurl", str(u, "headimg"));
	}

	static Map<String, Object> updateNickname(Req r) {
		Map<String, Object> u = r.user();
		String nickname = r.need("nickname", "请输入昵称");
		if (nickname.length() > 10)
			throw new Req.Fail(0, "昵称不能超过10个字");
		u.put("nickname", nickname);
		return m("msg", "昵称修改成功");
	}

	static Map<String, Object> feedback(Req r) {
		String content = r.need("content", "请输入反馈内容");
		r.st.all("feedback").add(m("userid", r.s("uid"), "content", content, "time", Routes.now()));
		return m("msg", "感谢您的反馈");
	}

	/** A new user's one reward for another user's invitation code: the coins go to both. */
	static Map<String, Object> inviteReward(Req r) {
		Map<String, Object> u = r.user();
		Map<String, Object> inviter = r.st.find("users", "invitecode", r.need("invitecode", "请输入邀请码"));
		if (inviter == null || inviter == u)
			throw new Req.Fail(0, "邀请码无效");
		if (!str(u, "invite_rewarded").isEmpty())
			throw new Req.Fail(0, "您已领取过邀请奖励");
		long coins = (long) Store.num(r.st.obj("appsettings"), "invite_coins");
		u.put("invite_rewarded", str(inviter, "userid"));
		u.put("give_total", String.valueOf((long) Store.num(u, "give_total") + coins));
		inviter.put("give_total", String.valueOf((long) Store.num(inviter, "give_total") + coins));
		return m("msg", "领取成功，获得" + coins + "外之币");
	}

	/** The amounts of the delivery coupons, from the app's settings, with the server time. */
	static Map<String, Object> couponMoney(Req r) {
		Map<String, Object> set = r.st.obj("appsettings");
		return m("curr_time", Routes.now(), "firstandsecond_money", str(set, "bms_first_money"), "other_money",
				str(set, "bms_other_money"), "limit_time", str(set, "bms_limit_time"));
	}

	/** Delivery coupons are given in the open cities. */
	static Map<String, Object> cityCouponStatus(Req r) {
		Map<String, Object> city = r.st.find("cities", "city_id", r.need("city_id", "缺少城市"));
		Map<String, Object> out = couponMoney(r);
		out.put("status", city != null && "1".equals(str(city, "open")) ? "1" : "0");
		return out;
	}

	/** The user's delivery coupons: the red packets of kind post (the wallet's 百米红包). */
	static java.util.List<Map<String, Object>> postCoupons(Req r, Map<String, Object> u) {
		java.util.List<Map<String, Object>> out = new java.util.ArrayList<>();
		for (Map<String, Object> p : r.st.where("redpapers", "userid", str(u, "userid")))
			if ("post".equals(str(p, "kind")))
				out.add(p);
		return out;
	}

	static Map<String, Object> userCouponStatus(Req r) {
		Map<String, Object> out = couponMoney(r);
		out.put("postcoupon_num", String.valueOf(postCoupons(r, r.user()).size()));
		return out;
	}

	/** Puts the coupon into the user's red packets (kind post): one per user; endtime in Unix seconds. */
	static Map<String, Object> takeCoupon(Req r) {
		Map<String, Object> u = r.user();
		if (!postCoupons(r, u).isEmpty())
			throw new Req.Fail(0, "您已领取过点播券");
		String end = String.valueOf(Long.parseLong(Routes.now()) + COUPON_DAYS * 86400L);
		r.st.all("redpapers").add(m("id", r.st.nextId("redpapers", "id", "r"), "userid", str(u, "userid"), "kind", "post", "money",
				r.need("money", "缺少金额"), "used", "0", "end_time", end, "get_time", r.s("get_time"), "order_id", r.s("order_id"),
				"city_id", r.s("city_id")));
		return m("msg", "点播券已放入您的账户", "endtime", end);
	}

	static String newToken(Map<String, Object> u) {
		return "tk-" + str(u, "userid") + "-" + Long.toHexString(RANDOM.nextLong() & 0xffffffffL);
	}
}
