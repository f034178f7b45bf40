package com.valvitec.consumer.baseui.view.loadingAnimation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 加载动画：startLoading显示转圈，stopLoading隐藏
 */
public class LoadingView extends ProgressBar {

	public LoadingView(Context context) {
		super(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startLoading() {
		setIndeterminate(true);
		setVisibility(View.VISIBLE);
	}

	public void stopLoading() {
		setVisibility(View.GONE);
	}
}
