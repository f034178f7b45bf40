/*
 * Adds colored placeholder views behind an activity's translucent status bar and navigation bar.
 * The constructor decides which bars are translucent from the theme attributes and window flags,
 * asks StatusBarConfig for bar sizes and position, and adds a hidden view to the decor view for
 * each translucent bar. The setters touch only the status view, and only when it exists.
 */
package com.valvitec.consumer.baseutils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class StatusBarHelper
{
	/**
	 * Filled once when the class loads, on KitKat and newer only; null when the lookup fails or on
	 * older releases.
	 */
	static String				navigationKeyProperty;
	private final StatusBarConfig		config;
	private View				navigationBarView;
	private View				statusBarView;
	private boolean				statusBarVisible;
	private boolean				translucentNavigation;
	private boolean				translucentStatus;

	public StatusBarHelper(Activity activity)
	{
		Window window = activity.getWindow();
		ViewGroup viewgroup = (ViewGroup)window.getDecorView();
		WindowManager.LayoutParams layoutparams;
		// Below KitKat both flags stay false, so no views are added and the setters do nothing.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			TypedArray typedarray = activity.obtainStyledAttributes(new int[] {
				android.R.attr.windowTranslucentStatus, android.R.attr.windowTranslucentNavigation
			});
			try
			{
				translucentStatus = typedarray.getBoolean(0, false);
				translucentNavigation = typedarray.getBoolean(1, false);
			}
			finally
			{
				typedarray.recycle();
			}
			layoutparams = window.getAttributes();
			// A window flag set in code also counts, even when the theme attribute is off.
			if((0x4000000 & layoutparams.flags) != 0)
				translucentStatus = true;
			if((0x8000000 & layoutparams.flags) != 0)
				translucentNavigation = true;
		}
		config = new StatusBarConfig(activity, translucentStatus, translucentNavigation);
		// Reset before the views are added, because addStatusBarView reads translucentNavigation
		// to decide its right margin.
		if(!config.hasNavigationBar())
		{
			translucentNavigation = false;
		}
		if(translucentStatus)
		{
			addStatusBarView(activity, viewgroup);
		}
		if(translucentNavigation)
		{
			addNavigationBarView(activity, viewgroup);
		}
	}

	private void addNavigationBarView(Context context, ViewGroup viewgroup)
	{

		navigationBarView = new View(context);
		FrameLayout.LayoutParams stuff;
		// A bottom navigation bar gets a full-width strip as tall as the bar; otherwise the strip
		// is as wide as the bar.
		if(config.isNavigationAtBottom())
		{
			stuff = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, config.getNavigationBarHeight());
			stuff.gravity = 80;
		}
		else
		{
			stuff = new FrameLayout.LayoutParams(config.getNavigationBarWidth(), -1);
			stuff.gravity = 5;
		}
		navigationBarView.setLayoutParams(stuff);
		navigationBarView.setBackgroundColor(0x99000000);
		navigationBarView.setVisibility(View.GONE);
		viewgroup.addView(navigationBarView);
	}

	private void addStatusBarView(Context context, ViewGroup viewgroup)
	{
		statusBarView = new View(context);
		FrameLayout.LayoutParams stuff = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
		stuff.gravity = 48;
		// When a side navigation bar is also covered, the status view stops short of it by the
		// bar's width so the two views do not overlap.
		if(translucentNavigation && !config.isNavigationAtBottom())
		{
			stuff.rightMargin = config.getNavigationBarWidth();
		}
		statusBarView.setLayoutParams(stuff);
		statusBarView.setBackgroundColor(0x99000000);
		statusBarView.setVisibility(View.GONE);
		viewgroup.addView(statusBarView);
	}

	public void setStatusBarResource(int i)
	{
		// statusBarView exists only when the status bar is translucent, so this guard keeps the
		// call off a null view.
		if(translucentStatus)
		{
			statusBarView.setBackgroundResource(i);
		}
	}

	public void setStatusBarVisible(boolean flag)
	{
		statusBarVisible = flag;
		if(translucentStatus)
		{
			statusBarView.setVisibility(flag ? View.VISIBLE : View.GONE);
		}
	}

	// reads the system property that overrides the presence of navigation keys
	static 
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			try
			{
				Class class2;
				Method method;
				class2 = Class.forName("android.os.SystemProperties");
				method = class2.getDeclaredMethod("get", new Class[] {
					java.lang.String.class
				});
				// The hidden SystemProperties.get is reached by reflection and invoked statically
				// with a null receiver.
				method.setAccessible(true);
				Object obj1;
				obj1 = method.invoke(null, new Object[] {
					"qemu.hw.mainkeys"
				});
				navigationKeyProperty = (String)obj1;
			}
			catch(Throwable throwable)
			{
				navigationKeyProperty = null;
			}
	}
}
