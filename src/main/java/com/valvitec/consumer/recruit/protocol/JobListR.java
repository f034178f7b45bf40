/*
 * One page of a job list response. Gson leaves datalist null and totalpage 0 when a key is absent.
 */
package com.valvitec.consumer.recruit.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.recruit.bean.JobListBean;

import java.util.List;

/**
 * 职位列表返回：当前页的职位及总页数。
 */
public class JobListR extends BaseResponse {
	private List<JobListBean> datalist;
	private int totalpage;

	public List<JobListBean> getDatalist() {
		return datalist;
	}

	public int getTotalpage() {
		return totalpage;
	}
}
