/*
 * Plain record of one shop's name, address, coordinates and phone, with a selected flag that
 * starts false, tied to its introduction fragment.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

class ShopIntroInfo {

    ShopIntroInfo(ShopDetailIntroductionFragment shopdetailintroductionfragment) {
        owner = shopdetailintroductionfragment;
        selected = false;
    }

    final ShopDetailIntroductionFragment owner;
    public String name;
    public String address;
    public double latitude;
    public double longitude;
    public boolean selected;
    public String phone;
}
