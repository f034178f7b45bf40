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

	public void onLoadingStarted(String s, View view)
	{
		progressBar.setVisibility(View.VISIBLE);
	}

	public void onLoadingComplete(String s, View view, Bitmap bitmap)
	{
		progressBar.setVisibility(View.GONE);
	}

	public void onLoadingFailed(String s, View view, FailReason failreason)
	{
		String s1 = null;
		switch(failreason.getType())
		{
			case IO_ERROR:
				s1 = "下载错误";
				break;

			case DECODING_ERROR:
				s1 = "图片无法显示";
				break;

			case NETWORK_DENIED:
				s1 = "网络有问题，无法下载";
				break;

			case OUT_OF_MEMORY:
				s1 = "图片太大无法显示";
				break;

			case UNKNOWN:
				s1 = "未知的错误";
				break;
		}
		Toast.makeText(adapter.activity, s1, Toast.LENGTH_SHORT).show();
		progressBar.setVisibility(View.GONE);
	}
}
