/*
 * Shows an unused coupon passed in the "detailbean" extra. Its user_ticket_code is rendered as a
 * 600×600 QR bitmap, shown as text, and paired with a hint naming the shop. initView must read the
 * extra before processLogic uses quanBean; a missing extra leaves it null. The close button
 * finishes the activity.
 */
package com.valvitec.consumer.my.buysendquan;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.QrCodeUtils;
import com.valvitec.consumer.buysend.bean.BuySQuanBean;

public class UserQuanDetailActivity extends BaseActivity {

	private TextView closeButton;
	private ImageView qrImage;
	private TextView consumeCodeText;
	private TextView shopHintText;
	
	BuySQuanBean quanBean;
	
	@Override
	protected void initView() {
		quanBean = (BuySQuanBean) this.getIntent().getSerializableExtra("detailbean");
		m_TitleTxt.setText("抵价券");
		qrImage = (ImageView) getViewById(R.id.iv_user_quan_qr);
		closeButton = (TextView) getViewById(R.id.iv_colse_page);
		consumeCodeText = (TextView) getViewById(R.id.tv_quan_consume_code);
		shopHintText = (TextView) getViewById(R.id.tv_quan_detail_shop_name);
	}

	@Override
	protected void processLogic() {
		Bitmap qrBitmap = QrCodeUtils.createQrCode(quanBean.user_ticket_code, 600, 600);
		qrImage.setImageBitmap(qrBitmap);
		consumeCodeText.setText("消费码：" + quanBean.user_ticket_code);
		shopHintText.setText("请(" + quanBean.shop_name + ")收银员扫描来消费");
	}

	@Override
	protected View setContentView(LayoutInflater mInflater, ViewGroup container,
			Bundle savedInstanceState) {
		return View.inflate(this, R.layout.activity_quan_user_detail, null);
	}

	@Override
	protected void setOnClickListener() {
		closeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//关闭
				finish();
			}
		});
	}
	
}
