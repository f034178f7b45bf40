/*
 * ViewPager whose swiping can be switched off. While scrollable is false, which is its starting
 * value, it neither intercepts nor handles touches, so they stay with its children and parents.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager{

	   private boolean scrollable;
	    
	   public CustomViewPager(Context context, AttributeSet attrs) {
	      super(context, attrs);
	   }
	    
	   public CustomViewPager(Context context) {
	      super(context);
	   }
	    
	   @Override
	   public boolean onInterceptTouchEvent(MotionEvent ev) {
	      if (scrollable == false)
	         return false;
	      else
	         return super.onInterceptTouchEvent(ev);
	   }
	    
	   public boolean onTouchEvent(MotionEvent ev) {
	      if (scrollable == false)
	         return false;
	      else
	         return super.onTouchEvent(ev);
	   }
	    
	   /**
	    * Only touch paging is affected; page changes made in code work either way.
	    */
	   public void setScrollable(boolean scrollable) {
	      this.scrollable = scrollable;
	   }
	
}
