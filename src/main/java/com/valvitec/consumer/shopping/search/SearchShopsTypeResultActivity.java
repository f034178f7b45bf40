/*
 * Shows nearby shops of one business category by hosting a BusinessTypeFragment in a container
 * built in code. initView creates the fragment and gives it an attach listener, and processLogic
 * adds it. Only once the fragment is attached does it load data, using the category ids read from
 * the intent.
 */
package com.valvitec.consumer.shopping.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valvitec.consumer.baseui.activity.BaseActivity;

/**
 * 某一行业分类下的附近商家：标题为分类名，列表为 BusinessTypeFragment（按距离排序）。
 * 由 SearchShopsRouter.startShopsTypeResult 打开，读取 bigcategory_id、smallcategory_id、title。
 */
public class SearchShopsTypeResultActivity extends BaseActivity {

	private FrameLayout m_Container;
	private BusinessTypeFragment m_Fragment;
	private String m_BigCategoryId;
	private String m_SmallCategoryId;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		m_Container = new FrameLayout(this);
		// The generated id lets the fragment transaction address this container, which is built in
		// code.
		m_Container.setId(View.generateViewId());
		return m_Container;
	}

	@Override
	protected void initView() {
		m_BigCategoryId = getIntent().getStringExtra("bigcategory_id");
		m_SmallCategoryId = getIntent().getStringExtra("smallcategory_id");
		m_TitleTxt.setText(getIntent().getStringExtra("title"));
		m_Fragment = new BusinessTypeFragment();
		m_Fragment.setOnFragmentAttachFinishedListener(new BusinessTypeFragment$OnFragmentAttachFinishedListener() {
			@Override
			public void OnFragmentAttachFinished() {
				// The first argument is 0 and the next four are empty strings; only the two
				// category ids come from the intent.
				m_Fragment.getShopInfoData(0, "", "", "", "", m_BigCategoryId, m_SmallCategoryId);
			}
		});
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
		getSupportFragmentManager().beginTransaction().add(m_Container.getId(), m_Fragment).commit();
	}
}
