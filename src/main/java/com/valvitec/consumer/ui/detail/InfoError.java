/*
 * Lets a user report what is wrong with a shop by choosing among six toggle rows and typing up to
 * 200 characters, then sends that report to the server. Row taps keep cList in step with the
 * labels of the chosen rows and show or hide each row's check icon. The row taps and the text
 * watcher both recolour the submit button: grey when nothing is chosen and the box is blank,
 * orange otherwise. Submit checks the network and rejects an empty report with a dialog. Otherwise
 * getData joins the labels and text with '-' and info sends them, and onFinish closes the screen
 * when the reply's code is 1.
 */
package com.valvitec.consumer.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.bean.ErrorInfo;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.RequestUtil;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.util.ArrayList;

/**
 * @info 信息纠错
 */
public class InfoError extends BaseTitleActivity{
    private ScrollView mScrollView;
	private RelativeLayout shanghuError,dianpuError,photoError,weizhiError,phoneError,produceError;
	private TextView error1,error2,error3,error4,error5,error7,number;
	private ImageView yes1,yes2,yes3,yes4,yes5,yes7;
	private EditText content;
	/**
	 * isFirstN true means row N is unselected, so its next tap selects it; false means the next
	 * tap clears it.
	 */
	private boolean isFirst1=true,isFirst2=true,isFirst3=true,isFirst4=true,isFirst5=true,isFirst7=true;
	private Intent intent;
	private String shopId,userId;
	private Handler mHandler = new Handler();
	/**
	 * Holds the label text of each selected row in tap order; getData joins it into the report.
	 */
	private ArrayList<String> cList = new ArrayList<String>();
	/**
	 * Both click handlers synchronize on this object, so a row toggle and a submit never run their
	 * bodies at the same time.
	 */
	Object lock = new Object();
    GestureDetector mGestureDetector;
    LeftGesture leftGesture;
    
	@Override
	protected int setConentLayout() {
		return R.layout.activity_info_error;
	}

	@Override
	protected void initView() {
	    mScrollView =(ScrollView) findViewById(R.id.scroll);
		shanghuError = getRelativeLayout(R.id.rl_shanghuError);
		dianpuError = getRelativeLayout(R.id.rl_dianpuError);
		photoError = getRelativeLayout(R.id.rl_photoError);
		weizhiError = getRelativeLayout(R.id.rl_weizhiError);
		phoneError = getRelativeLayout(R.id.rl_phoneError);
		produceError = getRelativeLayout(R.id.rl_produceError);
		yes1 = getImageView(R.id.iv_shanghuImg);
		yes2 = getImageView(R.id.iv_dianpuImg);
		yes3 = getImageView(R.id.iv_photoImg);
		yes4 = getImageView(R.id.iv_weizhiImg);
		yes5 = getImageView(R.id.iv_phoneImg);
		yes7 = getImageView(R.id.iv_produceImg);
		error1 = getTextView(R.id.error1);
		error2 = getTextView(R.id.error2);
		error3 = getTextView(R.id.error3);
		error4 = getTextView(R.id.error4);
		error5 = getTextView(R.id.error5);
		error7 = getTextView(R.id.error7);
		number = getTextView(R.id.tv_number);
		content = getEditText(R.id.et_content);
		title_tv_text.setText("信息纠错");
		title_btn_right.setText("提交");
		title_btn_right.setTextColor(Color.rgb(122, 127, 129));
		content.addTextChangedListener(textWatcher);
		content.setOnFocusChangeListener(mOnFocusChangeListener);
		userId = MyApplication.getInstance().getStrValue("myuserid");
		intent = getIntent();
		shopId = intent.getStringExtra("i1");
		
		leftGesture=new LeftGesture();
	    mGestureDetector=new GestureDetector(this,leftGesture);
	    // Returning false leaves the event to the ScrollView so it still scrolls; the detector
	    // only watches for a scroll gesture to hide the keyboard.
	    mScrollView.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View view, MotionEvent event)
	        {
	            mGestureDetector.onTouchEvent(event);
	            return false;
	        }
	    }); 
	}
	
	private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The hint is moved into the view's tag while focused and put back from the tag on
            // blur, so focus must be gained before it is lost.
            final EditText textView = (EditText) v;
            if(hasFocus){  
                textView.setFocusable(true);  
                textView.setFocusableInTouchMode(true);  
                String hint = textView.getHint().toString(); 
                textView.setTag(hint);  
                textView.setHint("");                 
                // After 100 ms the scroll view jumps to its bottom and focus is requested again,
                // bringing the text box into view above the keyboard.
                mHandler.postDelayed(new Runnable() { 
                    @Override 
                    public void run() { 
                    	mScrollView.fullScroll(View.FOCUS_DOWN);
						textView.requestFocus();
                    } 
                }, 100);  
            } else {
                textView.setHint((String) textView.getTag());
            }
        }        
    };
	@Override
	protected void setOnClickListener() {
		shanghuError.setOnClickListener(this);
		dianpuError.setOnClickListener(this);
		photoError.setOnClickListener(this);
		weizhiError.setOnClickListener(this);
		phoneError.setOnClickListener(this);
		produceError.setOnClickListener(this);
        title_btn_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				synchronized (lock) {
					if(!CheckWebConnection.getInstance(InfoError.this).checkConnection()){
						tanchukuang(InfoError.this);
					}else {
						// Same empty test as the button recolouring: every check icon hidden and
						// the trimmed text blank.
						if(yes1.getVisibility()==View.INVISIBLE && yes2.getVisibility()==View.INVISIBLE && yes3.getVisibility()==View.INVISIBLE && yes4.getVisibility()==View.INVISIBLE
								   && yes5.getVisibility()==View.INVISIBLE && yes7.getVisibility()==View.INVISIBLE && content.getText().toString().trim().equals("")){
									tanchukuang2(InfoError.this);
								}else {
									// getData is called twice here; it reads only cList and the
									// text box, so both calls give the same string.
									if(getData() != null) {
										info(userId, shopId, getData());
									}
								}
					}
				}
			}
		});
	}
	

	@Override
	public void onClick(View v) {
		
		synchronized (lock) {
			// The base class gets the click first; the row handling below runs after it.
			super.onClick(v);
			switch (v.getId()) {
				case R.id.rl_shanghuError:
					// Row 1 is exclusive: selecting it hides the other five icons, empties cList
					// and marks the other rows unselected. So with rows 2 and 3 chosen, tapping
					// row 1 leaves cList holding only row 1's label.
					if(isFirst1){
						yes1.setVisibility(View.VISIBLE);
						yes2.setVisibility(View.INVISIBLE);
						yes3.setVisibility(View.INVISIBLE);
						yes4.setVisibility(View.INVISIBLE);
						yes5.setVisibility(View.INVISIBLE);
						yes7.setVisibility(View.INVISIBLE);
						cList.clear();
						cList.add(error1.getText().toString());
						isFirst1 =false;
						isFirst2 = true;
						isFirst3 = true;
						isFirst4 = true;
						isFirst5 = true;
						isFirst7 = true;
					}else{
						isFirst1 =true;
						yes1.setVisibility(View.INVISIBLE);
						cList.remove(error1.getText().toString());
					}
					break;
				case R.id.rl_dianpuError:
					// Rows 2 to 7 are not exclusive of each other, but selecting any of them hides
					// row 1's icon and marks row 1 unselected.
					if(isFirst2){
						yes2.setVisibility(View.VISIBLE);
						yes1.setVisibility(View.INVISIBLE);
						cList.add(error2.getText().toString());
						isFirst2 =false;
						isFirst1 = true;
					}else{
						isFirst2 =true;
						yes2.setVisibility(View.INVISIBLE);
						cList.remove(error2.getText().toString());
					}
					// Drops row 1's label after either branch, so cList never holds row 1 together
					// with another row.
					if(cList.contains(error1.getText().toString())){
						cList.remove(error1.getText().toString());
					}
					
					break;
				case R.id.rl_photoError:
					if(isFirst3){
						yes3.setVisibility(View.VISIBLE);
						yes1.setVisibility(View.INVISIBLE);
						cList.add(error3.getText().toString());
						isFirst3 =false;
						isFirst1 = true;
					}else{
						isFirst3 =true;
						yes3.setVisibility(View.INVISIBLE);
						cList.remove(error3.getText().toString());
					}
					if(cList.contains(error1.getText().toString())){
						cList.remove(error1.getText().toString());
					}
					break;
				case R.id.rl_weizhiError:
					if(isFirst4){
						yes4.setVisibility(View.VISIBLE);
						yes1.setVisibility(View.INVISIBLE);
						cList.add(error4.getText().toString());
						isFirst4 =false;
						isFirst1 = true;
					}else{
						isFirst4 =true;
						yes4.setVisibility(View.INVISIBLE);
						yes1.setVisibility(View.INVISIBLE);
						cList.remove(error4.getText().toString());
					}
					if(cList.contains(error1.getText().toString())){
						cList.remove(error1.getText().toString());
					}
					break;
				case R.id.rl_phoneError:
					if(isFirst5){
						yes5.setVisibility(View.VISIBLE);
						yes1.setVisibility(View.INVISIBLE);
						cList.add(error5.getText().toString());
						isFirst5 =false;
						isFirst1 = true;
					}else{
						isFirst5 =true;
						yes5.setVisibility(View.INVISIBLE);
						cList.remove(error5.getText().toString());
					}
					if(cList.contains(error1.getText().toString())){
						cList.remove(error1.getText().toString());
					}
					break;
				case R.id.rl_produceError:
					if(isFirst7){
						yes7.setVisibility(View.VISIBLE);
						yes1.setVisibility(View.INVISIBLE);
						cList.add(error7.getText().toString());
						isFirst7 =false;
						isFirst1 = true;
					}else{
						isFirst7 =true;
						yes7.setVisibility(View.INVISIBLE);
						cList.remove(error7.getText().toString());
					}
					if(cList.contains(error1.getText().toString())){
						cList.remove(error1.getText().toString());
					}
					break;
				default:
					break;
				}
			// Recomputes the submit button colour from the new selection and the current text.
			if(yes1.getVisibility()==View.INVISIBLE && yes2.getVisibility()==View.INVISIBLE && yes3.getVisibility()==View.INVISIBLE && yes4.getVisibility()==View.INVISIBLE
			   && yes5.getVisibility()==View.INVISIBLE && yes7.getVisibility()==View.INVISIBLE && content.getText().toString().trim().equals("")){
				title_btn_right.setTextColor(Color.rgb(122, 127, 129));
			}else {
				title_btn_right.setTextColor(Color.rgb(250, 112, 44));
			}
		}
	}
	
	/**
	 * Builds the report text. With chosen labels A and B and text x it builds "A-B-其他错误：x-", then
	 * cuts the last '-' to give "A-B-其他错误：x". With no rows and no text the buffer is empty and
	 * null is returned. The text is tested untrimmed, so text made only of spaces is still
	 * appended.
	 */
	public String getData() {
		StringBuffer sb = new StringBuffer();
		int nSelErrListCount = cList.size();
		for (int i = 0; i < nSelErrListCount; i++) {
			sb.append(cList.get(i) + "-");
		}
		if(!content.getText().toString().equals("")){
			sb.append("其他错误："+content.getText()+"-");
		}
		return sb.length()>1?sb.toString().substring(0,sb.length()-1):null;
	}

	@Override
	protected void processLogic() {
					
	}
	/*网络请求*/
	public void info(String userid,String shopid,String content){
		// Checks the network again because info is public and may be reached without the submit
		// handler's check.
		if(!CheckWebConnection.getInstance(this).checkConnection()){
			tanchukuang(this);
		}else {
			ErrorInfo list = RequestUtil.getInstance().getErrorInfoRequest(userid, shopid, content);
			// The trailing 1 is the flag that onFinish switches on to recognise this reply.
			request = HttpFactory.getError(this, this, list, "", 1);
			request.setDebug(true);
		}
	}

	/*网络请求回调*/
	@Override
	public void onFinish(boolean success, String respond, String threadName, int flag) {
		// The base class sees every reply first; failed requests then fall through with nothing
		// done here.
		super.onFinish(success, respond, threadName, flag);
		if (success == true) {
			switch (flag) {
			case 1:// 信息纠错
				// cList is emptied only when the server returns code 1.
				Gson gson = new Gson();
				ErrorInfo info = gson.fromJson(respond, ErrorInfo.class);
				// Gson returns null for an empty reply body, which this check skips silently.
				if(info != null) {
				   if(info.getCode() == 1){
					   cList.clear();
					   finish();
				   }else {
					   // The empty-string append turns a null message into the text "null" rather
					   // than failing.
					   MessageToast.showToast(info.getMsg()+"", Toast.LENGTH_SHORT);
				   }
				}
				break;
			default:
				break;
			}
		}
		
	}
	
    /**
     * 内容为空
     * @param context
     */
    public void tanchukuang2(Context context){
    	// Shows the empty-report dialog titled from the errorcontent string; its button's handler
    	// does nothing.
    	new StyledDialogBuilder(context).build()
    	.setTitle(getResources().getString(R.string.errorcontent)).setMessage("")
    	.setPositiveButton("确定", new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
            }
        })
        .show();
    }
    
    private TextWatcher textWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Keeps the whole new text so afterTextChanged can measure it.
            temp = s;
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            // Shows the old text in the counter only briefly; afterTextChanged replaces it with
            // the remaining count.
            number.setText(s);
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            editStart = content.getSelectionStart();
            editEnd = content.getSelectionEnd();
            // The counter shows 200 minus the text length, so 150 characters show 50 and 201
            // characters show -1 before the trim below.
            number.setText((200 - (temp.length())) + "");
            
            // When the text passes 200 characters, the character just before the cursor is
            // removed. With the cursor after the 201st character, editStart is 201 and the range
            // 200 to 201 goes, leaving 200. setText then runs this watcher again on the shorter
            // text, and the cursor is restored.
            if (temp.length() > 200) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                content.setText(s);
                content.setSelection(tempSelection);
            }
            if (s.length() > 0) {
                int lastEndnum = s.length() - 1;
                // '-' is the separator getData uses between parts, so a trailing '-' typed by the
                // user is removed and a toast is shown.
                if (s.charAt(lastEndnum) == '-') {  // 判断输入框中最后一个字符是否为‘-’
                    s.delete(lastEndnum, lastEndnum + 1);
                    Toast.makeText(InfoError.this, "Error letter.", Toast.LENGTH_SHORT).show();
                }
            }
            // Same colour rule as in onClick, applied after each edit.
            if(yes1.getVisibility()==View.INVISIBLE && yes2.getVisibility()==View.INVISIBLE && yes3.getVisibility()==View.INVISIBLE && yes4.getVisibility()==View.INVISIBLE
                && yes5.getVisibility()==View.INVISIBLE && yes7.getVisibility()==View.INVISIBLE && content.getText().toString().trim().equals("")){
             title_btn_right.setTextColor(Color.rgb(122, 127, 129));
           }else {
             title_btn_right.setTextColor(Color.rgb(250, 112, 44));
           }
        }
    };
    
    
    final int MIN_DINTANCE_MODELY = 65;
    final float MIN_DINTANCE_ORDERY = (float) 0.1;
    /**
     * Any scroll on the page hides the soft keyboard for the text box; failures from the input
     * service are ignored, and returning false leaves the scroll to the ScrollView.
     */
    class LeftGesture extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
            } catch (Exception e) {
            }
            return false;
        }
    }
}
