/*
 * Runs a full-screen popup, dropped below an anchor view, in which the user picks a filter for a
 * job list. setState chooses one of three bodies: a single item list for states 55, 57 and 59; the
 * two-level category lists for 56, whose first level is fetched from the server; or, for 58, a
 * picker layout whose two rows each open the single list with config entries. Picks are reported
 * to the ShopConfigListener as onValueChanged(value, state), and the confirm button reports the
 * two picked configs through onConfigChanged. The listener classes in this package read and write
 * its package-private fields directly.
 */
package com.valvitec.consumer.recruit.ui.callback;

import android.view.ViewGroup;
import android.widget.Toast;
import com.valvitec.consumer.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.shop.RequestCallback;
import com.valvitec.consumer.baseui.dialog.DialogHelper;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.recruit.bean.JobCategoriesBean;
import com.valvitec.consumer.recruit.bean.JobHotCategoriesBean;
import com.valvitec.consumer.recruit.bean.ShopinfoConfigBean;
import com.valvitec.consumer.recruit.protocol.ShopJobCategoriesR;
import com.valvitec.consumer.recruit.protocol.ShopJobCategoriesRequest;
import com.valvitec.consumer.recruit.protocol.ShopJobCategoriesRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘分类选择类
 */
public class CategoryPicker
    implements RequestCallback
{

    /**
     * The view that show() drops the popup down from.
     */
    private View anchorView;
    private final Button btnLeft;
    private final Button btnRight;
    /**
     * contentLayout, listLayout and pickerLayout are alternative bodies; each switching method
     * shows one of them and hides the other two and the back button.
     */
    RelativeLayout contentLayout;
    Context context;
    /**
     * Entry picked while subType is 581, sent as the first argument of onConfigChanged on confirm;
     * it stays null until such a pick.
     */
    ShopinfoConfigBean firstConfig;
    private RelativeLayout listLayout;
    /**
     * Set by showLoading and reset to null by dismissLoading once it has been dismissed.
     */
    private Dialog loadingDialog;
    private RelativeLayout jobBoonLayout, bigTypeLayout;
    ListView primaryListView;
    private ListView secondaryListView;
    private Button confirmButton;
    PickerAdapter primaryAdapter;
    PickerAdapter secondaryAdapter;
	/**
	 * Backing list of itemAdapter, shared by reference, so it is cleared and refilled in place
	 * rather than replaced.
	 */
	private List<Object> items;
    private TextView hintText;
    /**
     * Position of the highlighted first-level row, or -1 for none; PickerAdapter compares it with
     * each row's position when binding.
     */
    int primaryIndex;
    private PopupWindow popup;
    private String jobType;
    private PickerAdapter itemAdapter;
    private List<Object> primaryList;
    private List<Object> secondaryList;
    LinearLayout pickerLayout;
    private LinearLayout optionLayout;
    Button backButton;
    /**
     * Position of the highlighted second-level row, or -1 for none; it is reset whenever another
     * first-level row is picked.
     */
    int secondaryIndex;
    /**
     * Entry picked while subType is 582, sent as the second argument of onConfigChanged.
     */
    ShopinfoConfigBean secondConfig;
    /**
     * May be null; every caller in this package checks it before notifying.
     */
    ShopConfigListener listener;
    private ListView itemList;
    TextView jobBoonText, bigTypeText;
    
    /**
     * 当前弹窗类型（55～59），决定显示哪一部分布局
     */
    int state;
    /**
     * 选择列表的用途：581 岗位福利，582 大类
     */
    int subType;

    public CategoryPicker(Context context1, View anchorView2, String jobType1)
    {
        primaryIndex = -1;
        secondaryIndex = -1;
        anchorView = anchorView2;
        context = context1;
        jobType = jobType1;
        items = new ArrayList<Object>();
        primaryList = new ArrayList<Object>();
        secondaryList = new ArrayList<Object>();
        // All views come from this one inflated layout, which the popup then holds.
        View view = View.inflate(context1, R.layout.yh_recruit_job_select_dig, null);
        contentLayout = (RelativeLayout)view.findViewById(R.id.category_content_layout);
        listLayout = (RelativeLayout)view.findViewById(R.id.category_list_layout);
        pickerLayout = (LinearLayout)view.findViewById(R.id.category_picker_layout);
        optionLayout = (LinearLayout)view.findViewById(R.id.category_option_layout);
        btnLeft = (Button)view.findViewById(R.id.category_btn_left);
        btnRight = (Button)view.findViewById(R.id.category_btn_right);
        itemList = (ListView)view.findViewById(R.id.category_item_list);
        hintText = (TextView)view.findViewById(R.id.category_hint_text);
        primaryListView = (ListView)view.findViewById(R.id.category_primary_list_view);
        secondaryListView = (ListView)view.findViewById(R.id.category_secondary_list_view);
        jobBoonLayout = (RelativeLayout)view.findViewById(R.id.category_job_boon_layout);
        bigTypeLayout = (RelativeLayout)view.findViewById(R.id.category_big_type_layout);
        backButton = (Button)view.findViewById(R.id.category_back_button);
        jobBoonText = (TextView)view.findViewById(R.id.category_job_boon_text);
        bigTypeText = (TextView)view.findViewById(R.id.category_big_type_text);
        confirmButton = (Button)view.findViewById(R.id.category_confirm_button);
        // The popup is sized MATCH_PARENT in both directions.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new BitmapDrawable());
        // Each adapter wraps one of the three lists by reference, so editing that list and calling
        // notifyDataSetChanged is enough to redraw it.
        itemAdapter = new PickerAdapter(this, items);
        primaryAdapter = new PickerAdapter(this, primaryList);
        secondaryAdapter = new PickerAdapter(this, secondaryList);
        itemList.setAdapter(itemAdapter);
        primaryListView.setAdapter(primaryAdapter);
        secondaryListView.setAdapter(secondaryAdapter);
        // Each click listener gets this picker and works on its fields directly.
        itemList.setOnItemClickListener(new PickerItemClickListener(this));
        primaryListView.setOnItemClickListener(new PrimaryCategoryClickListener(this));
        secondaryListView.setOnItemClickListener(new SecondaryCategoryClickListener(this));
        jobBoonLayout.setOnClickListener(new JobBoonClickListener(this));
        bigTypeLayout.setOnClickListener(new BigTypeClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        backButton.setOnClickListener(new BackToListClickListener(this));
    }

    /**
     * 显示单列表内容，并设置选项按钮与提示文字是否可见
     *<pre>
     * 参数列表 	void    	 [b :true:显示 false:隐藏] 
     *</pre>
     */
    void setTitleVisible(boolean b)
    {
        int i;
        if (b)
            i = View.VISIBLE;
        else
            i = View.GONE;
        // The single list always replaces the category lists, the
        // picker and the back button.
        optionLayout.setVisibility(i);
        hintText.setVisibility(i);
        contentLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        pickerLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
    }

    /**
     * Replaces the first-level items in place, so primaryAdapter keeps pointing at the same list.
     */
    private void setPrimaryItems(List<JobCategoriesBean> list)
    {
        primaryList.clear();
        primaryList.addAll(list);
        primaryAdapter.notifyDataSetChanged();
    }

    /**
     * Called by PrimaryCategoryClickListener with the children of the tapped first-level category.
     */
    final void setSecondaryItems(List<JobHotCategoriesBean> list)
    {
        secondaryList.clear();
        secondaryList.addAll(list);
        secondaryAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the two-level category lists and fetches the first level only while it is still empty,
     * so later openings reuse the loaded list unless the server returned nothing. The response
     * arrives in onFinish under transaction number 22.
     */
    private void loadCategories()
    {
        listLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        pickerLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        if (primaryList != null && primaryList.size() == 0)
        {
            ShopJobCategoriesRequestBean shopjobcategoriesrequestbean = new ShopJobCategoriesRequestBean();
            // The categories are requested for the job type given to the constructor.
            shopjobcategoriesrequestbean.job_type = jobType;
            (new ShopJobCategoriesRequest(ServiceManager.getInstance().getRequestQueue(), this, shopjobcategoriesrequestbean, "exchangeList", 22)).run();
        }
    }

    private void showPickerLayout()
    {
        pickerLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
    }

    public int getState()
    {
        return state;
    }

    /**
     * Stores the state, which is later passed with every pick, and shows its body; an unknown
     * state is stored but changes no layout.
     */
    public void setState(int i)
    {
        state = i;
        switch (i)
        {
        case 55:
            setTitleVisible(true);
            break;

        case 56:
            loadCategories();
            break;

        case 57:
            setTitleVisible(false);
            break;

        case 58:
            showPickerLayout();
            break;

        case 59:
            setTitleVisible(false);
            break;

        default:
            break;
        }
    }

    /**
     * Both side buttons share one listener, which has to tell them apart by the clicked view.
     */
    public void setButtonClickListener(android.view.View.OnClickListener onclicklistener)
    {
        btnLeft.setOnClickListener(onclicklistener);
        btnRight.setOnClickListener(onclicklistener);
    }

    public void setSelectionListener(ShopConfigListener shopconfiglistener)
    {
        listener = shopconfiglistener;
    }

    /**
     * setItems and setConfigItems fill the same single list; PickerAdapter decides how to show
     * each row from the item's class, so either Strings or ShopinfoConfigBeans work.
     */
    public void setItems(List<String> list)
    {
        items.clear();
        items.addAll(list);
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing while the popup is already showing, so repeated calls do not show it twice.
     */
    public void show()
    {
        if (popup != null && !popup.isShowing())
            popup.showAsDropDown(anchorView);
    }

    public void setConfigItems(List<ShopinfoConfigBean> list)
    {
        items.clear();
        items.addAll(list);
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Returns false when there is no popup.
     */
    public boolean isShowing()
    {
        boolean flag;
        if (popup == null)
            flag = false;
        else
            flag = popup.isShowing();
        return flag;
    }

    public void dismiss()
    {
        if (popup != null && popup.isShowing())
            popup.dismiss();
    }

    /**
     * Clears the reference after dismissing so that the next showLoading builds a fresh dialog.
     */
    protected void dismissLoading()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Creates and shows a dialog only when none is showing. Any exception while doing so is ignored,
     * and the request goes on without the dialog.
     */
    protected void showLoading()
    {
        try
        {
            if (loadingDialog == null || !loadingDialog.isShowing())
            {
                loadingDialog = DialogHelper.createDialog(context, this, null);
                if (!loadingDialog.isShowing())
                    loadingDialog.show();
            }
        }
        catch (Exception exception) { }
    }

    public void onCancelRequest()
    {
    }

    /**
     * Closes the loading dialog for every finished request, then handles only transaction 22, the
     * request from loadCategories, by putting its data list into the first level.
     */
    public void onFinish(String cbTag, int transNo, Object result)
    {
        dismissLoading();
        switch (transNo)
        {
        default:
            break;

        case 22:
            // The cast relies on transaction 22 always producing a ShopJobCategoriesR.
            setPrimaryItems(((ShopJobCategoriesR)result).getDatalist());
            break;
        }
    }

    /**
     * Closes the loading dialog and shows the message errMsg as a toast.
     */
    public boolean onRequestErr(String cbTag, int transNo, int errCode, String errMsg)
    {
        dismissLoading();
        ToastHelper.showToast(context, errMsg, Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * The loading dialog opens as soon as a request starts; onFinish and onRequestErr close it.
     */
    public void onStartRequest(String cbTag, int transNo)
    {
        showLoading();
    }
}
