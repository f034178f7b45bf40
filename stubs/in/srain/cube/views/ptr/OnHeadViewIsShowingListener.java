// Stand-in for the load-more fork of ultra-ptr (not served; not in ultra-ptr 1.0.11): told when the
// pull-to-refresh header starts or stops showing.
package in.srain.cube.views.ptr;

public interface OnHeadViewIsShowingListener {
	void onHeadViewIsShow(boolean isShow);
}
