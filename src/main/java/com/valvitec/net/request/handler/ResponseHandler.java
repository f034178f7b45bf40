/*
 * Turns numbered messages into Volley-style callbacks on the thread of the given Looper. Code 0
 * carries a response string that is parsed as a JSON object and handed to the success listener.
 * Codes 1 to 4 become error objects for the error listener.
 */
package com.valvitec.net.request.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.TimeoutError;
import com.android.volley.ServerError;
import com.android.volley.NoConnectionError;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseHandler extends Handler {
   final ResponseListeners callbacks;

   public ResponseHandler(ResponseListeners listeners, Looper looper) {
      super(looper);
      this.callbacks = listeners;
   }

   public void handleMessage(Message msg) {
      // Codes 1 and 3 both become ServerError, 2 becomes TimeoutError and 4 becomes
      // NoConnectionError; any other code is ignored.
      switch(msg.what) {
      case 0:
         // msg.obj must be a non-null String here; any other type fails the cast.
         String body = new String((String)msg.obj);

         try {
            this.callbacks.listener.onResponse(new JSONObject(body));
            return;
         } catch (JSONException e) {
            // A body that is not a JSON object is reported as a server error rather than thrown.
            this.callbacks.errorListener.onErrorResponse(new ServerError());
            e.printStackTrace();
            return;
         }
      case 1:
         this.callbacks.errorListener.onErrorResponse(new ServerError());
         return;
      case 2:
         this.callbacks.errorListener.onErrorResponse(new TimeoutError());
         return;
      case 3:
         this.callbacks.errorListener.onErrorResponse(new ServerError());
         return;
      case 4:
         this.callbacks.errorListener.onErrorResponse(new NoConnectionError());
         return;
      default:
         return;
      }
   }
}
