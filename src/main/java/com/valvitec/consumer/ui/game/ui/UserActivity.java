/*
 * Screen where the player sets a nickname and an avatar, then opens GameActivity with the
 * GameDetailBean it was started with. Tapping the avatar opens a bottom dialog with two sources.
 * One is the camera, whose file is cropped through request 101. The other is a gallery picker on
 * request 300. The chosen image is re-saved to a fixed JPEG path and uploaded on a background
 * thread, and the reply comes back through mHandler as message 256. On confirm, a changed nickname
 * is first sent to the server with flag 33 and copied into the shared Constant.userinfo only after
 * code 1 comes back. Either way, the game starts only when usedcount parses below 72.
 */
package com.valvitec.consumer.ui.game.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean.UpdateShopRequest;
import com.valvitec.consumer.bean2.GameDetailBean;
import com.valvitec.consumer.bean2.request.NormalRequest;
import com.valvitec.consumer.http.FileUpload_portrait;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.baseutils.GallerySingleChoiceActivity;
import com.valvitec.consumer.baseutils.ImageClippingActivity;
import com.valvitec.consumer.ui.game.bean.AgreementRequest;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.ImageUtil;
import com.valvitec.consumer.util.ImageUtils;
import com.valvitec.consumer.util.IntentUtil;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.util.Util;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserActivity extends BaseActivity {

	/**
	 * Read from the "bean" intent extra and may be null; it is forwarded unchanged to
	 * GameActivity.actionLaunch.
	 */
	private GameDetailBean bean;
	private Button btnBack;
	private TextView tvTitle;
	private ImageView ivHeader;
	private Button btnOk;
	private EditText etNick;

	/**
	 * One request object reused for every nickname update; userid and nickname are set again
	 * before each send.
	 */
	private AgreementRequest mAgree;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(this).inflate(R.layout.act_userinfo,
				container, false);
		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("游戏 上传头像");  //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("游戏 上传头像"); //保证 onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		bean = (GameDetailBean) getIntent().getSerializableExtra("bean");
		ivHeader = getImageView(R.id.iv_user_icon);
		btnOk = getButton(R.id.btn_user_ok);
		etNick = getEditText(R.id.et_user_nick);
		btnBack = getButton(R.id.title_btn_left);
		tvTitle = getTextView(R.id.title_tv_text);
		tvTitle.setText(getResources().getString(R.string.game_title_nick));
		mAgree = new AgreementRequest();
		// Caps the nickname field at 10 characters.
		etNick.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		if (Constant.userinfo != null) {
			etNick.setText(Constant.userinfo.getNickname());
			// headsulpture holds the avatar URL; when it is empty the bundled game_header drawable
			// is shown instead.
			if (!TextUtils.isEmpty(Constant.userinfo.getHeadsulpture())) {
				MyApplication
						.getImageLoader(this)
						.displayImage(
								Constant.userinfo.getHeadsulpture(),
								ivHeader,
								MyApplication
										.getOptions());
			} else {
				ivHeader.setImageResource(R.drawable.game_header);
			}

		}

	}

	@Override
	protected void setOnClickListener() {
		btnBack.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		ivHeader.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {
	}

	// 把昵称赋值给用户信息对象
	public void Assignment() {
		// Called only from parseCountInfo after the server reports code 1, so the shared user info
		// changes only once the server has accepted the new nickname.
		Constant.userinfo.setNickname(etNick.getText().toString().trim());
	}

	/**
	 * A new dialog and new button references are created on every avatar tap; the click handlers
	 * below close over the current dialog.
	 */
	private Dialog dialog;
	private Button btn_camera;
	private Button btn_xiangce;
	private Button btn_cacle;

	/**
	 * Every picked image is re-encoded into this one file before upload, so each pick overwrites
	 * the previous one.
	 */
	private static final String IMAGE_FILE_LOCATION = "/mnt/sdcard/weizhi/game.jpg";// 临时的头像文件

	private void jumpToDialog() {
		dialog = new Dialog(this, R.style.MyDialog); // 创建自定义样式dialog
		View view = getLayoutInflater().inflate(R.layout.dialog_selectphoto,
				null); // 得到加载view（加载的dialog布局）
		dialog.setContentView(view); // 将布局设置给dialog

		Window window = dialog.getWindow(); // 获得window窗口
		window.setWindowAnimations(R.style.mystyle);
		window.setGravity(Gravity.BOTTOM); // 设置dialog在屏幕底部

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams lp = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		lp.width = display.getWidth(); // 宽度设置为屏幕
		// Full screen width and a quarter of its height; for example, a 1080x1920 display gives a
		// 1080x480 dialog.
		lp.height = display.getHeight() / 4; // 高度

		dialog.getWindow().setAttributes(lp); // lp,一定要重新设置才能生效
		dialog.show();

		btn_camera = (Button) view.findViewById(R.id.btn_camera);
		btn_cacle = (Button) view.findViewById(R.id.btn_cacle);
		btn_xiangce = (Button) view.findViewById(R.id.btn_xiangce);

		btn_camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pickFormCamera();

				dialog.dismiss();
			}
		});
		btn_cacle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_xiangce.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pickFromFile();
				dialog.dismiss();
			}
		});

	}

	/**
	 * Set when a camera capture starts and read back in onActivityResult case 110; it stays "" if
	 * only the gallery is used.
	 */
	private String imgabsolutepath = "";

	private void pickFormCamera() {
		// The target path is generated before the camera opens so the result handler knows which
		// file to rotate and crop.
		imgabsolutepath = Util.getImgAbsolutePath();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				IntentUtil.pickFormCamera(UserActivity.this, imgabsolutepath);
			}
		});
	}

	private void pickFromFile() {
		Intent intent = new Intent(this, GallerySingleChoiceActivity.class);
		// The request code 300 matches the onActivityResult branch that reads the "picpath" extra.
		intent.putExtra("size", 300);
		startActivityForResult(intent, 300);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.iv_user_icon:
			
			// When offline, tanchukuang shows a prompt instead of the photo picker.
			if(!CheckWebConnection.getInstance(this).checkConnection())
			{
				
				tanchukuang(this);
			}else{
				jumpToDialog();
			}
			break;
		case R.id.btn_user_ok:
			// The text is trimmed first, so a nickname of only spaces counts as empty.
			if (TextUtils.isEmpty(etNick.getText().toString().trim())) {
				MessageToast.showToast("用户昵称不能为空！", Toast.LENGTH_SHORT);
			} else if (TextUtils.isEmpty(Constant.userinfo.getHeadsulpture())) {
				MessageToast.showToast("用户头像不能为空！", Toast.LENGTH_SHORT);
			} else {
				// 检查昵称有没有修改
				if (!etNick.getText().toString().trim()
						.equals(Constant.userinfo.getNickname())) {
					getUpdateNick();
				} else {
					if(bean!=null&&!TextUtils.isEmpty(bean.usedcount))
						{
						// For example, "71" launches the game, while "72" or a missing usedcount
						// shows the wallet_number message.
						if (Integer.parseInt(bean.usedcount) >= 72) {
							MessageToast.showToast(getResources().getString(R.string.wallet_number), Toast.LENGTH_SHORT);
						} else {
							GameActivity.actionLaunch(this, bean);
							finish();
						}
						}else {
							MessageToast.showToast(getResources().getString(R.string.wallet_number), Toast.LENGTH_SHORT);
					}
					
				}
			}
			break;
		}

	}

	// 更改昵称
	private void getUpdateNick() {
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		}else{
			mAgree.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
			mAgree.setNickname(etNick.getText().toString().trim());
		// Flag 33 is what onFinish uses to route the reply to parseCountInfo.
		request = HttpFactory.getUpdateNick(this, this, mAgree, threadName,
				33);

		request.setDebug(true);
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		// A failed request shows the generic failure toast whatever its flag; successful replies
		// with other flags are ignored.
		if (success) {
			switch (flag) {
			case 33:
				parseCountInfo(respond);
				break;

			}
		} else {
			MessageToast.showToast("请求失败", Toast.LENGTH_SHORT);
		}
	}

	// 解析数据。（更新昵称）
	private void parseCountInfo(String respond) {
		MyLogUtil.i(respond);
		JSONObject json;
		try {
			json = new JSONObject(respond);
			// Code 1 means success, and any other value shows the server's msg. A missing key
			// throws JSONException, which is only printed.
			int code = json.getInt("code");
			if (code != 1) {
				String msg = json.getString("msg");
				MessageToast.showToast(msg, Toast.LENGTH_SHORT);
			} else {
				Assignment();
				// The same below-72 rule as the unchanged-nickname path in onClick.
				if (bean != null && !TextUtils.isEmpty(bean.usedcount)
						&& Integer.parseInt(bean.usedcount) < 72) {
					GameActivity.actionLaunch(this, bean);
					finish();
				} else {
					MessageToast.showToast(getResources().getString(R.string.wallet_number), Toast.LENGTH_SHORT);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts as the picker's "picpath" and is replaced by IMAGE_FILE_LOCATION once the re-save
	 * succeeds; the upload thread reads it.
	 */
	private String path = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 101 is the cropped image from ImageClippingActivity, started in case 110 below.
			case 101:
				if (data != null)
					showShopImg(data);
				break;
			case 110:
				// The captured file is passed through ImageUtil.needRotate before being cropped at
				// the same size 300 used by the gallery picker.
				ImageUtil.needRotate(this, imgabsolutepath);
				Intent intent = new Intent(UserActivity.this,
						ImageClippingActivity.class);
				intent.putExtra("imagepath", imgabsolutepath);
				intent.putExtra("size", 300);
				startActivityForResult(intent, 101);
				break;
			case 300:
				if (data != null) {
					showShopImg(data);
				} else {
					MyLogUtil.i("相册为空！");
				}
				break;
			}
		}
	}

	private void showShopImg(Intent data) {
		path = data.getStringExtra("picpath");
		// decodeFile returns null when the file is missing or not a decodable image, and then no
		// upload starts.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			try {
				// Re-encoded at quality 100; if saving throws, path keeps the picked file and that
				// file is uploaded instead.
				ImageUtils.saveImageToSD(IMAGE_FILE_LOCATION, bitmap, 100);
				path = IMAGE_FILE_LOCATION;
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The upload runs off the main thread, and its reply is posted to mHandler so the UI
			// is updated on the main looper.
			new Thread(new Runnable() {
				@Override
				public void run() {
					NormalRequest nRequest = new NormalRequest();
					String resp = FileUpload_portrait.upload(nRequest, new File(
							path));
					MyLogUtil.i("=============" + resp);
					Message msg = mHandler.obtainMessage();
					// 256 matches the case in mHandler.handleMessage.
					msg.what = 256;
					msg.obj = resp;
					msg.sendToTarget();
				}
			}).start();
		}
		// This runs even when the bitmap failed to decode, so shop_img then keeps the unprocessed
		// "picpath" path and no upload starts.
		UpdateShopRequest.getInstance().setShop_img(path);
	}

	/**
	 * Created with no looper argument during activity construction, so messages are handled on the
	 * thread that built the activity.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 256:
				parsePortraitResp((String) msg.obj);
				break;
			}
		}
	};

	private void parsePortraitResp(String resp) {
		try {
			MyLogUtil.i("**********" + resp);
			JSONObject jo = new JSONObject(resp);
			int code = jo.getInt("code");
			// imgurl is read before code is checked, so a reply without imgurl throws and ends in
			// the "失败" toast even when code is not 1.
			String url = jo.getString("imgurl");
			if (code == 1) {
				MyApplication.getImageLoader(this).displayImage(url, ivHeader,
						MyApplication.getOptions());
				// Storing the URL here lets the confirm button's avatar check pass; it is also
				// persisted under "head_image".
				Constant.userinfo.setHeadsulpture(url);
				// 保存头像
				MyApplication.getInstance().saveValue("head_image", url);
			}
		} catch (Exception e) {
			e.printStackTrace();
			alertToast("失败");
		}
	}
}
