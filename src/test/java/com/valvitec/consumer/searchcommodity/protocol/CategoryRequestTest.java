/*
 * Sends CategoryRequest through a real Volley queue twice and checks the names and image that come
 * back. The first call asks for level 1 with parent 0. The second asks for level 2 under the first
 * level-1 id from that answer. fetch blocks on an Answer until the request reports back, then
 * casts its result to CategoryR.
 */
package com.valvitec.consumer.searchcommodity.protocol;

import static org.junit.Assert.assertEquals;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.valvitec.app.VersionInfo;
import com.valvitec.consumer.searchcommodity.bean.CategoryBean;
import com.valvitec.testsupport.Answer;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The category tab's request: what comes back is the level and parent that were sent. */
@RunWith(RobolectricTestRunner.class)
public class CategoryRequestTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/**
	 * One queue per test instance, shared by both fetches.
	 */
	private final RequestQueue queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());

	@Before
	public void loadVersion() {
		// as MyApplication.initSdks does at start: every request sends the version name
		VersionInfo.getInstance().loadVersion(RuntimeEnvironment.getApplication());
	}

	private CategoryR fetch(String level, String pid) throws InterruptedException {
		CategoryRequestBean bean = new CategoryRequestBean();
		bean.level = level;
		bean.pid = pid;
		Answer answer = new Answer();
		// run() hands the request to the queue; answer.await() then blocks this thread until the
		// callback fills it.
		new CategoryRequest("category", 1001, answer, bean, queue).run();
		return (CategoryR) answer.await().result;
	}

	private static List<String> names(List<CategoryBean> list) {
		List<String> out = new ArrayList<>();
		for (CategoryBean c : list)
			out.add(c.getCategory_name());
		return out;
	}

	@Test
	public void levelOneThenChildrenOfTheFirst() throws Exception {
		CategoryR top = fetch("1", "0");
		assertEquals(List.of("食品饮料", "数码家电", "服饰鞋包"), names(top.getDatalist()));

		// The second call depends on the first: its parent id is taken from the first level-1
		// entry, 食品饮料.
		CategoryR sub = fetch("2", top.getDatalist().get(0).getCategory_id());
		assertEquals(List.of("饮品", "火锅食材"), names(sub.getDatalist()));
		// getSublist reaches the third level: 奶茶 is the first child of 饮品.
		assertEquals("奶茶", sub.getDatalist().get(0).getSublist().get(0).getCategory_name());
		assertEquals("http://img1.shopapp.example/cat/c1.jpg", sub.getFace_img());
	}
}
