/*
 * Shows the products already chosen with their counts, keeps a running total and an average of
 * that total over content_choice, and passes the edited selection back or on to the menu screen.
 * getIntentData groups the passed product and type lists through CookbookParseUtilss into mDatas
 * and publishes the grouped list in Constant.cList. initView builds the adapter and the first
 * total. The adapter reports each plus or minus through changeNumListener, which updates
 * mTotalPrice, the counts and, when a product drops to zero, the list itself. back returns ids,
 * counts, removed ids and total as the activity result, but only when something changed.
 */
package com.valvitec.consumer.ui.booking;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.ShoppingChooseNumAdapter;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.bean2.TypeByCatagrey;
import com.valvitec.consumer.bean2.response.CookbookR;
import com.valvitec.consumer.interfaces.IChangeNumListener;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.CookbookParseUtilss;
import com.valvitec.consumer.util.MyLogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingChooseNumActivity extends BaseTitleActivity {
	/**
	 * Selected products as received; after a removal it is replaced by mDatas' regrouped list, so
	 * later positions index the new list.
	 */
	List<CookbookBean> CookbookBean;
	private String shopid;
	String content_choice;
	private String time;
	private ShoppingChooseNumAdapter adapter;
	private String flag;
	private ListView listview;
	private TextView tv_total, tv_average, nouse_average;
	double d = 0.0;
	CookbookBean bean;
	RelativeLayout rl_bottom;
	private Button btn_ok;
	private TypeByCatagrey mDatas = null;
	/**
	 * Set by any count change; back only sets a result when it is true.
	 */
	private boolean hasChanged = false;
	/**
	 * Ids of products removed because their count fell from 1; returned as del_id.
	 */
	private ArrayList<String> delList = new ArrayList<String>();
	List<TypeListBean> typeListBeans;

	@Override
	protected int setConentLayout() {
		return R.layout.activity_shopping_choose_num;
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		shopid = mGetIntent.getStringExtra("shopid");
		content_choice = mGetIntent.getStringExtra("content_choice");
		time = mGetIntent.getStringExtra("time");
		flag = mGetIntent.getStringExtra("flag");
		CookbookBean = mGetIntent.getParcelableArrayListExtra("list");
		typeListBeans = mGetIntent.getParcelableArrayListExtra("typelist");
		CookbookR cr = new CookbookR();
		cr.setClasstypelist(typeListBeans);
		cr.setProductdatalist(CookbookBean);
		mDatas = new TypeByCatagrey();
		// The grouped list is also stored in the shared Constant.cList, whose entries change()
		// keeps in step when a count drops.
		mDatas = CookbookParseUtilss.getCookbookByCatalog(0, cr);
		Constant.cList = (ArrayList<CookbookBean>) mDatas.getList();
	}

	@Override
	protected void initView() {
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_chooseNum_bottom);
		listview = (ListView) findViewById(R.id.lv_choose);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_average = (TextView) findViewById(R.id.tv_average);
		nouse_average = (TextView) findViewById(R.id.tv_choose_average);
		btn_ok = (Button) findViewById(R.id.btn_submit);
		rl_bottom.setVisibility(View.VISIBLE);

		adapter = new ShoppingChooseNumAdapter(ShoppingChooseNumActivity.this,
				listview, CookbookBean, mDatas.getTypes(), changeNumListener);
		listview.setAdapter(adapter);

		// The starting total is each count times its parsed unit price, e.g. 2 × 12.5 plus 1 × 8
		// gives ￥33.00. A price string that does not parse throws NumberFormatException here.
		mTotalPrice = 0;

		for (int i = 0; i < CookbookBean.size(); i++) {
			mTotalPrice = mTotalPrice
					+ (double) CookbookBean.get(i).getCellCount()
					* Double.valueOf(CookbookBean.get(i).getWzprice());
		}
		tv_total.setText("￥" + String.format("%.2f", mTotalPrice));
		title_tv_text.setText("已选商品");
		title_btn_right.setVisibility(View.VISIBLE);
		title_btn_right.setText("添加");
		// The average is shown only when content_choice was passed; it is the total divided by
		// that number, e.g. 33.00 / 3 shows ￥11.00.
		if (!TextUtils.isEmpty(content_choice)) {
			double f1 = mTotalPrice;
			double f2 = Double.valueOf(content_choice);

			nouse_average.setVisibility(View.VISIBLE);
			tv_average.setVisibility(View.VISIBLE);

			d = f1 / f2;

			tv_average.setText("￥" + String.format("%.2f", d));
		}

	}

	@Override
	protected void onResume() {
		// Checked before super.onResume, so that when another screen has set these shared flags
		// this screen closes as soon as it comes back to the front.
		if (Constant.isAddFoodSuccess.equals("1")) {
			finish();
		}
		if (Constant.a.equals("b")) {
			finish();
		}
		super.onResume();
		MobclickAgent.onPageStart("我点的菜");
		MobclickAgent.onResume(ShoppingChooseNumActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我点的菜");
		MobclickAgent.onPause(ShoppingChooseNumActivity.this);
	}

	@Override
	protected void setOnClickListener() {
		title_btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a zero total the confirm button does nothing.
				if (mTotalPrice != 0) {
					UIHelper.showMyCaiDanActivity(
							ShoppingChooseNumActivity.this,
							(Serializable) CookbookBean,
							(Serializable) typeListBeans, shopid,
							content_choice, time, flag);
				}
			}
		});
	}

	@Override
	protected void processLogic() {

	}

	private double mTotalPrice;

	private IChangeNumListener changeNumListener = new IChangeNumListener() {

		// Moves the total by one unit price per step; pos indexes CookbookBean as it is currently
		// held.
		@Override
		public void change(int pos, boolean addOrSub) {
			hasChanged = true;
			bean = CookbookBean.get(pos);
			int num = bean.getCellCount();
			if (addOrSub) {
				mTotalPrice += Double.valueOf(bean.getWzprice());
				// On add the count is written back unchanged here; only the total moves.
				bean.setCellCount(num);
				CookbookBean.get(pos).setCellCount(num);
			} else {
				mTotalPrice -= Double.valueOf(bean.getWzprice());
				// Dropping the last unit removes the product: its id goes to delList, the
				// remaining list is regrouped, a fresh adapter is set, and the bottom bar is
				// hidden once nothing is left.
				if (num == 1) {
					delList.add(CookbookBean.get(pos).getProductid());
					CookbookBean.remove(pos);
					// 重新排序
					CookbookR cr = new CookbookR();
					cr.setClasstypelist(typeListBeans);
					cr.setProductdatalist(CookbookBean);
					mDatas = new TypeByCatagrey();
					mDatas = CookbookParseUtilss.getCookbookByCatalog(0, cr);
					CookbookBean.clear();
					CookbookBean = (ArrayList<CookbookBean>) mDatas.getList();
					MyLogUtil.i("数量---》" + CookbookBean.size());
					if (CookbookBean.size() == 0) {
						rl_bottom.setVisibility(View.INVISIBLE);
					}
					adapter = new ShoppingChooseNumAdapter(
							ShoppingChooseNumActivity.this, listview,
							CookbookBean, mDatas.getTypes(),
							changeNumListener);
					listview.setAdapter(adapter);
				} else {
					bean.setCellCount(num - 1);
					// Keeps the shared Constant.cList in step with the new count, matched by
					// product id.
					for (CookbookBean c : Constant.cList) {
						if (TextUtils.equals(c.getProductid(), bean.getProductid())) {
							c.setCellCount(num - 1);
						}
					}
				}
			}
			tv_total.setText("￥" + String.format("%.2f", mTotalPrice));
			// Total and average are refreshed after every change, using the same formula as
			// initView.
			if (!TextUtils.isEmpty(content_choice)) {
				double f1 = mTotalPrice;
				double f2 = Double.valueOf(content_choice);
				double avg = f1 / f2;
				nouse_average.setVisibility(View.VISIBLE);
				tv_average.setVisibility(View.VISIBLE);
				tv_average.setText("￥" + String.format("%.2f", avg));
			}
		}
	};

	private void back() {
		// Ids and counts come from mDatas' list, which is the regrouped one after any removal,
		// taken in its order, so "id" and "num" line up index by index.
		if (hasChanged) {
			ArrayList<String> itemId = new ArrayList<String>();
			ArrayList<Integer> itemNum = new ArrayList<Integer>();
			for (int i = 0; i < mDatas.getList().size(); i++) {
				itemId.add(mDatas.getList().get(i).getProductid());
				itemNum.add(mDatas.getList().get(i).getCellCount());
			}
			Intent it = new Intent();
			it.putExtra("total", mTotalPrice);
			it.putStringArrayListExtra("id", itemId);
			it.putIntegerArrayListExtra("num", itemNum);
			it.putStringArrayListExtra("del_id", delList);
			setResult(RESULT_OK, it);
		}
		finish();
	}

	@Override
	protected void backEvent() {
		back();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// back already calls finish; the super call still runs afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			back();
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

}
