/*
 * Handles the take-photo button by first recording an analytics event. If any listed permission is
 * missing, it opens PermissionHelper's permission activity with code 11; otherwise it calls
 * takePhoto. The dialog is dismissed in both cases.
 */
package com.valvitec.consumer.baseutils;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.permission.PermissionHelper;

class TakePhotoClickListener implements View.OnClickListener {

    TakePhotoClickListener(AvatarPickDialog picker){
        this.picker = picker;
    }

    final AvatarPickDialog picker;

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.picker.activity, "my_personalData_headPortrait_takePhoto");
        String[] permissions = {""};
        if(PermissionHelper.hasMissingPermission(this.picker.activity,permissions)){
            PermissionHelper.startPermissionActivity(this.picker.activity,11,0,permissions);
        }else{
            picker.takePhoto();
        }
        picker.dialog.dismiss();
    }
}
