/*
 * Stand-in for the WPE push engine (its native library is not available). wpeInit keeps one TCP
 * connection to the push host: it sends the user id (WpeConfig.getUserId()) as the first line,
 * then hands every line the host sends to com.wz.wpe.Service.sendMessage as a WpeMessageInfo.
 * A repeated wpeInit while connected does nothing; after the connection ends it reconnects.
 */
package com.wz.wpe.jni;

import android.content.Context;

import com.wz.wpe.Service;
import com.wz.wpe.WpeConfig;
import com.wz.wpe.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

public class EngineAdapter {
	private final Context context;
	private Thread reader;

	public EngineAdapter(Context context) {
		this.context = context;
	}

	public synchronized void wpeInit(final String ip, final int port) {
		if (reader != null && reader.isAlive()) {
			return;
		}
		reader = new Thread(new Runnable() {
			public void run() {
				Socket socket = null;
				try {
					socket = new Socket(ip, port);
					OutputStream out = socket.getOutputStream();
					out.write((WpeConfig.getUserId() + "\n").getBytes("UTF-8"));
					out.flush();
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
					String line;
					while ((line = in.readLine()) != null) {
						Service.sendMessage(new WpeMessageInfo(line));
					}
				} catch (Exception e) {
					Logger.warn("engine", "connection to " + ip + ":" + port + " ended: " + e);
				} finally {
					if (socket != null) {
						try {
							socket.close();
						} catch (Exception e) {
						}
					}
				}
			}
		}, "wpe-engine");
		reader.setDaemon(true);
		reader.start();
	}
}
