/*
 * Image-loading listener that shows a shop's info window on the map once its picture has loaded or
 * has failed to load. Either way it snapshots infoView into a bitmap descriptor and anchors it at
 * the shop position. It then stores the window in fragment.infoWindow and shows it on
 * fragment.baiduMap.
 */
package com.valvitec.consumer.searchshops.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.model.LatLng;

class MapMarkerImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final ImageView imageView;
    final View infoView;
    final LatLng position;
    final InfoWindow.OnInfoWindowClickListener listener;
    final SearchshopsMapFragment fragment;

    MapMarkerImageListener(SearchshopsMapFragment fragment, ImageView imageView, View infoView, LatLng latLng, InfoWindow.OnInfoWindowClickListener listener) {
        super();
        this.fragment = fragment;
        this.imageView = imageView;
        this.infoView = infoView;
        this.position = latLng;
        this.listener = listener;
    }

    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        super.onLoadingComplete(uri, view, bitmap);
        // A null bitmap leaves whatever image the view already holds, and the window is still
        // shown.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } 
        // fromView copies the view as it is at this moment, so the image must be set first; the
        // zero offset places the window right at the position.
        fragment.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(infoView),position, 0, listener);
        fragment.baiduMap.showInfoWindow(fragment.infoWindow);
    }

    public void onLoadingFailed(String uri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        super.onLoadingFailed(uri, view, failReason);
        fragment.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(infoView), position, 0, listener);
        fragment.baiduMap.showInfoWindow(fragment.infoWindow);
    }
}
