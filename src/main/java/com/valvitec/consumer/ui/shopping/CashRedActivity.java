/*
 * Shows a paged list of red packets, either general ones or one shop's ones depending on fromFlag,
 * and returns the packets the user ticks to the calling screen. actionLaunch passes the mode, the
 * packets already chosen, the shop id and the order total. initView reads these and seeds
 * checkMap, then processLogic builds the adapter and asks for page 1. onFinish merges each page
 * into mList and marks packets found in checkMap as chosen again. Item clicks toggle entries in
 * checkMap within per-mode limits, and both the back button and the back key hand checkMap back
 * through onBack.
 */
package com.valvitec.consumer.ui.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.CashRedAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.game.bean.CountResquest;
import com.valvitec.consumer.ui.game.bean.WzWalletInfo;
import com.valvitec.consumer.ui.game.bean.WzWalletResult;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.ParseJsonTools;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * des:微指红包页面或者商户红包页面
 */
public class CashRedActivity extends BaseActivity {

	/**
	 * Next page to request: refresh sets it to 1, and onFinish increments it only while more pages
	 * remain, so load-more always asks for the page after the last one loaded.
	 */
	private int page = 1;
	// 最大使用微指红包数
	public static final int CHOSSE_MAX_NUM = 3;
	private ArrayList<WzWalletInfo> mList;
	private double totalPrice;
	/** 所有选中使用的红包 */
	private HashMap<String, WzWalletInfo> checkMap = new HashMap<String, WzWalletInfo>();

	// 0：查微指红包 1：查商户红包
	private int fromFlag;
	private String shopid;

	/**
	 * The context is cast to Activity, so the caller must be an Activity; the result comes back
	 * under request code 1000 and the map travels as a Serializable extra.
	 */
	public static void actionLaunch(Context context, int fromFlag, HashMap<String, WzWalletInfo> checkedMap, String shopid,double totalPrice) {
		Intent intent = new Intent(context, CashRedActivity.class);
		intent.putExtra("fromFlag", fromFlag);
		intent.putExtra("checkedMap", checkedMap);
		intent.putExtra("shopid", shopid);
		intent.putExtra("totalPrice", totalPrice);
		((Activity) context).startActivityForResult(intent, 1000);
	}

	private Button btnBack;
	private TextView tvTitle;
	// 空数据页面
	private LinearLayout llEmptyRed;
	private SingleLayoutListView listview;
	private CashRedAdapter adapter;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_cash_red_activity, container, false);
		return view;
	}

	@Override
	protected void initView() {

		fromFlag = getIntent().getIntExtra("fromFlag", 0);
		shopid = getIntent().getStringExtra("shopid");
		totalPrice = getIntent().getDoubleExtra("totalPrice", 0);

		// Selections passed in, including ones stamped with other shop ids, are copied into
		// checkMap so they survive into the returned result.
		if (getIntent().getSerializableExtra("checkedMap") != null) {
			checkMap.putAll((HashMap<String, WzWalletInfo>) getIntent()
					.getSerializableExtra("checkedMap"));
		}

		tvTitle = (TextView) findViewById(R.id.tv_title);
		btnBack = (Button) findViewById(R.id.btn_back);
		llEmptyRed = (LinearLayout) findViewById(R.id.ll_empty_red);
		listview = (SingleLayoutListView) findViewById(R.id.listview);
		// 默认处理刷新和加载更多
		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);
		// 不开启自动加载更多
		listview.setAutoLoadMore(false);
		if (fromFlag == 0) {
			tvTitle.setText("微指红包");
		} else {
			tvTitle.setText("商户红包");
		}

		/**
		 * listview的item点击事件
		 */
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The click position runs one ahead of mList, so position 1 maps to mList.get(0).
				WzWalletInfo info = mList.get(position - 1);

				if (fromFlag != 0) {
					// The minimum spend is divided by 100 before it is compared with the order
					// total, so "5000" becomes 50.0 and the click is ignored when totalPrice is
					// 49.99.
					double price = Double.parseDouble(info.getMoney_min_consume()) / 100;
					
					if(price > totalPrice){
						return;
					}

					// 去查询此次选中的商户红包有多少张，上限1张
					Iterator iter = checkMap.entrySet().iterator();
					int checknum = 0;
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						WzWalletInfo val = (WzWalletInfo) entry.getValue();
						if (shopid.equals(val.getCheckshopid())) {
							checknum++;
						}
					}
					// Only one packet per shop is allowed here: a new packet is refused once one
					// is stamped with this shopid, but clicking the packet already chosen still
					// gets through so it can be unticked.
					if (checknum >= 1
							&& !checkMap.containsKey(info.getRedpaperid())) {
						MessageToast.showToast("微指红包使用量达到最大值", Toast.LENGTH_SHORT);
						return;
					}

				}
				// 微指红包
				else {
					// 之前选择过的红包，只能通过取消，才能再去选择去使用
					if (!TextUtils.isEmpty(info.getCheckshopid())
							&& !shopid.equals(info.getCheckshopid())) {
						return;
					}

					// 去查询此次选中的微指红包有多少张，上限3张
					Iterator iter = checkMap.entrySet().iterator();
					int checknum = 0;
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						WzWalletInfo val = (WzWalletInfo) entry.getValue();
						if (shopid.equals(val.getCheckshopid())) {
							checknum++;
						}
					}
					// Up to CHOSSE_MAX_NUM packets may carry this shopid; with 3 chosen, a fourth
					// unticked packet shows the toast, while any of the 3 can still be unticked.
					if (checknum >= CHOSSE_MAX_NUM
							&& !checkMap.containsKey(info.getRedpaperid())) {
						MessageToast.showToast("微指红包使用量达到最大值", Toast.LENGTH_SHORT);
						return;
					}

				}
				// 选中
				if (TextUtils.isEmpty(info.getCheckshopid())) {
					info.setCheckshopid(shopid);
					checkMap.put(info.getRedpaperid(), info);
				}
				// 取消选中
				else {
					info.setCheckshopid("");
					checkMap.remove(info.getRedpaperid());
				}
				adapter.setList(mList);
			}
		});
	}

	@Override
	protected void setOnClickListener() {
		btnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		// 返回
		case R.id.btn_back:
			onBack();
			break;
		}
	}

	/**
	 * Returns the whole checkMap with RESULT_OK, including selections for other shops, together
	 * with fromFlag so the caller can tell which kind of packet came back.
	 */
	private void onBack() {
		Intent intent = new Intent();
		intent.putExtra("fromFlag", fromFlag);
		intent.putExtra("checkedMap", checkMap);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void processLogic() {
		mList = new ArrayList<WzWalletInfo>();
		adapter = new CashRedAdapter(this, fromFlag, shopid,totalPrice);
		listview.setAdapter(adapter);
		listview.setOnRefreshListener(refreshListener);
		listview.setOnLoadListener(loadListener);
		
		// This must run after initView, because the listview it configures is only found there.
		page = 1;
		getRed(page);
	}

	/**
	 * 
	 * des:获取微指红包信息
	 * 
	 * @param page
	 */
	private void getRed(int page) {
		// When offline, the refresh and load-more states are still completed so the list does not
		// stay in its loading state.
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
			listview.onRefreshComplete();
			listview.onLoadMoreComplete();
		} else {
			CountResquest mCountResqust = new CountResquest();

			mCountResqust.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
			mCountResqust.setPage(page);
			// Pages hold 20 items. The same request object serves both modes, and only the
			// HttpFactory call differs.
			mCountResqust.setNum(20);
			mCountResqust.setType(4);
			mCountResqust.setShopid(shopid);
			if (fromFlag == 0) {
				// The reply comes back through onFinish with this activity as the callback.
				request = HttpFactory.getWzWallets(this, this, mCountResqust,
						threadName, fromFlag);
			} else {
				request = HttpFactory.getShopWallets(this, this, mCountResqust,
						threadName, fromFlag);
			}

			request.setDebug(true);
		}
	}

	// 刷新监听事件
	SingleLayoutListView.OnRefreshListener refreshListener = new SingleLayoutListView.OnRefreshListener() {

		@Override
		public void onRefresh() {

			page = 1;
			getRed(page);

		}
	};

	// 加载跟多监听事件
	SingleLayoutListView.OnLoadMoreListener loadListener = new SingleLayoutListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			getRed(page);
		}
	};

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		// The list is shown and both loading states are closed before the reply is examined, so a
		// failed request also ends the spinners.
		llEmptyRed.setVisibility(View.GONE);
		listview.setVisibility(View.VISIBLE);
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
		if (!success) {
			MessageToast.showToast("请求失败", Toast.LENGTH_SHORT);
		} else {
			// 根据flag来判断是商户红包还是微指红包
			switch (fromFlag) {
			// 微指红包或者商户红包
			case 0:
			case 1:
				// 获取到当前用户的所有红包
				WzWalletResult result = ParseJsonTools.getObjectFromGSON(
						respond, WzWalletResult.class);

				// 红包信息错误
				if (result.getCode() != 1) {

					MessageToast.showToast(result.getMsg(), Toast.LENGTH_SHORT);
					// 去显示“空操作界面”
					llEmptyRed.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
				} else if (result.getRedpaperlist() == null
						|| result.getRedpaperlist().size() == 0) {
					llEmptyRed.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
				} else {
					// 清空集合数据
					if (page == 1) {
						mList.clear();
					}
					mList.addAll(result.getRedpaperlist());
					
					//判断是否选中
					for (WzWalletInfo info : mList) {
						if (checkMap.containsKey(info.getRedpaperid())) {
							info.setCheckshopid(checkMap.get(info
									.getRedpaperid()).getCheckshopid());
						}
					}
				
					adapter.setList(mList);
					// 设置监听更多事件
					if (page >= Integer.valueOf(result.getTotalpage())) {
						listview.setCanLoadMore(false);
						listview.removeView();
					} else {
						listview.setCanLoadMore(true);
						page++;
					}
				}
				break;

			default:
				break;
			}
		}
	}

	/** 重写返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key goes through onBack so the selection is still returned, and returning true
		// stops the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
