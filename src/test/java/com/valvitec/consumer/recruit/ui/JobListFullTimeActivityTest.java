package com.valvitec.consumer.recruit.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.valvitec.consumer.R;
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
		SearchTests.start();
		JobListFullTimeActivity screen = Robolectric.buildActivity(JobListFullTimeActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.recruit_list_view);
		SearchTests.await(() -> list.getAdapter().getCount() == 2);
		assertEquals("餐厅服务员", ((JobListBean) list.getAdapter().getItem(0)).job_name);
		assertEquals("后厨厨师", ((JobListBean) list.getAdapter().getItem(1)).job_name);
	}
}
