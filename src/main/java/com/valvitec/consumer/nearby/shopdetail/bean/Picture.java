/*
 * Holds a local file path plus the flag PictureAdapter uses to show this picture's delete icon.
 */
package com.valvitec.consumer.nearby.shopdetail.bean;

public class Picture {
    public boolean isShowDeleteIcon;
    public String pic;
}
