/*
 * Builds a TypeByCatagrey from the category list of a CouponResult. For type 0 it drops categories
 * that have no sub-types. It then walks the remaining categories in order and collects every
 * sub-type whose pid equals that category's id. Categories that collect at least one sub-type go
 * to types1, and their sub-types, grouped per category, go to list1. Any other type returns a
 * TypeByCatagrey with nothing set.
 */
package com.valvitec.consumer.bean2.sortutil;

import com.valvitec.consumer.bean.category.Category;
import com.valvitec.consumer.bean.category.CouponResult;
import com.valvitec.consumer.bean.category.SubType;
import com.valvitec.consumer.bean2.TypeByCatagrey;

import java.util.ArrayList;
import java.util.List;

public class CookbookParseUtils {

	/** (0:分类) **/
	public static TypeByCatagrey getCookbookByCatalog(int type,
			CouponResult data) {
		List<Category> rTypeList = data.getDatalist();
		TypeByCatagrey result = new TypeByCatagrey();
		List<Category> newTypeList = new ArrayList<Category>();
		List<SubType> newBookList = new ArrayList<SubType>();
		List<SubType> list = new ArrayList<SubType>();
		List<Category> allList = new ArrayList<Category>();
		allList.addAll(rTypeList);

		switch (type) {
		case 0: // 分类
			for (Category cate : rTypeList) {
				if (cate.getType() != null && cate.getType().size() > 0) {
					list.addAll(cate.getType());
				} else {
					// Removing from the copy rather than from rTypeList keeps the for-each over
					// rTypeList from throwing ConcurrentModificationException.
					allList.remove(cate);
				}
			}
			rTypeList.clear();
			rTypeList.addAll(allList);
			for (int i = 0; i < rTypeList.size(); i++) {
				List<SubType> tempBookList = new ArrayList<SubType>();
				for (int j = 0; j < list.size(); j++) {
					if (rTypeList.get(i).getId().equals(list.get(j).getPid())) {
						tempBookList.add(list.get(j));
					}
				}
				if (!tempBookList.isEmpty()) {
					newTypeList.add(rTypeList.get(i));
					newBookList.addAll(tempBookList);
				}
			}
			result.setList1(newBookList);
			result.setTypes1(newTypeList);
			break;

		default:
			break;
		}
		return result;
	}


}
