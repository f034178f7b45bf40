package com.valvitec.consumer.baseutils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 大图加载：加载中显示进度条，完成后刷新缩放，失败时提示原因
 */
class ImageLoadListener extends SimpleImageLoadingListener
{
	final ImageDetailFragment	fragment;

	ImageLoadListener(ImageDetailFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	public void onLoadingStarted(String imageUri, View view)
	{
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
	{
		fragment.progressBar.setVisibility(View.GONE);
		fragment.photoAttacher.update();
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
		String message = null;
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
		if (fragment.getActivity() != null)
			Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
		fragment.progressBar.setVisibility(View.GONE);
	}
}
