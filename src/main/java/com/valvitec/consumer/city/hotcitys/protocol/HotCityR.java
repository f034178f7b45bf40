/*
 * The body of a hot-city response, filled by Gson in HotCityRequest. The status code and message
 * come from BaseResponse, and the city list from the citylist field.
 */
package com.valvitec.consumer.city.hotcitys.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.city.hotcitys.bean.HotCityInfo;

import java.util.List;

public class HotCityR extends BaseResponse {

    private List<HotCityInfo> citylist;

    /**
     * @return the citylist
     */
    public List<HotCityInfo> getCitylist() {
	return citylist;
    }

    /**
     * @param citylist
     *            the citylist to set
     */
    public void setCitylist(List<HotCityInfo> citylist) {
	this.citylist = citylist;
    }

}
