/*
 * Shows a filter popup with four on/off options and reports the chosen values to a listener when
 * the user confirms. The constructor inflates the layout, then initView looks up the views and
 * initListener wires every row and button to onClick. Each option keeps a boolean, an icon and a
 * string parameter in step: "1" when on, "" when off. onClick toggles those triples, and the
 * complete button hands the four strings plus isNeedRequest() to OnPopItemClickListener.
 * initSelector lets the caller restore an earlier selection before the popup is shown.
 */
package com.valvitec.consumer.ui.search.widght;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;

/**
 * 头部筛选窗口
 */
@SuppressWarnings("deprecation")
public class SelectPopupWindow extends PopupWindow implements View.OnClickListener{
	/**
	 * Each icon shows sort_yes or sort_no for its option; the RelativeLayout rows below are the
	 * click targets that toggle it.
	 */
	private ImageView m_OnlinePayImg,m_WZRedImg,m_BuySendImg,m_OpenImg;
	private TextView m_OkBtn, m_CancleBtn;
	private RelativeLayout m_OnlinePayRl,m_WZRedRl,m_BuySendRl,m_OpenRl;
	
	private OnPopItemClickListener listener;
	/**
	 * Each flag is paired with the param string on the next line; a param stays null until its row
	 * is first toggled or initSelector sets it.
	 */
	private boolean mOnlinePay, mWZRed, mBuysend, mOpen;
	private String onlineParam, wzRedParam, buySendParam, openParam;
	public static final int FLAG_DEFAULT = -1;
	public static final int FLAG_COMPLETE = 1;
	public static final int FLAG_CLEAR = 2;
	

	/**
	 * setContentView must run before initView, because initView finds every view through
	 * getContentView(); topGone hides the icon strip at the top of the layout.
	 */
	public SelectPopupWindow(Context context, int w, int h, boolean topGone, String fromFlag) {
		super();
		setFocusable(true);
		setOutsideTouchable(true);
		View contentView = View.inflate(context, R.layout.fragment_shop_sortpop, null);
		LinearLayout iconLay = (LinearLayout) contentView.findViewById(R.id.yh_ll_nearshops_sort_dispophot);
		iconLay.setVisibility(topGone ? View.GONE : View.VISIBLE);
		setWidth(w);
		setHeight(h);
		// An empty background drawable is set because on older Android versions a PopupWindow only
		// dismisses on an outside touch or the back key when it has a background.
		setBackgroundDrawable(new BitmapDrawable());
		setContentView(contentView);
		initView(fromFlag);
		initListener();
	}
	


	private void initView(String fromFlag) {
		m_OnlinePayImg = (ImageView) getContentView().findViewById(R.id.iv_sort_pay);
		m_WZRedImg = (ImageView) getContentView().findViewById(R.id.iv_sort_red);
		m_BuySendImg = (ImageView) getContentView().findViewById(R.id.iv_sort_gifts);
		m_OpenImg = (ImageView) getContentView().findViewById(R.id.iv_sort_start);
		m_OkBtn = (TextView) getContentView().findViewById(R.id.tv_sort_complete);
		m_CancleBtn = (TextView) getContentView().findViewById(R.id.tv_sort_cancle);
		
		m_OnlinePayRl = (RelativeLayout) getContentView().findViewById(R.id.rl_sort_pay);
		m_WZRedRl = (RelativeLayout) getContentView().findViewById(R.id.rl_sort_red);
		m_BuySendRl = (RelativeLayout) getContentView().findViewById(R.id.rl_sort_gifts);
		m_OpenRl = (RelativeLayout) getContentView().findViewById(R.id.rl_sort_start);
		// Only a fromFlag of exactly "1" hides the gift and online-pay rows; any other value,
		// including null, shows them, since "1".equals is null-safe.
		m_BuySendRl.setVisibility("1".equals(fromFlag) ? View.GONE : View.VISIBLE);
		m_OnlinePayRl.setVisibility("1".equals(fromFlag) ? View.GONE : View.VISIBLE);
	}

	private void initListener() {
		m_OnlinePayRl.setOnClickListener(this);
		m_WZRedRl.setOnClickListener(this);
		m_BuySendRl.setOnClickListener(this);
		m_OpenRl.setOnClickListener(this);
		m_OkBtn.setOnClickListener(this);
		m_CancleBtn.setOnClickListener(this);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Row clicks flip one option. For example, a first tap on the red row sets mWZRed true,
		// shows sort_yes and sets wzRedParam to "1"; a second tap restores false, sort_no and "".
		switch (v.getId()) {
		case R.id.rl_sort_pay:
			if (!mOnlinePay) {
				mOnlinePay = true;
				m_OnlinePayImg.setImageResource(R.drawable.sort_yes);
				onlineParam = "1";
			} else {
				m_OnlinePayImg.setImageResource(R.drawable.sort_no);
				mOnlinePay = false;
				onlineParam = "";
			}
			break;
		case R.id.rl_sort_red:
			if (!mWZRed) {
				mWZRed = true;
				m_WZRedImg.setImageResource(R.drawable.sort_yes);
				wzRedParam = "1";
			} else {
				m_WZRedImg.setImageResource(R.drawable.sort_no);
				mWZRed = false;
				wzRedParam = "";
			}
			break;
		case R.id.rl_sort_gifts:
			if (!mBuysend) {
				mBuysend = true;
				m_BuySendImg.setImageResource(R.drawable.sort_yes);
				buySendParam = "1";
			} else {
				m_BuySendImg.setImageResource(R.drawable.sort_no);
				mBuysend = false;
				buySendParam = "";
			}
			break;
		case R.id.rl_sort_start:
			if (!mOpen) {
				mOpen = true;
				m_OpenImg.setImageResource(R.drawable.sort_yes);
				openParam = "1";
			} else {
				m_OpenImg.setImageResource(R.drawable.sort_no);
				mOpen = false;
				openParam = "";
			}
			break;
		case R.id.tv_sort_complete:
			// The popup is dismissed before the callback fires; with no listener set, the complete
			// button does nothing and the popup stays open.
			if (listener != null) {
				dismiss();
				listener.onComplete(onlineParam, wzRedParam, buySendParam, openParam, isNeedRequest());
			}
			break;
		// Cancel only dismisses and sends no callback, so the listener keeps whatever it had
		// before.
		case R.id.tv_sort_cancle://取消
			dismiss();
			break;
		default:
			break;
		}
	}
	
	public void setOnPopItemClickListener(OnPopItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * item click listener
	 */
	public interface OnPopItemClickListener {
		public abstract void onComplete(String onlinePay, String wzRed, String buySend, String inBusiness, boolean sendRequest);
		public abstract void onClear();
		public abstract void onCancel();
	}
	
	/**
	 * clear selector
	 */
	private void clearSelector() {
		m_OnlinePayImg.setImageResource(R.drawable.sort_no);
		mOnlinePay = false;
		onlineParam = "";
		
		m_WZRedImg.setImageResource(R.drawable.sort_no);
		mWZRed = false;
		wzRedParam = "";
		
		m_BuySendImg.setImageResource(R.drawable.sort_no);
		mBuysend = false;
		buySendParam = "";
		
		m_OpenImg.setImageResource(R.drawable.sort_no);
		mOpen = false;
		openParam = "";
	}
	
	/**
	 * init selector
	 * @param onlinePay Online pay
	 * @param wzRed WZ Red
	 * @param buySend Buy send
	 * @param inBusiness Open
	 */
    public void initSelector(String onlinePay, String wzRed, String buySend, String inBusiness) {
        // Only the exact string "1" counts as selected, but the raw argument is stored as the
        // param. A value such as "0" therefore shows sort_no yet is non-empty, so isNeedRequest
        // counts it.
        m_OnlinePayImg.setImageResource("1".equals(onlinePay) ? R.drawable.sort_yes : R.drawable.sort_no);
        mOnlinePay = "1".equals(onlinePay);
        onlineParam = onlinePay;
        
        m_WZRedImg.setImageResource("1".equals(wzRed) ? R.drawable.sort_yes : R.drawable.sort_no);
        mWZRed = "1".equals(wzRed);
        wzRedParam = wzRed;
        
        m_BuySendImg.setImageResource("1".equals(buySend) ? R.drawable.sort_yes : R.drawable.sort_no);
        mBuysend = "1".equals(buySend);
        buySendParam = buySend;
        
        m_OpenImg.setImageResource("1".equals(inBusiness) ? R.drawable.sort_yes : R.drawable.sort_no);
        mOpen = "1".equals(inBusiness);
        openParam = inBusiness;
    }
    
    /**
     * True when any param is non-empty; TextUtils.isEmpty treats null and "" alike, so four
     * untouched or toggled-off options give false.
     */
    private boolean isNeedRequest() {
    	return !TextUtils.isEmpty(onlineParam) || !TextUtils.isEmpty(wzRedParam) 
    			|| !TextUtils.isEmpty(buySendParam) || !TextUtils.isEmpty(openParam);
    }
    
}
