/*
 * Alerts the user about an incoming chat message. pushNotification either posts a system
 * notification that opens the given intent, or, when the chat page is already showing, only plays
 * a sound or vibration chosen from the ringer mode. Both methods use notification id 0, so each
 * new notification replaces the previous one and clearNotification removes it.
 */
package com.valvitec.im.lib.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

public class NotifyUtils {

	public static void clearNotification(Context context){
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(0);
	}
	
	
	@SuppressWarnings("deprecation")
	public static void pushNotification(Context context,String seller,String message,  Intent intent,boolean hasTalkPage, int icon) {
		 NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	     // Request code 0 with FLAG_CANCEL_CURRENT drops any earlier pending intent, so a tap
	     // opens with the latest message's extras.
	     PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	     
	    
	       NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
	       builder.setSmallIcon(icon)
	                   .setTicker(seller+":"+message)
	                   .setContentTitle(seller)
	                   .setContentText(message)
	                   .setContentIntent(pIntent)
	                   .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
	                   .setAutoCancel(true);
	          // With no open chat page a notification is posted; otherwise only the ringer-based
	          // alert below runs.
	          if (!hasTalkPage) {        
	    	  Notification notification = builder.build();
	          manager.notify(0, notification);
	          }else { 
	        	  AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	        	  int currentRingerMode = audio.getRingerMode();
	        	  switch (currentRingerMode) {
				case AudioManager.RINGER_MODE_SILENT:
					break;
				case AudioManager.RINGER_MODE_VIBRATE:
					Vibrator vibrator =  (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
					// The pattern is in milliseconds: wait 100, vibrate 400, wait 100, vibrate
					// 400; -1 plays it once without repeating.
					vibrator.vibrate(new long[]{100, 400, 100, 400}, -1);
					break;
				case AudioManager.RINGER_MODE_NORMAL:
					Uri alarmSound   = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					Ringtone Player  = RingtoneManager.getRingtone(context, alarmSound);
					Player.play();
					break;
				}
	        	  
	        	  
	          }
	}
}
