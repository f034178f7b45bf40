/*
 * Loads the user's saved delivery addresses from the server and lets them pick one. The pick is
 * stored in the shared buyer-address manager of WZMainMgr, and the screen finishes with
 * RESULTCODE. Other screens talk to this one through that manager's page run mode: initView resets
 * it to 0, onResume acts on whatever value it finds and then resets it again. The fetch starts in
 * processLogic or onResume, and its reply arrives in onFinish under flag 0, which fills InfoList
 * and binds the item click.
 */
package com.valvitec.consumer.ui.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.BuyerInfoAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequestR;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.ParseJsonTools;

import java.util.ArrayList;
import java.util.List;

/***
 * des:收货人地址
 */
public class ChoiceBuyerInfoActivity extends BaseActivity {

	private ListView listView;
	private BuyerInfoAdapter mAdapter;// 收货人地址的适配器
	private BuyerInfoBean personList;// 收货地址请求参数
	protected TextView title_tv_text;
	/**
	 * Every exit path returns this code, 0x10 (16), with an intent naming ShoppingOrderActivity.
	 */
	public static final int RESULTCODE = 0x10;
	private Button title_btn_left;
	private Button btnAddAddress;
	private String userid;
	private List<BuyerInfoBean> InfoList = null;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_choicebuyerinfo, null);
		return view;
	}

	@Override
	protected void initView() {
		InfoList = new ArrayList<BuyerInfoBean>();
		// The run mode is reset before onResume first reads it, so a mode left behind by an
		// earlier screen does not trigger a refetch or finish.
		WZMainMgr.getInstance().getBuyerAddrsMgr().setCurPageRunMode(0);
		userid = MyApplication.getInstance().getStrValue("myuserid");
		// Being offline only shows the prompt; setup still goes on.
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		}
		title_tv_text = (TextView) findViewById(R.id.title_tv_text);
		title_tv_text.setText("收货人地址");

		title_btn_left = getButton(R.id.title_btn_left);

		listView = (ListView) findViewById(R.id.lv_buyerinfo);

		// The add-address button sits in a list footer, so it is not part of InfoList.
		View v = LayoutInflater.from(this).inflate(
				R.layout.activity_addbuyerinfo_footer, null);
		btnAddAddress = (Button) v.findViewById(R.id.btn_add_address);
		listView.addFooterView(v);

		mAdapter = new BuyerInfoAdapter(this);
		listView.setAdapter(mAdapter);

	}

	@Override
	protected void setOnClickListener() {
		title_btn_left.setOnClickListener(this);
		btnAddAddress.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_btn_left:
			Intent intent = new Intent(this, ShoppingOrderActivity.class);
			setResult(RESULTCODE, intent);
			finish();
			break;
		case R.id.btn_add_address:
			// Started without waiting for a result; what happens there is seen later in onResume
			// through the run mode.
			Intent it = new Intent(this, AddBuyerInfoActivity.class);
			startActivity(it);
			break;
		}
	}

	@Override
	protected void processLogic() {
		//已登录则向服务器获取收货人地址
		if (!TextUtils.isEmpty(userid)) {
			openDialog();
			getShouHuoPerson(userid);
		}
	}

	/**
	 * 
	 * des:收货地址获取
	 * 
	 * @param userid
	 */
	public void getShouHuoPerson(String userid) {
		personList = new BuyerInfoBean();
		personList.setUserid(userid);
		// 封装信息
		request = HttpFactory.getShouHuoPerson(this, this, this.personList, "",
				0);
		request.setDebug(true);

	}

	/** 这个方法来自运行收货人界面的回调 */
	@Override
	protected void onResume() {
		super.onResume();

		int nCurPageRunMode = WZMainMgr.getInstance()
				.getBuyerAddrsMgr().getCurPageRunMode();
		// Modes 5 and 11 only refetch. Mode 13 first picks a new current address from the last
		// fetched InfoList: with one entry or none, the manager's current address is deleted.
		// Otherwise the first entry is used, or the second if the first is the current one; for
		// [A, B] with A current, B becomes current. Modes 1 and 7 finish with RESULTCODE.
		switch (nCurPageRunMode) {
		case 5:
			getShouHuoPerson(userid);
			break;

		case 11:
			getShouHuoPerson(userid);
			break;
		case 13:
			// 找到新选中
			if (InfoList.size() <= 1) {
				WZMainMgr.getInstance().getBuyerAddrsMgr().delete();
			}
			// 掌握着多配送地址
			else {
				String strAddressId = WZMainMgr.getInstance().getBuyerAddrsMgr()
						.getCurBuyerAddr().getId();
				BuyerInfoBean tBuyerAddr = InfoList.get(0);
				if (tBuyerAddr.getId().equals(strAddressId)) {
					tBuyerAddr = InfoList.get(1);
				}
				WZMainMgr.getInstance().getBuyerAddrsMgr().change(tBuyerAddr);
			}
			getShouHuoPerson(userid);
			break;
		case 1:

			Intent intent = new Intent(this, ShoppingOrderActivity.class);
			setResult(RESULTCODE, intent);
			finish();
			break;
		case 7:

			Intent it = new Intent(this, ShoppingOrderActivity.class);
			setResult(RESULTCODE, it);
			finish();

			// 替换当前选中的地址信息，那么这里就不需要再次提交
			break;
		}
		// Reset after handling so the same mode is not acted on again at the next resume.
		WZMainMgr.getInstance().getBuyerAddrsMgr().setCurPageRunMode(0);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		listView.setVisibility(View.VISIBLE);
		// 根据不同flag处理不同的请求
		if (success) {
			switch (flag) {
			/*** 收货地址信息获取 */
			case 0:
				BuyerlistRequestR list = ParseJsonTools.getObjectFromGSON(respond,
						BuyerlistRequestR.class);
				// A reply that fails to parse leaves the shown list untouched.
				if (list != null) {
					// 清空集合数据
					InfoList.clear();

					if (null != list.getBmsaddresslist()
							&& list.getBmsaddresslist().size() > 0) {
						InfoList.addAll(list.getBmsaddresslist());
						mAdapter.setList(InfoList);
						// The click listener is bound only when addresses exist, and the position
						// indexes InfoList directly.
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								String selectName = InfoList.get(position)
										.getName();
								String selectAddress = InfoList.get(position)
										.getAddress();
								String selectPhone = InfoList.get(position)
										.getMobile();
								String selectid = InfoList.get(position).getId();

								// The chosen address is filed under Constant.userinfo's user id
								// rather than the userid field, and the screen then finishes with
								// RESULTCODE.
								WZMainMgr.getInstance().getBuyerAddrsMgr()
										.add(Constant.userinfo.getUserid(),
												selectName, selectPhone,
												selectAddress, selectid);
								Intent it = new Intent(
										ChoiceBuyerInfoActivity.this, ShoppingOrderActivity.class);
								setResult(RESULTCODE, it);
								finish();
							}
						});

					} else {
						mAdapter.setList(InfoList);

					}

				}
				break;
			}
		}
	}

	/*** 重写返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on ACTION_DOWN and returns the same result as the title back button without
		// choosing an address.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			Intent it = new Intent(this,ShoppingOrderActivity.class);
			setResult(RESULTCODE, it);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

}
