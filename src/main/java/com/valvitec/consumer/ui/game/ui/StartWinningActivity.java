/*
 * Entry page of the red-packet game. It shows a list of winner notices with a header holding the
 * start button and a footer holding a look-more button. processLogic creates the adapter and
 * requests the notices as request type 1. The header and the list stay hidden until a non-empty
 * list arrives. The title buttons and the start button send the rules (22), count (88) and
 * agreement (77) requests. onFinish sends each reply to its parser by request type. A layout
 * listener that runs once reads the notify icon's left edge and uses it to align the adapter rows
 * and the footer line.
 */
package com.valvitec.consumer.ui.game.ui;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.bean2.GameDetailBean;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.game.adapter.WinningNotifyNewAdapter;
import com.valvitec.consumer.ui.game.bean.AgreementRequest;
import com.valvitec.consumer.ui.game.bean.CountResquest;
import com.valvitec.game.protocol.GameNoticeR;
import com.valvitec.game.bean.GameNoticeBean;
import com.valvitec.consumer.ui.third.PageWebViewActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StartWinningActivity extends BaseActivity {

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated with no parent, so layout params from the root of the XML are not
		// applied against a container.
		return View.inflate(this, R.layout.act_start_winning, null);
	}

	private SingleLayoutListView sl_data;
	private View foot_View;
	private View head_View;
	private TextView tv_Title;
	private LinearLayout ll_head;
	private Button btn_Back;
	private Button btn_Rule;
	private ImageView iv_LookMore;
	private ImageView iv_winning;
	private ImageView iv_StartGame;
	/**
	 * Replaced by each parsed notice response in getData.
	 */
	private GameNoticeR wBean;
	/**
	 * Shared with the adapter; getData appends to this same list, so the adapter sees the new
	 * items after notifyDataSetChanged.
	 */
	private List<GameNoticeBean> list;
	private WinningNotifyNewAdapter adapter;
	/**
	 * Its left margin is set from iv_winning's left edge plus a dimension in the layout listener.
	 */
	private ImageView tv_line;
	
	@Override
	protected void initView() {
		// The header and footer are added here, before processLogic sets the adapter.
		sl_data = (SingleLayoutListView) this
				.findViewById(R.id.sl_startwinning_data);
		tv_Title = getTextView(R.id.title_tv_text);
		head_View = View.inflate(this, R.layout.head_start_winning, null);
		foot_View = View.inflate(this, R.layout.foot_start_winning, null);

		ll_head = (LinearLayout) head_View
				.findViewById(R.id.root_startwinning_head);
		iv_LookMore = (ImageView) foot_View
				.findViewById(R.id.iv_startwinning_lookmore);
		iv_StartGame = (ImageView) head_View
				.findViewById(R.id.iv_startwinning_start);
		iv_winning = (ImageView) head_View
				.findViewById(R.id.iv_startwinning_notify);
		btn_Back = (Button) findViewById(R.id.title_btn_left);
		btn_Rule = (Button) findViewById(R.id.title_btn_right);
		tv_line = (ImageView) foot_View.findViewById(R.id.tv_left_line);

		sl_data.addHeaderView(head_View);
		sl_data.addFooterView(foot_View);

		// Both stay hidden until getData receives a non-empty notice list.
		ll_head.setVisibility(View.GONE);
		sl_data.setVisibility(View.GONE);

	}

	@Override
	protected void setOnClickListener() {
		iv_LookMore.setOnClickListener(this);
		iv_StartGame.setOnClickListener(this);
		btn_Back.setOnClickListener(this);
		btn_Rule.setOnClickListener(this);

		// The adapter used inside the callback is created in processLogic, so processLogic must
		// have run before the first layout pass.
		ViewTreeObserver observer = iv_winning.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				System.out.println("==btn.getLeft()==>"
						+ iv_winning.getLeft());

				// The left edge is only known after layout. For example, with left 120 px and the
				// dimension at 10 px, the footer line's leftMargin becomes 130.
				int left = iv_winning.getLeft();
				adapter.setLeft(left);
				adapter.notifyDataSetChanged();
				
				// The cast requires tv_line's parent to be a RelativeLayout; any other parent
				// throws ClassCastException.
				RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) tv_line.getLayoutParams();
				lp.leftMargin = (int) (left+getResources().getDimension(R.dimen.wodejiemianziti));
				tv_line.setLayoutParams(lp);
				
				// The listener removes itself after the first layout, so the alignment runs once
				// and is not repeated on later layout passes.
				iv_winning.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);

			}
		});

	}

	/**
	 * 按钮点击事件
	 * 
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:

			finish();
			break;
		case R.id.title_btn_right:

			// Without a connection, tanchukuang is shown and no request is sent; getGameStock
			// repeats this check.
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(StartWinningActivity.this);

				return;
			}
			getGameStock();
			break;

		case R.id.iv_startwinning_lookmore:
			// Opens the full notice list with no extras.
			startActivity(new Intent(this, WinningNotifyActivity.class));
			break;
		case R.id.iv_startwinning_start:
			// The start flow goes through request 88, whose reply decides between the agreement,
			// the user page and the game.
			getRedCount();
			break;
		default:
			break;
		}
	}

	/**
	 * @Title: getGameStock
	 * @Description: 游戏规则
	 */
	private void getGameStock() {
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(StartWinningActivity.this);
			return;
		}
		CountResquest mCountResqust = new CountResquest();
		mCountResqust.setUserid(MyApplication.getInstance().getStrValue(
				"myuserid"));
		// Type 22 makes onFinish pass the reply to parseGameStockInfo.
		request = HttpFactory.getGameStock(this, this, mCountResqust,
				threadName, 22);
		request.setDebug(true);

	}

	@Override
	protected void processLogic() {
		tv_Title.setText("天天抢红包");

		wBean = new GameNoticeR();
		list = new ArrayList<GameNoticeBean>();
		// The adapter wraps the shared list, which is empty until getData fills it.
		adapter = new WinningNotifyNewAdapter(list, this, 1);
		sl_data.setAdapter(adapter);

		getGameRedpaperNote();

	}

	/**
	 * 
	 * @description：获取中奖通告数据
	 */
	private void getGameRedpaperNote() {
		// The last argument, 1, makes onFinish pass the reply to getData; the returned request is
		// not stored.
		HttpFactory.getGameRedpaperNote(this, this, MyApplication.getInstance()
				.getStrValue("myuserid"), Constant.localCityId, "1", "14", "",
				1);
	}

	@Override
	public void onFinish(boolean success, String respond, String c_threadName,
			int requestType) {
		super.onFinish(success, respond, c_threadName, requestType);
		// A failure of any request type shows the same toast and skips parsing.
		if (!success) {
			ToastUtil.makeText(this, "请求服务器失败");
			return;
		}
		try {
			// Request types not listed here are ignored.
			switch (requestType) {
			case 1:			
				getData(respond);
				break;
			case 22:// 游戏规则
				parseGameStockInfo(respond);
				break;
			case 77:
				parseAgreeInfo(respond);
				break;
			case 88:// 点击游戏
				parseCountInfo(respond);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseGameStockInfo(String respond) {
		try {
			JSONObject jo2 = new JSONObject(respond);

			// Any code other than 1 shows the server msg; code 1 needs a non-empty url, which
			// opens in PageWebViewActivity with mode 0. Missing keys throw JSONException, which is
			// logged.
			if (jo2.getInt("code") != 1) {
				MessageToast.showToast(jo2.getString("msg"), Toast.LENGTH_SHORT);

			} else {
				if (!TextUtils.isEmpty(jo2.getString("url"))) {

					PageWebViewActivity.actionLaunch(StartWinningActivity.this,
							0, jo2.getString("url"));
				} else {
					MessageToast.showToast("数据异常，游戏规则不能为空！",
							Toast.LENGTH_SHORT);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends the city as well as the user id, unlike the rules and agreement requests.
	 */
	private void getRedCount() {
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(StartWinningActivity.this);
			return;
		}
		AgreementRequest mAgree = new AgreementRequest();
		mAgree.setUserid(MyApplication.getInstance()
				.getStrValue("myuserid"));
		mAgree.setCity_id(Constant.localCityId);
		request = HttpFactory.getRedCount(this, this, mAgree, threadName, 88);
		request.setDebug(true);
	}

	/**
	 * The checks run in this order: null bean, code not "1", agreement flag "0", empty head image,
	 * then usedcount. For example, usedcount "5" launches the game, while "72" or an empty value
	 * shows the wallet_number toast. usedcount must be a decimal string, because Integer.parseInt
	 * throws NumberFormatException otherwise, and the JSONException handler in onFinish does not
	 * catch it.
	 */
	private void parseCountInfo(String respond) throws JSONException {
		Gson gson = new Gson();
		// 解析
		GameDetailBean bean = gson.fromJson(respond, GameDetailBean.class);
		if (bean == null) {
			MessageToast.showToast("请求失败",
					Toast.LENGTH_SHORT);
		} else if (!"1".equals(bean.code)) {
			MessageToast.showToast(bean.msg, Toast.LENGTH_SHORT);
		} else if ("0".equals(MyApplication.getInstance().getStrValue(Constant.str_isAgreeGame))) {
			getAgreeInfo();

		} else if (TextUtils.isEmpty(Constant.userinfo.getHeadsulpture())) {
			UIHelper.showUserActivity(this, bean);
		} else if (bean != null && !TextUtils.isEmpty(bean.usedcount)) {
			if (Integer.parseInt(bean.usedcount) >= 72) {
				MessageToast.showToast(
						getResources().getString(R.string.wallet_number),
						Toast.LENGTH_SHORT);
			} else {
				GameActivity.actionLaunch(StartWinningActivity.this, bean);
			}
		} else {
			MessageToast.showToast(
					getResources().getString(R.string.wallet_number),
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * @Title: parseAgreeInfo
	 * @Description: 同意游戏协议
	 */
	private void parseAgreeInfo(String respond) {

		try {
			MyLogUtil.i(respond);
			JSONObject jo2 = new JSONObject(respond);

			// Only code -1 counts as an error here, unlike the rules reply, where any code other
			// than 1 does. Every other code needs a url, which opens with mode 1.
			if (jo2.getInt("code") == -1) {
				MessageToast
						.showToast(jo2.getString("msg"),
								Toast.LENGTH_SHORT);

			} else {
				if (!TextUtils.isEmpty(jo2.getString("url"))) {
					PageWebViewActivity.actionLaunch(StartWinningActivity.this,
							1, jo2.getString("url"));
				} else {
					MessageToast.showToast("数据异常，游戏协议不能为空！",
							Toast.LENGTH_SHORT);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void getAgreeInfo() {

		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(StartWinningActivity.this);
			return;
		}
		AgreementRequest mAgree = new AgreementRequest();
		mAgree.setUserid(MyApplication.getInstance()
				.getStrValue("myuserid"));
		// Type 77 makes onFinish pass the reply to parseAgreeInfo.
		request = HttpFactory.getGameAgreeInfo(this, this, mAgree,
				threadName, 77);
		request.setDebug(true);

	}

	private void getData(String respond) {
		Gson gson = new Gson();

		// Gson returns null for an empty response string, which the next check turns into a
		// failure toast.
		wBean = gson.fromJson(respond, GameNoticeR.class);

		if (wBean == null) {
			ToastUtil.makeText(this, "请求失败");

		} else if (wBean.getCode() != 1) {
			ToastUtil.makeText(this, wBean.getMsg());

		} else {
			// A missing or empty list returns without a message and leaves the header and list as
			// they were.
			if (wBean.getRedpaperlist() == null
					|| wBean.getRedpaperlist().size() == 0)
				return;
			ll_head.setVisibility(View.VISIBLE);
			sl_data.setVisibility(View.VISIBLE);
			// Items are appended rather than replacing the list; getGameRedpaperNote is called
			// only from processLogic here.
			list.addAll(wBean.getRedpaperlist());
			adapter.notifyDataSetChanged();
		}

	}

}
