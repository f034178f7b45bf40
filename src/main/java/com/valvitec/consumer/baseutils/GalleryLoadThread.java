/*
 * Loads the gallery's image paths off the calling thread, then sends message code 1 to the
 * activity's imageLoadHandler.
 */
package com.valvitec.consumer.baseutils;

class GalleryLoadThread extends Thread
{
	final GallerySingleChoiceActivity	activity;

	GalleryLoadThread(GallerySingleChoiceActivity galleryactivity)
	{
		activity = galleryactivity;
	}

	public void run()
	{
		activity.loadImagePaths();
		activity.imageLoadHandler.sendEmptyMessage(1);
	}
}
