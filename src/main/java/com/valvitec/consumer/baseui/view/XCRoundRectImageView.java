package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角矩形图片：按视图边框圆角裁剪后绘制
 */
public class XCRoundRectImageView extends ImageView {

	private final Path m_clip = new Path();
	private final RectF m_rect = new RectF();

	public XCRoundRectImageView(Context context) {
		super(context);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = 8 * getResources().getDisplayMetrics().density;
		m_rect.set(0, 0, getWidth(), getHeight());
		m_clip.reset();
		m_clip.addRoundRect(m_rect, radius, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(m_clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
