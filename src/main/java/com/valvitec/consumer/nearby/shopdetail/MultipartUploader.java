/*
 * Posts form fields and image files to a URL as one multipart/form-data request, and reports the
 * outcome to Volley-style listeners. uploadMultipart writes each field part, then shrinks each
 * image on disk and streams it as a file part, closes the body with the end boundary and reads the
 * reply. Each outcome becomes a Message with a numeric code, sent to a ResponseHandler bound to
 * the main looper. That handler reads the two listener fields and calls them.
 */
package com.valvitec.consumer.nearby.shopdetail;

import android.content.Context;
import android.os.Message;

import com.android.volley.Response;
import com.valvitec.common.bitmap.BitmapUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class MultipartUploader {
	/**
	 * Created once per process, so every upload shares this boundary; the same value goes in the
	 * Content-Type header and in each part's delimiter line.
	 */
	private static final String BOUNDARY = UUID.randomUUID().toString();
	private int readTimeoutMs = 30000;
	private int connectTimeoutMs = 30000;
	private ResponseHandler handler = null;

	Response.Listener<JSONObject> successListener = null;
	Response.ErrorListener errorListener = null;

	public MultipartUploader(Context context, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		this.successListener = listener;
		this.errorListener = errorListener;
		// Built on the context's main looper, so listener callbacks run on the UI thread wherever
		// uploadMultipart itself runs.
		handler = new ResponseHandler(this, context.getMainLooper());
	}

	/**
	 * Re-encodes the image with limits 2200 and 2200 and saves the bytes back to the same path, so
	 * the upload sends the compressed file; an IOException is only printed and the upload goes on
	 * with whatever file is at the path.
	 */
	private void compressImage(String path) {
		try {
			byte[] bs = BitmapUtils.compress(path.toString(),
					2200, 2200);
			BitmapUtils.save(bs, "" + path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 直接通过HTTP协议以multipart/form-data形式提交表单参数和图片到服务器 */
	public void uploadMultipart(List<String> imagePathInfo, String key, String uploadUrl, Map<String, String> mapParams) {// 需要创建一个url对象
		HttpURLConnection conn = null;
		DataOutputStream isO = null;
		try {
			URL url = new URL(uploadUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(readTimeoutMs);// 设置网络响应超时
			conn.setConnectTimeout(connectTimeoutMs);// 设置连接超时
			conn.setDoInput(true);// 设置是否使用输入流
			conn.setDoOutput(true);// 设置是否使用输出流
			conn.setUseCaches(false);// 设置是否使用缓存
			conn.setRequestMethod("POST");// 设置提交方式为POST
			conn.setRequestProperty("Charset", "utf-8");// 设置编码格式
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + BOUNDARY);
			isO = new DataOutputStream(conn.getOutputStream());// 从URLConnection对象获取输出流

			// Each field becomes a boundary line, a Content-Disposition header with its name, a
			// blank line and the value; bytes use the platform default charset.
			if (mapParams != null && mapParams.size() > 0) {
				Iterator<String> iter = mapParams.keySet().iterator();// 参数以<key=value>的形式传去服务器
				while (iter.hasNext()) {
					StringBuffer strBuf = new StringBuffer();
					String field = iter.next();
					String value = mapParams.get(field);
					strBuf.append("--").append(BOUNDARY).append("\r\n");
					strBuf.append("Content-Disposition: form-data; name=\"")
							.append(field).append("\"").append("\r\n")
							.append("\r\n");
					strBuf.append(value).append("\r\n");
					isO.write(strBuf.toString().getBytes());
				}
			}

			for (int i = 0; i < imagePathInfo.size(); i++) {
				StringBuffer strBuf = new StringBuffer();
				// Compression runs before the file is opened so the streamed bytes are those of
				// the shrunk image.
				compressImage(imagePathInfo.get(i));
				File f = new File(imagePathInfo.get(i));
				strBuf.append("--").append(BOUNDARY).append("\r\n");
				strBuf.append("Content-Disposition:form-data; name=\"" + key
						+ i + "\"; filename=\"" + f.getName() + "\"\r\n");
				strBuf.append("Content-Type:image/jpeg/png\r\n");
				strBuf.append("\r\n");
				isO.write(strBuf.toString().getBytes());
				// 上传文件部分
				InputStream is = new FileInputStream(f);
				try {
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = is.read(buffer)) != -1) {
						isO.write(buffer, 0, len);// 读多少，写多少
					}
				} finally {
					is.close();
				}
				isO.write("\r\n".getBytes());// 读完一个图片就换行
			}
			// 请求结束标志
			isO.write(("--" + BOUNDARY + "--\r\n").getBytes());
			isO.flush();// 把缓冲区的数据写到输出流
			// 判断是否响应成功
			if (conn.getResponseCode() == 200) {// 获取服务器的反馈数据
				InputStream iss = conn.getInputStream();
				BufferedReader in = new BufferedReader(new InputStreamReader(
						iss, "utf-8"));
				StringBuffer buffer = new StringBuffer();
				String line = "";
				try {
					// readLine drops line breaks, so the body reaches the handler as one joined
					// string.
					while ((line = in.readLine()) != null) {
						buffer.append(line);
					}
				} finally {
					in.close();
				}
				Message message = new Message();
				message.what = 0;
				message.obj = buffer.toString();
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		} catch (SocketTimeoutException e) {
			// connection timeout
			Message message = new Message();
			message.what = 2;
			handler.sendMessage(message);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 3;
			handler.sendMessage(message);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 3;
			handler.sendMessage(message);
		} catch (ConnectException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 4;
			handler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 3;
			handler.sendMessage(message);
		} finally {
			if (isO != null) {
				try {
					isO.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

}
