/*
 * Stand-in for the app's API server (not served): the paths of the old "mine" screens
 * (com.valvitec.consumer.ui.third, ui.wallet) that the other *Routes classes don't serve:
 * push on/off for a followed shop; checking an SMS code before the password screen (registration
 * or reset; the code stays valid for the later register / changepassword call); the registration
 * application form (kept for review, one open application per mobile); the password check that also takes a password as typed (the
 * old screens send it so, the new ones send its md5, which the store keeps); the old portrait upload (updateheadimg, from
 * ui.third.UserInfoActivity and ui.game.ui.UserActivity: the picture part headsculpture is required, the new address is given as
 * uploadportrait gives it). Answers are computed from the request and the store.
 */
package server;

import static server.Routes.m;
import static server.Store.str;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

final class OldMineRoutes {
	private OldMineRoutes() {
	}

	static void register(Routes t) {
		t.on("setattentionreceive", OldMineRoutes::setReceive);
		t.on("registerverifycode", r -> checkCode(r, "register"));
		t.on("changepasswordcaptcha", r -> checkCode(r, "password"));
		t.on("registerapply", OldMineRoutes::registerApply);
		t.on("updateheadimg", OldMineRoutes::updateHeadImg);
	}

	/** The old screens' portrait upload: without the picture part nothing changes. */
	static Map<String, Object> updateHeadImg(Req r) {
		r.need("headsculpture", "请选择头像");
		return UserRoutes.uploadPortrait(r);
	}

	/** Turns the followed shop's messages on (receive 1) or off (0) for the user; the follow list shows the state. */
	static Map<String, Object> setReceive(Req r) {
		String receive = r.need("receive", "缺少推送状态");
		if (!"1".equals(receive) && !"0".equals(receive))
			throw new Req.Fail(0, "推送状态不正确");
		String shopid = r.need("shopid", "缺少商家");
		for (Map<String, Object> a : r.st.where("attentions", "userid", str(r.user(), "userid")))
			if (shopid.equals(str(a, "shopid"))) {
				a.put("receive", receive);
				return m("msg", "1".equals(receive) ? "已开启消息推送" : "已关闭消息推送", "receive", receive);
			}
		throw new Req.Fail(0, "未关注该商户");
	}

	/** Tells whether the captcha is the unexpired code issued for the mobile and purpose, without using it up. */
	static Map<String, Object> checkCode(Req r, String purpose) {
		String mobile = UserRoutes.mobile(r);
		String captcha = r.need("captcha", "请输入验证码");
		for (Map<String, Object> c : r.st.all("smscodes"))
			if (mobile.equals(str(c, "mobile")) && purpose.equals(str(c, "purpose")) && captcha.equals(str(c, "code"))) {
				if (Long.parseLong(str(c, "expires")) < System.currentTimeMillis() / 1000)
					throw new Req.Fail(0, "验证码已过期，请重新获取");
				return m("msg", "验证成功");
			}
		throw new Req.Fail(0, "验证码错误");
	}

	/** Keeps the application for review; a registered mobile or one with an open application is refused. */
	static Map<String, Object> registerApply(Req r) {
		String mobile = UserRoutes.mobile(r);
		String name = r.need("name", "请输入姓名");
		String sex = r.need("sex", "请选择性别");
		String age = r.need("age", "请输入年龄");
		String idNumber = r.need("id_number", "请输入身份证号");
		if (idNumber.length() != 18)
			throw new Req.Fail(0, "身份证号格式错误");
		if (r.st.find("users", "phone", mobile) != null)
			throw new Req.Fail(0, "该手机号已注册");
		if (r.st.find("registerapplies", "mobile", mobile) != null)
			throw new Req.Fail(0, "该手机号已提交过申请，请等待审核");
		r.st.all("registerapplies").add(m("mobile", mobile, "name", name, "sex", sex, "age", age, "id_number", idNumber,
				"company", r.need("company", "请输入工作单位"), "email", r.need("email", "请输入电子邮箱"), "address",
				r.need("address", "请输入收货地址"), "time", Routes.now(), "status", "0"));
		return m("msg", "申请已提交，审核结果将以短信通知 " + mobile);
	}

	/** The stored password matches the given one as sent (md5 from the new screens) or as typed (old screens). */
	static boolean samePassword(String stored, String given) {
		try {
			String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(given.getBytes("UTF-8"))));
			return stored.equals(given) || stored.equalsIgnoreCase(md5);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
