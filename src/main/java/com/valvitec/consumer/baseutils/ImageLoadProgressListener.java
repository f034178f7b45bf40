/*
 * Ties one photo page's ProgressBar to an ImageLoader request: the bar shows when loading starts
 * and hides on success or failure. On failure it also shows a short toast on the adapter's
 * activity, with text chosen by the failure type.
 */
package com.valvitec.consumer.baseutils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadProgressListener extends SimpleImageLoadingListener
{
	final BigPhotoPagerAdapter	adapter;
	final ProgressBar			progressBar;

	ImageLoadProgressListener(BigPhotoPagerAdapter bigphotopageradapter,
			ProgressBar progressbar)
	{
		super();
		adapter = bigphotopageradapter;
		progressBar = progressbar;
	}

	public void onLoadingStarted(String imageUri, View view)
	{
		progressBar.setVisibility(View.VISIBLE);
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
	{
		progressBar.setVisibility(View.GONE);
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
		String message = null;
		// Download, decode, network and memory problems each get their own message, so the user
		// can tell them apart.
		switch(failReason.getType())
		{
			case IO_ERROR:
				message = "下载错误";
				break;

			case DECODING_ERROR:
				message = "图片无法显示";
				break;

			case NETWORK_DENIED:
				message = "网络有问题，无法下载";
				break;

			case OUT_OF_MEMORY:
				message = "图片太大无法显示";
				break;

			case UNKNOWN:
				message = "未知的错误";
				break;
		}
		Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();
		progressBar.setVisibility(View.GONE);
	}
}
