package com.valvitec.consumer.baseutils;

import android.view.View;

import uk.co.senab.photoview.j;

class PhotoTapExitListener implements j
{
	final ImageDetailFragment	fragment;

	PhotoTapExitListener(ImageDetailFragment imagedetailfragment)
	{
		fragment = imagedetailfragment;
	}
	public void a(View view, float f, float f1)
	{
		fragment.getActivity().finish();
	}
}
