// Stand-in for the Baidu Map SDK's MapView (not served by any registry): a plain FrameLayout that
// draws no map. It hands its touches to its BaiduMap and shows the info window, if any, in its
// middle.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap m_Map = new BaiduMap(this);
	private View m_InfoView;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaiduMap getMap() {
		return m_Map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		showInfoView(null, 0);
	}

	/** The stand-in has no zoom controls. */
	public void showZoomControls(boolean show) {
	}

	void showInfoView(View view, int yOffset) {
		if (m_InfoView != null) {
			removeView(m_InfoView);
		}
		m_InfoView = view;
		if (view != null) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			view.setTranslationY(-yOffset);
			addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (m_InfoView != null && super.dispatchTouchEvent(event)) {
			return true;
		}
		m_Map.onTouch(event);
		return true;
	}
}
