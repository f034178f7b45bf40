/*
 * Payment entry screen offering three ways to reach a shop: a numeric shop code looked up over the
 * network, a keyword search handed to SearchShopPayActivity, or a QR scan through CaptureActivity.
 * Only a lookup reply whose code is 1 and that carries shop info opens PaymentActivity for that
 * shop; other replies show at most a toast.
 */
package com.valvitec.consumer.ui.shopping;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.ShopinfoBean;
import com.valvitec.consumer.bean2.response.ShopDetailR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.parseResponse.ParseFavorDetailFrag;
import com.valvitec.consumer.util.MessageToast;
import com.zbar.lib.CaptureActivity;

public class SelectPayActivity extends BaseActivity {

	private TextView tvTitle;
	private Button btnBack;
	private EditText etCode;
	private EditText etSearch;
	private Button btnCode;
	private Button btnSearch;
	private RelativeLayout rlQrcode;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.act_select_pay_view, null);
		return view;
	}

	@Override
	protected void initView() {
		tvTitle = getTextView(R.id.tv_title);
		btnBack = getButton(R.id.btn_back);
		etCode = getEditText(R.id.et_code);
		etSearch = getEditText(R.id.et_search);
		btnCode = getButton(R.id.btn_code);
		btnSearch = getButton(R.id.btn_search);
		rlQrcode = getRelativeLayout(R.id.rl_qrcode);
		tvTitle.setText("付款");
	}

	@Override
	protected void setOnClickListener() {
		btnBack.setOnClickListener(this);
		btnCode.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		rlQrcode.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_code:
			String code = etCode.getText().toString();
			// An empty code shows a prompt and sends no request.
			if (TextUtils.isEmpty(code)) {
				MessageToast.showToast("请输商户数字代码", Toast.LENGTH_SHORT);
			} else {
				getShopInfo(code);
			}

			break;
			
		case R.id.btn_search:
			String searchKey = etSearch.getText().toString();
			// The keyword is passed even when empty, since getText().toString() is never null; the
			// search screen then sends an empty q.
			SearchShopPayActivity.actionLaunch(this, searchKey);
			break;
			
		case R.id.rl_qrcode:
			Intent intent = new Intent(this, CaptureActivity.class);
			intent.putExtra("fromFlag", 2);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	private void getShopInfo(String code) {
		// The trailing 1 is the flag value that the only case in onFinish handles.
		this.request = HttpFactory.getShopinfoByWzCode(this, this, code,
				"wzcode", 1);
		this.request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		// Failed requests and replies that parse to null are dropped without any message.
		if (success) {
			switch (flag) {
			case 1:
				ShopDetailR shopR = ParseFavorDetailFrag
						.parseShopDetail(respond);
				if (shopR != null) {
					// Any code other than 1 shows the server's msg text; code 1 without info does
					// nothing.
					if (shopR.getCode() != 1) {
						MessageToast.showToast(shopR.getMsg(), Toast.LENGTH_SHORT);
					} else {
						if (shopR.getInfo() != null) {
							ShopinfoBean info = shopR.getInfo();
							PaymentActivity.actionLaunch(this, 1,
									info.getShopid(), info.getBusshopname(),
									info.getMain_img(), info.getWz_redpaper(),
									null);
						}
					}
				}
				break;

			default:
				break;
			}
		}
	}
}
