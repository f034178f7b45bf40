/*
 * Shows the signed-in user's mobile number as an invitation code, both as text and as a QR image,
 * and lets the user share an invitation link built from that number. initView reads
 * Constant.userinfo through setData, which fills the text and the QR bitmap. The detail dialog's
 * button and the share button both call share(), which builds one CustomShareBoard on first use;
 * its listener in turn builds one ShareUtils on the first target picked, for QQ and WeChat.
 * onActivityResult passes results on to the Tencent object held by that ShareUtils so QQ sharing
 * can complete.
 */
package com.valvitec.consumer.ui.third;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.bms.ui.BaseActivity;
import com.valvitec.consumer.R;
import com.valvitec.game.bean.ShareObjectModel;
import com.valvitec.consumer.bean2.UserInfo;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.CustomShareBoard;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.ShareUtils;
import com.valvitec.consumer.util.TwoDCode;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

/**
 * 邀请码
 * 
 */
public class InvitationFriendActivity extends BaseActivity implements
		OnClickListener {
	private Button btnBack;
	private TextView tvTitle;
	private ImageView ivCodeImage;//邀请码图片
    private TextView tvCodeMsg;//邀请码文字
    private Button btnShare;//分享按钮
	private TextView tvDetial;//邀请详情
	//分享
	private ShareUtils shareUtils = null;
	private CustomShareBoard shareBoard;
	/**
	 * Set only by setData and read by share() as the shareCode query value; it stays null when
	 * Constant.userinfo was null.
	 */
	private String mMoble;//手机号
	
	@Override
	protected void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onPageStart( getResources().getString( R.string.mine_msg ) );
		MobclickAgent.onResume( this );
	}
	@Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd( getResources().getString( R.string.mine_msg ) );
		MobclickAgent.onPause( this );
    }
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(this).inflate(R.layout.act_invitation_friend,container, false);
		return view;
	}

	@Override
	protected void initView() {
		ivCodeImage = getImageView(R.id.iv_code_image);
		tvCodeMsg = getTextView(R.id.tv_code);
		btnBack = getButton(R.id.btn_back);
		tvDetial = getTextView(R.id.tv_detial);
		btnShare = getButton(R.id.btn_share);
		tvTitle = getTextView(R.id.tv_title);
		tvTitle.setText("邀请码");	
		// Runs after every view lookup above, because setData writes into tvCodeMsg and
		// ivCodeImage.
		setData(Constant.userinfo);
	}
	
	private void setData(UserInfo mUserInfo) {
		// With no user info, the text and the image keep their layout defaults and mMoble stays
		// null.
		if (mUserInfo != null) {
			mMoble = mUserInfo.getMobile();
			tvCodeMsg.setText(mUserInfo.getMobile());
			//生成邀请码二维码
			createCodeImage(mUserInfo.getMobile()+"");
		}
	}

	/**
	 * 生成二维码
	 * @param phoneMsg 二维码内容
	 */
	private void createCodeImage(String phoneMsg) {
		try {
			// create2DCode can throw WriterException; in that case the image view keeps whatever
			// it showed before.
			Bitmap qr_bitmap = TwoDCode.create2DCode(phoneMsg);
			ivCodeImage.setImageBitmap(qr_bitmap);
		} catch (WriterException e) {
			// The failure is only logged, so the user sees no message about a missing QR image.
			e.printStackTrace();
		}
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setOnClickListener() {
		btnBack.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		tvDetial.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_detial:
			 // The dialog shows R.string.code_more left-aligned and has a single visible button,
			 // which calls share() just as the share button does.
			 new StyledDialogBuilder(context)
	        .build()
	        .setTitle("详情")
	        .setMessage(getResources().getString(R.string.code_more))
	        .setMessageGravityLeft()
	        .setPositiveButton("立即分享邀请码", new OnClickListener() {
	          @Override
	          public void onClick(View v) {
	        	 share();
	          }
	        })
	        .setNegativeVisible(false).show();
			break;
		case R.id.btn_share:
			share();
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	/**
	 * 分享邀请码
	 */
	private void share() {
		// Builds the share model on every call: a fixed title, this text, a fixed icon URL, and a
		// link whose shareCode parameter is mMoble.
		String mContent = "快来抢钱！用我的邀请码注册微指，你我即可各得5元。";
		String url = "http://203.0.113.10:7272/share/?shareCode="+mMoble;
        String imgUrl = "http://userapi.example/tshare/iv_share_icon.jpg";
        final ShareObjectModel modle = new ShareObjectModel("微指", mContent, imgUrl, url);
		
		  // The board is created once per activity, and its listener captures the model from this
		  // first call; later calls only show the existing board again.
		  if(shareBoard == null){
	            shareBoard = new CustomShareBoard(InvitationFriendActivity.this, 
	                    new CustomShareBoard.IOnShareListener() {
	                @Override
	                public void share(int fromFlag) {
	                    // ShareUtils is created on the first target the user picks and then
	                    // reused. Until then onActivityResult has nothing to forward.
	                    if(shareUtils == null){
	                        shareUtils = new ShareUtils(InvitationFriendActivity.this, modle);
	                    }
	                    // Flags 0 and 1 go to QQ (friend, zone), 2 and 3 go to WeChat (friends,
	                    // moments); any other flag does nothing.
	                    switch(fromFlag){
	                        case 0:
	                            //好友
	                            shareUtils.shareQQ(0);
	                            break;
	                        case 1:
	                            //空间
	                            shareUtils.shareQQ(1);
	                            break;
	                        case 2:
	                        	// WeChat must be installed before wechatShare is called; if it is
	                        	// missing, a short toast is shown and nothing is shared.
	                        	boolean isInstallWx =shareUtils.getWxApi().isWXAppInstalled();
								if (!isInstallWx) {
	                        		MessageToast.showToast("未安装微信，请安装后使用", Toast.LENGTH_SHORT);
	                        	} else {
	                                //微信好友
	                                shareUtils.wechatShare(0);
								}
	                            break;
	                        case 3:
	                        	boolean is2InstallWx =shareUtils.getWxApi().isWXAppInstalled();
								if (!is2InstallWx) {
	                        		MessageToast.showToast("未安装微信，请安装后使用", Toast.LENGTH_SHORT);
	                        	} else {
		                            //微信朋友圈
		                            shareUtils.wechatShare(1);
								}
	                            break;
	                    }
	                }
	            });
	            shareBoard.setAnimationStyle(R.style.popwin_anim_style);
	        }
	        // The board is anchored to the window's decor view at bottom centre with zero offsets.
	        shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //QQ分享需要把结果转交给Tencent处理
        if(shareUtils != null && shareUtils.getTencent() != null){
            shareUtils.getTencent().onActivityResult(requestCode, resultCode, data);
        }
    }
}
