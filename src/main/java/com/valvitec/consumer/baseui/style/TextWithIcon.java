/*
 * Pairs a piece of text with a drawable that is loaded from a resource ID at construction, both
 * exposed as public fields.
 */
package com.valvitec.consumer.baseui.style;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class TextWithIcon {
	
	public CharSequence text;
	public Drawable icon; 
	
	public TextWithIcon(Context context, CharSequence text, int iconResourceId){
		this.text = text;
		this.icon  = context.getResources().getDrawable(iconResourceId);

	}

}
