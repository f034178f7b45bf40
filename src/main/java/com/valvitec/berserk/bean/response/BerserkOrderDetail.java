/*
 * Response that wraps one BerserkOrderDetailInfo under datainfo and exposes it only through a
 * getter.
 */
package com.valvitec.berserk.bean.response;

import com.valvitec.shop.BaseResponse;

/**
 * 疯抢订单详情返回。
 */
public class BerserkOrderDetail extends BaseResponse {
	private BerserkOrderDetailInfo datainfo;

	public BerserkOrderDetailInfo getDatainfo() {
		return datainfo;
	}
}
