/*
 * Lists two message entries, shop and system, each with an unread-count badge taken from the
 * intent extras "i1" (system) and "i2" (shop). A badge is shown with its count unless the count is
 * exactly the string "0", in which case it is hidden. Tapping an entry clears the stored
 * str_isHasNews value, opens the matching message screen through UIHelper and hides that entry's
 * badge.
 */
package com.valvitec.consumer.ui.third;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.Constant;

/**
 * 我的消息
 * 
 * 
 */
public class MessageActivity extends BaseTitleActivity {
	// 消息入口及未读数
	private RelativeLayout rlShopMsg, rlSymMsg;
	private Button btnShop, btnSystem;
	String systemnum ="";
	String shopnum ="";
	@Override
	protected int showTitleButton() {
		return 1;
	}

	@Override
	protected int setConentLayout() {
		return R.layout.activity_message;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onPageStart(getResources().getString(R.string.message));
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getResources().getString(R.string.message));
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		// Both extras are expected: equals is called on them below, so a missing extra would end
		// in a NullPointerException.
		systemnum = getIntent().getStringExtra("i1");
		shopnum = getIntent().getStringExtra("i2");
		title_tv_text = getTextView(R.id.title_tv_text);
		title_tv_text.setText("消息");
		rlShopMsg = (RelativeLayout) findViewById(R.id.rl_shop_message);
		rlShopMsg.setOnClickListener(RelativeOnclick);
		rlSymMsg = (RelativeLayout) findViewById(R.id.rl_system_message);
		rlSymMsg.setOnClickListener(RelativeOnclick);
		btnShop = (Button) findViewById(R.id.btnShop);
		btnSystem = (Button) findViewById(R.id.btnSystem);
		// Any value other than the exact string "0", including an empty string, makes the badge
		// visible with that text.
		if(!systemnum.equals("0")){
			btnSystem.setText(systemnum);
			btnSystem.setVisibility(View.VISIBLE);
		}else{
			btnSystem.setVisibility(View.GONE);
		}
		if(!shopnum.equals("0")){
			btnShop.setText(shopnum);
			btnShop.setVisibility(View.VISIBLE);
		}else{
			btnShop.setVisibility(View.GONE);
		}
		
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setOnClickListener() {

	}

	/**
	 * This listener is attached inside initView, which is why setOnClickListener is left empty.
	 */
	private OnClickListener RelativeOnclick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_shop_message:
				// Saving an empty string clears the app-wide "has news" marker as soon as either
				// message list is opened.
				MyApplication.getInstance().saveValue(Constant.str_isHasNews,"");
				UIHelper.showShopMessageFrag1(MessageActivity.this);
				// 继续查看后隐藏
				btnShop.setVisibility(View.GONE);
				break;
			case R.id.rl_system_message:
				MyApplication.getInstance().saveValue(Constant.str_isHasNews,"");
				UIHelper.showSystemMessageFrag(MessageActivity.this);
				btnSystem.setVisibility(View.GONE);
				break;
			}
		}
	};
}
