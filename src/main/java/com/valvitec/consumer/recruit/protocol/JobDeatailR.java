/*
 * Job detail response; JobDetailRequest fills jobinfo from the JSON with Gson.
 */
package com.valvitec.consumer.recruit.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.recruit.bean.JobListBean;

/**
 * 职位详情返回。
 */
public class JobDeatailR extends BaseResponse {
	public JobListBean jobinfo;
}
