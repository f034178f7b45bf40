// Stand-in for the Baidu Location SDK's BDLocationListener (not served by any registry).
package com.baidu.location;

public interface BDLocationListener {
	/** location is null when no position is available. */
	void onReceiveLocation(BDLocation location);
}
