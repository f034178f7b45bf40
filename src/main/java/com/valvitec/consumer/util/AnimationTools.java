/*
 * Helpers that restyle a group of views so only the chosen one looks selected, slide an indicator
 * image sideways, and swap a button's right-hand arrow drawable. A single shared instance is kept,
 * built from the first Context passed to getInstance.
 */
package com.valvitec.consumer.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;

import java.util.List;

public class AnimationTools {

	/**
	 * Holds the instance built from the first Context passed in; later getInstance calls return it
	 * and ignore their argument. Only setColor uses the context.
	 */
	public static AnimationTools animation = null;
	private Context context;

	public AnimationTools(Context context) {
		this.context = context;
	}

	public static synchronized AnimationTools getInstance(Context context) {
		if (animation == null) {
			animation = new AnimationTools(context);
		}
		return animation;
	}

	public void ChangeArrowAnimation(float fromXDelta, float toXDelta,
			ImageView search_order_arrow) {

		// Moves only along x, with from and to in pixels relative to the view's layout position.
		// setFillAfter keeps the view at toXDelta after the 200 ms run, so the next call has to
		// start from that same value for the motion to look continuous.
		Animation animation = new TranslateAnimation(fromXDelta, toXDelta,
				0, 0);

		animation.setFillAfter(true);
		animation.setDuration(200);
		search_order_arrow.startAnimation(animation);
	}

	public void ChangeButtonColor(Button button, Button[] buttons) {
		for (Button tempButton : buttons) {
			// Matching is by reference, so the chosen button must be one of the array's own
			// elements; if it is not, every button gets the unselected color.
			if (tempButton == button) {
				tempButton.setTextColor(Color.parseColor("#e4393c"));
			} else {
				tempButton.setTextColor(Color.parseColor("#666666"));
			}
		}
	}
	
	
	 public void setColor(boolean b,Button bt){
	    	// true puts the shop_up drawable on the right of the button, and false puts shop_down.
	    	if(b){
	    		Drawable drawable = context.getResources().getDrawable(R.drawable.shop_up);
	    		/// 这一步必须要做,否则不会显示.
	    		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	    		bt.setCompoundDrawables(null, null, drawable, null);
	    	}else{
	    		Drawable drawable = context.getResources().getDrawable(R.drawable.shop_down);
	    		/// 这一步必须要做,否则不会显示.
	    		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	    		bt.setCompoundDrawables(null, null, drawable, null);
	    	}
	    	
	    }

	public void ChangeButtonColor(Button button, List<Button> buttons) {
		if(button==null||buttons==null){
			return;
		}
		for (Button tempButton : buttons) {
			if (tempButton == button) {
				tempButton.setTextColor(Color.parseColor("#e4393c"));
			} else {
				tempButton.setTextColor(Color.parseColor("#666666"));
			}
		}
	}

	public void ChangeTextViewColor(TextView text, TextView[] texts) {
		if(text==null||texts==null){
			return;
		}
		for (TextView temText : texts) {
			if (temText == text) {
				temText.setTextColor(Color.parseColor("#FFFFFF"));
				temText.setBackgroundResource(R.drawable.shape);
			} else {
				temText.setTextColor(Color.parseColor("#e4393c"));
				temText.setBackgroundResource(R.drawable.shape_stock);
			}
		}
	}

	public void ChangeLinearLayoutColor(LinearLayout text, LinearLayout[] texts) {
		if(text==null||texts==null){
			return;
		}
			for (LinearLayout temText : texts) {
				if (temText == text) {
					temText.setBackgroundResource(R.color.orange);
				} else {
					temText.setBackgroundResource(R.color.divider_list);
				}
			}
	}
}
