/*
 * Adds nothing to ParamEncoder; the request sends only its base parameters.
 */
package com.valvitec.consumer.recruit.protocol;

import com.valvitec.shop.ParamEncoder;

public class ShopinfoConfigRequestBean extends ParamEncoder {
}
