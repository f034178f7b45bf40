/*
 * Shows one product's detail page. On start it requests the product by the id passed in the
 * intent, and when the reply reaches onFinish it fills the shop block and then the product block
 * from the returned info. onClick routes taps to quantity changes, like/unlike, add-to-cart,
 * direct purchase, chat, the shop page and the cart page. Login-gated actions open the login flow
 * under loginRequestCode, so onActivityResult can reload the detail afterwards. Replies come back
 * through onFinish keyed by the request codes declared at the top, so those codes must stay
 * distinct. productInfo stays null until a detail load succeeds, and most actions check it first.
 */
package com.valvitec.consumer.commodity.ui;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.shop.SignedRequest;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.commodity.ProductDetailNavigator;
import com.valvitec.consumer.commodity.bean.ProductDetailBean;
import com.valvitec.consumer.commodity.bean.ProductDetailInfo;
import com.valvitec.consumer.commodity.protocol.AddCartRequest;
import com.valvitec.consumer.commodity.protocol.AddCartRequestBean;
import com.valvitec.consumer.commodity.protocol.CommodityDetailRequest;
import com.valvitec.consumer.commodity.protocol.CommodityDetailRequestBean;
import com.valvitec.consumer.commodity.protocol.LikeRequest;
import com.valvitec.consumer.commodity.protocol.LikeRequestBean;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.nearby.shopdetail.ShopDetailNavigator;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.integration.ServiceManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 商品详情界面
 * 
 */
public class CommodityDetailActivity extends BaseActivity implements View.OnClickListener {

	/*-----------------------请求类型常量  START -----------------------*/
	/**
	 * 商品详情
	 */
	private final int detailRequestType = 5;
	
	/**
	 * 登录
	 */
	private final int loginRequestCode = 1;

	/**
	 *点赞
	 */
	private final int likeRequestCode = 2;
	
	/**
	 *取消点赞
	 */
	private final int unlikeRequestCode = 3;
	
	/**
	 * 添加购物车
	 */
	private final int addCartRequestCode = 4;
	/*-----------------------请求类型常量  END-----------------------*/
	
	// start---------------------界面控件
	// 头部-----------------------
	/**
	 * 标题
	 */
	private TextView titleText;
	/**
	 * 返回按钮
	 */
	private Button backButton;
	/**
	 * 购物车图标
	 */
	private RelativeLayout cartLayout;

	// 中部-----------------------
	/**
	 * 商品图片
	 */
	private ImageView productImage;
	/**
	 * 商品现价
	 */
	private TextView wzPriceText;
	/**
	 *商品原价
	 */
	private TextView priceText;
	/**
	 * 商品名称
	 */
	private TextView nameText;
	/**
	 * 商品点赞数
	 */
	private TextView likeCountText;
	/**
	 * 数量减
	 */
	private TextView minusButton;
	/**
	 * 数量加
	 */
	private TextView plusButton;
	/**
	 * 商品数量
	 */
	private TextView quantityText;


	// 底部-----------------------
	/**
	 * 跳到商店信息图标
	 */
	private RelativeLayout shopInfoLayout;
	/**
	 *
	 * 距离文本
	 */
	private TextView distanceText;

	/**
	 * 店铺名称
	 */
	private TextView shopNameText;
	/**
	 * 店铺评分
	 */
	private RatingBar ratingBar;

	/**
	 * 店铺点赞数
	 */
	private TextView shopLikeNumText;
	/**
	 * 店铺点赞图标
	 */
	private ImageView shopLikeIcon;
	/**
	 *店铺地址文本
	 */
	private TextView shopAddrText;

	/**
	 * 点赞按钮
	 */
	private ImageView likeButton;


	// 与店铺对话图标
	private RelativeLayout chatLayout;
	// 支持在线支付图标
	private LinearLayout onlinePayLayout;
	// end---------------------界面控件

	// start---------------------入参，返回参，中间处理参数
	/**
	 * 产品ID，用于显示商品详情
	 */
	private String productId;
	/**
	 * 数量
	 */
	private int quantity;

	// end---------------------入参，返回参，中间处理参数

	//图片view
	private LinearLayout imageLayout;
	//添加到购物车button
	private TextView addCartButton;
	//直接购买button
	private TextView buyButton;
	//购物车-数字
	private TextView cartCountText;
	//飞入购物车的图片
	ImageView cartFlyImage;
	//是否点赞
	private boolean liked=false;

	//商品信息
	private ProductDetailInfo productInfo;

	//点赞数
	private int likeNum=0;

	/**
	 * 动画
	 */
	private Animation cartAnimation;
	// end---------------------控制变量
	
	/************************************基类必须实现************************************/
	/*---------------------------------------初始化数据start-------------------------------------------*/
	@Override
	protected void initView() {
		// Read once at start. requestDetail sends this id, and so does fillCartRequest, so a
		// missing extra leaves it null for every request.
		productId = getIntent().getStringExtra("product_id");
		backButton = (Button) getViewById(R.id.commoditydetailactivity_btn_back);
		titleText = (TextView) getViewById(R.id.commoditydetailactivity_txt_title);
		cartCountText=(TextView) getViewById(R.id.commoditydetailactivity_layout_cart_commodityDatail_txt_quantity);
		chatLayout=(RelativeLayout) getViewById(R.id.commoditydetail_address_layout_chat);
		titleText.setText("商品详情");
		cartLayout = (RelativeLayout) getViewById(R.id.commoditydetailactivity_layout_cart);

		//----------中部
		productImage = (ImageView) findViewById(R.id.commoditydetailactivity_img_commodityImage);
		wzPriceText=(TextView)findViewById(R.id.commoditydetailactivity_txt_wzPrice);
		priceText = (TextView) findViewById(R.id.commoditydetailactivity_txt_price);
		nameText = (TextView) findViewById(R.id.commoditydetailactivity_txt_commodityName);
		likeCountText = (TextView) findViewById(R.id.commoditydetailactivity_txt_commodityLikedCount);
		minusButton = (TextView) findViewById(R.id.commoditydetailactivity_txt_reduceQuantity);
		plusButton = (TextView) findViewById(R.id.commoditydetailactivity_txt_addQuantity);
		quantityText = (TextView) findViewById(R.id.commoditydetailactivity_txt_quantity);
		// The quantity buttons and fillCartRequest read the count back from this text rather than
		// from the quantity field, so it must always hold a plain integer. Starting at 1 matches
		// the lower bound the minus button keeps.
		quantityText.setText("1");//普通商品：初始化为1
		//-----------底部
		distanceText=(TextView)findViewById(R.id.commoditydetailactivity_txt_shopdistance);
		shopNameText=(TextView)findViewById(R.id.commoditydetailactivity_txt_shopName);
		ratingBar=(RatingBar)findViewById(R.id.commoditydetailactivity_rb_shopReview);
		shopLikeNumText=(TextView)findViewById(R.id.commoditydetailactivity_txt_shoplikenum);
		shopLikeIcon=(ImageView)findViewById(R.id.commoditydetailactivity_img_shoplikeicon);

		shopAddrText=(TextView)findViewById(R.id.commoditydetailactivity_txt_shopAddress);
		likeButton=(ImageView)findViewById(R.id.commoditydetailactivity_img_like);

		addCartButton=(TextView)findViewById(R.id.commoditydetailactivity_txt_addCart);
		buyButton=(TextView)findViewById(R.id.commoditydetailactivity_txt_buy);
		onlinePayLayout=(LinearLayout)findViewById(R.id.commoditydetailactivity_layout_onlinepay);

		imageLayout=(LinearLayout)findViewById(R.id.commoditydetailactivity_layout_commodityImage);
		imageLayout.setAlpha(0.5f);

		shopInfoLayout=(RelativeLayout)findViewById(R.id.commoditydetailactivity_address_layout);

		// Width and height both take the screen width, so the product image is a full-width
		// square. This matches the square display options used when the image is loaded.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(SystemUtils.getScreenWidth(this), SystemUtils.getScreenWidth(this));
		productImage.setLayoutParams(params);
		// A second image view that gets the same picture as the product image and is animated
		// after a successful add-to-cart.
		cartFlyImage=(ImageView)findViewById(R.id.commoditydetailactivity_img_testflycart);
	}


	// 页面样式
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated layout is kept in the inherited view field as well as returned, and the
		// window format is set to transparent before the page is shown.
		view = inflater.inflate(R.layout.commoditydetailactivity, container, false);
		getWindow().setFormat(PixelFormat.TRANSPARENT);  
		return view;
	}

	@Override
	protected void processLogic() {
		// The only automatic load. It is repeated after a successful login so the reply reflects
		// that user's like state.
		requestDetail();
	}

	/**
	 * 设置视图事件
	 */
	@Override
	protected void setOnClickListener() {
		plusButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		addCartButton.setOnClickListener(this);
		likeButton.setOnClickListener(this);
		cartLayout.setOnClickListener(this);//购物车
		backButton.setOnClickListener(this);//返回
		shopInfoLayout.setOnClickListener(this);//店铺信息
		chatLayout.setOnClickListener(this);

		//加入购物车动画
		cartAnimation = AnimationUtils.loadAnimation(this,R.anim.anim_cart_shake);
		// Loaded once here and reused for every successful add-to-cart. onFinish makes
		// cartFlyImage visible before starting it.
		cartAnimation.setAnimationListener(new HideOnAnimationEndListener(this));
	}
	/*-------------------------------初始化数据end------------------------------------------*/

	/**
	 * 视图点击事件
	 */
	@Override
	public void onClick(View v) {
		
		// Each branch is keyed by view id. The login-gated branches all pass loginRequestCode,
		// which onActivityResult uses to reload the detail.
		switch (v.getId()) {		
		case R.id.commoditydetailactivity_btn_back:// 返回
			MobclickAgent.onEvent(CommodityDetailActivity.this,"productDetail_back");
			this.finish();			
			break;
			
		case R.id.commoditydetailactivity_layout_cart://购物车
			MobclickAgent.onEvent(CommodityDetailActivity.this,"productDetail_cart");
			// Opening the cart needs a logged-in user. Otherwise the login flow starts, and this
			// page reloads when that flow returns OK.
			if(ProductDetailNavigator.getInstance().isLoggedIn()){
				//已经登录
				ProductDetailNavigator.getInstance().openCartPage(CommodityDetailActivity.this, 0);
			}else{
				//没有登录
				ProductDetailNavigator.getInstance().openLoginFlow(CommodityDetailActivity.this, 2, loginRequestCode);
			}

			break;

		case R.id.commoditydetail_address_layout_chat://会话

			// Chat is checked in this order: network, login, loaded product, then the shop's
			// belong flag. Nothing happens offline, and a tap before the product has loaded is
			// ignored.
			if(NetworkUtils.isNetworkAvailable(this)){
				if (!ProductDetailNavigator.getInstance().isLoggedIn()) {
					//未登录，跳转到登录
					ProductDetailNavigator.getInstance().openLoginFlow(CommodityDetailActivity.this, 2, loginRequestCode);
					return;
				}
				if(productInfo==null)
					return;
				// Only a belong value of "1" allows chat. This is the same rule bindShopInfo uses
				// to show or hide the chat layout.
				if(!"1".equals(productInfo.getBelong())){
                    ToastHelper.showToast(this, "该商户暂不支持即时通讯", Toast.LENGTH_SHORT);
					return;
				}
				ProductDetailNavigator.getInstance().openChat(this,productInfo.getShop_id(),productInfo.getShopname(),0);
			}
			break;


		case R.id.commoditydetailactivity_txt_reduceQuantity:// 数量减1
			
			// The current count comes from the displayed text. At 1 the count stays and a toast
			// explains why, which keeps the minimum at one.
			quantity = Integer.valueOf(quantityText.getText().toString());
			if(quantity<=1){
                ToastHelper.showToast(this, "商品数量不能再减少!", Toast.LENGTH_SHORT);
				return;
			}
			
			quantity--;
			quantityText.setText(quantity + "");
			// The new count is written into productInfo only once the detail has loaded.
			// openPayment receives productInfo, so taps made before loading do not reach a
			// purchase.
			if(productInfo!=null)
				productInfo.setSelectNum(quantity);
			break;
			
		case R.id.commoditydetailactivity_txt_addQuantity:// 数量加1
			quantity = Integer.valueOf(quantityText.getText().toString());
			// The upper bound is 999, where a tap only shows a toast, so the count stays between 1
			// and 999.
			if(quantity>=999){
                ToastHelper.showToast(this, "商品数量已达到上限!", Toast.LENGTH_SHORT);
				return;
			}
			quantity++;
			quantityText.setText(quantity + "");
			if(productInfo!=null)
				productInfo.setSelectNum(quantity);
			break;

		case R.id.commoditydetailactivity_address_layout:// 店铺信息
			MobclickAgent.onEvent(CommodityDetailActivity.this,"productDetail_shopInfor");
			// Needs both network and loaded product info, because the shop id and the two type ids
			// come from productInfo.
			if(NetworkUtils.isNetworkAvailable(this) && productInfo!=null)
				ProductDetailNavigator.getInstance().openShopDetail(this, productInfo.getShop_id(), productInfo.getBigtypeid(), productInfo.getSmalltypeid());
			break;
			
		case R.id.commoditydetailactivity_img_like:// 喜欢
			MobclickAgent.onEvent(CommodityDetailActivity.this,"productDetail_like");
			// Offline taps do nothing. A logged-in user goes to requestLike, which picks like or
			// unlike from the current liked flag.
			if(NetworkUtils.isNetworkAvailable(this)){
				// 判断登录
				if(ProductDetailNavigator.getInstance().isLoggedIn()){
					requestLike();
				}else{
					ProductDetailNavigator.getInstance().openLoginFlow(CommodityDetailActivity.this, 2, loginRequestCode);
				}
			}
			break;
			
		case R.id.commoditydetailactivity_txt_addCart:// 添加至购物车
			MobclickAgent.onEvent(CommodityDetailActivity.this,"productDetail_AddCart");
			if(NetworkUtils.isNetworkAvailable(this)){
				if(ProductDetailNavigator.getInstance().isLoggedIn()) {
					// A logged-in tap before the detail has loaded is ignored, because
					// fillCartRequest reads the shop id from productInfo.
					if(productInfo!=null)
						addToCart();
				}else{
					ProductDetailNavigator.getInstance().openLoginFlow(CommodityDetailActivity.this, 2, loginRequestCode);
				}
			}
			break;
			
		case R.id.commoditydetailactivity_txt_buy:// 立即购买
			MobclickAgent.onEvent(CommodityDetailActivity.this,"productDetail_purchase");
			if(NetworkUtils.isNetworkAvailable(this)){

				if(!ProductDetailNavigator.getInstance().isLoggedIn()){
					ProductDetailNavigator.getInstance().openLoginFlow(CommodityDetailActivity.this, 2, loginRequestCode);
					return;
				}

				// 判空
				if(productInfo==null)
					return;
				// This local shadows the field and comes from the loaded product rather than from
				// the intent.
				String shopId = productInfo.getShop_id(); // 商店id
				String productId = productInfo.getId(); // 商品id

				// Both ids must be non-empty before payment opens. Otherwise the purchase stops
				// with a toast.
				if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(productId)) {
                    ToastHelper.showToast(this, "系统故障，暂时不能购买，建议重新启动程序", Toast.LENGTH_SHORT);
					return;
				}  
				// productInfo is passed whole, so the selectNum set by the quantity buttons
				// travels with it.
				ProductDetailNavigator.getInstance().openPayment(CommodityDetailActivity.this, productInfo, "1", "1", 0, "2",1,"");
			}
			break;
		}		
	}
	
	/*---------------------------------------视图end-------------------------------------------*/
	
	/*---------------------------------------其他功能end-------------------------------------------*/
	/**
	 * 绑定界面数据
	 */
	private void bindShopInfo() {
		// Called from onFinish only after productInfo is non-null. Chat and the online-pay badge
		// are shown only when their flags equal "1"; any other value, including null, hides them.
		if(!"1".equals(productInfo.getBelong())){
			chatLayout.setVisibility(View.GONE);
		}else{
			chatLayout.setVisibility(View.VISIBLE);
		}
		if(!"1".equals(productInfo.getOnline_pay())){
			onlinePayLayout.setVisibility(View.GONE);
		}else{
			onlinePayLayout.setVisibility(View.VISIBLE);
		}
		shopNameText.setText(productInfo.getShopname());
		shopAddrText.setText(productInfo.getShopaddr());


		//获取距离信息

		double productLat = Double.parseDouble(productInfo.getLat().trim());
		// Both product coordinates are parsed from trimmed strings, so they must be non-null
		// decimal text. The current-location strings below must also parse as decimals.
		double productLon=Double.parseDouble(productInfo.getLon().trim());



		double currentLongitude = Double.parseDouble(ShopDetailNavigator.getInstance().getCurrentLocation().getLocation().getLon());
		double currentLatitude=Double.parseDouble(ShopDetailNavigator.getInstance().getCurrentLocation().getLocation().getLat());
		// Distance runs from the current location to the product's coordinates, and formatDistance
		// treats the result as metres.
		double distance = DistanceUtil.getDistance(new LatLng(currentLatitude, currentLongitude),
				new LatLng(productLat, productLon));
		String d = formatDistance(distance);
		distanceText.setText(d);


		// shoplikenum must be an integer string. A count of zero or less hides both the icon and
		// the number.
		if(Integer.valueOf(productInfo.getShoplikenum())>0){
			shopLikeIcon.setVisibility(View.VISIBLE);
			shopLikeNumText.setVisibility(View.VISIBLE);
			shopLikeNumText.setText(productInfo.getShoplikenum()+"");
		}else{
			shopLikeIcon.setVisibility(View.GONE);
			shopLikeNumText.setVisibility(View.GONE);
		}

		//设置星级评价
		if(!TextUtils.isEmpty(productInfo.getShopevaluate()+"")&&productInfo.getShopevaluate()>0){
			// The score is multiplied by five and rounded half-up to one decimal, so 0.9 gives 4.5
			// stars. A score of zero or less takes the else branch and shows all five stars.
			Double d1 = productInfo.getShopevaluate() * 5d;
			BigDecimal b = new BigDecimal(d1);
			d1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
			ratingBar.setRating(d1.floatValue());
		}else{
			ratingBar.setRating(5f);
		}
	}



	/**
	 * 绑定产品数据
	 */
	private void bindProductInfo() {
		nameText.setText(productInfo.getName());


		// With an image URL, the large image and the fly-to-cart image both load the same picture,
		// with the default background as placeholder. Without a URL only the image block is
		// hidden; the like button keeps the visibility the layout gave it.
		if(!TextUtils.isEmpty(productInfo.getBigurl())){
			imageLayout.setVisibility(View.VISIBLE);
			likeButton.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(productInfo.getBigurl(), productImage, ImageLoaderConfig.buildSquareOptions(R.drawable.bg_defaultbg));

			//设置 飞的图片的view
			ImageLoader.getInstance().displayImage(productInfo.getBigurl(),cartFlyImage,ImageLoaderConfig.buildSquareOptions(R.drawable.bg_defaultbg));
		}else{
			imageLayout.setVisibility(View.GONE);
		}


		// like_num must be an integer string. The parsed value seeds likeNum, which the like and
		// unlike results then adjust locally. At zero the label still gets its text but stays
		// invisible.
		likeNum = Integer.parseInt(productInfo.getLike_num());
		likeCountText.setVisibility(likeNum==0?View.INVISIBLE:View.VISIBLE);
		likeCountText.setText(String.format(getResources().getString(R.string.format_like_num),likeNum));
		if(!TextUtils.isEmpty(productInfo.getPrice())){
			priceText.setText("￥"+ MoneyUtils.formatMoney(productInfo.getPrice()));
			// Adds the strike-through flag to the existing paint flags, marking this as the
			// original price next to the current one.
			priceText.getPaint().setFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		if(!TextUtils.isEmpty(productInfo.getWzprice())){
			wzPriceText.setText("￥"+MoneyUtils.formatMoney(productInfo.getWzprice()));
		}
		// getLike must not be null. "0" means not liked and any other value counts as liked. liked
		// decides whether the next tap sends like or nolike.
		if(productInfo.getLike().equals("0")){
			liked=false;
			likeButton.setBackgroundResource(R.drawable.common_no_like);
		} else {
			liked=true;
			likeButton.setBackgroundResource(R.drawable.common_like);
		}



	}

	/**
	 * 进行服务器请求，获得商品详情
	 */
	private void requestDetail(){
		// Offline, nothing is requested and the page stays unbound with no message.
		if (!NetworkUtils.isNetworkAvailable(CommodityDetailActivity.this))
			return;

		// The location here comes from ProductDetailNavigator, while bindShopInfo measures
		// distance from ShopDetailNavigator's current location.
		WzLoc wzLoc=ProductDetailNavigator.getInstance().getLocationInfo().getLocation();
		// 组装数据
		CommodityDetailRequestBean params = new CommodityDetailRequestBean();
		params.product_id = productId;
		// userid is sent only when logged in, so the reply can report whether this user has liked
		// the product. Anonymous loads leave it unset.
		if(ProductDetailNavigator.getInstance().isLoggedIn()){
			params.userid= UserManager.getInstance().getUserId();//登录了，获取是否点赞
		}

		params.lat = wzLoc.getLat();
		params.lon = wzLoc.getLon();
		// The reply arrives in onFinish under detailRequestType, or in onRequestErr on failure.
		new CommodityDetailRequest(ServiceManager.getInstance().getRequestQueue(), CommodityDetailActivity.this, params, "commoditydetail",
				detailRequestType).run();	
	}


	/**
	 * 添加到购物车
	 */
	private void addToCart() {

		// fillCartRequest fills the bean, then fillter decides what happens next. When needSign is
		// false, the body text is shown as a toast and nothing is sent. Otherwise the request goes
		// out, and a success lands in onFinish under addCartRequestCode.
		AddCartRequestBean params = new AddCartRequestBean();

		// 填充数据
		fillCartRequest(params);

		// 验签
		SignedRequest res = params.fillter();
		// 请求失败
		if (!res.needSign) {
			ToastHelper.showToast(this, res.body, Toast.LENGTH_SHORT);
		} else {
			new AddCartRequest(ServiceManager.getInstance().getRequestQueue(), CommodityDetailActivity.this, params,
					"addcart", addCartRequestCode).run();
		}
	}
	
	/**
	 * 进行点赞操作
	 * 未点赞时调用赞方法，已点赞时调用取消点赞方法
	 */
	private void requestLike(){
		// 组装数据

		LikeRequestBean params = new LikeRequestBean();
		// Like and unlike use the same bean, holding the user id and the intent's product id. The
		// liked flag picks the endpoint tag, the request code and the boolean passed to
		// LikeRequest.
		params.userid=UserManager.getInstance().getUserId();
		params.productid=productId;

		// 验签
		SignedRequest res = params.fillter();
		// 请求失败
		if (!res.needSign) {
			ToastHelper.showToast(this, res.body, Toast.LENGTH_SHORT);
		} else {
			// 已经登录
			if(!liked)//未点赞
				new LikeRequest(ServiceManager.getInstance().getRequestQueue(), CommodityDetailActivity.this, params, "like",
						likeRequestCode, true).run();
			else//已点赞
				new LikeRequest(ServiceManager.getInstance().getRequestQueue(), CommodityDetailActivity.this, params, "nolike",
						unlikeRequestCode, false).run();
		}  
	}	

	
	/**
	 * 格式化距离
	 * 
	 * @param result
	 */
	private String formatDistance(double result) {
		// 超过1000米时按公里显示，保留两位小数
		if (result > 1000) {
			// Above 1000, 1534.7 becomes 1.5347 and prints as "1.53km". Exactly 1000 falls to the
			// metre branch.
			DecimalFormat df = new DecimalFormat("0.00");
			String string = df.format((result / 1000));
			string += "km";
			return string;
		} else {
			// Rounded to a whole number, so 850.4 prints as "850m".
			DecimalFormat df = new DecimalFormat("0");
			String string = df.format(result);
			string += "m";
			return string;
		}
	}
	
	/**
	 * 填充请求参数
	 * @param params 请求参数
	 */
	private void fillCartRequest(AddCartRequestBean params){		
		// content joins the id, the count and a trailing 1 with underscores, so id "A12" with
		// count 3 gives "A12_3_1". The count is read from the displayed text, and productInfo must
		// already be loaded for the shop id.
		String productId = this.productId;
		int selectNum=Integer.valueOf(quantityText.getText().toString());
		params.shopid=productInfo.getShop_id();
		params.userid=UserManager.getInstance().getUserId();
		params.content=productId+"_"+selectNum+"_1";
		params.shoptype="1";
	}	
	

	
	/*-------------------------------请求回调start------------------------------------------*/
	/**
	 * 请求成功回调处理
	 */
	@Override
	public void onFinish(String tag, int requestCode, Object result) {
		// 详情回调
		super.onFinish(tag, requestCode, result);
		// super runs first, then the request code picks the branch. Failures come to onRequestErr,
		// not here.
		switch (requestCode) {
		case detailRequestType:// 加载商品信息
			// productInfo is replaced by whatever productdatail holds, and both binders run only
			// when it is non-null. bindShopInfo runs first.
			ProductDetailBean datail = (ProductDetailBean) result;
			if (datail != null) {
				productInfo = datail.productdatail;
				if (productInfo != null) {
					bindShopInfo();
					bindProductInfo();
				}
			}
			break;
			
			
		case addCartRequestCode:// 添加购物车结果
           // The new total adds the displayed quantity to the cart count held by
           // ShopDetailNavigator; adding 3 to 98 gives 101, shown as "99+". The total is stored
           // back before the badge is redrawn.
           int totalCount=Integer.valueOf(quantityText.getText().toString())+ShopDetailNavigator.getInstance().getCartCount();//加入购物车之后的数量
			ShopDetailNavigator.getInstance().updateCartCount(totalCount);

			if(totalCount==0)
				cartCountText.setVisibility(View.INVISIBLE);
			else{
				cartCountText.setVisibility(View.VISIBLE);
				cartCountText.setText(totalCount>99?"99+":""+totalCount);
			}

			// The fly image must be visible before the shake animation starts.
			cartFlyImage.setVisibility(View.VISIBLE);
			cartFlyImage.startAnimation(cartAnimation);
			break;
			
		case likeRequestCode:// 点赞结果		
			// The like count is kept locally and written back into productInfo as a string, so
			// later binds of the same object keep the new number.
			liked=true;
			if(liked)
				likeButton.setBackgroundResource(R.drawable.common_like);
			else
				likeButton.setBackgroundResource(R.drawable.common_no_like);
			likeCountText.setVisibility(View.VISIBLE);
			likeNum++;
			productInfo.setLike_num(String.valueOf(likeNum));
			likeCountText.setText(String.format(getResources().getString(R.string.format_like_num),likeNum));
			break;

		case unlikeRequestCode://取消点赞结果
			liked=false;
			if(liked)
				likeButton.setBackgroundResource(R.drawable.common_like);
			else
				likeButton.setBackgroundResource(R.drawable.common_no_like);


			// Unlike lowers the local count. At zero the label is hidden instead of showing zero.
			likeNum--;
			if(likeNum==0){
				likeCountText.setVisibility(View.INVISIBLE);
			}else{
				likeCountText.setVisibility(View.VISIBLE);
				likeCountText.setText(String.format(getResources().getString(R.string.format_like_num),likeNum));
			}
			productInfo.setLike_num(String.valueOf(likeNum));
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 请求失败回调处理
	 */
	@Override
	public boolean onRequestErr(String tag, int requestCode, int retCode, String msg) {
		// 判断是否需要处理
		super.onRequestErr(tag, requestCode, retCode, msg);
		// Return code -11 is passed over silently, and any other failure shows the server message
		// as a toast. false is returned in both cases.
		if (retCode == -11)
			return false;
		ToastHelper.showToast(this, msg, Toast.LENGTH_SHORT);
		return false;
	}

	/**
	 * 登录返回后重新请求商品详情
	 * 
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            处理结果
	 * @param intent
	 *            返回的意图对象
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// Only an OK result for loginRequestCode reloads the detail. Other codes and cancelled
		// results are ignored.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case loginRequestCode://登录回调
				requestDetail();
			break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 购物车标签
	 */
	@Override
	protected void onResume() {
		// Runs on every return to this page, so changes made on the cart page show up. Zero hides
		// the badge, and counts above 99 show as "99+".
		int num=ProductDetailNavigator.getInstance().getCartCount();//数量

		if(num==0)
			cartCountText.setVisibility(View.INVISIBLE);
		else{
			cartCountText.setVisibility(View.VISIBLE);
			cartCountText.setText(num>99?"99+":""+num);
		}

		super.onResume();
	}
	
	/*---------------------------------------请求回调end-------------------------------------------*/
}
