/*
 * Uploads a head image as the "headsculpture" part of a multipart POST, with the interface id,
 * time, key, version, token, device and user id of a NormalRequest as text parts. It returns the
 * response body decoded as UTF-8 on status 200. A non-200 status or any exception leaves the
 * result as the empty string set at the start.
 */
package com.valvitec.consumer.http;

import com.valvitec.consumer.bean2.request.NormalRequest;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class FileUpload_portrait{
	public static String upload(NormalRequest normalRequest, File filepath) {
		// Stays empty unless a 200 response is read, so callers cannot tell a failed upload from
		// an empty reply.
		String imgaeUrl = "";
		try {
			String uri = "http://api.example/updateheadimg";
			HttpPost post = new HttpPost(uri);
			MultipartEntity entity = new MultipartEntity();
			FileBody fb = new FileBody(filepath, "image/jpeg");
			entity.addPart("headsculpture", fb);
			entity.addPart("interfaceid", new StringBody(normalRequest.getInterfaceid()));
			entity.addPart("mtime", new StringBody(normalRequest.getMtime()));
			entity.addPart("key", new StringBody(normalRequest.getKey()));
			entity.addPart("ver", new StringBody(normalRequest.getVer()));
			entity.addPart("token", new StringBody(normalRequest.getToken()));
			entity.addPart("device", new StringBody(normalRequest.getDevice()));
			entity.addPart("userid", new StringBody(normalRequest.getUserid()));
			// The client is created only after every part has been built, so an exception while
			// building never opens a connection; the inner finally shuts the client down and the
			// outer catch still receives the exception.
			HttpClient httpClient = new DefaultHttpClient();
			try {
			post.setEntity(entity);
			HttpResponse response = httpClient.execute(post);
			int status = response.getStatusLine().getStatusCode();
			if (status == 200) {
				// The charset is named explicitly as UTF-8 rather than taken from the entity or
				// the library default.
				imgaeUrl = EntityUtils.toString(response.getEntity(), "UTF-8");
			}
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imgaeUrl;
	}
}
