/*
 * Base FragmentActivity that pushes each instance onto AppManager in onCreate and removes it in
 * onDestroy. It also holds two private helpers. One delivers an activity result to a fragment and
 * every fragment nested under it; the other sets or clears the translucent status bar flag on the
 * window.
 */
package com.valvitec.consumer.baseui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.valvitec.activity.AppManager;

import java.util.List;

public class RootActivity extends FragmentActivity {

    /**
     * 递归调用，对所有子Fragement生效
     */
    private void handleResult(Fragment fragment, int requestCode,
                              int resultCode, Intent data) {
        // Masking keeps only the low 16 bits of the request code, e.g. 0x10005 becomes 5, before
        // the fragment sees it.
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        // Both null checks guard the child list and its entries before recursing depth-first into
        // each child with the original, unmasked code.
        List<Fragment> childs = fragment.getChildFragmentManager().getFragments();
        if (childs != null) {
            for (Fragment child : childs) {
                if (child != null) {
                    handleResult(child, requestCode, resultCode, data);
                }
            }
        }
    }


    /**
     * 设置状态栏背景状态
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only FLAG_TRANSLUCENT_STATUS is set or cleared, leaving other window flags untouched;
        // setAttributes then applies the change.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }
}
