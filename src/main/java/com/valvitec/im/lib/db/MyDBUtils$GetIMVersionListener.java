/*
 * Callback interface that receives an IM version number as an int.
 */
package com.valvitec.im.lib.db;

public interface MyDBUtils$GetIMVersionListener {
	void onGetIMVersion(int imVersion);
}
