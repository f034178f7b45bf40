/*
 * Callback a fragment calls from onAttach once it joins its activity.
 */
package com.valvitec.consumer.searchshops.ui;

/**
 * 
 * ShowBusinessFragment 依附到Activity 上的回调
 * 
 */
public interface FragmentAttachCallback {
	public void onAttached();
}
