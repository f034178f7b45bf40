// Stand-in for the Baidu Map SDK's BaiduMap (not served by any registry). No map is drawn: the map
// keeps its centre and zoom level, reports status changes (after animateMapStatus, asynchronously on
// the main looper like the SDK, and while the MapView is dragged), touches, taps and info-window
// clicks. Positions under the finger follow the SDK's scale of 2^(18 - zoom) metres per pixel.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class BaiduMap {
	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private static final double METRES_PER_DEGREE = 111320d;

	private final MapView m_View;
	private final Handler m_Handler = new Handler(Looper.getMainLooper());
	private LatLng m_Center;
	private float m_Zoom = 12f;
	private float m_MinZoom = 3f;
	private float m_MaxZoom = 21f;
	private OnMapStatusChangeListener m_StatusListener;
	private OnMapTouchListener m_TouchListener;
	private OnMapClickListener m_ClickListener;
	private float m_LastX, m_LastY, m_DownX, m_DownY;
	private boolean m_Dragging;

	BaiduMap(MapView view) {
		m_View = view;
	}

	/** No location layer is drawn. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		m_StatusListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		m_TouchListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		m_ClickListener = listener;
	}

	public void setMaxAndMinZoomLevel(float max, float min) {
		m_MaxZoom = max;
		m_MinZoom = min;
		m_Zoom = Math.max(m_MinZoom, Math.min(m_MaxZoom, m_Zoom));
	}

	/** Applies the update at once; the listener set now hears of it on the main looper. */
	public void animateMapStatus(MapStatusUpdate update) {
		if (update.m_Target != null) {
			m_Center = update.m_Target;
		}
		if (update.m_Zoom != null) {
			m_Zoom = Math.max(m_MinZoom, Math.min(m_MaxZoom, update.m_Zoom));
		}
		final OnMapStatusChangeListener listener = m_StatusListener;
		if (listener == null || m_Center == null) {
			return;
		}
		final MapStatus status = getMapStatus();
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onMapStatusChangeStart(status);
				listener.onMapStatusChange(status);
				listener.onMapStatusChangeFinish(status);
			}
		});
	}

	/** Nothing is drawn, so overlays are not kept. */
	public void addOverlay(OverlayOptions options) {
	}

	public void showInfoWindow(InfoWindow window) {
		View view = window.m_View;
		if (view == null && window.m_Bitmap != null) {
			view = window.m_Bitmap.m_View;
			if (view == null) {
				ImageView image = new ImageView(m_View.getContext());
				image.setImageResource(window.m_Bitmap.m_ResId);
				view = image;
			}
		}
		if (view != null && window.m_Listener != null) {
			final InfoWindow.OnInfoWindowClickListener listener = window.m_Listener;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onInfoWindowClick();
				}
			});
		}
		m_View.showInfoView(view, window.m_YOffset);
	}

	/** Removes the info window (the only thing the stand-in shows). */
	public void clear() {
		m_View.showInfoView(null, 0);
	}

	MapStatus getMapStatus() {
		float halfWidth = m_View.getWidth() / 2f;
		float halfHeight = m_View.getHeight() / 2f;
		return new MapStatus(new LatLngBounds(offset(m_Center, halfWidth, -halfHeight),
				offset(m_Center, -halfWidth, halfHeight)), m_Center);
	}

	/** The point dx pixels east and dy pixels south of the given one at the current zoom. */
	private LatLng offset(LatLng from, float dx, float dy) {
		double metresPerPixel = Math.pow(2, 18 - m_Zoom);
		double latitude = from.latitude - dy * metresPerPixel / METRES_PER_DEGREE;
		double longitude = from.longitude
				+ dx * metresPerPixel / (METRES_PER_DEGREE * Math.cos(Math.toRadians(from.latitude)));
		return new LatLng(latitude, longitude);
	}

	/** Touches on the MapView: drags move the centre, a tap is a map click. */
	void onTouch(MotionEvent event) {
		if (m_TouchListener != null) {
			m_TouchListener.onTouch(event);
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			m_DownX = m_LastX = x;
			m_DownY = m_LastY = y;
			m_Dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(m_View.getContext()).getScaledTouchSlop();
			if (!m_Dragging && m_Center != null && Math.hypot(x - m_DownX, y - m_DownY) > slop) {
				m_Dragging = true;
				if (m_StatusListener != null) {
					m_StatusListener.onMapStatusChangeStart(getMapStatus());
				}
			}
			if (m_Dragging) {
				m_Center = offset(m_Center, m_LastX - x, m_LastY - y);
				m_LastX = x;
				m_LastY = y;
				if (m_StatusListener != null) {
					m_StatusListener.onMapStatusChange(getMapStatus());
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (m_Dragging) {
				m_Dragging = false;
				if (m_StatusListener != null) {
					m_StatusListener.onMapStatusChangeFinish(getMapStatus());
				}
			} else if (m_ClickListener != null) {
				m_ClickListener.onMapClick(m_Center == null ? null
						: offset(m_Center, x - m_View.getWidth() / 2f, y - m_View.getHeight() / 2f));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			m_Dragging = false;
			break;
		}
	}
}
