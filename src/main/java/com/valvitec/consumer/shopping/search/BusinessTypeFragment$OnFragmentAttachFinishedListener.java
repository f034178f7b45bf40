/*
 * Callback that a fragment calls once it has been attached to an activity.
 */
package com.valvitec.consumer.shopping.search;

public interface BusinessTypeFragment$OnFragmentAttachFinishedListener {
	void OnFragmentAttachFinished();
}
