/*
 * Checks the recruit job lists: the full-time list opened with no extras, and the recruit screen's
 * hot-category grid, whose items open a full-time or a part-time list. The part-time radio button
 * swaps the grid's categories, and each list is built from the intent the grid click started. The
 * list and grid are filled after setup, so each count is polled before items are read.
 */
package com.valvitec.consumer.recruit.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.recruit.bean.JobHotCategoriesBean;
import com.valvitec.consumer.recruit.bean.JobListBean;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 全职职位列表: the first page of full-time jobs (job_type 0) from the stand-in; part-time ones stay out. */
@RunWith(RobolectricTestRunner.class)
public class JobListFullTimeActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Test
	public void listsFullTimeJobs() throws Exception {
		// These lists are opened without signing in.
		SearchTests.start();
		JobListFullTimeActivity screen = Robolectric.buildActivity(JobListFullTimeActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.recruit_list_view);
		// Rows are read back through getItem as JobListBean, in the order the server sent them.
		SearchTests.await(() -> list.getAdapter().getCount() == 2);
		assertEquals("餐厅服务员", ((JobListBean) list.getAdapter().getItem(0)).job_name);
		assertEquals("后厨厨师", ((JobListBean) list.getAdapter().getItem(1)).job_name);
	}

	/**
	 * 求职/招聘's hot categories: 服务员 (全职) and 传单派发 (兼职) open their lists with the whole-city
	 * range ("50", 全北京), which takes in the jobs a few km away.
	 */
	@Test
	public void hotCategoriesListTheirJobs() throws Exception {
		SearchTests.start();
		RecruitActivity recruit = Robolectric.buildActivity(RecruitActivity.class).setup().get();
		final GridView grid = (GridView) recruit.findViewById(R.id.recruit_category_hot_category_list);
		// The full-time grid holds four categories; position 1 is 服务员.
		SearchTests.await(() -> grid.getAdapter().getCount() == 4);
		assertEquals("服务员", ((JobHotCategoriesBean) grid.getAdapter().getItem(1)).getName());
		// performItemClick with a null view hands position 1 to the grid's item listener, which
		// needs only the position.
		grid.performItemClick(null, 1, 0);
		Intent full = shadowOf(recruit).getNextStartedActivity();
		// The full-time list is recognised by its flag of 2 rather than by its class name.
		assertEquals(2, full.getIntExtra("flag", 0));
		JobListFullTimeActivity fullList = Robolectric.buildActivity(JobListFullTimeActivity.class, full).setup().get();
		final ListView fullJobs = (ListView) fullList.findViewById(R.id.recruit_list_view);
		// Opened from the category, the list holds only 餐厅服务员, against two jobs in the list opened
		// plainly.
		SearchTests.await(() -> fullJobs.getAdapter().getCount() == 1);
		assertEquals("餐厅服务员", ((JobListBean) fullJobs.getAdapter().getItem(0)).job_name);

		recruit.findViewById(R.id.recruit_category_part_time_rbtn).performClick();
		// The part-time button reloads the grid with two categories; waiting on the count keeps
		// the click below from landing on the full-time items.
		SearchTests.await(() -> grid.getAdapter().getCount() == 2);
		assertEquals("传单派发", ((JobHotCategoriesBean) grid.getAdapter().getItem(1)).getName());
		grid.performItemClick(null, 1, 0);
		Intent part = shadowOf(recruit).getNextStartedActivity();
		// The part-time category opens its own screen, JobListPartTimeActivity, which shows jobs
		// in a different list view.
		assertEquals(JobListPartTimeActivity.class.getName(), part.getComponent().getClassName());
		JobListPartTimeActivity partList = Robolectric.buildActivity(JobListPartTimeActivity.class, part).setup().get();
		final ListView partJobs = (ListView) partList.findViewById(R.id.part_time_job_content_listview);
		SearchTests.await(() -> partJobs.getAdapter().getCount() == 1);
		assertEquals("周末传单派发", ((JobListBean) partJobs.getAdapter().getItem(0)).job_name);
	}
}
