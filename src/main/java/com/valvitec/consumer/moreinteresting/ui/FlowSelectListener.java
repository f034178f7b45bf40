/*
 * Callback that receives the position of the product whose row was bound in the checked state.
 */
package com.valvitec.consumer.moreinteresting.ui;

/**
 * 流量点击回调
 */
public interface FlowSelectListener {
	
	void onFlowSelected(int pos);
}
