/*
 * Upload reply: Gson sets imgurl from the JSON key of the same name.
 */
package com.valvitec.consumer.usermgr.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 上传头像返回：头像地址
 */
public class UploadPortraitR extends BaseResponse {
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }
}
