/*
 * Lets the user edit one text value from the caller and returns the trimmed text as the "result"
 * extra with RESULT_OK. onCreate reads the extras "i2" (starting text), "i3" (on-screen title),
 * "title" (analytics page name) and "i1" (input type), then wires the back, save and clear
 * buttons. The on-screen title also sets the rules: the nickname title caps input at 10
 * characters, and the email title adds a format check before saving. The analytics page opened in
 * onResume is closed in onPause.
 */
package com.valvitec.consumer.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.datetime.KeyboardUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeneralEditTextActivity extends BaseTitleActivity {
	/** 单行数字 **/
	public static final int SINGLELINE_INTEGER = 1;
	/** 单行字符 **/
	public static final int SINGLELINE_STRING = 2;
	/**
	 * Value that showTitleButton hands back to the base class.
	 */
	public static final int NORMAL = 3;

	private EditText mEditText;
	private Button btn_back;
	private Button btn_submit;
	private ImageView ivClear;
	private TextView tvTitle;

	/**
	 * Input type from extra "i1", 0 when absent; only SINGLELINE_INTEGER changes the keyboard,
	 * switching it to digits.
	 */
	private int type;
	/**
	 * Analytics page name; the same value goes to onPageStart and onPageEnd so each page start is
	 * paired with its end.
	 */
	String mTitle;
	private String title = "";

	@Override
	protected int setConentLayout() {
		return R.layout.activity_edittext;
	}

	@Override
	protected void initView() {
		mEditText = (EditText) findViewById(R.id.et_text);
		btn_back = (Button) findViewById(R.id.title_btn_left);
		btn_submit = (Button) findViewById(R.id.title_btn_right);
		ivClear = (ImageView) findViewById(R.id.iv_clear);
		tvTitle = (TextView) findViewById(R.id.title_tv_text);
		btn_submit.setVisibility(View.VISIBLE);
		btn_submit.setText(getResources().getString(R.string.button_save));
	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mTitle);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mTitle);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected int showTitleButton() {
		return NORMAL;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		String content = intent.getStringExtra("i2");
		mTitle = intent.getStringExtra("title");
		title = intent.getStringExtra("i3");
		type = intent.getIntExtra("i1", 0);

		tvTitle.setText(title);
		mEditText.setText(content);
		if (type == SINGLELINE_INTEGER) {
			mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

		KeyboardUtils.showKeyboard(this, mEditText, 200);

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing without setResult leaves the caller with RESULT_CANCELED and no
				// "result" extra.
				finish();
			}
		});

		if (getResources().getString(R.string.nickname).equals(title)) {
			// Replacing the filter array caps the nickname at 10 characters while the user types.
			mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		}

		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String str = mEditText.getText().toString().trim();
				// Blank or all-space input is refused with a toast and the screen stays open; the
				// email title gets its own message and every other title gets the name message.
				if ("".equals(str)) {
					if (title.equals(getResources().getString(R.string.emial))) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.emial_no_null), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.name_no_null), Toast.LENGTH_SHORT).show();
					}

				} else {
					if (title.equals(getResources().getString(R.string.emial))) {
						boolean isEmail = isEmail(str);
						if (!isEmail) {
							alertToast(getResources().getString(R.string.emial_style_error));
							return;
						}
					}
					Intent it = new Intent();
					it.putExtra("result", str);
					setResult(RESULT_OK, it);
					finish();
				}
			}
		});
		ivClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditText.setText("");
			}
		});
	}

	/**
	 * 终端监测E_Mail是否合理
	 */
	public boolean isEmail(String email) {
		// Whole-string match: a local part of letters, digits, "_", "-" or "."; then after "@"
		// either "[" plus three dotted numbers or one or more dot-ended labels; then 2–4 letters
		// or 1–3 digits, and an optional "]".
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

		Pattern p = Pattern.compile(str);

		Matcher m = p.matcher(email);

		return m.matches();

	}

	/**
	 * 判断是否为中文汉字
	 */
	public boolean isHanzi(String email) {
		// matches() must cover the whole input, so this is true only for a string of exactly one
		// character in U+4E00–U+9FA5.
		String str = "[\u4e00-\u9fa5]";

		Pattern p = Pattern.compile(str);

		Matcher m = p.matcher(email);

		return m.matches();

	}
}
