/*
 * Handles a tap on a number in PhoneListDialog. Without a ready SIM it shows a toast and leaves
 * the list open. Otherwise it starts the permission activity when the listed permission is
 * missing, or places a call to the tapped entry. It closes the list in both cases. The context
 * must be an Activity for the permission path.
 */
package com.valvitec.consumer.baseui.dialog;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.fileutil.FileUtils;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.permission.PermissionHelper;

class PhoneItemClickListener implements AdapterView.OnItemClickListener {
     final PhoneListDialog dialog;

     PhoneItemClickListener(PhoneListDialog dialog) {
         this.dialog = dialog;
     }

     @Override
     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         if(!FileUtils.isSimReady(this.dialog.context)) {
             ToastHelper.showToast(this.dialog.context, "", Toast.LENGTH_SHORT);
         } else {
             String[] permis = new String[]{""};
             if(PermissionHelper.hasMissingPermission(this.dialog.context, permis)) {
                 PermissionHelper.startPermissionActivity((Activity)this.dialog.context, 12, 0, permis);
             } else {
                 // The entry at the tapped position is trimmed before it becomes the call Uri.
                 Intent intent = new Intent("android.intent.action.CALL", Uri.parse("" + this.dialog.phoneNumbers.get(position).toString().trim()));
                 this.dialog.context.startActivity(intent);
             }

             this.dialog.dialog.dismiss();
         }
     }
 }
