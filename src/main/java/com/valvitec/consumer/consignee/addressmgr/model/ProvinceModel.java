/*
 * Holds a province, the root of the address tree, as a name and its list of cities; toString
 * prints the whole nested tree.
 */
package com.valvitec.consumer.consignee.addressmgr.model;

import java.util.List;

public class ProvinceModel {
    private String name;
    private List<CityModel> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
    }
}
