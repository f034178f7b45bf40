/*
 * Looks up a shop by a code the user types in, then either opens that shop's detail screen or
 * reports failure in a dialog. The confirm button trims the input and rejects an empty value with
 * a toast. Otherwise it sends a getshopbywzcode request tagged 0 through HttpFactory, with this
 * activity as the callback. onFinish parses the JSON reply: code "1" opens the shop detail screen
 * using ids from the "info" object and closes this screen. Any other code, or a failed request,
 * shows a dialog. Keyboard state reports from the root ResizeLayout swap which of two controls is
 * visible.
 */
package com.valvitec.consumer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.bean.BussinessInfoBean;
import com.valvitec.consumer.bean.request.ShopByWzcodeRequest;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.ResizeLayout;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class InputErweimaActivity extends BaseActivity implements ResizeLayout.IOnKeyboardStateChangedListener{

	/**
	 * Holds the trimmed text from the last confirm press; requestService reads it, so a retry from
	 * the failure dialog resends this value even if the field was edited since.
	 */
	private String input_number;
	private ResizeLayout rl;
	
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup current,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_input_erweima, current, false);
		return view;
	}

	private TextView ib_cancel;
	private TextView ib_can;
	private TextView tv_search;
	private Button bt_sure;
	private EditText et_input;
	
	@Override
	protected void initView() {
		ib_cancel = (TextView) view.findViewById(R.id.ib_cancel);
		ib_can = (TextView) view.findViewById(R.id.ib_can);
		// Registering here is what makes ResizeLayout call onKeyboardStateChanged.
		rl = (ResizeLayout) findViewById(R.id.root);
		rl.setOnKeyboardStateChangedListener(this);
		tv_search = (TextView) view.findViewById(R.id.tv_search);
		bt_sure = (Button) view.findViewById(R.id.bt_sure);
		et_input = (EditText) view.findViewById(R.id.et_input);
	}

	@Override
	protected void setOnClickListener() {
		ib_cancel.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		bt_sure.setOnClickListener(this);
		ib_can.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	/**
	 * Any state other than the two handled cases falls through the switch and leaves both controls
	 * as they are.
	 */
	@Override
	public void onKeyboardStateChanged(int state) {
		// -3 and -2 are the keyboard states reported by ResizeLayout
		switch (state) {
		case -3:
			ib_can.setVisibility(view.VISIBLE);
			tv_search.setVisibility(view.INVISIBLE);
			break;
		case -2:
			ib_can.setVisibility(view.INVISIBLE);
			tv_search.setVisibility(view.VISIBLE);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_sure:
			// Trimming makes input of only spaces count as empty, so it triggers the toast instead
			// of a request.
			input_number = et_input.getText().toString().trim();
			if(!TextUtils.isEmpty(input_number)){
				requestService();
			}else{
				ToastUtil.makeText(getApplicationContext(), "二维码不能为空!");
			}
			break;
		case R.id.tv_search:
			finish();
			break;
		case R.id.ib_cancel:
			// Unlike the other close actions, this one returns RESULT_OK with extra "flag" set to
			// "1", letting the caller tell this exit apart.
			Intent intent = new Intent();
			intent.putExtra("flag", "1");
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.ib_can:
			finish();
			break;
		}
		
	}
	
	private void requestService() {
		ShopByWzcodeRequest shopByWzcodeRequest= new ShopByWzcodeRequest();
		shopByWzcodeRequest.setWzcode(input_number);
		
		// The trailing 0 is the tag onFinish switches on; a reply with any other tag is ignored
		// there.
		request= HttpFactory.getShopbyWzcode(this, this, shopByWzcodeRequest, "getshopbywzcode", 0);
		request.setDebug(true);
	}
	@Override
	public void onFinish(boolean isSucess, String obj, String method, int tag) {
		// The base class handles the reply first, before this screen acts on it.
		super.onFinish(isSucess, obj, method, tag);
		if (isSucess) {
			BussinessInfoBean bussinessInfoBean = null;
			switch (tag) {
			case 0:

				try {
					JSONObject jsonObject = new JSONObject(obj);
					// get throws JSONException when "code" is missing, which lands in the catch
					// below.
					String code = jsonObject.get("code").toString();
					Gson gson = new Gson();
					if ("1".equals(code)) {
						String info = jsonObject.get("info").toString();
						bussinessInfoBean = gson.fromJson(info,
								BussinessInfoBean.class);
						// The third argument is passed as an empty string.
						UIHelper.showShopsDetailActivity(this,
								bussinessInfoBean.getShopid(), "",
								bussinessInfoBean.getBig_type_id(),
								bussinessInfoBean.getType_id());
						// Closing after the launch means going back from the shop detail screen
						// skips this screen.
						finish();
					}else{
						new StyledDialogBuilder(
									InputErweimaActivity.this)
									.build()
									.setTitle("")
									.setMessage(
											getResources()
													.getString(
															R.string.erweima))
									.setPositiveButton(
											"好",
											new View.OnClickListener() {

												@Override
												public void onClick(
														View v) {
												}
											}).show();
					}

				} catch (JSONException e) {
					// A malformed reply, or one missing "code" or "info", ends here with only a
					// stack trace and no dialog for the user.
					e.printStackTrace();
				}

				break;
			}
		} else {
			// In this dialog only the negative button retries; the positive button's listener does
			// nothing.
			new StyledDialogBuilder(InputErweimaActivity.this)
					.build()
					.setTitle("")
					.setMessage(getResources().getString(R.string.erweima))
					.setPositiveButton("重新扫描",
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
								}
							})
					.setNegativeButton("刷新",
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The retry resends the stored input_number, not the field's
									// current text.
									requestService();
								}
							})
					.show();
		}
	}
}
