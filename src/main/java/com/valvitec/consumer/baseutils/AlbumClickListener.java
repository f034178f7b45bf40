/*
 * Handles the album button of an AvatarPickDialog. It records an analytics event, starts the
 * gallery picker through the dialog, then dismisses the shared sheet.
 */
package com.valvitec.consumer.baseutils;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class AlbumClickListener implements View.OnClickListener {
    AlbumClickListener(AvatarPickDialog picker){
        this.picker = picker;
    }
    final AvatarPickDialog picker;
    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.picker.activity, "my_personalData_headPortrait_album");
        picker.pickFromAlbum();
        picker.dialog.dismiss();
    }
}
