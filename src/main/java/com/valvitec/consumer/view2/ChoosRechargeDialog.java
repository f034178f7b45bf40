/*
 * Bottom-sheet payment chooser built from dialog_choose_recharge, with a content line under the
 * title and two payment buttons plus cancel. Every click goes through OnClick to an
 * IOnClickListener. Cancel reports and then dismisses. A payment button stores its code in
 * payType, reports it and leaves the dialog open, so the caller must dismiss it after handling the
 * payment.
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
 * 底部弹出的充值方式选择对话框
 * ClassName ChoosRechargeDialog
 */
public class ChoosRechargeDialog extends Dialog {

	private Context context;
	private View mView;
	private Button btn_Cancel;
	private Button btnAlipay;
	private Button btnBanPay;
	private OnClick click;
	private TextView tv_Title;
	private String title;
	private ChoosRechargeDialog instance;
	private IOnClickListener listener;
	private TextView tvContent;
	private int payType;
	private String mContent;

	public ChoosRechargeDialog getInstance() {
		return instance;
	}
	
	public ChoosRechargeDialog(Context context, String title,String content,IOnClickListener listener) {
		super(context, R.style.AlertDialogStyle);
		this.context = context;
		this.title = title;
		this.mContent = content;
		this.listener = listener;
		initView();
	}

	private void initView() {
		mView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_recharge,null);
		setContentView(mView);
		Window window = getWindow();
		// Pins the window to the bottom at full width and content height with the mystyle
		// animation.
		window.setWindowAnimations(R.style.mystyle);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		tv_Title = (TextView) mView.findViewById(R.id.tv_title);
		tvContent = (TextView) mView.findViewById(R.id.tv_content);
		btn_Cancel = (Button) mView.findViewById(R.id.btn_cancel);
		btnAlipay = (Button) mView.findViewById(R.id.btn_alipay_pay);
		btnBanPay = (Button) mView.findViewById(R.id.btn_ban_pay);
		
		tv_Title.setText(title);
		// The content text is set only once, here, so showing other text means building a new
		// dialog.
		tvContent.setText(mContent);
		btn_Cancel.setText("取消");
		click = new OnClick();
		btn_Cancel.setOnClickListener(click);
		btnAlipay.setOnClickListener(click);
		btnBanPay.setOnClickListener(click);
	}

	class OnClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// The alipay button yields 1 and ban_pay yields 3, the same codes ChoosListDialog uses
			// for those buttons; payType keeps the last code even when the listener is null.
			switch (view.getId()) {
			case R.id.btn_cancel:
				if (ChoosRechargeDialog.this.listener != null) {
					ChoosRechargeDialog.this.listener.onCancel();
				}
				ChoosRechargeDialog.this.dismiss();
				break;
			case R.id.btn_alipay_pay:
				payType = 1;
				if (ChoosRechargeDialog.this.listener != null) {
					ChoosRechargeDialog.this.listener.onPay(payType);
				}
				break;
			case R.id.btn_ban_pay:
				payType = 3;
				if (ChoosRechargeDialog.this.listener != null) {
					ChoosRechargeDialog.this.listener.onPay(payType);
				}
				break;
			default:
				break;
			}
		}

	}
	public interface IOnClickListener {
		void onCancel();
		void onPay(int payType);
	
	}
	
	/**
	 * Applies one text color to both payment buttons and cancel, and returns this so calls can be
	 * chained.
	 */
	private ChoosRechargeDialog setBtnColor(int color) {
		btnAlipay.setTextColor(color);
		btnBanPay.setTextColor(color);
		btn_Cancel.setTextColor(color);
		return this;
	}

}
