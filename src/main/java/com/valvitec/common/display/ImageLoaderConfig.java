/*
 * Sets up the global ImageLoader and hands out shared display options. initImageLoader builds the
 * configuration with a per-process disk cache directory and keeps that directory so getCacheSize
 * can measure it later. The build*Options methods create each options object on first call and
 * return that same object afterwards. initImageLoader has to run before images load or the cache
 * size is read.
 */
package com.valvitec.common.display;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.valvitec.activity.CircleBitmapDisplayer;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.fileutil.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * imageLoader的配置类
 */

public class ImageLoaderConfig {

	public static DisplayImageOptions squareOptions;
	public static DisplayImageOptions roundedOptions;
	public static DisplayImageOptions circleOptions;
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
		// Each process gets its own cache folder under the app directory, named by the short
		// process name.
		String cachePath = SystemUtils.APP_DIR + "imageloader/"
				+ appId + "/Cache";
		cacheDirectory = StorageUtils.getOwnCacheDirectory(context, cachePath);

		// memoryCacheSize is a size in megabytes for the disk cache, not memory: 50 gives 50 *
		// 1024 * 1024 = 52,428,800 bytes. Loading uses three threads and takes the newest queued
		// request first (LIFO).
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(3)
				.diskCacheFileNameGenerator(
						new Md5FileNameGenerator())
				.memoryCache(
						new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(4 * 1024 * 1024).diskCacheFileCount(10)
				.diskCacheSize(memoryCacheSize * 1024 * 1024)
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
				.diskCache(
						createDiskCache(cacheDirectory, memoryCacheSize))
				.imageDecoder(
						new com.nostra13.universalimageloader.core.decode.BaseImageDecoder(true))
				.imageDownloader(
						new com.nostra13.universalimageloader.core.download.BaseImageDownloader(
								context, 5 * 1000, 30 * 1000))
				// connectTimeout (5 s),
				// readTimeout (30 s)超时时间
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();

		ImageLoader.getInstance().init(config);
	}

	/**
	 * Prefers an LRU cache capped at sizeMb megabytes and ten files. If that constructor throws
	 * IOException, it falls back to an unbounded cache in the same folder.
	 */
	private static DiskCache createDiskCache(File dir, int sizeMb) {
		try {
			return new LruDiskCache(dir, null, new Md5FileNameGenerator(), (long) sizeMb * 1024 * 1024, 10);
		} catch (IOException e) {
			e.printStackTrace();
			return new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(dir);
		}
	}

	/**
	 * 配置显示选项
	 * 
	 * @return
	 */
	public static DisplayImageOptions buildSquareOptions(int defaultDrawable) {
		// Built once, so defaultDrawable counts only on the first call, and later calls get that
		// first object whatever they pass. RGB_565 stores two bytes per pixel.
		if (squareOptions == null) {
			squareOptions = new DisplayImageOptions.Builder()
					.bitmapConfig(
							Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY)
					.showImageOnLoading(defaultDrawable).showImageForEmptyUri(defaultDrawable).showImageOnFail(defaultDrawable)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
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
	public static DisplayImageOptions buildRoundedOptions(int defaultDrawable) {
		// Follows the same once-only rule as buildSquareOptions, with corners rounded at a radius
		// of 20 pixels.
		if (roundedOptions == null) {
			roundedOptions = new DisplayImageOptions.Builder()
					.bitmapConfig(
							Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY)
					.showImageOnLoading(defaultDrawable)
					.showImageForEmptyUri(defaultDrawable)
					.showImageOnFail(defaultDrawable)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.displayer(
							new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
					.considerExifParams(true).build();
		}
		return roundedOptions;
	}

	/**
	 * 定义一个显示成圆形的options
	 * 
	 * @return
	 */
	public static DisplayImageOptions buildCircleOptions() {
		// Has no placeholder images and no bitmap config, and draws through CircleBitmapDisplayer,
		// which requires the target to be an ImageView.
		if (circleOptions == null) {
			circleOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.displayer(new CircleBitmapDisplayer()).build();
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
			// cacheDirectory is null until initImageLoader runs, and any exception while sizing
			// the folder yields the fixed text "0.0M".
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
		ImageLoader.getInstance().clearMemoryCache();
	}
}
