/*
 * A hot-city entry with exactly the fields of OpenCityInfo and none added.
 */
package com.valvitec.consumer.city.hotcitys.bean;

import com.valvitec.consumer.city.opencitys.Bean.OpenCityInfo;

/**
 * 热门城市信息类
 */
public class HotCityInfo extends OpenCityInfo {

    public HotCityInfo() {

    }
}
