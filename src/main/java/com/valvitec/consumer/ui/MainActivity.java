/*
 * Hosts four tab fragments in one container. Each fragment is created by class name the first time
 * its tab is chosen, and after that it is only hidden and shown. TAB_CLASSES, m_Fragments and
 * m_TabTxts share indexes, so a new tab must be added to all three. A static instance lets other
 * screens reach the red dot and ad view while the activity lives.
 */
package com.valvitec.consumer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.util.Constant;

/**
 * 旧版主界面：附近、搜索、特惠、我的 四个标签页
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener
{
	/** 标签页类名（附近、搜索、特惠、我的） */
	private static final String[] TAB_CLASSES = { "com.valvitec.consumer.ui.Nearby_shops_Fragment",
			"com.valvitec.consumer.ui.SearchFragment", "com.valvitec.consumer.ui.SpecialFragment",
			"com.valvitec.consumer.ui.MineFragment" };

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null outside that window.
	 */
	private static MainActivity instance;

	/** 标签按钮 */
	private TextView[] m_TabTxts;
	/** 标签页 */
	private Fragment[] m_Fragments = new Fragment[4];
	/** 当前标签 */
	private int m_CurrentTab = -1;
	/** “我的”红点 */
	private View m_RedDot;
	/** 广告 */
	private View m_AdvView;

	/** 更换地址监听 */
	public interface IOnChangeAddressListener
	{
		void onChangeAddress();
	}

	public static void actionLaunch(Context context)
	{
		Intent intent = new Intent(context, MainActivity.class);
		if (!(context instanceof android.app.Activity))
		{
			// Starting an activity from a non-activity context requires the new task flag.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static MainActivity getInstance()
	{
		return instance;
	}

	/** 登录验证成功 */
	public static void isLogin(Context context)
	{
		Constant.isLogin = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		// 旧版各标签页共用的模块（位置等）
		if (WZMainMgr.getInstance().getMyLocMgr() == null)
		{
			// Initialises the shared manager only when no location manager exists yet.
			WZMainMgr.getInstance().init(getApplicationContext());
		}
		setContentView(R.layout.ui_main);
		m_TabTxts = new TextView[] { (TextView) findViewById(R.id.ui_main_tab_nearby),
				(TextView) findViewById(R.id.ui_main_tab_search), (TextView) findViewById(R.id.ui_main_tab_special),
				(TextView) findViewById(R.id.ui_main_tab_mine) };
		for (TextView tab : m_TabTxts)
		{
			tab.setOnClickListener(this);
		}
		m_RedDot = findViewById(R.id.ui_main_reddot);
		m_AdvView = findViewById(R.id.ui_main_adv);
		for (int i = 0; i < TAB_CLASSES.length; i++)
		{
			// After recreation the fragment manager restores fragments under their class-name
			// tags; picking them up here keeps selectTab from adding duplicates.
			m_Fragments[i] = getSupportFragmentManager().findFragmentByTag(TAB_CLASSES[i]);
		}
		// m_CurrentTab starts at -1, so this first call is never skipped.
		selectTab(0);
	}

	@Override
	public void onClick(View v)
	{
		for (int i = 0; i < m_TabTxts.length; i++)
		{
			if (m_TabTxts[i] == v)
			{
				// A view that is not a tab label matches nothing and is ignored.
				selectTab(i);
			}
		}
	}

	/** 切换标签页：第一次打开时创建，其余隐藏 */
	void selectTab(int index)
	{
		if (index == m_CurrentTab)
		{
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < m_Fragments.length; i++)
		{
			if (i != index && m_Fragments[i] != null)
			{
				transaction.hide(m_Fragments[i]);
			}
		}
		if (m_Fragments[index] == null)
		{
			// Tagged with the class name so that onCreate can find it again after recreation.
			m_Fragments[index] = Fragment.instantiate(this, TAB_CLASSES[index]);
			transaction.add(R.id.ui_main_content, m_Fragments[index], TAB_CLASSES[index]);
		}
		else
		{
			transaction.show(m_Fragments[index]);
		}
		// Allows the commit after state has been saved; the cost is that the change may be lost if
		// the activity is recreated.
		transaction.commitAllowingStateLoss();
		m_CurrentTab = index;
		for (int i = 0; i < m_TabTxts.length; i++)
		{
			m_TabTxts[i].setSelected(i == index);
		}
	}

	/** 显示“我的”红点 */
	public void hongdian()
	{
		m_RedDot.setVisibility(View.VISIBLE);
	}

	/** 取消红点 */
	public void quxiaoguanbihongdian()
	{
		m_RedDot.setVisibility(View.GONE);
	}

	/** 显示/隐藏广告 */
	public void showAdvertising(boolean show)
	{
		m_AdvView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy()
	{
		// An older instance destroyed after a newer one was created must not clear the newer
		// reference.
		if (instance == this)
		{
			instance = null;
		}
		super.onDestroy();
	}
}
