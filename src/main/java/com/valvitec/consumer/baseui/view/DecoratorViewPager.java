package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class DecoratorViewPager extends ViewPager {
	 private ViewGroup        nestedParent;
	 
	 public DecoratorViewPager(Context context, AttributeSet attrs) {
		  super(context, attrs);
	 }    

	 @Override 
	 public boolean dispatchTouchEvent(MotionEvent ev) {
		    /* request the parent view to not intercept touch events */
			if (nestedParent != null)
				nestedParent.requestDisallowInterceptTouchEvent(true);
		    return super.dispatchTouchEvent(ev);
	 }
	 
	 @Override
	 public boolean onInterceptTouchEvent(MotionEvent ev) {
		 	/* request the parent view to not intercept touch events */
			if (nestedParent != null)
				nestedParent.requestDisallowInterceptTouchEvent(true);
		    return super.onInterceptTouchEvent(ev);
	 }    
	 
	 @Override 
	 public boolean onTouchEvent(MotionEvent ev) {
			/* request the parent view to not intercept touch events */
			if (nestedParent != null)
				nestedParent.requestDisallowInterceptTouchEvent(true);
		    return super.onTouchEvent(ev);
	 }

	 /**
	  * With a null parent this behaves as a plain ViewPager.
	  */
	 public void setNestedpParent(ViewGroup nestedParent) {
		 this.nestedParent = nestedParent;
	 }
}
