/*
 * Stand-in for the app's API server (not served): the paths of the old "mine" screens
 * (com.valvitec.consumer.ui.third, ui.wallet) that the other *Routes classes don't serve:
 * push on/off for a followed shop; the password check that also takes a password as typed (the
 * old screens send it so, the new ones send its md5, which the store keeps). Answers are computed from the request and the store.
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
