/*
 * Builds the common request parameters (device, version, token and a millisecond timestamp), lays
 * caller parameters over them, and serialises a map as a URL-encoded form string or as a JSON
 * object. computeSigInfo concatenates each key and value in sorted key order and passes the text
 * to Nativecore.MD5Encrypt. By default fillter returns a SignedRequest with needSign true and an
 * empty url and body.
 */
package com.valvitec.shop;

import com.valvitec.api.wzjni.Nativecore;
import com.valvitec.app.VersionInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ParamEncoder {
    private String device = "2";
    /**
     * Read from VersionInfo once, when the encoder is created.
     */
    private String ver = VersionInfo.getInstance().getVersionName();
    private String paramsEncoding = "utf-8";

    public static SigInfo computeSigInfo(Map<String, String> param) {
        SigInfo sigInfo = new SigInfo();
        StringBuilder contentToSign = new StringBuilder();
        // Keys sort in natural String order, so {b=2, a=1} gives "a1b2" whatever the map's
        // iteration order; a null value appends "null".
        Object[] keyArray = param.keySet().toArray();
        Arrays.sort(keyArray);

        for (Object key : keyArray) {
            contentToSign.append(key).append(param.get(key));
        }

        sigInfo.setSign(Nativecore.MD5Encrypt(contentToSign.toString()));
        return sigInfo;
    }

    /**
     * 检查请求参数：参数不合法时子类返回needSign为false、body为提示信息的SignedRequest
     */
    public SignedRequest fillter() {
        return new SignedRequest(true, "", "");
    }

    /**
     * 请求的参数，子类在公共参数之上加入自己的参数和签名
     */
    public HashMap<String, String> getParamsHashMap() {
        return createBaseParamsHashMap();
    }

    public HashMap<String, String> createBaseParamsHashMap() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("device", device);
        String version = ver;
        params.put("", version);
        params.put("token", ApiConstants.token);
        // Milliseconds since the epoch as decimal text, taken fresh on each call.
        params.put("timestamp", Long.toString(System.currentTimeMillis()));

        return params;
    }

    /**
     * Joins URL-encoded key=value pairs with '&' in the map's iteration order and then drops the
     * trailing '&', e.g. {a="x y"} gives "a=x+y". The map must be non-empty (otherwise
     * substring(0, -1) throws) and its values non-null.
     */
    public String encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }

            return encodedParams.toString().substring(0, encodedParams.toString().length() - 1);
        } catch (UnsupportedEncodingException uee) {
            // An unknown encoding name is rethrown as an unchecked exception.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    public String getJsonBody(Map<String, String> params)
    {
        // Produces a flat JSON object of string values, e.g. {"a":"1"}.
        JSONObject js = new JSONObject(params);
        String JsonParams = js.toString();
        return JsonParams;
    }

    public String getParamsEncoding() {
        return paramsEncoding;
    }

    public String getStringParam(Map<String, String> params){

        // Caller values overwrite base values under the same key, e.g. a caller "token" replaces
        // ApiConstants.token.
        HashMap<String, String> baseParams = createBaseParamsHashMap();

        try
        {

            for (Map.Entry<String, String> entry : params.entrySet())
            {
                baseParams.put(entry.getKey(), entry.getValue());
            }
        }
        catch (Exception ex)
        {
            // A null params map throws inside the try and is only printed, so the base parameters
            // are encoded alone.
            ex.printStackTrace();
        }

        if (baseParams != null && baseParams.size() > 0) {
            String paramsString = encodeParameters(baseParams, getParamsEncoding());

            return paramsString;
        }

        return null;
    }

}
