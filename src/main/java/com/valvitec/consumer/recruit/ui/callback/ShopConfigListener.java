/*
 * Receives a changed shop config together with the full config, or a single value tagged by an int
 * flag.
 */
package com.valvitec.consumer.recruit.ui.callback;

import com.valvitec.consumer.recruit.bean.ShopinfoConfigBean;

public interface ShopConfigListener {
    void onConfigChanged(ShopinfoConfigBean currentConfig, ShopinfoConfigBean fullConfig);

    void onValueChanged(Object value, int flag);
}
