/*
 * Lets the user pick entries from a paged list, totals the prices of the chosen ones, and passes
 * that total and their ids to ExchangeNewActivity. processLogic sends two requests told apart by
 * flag: flag 1 loads a page of entries, and flag 2 loads the amount shown in tv_giveTotal.
 * onFinish parses both. Every loaded page is appended to list, and then every entry is selected
 * through the select-all checkbox. totalPrice holds the string formatted by
 * AfterBuyAdapter.getYuan and is compared to "0.00" before moving on.
 */
package com.valvitec.consumer.ui.gifts;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.AfterBuyAdapter;
import com.valvitec.consumer.adapter2.SelectMoneyAdapter;
import com.valvitec.consumer.adapter2.SelectMoneyBean;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectMoneyActivity extends BaseTitleActivity implements
		AdapterView.OnItemClickListener, SingleLayoutListView.OnLoadMoreListener
{

	private SingleLayoutListView listView_show; // 展示ListView
	private SelectMoneyAdapter adapter; // 自定义的Adapter
	/**
	 * The adapter is built on this same list, so appending to it and calling notifyDataSetChanged
	 * is enough to show new rows.
	 */
	private List<SelectMoneyBean> list = new ArrayList<SelectMoneyBean>(); // 返回的list
	private RelativeLayout rl_nodata; // 无数据
	private TextView tv_totalMoney; // 总金额
	private CheckBox checkBox; // 全选复选卡
	private boolean isAllSelect; // 判断是不是全选
	/**
	 * Formatted total of the selected prices; starts as "0.00" and is the value checked before
	 * moving on.
	 */
	private String totalPrice; // 计算总值
	private String mUserid; // 用户的id
	/**
	 * Next page to request; getData advances it only while more pages exist.
	 */
	private int page = 1;
	private TextView tv_giveTotal;
	private RelativeLayout rl_bottom;

	@Override
	protected int setConentLayout()
	{
		Constant.exchange_list.add(this);
		return R.layout.act_select_money;
	}

	@Override
	protected void initView()
	{
		title_tv_text.setText("选择金额");
		listView_show = (SingleLayoutListView) findViewById(R.id.lv_selectmoney_show);
		adapter = new SelectMoneyAdapter(this, list);
		listView_show.setAdapter(adapter);
		listView_show.setEmptyView(findViewById(R.id.rl_selectmoney_nodata));
		checkBox = (CheckBox) findViewById(R.id.cbx_selectmoney_select);
		tv_totalMoney = (TextView) findViewById(R.id.tv_selectmoney_totalmoney);
		listView_show.setAutoLoadMore(false);
		listView_show.setCanLoadMore(true);
		tv_totalMoney.setText("￥0.00");
		totalPrice = "0.00";
		rl_nodata = (RelativeLayout) findViewById(R.id.rl_selectmoney_nodata);
		tv_giveTotal = (TextView) findViewById(R.id.tv_selectmoney_money);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_selectmoney_bottom);
		listView_show.setEmptyView(rl_nodata);
	}

	@Override
	protected void setOnClickListener()
	{
		listView_show.setOnItemClickListener(this);
		listView_show.setOnLoadListener(this);
		checkBox.setOnClickListener(this);
		findViewById(R.id.btn_selectmoney_gocge).setOnClickListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("买送兑换时选择兑换券");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("买送兑换时选择兑换券");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void processLogic()
	{
		mUserid = MyApplication.getInstance().getStrValue("myuserid");
		// checkNet only shows a dialog; both requests are sent even when offline.
		checkNet();
		page = 1;
		HttpFactory.getGiveTotal(this, this, mUserid, "", 2);
		HttpFactory.getGivelogList(this, this, mUserid, "0", page, "", 1);
	}

	private void getData(String respond, int totalPage)
	{
		// Appends; nothing in this class clears list, so each page adds to the earlier ones.
		list.addAll(JSON.parseArray(respond, SelectMoneyBean.class));
		// Example: page 1 with totalPage 3 sets page to 2 and keeps load-more; when page reaches
		// 3, load-more is disabled and the footer removed.
		if (page < totalPage)
		{
			page++;
			listView_show.setCanLoadMore(true);
			listView_show.onLoadMoreComplete();
		}
		else
		{
			listView_show.setCanLoadMore(false);
			listView_show.removeView();
		}
		if (list.size() != 0)
		{
			rl_bottom.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
		// Every load, including a later page, reselects all entries, so earlier manual
		// deselections are reset.
		checkBox.setChecked(true);
		allChoices();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		SelectMoneyBean bean = (SelectMoneyBean) parent
				.getItemAtPosition(position);
		if (bean != null)
		{
			bean.setClick(!bean.isClick());
			adapter.notifyDataSetChanged();
			getTotalPrice();
			// isAllSelect ends true only if every entry is selected, because the loop breaks at
			// the first unselected one; with an empty list it keeps its previous value.
			for (SelectMoneyBean moneyBean : list)
			{
				if (!moneyBean.isClick())
				{
					isAllSelect = false;
					break;
				}
				else
				{
					isAllSelect = true;
				}
			}
			checkBox.setChecked(isAllSelect);
		}

	}

	/**
	 * 选中的金额
	 */
	private void getTotalPrice()
	{
		// Sums the prices of selected entries and skips empty price strings; for example, selected
		// "5" and "2.5" give 7.5, which is passed through getYuan for display.
		double price = 0.0;
		for (SelectMoneyBean bean : list)
		{
			if (bean.isClick())
			{
				if (!TextUtils.isEmpty(bean.getPrice()))
				{
					price += Double.parseDouble(bean.getPrice());
				}
			}
		}
		totalPrice = AfterBuyAdapter.getYuan(String.valueOf(price));
		tv_totalMoney.setText("￥" + totalPrice);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.cbx_selectmoney_select: // 全选
			// The checkbox has already toggled when this runs, so allChoices applies its new state
			// to every entry.
			allChoices();
			break;
		case R.id.btn_selectmoney_gocge:
			// A total equal to "0.00" blocks moving on; otherwise the total and the dash-joined id
			// list go to ExchangeNewActivity with exflag true.
			if ("0.00".equals(totalPrice))
			{
				ToastUtil.makeText(this, "你还没有选择金额");
				return;
			}
			Intent intent = new Intent(this, ExchangeNewActivity.class);
			intent.putExtra("exflag", true);
			intent.putExtra("totalprice", totalPrice);
			intent.putExtra("giveidlist", getGiveIdList());
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onLoadMore()
	{
		checkNet();
		// page is already the next page, advanced in getData.
		HttpFactory.getGivelogList(this, this, mUserid, "0", page, "", 1);

	}

	private void checkNet()
	{
		if (!CheckWebConnection.getInstance(this).checkConnection())
		{
			tanchukuang(this);
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag)
	{
		super.onFinish(success, respond, threadName, flag);
		if (success)
		{
			try
			{
				JSONObject jo = new JSONObject(respond);
				String code = jo.optString("code");
				String msg = jo.optString("msg");
				// A code other than "1" shows the server msg; parse errors are caught and only
				// printed.
				if ("1".equals(code))
				{
					if (1 == flag)
					{
						JSONArray ja = jo.optJSONArray("datalist");
						// optInt gives 0 when totalpage is absent, which makes getData stop
						// paging.
						int totalPage = jo.optInt("totalpage");
						getData(ja.toString(), totalPage);

					}
					else if (2 == flag)
					{
						String give_total = jo.optString("give_total");
						tv_giveTotal.setText(AfterBuyAdapter
								.getYuan(give_total));
					}
				}
				else
				{
					ToastUtil.makeText(this, msg);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
	}

	/**
	 * 兑换话券的选中的List
	 * 
	 * @return
	 */
	private String getGiveIdList()
	{
		// Joins selected ids with "-" and cuts the trailing dash; for example, ids 7 and 9 build
		// "7-9-" and return "7-9".
		StringBuilder str = new StringBuilder();
		for (SelectMoneyBean bean : list)
		{
			if (bean.isClick())
			{
				str.append(bean.getGive_id()).append("-");
			}
		}
		return str.substring(0, str.length() - 1);
	}
	/**
	 * 全选
	 */
	private void allChoices()
	{
		double price = 0.0;
		for (SelectMoneyBean bean : list)
		{
			// Sets every entry to the checkbox state and adds prices only while checked, so
			// unchecking gives a sum of 0.0.
			bean.setClick(checkBox.isChecked());
			if (checkBox.isChecked() && !TextUtils.isEmpty(bean.getPrice()))
			{
				price += Double.parseDouble(bean.getPrice());
			}
		}
		totalPrice = AfterBuyAdapter.getYuan(String.valueOf(price));
		tv_totalMoney.setText("￥" + totalPrice);
		adapter.notifyDataSetChanged();
	}
}
