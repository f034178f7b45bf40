package com.valvitec.common.display;

import android.content.Context;
import android.graphics.Bitmap;

import com.b.a.a.a.b.c;
import com.b.a.b.a.e;
import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.b.a.b.j;
import com.b.a.b.l;
import com.b.a.c.h;
import com.valvitec.activity.CircleBitmapDisplayer;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.fileutil.FileUtils;

import java.io.File;

/**
 * imageLoader的配置类
 */

public class ImageLoaderConfig {

	public static d_2 squareOptions;
	public static d_2 roundedOptions;
	public static d_2 circleOptions;
	private static File cacheDirectory;

	/**
	 * 初始化ImageLoader
	 * 
	 * @param context
	 * @param memoryCacheSize
	 *            内存缓存的大小
	 */
	public static void initImageLoader(Context context, int memoryCacheSize) {
		String appId = SystemUtils.getShortProcessName(context);
		// One cache folder per process name, so processes of the same app do not share it.
		String cachePath = SystemUtils.appDirectory + "imageloader/"
				+ appId + "/Cache";
		cacheDirectory = h.b(context, cachePath);

		j config = new l(
				context)
				.a(480, 800)
				.a(3)
				.b(3)
				.a(
						new c())
				.a(
						new com.b.a.a.b.a.b_2(2 * 1024 * 1024))
				.c(4 * 1024 * 1024).d(10)
				.e(memoryCacheSize * 1024 * 1024)
				.a(com.b.a.b.a.h.LIFO)
				.a(
						new com.b.a.a.a.a.b_2(cacheDirectory))
				.a(
						new com.b.a.b.b.a_2(true))
				.a(
						new com.b.a.b.d.a_2(
								context, 5 * 1000, 30 * 1000))
				// connectTimeout (5 s),
				// readTimeout (30 s)超时时间
				.a(d_2.t()).a().b();

		g_2.a().a(config);
	}

	/**
	 * 配置显示选项
	 * 
	 * @return
	 */
	public static d_2 buildSquareOptions(int defaultDrawable) {
		// Built once. defaultDrawable only matters on the first call; later calls return the same
		// object whatever is passed.
		if (squareOptions == null) {
			squareOptions = new f_2()
					.a(
							Bitmap.Config.RGB_565)
					.a(e.EXACTLY)
					.c(defaultDrawable).a(defaultDrawable).b(defaultDrawable)
					.a(true).b(true).c(true).a();
		}
		return squareOptions;
	}

	/**
	 * 定义显示Options,带圆角
	 * 
	 * @param defaultDrawable
	 *            默认图片
	 * @return
	 */
	public static d_2 buildRoundedOptions(int defaultDrawable) {
		// Same caching rule as buildSquareOptions: the first defaultDrawable wins.
		if (roundedOptions == null) {
			roundedOptions = new f_2()
					.a(
							Bitmap.Config.RGB_565)
					.a(e.EXACTLY)
					.c(defaultDrawable)
					.a(defaultDrawable)
					.b(defaultDrawable)
					.a(true)
					.b(true)
					.a(
							new com.b.a.b.c.c(20))
					.c(true).a();
		}
		return roundedOptions;
	}

	/**
	 * 定义一个显示成圆形的options
	 * 
	 * @return
	 */
	public static d_2 buildCircleOptions() {
		if (circleOptions == null) {
			circleOptions = new f_2()
					.a(true)
					.b(true)
					.a(new CircleBitmapDisplayer()).a();
		}
		return circleOptions;
	}

	/**
	 * 返回image cache的大小
	 * 
	 * @return
	 */
	public static String getCacheSize() {
		String cacheSize;
		try {
			// cacheDirectory is set only by initImageLoader. Any exception while measuring reports
			// "0.0M".
			cacheSize = FileUtils.formatSize(FileUtils.getFolderSize(cacheDirectory));
		} catch (Exception e) {
			e.printStackTrace();
			cacheSize = "0.0M";
		}
		return cacheSize;

	}

	/**
	 * 清除ImageLoader的内存缓存
	 */
	public static void clearMemoryCache() {
		g_2.a().b();
	}
}
