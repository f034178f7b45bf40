package com.valvitec.consumer.baseutils;

import android.view.View;

import com.d.a.b_2;
import com.valvitec.permission.PermissionHelper;

class TakePhotoClickListener implements View.OnClickListener {

    TakePhotoClickListener(AvatarPickDialog picker){
        this.picker = picker;
    }

    final AvatarPickDialog picker;

    @Override
    public void onClick(View v) {
        b_2.a(this.picker.activity, "my_personalData_headPortrait_takePhoto");
        String[] permissions = {""};
        if(PermissionHelper.hasMissingPermission(this.picker.activity,permissions)){
            PermissionHelper.startPermissionActivity(this.picker.activity,11,0,permissions);
        }else{
            picker.takePhoto();
        }
        picker.dialog.dismiss();
    }
}
