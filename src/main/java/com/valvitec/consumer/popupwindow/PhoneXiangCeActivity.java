/*
 * Shows a focusable popup at the bottom of the screen with camera, album and cancel buttons; it is
 * a plain click listener, not an Activity subclass. The constructor inflates the layout and makes
 * this object the click handler of all three buttons. Camera and album taps are only forwarded to
 * the listener set through setHeadActionListener and leave the popup open; only cancel or dismiss
 * closes it.
 */
package com.valvitec.consumer.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.valvitec.consumer.R;

public class PhoneXiangCeActivity implements View.OnClickListener{
	private Context context;
	private PopupWindow window;
	private HeadPicListener listener;
	

	public interface HeadPicListener {
		/**
		 * Request codes exposed for implementers of the listener; nothing in this class reads
		 * them.
		 */
		public static int PICK_FROM_CAMERA = 110;
		public static int CROP_FROM_CAMERA = 200;
		public static int PICK_FROM_FILE = 300;

		/**
		 * 点击 拍照
		 */
		public void takePic();

		/**
		 * 点击 照片
		 */
		public void userAlbum();

	}
 
	public PhoneXiangCeActivity(Context context) {
		
		this.context = context;
		initContentView(context);
		// Must follow initContentView, which is what creates window; reversing the two would
		// dereference null.
		window.setAnimationStyle(R.style.head_pop_anim_style);
		
	
	}
	
	private void initContentView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_selectphoto, null);
		view.findViewById(R.id.btn_camera).setOnClickListener(this);
		view.findViewById(R.id.btn_xiangce).setOnClickListener(this);
		view.findViewById(R.id.btn_cacle).setOnClickListener(this);

		window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		window.setOutsideTouchable(false);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_xiangce:
			if(listener!=null)
				listener.userAlbum();
			
			
			break;
		case R.id.btn_camera:
			
			if(listener!=null)
				listener.takePic();
			
		
			break;
		case R.id.btn_cacle:
			
			window.dismiss();
			break;

		default:
			break;
		}
	}
 
	public void dismiss(){
		window.dismiss();
	}
	public void setHeadActionListener(HeadPicListener listener){
		this.listener =listener;
		
	}
	public void show(View view){
		
		
		window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

}
