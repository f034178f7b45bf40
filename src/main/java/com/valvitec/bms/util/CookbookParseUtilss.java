/*
 * Turns a menu response into a catalog made of one flat product list and a list of type tags. Each
 * tag's id is rewritten to the offset in the flat list where that tag's products begin. Type 0
 * groups products by the class type list, matching each type id against the product's typeid.
 * Every other type first picks the type-list entries whose classtypeid equals 1 or 2, then
 * collects the products whose tags contain that entry's id. For example, groups of 3, 0 and 2
 * products give two tags with ids "0" and "3" and a list of 5 products.
 */
package com.valvitec.bms.util;

import com.valvitec.bms.bean.Bms_CookbookBean;
import com.valvitec.bms.bean.Bms_CookbookByCatalog;
import com.valvitec.bms.bean.Bms_CookbookR;
import com.valvitec.bms.bean.Bms_TypeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单筛选规则的相关解析
 * 
 * 
 */
public class CookbookParseUtilss {

	/**
	 * 菜单筛选解析
	 * 
	 * @param type
	 * @param result
	 * @return Bms_CookbookByCatalog
	 */
	public static Bms_CookbookByCatalog getCookbookByCatalog(int type, Bms_CookbookR result) {

		Bms_CookbookByCatalog catalog = new Bms_CookbookByCatalog();

		// 解析结果
		List<Bms_TypeListBean> list_filterTags = new ArrayList<Bms_TypeListBean>();
		// The class type list is only used by the type 0 branch.
		List<Bms_TypeListBean> list = result.getClasstypelist();
		List<Bms_CookbookBean> cookbookList_fitler = new ArrayList<Bms_CookbookBean>();
		List<Bms_CookbookBean> cookbook_template = new ArrayList<Bms_CookbookBean>();
		// Because the first switch sets this only for 1 and 2, any type other than 0, 1 or 2
		// filters with classtypeid 1.
		int classtypeid = 1;

		switch (type) {
			case 0:// 全部菜单

			/* 遍历菜单种类(相亲菜,饭拌粥)分类 */
				for (int i = 0; i < list.size(); i++) {

					List<Bms_CookbookBean> items = new ArrayList<Bms_CookbookBean>();
					for (int j = 0; j < result.getProductdatalist().size(); j++) {

						// 将分类类型id对应的菜品放到 items

						if (list.get(i).getId().equals(result.getProductdatalist().get(j).getTypeid().toString())) {
							items.add(result.getProductdatalist().get(j));
						}
					}

					if (items.isEmpty()) {
						// 跳过此循环
					} else {
						// 封装分类菜单(相亲菜,饭拌粥)集合
						Bms_TypeListBean it = new Bms_TypeListBean(list.get(i));
						// The tag is a copy of the input entry, and its id becomes the start
						// offset of its products: for example, after 3 earlier products the id is
						// "3".
						it.setId(String.valueOf(cookbookList_fitler.size()));
						list_filterTags.add(it);
						cookbookList_fitler.addAll(items);
					}
				}

				catalog.setList(cookbookList_fitler);
				catalog.setTypes(list_filterTags);

				for (int k = 0; k < list_filterTags.size(); k++) {
					System.out.println(" 每个位置= 》 " + list_filterTags.get(k).getId());
				}

				break;

			case 1:

				classtypeid = 1;// 主食

				break;
			case 2:

				classtypeid = 2;// 酒水
				break;
		}
		// Type 0 has already filled the catalog above; every other type is built in this second
		// switch.
		switch (type) {
			case 0:

				break;
			case 1:// 主食
			case 2:// 酒水
			default:// 其他类型按主食处理

			/* 封装 到 list_filterTags 分类菜单类型集合 */
				List<Bms_TypeListBean> items = new ArrayList<Bms_TypeListBean>();
				for (int i = 0; i < result.getTypelist().size(); i++) {

					// A classtypeid that is not numeric throws NumberFormatException.
					if (classtypeid == Integer.parseInt(result.getTypelist().get(i).getClasstypeid())) {

						items.add(result.getTypelist().get(i));
					}
				}
				System.out.println("第一次筛选菜单 个数 = 》 " + items.size());

				if (items.isEmpty()) {
					// When no type entry has the wanted class, the method returns null rather than
					// an empty catalog, so callers must check for null.
					return null;
				} else {

					/* 获取matching 符合条件的菜品 */
					for (int i = 0; i < items.size(); i++) {

						List<Bms_CookbookBean> temlist = new ArrayList<Bms_CookbookBean>();

						for (int j = 0; j < result.getProductdatalist().size(); j++) {
							for (int k = 0; k < result.getProductdatalist().get(j).getTags().size(); k++) {
								int tid = 0;
								int productTypeId = Integer.parseInt(items.get(i).getClasstypeid());
								// 菜的类型
								if (result.getProductdatalist().get(j).getTags().get(k) == null) {
									tid = 0;
								} else {
									// 菜的标签s
									tid = Integer.parseInt(result.getProductdatalist().get(j).getTags().get(k));
								}
								System.out.println("类型中 菜id  " + productTypeId + "  菜tag " + k + " 为 " + tid);

								String typeId = items.get(i).getId();
								String tag = result.getProductdatalist().get(j).getTags().get(k);
								// Compares without a null risk, and the break ensures a product is
								// added at most once per type even if several of its tags match.
								if (typeId == null ? tag == null : typeId.equals(tag)) {
									temlist.add(result.getProductdatalist().get(j));

									break;
								}
							}

						}

						if (temlist.isEmpty()) {

							// 跳过此循环
						} else {
							// 获取matching 符合条件的菜品
							Bms_TypeListBean b = items.get(i);
							b.setId(String.valueOf(cookbookList_fitler.size()));
							list_filterTags.add(b);
							cookbookList_fitler.addAll(temlist);
						}

					}

					System.out.println("第二次筛选菜单 个数 = 》 " + list_filterTags.size());

					catalog.setList(cookbookList_fitler);
					catalog.setTypes(list_filterTags);

				}

				break;
		}

		return catalog;
	}
}
