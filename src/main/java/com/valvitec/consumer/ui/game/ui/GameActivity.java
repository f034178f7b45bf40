/*
 * Runs a red-packet grid game in which a grid of 24 cells tracks the user's draws, and each tap on
 * an unopened cell asks the server for a draw whose result fills that cell and may open a result
 * popup. initView builds the cell list from the bean's usedcount, onWindowFocusChanged sizes and
 * attaches the adapter, and processLogic loads the award history for the header. Server replies
 * arrive in onFinish and are routed by the flag each request was sent with: 22 for rules, 66 for
 * history and 99 for a draw. The tap handler, the reply parsers and the popups share the fields
 * position, walletNum, allReds, pop and popClick, so a draw's result is written into the cell that
 * was tapped last. Rounds end at 24, 48 and 72 used draws, where the grid is rebuilt; at 72 no
 * further play is allowed.
 */
package com.valvitec.consumer.ui.game.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.GameDetailBean;
import com.valvitec.game.bean.ShareObjectModel;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.game.adapter.GameAdapter;
import com.valvitec.consumer.ui.game.bean.CountResquest;
import com.valvitec.game.bean.HistoryListBean;
import com.valvitec.game.protocol.HistoryListR;
import com.valvitec.game.bean.RedsInfo;
import com.valvitec.game.protocol.WzRedR;
import com.valvitec.consumer.ui.game.bean.WzWalletInfo;
import com.valvitec.consumer.ui.game.flake.FlakeView;
import com.valvitec.consumer.ui.third.PageWebViewActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.CustomShareBoard;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.util.ParseJsonTools;
import com.valvitec.consumer.util.ShareUtils;
import com.valvitec.consumer.baseui.view.AutoTextView;
import com.valvitec.consumer.baseui.view.Rote3DTextViewLayout;

import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @tags 微指红包游戏相关的
 */
@SuppressLint("NewApi")
public class GameActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** 每轮红包格子的个数 */
	public final static int count = 24;
	/**
	 * Used-draw counts that close a round; a draw reply whose usedcount equals one of these makes
	 * the popup offer a fresh grid, and 72 is the limit after which starting or continuing is
	 * refused.
	 */
	static final int WALLET_NUM_ONE = 24;
	static final int WALLET_NUM_TWO = 48;
	static final int WALLET_NUM_THREE = 72;
	/**
	 * One request object shared by all three requests; each request sets only its own fields, so
	 * values set by an earlier request stay on it.
	 */
	private CountResquest mCountResqust = null;
	private GridView lvGame;
	private GameAdapter mAdapter;
	private RelativeLayout rlGuide, rlLayout;
	private ImageView ivGuide;
	private Button btnBack, btnStock;
	private TextView tvTitle, tvGameRule;
	private GameDetailBean gameBean;
	private AutoTextView AMTxt;// marquee textview
	private HistoryListR result;
	private WzRedR mResult;// 玩游戏的封装类
	/**
	 * Index of the cell tapped last; parseDate and onActivityResult write into this cell, so it
	 * must not change between the tap and the draw reply.
	 */
	private int position = 0;// item位置标识
	private boolean isShow = false;// 微指还是钱 判断是否应该展现 true 应该展现 false 不应该展现
	private int page = 1;// 第一页开始
	private List<HistoryListBean> list;
	private Rote3DTextViewLayout tvGameName;

	private PopupWindow pop;
	private PopupWindow popClick;
	private List<RedsInfo> allReds;
	private FlakeView flakeView;
	private int height = 0;
	/**
	 * Used-draw count taken from the latest draw reply that carried packet info; it stays 0 until
	 * the first such reply.
	 */
	private int walletNum=0;
	private CustomShareBoard shareBoard;
	private ShareUtils shareUtil;

	/**
	 * The bean must carry usedcount as a decimal string, because initView parses it with no check.
	 */
	public static void actionLaunch(Context c , GameDetailBean bean) {
		Intent intent = new Intent(c, GameActivity.class);
		intent.putExtra("bean", bean);
		c.startActivity(intent);
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.view = LayoutInflater.from(this)
				.inflate(R.layout.act_game, container, false);

		return view;
	}

	@Override
	protected void initView() {
		gameBean = (GameDetailBean) getIntent().getSerializableExtra("bean");
		flakeView = new FlakeView(this);
		rlLayout = (RelativeLayout) findViewById(R.id.rl_game_guid);
		tvGameName = (Rote3DTextViewLayout) findViewById(R.id.ll_game_text);
		AMTxt = (AutoTextView) findViewById(R.id.tv_MarqueeText);

		lvGame = (GridView) findViewById(R.id.lv_game);

		// rlGuide and rlLayout are found by the same id; the guide starts invisible and its height
		// later sizes the grid cells.
		rlGuide = getRelativeLayout(R.id.rl_game_guid);
		rlGuide.setVisibility(View.INVISIBLE);

		ivGuide = getImageView(R.id.iv_game_start);

		tvGameRule = getTextView(R.id.tv_game_rule);

		btnBack = getButton(R.id.title_btn_left);
		tvTitle = getTextView(R.id.title_tv_text);
		btnStock = getButton(R.id.title_btn_right);
		btnStock.setText(getResources().getString(R.string.game_rule));
		tvTitle.setText(getResources().getString(R.string.wz_wallet));
		mCountResqust = new CountResquest();

		allReds = new ArrayList<RedsInfo>();
		
		// Marks the first usedcount % 24 cells as already opened, e.g. usedcount "30" flags 6
		// cells and "48" flags none, which is a fresh round.
		for (int i = 0; i < count; i++) {
			RedsInfo reds = new RedsInfo();
			int yuNum =  Integer.parseInt(gameBean.usedcount)%count;
			if(i<yuNum){
				reds.setFlag(true);
			}
			allReds.add(reds);

		}
		}
	@Override
	protected void onResume() {
		super.onResume();
		// The flake animation is paused and resumed together with the activity.
		flakeView.resume();
		MobclickAgent.onPageStart("微指红包游戏");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		flakeView.pause();
		MobclickAgent.onPageEnd("微指红包游戏");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void setOnClickListener() {
		tvGameRule.setOnClickListener(this);
		btnStock.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		lvGame.setOnItemClickListener(this);
		ivGuide.setOnClickListener(this);

		
		// Returning true consumes every touch on the guide overlay, so taps do not reach the grid
		// beneath it while it is on screen.
		rlGuide.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}


	@Override
	protected void processLogic() {
		getHistory(); // 最新一次请求数据
	}

	/**
	 * Closes the loading dialog and the draw spinner and re-enables the grid, which onItemClick
	 * disables while a draw is pending; without this the grid would stay locked after a timeout.
	 */
	@Override
	public void onScokedTimeOut(boolean isStartActy) {
		super.onScokedTimeOut(isStartActy);
		closeDialog();
		if (popClick != null && popClick.isShowing()) {
			popClick.dismiss();
		}
		lvGame.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.title_btn_right:
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
			} else {
				getGameStock();
			}
			break;
		case R.id.iv_game_start:
			// The start button is refused when usedcount is missing or at least 72, e.g. "72"
			// shows the limit message and leaves the guide in place; otherwise the guide slides
			// out.
			if(gameBean ==null ||TextUtils.isEmpty(gameBean.usedcount)){
				MessageToast.showToast(getResources().getString(R.string.wallet_number),Toast.LENGTH_SHORT);
				return;
			}
			if(Integer.parseInt(gameBean.usedcount)>=WALLET_NUM_THREE ){
				MessageToast.showToast(getResources().getString(R.string.wallet_number),Toast.LENGTH_SHORT);
				
				return;
			}
			rlGuide.setVisibility(View.GONE);
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.push_bottom_out);
			rlGuide.setAnimation(animation);
			rlGuide.startAnimation(animation);
			break;
		
		default:
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, so the adapter is recreated with the current allReds and a
		// cell height equal to the guide layout's height minus a 30-size font dimension.
		height = (int) (rlLayout.getHeight() - getResources().getDimension(
				R.dimen.font_size_30));
		mAdapter = new GameAdapter(GameActivity.this, allReds, height);
		lvGame.setAdapter(mAdapter);
	}

	@Override
	public void onFinish(boolean isSuccess, String respond, String threadName,
			int flag) {
		super.onFinish(isSuccess, respond, threadName, flag);
		SimpleDateFormat formatter    =   new SimpleDateFormat    ("HH:mm:ss");       
	    Date   curDate  =   new Date(System.currentTimeMillis());
	    MyLogUtil.i(formatter.format(curDate)+"");
		if (isSuccess) {
			// These flags match the ones passed in getGameStock (22), getHistory (66) and getReds
			// (99).
			switch (flag) {
			case 22:
				parseGameStockInfo(respond);//解析游戏规则
				break;
			case 66:
				parseInfo(respond);
				break;
			case 99:
				MyLogUtil.i(respond);
				parseRedsInfo(respond);//返回的微指红包信息
				// The grid is re-enabled after any successful draw reply, whatever the parse
				// result.
				lvGame.setEnabled(true);
				break;
				
			default:
				break;
			}

		} else {
			// On a failed request the grid is re-enabled only when the draw spinner was still
			// showing, which is the only case in which onItemClick had disabled it.
			MessageToast.showToast("请求失败", Toast.LENGTH_SHORT);
			if (popClick != null && popClick.isShowing()) {
				popClick.dismiss();
				lvGame.setEnabled(true);
			}
		}

	}

	/**
	 * Expects JSON with a code; code 1 with a non-empty url opens the rules page in a web view,
	 * any other code shows msg, and parse errors are only printed.
	 */
	private void parseGameStockInfo(String respond) {
		try {
			JSONObject jo2 = new JSONObject(respond);
			if (jo2.getInt("code") != 1) {
				MessageToast.showToast(jo2.getString("msg"), Toast.LENGTH_SHORT);
			} else {
				if (!TextUtils.isEmpty(jo2.getString("url"))) {
					PageWebViewActivity.actionLaunch(this,0,jo2.getString("url"));
				} else {
					MessageToast.showToast("数据异常，游戏规则不能为空！", Toast.LENGTH_SHORT);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A parse failure or a code other than 1 only closes the spinner; only code 1 goes on to
	 * parseDate.
	 */
	private void parseRedsInfo(String respond) {
		try {
			mResult = ParseJsonTools.getObjectFromGSON(respond,WzRedR.class);
		} catch (Exception e) {
			mResult = null;
			lvGame.setEnabled(true);
			if (popClick.isShowing()) {
				popClick.dismiss();
			}	}
		if(mResult!=null){
			if (mResult.getCode() != 1) {
				if (popClick.isShowing()) {
					popClick.dismiss();
				}}else {
					parseDate(mResult);
				}}
	}

	/**
	 * On code 1 the award list feeds the rotating name view; a null list shows fallback text in
	 * the marquee instead.
	 */
	private void parseInfo(String respond) {
		result = ParseJsonTools.getObjectFromGSON(respond, HistoryListR.class);
		if (result.getCode() != 1) {
			MessageToast.showToast(result.getMsg(), Toast.LENGTH_SHORT);
		} else {
			list = result.getAwardlist();
			if (list != null) {
				tvGameName.setDataSource(list);
			} else {
				AMTxt.setText(getResources().getString(R.string.game_history));
			}
		}
	}

	/**
	 * 把抽到的红包写入当前格子并弹出结果框
	 * @param wallet
	 */
	public void parseDate(WzRedR wallet) {
		if (popClick.isShowing()) {
			popClick.dismiss();
		}
		RedsInfo info = wallet.getRedpaperinfo();
		if(info != null){
			walletNum=Integer.parseInt(info.getUsedcount());
		}
		// A reply without packet info, or with a count above 72, goes straight to the no-prize
		// popup using the current walletNum.
		if(info == null || walletNum>WALLET_NUM_THREE){
			showPopWindows(lvGame, false,walletNum,info);
			 return;
		}
		// Copies the draw result into the tapped cell and flags it, so a later tap shows its image
		// or prize popup instead of starting a new draw.
		allReds.get(position).setExplosion(info.getExplosion());;
		allReds.get(position).setType(info.getType());;
		allReds.get(position).setGift_content(info.getGift_content());;
		allReds.get(position).setImg(info.getImg());;
		allReds.get(position).setMoney(info.getMoney());;
		allReds.get(position).setRedpapernum(info.getRedpapernum());;
		allReds.get(position).setUsedcount(info.getUsedcount());;
		allReds.get(position).setTotalcount(info.getTotalcount());;
		allReds.get(position).setRedpaperid(info.getRedpaperid());;
		allReds.get(position).setE_time(info.getE_time());
		allReds.get(position).setNotice(info.getNotice());
		allReds.get(position).setFlag(true);
		mAdapter.setList(allReds);

		// isShow becomes true only for type "1" or "7" with explosion "1"; e.g. type "7" with
		// explosion "0" counts as no prize.
		if("1".equals(info.getType())||"7".equals(info.getType())){
			if("1".equals(info.getExplosion())){
				isShow = true;
			}else {//微指和钱的未中奖
				isShow = false;
			}
		}else{//未中奖
			isShow = false;
		}
		// At a round end (24, 48, or 72 and above) a popup always appears, prize or not, so the
		// user can move on to a rebuilt grid; mid-round only a prize shows a popup and a miss just
		// updates the cell.
		if(walletNum==WALLET_NUM_ONE||walletNum==WALLET_NUM_TWO||walletNum>=WALLET_NUM_THREE){
			if(isShow){
				showPopWindows(lvGame, true,walletNum,info);
			}else {
				showPopWindows(lvGame, false,walletNum,info);
			}
			
		}
		
		else {
			if(isShow){
				showPopWindows(lvGame, true,walletNum,info);
			}
		}
			
	}

	@Override
	public void onStartRequest(String threadName) {
		super.onStartRequest(threadName);
		// Any dialog held by the base class is closed as each request starts.
		closeDialog();

	}



	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Cells of type "7" or "1" reopen the prize popup; an unflagged cell starts a draw, shows
		// the spinner and disables the grid until a reply or timeout; any other flagged cell shows
		// its image full screen.
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		} else {
			position =i;
			RedsInfo info = allReds.get(position);
			   if (!TextUtils.isEmpty(info.getType())&&"7".equals(info.getType())) {
				showPopWindows(lvGame, true,walletNum,info);
			}else if(!TextUtils.isEmpty(info.getType())&& "1".equals(info.getType())){
				showPopWindows(lvGame, true,walletNum,info);
			}else {
				if(!info.isFlag()){
					showClickPop(lvGame, true);
					getReds();//微指红包
					lvGame.setEnabled(false);
				}else {
					showPicDiaolog(info.getImg());
				}
			}
		}

	}
	
	/**
	 * The player is started without being kept; it releases itself when playback completes.
	 */
	private void playerMedail(int resoucreId){
		MediaPlayer md = MediaPlayer.create(this,resoucreId);
		md.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		md.start();
	}
	/**
	 * Full-screen image dialog that closes on a tap anywhere on its view.
	 */
	private void showPicDiaolog(String img){
		final Dialog dialog = new Dialog(this, R.style.quanpingDialog);
		View view = View.inflate(this, R.layout.diaolog_coupondetail_showimg, null);
		ImageView image = (ImageView) view.findViewById(R.id.imageView_diaolog_img);
		MyApplication.getImageLoader(this).displayImage(img, image, MyApplication.getInstance().getOptionsBySquare());
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
	private void getGameStock() { //获取游戏规则
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		} else {
			// The rules request sends only the stored user id.
			mCountResqust.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
			request = HttpFactory.getGameStock(this, this, mCountResqust,threadName, 22);
			request.setDebug(true);
		}
	}

	private void getHistory() {// 获取历史记录
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		} else {
			// page is never changed here, so this always asks for the first page of 20 entries.
			mCountResqust.setCity_id(Constant.localCityId);
			mCountResqust.setPage(page);
			mCountResqust.setNum(20);
			request = HttpFactory.getHistoryInfo(this, this, mCountResqust,threadName, 66);
			request.setDebug(true);
		}

	}

	private void getReds() {
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		} else {
			mCountResqust.setCity_id(Constant.localCityId);
			mCountResqust.setLat(Constant.localLat);
			mCountResqust.setLon(Constant.localLon);
			mCountResqust.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
			// Sent under thread name "wallet" with flag 99, which onFinish routes to
			// parseRedsInfo.
			request = HttpFactory.getRedsInfo(this, this, mCountResqust, "wallet", 99);
			request.setDebug(true);
			SimpleDateFormat formatter    =   new SimpleDateFormat    ("HH:mm:ss");    
		    Date   curDate  =   new Date(System.currentTimeMillis());//获取当前时间   
		   MyLogUtil.i(formatter.format(curDate)+"");
		}

	}
	
	/**
	 * 微指红包还是钱通用的dialog弹框
	 * @param v
	 * @param isShow
	 * @param useredNum
	 * @param info
	 * @return PopupWindow
	 */
	private PopupWindow showPopWindows(View v,boolean isShow,final int useredNum,final RedsInfo info) {
		View view = getLayoutInflater().inflate(R.layout.dialog_game, null);
		final LinearLayout container = (LinearLayout) view.findViewById(R.id.container); 
		RelativeLayout gameWallet = (RelativeLayout) view.findViewById(R.id.ll_game_wallet); 
		LinearLayout btnAgain = (LinearLayout) view.findViewById(R.id.ll_game_again); 
		ImageView ivTypeIcon = (ImageView) view.findViewById(R.id.iv_type_icon); 
		Button btnAgainGame = (Button)view.findViewById(R.id.btn_again);
		Button btnRight = (Button)view.findViewById(R.id.btn_ikow);
		TextView tvMoney = (TextView)view.findViewById(R.id.tv_game_money);
		TextView tvDes = (TextView)view.findViewById(R.id.tv_game_description);
		ImageView ivCancel = (ImageView)view.findViewById(R.id.iv_cancel);
		
		// Prize branch: shows the reward area with the flake animation and hides the play-again
		// row.
		if(isShow){//弹出框包含领取 分享按钮
			container.setVisibility(View.VISIBLE);
			gameWallet.setVisibility(View.VISIBLE);
			btnAgain.setVisibility(View.GONE);
			//设置继续or在玩一次文字
			switch (useredNum) {
			case WALLET_NUM_ONE:
			case WALLET_NUM_TWO:
			case WALLET_NUM_THREE:
				  btnRight.setText(getResources().getString(R.string.game_again));
				break;
			default:
				 btnRight.setText(getResources().getString(R.string.game_jixu));
				break;
			}
			if("1".equals(info.getType())){
				ivTypeIcon.setImageResource(R.drawable.iv_wz_red_icon);
				// Money is divided by 100 for display in yuan: values of 5000 or more show whole
				// yuan plus split text with 50 yuan per piece, e.g. "12000" shows "120元"; smaller
				// values keep two decimals, e.g. "150" shows "1.50元".
				if(!TextUtils.isEmpty(info.getMoney())&&(Integer.parseInt(info.getMoney())>=5000)){
					tvDes.setVisibility(View.VISIBLE);
					tvMoney.setText(Integer.parseInt(info.getMoney())/100+"元");
					int single=50;
					tvDes.setText("已拆分成"+Integer.parseInt(info.getRedpapernum())+"个"+single+"元放入钱包");
				}else{
					if(!TextUtils.isEmpty(info.getMoney())){
						Double dou = Double.valueOf(info.getMoney())/100;
						DecimalFormat df = new DecimalFormat("0.00");
						tvMoney.setText(df.format(dou)+"元");
					}
					tvDes.setVisibility(View.GONE);
				}
				// Type "1" always ends with this label, replacing the round-end text set above.
				btnRight.setText("继续");
			}else if ("7".equals(info.getType())){//礼品卡，领取
				MyApplication.getImageLoader(this).displayImage(info.getImg(), ivTypeIcon);
				tvMoney.setText(info.getGift_content());
				tvDes.setVisibility(View.GONE);
				btnRight.setText("领取");
				// The claim label turns grey once receiveflag is set by onActivityResult, and is
				// orange before that.
				btnRight.setTextColor(getResources().getColor(info.isReceiveflag()?R.color.text_gray:R.color.orange));
			}
			// flakeView is one shared instance, so it is detached from any earlier popup's
			// container before being added here; a view can have only one parent.
			if (flakeView.getParent() != null) {
				((ViewGroup) flakeView.getParent()).removeView(flakeView);
			}
			container.addView(flakeView);
			getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
			flakeView.addFlakes(50);
			flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
			// A background thread waits 3 seconds and then, on the UI thread, removes the flakes
			// and clears the container, so the wait never blocks the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(3000);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								flakeView.addFlakes(-50);
								container.removeAllViews();

							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
			// Type "7" plays one sound and every other prize plays the other.
			if("7".equals(info.getType())){
				playerMedail(R.raw.diamond);
			}else{
				playerMedail(R.raw.cash);
			}
			//取消按钮的点击事件
			ivCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closing at a round end rebuilds the grid for the next round before the popup
					// is dismissed.
					if (useredNum == WALLET_NUM_THREE||useredNum==WALLET_NUM_TWO||useredNum==WALLET_NUM_ONE) {
						refreshDate(useredNum);
					}
					pop.dismiss();
				}

			});
			//继续 或者 领取
			btnRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(container!=null){
						container.removeAllViews();
					}
					// Type "1" rebuilds at a round end and closes; type "7" opens the wallet code
					// screen with the converted info and leaves the popup open, and the claim is
					// recorded in onActivityResult.
					if("1".equals(info.getType())){
						if (useredNum == WALLET_NUM_THREE||useredNum==WALLET_NUM_TWO||useredNum==WALLET_NUM_ONE) {
							refreshDate(useredNum);
						}
						pop.dismiss();
					}else if ("7".equals(info.getType())){//礼品卡 领取
						UIHelper.showWalletCodeActivity(GameActivity.this,repleaceWallet(info),1);
					}
					
				}

			});
			//分享
			view.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					          String imgUrl = "http://share.example/tshare/share.2.2.1.png";
							  // The share code is the stored user name with its first character
							  // removed; it is used in both the link and the SMS text.
							  StringBuffer sb=new StringBuffer(MyApplication.getInstance().getStrValue("user_name_key"));
							  sb=sb.delete(0, 1);
							  StringBuilder link=new StringBuilder("http://share.example/share");
							  link.append("?shareCode=");
							  link.append(sb.toString());
							  String webpageUrl = link.toString();
							  final ShareObjectModel modle = new ShareObjectModel(getResources().getString(R.string.game_share_title),
									  getResources().getString(R.string.game_share_content), imgUrl, webpageUrl);
							  modle.setSmsContent(String.format(getResources().getString(R.string.sms_game_share_content), sb.toString(), webpageUrl));
							   share(modle);
				}
			});
		}else{
			// No-prize branch: at 72 or more the button shows the limit text and finishes the
			// activity, otherwise it rebuilds the grid for the new count.
			container.setVisibility(View.GONE);
			gameWallet.setVisibility(View.GONE);
			btnAgain.setVisibility(View.VISIBLE);
			if (useredNum>=WALLET_NUM_THREE) {
				btnAgainGame.setText(getResources().getString(R.string.wallet_number));
			} else {
				btnAgainGame.setText(getResources().getString(R.string.game_again));
			}

			btnAgainGame.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (useredNum>=WALLET_NUM_THREE) {
						finish();
					} else {
						refreshDate(useredNum);
					}
					pop.dismiss();
				}

			});
		}
		// Full-screen focusable popup that can also be closed by an outside touch; it is stored in
		// pop, which the listeners above dismiss.
		pop = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.half_color));
		pop.setBackgroundDrawable(dw);

		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.showAtLocation(v, Gravity.CENTER, 0, 0);

		return pop;
	}
	/**
	 * Copies only the fields the wallet code screen uses; a null info gives null.
	 */
	private WzWalletInfo repleaceWallet(RedsInfo info) {//将红包类型改为钱包类型，服务接口要传递的钱包类型参数
		if(info==null){
			return null;
		}
		WzWalletInfo wzWallet =new WzWalletInfo();
		wzWallet.setType(info.getType());
		wzWallet.setE_time(info.getE_time());
		wzWallet.setNotice(info.getNotice());
		wzWallet.setGift_content(info.getGift_content());
		wzWallet.setImg(info.getImg());
		wzWallet.setRedpaperid(info.getRedpaperid());
		return wzWallet;
	}
	/**
	 * 
	 * 点击微指红包 的弹出框
	 * @param v
	 * @param isClicked
	 * @return PopupWindow
	 */
	private PopupWindow showClickPop(View v, final boolean isClicked) {
		View viewStart = getLayoutInflater().inflate(
				R.layout.dialog_start, null);
		ImageView iv = (ImageView) viewStart.findViewById(R.id.iv_start);

		// popClick is replaced on every draw; the reply, failure and timeout paths dismiss it.
		popClick = new PopupWindow(viewStart,
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		Animation fadeIn = AnimationUtils.loadAnimation(this,
				R.anim.circle);

		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.half_color));
		popClick.setBackgroundDrawable(dw);

		popClick.setOutsideTouchable(true);
		popClick.setFocusable(true);
		popClick.showAtLocation(v, Gravity.CENTER, 0, 0);

		if(isClicked)
		{
			iv.startAnimation(fadeIn);
		}

		return popClick;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1002 with OK marks the tapped cell's gift as claimed, so its popup shows the grey
		// label; other results go to the share helper's client so share callbacks reach it.
		if (requestCode == 1002 && resultCode == RESULT_OK) {
			allReds.get(position).setReceiveflag(true);
			
		}
		else if (shareUtil != null && shareUtil.getTencent() != null) {
			shareUtil.getTencent().onActivityResult(requestCode, resultCode, data);
		}
		
	}

	/**
	 * 设置屏幕透明度
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Sets the alpha of the whole activity window, where 1 is opaque.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
	
	/**刷新数据**/
	public void refreshDate(int newNum){
		// Rebuilds 24 cells with the first newNum % 24 flagged, so at exactly 24, 48 or 72 the
		// grid is fresh; at 72 it then shows the limit message and finishes.
		allReds.clear();
		for (int i = 0; i < count; i++) {
			RedsInfo reds = new RedsInfo();
			int yuNum =  newNum%count;
			if(i<yuNum){
				reds.setFlag(true);
			}
			allReds.add(reds);
		}
		mAdapter.setList(allReds);
		if(newNum==WALLET_NUM_THREE){//次数用完，提示并退出
			MessageToast.showToast(getResources().getString(R.string.wallet_number),Toast.LENGTH_SHORT);
			finish();
		}
		lvGame.setAdapter(mAdapter);
	}
	private void share(final ShareObjectModel modle) {
	       // The share board and share helper are created on the first share and reused after
	       // that.
	       if (shareBoard == null) {
	              shareBoard = new CustomShareBoard(this,new CustomShareBoard.IOnShareListener() {
	                     @Override
	                     public void share(int fromFlag) {
	                     if (shareUtil == null) {
	                    	 shareUtil = new ShareUtils(GameActivity.this, modle);
	                     }
	                     // Flags 0 and 1 call shareQQ, 2 and 3 call wechatShare after checking the
	                     // app is installed, and 4 sends SMS; a missing app returns before the
	                     // board is dismissed.
	                     switch (fromFlag) {
	 					case 0:
	 						shareUtil.shareQQ(0);
	 						break;
	 					case 1:
	 						shareUtil.shareQQ(1);
	 						break;
	 					case 2://weixingjian
	 						boolean isInstallWx = shareUtil.getWxApi().isWXAppInstalled();
	 						if (!isInstallWx) {
	 							MessageToast.showToast("未安装微信，请安装后使用", Toast.LENGTH_SHORT);
	 							return;
	 						}
	 						shareUtil.wechatShare(0);
	 						break;
	 					case 3://pengyouquan
	 						boolean isInstallWx2 = shareUtil.getWxApi().isWXAppInstalled();
	 						if (!isInstallWx2) {
	 							MessageToast.showToast("未安装微信，请安装后使用", Toast.LENGTH_SHORT);
	 							return;
	 						}
	 						shareUtil.wechatShare(1);
	 						break;
	 				     case 4:
	 					        shareUtil.smsShare();
	 				          break;
	 					default:
	 						break;
	 					}
	                     shareBoard.dismiss();
	                     }
	              });
	              shareBoard.setAnimationStyle(R.style.popwin_anim_style);
	       }
	       // The board is shown at the bottom centre of the window's decor view.
	       shareBoard.showAtLocation(getWindow().getDecorView(),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
