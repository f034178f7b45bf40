/*
 * Centered quantity picker built from dialog_choose_num, with an editable count, plus and minus
 * controls, and OK and Cancel buttons. The dialog never changes the count by itself: plus and
 * minus only notify the IOnClickListener, leaving the caller to push a new value with setNumber,
 * while getNumber reads whatever the field holds. OK and Cancel also notify the listener, with
 * flag 0 and 1, before the dialog decides whether to close.
 */
package com.valvitec.consumer.view2;

import android.widget.Toast;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.R;

/**
 * 类的说明：商品数量选择对话框
 */
public class ChooseNumDialog extends Dialog {

	private Context context;
	private View mView;
	private TextView tv_Title;
	private Button btn_Ok;
	private Button btn_Cancel;
	private OnClick click;
	private String title;
	private ChooseNumDialog instance;
	private IOnClickListener listener;
	private EditText mEditText;
	private int number;
	private TextView tv_Add;
	private TextView tv_Back;
	/**
	 * Checked only when plus is tapped: at 999 or more that tap is refused with a toast.
	 */
	public static final int MAX_NUMBER = 999;
	private LinearLayout ll_Bg;

	public ChooseNumDialog getInstance() {
		return instance;
	}

	public ChooseNumDialog(Context context, String title,IOnClickListener listener) {
		super(context, R.style.AlertDialogStyle);
		this.context = context;
		this.title = title;
		this.listener = listener;
		initView();
	}

	private void initView() {
		mView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_num,null);
		setContentView(mView);
		
		ll_Bg = (LinearLayout) mView.findViewById(R.id.lLayout_bg);
		// context must be an Activity, or this cast throws; the card takes 85% of the display
		// width, e.g. 1080 px gives 918.
		Activity activity = (Activity) context ;
		int width = activity.getWindowManager().getDefaultDisplay().getWidth() ;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(width*0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
		ll_Bg.setLayoutParams(params);
		
		tv_Title = (TextView) mView.findViewById(R.id.tv_title);
		mEditText = (EditText)mView.findViewById(R.id.et_shopcart_pronum);
		btn_Cancel = (Button) mView.findViewById(R.id.btn_cancel);
		btn_Ok = (Button) mView.findViewById(R.id.btn_ok);
		tv_Add = (TextView) mView.findViewById(R.id.tv_add_num);
		tv_Back = (TextView) mView.findViewById(R.id.tv_back_num);

		tv_Title.setText(title);
		btn_Ok.setText("确定");
		btn_Cancel.setText("取消");
		click = new OnClick();
		btn_Cancel.setOnClickListener(click);
		btn_Ok.setOnClickListener(click);
		tv_Add.setOnClickListener(click);
		tv_Back.setOnClickListener(click);
	}
	
	public void setNumber(int num) {
		this.number = num;
		mEditText.setText(number + "");
	}
	
	public int getNumber() {
		// More than nine characters returns -1 before parsing, which keeps the value in int range
		// (999999999 fits). Empty or blank text shows a toast and falls through to 0; otherwise
		// the trimmed text is parsed.
		if(mEditText.getText().toString().length()>9){
			return -1 ;	
		}else if(TextUtils.isEmpty(mEditText.getText().toString().trim())){
			MessageToast.showToast("选择数量不能为空！", Toast.LENGTH_SHORT);
		}else{
			return Integer.valueOf(mEditText.getText().toString()
					.trim());
		}
		return 0;
	}

	class OnClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_ok:
				if (ChooseNumDialog.this.listener != null) {
					ChooseNumDialog.this.listener.onClick(0);
				}
				// The listener hears flag 0 before this check, so it runs even when the dialog
				// stays open; blank text or exactly "0" keeps the dialog open and shows a toast.
				if(TextUtils.isEmpty(mEditText.getText().toString().trim())||mEditText.getText().toString().trim().equals("0")){
					MessageToast.showToast("选择数量不能为空或0！", Toast.LENGTH_SHORT);
				} else{
					ChooseNumDialog.this.dismiss();
				}
				break;
			case R.id.tv_add_num:
				String numText = mEditText.getText().toString().trim();
				// Empty text counts as below the limit, so plus still notifies the listener.
				if(!TextUtils.isEmpty(numText) && Integer.valueOf(numText) >= MAX_NUMBER){
					MessageToast.showToast("商品数量已达到上限!", Toast.LENGTH_SHORT);
				}else{
					if (ChooseNumDialog.this.listener != null) {
						ChooseNumDialog.this.listener.onAddNum();
					}
				}
				break;
			// No lower bound is checked here; any floor is left to the listener.
			case R.id.tv_back_num:
				if (ChooseNumDialog.this.listener != null) {
					ChooseNumDialog.this.listener.onBackNum();
				}
				break;
			// Cancel reports flag 1 and always dismisses, with no checks.
			case R.id.btn_cancel:
				if (ChooseNumDialog.this.listener != null) {
					ChooseNumDialog.this.listener.onClick(1);
				}
				ChooseNumDialog.this.dismiss();
				break;
			default:
				break;
			}
		}

	}

	public interface IOnClickListener {
		void onClick(int flag);
		void onAddNum();
		void onBackNum();
	}
}
