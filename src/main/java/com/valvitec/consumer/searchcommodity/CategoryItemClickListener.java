/*
 * Handles a tap on a first-level category in the left list of SearchCommodityFragment. It scrolls
 * to and highlights the tapped row and stores its id as parentCategoryId. It then fills the
 * right-hand product list from categoryResultCache, or, with nothing cached, requests second-level
 * categories with code 1002, whose reply the fragment's onFinish handles. In every case the
 * product list then returns to its top.
 */
package com.valvitec.consumer.searchcommodity;

import com.valvitec.consumer.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.searchcommodity.bean.CategoryBean;
import com.valvitec.consumer.searchcommodity.protocol.CategoryR;

class CategoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    CategoryItemClickListener(SearchCommodityFragment searchcommodityfragment)
    {
        fragment = searchcommodityfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Scrolls the tapped row to the top of the list, animating over 300 ms.
        fragment.categoryList.smoothScrollToPositionFromTop(position, 0, 300);
        CategoryBean cb = (CategoryBean)parent.getItemAtPosition(position);
        fragment.categoryAdapter.setSelectedIndex(position);
        fragment.categoryAdapter.notifyDataSetChanged();
        // parentCategoryId must be set before the lookup or request, because onFinish caches the
        // reply under it and expandAllGroups stamps it onto each child.
        fragment.parentCategoryId = cb.getCategory_id();
        if(fragment.categoryResultCache.get(fragment.parentCategoryId) == null)
        {
            fragment.requestCategories(fragment.parentCategoryId, "2", 1002);
        } else
        {
            CategoryR cr = fragment.categoryResultCache.get(fragment.parentCategoryId);
            String img = cr.getFace_img();
            if(cr.getDatalist() == null || cr.getDatalist().size() == 0)
            {
                // 0 is View.VISIBLE and 8 is View.GONE. An empty cached list shows the no-data
                // view and hides the products.
                fragment.updateNoDataView(0);
                fragment.productList.setVisibility(View.GONE);
            } else
            {
                fragment.updateNoDataView(8);
                fragment.productList.setVisibility(View.VISIBLE);
                fragment.subCategories.clear();
                fragment.subCategories.addAll(cr.getDatalist());
            }
            // The cached face image is restored together with the list, so a category switch shows
            // the header that belongs to that category.
            if(!TextUtils.isEmpty(img))
            {
                fragment.faceImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(img, fragment.faceImage, ImageLoaderConfig.buildSquareOptions(R.drawable.default_banner_image));
            } else
            {
                fragment.faceImage.setVisibility(View.GONE);
            }
            fragment.expandAllGroups(fragment.subCategories);
            fragment.productAdapter.notifyDataSetChanged();
        }
        fragment.productList.setSelection(0);
    }

    final SearchCommodityFragment fragment;
}
