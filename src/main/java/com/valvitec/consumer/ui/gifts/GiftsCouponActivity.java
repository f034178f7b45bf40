/*
 * Shows the user's total gift balance and a paged list of gift coupons, and can open an
 * introduction web page in a dialog. Every request goes through HttpFactory with this activity as
 * the callback, and its last argument is a flag that onFinish switches on: 1 for the coupon list,
 * 2 for the total and 3 for the introduction URL. processLogic sends the total and first-page list
 * requests together. Refresh, load-more and getData share the page counter. The option button
 * opens ExchangeRecordActivity.
 */
package com.valvitec.consumer.ui.gifts;

import android.widget.Toast;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.SelectMoneyAdapter;
import com.valvitec.consumer.adapter2.SelectMoneyBean;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftsCouponActivity extends BaseActivity implements SingleLayoutListView.OnRefreshListener,SingleLayoutListView.OnLoadMoreListener{
	private SingleLayoutListView listview;
	private TextView tvTitle,tv_noData,tv_noData2,tvTotalMoney;
	private Button btnBack,btnOption;
	private ImageView ivWarning,iv_nodata;
	private RelativeLayout rl_nodata;
	/**
	 * 赠送金额列表适配器
	 */
	private SelectMoneyAdapter adapter;
	/**
	 * The adapter made in processLogic wraps this same list, so getData changes it in place and
	 * then calls notifyDataSetChanged.
	 */
	private List<SelectMoneyBean> list = new ArrayList<SelectMoneyBean>();
	private String mUserid;
	/**
	 * Page number for the next list request, with the same rules as in ExchangeRecordActivity: it
	 * is reset by refresh and raised by getData.
	 */
	private int page = 1;
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.act_gifts_coupon_view, null);
		return view;
	}

	@Override
	protected void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnOption = (Button) findViewById(R.id.btn_option);
		ivWarning = (ImageView) findViewById(R.id.iv_warning);
		tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
		listview = (SingleLayoutListView) findViewById(R.id.listview);
		tvTitle.setText(getResources().getString(R.string.gifts));
		btnOption.setVisibility(View.VISIBLE);
		btnOption.setText("兑换记录");
		rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
		tv_noData = (TextView) findViewById(R.id.textview_noData);
		tv_noData2 = (TextView) findViewById(R.id.textview_noData2);
		iv_nodata = getImageView(R.id.imageview_noData);
		iv_nodata.setImageResource(R.drawable.iv_noselectmoney);
		tv_noData.setText("余额为零");
		tv_noData2.setText("请到参与买送活动的商户在线消费,\r\n即送等值余额，余额可用于兑换商品");
		// Shows the zero-balance message while the adapter has no rows.
		listview.setEmptyView(rl_nodata);
	}

	@Override
	protected void setOnClickListener() {
		listview.setOnRefreshListener(this);
		listview.setOnLoadListener(this);
		btnBack.setOnClickListener(this);
		btnOption.setOnClickListener(this);
		ivWarning.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("买送兑换券列表");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("买送兑换券列表");
		MobclickAgent.onPause(this);
	}

	/**
	 * The adapter is created here, not in initView, so it exists before either response can reach
	 * getData.
	 */
	@Override
	protected void processLogic() {
		// The user id is read once and used by every later request, including those from refresh,
		// load-more and the warning icon.
		mUserid = MyApplication.getInstance().getStrValue("myuserid");
		adapter = new SelectMoneyAdapter(GiftsCouponActivity.this, list);
		listview.setAdapter(adapter);
		//网络检测
		checkNet();
		// 请求总余额券
		HttpFactory.getGiveTotal(this, this, mUserid, "", 2);
		// 请求兑换券列表
		HttpFactory.getGivelogList(this, this, mUserid, "3", page, "", 1);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_warning:
			// 请求活动介绍页面
			HttpFactory.Getgiventroduceurl(this, this, mUserid, "", 3);
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_option:
			ExchangeRecordActivity.actionLaunch(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// checkNet only shows a dialog when offline; the request below is still sent.
		checkNet();
		page = 1;
		// 请求兑换券列表
		HttpFactory.getGivelogList(this, this, mUserid, "3", page, "", 1);
	}

	@Override
	public void onLoadMore() {
		// Requests the current page unchanged, because getData already moved page to the next one.
		checkNet();
		HttpFactory.getGivelogList(this, this, mUserid, "3", page, "", 1);
	}
	
	/**
	 * 网络检测
	 */
	private void checkNet(){
		if (!CheckWebConnection.getInstance(this)
				.checkConnection()) {
			tanchukuang(this);
		}
	}
	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		// Only list responses complete the refresh and load-more indicators; total and URL
		// responses do not touch them.
		if (flag == 1) {
			listview.onRefreshComplete();
			listview.onLoadMoreComplete();
		}
		if (!success) {
			MessageToast.showToast("请求失败 请重试", Toast.LENGTH_SHORT);
		} else {
			try {
				JSONObject jo = new JSONObject(respond);
				String code = jo.optString("code");
				String msg = jo.optString("msg");
				if (!"1".equals(code)) {
					MessageToast.showToast(msg, Toast.LENGTH_SHORT);
				} else {
					switch (flag) {
					case 1:
						//  兑换券列表
						int totalPage = jo.optInt("totalpage");
						JSONArray ja = jo.optJSONArray("datalist");
						getData(ja.toString(), totalPage);
						break;
					case 2:
						//  总余额券
						String give_total = jo.optString("give_total");
						// The server value is divided by 100 and shown with two decimals. For
						// example, "1250" gives 12.5 and shows "12.50", and an empty value shows
						// "0.00".
						double total = 0D;
						if(!TextUtils.isEmpty(give_total)){
							// A non-numeric value throws NumberFormatException here; it is caught
							// below, so the total text keeps its previous value.
							total = Double.valueOf(give_total)/100;
						}
						tvTotalMoney.setText(String.format("%.2f", total));
						break;
					case 3:
						//  活动介绍页面
						String url = jo.optString("url");
						// The dialog is built only after the URL arrives, so each tap on the
						// warning icon sends a request and opens a new dialog.
						createWarnDialog(url);
						break;
					default:
						break;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * 处理兑换券列表
	 * @param respond
	 * @param totalPage
	 */
	private void getData(String respond, int totalPage) {
		listview.onRefreshComplete();
		List<SelectMoneyBean> data = JSON.parseArray(respond,
				SelectMoneyBean.class);
		// Unlike the exchange records, an empty page is still processed: on page 1 it clears the
		// list so the empty view appears, and the page checks still run.
		if (data != null) {
			// Reordering happens within this page only. For example, if page 1 ends with used
			// coupons, the unused ones on page 2 are appended after them.
			List<SelectMoneyBean> new_data = getList(data);
			if (page == 1) {
				list.clear();
			}
			list.addAll(new_data);
			adapter.notifyDataSetChanged();
			if (page < totalPage) {
				page++;
				listview.setCanLoadMore(true);
				listview.onLoadMoreComplete();
			} else {
				listview.setCanLoadMore(false);
				listview.removeView();
			}
		}
	}
	
	/**
	 * 弹窗显示活动介绍网页
	 * @param url
	 */
	private void createWarnDialog(String url) {
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		View view = View.inflate(this, R.layout.dig_gift_coupon, null);
		WebView webView = (WebView) view.findViewById(R.id.wv_gift_warn);
		TextView textView = (TextView) view.findViewById(R.id.tv_web_exit);
		final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
		WebSettings settings = webView.getSettings();
		// The page is loaded with JavaScript enabled and with form-data saving turned off.
		settings.setJavaScriptEnabled(true);
		settings.setSaveFormData(false);
		webView.setScrollbarFadingEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.loadUrl(url);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog is sized from the display: on a 1080x1920 display it is 810 wide and 1344
		// high.
		lp.height = (int) (d.getHeight() * 0.7);
		lp.width = (int) (d.getWidth() * 0.75);
		dialogWindow.setAttributes(lp);
		textView.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Moves coupons with status "0" ahead of all others and keeps the original order inside each
	 * group. For example, statuses 1, 0, 2, 0 become 0, 0, 1, 2. A null status counts as used,
	 * because "0".equals(null) is false.
	 */
	private List<SelectMoneyBean> getList(List<SelectMoneyBean> list){
		List<SelectMoneyBean> list_NoUse = new ArrayList<SelectMoneyBean>();
		List<SelectMoneyBean> list_Use = new ArrayList<SelectMoneyBean>();
		// An empty input skips the loop and returns an empty list.
		if(list.size()>0){
			for (SelectMoneyBean bean : list) {
				//状态为0的是未使用
				if ("0".equals(bean.getStatus())) {
					list_NoUse.add(bean);
				}else{
					list_Use.add(bean);
				}
			}
		}
		//将已使用的排在最后
		list_NoUse.addAll(list_Use);
		return list_NoUse;
	}
	
}
