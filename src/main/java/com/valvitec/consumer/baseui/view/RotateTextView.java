/*
 * TextView whose content is drawn turned 45 degrees counter-clockwise about the point one third of
 * the way across and one third of the way down its measured size.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView extends TextView {

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onDraw(Canvas canvas) {
        // Rotating the canvas before super.onDraw makes all of the TextView's own drawing use the
        // turned canvas; a negative angle turns it counter-clockwise.
        canvas.rotate(-45, getMeasuredWidth()/3, getMeasuredHeight()/3);

        super.onDraw(canvas);
    }
}
