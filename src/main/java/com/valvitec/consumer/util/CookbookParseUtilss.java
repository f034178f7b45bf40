/*
 * Builds a TypeByCatagrey from a cookbook response by pairing types with the products that belong
 * to them. In menu mode, products are matched to classtypelist entries by their typeid. In modes 1
 * and 2, typelist entries are filtered by classtypeid, and products are matched through their tag
 * strings. In both paths, each kept type's id becomes the start index of its products in the flat
 * list.
 */
package com.valvitec.consumer.util;

import android.text.TextUtils;

import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.bean2.TypeByCatagrey;
import com.valvitec.consumer.bean2.response.CookbookR;

import java.util.ArrayList;
import java.util.List;

public class CookbookParseUtilss {
	public static TypeByCatagrey getCookbookByCatalog(int catalog,
			CookbookR result) {
		TypeByCatagrey tempCatalog = new TypeByCatagrey();
		List<TypeListBean> mNewTypeList = new ArrayList<TypeListBean>();
		List<TypeListBean> types = result.getClasstypelist();
		List<CookbookBean> mNewProductList = new ArrayList<CookbookBean>();
		List<TypeListBean> productList = new ArrayList<TypeListBean>();
		// Unrecognised catalog values keep tag 1 and follow the TYPE_CLITOCYBINE path.
		int tag = 1;
		switch (catalog) {
		case Constant.TYPE_MENU:
			for (int i = 0; i < types.size(); i++) {
				List<CookbookBean> todoList = new ArrayList<CookbookBean>();
				for (int j = 0; j < result.getProductdatalist().size(); j++) {
					if (types.get(i).getId().equals(result.getProductdatalist().get(j).getTypeid().toString())) {
						todoList.add(result.getProductdatalist().get(j));
					}
				}
				if (!todoList.isEmpty()) {
					TypeListBean catalog2 = new TypeListBean(types.get(i));
					// The size is taken before addAll, so it is this type's first product index.
					// For example, with 5 products already added, the type gets "5".
					catalog2.setId(String.valueOf(mNewProductList.size()));

					mNewTypeList.add(catalog2);
					mNewProductList.addAll(todoList);
				}
			}
			tempCatalog.setList(mNewProductList);
			tempCatalog.setTypes(mNewTypeList);
			return tempCatalog;
		case Constant.TYPE_CLITOCYBINE:
			tag = 1;
			break;
		case Constant.TYPE_MATERIAL:
			tag = 2;

		}
		// The list is reused here to hold the type-list entries whose classtypeid equals tag. The
		// parseInt in the check throws on non-numeric values.
		mNewTypeList = new ArrayList<TypeListBean>();
		for (int i = 0; i < result.getTypelist().size(); i++) {
			if (tag == Integer.parseInt(result.getTypelist().get(i)
					.getClasstypeid())) {
				mNewTypeList.add(result.getTypelist().get(i));
			}
		}
		// Returns null rather than an empty result when nothing carries the tag, so callers must
		// check for null.
		if (mNewTypeList.isEmpty())
		{
			return null;
		}
		for (int i = 0; i < mNewTypeList.size(); i++) {
			List<CookbookBean> todoList = new ArrayList<CookbookBean>();
			for (int j = 0; j < result.getProductdatalist().size(); j++) {
				for (int k = 0; k < result.getProductdatalist().get(j).getTags().size(); k++)
				{
					int x = Integer.parseInt(mNewTypeList.get(i)
							.getClasstypeid());
					
					// A null tag is treated as 0 instead of being parsed.
					int y = result.getProductdatalist().get(j).getTags().get(k) == null ? 0 : Integer
					.parseInt(result.getProductdatalist().get(j).getTags().get(k));
					
					// The tag must equal the type's id string exactly. The break adds each product
					// at most once per type.
					if (TextUtils.equals(mNewTypeList.get(i).getId(), result
							.getProductdatalist().get(j).getTags()
										.get(k)))
					{
						todoList.add(result.getProductdatalist().get(j));
						break;
					}
				}
			}
			if (!todoList.isEmpty()) {
				TypeListBean catalog2 = mNewTypeList.get(i);
				// Rewrites the id of the entry inside result. A second call on the same response
				// therefore sees offsets, not the original ids.
				catalog2.setId(String.valueOf(mNewProductList.size()));
				productList.add(catalog2);
				mNewProductList.addAll(todoList);
			}
		}
		tempCatalog.setList(mNewProductList);
		tempCatalog.setTypes(productList);
		return tempCatalog;
	}
}
