/*
 * Shows one product on a two-page snap layout: an upper page with an image pager, price, shop and
 * delivery details, and a lower web page built from detail pictures. The "fromflag" intent extra
 * switches it between a shop-item mode and a flash-sale mode. initView reads the extras and binds
 * the views, setOnClickListener wires the listeners, and processLogic picks the bottom bar and
 * calls requestDetail, so later steps depend on fromFlag and the bound views already being set.
 * Network replies return through onFinish and onRequestErr keyed by request code, and taps route
 * through onClick to liking, cart, flash-sale purchase, address choice or login. addressState and
 * selectedBuyer, set by updateAddress or bindNearestAddress, decide what an address tap opens and
 * which coordinates a flash-sale purchase sends.
 */
package com.valvitec.consumer.commodity.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.log.Logger;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.shop.SignedRequest;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.PhoneListDialog;
import com.valvitec.consumer.baseui.view.ImagePageView;
import com.valvitec.consumer.baseui.view.McoyScrollView;
import com.valvitec.consumer.baseui.view.McoySnapPageLayout;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.consumer.baseui.view.MyScroWebView;
import com.valvitec.consumer.baseui.view.SimpleViewItem;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.commodity.ProductDetailNavigator;
import com.valvitec.consumer.commodity.bean.ImageDetailsHtml;
import com.valvitec.consumer.commodity.bean.ProductDetailBean;
import com.valvitec.consumer.commodity.bean.ProductDetailInfo;
import com.valvitec.consumer.commodity.protocol.AddCartRequest;
import com.valvitec.consumer.commodity.protocol.AddCartRequestBean;
import com.valvitec.consumer.commodity.protocol.BuyspikeProductR;
import com.valvitec.consumer.commodity.protocol.BuyspikeProductRequest;
import com.valvitec.consumer.commodity.protocol.BuyspikeProductRequestBean;
import com.valvitec.consumer.commodity.protocol.CommodityDetailRequest;
import com.valvitec.consumer.commodity.protocol.CommodityDetailRequestBean;
import com.valvitec.consumer.commodity.protocol.LikeRequest;
import com.valvitec.consumer.commodity.protocol.LikeRequestBean;
import com.valvitec.consumer.commodity.protocol.SecProductDeatilRequest;
import com.valvitec.consumer.commodity.protocol.SecProductDetailRequestBean;
import com.valvitec.consumer.commodity.ui.fragment.ProductImgsFragment;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequestR;
import com.valvitec.consumer.consignee.ui.AddNewBuyerInfoActivity;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.my.MyNavigator;
import com.valvitec.consumer.nearby.shopdetail.ShopDetailNavigator;
import com.valvitec.consumer.pay.OrderPayHelper;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.consumer.shopping.seckill.bean.SeckillTimeListBean;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.integration.ServiceManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One onClick handles the taps of every view that setOnClickListener registers with this activity,
 * telling them apart by view id.
 */
@SuppressLint("ClickableViewAccessibility")
public class ProductDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	/*********************************************************************************************************************
	 * 常量
	 *********************************************************************************************************************/
	/**
	 * 无网络错误码
	 */

	public final int STATE_NO_NET = 50;

	/**
	 * 点赞回调
	 */
	private final int LIKE_REQUEST_CODE = 20;
	/**
	 * 取消点赞回调
	 */
	private final int UNLIKE_REQUEST_CODE = 30;
	/**
	 * 商品详情回调
	 */
	private final int DETAIL_REQUEST_CODE = 1001;
	/**
	 * 收货地址回调
	 */
	private final int ADDRESS_REQUEST_CODE = 1002;
	/**********************************************************************************************************************/

	
	
	/*********************************************************************************************************************
	 * 组件
	 *********************************************************************************************************************/
	// 大布局
	private McoySnapPageLayout snapPageLayout;
	// 顶部标题栏
	RelativeLayout topBarLayout;
	// 返回按钮
	ImageView backButton;
	// 消息中心
	ImageView messageButton;
	// 购物车按钮
	ImageView cartButton;
	// 购物车数字提示
	private TextView cartCountText;
	// 消息数字提示
	private TextView messageCountText;
	// 顶部文字
	TextView titleText;
	// 商品图片滚动控件
	private ViewPager imagePager;
	// 商品图片滑动布局
	private RelativeLayout imageContainer;
	// 添加商品图片
	List<ProductImgsFragment> imageFragments;
	// 商品详情的滑动监听偏移量
	float imageOffset;
	// 标示
	boolean isSwitching;
	// 用于存储当前商品图片下标
	int currentImageIndex;
	/**********************************************************************************************************************/
	
	// 商品名称
	private TextView productNameText, spikeNameText;
	
	// 商品现价
	private TextView wzPriceText, spikePriceText;
	// 商品原价
	private TextView originalPriceText;
	// 已售百分比
	private TextView soldPercentText;
	// 已售进度条
	private ProgressBar soldProgressBar;
	// 秒杀剩余时间
	CustomDigitalClock countdownClock;
	// 顶部包含的布局
	// 普通布局

	private LinearLayout normalBottomBar, spikeBottomBar;
	// 秒杀状态
	private TextView spikeStatusText;
	// 图片指示小点
		LinearLayout imageIndicatorLayout;
		//送布局
		private RelativeLayout giveLayout;
		//赠布局里箭头图片
		private ImageView giveArrowImage;
		// 赠布局里推荐使用提示
		private TextView giveHintText;
		//赠布局里白拿币的总数显示
		private TextView giveText;
		//赠布局里白拿币的金额显示
		private TextView giveDetailText;
		// 赠布局里消费即赠等额白拿布
		private TextView giveRuleText;
		// 赠布局展开时箭头的旋转动画
		private RotateAnimation expandAnimation;
		// 赠布局收起时箭头的旋转动画
		private RotateAnimation collapseAnimation;
		// 店布局
		private LinearLayout shopLayout;
		// 送至布局里提示文本
		private TextView addressText;
		// 店布局里店铺信息布局
		private RelativeLayout shopInfoLayout;
		// 店铺名字文本
		private TextView shopNameText;
		// 店铺分数文本
		private TextView scoreText;
		// 店铺评分
		private RatingBar ratingBar;
		// 标示
		boolean hasDetailPics;
		// 添加购物车
		ImageView cartBadgeImage;
		// 添加购物车的动画
		private Animation cartAnimation;
		// 判断是否暂无价格
		private boolean priceMissing;
		// 送至地址状态
		private int addressState;
		// 店布局里商家关注者人数文本
		private TextView followCountText; 
		// 店布局里商家提供商品数文本
		private TextView productCountText;
		// 店布局里商家距离文本
		private TextView distanceText;
		// 店布局里商家地址文本
		private TextView shopAddressText;
		// 经过认证布局
		private TextView authText;
		// 支持使用白拿券布局
		private TextView redPaperText;
		// 店布局里点击拨打商家电话布局
		private ImageView shopPhoneImage;
		// 商品详情数据提示
		
		private TextView detailPicsHint;
		// 有数据时显示的布局
		private RelativeLayout noDataLayout;
		
		// 底部跳转到店铺
		private TextView buyNowButton;
		// 底部收藏布局
		private TextView likeButton;
		// 底部添加到购物车布局
		private TextView addCartButton;
		// 底部网页显示商品详情布局
		private MyScroWebView detailWebView;
		/**
		 * Set to true by loadDetailHtml once the detail pictures have been written into the web
		 * view.
		 */
		boolean detailHtmlLoaded;
	
	// 商品信息
	private String productId;
	/**
	 * Read from the "fromflag" extra with a default of 0; the value 1 selects the flash-sale path
	 * in requestDetail, bindImages, bindDetail and processLogic, and every other value takes the
	 * shop path, except the add-cart button, which acts only on 0 and 1.
	 */
	private int fromFlag ;
	/**
	 * Seconds as a string from the flash-sale time bean; updateSpikeState appends "000" to make
	 * milliseconds, so it must hold digits only.
	 */
	private String spikeEndTime;
	SeckillTimeListBean seckillBean;
	/**
	 * Stays null until the first detail reply arrives in onFinish, yet the shop, phone, buy and
	 * add-cart taps and submitOrder all read it.
	 */
	ProductDetailInfo productDetail;
	// 是否已经收藏
	private boolean isLiked;

	// 收藏标志
	private Drawable likeOffIcon, likeOnIcon;
	
	
	
	// 商品信息滚动布局
	private McoyScrollView scrollView;
	// 主要商品信息布局
	private ImagePageView productPageHolder;
	// 详情布局
	SimpleViewItem detailPageHolder;
	// 下面图片是否多加一张当做最后一页
	boolean hasExtraImage;
	// 商品图片地址
	List<String> imageUrls = new ArrayList<String>();
	// 商品下面详情图片
	ArrayList<String> detailPicUrls = new ArrayList<String>();
	

	float rating = 0.0f;
	// 秒杀状态
	int spikeState = -1;
	// 已售百分比
	private double soldRatio = 0.0d;
	// 选中的收货地址
	private BuyerInfoBean selectedBuyer = null;

	
	// 异步获取收货地址
	Handler mainHandler = new AddressListHandler(this);
	/**
	 * updateAddress starts this on a new Thread each time it runs, so several fetches can be
	 * running at once.
	 */
	Runnable addressRunnable = new BuyerListFetchRunnable(this);

	/**
	 * Takes a distance in meters, the unit the map distance helper returns, and switches to
	 * kilometers only above 1000. For example, 2500 gives "2.50km", exactly 1000 gives "1000m",
	 * and 850.6 rounds to "851m".
	 */
	private String formatDistance(double distance) {

		// The comparison is strict, so 1000 itself still falls to the meter branch.
		if (distance > 1000) {
			DecimalFormat format = new DecimalFormat("0.00");
			return format.format(distance / 1000) + "km";
		} else {
			DecimalFormat format = new DecimalFormat("0");
			return format.format(distance) + "m";
		}
	}

	/**
	 * Turns half-width text into full-width so that shop addresses line up in a column. Each
	 * character below 127 moves up 65248 code points; 'A' (65) becomes 65313, the full-width A,
	 * and '1' (49) becomes 65297. Characters at 127 or above pass through unchanged.
	 */
	private String toFullWidth(String input) {

		char[] array = input.toCharArray();
		for (int i = 0; i < array.length; i++) {
			if (array[i] == ' ') {
				// A space has no full-width twin at the +65248 offset, so it maps to 12288, the
				// ideographic space, and must be checked before the general case.
				array[i] = (char) 12288;
			} else if (array[i] < 127) {
				array[i] += 65248; // full width ascii code = half width ascii
									// code
									// + 65248 (except whitespace)
			}
		}
		return new String(array);
	}

	/**
	 * Both rotations turn about the arrow's center for 100 ms, and setFillAfter keeps the final
	 * angle, so the arrow stays at 90 degrees while the give panel is open and back at 0 once it
	 * closes.
	 */
	private void initAnimations() {

		expandAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		expandAnimation.setDuration(100);
		expandAnimation.setFillAfter(true);

		collapseAnimation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		collapseAnimation.setDuration(100);
		collapseAnimation.setFillAfter(true);
	}

	/**
	 * Switches between the error or empty page from the base activity and the product content. 50
	 * shows the no-network image and the retry button, 60 shows "无数据" with the retry button
	 * hidden, 70 restores the content and hides the error page, and any other value changes
	 * nothing.
	 */
	private void showNoDataState(int state) {

		switch (state) {
		// Each error case hides both noDataLayout and snapPageLayout, so no part of an earlier
		// product stays on screen behind the message.
		case STATE_NO_NET:

			// 显示网络请求出错或无网络页面
			setNoDataViewVisible(View.VISIBLE);
			m_NoDataPic.setImageResource(R.drawable.no_data_nonet);

			m_NoDataTxt
					.setText(getResources().getString(R.string.nonet_warn_txt));
			m_NoDataTxt.setTextColor(getResources().getColor(
					R.color.activity_text_hint));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
			// 隐藏内容页面
			noDataLayout.setVisibility(View.GONE);
			snapPageLayout.setVisibility(View.GONE);
			break;

		case 60:

			// 显示无数据页面
			setNoDataViewVisible(View.VISIBLE);
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.no_data_pic);
			m_NoDataTxt.setText("无数据");
			m_NoDataTxt.setTextColor(getResources().getColor(
					R.color.activity_text_hint));
			// 隐藏内容页面
			noDataLayout.setVisibility(View.GONE);
			snapPageLayout.setVisibility(View.GONE);
			break;

		// onFinish sends 70 before binding a new product, so the content becomes visible again
		// after an earlier error.
		case 70:
			// 显示内容页面
			noDataLayout.setVisibility(View.VISIBLE);
			snapPageLayout.setVisibility(View.VISIBLE);
			// 隐藏无数据页面
			setNoDataViewVisible(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * Fills imageUrls and imageFragments and rebuilds the dot row, then sets a new adapter on the
	 * pager. It appends to the lists, so callers must clear them first, as the detail branch of
	 * onFinish does. It reads hasExtraImage, so bindDetail must set that flag before calling it.
	 */
	private void bindImages(ProductDetailInfo detail) {

		
		// The dots are rebuilt on every bind; without this, a refresh would add a second row of
		// dots next to the old one.
		imageIndicatorLayout.removeAllViews();

		// Flash-sale items use the whole image list, while shop items show only the large image,
		// which is also loaded into the badge that plays the add-to-cart animation.
		if (fromFlag == 1) {
			imageUrls.addAll(detail.getProductimgs());
		} else {
			imageUrls.add(detail.getBigurl());
			ImageLoader.getInstance().displayImage(productDetail.getBigurl(), cartBadgeImage, ImageLoaderConfig.buildSquareOptions(R.drawable.default_activety_logo));
		} 

		if (hasExtraImage) {
			imageUrls.add(""); // 余下那张当作最后一页
		} // 如果有详情图加上下面那张 当作最后一页

		// 设置当前小点
		int size = imageUrls.size();
		// One fragment and one dot are made per URL; only the final fragment gets the flag as
		// true, and only when the blank extra page was appended.
		for (int i = 0; i < size; i++) {
			ProductImgsFragment productImgsFragment = new ProductImgsFragment();
			productImgsFragment.setData(i == size - 1 && hasExtraImage,
					imageUrls.get(i));
			imageFragments.add(productImgsFragment);
			
			ImageView imageIndicatorItem = new ImageView(context);
			imageIndicatorItem.setImageResource(R.drawable.imageindicate_selector);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					16, 16);
			// The first dot starts disabled and the others enabled, which the selector drawable
			// uses to mark the current page; every dot after the first also gets a 16-pixel left
			// gap.
			if (i > 0) {
			layoutParams.leftMargin = 16;
				imageIndicatorItem.setEnabled(true);
			} else {
				imageIndicatorItem.setEnabled(false);
			}
			imageIndicatorItem.setLayoutParams(layoutParams);
			imageIndicatorLayout.addView(imageIndicatorItem);
		}

		// The dot made for the blank extra page is removed, so dots match real images only. With 3
		// images plus the extra page, size is 4, 4 dots are made, one is removed and 3 remain
		// visible. With 1 image plus the extra page, size is 2 and the row is hidden.
		if (hasExtraImage) {
			imageIndicatorLayout
					.setVisibility(size <= 2 ? View.GONE : View.VISIBLE);
			imageIndicatorLayout.removeViewAt(size - 1);
		} else {

			imageIndicatorLayout
					.setVisibility(size <= 1 ? View.GONE : View.VISIBLE);
		}

		// A fresh adapter is set each time, so the pager picks up the rebuilt fragment list.
		ProductDetailsPagerAdapter adapter = new ProductDetailsPagerAdapter(this,
				getSupportFragmentManager());
		imagePager.setAdapter(adapter);

	}

	/**
	 * Binds one product reply to the upper page. Detail pictures are handled first because
	 * bindImages reads hasExtraImage. The flash-sale branch shows the server's distance and the
	 * sale state. The shop branch shows the price and works out the distance from both coordinate
	 * pairs. The rating, give panel, shop fields, address line and like icon are then bound for
	 * both modes.
	 */
	private void bindDetail(ProductDetailInfo info,
			String serverTime) {

		// 显示详情图片
		if (info.getDetail_pics() == null
				|| info.getDetail_pics().size() == 0) {
			// Without detail pictures the upper page is marked as the last one and detailPicUrls
			// stays empty; otherwise the pictures are kept for loadDetailHtml and a blank extra
			// image page is added.
			productPageHolder.setLastPage(true);
			// 支持下拉提示不显示
			detailPicsHint.setVisibility(View.INVISIBLE);
			// 无详情图片
			hasExtraImage = false;

		} else {
			detailPicUrls.addAll(info.getDetail_pics());
			productPageHolder.setLastPage(false);
			// 支持下拉提示显示
			detailPicsHint.setVisibility(View.VISIBLE);
			// 有详情图片
			hasExtraImage = true;
		}

		// 商品图片
		bindImages(info);

		if (fromFlag == 1) { // 秒杀台
			// 名称
			spikeNameText.setText(info.getName());
			MoneyUtils.formatMoney(info.getSpikeprice());

			// 现价
			spikePriceText.setText("￥"
					+ MoneyUtils.formatMoney(info
							.getSpikeprice()));
			
			// 原价
			originalPriceText.setText("￥"
					+ MoneyUtils.formatMoney(info.getPrice()));
			
			
			// Setting the flags on the paint this way replaces any flags the view already had with
			// strike-through and anti-aliasing.
			originalPriceText.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG
							| Paint.ANTI_ALIAS_FLAG); // 设置中划线
			
			// 白拿规则文本
			giveRuleText.setText("消费即赠等额白拿币");
			
			// 距离
			String s=info.getJuli();
		  	// The server distance is parsed twice: as an int to choose the unit and as a double
		  	// for the kilometer value.
		  	int  ss=Integer.parseInt(s);
		  	double dss=Double.parseDouble(s);
			 
		  	// For example, "800" shows "距您800m", while "1500" becomes 1.5 and shows "距您1.50km".
		  	if(ss<1000){
		  		distanceText.setText("距您"+info.getJuli()+"m");
		  	}else{
		  		String c= Double.toString(dss/1000);
				double d =Double.parseDouble(c);
				distanceText.setText("距您"+String.format("%.2f", d)+"km");
		  	}
		
			
			// 更新秒杀状态信息
			updateSpikeState(info, serverTime);
		} else { // 店铺商品
		
			// 现价文本

			if (TextUtils.isEmpty(info.getWzprice())
					|| Double.parseDouble(info.getWzprice()) < 0) {
				// An empty or negative shop price hides the price and sets priceMissing, which
				// later hides the give panel and the shop panel and blocks adding to the cart. The
				// flash-sale branch never assigns priceMissing, so there it keeps its previous
				// value, which starts as false.
				wzPriceText.setVisibility(View.GONE);
				priceMissing = true;

			} else {
				priceMissing = false;
				wzPriceText.setVisibility(View.VISIBLE);
				wzPriceText.setText("￥"
						+ MoneyUtils.formatMoney(info
								.getWzprice()));
			}
			// 名称
			productNameText.setText(info.getName());
			
			giveRuleText.setText("消费即赠等额白拿币");

			// LatLng takes latitude first. Shop items work out the distance on the device, while flash-sale items use the server's
			// value.
			double shopLat = Double.parseDouble(productDetail.getLat().trim());
			double shopLon = Double.parseDouble(productDetail.getLon().trim());
			double myLong = Double.parseDouble(ProductDetailNavigator
					.getInstance().getLocationInfo().getLocation().getLon());
			double myLat = Double.parseDouble(ProductDetailNavigator
					.getInstance().getLocationInfo().getLocation().getLat());
			LatLng userLocation = new LatLng(myLat, myLong);
			LatLng shopLocation = new LatLng(shopLat, shopLon);
			String myDistance = formatDistance(DistanceUtil.getDistance(
					userLocation, shopLocation));
			distanceText.setText("距您" + myDistance);			
		}

		// An evaluation of zero or below falls back to a full five-star display with "5.0分".
		if (TextUtils.isEmpty(info.getEvaluate() + "")
				|| !(info.getEvaluate() > 0.0)) {

			ratingBar.setRating(5);
			scoreText.setText("5.0分");
		} else {

			// The evaluation is scaled to five stars and rounded half-up to one decimal. For
			// example, 0.5 gives 2.5, which sets 2.5 stars and "2.5分".
			Double score = info.getEvaluate() * 5;
			Logger.info("==score==>" + score);
			BigDecimal bigDecimal = new BigDecimal(score.doubleValue());
			BigDecimal savedBigDecimal = bigDecimal.setScale(1,
					BigDecimal.ROUND_HALF_UP);

			ratingBar.setRating(savedBigDecimal.floatValue());
			scoreText.setText(savedBigDecimal + "分");
		}

		// The give panel, its total text and the shop panel all use the same test: give_flag equal
		// to "1" and a price present. If either part fails, all three are hidden.
		giveLayout.setVisibility("1".equals(info.getGive_flag())&&!priceMissing ?View.VISIBLE:View.GONE);
		giveText.setVisibility("1".equals(info.getGive_flag())&&!priceMissing ? View.VISIBLE : View.GONE);
		shopLayout.setVisibility("1".equals(info.getGive_flag())&&!priceMissing ?View.VISIBLE:View.GONE);
		
		// 关注人数
		followCountText.setText("关注人数 " + info.getMembernum());
		// 送至文本
		updateAddress();

		// 店铺名字
		shopNameText.setText(info.getShopname());
		// 提供商品数
		if (!TextUtils.isEmpty(info.getProductnum())) {
			productCountText.setVisibility(View.VISIBLE);
			productCountText.setText("全部商品 " + info.getProductnum());
		} else {
			productCountText.setVisibility(View.GONE);
		}
		// 店铺地址
		shopAddressText.setText(toFullWidth(info.getShopaddr()));
		// 是否经过认证标示
		authText.setVisibility("1".equals(info.getWz_auth()) ? View.VISIBLE
				: View.GONE);
		// 是否支持白拿券
		redPaperText.setVisibility("1".equals(info
				.getWz_redpaper()) ? View.VISIBLE : View.GONE);

		// An empty like value or "0" counts as not liked; any other value counts as liked.
		// toggleLike reads isLiked to decide which request to send.
		if (TextUtils.isEmpty(info.getLike())
				|| "0".equals(info.getLike())) {
			isLiked = false;
			likeButton.setCompoundDrawables(null, likeOffIcon, null, null);
		} else {
			isLiked = true;
			likeButton.setCompoundDrawables(null, likeOnIcon, null, null);
		}
	}

	/**
	 * Fills the add-cart bean for one item of this product from productDetail and the current
	 * user, so productDetail must already be loaded.
	 */
	private void fillCartRequest(AddCartRequestBean request) {

		// For example, product id "123" gives the content string "123_1_1".
		String goods = productId + "_1_1";
		request.shopid = productDetail
				.getShop_id();
		request.userid = UserManager.getInstance().getUserId();
		request.content = goods;
		request.shoptype = "1";
	}

	/**
	 * Picks the saved address nearest to the device location, but only if it lies within 50 of it.
	 * The address line ends in one of three states, which the address tap in onClick uses: 3 when
	 * the list is empty, 1 when no usable or close address exists, and 2 with selectedBuyer set.
	 */
	private void bindNearestAddress(List<BuyerInfoBean> buyerList) {
		final WzLoc info = ProductDetailNavigator.getInstance()
				.getLocationInfo().getLocation();
		// An empty or null list shows the current place name from the location info and leaves no
		// buyer selected.
		if (buyerList == null || buyerList.size() == 0) {
			addressState = 3;
			addressText.setText("送至：" + info.getPoi_name());
			selectedBuyer = null;
		} else {
			// Addresses without latitude or longitude are skipped, because each kept entry is
			// parsed into a LatLng below.
			List<BuyerInfoBean> canOrderBuyerList = new ArrayList<BuyerInfoBean>();
			for (int i = 0; i < buyerList.size(); i++) {
				if (TextUtils.isEmpty(buyerList
						.get(i).getLat())
						|| TextUtils.isEmpty(buyerList
								.get(i).getLon())) {
					continue;
				}
				canOrderBuyerList.add(buyerList.get(i));
			}
			if (canOrderBuyerList.isEmpty()) {
				addressText.setText("选择收货地址");
				selectedBuyer = null;
				addressState = 1;
				return;
			}
			// 先以第一个地址作为最近地址
			BuyerInfoBean nearestBuersInfo = canOrderBuyerList.get(0);
			// The device position comes from the shopping manager's location here, while the place
			// name above comes from the navigator's location info.
			WzLoc  loc = ShoppingMgr.getInstance().getMyLocMgr().getLocation();	
			LatLng userLocation = new LatLng(Double.valueOf(loc.getLat()), Double.valueOf(loc.getLon()));
			double distance = DistanceUtil.getDistance(userLocation,
					new LatLng(Double.valueOf(canOrderBuyerList.get(0).getLat()),
							Double.valueOf(canOrderBuyerList.get(0).getLon())));
			// The loop starts again at index 0, so the first address is compared with itself; it
			// replaces the current pick when it is strictly nearer or at distance zero. A later
			// zero-distance address therefore wins over an earlier one.
			for (int j = 0; j < canOrderBuyerList.size(); j++) {
				BuyerInfoBean buyerInfo = canOrderBuyerList.get(j);
				LatLng buyerLocation = new LatLng(Double.valueOf(buyerInfo.getLat()),
						Double.valueOf(buyerInfo.getLon()));
				double newDistacne = DistanceUtil.getDistance(userLocation,
						buyerLocation);
				if (distance > newDistacne || newDistacne == 0.0) {
					distance = newDistacne;
					nearestBuersInfo = buyerInfo;
				}
			}
			// For example, if the nearest address is 30 away, it is chosen and shown; if it is 80
			// away, the line asks the user to pick an address instead.
			if (distance > 50.0) {
				addressText.setText("选择收货地址");
				selectedBuyer = null;
				addressState = 1;
			}else{
				addressState = 2;
				selectedBuyer = nearestBuersInfo;
				 addressText.setText("送至:"
					+ selectedBuyer.getProvince()
					+ selectedBuyer.getCity()
					+ selectedBuyer.getCounty()
					+ selectedBuyer.getAddress() 
					+ selectedBuyer.getRoom_num());
				// The chosen address is also stored in the buyer info manager, together with a
				// source value of 1.
				BuyerInfoManager.getInstance().setBuyerInfo(selectedBuyer);
				BuyerInfoManager.getInstance().setSource(1);
			}
		}
	}

	/**
	 * Builds one HTML page from the detail picture URLs by wrapping each in the PRE and LAST
	 * fragments, then replacing the IMAGEDETAILS marker in the template with the result.
	 */
	final void loadDetailHtml() {
		detailHtmlLoaded = true;
		String imgs = "";
		for (int i = 0; i < detailPicUrls.size(); i++) {
			imgs += ImageDetailsHtml.PRE + detailPicUrls.get(i)
					+ ImageDetailsHtml.LAST;
		}
		// With no detail pictures, imgs stays empty and the marker is replaced with nothing.
		String result = ImageDetailsHtml.HTML.replace(
				ImageDetailsHtml.IMAGEDETAILS, imgs);
		detailWebView.loadData(result, "text/html", "utf-8");
	}

	/**
	 * Shows how much of the flash sale is sold and which countdown applies. The sold ratio is
	 * sales over sales plus remaining stock. For example, salenum 30 and spikestock 70 give 30%,
	 * with the progress bar at 30. soldRatio is assigned only in that branch, so otherwise it
	 * keeps its earlier value.
	 */
	private void updateSpikeState(ProductDetailInfo bean, String serverTime) {

		// An empty stock value shows 0% without parsing salenum.
		if (TextUtils.isEmpty(bean.getSpikestock())) {
			soldPercentText.setText("已售" + 0 + "%");
			soldProgressBar.setProgress(0);

		} else {
			double sal = Double.parseDouble(bean.getSalenum());
			double sto = Double.parseDouble(bean.getSpikestock());

			// 卖的
			if (sal + sto == 0) {
				soldPercentText.setText("已售" + 0 + "%");
				soldProgressBar.setProgress(0);
			} else {
				// The ratio is only computed when the total is non-zero, so a product with no
				// sales and no stock shows 0% rather than dividing by zero.
				soldRatio = (sal / (sal + sto)) * 100;
				DecimalFormat format = new DecimalFormat("0");
				soldPercentText.setText("已售" + format.format(soldRatio) + "%");// 取整显示百分比
				soldProgressBar.setProgress(Integer.parseInt(format
						.format(soldRatio)));
			}
		}

		// 秒杀台里商品卖完后，不论时间状态显示“真遗憾，该商品被抢光了”
		// 秒杀状态：0已结束，1正常抢购，2距结束，3距开抢
		if (soldRatio == 100.0) {

			spikeStatusText.setText("真遗憾，该商品被抢光了");
			spikeStatusText.setTextColor(getResources().getColor(
					R.color.orange_btn_bg));
			countdownClock.setVisibility(View.GONE);

		} else {
			// The sold-out message above is only shown when the ratio is exactly 100.0. Otherwise
			// the state from the time bean chooses the message, and a state outside 0 to 3, such
			// as the default -1, leaves the label and clock unchanged.
			switch (spikeState) {
			case 0:
				spikeStatusText.setText("真遗憾，抢购活动结束了");
				spikeStatusText.setTextColor(getResources().getColor(
						R.color.orange_btn_bg));
				countdownClock.setVisibility(View.GONE);
				break;
			case 1:
				spikeStatusText.setText("亲，宝贝可以继续抢购");
				spikeStatusText.setTextColor(getResources().getColor(
						R.color.orange_btn_bg));
				countdownClock.setVisibility(View.GONE);
				break;

			// 距结束
			case 2:
				spikeStatusText.setText("距结束");
				spikeStatusText.setTextColor(getResources().getColor(
						R.color.activity_text_hint));
				// The second argument is the server clock minus the device clock in milliseconds.
				// For example, a server 5 s ahead gives 5000, which lets the clock count against
				// server time.
				countdownClock.setVisibility(View.VISIBLE);
				// 时间为秒，所以补上"000"换成毫秒
				countdownClock.setEndTime(Long.parseLong(spikeEndTime + "000"),
						Long.parseLong(serverTime + "000")
								- System.currentTimeMillis());
				countdownClock.setTickerStopped(false);
				break;
			// 距离开抢
			case 3:
				spikeStatusText.setText("距开抢");
				spikeStatusText.setTextColor(getResources().getColor(
						R.color.activity_text_hint));
				countdownClock.setVisibility(View.VISIBLE);
				countdownClock.setEndTime(Long.parseLong(bean.getDatetime() + "000"),
						Long.parseLong(serverTime + "000")
								- System.currentTimeMillis());
				countdownClock.setTickerStopped(false);
				break;
			}
		}
	}

	/**
	 * Sends the detail request for the current mode with the navigator's location, adding the user
	 * id only when logged in. Both variants reply under DETAIL_REQUEST_CODE, so onFinish handles
	 * them the same way. It runs from processLogic and again after a login or a retry.
	 */
	final void requestDetail() {
		
		WzLoc loc =  ProductDetailNavigator.getInstance().getLocationInfo().getLocation();
		if (fromFlag == 1) {

			SecProductDetailRequestBean m_Bean = new SecProductDetailRequestBean();
			m_Bean.id = productId;
			if (ProductDetailNavigator.getInstance().isLoggedIn()) {
				m_Bean.userid = ProductDetailNavigator.getInstance().getUserId();
			}
			m_Bean.lat = loc.getLat();
			m_Bean.lon = loc.getLon();

			SecProductDeatilRequest request = new SecProductDeatilRequest(
					ServiceManager.getInstance().getRequestQueue(), this,
					m_Bean, "", DETAIL_REQUEST_CODE);
			request.run();

		} else {

			CommodityDetailRequestBean m_DetailBean = new CommodityDetailRequestBean();
			m_DetailBean.product_id = productId;
			if (ProductDetailNavigator.getInstance().isLoggedIn()) {
				m_DetailBean.userid = UserManager.getInstance().getUserId();
			}

			m_DetailBean.lat = loc.getLat();
			m_DetailBean.lon = loc.getLon();

			CommodityDetailRequest m_DRequest = new CommodityDetailRequest(
					ServiceManager.getInstance().getRequestQueue(), this,
					m_DetailBean, "commoditydetail", DETAIL_REQUEST_CODE);
			m_DRequest.run();
		}
	}

	/**
	 * Asks the server whether this flash-sale item can be bought; the reply arrives in onFinish
	 * under 1004.
	 */
	private void requestSpikeBuy() {

		BuyspikeProductRequestBean bean = new BuyspikeProductRequestBean();
		bean.userid = UserManager.getInstance().getUserId();

		// The selected address's coordinates are sent only when an address is chosen; otherwise
		// the order coordinates stay unset.
		if (selectedBuyer != null) {
			bean.orderlat = selectedBuyer.getLat();
			bean.orderlon = selectedBuyer.getLon();
		}

		bean.spikeid = productId;

		BuyspikeProductRequest request = new BuyspikeProductRequest(
				ServiceManager.getInstance().getRequestQueue(), this, bean,
				"buyspikeid", 1004);
		request.run();
	}

	/**
	 * Sends a like or an unlike for this product depending on isLiked. isLiked and the icon change
	 * only when onFinish gets the reply, so a failed request leaves the shown state as it was.
	 */
	private void toggleLike() {
		LikeRequestBean request = new LikeRequestBean();
		request.userid = UserManager.getInstance().getUserId();
		request.productid = productDetail.getId();

		// When the filtered bean says no signing is needed, its body is shown as a toast and
		// nothing is sent.
		SignedRequest signed = request.fillter();
		if (!signed.needSign) {
			ToastHelper.showToast(this, signed.body,
					Toast.LENGTH_SHORT);
			return;
		}

		if (!isLiked) {
			LikeRequest m_Request = new LikeRequest(ServiceManager
					.getInstance().getRequestQueue(), this, request, "like",
					LIKE_REQUEST_CODE,true);
			m_Request.run();
		} else {
			LikeRequest m_Request = new LikeRequest(ServiceManager
					.getInstance().getRequestQueue(), this, request, "nolike",
					UNLIKE_REQUEST_CODE,false);
			m_Request.run();
		}
		
	}

	/**
	 * Builds the cart bean and, unless the filter stops it, sends it; a reply under 1003 raises
	 * the cart badge count and plays the cart animation.
	 */
	private void addToCart() {

		AddCartRequestBean request = new AddCartRequestBean();
		fillCartRequest(request);

		SignedRequest signed = request.fillter();
		if (!signed.needSign) {
			ToastHelper.showToast(ProductDetailsActivity.this, signed.body,
					Toast.LENGTH_SHORT);
			return;
		}

		AddCartRequest m_Request = new AddCartRequest(ServiceManager
				.getInstance().getRequestQueue(), this, request, "addcart",
				1003);
		m_Request.run();
	}

	/**
	 * Changes productDetail in place before opening payment: the shown price becomes the formatted
	 * flash-sale price, the original price is formatted, and the first gallery image becomes the
	 * cover.
	 */
	private void submitOrder() {

		productDetail.setWzprice(MoneyUtils.formatMoney(productDetail.getSpikeprice()));
		productDetail.setPrice(MoneyUtils.formatMoney(productDetail.getPrice()));
		// 设置产品图片第一张为封面图
		if (imageUrls != null && imageUrls.size() > 0) {
			productDetail.setUrl(imageUrls
					.get(0));
		}
		ProductDetailNavigator.getInstance().openPayment(this,
				productDetail, "1", "1", 0, "2", fromFlag, productId);
	}

	/**
	 * Fills the "送至" line. A logged-out user sees the current place name with state 3. When the
	 * buyer manager's enabled flag is set, or no default buyer exists, the buyer list is fetched
	 * in the background. Otherwise the default buyer is shown with state 2.
	 */
	private void updateAddress() {

		WzLoc locationInfo = ProductDetailNavigator.getInstance()
				.getLocationInfo().getLocation();

		if (!ProductDetailNavigator.getInstance().isLoggedIn()) {
			addressState = 3;
			addressText.setText("送至：" + locationInfo.getPoi_name());
		} else {

			// The flag is cleared after starting the fetch, so the next call uses the default
			// buyer instead of fetching again.
			if (BuyerInfoManager.getInstance().enabled) {
				new Thread(addressRunnable).start();
				BuyerInfoManager.getInstance().enabled = false;
			} else {
				selectedBuyer = ProductDetailNavigator.getInstance()
						.getDefaultBuyerInfo();

				if (selectedBuyer == null) {
					new Thread(addressRunnable).start();
				} else {
					addressState = 2;
					addressText.setText("送至："
							+ selectedBuyer.getProvince()
							+ selectedBuyer.getCity()
							+ selectedBuyer.getCounty()
							+ selectedBuyer.getAddress()
							+selectedBuyer.getRoom_num());
				}
			}
		}
	}

	/*********************************************************************************************************************
	 * 覆写
	 *********************************************************************************************************************/

	// 初始化组件
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	@Override
	protected void initView() {

		// These extras must be read here, before processLogic and requestDetail, since both depend
		// on productId and fromFlag.
		productId = getIntent().getStringExtra("productid");
		fromFlag = getIntent().getIntExtra("fromflag", 0);
		seckillBean = (SeckillTimeListBean) getIntent()
				.getSerializableExtra("seckilltimebean");
		// Without the time bean, spikeState stays -1 and spikeEndTime stays null; a state of 2 is
		// only reachable through this bean.
		if (seckillBean != null) {
			spikeState = seckillBean.getState();
			spikeEndTime = seckillBean.getEnd_time();
			Logger.info("timeState==>" + spikeState);
		}
		snapPageLayout = (McoySnapPageLayout) getViewById(R.id.snapPageLayout);
		topBarLayout = (RelativeLayout) getViewById(R.id.topBarLayout);
		backButton = (ImageView) getViewById(R.id.backButton);
		cartButton = (ImageView) getViewById(R.id.cartButton);
		messageButton = (ImageView) getViewById(R.id.messageButton);
		cartCountText = (TextView) getViewById(R.id.cartCountText);
		messageCountText = (TextView) getViewById(R.id.messageCountText);
		titleText = (TextView) getViewById(R.id.titleText);
		cartBadgeImage = (ImageView) getViewById(R.id.cartBadgeImage);
		// The title bar background starts fully transparent; mutate keeps this alpha change from
		// spreading to other users of the same drawable.
		topBarLayout.getBackground().mutate().setAlpha(0);

		// The product page and the detail page are built as two snap pages, and each later view
		// lookup uses the view of its own page.
		productPageHolder = new ImagePageView(this, R.layout.page_product,
				R.id.scrollView);
		detailPageHolder = new SimpleViewItem(this, getLayoutInflater().inflate(
				R.layout.page_product_detail, null));
		snapPageLayout.setSnapPages(productPageHolder, detailPageHolder);
		productPageHolder.setLastPage(false);

		View view = productPageHolder.getContentView();
		View detailView = detailPageHolder.getView();

		scrollView = (McoyScrollView) view.findViewById(R.id.scrollView);
		imagePager = (ViewPager) view.findViewById(R.id.imagePager);
		imageContainer = (RelativeLayout) view
				.findViewById(R.id.imageContainer);

		// The image area is five sixths as tall as the screen is wide; for example, a width of
		// 1080 gives a height of 900.
		int screenWidth = SystemUtils.getScreenWidth(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				screenWidth, screenWidth * 5 / 6);
		imageContainer.setLayoutParams(layoutParams);

		productNameText = (TextView) view.findViewById(R.id.productNameText);
		spikeNameText = (TextView) view.findViewById(R.id.spikeNameText);
		wzPriceText = (TextView) view.findViewById(R.id.wzPriceText);
		spikePriceText = (TextView) view.findViewById(R.id.spikePriceText);
		originalPriceText = (TextView) view.findViewById(R.id.originalPriceText);
		soldPercentText = (TextView) view.findViewById(R.id.soldPercentText);
		soldProgressBar = (ProgressBar) view
				.findViewById(R.id.soldProgressBar);
		countdownClock = (CustomDigitalClock) view
				.findViewById(R.id.countdownClock);

		normalBottomBar = (LinearLayout) view
				.findViewById(R.id.normalBottomBar);
		spikeBottomBar = (LinearLayout) view.findViewById(R.id.spikeBottomBar);

		spikeStatusText = (TextView) view.findViewById(R.id.spikeStatusText);
		imageIndicatorLayout = (LinearLayout) view
				.findViewById(R.id.imageIndicatorLayout);

		giveLayout = (RelativeLayout) view
				.findViewById(R.id.giveLayout);
		giveArrowImage = (ImageView) view
				.findViewById(R.id.giveArrowImage);
		giveHintText = (TextView) view
				.findViewById(R.id.giveHintText);
		giveText = (TextView) view.findViewById(R.id.giveText);
		giveDetailText = (TextView) view
				.findViewById(R.id.giveDetailText);
		
		giveRuleText = (TextView) view
				.findViewById(R.id.giveRuleText);

		shopLayout = (LinearLayout) view
				.findViewById(R.id.shopLayout);
		addressText = (TextView) view
				.findViewById(R.id.addressText);
		shopInfoLayout = (RelativeLayout) view
				.findViewById(R.id.shopInfoLayout);
		shopNameText = (TextView) view.findViewById(R.id.shopNameText);
		scoreText = (TextView) view.findViewById(R.id.scoreText);
		ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
		followCountText = (TextView) view
				.findViewById(R.id.followCountText);
		productCountText = (TextView) view
				.findViewById(R.id.productCountText);
		distanceText = (TextView) view.findViewById(R.id.distanceText);
		shopAddressText = (TextView) view
				.findViewById(R.id.shopAddressText);
		authText = (TextView) view.findViewById(R.id.authText);
		redPaperText = (TextView) view.findViewById(R.id.redPaperText);
		shopPhoneImage = (ImageView) view
				.findViewById(R.id.shopPhoneImage);
		detailPicsHint = (TextView) view
				.findViewById(R.id.detailPicsHint);

		noDataLayout = (RelativeLayout) getViewById(R.id.noDataLayout);
		buyNowButton = (TextView) getViewById(R.id.buyNowButton);
		likeButton = (TextView) getViewById(R.id.likeButton);
		addCartButton = (TextView) getViewById(R.id.addCartButton);
		detailWebView = (MyScroWebView) detailView
				.findViewById(R.id.detailWebView);
		
		// The list must exist before the first detail reply, because bindImages adds to it and
		// onFinish clears it.
		imageFragments = new ArrayList<ProductImgsFragment>();
		// 初始化动画集合
		initAnimations();

	}

	/**
	 * Only successful results are handled. The address screens, started with codes 1, 2 and 4,
	 * refresh the address line. The login flow, started with 40, refreshes the cart count and the
	 * product. Code 8 reloads the product if the user logged in, then returns the pager from the
	 * blank extra page to the last real image.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
			case 2:
			case 4:
				updateAddress();
				break;
			case 40:
				MyNavigator.getInstance().requestCartNum(new ProductDetailsCartListener(this));
				requestDetail();
				break;
			case 8:
				boolean isLogined = data.getBooleanExtra("islogin", false);
				if (isLogined) {
					requestDetail();
				}
				isSwitching = false;
				int size = imageUrls.size();
				// For example, with 3 images plus the extra page, size is 4 and the pager goes to
				// index 2, the third real image.
				if (hasExtraImage && size >= 2) {
					imagePager.setCurrentItem(size - 2);
				}
				break;
			}
		}

	}

	/**
	 * hasDetailPics decides whether the caller gets RESULT_OK; the back button in onClick applies
	 * the same rule.
	 */
	@Override
	public void onBackPressed() {
		if (hasDetailPics) {
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.backButton:
			if (hasDetailPics) {
				setResult(RESULT_OK);
			}
			finish();
			break;

		case R.id.cartButton:
			MobclickAgent.onEvent(this, "productDetail_cart");
			if (ProductDetailNavigator.getInstance().isLoggedIn()) {
				ProductDetailNavigator.getInstance().openCartPage(this, 0);
			} else {
				// Login flows from this screen use request code 40, which onActivityResult handles
				// by reloading the cart count and the product.
				ProductDetailNavigator.getInstance().openLoginFlow(this,
						2,
						40);
			}
			break;

		case R.id.messageButton:
			MobclickAgent.onEvent(this, "my_message");
			if (!ShoppingMgr.getInstance().isLogin()) {
				ShoppingMgr.getInstance().userMgr_Login(this,
						2,
						40);
			} else {
				ShoppingMgr.getInstance().toMessageActivity(this);
			}
			break;

		// 赠布局
		case R.id.giveLayout:
			// The detail text's visibility tracks whether the give panel is open, and the arrow
			// and hint follow it.
			if(giveDetailText.getVisibility()== View.GONE){
				giveDetailText.setVisibility(View.VISIBLE);
				giveArrowImage.startAnimation(expandAnimation);
				giveHintText.setVisibility(View.VISIBLE);
			}else{
				giveDetailText.setVisibility(View.GONE);
				giveArrowImage.startAnimation(collapseAnimation);
				giveHintText.setVisibility(View.GONE);
			}
			break;

		case R.id.addressText:
			// A logged-out tap leads to login first, so state 3 set by the logged-out branch of
			// updateAddress opens the add-address screen only after a login.
			if (!ProductDetailNavigator.getInstance().isLoggedIn()) {
				ProductDetailNavigator.getInstance().openLoginFlow(this,
						2,
						40);
				return;
			}
			// State 1 opens address choice with code 4, state 2 with code 2, and state 3 opens the
			// new-address screen with code 1; all three codes come back to updateAddress in
			// onActivityResult.
			switch (addressState) {
			case 1:
				OrderPayHelper.getInstance().startChoice(this,
						4);
				break;
			case 2:
				OrderPayHelper.getInstance().startChoice(this,
						2);
				break;
			case 3:
				Intent addBuyerIntent = new Intent(ProductDetailsActivity.this,
						AddNewBuyerInfoActivity.class);
				addBuyerIntent.putExtra("fromflag", 3);
				startActivityForResult(addBuyerIntent, 1);
				break;
			}
			
			break;

		case R.id.shopInfoLayout:
			
			ProductDetailNavigator.getInstance().openShopDetail(this, productDetail.getShop_id(), productDetail.getBigtypeid(), productDetail.getSmalltypeid());
			break;

		case R.id.shopPhoneImage:
			if (TextUtils.isEmpty(productDetail.getTelphone())) {
				ToastHelper.showToast(ProductDetailsActivity.this, "暂无该商家电话", Toast.LENGTH_SHORT);
			}  else {
				PhoneListDialog dialog = new PhoneListDialog(this,
						"联系店家", productDetail.getTelphone());
				dialog.show();
			}
			break;

		case R.id.buyNowButton:
			if (!ProductDetailNavigator.getInstance().isLoggedIn()) {
				ProductDetailNavigator.getInstance().openLoginFlow(this,
						2,
						40);
			} else {
				// Chat opens only for shops whose belong value is "1"; others get a toast asking
				// the user to phone instead.
				if (!"1".equals(productDetail.getBelong())) {
					ToastHelper.showToast(ProductDetailsActivity.this, "抱歉，该商家还未入驻，请电话咨询", Toast.LENGTH_SHORT);
				} else {
					ProductDetailNavigator.getInstance().openChat(this, productDetail.getShop_id(), productDetail.getShopname(), 1);
				}
			}
			break;

		case R.id.likeButton:
			// Without a network connection the like tap does nothing and shows no message.
			if(NetworkUtils.isNetworkAvailable(this)){
			if (ProductDetailNavigator.getInstance().isLoggedIn()) {
				toggleLike();
			} else {
				ProductDetailNavigator.getInstance().openLoginFlow(this,
						2,
						40);
			}
			}
			break;

		case R.id.addCartButton:

			String shopid = productDetail.getShop_id();
			String movieid = productDetail.getId();
			// Shop items are checked in order for a price, online payment and login before adding
			// to the cart.
			switch (fromFlag) {
			case 0:
				// 如果是店铺商品
				if (priceMissing) {
					ToastHelper.showToast(ProductDetailsActivity.this,
							"抱歉，该商品暂无价格，请联系商家", Toast.LENGTH_SHORT);
				} else if (!"1".equals(productDetail.getOnline_pay())) {
					// 商品是否支持线上支付
					ToastHelper.showToast(ProductDetailsActivity.this,
							"抱歉，该商品暂不支持在线支付", Toast.LENGTH_SHORT);
				} else if (ProductDetailNavigator.getInstance().isLoggedIn()) {
					addToCart();
				} else {
					ProductDetailNavigator.getInstance().openLoginFlow(
							this, 2,
							40);
				}
				break;
			// Flash-sale items are blocked in states 0 and 3. Any other state, including -1, goes
			// on to the login and id checks and then to requestSpikeBuy.
			case 1:
				// 如果是秒杀商品 秒杀状态 1正常抢购 0已结束 3未开始
				if (spikeState == 0) {
					ToastHelper.showToast(ProductDetailsActivity.this,
							"抱歉，今天抢购活动已结束，明天再来哦", Toast.LENGTH_SHORT);
				} else if (spikeState == 3) {
					ToastHelper.showToast(ProductDetailsActivity.this,
							"抱歉，该商品抢购还未开始，请稍后再来哦", Toast.LENGTH_SHORT);
				} else {
					if (ProductDetailNavigator.getInstance().isLoggedIn()) {
						if (TextUtils.isEmpty(shopid)
								|| TextUtils.isEmpty(movieid)) {
							ToastHelper
									.showToast(this, "系统故障，暂时不能购买，建议重新启动程序", Toast.LENGTH_SHORT);
						} else {
							requestSpikeBuy();
						}
					} else {
						ProductDetailNavigator.getInstance()
								.openLoginFlow(this,
										2,
										40);
					}
				}
				break;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Handles successful replies by request code. The detail code binds the product, the address
	 * code picks the nearest address, the like codes update the icon, 1003 raises the cart badge,
	 * and 1004 decides whether a flash-sale order may go ahead.
	 */
	@Override
	public void onFinish(String tag, int reqCode, Object result) {
		super.onFinish(tag, reqCode, result);

		switch (reqCode) {

		case DETAIL_REQUEST_CODE:
			ProductDetailBean detail = (ProductDetailBean) result;
			if (detail == null) {
				showNoDataState(60);
			} else {
				// The lists are cleared before binding, because bindImages and bindDetail append
				// to them; a reload would otherwise show each image twice.
				imageFragments.clear();
				imageUrls.clear();
				detailPicUrls.clear();
				showNoDataState(70);
				productDetail = detail.productdatail;
				bindDetail(productDetail, detail.current_time);
			}
			break;
		// A null buyer list reply is ignored, leaving the address line as it was.
		case ADDRESS_REQUEST_CODE: {
			BuyerlistRequestR buyerListBean = (BuyerlistRequestR) result;
			if (buyerListBean != null) {
				bindNearestAddress(buyerListBean.getBmsaddresslist());
			}
		}
			break;
		case LIKE_REQUEST_CODE:
			ToastHelper.showToast(ProductDetailsActivity.this, "已添加至“收藏商品”，可到“我的”里面查看", Toast.LENGTH_SHORT);
			isLiked = true;
			likeButton.setCompoundDrawables(null, likeOnIcon, null, null);
			break;

		case UNLIKE_REQUEST_CODE:
			ToastHelper.showToast(ProductDetailsActivity.this, "已取消收藏", Toast.LENGTH_SHORT);
			isLiked = false;
			likeButton.setCompoundDrawables(null, likeOffIcon, null, null);
			break;

		case 1003:
			// The shown count is the navigator's count plus one, and the same value goes to the
			// shop detail navigator. For example, 99 becomes 100 and shows "99+".
			int count = ProductDetailNavigator.getInstance().getCartCount();
			count++;
			ShopDetailNavigator.getInstance().updateCartCount(count);
			
			if (count == 0) {
				cartCountText.setVisibility(View.INVISIBLE);
			} else {
				cartCountText.setVisibility(View.VISIBLE);
				cartCountText.setText(count > 99 ? "99+" : "" + count);
			}
		
			cartBadgeImage.setVisibility(View.VISIBLE);
			cartBadgeImage.startAnimation(cartAnimation);
			
			break;


		// The order proceeds when the reply is null, or when stock is not "0" and isbuy is not
		// "1"; otherwise a toast explains why it stops.
		case 1004:
			BuyspikeProductR buySeckillBean = (BuyspikeProductR) result;
			if (buySeckillBean == null) {
				submitOrder();
			} else if ("0".equals(buySeckillBean.getSpikestock())) {
				ToastHelper.showToast(ProductDetailsActivity.this, "抱歉，该商品已抢光",
						Toast.LENGTH_SHORT);
			} else if ("1".equals(buySeckillBean.getIsbuy())) {
				ToastHelper.showToast(ProductDetailsActivity.this,
						"抱歉，该商品仅限同一用户购买一件",
						Toast.LENGTH_SHORT);
			} else {

				if (selectedBuyer != null) {
					submitOrder();
				} else {
					submitOrder();
				}
			}
			break;

		default:

			break;
		}
	}

	/**
	 * Status -11 skips both the toast and the page switch. For the detail request, statuses -10003
	 * and -10004 switch to the no-network page. The base class still gets every error.
	 */
	@Override
	public boolean onRequestErr(String tag, int reqCode, int status, String msg) {
		if (status != -11) {
			ToastHelper.showToast(this, msg, Toast.LENGTH_SHORT);
			switch (reqCode) {
			case DETAIL_REQUEST_CODE: {
				switch (status) {
				// Other failures of the detail request only show the toast, so the previous
				// content or the empty page stays.
				case -10003:
				case -10004:
					showNoDataState(STATE_NO_NET);
					break;
				}
			}
				break;

			default:
				break;
			}

		}

		return super.onRequestErr(tag, reqCode, status,
				msg);
	}

	/**
	 * The cart badge is refreshed on every return to this screen, so changes made elsewhere show
	 * up; a count of 0 hides it and counts above 99 show "99+".
	 */
	@Override
	protected void onResume() {

		int count = ProductDetailNavigator.getInstance()
				.getCartCount();

		if (count == 0) {
			cartCountText.setVisibility(View.INVISIBLE);
		} else {
			cartCountText.setVisibility(View.VISIBLE);
			cartCountText.setText(count > 99 ? "99+" : "" + count);
		}
	
		super.onResume();
	}

	/**
	 * Must run after initView, since it uses fromFlag and the bound views; it ends by sending the
	 * first detail request.
	 */
	@Override
	protected void processLogic() {
		
		// The clock starts stopped and stays that way until updateSpikeState gives it an end time
		// for states 2 or 3.
		countdownClock.setEndTime(-1, 0);
		countdownClock.setTickerStopped(true);

		likeOffIcon = getResources().getDrawable(R.drawable.product_like_01);
		// setCompoundDrawables draws only within a drawable's bounds, so both like icons get
		// bounds set to their natural size here, before any use.
		likeOffIcon.setBounds(0, 0, likeOffIcon.getMinimumWidth(),
				likeOffIcon.getMinimumHeight());
		likeOnIcon = getResources().getDrawable(R.drawable.product_like_02);
		likeOnIcon.setBounds(0, 0, likeOnIcon.getMinimumWidth(),
				likeOnIcon.getMinimumHeight());

		// 是否是秒杀商品
		if (fromFlag == 1) {
			Logger.info("==>秒杀");
			spikeBottomBar.setVisibility(View.VISIBLE);
			normalBottomBar.setVisibility(View.GONE);
			addCartButton.setText("立即购买");
		} else {
			spikeBottomBar.setVisibility(View.GONE);
			normalBottomBar.setVisibility(View.VISIBLE);
			addCartButton.setText("加入购物车");
		}

		// Sent last, so the icons and the bottom bar are ready when the reply is bound.
		requestDetail();
	}

	/**
	 * Inflates the activity's root layout without a parent; the base class works with the returned
	 * view.
	 */
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return View.inflate(this, R.layout.activity_main, null);
	}

	@Override
	protected void setOnClickListener() {

		giveLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		addCartButton.setOnClickListener(this);
		addressText.setOnClickListener(this);
		likeButton.setOnClickListener(this);
		shopPhoneImage.setOnClickListener(this);
		buyNowButton.setOnClickListener(this);
		cartButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		shopInfoLayout.setOnClickListener(this);
		m_NonetRequetBtn.setOnClickListener(new ProductDetailsClickListener(this));
		imagePager.addOnPageChangeListener(new ProductImagePageListener(this));
		productPageHolder.setOnScrollListener(new TitleBarScrollListener(this));
		snapPageLayout.setPageSnapListener(new ProductDetailsStateListener(this));
		detailWebView.setListener(new ProductDetailsLayoutListener(this));
		// 秒杀倒计时器的监听
		countdownClock.setClockListener(new CountdownTimerListener(this));
		// 加入购物车动画监听
		cartAnimation = AnimationUtils.loadAnimation(this, R.anim.product_add_to_cart_see);
		// The cart animation is loaded here, so this method must run before any 1003 reply in
		// onFinish, which plays it on the badge image.
		cartAnimation.setAnimationListener(new ProductDetailsAnimationListener(this));
		
		
	}
}
