/*
 * Shared tab styling helpers: one slides an indicator image sideways, and the others recolor a
 * group of views so only the chosen one looks selected. Views are matched by reference, so the
 * current view must be the same object held in the group.
 */
package com.valvitec.consumer.baseui.style;

import com.valvitec.consumer.R;
import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class TabHighlighter
{
	public static TabHighlighter instance = null;
	
	/**
	 * Creates the one shared instance lazily on the first call.
	 */
	public static TabHighlighter getInstance()
	{
		if (instance == null)
		{
			instance = new TabHighlighter();
		}
		return instance;
	}
	
	public void slideIn(float fromXDelta, float toXDelta, ImageView imageView)
	{
		// Both Y deltas are zero, so the image moves only sideways; fill-after keeps it at
		// toXDelta once the 200 ms run ends instead of snapping back.
		Animation translateAnimation = new TranslateAnimation(fromXDelta,toXDelta,0,0);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(200);
		imageView.startAnimation(translateAnimation);
	}
	
	
	public void selectButtons(Button currentButton, List<Button> allButtons)
	{
		if (currentButton == null || allButtons == null)
			return;
		
		for (Button button : allButtons)
		{
			if (button == currentButton)
			{
				button.setTextColor(Color.parseColor("#e4393c"));
			}
			else
			{
				button.setTextColor(Color.parseColor("#343839"));
			}
		}
	}
	public void selectButtonArray(Button currentButton, Button[] buttons)
	{
		for (Button button : buttons)
		{
			if (button == currentButton)
			{			
				button.setTextColor(Color.parseColor("#e4393c"));
			}
			else
			{
				button.setTextColor(Color.parseColor("#666666"));
			}
		}
	}
	/**
	 * Besides the text color, swaps the background between the selected and normal tab drawables;
	 * a null current view leaves every view unchanged.
	 */
	public void selectTextViews(TextView currentTextVeiw, TextView... textViews)
	{
		if(currentTextVeiw==null||textViews==null)
		{
			return;
		}else {
			for (TextView textView : textViews)
			{
				if (textView == currentTextVeiw)
				{			
					textView.setTextColor(Color.parseColor("#FFFFFF"));
					textView.setBackgroundResource(R.drawable.tab_bg_selected);	
				}
				else
				{
					textView.setTextColor(Color.parseColor("#666666"));
					textView.setBackgroundResource(R.drawable.tab_bg_normal);	
				}
			}
		}
	}	
}
