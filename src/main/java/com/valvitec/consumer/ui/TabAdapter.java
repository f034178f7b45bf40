/*
 * Pager adapter that serves fragments from a caller-supplied list by index, with the list size as
 * page count. setPrimaryItem records the current page and skips the superclass call when the same
 * page is reported again, so repeated calls for an unchanged page do no further work.
 */
package com.valvitec.consumer.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabAdapter extends FragmentPagerAdapter {

	public TabAdapter(FragmentManager fm, List<Fragment> fLists, Context context) {
		super(fm);
		this.fLists = fLists;
		this.mContext = context;
	}
	/**
	 * Held as given, not copied; getDatas returns this same list, so changes made through either
	 * reference are seen by the adapter.
	 */
	private List<Fragment> fLists;
	private Context mContext;
	public List<Fragment> getDatas(){
		return fLists;
	}
	@Override
	public Fragment getItem(int index) {
		return fLists.get(index);
	}
	
	// 当前显示的tab index  
    private boolean isFirst = true;  
    /**
     * Position last passed on to the superclass from setPrimaryItem.
     */
    private int currentIndex = 0;  
  
      
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {  
        // The first call records the position it is given. Later calls for the page
        // already recorded return before reaching super.
        if (isFirst) {  
            currentIndex = position;  
            isFirst = false;  
        } else {
			if (currentIndex == position) {
				return;
			}else {
				currentIndex = position;
			}
		}
        // Reached on the first call and whenever the position differs from the recorded one.
        super.setPrimaryItem(container, position, object);  
          
    }

	@Override
	public int getCount() {
		return fLists.size();
	}
}
