/*
 * Draws a vertical A-Z plus # index strip and reports the letter under the finger to an
 * OnTouchingLetterChangedListener. Touch handling maps y to one of 27 equal bands and stores it in
 * choose. It then redraws so onDraw can enlarge and recolor that letter, and while pressed the
 * strip gets a tinted background.
 */
package com.valvitec.consumer.city.selectcity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valvitec.consumer.R;

public class MyLetterListView extends View {

	// 索引选中接口
	OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	// 26个字母和#
	String[] letters = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
			"Z", "#" };
	// 选中索引
	int choose = -1;
	// 画笔对象
	Paint m_Paint = new Paint();
	private TextView m_DialogTxt;
	private ListView m_List;
	boolean showBkg = false;
	private SectionIndexer m_SectionIndexter = null;

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// 算出点击的字母索引
		final int c = (int) (y / getHeight() * letters.length);
		// Example: height 540 and y 100 give 100 / 540 * 27 = 5, the letter F. The listener fires
		// only when the band differs from the last one, so sliding within one letter sends a
		// single event.
		switch (action) {

		case MotionEvent.ACTION_DOWN:
			// 设置按钮背景景色
				showBkg = true;
			if (oldChoose != c && listener != null) {
				if (c >= 0 && c <= letters.length) {
					// 列表跳转
						listener.onTouchingLetterChanged(letters[c]);
					choose = c;
					invalidate();
					}
				}
				break;
		case MotionEvent.ACTION_MOVE:
			if (oldChoose != c && listener != null) {
				if (c >= 0 && c < letters.length) {
						listener.onTouchingLetterChanged(letters[c]);
					choose = c;
					invalidate();
					}
				}
				break;
		case MotionEvent.ACTION_UP:
			// 设置按钮背景景色
			showBkg = false;
			// Reset to -1 so that touching the same letter again fires the listener anew.
			choose = -1;
				invalidate();
			break;
		}
		// Returns true without calling super, so every event is consumed and onTouchEvent below
		// never runs.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 获取焦点改变背景颜色.
		if (showBkg) {
			canvas.drawColor(Color.parseColor("#10000000"));
		}
		// 获取每一个字母的高度
		int height = getHeight();
		// 获取对应的宽度
		int width = getWidth();
		// Integer band height: 540 px gives 20 per letter, with the baseline at 20 * (i + 1), so A
		// fills 0-20 and # fills 520-540.
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {

			// 绘制字母的颜色
			m_Paint.setTextSize(getResources().getDimension(R.dimen.default_font_size_normal_content));
			m_Paint.setColor(Color.parseColor("#515151"));
			m_Paint.setAntiAlias(true);
			// The selected letter gets another color, bold and larger text. The reset at the
			// loop's end clears this, which is why size, color and antialiasing are set again on
			// each pass.
			if (i == choose) {
				m_Paint.setColor(Color.parseColor("#3399ff"));
				m_Paint.setFakeBoldText(true);
				m_Paint.setTextSize(getResources().getDimension(R.dimen.default_font_size_large_title));
			}
			// x坐标等于中间-字符串宽度的一半.
			float xPos = width / 2 - m_Paint.measureText(letters[i]) / 2;

			canvas.drawText(letters[i], xPos, singleHeight * i + singleHeight, m_Paint);

			m_Paint.reset();// 重置画笔
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return super.onTouchEvent(event);
	}

	public void setListView(ListView _m_List) {

		m_List = _m_List;
		// The list's adapter must implement SectionIndexer or be null; otherwise this cast throws
		// ClassCastException.
		m_SectionIndexter = (SectionIndexer) _m_List.getAdapter();
	}

	/**
	 * 向外公开的方法
	 * 
	 * @param listener
	 */
	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		onTouchingLetterChangedListener = listener;
	}

	public void setTextView(TextView m_DialogTxt) {

		this.m_DialogTxt = m_DialogTxt;
	}

	public interface OnTouchingLetterChangedListener {

		public void onTouchingLetterChanged(String s);
	}
}
