/*
 * Base fragment for tab pages that builds its view through subclass hooks and shows a progress
 * dialog while a request runs. onCreateView gets the root from setContentView and stores it in
 * view. It then looks up the shared no-data widgets and calls initView, setOnClickListener and
 * processLogic in that order. As a RequestCallback it opens the dialog on onStartRequest and
 * closes it on finish, cancel or error.
 */
package com.valvitec.consumer.baseui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.shop.RequestCallback;
import com.valvitec.consumer.baseui.dialog.DialogHelper;

public abstract class BaseTabFragment extends Fragment implements RequestCallback {

    protected View view = null;
    protected Dialog mRequestDialog;
    protected RelativeLayout m_NodataLayout;
    protected Button m_NonetRequetBtn;
    protected TextView m_NoDataTxt, m_NoDataTwoTxt;
    protected ImageView m_NoDataPic;
    protected LayoutInflater m_Inflater;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // When restoring from saved state the superclass version also runs, but its result is
        // discarded; the layout always comes from setContentView.
        if (savedInstanceState != null) {
            super.onCreateView(LayoutInflater.from(getActivity()), container, savedInstanceState);
        }

        // The inflater parameter is not used; a new one is taken from the host activity and also
        // kept in m_Inflater.
        view = setContentView(LayoutInflater.from(getActivity()), container, savedInstanceState);
        m_Inflater = LayoutInflater.from(getActivity());

        // view must be set before this step, since initNodataView and getViewById both search it.
        initNodataView();
        initView();
        setOnClickListener();
        processLogic();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    protected abstract View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    // 处理具体的逻辑
    protected abstract void processLogic();

    // 设置监听器
    protected abstract void setOnClickListener();

    protected abstract void initView();

    /**
     * Unchecked cast: T is inferred from the caller, so a wrong type fails with ClassCastException
     * where the result is used.
     */
    protected <T extends View> T getViewById(int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Each lookup returns null when the subclass layout lacks that id, so setNoDataViewVisible
     * needs nodata_layout to be present.
     */
    protected void initNodataView() {
        m_NodataLayout = (RelativeLayout) view.findViewById(com.valvitec.consumer.R.id.nodata_layout);
        m_NonetRequetBtn = (Button) view.findViewById(com.valvitec.consumer.R.id.nonet_request_btn);
        m_NoDataPic = (ImageView) view.findViewById(com.valvitec.consumer.R.id.nodata_img);
        m_NoDataTxt = (TextView) view.findViewById(com.valvitec.consumer.R.id.nodata_txt);
        m_NoDataTwoTxt = (TextView) view.findViewById(com.valvitec.consumer.R.id.nodata_two_txt);
    }

    protected void setNoDataViewVisible(int visbility) {
        m_NodataLayout.setVisibility(visbility);
    }


    /**
     * Acts only on a dialog that is showing, then drops the reference so the next start builds a
     * new one; exceptions are printed, not rethrown.
     */
    public void closeRequestDialog() {
        try {
            if (mRequestDialog != null && mRequestDialog.isShowing()) {
                mRequestDialog.dismiss();
                mRequestDialog = null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds and shows a dialog only when none is showing; otherwise a start callback does nothing.
     */
    protected void openRequestDialog() {
        // Any exception while creating or showing is swallowed, so onStartRequest returns normally
        // without a dialog.
        try {
            if (null == mRequestDialog || !mRequestDialog.isShowing()) {
                mRequestDialog = DialogHelper.createDialog(getActivity(),
                        BaseTabFragment.this, null);

                if (!mRequestDialog.isShowing())
                    mRequestDialog.show();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStartRequest(String url, int flag) {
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
    public boolean onRequestErr(String url, int statusCode, int errorCode,
                                String message) {
        closeRequestDialog();
        return false;
    }
}
