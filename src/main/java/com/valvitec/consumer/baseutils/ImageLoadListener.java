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

	public void onLoadingStarted(String s, View view)
	{
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	public void onLoadingComplete(String s, View view, Bitmap bitmap)
	{
		fragment.progressBar.setVisibility(View.GONE);
		fragment.photoAttacher.update();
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
		if (fragment.getActivity() != null)
			Toast.makeText(fragment.getActivity(), s1, Toast.LENGTH_SHORT).show();
		fragment.progressBar.setVisibility(View.GONE);
	}
}
