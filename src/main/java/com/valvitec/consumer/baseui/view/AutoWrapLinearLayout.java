/*
 * Places children left to right and starts a new row once the running row width reaches the
 * content width, with an optional row limit. Placement happens during measurement: onMeasure
 * measures each child at its natural size, then layoutChildren positions the children and computes
 * the height. onLayout only records the bounds that the next measurement uses as its width.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 自动换行 View
 */

public class AutoWrapLinearLayout extends LinearLayout {
	private int right;
	private int left;
	private int width;
	private int height;

	private int maxLines = -1;

	public AutoWrapLinearLayout(Context context) {
		super(context);
	}

	public AutoWrapLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Both are zero before the first layout pass, so the first measurement sees zero width.
		right = r;
		left = l;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthPadding = View.MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		final int heightPadding = View.MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			try {
				child.measure(widthPadding, heightPadding);
			} catch (NullPointerException e) {
			}
		}
		layoutChildren();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	private void layoutChildren() {
		width = right - left;
		// 内容区域大小
		int pl;
		int pr;
		int pt;
		int pb;
		int cw;
		int ch;
		int p = 0;

		int lineL = 0;
		int lineH = 0;

		pl = getPaddingLeft();
		pt = getPaddingTop();
		pr = getPaddingRight();
		pb = getPaddingBottom();
		ch = 0;
		cw = width - pl - pr;
		// 最大内容宽度：容器宽度 - padding-left - padding-right
		int count = getChildCount();
		int ll = 0;
		int lr = 0;
		int lt = 0;
		int lb = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int mw = child.getMeasuredWidth();
			int mh = child.getMeasuredHeight();
			ch = mh;
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			ll = lp.leftMargin;
			lr = lp.rightMargin;
			lt = lp.topMargin;
			lb = lp.bottomMargin;
			lineL += ll + mw + lr;

			// 如果 maxLines 设置有效，判断是否超出了最大显示行数
			if (maxLines != -1 && (mh + lt + lb) * maxLines <= lineH
					&& lineL >= cw) {
				break;
			}
			// 超出容器宽度
			if (lineL >= cw) {
				lineH += mh + lt + lb;
				lineL = ll + mw + lr;
				p = 0;
			}
			int l;
			int r;
			int t1;
			int b;
			l = p + ll + pl;
			r = l + mw;
			t1 = lineH + lt + pt;
			b = t1 + mh;
			child.layout(l, t1, r, b);
			p += ll + mw + lr;
		}
		ch += lineH + pt + lt + lb + pb;// 容器高度等于：最后一行的高度 + 顶部位置值

		height = ch;
	}

	/**
	 * Stores one less than asked, so the break above fires when a child would wrap past the last
	 * allowed row; passing 0 gives -1, which turns the limit off.
	 */
	public void setMaxLins(int lines) {
		maxLines = lines - 1;
		invalidate();
	}
}
