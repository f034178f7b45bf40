// Stand-in for the Baidu Map SDK's BitmapDescriptor (not served by any registry): an image for a
// marker or info window, from a drawable resource or a view.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
	final int m_ResId;
	final View m_View;

	BitmapDescriptor(int resId, View view) {
		m_ResId = resId;
		m_View = view;
	}
}
