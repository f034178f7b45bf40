/*
 * Shared by JobListR for list pages and by JobDeatailR for one job; JobListAdapter reads job_name,
 * pay_money, company_name and job_address.
 */
package com.valvitec.consumer.recruit.bean;

import java.io.Serializable;

/**
 * 职位信息（列表项及详情）。
 */
public class JobListBean implements Serializable {
	public String job_id;
	public String shopid;
	public String job_name;
	public String job_time;
	public String pay_money;
	public String company_name;
	public String job_address;
	public String hire_num;
	public String education_level;
	public String job_years;
	public String job_desc;
	public String mobile;
}
