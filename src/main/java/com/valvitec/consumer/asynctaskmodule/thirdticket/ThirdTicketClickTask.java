/*
 * Reports a click on a third-party ticket link, sending the user id and url type as a POST that
 * carries cookies. A timeout or a failed response calls setFinished(false), which advances the
 * retry timer and re-enqueues this same task on the facade's manager until the intervals are used
 * up. shouldRetry allows a resend only when the network is up and the deadline has passed.
 */
package com.valvitec.consumer.asynctaskmodule.thirdticket;

import android.content.Context;

import com.valvitec.common.async.AsyncTask;
import com.valvitec.net.request.http.HttpCallback;
import com.valvitec.net.request.http.HttpRequestFactory;
import com.valvitec.net.request.http.HttpTask;
import com.valvitec.consumer.ConsumerFacade2;

import java.util.ArrayList;

/**
 * 第三方购票上报
 * 
 */
public class ThirdTicketClickTask extends AsyncTask implements HttpCallback {		
	private HttpTask request = null;
	private ThirdTicketRetryTimer retryTimer = null;
	/**
	 * Package-visible so ThirdTicketRetryTimer can read it for its network check.
	 */
	Context context;
	public ThirdTicketClickTask(Context c, String userId, String urlType, boolean isFinished) {
		super(isFinished);
		this.context = c;
		ThirdTicketParams sp = new ThirdTicketParams();
		sp.userId = userId;
		sp.urlType = urlType;
		request = HttpRequestFactory.createTask(
				this, "http://api.shop.example" ,
				"/userclickedthirdticket",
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
		if(!finished) {
			if(retryTimer != null) {
				// Each successful advance both moves the deadline and requeues the task. Once
				// advance returns false, the task stays unfinished and is not queued again.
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
		retryTimer = new ThirdTicketRetryTimer(this);
		ArrayList<Integer> l = new ArrayList<Integer>();
		l.add(0);
		l.add(120);
		l.add(180);
		retryTimer.start(l);
	}

	@Override
	public void onCancel(String message) {
		// A cancel is treated as done, so it ends the retries.
		setFinished(true);
	}
	@Override
	public void onTimeout(boolean retransmission) {
		setFinished(false);
	}
	@Override
	public boolean shouldRetry() {
		if(retryTimer == null) {
			return true;
		}
		return retryTimer.canRetry();
	}
}
