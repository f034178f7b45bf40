package com.valvitec.bms.protocol.getbmscategory;

/**
 *获取点播商家的分类列表
 */
public class GetBmsCategoryR {
	
}
