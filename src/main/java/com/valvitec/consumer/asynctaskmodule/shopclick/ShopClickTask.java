/*
 * Reports a shop click as a POST that carries cookies. A timeout or a failed response calls
 * setFinished(false), which advances the retry timer and puts this same task back on the shared
 * manager's queue until the intervals run out. shouldRetry lets each resend go ahead only once the
 * network is available and the current deadline has passed.
 */
package com.valvitec.consumer.asynctaskmodule.shopclick;

import android.content.Context;

import com.valvitec.common.async.AsyncTask;
import com.valvitec.net.request.http.HttpCallback;
import com.valvitec.net.request.http.HttpRequestFactory;
import com.valvitec.net.request.http.HttpTask;
import com.valvitec.consumer.ConsumerFacade2;

import java.util.ArrayList;

public class ShopClickTask extends AsyncTask implements HttpCallback {		
	private HttpTask request = null;
	private ClickRetryTimer retryTimer = null;
	/**
	 * Package-visible because ClickRetryTimer reads it for its network check.
	 */
	Context context;
	public ShopClickTask(Context c, String shopId, boolean isFinished) {
		super(isFinished);
		this.context = c;
		ShopClickParams sp = new ShopClickParams();
		sp.shopId = shopId;
		request = HttpRequestFactory.createTask(
				this, "http://api.shop.example" ,
				"/click",
				false, "POST", sp.getStringParam(sp.buildParams()), "", 0);
		request.setUseCookie(true);
		initRetryTimer();
	}
	@Override
	public void execute() {
		if (null != request) {
			request.run();
		}
	}
	
	@Override
	public void onStart(String message) {}
	
	@Override
	protected void setFinished(boolean value) {
		finished = value;
		// With intervals 0, 120 and 180, the first two failures re-enqueue the task. On the third
		// failure the list is empty, advance returns false, and the report is dropped.
		if(!finished) {
			if(retryTimer != null) {
				if(retryTimer.advance()) {
					ConsumerFacade2.getInstance().getAsyncTaskModuleMgr().enqueue(this);
				}
			}
		}
	}

	@Override
	public void onFinish(boolean isSuccess, String response, String errCode, int statusCode) {
		setFinished(isSuccess);
	}
	
	@Override
	protected void initRetryTimer() {
		retryTimer = new ClickRetryTimer(this);
		ArrayList<Integer> l = new ArrayList<Integer>();
		l.add(0);
		l.add(120);
		l.add(180);
		retryTimer.start(l);
	}

	@Override
	public void onCancel(String message) {
		// A cancel counts as finished, so a cancelled report is never requeued.
		setFinished(true);
	}
	@Override
	public void onTimeout(boolean retransmission) {
		setFinished(false);
	}
	@Override
	public boolean shouldRetry() {
		if(retryTimer == null) {
			// Without a timer, a resend is always allowed.
			return true;
		}
		return retryTimer.canRetry();
	}
}
