/*
 * Collects a buyer's name, phone and address in three text fields, can fill the address from a
 * cached location or from a timed location lookup, and sends the record to the server. initView
 * installs watchers that recolour the save button and change the phone length limit. onClick
 * re-reads the fields, then either fills the address, asks before discarding, or validates and
 * calls saveBuyerInfo. A MyCount countdown creates a GetMyLocation request on each tick that
 * reports to locHandler, and the isYOUHUI string, shared between them, records whether a result
 * has been applied. When onFinish gets a success reply for flag 0, it stores the returned address
 * id with the buyer address manager and closes the page.
 */
package com.valvitec.consumer.ui.shopping;

import com.valvitec.common.text.KeywordFormatter;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean.XiaDan;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.bean2.MyLoc;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.location.GetMyLocation;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.ParseJsonTools;
import com.valvitec.consumer.util.Util;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

public class AddBuyerInfoActivity extends BaseActivity implements
		Animation.AnimationListener {

	/**
	 * Read from the "myuserid" value in initView; it is sent with the save request and reused for
	 * the local record in onFinish.
	 */
	private String userid;
	/**
	 * Empty means a location result is still awaited; "1" means a result was applied or the lookup
	 * timed out, and locHandler case 1 only acts while it is empty.
	 */
	private String isYOUHUI = "";// 判断是否定位成功
	private double lat = 0, lon = 0;
	private GetMyLocation getMyLocation = null;
	private ProgressBar par;

	private ImageView imgAddr;

	/**
	 * Trimmed field values captured on every click, so onFinish stores exactly what was on screen
	 * when save was tapped.
	 */
	private String newName, newPhone, newAddr;

	private Animation shake;

	private Button title_btn_left, title_btn_right;

	private EditText userName_write, userTel_write, userAddress_write;

	/**
	 * At most one countdown runs: setLocation cancels the old one before starting a new one, and
	 * onDestroy cancels it.
	 */
	private MyCount mc;
	/**
	 * Set by setLocation; onTick uses it to choose between the device's own address and a lookup
	 * of the stored coordinates.
	 */
	private boolean isMyLoc;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_addbuyerinfo, null);
		return view;
	}

	@Override
	protected void initView() {
		// onFinish switches this mode to 1 after a successful save.
		WZMainMgr.getInstance().getBuyerAddrsMgr().setCurPageRunMode(3);
		userid = MyApplication.getInstance().getStrValue("myuserid");
		shake = AnimationUtils.loadAnimation(this, R.anim.shake2);

		userName_write = getEditText(R.id.businessName);
		userTel_write = getEditText(R.id.businessTel);
		userAddress_write = getEditText(R.id.businessAddr);
		imgAddr = getImageView(R.id.selectImg_baidu);
		title_btn_left = getButton(R.id.title_btn_left);
		title_btn_right = getButton(R.id.title_btn_right);
		title_btn_right.setText("保存");
		// Grey marks the form as incomplete; textWatcher turns it orange once all three fields
		// hold non-blank text.
		title_btn_right.setTextColor(Color.rgb(122, 127, 129));
		par = (ProgressBar) findViewById(R.id.pBar);
		getTextView(R.id.title_tv_text).setText("添加地址");
		shake.setAnimationListener(this);

		newName = userName_write.getText().toString().trim();
		newPhone = userTel_write.getText().toString().trim();
		newAddr = userAddress_write.getText().toString().trim();
		userName_write.addTextChangedListener(textWatcher);
		userTel_write.addTextChangedListener(textWatcher);
		userAddress_write.addTextChangedListener(textWatcher);

		// 以1开头的号码最多输入11位，其他号码最多输入12位
		userTel_write.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		// Resets the length limit after each edit by first digit: "138..." keeps 11 characters,
		// "0755..." allows 12; empty text keeps whatever filter was set last.
		userTel_write.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {

				String ywphone = userTel_write.getText().toString();
				if (!ywphone.equals("")) {
					if (ywphone.substring(0, 1).equals("1")) {
						userTel_write.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								11) });
					} else {
						userTel_write.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								12) });
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

	}

	@Override
	protected void setOnClickListener() {
		title_btn_right.setOnClickListener(this);
		title_btn_left.setOnClickListener(this);
		imgAddr.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
								  int arg3) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {
			// Whitespace-only input counts as empty because each value is trimmed first.
			if (!userName_write.getText().toString().trim().equals("")
					&& !userTel_write.getText().toString().trim().equals("")
					&& !userAddress_write.getText().toString().trim()
					.equals("")) {
				title_btn_right.setTextColor(Color.rgb(250, 112, 44));
			} else {
				title_btn_right.setTextColor(Color.rgb(122, 127, 129));
			}
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Read again on every click, so the save and discard checks below see the current text.
		newName = userName_write.getText().toString().trim();
		newPhone = userTel_write.getText().toString().trim();
		newAddr = userAddress_write.getText().toString().trim();

		switch (v.getId()) {

			case R.id.selectImg_baidu:
				// A cached address is used at once; only when it is empty does a fresh location
				// lookup start.
				if (!TextUtils.isEmpty(WZMainMgr.getInstance().getMyLocMgr().getAddr())) {
					userAddress_write.setText(WZMainMgr.getInstance().getMyLocMgr().getAddr());
				} else {
					xialashuaxin(true);
				}

				break;
			case R.id.title_btn_left:
				// A form with all three fields empty closes without asking; any typed text brings
				// up the discard confirmation.
				if (newName.equals("") && newPhone.equals("")
						&& newAddr.equals("")) {
					finish();
				} else {
					saveDialog(this);
				}
				break;
			case R.id.title_btn_right:
				// 检查网络，无网络时弹出提示
				if (!CheckWebConnection.getInstance(this).checkConnection()) {
					tanchukuang(this);
				} else {
					if (newName.equals("") || newPhone.equals("")
							|| newAddr.equals("")) {
						Toast.makeText(this, "请输入完整信息", Toast.LENGTH_SHORT)
								.show();
					} else {
						// Only numbers starting with 1 are checked as mobile numbers; others are
						// sent as typed. newPhone is non-empty here, so substring is within range.
						if (newPhone.substring(0, 1).equals("1")) {
							if (!KeywordFormatter.isMobileNumber(newPhone)) {
								userTel_write.setHintTextColor(Color
										.parseColor("#ED7D28"));
								userTel_write.startAnimation(shake);

								return;
							}
						}

						// 弹进度条
						openDialog();
						// The progress dialog opened above stays up until onFinish closes it on
						// failure or the page finishes on success.
						saveBuyerInfo(userid, newName, newPhone, newAddr);

					}
				}
				break;
			default:
				break;
		}
	}

	// 重新定位获取地址
	private void xialashuaxin(boolean x) {

		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		} else {
			// Clearing the flag lets locHandler accept the next location result; the lookup always
			// asks for the device's own address.
			isYOUHUI = "";// 定位是否成功开始为空
			setLocation(true);
		}
	}

	// 设置定位信息
	private void setLocation(boolean myAddr) {

		if (CheckWebConnection.getInstance(this).checkConnection()) {
			isMyLoc = myAddr;
			if (mc != null) {
				mc.cancel();
			}
			userAddress_write.setText("");
			// Ten seconds with a one-second interval: roughly ten location requests, then onFinish
			// sends the timeout message.
			mc = new MyCount(10 * 1000, 1000);
			mc.start();// 开始定位
		}
	}

	// 定位成功后返回这一块
	Handler locHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 0 comes from MyCount.onFinish as a timeout; what 1 is a location result
			// carrying a MyLoc in obj.
			switch (msg.what) {
			case 0:
				// 0表示定位超时
				if (par.getVisibility() == View.VISIBLE) {
					isYOUHUI = "1";
					par.setVisibility(View.GONE);
					imgAddr.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				// 定位结果返回，尚未处理时更新地址
				if (isYOUHUI.equals("")) {
					par.setVisibility(View.GONE);
					imgAddr.setVisibility(View.VISIBLE);

					if (lat != Double.parseDouble(MyApplication.lat)) {
						lat = Double.parseDouble(MyApplication.lat);
						lon = Double.parseDouble(MyApplication.lon);
					}
					MyLoc loc = (MyLoc) msg.obj;
					try {
						String addr = loc.getAddr();
						// Cancelling the countdown stops further requests and the timeout once any
						// result arrives, even one with a null address.
						mc.cancel();
						closeDialog();
						if (addr == null) {
							userAddress_write.setText("");
							alertToast("网络出现异常获取城市失败");
						} else {
							userAddress_write.setText(addr);
							isYOUHUI = "1";
						}
					} catch (Exception e) {
						// Any exception while applying the result closes the page.
						e.printStackTrace();
						finish();
					}
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * Confirming closes the page; cancelling does nothing, so editing continues.
	 */
	public void saveDialog(Context context) {
		new StyledDialogBuilder(context).build().setTitle("").setMessage("确定放弃此次编辑?")
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).show();
	}

	// 定位时进度条
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Sends the timeout message to locHandler once the full countdown has elapsed.
		 */
		@Override
		public void onFinish() {
			Message msg = Message.obtain();
			msg.what = 0;
			locHandler.sendMessage(msg);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (CheckWebConnection.getInstance(AddBuyerInfoActivity.this)
					.checkConnection()) {

				// Each tick clears the accepted flag before asking again.
				isYOUHUI = "";
				par.setVisibility(View.VISIBLE);
				imgAddr.setVisibility(View.GONE);
				getMyLocation = new GetMyLocation(AddBuyerInfoActivity.this,
						locHandler);

				// setLocation is only called with true here, so the device address path is taken;
				// a coordinate parse failure in the other path is swallowed.
				if (isMyLoc) {
					getMyLocation.getMyAddress();
				} else {
					try {
						getMyLocation.getPointAddress(new LatLng(Double
								.parseDouble(MyApplication.lat), Double
								.parseDouble(MyApplication.lon)));
					} catch (Exception e) {

					}

				}
			}
		}
	}

	/**
	 * The phone text turns orange while the shake plays and back to grey afterwards.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		userTel_write.setTextColor(Color.rgb(122, 127, 129));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		userTel_write.setTextColor(Color.rgb(250, 112, 44));
	}

	public void saveBuyerInfo(String userid, String userName, String userPhone,
							  String userAddress) {
		if (CheckWebConnection.getInstance(this).checkConnection()) {
			BuyerInfoBean shp = new BuyerInfoBean();
			shp.setUserid(userid);
			shp.setName(userName);
			shp.setMobile(userPhone);
			shp.setAddress(userAddress);

			// Flag 0 tags this request so onFinish handles its reply in case 0; the reply arrives
			// asynchronously.
			request = HttpFactory.getAddPerson(this, this, shp, "", 0);
			request.setDebug(true);
		} else {
			tanchukuang(this);
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
						 int flag) {
		super.onFinish(success, respond, threadName, flag);

		if (success) {
			switch (flag) {
				case 0:
					XiaDan per = ParseJsonTools.getObjectFromGSON(respond, XiaDan.class);

					// Code 1 means saved: the record is added locally with the server's address id
					// before closing. Any other code shows the server message and closes the
					// progress dialog so the user can retry.
					if (per.getCode() == 1) {
						String addressid = per.getAddressid();
						WZMainMgr.getInstance().getBuyerAddrsMgr().add(userid, newName, newPhone, newAddr, addressid);
						WZMainMgr.getInstance().getBuyerAddrsMgr().setCurPageRunMode(1);
						finish();
					} else {
						MessageToast.showToast(per.getMsg() + "", Toast.LENGTH_SHORT);
						closeDialog();
					}
					break;
				default:
					break;
			}
		}

	}

	@Override
	protected void closeDialog() {
		// Dismisses only a showing dialog, clears the reference in every case and resets
		// is_requesting so another request can start.
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
				mDialog = null;
			}
		}
		if (mDialog != null) {
			mDialog = null;
		}
		is_requesting = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean bbjv = true;
		// 回退键按下时直接关闭页面
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
		} else {
			bbjv = super.onKeyDown(keyCode, event);
		}
		return bbjv;
	}

	@Override
	public void onDestroy() {
		// Cancelling stops pending ticks from touching views after the activity is destroyed.
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}

}
