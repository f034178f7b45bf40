/*
 * Holds process-wide state: a static self reference and application context set in onCreate,
 * public static fields for location, city, merchant phones and a shop list that any screen may
 * read or overwrite, and lazy setup of the shared image loader. Typed save and get methods wrap
 * one private SharedPreferences file. getInstance and mContext are null until onCreate has run.
 * The nested listener fades in each image URI the first time it finishes loading.
 */
package com.valvitec.consumer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.bean2.CityBean;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.util.ConfigSpUtils;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用全局状态：当前位置与城市、商户电话、图片加载器，以及保存在SharedPreferences中的键值
 */
public class MyApplication extends Application {

    /**
     * Static, so it outlives every activity; set once in onCreate.
     */
    private static MyApplication instance;
    public static Context mContext;

    // 当前位置（经纬度为字符串）和城市id
    public static String lat = "";
    public static String lon = "";
    public static String cityid = "";
    // 当前商户的电话
    public static String telphone = "";
    public static String phone = "";
    // 百秒送
    public static String bmsplus = "";
    public static String bmsplusvalue = "";
    public static double startprice = 0;
    // 交给地图界面显示的商户列表
    public static List<NearbyShopBean> cesuoList;
    // 图片缓存目录
    public static File cacheDir;

    public String hotCity;
    private List<CityBean> citys;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
    }

    /**
     * 第一次使用时初始化图片加载器
     */
    public static ImageLoader getImageLoader(Context context) {
        // The loader is a process-wide singleton, so it is configured only on first use, with the
        // application context so that no Activity is retained.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            ImageLoaderConfig.initImageLoader(context.getApplicationContext(), 50);
        }
        // Refreshed on every call from the initialized loader's disk cache, so cacheDir is null
        // until this method has run once.
        cacheDir = imageLoader.getDiskCache().getDirectory();
        return imageLoader;
    }

    public static DisplayImageOptions getOptions() {
        return ImageLoaderConfig.buildSquareOptions(R.drawable.img_downpic);
    }

    public DisplayImageOptions getOptionsBySquare() {
        return getOptions();
    }

    public List<CityBean> getCitys() {
        return citys;
    }

    public void setCitys(List<CityBean> citys) {
        this.citys = citys;
    }

    /**
     * 判断网络是否可用
     */
    public boolean panduanwangluo() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    private SharedPreferences getPreferences() {
        return getSharedPreferences(ConfigSpUtils.CONFIGFILENAME, Context.MODE_PRIVATE);
    }

    public void saveValue(String key, String value) {
        // Each save opens its own editor and commits synchronously, one key per write; the boolean
        // result of commit is ignored.
        getPreferences().edit().putString(key, value).commit();
    }

    public void saveValue(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }

    public void saveValue(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    /**
     * 没有保存过的键返回""
     */
    public String getStrValue(String key) {
        // Defaults are "", 0 and false, so a stored default value cannot be told apart from a
        // missing key.
        return getPreferences().getString(key, "");
    }

    public int getIntValue(String key) {
        return getPreferences().getInt(key, 0);
    }

    public boolean getBooleanValue(String key) {
        return getPreferences().getBoolean(key, false);
    }

    /**
     * 图片第一次显示时淡入
     */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Shared by every listener instance and never cleared, so it grows by one entry per
         * distinct URI, and contains scans the linked list linearly.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The view is cast to ImageView and faded in over 500 ms, only on an image's
                    // first successful load in this process.
                    FadeInBitmapDisplayer.animate((ImageView) view, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
