/*
 * Lists the products of an order passed in the "info" extra. Whether the user leaves by the title
 * button or the back key, the same BuyOrderDataInfo is returned to the caller under
 * "BuyOrderDataInfo" with result code 1000. initView reads the extra, processLogic feeds its
 * product list to the adapter, and onBack sends the object back.
 */
package com.valvitec.consumer.ui.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.ShoppingCartListAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.module.shoppingcartandbuy.Buytinfo_base;

import java.util.List;

/**
 * @Description: 下单商品清单，返回时把数据带回上一页
 * @File: ShoppingCartListActivity.java
 */
public class ShoppingCartListActivity extends BaseActivity {

	/** 返回钮 */
	private Button title_btn_left;
	private ListView lv_shoppingcart_content;
	/** 进入类的数据 */
	private BuyOrderDataInfo buyOrderDataInfo;
	private ShoppingCartListAdapter adapter;
	/**
	 * Returned in place of RESULT_OK, so the caller must check for 1000.
	 */
	public static final int RESULTCODE = 1000;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valvitec.consumer.base.BaseActivity#setConentView()
	 */
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_shoppingcartlist, null);
		return view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valvitec.consumer.base.BaseActivity#initView()
	 */
	@Override
	protected void initView() {

		title_btn_left = getButton(R.id.title_btn_left);
		lv_shoppingcart_content = getListView(R.id.lv_shoppingcartlist_content);

		// processLogic reads this object's product list, so the starting intent must carry a
		// BuyOrderDataInfo under "info".
		buyOrderDataInfo = (BuyOrderDataInfo) getIntent().getSerializableExtra(
				"info");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valvitec.consumer.base.BaseActivity#setOnClickListener()
	 */
	@Override
	protected void setOnClickListener() {
		title_btn_left.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valvitec.consumer.base.BaseActivity#processLogic()
	 */
	@Override
	protected void processLogic() {
		List<Buytinfo_base> buytinfo_base = buyOrderDataInfo.getProductList();
		// The adapter gets the order's own product list, not a copy, so the object returned by
		// onBack is the one shown on screen.
		adapter = new ShoppingCartListAdapter(this, buytinfo_base);
		lv_shoppingcart_content.setAdapter(adapter);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valvitec.consumer.base.BaseActivity#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.title_btn_left:
			onBack();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here and consumed by returning true, so the default finish does not run
		// without a result being set.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Both exit paths pass through here, so the caller always receives the order data with
	 * RESULTCODE.
	 */
	void onBack() {
		Intent intent = new Intent();
		intent.putExtra("BuyOrderDataInfo", buyOrderDataInfo);
		setResult(RESULTCODE, intent);
		finish();
	}

}
