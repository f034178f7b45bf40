/*
 * Saves the cropped image and returns its path to the caller under the extra "picpath" with
 * RESULT_OK; if saving or any later step throws, the activity just finishes without setting that
 * result.
 */
package com.valvitec.consumer.baseutils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener
{

	final ImageClippingActivity activity;

	ConfirmClickListener(ImageClippingActivity imageclippingactivity)
	{
		activity = imageclippingactivity;
	}

	public void onClick(View view)
	{
		try
		{
			activity.saveCroppedImage();
			Intent intent = new Intent();
			intent.putExtra("picpath", activity.tempPath);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			activity.finish();
		}
	}
}
