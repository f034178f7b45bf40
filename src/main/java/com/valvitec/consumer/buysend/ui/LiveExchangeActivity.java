/*
 * Lets a user exchange a shop's products against selections made in SelectMoneyActivity: it shows
 * the total from the intent's productBean and a grid of that response's products. When
 * SelectMoneyActivity returns, the activity stores the new total, give id list and checkedMap,
 * refetches products for that list, and onFinish rebuilds the grid from the reply. On submit,
 * paidAmount is compared with totalPrice; a shortfall opens a dialog that can reopen the
 * selection, otherwise the exchange request is sent. A submit reply carrying products and an order
 * id opens the order detail and finishes this screen. productList is shared state: its per-item
 * counts feed both buildExchangeContent and calculateTotal.
 */
package com.valvitec.consumer.buysend.ui;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.OnClickedListener;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.buysend.adapter.ExchangeProductAdapter;
import com.valvitec.consumer.buysend.bean.FrEhgProductBean;
import com.valvitec.consumer.buysend.protocol.ExSumbitRequest;
import com.valvitec.consumer.buysend.protocol.ExSumbitRequestBean;
import com.valvitec.consumer.buysend.protocol.ExchangeSumbitR;
import com.valvitec.consumer.pay.bean.LiveExchangeProductinfo;
import com.valvitec.consumer.pay.protocol.LiveExchangeProductR;
import com.valvitec.consumer.pay.protocol.LiveExchangeProductRequst;
import com.valvitec.consumer.pay.protocol.LiveExchangeProductRequstBean;
import com.valvitec.integration.ServiceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveExchangeActivity extends BaseActivity implements View.OnClickListener
{

	TextView payBtn, priceTxt;
	private TextView selectMoneyTxt;
	private GridView productGrid;
	private RelativeLayout productLayout;
	private ImageView backBtn;
	private TextView shopNameTxt;
	private ExchangeProductAdapter productAdapter;
	private List<LiveExchangeProductinfo> productList;
	/**
	 * Index passed with the submit request and handed back to onFinish, whose switch uses it to
	 * route the reply.
	 */
	private final int SUBMIT_CODE = 1;
	/**
	 * Request code for SelectMoneyActivity; onActivityResult handles it only when the result is
	 * RESULT_OK.
	 */
	private final int SELECTMONEY_CODE = 2;
	/**
	 * Index for the product list refetch, routed by onFinish in the same way as SUBMIT_CODE.
	 */
	private final int PRODUCTLIST_CODE = 22;

	/**
	 * Total as a decimal string in yuan, for example "12.50". It comes from the intent's
	 * give_total in fen, falls back to "0.00" when that is absent, and is later replaced by
	 * SelectMoneyActivity's returned totalprice. onClick parses it with Double.parseDouble.
	 */
	String totalPrice;
	/**
	 * Compared against totalPrice on submit; while it is empty, the submit button does nothing.
	 */
	String paidAmount;
	LiveExchangeProductR productResp;
	FrEhgProductBean selectedProduct;
	private String shopName, shopId;
	private String orderId;
	/**
	 * Handed to SelectMoneyActivity on each launch and replaced by the map that activity returns,
	 * so the next launch receives the previous picks.
	 */
	private Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.activity_live_exchange, container, false);
	}

	@Override
	protected void initView()
	{
		// productResp may be null; then no adapter is built and the empty view is shown instead of
		// the grid.
		productResp = (LiveExchangeProductR) getIntent().getSerializableExtra("productBean");
		shopName = getIntent().getStringExtra("shopname");
		shopId = getIntent().getStringExtra("shopid");
		backBtn = (ImageView) getViewById(R.id.activity_live_exchange_title_left);
		shopNameTxt = (TextView) getViewById(R.id.activity_live_exchange_title_text);
		shopNameTxt.setText(shopName + getResources().getString(R.string.exchangefareurcz));
		priceTxt = (TextView) getViewById(R.id.activity_live_exchange_price);
		priceTxt.setVisibility(View.VISIBLE);
		selectMoneyTxt = (TextView) getViewById(R.id.activity_live_exchange_selectMoney);

		// Without a give_total, the price text keeps its layout value until updateNoDataView or a
		// selection rewrites it.
		if (productResp != null && !TextUtils.isEmpty(productResp.getGive_total()))
		{
			totalPrice = MoneyUtils.fenToYuanFixed(productResp.getGive_total());
			priceTxt.setText(getResources().getString(R.string.buysend_youfare) + totalPrice + getResources().getString(R.string.yuan));
			priceTxt.setTextColor(getResources().getColor(R.color.top_yellow_color));
		}
		else
		{
			totalPrice = "0.00";
		}
		productLayout = (RelativeLayout) getViewById(R.id.activity_live_exchange_product_layout);
		productGrid = (GridView) getViewById(R.id.activity_live_exchange_gridview);

		payBtn = (TextView) getViewById(R.id.activity_live_exchange_submit);
		payBtn.setClickable(false);
		productList = new ArrayList<LiveExchangeProductinfo>();

		// Builds the adapter only once. productList then refers to the response's own list object:
		// the same list the adapter receives and that buildExchangeContent and calculateTotal
		// iterate.
		if (productResp != null && productAdapter == null)
		{
			productList.clear();
			productList = productResp.getDatalist();
			productAdapter = new ExchangeProductAdapter(this, productList, new LiveExchangeRefreshCallback(this));
			productGrid.setAdapter(productAdapter);
		}
		if (productResp != null && productResp.getDatalist() != null && productResp.getDatalist().size() > 0)
		{
			this.productLayout.setVisibility(View.VISIBLE);
			updateNoDataView(View.GONE);
		}
		else
		{
			this.productLayout.setVisibility(View.GONE);
			updateNoDataView(View.VISIBLE);
		}

	}

	/**
	 * Shows or hides the base empty view and picks its content by connectivity. Offline, it always
	 * shows the no-network picture, text and retry button, and rewrites the price line without the
	 * yuan suffix. Online, it hides the retry button, shows the no-content picture and text, and
	 * rewrites the price line only when the empty view is being shown.
	 */
	private void updateNoDataView(int visibility)
	{
		setNoDataViewVisible(visibility);
		if (!NetworkUtils.isNetworkAvailable(this))
		{

			if (this != null)
			{
				priceTxt.setText(getResources().getString(R.string.buysend_youfare) + totalPrice);
				priceTxt.setTextColor(getResources().getColor(R.color.top_yellow_color));
				m_NoDataPic.setImageResource(R.drawable.no001);
				m_NoDataTxt.setText(getResources().getString(R.string.no_net));
				m_NonetRequetBtn.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if (visibility == View.VISIBLE)
			{
				priceTxt.setText(getResources().getString(R.string.buysend_youfare) + totalPrice);
				priceTxt.setTextColor(getResources().getColor(R.color.top_yellow_color));
			}
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.no04);
			m_NoDataTxt.setText(getResources().getString(R.string.no_nothing_intent));
		}
	}

	@Override
	protected void setOnClickListener()
	{
		payBtn.setOnClickListener(this);
		selectMoneyTxt.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		productGrid.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 请求兑换商品数据
	 */
	private void requestExchangeProducts(String givelist)
	{
		if (NetworkUtils.isNetworkAvailable(this))
		{
			LiveExchangeProductRequstBean bean = new LiveExchangeProductRequstBean();
			bean.userid = BuySendManager.getInstance().getUserId();
			bean.shopid = shopId;
			bean.givelist = givelist;
			// The request is built only when the bean's filter reports needSign; otherwise, as
			// when offline, nothing is sent and no message appears.
			if (bean.fillter().needSign)
			{
				LiveExchangeProductRequst r = new LiveExchangeProductRequst(ServiceManager.getInstance().getRequestQueue(), this, bean, "",
						PRODUCTLIST_CODE);
				// The reply comes back through onFinish under PRODUCTLIST_CODE.
				r.run();
			}
		}

	}

	@Override
	protected void processLogic()
	{
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.activity_live_exchange_title_left:
				finish();
				break;
			case R.id.activity_live_exchange_submit:
				if (TextUtils.isEmpty(paidAmount) || TextUtils.isEmpty(totalPrice))
				{
					return;
				}
				// Both strings are parsed as doubles. For example, paidAmount "30.00" against
				// totalPrice "50.00" opens the shortfall dialog, while an equal or larger paid
				// amount goes straight to submitExchange.
				if (Double.parseDouble(paidAmount) < Double.parseDouble(totalPrice))
				{
					showPayDialog();
				}
				else
				{

					submitExchange();
				}
				break;
			case R.id.activity_live_exchange_selectMoney:
				// Sends the current checkedMap along; the result returns to onActivityResult under
				// SELECTMONEY_CODE.
				Intent intent = new Intent(context, SelectMoneyActivity.class);
				intent.putExtra("checkMap", (Serializable) checkedMap);
				startActivityForResult(intent, SELECTMONEY_CODE);
				break;

		}
	}

	private void showPayDialog()
	{
		String moneyTxt1 = MoneyUtils.formatTwoDecimals(String.valueOf(paidAmount));
		// The second figure is the shortfall: with totalPrice "50.00" and paidAmount "30.00", the
		// message receives the formatted 30 and 20.
		String moneyTxt2 = MoneyUtils.formatTwoDecimals(String.valueOf(Double.parseDouble(totalPrice) - Double.parseDouble(paidAmount)));
		new StyledDialogBuilder(context).build().setTitle(getResources().getString(R.string.weizhi_tishi)).setMessageGravityLeft()
				.setMessage(String.format(getResources().getString(R.string.money_not_enough), moneyTxt1, moneyTxt2))
				.setPositiveButton(getResources().getString(R.string.select_money), new RefreshClickListener())
				.setNegativeButton(getResources().getString(R.string.iknow), new EmptyClickListener()).show();
	}

	/**
	 * Negative-button handler with no action of its own.
	 */
	class EmptyClickListener implements OnClickedListener
	{
		@Override
		public void onClicked()
		{
		}
	}

	/**
	 * The positive button repeats the select-money launch, passing the current checkedMap and
	 * SELECTMONEY_CODE.
	 */
	class RefreshClickListener implements OnClickedListener
	{
		@Override
		public void onClicked()
		{
			Intent intent = new Intent(context, SelectMoneyActivity.class);
			intent.putExtra("checkMap", (Serializable) checkedMap);
			startActivityForResult(intent, SELECTMONEY_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results leave totalPrice, giveIdList and checkedMap unchanged.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				case SELECTMONEY_CODE:
					giveIdList = data.getStringExtra("giveidlist");
					totalPrice = data.getStringExtra("totalprice");
					// Replaces checkedMap with the returned map; data is read for all three extras
					// here.
					checkedMap = (Map<Integer, Boolean>) data.getSerializableExtra("checkMap");
					priceTxt.setText(getResources().getString(R.string.buysend_youfare) + totalPrice + getResources().getString(R.string.yuan));
					priceTxt.setTextColor(getResources().getColor(R.color.top_yellow_color));
					payBtn.setTextColor(getResources().getColor(R.color.gray_c));
					// Greys out and disables payBtn before refetching the product list for the new
					// give id list.
					payBtn.setClickable(false);
					requestExchangeProducts(giveIdList);
					break;
			}
		}

	}

	/**
	 * 商品列表的回调
	 */
	private LiveRefreshCallback selectListener = new LiveRefreshCallback()
	{

		@Override
		public void onRefresh()
		{
			Intent intent = new Intent(context, SelectMoneyActivity.class);
			intent.putExtra("checkMap", (Serializable) checkedMap);
			startActivityForResult(intent, SELECTMONEY_CODE);

		}
	};

	/**
	 * 列表item点击事件
	 */
	AdapterView.OnItemClickListener itemClickListener = new LiveExchangeItemClickListener(this);


	@Override
	public void onFinish(String config, int index, Object retObj)
	{
		super.onFinish(config, index, retObj);
		// super handles the reply first; this switch then routes it by the index given when the
		// request was built.
		switch (index)
		{
			case SUBMIT_CODE:

				ExchangeSumbitR submitResp = (ExchangeSumbitR) retObj;
				if (submitResp != null)
				{
					ToastHelper.showToast(this, submitResp.getMsg(), Toast.LENGTH_SHORT);
					// The caller sees success even when no order detail is opened.
					setResult(RESULT_OK);
					// Only a reply with at least one product and a non-empty order id opens the
					// order detail, which also finishes this screen; otherwise the user stays here
					// after the toast.
					if(submitResp.getData().getProductlist() !=null && submitResp.getData().getProductlist().size()>0 && !TextUtils.isEmpty(submitResp.getData().getOrder_id())){
						orderId = submitResp.getData().getOrder_id();
						gotoOrderDetail();
					}					
				}

				break;
			case PRODUCTLIST_CODE:
				productResp = (LiveExchangeProductR) retObj;
				// Clears the previous list, which the old adapter still holds, before swapping in
				// the new list and a fresh adapter.
				if (productList != null)
				{
					productList.clear();
				}
				productList = productResp.getDatalist();
				productAdapter = new ExchangeProductAdapter(this, productList, new LiveExchangeRefreshCallback(this));
				productGrid.setAdapter(productAdapter);
				if (productResp.getDatalist() != null && productResp.getDatalist().size() > 0)
				{
					this.productLayout.setVisibility(View.VISIBLE);
					updateNoDataView(View.GONE);
				}
				else
				{
					this.productLayout.setVisibility(View.GONE);
					updateNoDataView(View.VISIBLE);
				}
				break;
		}
	}

	@Override
	public boolean onRequestErr(String config, int index, int type, String msg)
	{
		super.onRequestErr(config, index, type, msg);
		// Every error type except -11 is shown as a short toast; false is returned in every case.
		if (type != -11)
		{

			ToastHelper.showToast(this, msg, Toast.LENGTH_SHORT);
		}

		return false;
	}

	/**
	 * Sends the chosen product counts together with the current giveIdList, which stays "" until
	 * SelectMoneyActivity has returned. The contact and address fields go as empty strings.
	 * Nothing is sent while offline, and the reply arrives in onFinish under SUBMIT_CODE.
	 */
	final void submitExchange()
	{
		if (NetworkUtils.isNetworkAvailable(context))
		{
			ExSumbitRequestBean bean = new ExSumbitRequestBean();
			bean.userid = BuySendManager.getInstance().getUserId();
			bean.content = buildExchangeContent();
			bean.shopid = shopId;
			bean.givelist = giveIdList;
			bean.mobile = "";
			bean.name = "";
			bean.address = "";
			bean.addressid = "";
			ExSumbitRequest r = new ExSumbitRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "exchangelist", SUBMIT_CODE);
			r.run();
		}

	}

	/**
	 * 构建兑换所需要上传的数据
	 */
	private String buildExchangeContent()
	{
		// Each product with a nonzero count is written as id_count, joined by "-". For example, id
		// 12 with count 2 and id 15 with count 1 give "12_2-15_1".
		StringBuilder builder = new StringBuilder();
		for (LiveExchangeProductinfo productinfo : productList)
		{
			if (productinfo.getNum() != 0)
			{
				builder.append(productinfo.getProduct_id()).append("_").append(productinfo.getNum()).append("-");
			}
		}
		// Cuts the trailing "-"; when no count is nonzero the builder is empty and "" is returned.
		return builder.length() == 0 ? "" : builder.substring(0, builder.length() - 1);
	}

	/**
	 * Sums wzprice, parsed as an int, times count for every product with a nonzero count. For
	 * example, "300" with count 2 plus "150" with count 1 gives 750. The sum is posted to
	 * amountHandler as a message with what 0 and the boxed total as obj.
	 */
	public void calculateTotal()
	{
		totalAmount = 0;
		for (LiveExchangeProductinfo productinfo : productList)
		{
			if (productinfo.getNum() != 0)
			{
				totalAmount = totalAmount + (Integer.parseInt(productinfo.getWzprice()) * productinfo.getNum());
			}
		}
		Message msg = amountHandler.obtainMessage(0, totalAmount);
		amountHandler.sendMessage(msg);
	}

	private int totalAmount;
	/**
	 * Starts empty and is replaced only by SelectMoneyActivity's giveidlist extra.
	 */
	private String giveIdList = "";
	private Handler amountHandler = new LiveExchangePriceHandler(this);

	/**
	 * Finishes after opening the detail, so going back skips this screen.
	 */
	private void gotoOrderDetail()
	{
		BuySendManager.getInstance().openLiveExchangeDetail(this, orderId);
		finish();
	}
}
