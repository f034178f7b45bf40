/*
 * Reply wrapping one Totalinfo with total, mytotal and like, all strings, so the counts must be
 * parsed before any arithmetic.
 */
package com.valvitec.consumer.bean2.response;

import com.valvitec.shop.BaseResponse;

/**
 * 单品统计返回：吃过的人数、我吃过的次数、是否已赞（like为"0"表示未赞）。
 */
public class CaipinR extends BaseResponse {
	private Totalinfo totalinfo;

	public Totalinfo getTotalinfo() {
		return totalinfo;
	}

	/**
	 * Static nested, so it is built without an enclosing CaipinR.
	 */
	public static class Totalinfo {
		private String total;
		private String mytotal;
		private String like;

		public String getTotal() {
			return total;
		}

		public String getMytotal() {
			return mytotal;
		}

		public String getLike() {
			return like;
		}
	}
}
