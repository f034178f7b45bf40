/*
 * A quantity picker dialog: the title-and-listener constructor inflates the layout, sizes it to
 * 85% of the screen width and routes OK, Cancel, plus and minus taps through one shared OnClick
 * handler. The handler passes each tap to IOnClickListener, which is what changes the number. The
 * dialog itself only blocks plus at MAX_NUMBER and shows a toast when OK is tapped with an empty
 * or "0" field. setNumber writes a value into the edit field, and getNumber parses it back.
 */
package com.valvitec.berserk.view;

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
 * 选择商品数量的对话框
 * 
 */
public class ChooseNumDialogBerserk extends Dialog {

	private Context context;

	private String title;

	private View mView;

	private LinearLayout ll_Bg;

	private Button btn_Cancel;

	private Button btn_Ok;

	private TextView tv_Title;

	private EditText mEditText;

	private TextView tv_Add;

	private TextView tv_Back;

	private ChooseNumDialogBerserk instance;
	/**
	 * 数量
	 */
	private int number;
	/**
	 * 最大库存限额
	 */
	public static final int MAX_NUMBER = 999;

	public ChooseNumDialogBerserk getInstance() {
		return instance;
	}

	public void setmEditText(EditText mEditText) {
		this.mEditText = mEditText;
	}

	public EditText getmEditText() {
		return mEditText;
	}

	/**
	 * 点击事件
	 */
	private OnClick click;

	private IOnClickListener listener;

	/**
	 * 接口
	 * 
	 */
	public interface IOnClickListener {
		/**
		 * 点击确定按钮(0)或取消按钮(1)
		 */
		void onClick(int id);

		/**
		 * 点击编辑框增加按钮
		 */
		void onAddNum();

		/**
		 * 点击编辑框减少按钮
		 */
		void onBackNum();
	}

	/**
	 * This constructor uses the default theme and does not call initView, so the views stay null
	 * and setNumber or getNumber would throw.
	 */
	public ChooseNumDialogBerserk(Context context) {
		super(context);
		this.context = context;
	}

	public ChooseNumDialogBerserk(Context context, String title,
			IOnClickListener listener) {
		super(context, R.style.AlertDialogStyle);
		this.context = context;
		this.title = title;
		this.listener = listener;
		initView();

	}

	private void initView() {
		mView = LayoutInflater.from(context).inflate(
				R.layout.dialog_choose_num, null);
		// The content view must be set before the findViewById calls below, because they search
		// mView.
		setContentView(mView);

		ll_Bg = (LinearLayout) mView.findViewById(R.id.lLayout_bg);
		// The context must be an Activity or this cast throws ClassCastException; for example, a
		// 1080-pixel-wide display gives a 918-pixel dialog body.
		int width = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth();
		ll_Bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (width * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
		tv_Title = (TextView) mView.findViewById(R.id.tv_title);

		mEditText = (EditText) mView.findViewById(R.id.et_shopcart_pronum);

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

	class OnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_cancel:
				// Cancel reports id 1 to the listener and then closes the dialog.
				if (listener != null) {
					listener.onClick(1);
				}
				dismiss();
				break;
			case R.id.btn_ok:
				// OK reports id 0 before the field is checked, so the listener sees the tap even
				// when the toast below follows; this branch does not dismiss the dialog.
				if (listener != null) {
					listener.onClick(0);
				}
				// The text is trimmed, so " 0 " counts as zero, but "00" does not match "0" and
				// passes.
				if (TextUtils.isEmpty(mEditText.getText().toString().trim())
						|| mEditText.getText().toString().trim().equals("0")) {
					MessageToast.showToast("选择数量不能为空或0！", Toast.LENGTH_SHORT);

				}
				break;
			case R.id.tv_add_num:
				// onAddNum is called only while the field is empty or below MAX_NUMBER. If the listener
				// adds one, the value stops at 999. Decrease has no lower bound here.
				String addText = mEditText.getText().toString().trim();
				// The emptiness test comes first, so an empty field skips parsing and goes
				// straight to onAddNum.
				if (!TextUtils.isEmpty(addText) && Integer.valueOf(addText) >= MAX_NUMBER) {

					MessageToast.showToast("商品数量已达到上限!", Toast.LENGTH_SHORT);
				} else {
					if (listener != null) {
						listener.onAddNum();
					}
				}
				break;
			case R.id.tv_back_num:
				if (listener != null) {
					listener.onBackNum();
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The number field is stored but getNumber does not read it; getNumber re-reads the text, so
	 * setNumber(5) later returns 5 only while the field still shows "5".
	 */
	public void setNumber(int number) {
		this.number = number;
		mEditText.setText(number + "");
	}

	/**
	 * 获取选择数量
	 * 
	 * @return
	 */
	public int getNumber() {

		// An empty field returns 0 with a toast; non-integer text makes Integer.valueOf throw
		// NumberFormatException.
		int number = 0;
		if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
			MessageToast.showToast("选择数量不能为空！", Toast.LENGTH_SHORT);
		} else {
			number = Integer
					.valueOf(mEditText.getText().toString().trim())
					.intValue();
		}
		return number;

	}

}
