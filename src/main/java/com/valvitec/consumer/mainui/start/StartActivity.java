/*
 * Runs the launch sequence. processLogic checks the storage-write permission, then initialises
 * SDKs and, when the network is up, asks AppConfig for a software update check with this activity
 * as the callback. The callback's status leads on to the next screen, shows a forced-update dialog
 * or exits the app. Without a network a settings dialog is shown, and its result also leads on.
 * enterNextScreen copies update data into AppConfig, opens MainActivity or the guide, then
 * finishes so this screen leaves the back stack. Request codes 10 and 99 bring the permission and
 * settings screens back to onActivityResult.
 */
package com.valvitec.consumer.mainui.start;

import com.valvitec.consumer.R;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvitec.activity.AppManager;
import com.valvitec.log.Logger;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.baseui.activity.NoCheckNetActivity;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.baseutils.SettingsDialogHelper;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.mainui.AppConfig;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.softupdate.bean.SoftUpdateCallBack;
import com.valvitec.consumer.softupdate.protocol.SoftUpdateR;
import com.valvitec.integration.MyApplication;
import com.valvitec.permission.PermissionHelper;

public class StartActivity extends NoCheckNetActivity implements SoftUpdateCallBack {

    private final int initialStatus = 0;
    /**
     * Starts at 3. Each callback overwrites it before the switch, and enterNextScreen later passes
     * it to setLoginState.
     */
    private int updateStatus = 3;
    /**
     * Stays null when the flow continues from the settings dialog, so enterNextScreen then skips
     * copying update data.
     */
    private SoftUpdateR updateResult;
    private String pushType;


    private void checkPermissions() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionHelper.hasMissingPermission(this, permissions)) {
            // Request code 10 sends the outcome to onActivityResult, which exits on RESULT_OK and
            // runs this check again otherwise.
            PermissionHelper.startPermissionActivity(this, 10, 1, permissions);
        } else {
            MyApplication.getInstance().initSdks();
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                SettingsDialogHelper.showSettingsDialog(this, 99);
            } else {
                AppConfig.getInstance().checkSoftUpdate(this);
            }
        }
    }

    final void exitApp() {
        AppManager.getInstance().exitApp((Context) this);
    }

    @Override
    public void SoftUpdate_StatusUpdate(int status, SoftUpdateR update) {
        this.updateResult = update;
        // Both fields are stored before branching so enterNextScreen sees this callback's values.
        // Statuses 1 and 4 continue, 3 exits, 2 blocks with a non-cancelable dialog whose only
        // button exits, and any other value does nothing.
        this.updateStatus = status;
            switch (status) {
                case 1:
                    enterNextScreen();
                    break;
                case 2:
                    (new StyledDialogBuilder(this).build().setTitle(getResources().getString(R.string.soft_update_title))
                            .setMessage(getResources().getString(R.string.soft_update_message))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.confirm), new StartButtonListener(StartActivity.this))).show();
                    break;
                case 3:
                    exitApp();
                    break;
                case 4:
                    enterNextScreen();
                    break;
                default:
                    break;
            }

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yh_mainui_start, container, false);
    }

    @Override
    protected void initView() {
        final Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            pushType = bundle.getString("push_type");
            Logger.info("push_type=====" + pushType);
        }
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void processLogic() {
        checkPermissions();
    }

    protected void enterNextScreen() {
        AppConfig.getInstance().downloadOpenCities(this);
        boolean isFirstUse = ConsumerPrefs.getInstance().isFirstUse();
        // AppConfig holds values under the pairing written below; for example, the version info's
        // description is stored through setServerUrl.
        if (updateResult != null) {
            ConsumerPrefs.getInstance().setTempAdvUrl(updateResult.getAdv_url());
            AppConfig.getInstance().setType(updateResult.getAnonymouspermit());
            AppConfig.getInstance().setChannel(updateResult.getRegistermustinvited());
            String updateVersion = updateResult.getVersioninfo().getUpdate_ver();
            String description = updateResult.getVersioninfo().getDescription();
            String download = updateResult.getVersioninfo().getDownload();
            AppConfig.getInstance().setApiKey(updateVersion);
            AppConfig.getInstance().setServerUrl(description);
            AppConfig.getInstance().setSessionId(download);
            AppConfig.getInstance().setLoginState(updateStatus);
            AppConfig.getInstance().setPushToken(updateResult.getContactphone());
        }


        // When the flag is true the user goes straight to MainActivity with the push type.
        // Otherwise the guide opens in its first-run mode, and GuideButtonListener calls
        // markFirstUse when the user leaves it.
        if (isFirstUse) {
            Intent intent = new Intent(StartActivity.this, MainActivity.class);
            intent.putExtra("push_type", pushType);
            startActivity(intent);
        } else {
            Intent mIntent = new Intent(StartActivity.this, GuideActivity.class);
            mIntent.putExtra("pagetype", "guidepagein");
            startActivity(mIntent);
        }
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK) {
                    exitApp();
                } else {
                    checkPermissions();
                }
                break;
            case 99:
                // Reached after the network settings screen whatever its result code, with
                // updateResult still null unless a callback arrived earlier.
                enterNextScreen();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back exits the whole app through AppManager and consumes the event, so this screen
            // is never just popped.
            exitApp();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
