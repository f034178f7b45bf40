/*
 * Base for screens with a shared title bar and a no-data overlay. onCreate builds a vertical root
 * with the title bar above a frame body, places the subclass view beneath the no-data layout in
 * that frame, then calls initView, setOnClickListener and processLogic in that order, and prompts
 * for settings when offline. As a RequestCallback it opens a single loading dialog when a request
 * starts and closes it on finish, cancel or error.
 */
package com.valvitec.consumer.baseui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.shop.RequestCallback;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.dialog.DialogHelper;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

/**
 * 带标题栏和无数据界面的基类：子类通过setContentView/initView/setOnClickListener/processLogic构建界面，
 * 同时作为请求回调，请求期间显示加载框。
 */
public abstract class BaseActivity extends RootActivity implements RequestCallback {

    public Context context;
    /**
     * Whatever the subclass's setContentView returned; null when the subclass supplies no view.
     */
    public View view = null;
    /**
     * Null whenever no loading dialog is open: openRequestDialog creates one only when null, and
     * closeRequestDialog resets it.
     */
    protected Dialog mRequestDialog;
    protected LayoutInflater m_Inflater;

    // 标题栏
    public RelativeLayout m_TitleLayout;
    public RelativeLayout m_TitleBackLayout;
    public ImageView m_TitleBackBtn;
    public TextView m_TitleTxt;
    public RelativeLayout m_TitleOptionLayout;
    public Button m_TitleOptionBtn;
    public RelativeLayout m_TitleOtherLayout;
    public Button m_TitleOtherOptionBtn;

    // 无数据/无网络界面
    public RelativeLayout m_NodataLayout;
    public Button m_NonetRequetBtn;
    public TextView m_NoDataTxt, m_NoDataTwoTxt;
    public ImageView m_NoDataPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        m_Inflater = getLayoutInflater();

        // 标题栏在上，下面是子类的界面，无数据界面盖在子类界面之上
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(m_Inflater.inflate(R.layout.yh_public_title, root, false));
        FrameLayout body = new FrameLayout(this);
        // A height of 0 with weight 1 makes the body fill all the space below the title bar.
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Added first; the subclass view is later inserted at index 0, so the no-data layout stays
        // drawn on top of it.
        body.addView(m_Inflater.inflate(R.layout.yh_public_nodata, body, false));
        // Views are found within root directly because the activity's content is not set yet, so
        // findViewById on the activity would find nothing.
        initTitleView(root);
        initNodataView(root);

        // The subclass gets the body for layout parameters but must return a view with no parent,
        // such as one inflated with attachToRoot false, because body.addView fails for a view that
        // is already attached.
        view = setContentView(m_Inflater, body, savedInstanceState);
        if (view != null) {
            body.addView(view, 0);
        }
        setContentView(root);

        m_TitleBackLayout.setOnClickListener(new BackClickListener(this));

        // initView runs first so that setOnClickListener can use the views it finds, and
        // processLogic runs last, once the screen is wired.
        initView();
        setOnClickListener();
        processLogic();

        // 没有网络时提示用户去系统设置
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // The check runs in every onCreate, so a recreated activity prompts again when
            // offline.
            new StyledDialogBuilder(this).build()
                    .setMessage(getString(R.string.shebeinonet))
                    .setPositiveButton("设置", new SettingsClickListener(this))
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        }
    }

    // 为activity设置View
    protected abstract View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    // 处理具体的逻辑
    protected abstract void processLogic();

    // 设置activity的监听器
    protected abstract void setOnClickListener();

    protected abstract void initView();

    // 获取对应控件的id获取相应的View
    public <T extends View> T getViewById(int id) {
        // The cast is unchecked: the type of the receiving variable decides it, and a mismatch
        // fails with ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    private void initTitleView(View root) {
        m_TitleLayout = (RelativeLayout) root.findViewById(R.id.title_layout);
        m_TitleBackLayout = (RelativeLayout) root.findViewById(R.id.title_back_layout);
        m_TitleBackBtn = (ImageView) root.findViewById(R.id.title_back_img);
        m_TitleTxt = (TextView) root.findViewById(R.id.title_txt);
        m_TitleOptionLayout = (RelativeLayout) root.findViewById(R.id.title_option_layout);
        m_TitleOptionBtn = (Button) root.findViewById(R.id.title_option_btn);
        m_TitleOtherLayout = (RelativeLayout) root.findViewById(R.id.title_other_layout);
        m_TitleOtherOptionBtn = (Button) root.findViewById(R.id.title_other_option_btn);
    }

    private void initNodataView(View root) {
        m_NodataLayout = (RelativeLayout) root.findViewById(R.id.nodata_layout);
        m_NonetRequetBtn = (Button) root.findViewById(R.id.nonet_request_btn);
        m_NoDataPic = (ImageView) root.findViewById(R.id.nodata_img);
        m_NoDataTxt = (TextView) root.findViewById(R.id.nodata_txt);
        m_NoDataTwoTxt = (TextView) root.findViewById(R.id.nodata_two_txt);
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE.
     */
    public void setNoDataViewVisible(int visibility) {
        m_NodataLayout.setVisibility(visibility);
    }

    /**
     * 无数据界面距顶部的距离（像素），用于让出子类界面顶部的控件
     */
    public void setNoNetViewTop(int top) {
        // This cast holds because the no-data layout was inflated against the FrameLayout body,
        // which gave it FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) m_NodataLayout.getLayoutParams();
        params.topMargin = top;
        m_NodataLayout.setLayoutParams(params);
    }

    /**
     * 已有加载框时不再新建
     */
    public void openRequestDialog() {
        // Any exception is swallowed; if show throws after creation, mRequestDialog stays set, so
        // later calls add nothing until closeRequestDialog runs.
        try {
            if (null == mRequestDialog) {
                mRequestDialog = DialogHelper.createDialog(this, this, null);
                if (!mRequestDialog.isShowing())
                    mRequestDialog.show();
            }
        } catch (Exception e) {

        }
    }

    public void closeRequestDialog() {
        try {
            if (mRequestDialog != null && mRequestDialog.isShowing()) {
                mRequestDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset outside the try, so the next openRequestDialog builds a new dialog even if dismiss
        // threw.
        mRequestDialog = null;
    }

    @Override
    public void onStartRequest(String url, int flag) {
        // Overlapping requests share one dialog, and the first to finish, cancel or fail closes it
        // for all of them.
        openRequestDialog();
    }

    @Override
    public void onCancelRequest() {
        closeRequestDialog();
    }

    @Override
    public void onFinish(String response, int statusCode, Object object) {
        closeRequestDialog();
    }

    @Override
    public boolean onRequestErr(String url, int statusCode, int errorCode, String message) {
        closeRequestDialog();
        // Only closes the dialog and returns false; subclasses override to handle the error.
        return false;
    }
}
