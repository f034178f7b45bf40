/*
 * Slides up a bottom sheet built from dialog_choose_pay, with a title, three payment buttons and a
 * cancel button, and reports each choice to an IOnClickListener. The constructor builds and wires
 * the whole view, so the dialog can be shown right after construction. Cancel reports and then
 * dismisses; a payment button only reports its code and leaves the dialog open for the caller to
 * close.
 */
package com.valvitec.consumer.view2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valvitec.consumer.R;

/**
 * 
 * 类名： ChoosListDialog
 * 功能：底部弹出的支付方式选择对话框
 */
public class ChoosListDialog extends Dialog {

	private Context context;
	private View mView;
	private Button btn_Cancel;
	private Button btnAlipay;
	private Button btnBanPay;
	private Button btnWechatPay;
	private OnClick click;
	private TextView tv_Title;
	private String title;
	private ChoosListDialog instance;
	private IOnClickListener listener;

	public ChoosListDialog getInstance() {
		return instance;
	}
	
	public ChoosListDialog(Context context, String title,IOnClickListener listener) {
		super(context, R.style.AlertDialogStyle);
		this.context = context;
		this.title = title;
		this.listener = listener;
		initView();
	}

	private void initView() {
		mView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_pay,null);
		setContentView(mView);
		Window window = getWindow();
		// Pins the window to the screen bottom at full width and content height with the mystyle
		// animation; setAttributes applies the changed width and height.
		window.setWindowAnimations(R.style.mystyle);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		tv_Title = (TextView) mView.findViewById(R.id.tv_title);
		btn_Cancel = (Button) mView.findViewById(R.id.btn_cancel);
		btnAlipay = (Button) mView.findViewById(R.id.btn_alipay_pay);
		btnBanPay = (Button) mView.findViewById(R.id.btn_ban_pay);
		btnWechatPay = (Button) mView.findViewById(R.id.btn_wechat_pay);
		
		tv_Title.setText(title);
		btn_Cancel.setText("取消");
		click = new OnClick();
		btn_Cancel.setOnClickListener(click);
		btnAlipay.setOnClickListener(click);
		btnBanPay.setOnClickListener(click);
		btnWechatPay.setOnClickListener(click);
	}

	class OnClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Codes by button: alipay 1, ban_pay 3, wechat 5; with a null listener the only effect
			// left is cancel's dismiss.
			switch (view.getId()) {
			case R.id.btn_cancel:
				if (ChoosListDialog.this.listener != null) {
					ChoosListDialog.this.listener.onCancel();
				}
				ChoosListDialog.this.dismiss();
				break;
			case R.id.btn_alipay_pay:
				if (ChoosListDialog.this.listener != null) {
					ChoosListDialog.this.listener.onPay(1);
				}
				break;
			case R.id.btn_ban_pay:
				if (ChoosListDialog.this.listener != null) {
					ChoosListDialog.this.listener.onPay(3);
				}
				break;
			case R.id.btn_wechat_pay:
				if (ChoosListDialog.this.listener != null) {
					ChoosListDialog.this.listener.onPay(5);
				}
				break;
			default:
				break;
			}
		}

	}
	/**
	 * onPay receives the codes chosen in OnClick, and onCancel fires before the dialog dismisses.
	 */
	public interface IOnClickListener {
		void onCancel();
		void onPay(int payType);
	

	}
}
