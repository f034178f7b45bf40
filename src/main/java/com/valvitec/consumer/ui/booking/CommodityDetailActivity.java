/*
 * Shows one product's detail page, built from the shop and product beans passed in the launching
 * Intent, and lets the user like or unlike it, set a quantity, add it to the cart or go straight
 * to checkout. initView reads the extras and fills the views, and processLogic sends the product
 * request. Every network reply comes back through onFinish, which branches on the integer flag
 * given when the request was sent: 0 product, 1 like, 2 unlike, 11 add to cart, 12 and 13 stock
 * checks. The chosen quantity is kept as a string in commoditinfo's num and mirrored in the field
 * number. The cart badge reads the static Constant.cartNum. setOnClickListener uses views that
 * initView looks up, so it has to run after initView.
 */
package com.valvitec.consumer.ui.booking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.request.CaipinRequest;
import com.valvitec.consumer.bean2.request.LikeRequest;
import com.valvitec.consumer.bean2.request.Request;
import com.valvitec.consumer.bean2.response.CaipinR;
import com.valvitec.consumer.bean2.response.CommodityNum;
import com.valvitec.consumer.bean2.response.YuyueR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.module.shoppingcartandbuy.AddcartRequest;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.pay.bean.BuyProductinfo;
import com.valvitec.consumer.pay.bean.BuyShopInfo;
import com.valvitec.consumer.module.shoppingcartandbuy.Buytinfo_base;
import com.valvitec.consumer.module.shoppingcartandbuy.CommoditBeanBase;
import com.valvitec.consumer.module.shoppingcartandbuy.PlaceanorderMgr;
import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;
import com.valvitec.consumer.protocol.shoppingcartandbuy.AddcartResponse;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.shopping.ShoppingCartActivity;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MapDistance;
import com.valvitec.consumer.view2.ChooseNumDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CommodityDetailActivity extends BaseActivity {
	private Button btnBack;
	private ImageView ivBig;
	private TextView tvTitle;
	/**
	 * money holds the product's wzprice string. The values "-1" and "-2" switch the page to show
	 * an inquiry label and hide the purchase controls.
	 */
	private String money, name, bigurl;
	private TextView tvName, tvMoney, tvPrice, tvBuy, tvAddtocart;
	private RelativeLayout rlSetNum;
	private ImageView ivAddLike, btnOk, btnOption;
	private String productid;
	/**
	 * Last parsed product response. It is reset to null before each parse, so a failed parse shows
	 * up as null in onFinish case 0.
	 */
	private CaipinR caipin;
	/**
	 * Last parsed like or unlike response, reset to null before each parse in the same way as
	 * caipin.
	 */
	private YuyueR like;
	/** 商品赞数 */
	private String like_num;
	private TextView tvNumber, tvAddNum, tvMinusNum, tvUnit, tvLikeNum, tvDistens, tvAddress, tvShopName, tvSoldNum;
	private LinearLayout llShop, llCart;
	/** 评价显示星级 */
	private RatingBar ratingBar;
	// 平均评分
	private String evaluate;
	/** 购物车数量 */
	private TextView tvAddCartNum;
	// 购物车动画
	private Animation mAnimation;
	// 购物车动画图像
	private ImageView ivAnimView;
	private ImageView ivLikeNum, ivAddLike2;
	private ShopinfoBeanBase shopinfo; // 店铺信息
	private CommoditBeanBase commoditinfo; // 所选商品信息
	/**
	 * Whether the current user has liked this product. A click on the like icon sends a like
	 * request (flag 1) when false and an unlike request (flag 2) when true.
	 */
	private boolean islike = false;
	/**
	 * Taken from commoditinfo's num before initView overwrites that num with "1". It fills the
	 * sold_num text, which stays hidden when the count is 0.
	 */
	private int likeNum;
	private String juli;
	private String belong;
	private ChooseNumDialog dialog;
	/**
	 * Working copy of the purchase quantity. The plus and minus buttons re-read it from
	 * commoditinfo before each step, and a successful add-to-cart adds it to Constant.cartNum.
	 */
	private int number = 1;
	/**
	 * Stock limit from the most recent products-number reply, used to clamp number in cases 12 and
	 * 13.
	 */
	private int totalNumber;// 可购买总量
	private View viewTransparent;
	/**
	 * Set as soon as either like icon is tapped. It makes both exit paths return RESULT_OK.
	 */
	private boolean isChangeLike;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return LayoutInflater.from(this).inflate(
				R.layout.activity_commodity_detail, null);
	}

	@Override
	protected void initView() {
		// The Intent must carry both serializable beans and an extras bundle with "belong";
		// commoditinfo and shopinfo are dereferenced right away, so a missing bean fails here.
		shopinfo = (ShopinfoBeanBase) getIntent()
				.getSerializableExtra("shopinfo");
		commoditinfo = (CommoditBeanBase) getIntent().getSerializableExtra(
				"commoditinfo");
		belong = getIntent().getExtras().getString("belong");
		name = commoditinfo.getName();
		// This read must come before commoditinfo.setNum("1") below, because num then changes from
		// a count into the purchase quantity. Example: an incoming num of "25" gives likeNum 25
		// for the sold label and a starting quantity of 1.
		if (commoditinfo.getNum() != null) {
			likeNum = Integer.valueOf(commoditinfo.getNum());
		} else {
			likeNum = 0;
		}
		money = commoditinfo.getWzprice();
		bigurl = commoditinfo.getBigurl();
		productid = commoditinfo.getProductid();
		like_num = shopinfo.getLike_num();
		evaluate = shopinfo.getEvaluate();
		// Reports the shop through the async task manager before any view is set up.
		click(shopinfo);
		viewTransparent = findViewById(R.id.view_transparent);
		viewTransparent.setAlpha(0.5f);
		tvTitle = getTextView(R.id.tv_title);
		btnBack = getButton(R.id.btn_back);
		btnOption = getImageView(R.id.btn_option);
		btnOk = getImageView(R.id.btn_ok);
		ivAnimView = getImageView(R.id.iv_animation);
		tvAddNum = getTextView(R.id.tv_add_num);
		tvAddCartNum = getTextView(R.id.tv_num);
		// The shopping-cart button appears only when the shop's online_pay is "1".
		if ("1".equals(shopinfo.getOnline_pay())) {
			btnOk.setVisibility(View.VISIBLE);
		} else {
			btnOk.setVisibility(View.INVISIBLE);
		}
		tvMinusNum = getTextView(R.id.tv_minus_num);
		tvNumber = (TextView) findViewById(R.id.tv_shopcart_pronum);
		// From here on, commoditinfo's num is the quantity that add-to-cart and buy-now read.
		commoditinfo.setNum("1");
		tvNumber.setText(commoditinfo.getNum());
		tvName = (TextView) findViewById(R.id.tv_name);
		tvMoney = (TextView) findViewById(R.id.tv_money);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvSoldNum = (TextView) findViewById(R.id.tv_sold_num);
		tvBuy = (TextView) findViewById(R.id.tv_buy);
		tvAddtocart = (TextView) findViewById(R.id.tv_addtocart);
		ivBig = (ImageView) findViewById(R.id.iv_big_image);
		ivAddLike = (ImageView) findViewById(R.id.iv_add_like);
		ivAddLike2 = (ImageView) findViewById(R.id.imageView_cdetail_like);
		llCart = (LinearLayout) findViewById(R.id.rl_cart);
		rlSetNum = (RelativeLayout) findViewById(R.id.rl_set_num);
		llShop = (LinearLayout) findViewById(R.id.ll_comdy_shop);
		tvUnit = (TextView) findViewById(R.id.tv_code);
		tvShopName = getTextView(R.id.tv_shop_name);
		tvAddress = getTextView(R.id.tv_shop_address);
		tvDistens = getTextView(R.id.tv_shop_distens);
		ratingBar = (RatingBar) findViewById(R.id.comdy_ratingbar);
		tvLikeNum = getTextView(R.id.tv_comdy_likenum);
		ivLikeNum = getImageView(R.id.iv_comdy_like);
		// Makes the big image a square as wide as the screen; for example, a 1080-pixel-wide
		// display gives a 1080x1080 image.
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, width);
		ivBig.setLayoutParams(params);
		// like_flag picks which like icon is active for the rest of the page. It is 1 when there
		// is an image, using the overlay icon ivAddLike. It is 0 without one, using ivAddLike2,
		// and the price row is restyled on white.
		if (!"".equals(bigurl) && bigurl != null) {
			MyApplication.getImageLoader(this).displayImage(bigurl, ivBig,
					MyApplication.getInstance().getOptionsBySquare());
			MyApplication.getImageLoader(this).displayImage(bigurl,
					ivAnimView,
					MyApplication.getInstance().getOptionsBySquare());
			like_flag = 1;
			ivAddLike2.setVisibility(View.INVISIBLE);
			ivAddLike.setVisibility(View.VISIBLE);
		} else {
			ivBig.setVisibility(View.GONE);
			viewTransparent.setVisibility(View.GONE);
			tvUnit.setTextColor(Color.parseColor("#ff6600"));
			tvMoney.setTextColor(Color.parseColor("#ff6600"));
			tvPrice.setTextColor(Color.parseColor("#cccccc"));
			ivAddLike2.setVisibility(View.VISIBLE);
			ivAddLike.setVisibility(View.GONE);
			findViewById(R.id.ll_price).setBackgroundColor(Color.WHITE);
			like_flag = 0;
		}
		tvName.setText(name);
		tvSoldNum.setText(String.format(getResources()
				.getString(R.string.sold_num), likeNum));
		tvSoldNum.setVisibility(likeNum == 0 ? View.INVISIBLE : View.VISIBLE);
		// Constant.foodtype "0" selects the project title; any other value selects the dish title.
		if (Constant.foodtype.equals("0")) {
			tvTitle.setText(getResources().getString(R.string.project_detail));
		} else {
			tvTitle.setText(getResources().getString(R.string.dish_detail));
		}
		// The original price is shown with a strike-through next to the wzprice, both formatted by
		// getDecimal.
		if (!TextUtils.isEmpty(commoditinfo.getPrice())) {
			tvPrice.setText("￥" + getDecimal(commoditinfo.getPrice()));
			// 设置删除样式
			tvPrice.getPaint().setFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		if (!TextUtils.isEmpty(money)) {
			if (money.equals("-2") || money.equals("-1")) {
				tvMoney.setText("询价");
			} else {
				tvMoney.setText("￥" + getDecimal(money));
			}
		}

		// Inquiry prices hide the quantity row, the cart row, the original price and the unit.
		if ("-2".equals(money) || "-1".equals(money)) {
			rlSetNum.setVisibility(View.GONE);
			llCart.setVisibility(View.GONE);
			tvPrice.setVisibility(View.GONE);
			tvUnit.setVisibility(View.GONE);
		} else {
			llCart.setVisibility(View.VISIBLE);
		}

		// Even with a normal price, a shop whose online_pay is not "1" loses the quantity and cart
		// rows, matching the hidden btnOk above.
		if (!"1".equals(shopinfo.getOnline_pay())) {
			rlSetNum.setVisibility(View.GONE);
			llCart.setVisibility(View.GONE);
		}
		tvShopName.setText(shopinfo.getBusshopname());
		tvAddress.setText(shopinfo.getBusshopaddr());
		// Distance from the shop's lon/lat to the position stored in MyApplication.
		// Double.parseDouble throws if any of the four strings is null or not numeric.
		double juli1 = MapDistance.getInstance().getShortDistance(
				Double.parseDouble(shopinfo.getLon()),
				Double.parseDouble(shopinfo.getLat()),
				Double.parseDouble(MyApplication.lon),
				Double.parseDouble(MyApplication.lat));
		tvDistens.setText(MapDistance.getInstance()
				.formartDistance(juli1, true));
		// The like icon and count next to the shop show only for a non-empty count other than "0".
		if (!"0".equals(like_num) && !TextUtils.isEmpty(like_num)) {
			tvLikeNum.setText(like_num);
			ivLikeNum.setImageResource(R.drawable.iv_like_select);// 设置选中
			ivLikeNum.setVisibility(View.VISIBLE);
		} else {
			ivLikeNum.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(evaluate)) {
			// evaluate is scaled by 5 and rounded half-up to one decimal, so "0.62" gives 3.1
			// stars. An empty evaluate shows the full 5 stars.
			float score = Float.parseFloat(evaluate) * 5;
			BigDecimal big = new BigDecimal(score).setScale(1,
					BigDecimal.ROUND_HALF_UP);
			ratingBar.setRating(big.floatValue());
		} else {
			ratingBar.setRating(5);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Constant.cartNum is a static count, so re-reading it on every resume shows its current
		// value. Counts above 99 show "99+", for example 120 gives "99+". The badge is hidden at 0
		// or when the shop has no online pay.
		if ("1".equals(shopinfo.getOnline_pay())) {
			if (Constant.cartNum == 0) {
				tvAddCartNum.setVisibility(View.INVISIBLE);
			} else {
				tvAddCartNum.setText(Constant.cartNum > 99 ? "99+"
						: Constant.cartNum + "");
				tvAddCartNum.setVisibility(View.VISIBLE);
			}
		} else {
			tvAddCartNum.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * An empty or null input gives "0.00". Otherwise the value is parsed and formatted with two
	 * decimals, so "12.5" gives "12.50". Text that is not a number makes Double.valueOf throw
	 * NumberFormatException.
	 */
	private String getDecimal(String money) {
		String s = "0.00";
		if (TextUtils.isEmpty(money)) {
			s = "0.00";
		} else {
			double value = Double.valueOf(money);
			DecimalFormat df = new DecimalFormat("0.00");
			s = df.format(value);
		}

		return s;
	}

	/**
	 * 点击
	 * 
	 * @param bean
	 */
	public void click(ShopinfoBeanBase bean) {
		// The click is reported only when the async task manager exists, and the shop bean is
		// wrapped in a NearbyShopBean first.
		if (WZMainMgr.getInstance().getASyncTaskMgr() != null) {
			NearbyShopBean sbb = new NearbyShopBean(bean);
			WZMainMgr.getInstance().getASyncTaskMgr().click(sbb);
		}

	}

	@Override
	protected void setOnClickListener() {
		llShop.setOnClickListener(this);
		tvAddNum.setOnClickListener(this);
		tvMinusNum.setOnClickListener(this);
		tvBuy.setOnClickListener(this);
		tvAddtocart.setOnClickListener(this);
		btnOption.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		ivAddLike.setOnClickListener(this);
		ivAddLike2.setOnClickListener(this);
		// The cart animation is loaded once here and reused for every successful add-to-cart.
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ivAnimView.setVisibility(View.INVISIBLE);
				tvAddCartNum.setText(Constant.cartNum > 99 ? "99+"
						: Constant.cartNum + "");
				tvAddCartNum.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void processLogic() {
		// like starts as an empty object until the first like reply replaces it. The product
		// request carries the stored "myuserid", and its reply arrives in onFinish as flag 0.
		like = new YuyueR();
		CaipinRequest caipinrequest = new CaipinRequest();
		caipinrequest.setBig_type_id(shopinfo.getBig_type_id());
		caipinrequest.setProductid(productid);
		caipinrequest.setUserid(MyApplication.getInstance().getStrValue(
				"myuserid"));
		request = HttpFactory.getCaipin(this, this, caipinrequest, "", 0);
		request.setDebug(true);

	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			final int flag) {
		// Branches that return early skip the super.onFinish call at the end; every other branch
		// reaches it.
		switch (flag) {
		case 0:
			closeDialog();
			parseCookbookResponse(respond);
			if (caipin == null) {
				alertToast("失败");
				return;
			} else if (caipin.getCode() == 1) {
				// The product reply's totalinfo like value "0" means not liked. Any other value is
				// treated as liked and sets the matching icon picked by like_flag.
				if (caipin.getTotalinfo().getLike().equals("0")) {
					// 没有点过赞
					islike = false;
					if (like_flag == 1) {
						ivAddLike.setBackgroundResource(R.drawable.iv_like_normal);
					} else {
						ivAddLike2
								.setBackgroundResource(R.drawable.iv_like_normal);
					}
				} else {
					islike = true;
					// 点过赞
					if (like_flag == 1) {
						ivAddLike.setBackgroundResource(R.drawable.iv_like_press);
					} else {
						ivAddLike2
								.setBackgroundResource(R.drawable.iv_like_press);
					}
				}
			} else {
				alertToast(caipin.getMsg() + "");
				return;
			}
			break;

		// A successful like sets the pressed icon and islike, and stores this productid in
		// Constant.productid. The sold label is then refilled with the like_num the server
		// returns.
		case 1:
			parseCookbookResponse1(respond);
			if (like == null) {
				alertToast("失败");
				closeDialog();
				return;
			} else if (like.getCode() == 1) {
				if (like_flag == 1) {
					ivAddLike.setBackgroundResource(R.drawable.iv_like_press);
				} else {
					ivAddLike2.setBackgroundResource(R.drawable.iv_like_press);
				}
				islike = true;
				Constant.productid = productid;
				tvSoldNum.setVisibility(View.VISIBLE);
				tvSoldNum.setText(String.format(
						getResources().getString(R.string.sold_num),
						Integer.valueOf(like.getLike_num())));
			} else {
				closeDialog();
				alertToast(like.getMsg() + "");
				return;
			}
			break;
		// Mirror of case 1 for an unlike: the normal icon comes back, islike is cleared, and the
		// label takes the server's like_num.
		case 2:
			parseCookbookResponse1(respond);
			if (like == null) {
				closeDialog();
				alertToast("失败");
				return;
			} else if (like.getCode() == 1) {
				if (like_flag == 1) {
					ivAddLike.setBackgroundResource(R.drawable.iv_like_normal);
				} else {
					ivAddLike2.setBackgroundResource(R.drawable.iv_like_normal);
				}
				islike = false;
				Constant.productid = productid;
				tvSoldNum.setVisibility(View.VISIBLE);
				tvSoldNum.setText(String.format(
						getResources().getString(R.string.sold_num),
						Integer.valueOf(like.getLike_num())));
			} else {
				closeDialog();
				alertToast(like.getMsg() + "");
				return;
			}
			break;
		case 11:// 加入购物车请求
			// The quantity added to Constant.cartNum is the number field, which the plus, minus
			// and dialog paths keep equal to commoditinfo's num.
			if (success) {
				AddcartResponse addcartresponse = new AddcartResponse();
				addcartresponse.parse(respond);
				if (addcartresponse.getCode() == 1) {
					ivAnimView.setVisibility(View.VISIBLE);
					ivAnimView.startAnimation(mAnimation);
					Constant.cartNum += number;
				} else {
					alertToast(addcartresponse.getMsg());
				}
			} else {
				alertToast("添加购物车失败，请重试");
			}
			break;
		// Stock check after the quantity dialog is confirmed. With a stock of 5 and a requested 8,
		// a toast is shown and both number and the dialog drop to 5. Otherwise number is re-read
		// from the dialog. Either way the result is written to commoditinfo and the label.
		case 12:
			Gson gson = new Gson();
			CommodityNum num = new CommodityNum();
			num = gson.fromJson(respond, CommodityNum.class);
			// A null reply, an empty productsnum or the literal text "null" closes the dialog and
			// returns without calling super.onFinish.
			if (num != null && !TextUtils.isEmpty(num.getProductsnum())
					&& !"null".equals(num.getProductsnum())) {
				totalNumber = Integer.valueOf(num.getProductsnum());
				if (totalNumber < number) {
					Toast.makeText(this, "您设置的购买数量超过可购买数量上限，按购买上限重新下单",
							Toast.LENGTH_LONG).show();
					number = totalNumber;
					dialog.setNumber(number);
				} else {
					number = dialog.getNumber();
				}
				commoditinfo.setNum(number + "");
				tvNumber.setText(commoditinfo.getNum() + "");
			} else {
				closeDialog();
				return;
			}
			break;
		// Stock-checked increment. number 3 with stock 5 becomes 4, while number 5 with stock 5
		// stays 5 and shows the limit toast.
		case 13:
			Gson gson2 = new Gson();
			CommodityNum num2 = new CommodityNum();
			num2 = gson2.fromJson(respond, CommodityNum.class);
			if (num2 != null && !TextUtils.isEmpty(num2.getProductsnum())
					&& !"null".equals(num2.getProductsnum())) {
				totalNumber = Integer.valueOf(num2.getProductsnum());
				if (number < totalNumber) {

					number++;

				} else {
					Toast.makeText(this, "您设置的购买数量超过可购买数量上限，按购买上限重新下单",
							Toast.LENGTH_LONG).show();
				}
				commoditinfo.setNum(number + "");
				tvNumber.setText(commoditinfo.getNum() + "");
			} else {
				closeDialog();
				return;
			}
			break;
		default:
			break;
		}
		super.onFinish(success, respond, threadName, flag);
	}

	private CaipinR parseCookbookResponse(String response) {
		// The field is cleared first, so any Gson exception leaves it null for the caller in
		// onFinish.
		caipin = null;
		try
		{
			Gson gson = new Gson();
			caipin = gson.fromJson(response, CaipinR.class);
			return caipin;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private YuyueR parseCookbookResponse1(String response) {
		// Same reset-then-parse pattern as parseCookbookResponse, but into the like field.
		like = null;
		try
		{
			Gson gson = new Gson();
			like = gson.fromJson(response, YuyueR.class);
			return like;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 1 when the big image is shown and ivAddLike carries the like state, 0 when ivAddLike2 does.
	 * It is set in initView.
	 */
	int like_flag = 0;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_ok:
			// Most actions share this guard: no network shows tanchukuang, a stored
			// str_isLoginSuccess other than "1" opens the login guide, and only then does the
			// action run.
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
			} else if (!MyApplication.getInstance()
					.getStrValue(Constant.str_isLoginSuccess).equals("1")) {
				GuideLoginAcitivity.actionLaunch(this, 1);
			} else {
				Intent it = new Intent(this, ShoppingCartActivity.class);
				startActivity(it);
			}
			break;
		case R.id.tv_addtocart:
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
			} else if (!MyApplication.getInstance()
					.getStrValue(Constant.str_isLoginSuccess).equals("1")) {
				GuideLoginAcitivity.actionLaunch(this, 1);
			} else
			{// 基本信息是否合格
				String strShopID = shopinfo.getShopid();
				String strProductID = productid;
				String strProductType = "1";
				// Integer.valueOf throws if num is not numeric. initView sets it to "1", and later
				// changes store only integers.
				int nProductCount = Integer.valueOf(commoditinfo.getNum());
				String strShopType = "1";
				if (TextUtils.isEmpty(strShopID)
						|| TextUtils.isEmpty(strProductID))
				{
					Toast.makeText(this, "系统故障，暂时不能购买，建议重新启动程序",
							Toast.LENGTH_SHORT).show();
					return;
				}
				AddcartRequest addcartrequest = new AddcartRequest();
				addcartrequest.setShopid(strShopID);
				addcartrequest.setUserid(MyApplication.getInstance().getStrValue(
						"myuserid"));
				// The content string joins product id, quantity and type with underscores, so id
				// "P9" with quantity 3 gives "P9_3_1". The thread name "addcart" makes
				// onStartRequest skip the base start handling, and the reply comes back as flag
				// 11.
				addcartrequest.setContent(strProductID + "_" + nProductCount
						+ "_" + strProductType);
				addcartrequest.setShoptype(strShopType);
				request = HttpFactory.addcart(this, this, addcartrequest,
						"addcart", 11);
				request.setDebug(true);
			}
			break;
		case R.id.tv_buy:
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
			} else if (!MyApplication.getInstance()
					.getStrValue(Constant.str_isLoginSuccess).equals("1")) {
				GuideLoginAcitivity.actionLaunch(this, 1);
			} else
			{// 基本信息是否合格
				String strShopID = shopinfo.getShopid();
				String strProductID = productid;
				String strProductNum = commoditinfo.getNum();
				String strProductType = "1";
				String setShoptype = "1";
				if (TextUtils.isEmpty(strShopID)
						|| TextUtils.isEmpty(strProductID))
				{
					Toast.makeText(this, "系统故障，暂时不能购买，建议重新启动程序",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// 组装结算页面的购买信息
				List<Buytinfo_base> tproductlist = MadeBuyOrderData(
						strProductID, strProductNum, setShoptype,
						strProductType);
				BuyOrderDataInfo mPlsceanOrderInfo = null;
				mPlsceanOrderInfo = PlaceanorderMgr.getInstance()
						.translateBuyOrderDataInfo(null, tproductlist);
				PlaceanorderMgr.getInstance().SkipToPlaceanorderActivity(this,
						mPlsceanOrderInfo, 0, "2");
			}
			break;
		case R.id.iv_add_like:
		case R.id.imageView_cdetail_like:
			// This is set before the network and login checks, so tapping the icon is enough to
			// make the page return RESULT_OK.
			isChangeLike = true;
			if (!new CheckWebConnection(this).checkConnection()) {
				tanchukuang(this);
			} else if (!MyApplication.getInstance()
					.getStrValue(Constant.str_isLoginSuccess).equals("1")) {
				GuideLoginAcitivity.actionLaunch(this, 1);
			} else {
				if (!islike) {
					LikeRequest likerequest = new LikeRequest();
					likerequest.setProductid(productid);
					likerequest.setUserid(MyApplication.getInstance().getStrValue(
							"myuserid"));
					request = HttpFactory.getLike(this, this, likerequest, "",
							1);
					request.setDebug(true);

				} else {
					LikeRequest likerequest = new LikeRequest();
					likerequest.setProductid(productid);
					likerequest.setUserid(MyApplication.getInstance().getStrValue(
							"myuserid"));
					request = HttpFactory.getLikeno(this, this, likerequest, "",
							2);
					request.setDebug(true);
				}
			}
			break;
		case R.id.tv_minus_num:
			// The quantity cannot go below 1; at 1 a toast is shown and nothing changes.
			number = Integer.valueOf(commoditinfo.getNum());
			if (number <= 1)
			{
				Toast.makeText(context, "商品数量不能再减少!", Toast.LENGTH_SHORT).show();
				return;
			}
			number--;
			commoditinfo.setNum(number + "");
			tvNumber.setText(number + "");
			break;
		case R.id.tv_shopcart_pronum:
			if (commoditinfo != null)
			{
				number = Integer.valueOf(commoditinfo.getNum());
				// The dialog is created once and reused. Confirming (typeInt 0) with a positive
				// number sends the flag 12 stock check and closes the dialog, and case 12 then
				// applies the result.
				if (dialog == null)
				{
					dialog = new ChooseNumDialog(this, "修改购买数量",
							new ChooseNumDialog.IOnClickListener() {

								public void onClick(int typeInt) {
									if (typeInt == 0)
									{
										number = dialog.getNumber();
										if (number > 0
												&& number <= Integer.MAX_VALUE)
										{
											// 调用请求接口
											sentHttp(12);
											dialog.dismiss();

										}
									}
								}

								@Override
								public void onBackNum() {
									number = dialog.getNumber();
									if (number > 1)
									{
										number--;
										dialog.setNumber(number);
									}
								}

								@Override
								public void onAddNum() {
									number = dialog.getNumber();
									number++;
									dialog.setNumber(number);
								}
							});
				}
				dialog.setNumber(Integer.valueOf(commoditinfo.getNum()));
				dialog.show();
			}
			break;
		case R.id.tv_add_num:
			number = Integer.valueOf(commoditinfo.getNum());
			// The plus button has a local ceiling of 999 and does not check stock.
			if (number >= 999)
			{
				Toast.makeText(context, "商品数量已达到上限!", Toast.LENGTH_SHORT).show();
				return;
			}
			number++;
			commoditinfo.setNum(number + "");
			tvNumber.setText(number + "");
			break;
		// Opens the shop detail page with the shop id, an empty string, big_type_id and type_id;
		// only a network check is needed.
		case R.id.ll_comdy_shop:
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
			} else {
				UIHelper.showShopsDetailActivity(this, shopinfo.getShopid(), "",
						shopinfo.getBig_type_id(), shopinfo.getType_id());
			}
			break;
		case R.id.btn_back:
			// Both the back button and onBackPressed report RESULT_OK when the like icon was
			// tapped, so the calling screen gets the same result either way.
			if (isChangeLike) {
				setResult(RESULT_OK);
			}
			finish();
			break;
		case R.id.btn_option:
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
			} else if (!MyApplication.getInstance()
					.getStrValue(Constant.str_isLoginSuccess).equals("1")) {
				GuideLoginAcitivity.actionLaunch(this, 1);
			} else {
				// A belong of "0" blocks chat with a toast. Chat otherwise opens with the shop id
				// and name.
				if ("0".equals(belong)) {
					Toast.makeText(CommodityDetailActivity.this, "该商户暂不支持即时通讯",
							Toast.LENGTH_SHORT).show();
					return;
				}
				UIHelper.showChat(this, shopinfo.getShopid(),
						shopinfo.getBusshopname(), 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onStartRequest(String threadName) {
		// 加入购物车请求不走默认的开始处理
		if ("addcart".equals(threadName))
		{

		}
		else
		{
			super.onStartRequest(threadName);
		}
	}

	/**
	 * Asks for the available stock of this product. The reply reaches onFinish under the given
	 * requestCode, which is 12 from the quantity dialog.
	 */
	private void sentHttp(int requestCode) {

		Request rq = new Request();
		HttpFactory.getproductsnum(this, this, rq,
				commoditinfo.getProductid(), requestCode).setDebug(true);

	}

	/**
	 * 组装结算页面的购买信息
	 * 
	 * @param productid
	 * @param productnum
	 */
	private List<Buytinfo_base> MadeBuyOrderData(String productid,
			String productnum, String setShoptype, String strProductType) {
		BuyShopInfo buyshopinfo = new BuyShopInfo();
		buyshopinfo.setShopid(shopinfo.getShopid());
		buyshopinfo.setShopname(shopinfo.getBusshopname());
		buyshopinfo.setBig_type_id(shopinfo.getBig_type_id());
		buyshopinfo.setType_id(shopinfo.getType_id());
		buyshopinfo.setShoptype(setShoptype);
		buyshopinfo.setGive_flag("1".equals(shopinfo.getGive_flag()));
		buyshopinfo.setGive_rate(shopinfo.getGive_rate());
		buyshopinfo.setWz_redpaper(shopinfo.getWz_redpaper());
		buyshopinfo.setTelphone(shopinfo.getTelphone());
		buyshopinfo.setTeluserphone(shopinfo.getTeluserphone());

		List<BuyProductinfo> productlist = new ArrayList<BuyProductinfo>();
		BuyProductinfo buyProduct = new BuyProductinfo();
		buyProduct.setProductid(commoditinfo.getProductid());
		buyProduct.setNum(productnum);
		buyProduct.setName(commoditinfo.getName());
		buyProduct.setPhoto(commoditinfo.getUrl());
		buyProduct.setPrice(commoditinfo.getPrice());
		buyProduct.setWzprice(commoditinfo.getWzprice());
		buyProduct.setType(strProductType);

		productlist.add(buyProduct);

		Buytinfo_base tbuyinfo = new Buytinfo_base();
		tbuyinfo.setBuyshopinfo(buyshopinfo);
		tbuyinfo.setProductlist(productlist);

		List<Buytinfo_base> tproductlist = new ArrayList<Buytinfo_base>();
		tproductlist.add(tbuyinfo);

		return tproductlist;
	}

	private void setDistance(String juli) {

		if (!TextUtils.isEmpty(juli)) {

			int distanceint = Integer.parseInt(juli);
			double juliint = Double.parseDouble(juli);

			if (distanceint < 1000) {
				// 以米为单位
				String julikmstring = String.valueOf(distanceint);
				tvDistens.setText(julikmstring + "m");

			} else {

				double julikmint = juliint / 1000;

				String julikmstring = Double.toString(julikmint);
				tvDistens.setText(String.format("%.2f",
						Double.parseDouble(julikmstring))
						+ "km");

			}

		} else {
			tvDistens.setText("0km");
		}
	}

	@Override
	public void onBackPressed() {
		if (isChangeLike) {
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
