/*
 * Shows a horizontal strip of images whose paths arrive as one comma-separated "images" extra.
 * initView splits that string into a list and hands it to a PathGalleryAdapter on a horizontal
 * LinearLayoutManager. The back button removes this activity through AppManager.
 */
package com.valvitec.consumer.baseutils;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valvitec.activity.AppManager;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向列表
 * 
 * 
 */
public class HorizontalListViewActivity extends BaseActivity implements
		View.OnClickListener {
	private PathGalleryAdapter imageAdapter;
	private List<String> images;
	private MyRecyclerView recyclerView;
	private LinearLayout backLayout;

	@Override
	protected void initView() {
		images = new ArrayList<String>();
		backLayout = (LinearLayout) findViewById(R.id.activity_horizontallistview_back);
		recyclerView = (MyRecyclerView) findViewById(R.id.activity_horizontallistview_gridViewLoop);
		String paths = getIntent().getStringExtra("images");
		// A string without commas becomes a one-item list, and otherwise each piece becomes one
		// entry in order: "a.jpg,b.jpg" gives [a.jpg, b.jpg]. split drops trailing empty pieces,
		// but an empty piece between two commas stays.
		if (!paths.contains(",")) {
			images.add(paths);
		} else {
			String[] pathlist = paths.split(",");
			for (int i = 0; i < pathlist.length; i++) {
				images.add(pathlist[i]);
			}
		}
		LinearLayoutManager ms = new LinearLayoutManager(this);
		ms.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(ms);
		// The adapter is made only once, so the path list is set only on the first initView call.
		if (imageAdapter == null) {
			imageAdapter = new PathGalleryAdapter(this);
			imageAdapter.setPaths(images);
			recyclerView.setAdapter(imageAdapter);
		}
	}

	@Override
	protected void setOnClickListener() {
		backLayout.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_horizontallistview_back:
				AppManager.getInstance().removeActivity(this);
				break;
		}
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
								  Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_horizontallistview,
				container, false);
	}

}
