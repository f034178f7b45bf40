/*
 * Shows one exchange order. processLogic requests its detail by the intent's order id, and
 * onFinish passes the reply to showDetail, which fills the QR code or status view, the shop and
 * order line, the creation time and the product list. The parsed reply is kept in detailResp, so a
 * tapped product row can be copied into an FrEhgProductBean and opened in
 * FrExchangeDetailActivity. Request errors other than type -11 show a toast and the no-network
 * view.
 */
package com.valvitec.consumer.buysend.ui;

import android.widget.Toast;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.datetime.DateUtils2;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.QrCodeUtils;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.buysend.adapter.ProductInfoAdapter;
import com.valvitec.consumer.buysend.bean.FrEhgProductBean;
import com.valvitec.consumer.buysend.bean.ProductInfo;
import com.valvitec.consumer.buysend.protocol.LiveExchangeDetailR;
import com.valvitec.consumer.buysend.protocol.LiveExchangeDetailRequest;
import com.valvitec.consumer.buysend.protocol.LiveExchangeDetailRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class LiveExchangeDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener
{

	private ImageView qrCodeImg;
	private TextView qrHintTxt, statusTxt, orderInfoTxt, createdTimeTxt;
	private ListView productListView;
	private List<ProductInfo> productInfos;
	private ProductInfoAdapter productAdapter;
	private String orderId;
	private LiveExchangeDetailR detailResp;
	/**
	 * Request index; as a final int initialised with a constant, it can serve as the case label in
	 * onFinish.
	 */
	private final int requestCode = 1;
	private FrEhgProductBean selectedProduct;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.activity_live_exchange_detail, container, false);
	}

	@Override
	protected void initView()
	{
		m_TitleTxt.setText(getResources().getString(R.string.buysend_exchangedetail_title));
		orderId = getIntent().getStringExtra("orderid");
		qrCodeImg = (ImageView) getViewById(R.id.activity_live_exchange_detail_qrcode);
		qrHintTxt = (TextView) getViewById(R.id.activity_live_exchange_detail_scantxt);
		statusTxt = (TextView) getViewById(R.id.activity_live_exchange_detail_status);
		orderInfoTxt = (TextView) getViewById(R.id.activity_live_exchange_detail_orderinfo);
		createdTimeTxt = (TextView) getViewById(R.id.activity_live_exchange_detail_createdtime);
		productListView = (ListView) getViewById(R.id.activity_live_exchange_prdcts);
		// Rows handed to the adapter; showDetail appends to this list.
		productInfos = new ArrayList<ProductInfo>();
		if (productAdapter == null)
		{
			productAdapter = new ProductInfoAdapter(this);
			productListView.setAdapter(productAdapter);
		}

	}

	@Override
	protected void setOnClickListener()
	{
		productListView.setOnItemClickListener(this);
	}

	@Override
	protected void processLogic()
	{
		requestDetail();
	}

	/**
	 * 请求订单详情
	 */
	private void requestDetail()
	{
		LiveExchangeDetailRequestBean bean = new LiveExchangeDetailRequestBean();
		bean.userid = BuySendManager.getInstance().getUserId();
		bean.orderid = orderId;
		// The reply returns to onFinish under requestCode.
		LiveExchangeDetailRequest r = new LiveExchangeDetailRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "exchangeList",
				requestCode);
		r.run();
	}

	@Override
	public void onFinish(String config, int index, Object retObj)
	{
		super.onFinish(config, index, retObj);
		switch (index)
		{
			case requestCode:
				showDetail(retObj);
				break;
		}
	}

	@Override
	public boolean onRequestErr(String config, int index, int type, String msg)
	{
		super.onRequestErr(config, index, type, msg);
		// Any error except type -11 shows the message as a toast and opens the no-network empty
		// view; false is returned in every case.
		if (type != -11)
		{
			ToastHelper.showToast(this, msg, Toast.LENGTH_SHORT);
			updateNoDataView(View.VISIBLE);

		}

		return false;
	}

	/**
	 * Always fills the empty view in its no-network form, retry button included; the argument
	 * controls only whether the empty view is visible.
	 */
	private void updateNoDataView(int visibility)
	{
		setNoDataViewVisible(visibility);
		m_NoDataPic.setImageResource(R.drawable.no001);
		m_NoDataTxt.setText(getResources().getString(R.string.no_net));
		m_NonetRequetBtn.setVisibility(View.VISIBLE);
	}

	private void showDetail(Object retObj)
	{
		LiveExchangeDetailR resp = (LiveExchangeDetailR) retObj;
		detailResp = resp;
		// The QR code appears only when status is "0" and an order code exists, rendered from that
		// code as a 600 by 600 bitmap. Any other status, or a missing code, hides the QR views and
		// shows statusTxt instead.
		if ("0".equals(resp.getData().getStatus()) && !TextUtils.isEmpty(resp.getData().getOrder_code()))
		{
			statusTxt.setVisibility(View.GONE);
			qrHintTxt.setVisibility(View.VISIBLE);
			qrCodeImg.setVisibility(View.VISIBLE);
			Bitmap b = QrCodeUtils.createQrCode(resp.getData().getOrder_code(), 600, 600);
			qrCodeImg.setImageBitmap(b);
		}
		else
		{
			qrHintTxt.setVisibility(View.GONE);
			qrCodeImg.setVisibility(View.GONE);
			statusTxt.setVisibility(View.VISIBLE);
		}

		// The order line is written only when both shop and code are present; otherwise it keeps
		// its layout text, as does the time line when created_at is empty.
		if (!TextUtils.isEmpty(resp.getData().getOrder_shop()) && !TextUtils.isEmpty(resp.getData().getOrder_code()))
		{
			orderInfoTxt.setText(getResources().getString(R.string.buysend_exchange_xiangqing_shopname) + resp.getData().getOrder_shop() + " | "
					+ getResources().getString(R.string.buysend_live_show_orderid) + resp.getData().getOrder_code());
		}
		if (!TextUtils.isEmpty(resp.getData().getCreated_at()))
		{
			createdTimeTxt.setText(DateUtils2.formatTimestampByStyle(resp.getData().getCreated_at(), 1));
		}
		List<ProductInfo> productList = resp.getData().getProductlist();
		// Appends rather than replaces, then hands the whole list to the adapter.
		productInfos.addAll(productList);
		productAdapter.setProducts(productInfos);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		selectedProduct = new FrEhgProductBean();
		// position indexes detailResp's product list directly; this lines up with the rows because
		// productInfos was filled from that list in the same order.
		selectedProduct.setGive_product_id(detailResp.getData().getProductlist().get(position).getProduct_id());
		selectedProduct.setName(detailResp.getData().getProductlist().get(position).getName());
		selectedProduct.setWzprice(detailResp.getData().getProductlist().get(position).getPrice());
		// Field names differ between the beans: price becomes wzprice, sale_num becomes
		// total_sale_num, and product_num is parsed from a string into an int count.
		selectedProduct.setNum(Integer.parseInt(detailResp.getData().getProductlist().get(position).getProduct_num()));
		selectedProduct.setThumb_pic(detailResp.getData().getProductlist().get(position).getThumb_pic());
		selectedProduct.setProduct_desc(detailResp.getData().getProductlist().get(position).getProduct_desc());
		selectedProduct.setBuy_notice(detailResp.getData().getProductlist().get(position).getBuy_notice());
		selectedProduct.setContent_url(detailResp.getData().getProductlist().get(position).getContent_url());

		selectedProduct.setStock_num(detailResp.getData().getProductlist().get(position).getStock_num());
		selectedProduct.setTotal_sale_num(detailResp.getData().getProductlist().get(position).getSale_num());

		// The built bean travels as the "detail" extra.
		Intent intent = new Intent(this, FrExchangeDetailActivity.class);
		intent.putExtra("detail", selectedProduct);
		startActivity(intent);
	}

}
