/*
 * Lets subclasses receive the project's PtrClassicFrameLayout in onRefreshBegin. The cast throws
 * ClassCastException when any other PtrFrameLayout calls it.
 */
package com.valvitec.consumer.baseui.view;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新回调：刷新开始时以本项目的PtrClassicFrameLayout回调
 */
public abstract class PtrHandler extends PtrDefaultHandler {

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Dispatches to the abstract overload through the narrower parameter type.
		onRefreshBegin((PtrClassicFrameLayout) frame);
	}

	public abstract void onRefreshBegin(PtrClassicFrameLayout frame);
}
