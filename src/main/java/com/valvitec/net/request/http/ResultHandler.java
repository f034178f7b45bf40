/*
 * Delivers an HttpTask's message codes to its listeners on this Handler's thread: 100 means start,
 * 103 cancel, 104 progress and 105 timeout, and any other code is a finish, where only 101 counts
 * as success.
 */
package com.valvitec.net.request.http;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
	final HttpTask task;

	ResultHandler(HttpTask task) {
		this.task = task;
	}

	public void handleMessage(Message msg) {
		// Nothing is delivered once the listener is cleared, not even progress.
		if (this.task.listener != null) {
			if (msg.what == 100) {
				this.task.listener.onStart(this.task.tag);
			} else if (msg.what == 103) {
				this.task.listener.onCancel(this.task.tag);
			} else if (msg.what == 104) {
				if (this.task.progressListener != null) {
					long transferred = (Long) msg.obj;
					int percent = this.task.calculatePercent(transferred,
							this.task.contentLength);
					this.task.progressListener.onProgress(percent, transferred,
							this.task.contentLength);
				}
			} else if (msg.what == 105) {
				this.task.listener.onTimeout(this.task.timedOut);
				this.task.listener = null;
			} else {
				// Finish messages must carry a non-null obj, either the response body or the error
				// text.
				String result = msg.obj.toString();
				boolean success;
				if (msg.what == 101) {
					success = true;
				} else {
					success = false;
				}

				// Exceptions from onFinish are printed and swallowed, and the listener is still
				// cleared.
				try {
					this.task.listener.onFinish(success, result, this.task.tag,
							this.task.requestId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.task.listener = null;
			}
		}
	}
}
