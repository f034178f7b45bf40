/*
 * Shows a horizontal strip of shop images. The "shopid" extra is read as one image value or a
 * comma-separated list, and each entry becomes a GetShopImgBean, displayed by HengXiangAdapter in
 * an HListView. Tapping the rlclike1 layout closes the screen through finishCurrent.
 */
package com.valvitec.consumer.ui.first;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.HengXiangAdapter;
import com.valvitec.consumer.base.BaseAcitivity1;
import com.valvitec.consumer.bean2.GetShopImgBean;
import com.valvitec.consumer.view.HListView;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListViewActivity extends BaseAcitivity1{

	/**
	 * 声明：ListView控件
	 */
	private HListView mListView;
	private HengXiangAdapter mAdapter;
	private List<GetShopImgBean> shopList;
	private LinearLayout rlclike;
	String shopid = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_horizontaillistview);
		// Must not be null, because contains is called on it next.
		shopid = getIntent().getStringExtra("shopid");
		shopList = new ArrayList<GetShopImgBean>();
		GetShopImgBean shopImg = null;
		// With no comma the whole value becomes one entry. "a.jpg,b.jpg" gives two entries, and
		// because String.split drops trailing empty parts, "a,b," also gives two.
		if (!shopid.contains(",")) {
			shopImg = new GetShopImgBean();
			shopImg.setImage(shopid);
			shopList.add(shopImg);
		}else{
			String[] ids = shopid.split(",");
			for(int i=0;i<ids.length;i++){
				shopImg = new GetShopImgBean();
				shopImg.setImage(ids[i]);
				shopList.add(shopImg);
			}
		}
		mListView = (HListView) findViewById(R.id.listview);
		rlclike = (LinearLayout) findViewById(R.id.rlclike1);
		// 数据适配器
		mAdapter = new HengXiangAdapter(HorizontalListViewActivity.this);
		mAdapter.setData(shopList);
		mListView.setAdapter(mAdapter);
		setOnClickListener();
	}
	
	protected void setOnClickListener() {
		rlclike.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlclike1:
			Back();
			break;
		default:
			break;
		}
	}


	@Override
	public void Back() {
		finishCurrent(HorizontalListViewActivity.this);
	}
}
