/*
 * Stand-in for the app's API server (not served): the shopping cart paths of the categories tab
 * (list, change quantity, delete). The category, product search, hot word and keyword tip paths
 * the tab also calls are served by MainRoutes.
 */
package server;

import static server.Routes.m;
import static server.Store.str;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SearchRoutes {
	private SearchRoutes() {
	}

	static void register(Routes t) {
		// 购物车
		t.on("getcart", SearchRoutes::cart);
		t.on("updcartproduct", SearchRoutes::setNum);
		t.on("delcartproduct", SearchRoutes::delete);
	}

	/**
	 * The user's cart grouped by shop, in the order first added; a product no longer sold keeps
	 * its row with price and wzprice "-2", as the app marks invalid goods.
	 */
	static Map<String, Object> cart(Req r) {
		Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
		for (Map<String, Object> c : r.st.where("cart", "userid", str(r.user(), "userid"))) {
			Map<String, Object> shop = r.st.find("shops", "shopid", str(c, "shopid"));
			if (shop == null)
				continue;
			Map<String, Object> row = shops.computeIfAbsent(str(shop, "shopid"),
					k -> m("shopid", k, "shopname", str(shop, "busshopname"), "telphone", str(shop, "telphone"),
							"teluserphone", str(shop, "teluserphone"), "shoptype", str(shop, "take_out").equals("1") ? "0" : "1",
							"big_type_id", str(shop, "bigtypeid"), "type_id", str(shop, "smalltypeid"),
							"wz_redpaper", str(shop, "wz_redpaper"), "give_flag", str(shop, "give_flag"), "productlist", new ArrayList<>()));
			Map<String, Object> p = r.st.find("products", "id", str(c, "productid"));
			boolean sold = p != null && str(p, "shop_id").equals(str(shop, "shopid"));
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> items = (List<Map<String, Object>>) row.get("productlist");
			items.add(m("productid", str(c, "productid"), "name", sold ? str(p, "name") : "", "type", sold ? str(p, "wzcategory") : "",
					"photo", sold ? str(p, "bigurl") : "", "price", sold ? str(p, "price") : "-2", "wzprice", sold ? str(p, "wzprice") : "-2",
					"num", str(c, "num")));
		}
		return m("cartlist", new ArrayList<>(shops.values()));
	}

	/** Sets the quantity of a product in the user's cart (1 to 999). */
	static Map<String, Object> setNum(Req r) {
		String user = str(r.user(), "userid"), product = r.need("productid", "缺少商品");
		int num = r.i("num", 0);
		if (num < 1 || num > 999)
			throw new Req.Fail(0, "商品数量不正确");
		for (Map<String, Object> c : r.st.where("cart", "userid", user))
			if (product.equals(str(c, "productid"))) {
				c.put("num", String.valueOf(num));
				return null;
			}
		throw new Req.Fail(0, "该商品不在购物车中");
	}

	/** Removes the products named in content (ids joined by "-") from the user's cart. */
	static Map<String, Object> delete(Req r) {
		String user = str(r.user(), "userid");
		List<String> ids = Arrays.asList(r.need("content", "请选择要删除的商品").split("-"));
		int removed = 0;
		for (Iterator<Map<String, Object>> it = r.st.all("cart").iterator(); it.hasNext();) {
			Map<String, Object> c = it.next();
			if (user.equals(str(c, "userid")) && ids.contains(str(c, "productid"))) {
				it.remove();
				removed++;
			}
		}
		if (removed == 0)
			throw new Req.Fail(0, "购物车中没有这些商品");
		return null;
	}
}
