/*
 * Converts the raw list response into a CommodityListData: one category entry per class, each
 * product placed in the first category whose id equals its typeid, and then every category that
 * received no products is dropped.
 */
package com.valvitec.consumer.commodity.bean;

import com.valvitec.consumer.commodity.protocol.CommodityListDataR;

import java.util.Iterator;

/**   
 * @Description: TODO(商品列表数据转化)
 * 
 */
public class CommodityListDataTrans {
	public CommodityListDataTrans() {
	}
	
	public static CommodityListData trans(CommodityListDataR mDataR)
	{
		CommodityListData mData=new CommodityListData();
		for(CommodityClassBean temp:mDataR.getClasstypelist())
		{
			CommodityClassInfoBean info=new CommodityClassInfoBean(temp);
			mData.mDatalist.add(info);
		}
		for(CommodityDetailBean temp:mDataR.getProductdatalist())
		{
			for(CommodityClassInfoBean info:mData.mDatalist)
			{
				// Products with no matching category are discarded; e.g. categories A and B with
				// products typed A, A and C give A with two items, while B is removed and the C
				// product is lost.
				if(info.getId().equals(temp.getTypeid()))
				{
					info.mCommoditylist.add(temp);
					break;
				}
					
			}
			
		}
		Iterator<CommodityClassInfoBean>  iter=mData.mDatalist.iterator();
		while(iter.hasNext())
		{
			if(iter.next().getmCommoditylist().size()==0)
			{
				iter.remove();
			}
		}
		
		return mData;
	}

}
