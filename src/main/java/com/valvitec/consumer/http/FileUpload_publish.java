/*
 * A worker thread that posts a shop rating with images: it runs each listed image path through
 * PictureProcess, attaches the files and the request fields to a multipart POST, and reports the
 * outcome to the caller's Handler. Every path through run that ends in a 200, 500 or other status,
 * or in a ParseException or IOException, sends one message, with what set to 1 (obj holds the
 * body), 2 or 0. When a 200 body carries code -11, the stored credentials are used to log in again
 * on an AsyncTask, and on success the new token is written into Constant. The map fields are fixed
 * when the thread is constructed, while the six directly read fields are taken from the request
 * when run executes.
 */
package com.valvitec.consumer.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.bean2.request.LoginRequest;
import com.valvitec.consumer.bean2.request.PublishRequest;
import com.valvitec.consumer.bean2.response.LoginR;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.util.PictureProcess;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUpload_publish extends Thread {

    String interfaceid = Constant.interfaceid;//接口id
    String mtime = Constant.getCurrentTime();
    String key = Constant.key;
    /**
     * Receives the single result message of each run.
     */
    private Handler handler;
    /**
     * Local image paths; their order sets the part names.
     */
    private List<String> list;
    private PublishRequest sRequest;
    /**
     * Form fields built from the request; each entry becomes a UTF-8 text part.
     */
    private Map<String, String> requestMap;

    public FileUpload_publish(List<String> list, PublishRequest publishR,
                              Handler handler) {
        this.handler = handler;
        this.list = list;
        this.sRequest = publishR;
        // Built here, before the thread starts, so later changes to the request do not reach these
        // entries.
        this.requestMap = HttpFactory.comment(sRequest);
    }

    @Override
    public void run() {
        Charset cs = Charset.forName("UTF-8");
        HttpClient httpClient = new DefaultHttpClient();
        try {
            String uri = "http://api.example/publishshoprating";
            HttpPost post = new HttpPost(uri);
            MultipartEntity entity = new MultipartEntity();
            PictureProcess process = new PictureProcess();
            for (int i = 0; i < list.size(); i++) {
                // Each path goes through getimage with 200 before the file at that same path is
                // read into a part.
                process.getimage(list.get(i), 200);
                File file = new File(list.get(i));
                FileBody fb = new FileBody(file, "image/jpeg");
                // Part names are "img", the index, then "1": index 0 gives "img01", index 1 gives
                // "img11", index 12 gives "img121".
                entity.addPart("img" + i + "" + 1, fb);
            }
            // These six parts use StringBody without a charset, unlike the map entries below,
            // which are encoded as UTF-8.
            entity.addPart("juli", new StringBody(sRequest.getJuli()));
            entity.addPart("mtime", new StringBody(sRequest.getMtime()));
            entity.addPart("key", new StringBody(sRequest.getKey()));
            entity.addPart("ver", new StringBody(sRequest.getVer()));
            entity.addPart("token", new StringBody(sRequest.getToken()));
            entity.addPart("device", new StringBody(sRequest.getDevice()));


            Set<String> dataSet = requestMap.keySet();
            Iterator<String> hashIterator = dataSet.iterator();
            while (hashIterator.hasNext()) {
                // This local variable hides the key field for the rest of the loop.
                String key = hashIterator.next();
                entity.addPart(key, new StringBody(requestMap.get(key), cs));
            }


            // The timeouts must be set on the client's parameters before execute to take effect:
            // 20,000 ms to connect and 300,000 ms (5 minutes) between reads.
            HttpParams params = httpClient.getParams();//加超时参数，最长连接时间，20秒，最长读取数据时间
            HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);//最长连接时间
            HttpConnectionParams.setSoTimeout(params, 5 * 60 * 1000);//最长读取数据时间
            post.setEntity(entity);
            HttpResponse response = httpClient.execute(post);
            int status = response.getStatusLine().getStatusCode();
            // Obtained only after a response arrives; the catch blocks obtain their own message.
            Message msg = handler.obtainMessage();
            MyLogUtil.i("图片上传。。。" + status);
            MyLogUtil.i("图片上传接口。。。http://api.example/publishshoprating" + entity);
            if (status == 200) {
                msg.what = 1;
                String resultMsg = EntityUtils.toString(response.getEntity());
                msg.obj = resultMsg;
                /**
                 * 更新共享登录信息中的token信息
                 */
                if (!TextUtils.isEmpty(resultMsg)) {
                    try {
                        JSONObject jsonObject=new JSONObject(resultMsg);
                        int code=jsonObject.optInt("code");
                        // optInt returns 0 when "code" is missing or not a number, so only an
                        // explicit -11 starts a new login. The message still carries what 1 and
                        // the original body, and the upload is not repeated.
                        if(code==-11)
                        {
                            onLoginTimeOut();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (status == 500) {
                msg.what = 2;
            } else {
                msg.what = 0;
            }
            handler.sendMessage(msg);
        } catch (ConnectTimeoutException e) {
            Message msg = handler.obtainMessage();
            msg.what = 0;
            handler.sendMessage(msg);
        } catch (ParseException | IOException e) {
            e.printStackTrace();
            Message msg = handler.obtainMessage();
            msg.what = 0;
            handler.sendMessage(msg);
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

    }

    /**
     * 登录过期，进行一次重新登录，更新token操作
     */
    private void onLoginTimeOut() {
        String str_username=MyApplication.getInstance().getStrValue("user_name_key");
        String str_password=MyApplication.getInstance().getStrValue("user_pass_key");
        if(TextUtils.isEmpty(str_username) || TextUtils.isEmpty(str_password))
        {
            return ;
        }

        /**
         * 请求登录接口，更新token
         */
        new AsyncTask<Void,Void,String>(){
            @Override
            protected String doInBackground(Void... params) {
                String url_login="http://api.example/login";
                HttpURLConnection con=null;
                DataOutputStream outSTr=null;
                BufferedReader buffReader=null;
                StringBuilder sb=new StringBuilder();
                String result=null;
                try {
                    URL url = new URL(url_login);

                    con= (HttpURLConnection) url.openConnection();
                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.setUseCaches(false);
                    con.setConnectTimeout(10000);
                    con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
                    con.setRequestMethod("POST");
                    con.connect();

                    outSTr=new DataOutputStream(con.getOutputStream());
                    LoginRequest loginRequest=new LoginRequest();
                    loginRequest.setUsername(str_username);
                    loginRequest.setPassword(str_password);

                   String str_params=HttpFactory.reLogin(loginRequest);
                    // writeBytes writes only the low eight bits of each char, so the string
                    // arrives unchanged only when every char is below 256.
                    outSTr.writeBytes(str_params);
                    outSTr.flush();
                    outSTr.close();
                    // Reading the response code waits for the server's reply after the body has
                    // been sent.
                    int code=con.getResponseCode();
                    if(code==HttpURLConnection.HTTP_OK)
                    {
                        buffReader=new BufferedReader(new InputStreamReader(con.getInputStream()));
                        String readStr="";
                        // readLine strips line endings, so a body of several lines is joined with
                        // no separators.
                        while((readStr=buffReader.readLine())!=null)
                        {
                            sb.append(readStr);
                        }
                        buffReader.close();
                        result=sb.toString();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    if(outSTr!=null)
                    {
                        try {
                            outSTr.close();
                            if(buffReader!=null){
                                buffReader.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // null after a non-200 code or an IOException.
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // isEmpty treats null as empty, so a failed login changes nothing.
                if(!TextUtils.isEmpty(result))
                {
                    try {
                        Gson gson=new Gson();
                        LoginR lr=gson.fromJson(result,LoginR.class);
                        // Only code 1 replaces the token, in both Constant.token and the shared
                        // user info. A missing user info or a body that is not valid JSON throws,
                        // and the exception is caught and printed below.
                        if(lr.getCode()==1)
                        {
                            String token=lr.getUserinfo().getToken();
                            Constant.token=token;
                            Constant.userinfo.setToken(token);
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();


    }
}
