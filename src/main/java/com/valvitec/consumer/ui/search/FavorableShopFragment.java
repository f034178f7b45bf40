/*
 * Shows shop search results in three pager pages (near, hot and new), each a ShowBusinessFragment
 * that sends order code 1, 2 or 3 along with the shared keyword and sign. initView builds the
 * children and measures one third of the screen width. processLogic then attaches the children to
 * the pager through the child fragment manager, so initView must run first. Tab clicks and
 * setResearch slide the arrow image between thirds, recolour the buttons and record currIndex,
 * while the base-class first-load flags decide whether a page fetches data when it is shown.
 */
package com.valvitec.consumer.ui.search;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.adapter.BaseFragmentPagerAdapter;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.baseui.view.CustomViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 单独搜索商户
 * 
 * 
 */
public class FavorableShopFragment extends BaseSearchFragment {
	private LinearLayout orderButtons;
	private CustomViewPager viewPager;
	private Button button_near;
	private Button button_hot;
	private Button button_new;
	private ImageView iv_arrow;
	private List<Fragment> fragmentList;
	private BaseFragmentPagerAdapter adapter;
	private int arrow_width;
	/**
	 * Width of one tab in pixels, a third of the screen, so the arrow sits at x 0, offset or
	 * offset * 2; on a 1080-pixel screen these are 0, 360 and 720.
	 */
	private int offset = 0;
	/**
	 * Page the arrow and pager currently show: 0 near, 1 hot, 2 new; the animations start from the
	 * x position this implies.
	 */
	private int currIndex = 0;
	ShowBusinessFragment nearFragment;
	ShowBusinessFragment hotFragment;
	ShowBusinessFragment newFragment;

	@Override
	public void setResearch() {
		// Re-pushes the current keyword and sign into all three children before resetting to the
		// near page, so each later fetch uses the new search.
		nearFragment.setSearchMessage(search_keyword, search_sign, 1);
		hotFragment.setSearchMessage(search_keyword, search_sign, 2);
		newFragment.setSearchMessage(search_keyword, search_sign, 3); 
		viewPager.setCurrentItem(0);
		new TranslateAnimation(0, 0, 0, 0);
		int two_w = offset * 2;// 箭头跨两个标签时的偏移量
		// Slides the arrow back to x 0 from wherever currIndex says it is, e.g. from the new page
		// on a 1080-pixel screen: 720 → 0; when already on near, nothing moves.
		if (currIndex == 1) {
			ChangeArrowAnimation(offset, 0);
		} else if (currIndex == 2) {
			ChangeArrowAnimation(two_w, 0);
		}
		ChangeButtonColor(button_near);
		// The near page reloads only while oneIsFirst is set, and clearing it stops a second
		// reload on the next near click.
		if (oneIsFirst) {
			nearFragment.getNewProducts();
			oneIsFirst = false;
		}
		currIndex = 0;
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_favorableshopfragment, container, false);
		return view;
	}

	@Override
	protected void initView() {
		CheckWebConnection cw = new CheckWebConnection(getActivity());
		boolean bl = cw.checkConnection();
		if (!bl) {
			showSettingDialog();
		}
		orderButtons = getLinearLayout(R.id.search_order);
		button_near = (Button) view.findViewById(R.id.btn_near);
		button_hot = (Button) view.findViewById(R.id.btn_hot);
		button_new = (Button) view.findViewById(R.id.btn_new);
		iv_arrow = getImageView(R.id.iv_arrow);
		Bitmap cursor = BitmapFactory.decodeResource(getResources(), R.drawable.search_order_arrow);
		arrow_width = cursor.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Integer division; 1080 / 3 gives 360, while a width such as 1081 also gives 360.
		offset = screenW / 3;
		viewPager = (CustomViewPager) view.findViewById(R.id.bussiness_viewpager);
		nearFragment = new ShowBusinessFragment();
		hotFragment = new ShowBusinessFragment();
		newFragment = new ShowBusinessFragment();
		// Order codes 1, 2 and 3 become the children's request order; list position matches the
		// button index used in onClick.
		nearFragment.setSearchMessage(search_keyword, search_sign, 1);
		hotFragment.setSearchMessage(search_keyword, search_sign, 2);
		newFragment.setSearchMessage(search_keyword, search_sign, 3);
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(nearFragment);
		fragmentList.add(hotFragment);
		fragmentList.add(newFragment);
	}

	@Override
	protected void setOnClickListener() {
		button_near.setOnClickListener(this);
		button_hot.setOnClickListener(this);
		button_new.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {
		adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
		if (oneIsFirst) {
			// getProducts fetches with the child's current page rather than resetting it as
			// getNewProducts does.
			nearFragment.getProducts();
			oneIsFirst = false;
		}
		// A limit of 2 keeps both other pages alive beside the current one, so all three children
		// and their loaded lists survive switching.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		int two_w = offset * 2;// 箭头跨两个标签时的偏移量
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_near:
			
			// Each case animates from the old index to the new one; clicking the tab already shown
			// skips the animation and the recolour but still runs the load check.
			if (currIndex == 1) {
				ChangeArrowAnimation(offset, 0);
				ChangeButtonColor(button_near);
			} else if (currIndex == 2) {
				ChangeArrowAnimation(two_w, 0);
				ChangeButtonColor(button_near);
			}
			if(oneIsFirst){
				nearFragment.getNewProducts();
				oneIsFirst=false;
			}
			currIndex=0;
			viewPager.setCurrentItem(0);
			

			break;
		case R.id.btn_hot:
			if (currIndex == 0) {
				ChangeArrowAnimation(0, offset);
				ChangeButtonColor(button_hot);
			} else if (currIndex == 2) {
				ChangeArrowAnimation(two_w, offset);
				ChangeButtonColor(button_hot);
			}
			if(twoIsFirst){
				hotFragment.getNewProducts();
				twoIsFirst=false;
			}
			currIndex=1;
			viewPager.setCurrentItem(1);

			break;
		case R.id.btn_new:
			if(currIndex==0){
				ChangeArrowAnimation(0, two_w);
				ChangeButtonColor(button_new);
			}else if(currIndex==1){
				ChangeArrowAnimation(offset, two_w);
				ChangeButtonColor(button_new);
			}
			if(threeIsFirst){
				newFragment.getNewProducts();
				threeIsFirst=false;
			}
			currIndex=2;
			viewPager.setCurrentItem(2);
			break;

		default:
			break;
		}
	}

	/**
	 * 箭头滑动动画
	 * 
	 * @param fromXDelta
	 *            动画开始时的x轴坐标
	 * @param toXDelta
	 *            动画结束时的x轴坐标
	 */
	private void ChangeArrowAnimation(float fromXDelta, float toXDelta) {
		Animation animation = null;
		animation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
		// TranslateAnimation moves only the drawing, so fill-after is needed to leave the arrow at
		// its end position instead of snapping back.
		animation.setFillAfter(true);
		animation.setDuration(200);
		iv_arrow.startAnimation(animation);
	}

	/**
	 * 改变按钮颜色
	 * 
	 * @param button
	 */
	private void ChangeButtonColor(Button button) {
		// The passed button turns orange and the other two grey, by reference comparison.
		Button[] btnArray = { button_near, button_hot, button_new };
		for (Button btn : btnArray) {
			if (btn == button) {
				btn.setTextColor(Color.parseColor("#FF6600"));
			} else {
				btn.setTextColor(Color.parseColor("#666666"));
			}
		}
	}

	@Override
	public void showOrderButton() {
		// The visibility check makes repeated calls harmless.
		if (!orderButtons.isShown()) {
			orderButtons.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void closeOrderButton() {
		if (orderButtons.isShown()) {
			orderButtons.setVisibility(View.GONE);
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Sets the support Fragment's private child manager field to null after detach, so the
			// next getChildFragmentManager call builds a new one; if the field is absent or
			// inaccessible, the error is rethrown unchecked.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

}
