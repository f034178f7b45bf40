/*
 * Draws a groupon item's sold progress as a bar with a percent or count label and a limit marker.
 * Callers build it, then call bindProgress for each item. bindProgress reads the item's project
 * and sale numbers, sets the bar, slides it in, and chooses the label and marker.
 */
package com.valvitec.berserk.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvitec.berserk.bean.GrouponProductBean;
import com.valvitec.consumer.R;

import java.math.BigDecimal;

@SuppressLint("NewApi")
public class GrouponProgressView extends LinearLayout {
	public ProgressBar progressBar;
	public TextView progressText;
	public View limitView;

	public GrouponProgressView(Context context) {
		super(context);
		initViews();
	}

	public GrouponProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Puts the int into a BigDecimal at scale 4 and back, so the same whole number comes out, e.g.
	 * 37 gives 37.
	 */
	public static int toScaledInt(int rounded) {
		BigDecimal bd = new BigDecimal(rounded);
		BigDecimal bd1 = bd.setScale(4);

		return bd1.intValue();
	}

	public void initViews() {
		// The layout is inflated into this view itself, so the child lookups below work right
		// after.
		inflate(getContext(), R.layout.view_groupon_progress, this);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar_view);
		progressText = (TextView) findViewById(R.id.sold_int_text);
		limitView = findViewById(R.id.sold_int_line);

	}

	public void bindProgress(int state, GrouponProductBean item, int initialProgress) {
		//可抢购数量:-1时无限制
		boolean isUnlimited = false;
		// A project number of "-1" marks unlimited quantity; then the label shows a count and the
		// limit marker is hidden.
		if (item.getProject_num() != null && item.getProject_num().equals("-1")) {
			isUnlimited = true;
		}
		int currentValue;
		//已售进度 = sale_num / project_num 的百分比
		if (!TextUtils.isEmpty(item.getProject_num())) {
			int totalAmount = Integer.parseInt(item.getProject_num());
			int sold = Integer.parseInt(item.getSale_num());
			float interval = totalAmount * 0.1f;
			// Multiplying by ten after dividing by a tenth of the total gives a percent, e.g. 50
			// sold of 200: 50 / 20 × 10 = 25.
			currentValue = (int) ((sold / interval) * 10);

			progressBar.setProgress(currentValue);
			animateProgress(progressBar, currentValue, initialProgress);

			if (isUnlimited) {
				limitView.setVisibility(View.GONE);
			} else {
				limitView.setVisibility(View.VISIBLE);
			}

			// Nothing sold hides both the label and the marker, whatever the limit.
			if (item.getSale_num().equals("0")) {
				progressText.setVisibility(View.GONE);
				limitView.setVisibility(View.GONE);
			} else {
				// For an int this only matches 0, i.e. some sold but under 1%, e.g. 1 of 1000
				// truncates to 0. The bar is then set to 2 and the label reads 1%.
				if (currentValue >= 0 && (currentValue < (0.1))) {
					progressBar.setProgress(2);
					animateProgress(progressBar, currentValue, initialProgress);
					String alreadyGrabed = isUnlimited ? ("已抢购" + item.getSale_num() + "个") : "已抢购1%";
					progressText.setText(alreadyGrabed);
				} else {
					String alreadyGrabed = isUnlimited ? ("已抢购" + item.getSale_num() + "个") : ("已抢购" + toScaledInt(currentValue) + "%");
					progressText.setText(alreadyGrabed);
				}
			}

		}
	}

	/**
	 * Only slides the view in from its own negative width to 0 over 800 ms; the two progress
	 * values are not used.
	 */
	public void animateProgress(View view, int oldProgress, int finalProgress) {
		ObjectAnimator.ofFloat(view, "translationX", -view.getWidth(), 0f).setDuration(800).start();
	}

}
