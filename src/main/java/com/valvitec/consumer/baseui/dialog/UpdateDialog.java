/*
 * Shows a new-version prompt and acts on the positive button. When an APK is marked ready, the
 * button installs it through a package-archive view intent. Otherwise it hands the download URL to
 * DownloadApkService. The setters must run before show, because show picks the button label from
 * m_ApkReady and m_ApkFile. The click handler reads the same fields again at click time. The URL
 * travels to the service through the static Constant.uri, not inside the intent.
 */
package com.valvitec.consumer.baseui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cn.valvitec.updateversion.DownloadApkService;
import com.valvitec.consumer.R;
import com.valvitec.consumer.util.Constant;

import java.io.File;

/**
 * 版本更新对话框：显示新版本说明；已下载好安装包时直接安装，否则交给下载服务下载。
 * AboutWeizhiActivity 经 setUpdateUrl 传入更新说明（AppConfig 的 serverUrl），经 setUpdateInfo 传入下载地址（sessionId）。
 */
public class UpdateDialog {
    private Context m_Context;
    private String m_Description;
    private String m_DownloadUrl;
    /**
     * Installing needs this file to be set and m_ApkReady to be true; if either is missing, the
     * download path is used instead.
     */
    private File m_ApkFile;
    private int m_VersionCode;
    private boolean m_ApkReady;

    public UpdateDialog(Context context) {
        m_Context = context;
    }

    public void setUpdateUrl(String description) {
        m_Description = description;
    }

    public void setUpdateInfo(String downloadUrl) {
        m_DownloadUrl = downloadUrl;
    }

    public void setApkFile(File apkFile) {
        m_ApkFile = apkFile;
    }

    /**
     * apkReady 为 true 时安装包已下载
     */
    public void setVersionCode(int versionCode, boolean apkReady) {
        m_VersionCode = versionCode;
        m_ApkReady = apkReady;
    }

    public void show() {
        // The label is "立即安装" under exactly the condition UpdateNowListener uses to install, and
        // "立即更新" otherwise.
        new StyledDialogBuilder(m_Context).build()
                .setTitle("发现新版本")
                .setMessage(m_Description)
                .setNegativeButton("稍后再说", new UpdateLaterListener())
                .setPositiveButton(m_ApkReady && m_ApkFile != null ? "立即安装" : "立即更新", new UpdateNowListener())
                .show();
    }

    private class UpdateLaterListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    private class UpdateNowListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (m_ApkReady && m_ApkFile != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Needed because m_Context can be any Context, and starting an activity from a
                // non-Activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The file URI together with the package-archive MIME type lets the system
                // installer pick up the intent.
                intent.setDataAndType(Uri.fromFile(m_ApkFile), "application/vnd.android.package-archive");
                m_Context.startActivity(intent);
            } else {
                // 下载服务从 Constant.uri 下载
                Constant.uri = m_DownloadUrl;
                Intent intent = new Intent(m_Context, DownloadApkService.class);
                // The service receives the app's display name under the extra key "app_name".
                intent.putExtra("app_name", m_Context.getResources().getString(R.string.app_name));
                m_Context.startService(intent);
            }
        }
    }
}
