/*
 * Text switcher that builds its own TextViews and changes text with a rotating transition. New
 * text turns in from -90 to 0 degrees while the old text turns out from 0 to 90, each over 800 ms
 * with an accelerating curve.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	private Rotate3dAnimation inAnimation, outAnimation, reverseInAnimation,
			reverseOutAnimation;

	private float textSize = 13;

	private Context context;

	public AutoTextView(Context context) {
		this(context, null);

	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Must be set before initView, because setFactory calls makeView right away and makeView
		// builds TextViews from this context.
		this.context = context;
		initView();
	}

	private Rotate3dAnimation createAnimation(float start, float end,
			boolean turnIn, boolean turnUp) {
		Rotate3dAnimation rotation = new Rotate3dAnimation(this, start, end,
				turnIn, turnUp);
		rotation.setDuration(800);
		rotation.setFillAfter(false);
		rotation.setInterpolator(new AccelerateInterpolator());
		return rotation;
	}



	private void initView() {
		
		setFactory(this);

		inAnimation = createAnimation(-90, 0, true, true);
		outAnimation = createAnimation(0, 90, false, true);
		reverseInAnimation = createAnimation(90, 0, true, false);
		reverseOutAnimation = createAnimation(0, -90, false, false);

		setInAnimation(inAnimation);
		setOutAnimation(outAnimation);
	}

	@Override
	public View makeView() {
		
		// The switcher alternates between the views built here: text size 13 sp, at most two
		// lines.
		TextView textview = new TextView(context);

		textview.setTextSize(textSize);
		textview.setMaxLines(2);
		textview.setTextColor(Color.parseColor("#cccccc"));

		return textview;
	}

}
