/*
 * Base receiver that turns push and IM broadcasts into three abstract callbacks for a subclass.
 * onReceive first wakes the screen, drops the intent when Tools.checkReturnCode returns true for
 * its mReturnCode extra, and requires a non-null mContent extra. The plain message action goes to
 * onPushMessage. The coming-message and back actions reach onSyncMessage, and in one case
 * onIMMessage, only when the username, imNikeName, imSReceiveUserName and imtalktype extras are
 * all present and Util.getCurProcessName returns non-null for the usercurrentpid extra.
 */
package com.valvitec.im.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvitec.im.lib.util.MyLog;
import com.valvitec.im.lib.util.Tools;
import com.valvitec.im.lib.util.Util;

import java.util.HashMap;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver{

    /**
     * Gets the msgLIST extra, which may be null if it was not sent, and the imSendType extra,
     * which defaults to -100 when absent.
     */
    public abstract void onSyncMessage(Context context, List<HashMap<String, Object>> listmsg, int type, String username);

    public abstract void onPushMessage(Context context,String imtitle, String imcontent);

    /**
     * Called only for the coming-message action and only when imtalktype is "0", after
     * onSyncMessage has already run for the same intent.
     */
    public abstract void onIMMessage(Context context, int returnmsgCount, int type, String username, String imusername, String imcontent, int imSRecvType, String MyName);

    @Override
    public void onReceive(Context context, Intent intent) {
        // The screen is woken for every broadcast, including ones discarded below.
        Util.WakeScreen(context);
        if (intent != null) {
            int mReturnCode = intent.getIntExtra("mReturnCode", 0);
            // A true result ends handling, so no callback fires for that return code.
            boolean isReturncode=Tools.checkReturnCode(context, mReturnCode);
            if(isReturncode)
                return;
            String action = intent.getAction();
            String username = intent.getStringExtra("username");
            String imusername = intent.getStringExtra("imNikeName");
            String imcontent = intent.getStringExtra("mContent");
            int imSRecvType = intent.getIntExtra("imRecvType", -1);
            String MyName = intent.getStringExtra("imSReceiveUserName");
            String imtalktype=intent.getStringExtra("imtalktype");
            int usercurrentpid=intent.getIntExtra("usercurrentpid", 0);
            // Without content nothing is dispatched, not even a back broadcast that carries only a
            // message list.
            if (imcontent == null) {
                return;
            }
            // This branch does not depend on the username checks below; the action strings differ,
            // so an intent handled here never also enters the IM branches.
            if ("com.valvitec.im.im.message".equals(action)) {
                String imtitle = intent.getStringExtra("mTitle");
                onPushMessage(context,imtitle, imcontent);
            }
            if(username != null){
                if (imusername != null && MyName != null && imtalktype != null) {
                    // Dispatch stops when no process name is found for the pid extra, which
                    // defaults to 0.
                    if(Util.getCurProcessName(context,usercurrentpid)==null){
                        return;
                    }
                    if ("com.valvitec.im.im.coming.message".equals(action)) {
                        MyLog.d("PushLog"," intent.getExtras()数量 = "+intent.getIntExtra("msgCount", 0));
                        MyLog.d("PushLog"," intent.getExtras()" +" 类型= "+intent.getIntExtra("imSendType", -100));
                        onSyncMessage(context,(List<HashMap<String, Object>>)intent.getSerializableExtra("msgLIST"), intent.getIntExtra("imSendType", -100), username);

                        if(imtalktype.equals("0")){
                            onIMMessage(context, intent.getIntExtra("msgCount", 0), intent.getIntExtra("imSendType", -100), username, imusername, imcontent, imSRecvType, MyName);
                        }

                    } else if ("com.valvitec.im.im.back".equals(action)) {
                        MyLog.d("PushLog"," intent.getAction()" +"com.valvitec.im.im.back");
                        List<HashMap<String, Object>> listmsg= (List<HashMap<String, Object>>) intent.getSerializableExtra("msgLIST");
                        onSyncMessage(context,listmsg, intent.getIntExtra("imSendType", -100), username);
                    }

                }
            }

        }
    }

}
