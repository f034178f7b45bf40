/*
 * Lets the user set a head picture and a nickname before entering the game. Tapping the avatar
 * opens a picker dialog, and its results come back in onActivityResult. There the chosen file is
 * saved again and uploaded, and the returned image url is stored in the shared user info. Submit
 * checks the network, then the nickname, then the head picture, and either sends a nickname update
 * or goes straight to GameActivity when the name is unchanged. onFinish tells the replies apart by
 * request code, and a successful name update also opens GameActivity with the GameRedCountR from
 * the starting intent.
 */
package com.valvitec.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.fileutil.FileUtils;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.AvatarPickDialog;
import com.valvitec.consumer.moreinteresting.MoreInterestingHelper;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.consumer.usermgr.bean.WzUserInfo;
import com.valvitec.consumer.usermgr.protocol.UploadPortraitR;
import com.valvitec.consumer.usermgr.protocol.UploadPortraitRequest;
import com.valvitec.consumer.usermgr.protocol.UploadPortraitRequestBean;
import com.valvitec.game.protocol.GameRedCountR;
import com.valvitec.game.protocol.GameUpdateNameR;
import com.valvitec.game.protocol.GameUpdateNameRequest;
import com.valvitec.game.protocol.GameUpdateNameRequestBean;
import com.valvitec.integration.ServiceManager;

import java.io.IOException;

/**
 * 游戏设置（选择)
 */
public class GameSelectPicActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Request codes that let onFinish tell the portrait upload reply from the nickname reply.
	 */
	private final int uploadRequestCode = 2002;
	private final int nameRequestCode = 2003;

	private ImageView avatarView;
	private EditText nicknameEdit;
	private Button submitButton;

	private AvatarPickDialog photoPicker;

	/**
	 * Shared user info read in processLogic; the submit check and both reply handlers read or
	 * update it in place and push it back through UserManager.
	 */
	private WzUserInfo userInfo;
	private GameRedCountR gameBean;

	private void updateNickname(String nickname) {
		GameUpdateNameRequestBean request = new GameUpdateNameRequestBean();
		request.nickname = nickname;
		request.userid = MoreInterestingHelper.getInstance().getUserId();

		// Sent straight away; onClick has already checked the network before calling this.
		GameUpdateNameRequest requestBean = new GameUpdateNameRequest(ServiceManager.getInstance().getRequestQueue(), this, request, "", nameRequestCode);
		requestBean.run();
	}

	private void uploadPortrait(String picpath) {
		// Without a network the user gets a toast and no upload starts.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.errcode_92001), Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			// The picked file is decoded and written to a fixed userheader.jpg path in the app
			// directory, and that file is what gets uploaded. A file that can't be decoded is
			// skipped with no message.
			Bitmap bm = BitmapFactory.decodeFile(picpath);
			if (bm != null) {
				String path = SystemUtils.getAppDirectory(context)
						+ "/temppic/userheader.jpg";
				try {
					// A failed save is only logged and nothing is uploaded.
					FileUtils.saveBitmap(path, bm, 100);
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}

				UploadPortraitRequestBean command = new UploadPortraitRequestBean();
				command.userid = MoreInterestingHelper.getInstance().getUserId();

				// The upload runs only when the filter reports that signing is needed.
				if (command.fillter().needSign) {
					UploadPortraitRequest request = new UploadPortraitRequest(
							this, this, "uploadportrait", uploadRequestCode,
							command, path);
					request.upload();
				}
			}

		} catch (Exception e) {
			// Any other failure while decoding or sending is only logged.
			e.printStackTrace();
		}
	}

	/**
	 * 初始化数据。
	 */
	@Override
	protected void initView() {
		gameBean = (GameRedCountR) getIntent().getSerializableExtra("gamebean");

		avatarView = getViewById(R.id.user_avatar);
		nicknameEdit = getViewById(R.id.user_nickname);
		submitButton = getViewById(R.id.btn_submit);

		m_TitleTxt.setText(R.string.game_select_pic_title);
		// Limits the title view to at most 10 characters.
		m_TitleTxt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				10) });

		photoPicker = new AvatarPickDialog(this);
	}

	/**
	 * 设置布局视图。
	 */
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_game_select_photo, container,
				false);
	}

	/**
	 * 设置点击事件
	 */
	@Override
	protected void setOnClickListener() {
		avatarView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * 处理逻辑。
	 */
	@Override
	protected void processLogic() {
		// Fills in the nickname and shows the saved head picture as a circle. It falls back to the
		// default avatar when there is no user or no picture.
		userInfo = UserManager.getInstance().getUserInfo();
		if (userInfo != null) {
			nicknameEdit.setText(userInfo.m_userInfo.getNickname());
			if (!TextUtils.isEmpty(userInfo.m_userInfo.getHeadsculpture())) {
				ImageLoader.getInstance().displayImage(
						userInfo.m_userInfo.getHeadsculpture(), avatarView,
						ImageLoaderConfig.buildCircleOptions());
			} else {
				avatarView.setImageResource(R.drawable.default_user_avatar);
			}
		} else {
			avatarView.setImageResource(R.drawable.default_user_avatar);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_avatar:
			photoPicker.showDialog();
			break;
		case R.id.btn_submit:
			// Checks run in order and stop at the first failure: network, a non-empty nickname,
			// then a head picture already stored in the user info. So an upload must have
			// succeeded before submit can pass.
			if (!NetworkUtils.isNetworkAvailable(context)) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.errcode_92001), Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(nicknameEdit.getText().toString())) {
				Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
			} else if (userInfo == null || TextUtils.isEmpty(userInfo.m_userInfo.getHeadsculpture())) {
				Toast.makeText(this, "请选择头像", Toast.LENGTH_SHORT).show();
			} else {
				// Only a changed nickname is sent, and the game then opens from onFinish once the
				// server replies. An unchanged name opens the game at once.
				if (!nicknameEdit.getText().toString().equals(userInfo.m_userInfo.getNickname())) {
					updateNickname(nicknameEdit.getText().toString());
				} else {
					// 进入游戏
					Intent intent = new Intent(this, GameActivity.class);
					intent.putExtra("gamebean", gameBean);
					startActivity(intent);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored. Codes 200 and 300 both deliver a picture path
		// to upload, and 110 asks the picker to open its cropper.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 200:
			case 300:
				if (data != null) {
					String picpath = data.getStringExtra("picpath");
					uploadPortrait(picpath);
				}
				break;
			case 110:
				photoPicker.openCropper();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onFinish(final String identify, int returnCode,
			final Object data) {
		super.onFinish(identify, returnCode, data);

		switch (returnCode) {
		case nameRequestCode:
			GameUpdateNameR responseNicName = (GameUpdateNameR) data;
			// The local nickname is taken from the edit box rather than from the reply, and it is
			// saved before the game opens.
			userInfo.m_userInfo.setNickname(nicknameEdit.getText().toString());
			UserManager.getInstance().updateUserInfo(userInfo);
			Toast.makeText(this, responseNicName.getMsg(), Toast.LENGTH_SHORT).show();
			// 进入游戏
			Intent intent = new Intent(this, GameActivity.class);
			intent.putExtra("gamebean", gameBean);
			startActivity(intent);
			finish();
			break;
		case uploadRequestCode:
			UploadPortraitR response = (UploadPortraitR) data;
			Toast.makeText(getApplicationContext(), response.getMsg(), Toast.LENGTH_SHORT).show();
			String imgurl = response.getImgurl();
			// An empty image url leaves the avatar and user info unchanged after the toast.
			if (!TextUtils.isEmpty(imgurl)) {
				ImageLoader.getInstance().displayImage(imgurl, avatarView, ImageLoaderConfig.buildCircleOptions());
				if (userInfo != null) {
					// Storing the new url is what lets the head-picture check in onClick pass.
					userInfo.m_userInfo.setHeadsculpture(new String(imgurl));
					UserManager.getInstance().updateUserInfo(userInfo);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onRequestErr(String identify, int errorState,
			int returnCode, String returnErrMsg) {
		// Shows the error message, then returns whatever the base handler returns.
		Toast.makeText(this, returnErrMsg, Toast.LENGTH_SHORT).show();
		return super.onRequestErr(identify, errorState, returnCode,
				returnErrMsg);
	}
}
