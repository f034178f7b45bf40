/*
 * Groups flash-sale product beans into two lists, one named invalid and one named valid, with
 * plain getters and setters and no checks, so either list may be null.
 */
package com.valvitec.consumer.shopping.seckill.bean;

import java.util.List;

public class SeckillListDetailBean {
	private List<SeckillDetailInfoBean> invalid;
	private List<SeckillDetailInfoBean> valid;

	public List<SeckillDetailInfoBean> getInvalid() {
		return invalid;
	}

	public List<SeckillDetailInfoBean> getValid() {
		return valid;
	}

	public void setInvalid(List<SeckillDetailInfoBean> invalid) {
		this.invalid = invalid;

	}

	public void setValid(List<SeckillDetailInfoBean> valid) {
		this.valid = valid;
	}

}
