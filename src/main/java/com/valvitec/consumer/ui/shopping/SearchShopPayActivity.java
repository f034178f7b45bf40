/*
 * Searches shops by keyword and lists them page by page so the user can pick one to pay. getShops
 * builds a request from the keyword, the current page and the stored location. onFinish parses the
 * reply into mShopList, which the adapter shows. The page field is shared state: searching and
 * pull-to-refresh reset it to 1 so the next reply replaces the list, and each reply with more
 * pages advances it for load-more.
 */
package com.valvitec.consumer.ui.shopping;

import android.widget.Toast;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.SearchShopAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.request.NearbyShopRequest;
import com.valvitec.consumer.bean2.response.NearyShopListR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

public class SearchShopPayActivity extends BaseActivity implements
		SingleLayoutListView.OnRefreshListener, SingleLayoutListView.OnLoadMoreListener {

	// 全部变量
	private SingleLayoutListView listView;
	/**
	 * List passed to the adapter in processLogic; onFinish changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	private List<NearbyShopBean> mShopList;
	private SearchShopAdapter adapter;
	private NearbyShopRequest nearbyShopRequest;
	/**
	 * 1-based number of the next page to request; onFinish raises it only after a non-empty reply
	 * that is not the last page.
	 */
	private int page = 1;
	private String search_keyword;
	private NearyShopListR nearallshop;
	// 控件
	private RelativeLayout rl_nodata;
	private TextView textview_nodata;
	private EditText etSearch;
	private Button btnCancel;
	private ImageView btnClear;

	/**
	 * The searchKey extra becomes the starting keyword, which initView puts in the search box and
	 * the first getShops sends.
	 */
	public static void actionLaunch(Context context, String searchKey) {
		Intent intent = new Intent(context, SearchShopPayActivity.class);
		intent.putExtra("searchKey", searchKey);
		context.startActivity(intent);
	}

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

			// Shows the clear icon only while there is text. Emptying the box does not reset
			// search_keyword, which keeps the last non-empty text.
			String content = etSearch.getText().toString();

			if (content == null || content.length() == 0) {
				btnClear.setVisibility(View.INVISIBLE);
			} else {
				btnClear.setVisibility(View.VISIBLE);
				search_keyword = s.toString();
			}
		}
	};

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_search_shop_pay_view, null);
		return view;
	}

	@Override
	protected void initView() {
		mShopList = new ArrayList<NearbyShopBean>();
		search_keyword = getIntent().getStringExtra("searchKey");
		btnCancel = (Button) findViewById(R.id.btn_cancle);
		btnClear = (ImageView) findViewById(R.id.iv_clear);
		etSearch = (EditText) findViewById(R.id.et_search);
		listView = (SingleLayoutListView) findViewById(R.id.listview);
		rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
		textview_nodata = (TextView) view.findViewById(R.id.textview_noData);
		etSearch.setText(search_keyword);
		// Turns the keyboard's action key into a search key, which the editor listener below
		// handles as a fresh page-1 query.
		etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
	}

	@Override
	protected void setOnClickListener() {
		btnCancel.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		etSearch.setOnClickListener(this);
		etSearch.addTextChangedListener(watcher);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// The clicked position is one more than the list index, so position 1 selects
				// mShopList.get(0).
				NearbyShopBean bean = mShopList.get(arg2 - 1);
				// Only an online_pay of "0" blocks payment with a toast; any other value,
				// including null, opens payment for the shop.
				if ("0".equals(bean.getOnline_pay())) {
					MessageToast.showToast(
							getResources().getString(
									R.string.shop_no_online_pay), Toast.LENGTH_SHORT);
				} else {
					PaymentActivity.actionLaunch(SearchShopPayActivity.this,
							1, bean.getShopid(), bean.getBusshopname(),
							bean.getMain_img(), bean.getWz_redpaper(), null);
				}

			}
		});

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returning true consumes the search action; other actions return false and keep
				// the editor's default handling. Page is reset so the reply replaces old results
				// instead of appending.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 点击搜索要做的动作。
					page = 1;
					getShops();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void processLogic() {
		adapter = new SearchShopAdapter(this, mShopList);
		listView.setAdapter(adapter);
		getShops();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_clear:
			etSearch.setText("");
			break;

		case R.id.btn_cancle:
			closeImm(etSearch);
			finish();
			break;
		default:
			break;
		}
	}

	public void getShops() {
		CheckWebConnection cw = CheckWebConnection.getInstance(this);
		// Without a connection nothing is sent and no message is shown here; onLoadMore and
		// onRefresh check first and call tanchukuang instead.
		if (cw.checkConnection()) {
			getNearbyShopRequest();
			request = HttpFactory.getNearbyShop(this, this, nearbyShopRequest,
					"showshop", 1);
			request.setDebug(true);
		}
	}

	private void getNearbyShopRequest() {
		// A new request is built on each call, so it carries the current keyword and page; a null
		// keyword leaves q unset.
		nearbyShopRequest = new NearbyShopRequest();
		// 如果搜索关键字不为空，就设置
		if (this.search_keyword != null) {
			nearbyShopRequest.setQ(this.search_keyword);
		}
		nearbyShopRequest.setFw("");
		nearbyShopRequest.setCity_id(MyApplication.cityid);
		nearbyShopRequest.setLat(MyApplication.lat);
		nearbyShopRequest.setLon(MyApplication.lon);
		nearbyShopRequest.setPage(page);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		// Every reply first restores the list and stops both the refresh and load-more indicators,
		// whatever the outcome.
		listView.setVisibility(View.VISIBLE);
		rl_nodata.setVisibility(View.GONE);
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
		// A failed request shows the no-results text and leaves page unchanged.
		if (!success) {
			listView.setVisibility(View.GONE);
			rl_nodata.setVisibility(View.VISIBLE);
			textview_nodata.setText("没有找到相关商户");
		} else {
			switch (flag) {
			case 1:
				nearallshop = parseResponse(respond);
				// A reply that fails to parse or has no rows hides the list just like no matches,
				// even if earlier pages are loaded.
				if (nearallshop == null || nearallshop.getDatalist() == null
						|| nearallshop.getDatalist().size() == 0) {
					listView.setVisibility(View.GONE);
					rl_nodata.setVisibility(View.VISIBLE);
					textview_nodata.setText("没有找到相关商户");
				} else {

					if (page == 1) {
						mShopList.clear();
					}

					mShopList.addAll(nearallshop.getDatalist());
					adapter.notifyDataSetChanged();

					// total_page arrives as a string; a non-numeric value throws
					// NumberFormatException, which is not caught here.
					int total_page = Integer.parseInt(nearallshop
							.getTotal_page());
					// Example: with total_page "3", the replies for pages 1 and 2 advance page to
					// 2 and 3, and the reply for page 3 turns load-more off.
					if (page >= total_page) {
						listView.setCanLoadMore(false);
						listView.removeView();
					} else {
						listView.setCanLoadMore(true);
						page++;
					}

				}
				break;
			}
		}

	}

	private NearyShopListR parseResponse(String response) {
		// Clears the stored reply first; malformed JSON makes Gson throw, which is caught and
		// returned as null.
		nearallshop = null;
		try {
			Gson gson = new Gson();
			nearallshop = gson.fromJson(response, NearyShopListR.class);
			return nearallshop;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 关闭键盘
	 * 
	 * @param etView
	 */
	public void closeImm(EditText etView) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etView.getWindowToken(), 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the screen's resume to Umeng analytics, paired with the pause report in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onLoadMore() {

		// Load-more leaves page alone because onFinish already advanced it after the previous
		// reply.
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		} else {
			getShops();
		}

	}

	@Override
	public void onRefresh() {

		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		} else {
			// Resetting to page 1 makes the next reply replace the list rather than append.
			page = 1;
			getShops();
		}

	}

}
