/*
 * Shows the shops from the parent search fragment on a Baidu map, with one marker per shop, a
 * scrolling Gallery of the same shops, an info window for the selected shop and a detail popup.
 * setContentView inflates the layout, initView binds the widgets, sets up the map and a location
 * client and centers the map on the stored location, then processLogic attaches the adapter and
 * hands the parent's current list to setShops. setShops copies that list into the shared shops
 * field, clears the map and redraws the markers and the info window for selectedIndex. onClick,
 * setShops and the helper listener classes, which receive this fragment, all read and write shops
 * and selectedIndex. processLogic and setOnClickListener use widgets that initView assigns, so
 * initView has to run before them.
 */
package com.valvitec.consumer.searchshops.ui;

import android.widget.Toast;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.geo.GeoUtils;
import com.valvitec.common.text.KeywordFormatter;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.RotateTextView;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.shopdetail.ShopDetailNavigator;
import com.valvitec.consumer.searchshops.SearchShopsRouter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks for the first, last and locate buttons, which setOnClickListener
 * registers.
 */
public class SearchshopsMapFragment extends BaseTabFragment implements View.OnClickListener {

    /**
     * first resets to the start of the current tab, last asks the parent for more results, and
     * locate starts a location fix.
     */
    private Button firstButton, locateButton, lastButton;
    private Gallery shopGallery;
    private LinearLayout bottomBar;

    /**
     * Built in processLogic over the shops list, so it is null until then.
     */
    private com.valvitec.consumer.searchshops.adapter.NearbyShopAdapter shopAdapter;
    /**
     * Owned by this fragment and filled in place by setShops with clear and addAll, never
     * reassigned; the same object is given to the adapter's constructor and to its setShops.
     */
    List<NearbyShopBean> shops = new ArrayList<NearbyShopBean>();
    MapView mapView ;
    BaiduMap baiduMap;
    /**
     * Holds the last value built by moveToLocation.
     */
    MyLocationData myLocationData;
    private LocationClient locationClient;
    /**
     * Index into shops of the item to select. setShops resets it to 0 only when asked to; the
     * first button sets 0 and the last button sets shops.size().
     */
    private int selectedIndex;
    InfoWindow infoWindow;
    /**
     * At most one popup is kept; showShopPopup dismisses the open one before replacing this
     * reference.
     */
    private PopupWindow popupWindow;

    /**
     * Adds one marker per shop in list order and returns at once on an empty list. It does not
     * remove old markers; setShops calls clearMap first.
     */
    private void addShopMarkers() {
        if (null == shops || 0 == shops.size()) {
            return;
        }
        // One descriptor is created per call and shared by every marker added in the loop.
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.marker_yellow);

        for (int i = 0; i < shops.size(); i++) {
            // 逐个添加商户Marker到地图
            NearbyShopBean shop = shops.get(i);
            // Coordinates are strings parsed with Double.valueOf, so a null or non-numeric lat or
            // lon throws and stops adding the remaining markers.
            LatLng point = new LatLng(Double.valueOf(shop.getLat()),
                    Double.valueOf(shop.getLon()));
            // 准备marker option添加marker
            MarkerOptions markerOptions = new MarkerOptions().position(point)
                    .icon(bitmap).perspective(false).anchor(0.5f, 0.5f)
                    .rotate(30).zIndex(7);
            // Markers grow into view as they are added.
            markerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
            // 在地图上添加Marker，并显示
            baiduMap.addOverlay(markerOptions);
        }
    }

    /**
     * setCompoundDrawables draws a drawable within its own bounds, so the bounds must be set first
     * or the icon has zero size and does not show.
     */
    private void setLeftDrawable(TextView view, int res) {
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Expects at least three type values in the order bms, qms, wms; fewer throws
     * ArrayIndexOutOfBoundsException. Each value equal to "1" appends its label and replaces the
     * left icon, so the text lists every active type while the icon shows only the last one. For
     * example bms "1", qms "0", wms "1" gives "百秒送 万秒送 " with the wml icon.
     */
    private void showServiceTags(TextView tagsView, TextView countView,
            String postMoney, String... type) {
        StringBuilder sb = new StringBuilder();
        String bms = type[0];
        String qms = type[1];
        String wms = type[2];

        if ("1".equals(bms)) {
            sb.append("百秒送 ");
            setLeftDrawable(tagsView, R.drawable.home_map_icon_bml);
        }
        if ("1".equals(qms)) {
            sb.append("千秒送 ");
            setLeftDrawable(tagsView, R.drawable.home_map_icon_qml);
        }

        if ("1".equals(wms)) {
            sb.append("万秒送 ");
            setLeftDrawable(tagsView, R.drawable.home_map_icon_wml);
        }

        // If no value is "1", the builder stays empty and the tag text is cleared.
        tagsView.setText(sb.toString());
        // The delivery fee string is shown unchanged.
        countView.setText(postMoney);

    }

    /**
     * Passing false clears the whole left drawable slot, not just the broadcast icon.
     */
    private void setLeftDrawableVisible(TextView textView,
            boolean visible) {
        Drawable broadImage = getActivity().getResources().getDrawable(
                R.drawable.searchshops_rollingbroadcast);
        broadImage
                .setBounds(0, 0, broadImage.getMinimumWidth(),
                        broadImage.getMinimumHeight());

        textView.setCompoundDrawables(visible ? broadImage : null, null,
                null, null);
    }

    /**
     * Updates the my-location marker with a fixed accuracy of 40 and direction of 1, then animates
     * the map center to the point and leaves the zoom level unchanged.
     */
    private void moveToLocation(LatLng latLng) {
        myLocationData = new MyLocationData.Builder().accuracy(40.0f).direction(1.0f).latitude(latLng.latitude).longitude(latLng.longitude).build();
        baiduMap.setMyLocationData(myLocationData);
        // 设置新位置
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        // 移动到新的位置
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * Builds the info-window view for one shop and fills in the name and rating. It then starts an
     * async image load and passes the view, point and click listener to MapMarkerImageListener, so
     * what happens to them after the image loads is up to that listener. The map recenters right
     * away, without waiting for the image.
     */
    void showShopInfoWindow(NearbyShopBean shop) {
        // 创建InfoWindow展示的view
        // 定义用于显示该InfoWindow的坐标点
        // 创建InfoWindow的点击事件监听者
        MapInfoWindowClickListener clickLis = new MapInfoWindowClickListener(this, shop);
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_searchshops_map_infowindow_bottom, null);
        ImageView infowindow_image = (ImageView) view
                .findViewById(R.id.infowindow_image);
        TextView infowindow_shopname = (TextView) view
                .findViewById(R.id.infowindow_shopname);
        RatingBar indexRatingBar = (RatingBar) view
                .findViewById(R.id.counts_index_image);
        infowindow_shopname.setText(shop.getBusshopname());
        // Evaluate is a fraction scaled to five stars and rounded half-up to one decimal: "0.9"
        // gives 4.5 and "0.5" gives 2.5. A null or empty evaluate leaves the bar at its layout
        // default; a non-numeric one throws NumberFormatException.
        if (!TextUtils.isEmpty(shop.getEvaluate())) {
            if (!shop.getEvaluate().equals("")) {
                indexRatingBar.setRating(new BigDecimal(Float.parseFloat(shop
                        .getEvaluate()) * 5).setScale(1,
                        BigDecimal.ROUND_HALF_UP).floatValue());
            } else {
                indexRatingBar.setRating(5);
            }
        }
        // The dimension is truncated to whole pixels and used as left padding only.
        view.setPadding(
                (int) getResources().getDimension(R.dimen.length_2), 0, 0,
                0);
        // Same string-to-double parsing as the markers, so bad coordinates throw here too.
        LatLng point = new LatLng(Double.valueOf(shop.getLat()),
                Double.valueOf(shop.getLon()));

        // 将图片异步加载到imageview中，并加载到地图上
        ImageLoader.getInstance().loadImage(
                shop.getMain_img(),
                new MapMarkerImageListener(this, infowindow_image, view, point,
                        clickLis));

        // 将地图移动到当前点击的位置
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newLatLng(point);
        // Centers the map on the shop while the image is still loading.
        baiduMap.animateMapStatus(mapStatusUpdate);

    }

    /**
     * Removes every overlay from the map, including the markers added by addShopMarkers.
     */
    private void clearMap() {
        baiduMap.clear();
    }

    /**
     * Builds and shows the detail popup for one shop and does nothing for null. It fills the views
     * from the shop's string fields, picks a layout by shop_type, wires a click to the shop
     * detail, and replaces any popup already showing.
     */
    final void showShopPopup(final NearbyShopBean shop) {
        if (shop != null) {
            View popView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.item_map_home_popup, null);
            ImageView quan3Image = (ImageView) popView
                    .findViewById(R.id.home_item_root_popteam_msg_quan3_image);
            ImageView quanImage = (ImageView) popView
                    .findViewById(R.id.home_item_root_popteam_msg_quan_image);
            ImageView iconView = (ImageView) popView
                    .findViewById(R.id.home_item_root_shop_show_iv);
            RatingBar score = (RatingBar) popView
                    .findViewById(R.id.home_index_point_content);
            TextView tvAddress = (TextView) popView
                    .findViewById(R.id.home_item_root_shop_address_top_tv);
            TextView juli_ly = (TextView) popView
                    .findViewById(R.id.home_item_root_shop_juli_tv);
            TextView broadCast = (TextView) popView
                    .findViewById(R.id.tv_disintegrate_shop_broadcast);
            TextView tvShopName = (TextView) popView
                    .findViewById(R.id.home_item_root_shop_name);
            TextView attentionNumber = (TextView) popView
                    .findViewById(R.id.attentionNumber_content);
            TextView undertakeOrder = (TextView) popView
                    .findViewById(R.id.home_item_root_shop_hand_flag_tv);
            ImageView onlinePay = (ImageView) popView
                    .findViewById(R.id.home_item_root_popstate_msg_onlinepay_image);
            ImageView redPaper = (ImageView) popView
                    .findViewById(R.id.item_popstate_msg_redpaper_image);
            TextView welcomeIndex = (TextView) popView
                    .findViewById(R.id.home_item_root_popteam_msg_welcome_content);
            LinearLayout billPaper = (LinearLayout) popView
                    .findViewById(R.id.util_bill_paper);
            RelativeLayout post_container = (RelativeLayout) popView
                    .findViewById(R.id.post_container);

            TextView tvSenTags = (TextView) popView
                    .findViewById(R.id.tv_ser_tag);
            TextView tvSenCount = (TextView) popView
                    .findViewById(R.id.tv_ser_count);
            RotateTextView zhekoutv = (RotateTextView) popView
                    .findViewById(R.id.home_item_root_popteam_msg_quan_rate_text);
            ImageView zhekouview = (ImageView) popView
                    .findViewById(R.id.discount);
            LinearLayout storeyLayout = (LinearLayout) popView
                    .findViewById(R.id.layout_storey);
            TextView storeyTextView = (TextView) popView
                    .findViewById(R.id.tv_storey);

            // Hidden for a null, empty or "0" value and shown for anything else; the online-pay,
            // red-paper and coupon badges below follow the same rule.
            if (!TextUtils.isEmpty(shop.getWz_auth())) {
                if ("0".equals(shop.getWz_auth())) {
                    undertakeOrder.setVisibility(View.GONE);
                } else {
                    undertakeOrder.setVisibility(View.VISIBLE);
                }
            } else {
                undertakeOrder.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(shop.getMain_img())) {
                if (shop.getMain_img().startsWith("http://")
                        || shop.getMain_img().startsWith("https://")) {
                    if (ConsumerPrefs.getInstance().isDisplayShopImage()) {
                        ImageLoader.getInstance().displayImage(shop.getMain_img(),
                                iconView,
                                ImageLoaderConfig
                                        .buildSquareOptions(R.drawable.common_shop_image_default));
                    } else {
                        ImageLoader.getInstance().displayImage(
                                "drawable://"
                                        + R.drawable.common_shop_image_default,
                                iconView,
                                ImageLoaderConfig
                                        .buildSquareOptions(R.drawable.common_shop_image_default));
                    }
                }
            } else {
                iconView.setImageResource(R.drawable.common_shop_image_default);
            }
            // juli is a distance in meters and must be a whole number, because Integer.parseInt
            // throws on "12.5". Under 1000 it shows as meters, for example "850" gives "850m";
            // otherwise as kilometers with two decimals in the default locale, for example "2500"
            // gives "2.50km".
            if (!TextUtils.isEmpty(shop.getJuli())) {
                String juli = shop.getJuli();
                int juliDouble = Integer.parseInt(juli);
                double jule = Double.parseDouble(juli);
                if (juliDouble < 1000) {
                    juli_ly.setText(juliDouble + "m");
                } else {
                    juli = String.format("%.2f", jule / 1000.0);
                    juli_ly.setText(juli + "km");
                }
            } else {
                // With no server distance, it measures from the shop to the current location held
                // by ShopDetailNavigator and leaves formatting to GeoUtils. Missing shop
                // coordinates show "0km".
                if (!TextUtils.isEmpty(shop.getLat())
                        && !TextUtils.isEmpty(shop.getLon())) {
                    double currentLon = Double.parseDouble(ShopDetailNavigator
                            .getInstance().getCurrentLocation().getLocation()
                            .getLon());
                    double currentLat = Double.parseDouble(ShopDetailNavigator
                            .getInstance().getCurrentLocation().getLocation()
                            .getLat());
                    juli_ly.setText(GeoUtils.formatDistance(GeoUtils.distance(
                            Double.parseDouble(shop.getLat()),
                            Double.parseDouble(shop.getLon()), currentLat,
                            currentLon)));
                } else {
                    juli_ly.setText("0km");
                }
            }
            // Each highlight entry gives a begin and end character offset as strings, with the end
            // excluded. For example b "0" and e "2" color the first two characters red. Offsets
            // outside the name make setSpan throw IndexOutOfBoundsException.
            if (shop.getBusshopname_hl() == null
                    || shop.getBusshopname_hl().size() == 0) {
                tvShopName.setText(shop.getBusshopname());
            } else {
                SpannableString builder = new SpannableString(
                        shop.getBusshopname());
                for (int i = 0; i < shop.getBusshopname_hl().size(); i++) {
                    builder.setSpan(
                            new ForegroundColorSpan(Color.RED),
                            Integer.parseInt(shop.getBusshopname_hl().get(i)
                                    .getB()),
                            Integer.parseInt(shop.getBusshopname_hl().get(i)
                                    .getE()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvShopName.setText(builder);
            }

            // Broadcast text takes priority over keywords. A marquee only scrolls while the view
            // is selected, so setSelected(true) is needed for it to move.
            if (!TextUtils.isEmpty(shop.getBroadcast_content())) {
                broadCast.setVisibility(View.VISIBLE);
                broadCast.setEllipsize(TruncateAt.MARQUEE);
                broadCast.setText(shop.getBroadcast_content());
                broadCast.setSelected(true);
                setLeftDrawableVisible(broadCast, true);
            } else if (!TextUtils.isEmpty(shop.getKeyword())) {
                broadCast.setVisibility(View.VISIBLE);
                broadCast.setEllipsize(TruncateAt.END);
                broadCast.setText(KeywordFormatter.format(KeywordFormatter
                        .normalize(shop.getKeyword().replaceAll(" ", "、"))));
                broadCast.setSelected(false);
                setLeftDrawableVisible(broadCast, false);
            } else {
                // INVISIBLE rather than GONE keeps the row's space in the layout.
                broadCast.setVisibility(View.INVISIBLE);
                setLeftDrawableVisible(broadCast, false);
                broadCast.setSelected(false);
            }

            // Types 1 and 3 share the regular-shop layout and type 2 uses the floor layout. Any
            // other number changes none of these views, and a non-numeric type throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(shop.getShop_type())) {
                switch (Integer.parseInt(shop.getShop_type())) {
                case 1:
                case 3:
                    if (!TextUtils.isEmpty(shop.getOnline_pay())) {
                        if ("0".equals(shop.getOnline_pay())) {
                            onlinePay.setVisibility(View.GONE);
                        } else {
                            onlinePay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        onlinePay.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(shop.getWz_redpaper())) {
                        if ("0".equals(shop.getWz_redpaper())) {
                            redPaper.setVisibility(View.GONE);
                        } else {
                            redPaper.setVisibility(View.VISIBLE);
                        }
                    } else {
                        redPaper.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(shop.getQuan3())) {
                        if ("0".equals(shop.getQuan3())) {
                            quan3Image.setVisibility(View.GONE);
                        } else {
                            quan3Image.setVisibility(View.VISIBLE);
                        }
                    } else {
                        quan3Image.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(shop.getQuan())) {
                        if ("0".equals(shop.getQuan())) {
                            quanImage.setVisibility(View.GONE);
                        } else {
                            quanImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        quanImage.setVisibility(View.GONE);
                    }                        

                    // give_rate is divided by ten and shown with one decimal, so "85" shows "8.5".
                    if ("1".equals(shop.getGive_flag())) {
                        zhekouview.setVisibility(View.VISIBLE);
                        zhekoutv.setVisibility(View.VISIBLE);
                        zhekoutv.setText(String
                                .format("%.1f",
                                        Double.valueOf(shop
                                                .getGive_rate()) / 10));
                    } else {
                        zhekouview.setVisibility(View.GONE);
                        zhekoutv.setVisibility(View.GONE);
                    }

                    // The bill area and the floor area exclude each other; type 2 below sets the
                    // reverse.
                    billPaper.setVisibility(View.VISIBLE);
                    storeyLayout.setVisibility(View.GONE);

                    // Shown only when the value parses to a positive integer; a non-numeric value
                    // throws.
                    if (!TextUtils.isEmpty(shop.getWelcome_index())
                            && Integer.parseInt(shop.getWelcome_index()) > 0) {
                        welcomeIndex.setVisibility(View.VISIBLE);
                        welcomeIndex.setText(shop.getWelcome_index());
                    } else {
                        welcomeIndex.setVisibility(View.GONE);
                    }
                    // equals is called on like_num itself, so a null value throws
                    // NullPointerException here.
                    if (shop.getLike_num().equals("0")) {
                        attentionNumber.setVisibility(View.GONE);
                    } else {
                        attentionNumber.setVisibility(View.VISIBLE);
                        attentionNumber.setText(shop.getLike_num());
                    }
                    // Uses the same five-star conversion as the info window, except that a missing
                    // evaluate gives a full 5 here instead of the layout default.
                    if (!TextUtils.isEmpty(shop.getEvaluate())) {
                        if (!shop.getEvaluate().equals("")) {
                            score.setRating(new BigDecimal(Float
                                    .parseFloat(shop.getEvaluate()) * 5)
                                    .setScale(1, BigDecimal.ROUND_HALF_UP)
                                    .floatValue());
                        } else {
                            score.setRating(5);
                        }
                    } else {
                        score.setRating(5);
                    }

                    break;
                // Type 2 hides every badge and shows the floor summary; the floor count is the
                // size of storeylist, or 0 when it is null.
                case 2:
                    onlinePay.setVisibility(View.GONE);
                    redPaper.setVisibility(View.GONE);
                    quan3Image.setVisibility(View.GONE);
                    quanImage.setVisibility(View.GONE);
                    zhekouview.setVisibility(View.GONE);
                    zhekoutv.setVisibility(View.GONE);

                    storeyLayout.setVisibility(View.VISIBLE);
                    billPaper.setVisibility(View.GONE);

                    storeyTextView.setText("共"
                            + (shop.getStoreylist() == null ? 0 : shop
                                    .getStoreylist().size()) + "层  | "
                            + shop.getShop_num() + "家商户");
                    break;
                }

            }

            // An empty address leaves the layout's text in place.
            if (!TextUtils.isEmpty(shop.getBusshopaddr())) {
                tvAddress.setText(shop.getBusshopaddr());
            }

            // 商家详情跳转
            popView.setOnClickListener(new MapShopDetailClickListener(this, shop));
            // Dismissed before the reference is replaced, so the old window is not left on screen
            // with nothing holding it.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = new PopupWindow(popView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 点击窗口外消失

            // Anchored below the parent's topBar; a parent that is not a SearchShopsFragment
            // throws ClassCastException.
            popupWindow.showAsDropDown(((SearchShopsFragment) getParentFragment()).topBar);

            // 配送标签
            if ("1".equals(shop.getOnline_pay())) {

                // Delivery tags apply only to shops whose online_pay is exactly "1".
                NearbyShopBean.BmsType postTypes = shop.posttype;
                if (postTypes == null) { // 不配送 不显示
                    post_container.setVisibility(View.GONE);
                } else {

                    String bms = postTypes.bms;
                    String qms = postTypes.qms;
                    String wms = postTypes.wms;

                    // Hidden only when all three types are exactly "0". Any other mix, including
                    // null fields, shows the container, for example bms "1", qms "0", wms null
                    // shows "百秒送 ".
                    if ("0".equals(bms) && "0".equals(qms) && "0".equals(wms)) {
                        post_container.setVisibility(View.GONE);
                    } else {
                        post_container.setVisibility(View.VISIBLE);
                        showServiceTags(tvSenTags, tvSenCount, shop.postmoney_str, bms, qms, wms);
                    }

                }

            } else {
                // Shops without online pay never show delivery tags.
                post_container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param needSetCurrentIndex 刷新数据时是否自动将Gallery设置在第一页
     */
    protected void setShops(List<NearbyShopBean> shops2, boolean needSetCurrentIndex) {
        // The map is cleared before the new list is drawn, so stale markers never stay next to new
        // ones. A null argument is treated as an empty list.
        shops.clear();
        clearMap();
        if (null != shops2) {
            shops.addAll(shops2);
        }
        if (null != shops && 0 != shops.size()) {
            shopAdapter.setShops(shops);
            if (needSetCurrentIndex) {
                // When not reset, the old index is kept, and it must be below the new size or the
                // get below throws IndexOutOfBoundsException.
                selectedIndex = 0;
            }
            // The Gallery animates to the selected item, and then the markers and that shop's info
            // window are drawn.
            shopGallery.setSelection(selectedIndex, true);
            addShopMarkers();
            showShopInfoWindow(shops.get(selectedIndex));
        } else {
            // An empty list recenters the map on the stored location and tells the adapter to
            // refresh, so the Gallery empties.
            WzLoc currentLocation = SearchShopsRouter.getInstance().getMapManager().getLocation();
            moveToLocation(new LatLng(Double.valueOf(currentLocation
                    .getLat()), Double.valueOf(currentLocation
                    .getLon())));
            shopAdapter.notifyDataSetChanged();
        }
        
    }

    @Override
    protected void initView() {
        // Setting alpha to 200 of 255 makes the button backgrounds slightly translucent.
        firstButton = (Button) getViewById(R.id.shop_map_first);
        firstButton.getBackground().setAlpha(200);
        lastButton = (Button) getViewById(R.id.shop_map_last);
        lastButton.getBackground().setAlpha(200);
        shopGallery = (Gallery) getViewById(R.id.shop_map_gallery);
        bottomBar = (LinearLayout) getViewById(R.id.map_bottom);
        locateButton = (Button) getViewById(R.id.shop_map_locate);
        
        mapView = (MapView) getViewById(R.id.bmapView);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        // Turns on the location layer that draws the data set by moveToLocation.
        baiduMap.setMyLocationEnabled(true);
               
        // The client requests GPS fixes in Baidu's bd09ll latitude and longitude, with a scan span
        // of 300000 ms, which is five minutes.
        locationClient = new LocationClient(getActivity().getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(300000);
        locationClient.setLocOption(option);
       
        // Fixes go to SearchshopsMapLocationListener, which holds this fragment. The client is not
        // started here; only the locate button starts it.
        locationClient.registerLocationListener(new SearchshopsMapLocationListener(this));
       
        // 设置地图缩放级别
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(20));
        
        // The stored location's lat and lon are strings, parsed the same way as shop coordinates.
        WzLoc currentLocation = SearchShopsRouter.getInstance().getMapManager().getLocation();
        
        moveToLocation(new LatLng(Double.valueOf(currentLocation
                .getLat()), Double.valueOf(currentLocation
                .getLon())));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.shop_map_first:
            // Resets the index before the parent reloads the tab, so the reload selects the first
            // shop.
            selectedIndex = 0;
            ((SearchShopsFragment) getParentFragment()).reloadCurrentTab();
            break;
        case R.id.shop_map_last:
            // Sets the index one past the current last shop, for example 20 when 20 are loaded, so
            // a later setShops call that keeps the index selects that position.
            selectedIndex = shops.size();
            ((SearchShopsFragment) getParentFragment()).refreshTab(true);
            break;
        case R.id.shop_map_locate:
            ToastHelper.showToast(getActivity(), "定位中...", Toast.LENGTH_SHORT);
            // Shows a toast, starts the client and requests a fix; the result arrives in the
            // registered listener.
            locationClient.start();
            locationClient.requestLocation();
            break;

        }

    }

    @Override
    public void onPause() {
        // MapView needs the host's pause and resume forwarded to it.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops the location client, which exists only once initView has run.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void processLogic() {
        // The adapter wraps the shared shops list.
        shopAdapter = new com.valvitec.consumer.searchshops.adapter.NearbyShopAdapter(shops, getActivity());
        shopGallery.setAdapter(shopAdapter);
        // With this off, the Gallery reports a selection only when a fling comes to rest, not for
        // each item it passes.
        shopGallery.setCallbackDuringFling(false);
        
        // The first load always starts at the first shop.
        setShops(((SearchShopsFragment)getParentFragment()).currentShopList(), true);
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Stored in the inherited view field and returned.
        view = inflater.inflate(R.layout.searchshops_map, container, false);
        return view;
    }

    @Override
    protected void setOnClickListener() {
        firstButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        // Gallery selections are handled by MapShopSelectedListener, which holds this fragment.
        shopGallery.setOnItemSelectedListener(new MapShopSelectedListener(this));
    }
}
