/*
 * Provides one lazily created DatabaseHelper, at version 1, kept under the cache directory's
 * shopping folder, whose storage is a single file named brandstreet. onCreate creates that file,
 * and onUpgrade deletes and recreates it only when moving from version 1 to 2.
 */
package com.valvitec.consumer.store.brandstreet;

import android.content.Context;

import com.valvitec.common.net.SystemUtils;
import com.valvitec.storage.DatabaseHelper;
import com.valvitec.storage.FileCache;

public class BrandStreetCache extends DatabaseHelper {

	/**
	 * This is null until the first getInstance call, and after that every caller shares it.
	 */
	private static DatabaseHelper instance = null;

	/**
	 * 数据库的构造函数，访问控制为私有化，避免了从外部进行访问
	 * 
	 * @param directory
	 * @param name
	 * @param version
	 */
	private BrandStreetCache(String directory, String name, int version) {
		super(directory, name, version);
	}

	/**
	 * 在第一次调用该函数时实例化对象实例
	 * 
	 * @param context
	 *            上下文对象
	 * @return 数据库单例类
	 */
	public static DatabaseHelper getInstance(Context context) {
		// This check is not synchronized, but createInstance checks again under the class lock, so
		// concurrent first calls still build only one instance.
		if (instance == null)
			createInstance(context);
		return instance;
	}

	/**
	 * 创建数据库实例单例化方法
	 * 
	 * @param context
	 *            上下文窗口
	 */
	private static synchronized void createInstance(Context context) {
		if (instance != null)
			return;
		String directory = SystemUtils.getCacheDirectory(context)
				+ "shopping/";
		String brandstreet = "brandstreet";

		if(!brandstreet.isEmpty()){
			instance = new BrandStreetCache(directory, "brandstreet", 1);	
		}else{
			instance = new BrandStreetCache(directory, "brandstreet", 1);
		}
	}

	/**
	 * 创建数据库时调用函数
	 * 
	 * @param fcInput
	 *            文件操作类
	 */
	@Override
	public void onCreate(FileCache fcInput) {
		fcInput.touchFile("brandstreet");
	}

	/*
	 * 重写数据库本地升级方法，从版本1升级到2时重建文件
	 */

	@Override
	public void onUpgrade(FileCache fcInput, int oldVersion, int newVersion) {
		// Any other pair of versions leaves the file as it is.
		if (newVersion == 2 && oldVersion == 1) {
			fcInput.deleteFile("brandstreet");
			fcInput.touchFile("brandstreet");
		}

	}

}
