/*
 * Holds a stock query's project code and two spec strings through plain getter and setter pairs.
 * Each field stays null until it is set.
 */
package com.valvitec.berserk.bean.request;

import com.valvitec.consumer.bean2.request.Request;

/**
 * 疯抢商品库存请求：项目编码及所选规格。
 */
public class StockRequestBean extends Request {
	private String project_code;
	private String spec1;
	private String spec2;

	public String getProject_code() {
		return project_code;
	}

	public void setProject_code(String project_code) {
		this.project_code = project_code;
	}

	public String getSpec1() {
		return spec1;
	}

	public void setSpec1(String spec1) {
		this.spec1 = spec1;
	}

	public String getSpec2() {
		return spec2;
	}

	public void setSpec2(String spec2) {
		this.spec2 = spec2;
	}
}
