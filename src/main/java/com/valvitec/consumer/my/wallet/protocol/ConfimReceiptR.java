/*
 * Reply to the setgivereceive call; it adds no fields to BaseResponse's code and message.
 */
package com.valvitec.consumer.my.wallet.protocol;

import com.valvitec.shop.BaseResponse;

public class ConfimReceiptR extends BaseResponse {
}
