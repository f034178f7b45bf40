/*
 * Maps request failures to a code and a message through static methods and returns the boolean
 * from RequestCallback.onRequestErr, with the same rules as ErrorDispatcher, so a caller needs no
 * instance.
 */
package com.valvitec.shop;

import com.android.volley.NetworkResponse;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.AuthFailureError;
import com.android.volley.ServerError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;

public class VolleyErrorDispatcher {

    /**
     * The error type sets the result: TimeoutError gives -10003 with a timeout message,
     * ServerError or AuthFailureError keeps -3, and NetworkError or NoConnectionError gives
     * -10004; any other error also keeps -3 with an empty message.
     */
    public static boolean dispatchVolleyError(RequestCallback cb, String cbTag, int transNo, VolleyError error) {
        String errMsg = "";
        int errCode = -3;
        if(error instanceof TimeoutError) {
            errCode = -10003;
            errMsg = "服务器连接接超时";
        } else if(isServerProblem(error)) {
            errMsg = handleServerError(error);
        } else if(isNetworkProblem(error)) {
            errCode = -10004;
            errMsg = "未能连接到服务器";
        }
        return cb.onRequestErr(cbTag, transNo, errCode, errMsg);
    }

    /**
     * Known codes -1 and 0 keep their message, while -11 and -3 are sent with it blanked; every
     * other code is replaced by -10001 with its message kept, e.g. (42, "x") becomes (-10001,
     * "x").
     */
    public static boolean dispatchError(RequestCallback cb, String cbTag, int transNo, int errCode, String errMsg) {
        switch (errCode) {
            case -11:
                errMsg = "";
                break;
            case -3:
                errMsg = "";
                break;
            case -1:
            case 0:
                break;
            default:
                // any other code is reported as an unknown error
                errCode = -10001;
                break;
        }
        return cb.onRequestErr(cbTag, transNo, errCode, errMsg);
    }

    /**
     * A server error gets a message only for HTTP 401, 404 or 422; with no network response, or
     * any other status, it stays empty.
     */
    private static String handleServerError(Object error) {
        String errMsg = "";
        NetworkResponse response = ((VolleyError) error).networkResponse;
        if (response != null) {
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    errMsg = "服务返回可能发生错误";
                    break;
            }
        }
        return errMsg;
    }
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    private static boolean isServerProblem(Object error) {

        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }
}
