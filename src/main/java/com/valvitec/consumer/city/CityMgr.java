/*
 * Gives one entry point for the city data: a helper for open cities and a helper for hot cities,
 * both created in init, plus launchers for the city selection screen. The download and query
 * methods forward to these helpers. Before init, each forwarding method does nothing or returns a
 * default (false, null or ""). So init must run before anything else, and downloads must finish
 * before the query methods return data. getInstance and getObservable create their objects on the
 * first call.
 */
package com.valvitec.consumer.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.valvitec.shop.RequestCallback;
import com.valvitec.consumer.city.hotcitys.HotCityMgr;
import com.valvitec.consumer.city.hotcitys.bean.HotCityInfo;
import com.valvitec.consumer.city.observer.OpenCityDataSetObservable;
import com.valvitec.consumer.city.opencitys.Bean.OpenCityInfo;
import com.valvitec.consumer.city.opencitys.OpenCitysMgr;
import com.valvitec.consumer.city.selectcity.CityListSelectActivity;

import java.util.List;

/**
 * 城市管理类</br>
 * <p>
 * 提供开通城市的下载，查询等接口以及城市选择界面的跳转入口
 * <p>
 * <p>
 * 注意：使用前要先进行下载数据在进行检查
 */
public class CityMgr {

    /**
     * Both helpers stay null until init runs. The null checks in every forwarding method rely on
     * this, so calls made before init change nothing.
     */
    private OpenCitysMgr mOpenCitysMgr = null;
    private HotCityMgr mHotCityMgr = null;
    private static CityMgr mInstance = null;
    // 被观察者
    public OpenCityDataSetObservable observable;

    /**
     * 获取单例
     * 
     * @return
     */
    public static CityMgr getInstance() {
        // The instance is created on the first call. Because the constructor is public, other code
        // can still create separate instances that do not share these helpers.
        if (mInstance == null) {
            mInstance = new CityMgr();
        }
        return mInstance;
    }

    public CityMgr() {
    }

    /**
     * Each call replaces both helpers with new ones, so any city data they already held is
     * dropped. The method always returns true.
     */
    public boolean init(Context context) {
        mOpenCitysMgr = new OpenCitysMgr(context);
        mHotCityMgr = new HotCityMgr(context);
        return true;
    }

    /**
     * 检查此城市名字和Key是否可用，只要找到其中一个就表示开通了
     * 
     * @param cityName
     * @param key
     * @return
     */

    public boolean checkCityIsOpen(String cityName, String key) {
        // A city counts as open only when getCityId returns a non-empty id for the name or key.
        // For example, "" or null from the helper gives false, and so does any call made before
        // init.
        boolean flag = false;

        if (mOpenCitysMgr != null) {
            String cityId = mOpenCitysMgr.getCityId(cityName, key);
            if (!TextUtils.isEmpty(cityId)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 下载所有的热门城市
     */
    public void downloadHotCitys(
        RequestCallback callback,
        String threaName, int threadFlag) {
        // The callback receives the start, finish and error events that HotCityMgr relays. Before
        // init no request is made and the callback is never called.
        if (mHotCityMgr != null) {
            mHotCityMgr.downloadHotCitys(callback, threaName, threadFlag);
        }
    }

    /**
     * 下载所有的开通城市
     */
    public void downloadOpenCitys(Context context) {
        if (mOpenCitysMgr != null)
            mOpenCitysMgr.downloadOpenCitys(context);
    }

    public void downloadOpenCitys(
        Context context,
        RequestCallback callback,
        String tag, int threadFlag) {
        // This overload adds a callback and a tag. As with the other overload, nothing happens and
        // no callback fires if init has not run.
        if (mOpenCitysMgr != null)
            mOpenCitysMgr.downloadOpenCitys(
                context,
                callback,
                tag, threadFlag);
    }

    /**
     * GET A HOT CITYS
     * 
     * @return
     */
    public List<HotCityInfo> getAllHotCitys() {
        // This returns null before init, and it also returns null while no hot-city download has
        // yet succeeded.
        return mHotCityMgr != null ? mHotCityMgr.getAllHotCitys() : null;
    }

    /**
     * GET A VALID CITYS
     */
    public List<OpenCityInfo> getAllOpenCitys() {
        return mOpenCitysMgr != null ? mOpenCitysMgr.getAllOpenCitys() : null;
    }

    public OpenCityInfo getOneOpenCity(String cityname, String cityid) {
        return mOpenCitysMgr != null ? mOpenCitysMgr.getOneOpenCity(
            cityname,
            cityid) : null;
    }

    /**
     * 获取开通城市信息,高德城市名字或百度的城市ID
     * 
     * @param name
     * @param key
     *            高德或百度的区分Key
     * @return
     */
    public String getCityId(String name, String key) {
        // Before init this returns an empty string, so callers need the same empty check that
        // checkCityIsOpen uses.
        return mOpenCitysMgr != null ? mOpenCitysMgr.getCityId(name, key) : "";
    }

    public void onDestroy() {

    }

    /**
     * 跳转到城市选择界面
     * 
     * @param cityName
     *            当前的城市名称
     * @param requestCode
     * @param activity
     */
    public void toCitySelectionActivity(
        Activity activity, int requestCode, String cityName) {
        Intent intent = new Intent(activity, CityListSelectActivity.class);
        // Only the current city name is passed. The chosen city comes back to the caller's
        // onActivityResult under requestCode.
        intent.putExtra("city_name", cityName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到城市选择界面
     * 
     * @param cityName
     *            当前的城市名称
     * @param requestCode
     * @param activity
     */
    public void toOpenAndHotCitySelectActivity(
        FragmentActivity activity, boolean isOpenCity, String cityName,
        int requestCode) {
        Intent intent = new Intent(activity, CityListSelectActivity.class);
        // The extras are packed in a Bundle: the isOpenCity flag plus the same "city_name" key
        // that toCitySelectionActivity uses.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOpenCity", isOpenCity);
        bundle.putString("city_name", cityName);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public OpenCityDataSetObservable getObservable() {
        // The observable is created the first time it is asked for. Because the field is public,
        // callers can also set it directly.
        if (observable == null) {
            observable = new OpenCityDataSetObservable();
        }
        return observable;
    }

}
