/*
 * Response type for the address-edit request, with nothing added to BaseResponse.
 */
package com.valvitec.consumer.consignee.protocol;

import com.valvitec.shop.BaseResponse;

public class EditBuyerRequestR extends BaseResponse {

}
