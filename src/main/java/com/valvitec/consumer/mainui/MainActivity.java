/*
 * Hosts the app's four tab fragments in one container, creating each on its first selection and
 * afterwards only hiding and showing it. onCreate wires the tab buttons, registers the push and
 * refresh broadcast receivers, opens the first tab and starts auto-login with a MainCallback.
 * Fragments reach back through setters: result listeners get every onActivityResult, and one touch
 * interceptor can swallow touches before normal dispatch. The package-private refresh methods act
 * only on tabs that are already created and attached.
 */
package com.valvitec.consumer.mainui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valvitec.activity.AppManager;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.dialog.ActionCallback;
import com.valvitec.consumer.my.MineNewFragment;
import com.valvitec.consumer.searchcommodity.SearchCommodityFragment;
import com.valvitec.consumer.searchshops.ui.SearchShopsFragment;
import com.valvitec.consumer.shopping.fragment.ShoppingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * APP主界面：首页、分类、附近、我的 四个标签页
 * 
 *
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener
{
	/** 推送消息广播 */
	static final String ACTION_PUSH = "com.valvitec.im.im.message";
	/** 聊天消息入库广播 */
	static final String ACTION_REFRESH = "com.valvitec.im.im.historymessage";

	/** 推送接收器 */
	PushReceiver pushReceiver;
	/** 刷新数据接收器 */
	RefreshReceiver refreshReceiver;
	/** 推送类型 */
	String pushType;

	/** 标签按钮 */
	private TextView[] m_TabTxts;
	/** 标签页 */
	private Fragment[] m_Fragments = new Fragment[4];
	/** 当前标签 */
	private int m_CurrentTab = -1;
	/** Activity返回值监听器 */
	private List<ActivityResultListener> m_ResultListeners = new ArrayList<ActivityResultListener>();
	/** 滑动事件监听器 */
	private TouchInterceptor m_TouchListener;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainui_main);
		AppManager.getInstance().pushActivity(this);
		pushType = getIntent().getStringExtra("push_type");
		// The array order sets tab indices 0 to 3 and must match the order in createTab, because
		// selectTab and the refresh methods index m_Fragments the same way.
		m_TabTxts = new TextView[] { (TextView) findViewById(R.id.main_tab_shopping),
				(TextView) findViewById(R.id.main_tab_category), (TextView) findViewById(R.id.main_tab_nearby),
				(TextView) findViewById(R.id.main_tab_mine) };
		for (TextView tab : m_TabTxts)
		{
			tab.setOnClickListener(this);
		}
		// 注册广播接收器
		pushReceiver = new PushReceiver(this);
		registerReceiver(pushReceiver, new IntentFilter(ACTION_PUSH));
		refreshReceiver = new RefreshReceiver(this);
		registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH));
		// m_CurrentTab is still -1 here, so nothing is hidden and the first fragment is created
		// and added.
		selectTab(0);
		// 自动登录后刷新界面并加载数据
		AppConfig.getInstance().initAutoLogin(this, new MainCallback(this));
	}

	@Override
	public void onClick(View v)
	{
		for (int i = 0; i < m_TabTxts.length; i++)
		{
			// Buttons are matched by identity; a view that is not a tab button selects nothing.
			if (m_TabTxts[i] == v)
			{
				selectTab(i);
			}
		}
	}

	/**
	 * 切换标签页：第一次打开时创建，其余隐藏
	 */
	void selectTab(int index)
	{
		// Reselecting the current tab returns early, so no empty transaction is committed.
		if (index == m_CurrentTab)
		{
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (m_CurrentTab >= 0)
		{
			transaction.hide(m_Fragments[m_CurrentTab]);
		}
		if (m_Fragments[index] == null)
		{
			// For example, moving from tab 0 to tab 2 for the first time hides the
			// ShoppingFragment, then creates and adds a SearchShopsFragment; going back to tab 0
			// later only shows the hidden fragment.
			m_Fragments[index] = createTab(index);
			transaction.add(R.id.main_content, m_Fragments[index]);
		}
		else
		{
			transaction.show(m_Fragments[index]);
		}
		// Unlike commit(), this does not throw if the Activity state has already been saved; the
		// change may then be lost on restore.
		transaction.commitAllowingStateLoss();
		m_CurrentTab = index;
		for (int i = 0; i < m_TabTxts.length; i++)
		{
			m_TabTxts[i].setSelected(i == index);
		}
	}

	private Fragment createTab(int index)
	{
		switch (index)
		{
		case 0:
			return new ShoppingFragment();
		case 1:
			return new SearchCommodityFragment();
		case 2:
			return new SearchShopsFragment();
		default:
			// Index 3, and any value outside 0 to 2, gives the MineNewFragment.
			return new MineNewFragment();
		}
	}

	/**
	 * 设置Activity返回值监听器（分类页）
	 */
	public void setOnActivityResultListener(ActivityResultListener listener)
	{
		// The three setters share one list and each call appends, so a listener added twice is
		// called twice; this class never removes listeners.
		m_ResultListeners.add(listener);
	}

	/**
	 * 设置Activity返回值监听器（我的页）
	 */
	public void setActivityResultListener(ActivityResultListener listener)
	{
		m_ResultListeners.add(listener);
	}

	/**
	 * 设置Activity返回值监听器（附近页）
	 */
	public void setResultListener(ActivityResultListener listener)
	{
		m_ResultListeners.add(listener);
	}

	/**
	 * 设置滑动事件监听器
	 */
	public void setTouchListener(TouchInterceptor listener)
	{
		m_TouchListener = listener;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every listener gets every result whatever the requestCode, so each listener must pick
		// out its own requests.
		for (ActivityResultListener listener : m_ResultListeners)
		{
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Only one interceptor is kept; when it returns true the event is consumed and no child
		// view receives it.
		if (m_TouchListener != null && m_TouchListener.onInterceptTouch(ev))
		{
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 刷新界面：已打开的标签页重新读取位置
	 */
	void refreshView()
	{
		// The casts rely on the order in createTab: index 1 is always a SearchCommodityFragment
		// and index 2 a SearchShopsFragment.
		if (m_Fragments[1] != null && m_Fragments[1].isAdded())
		{
			((SearchCommodityFragment) m_Fragments[1]).refreshLocation();
		}
		if (m_Fragments[2] != null && m_Fragments[2].isAdded())
		{
			((SearchShopsFragment) m_Fragments[2]).refreshOnLocationChange();
		}
	}

	/**
	 * 加载数据：位置改变时首页重新请求
	 */
	void loadData()
	{
		// Does nothing until the first tab exists and is attached.
		if (m_Fragments[0] != null && m_Fragments[0].isAdded())
		{
			((ShoppingFragment) m_Fragments[0]).restarRefreshLocAndLoad();
		}
	}

	/**
	 * 刷新数据：首页重新请求
	 */
	void refreshData()
	{
		if (m_Fragments[0] != null && m_Fragments[0].isAdded())
		{
			((ShoppingFragment) m_Fragments[0]).startLocationAndRequest();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 返回键弹出退出确认
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// Only the first back event gets here, not key repeats, so holding the key opens no
			// extra dialogs; returning true skips the default handling that would finish the
			// Activity.
			ActionCallback dialog = new ActionCallback(this, getString(R.string.mainui_exit_confirm));
			dialog.setButtonListeners(new LogoutClickListener(this, dialog), new DialogDismissListener(this, dialog));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy()
	{
		// Removes this Activity from the AppManager before the framework teardown runs.
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
