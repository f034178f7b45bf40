/*
 * Provides one lazily created DatabaseHelper, at version 1, under the cache directory's shopping
 * folder, for buyer address data. onCreate creates a file named buyeraddr, and onUpgrade deletes
 * and recreates it only when moving from version 1 to 2.
 */
package com.valvitec.consumer.store.buyeraddr;

import android.content.Context;

import com.valvitec.common.net.SystemUtils;
import com.valvitec.storage.DatabaseHelper;
import com.valvitec.storage.FileCache;

public class BuyerAddrCache  extends DatabaseHelper{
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
	private BuyerAddrCache(String directory, String name, int version) {
		super(directory, name, version);
	}
	
	/**
	 * 在第一次调用该函数时实例化对象实例
	 * @param context 上下文对象
	 * @return 数据库单例类
	 */
	public static DatabaseHelper getInstance(Context context){
		// The unsynchronized check is repeated inside the synchronized createInstance, so racing
		// first calls create one instance only.
		if(instance == null)
			createInstance(context);
		return instance;
	}
	
	/**
	 * 创建数据库实例单例化方法
	 * @param context 上下文窗口
	 */
	private static synchronized void createInstance(Context context)
	{
		if(instance != null)
			return;
		String directory = SystemUtils.getCacheDirectory(context)
				+ "shopping/";
		String buyeraddr = "buyeraddr";

		if(!buyeraddr.isEmpty()){
			instance = new BuyerAddrCache(directory, "buyeraddr", 1);	
		}else{
			instance = new BuyerAddrCache(directory, "buyeraddr", 1);
		}
	}

	/**
	 * 创建数据库时调用函数
	 * @param fcInput 文件操作类
	 */
	@Override
	public void onCreate(FileCache fcInput) {
		fcInput.touchFile("buyeraddr");
	}

	/*
	 * 重写数据库本地升级方法，从版本1升级到2时重建文件
	 */

	@Override
	public void onUpgrade(FileCache fcInput, int oldVersion, int newVersion) {
		// Other version pairs are ignored.
		if (newVersion == 2 && oldVersion == 1) {
			fcInput.deleteFile("buyeraddr");
			fcInput.touchFile("buyeraddr");
		}
		
	}
}
