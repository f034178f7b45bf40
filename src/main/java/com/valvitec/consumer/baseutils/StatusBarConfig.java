package com.valvitec.consumer.baseutils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * 状态栏与导航栏的尺寸和位置，由系统资源读出
 */
class StatusBarConfig
{
	private final boolean	translucentStatus;
	private final boolean	translucentNavigation;
	private final int		statusBarHeight;
	private final int		navigationBarHeight;
	private final int		navigationBarWidth;
	private final boolean	hasNavigationBar;
	private final boolean	navigationAtBottom;

	StatusBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation)
	{
		Resources res = activity.getResources();
		this.translucentStatus = translucentStatus;
		this.translucentNavigation = translucentNavigation;
		boolean portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		statusBarHeight = dimen(res, "status_bar_height");
		navigationBarHeight = dimen(res, portrait ? "navigation_bar_height" : "navigation_bar_height_landscape");
		navigationBarWidth = dimen(res, "navigation_bar_width");
		hasNavigationBar = hasNavBar(activity, res);
		DisplayMetrics dm = res.getDisplayMetrics();
		// 平板或竖屏时导航栏在底部
		navigationAtBottom = dm.widthPixels != dm.heightPixels && (portrait || Math.min(dm.widthPixels, dm.heightPixels) / dm.density >= 600);
	}

	private static int dimen(Resources res, String name)
	{
		int id = res.getIdentifier(name, "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	private static boolean hasNavBar(Activity activity, Resources res)
	{
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id == 0)
			return !ViewConfiguration.get(activity).hasPermanentMenuKey();
		boolean show = res.getBoolean(id);
		// qemu.hw.mainkeys 为 "1" 时没有导航栏，为 "0" 时有
		if ("1".equals(StatusBarHelper.navigationKeyProperty))
			return false;
		if ("0".equals(StatusBarHelper.navigationKeyProperty))
			return true;
		return show;
	}

	boolean hasNavigationBar()
	{
		return hasNavigationBar;
	}

	boolean isNavigationAtBottom()
	{
		return navigationAtBottom;
	}

	int getNavigationBarHeight()
	{
		return hasNavigationBar ? navigationBarHeight : 0;
	}

	int getNavigationBarWidth()
	{
		return hasNavigationBar ? navigationBarWidth : 0;
	}

	int getStatusBarHeight()
	{
		return statusBarHeight;
	}
}
