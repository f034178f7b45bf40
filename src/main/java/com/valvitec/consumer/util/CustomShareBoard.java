/*
 * Bottom share panel built as a full-width PopupWindow. The constructor inflates the layout and
 * routes all six buttons to onClick, which either dismisses the window or forwards a numeric
 * target code to the IOnShareListener.
 */
package com.valvitec.consumer.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valvitec.consumer.R;

/**
 * 分享面板：从底部弹出，选择分享到哪里后交给IOnShareListener（由调用者用ShareUtils分享），
 * 编号：0 QQ好友，1 QQ空间，2 微信好友，3 微信朋友圈，4 短信
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

	private final IOnShareListener m_Listener;

	public CustomShareBoard(Activity activity, IOnShareListener listener) {
		super(activity);
		m_Listener = listener;
		// Inflated with a null parent, so the layout root's own layout params are not applied; the
		// window's width and height are set below instead.
		View rootView = LayoutInflater.from(activity).inflate(R.layout.custom_share_board, null);
		rootView.findViewById(R.id.share_board_qq).setOnClickListener(this);
		rootView.findViewById(R.id.share_board_qzone).setOnClickListener(this);
		rootView.findViewById(R.id.share_board_wechat).setOnClickListener(this);
		rootView.findViewById(R.id.share_board_circle).setOnClickListener(this);
		rootView.findViewById(R.id.share_board_sms).setOnClickListener(this);
		rootView.findViewById(R.id.share_board_cancel).setOnClickListener(this);
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setTouchable(true);
		// A fully transparent drawable still counts as a background, which PopupWindow uses on
		// some platform versions to allow dismissal by outside touches and the back key.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Cancel dismisses the panel. The five share buttons only notify the listener and leave
		// the panel open, so dismissing after a choice is up to the listener.
		if (id == R.id.share_board_cancel) {
			dismiss();
		} else if (m_Listener != null) {
			if (id == R.id.share_board_qq) {
				m_Listener.share(0);
			} else if (id == R.id.share_board_qzone) {
				m_Listener.share(1);
			} else if (id == R.id.share_board_wechat) {
				m_Listener.share(2);
			} else if (id == R.id.share_board_circle) {
				m_Listener.share(3);
			} else if (id == R.id.share_board_sms) {
				m_Listener.share(4);
			}
		}
	}

	public interface IOnShareListener {
		/**
		 * @param fromFlag 0 QQ好友，1 QQ空间，2 微信好友，3 微信朋友圈，4 短信
		 */
		void share(int fromFlag);
	}
}
