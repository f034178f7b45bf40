/*
 * Holds one district, the leaf of the address tree, as a name with its zipcode, filled either by
 * the two-argument constructor or by the setters.
 */
package com.valvitec.consumer.consignee.addressmgr.model;

/**
 * 区县的主体
 *
 */
public class DistrictModel {

    private String name;
    private String zipcode;

    /**
     * Leaves both fields null until the setters run.
     */
    public DistrictModel() {
        super();
    }

    public DistrictModel(String name, String zipcode) {
        super();
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public String toString() {
        return "DistrictModel [name=" + name + ", zipcode=" + zipcode + "]";
    }
}
