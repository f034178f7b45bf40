// Stand-in for the load-more fork of ultra-ptr (not served; the served ultra-ptr 1.0.11 has no
// load-more): a PtrDefaultHandler that is also told when the content, scrolled to its end, is pulled
// up (com.valvitec.consumer.baseui.view.PtrClassicFrameLayout calls onLoadMoreBegin).
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {
	/** By default more can be loaded once the content cannot scroll further down. */
	public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
		return content == null || !content.canScrollVertically(1);
	}

	public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
