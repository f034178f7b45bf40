/*
 * Shows a full-screen drop-down below a radio button with two linked lists built from the same
 * category list: a primary list of big categories and a secondary list of their contents.
 * showCategories fills both lists from the shared ShopCategoryLauncher cache, or requests the
 * categories and fills the lists once onFinish receives them. Tapping a primary row scrolls the
 * secondary list, and scrolling the secondary list checks the matching primary row through
 * selectItem. The skipSelection flag keeps a scroll started by code from coming back as a user
 * selection. The popup is shown as soon as it is constructed.
 */
package com.valvitec.consumer.baseui.view;

import android.widget.Toast;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.valvitec.shop.RequestCallback;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.searchshops.ui.SearchParamsCallback;
import com.valvitec.consumer.shopcategory.ShopCategoryLauncher;
import com.valvitec.consumer.shopcategory.bean.BigCategory;
import com.valvitec.consumer.shopcategory.protocol.ShopCategoryR;
import com.valvitec.consumer.shopcategory.protocol.ShopCategoryRequest;
import com.valvitec.consumer.shopcategory.protocol.ShopCategoryRequestBean;
import com.valvitec.consumer.shopcategory.ui.BigCategoryAdapter2;
import com.valvitec.consumer.shopcategory.ui.SearchCategoryListAdapter;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CategoryPopupWindow extends PopupWindow implements RequestCallback {
    /**
     * Ids to preselect, stored by showCategories and read by populateLists; an empty parentId
     * selects row 0.
     */
    private String parentId, childId;
    private View rootView;
    /**
     * Both adapters are created by the first populateLists and reused afterwards; while
     * smallAdapter is null, selectItem does nothing.
     */
    BigCategoryAdapter2 bigAdapter = null;
    SearchCategoryListAdapter smallAdapter = null;
    ListView primaryList, secondaryList;
    /**
     * Set just before code scrolls the secondary list, so that the next selectItem call returns
     * without changing the primary row; selectItem clears it.
     */
    boolean skipSelection = false;
    private LayoutInflater inflater;
    /**
     * Package-private so the dismiss listener can uncheck it; the popup is also dropped down below
     * this button.
     */
    RadioButton anchor;
    private Context context;
    private SearchParamsCallback searchPanel;

    public CategoryPopupWindow(Context context, RadioButton anchor, SearchParamsCallback searchPanel) {
        super(context);
        this.context = context;
        this.anchor = anchor;
        this.searchPanel = searchPanel;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }

    /**
     * Returns the index of the first category whose id equals categoryId, or 0 when the id is
     * empty, the list is empty or nothing matches; for ids a, b, c and categoryId b the result is
     * 1.
     */
    private int findCategoryIndex(String categoryId, Vector<BigCategory> list) {
        int position = 0;
        if (TextUtils.isEmpty(categoryId))
            return 0;
        if (list.size() != 0) {
            for (int i = 0, size = list.size(); i < size; i++) {
                if (categoryId.equals(list.get(i).getId())) {
                    position = i;
                    break;

                }
            }
        } else {
            position = 0;
        }

        return position;
    }

    /**
     * Inflates the layout, sizes the window to the whole screen and shows it below the anchor,
     * then wires the list and outside-area listeners.
     */
    private void initView() {
        rootView = inflater.inflate(R.layout.category_pop_content, null);
        RelativeLayout win = (RelativeLayout) rootView.findViewById(R.id.rl_outside);
        primaryList = (ListView) rootView.findViewById(R.id.lw_category_level1);

        // Single choice mode is needed for setItemChecked and getCheckedItemPosition, which
        // selectItem and populateLists rely on.
        primaryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        secondaryList = (ListView) rootView.findViewById(R.id.lw_category_level2);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window gets a background drawable together with focusable and outside-touchable, so
        // a touch outside the popup can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);

        // The one-pixel vertical offset starts the popup just below the anchor's bottom edge.
        this.showAsDropDown(anchor, 0, 1);
        this.update();

        // 大类事件监听
        primaryList.setOnItemClickListener(new CategoryItemClickListener(this));

        // 点击外部,收起弹窗
        win.setOnClickListener(new CategoryDismissListener(this));

        // 监听二级列表选中
        secondaryList.setOnScrollListener(new CategoryScrollListener(this));
    }

    /**
     * Called with the first visible secondary row; it checks, highlights and scrolls to that
     * primary row. It returns early before the adapters exist or when that row is already checked,
     * and when skipSelection is set it uses up the flag once instead.
     */
    void selectItem(int position) {
        if (smallAdapter == null || primaryList.getCheckedItemPosition() == position) {
            return;
        }

        if (skipSelection) {
            skipSelection = false;
            return;
        }

        primaryList.setFocusable(true);
        primaryList.setItemChecked(position, true);
        bigAdapter.setSelectedPosition(position);
        primaryList.setSelection(position);
        smallAdapter.setChecked(true, position);
    }

    /**
     * 缓存分类
     * 
     * @param result
     */
    private void cacheCategories(ShopCategoryR result) {
        // The loop runs over the response list while removing from a copy, so removal does not
        // disturb the iteration; big categories whose type list is null or empty are dropped.
        List<BigCategory> temp = new ArrayList<BigCategory>();
        if (result.getDatalist() != null && result.getDatalist().size() > 0) {
            temp.addAll(result.getDatalist());
            for (BigCategory data : result.getDatalist()) {
                if (data.getType() == null || data.getType().size() == 0) {
                    temp.remove(data);
                }
            }
        }
        // The shared cache is replaced even when the response has no data, which leaves it empty,
        // so the next showCategories sends the request again.
        ShopCategoryLauncher.getInstance().shopCategories.clear();
        ShopCategoryLauncher.getInstance().shopCategories.addAll(temp);
    }

    /**
     * Sends the category request with this popup as the callback; request type 0 is the case that
     * onFinish handles.
     */
    private void requestCategories() {
        ShopCategoryRequestBean bean = new ShopCategoryRequestBean();
        ShopCategoryRequest req = new ShopCategoryRequest(ServiceManager.getInstance().getRequestQueue(), this, bean,
                "getshopcategory", 0);
        req.run();
    }

    /**
     * Copies the cached categories into one Vector that both adapters share, so primary row i and
     * secondary section i show the same big category, then checks and scrolls both lists to the
     * parentId row.
     */
    private void populateLists() {
        Vector<BigCategory> list = new Vector<BigCategory>();
        list.addAll(ShopCategoryLauncher.getInstance().shopCategories);
        int position = findCategoryIndex(parentId, list);
        skipSelection = true; // 滚动到指定项目时不触发选择
        if (bigAdapter == null) {
            bigAdapter = new BigCategoryAdapter2(context, list);
            primaryList.setAdapter(bigAdapter);
        } else {
            bigAdapter.updateData(list, false);
        }
        primaryList.setItemChecked(position, true);
        bigAdapter.setSelectedPosition(position);

        if (smallAdapter == null) {
            smallAdapter = new SearchCategoryListAdapter(context, list, searchPanel);
            secondaryList.setAdapter(smallAdapter);
        } else {
            smallAdapter.setCategories(list);
        }
        secondaryList.setSelection(position);
        smallAdapter.setSelected(parentId, childId);
        smallAdapter.setChecked(true, position);
    }

    /**
     * Stores the ids to preselect, then fills the lists at once from a non-empty cache, or
     * requests the categories so that the lists fill later in onFinish.
     */
    public void showCategories(String parentId, String childId) {
        this.parentId = parentId;
        this.childId = childId;
        if (ShopCategoryLauncher.getInstance().shopCategories.size() > 0) {
            populateLists();
        } else {
            requestCategories();
        }
    }

    @Override
    public void onStartRequest(String requestName, int requesetType) {

    }

    @Override
    public void onFinish(String requestName, int requesetType, Object result) {
        // Only request type 0 is handled; a null result leaves the lists as they are.
        switch (requesetType) {
        case 0:
            ShopCategoryR respCategories = (ShopCategoryR) result;
            if (respCategories != null) {
                cacheCategories(respCategories);
                populateLists();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onRequestErr(String requestName, int requesetType, int errType, String additionalInfo) {
        // Errors of type -11 show nothing; every other error shows its additional info in a long
        // toast.
        if (errType != -11) {
            ToastHelper.showToast(context, additionalInfo, Toast.LENGTH_LONG);
        }
        return false;
    }

    @Override
    public void onCancelRequest() {

    }

}
