/*
 * Filters a product list handed in through the intent by a typed keyword and shows the matches. A
 * tapped match goes either to the product detail screen or, for items priced as 询价, to a dialog
 * for calling the shop. initView reads the shop info, category types and full product list from
 * the intent. The search button runs getCurrentLog, which stores the matches in catalog, and both
 * the result adapter and onItemClick read that same catalog list, so list view positions line up
 * with it. createDialog relies on getData to fill the telData field that its own item click later
 * indexes into.
 */
package com.valvitec.consumer.ui.booking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.MyAdapterPhone;
import com.valvitec.consumer.adapter2.ShoppingListAdapter;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.bean2.TypeByCatagrey;
import com.valvitec.consumer.module.shoppingcartandbuy.CommoditBeanBase;
import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.view.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:搜索非餐饮类商户的商品
 */
public class SearchNoCanYinActivity extends BaseTitleActivity implements
		AdapterView.OnItemClickListener {
	private EditText et_search;
	private ImageView iv_delete;
	private Button iv_search;
	private ListView lv;
	private ShoppingListAdapter adapter;
	private CommoditBeanBase commoditinfo;
	private List<CookbookBean> list;
	private LinearLayout llSearchNoData1;
	ArrayList<TypeListBean> typeListBeans;
	ArrayList<CookbookBean> CookbookBean1;
	private List<TypeListBean> types;
	private ShopinfoBeanBase shopinfo;
	private ArrayList<String> delList = new ArrayList<String>();
	/**
	 * Check-state map handed to every ShoppingListAdapter built by a search; it is created once,
	 * so each new adapter gets the same map.
	 */
	private Map<String, Boolean> map_checked = new HashMap<String, Boolean>();
	private final int LOGIN_REQUESTCODE = 400;

	@Override
	protected int setConentLayout() {
		return R.layout.activity_search;
	}

	/**
	 * Holds the current search matches; set by getCurrentLog and read by the search button and
	 * onItemClick.
	 */
	private TypeByCatagrey catalog = null;

	/**
	 * Keeps the products whose trimmed name contains s as a case-sensitive substring, e.g. with
	 * names "apple juice" and "pear", s = "apple" keeps only the first. An empty result is still
	 * stored, and the search button then reports it as no results.
	 */
	public void getCurrentLog(String s) {
		// With no source products the method returns before touching catalog, so catalog keeps
		// whatever list it already held.
		if (list == null || list.size() == 0) {// 当前列表没有数据
			lv.setVisibility(View.VISIBLE);
			llSearchNoData1.setVisibility(View.GONE);
			return;
		}
		List<CookbookBean> tempList = new ArrayList<CookbookBean>();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getName().toString().trim().contains(s)) {
				tempList.add(list.get(i));
			}
		}
		catalog.setList(tempList);
		return;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end calls are paired across onResume and onPause so the analytics page
		// time covers only the period the screen is in front.
		MobclickAgent.onPageStart("搜索");
		MobclickAgent.onResume(SearchNoCanYinActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("搜索");
		MobclickAgent.onPause(SearchNoCanYinActivity.this);
	}

	@Override
	protected void initView() {
		shopinfo = (ShopinfoBeanBase) getIntent().getSerializableExtra(
				"shopinfo");
		types = getIntent().getParcelableArrayListExtra(
				"types");
		// The full, unfiltered list that every search filters; getCurrentLog also handles it being
		// null or empty.
		list = getIntent().getParcelableArrayListExtra("list");
		CookbookBean1 = new ArrayList<CookbookBean>();

		catalog = new TypeByCatagrey();
		title_tv_text.setText("搜索");
		// The right title button is hidden, so its text is not shown.
		title_btn_right.setVisibility(View.GONE);
		title_btn_right.setText("确定");
		llSearchNoData1 = (LinearLayout) findViewById(R.id.llSearchNoData);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		iv_search = (Button) findViewById(R.id.iv_search);
		et_search = (EditText) findViewById(R.id.et_search);
		lv = (ListView) findViewById(R.id.lv);

	}

	// 根据输入内容显示或隐藏清除按钮
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			String content = et_search.getText().toString();
			if (content == null || content.length() == 0) {
				// INVISIBLE rather than GONE keeps the clear icon's space, so the input field does
				// not shift as text appears or disappears.
				iv_delete.setVisibility(View.INVISIBLE);
			} else {
				iv_delete.setVisibility(View.VISIBLE);
			}

		}

	};

	@Override
	protected void setOnClickListener() {
		et_search.addTextChangedListener(watcher);

		title_btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!et_search.getText().toString().equals("")) {
					et_search.setText("");
				}
			}
		});
		iv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The input is trimmed both for the empty check and for the filter, so leading or
				// trailing spaces never change the matches.
				if (et_search.getText().toString().trim().equals("")) {
					alertToast("请输入搜索内容");
				} else {
					getCurrentLog(et_search.getText().toString().trim());
					if (catalog == null || catalog.getList() == null
							|| catalog.getList().size() == 0) {
						alertToast("无搜索内容");
						lv.setVisibility(View.GONE);
						llSearchNoData1.setVisibility(View.VISIBLE);
					} else {
						lv.setVisibility(View.VISIBLE);
						llSearchNoData1.setVisibility(View.GONE);
						MyLogUtil.i("*********" + types.toString());
						// A new adapter is built for each search over the filtered list, sharing
						// types, map_checked and shopinfo.
						adapter = new ShoppingListAdapter(
								SearchNoCanYinActivity.this, catalog.getList(),
								types, map_checked, shopinfo);
						lv.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
		lv.setOnItemClickListener(this);

		lv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				KeyboardUtils.hideKeyboard(SearchNoCanYinActivity.this);
				// Returning false lets the touch still reach the list for scrolling and item
				// clicks; only the keyboard is dismissed.
				return false;
			}
		});
		llSearchNoData1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				KeyboardUtils.hideKeyboard(SearchNoCanYinActivity.this);
				return false;
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The connection is checked first; without it only a toast is shown and nothing else
		// happens.
		if (CheckWebConnection.getInstance(context).checkConnection()) {
			// Position arg2 indexes catalog's list, which matches the rows because the adapter was
			// built on that same list.
			List<CookbookBean> tProductData = catalog.getList();
			commoditinfo = new CommoditBeanBase(tProductData.get(arg2));

			Intent intent = new Intent(SearchNoCanYinActivity.this,
					CommodityDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("shopinfo", shopinfo);
			bundle.putSerializable("commoditinfo", commoditinfo);
			intent.putExtras(bundle);

			// Items whose formatted price reads 询价 have no fixed price. Instead of opening the
			// detail screen, the user is offered the shop's phone numbers, or is told to ask in
			// store when both numbers are empty.
			if ("询价".equals(Constant.getPirce(
					tProductData.get(arg2).getWzprice()).trim())) {
				if (TextUtils.isEmpty(shopinfo.getTelphone())
						&& TextUtils.isEmpty(shopinfo.getTeluserphone())) {
					Toast.makeText(this, "如需购买，请到店咨询", Toast.LENGTH_SHORT)
							.show();
				} else {
					createDialog(shopinfo.getTelphone(),
							shopinfo.getTeluserphone());
				}
			} else {
				startActivity(intent);// 跳转到商品详情
			}
		} else {
			Toast.makeText(SearchNoCanYinActivity.this, "网络异常",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Numbers shown in the call dialog; filled by getData and indexed by the dialog's item click,
	 * so it is rebuilt each time a dialog is created.
	 */
	List<String> telData = null;

	public void createDialog(String telPhone, String telUserPhone) {
		List<String> list = getData(telPhone, telUserPhone);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_callphone, null);
		Button buttonDetail = (Button) view
				.findViewById(R.id.btnBirthdayDialogDetail);

		TextView textView = (TextView) view.findViewById(R.id.tvTitle);
		textView.setText("致电商户询价");
		textView.setTextSize(15);
		final MyDialog dialog = new MyDialog(this, 0, 0, view, R.style.mydialog);

		ListView lsPhoneData = (ListView) view.findViewById(R.id.lsPhoneData);

		MyAdapterPhone adapter = new MyAdapterPhone(this, list);
		lsPhoneData.setAdapter(adapter);
		lsPhoneData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Reads telData, the same list given to MyAdapterPhone, so the tapped row maps to
				// the number at that index.
				Intent intent_CALL = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + telData.get(arg2).toString()));

				startActivity(intent_CALL);
				dialog.dismiss();
			}
		});
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);

		buttonDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Collects the non-empty numbers in order and drops the first when the two are equal, e.g.
	 * ("123", "123") gives ["123"] and ("", "456") gives ["456"]. The result is also stored in
	 * telData for the dialog's click handler.
	 */
	public List<String> getData(String telPhone, String telUserPhone) {
		telData = new ArrayList<String>();
		if (!TextUtils.isEmpty(telPhone)) {
			telData.add(telPhone);
		}
		if (!TextUtils.isEmpty(telUserPhone)) {
			telData.add(telUserPhone);
		}
		if (telData.size() > 1) {
			if (telData.get(0).equals(telData.get(1))) {
				telData.remove(0);
			}
		}
		return telData;
	}

}
