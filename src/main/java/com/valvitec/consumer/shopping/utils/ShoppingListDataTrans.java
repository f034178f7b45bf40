/*
 * Copies the rows of a product search reply into a new list, which is empty rather than null when
 * the reply or its datalist is null.
 */
package com.valvitec.consumer.shopping.utils;

import com.valvitec.consumer.shopping.bean.ShoppingListBean;
import com.valvitec.consumer.shopping.protocol.ShoppingListR;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索返回转为列表数据
 */
public class ShoppingListDataTrans {

	public static List<ShoppingListBean> trans(ShoppingListR r) {
		List<ShoppingListBean> list = new ArrayList<ShoppingListBean>();
		if (r != null && r.getDatalist() != null) {
			list.addAll(r.getDatalist());
		}
		return list;
	}
}
