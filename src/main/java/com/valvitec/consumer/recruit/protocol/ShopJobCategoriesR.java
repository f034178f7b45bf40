/*
 * Gson target for the job-categories reply. Besides the BaseResponse fields it holds a category
 * list and a hot-category list, read from the JSON keys datalist and hotlist. Either list stays
 * null when its key is absent.
 */
package com.valvitec.consumer.recruit.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.recruit.bean.JobCategoriesBean;
import com.valvitec.consumer.recruit.bean.JobHotCategoriesBean;

import java.util.List;

public class ShopJobCategoriesR extends BaseResponse {
	private List<JobCategoriesBean> datalist;
	private List<JobHotCategoriesBean> hotlist;

	public List<JobCategoriesBean> getDatalist() {
		return datalist;
	}

	public List<JobHotCategoriesBean> getHotlist() {
		return hotlist;
	}

	public void setDatalist(List<JobCategoriesBean> datalist) {
		this.datalist = datalist;
	}

	public void setHotlist(List<JobHotCategoriesBean> hotlist) {
		this.hotlist = hotlist;
	}
}
