/*
 * Shows a bottom sheet for picking sex, marks the current value, and wires its three buttons to
 * the package-level click listeners. Those listeners report a code to the SexSelectListener and
 * dismiss the dialog. listener, dialog and context are package-private so the listeners can read
 * them. Each call to show creates a fresh Dialog, so dialog always refers to the latest one.
 */
package com.valvitec.consumer.usermgr.gender;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;

public class SexDialog {
    SexSelectListener listener;
    private Button manButton, womanButton, cancelButton;
    private ImageView manSelected, womanSelected;
    Dialog dialog;
    Context context;

    public SexDialog(SexSelectListener listener) {
        this.listener = listener;
    }

    /**
     * sex must be non-null. "1" marks man, and any other value, including an empty one, marks
     * woman.
     */
    public void show(Activity activity, String sex) {
        dialog = new Dialog(activity, R.style.BottomDialog);
        LayoutInflater inflater=activity.getLayoutInflater();
        View v=inflater.inflate(R.layout.yh_usermgr_selectsex,null);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_bottom_anim);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = SystemUtils.getScreenWidth(activity); // 宽度
        // The sheet spans the full screen width and a quarter of the usable height; for example,
        // 1920 usable pixels gives 480.
        lp.height = SystemUtils.getUsableScreenHeight(activity)/4;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        this.manSelected = (ImageView) v.findViewById(R.id.sexselect_man_selected);
        this.womanSelected = (ImageView) v.findViewById(R.id.sexselect_woman_selected);
        this.cancelButton = (Button) v.findViewById(R.id.btn_sex_cancel);
        this.manButton = (Button) v.findViewById(R.id.btn_sex_man);
        this.womanButton = (Button) v.findViewById(R.id.btn_sex_woman);
        if (sex.equals("1")){
            manSelected.setVisibility(View.VISIBLE);
            womanSelected.setVisibility(View.INVISIBLE);
        }else {
            womanSelected.setVisibility(View.VISIBLE);
            manSelected.setVisibility(View.INVISIBLE);
        }
        manButton.setOnClickListener(new ManClickListener(this));
        womanButton.setOnClickListener(new WomanClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));

    }


}
