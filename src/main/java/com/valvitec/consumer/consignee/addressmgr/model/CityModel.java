/*
 * Holds one city in a province, city and district address tree: a name plus its list of districts,
 * set and read through plain accessors.
 */
package com.valvitec.consumer.consignee.addressmgr.model;

import java.util.List;

public class CityModel {
    private String name;
    private List<DistrictModel> districtList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    @Override
    public String toString() {
        // Nests each district's own toString through the list's toString.
        return "CityModel [name=" + name + ", districtList=" + districtList
                + "]";
    }
}
