/*
 * Screen for editing or deleting one existing buyer address, which arrives as the "buyerinfo"
 * intent extra. initView fills the name, phone and address fields from it and attaches text
 * watchers. The title option button saves through EditBuyerRequest, the delete button asks for
 * confirmation and then sends DeleteBuyerRequest, and back asks before discarding. Both requests
 * report to onFinish by request id, which updates BuyerInfoManager's source value (and, after a
 * save, its stored default buyer) and then closes the screen. The locate button asks
 * LocationHelper for a position, which is delivered to requestHandler.
 */
package com.valvitec.consumer.consignee.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valvitec.location.LocationHelper;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.consignee.protocol.DeleteBuyerRequest;
import com.valvitec.consumer.consignee.protocol.DeleteBuyerRequestBean;
import com.valvitec.consumer.consignee.protocol.EditBuyerRequest;
import com.valvitec.consumer.consignee.protocol.EditBuyerRequestBean;
import com.valvitec.integration.ServiceManager;

public class EditBuyerInfoActivity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener {
    EditText nameEdit;
    EditText addressEdit;
    EditText phoneEdit;
    ImageView locateButton;
    ProgressBar progressBar;
    private Button deleteButton;
    /**
     * Read from BuyerInfoManager in initView and sent with both requests.
     */
    String userId;
    /**
     * The buyer being edited; every save and delete uses its id, and the save check reads its
     * fields.
     */
    BuyerInfoBean buyerInfo;
    private Animation highlightAnimation;
    /**
     * These request ids let onFinish tell a finished delete from a finished update.
     */
    private final int DELETE_REQUEST_ID = 1;
    private final int UPDATE_REQUEST_ID = 3;
    /**
     * One watcher instance is shared by all three edit fields.
     */
    private TextWatcher inputWatcher = new SaveEnabledWatcher(this);

    /**
     * Sends a delete for the given user and address id; the reply arrives in onFinish or
     * onRequestErr under DELETE_REQUEST_ID.
     */
    public void deleteBuyer(String userid, String addressid) {
        DeleteBuyerRequestBean requestBean = new DeleteBuyerRequestBean();
        requestBean.userid = userid;
        requestBean.addressid = addressid;
        new DeleteBuyerRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean,
                "deletebuyer", DELETE_REQUEST_ID).run();
    }

    /**
     * Receives locate results from LocationHelper; startLocate also posts failures to it.
     */
    Handler requestHandler = new LocationHandler(this);

    /**
     * Does nothing when there is no network. Otherwise it swaps the locate button for a progress
     * bar before it starts, so the handler has to restore both views.
     */
    private void startLocate() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressBar.setVisibility(View.VISIBLE);
            locateButton.setVisibility(View.GONE);
            try {
                LocationHelper.getInstance().locate(this, requestHandler);
            } catch (Exception e) {
                // A thrown exception becomes a message with what 0, so it follows the same path as
                // a failed locate.
                Message message = requestHandler.obtainMessage();
                message.what = 0;
                requestHandler.sendMessage(message);
            }
        }
    }

    /**
     * Copies the bean's fields into the request and sends it; the address id picks which saved
     * address is updated.
     */
    public void updateBuyer(BuyerInfoBean newBuyerInfo) {
        EditBuyerRequestBean requestBean = new EditBuyerRequestBean();
        requestBean.userid = userId;
        requestBean.name = newBuyerInfo.getName();
        requestBean.mobile = newBuyerInfo.getMobile();
        requestBean.address = newBuyerInfo.getAddress();
        requestBean.addressid = newBuyerInfo.getId();
        requestBean.province = newBuyerInfo.getProvince();
        requestBean.city = newBuyerInfo.getCity();
        requestBean.county = newBuyerInfo.getCounty();
        requestBean.sex = newBuyerInfo.getSex();

        requestBean.lat = newBuyerInfo.getLat();
        requestBean.lon = newBuyerInfo.getLon();
        new EditBuyerRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean,
                "updatebuyer", UPDATE_REQUEST_ID).run();
    }

    /**
     * Inflates the layout into the inherited view field and returns it.
     */
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_editbuyerinfo, container, false);
        return view;
    }

    /**
     * The positive button runs DeleteBuyerClickListener, which sends the delete request.
     */
    public void showDeleteConfirm(Context context) {
        new StyledDialogBuilder(context).build().setTitle("删除这个联系人吗？")
                .setPositiveButton("确定", new DeleteBuyerClickListener(this))
                .setNegativeButton("取消", new NoOpClickListener(this)).show();
    }

    /**
     * Confirming finishes the activity without saving; cancelling leaves it open.
     */
    public void showDiscardConfirm(Context context) {
        new StyledDialogBuilder(context).build().setTitle("").setMessage("确定放弃此次编辑?")
                .setPositiveButton("确定", new ConfirmDiscardClickListener(this))
                .setNegativeButton("取消", new CancelDiscardClickListener(this)).show();
    }

    /**
     * Sets the source to 9 and loads the buyer from the intent. The extra must be present, because
     * its fields are read right away.
     */
    @Override
    protected void initView() {
        BuyerInfoManager.getInstance().setSource(9);
        userId = BuyerInfoManager.getInstance().getUserId();
        buyerInfo = (BuyerInfoBean) getIntent().getSerializableExtra("buyerinfo");
        m_TitleTxt.setText("修改地址");
        m_TitleOptionBtn.setText("保存");
        m_TitleOptionBtn.setTextColor(Color.rgb(0x7a, 0x7f, 0x81));
        m_TitleOptionLayout.setVisibility(View.VISIBLE);
        nameEdit = (EditText) findViewById(R.id.name);
        phoneEdit = (EditText) findViewById(R.id.phone);
        addressEdit = (EditText) findViewById(R.id.address);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        locateButton = (ImageView) findViewById(R.id.locate);
        deleteButton = (Button) findViewById(R.id.delete);

        // The fields are filled before the watchers are added, so filling them does not fire the
        // watchers.
        nameEdit.setText(buyerInfo.getName());
        phoneEdit.setText(buyerInfo.getMobile());
        addressEdit.setText(buyerInfo.getAddress());
        nameEdit.addTextChangedListener(inputWatcher);
        phoneEdit.addTextChangedListener(inputWatcher);
        addressEdit.addTextChangedListener(inputWatcher);
        highlightAnimation = AnimationUtils.loadAnimation(this, R.anim.highlight);
        highlightAnimation.setAnimationListener(this);
        // Set after the fields are filled, so it limits later input to 11 characters and does not
        // cut the stored number.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    /**
     * Uses views found in initView, so initView must have run first.
     */
    @Override
    protected void setOnClickListener() {
        m_TitleBackLayout.setOnClickListener(this);
        m_TitleOptionBtn.setOnClickListener(this);
        m_TitleOptionLayout.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new PhoneLengthWatcher2(this));
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_option_layout:
            // With no network, a save click does nothing.
            if (NetworkUtils.isNetworkAvailable(context)) {
                BuyerInfoManager.getInstance().setSource(9);
                // All six fields of buyerInfo must be non-empty; otherwise a toast asks for
                // complete data and the button turns grey again.
                if (TextUtils.isEmpty(buyerInfo.getName()) || TextUtils.isEmpty(buyerInfo.getMobile())
                        || TextUtils.isEmpty(buyerInfo.getAddress())
                        || TextUtils.isEmpty(buyerInfo.getProvince())
                        || TextUtils.isEmpty(buyerInfo.getCity())
                        || TextUtils.isEmpty(buyerInfo.getCounty())) {
                    Toast.makeText(context, "请把信息补充完整", Toast.LENGTH_SHORT).show();
                    m_TitleOptionBtn.setTextColor(Color.rgb(0x7a, 0x7f, 0x81));
                } else {
                    updateBuyer(buyerInfo);
                }
            }
            break;
        case R.id.title_back_layout:
            // Back from the title bar asks for confirmation instead of closing at once.
            showDiscardConfirm(this);
            break;
        case R.id.locate:
            startLocate();
            break;
        case R.id.delete:
            if (NetworkUtils.isNetworkAvailable(context)) {
            // The source is set to 15 before the dialog opens, whether or not the user confirms.
            BuyerInfoManager.getInstance().setSource(15);
                showDeleteConfirm(this);
            }
            break;
        default:

            break;
        }
    }

    /**
     * While the highlight animation runs, the phone text turns orange; it goes back to grey when
     * the animation ends.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        phoneEdit.setTextColor(Color.rgb(0xfa, 0x70, 0x2c));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        phoneEdit.setTextColor(Color.rgb(0x7a, 0x7f, 0x81));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Handles successful replies by request id, after the base class has seen them.
     */
    @Override
    public void onFinish(String requestTag, int requestId, Object object) {
        super.onFinish(requestTag, requestId, object);
        switch (requestId) {
        case DELETE_REQUEST_ID:
            // Starts empty, so the comparison below fails when no default buyer is stored.
            String buyerId = "";
            if(BuyerInfoManager.getInstance().getBuyerInfo(userId) != null){
                buyerId = BuyerInfoManager.getInstance().getBuyerInfo(userId).getId();
            }
            // The source becomes 13 when the deleted address was the user's stored default, and 11
            // otherwise.
            if (buyerId.equals(buyerInfo.getId())) {
                BuyerInfoManager.getInstance().setSource(13);
            } else {
                BuyerInfoManager.getInstance().setSource(11);
            }
            finish();
            break;
        case UPDATE_REQUEST_ID:
            String name = "";
            if(BuyerInfoManager.getInstance().getBuyerInfo(userId) != null){
                name = BuyerInfoManager.getInstance().getBuyerInfo(userId).getId();
            }
            // When the edited address is the stored default, the stored copy is replaced with the
            // edited bean and the source becomes 7; otherwise only the source is set, to 5.
            if (name.equals(buyerInfo.getId())) {
                BuyerInfoManager.getInstance().setBuyerInfo(buyerInfo);
                BuyerInfoManager.getInstance().setSource(7);
            } else {
                BuyerInfoManager.getInstance().setSource(5);
            }
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Shows the server message as a toast for every status except -11, then returns false.
     */
    @Override
    public boolean onRequestErr(String requestTag, int requestId, int statusCode,
            String errMessage) {
        super.onRequestErr(requestTag, requestId, statusCode, errMessage);
        if (statusCode != -11) {
            ToastHelper.showToast(this, errMessage, Toast.LENGTH_SHORT);
        }
        return false;
    }
}
