/*
 * Shows one groupon product and lets the user pick specs and a quantity, then buy. initView reads
 * the "products" extra, and processLogic sends the detail request. Its reply reaches onFinish and
 * fillDetail, which fill the page and set the shared state: stockNum, minBuyCount, maxBuyCount,
 * isBuyNumLimit and the selected specs. Each spec grid click or login return calls requestStock,
 * whose reply updates stockNum and the buy button. Each quantity click reads the count back from
 * quantityText and checks it against that state.
 */
package com.valvitec.berserk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.berserk.GrouponNavigator;
import com.valvitec.berserk.adapter.SecondSpecificationsAdapter;
import com.valvitec.berserk.adapter.SpecificationsAdapter;
import com.valvitec.berserk.bean.GrouponProductBean;
import com.valvitec.berserk.bean.GroupondetailBean;
import com.valvitec.berserk.bean.SpecificationsBean;
import com.valvitec.berserk.bean.SpecificationsProductBean;
import com.valvitec.berserk.protocol.GrouponDetailR;
import com.valvitec.berserk.protocol.GrouponDetailRequest;
import com.valvitec.berserk.protocol.GrouponDetailRequestBean;
import com.valvitec.berserk.protocol.StockNumR;
import com.valvitec.berserk.protocol.StockNumRequest;
import com.valvitec.berserk.protocol.StockNumRequestBean;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.consumer.baseui.view.NoScrollGridView;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.integration.ServiceManager;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 团购商品详情页
 */
public class GrouponDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Product passed in by the caller under "products"; only its project code is used here.
	 */
	private GrouponProductBean productBean;

	private String projectCountNum;//商品总数量
	private String buyNumLimitFlag;//是否有购买数量限制
	private String maxBuyAmount;//单个用户最大购买数量
	private String minBuyAmount;//单个用户最小购买数量
	/**
	 * Compared with "0" in onClick: "0" means the quantity is capped by stock, anything else caps
	 * it at maxBuyCount.
	 */
	private String isBuyNumLimit;//0为无购买上限
	private String isProductNumLimit;//是否有库存限制
	private String detailUrl;
	/**
	 * Stays 0 until a detail or stock reply sets it. A negative value means stock is unlimited,
	 * and 0 means sold out, which disables buying.
	 */
	private int stockNum;//剩余库存量
	/**
	 * Passed to the request constructors and matched in onFinish and onRequestErr to tell detail
	 * replies from stock replies.
	 */
	private final int groupDetailRequestCode = 88;
	private final int stockRequestCode = 99;
	/**
	 * Used both as the base added to the quantity bounds and as the request code of the login
	 * flow, so onActivityResult only reacts to that flow.
	 */
	private final int initialCode = 0;
	
	/**
	 * Stays null until the detail reply arrives. The buy click writes the chosen quantity and
	 * specs into it before opening checkout.
	 */
	private GroupondetailBean detailBean = null;

	private TextView graphicDetailView;
	private TextView buyNoticeText;

	private RelativeLayout rootLayout;
	private ScrollView contentScroll;

	private ImageView detailImage;

	private TextView projectTitleText;
	private TextView currentPriceText;
	private TextView oldPriceText;
	private TextView soldNumText;
	private TextView discountText;//折扣
	private TextView savingText;
	private TextView sevenDayText;
	private TextView postPriceText;
	private TextView supplierText;

	private LinearLayout spec1Layout;
	private TextView spec1NameText;
	private NoScrollGridView spec1Grid;
	private LinearLayout spec2Layout;
	private TextView spec2NameText;
	private NoScrollGridView spec2Grid;
	private TextView stockText;
	private TextView productDescText;
	private TextView decreaseButton;
	private TextView quantityText;
	private TextView increaseButton;
	SpecificationsAdapter spec1Adapter;
	SecondSpecificationsAdapter spec2Adapter;

	CustomDigitalClock countdownClock;
	TextView countdownEndText;
	Button buyButton;

	private int maxBuyCount = 0;//服务器获取的最大购买数量
	private int minBuyCount = 0;//服务器获取的最小购买数量
	List<SpecificationsBean> specList;
	/**
	 * Spec values sent with the stock request and the order. fillDetail seeds them from the first
	 * product, and the grid listeners replace them.
	 */
	String selectedSpec1;
	String selectedSpec2;
	private int quantity = 1;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
		return inflater.inflate(R.layout.activity_groupon_detail, parent, false);
	}

	@Override
	protected void initView() {
		productBean = (GrouponProductBean) getIntent().getSerializableExtra("products");
		m_TitleTxt.setText(getResources().getString(R.string.groupon_concrete_artical));

		rootLayout = (RelativeLayout) findViewById(R.id.groupon_detail_layout);
		contentScroll = (ScrollView) findViewById(R.id.detail_content_scroll);

		detailImage = (ImageView) findViewById(R.id.groupon_commodity_detail_icon);

		projectTitleText = (TextView) findViewById(R.id.groupon_concrete_artical_problem);
		currentPriceText = (TextView) findViewById(R.id.groupon_concrete_artical_current);
		oldPriceText = (TextView) findViewById(R.id.groupon_concrete_artical_previous);
		soldNumText = (TextView) findViewById(R.id.groupon_concrete_artical_sold);
		discountText = (TextView) findViewById(R.id.groupon_concrete_artical_discount);
		savingText = (TextView) findViewById(R.id.groupon_concrete_artical_save);
		sevenDayText = (TextView) findViewById(R.id.groupon_concrete_artical_seven_day);
		postPriceText = (TextView) findViewById(R.id.groupon_concrete_artical_price);
		supplierText = (TextView) findViewById(R.id.groupon_concrete_artical_merchant);

		spec1Layout = (LinearLayout) findViewById(R.id.level_one);
		spec1NameText = (TextView) findViewById(R.id.level_one_text);
		spec1Grid = (NoScrollGridView) findViewById(R.id.level_one_grid);
		spec2Layout = (LinearLayout) findViewById(R.id.level_two);
		spec2NameText = (TextView) findViewById(R.id.level_two_text);
		spec2Grid = (NoScrollGridView) findViewById(R.id.level_two_grid);

		decreaseButton = (TextView) findViewById(R.id.groupon_concrete_artical_quantity_reduce);
		quantityText = (TextView) findViewById(R.id.groupon_concrete_artical_quantity_wheel);
		quantityText.setText(String.valueOf(initialCode + 1));
		increaseButton = (TextView) findViewById(R.id.groupon_concrete_artical_quantity_add);
		stockText = (TextView) findViewById(R.id.groupon_concrete_artical_inventory);
		productDescText = (TextView) findViewById(R.id.groupon_concrete_artical_introduction);
		graphicDetailView = (TextView) findViewById(R.id.groupon_concrete_artical_figure);
		buyNoticeText = (TextView) findViewById(R.id.groupon_concrete_artical_buy_notice);

		countdownClock = (CustomDigitalClock) findViewById(R.id.counting_down_for_products);
		countdownEndText = (TextView) findViewById(R.id.counting_down_for_products_end);
		buyButton = (Button) findViewById(R.id.groupon_concrete_artical_buy);

		// Sizes the product image to the full screen width with a 0.6 height ratio, e.g. a 1080 px
		// wide screen gives a 648 px high image.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SystemUtils.getScreenWidth(this), (int) (SystemUtils.getScreenWidth(this) * 0.6), 1);
		detailImage.setLayoutParams(params);

		// Adapters are created once here, but fillDetail attaches them to the grids only when the
		// matching spec exists.
		if (spec1Adapter == null) {
			spec1Adapter = new SpecificationsAdapter(this);
		}
		if (spec2Adapter == null) {
			spec2Adapter = new SecondSpecificationsAdapter(this);
		}
	}

	@Override
	protected void processLogic() {
		requestDetail();
	}

	@Override
	protected void setOnClickListener() {
		buyButton.setOnClickListener(this);
		decreaseButton.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
		graphicDetailView.setOnClickListener(this);

		m_TitleBackLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click first reads the current count back from quantityText, so that text is the
		// real state; a non-numeric text would make parseInt throw.
		quantity = Integer.parseInt(quantityText.getText().toString().trim());
		switch (v.getId()) {
			case R.id.groupon_concrete_artical_buy:
				com.umeng.analytics.MobclickAgent.onEvent(this, "todaySale_detail_snap");
				if (!GrouponNavigator.getInstance().isLoggedIn()) {
					// Not logged in: the login flow is opened with request code initialCode, and a
					// successful return refreshes stock in onActivityResult.
					GrouponNavigator.getInstance().openLoginFlow(this, 2, initialCode);
				} else {
					// detailBean is only set by a detail reply, so this path needs that reply to
					// have arrived first.
					detailBean.setBuy_num(String.valueOf(quantity));
					detailBean.setSpec1_value(selectedSpec1);
					detailBean.setSpec2_value(selectedSpec2);
					GrouponNavigator.getInstance().openGroupBuy(GrouponDetailActivity.this, detailBean);
				}
				break;

			case R.id.title_back_layout:
				com.umeng.analytics.MobclickAgent.onEvent(this, "todaySale_detail_back");
				// Leaving when sold out (stock exactly 0) reports RESULT_OK to the caller.
				if (stockNum == 0) {
					setResult(RESULT_OK);
				}
				finish();
				break;
			case R.id.groupon_concrete_artical_figure:
				if (NetworkUtils.isNetworkAvailable(this) && !TextUtils.isEmpty(detailUrl)) {
					Intent it = new Intent(this, GrouponGraphicDetailsActivity.class);
					it.putExtra("url", detailUrl);
					startActivity(it);
				}
				break;

			case R.id.groupon_concrete_artical_quantity_reduce://减少数量

				if (stockNum == 0) {
					ToastHelper.showToast(this, "该商品已售罄", Toast.LENGTH_SHORT);
					quantityText.setText("0");
				} else {
					// The lower bound is minBuyCount; e.g. with a minimum of 2, a count of 3 drops
					// to 2 and a count of 2 only shows the toast.
					if (quantity > (initialCode + minBuyCount)) {
						quantity--;
					} else {
						ToastHelper.showToast(this, "已达到商品最少购买量", Toast.LENGTH_SHORT);
					}
					quantityText.setText(String.valueOf(quantity));
				}
				break;
			case R.id.groupon_concrete_artical_quantity_add:// 增加数量
				if (stockNum == 0) {
					ToastHelper.showToast(this, "该商品已售罄", Toast.LENGTH_SHORT);
					quantityText.setText("0");
				} else {
					// With the "0" flag the bound is stock, e.g. stock 5 lets the count climb to
					// 5, then the toast shows; negative stock has no bound.
					if ("0".equals(isBuyNumLimit)) {
						//无购买上限
						if (stockNum < 0) {
							//库存为负时不限制数量
							quantity++;
						} else if (quantity < stockNum) {
							quantity++;
						} else {
							ToastHelper.showToast(this, "商品数量不能再增加", Toast.LENGTH_SHORT);
						}
					} else {
						//有购买上限
						if (quantity < maxBuyCount) {
							quantity++;
						} else {
							ToastHelper.showToast(this, "已达到商品最大购买量", Toast.LENGTH_SHORT);
						}
					}
					quantityText.setText(String.valueOf(quantity));
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the login flow started on the buy click triggers a stock
		// refresh for the current specs.
		if (resultCode == RESULT_OK && requestCode == initialCode) {
			requestStock(selectedSpec1, selectedSpec2);
		}
	}

	@Override
	public void onFinish(String tag, int requestCode, Object response) {
		super.onFinish(tag, requestCode, response);
		switch (requestCode) {
			// The detail reply fills the whole page.
			case groupDetailRequestCode:
				fillDetail(response);
				break;
			case stockRequestCode:
				// The stock reply replaces stockNum for the chosen specs; a non-numeric remaining
				// number makes parseInt throw here.
				stockNum = Integer.parseInt(((StockNumR) response).getRemainingnumber());
				if (stockNum == 0) {
					quantityText.setText("0");
					buyButton.setClickable(false);
					buyButton.setBackgroundResource(R.drawable.btn_disable);
					stockText.setText("库存为0");
				} else {
					if (stockNum > 0) {
						stockText.setText(getResources().getString(R.string.groupon_in_stock) + stockNum + getResources().getString(R.string.groupon_piece));
					} else {
						stockText.setText("");
					}
					// With stock left the count is reset to the minimum purchase, so a count
					// chosen for the old spec never carries over.
					quantityText.setText(String.valueOf(initialCode + minBuyCount));
					buyButton.setClickable(true);
					buyButton.setBackgroundResource(R.drawable.custom_btn_bottom_bgcolor);
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key finishes the page; RESULT_OK is set only when stock is exactly 0.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (stockNum == 0) {
				setResult(RESULT_OK);
			}
			finish();
		}
		// The base handler still runs after finish() for the back key and for every other key.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onRequestErr(String tag, int requestCode, int errCode, String err) {
		super.onRequestErr(tag, requestCode, errCode, err);
		// Requests failing with code -11 get no handling here beyond the base class.
		if (errCode != -11) {
			switch (requestCode) {
				case groupDetailRequestCode:
					// A failed detail request hides the whole page, since there is nothing to
					// show; fillDetail makes it visible again.
					contentScroll.setVisibility(View.GONE);
					rootLayout.setVisibility(View.GONE);
					break;
				case stockRequestCode:
					stockText.setVisibility(View.GONE);
					break;
				default:
					ToastHelper.showToast(this, err, Toast.LENGTH_LONG);
					break;
			}
		}
		// Returns false on every path.
		return false;
	}

	/** 获取商品详情 */
	private void requestDetail() {
		// Without a network nothing is sent, so the page stays as inflated.
		if (NetworkUtils.isNetworkAvailable(this)) {
			GrouponDetailRequestBean requestBean = new GrouponDetailRequestBean();
			requestBean.project_code = productBean.getProject_code();
			if (!GrouponNavigator.getInstance().isLoggedIn()) {
				// A guest sends an empty user id; a logged-in user sends their id.
				requestBean.userid = "";
			} else {
				requestBean.userid = GrouponNavigator.getInstance().getUserId();
			}
			// The request is only sent when the bean's fillter() result has needSign set.
			if (requestBean.fillter().needSign) {
				GrouponDetailRequest request = new GrouponDetailRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean, "groupondetail", groupDetailRequestCode);
				request.run();
			}
		}
	}

	/** 查询规格数量 */
	final void requestStock(String firstLevelSpec, String secondLevelSepc) {
		// Shared by the spec grid listeners and the login return, so it is package-private.
		StockNumRequestBean requestBean = new StockNumRequestBean();
		requestBean.project_code = productBean.getProject_code();
		// Spec1 alone leaves spec2 at the bean's default, and no spec1 sends both as empty
		// strings.
		if (!TextUtils.isEmpty(firstLevelSpec)) {
			if (!TextUtils.isEmpty(secondLevelSepc)) {
				requestBean.spec1 = firstLevelSpec;
				requestBean.spec2 = secondLevelSepc;
			} else {
				requestBean.spec1 = firstLevelSpec;
			}
		} else {
			requestBean.spec1 = "";
			requestBean.spec2 = "";
		}
		StockNumRequest vRequest = new StockNumRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean, "stock", stockRequestCode);
		vRequest.run();
	}

	private void fillDetail(Object response) {
		GrouponDetailR vProductR = (GrouponDetailR) response;
		// Views hidden by an earlier failed request are shown again before anything is checked.
		contentScroll.setVisibility(View.VISIBLE);//如果中途从后台进来这里就是隐藏的
		rootLayout.setVisibility(View.VISIBLE);
		detailBean = vProductR.getProductinfo();//获取商品详情信息
		detailUrl = vProductR.getDetailurl();
		// With no product info the page stays visible but unfilled, and the spec, stock and price
		// state keeps its old values.
		if (detailBean == null) {
			return;
		}
		try {
			// Appending "000" multiplies the decimal times by 1000, e.g. "1234" becomes 1234000,
			// turning seconds into milliseconds.
			String end_time = vProductR.getEnd_time() + "000";
			String cur_time = vProductR.getCurr_time() + "000";
			long endDate = Long.parseLong(end_time);
			long curDate = Long.parseLong(cur_time);
			// 服务器时间与本地时间之差
			long different = curDate - System.currentTimeMillis();

			// The image and countdown share this try, so a time that fails to parse skips both,
			// while the rest of the page is still filled.
			if (!TextUtils.isEmpty(detailBean.getProject_detail_pic())) {
				ImageLoader.getInstance().displayImage(detailBean.getProject_detail_pic(), detailImage, ImageLoaderConfig.buildSquareOptions(R.drawable.default_detail));
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_detail, detailImage, ImageLoaderConfig.buildSquareOptions(R.drawable.default_detail));
			}
			
			// The clock gets both the end time and the server-to-local offset, so the countdown
			// follows server time rather than the device clock.
			countdownClock.setEndTime(endDate, different); // 倒计时
			countdownClock.setClockListener(new ClockEndListener(GrouponDetailActivity.this));
		}
		catch (Exception beforeEx) {
			beforeEx.printStackTrace();
		}

		isBuyNumLimit = detailBean.getIs_buy_num_limit();//判断是否有购买上限
		isProductNumLimit = detailBean.getIs_product_num_limit();//是否有库存上限
		projectCountNum = detailBean.getProject_count_num();//商品总数量
		maxBuyAmount = detailBean.getMax_buy_amount();
		minBuyAmount = detailBean.getMin_buy_amount();

		projectTitleText.setText(TextUtils.isEmpty(detailBean.getProject_title()) ? "" : detailBean.getProject_title());
		productDescText.setText(TextUtils.isEmpty(detailBean.getProduct_desc()) ? "" : detailBean.getProduct_desc());

		buyNoticeText.setText(TextUtils.isEmpty(detailBean.getBuy_notice()) ? getResources().getString(R.string.groupon_no_buy) : detailBean.getBuy_notice());
		String previous = null;
		if (!TextUtils.isEmpty(detailBean.getOld_price())) {
			previous = detailBean.getOld_price();
			String previousMoney = "￥" + MoneyUtils.formatNumber(detailBean.getOld_price());//商品原价
			SpannableString spannableString = new SpannableString(previousMoney);
			StrikethroughSpan span = new StrikethroughSpan();
			spannableString.setSpan(span, 0, previousMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			oldPriceText.setText(spannableString);
		}

		String current = null;
		if (!TextUtils.isEmpty(detailBean.getCurrent_price())) {
			current = detailBean.getCurrent_price();
			currentPriceText.setText(MoneyUtils.formatNumber(detailBean.getCurrent_price()));
		}

		buyNumLimitFlag = detailBean.getIs_buy_num_limit();//判断是否有购买上限
		stockText.setVisibility(View.VISIBLE);
		// These parses sit outside any try, so a missing or non-numeric limit throws and stops the
		// fill here.
		maxBuyCount = Integer.parseInt(detailBean.getMax_buy_amount());
		minBuyCount = Integer.parseInt(detailBean.getMin_buy_amount());
		// The count starts at the minimum purchase; the stock checks below may still overwrite it
		// with "0".
		quantityText.setText(initialCode + minBuyCount + "");

		try {
			// If either price was empty it is still null here, parseDouble throws, and discount
			// and saving keep their old text.
			double c = Double.parseDouble(current);
			double p = Double.parseDouble(previous);
			double discountNumber = c / p;
			DecimalFormat df = new DecimalFormat("##.#");
			// The ratio is shown out of ten, e.g. current 59 and old 100 give 0.59 × 10 = "5.9"
			// and a saving of "￥41".
			double discount = discountNumber * 10;
			String discountStr = df.format(discount);
			discountText.setText(discountStr);

			double save = Double.parseDouble(previous) - Double.parseDouble(current);
			DecimalFormat decimalFormat = new DecimalFormat("##.##");
			String saveing = "￥" + decimalFormat.format(save);
			savingText.setText(saveing);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Both flags are compared with equals on the returned value, so each must be non-null.
		sevenDayText.setVisibility(detailBean.getIs_7day().equals("1") ? View.VISIBLE : View.GONE);// 7天无理由退换货的标志位
		postPriceText.setText((detailBean.getPost_price().equals("0") ? getResources().getString(R.string.groupon_no_post_price) : getResources().getString(R.string.groupon_post_price_freight) + detailBean.getPost_price() + getResources().getString(R.string.groupon_free_of_charge)));

		// The sold count is shown only when present and not "0"; otherwise its space is kept but
		// hidden.
		if (!TextUtils.isEmpty(detailBean.getNum()) && !detailBean.getNum().equals("0")) {
			soldNumText.setVisibility(View.VISIBLE);
			soldNumText.setText(getResources().getString(R.string.groupon_already_bought) + detailBean.getNum());
		} else {
			soldNumText.setVisibility(View.INVISIBLE);
		}

		if (!TextUtils.isEmpty(detailBean.getSupplier_name())) {
			supplierText.setText(getResources().getString(R.string.groupon_merchant) + detailBean.getSupplier_name() + getResources().getString(R.string.groupon_zero_sales));
		}

		specList = detailBean.getSpec_list();
		List<SpecificationsProductBean> specProducts = detailBean.getProduct();
		// When spec products exist, the first one is preselected, and its specs and stock drive
		// the initial state.
		if (specProducts != null && specProducts.size() > 0) {
			SpecificationsProductBean firstProduct = specProducts.get(0);
			selectedSpec1 = firstProduct.getSpec1();
			selectedSpec2 = firstProduct.getSpec2();
			// An empty stock string leaves stockNum and the buy button as they were.
			if (!TextUtils.isEmpty(firstProduct.getStock_num())) {
				stockNum = Integer.parseInt(firstProduct.getStock_num());
				if (stockNum == 0) {
					buyButton.setClickable(false);
					quantityText.setText("0");
					buyButton.setBackgroundResource(R.drawable.btn_disable);
					stockText.setText("库存为0");
				} else {
					if (stockNum > 0) {
						stockText.setText(getResources().getString(R.string.groupon_in_stock) + stockNum + getResources().getString(R.string.groupon_piece));
					}
					buyButton.setClickable(true);
					buyButton.setBackgroundResource(R.drawable.custom_btn_bottom_bgcolor);
				}
			}
			// specList is read without a null check here; spec2 uses the second entry, so a spec2
			// value needs at least two entries.
			if (specList.size() > 0) {
				if (!TextUtils.isEmpty(selectedSpec1)) {
					spec1Layout.setVisibility(View.VISIBLE);
					spec1Adapter.setData(specList.get(0).getParam(), firstProduct);
					spec1Grid.setAdapter(spec1Adapter);
					spec1NameText.setText(specList.get(0).getName());
					spec1Grid.setOnItemClickListener(new SpecOneItemClickListener(this));
				} else {
					spec1Layout.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(selectedSpec2)) {
					spec2Layout.setVisibility(View.VISIBLE);
					spec2Adapter.setData(specList.get(1).getParam(), firstProduct);
					spec2Grid.setAdapter(spec2Adapter);
					spec2NameText.setText(specList.get(1).getName());
					spec2Grid.setOnItemClickListener(new SpecTwoItemClickListener(this));
				} else {
					spec2Layout.setVisibility(View.GONE);
				}
			} else {
				spec1Layout.setVisibility(View.GONE);
				spec2Layout.setVisibility(View.GONE);
			}
		} else {
			spec1Layout.setVisibility(View.GONE);
			spec2Layout.setVisibility(View.GONE);
			//project_count_num为-1时，不显示库存
			if (!detailBean.getProject_count_num().equals("-1")) {
				if (!TextUtils.isEmpty(detailBean.getProject_count_num()) && !TextUtils.isEmpty(detailBean.getNum())) {
					stockNum = Integer.parseInt(detailBean.getProject_count_num()) - Integer.parseInt(detailBean.getNum());
				}
				// 商品详情页提供库存量：{库存量}
				stockText.setText(getResources().getString(R.string.groupon_in_stock) + stockNum + getResources().getString(R.string.groupon_piece));
			}
		}

	}

}
