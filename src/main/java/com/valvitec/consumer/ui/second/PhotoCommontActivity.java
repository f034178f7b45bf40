/*
 * Lists the comments for one shop in a pull-to-refresh list that loads more pages on demand. The
 * shop id and distance arrive as intent extras and are passed on to the screen for writing a
 * comment. getRemark sends the page request. The network layer calls onFinish, where flag 0
 * replaces the list with a fresh first page and flag 1 appends the next page. The page field is
 * shared by these paths and always holds the next page number to request.
 */
package com.valvitec.consumer.ui.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.ShopRemarkAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.request.NormalPageRequest;
import com.valvitec.consumer.nearby.shopdetail.bean.CommentList;
import com.valvitec.consumer.nearby.shopdetail.protocol.CommentListR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家点评列表页
 */

public class PhotoCommontActivity extends BaseActivity implements AdapterView.OnItemClickListener, SingleLayoutListView.OnRefreshListener, SingleLayoutListView.OnLoadMoreListener {
	private SingleLayoutListView slListView;
	private ShopRemarkAdapter mAdapter;
	private Button btnPublish;// 点评
	private TextView tvTitle;// 标题
	private CommentListR sys;
	private Button btnBack;
	/**
	 * Built at field initialisation with this activity as its context; onLoadMore and onRefresh
	 * use the CheckWebConnection singleton instead.
	 */
	private CheckWebConnection cw = new CheckWebConnection(this);
	private String distance;
	private String shopid;
	private List<CommentList> commontList;
	/**
	 * Holds the next page to fetch; onResume and onRefresh reset it to 1, and onFinish advances it
	 * after each page that is not the last.
	 */
	private int page = 1;
	String interfaceid = Constant.interfaceid;
	/**
	 * Set once, when the activity instance is created, not per request.
	 */
	String mtime = Constant.getCurrentTime();// 时间戳
	String key = Constant.key;
	String[] str;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Extra "i1" is the shop id and "i2" the distance; both are forwarded unchanged to
		// ShopCommontActivity.
		shopid = getIntent().getStringExtra("i1");
		distance = getIntent().getStringExtra("i2");// 距离
		view = inflater.inflate(R.layout.activity_picture_and_remark, container, false);

		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getResources().getString(R.string.photo_commont)); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		// Reloads the first page every time the activity returns to the foreground, for example
		// after the user comes back from posting a comment.
		page = 1;
		getRemark(page, 0);

	}

	/** 友盟统计 **/
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getResources().getString(R.string.photo_commont)); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {

		mAdapter = new ShopRemarkAdapter(PhotoCommontActivity.this);// 评论列表数据适配器
		commontList = new ArrayList<CommentList>();

		slListView = (SingleLayoutListView) view.findViewById(R.id.picture_and_remark_lv);
		btnPublish = (Button) view.findViewById(R.id.title_btn_right);
		// 标题
		tvTitle = (TextView) findViewById(R.id.title_tv_text);
		btnBack = (Button) view.findViewById(R.id.title_btn_left);

		btnPublish.setVisibility(View.VISIBLE);
		btnBack.setVisibility(View.VISIBLE);
		tvTitle.setText(getResources().getString(R.string.photo_commont));
		slListView.setCanRefresh(true);
		slListView.setAutoLoadMore(false);
		slListView.setCanLoadMore(true);
		btnPublish.setText("我也点评");// 显示文字
	}

	@Override
	protected void setOnClickListener() {

		btnBack.setOnClickListener(this);
		btnPublish.setOnClickListener(this);
		slListView.setOnLoadListener(this);
		slListView.setOnItemClickListener(this);
		slListView.setOnRefreshListener(this);
	}

	@Override
	protected void processLogic() {

	}

	/**
	 * 获取点评列表
	 */

	public void getRemark(int page, int i) {

		if (!cw.checkConnection()) {
			tanchukuang(PhotoCommontActivity.this);
		} else {
			NormalPageRequest sResult = new NormalPageRequest();
			sResult.setShopid(shopid);// 商家id
			sResult.setNum(20);// 每页返回的数据量
			sResult.setPage(page);// 页数

			if (i == 0) {
				request = HttpFactory.shopRemarkRequest(this, this, sResult, "shopRemark", 0);
			} else {
				request = HttpFactory.shopRemarkRequest(this, this, sResult, "shopRemark", 1);
			}
			request.setDebug(true);
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName, int flag) {
		super.onFinish(success, respond, threadName, flag);
		if (success) {
			switch (flag) {
			case 0: // 商家点评列表
				slListView.onRefreshComplete();// 下拉刷新完成
				parseCookbookResponse(respond);// 解析返回的json
				// Only a response with code 1 updates the list; any other code, or a failed parse,
				// leaves the current list as it was.
				if (sys != null && sys.getCode() == 1) {
					if (sys.getDatalist() != null) {
						commontList = new ArrayList<CommentList>();
						commontList.addAll(sys.getDatalist());// 添加数据到集合中
						mAdapter.setData(commontList);
						slListView.setAdapter(mAdapter);

						// totalpage arrives as a string and is parsed here. With totalpage "3",
						// the first page moves page to 2 and more loading stays enabled. After the
						// load for page 3, 3 < 3 is false, so load-more is switched off.
						if(page < Integer.parseInt(sys.getTotalpage())){
							page ++;
							slListView.onRefreshComplete();
							slListView.setCanLoadMore(true);
							slListView.onLoadMoreComplete();
						}else{
							slListView.onRefreshComplete();
							slListView.setCanLoadMore(false);
							slListView.removeView();
						}
						
					} else {
						MessageToast.showToast(getResources().getString(R.string.temp_no_data), Toast.LENGTH_SHORT);
						return;
					}
				}
				break;

			// Appends to the existing commontList; this branch does not check the response code.
			case 1:
				// 解析
				parseCookbookResponse(respond);
				if (sys != null && sys.getDatalist() != null) {
					commontList.addAll(sys.getDatalist());// 添加数据到集合中
					mAdapter.setData(commontList);
					
					if(page < Integer.parseInt(sys.getTotalpage())){
						page ++;
						slListView.onRefreshComplete();
						slListView.setCanLoadMore(true);
						slListView.onLoadMoreComplete();
					}else{
						slListView.onRefreshComplete();
						slListView.setCanLoadMore(false);
						slListView.removeView();
					}
					
				} else {
					// An empty or unparsable page ends the load-more state so the list footer does
					// not stay in its loading state.
					closeDialog();
					slListView.onLoadMoreComplete();
					return;
				}
				
				break;
			}
		}
	}

	private CommentListR parseCookbookResponse(String response) {
		// sys is cleared first so a parse failure leaves null rather than the previous response;
		// callers read the sys field, not the return value.
		sys = null;
		try {
			Gson gson = new Gson();
			sys = gson.fromJson(response, CommentListR.class);
			return sys;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:// 返回
			Intent it1 = new Intent();
			setResult(RESULT_OK, it1);
			finish();
			break;
		case R.id.title_btn_right:// 点评
			// 将商家id和距离传递到点评界面
			Intent it = new Intent(this, ShopCommontActivity.class);
			it.putExtra("i1", shopid);
			it.putExtra("i2", distance);
			startActivity(it);
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {

	}

	@Override
	public void onLoadMore() {
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
			// Load-more is ended even when offline, so the footer returns to its idle state.
			slListView.onLoadMoreComplete();
		} else {
			getRemark(page, 1);
		}
	}

	@Override
	public void onRefresh() {
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
			slListView.onRefreshComplete();
		} else {
			// A pull-to-refresh starts again from page 1, which uses flag 0 and replaces the whole
			// list.
			page = 1;
			getRemark(page, 0);
		}

	}

	@Override
	public void onBackPressed() {
		// Both the back button and the system back key report RESULT_OK with an empty intent to
		// the caller.
		Intent it = new Intent();
		setResult(RESULT_OK, it);
		super.onBackPressed();
	}

}
