/*
 * Centralises navigation: each static method builds an explicit Intent for one target screen,
 * attaches its arguments as extras under fixed string keys, and starts the screen. Arguments go
 * either straight onto the Intent or into a Bundle that putExtras merges in. Some methods start
 * the screen plainly. The rest use startActivityForResult from an Activity or a Fragment, and the
 * result then returns to that component's onActivityResult under the request code given. No state
 * is kept between calls, so the methods are independent, but any screen reading these extras must
 * use exactly the key strings written here.
 */
package com.valvitec.consumer.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.activity.MainActivity2;
import com.valvitec.berserk.bean.response.BerserkList;
import com.valvitec.berserk.ui.BerserkDetailsActivity;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.bean2.GameDetailBean;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.ShopinfoBean;
import com.valvitec.consumer.specialoffer.bean.CouponDetailBean;
import com.valvitec.consumer.bean2.response.YouhuiBean;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;
import com.valvitec.consumer.ui.CouponDetailActivity;
import com.valvitec.consumer.ui.NearSearchActivity;
import com.valvitec.consumer.ui.Nearby_shops_Fragment;
import com.valvitec.consumer.ui.QuanBaoCodeActivity;
import com.valvitec.consumer.ui.TwoDimensionCodeActivity;
import com.valvitec.consumer.ui.ViewpagerActivity2;
import com.valvitec.consumer.ui.booking.CaidanDetailActivity;
import com.valvitec.consumer.ui.booking.MineOrderActivity;
import com.valvitec.consumer.ui.booking.MyCaiDanActivity;
import com.valvitec.consumer.ui.booking.NearTypeActivity;
import com.valvitec.consumer.ui.booking.NoCanYinShoppingChooseNumActivity;
import com.valvitec.consumer.ui.booking.ReservationOrderListActivity;
import com.valvitec.consumer.ui.booking.ShoppingChooseNumActivity;
import com.valvitec.consumer.ui.booking.ShoppingListCanYinActivity;
import com.valvitec.consumer.ui.booking.ShoppingListNoCanYinActivity;
import com.valvitec.consumer.ui.booking.ShoppingYuYueActivity;
import com.valvitec.consumer.ui.detail.InfoError;
import com.valvitec.consumer.ui.detail.ShopDetailNewActivity;
import com.valvitec.consumer.ui.detail.ShopsDetailActivity;
import com.valvitec.consumer.ui.first.CouponListActivity;
import com.valvitec.consumer.ui.first.FastCanYinActivity;
import com.valvitec.consumer.ui.first.ShopEnvironmentActivity;
import com.valvitec.consumer.ui.game.bean.WzWalletInfo;
import com.valvitec.consumer.ui.game.ui.AgreementActivity;
import com.valvitec.consumer.moreinteresting.ui.FlightHotelActivity;
import com.valvitec.consumer.ui.game.ui.GameActivity;
import com.valvitec.consumer.ui.game.ui.GameRuleActivity;
import com.valvitec.consumer.ui.game.ui.UserActivity;
import com.valvitec.consumer.ui.second.PhotoCommontActivity;
import com.valvitec.consumer.ui.second.ShopCommontActivity;
import com.valvitec.consumer.ui.selectcity.CitySelectionActivity;
import com.valvitec.consumer.ui.selectcity.HotCityActivity;
import com.valvitec.consumer.ui.shopping.ShoppingCartListActivity;
import com.valvitec.consumer.ui.third.AboutActivity;
import com.valvitec.consumer.ui.third.AttentionShopListActivity;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.ui.third.MessageActivity;
import com.valvitec.consumer.ui.third.RegisterActivity;
import com.valvitec.consumer.ui.third.SettingsActivity;
import com.valvitec.consumer.ui.third.ShopMessageActivity;
import com.valvitec.consumer.ui.third.ShopMessageDetailFrage;
import com.valvitec.consumer.ui.third.SuggestionActivity;
import com.valvitec.consumer.ui.third.SystemMessageFrag;
import com.valvitec.consumer.ui.third.UpdatePasswordActivity;
import com.valvitec.consumer.ui.third.UserAgreeeFrag;
import com.valvitec.consumer.ui.third.UserInfoActivity;
import com.valvitec.consumer.ui.third.YuYueOrderOptionActivity;
import com.valvitec.consumer.ui.third.order.SaleOrderActivity;
import com.valvitec.consumer.ui.wallet.WalletActivity;
import com.valvitec.consumer.ui.wallet.WalletCodeActivity;
import com.valvitec.consumer.ui.wallet.WzMoneyActivity;
import com.valvitec.im.ui.TalkActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 全局使用的工具类
 */
public class UIHelper {

    /**
     * Starts for a result under the fixed request code 101, so the calling Activity must handle
     * 101 in onActivityResult; the cast on the launch line throws ClassCastException if context is
     * not an Activity.
     */
    public static void showWalletCodeActivity(Context context, WzWalletInfo wzWalletInfo, int isUsered) {
        Intent intent = new Intent(context, WalletCodeActivity.class);
        Bundle bundle = new Bundle();
        // The wallet info travels as one Serializable under "wallets", while isUsered is an int
        // extra, so a reader must use getInt for it.
        bundle.putSerializable("wallets",wzWalletInfo);
        bundle.putInt("isUsered",isUsered);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent,101);
    }

    /**
     * Plain launch with no result expected; the whole game detail bean is the only argument, under
     * "bean".
     */
    public static void showUserActivity(Context context, GameDetailBean gameDetailBean) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("bean", gameDetailBean);
        context.startActivity(intent);
    }

    /**
     * No extras are attached, so the target screen gets nothing from this launcher.
     */
    public static void showWzMoneyActivity(Context context) {
        Intent intent = new Intent(context, WzMoneyActivity.class);
        context.startActivity(intent);
    }
    public static void showWalletActivity(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    /**
     * The flag is stored as an int under "orderFlag"; reading it with a String accessor would give
     * null instead of the value.
     */
    public static void showSaleOrderActivity(Context context,int flag){
        Intent intent = new Intent(context, SaleOrderActivity.class);
        intent.putExtra("orderFlag",flag);
        context.startActivity(intent);
    }

    /**
     * An empty Intent plus setClass gives the same explicit Intent as the constructor form used
     * elsewhere; the list bean goes in the Bundle under "fq_info".
     */
    public static void showBerserkDetail(Context context, BerserkList mBerserkResultBean){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fq_info", mBerserkResultBean);
        intent.setClass(context, BerserkDetailsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * The parameter names and keys differ: big_type_id is stored under "bigtype_id" and type_id
     * under "smalltype_id", so readers must go by the key strings.
     */
    public static void showTwoDimensionCodeActivity(Context context,CouponDetailBean mShopCouponDetailR,
        String shopName,String type,String big_type_id,String type_id,String distance){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopInfo", mShopCouponDetailR);
        bundle.putString("shopName", shopName);
        bundle.putString("type", type);
        bundle.putString("bigtype_id", big_type_id);
        bundle.putString("smalltype_id", type_id);
        bundle.putString("distance",distance);
        intent.setClass(context, TwoDimensionCodeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * The method shares its name with the target class, but ShoppingCartListActivity.class still
     * names the class. The caller's flag becomes the request code, and the launch casts context to
     * Activity.
     */
    public static void ShoppingCartListActivity(Context context, BuyOrderDataInfo buyOrderDataInfo, int flag){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", buyOrderDataInfo);
        intent.setClass(context, ShoppingCartListActivity.class);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, flag);

    }

    /**
     * 附近商家界面-
     *
     * @param fm
     * @param context
     * @param lat
     * @param lon
     * @param flag          1:点击的附近，2点击的餐饮，3点击的酒水  4点击的娱乐  5点击的全部分类和商圈  6代表点击了全部
     * @param category      美食 美容 娱乐 健身 ...之类   除了6代表点击的全部其他的传智言都是空字符串
     * @param showcolorpicsj
     */
    public static void showNearTypeActivityFromTejia(Fragment fm, Activity context, String lat, String lon, String flag,
                                                     String category, String title, String showcolorpicsj, int recode) {
        // With fm null the Activity gets the result; otherwise the support Fragment does, and then
        // recode must fit in the low 16 bits (0 to 65535) or startActivityForResult throws
        // IllegalArgumentException.
        Intent it_category = new Intent(context, NearTypeActivity.class);
        it_category.putExtra("lat", lat);
        it_category.putExtra("lon", lon);
        it_category.putExtra("flag", flag);
        // The category text is stored under "coupon", the same key the other NearTypeActivity
        // launchers use for it.
        it_category.putExtra("coupon", category);
        it_category.putExtra("title", title);
        // Only this launcher adds "changeColor", so the target sees that key as absent when any
        // other launcher opens it.
        it_category.putExtra("changeColor", showcolorpicsj);
        if (fm == null) {
            context.startActivityForResult(it_category,recode);
        } else {
            fm.startActivityForResult(it_category, recode);
        }
    }

    /**
     * 附近商家界面-
     *
     * @param fm
     * @param context
     * @param lat
     * @param lon
     * @param flag           1:点击的附近，2点击的餐饮，3点击的酒水  4点击的娱乐  5点击的全部分类和商圈  6代表点击了全部
     * @param category       美食 美容 娱乐 健身 ...之类   除了6代表点击的全部其他的传智言都是空字符串
     */
    public static void showNearTypeActivity(Nearby_shops_Fragment fm, Activity context, String lat, String lon, String flag,
                                            String category, String title, int recode) {
        // Here the result always goes to fm: context only builds the Intent, and fm must be
        // non-null.
        Intent it_category = new Intent(context, NearTypeActivity.class);
        it_category.putExtra("lat", lat);
        it_category.putExtra("lon", lon);
        it_category.putExtra("flag", flag);
        it_category.putExtra("title", title);// 美食 美容 ....
        it_category.putExtra("coupon", category);
        fm.startActivityForResult(it_category, recode);
    }

    /**
     * 选择点餐人数页面
     *
     * @param activity
     * @param cookbookbean
     * @param typeListBean
     * @param shopid
     * @param flag         传空取默认值flase ，1 取 true
     */
    public static void showShoppingChooseNumActivity(Activity activity, ArrayList<CookbookBean> cookbookbean, ArrayList<CookbookBean> typeListBean, String shopid, String content_choose, String time, String flag,int recode) {
        // Every value is stored with putSerializable, including the Strings, which are
        // Serializable; the two lists go as whole ArrayList objects rather than as parcelable
        // lists.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", cookbookbean);
        bundle.putSerializable("typelist", typeListBean);
        bundle.putSerializable("shopid", shopid);
        // The content_choose parameter lands under the key "content_choice".
        bundle.putSerializable("content_choice", content_choose);
        bundle.putSerializable("time", time);
        // TextUtils.isEmpty is true for both null and "", so either leaves "flag" unset; for
        // example "1" is stored, while "" and null are not.
        if(!TextUtils.isEmpty(flag)){
            bundle.putSerializable("flag", flag);
        }
        intent.setClass(activity, ShoppingChooseNumActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,recode);
    }

    /**
     * 选择点餐人数(不可以餐饮类) 商品
     *
     * @param context
     * @param cbList
     * @param tbList
     * @param shopinfo
     */
    public static void showNoCanYinShoppingChooseNumActivity(Activity context, ArrayList<CookbookBean> cbList, ArrayList<TypeListBean> tbList, ShopinfoBeanBase shopinfo,int recode) {
        // Unlike showShoppingChooseNumActivity, the lists go as Parcelable ArrayList extras, so a
        // reader must use getParcelableArrayListExtra for "list" and "typelist".
        Intent it = new Intent(context, NoCanYinShoppingChooseNumActivity.class);
        it.putParcelableArrayListExtra("list", cbList);
        it.putParcelableArrayListExtra("typelist", tbList);
        // The shop info goes as a ShopinfoBeanBase, the same wrapper type the shopping-list
        // launchers below build.
        it.putExtra("shopinfo", shopinfo);
        context.startActivityForResult(it,recode);
    }

    /**
     * 选菜
     *
     * @param context
     * @param cookbookBean
     * @param typeListBeans
     * @param shopid
     * @param choose_content
     * @param flag 是否隐藏 已点餐  true - 隐藏
     */
    public static void showMyCaiDanActivity(Context context, Serializable cookbookBean, Serializable typeListBeans, String shopid, String choose_content, String time, String flag) {
        // Uses the same keys as showShoppingChooseNumActivity but expects no result; the
        // Serializable parameters let callers pass any serializable list object.
        Intent it = new Intent(context, MyCaiDanActivity.class);
        it.putExtra("list", cookbookBean);
        it.putExtra("typelist", typeListBeans);
        it.putExtra("shopid", shopid);
        it.putExtra("content_choice", choose_content);
        it.putExtra("time", time);
        // Same empty rule as above: null or "" leaves "flag" out of the extras entirely.
        if(!TextUtils.isEmpty(flag)){
            it.putExtra("flag", flag);
        }
        context.startActivity(it);
    }

    /**
     * 去券宝码 页面
     *
     * @param context
     * @param info1 优惠券信息
     * @param current_time
     * @param flag  传 1-只能全宝码无法点击消费码 (只有点击没预定点餐 进侵入页面是  才传1)
     */
    public static void showQuanBaoCode(Context context, YouhuiBean info1, String current_time, String flag) {
        // The flag is stored under "isBad" even when null or empty, unlike the isEmpty-guarded
        // launchers.
        Intent intent = new Intent(context, QuanBaoCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("code_info", info1);
        bundle.putString("current_time", current_time);
        bundle.putString("isBad", flag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 优惠券详情
     *
     * @param context
     * @param info
     * @param type      情景  1:优惠券 2：点餐 3：预约
     */
    public static void showCouponDetailActivity(Context context, Fragment fm, NearbyShopBean info, String type) {
        // The scene type goes under "i9". Request code 2001 is shared with
        // showShopCouponListActivity, so an onActivityResult handling 2001 cannot tell these two
        // screens apart by code alone.
        Intent it = new Intent(context, CouponDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopinfo", info);
        bundle.putString("i9", type);
        it.putExtras(bundle);
        // When fm is null the result goes to context, which must then be an Activity because of
        // the cast.
        if (fm == null) {
            ((Activity) context).startActivityForResult(it, 2001);
        } else {
            fm.startActivityForResult(it, 2001);
        }
    }

    /**
     * 注册页面
     *
     * @param context
     * @param fromFlag   1 为忘记密码
     */
    public static void showRegisterFrage(Context context, int fromFlag, String invitecode) {
        // Request code 0 is non-negative, so a result is still delivered with requestCode 0; a
        // negative code would make this a plain start.
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("fromFlag", fromFlag);
        intent.putExtra("invitecode", invitecode);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    /**
     * The activity only builds the Intent; fm receives the result under flag and must be non-null.
     */
    public static void showHotCityActivity(Fragment fm, Activity activity, boolean isOpenCity, String cityName, int flag) {
        Intent intent = new Intent(activity, HotCityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOpenCity", isOpenCity);
        bundle.putString("city_name", cityName);
        intent.putExtras(bundle);
        fm.startActivityForResult(intent, flag);
    }

    /**
     * @param activity
     * @param lat
     * @param lon
     * @param flag      1:点击的附近，2点击的餐饮，3点击的酒水  4点击的娱乐  5点击的全部分类和商圈
     */
    public static void showBookActivity(Activity activity, String lat, String lon, String flag, String bb, int flag2) {
        // The flag goes under "i1" here rather than "flag", bb under "coupon", and no "title" is
        // set.
        Intent intent = new Intent(activity, NearTypeActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("i1", flag);
        intent.putExtra("coupon", bb);
        activity.startActivityForResult(intent, flag2);
    }

    /**
     * 用户协议页面
     *
     * @param context
     */
    public static void showUserAgreeeFrag(Context context) {
        // The class passed here is launched through an Intent, so it has to be a
        // manifest-registered Activity or startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(context, UserAgreeeFrag.class);
        context.startActivity(intent);
    }

    /**
     * 意见反馈页面
     *
     * @param context
     */
    public static void showFeedBackFrag(Context context) {
        // Plain launch with no arguments.
        Intent intent = new Intent(context, SuggestionActivity.class);
        context.startActivity(intent);
    }

    /**
     * 引导页
     *
     * @param context
     */
    public static void showViewpagerActivity2(Context context, String guide) {
        // The guide string is the only extra, under "i1".
        Intent intent = new Intent(context, ViewpagerActivity2.class);
        intent.putExtra("i1", guide);
        context.startActivity(intent);
    }

    /**
     * 关于我们界面
     *
     * @param context
     */
    public static void showAboutActivity(Context context) {
        // Plain launch with no arguments.
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * 关注列表
     *
     * @param context
     * @param flag
     */
    public static void showShopFocusFrag(Context context, int flag) {
        // The flag is used only as the request code, no extras are sent, and the cast requires
        // context to be an Activity.
        Intent intent = new Intent(context, AttentionShopListActivity.class);
        ((Activity) context).startActivityForResult(intent, flag);
    }

    /**
     * 修改密码
     *
     * @param context
     */
    public static void showModifyPasswordActivity(Context context) {
        // Plain launch with no arguments.
        Intent intent = new Intent(context, UpdatePasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 预约-查看已点菜品 界面
     *
     * @param context
     * @param orderid
     * @param big_type_id
     * @param type_id
     */
    public static void showCaidanDetailActivity(Context context, String orderid, String big_type_id, String type_id) {
        // Order id, big type id and type id map to "i1", "i2" and "i3" in that order.
        Intent intent = new Intent(context, CaidanDetailActivity.class);
        intent.putExtra("i1", orderid);
        intent.putExtra("i2", big_type_id);
        intent.putExtra("i3", type_id);
        context.startActivity(intent);
    }

    /**
     * 预约订单页面
     *
     * @param context
     * @param ORDERID
     * @param BIG_TYPE_ID
     * @param TYPE_ID
     * @param differenceTime    多少分钟
     * @param overdueTime       已经过多长时间了
     * @param OrderBusinessType 给服务器看的订单Statue 2为自取  1为预约
     * @param orderType         订单类型  1为预订 2 为点餐  3为消费码
     */
    public static void showYuYueOrderOptionActivity(Context context, String ORDERID, String BIG_TYPE_ID, String TYPE_ID, String differenceTime, String overdueTime, String OrderBusinessType, String orderType) {
        // The keys jump from "i3" to "i9" through "i12". Every value, including the minute counts,
        // travels as a String, so callers must pass numbers already turned into text.
        Intent intent = new Intent(context, YuYueOrderOptionActivity.class);
        intent.putExtra("i1", ORDERID);
        intent.putExtra("i2", BIG_TYPE_ID);
        intent.putExtra("i3", TYPE_ID);
        intent.putExtra("i9", differenceTime);
        intent.putExtra("i10", overdueTime);
        intent.putExtra("i11", OrderBusinessType);
        intent.putExtra("i12", orderType);
        context.startActivity(intent);
    }


    /**
     * 商户消息具体信息
     *
     * @param context
     * @param CONTENT_LEVEL1
     * @param FEEDBACK_INFO
     * @param HANDLER_TIME
     */
    public static void showShopMessageDetailFrage(Context context, String CONTENT_LEVEL1, String FEEDBACK_INFO, String HANDLER_TIME) {
        // As with the other screens launched by class, ShopMessageDetailFrage must be a registered
        // Activity; its three strings go under "i1" to "i3".
        Intent intent = new Intent(context, ShopMessageDetailFrage.class);
        intent.putExtra("i1", CONTENT_LEVEL1);
        intent.putExtra("i2", FEEDBACK_INFO);
        intent.putExtra("i3", HANDLER_TIME);
        context.startActivity(intent);
    }

    /**
     * 系统消息
     *
     * @param context
     */
    public static void showSystemMessageFrag(Context context) {
        // Launched as an Activity through an explicit Intent, so it must be declared as one.
        Intent intent = new Intent(context, SystemMessageFrag.class);
        context.startActivity(intent);
    }

    /**
     * 商家消息
     *
     * @param context
     */
    public static void showShopMessageFrag1(Context context) {
        // Plain launch with no arguments.
        Intent intent = new Intent(context, ShopMessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 选择城市
     *
     * @param activity
     * @param flag
     */
    public static void showCitySelectionActivity(Activity activity, int flag, String strCityname) {
        // The flag is sent both as the "i1" extra and as the request code, so the opened screen
        // knows which code it answers; for example flag 5 gives i1=5 and requestCode 5.
        Intent intent = new Intent(activity, CitySelectionActivity.class);
        intent.putExtra("i1", flag);
        intent.putExtra("curcityname", strCityname);
        activity.startActivityForResult(intent, flag);
    }

    /**
     * 输入框
     *
     * @param activity
     * @param type
     * @param content
     * @param title1   标题
     * @param flag     标识
     */
    public static void showGeneralEditTextActivity(Activity activity, int type, String content, String title1, int flag) {
        // GeneralEditTextActivity has no import, so it resolves from this same package. The type
        // is an int under "i1", and the flag is only the request code.
        Intent intent = new Intent(activity, GeneralEditTextActivity.class);
        intent.putExtra("i1", type);
        intent.putExtra("i2", content);
        intent.putExtra("i3", title1);
        activity.startActivityForResult(intent, flag);
    }

    /**
     * 用户信息
     *
     * @param context
     */
    public static void showUserInfoActivity(Context context, Fragment fm, int flag) {
        // context only builds the Intent; the result goes to fm under flag, and fm must be
        // non-null.
        Intent intent = new Intent(context, UserInfoActivity.class);
        fm.startActivityForResult(intent, flag);
    }

    /**
     * 消息列表
     *
     * @param context
     */
    public static void showMessageActivity(Context context, String JPushData, String JPush) {
        // The order is crossed: "i1" gets the third argument, JPush, and "i2" the second,
        // JPushData.
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("i1", JPush);
        intent.putExtra("i2", JPushData);
        context.startActivity(intent);
    }

    /**
     * 预约消费列表
     */
    public static void showReservationOrderListActivity(Context context) {
        Intent intent = new Intent(context, ReservationOrderListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 预约消费订单列表
     */
    public static void showMineOrderActivity(Context context) {
        Intent intent = new Intent(context, MineOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * The id is stored under "selfName", the same key showChatActivity uses for selfname.
     */
    public static void showWeiliao(Context context, String SelfUserid) {//SelfUserid 用于传 智言社区的Selfid作为chat的selfUserId
        Intent intent = new Intent(context, MainActivity2.class);
        intent.putExtra("selfName", SelfUserid);
        context.startActivity(intent);
    }

    /**
     * 比赛广场
     * @param context
     */
    public static void showGame(Context context) {
        // Plain launch with no arguments.
        Intent intent = new Intent(context,GameActivity.class);
        context.startActivity(intent);
    }

    /**
     * 机票、酒店页面
     * @param context
     * @param url 机票，或酒店的地址
     * @param flag 0  1
     */
    public static void showFlight(Context context, String url , int flag){
        // The url is a String extra and the flag an int extra, so a reader needs getIntExtra for
        // "flag".
        Intent intent = new Intent(context, FlightHotelActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("flag",flag);
        context.startActivity(intent);
    }

    /**
     * 比赛规则
     *
     * @param context
     * @param message
     */
    public static void showGameRuleActivity(Context context, String message) {
        // The rules text is passed whole under "message".
        Intent intent = new Intent(context, GameRuleActivity.class);
        intent.putExtra("message", message);
        context.startActivity(intent);

    }

    /**
     * 用户协议
     *
     * @param context
     * @param message
     */
    public static void showAgreementActivity(Context context, String message) {
        // Uses the same "message" key as showGameRuleActivity, but for a different target screen.
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    /**
     * 设置
     *
     * @param context
     */
    public static void showSettingsActivity(Context context) {
        // Plain launch with no arguments.
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 搜索附近门店
     *
     * @param context
     * @param BIG_TYPE_ID
     */
    public static void showNearProductsActivity(Context context, String BIG_TYPE_ID) {
        // The big type id is the only extra, under "i1".
        Intent intent = new Intent(context, NearSearchActivity.class);
        intent.putExtra("i1", BIG_TYPE_ID);
        context.startActivity(intent);
    }


    /**
     * 优惠券列表
     *
     * @param context
     * @param shopinfo
     * @param type      情景  1:优惠券 2：点餐 3：预约 4 通用
     */
    public static void showShopCouponListActivity(Context context, Fragment fm, NearbyShopBean shopinfo, String type) {
        // The scene type goes under "i10" here, but under "i9" in showCouponDetailActivity, even
        // though both use request code 2001.
        Intent intent = new Intent(context, CouponListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopinfo", shopinfo);
        bundle.putString("i10", type);
        intent.putExtras(bundle);
        if (fm == null) {
            ((Activity) context).startActivityForResult(intent, 2001);
        } else {
            fm.startActivityForResult(intent, 2001);
        }
    }

    /**
     * 商家详情 面板式
     *
     * @param context
     * @param SHOPID
     * @param COUPONID
     * @param BIG_TYPE_ID
     * @param TYPE_ID
     */
    public static void showShopDetailNewActivity(Context context, String SHOPID, String COUPONID, String BIG_TYPE_ID, String TYPE_ID, String distance) {
        // Overloads are chosen by the last argument: a String distance picks this method, a
        // boolean picks the isLike one. This one sets "distance" and never "i10".
        Intent intent = new Intent(context, ShopDetailNewActivity.class);
        intent.putExtra("i1", SHOPID);
        intent.putExtra("i2", COUPONID);
        intent.putExtra("i3", BIG_TYPE_ID);
        intent.putExtra("i9", TYPE_ID);
        intent.putExtra("distance", distance);
        context.startActivity(intent);
    }

    /**
     * 商家详情 list式
     *
     * @param context
     * @param SHOPID
     * @param COUPONID
     * @param BIG_TYPE_ID
     * @param TYPE_ID
     */
    public static void showShopsDetailActivity(Context context, String SHOPID, String COUPONID, String BIG_TYPE_ID, String TYPE_ID) {
        // Same four keys as the ShopDetailNewActivity launchers, but the target is a different
        // screen.
        Intent intent = new Intent(context, ShopsDetailActivity.class);
        intent.putExtra("i1", SHOPID);
        intent.putExtra("i2", COUPONID);
        intent.putExtra("i3", BIG_TYPE_ID);
        intent.putExtra("i9", TYPE_ID);
        context.startActivity(intent);
    }

    /**
     * 商家详情 详情式
     *
     * @param context
     * @param SHOPID
     * @param COUPONID
     * @param BIG_TYPE_ID
     * @param TYPE_ID
     * @param isLike
     */
    public static void showShopDetailNewActivity(Context context, String SHOPID, String COUPONID, String BIG_TYPE_ID, String TYPE_ID, boolean isLike) {
        // isLike is a boolean under "i10"; when the distance overload opened the screen,
        // getBooleanExtra on "i10" returns its default.
        Intent intent = new Intent(context, ShopDetailNewActivity.class);
        intent.putExtra("i1", SHOPID);
        intent.putExtra("i2", COUPONID);
        intent.putExtra("i3", BIG_TYPE_ID);
        intent.putExtra("i9", TYPE_ID);
        intent.putExtra("i10", isLike);
        context.startActivity(intent);
    }


    /**
     * 预约  选择 用餐人数与时间
     *
     * @param context
     * @param shopid
     * @param shopname
     */
    public static void showBookingChooseDayActivity(Context context, String shopid, String shopname, String youhuijuanflag, String orderandbooktype) {
        // youhuijuanflag must be non-null because equals is called on it; "" leaves "flag" unset.
        Intent intent = new Intent(context, ShoppingYuYueActivity.class);
        intent.putExtra("name", shopname);
        intent.putExtra("shopid", shopid);
        if (!youhuijuanflag.equals("")) {
            intent.putExtra("flag", youhuijuanflag);
        }
        intent.putExtra("foodtype", orderandbooktype);
        context.startActivity(intent);
    }


    /**
     * 预约   (无点餐类的大类如 游戏 影院  P2P行业等)
     *
     * @param context
     * @param info
     * @param type    预约订单 类型
     */
    public static void showShoppingYuYueActivity(Context context, NearbyShopBean info, String type, String flag) {
        // Same target as showBookingChooseDayActivity, but the whole shop bean goes in a Bundle
        // and "flag" is always stored, even when null or empty.
        Intent intent = new Intent(context, ShoppingYuYueActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopinfo", info);
        bundle.putString("foodtype", type);
        bundle.putString("flag", flag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 用户点餐(有餐饮大类的,如 美食,美容,超市,酒店等)
     *
     * @param context
     * @param info
     * @param type     判断3大商品订单(美食.酒水.支付)
     * @param time     默认 或者 选择的时间
     * @param choose    包间人数
     */
    public static void showShoppingListCanYinActivity(Context context, NearbyShopBean info, String type, String flag, String time, String choose) {
        Intent intent = new Intent(context, ShoppingListCanYinActivity.class);
        // The NearbyShopBean is wrapped in a new ShopinfoBeanBase, so the reader gets that wrapper
        // type under "shopinfo", not the original bean.
        ShopinfoBeanBase shopinfobase = new ShopinfoBeanBase(info);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopinfo", shopinfobase);
        bundle.putString("foodtype", type);
        bundle.putString("flag", flag);
        // choose and time must be non-null; an empty string leaves its key out. For example time
        // "" and choose "4" stores only "content_choice".
        if (choose.equals("")) {} else {
            bundle.putString("content_choice", choose);
        }
        if (time.equals("")) {} else {
            bundle.putString("time", time);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 用户点餐
     *
     * @param context
     * @param info
     * @param couponid
     */
    public static void showShoppingListNoCanYinActivity(Context context, ShopinfoBean info, String couponid) {
        Intent intent = new Intent(context, ShoppingListNoCanYinActivity.class);
        // A ShopinfoBean goes through another ShopinfoBeanBase constructor, so the reader sees the
        // same type under "shopinfo" whichever overload ran.
        ShopinfoBeanBase shopinfobase = new ShopinfoBeanBase(info);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopinfo", shopinfobase);
        bundle.putString("couponid", couponid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * 用户(扫描)快餐支付界面
     * @param context
     * @param info
     */
    public static void showFastCanYinActivity(Context context, NearbyShopBean info) {
        // The bean is sent unwrapped, unlike the shopping-list launchers, which convert it to
        // ShopinfoBeanBase first.
        Intent intent = new Intent(context, FastCanYinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopinfo", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 支付
     *
     * @param context
     * @param info
     */
    public static void showShoppingListNoCanYinActivity(Context context, NearbyShopBean info) {
        // Same target and wrapping as the ShopinfoBean overload, but no "couponid" is attached.
        Intent intent = new Intent(context, ShoppingListNoCanYinActivity.class);
        ShopinfoBeanBase shopinfobase = new ShopinfoBeanBase(info);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopinfo", shopinfobase);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到聊天界面
     *
     * @param context
     * @param userId   环信
     * @param username 环信
     * @param selfname 环信
     */
    public static void showChatActivity(Context context, String userId, String username, String selfname) {
        // The keys "userName" and "selfName" differ in case from the parameter names, so readers
        // must use these exact strings.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", username);
        intent.putExtra("selfName", selfname);//自己的用户名,用于传家名.
        context.startActivity(intent);
    }

    /**
     * 上传商家环境图片页面
     *
     * @param context
     * @param iShopid 商家id
     */
    public static void showAddImgFrag1(Context context, String iShopid) {
        // The shop id is the only extra, under "i1".
        Intent onActionIntent = new Intent(context, ShopEnvironmentActivity.class);
        onActionIntent.putExtra("i1", iShopid);
        context.startActivity(onActionIntent);
    }

    /**
     * 查看点餐列表(老版)
     *
     * @param context
     * @param iShopid
     * @param foodtype
     * @param shopname
     * @param content_choice
     * @param time
     */
    public static void showBookingListOldActivity(Context context, String iShopid, String foodtype, String shopname, String content_choice, String time) {
        // Same target as showShoppingListCanYinActivity, but it sends loose strings ("shopid",
        // "name") instead of a "shopinfo" bean. content_choice and time must be non-null here too.
        Intent onActionIntent = new Intent(context, ShoppingListCanYinActivity.class);
        onActionIntent.putExtra("shopid", iShopid);
        onActionIntent.putExtra("foodtype", foodtype);
        onActionIntent.putExtra("name", shopname);
        if (content_choice.equals("")) {} else {
            onActionIntent.putExtra("content_choice", content_choice);
        }
        if (time.equals("")) {} else {
            onActionIntent.putExtra("time", time);
        }
        context.startActivity(onActionIntent);
    }

    /**
     * 他al赞过的商家
     *
     * @param context
     * @param id
     */
    public static void showLike(Context context, String id) {
        // ShopTaLikeActivity also has no import and resolves from this package; the id goes under
        // "i1".
        Intent onActionIntent = new Intent(context, ShopTaLikeActivity.class);
        onActionIntent.putExtra("i1", id);
        context.startActivity(onActionIntent);
    }


    /**
     * 登陆注册页面
     *
     * @param context
     */
    public static void showLogin(Activity context, int flag) {
        // No Intent is built here: the launch goes through GuideLoginAcitivity.actionLaunch with a
        // fixed argument of 1.
        GuideLoginAcitivity.actionLaunch(context,1);
    }

    /**
     * 点评照片墙
     *
     * @param context
     * @param shopid    店铺id
     * @param distance  距离带公里
     */
    public static void showDianPingPhoto(Context context, String shopid, String distance) {
        // Fixed request code 1001, and the cast means context must be an Activity; shop id goes
        // under "i1", distance text under "i2".
        Intent onActionIntent = new Intent(context, PhotoCommontActivity.class);
        onActionIntent.putExtra("i1", shopid);
        onActionIntent.putExtra("i2", distance);
        ((Activity) context).startActivityForResult(onActionIntent, 1001);
    }

    /**
     * 查看点评的照片墙
     * @param context
     * @param ret
     * @param iShopid //商家编号
     * @param distanceTitle
     */
    public static void showSeeDPZP(Activity context, int ret, String iShopid, String distanceTitle) {
        // context is typed as Activity, so no cast is needed; ret is the request code the caller
        // must match.
        Intent onActionIntent = new Intent(context, ShopCommontActivity.class);
        onActionIntent.putExtra("i1", iShopid);
        onActionIntent.putExtra("i2", distanceTitle);
        context.startActivityForResult(onActionIntent, ret);
    }

    /**
     * 纠错
     * @param context
     * @param iShopid
     */
    public static void showInfoBug(Context context, String iShopid) {
        // The shop id is the only extra, under "i1".
        Intent intent = new Intent(context, InfoError.class);
        intent.putExtra("i1", iShopid);
        context.startActivity(intent);
    }

    /**
     * 跳转聊天页面
     *
     * @param context
     * @param shopId           接收用户id
     * @param shopName         接收用户昵称
     * @param recv_Producttype 接收用户商品类型:0 系统消息 1 餐饮 2商城
     */
    public static void showChat(Context context, String shopId, String shopName, int recv_Producttype) {
        // The receiver id goes under "recv_userid" and the nickname under "recv_nikename"; the
        // product type is an int, so it needs getIntExtra.
        Intent intent = new Intent(context, TalkActivity.class);
        intent.putExtra("recv_userid", shopId);
        intent.putExtra("recv_nikename", shopName);
        //接收用户商品类型:0 系统消息 1 餐饮 2商城
        intent.putExtra("producttype", recv_Producttype);
        context.startActivity(intent);
    }

    /**
     * 附近商家界面-
     *
     * @param context
     * @param lat
     * @param lon
     * @param flag         1:点击的附近，2点击的餐饮，3点击的酒水  4点击的娱乐  5点击的全部分类和商圈  6代表点击了全部
     * @param category     美食 美容 娱乐 健身 ...之类   除了6代表点击的全部其他的传智言都是空字符串
     */
    public static void showNearTypeActivity(Activity context, String lat, String lon, String flag,
                                            String category, String title,int recode) {
        // Activity-only form: it sets the same keys as the Fragment variant minus "changeColor",
        // and the result returns to this activity under recode.
        Intent it_category = new Intent(context, NearTypeActivity.class);
        it_category.putExtra("lat", lat);
        it_category.putExtra("lon", lon);
        it_category.putExtra("flag", flag);
        it_category.putExtra("title", title);
        it_category.putExtra("coupon", category);
        context.startActivityForResult(it_category,recode);
    }
}
