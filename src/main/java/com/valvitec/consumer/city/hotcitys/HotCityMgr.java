/*
 * Downloads the hot-city list and keeps the last successful result. It acts as the RequestCallback
 * for HotCityRequest and relays each event to the caller's callback, which is stored when the
 * download starts. A successful response replaces the cached list and is then forwarded. Only one
 * caller callback is kept at a time.
 */
package com.valvitec.consumer.city.hotcitys;

import android.content.Context;

import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.city.hotcitys.bean.HotCityInfo;
import com.valvitec.consumer.city.hotcitys.protocol.HotCityR;
import com.valvitec.consumer.city.hotcitys.protocol.HotCityRequest;
import com.valvitec.consumer.city.hotcitys.protocol.HotCityRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class HotCityMgr implements RequestCallback {
    RequestCallback m_Callback = null;
    private List<HotCityInfo> m_AllHotCity = null;

    public HotCityMgr(Context context) {
    }

    /**
     * 下载所有的热门城市
     * 
     * @param callback
     */
    public void downloadHotCitys(
        RequestCallback callback, String tag, int threadFlag) {
        // Each call overwrites the stored callback, so if downloads overlap, the events of both go
        // to the most recent caller.
        m_Callback = callback;

        HotCityRequestBean params = new HotCityRequestBean();

        SignedRequest fillter = params.fillter();

        // HotCityRequestBean.fillter always reports needSign as true, so the request runs on every
        // call. If a bean reported false, the call would end silently with no callback.
        if (fillter.needSign) {
            HotCityRequest reqHotcity =
                new HotCityRequest(
                    ServiceManager.getInstance().getRequestQueue(),
                    this,
                    params,
                    tag, threadFlag);
            reqHotcity.run();
        }

    }

    /**
     * 获取所有的热门城市
     * 
     * @return 返回null表示下载失败了
     */
    public List<HotCityInfo> getAllHotCitys() {
        // This is null until the first successful download. A failed download leaves the previous
        // list in place.
        return m_AllHotCity;
    }

    @Override
    public void onCancelRequest() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFinish(String threadName, int threadFlag, Object rep) {
        // The response object must be a HotCityR, which is what HotCityRequest passes on success.
        HotCityR hotcityR = (HotCityR) rep;
        m_AllHotCity = null;
        // A fresh list is filled from the response, so the response must carry a non-null city
        // list.
        m_AllHotCity = new ArrayList<HotCityInfo>();
        m_AllHotCity.addAll(hotcityR.getCitylist());
        if (m_Callback != null) {
            m_Callback.onFinish(
                threadName,
                threadFlag,
                rep);
        }
    }

    @Override
    public boolean onRequestErr(
        String errThreadName,
        int threadFlag,
        int errCode, String errMsg) {
        if (m_Callback != null) {
            m_Callback.onRequestErr(
                errThreadName,
                threadFlag,
                errCode, errMsg);
        }
        // This always returns false, whatever the caller's callback returned.
        return false;
    }

    @Override
    public void onStartRequest(String threadName, int threadFlag) {
        if (m_Callback != null) {
            m_Callback.onStartRequest(
                threadName,
                threadFlag);
        }
    }

}
