/*
 * Reacts only to message code 1, by calling showImages on the gallery activity on the Handler's
 * thread; any other code is ignored.
 */
package com.valvitec.consumer.baseutils;

import android.os.Handler;
import android.os.Message;

class GalleryHandler extends Handler
{
	final GallerySingleChoiceActivity	activity;

	GalleryHandler(GallerySingleChoiceActivity galleryactivity)
	{
		activity = galleryactivity;
	}

	public void handleMessage(Message message)
	{
		switch(message.what)
		{
			default:
				break;
			case 1:
				activity.showImages();
				break;
		}
	}
}
