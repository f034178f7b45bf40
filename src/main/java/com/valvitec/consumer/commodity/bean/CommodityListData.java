package com.valvitec.consumer.commodity.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**   
 * @Description: TODO(商品列表数据)
 * 
 */
public class CommodityListData {
	/**
	 * 列表数据
	 */
	public List<CommodityClassInfoBean> mDatalist=new ArrayList<CommodityClassInfoBean>();
	/**
	 *   商品id---选择的状态
	 */
	public Map<String, Boolean> mCommodityChecked=new HashMap<String, Boolean>();
	/**
	 * 提交到详情页面的数据
	 */
	public List<CommodityDetailBean> mCommodityCheckedList=new ArrayList<CommodityDetailBean>();
}
