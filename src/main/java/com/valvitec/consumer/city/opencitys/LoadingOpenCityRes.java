/*
 * Loads the city list bundled in the app's raw resources and replaces the opencity table with it
 * on a background thread. The runnable parses the JSON with Gson and, when its code is 1, does the
 * same delete-then-insert under OpenCityDBMgr.atomicStatus as the network download.
 */
package com.valvitec.consumer.city.opencitys;

import android.content.Context;

import com.google.gson.Gson;
import com.valvitec.consumer.R;
import com.valvitec.consumer.city.opencitys.protocol.OpenCityR;

import java.io.IOException;
import java.io.InputStream;

public class LoadingOpenCityRes {
	Context m_Context = null;

	public LoadingOpenCityRes(Context context) {
		m_Context = context;
	}

	// Fills the database from the city list bundled as a raw resource
	private Runnable openCityrun = new Runnable() {
		@Override
		public void run() {
			InputStream inputStream = m_Context.getResources()
					.openRawResource(R.raw.opencity);
			byte[] buffer;
			try {
				// Sizes the buffer by available() and fills it with one read; the bytes are
				// decoded with the platform default charset.
				buffer = new byte[inputStream.available()];
				inputStream.read(buffer);
				String result = new String(buffer);
				Gson gson = new Gson();
				OpenCityR opencityList = gson.fromJson(result,
						OpenCityR.class);

				if (opencityList.getCode() == 1) {
					OpenCityDBMgr mgr = OpenCityDBMgr
							.initializeInstance(m_Context);
					mgr.openDatabase();
					try {
					synchronized (OpenCityDBMgr.atomicStatus) {
						if (OpenCityDBMgr.atomicStatus.compareAndSet(false,
								true)) {
							mgr.deleteOpenCity();
							mgr.insertOpenCity(opencityList.getCitylist());
							OpenCityDBMgr.atomicStatus.set(false);
						}
					}
					} finally {
						mgr.closeDatabase();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	};

	/**
	 * Each call starts a new thread, and callers are not told when loading ends.
	 */
	public void loading() {
		try {
			new Thread(openCityrun).start();
		} catch (Exception e) {
		}

	}

}
