/*
 * Settings screen that shows the cache size and app version, clears the image cache, toggles the
 * stored image-display preference, opens the about and change-password screens, and logs the user
 * out. Logout runs in order: a connection check on the exit button, then a confirmation dialog in
 * tuichu that appears only when the stored login flag is "1", then local and IM logout, then
 * back(). back() unbinds chat push, sends the logout request, clears the static and stored user
 * state, and either finishes or returns to the login guide. The checkbox state is loaded from
 * ConfigSpUtils in onResume and written back by the listener registered in setOnClickListener.
 */
package com.valvitec.consumer.ui.third;

import com.valvitec.fileutil.FileUtils;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.bms.BmsToConsumer2Mgr;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.activity.AppManager;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.ui.MainActivity;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.ConfigSpUtils;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.LoginUtils;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.im.ChatManager;

/**
 * 设置
 *
 */
public class SettingsActivity extends BaseTitleActivity {
    private CheckBox cb_toggle;
    private RelativeLayout rl_clearCache, rl_about, rl_rePsw;
    private TextView tv_delete;
    private Button btnExit;
    private TextView tvVersion;
    /**
     * Formatted text and raw byte count of the last cache-folder measurement; both are recomputed
     * on each clear-cache tap.
     */
    String size;
    Long ll;
    ScrollView scroll;

    @Override
    protected int showTitleButton() {
        return 1;
    }

    @Override
    protected int setConentLayout() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        scroll = (ScrollView) findViewById(R.id.scroll);
        scroll.setVerticalScrollBarEnabled(false);
        cb_toggle = (CheckBox) findViewById(R.id.cb_settings_toggle);
        rl_clearCache = (RelativeLayout) findViewById(R.id.rl_clearCache);
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        rl_rePsw = (RelativeLayout) findViewById(R.id.rl_settting_updatePswd);
        tv_delete = (TextView) findViewById(R.id.tv_delete);

        btnExit = (Button) findViewById(R.id.btnBack);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        // If the package lookup throws, the exception is swallowed and the version label keeps its
        // layout text.
        try {
            tvVersion.setText("v" + getVersionName());
        } catch (Exception e) {
        }
        btnExit.setClickable(true);

        rl_clearCache.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        btnExit.setOnClickListener(this);

        title_tv_text.setText("设置");

        // The cache size is measured once here. After that the label only changes when the
        // clear-cache row is tapped.
        try {
            ll = FileUtils.getFolderSize(MyApplication.cacheDir);
            size = FileUtils.formatSize(ll);
            tv_delete.setText(size);


        } catch (Exception e) {
            e.printStackTrace();
        }

        rl_rePsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showModifyPasswordActivity(SettingsActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        // setChecked fires the change listener if it is already registered, which writes the same
        // stored value back; the null check guards against onResume running before initView has
        // assigned the view.
        if (cb_toggle != null) {
            boolean isdisplayimage = ConfigSpUtils.getIsdisplayimage(SettingsActivity.this);
            cb_toggle.setChecked(isdisplayimage);
        }
        super.onResume();
        MobclickAgent.onPageStart("设置"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置"); //统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clearCache:
                try {

                    // The label is reset before measuring, so it reads "0.0Byte" after a tap even
                    // though the image caches are cleared only afterwards.
                    tv_delete.setText("0.0Byte");
                    ll = FileUtils.getFolderSize(MyApplication.cacheDir);
                    size = FileUtils.formatSize(ll);
                    // Relies on formatSize returning exactly "0.0Byte" for an empty folder; any
                    // other text, such as a small nonzero size, counts as cache to clear.
                    if (!size.equals("0.0Byte")) {

                        alertToast("清除缓存成功" + size);
                        // The size is measured on MyApplication.cacheDir, but the clearing itself
                        // goes through the image loader's memory and disc caches.
                        MyApplication.getImageLoader(SettingsActivity.this).clearMemoryCache();
                        MyApplication.getImageLoader(SettingsActivity.this).clearDiscCache();
                    } else {
                        alertToast("您没有要清除的缓存");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_about:
                UIHelper.showAboutActivity(this);
                break;
            // btnBack is the logout button (field btnExit). When offline it shows the network
            // prompt instead of starting logout.
            case R.id.btnBack:
                if (!CheckWebConnection.getInstance(this).checkConnection()) {
                    tanchukuang(this);
                } else {
                    tuichu();
                }
                break;

            default:
                break;
        }
    }

    private void tuichu() {

        // When the stored login flag is anything other than "1", tapping logout does nothing.
        if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")) {
            new StyledDialogBuilder(this).build().setTitle("确定注销？").setMessage(getResources().getString(R.string.confirm_remove_msg))
                    .setPositiveButton(getResources().getString(R.string.yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Greyed and made unclickable so a second tap cannot start another
                            // logout. If a step below throws, the dialog closes and the button is
                            // restored.
                            final Drawable oldBg = btnExit.getBackground();
                            btnExit.setBackgroundResource(R.drawable.shape_stock);
                            btnExit.setClickable(false);
                            openDialog();
                            try {
                                // Local state is reset first, then the progress dialog closes, the
                                // red dot on MainActivity is cleared if that activity exists, the
                                // IM session is logged out, and back() finishes the flow; the
                                // button is left disabled on success because the screen is being
                                // closed.
                                MyApplication.getInstance().saveValue("isClicked", 0);
                                LoginUtils.clear(MyApplication.mContext);
                                closeDialog();
                                MainActivity main = MainActivity.getInstance();
                                if (main != null) {
                                    main.quxiaoguanbihongdian();
                                }
                                WZMainMgr.getInstance().getIMmgr().logout(null);
                                back();
                            } catch (Exception e) {
                                e.printStackTrace();
                                closeDialog();
                                btnExit.setBackgroundDrawable(oldBg);
                                btnExit.setClickable(true);
                            }
                        }
                    }).setNegativeButton(getResources().getString(R.string.no), new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                }
            }).show();
        }

    }

    @Override
    public void onFinish(boolean success, String respond, String threadName, int flag) {
        super.onFinish(success, respond, threadName, flag);
    }

    public void back() {
        // This check has to come before clearUserInfo, which blanks the same login flag; moved
        // after it, the chat unbind and push stop would be skipped.
        if ("1".equals(MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess))) {
            ChatManager.getInstance().unbindUser();
            ChatManager.getInstance().stopPush();
        }
        // Sent with flag 1. onFinish here only delegates to the base class, so the response is not
        // inspected.
        HttpFactory.logout(this, this, "logout", 1);
        clearUserInfo();
        // 退出时判断是否要跳转登录页面
        String anonymouspermit = MyApplication.getInstance().getStrValue(
                Constant.str_anonymouspermit);
        // When anonymous use is permitted ("1"), only this screen closes. Otherwise the login
        // guide opens and every activity tracked by AppManager is finished.
        if ("1".equals(anonymouspermit)) {
            finish();
        } else {
            GuideLoginAcitivity.actionLaunch(this, 0);
            AppManager.getInstance().finishAllActivities();
        }
    }

    /**
     * 清空用户信息
     */
    private void clearUserInfo() {
        // Resets the static login fields, the BMS manager's login state and the stored login flag
        // and user id, so later reads of "myuserid" get an empty string.
        Constant.isLogin = false;
        Constant.userinfo = null;
        Constant.token = "";
        BmsToConsumer2Mgr.getInstance().setIsLogin(false);
        MyApplication.getInstance().saveValue(Constant.str_isLoginSuccess, "");
        MyApplication.getInstance().saveValue("myuserid", "");
    }

    @Override
    protected void setOnClickListener() {
        cb_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // arg1 is the new checked state. It is mirrored into the selected state and into
                // both the in-memory display flag and the persisted preference, so onResume reads
                // the same value back.
                if (arg1) {
                    cb_toggle.setSelected(true);
                    Constant.setDisplayImg(SettingsActivity.this, true);
                    ConfigSpUtils.setIsdisplayimage(getApplicationContext(), true);

                } else {
                    cb_toggle.setSelected(false);
                    Constant.setDisplayImg(SettingsActivity.this, false);
                    ConfigSpUtils.setIsdisplayimage(getApplicationContext(), false);

                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any toast still showing from MessageToast so it does not outlive the screen.
        MessageToast.hideToast();
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public String getVersionName() throws Exception {

        // 获取packagemanager的实例

        PackageManager packageManager = getPackageManager();

        // Flags 0 request no extra package data; a lookup failure throws to the caller, which
        // ignores it.
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                0);

        String version = packInfo.versionName;

        return version;

    }

}
