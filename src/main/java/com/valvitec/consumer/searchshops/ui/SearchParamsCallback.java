/*
 * Callback that delivers a chosen category name, city id and district name.
 */
package com.valvitec.consumer.searchshops.ui;

public interface SearchParamsCallback
{

    //分装一个接口用于获取传回来的参数;
    public abstract void getParms(String categoryName, String cityId, String districtName);

}
