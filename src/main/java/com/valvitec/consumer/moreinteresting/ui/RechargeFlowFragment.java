/*
 * Drives the flow-recharge tab. When onPhoneChanged gets a number of at least 11 characters, it
 * sends a flow-product query for it. onFinish with flowQueryType fills the product grid, checks
 * the first product and writes the province and carrier into the activity's contact label. The
 * recharge button checks the stored number and opens a ConfirmDialog for the selected product;
 * submitRecharge saves the contact locally and sends the recharge request, whose result opens
 * WzPayActivity with request 20 and extras picked by payType. The adapter's disabled flag gates
 * the button and is cleared only when a non-empty product list arrives.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.text.KeywordFormatter;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.baseui.view.ConfirmDialog;
import com.valvitec.consumer.baseui.view.NoScrollGridView;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.moreinteresting.MoreInterestingHelper;
import com.valvitec.consumer.moreinteresting.bean.DBContactBean;
import com.valvitec.consumer.moreinteresting.bean.MobileFlowData;
import com.valvitec.consumer.moreinteresting.protocol.AddRechargeFlowRequest;
import com.valvitec.consumer.moreinteresting.protocol.AddRechargeR;
import com.valvitec.consumer.moreinteresting.protocol.AddRechargeRequestBean;
import com.valvitec.consumer.moreinteresting.protocol.MobileDataRequestBean;
import com.valvitec.consumer.moreinteresting.protocol.MobileFlowDataR;
import com.valvitec.consumer.moreinteresting.protocol.MobileFlowDataRequest;
import com.valvitec.consumer.pay.ui.WzPayActivity;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量充值界面
 */
public class RechargeFlowFragment extends BaseTabFragment implements View.OnClickListener{

    public final int requestCode=2000;
    private NoScrollGridView productGrid;
    LinearLayout emptyLayout;
    TextView flowText;
    TextView priceText;
    TextView validText;
    TextView noticeText;
    private TextView rechargeButton;
    private FlowDataAdapter productAdapter;
    List<MobileFlowData> products;
    ConfirmDialog confirmDialog;
    private String phoneNumber;
    private String contactName;
    /**
     * Payment type, sent with the recharge as a string and used in onFinish to choose which extras
     * WzPayActivity gets.
     */
    public int payType;
    private String tradeNo;

    /**
     * Request-type tags passed with each request and switched on in onFinish and onRequestErr.
     */
    private final int flowQueryType=1;
    private final int rechargeType=2;
    private int payReturnStatus = 0;
    private void onPayReturned() {
        int status = payReturnStatus;
    }

    /**
     * Index into products that onClick confirms; it is reset to 0 whenever a new product list
     * arrives.
     */
    int selectedIndex=0;
    FlowSelectListener flowSelectListener=new FlowSelectionHandler(this);

    private void showConfirmDialog(MobileFlowData currentData){

        // The amount is the product's true money converted from cents and prefixed with the yuan
        // sign; the message ends with the number being recharged.
        confirmDialog=new ConfirmDialog(getActivity(), "￥" + MoneyUtils.centsToYuan(currentData.getTrue_money()),
                getResources().getString(com.valvitec.consumer.R.string.to_recharge_phone) + phoneNumber, new PayChannelDialogListener(this, currentData));
        confirmDialog.show();

    }


    private void queryFlowProducts(String newPhone){
        // Without a network, nothing is sent and the grid keeps its current state.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) return;
        MobileDataRequestBean bean=new MobileDataRequestBean();
        bean.userid= MoreInterestingHelper.getInstance().getUserId();
        bean.mobile_num =newPhone;
        // When fillter() returns needSign false, nothing is sent.
        if (!bean.fillter().needSign) return;
        MobileFlowDataRequest mobileFlowDataRequest=new MobileFlowDataRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "getmobileflow", flowQueryType);
        return;
    }

        /**
         * The contact is saved before the request is sent, so it stays saved even if the recharge
         * later fails.
         */
        final void submitRecharge(MobileFlowData product){
            if (!NetworkUtils.isNetworkAvailable(getActivity())) return;
            //记录联系人
            DBContactBean currentContact = new DBContactBean();
            currentContact.setContact(contactName);
            currentContact.setMobile(phoneNumber);
            MoreInterestingHelper.getInstance().getPhoneContactDao(getActivity()).saveContact(currentContact);
            //充值
            AddRechargeRequestBean bean=new AddRechargeRequestBean();
            bean.userid= MoreInterestingHelper.getInstance().getUserId();
            bean.mobile_num =phoneNumber;
            bean.product_id=product.getProdId();
            bean.paytype=String.valueOf(payType);
            if (!bean.fillter().needSign) return;
            new AddRechargeFlowRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "addrecharge", rechargeType).run();
            return;

        }

    public void onPhoneChanged(String oper,String newPhone){
        // Only a non-empty number of 11 or more characters is queried and stored. A shorter one,
        // such as 7 digits, disables the grid and hides the empty layout, while phoneNumber and
        // contactName keep their old values.
        if (!TextUtils.isEmpty(newPhone)&&newPhone.length()>=11){
            // The query uses the new number directly, before phoneNumber is updated.
            queryFlowProducts(newPhone);
            phoneNumber=newPhone;
            contactName=oper;
        } else {
            productAdapter.setDisabled(true);
            productAdapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.GONE);
        }
    }

//---------------------------------------------------------------------------------------------------------------------------------

  @Override
  protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
      return inflater.inflate(R.layout.fragment_flow, container, false);
  }

  @Override
  protected void setOnClickListener() {
      rechargeButton.setOnClickListener(this);
  }

  @Override
  protected void initView() {
      // Starts from the activity's current number and contact name; the casts need this fragment
      // to be hosted in RechargeActivity.
      contactName=((RechargeActivity)getActivity()).contactName;
      phoneNumber=((RechargeActivity)getActivity()).phoneNumber;
      productGrid= (NoScrollGridView) getViewById(R.id.product);
      emptyLayout= (LinearLayout) getViewById(R.id.empty_layout);
      flowText = (TextView) getViewById(R.id.flow_text);
      priceText = (TextView) getViewById(R.id.price_text);
      validText = (TextView) getViewById(R.id.valid_text);
      noticeText = (TextView) getViewById(R.id.notice_text);
      rechargeButton = (TextView) getViewById(R.id.recharge_button);
      products=new ArrayList<>();
      productAdapter=new FlowDataAdapter(getActivity(),flowSelectListener);
      productGrid.setAdapter(productAdapter);
  }

  @Override
  protected void processLogic() {

  }
           @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        // Request 20 is the code used for the payment screen started in onFinish; its status extra
        // defaults to 0.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 20:
                    payReturnStatus= data.getIntExtra("m_PayReturnStatus", 0);
                    onPayReturned();
                    break;

                default:
                    break;
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_record:
                // 事件统计
                MobclickAgent.onEvent(getActivity(), "recharge_record");
                startActivity(new Intent(getActivity(), PhoneRechargeHistoryActivity.class));
                break;
            case R.id.recharge_button: //跳转到支付方式选择界面
                // A disabled adapter means there is no valid product list for the current number,
                // so the tap does nothing.
                if (!productAdapter.disabled) {
                    // Checks phoneNumber, which is the last number of 11 or more characters passed
                    // to onPhoneChanged, not whatever is typed now.
                    if (!KeywordFormatter.isMobileNumber(phoneNumber)) {
                        ToastHelper.showToast(getActivity(), getResources().getString(com.valvitec.consumer.R.string.please_input_phone_number), Toast.LENGTH_LONG);
                        return;
                    }
                    showConfirmDialog(products.get(selectedIndex));
                }
                break;

            default:
                break;
        }
    }
    @Override
    public void onFinish(String tag, int requestType, Object result) {
        super.onFinish(tag, requestType, result);

        switch (requestType){
            case flowQueryType:
                // The label is set before the empty check, so it updates even when no products
                // come back.
                MobileFlowDataR resultBean= (MobileFlowDataR) result;
                ((RechargeActivity)getActivity()).setContactLabel(resultBean.getProvincename()+resultBean.getIsptype());
                // An empty list returns here and leaves the previous products and disabled state
                // as they were.
                if (resultBean.getProductlist()==null||resultBean.getProductlist().size()==0) return;
                products.clear();
                selectedIndex=0;
                products.addAll(resultBean.getProductlist());
                // Checking the first item matches selectedIndex 0 above.
                products.get(0).setIs_checked(true);
                productAdapter.setDisabled(false);
                productAdapter.setFlows(products);
                break;
            case rechargeType:
                AddRechargeR rechargeR= (AddRechargeR) result;
                tradeNo=rechargeR.getTradeno();
                Intent intent = new Intent(getActivity(), WzPayActivity.class);
                intent.putExtra("pay_mode", payType);
                // Pay type 1 gets the trade number, the callback URL and the price, converted from
                // fen by MoneyUtils.fenToYuanFixed and parsed to a double. Types 3 and 5 get the
                // response's tn as the trade number, and any other type gets only pay_mode.
                if (payType== 1){
                    String callbackurl=rechargeR.getCallbackurl();
                    double totalPrice= Double.parseDouble(MoneyUtils.fenToYuanFixed(rechargeR.getTrue_money()));
                    intent.putExtra("tradeno",tradeNo);
                    intent.putExtra("callbackurl", callbackurl);
                    intent.putExtra("totalPrice", totalPrice);
                } else if (payType== 3){

                    intent.putExtra("tradeno",rechargeR.getTn());
                } else if (payType==5) {

                    intent.putExtra("tradeno",rechargeR.getTn());
                }
                startActivityForResult(intent, 20);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRequestErr(String ERROR_TAG, int requestType, int err, String msg) {
        super.onRequestErr(ERROR_TAG, requestType, err, msg);
        // Error code -11 returns at once, before any grid change or message.
        if (err == -11){
            return false;
        }

        switch (requestType) {

            case flowQueryType:
                // A failed product query disables the grid so the button can't confirm stale
                // products; error -6 also shows a one-button notice dialog.
                productAdapter.setDisabled(true);
                productAdapter.notifyDataSetChanged();
                if(err==-6){
                    new StyledDialogBuilder(getActivity()).build().setTitle("温馨提示")
                            .setMessage("对不起！暂时不支持177号段充值！")
                            .setNegativeVisible(false)
                            .setPositiveButton("知道了", new NoOpClickListener(this))
                            .setPositiveTextColor(getResources().getColor(
                                    R.color.iosDialogBlue)).show();
                }
                break;

            default:
                // Failures of other request types show the server message as a short toast.
                ToastHelper.showToast(getActivity(), msg,Toast.LENGTH_SHORT);
                break;
        }
        return false;
    }

    /**
     * 页面统计
     */
    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page and session that onResume starts.
        MobclickAgent.onPageEnd("充值");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 页面统计
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("充值");
        MobclickAgent.onResume(getActivity());
    }

}
