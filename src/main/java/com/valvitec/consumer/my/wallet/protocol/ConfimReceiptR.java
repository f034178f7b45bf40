package com.valvitec.consumer.my.wallet.protocol;

import com.valvitec.a.shop.BaseResponse;

public class ConfimReceiptR extends BaseResponse {
}
