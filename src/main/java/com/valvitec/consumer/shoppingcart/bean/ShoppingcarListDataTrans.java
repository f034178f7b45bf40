/*
 * Filters server responses before they are shown. Both trans overloads drop every entry whose
 * price or wzprice string equals "-2", then copy what is left into a new ArrayList. The LikeListR
 * overload works on a flat product list. The cart overload works shop by shop: it removes invalid
 * products from each shop's list and removes a shop whose only product is invalid. Both edit the
 * lists they get from the response object before copying them.
 */
package com.valvitec.consumer.shoppingcart.bean;

import com.valvitec.consumer.shopping.bean.LikeListBean;
import com.valvitec.consumer.shopping.protocol.LikeListR;
import com.valvitec.consumer.shoppingcart.protocol.ShoppingCartR;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShoppingcarListDataTrans {

	public static  List<LikeListBean> trans(LikeListR likeListR) {

		List<LikeListBean> allShops = new ArrayList<LikeListBean>();
		List<LikeListBean> datalist = likeListR.getDatalist();

		for (int i = 0; i < datalist.size(); i++) {
			LikeListBean proInfo = datalist.get(i);
			// 价格为-2的商品移除
			if("-2".equals(proInfo.getPrice())||"-2".equals(proInfo.getWzprice())){
				// Removing at index i shifts the next entry into i, so i-- makes the loop check
				// it. For entries A(-2), B: A is removed at 0, i drops to -1, then B is checked at
				// 0.
				datalist.remove(proInfo);
				i--;
			}
		}
		allShops.addAll(datalist);
		return allShops;
	}

	public static List<ShopInfo> trans(ShoppingCartR shoppingcartR) {

		List<ShopInfo> allShops = new ArrayList<ShopInfo>();
		List<ProInfo> allPros = new ArrayList<ProInfo>();
		List<ShopInfo> cartlist = shoppingcartR.getCartlist();

		for (int i = 0; i < cartlist.size(); i++) {
			ShopInfo shopInfo = cartlist.get(i);
			List<ProInfo> productlist = shopInfo.getProductlist();
			// Expects a non-null productlist; a shop with an empty list is left as it is and kept.
			if(productlist.size()>0){
				// 店铺只有一件商品时，商品无效则连同店铺一起移除
				if(productlist.size()==1){
					for (Iterator<ProInfo> iterator = productlist.iterator(); iterator.hasNext();) {
						ProInfo proInfo = iterator.next();
						if("-2".equals(proInfo.getPrice())||"-2".equals(proInfo.getWzprice())){
							iterator.remove();
							// The shop is removed from cartlist during the indexed loop, so i--
							// makes the next shop, now at index i, get checked.
							cartlist.remove(shopInfo);
							i--;
						}
					}
				}else{
					// With two or more products only the invalid ones are removed, so a shop whose
					// products are all -2 stays, with an empty list.
					for (Iterator<ProInfo> iterator = productlist.iterator(); iterator.hasNext();) {
					ProInfo proInfo = iterator.next();
					if("-2".equals(proInfo.getPrice())||"-2".equals(proInfo.getWzprice())){
						iterator.remove();
					}
				}
				}
				
				allPros.addAll(productlist);
			}
		}
		allShops.addAll(cartlist);
		return allShops;
	}
}
