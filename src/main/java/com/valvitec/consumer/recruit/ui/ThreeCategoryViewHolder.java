/*
 * Holds the label view of one recycled third-category row; ThreeCategoryAdapter stores it in the
 * row's tag.
 */
package com.valvitec.consumer.recruit.ui;

import android.widget.TextView;

/**
 * 第三级分类VH
 */
class ThreeCategoryViewHolder
{
    final ThreeCategoryAdapter adapter;
    TextView label;

    ThreeCategoryViewHolder(ThreeCategoryAdapter threecategoryadapter)
    {
        adapter = threecategoryadapter;
    }
}
