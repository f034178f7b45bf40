/*
 * Sets the layout height of a ListView or GridView to the measured total of its item views,
 * written into the view's layout params. Errors during measuring are caught, and the height is
 * then left unchanged.
 */
package com.valvitec.consumer.baseutils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valvitec.log.Logger;

public class ListViewUtils {
	/**
	 * 根据子项高度设置listview的高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			// 获取listadapter中子项的个数
			try {
				// Any exception while building or measuring rows, such as a null row view, is
				// caught and only logged.
				int count = listAdapter.getCount();
				int totalHeight = 0;
				int itemHeght = 0;
				// 计算这些子项的高度
				for (int i = 0; i < count; i++) {
					View listItem = listAdapter.getView(i, null, listView);
					// 测量子项的宽高
					listItem.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST), 0);
					itemHeght = listItem.getMeasuredHeight();
					totalHeight += itemHeght;
				}
				// 子项高度加上分割线高度
				ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
				int dividerHight = listView.getDividerHeight();
				// Dividers sit only between rows, so 3 rows of 100 px with a 2 px divider give 300
				// + 2 * 2 = 304; an empty adapter gives 0.
				layoutParams.height = totalHeight + Math.max(0, listAdapter.getCount() - 1) * dividerHight;
				listView.setLayoutParams(layoutParams);
			} catch (Exception e) {
				Logger.info("listview getview null");
			}
		}
	}

	/**
	 * 设置gridview的高度
	 * 
	 * @param gridView
	 * @param line
	 *            行数
	 * @param divider
	 *            分割线高度
	 */
	public static void setGridViewHeight(GridView gridView, int line, int divider) {
		try {
			// Only the first item is measured, and every row is assumed to have its height.
			View v = gridView.getAdapter().getView(0, null, gridView);
			if (v == null)
				return;
			v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			v.measure(0, 0);
			int h = v.getMeasuredHeight();
			// With 200 px items, 2 rows and a 10 px divider this gives 200 * 2 + 1 * 10 = 410.
			int tatalHeight = h * line + (line - 1) * divider;
			ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
			layoutParams.height = tatalHeight;
			gridView.setLayoutParams(layoutParams);
		} catch (Exception e) {
			// Failures are only printed, and the grid keeps its previous height.
			e.printStackTrace();
		}
	}

}
