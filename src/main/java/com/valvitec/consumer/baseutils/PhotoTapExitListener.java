/*
 * Closes the activity hosting the image detail fragment when the user taps on the photo, through
 * PhotoView's tap callback.
 */
package com.valvitec.consumer.baseutils;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapExitListener implements PhotoViewAttacher.OnPhotoTapListener
{
	final ImageDetailFragment	fragment;

	PhotoTapExitListener(ImageDetailFragment imagedetailfragment)
	{
		fragment = imagedetailfragment;
	}
	public void onPhotoTap(View view, float f, float f1)
	{
		fragment.getActivity().finish();
	}
}
