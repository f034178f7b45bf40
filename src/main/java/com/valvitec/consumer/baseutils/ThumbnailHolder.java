/*
 * Caches a list row's ImageView in the row's tag for PathImageAdapter.
 */
package com.valvitec.consumer.baseutils;

import android.widget.ImageView;

public class ThumbnailHolder
{
	ImageView		image;
	public ThumbnailHolder()
	{
	}
}
