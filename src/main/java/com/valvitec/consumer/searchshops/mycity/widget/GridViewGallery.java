/*
 * Shows a list of SelectWordsBean keywords as pages of a four-column grid inside a ViewPager, with
 * a row of dots marking the current page. setData stores the list, lets updateDots recompute the
 * page count and dots, builds one grid page per index and hands them to a new ViewPagerAdapter.
 * Each grid gets a PagedKeywordAdapter for its page and a WordItemClickListener that forwards a
 * tapped word to the listener set through setOnSelectWordsListener. setCurDot moves the selected
 * dot; updateDots attaches a PageChangeListener only when there is more than one page.
 */
package com.valvitec.consumer.searchshops.mycity.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvitec.consumer.R;
import com.valvitec.consumer.searchshops.mycity.adapter.PagedKeywordAdapter;
import com.valvitec.consumer.searchshops.mycity.adapter.ViewPagerAdapter;
import com.valvitec.consumer.searchshops.mycity.bean.SelectWordsBean;

import java.util.ArrayList;
import java.util.List;

/*****
 * 多宫格实现关键字自定义
 * 
 */
public class GridViewGallery extends LinearLayout {
	/**
	 * pageSize is assigned only in updateDots, so it is 0 until setData runs; createGridPage reads
	 * it after that call.
	 */
	private int pageSize ;// 每页显示的item数
	private int pageCount = 1;// 总的页数
	private int currentDot;

	private Context context;
	private LinearLayout dotContainer;// 点点布局
	private ViewPager viewPager;
	private ImageView[] dots;
	private List<android.view.View> pageViews = new ArrayList<android.view.View>();
	private List<SelectWordsBean> words;
	SelectWordsListener selectWordsListener;

	public GridViewGallery(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public GridViewGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * 创建指定页的网格视图
	 * 
	 * @param index
	 */
	private android.view.View createGridPage(int index) {
		// The adapter receives the whole word list plus the page index and page size, so slicing a
		// page out of the list is left to PagedKeywordAdapter; the GridView is returned rather
		// than the inflated root.
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		android.view.View viewGrid = inflater.inflate(R.layout.gridview_layout, null);
		GridView gridView = (GridView) viewGrid.findViewById(R.id.gridview);
		gridView.setNumColumns(4);
		gridView.setAdapter(new PagedKeywordAdapter(context,words,index, pageSize));
		gridView.setOnItemClickListener(new WordItemClickListener(GridViewGallery.this));
		return gridView;
	}

	private void initViews() {
		// Inflated with a null parent and then added as this layout's only child.
		android.view.View view = LayoutInflater.from(context).inflate(R.layout.gridview_gallery, null);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		dotContainer = (LinearLayout) view.findViewById(R.id.viewGroup);
		this.addView(view);
	}
	/**
	 * 更新小圆点
	 */
	private void updateDots() {
		pageSize = 16;//每页数量 定死
		// Ceiling division: 35 words at 16 per page gives (35 + 15) / 16 = 3 pages; 0 words gives
		// 0, which Math.max raises to 1, as does a null list.
		if (words == null) {
			pageCount = 1;
		}else {
			//总页数计算
			pageCount = Math.max(1, (words.size() + pageSize - 1) / pageSize);
		}
		// Old dots are removed on every call; one page hides the dot row, more pages add one 10 by
		// 10 pixel dot per page with 3 pixels either side.
		if (pageCount > 0) {
			dotContainer.removeAllViews();
			if (1 == pageCount) {
				dotContainer.setVisibility(android.view.View.GONE);
			}else if(1 < pageCount){
				dotContainer.setVisibility(android.view.View.VISIBLE);
				for (int i = 0; i < pageCount; i++) {
					ImageView imageView = new ImageView(this.context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
					params.setMargins(3, 0, 3, 0);
					imageView.setBackgroundResource(R.drawable.guide_point_normal);
					dotContainer.addView(imageView, params);
				}
			}
		}
		// Dots are read back from dotContainer by index and all enabled; then dot 0 is disabled
		// and drawn as selected, since disabled marks the selected dot.
		if (pageCount != 1) {
			dots = new ImageView[pageCount];
			// 循环取得小点图片
			for (int i = 0; i < pageCount; i++) {
				dots[i] = (ImageView) dotContainer.getChildAt(i);
				dots[i].setEnabled(true);// 都设为未选中
				dots[i].setTag(i);
			}
			currentDot = 0;
			dots[currentDot].setEnabled(false);// 设为选中状态
			if (dots != null) {
				dots[currentDot].setBackgroundResource(R.drawable.guide_point_select);
			}
			viewPager.setOnPageChangeListener(new PageChangeListener(this));
		}
	}

	/**
	 * 选中索引位置
	 * 
	 * @param dotIndex
	 */
	final void setCurDot(int dotIndex) {
		// Indices outside 0 to pageCount - 1 and the index already selected are ignored.
		if (dotIndex < 0 || dotIndex > pageCount - 1 || currentDot == dotIndex) {
			return;
		}
		// Every dot is reset to the normal image, then the new one is disabled and drawn selected
		// and the old one re-enabled, leaving one selected dot.
		for (int i = 0; i < dots.length; i++) {
			dots[i].setBackgroundResource(R.drawable.guide_point_normal);
		}
		dots[dotIndex].setEnabled(false);
		dots[currentDot].setEnabled(true);

		dots[dotIndex].setBackgroundResource(R.drawable.guide_point_select);
		currentDot = dotIndex;
	}

	public void setData(List<SelectWordsBean> words) {
		this.words = words;
		// Clearing first keeps repeated setData calls from appending new pages after the old ones.
		pageViews.clear();
		updateDots();
		for (int i = 0; i < pageCount; i++) {
			pageViews.add(createGridPage(i));
		}
		viewPager.setAdapter(new ViewPagerAdapter(pageViews));
		viewPager.setCurrentItem(currentDot);
	}

	public void setOnSelectWordsListener(
			SelectWordsListener _SelectWordsListener) {
		// Kept in a package-visible field that WordItemClickListener reads at click time, so
		// setting it after setData still takes effect.
		selectWordsListener = _SelectWordsListener;
	}
}
