/*
 * Pairs a product category's id and name with the list of product detail beans filed under it; the
 * list starts empty and CommodityListDataTrans fills it.
 */
package com.valvitec.consumer.commodity.bean;

import java.util.ArrayList;
import java.util.List;

/**   
 * @Description: TODO(商品分类基本信息)
 * 
 */
public class CommodityClassInfoBean extends CommodityClassBean{
	/**
	 * 商品之下的商品列表
	 */
	public List<CommodityDetailBean> mCommoditylist=new ArrayList<CommodityDetailBean>();
	
	/**
	 * Copies only the id and class name, and keeps no reference to the source object.
	 */
	public CommodityClassInfoBean(CommodityClassBean classinfo)
	{
		this.setId(classinfo.getId());
		this.setClassname(classinfo.getClassname());
	}
	
	public List<CommodityDetailBean> getmCommoditylist() {
		return mCommoditylist;
	}
	public void setmCommoditylist(List<CommodityDetailBean> mCommoditylist) {
		this.mCommoditylist = mCommoditylist;
	}
	
}
