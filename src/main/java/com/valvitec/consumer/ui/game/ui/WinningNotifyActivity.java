/*
 * Paged list of prize announcements with pull-to-refresh and user-triggered load-more.
 * processLogic creates the list and adapter and requests page 1. Refresh resets page to 1, and
 * load-more requests the current page. Every reply goes through onFinish, which ends both loading
 * indicators and passes successful bodies to getData. getData parses with Gson, replaces the rows
 * on page 1 or appends them otherwise, and advances page only when items arrived.
 */
package com.valvitec.consumer.ui.game.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.game.adapter.WinningNotifyNewAdapter;
import com.valvitec.game.protocol.GameNoticeR;
import com.valvitec.game.bean.GameNoticeBean;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;
import com.valvitec.consumer.baseui.view.SingleLayoutListView.OnLoadMoreListener;
import com.valvitec.consumer.baseui.view.SingleLayoutListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 获奖名单
 * 
 */
public class WinningNotifyActivity extends BaseTitleActivity {

	private SingleLayoutListView listView;
	private RelativeLayout rl_nodata;

	private ImageView iv_nodata;
	private TextView tv_nodata;

	private List<GameNoticeBean> list;
	private GameNoticeR wBean;
	private WinningNotifyNewAdapter adapter;
	/**
	 * The next page to request; it starts at 1 and is incremented only after a non-empty page is
	 * parsed.
	 */
	private int page = 1;

	@Override
	protected int setConentLayout() {
		return R.layout.act_winning_notify;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("大奖公告"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("大奖公告"); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		listView = (SingleLayoutListView) findViewById(R.id.lv_winning_data);
		iv_nodata = (ImageView) findViewById(R.id.imageview_noData);
		tv_nodata = (TextView) findViewById(R.id.textview_noData);
		rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
		iv_nodata.setImageResource(R.drawable.archive);
		tv_nodata.setText("暂无中奖公告");
		listView.setEmptyView(rl_nodata); // 如果没有数据显示空布局
		listView.setCanRefresh(true);
		// More rows load only when the user asks, never automatically at the list end.
		listView.setAutoLoadMore(false);
		listView.setCanLoadMore(true);

	}

	@Override
	protected void setOnClickListener() {
		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// checkNet only shows a prompt; the request below is sent whether or not there is
				// a connection.
				checkNet();
				listView.setCanLoadMore(true);
				// Old rows are cleared only when page 1 returns data, so a refresh that comes back
				// empty keeps the previous rows.
				page = 1;
				getGameRedpaperNote(page);
			}

		});
		listView.setOnLoadListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				checkNet();
				// page is not incremented here; getData advances it, so a failed request leaves
				// page unchanged and a retry asks for the same page.
				getGameRedpaperNote(page);
			}
		});

	}

	@Override
	protected void processLogic() {
		page = 1;
		wBean = new GameNoticeR();
		title_tv_text.setText(getResources().getString(R.string.game_notice));
		list = new ArrayList<GameNoticeBean>();
		// The adapter shares this list instance, which is changed in place and then announced with
		// notifyDataSetChanged.
		adapter = new WinningNotifyNewAdapter(list, this, 2);
		listView.setAdapter(adapter);
		getGameRedpaperNote(page);
	}

	private void getGameRedpaperNote(int page) {
		// The page number is sent as a string; flag 1 is not checked, because onFinish does not
		// switch on flag.
		HttpFactory.getGameRedpaperNote(this, this, MyApplication
				.getInstance().getStrValue("myuserid"),
				Constant.localCityId, page + "", "28", "", 1);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		// Both indicators are reset on every reply, whichever action started the request.
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
		if (success) {
			getData(respond);
		} else {
			ToastUtil.makeText(this, "网络请求失败");
		}
	}

	private void getData(String respond) {
		Gson gson = new Gson();
		// fromJson returns null for an empty body, which is reported as a request failure.
		wBean = gson.fromJson(respond, GameNoticeR.class);
		if (wBean == null) {
			ToastUtil.makeText(this, "请求失败");
		} else {
			if (wBean.getCode() != 1) {
				listView.removeView();
				ToastUtil.makeText(this, wBean.getMsg());
			} else {
				if (wBean.getRedpaperlist() == null
						|| wBean.getRedpaperlist().size() == 0) {
					listView.removeView();
				} else {
					// For example, the first load with page 1 clears the rows, adds them and moves
					// to 2; the next load-more fetches page 2, appends, and moves to 3.
					if (page == 1) {
						list.clear();
					}
					page++;
					list.addAll(wBean.getRedpaperlist());
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	private void checkNet() {
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			// When offline only the refresh indicator is stopped; the load-more indicator is reset
			// when onFinish runs.
			listView.onRefreshComplete();
			tanchukuang(this);
		}
	}

}
