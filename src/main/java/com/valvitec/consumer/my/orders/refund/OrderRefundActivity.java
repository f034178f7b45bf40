/*
 * Refund application screen: it shows the order price passed in the intent, lets the user pick one
 * of four reasons and type an optional description, and submits a RefundRequest when the title
 * button is tapped. The BaseActivity hooks find the views, fill them and wire the listeners. The
 * activity is its own request callback, so success closes it with RESULT_OK and an error shows the
 * server message. Helper classes handle description length and scrolling by reading the
 * package-visible fields.
 */
package com.valvitec.consumer.my.orders.refund;

import android.widget.Toast;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.my.orders.protocol.RefundRequest;
import com.valvitec.consumer.my.orders.protocol.RefundRequestBean;
import com.valvitec.integration.ServiceManager;

/**
 * Description : 退款界面
 */
public class OrderRefundActivity extends BaseActivity implements View.OnClickListener
{
	private String orderId;
	private String orderType;
	private String price;
	private Drawable checkedIcon;
	private TextView reasonView1;
	private TextView reasonView2;
	private TextView reasonView3;
	private TextView reasonView4;
	private TextView[] reasonViews;
	private String selectedReason;
	private TextView priceTxt;
	/**
	 * Flag passed to RefundRequest and echoed back to onFinish and onRequestErr.
	 */
	private final int requestFlag = 12;
	EditText descEdit;
	TextView wordCountTxt;

	ScrollView scrollView;

	/**
	 * Used by EditClickListener to post the delayed scroll.
	 */
	Handler handler = new Handler();

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return View.inflate(this, R.layout.activity_order_refund, null);
	}


	@Override
	protected void initView()
	{
		// getStringExtra returns null for any extra the caller did not put.
		price = getIntent().getStringExtra("allprice");
		orderId = getIntent().getStringExtra("orderid");
		orderType = getIntent().getStringExtra("ordertype");

		m_TitleTxt.setText("申请退款");
		m_TitleOptionBtn.setText("提交申请");

		reasonView1 = (TextView) findViewById(R.id.reasonView1);
		reasonView2 = (TextView) findViewById(R.id.reasonView2);
		reasonView3 = (TextView) findViewById(R.id.reasonView3);
		reasonView4 = (TextView) findViewById(R.id.reasonView4);
		descEdit = (EditText) findViewById(R.id.descEdit);
		wordCountTxt = (TextView) findViewById(R.id.wordCount);
		scrollView = (ScrollView) findViewById(R.id.contentView);
		priceTxt = (TextView) findViewById(R.id.priceTxt);

		checkedIcon = getResources().getDrawable(R.drawable.checkicon);
		// setCompoundDrawables draws using the drawable's bounds, so they are set once here;
		// without this the check mark would have zero size.
		checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
	}

	@Override
	protected void processLogic()
	{
		// Built from views found in initView, so this relies on initView having run first;
		// selectReason walks this array.
		reasonViews = new TextView[]
		{ reasonView1, reasonView2, reasonView3, reasonView4 };


		priceTxt.setText("￥" + price);
		
	}

	@Override
	protected void setOnClickListener()
	{
		reasonView1.setOnClickListener(this);
		reasonView2.setOnClickListener(this);
		reasonView3.setOnClickListener(this);
		reasonView4.setOnClickListener(this);
		m_TitleOptionBtn.setOnClickListener(this);
		descEdit.setOnClickListener(new EditClickListener(this));
		descEdit.addTextChangedListener(new LimitTextWatcher(this));
	}

	@Override
	public void onFinish(String threadName, int flag, Object object)
	{
		super.onFinish(threadName, flag, object);

		// Tells the launching screen that the refund was submitted, then closes.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public boolean onRequestErr(String threadName, int flag, int ret, String msg)
	{
		ToastHelper.showToast(this, msg, Toast.LENGTH_SHORT);

		return super.onRequestErr(threadName, flag, ret, msg);
	}

	/**
	 * 提交退款申请
	 *
	 */
	private void submitRefund()
	{
		RefundRequestBean reqBean = new RefundRequestBean();
		reqBean.orderid = orderId;
		reqBean.ordertype = orderType;
		reqBean.cancle_reason = selectedReason;
		// The description may be empty; it is sent as typed.
		reqBean.cancle_desc = descEdit.getText().toString();
		// An empty thread name and flag 12 identify this request; passing this activity routes the
		// result to onFinish or onRequestErr.
		RefundRequest request = new RefundRequest(ServiceManager.getInstance().getRequestQueue(), this, reqBean,
				"", requestFlag);
		request.run();
	}

	private void selectReason(TextView checked)
	{
		// Keeps a single selection: only the tapped view gets the check mark, the other three are
		// cleared, and the tapped view's text becomes the reason.
		for (TextView tempView : reasonViews)
		{
			if (tempView == checked)
			{
				tempView.setCompoundDrawables(null, null, checkedIcon, null);
				selectedReason = tempView.getText().toString();
			}
			else
			{
				tempView.setCompoundDrawables(null, null, null, null);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.reasonView1:
				selectReason(reasonView1);
				selectedReason = reasonView1.getText().toString();
				break;
			case R.id.reasonView2:
				selectReason(reasonView2);
				selectedReason = reasonView2.getText().toString();
				break;
			case R.id.reasonView3:
				selectReason(reasonView3);
				selectedReason = reasonView3.getText().toString();
				break;
			case R.id.reasonView4:
				selectReason(reasonView4);
				selectedReason = reasonView4.getText().toString();
				break;
			case R.id.title_option_btn:
				// TextUtils.isEmpty is also true for null, so tapping submit before any reason is
				// picked only shows the prompt.
				if (TextUtils.isEmpty(selectedReason))
				{
					ToastHelper.showToast(this, "请选择退款原因", Toast.LENGTH_SHORT);
				}
				else
				{
					submitRefund();
				}
				break;

			default:
				break;
		}

	}
}
