/*
 * Callback for a confirmed cart deletion: it receives the dash-joined product ids, the shop row
 * position and the shop with the products to remove.
 */
package com.valvitec.consumer.shoppingcart.adapter;

import com.valvitec.consumer.shoppingcart.bean.ProInfo;
import com.valvitec.consumer.shoppingcart.bean.ShopInfo;

import java.util.List;
import java.util.Map;

/**
 * 删除购物车商品：productMap为以"-"连接的商品编号，delMap为店铺及其要删除的商品
 */
public interface DelProListener {

    void deleteProducts(String productMap, int position, Map<ShopInfo, List<ProInfo>> delMap);

}
