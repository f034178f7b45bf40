package com.valvitec.consumer.baseui.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * 可侧滑出菜单的ListView：每行右侧叠放SwipeMenuCreator建立的菜单，向左滑动一行时显示它的菜单，
 * 向右滑动、点菜单项或滑动别的行时收起。点菜单项回调SwipeMenuItemClickListener。
 */
public class SwipeMenuListView extends ListView {
	private SwipeMenuCreator m_MenuCreator;
	private SwipeMenuItemClickListener m_MenuItemClickListener;
	private final int m_TouchSlop;
	private float m_DownX;
	private float m_DownY;
	private int m_TouchPosition = INVALID_POSITION;
	private boolean m_Swiping;
	/** 当前显示菜单的行 */
	private int m_OpenPosition = INVALID_POSITION;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_TouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		m_MenuCreator = creator;
	}

	public void setOnMenuItemClickListener(SwipeMenuItemClickListener listener) {
		m_MenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/** 显示position行的菜单，收起其他行的 */
	public void openMenu(int position) {
		m_OpenPosition = position;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof MenuRow)
				((MenuRow) child).setOpen(getFirstVisiblePosition() + i == position);
		}
	}

	public void closeMenu() {
		openMenu(INVALID_POSITION);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_DownX = ev.getX();
			m_DownY = ev.getY();
			m_Swiping = false;
			m_TouchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - m_DownX;
			if (!m_Swiping && Math.abs(dx) > m_TouchSlop && Math.abs(dx) > Math.abs(ev.getY() - m_DownY))
				m_Swiping = true;
			if (m_Swiping)
				return true;
			break;
		case MotionEvent.ACTION_UP:
			if (m_Swiping) {
				m_Swiping = false;
				if (ev.getX() < m_DownX && m_TouchPosition != INVALID_POSITION)
					openMenu(m_TouchPosition);
				else
					closeMenu();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 一行：原来的行视图，右侧叠放菜单 */
	class MenuRow extends FrameLayout {
		final View m_Content;
		final LinearLayout m_MenuLayout;
		final SwipeMenu m_Menu;
		int m_Position;

		MenuRow(Context context, View content, SwipeMenu menu) {
			super(context);
			m_Content = content;
			m_Menu = menu;
			addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			m_MenuLayout = new LinearLayout(context);
			m_MenuLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < menu.getMenuItems().size(); i++)
				m_MenuLayout.addView(createItemView(context, menu.getMenuItems().get(i), i));
			m_MenuLayout.setVisibility(View.GONE);
			addView(m_MenuLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		}

		private View createItemView(Context context, SwipeMenuItem item, final int index) {
			View view;
			if (item.m_IconRes != 0) {
				ImageView icon = new ImageView(context);
				icon.setImageResource(item.m_IconRes);
				icon.setScaleType(ImageView.ScaleType.CENTER);
				view = icon;
			} else {
				TextView title = new TextView(context);
				title.setText(item.m_Title);
				title.setTextSize(item.m_TitleSize);
				title.setTextColor(item.m_TitleColor);
				title.setGravity(Gravity.CENTER);
				view = title;
			}
			view.setBackgroundDrawable(item.m_Background);
			view.setLayoutParams(new LinearLayout.LayoutParams(item.m_Width, ViewGroup.LayoutParams.MATCH_PARENT));
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = m_Position;
					closeMenu();
					if (m_MenuItemClickListener != null)
						m_MenuItemClickListener.onMenuItemClick(position, m_Menu, index);
				}
			});
			return view;
		}

		void setOpen(boolean open) {
			m_MenuLayout.setVisibility(open ? View.VISIBLE : View.GONE);
		}
	}

	/** 把原适配器的每一行包进MenuRow */
	class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter m_Adapter;

		MenuAdapter(ListAdapter adapter) {
			m_Adapter = adapter;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return m_Adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
			View content = m_Adapter.getView(position, row == null ? null : row.m_Content, parent);
			if (row == null || content != row.m_Content) {
				SwipeMenu menu = new SwipeMenu(getContext());
				if (m_MenuCreator != null)
					m_MenuCreator.create(menu);
				row = new MenuRow(getContext(), content, menu);
			}
			row.m_Position = position;
			row.setOpen(position == m_OpenPosition);
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return m_Adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return m_Adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			m_Adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			m_Adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return m_Adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return m_Adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return m_Adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return m_Adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return m_Adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return m_Adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return m_Adapter.isEmpty();
		}
	}
}
