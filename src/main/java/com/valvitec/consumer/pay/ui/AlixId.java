/*
 * Holds the payment result codes as int constants; the private constructor keeps the class from
 * being instantiated.
 */
package com.valvitec.consumer.pay.ui;

/**
 * 支付结果码
 */
public final class AlixId {
	public static final int RQF_SUCCESS = 9000;
	public static final int RQF_CHECK = 8000;
	public static final int RQF_FAIL = 4000;
	public static final int RQF_PARAMS_ERROR = 4001;
	public static final int RQF_CANCEL = 6001;

	private AlixId() {
	}
}
