/*
 * Shows and edits the signed-in user's profile. initView fills the rows from strings that
 * loadUserInfo copies out of the cached WzUserInfo. Row clicks open a nickname editor, a sex
 * dialog, an avatar picker, a QR code page or UserManager's password screen. A sex choice is sent
 * at once with UserInfoRequest, and a picked portrait is saved again as a JPEG and uploaded.
 * onFinish tells the two replies apart by request type: 0 for the profile update and
 * RESULT_FIRST_USER for the portrait. Both write the result back through UserManager.
 */
package com.valvitec.consumer.usermgr;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.fileutil.FileUtils;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.AvatarPickDialog;
import com.valvitec.consumer.baseutils.GeneralEditTextActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.usermgr.bean.WzUserInfo;
import com.valvitec.consumer.usermgr.gender.SexDialog;
import com.valvitec.consumer.usermgr.gender.SexSelectListener;
import com.valvitec.consumer.usermgr.protocol.UploadPortraitR;
import com.valvitec.consumer.usermgr.protocol.UploadPortraitRequest;
import com.valvitec.consumer.usermgr.protocol.UploadPortraitRequestBean;
import com.valvitec.consumer.usermgr.protocol.UserInfoR;
import com.valvitec.consumer.usermgr.protocol.UserInfoRequest;
import com.valvitec.consumer.usermgr.protocol.UserInfoRequestBean;
import com.valvitec.integration.ServiceManager;

import java.io.IOException;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener,
		SexSelectListener {

	/**
	 * 我的界面
	 */
	private ImageView avatarImage;// 头像

	private RelativeLayout nicknameRow;// 昵称

	private RelativeLayout sexRow;// 性别

	private RelativeLayout passwordRow;// 修改密码

	private RelativeLayout qrCodeRow;// 二维码名片

	private RelativeLayout addressRow;// 收货地址

	private RelativeLayout accountRow;// 账号安全

	private TextView nicknameText;// 昵称

	private TextView useridText;// userid

	private TextView sexText;// 性别

	private TextView mobileText;

	/**
	 * The value 0 has two roles: the sex number that shows "无", and the request type of the
	 * profile update matched in onFinish.
	 */
	private final int unknownSex = 0;
	
	/**
	 * The value 0 is both the "pagetype" extra and the request code of the nickname editor, which
	 * onActivityResult matches.
	 */
	private final int defaultPageType = 0;
	
	/**
	 * Sex code 1 is sent for male; female is sent as the literal 2.
	 */
	private final int maleSex = 1;

	/**
	 * Cached record from UserManager. onFinish edits this same object before storing it, so it has
	 * to be loaded before a reply arrives.
	 */
	private WzUserInfo wzUserInfo = null;

	/**
	 * The profile strings start empty and take only non-empty cached values, so the views treat
	 * missing data as "".
	 */
	private String nickname = "";

	private String headPortraitUrl = "";

	private String sex = "";

	private String mobile = "";

	private String userId = "";

	private RelativeLayout avatarRow;

	/**
	 * Created on each avatar row click. onActivityResult uses it for request code 110.
	 */
	private AvatarPickDialog portraitPicker;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout is stored in the base class's view field and also returned.
		view = inflater.inflate(R.layout.personal_userinfo, container, false);
		return view;
	}

	/**
	 * 读取用户信息
	 */
	private void loadUserInfo() {
		wzUserInfo = UserManager.getInstance().getUserInfo();

		if (wzUserInfo != null && wzUserInfo.m_userInfo != null) {
			if (!TextUtils.isEmpty(wzUserInfo.m_userInfo.getNickname())) {
				nickname = new String(wzUserInfo.m_userInfo.getNickname());
			}

			if (!TextUtils.isEmpty(wzUserInfo.m_userInfo.getHeadsculpture())) {
				headPortraitUrl = new String(wzUserInfo.m_userInfo.getHeadsculpture());
			}

			if (!TextUtils.isEmpty(wzUserInfo.m_userInfo.getSex())) {
				sex = new String(wzUserInfo.m_userInfo.getSex());
			}

			if (!TextUtils.isEmpty(wzUserInfo.m_userInfo.getMobile())) {
				mobile = new String(wzUserInfo.m_userInfo.getMobile());
			}
			// Unlike the other values, userid is copied without an empty check, so it may be empty
			// or null. uploadPortrait sends it as it is.
			userId = wzUserInfo.m_userInfo.getUserid();
		}

	}

	/**
	 * Writes the edited sex and nickname into the given record, stores the record through
	 * UserManager and sets RESULT_OK for the screen that opened this one.
	 */
	private void saveUserInfo(WzUserInfo userinfo) {
		userinfo.m_userInfo.setSex(sex);
		userinfo.m_userInfo.setNickname(nickname);
		UserManager.getInstance().updateUserInfo(userinfo);
		this.setResult(RESULT_OK);
	}

	/**
	 * Decodes the picked file, writes it at quality 100 to temppic/userheader.jpg under the app
	 * directory and uploads that path with request type RESULT_FIRST_USER. A file that does not
	 * decode is skipped silently. If the save fails, the error is printed and the upload is still
	 * attempted.
	 */
	private void uploadPortrait(String filepath) {
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(filepath);
			if (bitmap != null) {
				String path = SystemUtils.getAppDirectory(context)
						+ "/temppic/userheader.jpg";
				try {
					FileUtils.saveBitmap(path, bitmap, 100);
				} catch (IOException e) {
					e.printStackTrace();
				}
				UploadPortraitRequestBean requestBean = new UploadPortraitRequestBean();
				requestBean.userid = userId;
				// The upload is sent only when fillter() reports needSign.
				if (requestBean.fillter().needSign) {
					new UploadPortraitRequest(this, this, "uploadportrait",
							Activity.RESULT_FIRST_USER, requestBean, path)
							.upload();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 提交修改用户信息
	 */
	private void submitUserInfo() {
		UserInfoRequestBean requestBean = new UserInfoRequestBean();
		// The nickname field is trimmed and sent, empty when there is none (the request needs a
		// value). An empty sex is left unset in the request rather than sent empty.
		nickname = nickname == null ? "" : nickname.trim();
		requestBean.nickname = nickname;
		if (!TextUtils.isEmpty(sex)) {
			requestBean.sex = sex;
		}
		// The user id comes from UserManager, not from the userId field read at load time.
		requestBean.userid = UserManager.getInstance().getUserId();
		if (requestBean.fillter().needSign) {
			// Runs only when fillter() reports needSign. The reply returns to onFinish with type
			// 0.
			new UserInfoRequest(ServiceManager.getInstance().getRequestQueue(),
					this, requestBean, "updateuserinfo", unknownSex).run();
		}
	}

	@Override
	public void onSexSelected(int Sex) {
		// Only codes 1 and 2 change anything. Each updates the label and sends the whole profile,
		// nickname included, at once; any other code is ignored.
		switch (Sex) {
		case 1:// 男
			sexText.setText("男");
			sex = String.valueOf(maleSex);
			submitUserInfo();
			break;
		case 2:// 女
			sexText.setText("女");
			sex = String.valueOf(2);
			submitUserInfo();
			break;
		}
	}

	@Override
	protected void initView() {
		// Must run before the views below are filled, because they read the strings it copies.
		loadUserInfo();
		passwordRow = (RelativeLayout) getViewById(R.id.pd_password_layout);
		avatarRow = (RelativeLayout) getViewById(R.id.pd_avatar_layout);
		nicknameRow = (RelativeLayout) getViewById(R.id.pd_nickname_layout);
		sexRow = (RelativeLayout) getViewById(R.id.pd_sex_layout);
		qrCodeRow = (RelativeLayout) getViewById(R.id.pd_qr_code_layout);
		addressRow = (RelativeLayout) getViewById(R.id.pd_address_layout);
		accountRow = (RelativeLayout) getViewById(R.id.pd_account_layout);

		avatarImage = (ImageView) getViewById(R.id.pd_avatar_image);
		nicknameText = (TextView) getViewById(R.id.pd_nickname_text);
		useridText = (TextView) getViewById(R.id.pd_userid_text);
		sexText = (TextView) getViewById(R.id.pd_sex_text);
		mobileText = (TextView) getViewById(R.id.pd_mobile_text);

		m_TitleTxt.setText(this.getResources().getString(
				R.string.title_activity_personal_data));

		// Without a portrait URL, the default head becomes the background. Otherwise the image
		// loader draws the URL with the circle options.
		if (TextUtils.isEmpty(headPortraitUrl)) {
			avatarImage.setBackgroundResource(R.drawable.bg_default_head);
		} else {
			ImageLoader.getInstance().displayImage(headPortraitUrl,
					avatarImage,
					ImageLoaderConfig.buildCircleOptions());
		}

		if (TextUtils.isEmpty(nickname)) {
			nicknameText.setText("无");
		} else {
			nicknameText.setText(nickname);
		}

		if (TextUtils.isEmpty(mobile)) {
			mobileText.setText("无");
		} else {
			mobileText.setText(mobile);
		}

		// For example, "2" shows the female string, while an empty sex stays 0 and falls to "无".
		int sexnum = unknownSex;
		if (!TextUtils.isEmpty(sex)) {
			sexnum = Integer.parseInt(sex);
		}
		switch (sexnum) {
		case 1:
			sexText.setText(getResources().getString(R.string.male));
			break;
		case 2:
			sexText.setText(getResources().getString(R.string.female));
			break;
		default:
			sexText.setText("无");
			break;
		}
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled. For code 0 the new nickname is only held and shown;
		// it reaches the server with the next profile submit, such as after a sex choice.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 昵称
			case defaultPageType:
				nickname = data.getStringExtra("result");
				if (TextUtils.isEmpty(nickname)) {
					nicknameText.setText("无");
				} else {
					nicknameText.setText(nickname);
				}
				break;
			// 头像
			case 110:
				// Code 110 asks the picker to open its cropper. portraitPicker is set only by an
				// avatar row click.
				portraitPicker.openCropper();
				break;
			case 200:
			case 300:
				// Codes 200 and 300 both lead to an upload of the path in the "picpath" extra.
				if (data != null) {
					uploadPortrait(data.getStringExtra("picpath"));
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each row logs an analytics event before acting. The avatar picker opens only when the
		// network is available; otherwise a toast is shown.
		switch (v.getId()) {
		// 头像
		case R.id.pd_avatar_layout:
			MobclickAgent.onEvent(this, "my_personalData_headPortrait");
			if (NetworkUtils.isNetworkAvailable(context)) {
				portraitPicker = new AvatarPickDialog(this);
				portraitPicker.showDialog();
			} else {
				ToastHelper.showToast(this.getApplicationContext(), this
						.getResources().getString(R.string.networkdisconnect),
						Toast.LENGTH_SHORT);
			}
			break;
		// 昵称
		case R.id.pd_nickname_layout:
			MobclickAgent.onEvent(this, "my_personalData_nickName");
			// This local shadows the field and holds the label text, so with no nickname the
			// editor receives "无" as content.
			String nickname = nicknameText.getText().toString();
			Intent intent1 = new Intent(this, GeneralEditTextActivity.class);
			intent1.putExtra("pagetype", defaultPageType);
			intent1.putExtra("content", nickname);
			intent1.putExtra("title", "昵称");
			startActivityForResult(intent1, defaultPageType);
			break;
		// 性别
		case R.id.pd_sex_layout:
			MobclickAgent.onEvent(this, "my_personalData_sex");
			// The dialog is built with this activity, which implements SexSelectListener; the
			// current sex string goes to show().
			SexDialog sexDialog = new SexDialog(this);
			sexDialog.show(this, sex);
			break;
		// 二维码名片
		case R.id.pd_qr_code_layout:
			MobclickAgent.onEvent(this, "my_personalData_my2DCode");
			Intent intent3 = new Intent(this, MineQrcordActivity.class);
			startActivity(intent3);
			break;
		// 收货地址
		case R.id.pd_address_layout:
			MobclickAgent.onEvent(this, "my_personalData_shipAdr");
			// The address row calls openUpdatePasswordForResult with 1, and the password row calls
			// it with 0.
			UserManager.getInstance().openUpdatePasswordForResult(this, 1);
			break;
		case R.id.pd_password_layout:
			MobclickAgent.onEvent(this, "my_personalData_changePasswd");
			UserManager.getInstance().openUpdatePasswordForResult((Activity) this, 0);
			break;
		}
	}

	@Override
	public void onFinish(String requestName, int type, Object object) {
		// Base handling runs first. Type 0 shows the message and stores the edited profile; type
		// RESULT_FIRST_USER shows the new portrait and stores its URL.
		super.onFinish(requestName, type, object);
		switch (type) {
		// 提交用户信息
		case unknownSex:
			UserInfoR userinfor = (UserInfoR) object;
			// 给出提示信息
			ToastHelper.showToast(this, userinfor.getMsg(), Toast.LENGTH_SHORT);
			// 写入本地
			saveUserInfo(wzUserInfo);
			break;
		// 上传头像
		case Activity.RESULT_FIRST_USER:
			UploadPortraitR uploadPortraitR = (UploadPortraitR) object;
			ToastHelper.showToast(this, uploadPortraitR.getMsg(), Toast.LENGTH_SHORT);
			String portraitUrl = uploadPortraitR.getImgurl();
			// An empty image URL leaves the avatar and the stored record unchanged; only the toast
			// appears.
			if (!TextUtils.isEmpty(portraitUrl)) {
				ImageLoader.getInstance().displayImage(portraitUrl,
						avatarImage,
						ImageLoaderConfig.buildCircleOptions());
				wzUserInfo.m_userInfo.setHeadsculpture(new String(portraitUrl));
				UserManager.getInstance().updateUserInfo(wzUserInfo);
			}
			break;
		}
	}

	@Override
	protected void setOnClickListener() {
		// Depends on initView having already looked up the rows, since the row fields are null
		// until then.
		passwordRow.setOnClickListener(this);
		qrCodeRow.setOnClickListener(this);
		addressRow.setOnClickListener(this);
		accountRow.setOnClickListener(this);
		avatarRow.setOnClickListener(this);
		nicknameRow.setOnClickListener(this);
		sexRow.setOnClickListener(this);
	}

	/**
	 * 友盟统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		// onPageStart and onPageEnd use the same page name, pairing each resume with its pause.
		MobclickAgent.onPageStart("个人资料");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("个人资料");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onRequestErr(String requestName, int type, int errorCode,
			String strReason) {
		// Base error handling runs first, and false is returned in every case.
		super.onRequestErr(requestName, type, errorCode, strReason);
		// -11: token error, no toast for it
		if (errorCode != -11) {
			ToastHelper.showToast(this, strReason, Toast.LENGTH_LONG);
		}
		return false;
	}
}
