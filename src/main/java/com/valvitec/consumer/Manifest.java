/*
 * Exposes the WRITE_APN_SETTINGS permission name as a string constant.
 */
package com.valvitec.consumer;

public final class Manifest
{
	public final static class permission
	{
		public final static String WRITE_APN_SETTINGS="android.permission.WRITE_APN_SETTINGS";
	}
}
