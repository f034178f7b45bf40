/*
 * Transparent permission screen that its callers start for a result. onCreate reads the
 * permissions and the fromflag from the intent, and onResume then either finishes at once with
 * success or shows the system request dialog once. A denial reveals a panel: its settings button
 * opens the app's settings, and a recheck on return decides the result, while its confirm button
 * and the back key end with failure. The result codes are 0 for success and -1 for failure. When
 * fromflag is 2, the screen returns -1 on denial without showing the panel, and its confirm button
 * returns 21.
 */
package com.valvitec.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;

public class PermissionsActivity extends Activity implements View.OnClickListener {

    /**
     * Panel with the explanation and buttons, shown only after a denial; it is hidden again before
     * any result is set.
     */
    private RelativeLayout rootLayout;
    private TextView tipTextView;
    private TextView messageTextView;
    private TextView settingsButton;
    private TextView confirmButton;

    /**
     * 判断是哪个需权限的请求需要跳转到这个页面
     */
    private int fromFlag;

    /**
     * 跳往应用设置的请求码
     */
    private final int SETTINGS_REQUEST_CODE = 1;
    /**
     * 权限请求码
     */
    private final int PERMISSION_REQUEST_CODE = 2;

    /**
     * Permissions taken from the "extra_permission" extra; every check and request uses this same
     * array.
     */
    private String[] requestedPermissions;
    /**
     * Set after the first system request, so the onResume that follows the dialog closing does not
     * request again or finish early.
     */
    private boolean permissionRequested = false;

    /**
     * Both starters put the same two extras, which onCreate requires; the second one routes the
     * result back to the fragment instead of the activity.
     */
    public static void startForResult(Activity activity, int requestCode, int fromFlag, String... permission) {
        Intent intent= new Intent(activity, PermissionsActivity.class);
        intent.putExtra("extra_permission", permission);
        intent.putExtra("fromflag", fromFlag);
		ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }
    
    public static void startForResult(BaseTabFragment fragment, Activity activity, int requestCode, int fromFlag, String... permission){
    	 Intent intent= new Intent(activity, PermissionsActivity.class);
    	 intent.putExtra("extra_permission", permission);
         intent.putExtra("fromflag", fromFlag);
         fragment.startActivityForResult(intent, requestCode);
    }
    
    /**
     * Sets the button labels from fromFlag: 1 and 2 get their own confirm text, 2 also changes the
     * settings label, and any other value gets a default. The tip and message texts are filled
     * only when at least one permission was passed.
     */
    private void updateTexts() {
        if (fromFlag == 1) {
            confirmButton.setText("退出");
        } else if (fromFlag == 2) {
            confirmButton.setText("手动搜索位置");
            settingsButton.setText("去设置");
        } else {
            confirmButton.setText("确定");
        }
        if (null != requestedPermissions && 0 != requestedPermissions.length) {
            StringBuilder sb = new StringBuilder();
            for (String permission : requestedPermissions) {
                // A separator goes before every label, and the delete below removes the leading
                // one; for two known permissions A and B the builder holds "，A，B" and then becomes
                // "A，B".
                sb.append("，");
                if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    sb.append("定位");
                } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    sb.append("读写文件存储");
                } else if (permission.equals(Manifest.permission.CAMERA)) {
                    sb.append("相机");
                } else if (permission.equals(Manifest.permission.CALL_PHONE)) {
                    sb.append("拨打电话");
                } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    sb.append("电话");
                } else {
                    // A permission with no label adds nothing but its separator, so two separators
                    // end up next to each other.
                    sb.append("");
                }
            }
            sb.delete(0, 1);

            tipTextView.setText(String.format(
                    getResources().getString(R.string.permission_manager_request_tip),
                    sb.toString()));
            messageTextView.setText(String.format(
                    getResources().getString(R.string.permission_manager_msg), sb.toString()));
        }
    }
    
    private void finishWithResult(boolean success) {
        // Hides the panel before finishing, so it does not show during the exit.
        rootLayout.setVisibility(View.GONE);
        if (success) {
            setResult(0);
        } else {
            setResult(-1);
        }
        finish();
    }

    /**
     * Returns false at the first denied entry; an empty array counts as all granted.
     */
    private boolean allGranted(int[] result) {
        boolean allGranted = true;
        for (int grant : result) {
            if (grant == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rejects launches without the permissions extra; the fromflag defaults to 0 when absent.
        if (null == getIntent() || !getIntent().hasExtra("extra_permission")) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        //获取由哪个请求转发而来
        fromFlag = getIntent().getIntExtra("fromflag", 0);
        requestedPermissions = getIntent().getStringArrayExtra("extra_permission");

        // Keeps taps outside the window from closing the screen without a result.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.permission_panel_layout);
        rootLayout = (RelativeLayout) this.findViewById(R.id.permission_manager_root);
        tipTextView = (TextView) this.findViewById(R.id.permission_manager_tip_text);
        messageTextView = (TextView) this.findViewById(R.id.permission_manager_msg);

        settingsButton = (TextView) this.findViewById(R.id.permission_manager_gotosettings);
        confirmButton = (TextView) this.findViewById(R.id.permission_manager_quit);
        settingsButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        updateTexts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the settings page is handled: permissions are checked again and the
        // outcome decides between success and failure.
        if (requestCode == SETTINGS_REQUEST_CODE) {
            if (PermissionHelper.hasMissingPermission(this, requestedPermissions)) {
                finishWithResult(false);
            } else {
                finishWithResult(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.permission_manager_gotosettings:
                PermissionHelper.openAppSettings(this, SETTINGS_REQUEST_CODE);
                break;
            case R.id.permission_manager_quit:
                // With fromFlag 2 the confirm button returns its own code, 21, and skips
                // finishWithResult, so the panel is not hidden first.
                if (fromFlag == 2) {
                    setResult(21);
                    finish();
                } else {
                    finishWithResult(false);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after the system dialog and after settings, so these later resumes return here
        // and leave the outcome to the result callbacks.
        if (permissionRequested) {
            return;
        }

        if (PermissionHelper.hasMissingPermission(this, requestedPermissions)) {
            // Request code 2 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, requestedPermissions, PERMISSION_REQUEST_CODE);
            permissionRequested = true;
        } else {
            finishWithResult(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always reports failure before the default key handling runs.
            finishWithResult(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial with fromFlag 2 finishes right away with -1; in any other case the panel is
        // shown so the user can open settings or confirm.
        if (requestCode == PERMISSION_REQUEST_CODE && allGranted(grantResults)) {
            finishWithResult(true);
        } else if (fromFlag == 2) {
            setResult(-1);
            finish();
        }   else if (!rootLayout.isShown()) {
            rootLayout.setVisibility(View.VISIBLE);
        }
    }
}
