/*
 * Gson target for the shop-info reply. The code and message are inherited from BaseResponse, and
 * info stays null when the reply has no info object.
 */
package com.valvitec.consumer.nearby.selectpayment.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.nearby.selectpayment.bean.ShopInfoBean;

public class GetShopInfoR extends BaseResponse{
   private ShopInfoBean  info;

    public ShopInfoBean getInfo() {
        return info;
    }

    public void setInfo(ShopInfoBean info) {
        this.info = info;
    }
}
