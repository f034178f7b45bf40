/*
 * TextView that draws its text itself through a StaticLayout, centered across the full view width,
 * in place of the normal TextView drawing.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterTextView extends TextView {
	private TextPaint paint;
	private StaticLayout layout;
			
	public CenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void buildLayout() {
		paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(getTextSize());
		paint.setColor(getCurrentTextColor());
		layout = new StaticLayout(getText(),
									paint,
									getWidth(),
									Layout.Alignment.ALIGN_CENTER,
									1.0f,
									0.0f,
									false);
		}
		 
	@Override
	protected void onDraw(Canvas canvas) {
	        // super.onDraw is not called, so only this layout is painted.
	        layout.draw(canvas);
	}
	    
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	        super.onSizeChanged(w, h, oldw, oldh);
	        // The layout reads text, size and color only here, so later changes show only after
	        // the next size change.
	        buildLayout();
	}
   
}
