/*
 * Callback for SexDialog: 1 for man, 2 for woman, 3 when cancelled.
 */
package com.valvitec.consumer.usermgr.gender;

public interface SexSelectListener {
   void onSexSelected(int sex);
}
