/*
 * Runs the phone-recharge screen: a banner sized to a 4:1 ratio, a number input prefilled with the
 * registered phone, and a view pager. The pager's phone and flow fragments are built in
 * processLogic, only when that phone is non-empty, and use the views and lists set up in initView.
 * A contact chosen in the system picker comes back to onActivityResult with request 11 and goes
 * through readContactFromCursor, which either fills the input with the contact's single mobile
 * number or offers a chooser when there are several. Saved contacts matching the current number
 * appear in a drop-down popup under the anchor layout. Click, text and contact listeners are
 * separate classes that are given this activity, so they and the fragments read and write its
 * package-visible fields such as phoneNumber and contactName.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.log.Logger;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.common.text.KeywordFormatter;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.ActionCallback;
import com.valvitec.consumer.baseui.style.TabHighlighter;
import com.valvitec.consumer.baseui.view.CustomViewPager;
import com.valvitec.consumer.baseui.view.PhoneEditText;
import com.valvitec.consumer.baseui.view.SharePopupWindow;
import com.valvitec.consumer.moreinteresting.MoreInterestingHelper;
import com.valvitec.consumer.moreinteresting.bean.DBContactBean;
import com.valvitec.game.bean.ShareObjectModel;
import com.valvitec.permission.PermissionHelper;
import com.valvitec.thirdparty.share.ShareHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *充值主页面
 */

public class RechargeActivity extends BaseActivity  {
    //返回码
    public final int contactRequestCode = 11;
    public final String bannerUrl = "http://img1.example/img/shoujichzhibannner.png";
    /**
     * Name of the contact the current number belongs to; RechargeFlowFragment copies it in its
     * initView, and setContactLabel prints it.
     */
    public String contactName;
    /**
     * Number to recharge: it starts as the registered phone in processLogic, is replaced by a
     * picked contact's mobile, and is the prefix that showContactPopup looks up.
     */
    public String phoneNumber;
    public TextView contactLabel;
    String defaultPhone;
    PhoneEditText phoneEdit;
    private RelativeLayout anchorLayout;
    ImageView contactButton;
    PopupWindow contactPopup;
    private ListView contactListView;
    private ContactAdapter contactAdapter;
    List<DBContactBean> contactList;
    private View popupFooter;
    private SharePopupWindow sharePopup;
    ShareHelper thirdPartyHelper;
    CustomViewPager viewPager;
    private RechargePagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    RechargePhoneFragment phoneFragment;
    RechargeFlowFragment flowFragment;
    RadioButton phoneTab;
    RadioButton flowTab;
    private ImageView bannerImage;
    /**
     * Page that loadBanner slides the indicator to; bannerPage keeps the page it slid to last and
     * starts at 0.
     */
    int pageIndex;
    private int bannerPage = 0;
    private ImageView bannerView;
    private int payReturnStatus = 0;
    //----------------------------------------------------------------------------------------------------------------------------- 联系人
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        // Only successful results are handled, so cancelled picks, payments and shares do nothing
        // here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
              case 11: // fill in the contact from address book
                    if (data == null) return;
                    String[] permissions={Manifest.permission.READ_CONTACTS};
                    // Without permission to read contacts, the permission screen opens with
                    // request 10 and this pick is dropped, so the user has to pick again
                    // afterwards.
                    if(PermissionHelper.hasMissingPermission(this,permissions)){
                        PermissionHelper.startPermissionActivity(this,10,0,permissions);
                         return;
                    }
                    Cursor cursor = null;
                    try {
                          Uri contactData = data.getData();
                          cursor = this.getContentResolver().query(
                          contactData, null, null, null, null);
                          // The picked URI names one contact, so only its first row is read; any
                          // exception from the query or the reading is logged and the pick is
                          // ignored.
                          cursor.moveToFirst();
                          readContactFromCursor(cursor);
                    } catch (Exception e) {
                        Logger.info("no open contact root!");
                    } finally {
                        if (cursor != null) cursor.close();
                    }
                    break;
                // Payment result: the status extra defaults to 0 when it is absent.
                case 20:

                    payReturnStatus= data.getIntExtra("m_PayReturnStatus", 0);
                    handlePayResult();
                    break;
                default:
                    // 分享的返回处理
                    if(thirdPartyHelper!=null&&thirdPartyHelper.getShareHandler()!=null){
                        thirdPartyHelper.getShareHandler().onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    /**
     * Reads the contact row's HAS_PHONE_NUMBER count; when it is above 0, it queries all phone
     * rows for that contact id and keeps those whose number, with spaces removed, passes
     * KeywordFormatter.isMobileNumber. A contact holding one mobile and one landline leaves one
     * entry, which fills the input; two mobiles open the chooser; none changes nothing.
     */
    private void readContactFromCursor(Cursor cursor) {

        int columnIndex_HasPhoneNum = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int numberCount = 0;
        try {
            // If the column can't be read, the count stays 0 and the contact is skipped.
            numberCount = cursor.getInt(columnIndex_HasPhoneNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (numberCount>0){
            // Phone._ID is the same _id column the contact row has, so this is the contact id used
            // in the phone query below.
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            //get the phone number
            Cursor phone = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                    null,
                    null);
            try {
            if (phone.moveToFirst()) {
                List<DBContactBean> contacts = new ArrayList<>();
                while (!phone.isAfterLast()) {
                    int columnIndex_PhoneName = phone.getColumnIndex(ContactsContract.Contacts.Data.DATA1);
                    int columnIndex_PersonName = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    String contactPhone = phone.getString(columnIndex_PhoneName);
                    contactPhone = contactPhone.replace(" ", "");
                    if (KeywordFormatter.isMobileNumber(contactPhone)) {
                        DBContactBean dBContactBean = new DBContactBean();
                        dBContactBean.setContact(phone.getString(columnIndex_PersonName));
                        dBContactBean.setMobile(phone.getString(columnIndex_PhoneName));
                        contacts.add(dBContactBean);
                    }
                    phone.moveToNext();
                }
                if (contacts.size() == 1) {
                    DBContactBean contact = contacts.get(0);
                    phoneNumber = contact.getMobile();
                    contactName = contact.getContact();
                    // phoneNumber and contactName are already overwritten when an empty mobile
                    // returns here.
                    if (TextUtils.isEmpty(phoneNumber)) {
                        return;
                    }
                    // Setting the text also fires the PhoneInputWatcher added in
                    // setOnClickListener.
                    phoneEdit.setText(phoneNumber);
                }else if (contacts.size()>1) {
                    showContactChooser(contacts);
                }
            }
            } finally {
                // Closing in finally also covers the early return on an empty mobile above.
                if (phone != null && !phone.isClosed()) phone.close ();
            }
        }
    }

    /**
     * Lists each candidate as "mobile(name)" with the first item checked; ContactChoiceListener
     * gets the same list, so a chosen index maps back to its entry.
     */
    private void showContactChooser(List<DBContactBean> contacts) {

        String[] contactStrArr = new String[contacts.size()];
        for (int i = 0; i < contactStrArr.length; i++) {
            contactStrArr[i] = contacts.get(i).getMobile()+"("+contacts.get(i).getContact()+")";
        }

        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.please_choice_contact))
                .setSingleChoiceItems(contactStrArr, 0, new ContactChoiceListener(this, contacts))
                .create()
                .show();
    }

    final void loadBanner() {

        // Slides the tab indicator from the previous page to pageIndex * pageSize. pageSize is half
        // the screen width, so on a 1080 px screen page 0 maps to 0 and page 1 to 540.
        TabHighlighter.getInstance().slideIn(bannerPage*pageSize, pageSize*pageIndex, bannerImage);
        // Remembered so that the next slide starts from the page now shown.
        bannerPage = pageIndex;

    }

    /**
     * Refills from the saved contacts that match phoneNumber, and hides the popup when there are
     * none. The popup is built once and reused, and later calls only refresh the adapter.
     */
    final void showContactPopup(){
        // The list is cleared and refilled in place rather than replaced.
        contactList.clear();
        // 读取本地数据库 有没有这个用户的通讯地址
        contactList.addAll(MoreInterestingHelper.getInstance().getPhoneContactDao(this).queryContactsByPrefix(phoneNumber));

        // When nothing matches, a popup that is showing is dismissed and nothing is built.
        if (contactList==null||contactList.size()==0){
            if (contactPopup!=null)  if (contactPopup.isShowing())contactPopup.dismiss();
            return;
        }
        // The popup, list, footer and adapter are built on first use only; later calls just notify
        // the adapter.
        if (contactPopup==null){
            View parent= LayoutInflater.from(this).inflate(R.layout.popup_window_phone_layout,null);
            contactListView= (ListView) parent.findViewById(R.id.listview);
            popupFooter = LayoutInflater.from(this).inflate(R.layout.popup_window_navigation_layout,null);
            contactListView.addFooterView(popupFooter);
            contactAdapter = new ContactAdapter(this,contactList,contactSelectListener);
            contactListView.setAdapter(contactAdapter);
            contactPopup=new PopupWindow(parent,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            contactPopup.setBackgroundDrawable(new BitmapDrawable());
        } else {
            contactAdapter.notifyDataSetChanged();
        }
// 设置好参数之后再show
        contactPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // INPUT_METHOD_NEEDED lets the keyboard stay up while the popup shows, and ADJUST_RESIZE
        // makes the window resize for it.
        contactPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        contactPopup.showAsDropDown(anchorLayout);
        // The item and footer listeners are set again on every showing.
        contactListView.setOnItemClickListener(new ContactItemClickListener2(this));
        popupFooter.setOnClickListener(new RechargeActionClickListener(this));
    }

    final void showProgressDialog() {
        // Builds a confirm dialog with the contact-clear message; its confirm button goes to
        // ClearContactsClickListener and its other button to CancelClickListener, and both are
        // given the callback.
        ActionCallback callback = new ActionCallback(this, getResources().getString(R.string.contact_clear_confirm));
        callback.setButtonListeners(new ClearContactsClickListener(this,callback), new CancelClickListener(this,callback));
    }
    final void showShareDialog() {

        // The share code is the registered phone with its first character removed, so an
        // 11-character phone gives a 10-character code.
        StringBuffer phone = new StringBuffer(MoreInterestingHelper.getInstance().getPhone()).delete(0, 1);
        String url="http://192.168.0.247:7272/recharge/recharge.html?shareCode=" + phone.toString();
        String title=getResources().getString(R.string.share_title);
        String content=getResources().getString(R.string.share_content);
        String tagLine=getResources().getString(R.string.share_tag);
        String img="http://192.168.0.247:7272/tshare/share.2.2.1.png";
        ShareObjectModel shareModel = new ShareObjectModel(title, content, tagLine, img,url);
        // The popup is made once, so its ShareItemListener keeps the share model from the first
        // call; later calls build a new model that is not passed on.
        if (sharePopup == null){
            sharePopup = new SharePopupWindow(this, new ShareItemListener(this,shareModel));
            sharePopup.setAnimationStyle(R.style.share_dialog_animstyle);
        }
        // Shows the share sheet at the bottom centre of the whole window.
        sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    //读取支付返回码
    private void handlePayResult() {
        int status = payReturnStatus;
    }

  @Override
  protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
      return inflater.inflate(R.layout.activity_recharge_main,null);
  }

    @Override
    protected void initView() {
        // Both lists must exist before processLogic adds fragments and before showContactPopup
        // fills contacts.
        fragments=new ArrayList<>();
        contactList = new ArrayList<>();
        phoneEdit= (PhoneEditText) getViewById(R.id.text);
        anchorLayout = (RelativeLayout) getViewById(R.id.anchor);
        contactButton= (ImageView) getViewById(R.id.contact_image);
        contactLabel = (TextView) getViewById(R.id.contact_text);
        bannerView= (ImageView) getViewById(R.id.banner);
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        params.width=ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is a quarter of the screen width, so a 1080 px wide screen gives a 270 px
        // banner.
        params.height=SystemUtils.getScreenWidth(this)/4;// 4:1
        bannerView.setLayoutParams(params);
        ImageLoader.getInstance().displayImage("http://img1.example/img/shoujichzhibannner.png", bannerView);
        m_TitleTxt.setText(getResources().getString(R.string.phone_charge));
        m_TitleOptionBtn.setText(getResources().getString(R.string.share));
        m_TitleOptionLayout.setVisibility(View.VISIBLE);
        viewPager = (CustomViewPager) getViewById(R.id.view_pager);
        phoneTab = (RadioButton) getViewById(R.id.phone_rb);
        flowTab = (RadioButton) getViewById(R.id.flow_rb);
        bannerImage = (ImageView) getViewById(R.id.banner_image);
        // Half the screen width: the step by which loadBanner moves the tab indicator for each
        // page.
        pageSize=SystemUtils.getScreenWidth(this)/2;
    }

  @Override
  protected void processLogic() {
      // The fragments and pager adapter are made only when a registered phone exists; otherwise
      // the pager has no adapter.
      defaultPhone= MoreInterestingHelper.getInstance().getPhone();
      phoneNumber = defaultPhone;  // 初始话充值号码 手机注册的时候的号码
      if (!TextUtils.isEmpty(phoneNumber)){
          phoneEdit.setText(phoneNumber);
          // The input is made unfocusable so that a tap reaches the click listener instead of
          // starting typing.
          phoneEdit.clearFocus();
          phoneEdit.setFocusable(false);
          phoneFragment = new RechargePhoneFragment();
          flowFragment =new RechargeFlowFragment();
          // The phone fragment is page 0 and the flow fragment page 1, matching the indices
          // loadBanner uses.
          fragments.add(phoneFragment);
          fragments.add(flowFragment);
          pagerAdapter =new RechargePagerAdapter(this,getSupportFragmentManager(),fragments);
          viewPager.setAdapter(pagerAdapter);
      }

  }

    @Override
    protected void setOnClickListener() {
        m_TitleOptionLayout.setOnClickListener(clickListener);
        contactButton.setOnClickListener(clickListener);
        phoneEdit.setOnClickListener(clickListener);
        bannerView.setOnClickListener(clickListener);
        phoneTab.setOnClickListener(clickListener);
        flowTab.setOnClickListener(clickListener);
        getViewById(R.id.top_more_btn).setOnClickListener(clickListener);
        phoneEdit.addTextChangedListener(new PhoneInputWatcher(this));
    }


    //Activity相关监听
    private int pageSize = 0;

    /**
     * Field initialisers run when the activity object is built, so these listeners exist before
     * setOnClickListener attaches them.
     */
    View.OnClickListener clickListener = new RechargeClickListener(this);

    ContactPickListener contactSelectListener=new RechargeContactPicker(this);

    //util
    public String findContactName(String oldphone, String newphone){
        // Queries the system phone table for rows whose number equals either argument, with both
        // numbers bound as selection arguments, and returns the display name of the first row. It
        // returns null on no match, on a null cursor or on any exception.
        String contactName = null;

        String[] PHONES_PROJECTION = new String[] {
                Phone.DISPLAY_NAME, Phone.NUMBER };
        Cursor phoneCursor = null;
        try {
            phoneCursor = this.getContentResolver().query(
                    Phone.CONTENT_URI,
                    PHONES_PROJECTION,
                    Phone.NUMBER + " = ? or " + Phone.NUMBER + " = ?",
                    new String[] { newphone, oldphone }, null);

            if (null == phoneCursor) {
                return contactName;
            }

            if (0 < phoneCursor.getCount()) {
                phoneCursor.moveToPosition(0);
                contactName = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.DISPLAY_NAME));
                return contactName;
            }
        } catch (Exception e) {
            Logger.info("no open contact root!");
        } finally {
            if (phoneCursor != null) phoneCursor.close();
        }

        return contactName;
    }

    public void hideKeyboard(){
        KeyboardUtils.hideKeyboard(this);
    }

    public void showKeyboard(EditText editText){
        KeyboardUtils.showKeyboard(this,editText, 100L);
    }

    public void setContactLabel(String oper){
        // The label reads "name(oper)"; a null contactName shows up as the text "null".
        contactLabel.setText(contactName+"("+oper+")");
    }


}
