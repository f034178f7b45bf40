/*
 * Lets the user edit or delete one saved delivery address whose values and id arrive as Intent
 * extras. initView fills three fields from those extras and attaches watchers that grey or
 * highlight the save button, and onClick reads the trimmed fields and routes to a discard check,
 * validation plus an update request, a location refresh, or a delete confirmation. Update and
 * delete requests go through HttpFactory with flags 1 and 0, and onFinish parses the reply, sets
 * the shared address manager's page mode and finishes. Location refresh runs a ten-second
 * countdown whose ticks start lookups and whose end, like a lookup result, is handled by
 * locHandler.
 */
package com.valvitec.consumer.ui.shopping;

import android.widget.Toast;
import com.valvitec.common.text.KeywordFormatter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.bean.XiaDan;
import com.valvitec.consumer.bean2.MyLoc;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.location.GetMyLocation;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.util.RequestUtil;
import com.valvitec.consumer.util.Util;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

/**
 * 功能：用于改变用户的具体信息
 */
public class EditBuyerInfoActivity extends BaseTitleActivity implements
		Animation.AnimationListener {
	/**
	 * list carries the delete request body and list2 the update body; each is rebuilt per request
	 * and handed to HttpFactory.
	 */
	@SuppressWarnings("unused")
	private XiaDan list, list2;
	private EditText userName_write, userTel_write, userAddress_write;
	private Intent intent;
	/**
	 * The update* values are the originals from the Intent and the new_* values are the trimmed
	 * text read at the start of every onClick; comparing the two decides whether anything changed.
	 */
	private String userid, addressid, updateName, updatePhone, updateAddress,
			new_shpName, new_shpTel, new_addr;
	private Button delete;
	private Animation shake;
	private ImageView image;
	private ProgressBar bar;
	/**
	 * Only one countdown runs at a time, because setLocation cancels the previous one before
	 * starting another.
	 */
	private MyCount mc;
	/**
	 * An empty value means a lookup is pending and results are accepted; "1" means a result
	 * arrived or the timer ran out, so later results are ignored.
	 */
	private String isYOUHUI = "";
	/**
	 * True asks for the device's current address; false looks up the address at the coordinates
	 * stored in MyApplication.
	 */
	private boolean isMyLoc;
	private double lat = 0, lon = 0;
	private GetMyLocation getMyLocation;

	@Override
	protected int setConentLayout() {
		return R.layout.activity_shouhuoperson;
	}

	@Override
	protected void initView() {
		// 设置当前模块模式为：当前地址修改页面
		WZMainMgr.getInstance().getBuyerAddrsMgr()
				.setCurPageRunMode(9);
		// This id is sent with every update and delete request.
		userid = MyApplication.getInstance().getStrValue(
				"myuserid");
		intent = getIntent();
		updateName = intent.getStringExtra("buyerName");
		updatePhone = intent.getStringExtra("buyerPhone");
		updateAddress = intent.getStringExtra("buyerAddress");
		addressid = intent.getStringExtra("buyerAddressid");
		userName_write = getEditText(R.id.name_write);
		userTel_write = getEditText(R.id.phone_write);
		userAddress_write = getEditText(R.id.addr_write);
		title_tv_text.setText("修改地址");
		delete = getButton(R.id.delete);
		title_btn_right.setText("保存");
		title_btn_right.setTextColor(Color.rgb(122, 127, 129));
		image = getImageView(R.id.selectImg_baidu);
		bar = (ProgressBar) findViewById(R.id.pBar);

		// The fields are filled before the watchers are attached, so the initial values do not
		// recolour the save button, which stays grey from the colour set above.
		userName_write.setText(updateName);
		userTel_write.setText(updatePhone);
		userAddress_write.setText(updateAddress);
		userName_write.addTextChangedListener(textWatcher);
		userTel_write.addTextChangedListener(textWatcher);
		userAddress_write.addTextChangedListener(textWatcher);
		shake = AnimationUtils.loadAnimation(this, R.anim.shake2);
		shake.setAnimationListener(this);

		// Starts at 11 characters; the watcher below replaces the filter as the first character
		// changes.
		userTel_write.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				11) });
		// On each change the length cap follows the first character: "1" keeps 11 characters,
		// anything else allows 12, so "0101234567" may grow to 12. Empty text leaves the previous
		// filter in place.
		userTel_write.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String ywphone = userTel_write.getText().toString();
				if (!ywphone.equals("")) {
					String ifshouji = ywphone.substring(0, 1);
					if (ifshouji.equals("1")) {
						userTel_write
								.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
										11) });
					} else {
						userTel_write
								.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
										12) });
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void setOnClickListener() {
		// All four views route to onClick below, which calls super.onClick first so the base title
		// handling still runs.
		delete.setOnClickListener(this);
		title_btn_right.setOnClickListener(this);
		title_btn_left.setOnClickListener(this);
		image.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		// The fields are read before the switch so every branch compares the current trimmed text
		// against the originals.
		new_shpName = userName_write.getText().toString().trim();
		new_shpTel = userTel_write.getText().toString().trim();
		new_addr = userAddress_write.getText().toString().trim();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_btn_left:
			// Leaving with nothing changed closes at once; any change asks for confirmation first.
			if (new_shpName.equals(updateName)
					&& new_shpTel.equals(updatePhone)
					&& new_addr.equals(updateAddress)) {
				finish();
			} else {
				saveDialog(this);
			}
			break;
		case R.id.title_btn_right:
			// Without a connection only the tanchukuang dialog is shown and nothing is sent.
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
			} else {
				// 设置当前模块模式为：当前地址修改页面
				WZMainMgr.getInstance()
						.getBuyerAddrsMgr()
						.setCurPageRunMode(9);
				if (TextUtils.isEmpty(new_shpName)
						|| TextUtils.isEmpty(new_shpTel)
						|| TextUtils.isEmpty(new_addr)) {
					MessageToast.showToast("请把信息补充完整", Toast.LENGTH_SHORT);
					title_btn_right.setTextColor(Color.rgb(122, 127, 129));
				} else {
					// Saving unchanged values only greys the button; no request is made.
					if (new_shpName.equals(updateName)
							&& new_shpTel.equals(updatePhone)
							&& new_addr.equals(updateAddress)) {
						title_btn_right.setTextColor(Color.rgb(122, 127, 129));
					} else {
						title_btn_right.setTextColor(Color.rgb(250, 112, 44));
						// The empty check above guarantees at least one character here. For
						// example, "13800000000" must pass isMobileNumber, "01012345678" is sent
						// unchecked, and "21234" only shakes the field.
						String ifshouji = new_shpTel.substring(0, 1);
						if (ifshouji.equals("1")) {
							if (!KeywordFormatter.isMobileNumber(new_shpTel)) {
								// The shake's listener turns the text orange while it runs and
								// grey when it ends.
								userTel_write.setHintTextColor(Color
										.parseColor("#ED7D28"));
								userTel_write.startAnimation(shake);
							} else {
								openDialog();
								updateBuyerInfo(userid, new_shpName,
										new_shpTel, new_addr, addressid);
							}
						} else if (ifshouji.equals("0")) {
							openDialog();
							updateBuyerInfo(userid, new_shpName, new_shpTel,
									new_addr, addressid);
						} else {
							userTel_write.setHintTextColor(Color
									.parseColor("#ED7D28"));
							userTel_write.startAnimation(shake);
						}
					}
				}
			}
			break;
		case R.id.selectImg_baidu:// 获取定位图标
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
			} else {
				locationxialashuaxin(true);
			}
			break;
		case R.id.delete:
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
			} else {
				// Mode 15 is set before the confirmation; the request is made only if the user
				// confirms.
				WZMainMgr.getInstance()
						.getBuyerAddrsMgr()
						.setCurPageRunMode(15);
				delete(this);
			}
			break;
		default:
			break;
		}
	}

	// ***************************************************提交数据********************************************************************
	public void deleteBuyerInfo(String userid, String addressid) {
		// Flag 0 routes the reply to the delete case of onFinish.
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		} else {
			list = RequestUtil.getInstance().getDeleteRequest(userid, addressid);
			request = HttpFactory.getDeleteBuyer(EditBuyerInfoActivity.this,
					this, list, "", 0);

			request.setDebug(true);
		}
	}

	public void updateBuyerInfo(String userid, String name, String phone,
			String address, String addressid) {
		// Flag 1 routes the reply to the update case of onFinish.
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		} else {
			list2 = RequestUtil.getInstance().getAddRequest(userid, name,
					phone, address, addressid);
			request = HttpFactory.updateBuyerInfo(EditBuyerInfoActivity.this,
					this, list2, "", 1);
		
			request.setDebug(true);
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		// When success is false nothing in this method runs past the super call.
		if (success) {
			switch (flag) {
			case 0:// *****************************************地址删除内容***********************************************
				Gson gson = new Gson();
				XiaDan xiadan = gson.fromJson(respond, XiaDan.class);
				if (xiadan.getCode() == 1) {
					// 2.设置当前页模式值
					String strAddressId = "";
					// Mode 13 is set when the deleted address is the one currently selected in the
					// manager, mode 11 otherwise.
					if (WZMainMgr.getInstance().getBuyerAddrsMgr()
							.getCurBuyerAddr() != null) {
						strAddressId = WZMainMgr.getInstance()
								.getBuyerAddrsMgr().getCurBuyerAddr().getId();
					}
					if (strAddressId.equals(addressid)) {// 当前选中的地址
						WZMainMgr
								.getInstance()
								.getBuyerAddrsMgr()
								.setCurPageRunMode(13);
					} else {
						// 设置当前模块模式为：地址删除页面
						WZMainMgr
								.getInstance()
								.getBuyerAddrsMgr()
								.setCurPageRunMode(11);
					}
					finish();
					closeDialog();
				} else {
					MessageToast.showToast(xiadan.getMsg() + "", Toast.LENGTH_SHORT);
				}
				break;
			case 1:// *************************************地址添加与修改内容********************************************
				Gson gson2 = new Gson();
				XiaDan xiadan2 = gson2.fromJson(respond, XiaDan.class);
				// A null parse result is skipped with no toast.
				if (xiadan2 != null) {
					if (xiadan2.getCode() == 1) {
						// 2.设置当前页模式值
						String strAddressId = "";
						if (WZMainMgr.getInstance().getBuyerAddrsMgr()
								.getCurBuyerAddr() != null) {
							strAddressId = WZMainMgr.getInstance()
									.getBuyerAddrsMgr().getCurBuyerAddr()
									.getId();
						}
						// When the edited address is the current selection, the manager's add call
						// stores the new values so its copy matches, and mode 7 is set; otherwise
						// mode 5.
						if (strAddressId.equals(addressid)) {// 当前选中的地址
							WZMainMgr
									.getInstance()
									.getBuyerAddrsMgr()
									.add(Constant.userinfo.getUserid(), new_shpName, new_shpTel,
											new_addr, addressid);

							WZMainMgr.getInstance().getBuyerAddrsMgr()
									.setCurPageRunMode(7);
						} else {
							// 设置当前模块模式为：地址修改页面
							WZMainMgr
									.getInstance()
									.getBuyerAddrsMgr()
									.setCurPageRunMode(5);
						}

						finish();
					} else {
						MessageToast.showToast(xiadan2.getMsg() + "", Toast.LENGTH_SHORT);
						closeDialog();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Clears the result flag so the next lookup result is accepted, then always requests the
	 * device's own address.
	 */
	private void locationxialashuaxin(boolean flag) {
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		} else {
			isYOUHUI = "";
			setLocation(true);
		}
	}

	// 设置重新定位
	private void setLocation(boolean mode) {
		// Cancels any running countdown and clears the address field, then starts a 10000 ms timer
		// ticking every 1000 ms.
		if (CheckWebConnection.getInstance(this).checkConnection()) {
			isMyLoc = mode;
			// 循环超时定位器
			if (mc != null) {
				mc.cancel();
			}
			userAddress_write.setText("");
			mc = new MyCount(10000, 1000);
			mc.start();
		}
	}

	/**
	 * Each tick, while connected, shows the progress bar and starts a fresh lookup, so up to about
	 * ten lookups can be issued before a result cancels the timer.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Message 0 tells the handler the ten seconds ran out.
			Message msg = Message.obtain();
			msg.what = 0;
			locHandler.sendMessage(msg);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (CheckWebConnection.getInstance(EditBuyerInfoActivity.this)
					.checkConnection()) {
				isYOUHUI = "";
				bar.setVisibility(View.VISIBLE);
				image.setVisibility(View.GONE);
				// 设置获取地理位置
				getMyLocation = new GetMyLocation(EditBuyerInfoActivity.this,
						locHandler);
				if (isMyLoc) {
					// 获取用户的地址信息
					getMyLocation.getMyAddress();
				} else {
					// Coordinates that fail to parse are swallowed and no lookup is made on that
					// tick.
					try {// 根据经纬度获详细地址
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
	 * Runs on the main thread, so the timer and lookups update views only here.
	 */
	Handler locHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The timeout acts only while the bar is visible and marks the flag "1" so a late
				// result cannot overwrite the field.
				if (bar.getVisibility() == View.VISIBLE) {
					isYOUHUI = "1";
					bar.setVisibility(View.GONE);
					image.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				// Results are used only while the flag is still empty.
				if (isYOUHUI.equals("")) {
					bar.setVisibility(View.GONE);
					image.setVisibility(View.VISIBLE);
					// The stored coordinates are refreshed from MyApplication only when the
					// latitude has changed.
					if (lat != Double.parseDouble(MyApplication.lat)) {
						lat = Double.parseDouble(MyApplication.lat);
						lon = Double.parseDouble(MyApplication.lon);
					}
					MyLoc loc = (MyLoc) msg.obj;
					try {
						String addr = loc.getAddr();
						// A null address cancels the timer, clears the field and shows a toast;
						// the flag stays empty.
						if (addr == null) {
							mc.cancel();
							userAddress_write.setText("");
							closeDialog();
							alertToast("网络出现异常获取城市失败");
						} else {
							mc.cancel();
							userAddress_write.setText(loc.getAddr());
							userAddress_write.setTextColor(Color.BLACK);
							closeDialog();
							isYOUHUI = "1";
						}
					} catch (Exception e) {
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

	public void delete(Context context) {
		// The confirm button opens the progress dialog and sends the delete request; the cancel
		// listener does nothing.
		new StyledDialogBuilder(context)
				.build()
				.setTitle(getResources().getString(R.string.delete))
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openDialog();
						deleteBuyerInfo(userid, addressid);
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).show();

	}

	public void saveDialog(Context context) {
		// Confirming closes the screen and drops the edits.
		new StyledDialogBuilder(context)
				.build()
				.setMessage(getResources().getString(R.string.save))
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

	@Override
	protected void onDestroy() {
		// Stopping the timer and clearing queued messages keeps ticks and results from touching
		// views after the screen is destroyed.
		if (mc != null) {
			mc.cancel();
		}
		locHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes at once, without the unsaved-changes check the title's left
		// button makes.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// Returns the phone text to grey once the shake ends.
		userTel_write.setTextColor(Color.rgb(122, 127, 129));

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {
		// Turns the phone text orange for the length of the shake.
		userTel_write.setTextColor(Color.rgb(250, 112, 44));
	}

	// ********************************编辑框输入监听*********************************************
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			MyLogUtil.i("onTextChanged");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			MyLogUtil.i("beforeTextChanged");
		}

		@Override
		public void afterTextChanged(Editable s) {
			MyLogUtil.i("afterTextChanged");
			// The save button turns orange only when some trimmed field differs from its original
			// and none is empty; otherwise it stays grey, matching the checks onClick makes before
			// saving.
			if (userName_write.getText().toString().trim().equals(updateName)
					&& userTel_write.getText().toString().trim()
							.equals(updatePhone)
					&& userAddress_write.getText().toString().trim()
							.equals(updateAddress)) {
				title_btn_right.setTextColor(Color.rgb(122, 127, 129));
			} else if (TextUtils.isEmpty(userName_write.getText().toString()
					.trim())
					|| TextUtils.isEmpty(userTel_write.getText().toString()
							.trim())
					|| TextUtils.isEmpty(userAddress_write.getText().toString()
							.trim())) {
				title_btn_right.setTextColor(Color.rgb(122, 127, 129));
			} else {
				title_btn_right.setTextColor(Color.rgb(250, 112, 44));
			}
		}
	};

}
