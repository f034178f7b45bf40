/*
 * A compound view holding a progress bar, a percentage label and one extra view. setData turns a
 * BerserkList's project_num and sale_num strings into a percentage, sets the bar and slides it in.
 * When project_num is "-1", it shows a sold count instead of a percentage and hides the extra
 * view. showNum sets a percentage label once, 800 ms later, through a Timer and a Handler.
 */
package com.valvitec.berserk.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvitec.berserk.bean.response.BerserkList;
import com.valvitec.consumer.R;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class TP_ProgressView extends LinearLayout {

	/**
	 * 进度条
	 */
	public ProgressBar soldNum;
	/**
	 * 显示比例文字
	 */
	public TextView tv_num;
	public View vAnswer1;
	private Context mContext;
	private int position;

	public TP_ProgressView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public TP_ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public void init() {
		inflate(getContext(), R.layout.fq_view_progress_item, this);
		soldNum = (ProgressBar) findViewById(R.id.progress1);
		tv_num = (TextView) findViewById(R.id.tv_progress_num);
		vAnswer1 = findViewById(R.id.te_l_r1);
	}

	/**
	 * 设置数据
	 * 
	 * @param position
	 */
	public void setData(int position, BerserkList item, final int animate) {
		this.position = position;
		// A project_num of "-1" switches the text to the sold count and hides te_l_r1, the view
		// also held as vAnswer1.
		boolean isQuantity = false;
		if (item.getProject_num() != null
				&& item.getProject_num().equals("-1")) {
			isQuantity = true;
		}
		// A null or empty project_num leaves the bar and text untouched.
		if (!TextUtils.isEmpty(item.getProject_num())) {
			int projectNum = Integer.parseInt(item.getProject_num());
			// This works out to sale*100/project, truncated: 37 of 200 gives 37/20.0 = 1.85, times
			// 10 is 18.5, which becomes 18. A project_num of "-1" gives a negative value, for
			// example -3700. Zero over zero gives NaN, which casts to 0.
			int num = (int) (Integer.parseInt(item.getSale_num()) / (projectNum * 0.1f) * 10);
			soldNum.setProgress(num);
			showProgress(soldNum, num, animate);

			if (isQuantity) {
				findViewById(R.id.te_l_r1).setVisibility(View.GONE);
			} else {
				findViewById(R.id.te_l_r1).setVisibility(View.VISIBLE);
			}
			if (item.getSale_num().equals("0")) {
				tv_num.setText(isQuantity ? ("已抢购" + item.getSale_num() + "个") : "已抢购0%");
			} else if (num >= 0 && num < 0.1) {
				soldNum.setProgress(2);
				showProgress(soldNum, 2, animate);
				tv_num.setText(isQuantity ? ("已抢购" + item.getSale_num() + "个")
						: "已抢购1%");
			} else {
				tv_num.setText(isQuantity ? ("已抢购" + item.getSale_num() + "个")
						: ("已抢购" + round(num) + "%"));

			}
		}
	}

	/**
	 * 返回数值的整数部分
	 * 
	 * @param num
	 * @return
	 */
	public static int round(int num) {
		// The value is already an int, so setScale(4) only adds zero decimals and intValue returns
		// the same number; for example, 18 becomes 18.0000 and then 18.
		BigDecimal mData = new BigDecimal(num).setScale(4);
		return mData.intValue();
	}

	@SuppressLint("NewApi")
	public void showProgress(View view, int num, int animate) {
		// The width is 0 before layout, and then the animation from -0 to 0 does not move the
		// view; otherwise the view slides in from the left by its own width over 800 ms.
		int cardWidth = view.getWidth();
		ObjectAnimator animator = ObjectAnimator.ofFloat(view,
				"translationX", -cardWidth, 0);
		animator.setDuration(800L).start();
	}

	public void showNum(final TextView view, final int max) {
		// For max 0 the text is set at once. Otherwise the TimerTask runs once after 800 ms on the
		// Timer thread, posts to a Handler created on the calling thread, and cancels the timer.
		// The loop runs inside a single message, so only max% stays visible.
		if (max == 0) {
			view.setText("0%");
		} else {
			final Timer timer = new Timer();
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					for (int i = 0; i <= max; i++) {
						view.setText(i + "%");
					}
				}
			};

			TimerTask task = new TimerTask() {
				public void run() {
					handler.sendEmptyMessage(0);
					timer.cancel();
				}
			};
			timer.schedule(task, 800);
		}
	}

}
