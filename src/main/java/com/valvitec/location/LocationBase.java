/*
 * Shared fields through which a locator reaches its context and its result handler.
 */
package com.valvitec.location;

import android.content.Context;
import android.os.Handler;

public  abstract class LocationBase {
	public Handler handler;
	public Context context;

}
