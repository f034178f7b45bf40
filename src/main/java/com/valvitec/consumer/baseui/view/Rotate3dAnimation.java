/*
 * Computes a 3D flip for each frame. The angle moves linearly from fromDegrees to toDegrees and is
 * applied as a Camera rotation about the X axis. A vertical shift of up to half the view height is
 * added, so incoming text moves from one edge to the middle and outgoing text from the middle to
 * the other edge. The result is pivoted at the view's centre.
 */
package com.valvitec.consumer.baseui.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * AutoTextView 的翻转动画：绕水平中线从 start 度转到 end 度；turnIn 为进入的文字，turnUp 为向上翻
 */
class Rotate3dAnimation extends Animation {
	final AutoTextView view;
	private final float fromDegrees;
	private final float toDegrees;
	private final boolean turnIn;
	private final boolean turnUp;
	private float centerX;
	private float centerY;
	private Camera camera;

	Rotate3dAnimation(AutoTextView view, float fromDegrees, float toDegrees, boolean turnIn, boolean turnUp) {
		this.view = view;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.turnIn = turnIn;
		this.turnUp = turnUp;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
		// The centre is taken from AutoTextView's size, not from the width and height passed to
		// initialize.
		centerX = view.getWidth() / 2f;
		centerY = view.getHeight() / 2f;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// For example, 0 to 90 degrees at time 0.5 gives 45.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		// 进入的文字从一侧移到中间，退出的文字从中间移到另一侧
		float shift = turnIn ? (1 - interpolatedTime) : -interpolatedTime;
		Matrix matrix = t.getMatrix();
		// Save and restore keep each frame's translate and rotate from piling up on the camera.
		camera.save();
		// With centerY 20, turnIn, turnUp and time 0.25: shift 0.75 gives a camera y of -15. An
		// outgoing view at the same time gets 5.
		camera.translate(0, (turnUp ? -1 : 1) * centerY * shift, 0);
		camera.rotateX(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// The pre and post translates make the rotation and shift pivot at the centre instead of
		// the top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
