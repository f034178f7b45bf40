/*
 * Callback that receives a loaded commodity detail and an ownership flag.
 */
package com.valvitec.consumer.commodity;

import com.valvitec.consumer.commodity.bean.CommodityDetailBean;

public interface CommodityDetailCallback {

	void onDetailLoaded(CommodityDetailBean productInfo, boolean isMine);
}
