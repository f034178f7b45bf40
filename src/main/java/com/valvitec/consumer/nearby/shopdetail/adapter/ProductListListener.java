/*
 * Receives from ProductListAdapter the section now under the pinned header and each scroll state
 * change.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.widget.AbsListView;

import com.valvitec.consumer.nearby.shopdetail.bean.ProductTypeModel;

/**
 * 产品列表回调跟产别级别事件
 */
public interface ProductListListener {
	public void onSectionSelected(ProductTypeModel value);

	public void onListScrollStateChanged(AbsListView view, int scrollState);
}
