/*
 * SeckillListActivity is opened and the test waits for its three time-slot tabs. It then idles the
 * main looper so the first slot's goods arrive, and selects slots through the activity's listener.
 * After each choice it waits until the in-stock and sold-out lists hold the expected counts.
 */
package com.valvitec.consumer.shopping.seckill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 秒杀: the day's time slots as tabs, and a slot's goods split into in stock and sold out. */
@RunWith(RobolectricTestRunner.class)
public class SeckillListActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@After
	public void settle() {
		// Runs after the test, whether it passed or failed.
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}

	@Test
	public void slotsAndTheirGoods() throws Exception {
		SearchTests.start();
		final SeckillListActivity screen = Robolectric.buildActivity(SeckillListActivity.class).setup().get();
		final RecyclerView tabs = (RecyclerView) screen.findViewById(R.id.rvSeckillTab);
		// The day has 3 slots.
		SearchTests.await(() -> tabs.getAdapter().getItemCount() == 3);
		// 先等当前场次的商品返回，再切换场次
		for (int i = 0; i < 30; i++) {
			// 30 rounds of idling plus a 50 ms sleep give the current slot's answer about 1.5 s to
			// arrive and be posted to the main thread.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// 第一场（10:00）有一件在售、一件已抢光
		screen.listener.onClick(0);
		final ListView selling = (ListView) screen.findViewById(R.id.seckill_list);
		final ListView soldOut = (ListView) screen.findViewById(R.id.no_seckill_list);
		// Slot 0 has one good in stock and one sold out.
		SearchTests.await(() -> selling.getAdapter().getCount() == 1 && soldOut.getAdapter().getCount() == 1);
		// Slot 2, the third tab, has no goods, so both lists empty out.
		screen.listener.onClick(2);
		SearchTests.await(() -> selling.getAdapter().getCount() == 0 && soldOut.getAdapter().getCount() == 0);
		// Switching slots leaves the tab count at 3.
		assertEquals(3, tabs.getAdapter().getItemCount());
	}
}
