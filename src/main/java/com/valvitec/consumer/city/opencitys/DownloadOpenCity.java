/*
 * Fetches the open-city list over the network and stores it in the local database.
 * downloadOpenCitys sends the request with this object as its callback. onFinish writes a response
 * whose code is 1 to the database on a new thread, then records the download time and notifies
 * CityMgr observers. Each callback event is also forwarded to the optional caller callback.
 */
package com.valvitec.consumer.city.opencitys;

import android.content.Context;

import com.valvitec.shop.RequestCallback;
import com.valvitec.consumer.city.CityMgr;
import com.valvitec.consumer.city.opencitys.protocol.OpenCityR;
import com.valvitec.consumer.city.opencitys.protocol.OpenCityRequest;
import com.valvitec.consumer.city.opencitys.protocol.OpenCityRequestBean;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.integration.ServiceManager;

public class DownloadOpenCity implements RequestCallback {
	Context m_Context;
	private RequestCallback m_HttpCallback = null;

	public DownloadOpenCity(Context context) {
		m_Context = context;
	}

	public void downloadOpenCitys(RequestCallback cb, String module,
			int requesttype) {
		// Kept so later callback events can be forwarded; null means no caller is told.
		m_HttpCallback = cb;
		OpenCityRequestBean beanrequest = new OpenCityRequestBean();
		// The request is sent only when the bean's fillter() result has needSign set; otherwise
		// nothing happens and no callback fires.
		if (beanrequest.fillter().needSign) {
			OpenCityRequest request = new OpenCityRequest(ServiceManager
					.getInstance().getRequestQueue(), this, beanrequest,
					module, requesttype);
			request.run();
		}
	}

	@Override
	public void onStartRequest(String reqcode, int mode) {
		if (m_HttpCallback != null)
			m_HttpCallback.onStartRequest(reqcode, mode);
	}

	@Override
	public void onCancelRequest() {

	}

	@Override
	public void onFinish(String reqcode, final int mode, final Object respond) {

		// Store the downloaded city list off the calling thread
		new Thread(new Runnable() {

			@Override
			public void run() {
				OpenCityR opencityList = (OpenCityR) respond;
				if (opencityList.getCode() == 1) {
					OpenCityDBMgr mgr = OpenCityDBMgr
							.initializeInstance(m_Context);
					mgr.openDatabase();
					// Delete and insert run only if the shared flag can be claimed, and it is
					// released afterwards so the next refresh can claim it.
					synchronized (OpenCityDBMgr.atomicStatus) {
						if (OpenCityDBMgr.atomicStatus.compareAndSet(false,
								true)) {
							mgr.deleteOpenCity();

							mgr.insertOpenCity(opencityList.getCitylist());
							OpenCityDBMgr.atomicStatus.set(false);
						}
					}
					mgr.closeDatabase();
					ConsumerPrefs.getInstance().setOpenCityDownloadTime(
							System.currentTimeMillis());
					CityMgr.getInstance().getObservable().notifyChanged();
				}

			}
		}).start();

		// Forwarded at once, so the caller can run before the new thread has finished writing the
		// database.
		if (m_HttpCallback != null)
			m_HttpCallback.onFinish(reqcode, mode, respond);

	}

	@Override
	public boolean onRequestErr(String reqcode, int mode, int errnum,
			String erros) {
		if (m_HttpCallback != null)
			m_HttpCallback.onRequestErr(reqcode, mode, errnum, erros);
		return false;
	}

}
