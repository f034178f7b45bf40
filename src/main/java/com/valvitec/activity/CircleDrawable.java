/*
 * Draws a bitmap clipped to a circle through a shader-backed paint. When the bounds change, the
 * shader is rescaled so the bitmap covers the bounds, and the radius is recomputed from the
 * shorter side. draw then paints a circle of that radius at the bounds' center.
 */
package com.valvitec.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {

	protected float radius;

	protected final BitmapShader shader;
	protected final Paint paint;
	protected final int borderWidth;
	protected Bitmap bitmap;

	public CircleDrawable(Bitmap bitmap, int borderWidth) {
		this.borderWidth = borderWidth;
		this.bitmap = bitmap;

		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
	}

	public void updateShaderMatrix() {
		Rect imageBounds = getBounds();

		if (imageBounds == null) {
			return;
		}

		Matrix matrix = new Matrix();

		float scale;

		// Uses the larger of the two ratios so the bitmap covers both sides: bounds 100x100 and a
		// bitmap of 200x400 give 0.5 and 0.25, so the scale is 0.5 and the scaled bitmap is
		// 100x200.
		scale = (float) imageBounds.width() / (float) bitmap.getWidth();
		float scaleY = (float) imageBounds.height() / (float) bitmap.getHeight();
		if (scale < scaleY) {
			scale = scaleY;
		}

		matrix.postScale(scale, scale);

		shader.setLocalMatrix(matrix);
	}

	public void updateRadius() {
		Rect imageBounds = getBounds();

		if (imageBounds.width() < imageBounds.height()) {
			// Half the shorter side minus the border: bounds 100x80 with border 5 give 40 - 5 =
			// 35.
			radius = imageBounds.width() / 2f - borderWidth;
		} else {
			radius = imageBounds.height() / 2f - borderWidth;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		Rect imageBounds = getBounds();
		canvas.drawCircle(imageBounds.width() / 2f, imageBounds.height() / 2f, radius, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		updateShaderMatrix();
		updateRadius();
	}

}
