/*
 * Turns one- and two-finger touches on the clipping activity's image into a pan or pinch-zoom
 * matrix. It keeps no state of its own: the gesture mode, the starting matrix, start point, start
 * distance, midpoint and scale limits all live on the activity. Every event ends by applying the
 * activity's savedMatrix to the touched ImageView.
 */
package com.valvitec.consumer.baseutils;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ClippingTouchListener implements View.OnTouchListener
{
	final ImageClippingActivity activity;

	ClippingTouchListener(ImageClippingActivity imageclippingactivity)
	{
		activity = imageclippingactivity;
	}

	private float spacing(MotionEvent motionevent)
	{
		float f = motionevent.getX(0) - motionevent.getX(1);
		float f1 = motionevent.getY(0) - motionevent.getY(1);
		return (float)Math.sqrt(f * f + f1 * f1);
	}

	public boolean onTouch(View view, MotionEvent motionevent)
	{
		ImageView imageview = (ImageView)view;
		// Masking with 0xff drops the pointer index, so multi-touch actions compare as plain
		// action codes; mode 0 is idle, 1 is drag and 2 is zoom.
		switch(0xff & motionevent.getAction())
		{
			case 0:
				activity.matrix.set(activity.savedMatrix);
				activity.startPoint.set(motionevent.getX(), motionevent.getY());
				activity.mode = 1;
				break;

			case 1:
			case 6:
				activity.mode = 0;
				if(activity.moved)
				{
					// After a zoom, both limits are multiplied by the last factor, and if either
					// falls below currentScale or currentRotation the image is scaled back by the
					// ratio and the limit reset, e.g. minScale 1 times 0.5 is 0.5, and against a
					// currentScale of 0.8 the x factor is 1.6.
					activity.minScale *= activity.startRotation;
					activity.maxScale *= activity.startRotation;
					if(activity.minScale < activity.currentScale
							|| activity.maxScale < activity.currentRotation)
					{
						activity.savedMatrix.postScale(activity.currentScale / activity.minScale,
								activity.currentRotation / activity.maxScale,
								activity.midPoint.x,
								activity.midPoint.y);
						activity.minScale = activity.currentScale;
						activity.maxScale = activity.currentRotation;
					}
				}
				activity.moved = false;
				break;

			case 2:
				if(activity.mode == 1)
				{
					activity.savedMatrix.set(activity.matrix);
					// Translation always starts from the matrix captured at touch-down, so each
					// move replaces the previous offset instead of adding to it.
					activity.savedMatrix.postTranslate(motionevent.getX() - activity.startPoint.x,
							motionevent.getY() - activity.startPoint.y);
				}
				else if(activity.mode == 2)
				{
					float f1 = spacing(motionevent);
					if(f1 > 10F)
					{
						activity.moved = true;
						// Factor is current finger spacing over the spacing at the second touch,
						// e.g. 150 / 100 gives 1.5, applied about the stored midpoint; spacings of
						// 10 pixels or less are ignored.
						activity.startRotation = f1 / activity.startDistance;
						if(activity.lastRotation == -1F)
						{
							activity.savedMatrix.set(activity.matrix);
							activity.savedMatrix.postScale(activity.startRotation,
									activity.startRotation,
									activity.midPoint.x,
									activity.midPoint.y);
							activity.lastRotation = activity.getScaledHeight(activity.savedMatrix,
									activity.imageView);
						}
						else
						{
							activity.savedMatrix.set(activity.matrix);
							activity.savedMatrix.postScale(activity.startRotation,
									activity.startRotation,
									activity.midPoint.x,
									activity.midPoint.y);
						}
					}
				}
				break;

			case 5:
				activity.startDistance = spacing(motionevent);
				if(activity.startDistance > 10F)
				{
					activity.matrix.set(activity.savedMatrix);
					midPoint(activity.midPoint, motionevent);
					activity.mode = 2;
				}
				break;

			case 3:
			case 4:
			default:
				break;
		}
		imageview.setImageMatrix(activity.savedMatrix);
		return true;
	}

	private void midPoint(PointF pointf, MotionEvent motionevent)
	{
		pointf.set((motionevent.getX(0) + motionevent.getX(1)) / 2.0F, (motionevent.getY(0) + motionevent.getY(1)) / 2.0F);
	}

}
