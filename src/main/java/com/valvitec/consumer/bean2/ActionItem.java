/*
 * One entry of a popup menu, pairing a title with a drawable.
 */
package com.valvitec.consumer.bean2;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 标题栏弹窗的一项：图标和文字
 */
public class ActionItem {
	/** 图标 */
	public Drawable mDrawable;
	/** 文字 */
	public CharSequence mTitle;

	public ActionItem(Context context, CharSequence title, int drawableId) {
		this.mTitle = title;
		// The drawable is loaded eagerly from the id, so an id missing from resources throws
		// NotFoundException here.
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}
}
