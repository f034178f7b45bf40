/*
 * Static helpers for runtime permissions. They check whether any listed permission is denied, open
 * this app's system settings page, and launch PermissionsActivity from an activity or a tab
 * fragment so that the result returns to that caller's onActivityResult.
 */
package com.valvitec.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.valvitec.consumer.baseui.activity.BaseTabFragment;

public class PermissionHelper {

    /**
     * 跳转到应用设置页面，显示信息详情
     *
     * @param requestCode 请求码
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI tells the settings screen which app's details to show.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // Started for a result, so the calling activity's onActivityResult runs when the user
        // comes back from settings.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Thin wrappers, so callers need not know the intent extras that PermissionsActivity reads.
     */
    public static void startPermissionActivity(Activity activity, int requestCode, int fromWhere, String... permissions) {
        PermissionsActivity.startForResult(activity, requestCode, fromWhere, permissions);
    }

    public static void startPermissionActivity(BaseTabFragment fragment, Activity activity, int requestCode, int fromWhere, String... permissions) {
        PermissionsActivity.startForResult(fragment, activity, requestCode, fromWhere, permissions);
    }

    /**
     * 检查所有权限
     *
     * @param permissions 权限数组
     * @return true有权限未获取；false为权限全部获取
     */
    public static boolean hasMissingPermission(Context context, String... permissions) {
        // Returns true at the first denied permission and false when none is denied, so an empty
        // list yields false; the array itself must not be null.
        Context applicationContext = context.getApplicationContext();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(applicationContext, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
