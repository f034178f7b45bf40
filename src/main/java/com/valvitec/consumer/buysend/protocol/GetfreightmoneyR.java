/*
 * Freight reply holding the template name and the amount, both as strings.
 */
package com.valvitec.consumer.buysend.protocol;

import com.valvitec.shop.BaseResponse;

public class GetfreightmoneyR extends BaseResponse{
	public String freight_name;//运费模板名称
	public String freight_money;//运费
}
