/*
 * Keeps one AsyncTaskManager for background work and builds the shop-click and third-party ticket
 * click report tasks. init must run before enqueue, because before init or after release queued
 * tasks are silently dropped.
 */
package com.valvitec.consumer.asynctaskmodule;

import android.content.Context;
import android.text.TextUtils;

import com.valvitec.common.async.AsyncTask;
import com.valvitec.common.async.AsyncTaskManager;
import com.valvitec.consumer.asynctaskmodule.shopclick.ShopClickTask;
import com.valvitec.consumer.asynctaskmodule.thirdticket.ThirdTicketClickTask;

public class ASyncTaskModuleMgr {
	private Context context;
	
	private AsyncTaskManager taskMgr = null;

	public void release() {
		if (taskMgr != null) {
			taskMgr.release();
			taskMgr = null;
		}
	}

	public void init(Context context) {
		this.context = context;
		taskMgr = new AsyncTaskManager();
		taskMgr.init(context);
	}

	public void enqueue(AsyncTask task) {
		if (taskMgr != null) {
			taskMgr.enqueue(task);
		}
	}

	public void reportShopClick(String shopId) {
		// TextUtils.isEmpty covers both a null and an empty id, so neither queues a report.
		if(!TextUtils.isEmpty(shopId))
			enqueue(new ShopClickTask(context, shopId, true));
	}
	
	// 第三方购票点击上报
	public void reportThirdTicketClick(String userid, String urlType) {
		enqueue(new ThirdTicketClickTask(context, userid, urlType, true));
	}
}
