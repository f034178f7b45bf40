/*
 * Turns a cookbook response into one flat product list plus the types that own those products. It
 * reads the response's classtypelist, typelist and productdatalist. Products are appended type by
 * type, so each type's products form one contiguous run. The method returns null when no type-list
 * entry carries the requested tag.
 */
package com.valvitec.consumer.util;

import android.text.TextUtils;

import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.bean2.TypeByCatagrey;
import com.valvitec.consumer.bean2.response.CookbookR;

import java.util.ArrayList;
import java.util.List;

public class CookBookParseFCYUtil {
	public static TypeByCatagrey getCookbookByCatalog(int catalog,
			CookbookR result) {
		TypeByCatagrey tempCatalog = new TypeByCatagrey();
		List<TypeListBean> rTypeList = new ArrayList<TypeListBean>();
		List<TypeListBean> types = result.getClasstypelist();
		List<CookbookBean> list = new ArrayList<CookbookBean>();
		List<TypeListBean> tempList = new ArrayList<TypeListBean>();
		// Any catalog value other than 0, 1 or 2 skips every case and keeps tag 1, so it behaves
		// like TYPE_CLITOCYBINE.
		int tag = 1;
		switch (catalog) {
		case Constant.TYPE_MENU:
			for (int i = 0; i < types.size(); i++) {
				List<CookbookBean> todoList = new ArrayList<CookbookBean>();
				for (int j = 0; j < result.getProductdatalist().size(); j++) {
					if (types.get(i).getId()
							.equals(result.getProductdatalist().get(j).getTypeid().toString())) {
						todoList.add(result.getProductdatalist().get(j));

					}
				}
				// Types with no matching product are left out of both returned lists.
				if (!todoList.isEmpty()) {
					// In menu mode, the new type keeps the id it had in the response.
					TypeListBean catalog2 = new TypeListBean(types.get(i));

					rTypeList.add(catalog2);
					list.addAll(todoList);
				}
			}
			tempCatalog.setList(list);
			tempCatalog.setTypes(rTypeList);
			return tempCatalog;
		case Constant.TYPE_CLITOCYBINE:
			tag = 1;
			break;
		case Constant.TYPE_MATERIAL:
			tag = 2;
		}
		rTypeList = new ArrayList<TypeListBean>();
		for (int i = 0; i < result.getTypelist().size(); i++) {
			// The check parses classtypeid as an int. A non-numeric or null value throws
			// NumberFormatException.
			if (tag == Integer.parseInt(result.getTypelist().get(i).getClasstypeid())) {
				rTypeList.add(result.getTypelist().get(i));
			}
		}
		// Callers must handle this null return when no type matches the tag.
		if (rTypeList.isEmpty())
		{
			return null;
		}
		for (int i = 0; i < rTypeList.size(); i++) {
			List<CookbookBean> todoList = new ArrayList<CookbookBean>();
			for (int j = 0; j < result.getProductdatalist().size(); j++) {
				for (int k = 0; k < result.getProductdatalist().get(j).getTags().size(); k++)
				{
					int x = Integer.parseInt(rTypeList.get(i).getClasstypeid());
					
					int y = result.getProductdatalist().get(j).getTags().get(k) == null ? 0 : Integer
					.parseInt(result.getProductdatalist().get(j).getTags().get(k));
					
					// TextUtils.equals also accepts null. The break adds a product at most once
					// per type, although it can still appear under several types.
					if (TextUtils.equals(rTypeList.get(i).getId(), result.getProductdatalist().get(j).getTags()
										.get(k))) {
						todoList.add(result.getProductdatalist().get(j));
						break;
					}
				}
			}
			if (!todoList.isEmpty()) {
				TypeListBean catalog2 = rTypeList.get(i);
				// The id is rewritten to the index where this type's products start. For example,
				// 3 products under A and then 2 under B give A "0" and B "3". The bean is the one
				// inside result, so a later call on the same result compares tags against these
				// offsets.
				catalog2.setId(String.valueOf(list.size()));
				tempList.add(catalog2);
				list.addAll(todoList);
			}
		}
		tempCatalog.setList(list);
		tempCatalog.setTypes(tempList);
		return tempCatalog;
	}
}
