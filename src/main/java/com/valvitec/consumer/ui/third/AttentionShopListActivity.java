/*
 * Lists the shops the stored user follows and lets the user remove them. processLogic sends one
 * "normal" request; onFinish parses the reply with Gson into guanzhu, copies its datalist into
 * guanzhub and hands it to the adapter, or shows the no-data panel when it is empty. The title's
 * right button toggles the adapter's delete mode, and the adapter reports a delete through
 * IAdapterDelete, which stores the row in pos and sends a "delete" request. onStartRequest and
 * onFinish use deleteOk and a progress dialog to allow one delete at a time. A successful delete
 * makes leaving the screen return RESULT_OK.
 */
package com.valvitec.consumer.ui.third;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.AttentionShopListAdapter;
import com.valvitec.consumer.adapter2.NetFeilAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.request.GuanzhuRequest;
import com.valvitec.consumer.bean2.request.ShopFocusToggleRequest;
import com.valvitec.consumer.bean2.response.GuanzhuBean;
import com.valvitec.consumer.bean2.response.GuanzhuR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注商户列表
 */

public class AttentionShopListActivity extends BaseActivity {
	/**
	 * Thread names sent with list requests and matched in onFinish.
	 */
	private static final String REQUEST_NORMAL = "normal";
	private static final String REQUEST_LOADMORE = "loadmore";
	private TextView title_tv_text;
	private Button title_btn_back;
	private Button title_btn_right;
	private NetFeilAdapter mAdapter;
	private SingleLayoutListView mListView;
	private RelativeLayout rl_net;
	private ImageView ivFwq;
	private TextView tvNoData1;
	private TextView textView1;

	/**
	 * Row passed to the last delete callback; the "delete" reply removes this index from guanzhub.
	 */
	private int pos;// 删除的position

	private AttentionShopListAdapter adapter;
	private GuanzhuR guanzhu;
	private List<GuanzhuBean> guanzhub = null;
	private SingleLayoutListView lv_attentionshoplist;
	/**
	 * Page counter: set to 2 after a normal load, raised by a load-more reply and stepped back
	 * when that reply has no datalist.
	 */
	int currentIndex = 1;
	/**
	 * Set after a successful delete so both back paths report RESULT_OK to the caller.
	 */
	private boolean isRefersh;
	/**
	 * False from the start of a "delete" request until its reply arrives, whether it failed or
	 * not; deleteManager does nothing while it is false.
	 */
	private boolean deleteOk = true;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_attentionshoplist, container,
				false);
		return view;
	}

	@Override
	protected void initView() {
		guanzhub = new ArrayList<GuanzhuBean>();
		adapter = new AttentionShopListAdapter(this, false);

		title_btn_back = (Button) view.findViewById(R.id.title_btn_left);
		title_btn_right = (Button) view.findViewById(R.id.title_btn_right);
		title_tv_text = (TextView) findViewById(R.id.title_tv_text);

		title_btn_back.setVisibility(View.VISIBLE);
		title_tv_text.setText("关注商户列表");
		title_btn_right.setVisibility(View.GONE);

		rl_net = getRelativeLayout(R.id.il_netfeil);
		mListView = (SingleLayoutListView) findViewById(R.id.lv_netfeil);
		ivFwq = getImageView(R.id.iv_net);
		tvNoData1 = getTextView(R.id.tv_noDate);
		textView1 = getTextView(R.id.tv_main);

		lv_attentionshoplist = (SingleLayoutListView) view
				.findViewById(R.id.self_attention_lv);
		// Pull-to-refresh and load-more are off, so the list is filled only by the request from
		// processLogic.
		lv_attentionshoplist.setCanRefresh(false);
		lv_attentionshoplist.setCanLoadMore(false);
		lv_attentionshoplist.setAutoLoadMore(false);
		lv_attentionshoplist.setMoveToFirstItemAfterRefresh(false);
		lv_attentionshoplist.setDoRefreshOnUIChanged(false);

	}

	@Override
	protected void setOnClickListener() {
		title_btn_back.setOnClickListener(this);
		title_btn_right.setOnClickListener(this);
	}

	/**
	 * Hides the shop list and shows the rl_net panel with the no-follow text and an emptied
	 * secondary label; the panel's list gets mAdapter with all paging features off.
	 */
	private void NoData() {
		ivFwq.setImageResource(R.drawable.infinity);
		tvNoData1.setText(R.string.attention_nodata);
		textView1.setText("");
		lv_attentionshoplist.setVisibility(View.GONE);
		rl_net.setVisibility(View.VISIBLE);

		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(false);
		mListView.setCanRefresh(false);
		mListView.setAutoLoadMore(false);
		mListView.setMoveToFirstItemAfterRefresh(false);
		mListView.setDoRefreshOnUIChanged(false);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			// Back from the title bar returns RESULT_OK only if a delete succeeded.
			if (isRefersh) {
				setResult(RESULT_OK);
			}

			this.finish();
			break;
		case R.id.title_btn_right:

			// The mode follows the button's text: "编辑" switches to "完成" and turns delete mode on;
			// any other text switches back and turns it off.
			if (title_btn_right.getText().toString().equals("编辑")) {
				title_btn_right.setText("完成");
				adapter.setDelFlag(true);
			} else {
				title_btn_right.setText("编辑");
				adapter.setDelFlag(false);
			}

			break;

		}
	}

	@Override
	public void onBackPressed() {
		if (isRefersh) {
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	@Override
	protected void processLogic() {
		getShopFocus(REQUEST_NORMAL);

		// The adapter calls fun with the tapped row; pos keeps that row for the delete reply.
		adapter.setAdapterDelete(new IAdapterDelete() {
			@Override
			public void fun(int position) {
				deleteManager(position);
				pos = position;
			}
		});
	}

	private void getShopFocus(String threadName) {

		// When offline, tanchukuang is called and no request is sent.
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		} else {

			GuanzhuRequest normalRequest = new GuanzhuRequest();
			// The user id comes from the value stored under myuserid.
			normalRequest.setUserid(MyApplication.getInstance().getStrValue(
					"myuserid"));

			request = HttpFactory.getShopFocusRequest(this, this,
					normalRequest, threadName, 0);
			request.setDebug(true);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("关注商户列表");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("关注商户列表");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onFinish(boolean success, String respond,
			String threadNeedBack, int flag) {
		// The base class sees every reply first.
		super.onFinish(success, respond, threadNeedBack, flag);
		if (success) {
			if (REQUEST_NORMAL.equals(threadNeedBack)) {
				lv_attentionshoplist.onRefreshComplete(); // 停止刷新
				// parseCouponListData also stores the result in guanzhu, which the load-more
				// branch reads.
				guanzhu = parseCouponListData(respond);
				if (guanzhu == null) {
					alertToast("失败");
				} else {
					// Any code other than 1 shows the server's message and leaves the current list
					// as it is.
					if (guanzhu.getCode() != 1) {
						alertToast(guanzhu.getMsg());
						return;
					}

					// A null or empty datalist hides the edit button and switches to the no-data
					// panel.
					if (guanzhu.getDatalist() == null
							|| guanzhu.getDatalist().size() <= 0) {
						title_btn_right.setVisibility(View.GONE);
						NoData();
						return;
					} else {
						title_btn_right.setVisibility(View.VISIBLE);// 显示清空list列表
						title_btn_right.setText("编辑");
						// A new list replaces any earlier one, so repeating the normal request
						// does not duplicate rows.
						guanzhub = new ArrayList<GuanzhuBean>();
						guanzhub.addAll(guanzhu.getDatalist());
						adapter.setData(guanzhub);
						lv_attentionshoplist.setAdapter(adapter);
						currentIndex = 2;
					}
				}
			} else if (REQUEST_LOADMORE.equals(threadNeedBack)) {
				// This branch does not parse respond; it appends guanzhu's datalist from the last
				// parse. With currentIndex at 2, a reply with data leaves it at 3, and one with a
				// null datalist returns it to 2.
				currentIndex++;
				if (guanzhu == null) {
					alertToast("失败");
				} else {
					if (guanzhu.getDatalist() == null) {
						title_btn_right.setVisibility(View.GONE);
						Toast.makeText(this, "没数据了", Toast.LENGTH_SHORT)
								.show();
						currentIndex--;
						return;
					} else {
						title_btn_right.setVisibility(View.VISIBLE);// 显示清空list列表
						title_btn_right.setText("编辑");
						guanzhub.addAll(guanzhu.getDatalist());
						adapter.setData(guanzhub);
					}
				}
			}
			// //////////////////删除功能，回调//////////////////////////
			else if ("delete".equals(threadNeedBack)) {
				// The dialog is closed and deleteOk reset before the code is checked, so a
				// rejected or unparsable reply still allows another delete.
				try {
					closeDialog();
					deleteOk = true;
					JSONObject jo = new JSONObject(respond);
					String code = jo.getString("code");
					// code is read as a string and compared with "1"; a missing code key throws
					// JSONException, which is only logged.
					if (code.equals("1")) {
						Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT)
								.show();
						// guanzhub was passed to the adapter by setData; after the row at pos is
						// removed, notifyDataSetChanged redraws the list.
						guanzhub.remove(pos); // 删除点击的item from存储的list
						// Resets selection flags for indexes 0 to size-1; after deleting one of
						// three rows, keys 0 and 1 become false.
						for (int i = 0; i < guanzhub.size(); i++) { // 把保存的checkbox状态清空
							AttentionShopListAdapter.getIsSelected().put(i,
									false);
						}
						if (guanzhub.size() == 0) {
							title_btn_right.setVisibility(View.GONE);
						}
						adapter.notifyDataSetChanged();
						isRefersh = true;
					} else {
						Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} else if ("delete".equals(threadNeedBack)) {
			// A failed delete request also closes the dialog and reopens deleteOk so the user can
			// retry.
			closeDialog();
			deleteOk = true;
		}
	}

	@Override
	public void onStartRequest(String threadNeedBack) {
		super.onStartRequest(threadNeedBack);
		// Only a delete shows the progress dialog and blocks further deletes.
		if ("delete".equals(threadNeedBack)) {
			deleteOk = false;
			openDialog();
		}
	}

	/**
	 * Returns null, and leaves guanzhu null, when Gson throws on the reply.
	 */
	private GuanzhuR parseCouponListData(String resp) {
		guanzhu = null;
		try {
			Gson gson = new Gson();
			guanzhu = gson.fromJson(resp, GuanzhuR.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return guanzhu;
	}

	/**
	 * Sends a delete for the row's shop, taking the shop id from the adapter's shop list and the
	 * user id from stored values; taps while a delete is pending are ignored.
	 */
	public void deleteManager(int position) {
		if (!deleteOk) { // 先判断一次成功之前在点击确定则多次执行问题
			return;
		}
		CheckWebConnection cw = new CheckWebConnection(context);
		if (!cw.checkConnection()) {
			tanchukuang(this);
		} else {
			// 发送网络请求到服务器
			String shopid = adapter.getShops().get(position).getShopid();
			ShopFocusToggleRequest sRequest = new ShopFocusToggleRequest();
			sRequest.setShopid(shopid);
			sRequest.setUserid(MyApplication.getInstance().getStrValue(
					"myuserid"));
			request = HttpFactory.deleteShopFocusRequest(context, this,
					sRequest, "delete", 0);
			request.setDebug(true);
		}
	}

	/**
	 * Callback the adapter uses to report which row the user chose to delete.
	 */
	public interface IAdapterDelete {
		public void fun(int position);
	}
}
