/*
 * Sends one local file as a JPEG part named "filename" in a multipart POST, together with
 * interface id, time and key text parts read from Constant, and returns the response body when the
 * status is 200. Any other status or any exception gives an empty string.
 */
package com.valvitec.consumer.http;

import com.valvitec.consumer.util.Constant;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class FileUpload_Comment {

    String interfaceid=Constant.interfaceid;//接口id
     String mtime=Constant.getCurrentTime();
     String key=Constant.key;



    public static String upload(String filepath) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            String uri = "http://api.example/interface/Producttype/uploadfile/";
            HttpPost post = new HttpPost(uri);
            MultipartEntity entity = new MultipartEntity();
            File file = new File(filepath);
            FileBody fb = new FileBody(file,"image/jpeg");
            entity.addPart("filename", fb);

            entity.addPart("interfaceid", new StringBody(Constant.interfaceid));
            // The time and key parts come from the category constants of Constant.
            entity.addPart("mtime", new StringBody(Constant.mtime_category));
            entity.addPart("key",	new StringBody(Constant.key_category));
            post.setEntity(entity);
            HttpResponse response = httpClient.execute(post);
            int status = response.getStatusLine().getStatusCode();
            if (status == 200) {
                // The body is read into a string before the finally block shuts the connection
                // manager down, so the returned text is complete.
                return EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        // Reached on a non-200 status or after an exception has been printed.
        return "";
    }




}
