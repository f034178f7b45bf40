/*
 * Android service that downloads one APK from a fixed HTTP address to the external storage root on
 * a background thread. It shows progress in an ongoing notification and opens the system installer
 * when the stream ends. The download thread reports back only through mHandler messages, so
 * notification updates, cleanup and the install start run on the thread that created the service.
 * onCreate must run first to set the save path, and each start command begins a download unless
 * one is still running.
 */
package com.cn.valvitec.updateversion;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.MyLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载apk服务
 * 
 */
public class DownloadApkService extends Service {

	private final static int NOTIFY_ID = 0;
	private final static int MSG_CANCEL = 1;
	private final static int MSG_FINISHED = 2;
	private final static int MSG_PROGRESS = 4;

	private String apkUrl = Constant.uri;
	
	private Context mContext = DownloadApkService.this;
	private NotificationManager mNotificationManager;
	private Notification mNotification;

	/**
	 * Below 100 a progress message redraws the bar, and at 100 it makes the notification
	 * dismissible and stops the service. The finish message removes the notification and launches
	 * the installer. The cancel message deletes the partial file and stops the service.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_CANCEL:
				mNotificationManager.cancel(NOTIFY_ID);
				if (file != null && file.exists()) {
					file.delete();
				}
				stopSelf();
				break;
			case MSG_PROGRESS:
				int rate = msg.arg1;
				if (rate < 100) {
					RemoteViews contentview = mNotification.contentView;
					contentview.setTextViewText(R.id.tv_progress, rate + "%");
					contentview.setProgressBar(R.id.progressbar, 100, rate,
							false);
				} else {
					mNotification.flags = Notification.FLAG_AUTO_CANCEL;
					stopSelf();
				}
				mNotificationManager.notify(NOTIFY_ID, mNotification);
				break;
			case MSG_FINISHED:
				mNotificationManager.cancel(NOTIFY_ID);
				installApk();
				break;
			}
		}
	};
	private File file;
	private int progress;
	private boolean canceled;
	private Thread downLoadThread;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startDownload();
		// START_STICKY asks the system to restart the service after it is killed, and the restart
		// runs startDownload again.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		savePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		saveFileName = savePath + File.separator + "weizhi.apk";
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	/**
	 * 开始下载
	 */
	private void startDownload() {
		
		if (TextUtils.isEmpty(apkUrl) || !apkUrl.startsWith("http://")) {
			MessageToast.showToast("下载路径错误",Toast.LENGTH_SHORT);
			return;
		}
		if (downLoadThread != null && downLoadThread.isAlive()) {
			return;
		}
		progress = 0;
		// The notification is built before the thread starts, so mNotification already exists when
		// the first progress message arrives.
		setUpNotification();
		canceled = false;
		downloadApk();
	}

	/**
	 * 创建通知
	 */
	private void setUpNotification() {
		int icon = R.drawable.icon_launcher;
		CharSequence tickerText = "开始下载";
		long when = System.currentTimeMillis();
		mNotification = new Notification(icon, tickerText, when);
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.download_notification_layout);
		contentView.setTextViewText(R.id.name, "weizhi.apk " + "正在下载...");
		mNotification.contentView = contentView;

		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}

	// 保存apk的文件夹
	private String savePath = "";
	private String saveFileName = "";

	private int lastRate = 0;
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			URL url;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				MyLogUtil.i("url-------------------"+apkUrl);
				url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// Connecting and reading each time out after 30 seconds; the timeout is an
				// IOException, so it takes the cancel path.
				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(30 * 1000);
				conn.connect();
				int length = conn.getContentLength();

				is = conn.getInputStream();

				File dir = new File(savePath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				String apkFile = saveFileName;
				File ApkFile = new File(apkFile);
				file = ApkFile;
				fos = new FileOutputStream(ApkFile);
				int count = 0;
				byte[] buf = new byte[1024];
				do {
					int numread = is.read(buf);
					count += numread;
					// Percent of the content length read so far: with a length of 2,048,000, after
					// 200 reads of 1024 bytes count is 204,800 and progress is 10.
					progress = (int) (((float) count / length) * 100);
					Message msg = mHandler.obtainMessage();
					msg.what = MSG_PROGRESS;
					msg.arg1 = progress;
					// A message goes out only when the percentage has risen by at least one, so
					// the notification is redrawn about once per percent at most.
					if (progress >= (lastRate + 1)) {
						mHandler.sendMessage(msg);
						lastRate = progress;
					}
					// read returns -1 at the end of the stream; setting canceled ends the loop
					// once the finish message is queued.
					if (numread <= 0) {
						mHandler.sendEmptyMessage(MSG_FINISHED);
						canceled = true;
						break;
					}
					fos.write(buf, 0, numread);
				} while (!canceled);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// A failure to connect or read ends the download through MSG_CANCEL, which deletes
				// the partial file.
				mHandler.sendEmptyMessage(MSG_CANCEL);
				e.printStackTrace();
			} finally {
				try {
					if (fos != null)
						fos.close();
					if (is != null)
						is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * 下载apk
	 */
	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * 安装apk
	 */
	private void installApk() {
		File apkfile = new File(saveFileName);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A service context is not an activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
	}
}
