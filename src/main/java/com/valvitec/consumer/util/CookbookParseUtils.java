/*
 * Regroups a cookbook response into a product list and a matching type list for one catalog mode.
 * It returns them in a TypeByCatagrey, or null when no type-list entry carries the requested tag.
 * In every mode, each kept type's id is replaced by the index of its first product in the returned
 * list, so the list can be positioned at that type. Products appear in type order, with every
 * type's products contiguous.
 */
package com.valvitec.consumer.util;

import android.text.TextUtils;

import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.bean2.TypeByCatagrey;
import com.valvitec.consumer.bean2.response.CookbookR;

import java.util.ArrayList;
import java.util.List;

public class CookbookParseUtils {
	public static TypeByCatagrey getTypeByCatagrey(int catalog,
			CookbookR result) {
		TypeByCatagrey tempCatalog = new TypeByCatagrey();
		List<TypeListBean> tempCatalogs = new ArrayList<TypeListBean>();
		List<TypeListBean> types = result.getClasstypelist();
		List<CookbookBean> rTypeProductdata = new ArrayList<CookbookBean>();
		List<TypeListBean> mNewTypeProductdata = new ArrayList<TypeListBean>();
		// Catalog values outside 0 to 2 leave tag at 1 and take the TYPE_CLITOCYBINE path.
		int tag = 1;
		switch (catalog) {
		case Constant.TYPE_MENU:
			for (int i = 0; i < types.size(); i++) {
				List<CookbookBean> cookbookBeans = new ArrayList<CookbookBean>();
				// Scans every product once per type, so the cost grows with types times products.
				for (int j = 0; j < result.getProductdatalist().size(); j++) {
					if (types.get(i).getId()
							.equals(result.getProductdatalist().get(j).getTypeid().toString())) {
						cookbookBeans.add(result.getProductdatalist().get(j));

					}
				}
				if (!cookbookBeans.isEmpty()) {
					TypeListBean typeListBean = new TypeListBean(types.get(i));
					// The offset is read before this type's products are appended. For example,
					// types with 2 and then 4 products get ids "0" and "2".
					typeListBean.setId(rTypeProductdata.size() + "");

					tempCatalogs.add(typeListBean);
					rTypeProductdata.addAll(cookbookBeans);
				}
			}
			tempCatalog.setList(rTypeProductdata);
			tempCatalog.setTypes(tempCatalogs);
			return tempCatalog;
		case Constant.TYPE_CLITOCYBINE:
			tag = 1;
			break;
		case Constant.TYPE_MATERIAL:
			tag = 2;

		}
		List<TypeListBean> typelist = new ArrayList<TypeListBean>();
		for (int i = 0; i < result.getTypelist().size(); i++) {
			// The Integer from valueOf is unboxed for the comparison. A non-numeric classtypeid
			// throws NumberFormatException.
			if (tag == Integer.valueOf(result.getTypelist().get(i).getClasstypeid()))
			{
				typelist.add(result.getTypelist().get(i));
			}
		}
		if (typelist.isEmpty())
			return null;
		for (int i = 0; i < typelist.size(); i++) {
			List<CookbookBean> cookbookBeans = new ArrayList<CookbookBean>();
			for (int j = 0; j < result.getProductdatalist().size(); j++) {
				for (int k = 0; k < result.getProductdatalist().get(j).getTags().size(); k++)
				{
					// Null tags are skipped here, which keeps the parse below from throwing on
					// them.
					if (result.getProductdatalist().get(j).getTags().get(k) == null)
						continue;
					Integer.valueOf(typelist.get(i).getClasstypeid());
					int y = Integer.parseInt(result.getProductdatalist().get(j).getTags().get(k));
					// The tag matches when it equals the type's id string. The break stops after
					// the first matching tag, so no product is added twice for one type.
					if (TextUtils.equals(typelist.get(i).getId(), result.getProductdatalist().get(j).getTags().get(k))) {
						cookbookBeans.add(result.getProductdatalist().get(j));
						break;
					}
				}
			}
			if (!cookbookBeans.isEmpty()) {
				TypeListBean typeListBean = typelist.get(i);
				// This overwrites the id on the bean held in result. Calling again on the same
				// response compares tags against these offsets instead of the original ids.
				typeListBean.setId(rTypeProductdata.size() + "");
				mNewTypeProductdata.add(typeListBean);
				rTypeProductdata.addAll(cookbookBeans);
			}
		}
		tempCatalog.setList(rTypeProductdata);
		tempCatalog.setTypes(mNewTypeProductdata);
		return tempCatalog;
	}
}
