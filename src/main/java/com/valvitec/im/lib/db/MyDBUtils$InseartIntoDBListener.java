/*
 * Callback that insertIntoClientDB invokes after it has inserted every message of a batch.
 */
package com.valvitec.im.lib.db;

public interface MyDBUtils$InseartIntoDBListener {
	void onInseartIntoDB();
}
