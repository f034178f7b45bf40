package com.valvitec.consumer.ui.second;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.ReviewGalleryAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.request.PublishRequest;
import com.valvitec.consumer.http.FileUpload_Comment;
import com.valvitec.consumer.http.FileUpload_publish;
import com.valvitec.consumer.baseutils.GallerySingleChoiceActivity;
import com.valvitec.consumer.baseutils.ImageClippingActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.FileUtil;
import com.valvitec.consumer.util.ImageUtil;
import com.valvitec.consumer.util.IntentUtil;
import com.valvitec.consumer.util.Util;
import com.valvitec.consumer.view.AdapterView;
import com.valvitec.consumer.view.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the listener of all four score bars and tells them apart by identity in
 * onProgressChanged.
 */
public class ShopCommontActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener{
	private LinearLayout llPhoto;
	private TextView tvShengyuciyu;
	private Button btnCamera,btnPhotos,btnCancel;
	private EditText etContent;
	String key = Constant.key;
	private File photoFile;
	private Button btnBack;
	protected File cropFile;
	private HListView hListView;
	private ReviewGalleryAdapter adapter;
	private List<Map<String,String>> list=new ArrayList<Map<String,String>>();
	private TextView tvTitle;
	/**
	 * Thread name that onFinish matches before reading a reply as the review result.
	 */
	private static final String REQUEST_THREADNAME="request";
	private SeekBar seekDescribe,seekQuality,seekService,seekEnvironment;
	private TextView tvDescLevel,tvQualityLevel,tvServiceLevel,tvEnvironmentLevel;
	/**
	 * Scores 1 to 5 sent as p1 to p4; they start at "5" because onProgressChanged, the only other
	 * place that sets them, runs only when a bar's progress changes.
	 */
	private String p1 = "5",p2 = "5",p3 = "5",p4 = "5";
	private String content = "";
	private String imageUrls = "";
	String interfaceid = Constant.interfaceid;
	String mtime = Constant.getCurrentTime();
	CheckWebConnection cw = new CheckWebConnection(this);
	private Button btnSubmit;
	private Dialog dialog;
	private String uploadTitle ="";
	/**
	 * imgabsolutepath holds the camera output path between launching the camera and the result
	 * with request code 110.
	 */
	private String shopid,imgabsolutepath="";
	private String path;
	String distance;
	PopupWindow mPopupWindow = null;
	
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Both extras are sent as given with the review; a missing extra leaves the field null.
		shopid = getIntent().getStringExtra("i1");
		distance = getIntent().getStringExtra("i2");
		view=inflater.inflate(R.layout.activity_review_addpic, container, false);
		return view;
	}
	
	@Override
	public void onScokedTimeOut(boolean isTimeOut) {
		super.onScokedTimeOut(isTimeOut);
		// A socket timeout also closes the progress dialog so the screen is not left waiting.
		closeDialog();
	}
	@Override 
	protected void onResume() {
		super.onResume();
		// onPause ends the page under the same name, so the two strings must stay identical.
		MobclickAgent.onPageStart("发布点评");
		MobclickAgent.onResume(this);
	}

	@Override 
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("发布点评");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void initView() {
		llPhoto=(LinearLayout) findViewById(R.id.ll_photo_layout);
		tvShengyuciyu=(TextView) findViewById(R.id.tv_shengyuciyu);
		tvTitle=(TextView) findViewById(R.id.title_tv_text);
		tvTitle.setText("发布点评");
		tvDescLevel=(TextView) findViewById(R.id.tv_desc_level);
		tvQualityLevel=(TextView) findViewById(R.id.tv_quality_level);
		tvServiceLevel=(TextView) findViewById(R.id.tv_service_level);
		tvEnvironmentLevel=(TextView) findViewById(R.id.tv_environment_level);
		btnCamera=(Button) findViewById(R.id.btn_camera_icon);
		seekDescribe=(SeekBar) view.findViewById(R.id.seek_describe);
		seekQuality=(SeekBar) view.findViewById(R.id.seek_quality);
		seekService=(SeekBar) view.findViewById(R.id.seek_service);
		seekEnvironment=(SeekBar) view.findViewById(R.id.seek_environment);
		hListView=(HListView) view.findViewById(R.id.review_horizontial_listview);
		btnSubmit=(Button) view.findViewById(R.id.btn_submit);
		btnBack = (Button) view.findViewById(R.id.title_btn_left);//返回键
		etContent=(EditText) view.findViewById(R.id.etContent);
		// 默认分数为5，最大为5
		seekDescribe.setMax(4);
		// Max 4 gives five positions, 0 to 4, which onProgressChanged maps to scores 1 to 5;
		// setProgress(5) is above the max and is clamped to 4, the full bar, matching the default
		// score of 5.
		seekDescribe.setProgress(5);
		seekQuality.setMax(4);
		seekQuality.setProgress(5);
		seekService.setMax(4);
		seekService.setProgress(5);
		seekEnvironment.setMax(4);
		seekEnvironment.setProgress(5);
		String rootPath = FileUtil.getRootPath();
		// Creates the review image folder under the app root if it is missing; mkdirs also makes
		// missing parent folders.
		photoFile = new File(rootPath + "/weizhi/img/review/");
		if (!photoFile.exists()) {
			photoFile.mkdirs();
		}
		//对编辑点评字数增加监听
		etContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every edit; the counter shows 150 minus the current length, so 20 typed
				// characters show 130.
				uploadTitle = etContent.getText().toString();
				tvShengyuciyu.setText("你还可以输入"+(150-uploadTitle.length())+"个字");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void setOnClickListener() {
		//跟踪seekBar滑动变化
		seekDescribe.setOnSeekBarChangeListener(this);
		seekQuality.setOnSeekBarChangeListener(this);
		seekService.setOnSeekBarChangeListener(this);
		seekEnvironment.setOnSeekBarChangeListener(this);
		//增加添加图片点击监听
		btnCamera.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		//长按删除item操作监听
		hListView.setOnItemLongClickListener(clickListener);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		adapter=new ReviewGalleryAdapter(this);
		//图片列表存在时显示横向图片布局，否则隐藏
		if(list!=null){
			llPhoto.setVisibility(View.VISIBLE);
			// The adapter gets the activity's own list object, so additions in showShopImg and
			// flag changes on long press appear after notifyDataSetChanged.
			adapter.list=list;
		}else{
			llPhoto.setVisibility(View.GONE);
		}
		hListView.setAdapter(adapter);
		
	}
	AdapterView.OnItemLongClickListener clickListener=new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			//获取到所在item的位置，然后需要通过这个位置来改变它的状态，从而实现删除操作
			list.get(position).put("delete", "1");
			// The picture stays in the list; only its "delete" flag becomes "1" before the gallery
			// is redrawn.
			adapter.list=list;
			adapter.notifyDataSetChanged();
			return true;
		}
	};
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser){
		// Progress runs 0 to 4 and the score is progress plus one, so progress 2 gives "3" and the
		// label "3分"; the else branch covers progress 0 and gives 1, the same value. Each bar
		// writes only its own score and label.
		if(seekBar == seekDescribe){
			if(progress>0){
				p1 = String.valueOf(progress+1);
				tvDescLevel.setText((progress+1)+"分");
			}else{
				p1 = String.valueOf(1);
				tvDescLevel.setText((1)+"分");
			}
		}else if(seekBar == seekQuality){
			if(progress>0){
				p2 = String.valueOf(progress+1);
				tvQualityLevel.setText((progress+1)+"分");
			}else{
				p2 = String.valueOf(1);
				tvQualityLevel.setText((1)+"分");
			}
		}else if(seekBar == seekService){
			if(progress>0){
				p3 = String.valueOf(progress+1);
				tvServiceLevel.setText((progress+1)+"分");
			}else{
				p3 = String.valueOf(1);
				tvServiceLevel.setText((1)+"分");
			}
		}else if(seekBar == seekEnvironment){
			if(progress>0){
				p4 = String.valueOf(progress+1);
				tvEnvironmentLevel.setText((progress+1)+"分");
			}else{
				p4 = String.valueOf(1);
				tvEnvironmentLevel.setText((1)+"分");
			}
		
		}
		
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_btn_left://返回该界面
				finish();
				break;
			case R.id.btn_submit://提交
				// Connection is checked here and again in request; when offline, tanchukuang is
				// called instead of sending.
				CheckWebConnection cw = new CheckWebConnection(ShopCommontActivity.this);
				if(!cw.checkConnection()){
					tanchukuang(ShopCommontActivity.this);
				}else{
					// Only plain spaces are removed, so input made only of spaces counts as empty.
					// The text is submitted as typed.
					content = etContent.getText().toString();
					if(content.replaceAll(" ", "").equals("")){
						alertToast("请先输入点评内容");
					}else{
						// Builds plain file paths in list order for the upload.
						List<String> l = new ArrayList<String>();
						for(int i = 0;i < list.size();i++){
							// Each "pic" entry holds "file://" plus the picked path; those seven
							// characters are cut off before the path goes to the upload.
							l.add(list.get(i).get("pic").substring(7));
						}
						request(l);
					}
				}
				break;
			case R.id.btn_camera_icon:
				jumpToDialog();
				break;
		}
	}

	/**
	 * Only replies from the thread named REQUEST_THREADNAME are read, and a "code" of "1" counts
	 * as success; a JSON error is only printed, leaving the screen open with the dialog closed.
	 */
	@Override
	public void onFinish(boolean success, String what, String threadName,
			int callbackid) {
		closeDialog();
		if (success) {
			if (threadName.equals(REQUEST_THREADNAME)) {
				try {
					JSONObject jsonObject = new JSONObject(what);
					if (jsonObject.getString("code").toString().equals("1")) {
						Toast.makeText(ShopCommontActivity.this, "点评成功", Toast.LENGTH_LONG).show();
						Constant.isCommontSuccess = "1";
						Intent it = new Intent();
						setResult(RESULT_OK, it);
						finish();
					}else{
						Toast.makeText(ShopCommontActivity.this, "点评失败" + jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else{
			// A failed request clears the shared success flag that a success sets to "1".
			Constant.isCommontSuccess = "";
			alertToast("失败");
		}
	}

	public String getImageUrls(String imgArray){
		return imageUrls;
	}
	
	private void pickFormCamera() {
		this.imgabsolutepath = Util.getImgAbsolutePath(); // 设置相片的存储目录
		// The path is kept in a field because the camera result, request 110, needs it to rotate
		// and crop the photo.
		IntentUtil.pickFormCamera(this, imgabsolutepath);
	}

	private void pickFromFile() {
		Intent intent = new Intent(this,
				GallerySingleChoiceActivity.class);
		// Asks the gallery picker for size 300; its result is handled under request code 300.
		intent.putExtra("size", 300);
		startActivityForResult(intent, 300);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks return early, so nothing is added and no crop starts.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		// Both the cropped camera photo (101) and the gallery pick (300) return their file path in
		// the "picpath" extra.
		case 101: 
			if (data != null) {
				showShopImg(data);
			}
			break;
		case 110: 	// 拍摄一张相片的返回结果
			// The data intent is not read here; the saved file at imgabsolutepath is passed to the
			// cropper, whose result returns as request code 101.
			ImageUtil.needRotate(this, imgabsolutepath); // 可能要对图片进行旋转
			Intent intent = new Intent(this, ImageClippingActivity.class);
			intent.putExtra("imagepath", imgabsolutepath);
			intent.putExtra("size", 300);
			startActivityForResult(intent, 101);

			break;
		case 300: 
			if (data != null) {
				showShopImg(data);
			}
			break;
		}
	}
	
	private void showShopImg(Intent data) {
		path = data.getStringExtra("picpath");
		Map<String, String> map=new HashMap<String, String>();
		map.put("pic"	, "file://"+path);
		map.put("delete", "0");
		list.add(map);
		adapter.list=list;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy(){
		// Forwards to onDestory, which deletes the files and then calls super.onDestroy, so the
		// base teardown still runs.
		onDestory();
	}

	public void onDestory(){
		// Deletes the file behind every listed picture, including ones flagged "delete" and ones
		// picked from the gallery; File.delete returns false without throwing when the file is
		// missing.
		for(int i = 0;i < list.size();i++){
			File file = new File(list.get(i).get("pic").substring(7));
			if (file != null) {
				file.delete();
			}
		}
		super.onDestroy();
	}

	private void request(List<String> list){
		if(!cw.checkConnection()){
			tanchukuang(ShopCommontActivity.this);
		}else{
			// 传图片数据
			openDialog();
			// Carries shop id, the four scores, distance and text; the picture paths go to
			// FileUpload_publish separately, and the outcome comes back through uploadImgHandler.
			PublishRequest sResult=new PublishRequest();
			sResult.setShopid(shopid);
			sResult.setP1(p1);
			sResult.setP2(p2);
			sResult.setP3(p3);
			sResult.setP4(p4);
			sResult.setJuli(distance);
			sResult.setContent(content);
			new FileUpload_publish(list,sResult,uploadImgHandler).start();
		}
	}
	/**
	 * Created with the no-argument constructor while the activity is built, so it runs on that
	 * thread's looper, the main thread, where toasts and finish are allowed. what 0 means failure;
	 * what 1 carries a JSON reply string in obj, with "code" 1 meaning success.
	 */
	private Handler uploadImgHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				alertToast("失败，" + "请重新提交..");
				closeDialog();
				break;
			case 1:
				try {
					JSONObject jo=new JSONObject((String)msg.obj);

					// Any parse failure, including a null or non-string obj, falls into the catch
					// and shows a failure toast.
					if (jo.getInt("code")==1) {
						// 点评提交成功
						alertToast("评论成功");
						Constant.isCommontSuccess = "1";
						Intent it = new Intent();
						setResult(RESULT_OK, it);
						finish();
					}else{
						alertToast(jo.getString("msg"));
					}
				} catch (Exception e) {
					alertToast("失败");
				}
				break;

			}
			// Runs after every message, so the dialog closes whether or not the review was
			// accepted.
			closeDialog();
		};
	};
	/**
	 * Uploads each path in order with FileUpload_Comment, joins the returned image URLs with
	 * commas, then posts one message to uploadImgHandler: what 0 if any upload fails, otherwise
	 * what 1 with the joined URLs.
	 */
	private class BatchUploadImage extends Thread{
		private List<String> imgs;
		private StringBuffer result=new StringBuffer();
		private boolean cancel=false;
		
		public BatchUploadImage(List<String> list){
			imgs=list;
		}
		@Override
		public void run() {
			super.run();		
			for (int i=0;i<imgs.size();i++) {
				String resp = FileUpload_Comment.upload(imgs.get(i));
				String rst = parseResult(resp);
				// An empty result stops the loop at that picture, so the remaining pictures are
				// never uploaded.
				if (rst==null||"".equals(rst)) {
					cancel=true;
					break;
				}
				result.append(rst).append(",");
			}
			Message msg=uploadImgHandler.obtainMessage();
			if (cancel) {
				msg.what=0;
			}else {
				msg.what=1;
				// Drops the trailing comma: URLs u1 and u2 build "u1,u2," and send "u1,u2".
				result.deleteCharAt(result.length()-1);
				msg.obj=result.toString();
			}
			msg.sendToTarget();
		}
		
		/**
		 * Returns "imgurl" only when "code" is 1; any other code or a parse error gives the empty
		 * string.
		 */
		private String parseResult(String json){
			String url="";
			try {
				JSONObject  jo=new JSONObject(json);
				if (jo.getInt("code")==1) {
					url=jo.getString("imgurl");
				}
			} catch (Exception e) {
			e.printStackTrace();}
			return url;
		}
	}
	/**
	 * 弹出选择图片来源（拍照/相册）的对话框
	 */
	private void jumpToDialog() {
		// Builds a bottom-anchored photo-source dialog as wide as the screen and a quarter of its
		// height, for example 1080 by 480 on a 1080 by 1920 display.
		dialog = new Dialog(this, R.style.MyDialog);

		View view = getLayoutInflater().inflate(
				R.layout.dialog_selectphoto, null);

		dialog.setContentView(view);

		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.mystyle); // 添加动画
		window.setGravity(Gravity.BOTTOM);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		p.height = d.getHeight() / 4; // 高度设置为屏幕的1/4
		dialog.getWindow().setAttributes(p); // 设置生效
		dialog.show();
		// This reassigns the btnCamera field to the dialog's camera button; the layout's camera
		// icon keeps the listener set earlier, so the dialog can be opened again.
		btnCamera = (Button) view.findViewById(R.id.btn_camera);// 拍照
		btnCancel = (Button) view.findViewById(R.id.btn_cacle);// 取消
		btnPhotos = (Button) view.findViewById(R.id.btn_xiangce);// 照片
		btnCamera.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The camera result is handled as request code 110 in onActivityResult.
				pickFormCamera();
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnPhotos.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pickFromFile();
				dialog.dismiss();
			}
		});
	}
}
