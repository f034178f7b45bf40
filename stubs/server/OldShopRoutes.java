/*
 * Stand-in for the app's API server (not served): the path of the old shop pages that the nearby
 * shop pages don't call (the goods tab's full product list, getallproducts). The old shop detail,
 * praise, membership, reviews, photos, "they also like", corrections and shop code lookup share
 * NearbyRoutes' paths. Answers are computed from the request's parameters and the store.
 */
package server;

import static server.Store.str;

import java.util.Map;

final class OldShopRoutes {
	private OldShopRoutes() {
	}

	static void register(Routes t) {
		t.on("getallproducts", OldShopRoutes::allProducts);
	}

	/** The shop's products grouped by category (as getshopproductlist), with the shop's type and phone. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> allProducts(Req r) {
		Map<String, Object> shop = NearbyRoutes.shop(r);
		Map<String, Object> out = PayRoutes.shopProducts(r);
		if (((java.util.List<?>) out.get("productdatalist")).isEmpty())
			throw new Req.Fail(0, "本店没有正在热卖的商品");
		// num: how many like the product (the old lists show "N人喜欢" from it)
		for (Object row : (java.util.List<?>) out.get("productdatalist"))
			((Map<String, Object>) row).putIfAbsent("num", str((Map<String, Object>) row, "like_num"));
		// typelist / tags: the old 点菜 lists' 荤素 menu; each category is a type numbered from 1 (classtypeid 1),
		// and a product is tagged with its category's number
		java.util.List<Map<String, Object>> types = new java.util.ArrayList<>();
		for (Object c : (java.util.List<?>) out.get("classtypelist")) {
			String no = String.valueOf(types.size() + 1);
			types.add(Routes.m("id", no, "classname", str((Map<String, Object>) c, "classname"), "classtypeid", "1"));
			for (Object row : (java.util.List<?>) out.get("productdatalist"))
				if (str((Map<String, Object>) c, "id").equals(str((Map<String, Object>) row, "typeid")))
					((Map<String, Object>) row).put("tags", java.util.Collections.singletonList(no));
		}
		out.put("typelist", types);
		out.put("big_type_id", str(shop, "bigtypeid"));
		out.put("type_id", str(shop, "smalltypeid"));
		out.put("telphone", str(shop, "telphone"));
		out.put("online_pay", str(shop, "online_pay"));
		out.put("wz_redpaper", str(shop, "wz_redpaper"));
		out.put("hx_id", str(shop, "hx_id"));
		out.put("belong", str(shop, "belong"));
		return out;
	}
}
