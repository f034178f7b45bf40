/*
 * Edits the signed-in user's profile, working on the shared Constant.userinfo record. Its values
 * are copied into the fields name, sexselect, diqu and youxiang, which the edit screens and the
 * sex dialog then overwrite. A photo taken with the camera goes to crop (request 110, then 101),
 * and one chosen from the gallery comes back under request 300. In both cases showShopImg uploads
 * it on a worker thread and posts the response to mHandler as what 256. The Save button sends
 * modifyUserinfo with flag 257, and onFinish passes the reply to Assignment, which closes the
 * screen with RESULT_OK only when the server message is "修改成功".
 */
package com.valvitec.consumer.ui.third;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.bean.UpdateShopRequest;
import com.valvitec.consumer.bean2.UserInfo;
import com.valvitec.consumer.bean2.request.NormalRequest;
import com.valvitec.consumer.bean2.request.Request;
import com.valvitec.consumer.http.FileUpload_portrait;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.baseutils.GallerySingleChoiceActivity;
import com.valvitec.consumer.baseutils.ImageClippingActivity;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.shopping.ChoiceBuyerInfoActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.FileUtil;
import com.valvitec.consumer.util.ImageUtil;
import com.valvitec.consumer.util.ImageUtils;
import com.valvitec.consumer.util.IntentUtil;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.util.Util;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

// 我的页面
public class UserInfoActivity extends BaseTitleActivity implements OnClickListener{

	private RelativeLayout rlPortrait, rlUsername, rlSex, rlErweima,rlEmail,rlAddr,rlFriends;
	private ImageView ivPortrait, ivNan, ivNv;
	private TextView tvUserName, tvSex,tvEmail,tvTel;
	/**
	 * Refers to the same object as Constant.userinfo, so every setter called on it changes the
	 * app-wide user record at once.
	 */
	UserInfo info = null;
	CheckWebConnection cw = new CheckWebConnection(this);
	/**
	 * Set to true in setConentLayout. setOnClickListener reads it to decide whether the portrait,
	 * nickname, email and sex rows can be tapped.
	 */
	private boolean isCanModify;
	private String registerMustInvited;
	PopupWindow mPopupWindow = null;
	@Override
	protected int showTitleButton() {
		return 3;
	}
	
	@Override
	protected int setConentLayout() {
		// If no user is stored, finish() is requested but the layout id is still returned, so
		// initView still runs. Its info null check then stops it before any field of info is read.
		info = Constant.userinfo;
		if(info==null){
			finish();
		}
		isCanModify = true;
		return R.layout.activity_userinfo;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getResources().getString(R.string.mine_msg)); //统计页面
	    MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getResources().getString(R.string.mine_msg)); 
	    MobclickAgent.onPause(this);

	}

	@Override
	protected void initView() {
		registerMustInvited = MyApplication.getInstance().getStrValue(Constant.str_registermustinvited);

		// Makes sure the weizhi folder under FileUtil.getRootPath() exists, because the portrait
		// copy in showShopImg is written into it.
		photo = new File(FileUtil.getRootPath() + "/weizhi/");
		if (!photo.exists())
			photo.mkdirs();
		
		rlErweima = (RelativeLayout) findViewById(R.id.rl_erweima);
		rlAddr = (RelativeLayout) findViewById(R.id.rl_addr);
		rlFriends = (RelativeLayout) findViewById(R.id.rl_friends);
		tvEmail = (TextView) findViewById(R.id.tv_email);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvTel = (TextView) findViewById(R.id.tv_tel);
		ivPortrait = (ImageView) findViewById(R.id.iv_portrait);
		rlPortrait = (RelativeLayout) findViewById(R.id.rl_portrait);
		rlUsername = (RelativeLayout) findViewById(R.id.rl_username);
		rlEmail = (RelativeLayout) findViewById(R.id.rl_email);
		rlSex = (RelativeLayout) findViewById(R.id.rl_sex);

		// Seeds the editable fields from the stored user. Save and Assignment send and apply these
		// fields, not the text in the views.
		if(Constant.userinfo != null)
		{
			name = Constant.userinfo.getNickname();
			sexselect = Constant.userinfo.getSex();
			diqu = Constant.userinfo.getCity_id();
			youxiang = Constant.userinfo.getEmail();
			// A null or empty head-sculpture URL shows the default drawable. Otherwise the image
			// loader fetches the URL into ivPortrait.
			if(TextUtils.isEmpty(Constant.userinfo.getHeadsulpture()))
			{
				ivPortrait.setBackgroundResource(R.drawable.star_photo_head);
			}else{
				MyApplication.getImageLoader(this).displayImage(
						Constant.userinfo.getHeadsulpture(), ivPortrait,
						MyApplication.getOptions());
			}
			
		}
		title_btn_right.setText(getResources().getString(R.string.button_save));
		title_tv_text.setText(getResources().getString(R.string.mine_msg));
		
		tvUserName = (TextView) findViewById(R.id.tv_name);
		if (info == null) {
			return;
		}
		tvUserName.setText(info.getNickname());
		tvEmail.setText(info.getEmail());
		tvTel.setText(info.getMobile());
		
		// Normalises sex to the strings "1" (male) and "2" (female) in both sexselect and info.
		// Any other number shows "无" and leaves sexselect as the raw getSex value.
		switch (info.getSexInteger()) {
		case 1:
			tvSex.setText(getResources().getString(R.string.male));
			sexselect = "1";
			info.setSex("1");
			break;

		case 2:
			tvSex.setText(getResources().getString(R.string.female));
			sexselect = "2";
			info.setSex("2");
			break;
		default:
			tvSex.setText("无");
			break;
		}
		
		// A missing city id is replaced with "1" before any save request is built from info.
		if(info.getCity_id()==null){
			info.setCity_id("1");
		}
		title_btn_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					// Save needs a connection and a non-empty nickname. Assignment("") then writes
					// the email and sex into info without closing the screen, and the request's
					// reply comes back to onFinish under flag 257.
					if(!cw.checkConnection()){
						alertToast("网络出现异常，请设置后重试");
					}else if (TextUtils.isEmpty(tvUserName.getText().toString())) {
						alertToast(getResources().getString(R.string.please_input_nickname));
					}
					else {
					   Assignment("");
					   // The new nickname goes in as a separate argument. info's own nickname
					   // changes only after a successful reply, inside Assignment.
					   request = HttpFactory.modifyUserinfo(
								UserInfoActivity.this, UserInfoActivity.this,
								new Request(), info, name,"", 257);
						request.setDebug(true);
					}
				
			}
		});
		rlFriends.setVisibility(View.GONE);
	}
	
	/**
	 * Always copies the edited email and sex into info. Only when msg is exactly "修改成功" does it
	 * also save and apply the nickname, set RESULT_OK and finish. For example, a reply
	 * {"code":1,"msg":"OK"} updates the email and sex but keeps the screen open.
	 */
	public void Assignment(String msg){
		   info.setEmail(youxiang);
		   info.setSex(sexselect+"");

		   if ("修改成功".equals(msg)) {
				MyApplication.getInstance().saveValue("nickname", name);
				info.setNickname(name);
				setResult(RESULT_OK);
				finish();
			}
	}

	@Override
	protected void setOnClickListener() {
		// The QR code, address and friends rows can always be tapped. The four profile rows depend
		// on isCanModify.
		rlErweima.setOnClickListener(this);
		rlAddr.setOnClickListener(this);
		rlFriends.setOnClickListener(this);
		if (isCanModify) {
			rlPortrait.setOnClickListener(this);
			rlUsername.setOnClickListener(this);
			rlEmail.setOnClickListener(this);
			rlSex.setOnClickListener(this);
		}
	}

	@Override
	protected void processLogic() {

	}

	/**
	 * Request code used when starting the address chooser.
	 */
	public static final int MINEADDR = 0x4;
	@Override
	public void onClick(View v) {
		super.onClick(v);
		String cName,cEmail;
		int type;
		switch (v.getId()) {
		case R.id.rl_portrait:
			if(!cw.checkConnection()){
				alertToast("网络出现异常，请设置后重试");
			}else{
				jumpToDialog();
			}
			break;
			
		case R.id.rl_username:
			cName = tvUserName.getText().toString();
			type = 1;
			// The current nickname is passed with type 1; email uses type 2. These are the same
			// numbers onActivityResult reads as the nickname and email results.
			UIHelper.showGeneralEditTextActivity(this, 2,cName,getResources().getString(R.string.nickname),type);
			break;
		case R.id.rl_sex:
			selectSex();
			break;
			
		case R.id.rl_email:
			cEmail = tvEmail.getText().toString();
			type = 2;
			UIHelper.showGeneralEditTextActivity(this, 2,cEmail,"邮箱",type);
			break;
		case R.id.rl_erweima:
			Intent it = new Intent(this, QRCodeActivity.class);
			startActivity(it);
			break;
		case R.id.rl_addr:
			Intent intent = new Intent(this, ChoiceBuyerInfoActivity.class);
			startActivityForResult(intent, MINEADDR);
			break;
		case R.id.rl_friends:
			Intent it2 = new Intent(UserInfoActivity.this, InvitationFriendActivity.class);
			startActivityForResult(it2, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by jumpToDialog and selectSex, so the buttons in whichever dialog opened last dismiss
	 * the current one.
	 */
	private Dialog dialog;
	private Button btn_camera, btn_cacle,btn_xiangce;
	private Button btn_cacle1,btnnan,btnnv;
	private String  content;

	private File photo;
	private String name="",youxiang="",sexselect="",diqu="",path1 = "";
	/**
	 * Fixed target for the re-saved portrait. Each upload overwrites the file at this path.
	 */
	private static final String IMAGE_FILE_LOCATION1 = "/mnt/sdcard/weizhi/userheader.jpg"; // temp file
	/**
	 * Created together with the activity on the main thread, so handleMessage runs there and can
	 * update views. What 256 carries the raw upload response string.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 256:
				parsePortraitResp((String) msg.obj);
				break;
			}
		}
	};
	private String imgabsolutepath = "";
	/**
	 * A fresh target path is stored in imgabsolutepath. The request-110 branch of onActivityResult
	 * later reads this path to rotate and crop the photo.
	 */
	private void pickFormCamera() {
		imgabsolutepath = Util.getImgAbsolutePath();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				IntentUtil.pickFormCamera(UserInfoActivity.this, imgabsolutepath);
			}
		});
	}
	/**
	 * Opens the single-choice gallery with size 300. The pick returns under request code 300 with
	 * a "picpath" extra, which showShopImg reads.
	 */
	private void pickFromFile() {
		Intent intent = new Intent(UserInfoActivity.this,
				GallerySingleChoiceActivity.class);
		intent.putExtra("size", 300);
		startActivityForResult(intent, 300);
	}

	/**
	 * Bottom sheet for choosing camera or gallery: full display width and a quarter of its height.
	 * On a 1080×1920 display, for example, it is 1080×480.
	 */
	private void jumpToDialog() {
		dialog = new Dialog(this, R.style.MyDialog);
		View view = getLayoutInflater()
				.inflate(R.layout.dialog_selectphoto, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.mystyle); // 添加动画
		window.setGravity(Gravity.BOTTOM);
		WindowManager m = UserInfoActivity.this.getWindowManager();
		Display display = m.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		lp.height = display.getHeight() / 4;
		dialog.getWindow().setAttributes(lp);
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
	
	private void selectSex() {
		dialog = new Dialog(this, R.style.MyDialog);
		View view = getLayoutInflater()
				.inflate(R.layout.dialog_selectsex, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.mystyle); // 添加动画
		window.setGravity(Gravity.BOTTOM);
		WindowManager m = UserInfoActivity.this.getWindowManager();
		Display display = m.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		lp.height = display.getHeight() / 4;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		ivNan = (ImageView) view.findViewById(R.id.ivNan);
		ivNv = (ImageView) view.findViewById(R.id.ivNv);
		btn_cacle1 = (Button) view.findViewById(R.id.btn_cacle1);
		btnnan = (Button) view.findViewById(R.id.btnnan);
		btnnv = (Button) view.findViewById(R.id.btnnv);

		// "1" checks male, and every other value checks female, including the empty string of a
		// user with no sex set.
		if(sexselect.equals("1")){
			ivNan.setVisibility(View.VISIBLE);
			ivNv.setVisibility(View.INVISIBLE);
		}else{
			ivNv.setVisibility(View.VISIBLE);
			ivNan.setVisibility(View.INVISIBLE);
		}
		
		btnnan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the label and sexselect change here. info gets the new value when Save
				// calls Assignment.
				tvSex.setText("男");
				sexselect = "1";
				dialog.dismiss();
			}
		});
		btnnv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tvSex.setText("女");
				sexselect = "2";
				dialog.dismiss();
			}
		});
		
		btn_cacle1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results other than RESULT_OK are ignored, so cancelling an edit or the crop keeps the
		// old values.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				content = data.getStringExtra("result");
				tvUserName.setText(content);
				name = content;
				break;
				
			case 2:
				content = data.getStringExtra("result");
				tvEmail.setText(content);
				youxiang = content;
				break;
			// imgabsolutepath must still hold the camera target set in pickFormCamera. The cropped
			// result returns under request 101.
			case 110:
				// 拍照后先纠正方向，再进入裁剪
				ImageUtil.needRotate(UserInfoActivity.this, imgabsolutepath);
				Intent intent = new Intent(UserInfoActivity.this,
						ImageClippingActivity.class);
				intent.putExtra("imagepath", imgabsolutepath);
				intent.putExtra("size", 300);
				startActivityForResult(intent, 101);
				break;
			case 101:
				if (data != null)
					showShopImg(data);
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

	/**
	 * Decodes the picked or cropped file and re-saves it to IMAGE_FILE_LOCATION1. It then uploads
	 * that copy on a new thread, and the response reaches parsePortraitResp through mHandler. If
	 * saving fails, it returns with no upload and without updating UpdateShopRequest.
	 */
	private void showShopImg(Intent data) {
		path1 = data.getStringExtra("picpath");
		Bitmap bitmap = BitmapFactory.decodeFile(path1);
		if (bitmap != null) {
			try {
				ImageUtils.saveImageToSD(IMAGE_FILE_LOCATION1, bitmap, 100);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			// The worker thread reads the path1 field, so it must point at the saved copy before
			// the thread starts.
			path1 = IMAGE_FILE_LOCATION1;
			new Thread(new Runnable() {
				@Override
				public void run() {
					NormalRequest nRequest = new NormalRequest();
					String resp = FileUpload_portrait.upload(nRequest, new File(path1));
					Message msg = mHandler.obtainMessage();
					msg.what = 256;
					msg.obj = resp;
					msg.sendToTarget();
				}
			}).start();
		}
		// Also reached when the file cannot be decoded. In that case path1 is still the path
		// returned by the picker, and nothing is uploaded.
		UpdateShopRequest.getInstance().setShop_img(path1);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		// Only flag 257, the profile save, is handled here. closeDialog runs after every flag.
		super.onFinish(success, respond, threadName, flag);
		switch (flag) {
		case 257:
			parseModifyInfoResult(respond);
			break;
		}
		closeDialog();
	}
	
	/**
	 * The server message is shown whatever the code. Code 1 passes it to Assignment, whose
	 * exact-text check decides whether the screen closes. A reply that cannot be parsed, or that
	 * lacks code or msg, shows "失败".
	 */
	private void parseModifyInfoResult(String resp) {
		try {
			JSONObject jo = new JSONObject(resp);
			int code = jo.getInt("code");
			String msg = jo.getString("msg");
			alertToast(msg);
			if (code == 1) {
			   	Assignment(msg);
			}
		} catch (Exception e) {
			alertToast("失败");
		}
	}
	
	
	/**
	 * An empty response is dropped without a message. When code is 1, the new URL is shown,
	 * written to the shared user record and stored under "head_image". A reply without "imgurl"
	 * goes to the catch, even when code is not 1.
	 */
	private void parsePortraitResp(String resp) {
		try {
			if (TextUtils.isEmpty(resp))
				return;
			JSONObject jo = new JSONObject(resp);
			int code = jo.getInt("code");
			String url = jo.getString("imgurl");
			if (code == 1) {
				MyApplication.getImageLoader(this).displayImage(url,
						ivPortrait, MyApplication.getOptions());
				Constant.userinfo.setHeadsulpture(url);
				MyApplication.getInstance().saveValue(
						"head_image", url);
			}
		} catch (Exception e) {
			e.printStackTrace();
			alertToast("失败");
		}
	}
	
}
