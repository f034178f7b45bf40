/*
 * Renders the user's account tab: nickname, mobile and avatar from Constant.userinfo, a cart-count
 * badge, unread shop and system message counts, and rows that open orders, wallets, coupons,
 * messages, settings and the cart. setConentView inflates the layout, and initView binds the views
 * and fills the user block through setUserInfo, which runs again on every onResume. When
 * Constant.isLogin is set, setUserInfo sends the message-count request through getShopMessage, and
 * onFinish parses the reply to update the badges. Each click first checks the network connection,
 * showing the tanchukuang dialog when it is down, then checks the stored login flag "1", and
 * otherwise opens GuideLoginAcitivity.
 */
package com.valvitec.consumer.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.berserk.ui.BerserkOrderListActivity;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.bean2.UserInfo;
import com.valvitec.consumer.bean2.request.MSGRequest;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.first.EnvironmentPhotoBigShowActivity;
import com.valvitec.consumer.ui.gifts.GiftsCouponActivity;
import com.valvitec.consumer.ui.shopping.ShoppingCartActivity;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.ui.third.order.AfterBuyActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseTabFragment {
	/**
	 * Shared instance returned by getInstance; initView overwrites it with the fragment whose
	 * views were just bound.
	 */
	private static MineFragment mInstance = null;

	// 标题栏 左上角返回按钮
	private ImageView btnBack;

	// 标题栏 中间标题
	private TextView tvTitle;

	// 标题栏 右上角 购物车按钮
	private ImageView btnCar;
	/**
	 * iv_flag is hidden in initView, tv_CartNum shows the cart count set in onResume, and btnNum
	 * shows the combined unread-message total set in onFinish.
	 */
	private TextView iv_flag;
	private TextView tv_CartNum;
	private Button btnNum;

	private TextView tvUserNick;
	private TextView tvUserNmae;

	private ImageView ivAvatar;

	private RelativeLayout rlInfo;
	private RelativeLayout rlSetting;
	private RelativeLayout rlBerserkOrder;
	private RelativeLayout rlNormalOrder;
	private RelativeLayout rlTuanOrder;
	private RelativeLayout rlThreeOrder;
	private RelativeLayout rlAfterBuy;
	private RelativeLayout rlMoney;
	private RelativeLayout rlGifts;
	private RelativeLayout rlShop;// 商家余额

	private RelativeLayout rlShopMsg;// 商家消息
	private RelativeLayout rlSymMsg;// 系统消息

	private TextView tv_ordernum;
	private TextView tv_wzrednum;
	private TextView tv_shopnum;
	private TextView tv_sysnum;

	SharedPreferences sp;
	SharedPreferences.Editor editor;
	public static final int USER_REQUEST_CODE = 1001;

	private Context context;

	/**
	 * Request code passed to startActivityForResult when the no-network dialog opens the system
	 * settings; onActivityResult only delegates to super.
	 */
	int setNet = 1;

	/**
	 * Raw count strings from the last successful count reply; onFinish parses them with
	 * Integer.parseInt to build the badge total.
	 */
	String systemnum = "";
	String shopnum = "";

	public MineFragment() {
	}

	public MineFragment(Context context) {
		this.context = context;

	}

	/**
	 * Creates the fragment once, and later calls return the existing instance without using the
	 * context they pass.
	 */
	public static synchronized MineFragment getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new MineFragment(context);
		}
		return mInstance;
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Clears the stored "has news" flag each time the view is created.
		MyApplication.getInstance().saveValue(Constant.str_isHasNews, "");
		view = inflater.inflate(R.layout.activity_mine_view_new, container, false);
		sp=getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		editor=sp.edit();
		return view;
	}

	@Override
	protected void initView() {
		mInstance = this;

		btnBack = (ImageView) view.findViewById(R.id.iv_public_left);
		tvTitle = (TextView) view.findViewById(R.id.tv_public_text);
		tvTitle.setText("我的");
		// The arrow's bounds are computed, but the title's compound drawables are then set to
		// null, so the title shows no icon.
		Drawable drawable = getResources().getDrawable(R.drawable.iv_addr_arrow);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvTitle.setCompoundDrawables(null, null, null, null);
		btnBack.setVisibility(View.INVISIBLE);

		btnCar = (ImageView) view.findViewById(R.id.iv_public_add);
		btnCar.setVisibility(View.VISIBLE);
		btnCar.setImageResource(R.drawable.iv_mine_shopcar);

		iv_flag = (TextView) view.findViewById(R.id.iv_public_flag);
		iv_flag.setVisibility(View.GONE);
		tv_CartNum = (TextView) view.findViewById(R.id.iv_public_cartnum);
		tv_CartNum.setVisibility(View.VISIBLE);
		btnNum = (Button) view.findViewById(R.id.btnNum);
		tvUserNick = (TextView) view.findViewById(R.id.tv_user_nick);
		tvUserNmae = (TextView) view.findViewById(R.id.tv_user_name);
		rlInfo = (RelativeLayout) view.findViewById(R.id.rl_info);
		rlNormalOrder = (RelativeLayout) view
				.findViewById(R.id.rl_commom_order);
		rlThreeOrder = (RelativeLayout) view.findViewById(R.id.rl_three_order);
		rlTuanOrder = (RelativeLayout) view.findViewById(R.id.rl_tuan_order);
		rlAfterBuy = (RelativeLayout) view.findViewById(R.id.rl_afterbuy_order);
		rlBerserkOrder = (RelativeLayout) view
				.findViewById(R.id.rl_berserk_order);
		rlMoney = (RelativeLayout) view.findViewById(R.id.rl_wz_red);
		rlShop = (RelativeLayout) view.findViewById(R.id.rl_shop_red);
		rlGifts = (RelativeLayout) view.findViewById(R.id.rl_maisong);
		rlShopMsg = (RelativeLayout) view.findViewById(R.id.rl_shopmsg);
		rlSymMsg = (RelativeLayout) view.findViewById(R.id.rl_sysmsg);

		rlSetting = (RelativeLayout) view.findViewById(R.id.rl_settings);
		ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
		ivAvatar.setOnClickListener(this);

		setUserInfo();

		tv_ordernum = getTextView(R.id.tv_mine_ordernum);
		tv_wzrednum = getTextView(R.id.tv_mine_wznum);
		tv_shopnum = getTextView(R.id.tv_mine_shopmsgcount);
		tv_sysnum = getTextView(R.id.tv_mine_sysmsgcount);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onStartRequest(String threadName) {
		// "num" is the thread name that getShopMessage gives the count request.
		if("num".equals(threadName)){
			// 消息数量请求在后台进行，不显示加载框
			closeDialog();
		}else{
			super.onStartRequest(threadName);
		}
	}


	/**
	 * Sends the request only when CheckWebConnection reports a connection. The user id is the
	 * stored "myuserid" value when Constant.userinfo exists, and an empty string otherwise. Flag 0
	 * routes the reply to case 0 of onFinish.
	 */
	public void getShopMessage() {
		CheckWebConnection cw = new CheckWebConnection(getActivity());
		if (cw.checkConnection()) {
			MSGRequest normalRequest = new MSGRequest();
			if(Constant.userinfo!=null){
				normalRequest.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
			}else{
				normalRequest.setUserid("");
			}
			request = HttpFactory.getMSGNUM(getActivity(), this,
					normalRequest, "num", 0);
			request.setDebug(true);
		}

	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
						 int flag) {
		super.onFinish(success, respond, threadName, flag);
		if (success) {
			switch (flag) {
				case 0:
					JSONObject jo;
					try {
						// Drops any text before the first "{", so "xx{\"code\":\"1\"}" becomes
						// "{\"code\":\"1\"}". A reply with no "{" is left as it is and fails in
						// the JSONObject constructor, and the catch below handles that.
						if (!respond.startsWith("{") && respond.indexOf("{") >= 0) {
							respond = respond.substring(respond.indexOf("{"), respond.length());
						}
						jo = new JSONObject(respond);
						String code = jo.getString("code");
						// Only code "1" updates the counts; code "0" and any other code leave the
						// views unchanged.
						if ("1".equals(code)) {
							JSONObject jo1 = new JSONObject(respond)
									.getJSONObject("recordreadnumber");
							systemnum = jo1.getString("systemnumber");
							shopnum = jo1.getString("shopnumber");
							isMsgCountShow(tv_shopnum,shopnum);
							isMsgCountShow(tv_sysnum,systemnum);
							// 控制标题栏 消息提示
							int allnum = Integer.parseInt(systemnum)
									+ Integer.parseInt(shopnum);
							btnNum.setText(allnum + "");
							if (allnum != 0) {
								btnNum.setVisibility(View.VISIBLE);
								MainActivity.getInstance().hongdian();
							} else {
								MyApplication.getInstance().saveValue(
										Constant.str_isHasNews, "");
								btnNum.setVisibility(View.GONE);
							}
						} else if ("0".equals(code)) {
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setUserInfo();
		MobclickAgent.onPageStart(getResources().getString(R.string.mine));
		// The badge is hidden at 0 and capped at "99+" from 99 upward, so 42 shows "42" and both
		// 99 and 120 show "99+".
		tv_CartNum.setVisibility(Constant.cartNum == 0 ? View.GONE
				: View.VISIBLE);
		tv_CartNum
				.setText(Constant.cartNum >= 99 ? "99+" : ("" + Constant.cartNum));

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getResources().getString(R.string.mine));
	}

	@Override
	protected void setOnClickListener() {
		// The info row goes to the fragment's own onClick, while the other rows and the cart icon
		// share itemClickListener.
		rlInfo.setOnClickListener(this);
		rlSetting.setOnClickListener(itemClickListener);
		rlNormalOrder.setOnClickListener(itemClickListener);
		rlBerserkOrder.setOnClickListener(itemClickListener);
		rlThreeOrder.setOnClickListener(itemClickListener);
		rlTuanOrder.setOnClickListener(itemClickListener);
		rlAfterBuy.setOnClickListener(itemClickListener);
		rlMoney.setOnClickListener(itemClickListener);
		rlShop.setOnClickListener(itemClickListener);
		rlGifts.setOnClickListener(itemClickListener);
		rlShopMsg.setOnClickListener(itemClickListener);
		rlSymMsg.setOnClickListener(itemClickListener);
		btnCar.setOnClickListener(itemClickListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.rl_info:
				// With no network the settings dialog appears. When logged in, the user-info
				// screen opens with request code 1001. Otherwise the login guide opens with
				// request code 1, and "isClicked" is stored as 0.
				if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
					tanchukuang();
				} else {
					if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")) {
						UIHelper.showUserInfoActivity(getActivity(),this,1001);
					} else {
						GuideLoginAcitivity.actionLaunch(getActivity(),this,1);
						MyApplication.getInstance().saveValue("isClicked",
								0);
					}
				}
				break;

			case R.id.iv_avatar:
				// A logged-out tap opens the login guide; a logged-in user without an avatar URL
				// only gets a toast.
				if(!MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess)
						.equals("1")){
					GuideLoginAcitivity.actionLaunch(getActivity(),this,1);
				}else{
					if (Constant.userinfo == null || TextUtils.isEmpty(Constant.userinfo.getHeadsulpture())) {
						MessageToast.showToast("您还没有设置头像哦！", Toast.LENGTH_SHORT);
					} else {
						Intent intent = new Intent(getActivity(), EnvironmentPhotoBigShowActivity.class);
						String iconUrl = "";
						if (Constant.userinfo != null) {
							iconUrl = Constant.userinfo.getHeadsulpture();
							// Only the first "/s/" in the avatar URL, the size marker, becomes "/b/"
							// before the viewer opens, for example ".../s/a.jpg" becomes ".../b/a.jpg".
							if(Constant.userinfo.getHeadsulpture().contains("/s/")){
								iconUrl = Constant.userinfo.getHeadsulpture().replaceFirst("/s/", "/b/");
							}
						}
						// The viewer receives a one-element URL array and starts at index 0.
						String[] arrarUrl = new String[]{iconUrl};
						intent.putExtra("image_urls", arrarUrl);
						intent.putExtra("image_index", 0);
						getActivity().startActivity(intent);
					}
				}

				break;
			default:
				break;
		}

	}

	public void tanchukuang() {
		// The dialog is built only while MainActivity is not finishing. The positive button opens
		// the system settings screen, and the negative button's handler does nothing.
		if (!MainActivity.getInstance().isFinishing()) {
			new StyledDialogBuilder(getActivity())
					.build()
					.setTitle(getResources().getString(R.string.shebeinonet))
					.setMessage("")
					.setPositiveButton(getResources().getString(R.string.setting),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											android.provider.Settings.ACTION_SETTINGS);
									startActivityForResult(intent, setNet);
								}
							})
					.setNegativeButton(getResources().getString(R.string.cancel),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {

								}
							}).show();
		}

	}

	/**
	 * Checks run in order: connectivity, then the login flag, then dispatch on the view id. An id
	 * with no case does nothing.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
				tanchukuang();
			} else {
				if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")) {
					switch (v.getId()) {
						case R.id.rl_three_order:// 三人团订单
							UIHelper.showSaleOrderActivity(getActivity(),
									0);
							break;
						case R.id.rl_tuan_order:// 团购订单
							UIHelper.showSaleOrderActivity(getActivity(),
									1);
							break;
						case R.id.rl_berserk_order:// 疯狂订单
							BerserkOrderListActivity.actionLaunch(getActivity());
							break;
						case R.id.rl_commom_order:
							UIHelper.showMineOrderActivity(getActivity());
							break;
						case R.id.rl_afterbuy_order:
							AfterBuyActivity.actionLaunch(getActivity());
							break;
						case R.id.rl_wz_red:// 微知币
							// Both wallet rows open the same activity, and the static
							// Constant.WALLET_FROM value (0 here, 1 for the shop balance) is set
							// before the launch so the wallet screen can read it.
							Constant.WALLET_FROM = 0;

							UIHelper.showWzMoneyActivity(getActivity());
							break;
						case R.id.rl_shop_red:// 商家余额
							Constant.WALLET_FROM = 1;
							UIHelper.showWzMoneyActivity(getActivity());
							break;
						case R.id.rl_maisong:// 买送券
							startActivity(new Intent(getActivity(), GiftsCouponActivity.class));
							break;
						case R.id.rl_shopmsg:// 商家消息
							// Opening either message list clears the stored "has news" flag and
							// hides that row's count locally, without a new count request.
							MyApplication.getInstance().saveValue(
									Constant.str_isHasNews, "");
							UIHelper.showShopMessageFrag1(getActivity());
							tv_shopnum.setVisibility(View.GONE);
							break;
						case R.id.rl_sysmsg:// 系统消息
							MyApplication.getInstance().saveValue(
									Constant.str_isHasNews, "");
							UIHelper.showSystemMessageFrag(getActivity());
							tv_sysnum.setVisibility(View.GONE);

							break;
						case R.id.rl_settings:
							UIHelper.showSettingsActivity(getActivity());
							break;
						case R.id.iv_public_add:// 购物车
							Intent it = new Intent(getActivity(),
									ShoppingCartActivity.class);
							startActivity(it);
							break;
					}
				} else {
					GuideLoginAcitivity.actionLaunch(getActivity(), MineFragment.this, 1);
				}
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置用户信息
	 */
	private void setUserInfo() {
		// When logged in, the count request is sent and the user fields are filled if
		// Constant.userinfo is set; if it is null, the fields keep their previous content. When
		// logged out, the nickname reads "未登录", the mobile is hidden and the default avatar is
		// shown.
		if (Constant.isLogin) {
			getShopMessage();
			UserInfo info = Constant.userinfo;
			if (info != null) {
				tvUserNmae.setVisibility(View.VISIBLE);
				tvUserNick.setText(info.getNickname());
				tvUserNmae.setText(info.getMobile());

				// An empty avatar URL falls back to the bundled default head image instead of
				// going to the image loader.
				if (!TextUtils.isEmpty(info.getHeadsulpture())) {
					MyApplication.getImageLoader(getActivity()).displayImage(
							info.getHeadsulpture(), ivAvatar,
							MyApplication.getOptions());
				} else {
					ivAvatar.setImageResource(R.drawable.star_photo_head);
				}

			}
		} else {
			tvUserNick.setText("未登录");
			tvUserNmae.setVisibility(View.GONE);
			ivAvatar.setImageResource(R.drawable.star_photo_head);
		}
	}
	/**
	 * The count view is hidden for an empty string or "0" and shown for anything else, so "5" is
	 * visible; the text is set in both cases.
	 */
	private void isMsgCountShow(TextView tv,String num){
		tv.setVisibility((TextUtils.isEmpty(num) || "0".equals(num)) ? View.GONE : View.VISIBLE);
		tv.setText(num);
	}
}
