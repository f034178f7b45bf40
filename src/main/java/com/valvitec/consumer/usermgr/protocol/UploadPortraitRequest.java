/*
 * Uploads a portrait as multipart/form-data over a plain HttpURLConnection rather than Volley.
 * upload signals start, runs the blocking send on a new thread, and posts the parsed
 * UploadPortraitR back through a main-looper Handler, so the finish or error callback runs on the
 * main thread. send writes the signed bean fields, then the image file, then the closing boundary,
 * and returns null on any exception.
 */
package com.valvitec.consumer.usermgr.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 上传头像：参数和图片文件以 multipart 表单提交，结果在主线程回调
 */
public class UploadPortraitRequest {
    private static final String URL_UPLOAD = "http://userapi.shopapp.example/uploadportrait";
    /**
     * The boundary must not occur in any field value or in the image bytes, or the server would
     * split the body there.
     */
    private static final String BOUNDARY = "----uploadportrait";

    private Context mContext;
    private RequestCallback mCallback;
    private String mThreadName;
    private int mThreadFlag;
    private UploadPortraitRequestBean mBean;
    private String mFilePath;
    /**
     * Bound to the main looper when the object is created, whichever thread constructs it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public UploadPortraitRequest(Context context, RequestCallback callback, String threadName, int threadFlag,
                                 UploadPortraitRequestBean bean, String filePath) {
        mContext = context;
        mCallback = callback;
        mThreadName = new String(threadName);
        mThreadFlag = threadFlag;
        mBean = bean;
        mFilePath = filePath;
    }

    public void upload() {
        // onStartRequest runs on the caller's thread; the finish or error callback later runs on
        // the main thread.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UploadPortraitR result = send();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result means send failed in some way and is reported with code
                        // -10001. A parsed reply with a code other than 1 goes to the dispatcher
                        // with its message.
                        if (result == null) {
                            VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
                        } else if (result.getCode() == 1) {
                            mCallback.onFinish(mThreadName, mThreadFlag, result);
                        } else {
                            VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, result.getCode(), result.getMsg());
                        }
                    }
                });
            }
        }).start();
    }

    private UploadPortraitR send() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(URL_UPLOAD).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // The boundary in this header must match the one written between the parts below.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // getParamsHashMap runs here on the worker thread, so the signature is computed at
            // send time. Each entry becomes one part: for example, userid=42 gives --BOUNDARY, a
            // Content-Disposition line naming userid, a blank line, then 42, with every line ended
            // by CRLF.
            for (Map.Entry<String, String> e : mBean.getParamsHashMap().entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                        + e.getValue() + "\r\n").getBytes("UTF-8"));
            }
            File file = new File(mFilePath);
            // The file part is named file and labelled image/jpeg, and its filename is the file's
            // name without its directory.
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
                    + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            byte[] buf = new byte[4096];
            InputStream in = new FileInputStream(file);
            try {
                // read returns -1 at end of file, which ends the loop, and the file stream is
                // closed even if a write fails.
                for (int n; (n = in.read(buf)) > 0; )
                    out.write(buf, 0, n);
            } finally {
                in.close();
            }
            // The leading CRLF ends the file content, and the trailing -- marks this as the last
            // part.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.flush();
            // HttpURLConnection throws here for HTTP error statuses, and the catch turns that into
            // a null result.
            InputStream body = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int n; (n = body.read(buf)) > 0; )
                bytes.write(buf, 0, n);
            body.close();
            // The whole body is buffered and decoded as UTF-8 before Gson parses it, and malformed
            // JSON throws and also ends as null.
            return new Gson().fromJson(bytes.toString("UTF-8"), UploadPortraitR.class);
        } catch (Exception e) {
            // Every failure, from a missing file to a network error, becomes null here, and the
            // exception is only logged.
            Logger.info("uploadportrait " + e);
            return null;
        } finally {
            // disconnect runs on every path, whether the upload succeeds or fails.
            if (conn != null)
                conn.disconnect();
        }
    }
}
