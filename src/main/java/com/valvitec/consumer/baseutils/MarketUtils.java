/*
 * Helpers for the app store and APK files: openMarket opens a store details page, isApkValid tests
 * whether a file parses as a package.
 */
package com.valvitec.consumer.baseutils;

import android.widget.Toast;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class MarketUtils
{
	public static void openMarket(Context context, String appid, String pkg)
	{
		try
		{
			// A null or empty appid does nothing; pkg, when given, pins the intent to that store
			// app, and any failure to start it is shown as a toast.
			if(!TextUtils.isEmpty(appid))
			{
				Uri uri = Uri.parse("market://details?id=" + appid);
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				if(!TextUtils.isEmpty(pkg))
				{
					intent.setPackage(pkg);
				}
				intent.addFlags(0x10000000);
				context.startActivity(intent);
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			ToastHelper.showToast(context,"请安装安卓应用市场",Toast.LENGTH_SHORT);
		}
	}
	
	public static boolean isApkValid(Context context,String apkPath)  
	{  
	    try  
	    {  
	         PackageManager pm = context.getPackageManager();  
	         PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);  
	         // A non-null PackageInfo means the archive parsed; any exception also counts as
	         // invalid.
	         if(info != null)  
	         {  
		         return true;
	         }
	         else
	         {
	        	 return false;
	         }
	    }  
	    catch(Exception e)  
	    {  
	    	return false;
	    }  
	}
	
	public MarketUtils()
	{
	}
}
