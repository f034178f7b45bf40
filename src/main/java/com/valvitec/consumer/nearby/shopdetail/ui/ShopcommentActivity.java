/*
 * Lets the user rate a shop on four scores, write a comment and attach photos, then uploads it
 * all. initView reads the "shopid" and "distance" extras, finds the views and sets up the
 * horizontal photo list. setOnClickListener then wires the rating bars, the buttons, a long-click
 * listener on pictures and a text watcher. Photos come back from the picker dialog through
 * onActivityResult and are appended to pictures. Submitting needs a network and non-blank text;
 * the result of request type 88 shows the server message, returns RESULT_OK and closes the screen.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.MyRecyclerView;
import com.valvitec.consumer.baseutils.AvatarPickDialog;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.shopdetail.adapter.PictureAdapter;
import com.valvitec.consumer.nearby.shopdetail.bean.Picture;
import com.valvitec.consumer.nearby.shopdetail.protocol.SubmitCommentR;
import com.valvitec.consumer.nearby.shopdetail.protocol.SubmitCommentRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.SubmitCommentRequestBean;
import com.valvitec.consumer.usermgr.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评
 */
public class ShopcommentActivity extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
	private String shopId;// 店铺id
	private String distance;//距离
	/**
	 * Request type for the submit upload; onFinish reacts only to 88, which matches this value.
	 */
	private final int submitRequestCode = 88;

	/**
	 * UI
	 */
	private RatingBar ratingBarOne, ratingBarTwo, ratingBarThree, ratingBarFour; // 评论星级评分
	private TextView scoreTextOne, scoreTextTwo, scoreTextThree, scoreTextFour; // 评论星级评分后的文字说明
	EditText commentInput;
	TextView hintText;
	private Button photoButton; // 添加图片按钮
	private LinearLayout photoContainer; // 添加图片的容器
	private MyRecyclerView photoList; // 添加图片的列表
	private Button submitButton; // 提交评价

	private AvatarPickDialog photoPicker; // 图片选择器
	PictureAdapter pictureAdapter; // 照片列表适配器
	/**
	 * Created in initPictureList and shared with pictureAdapter. addPicture appends to it, and
	 * submitComment reads each path from it in order.
	 */
	List<Picture> pictures; // 上传的照片
	private Picture currentPicture; // 当前上传的照片

	/**
	 * Kept as strings for the request bean. Each starts at "5" and is changed only by
	 * onRatingChanged, so a bar the user never touches submits "5".
	 */
	private String scoreOne = "5", scoreTwo = "5", scoreThree = "5", scoreFour = "5"; // 各类评分
	/**
	 * Filled only when submit is tapped, from the trimmed input.
	 */
	private String content = ""; // 评论内容

	// =======================================================================================================================
	// 实现界面方法
	// =======================================================================================================================
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shopdetail_comment, container, false);
		return view;
	}

	@Override
	protected void initView() {
		this.shopId = getIntent().getStringExtra("shopid");
		distance = getIntent().getStringExtra("distance");
		
		m_TitleTxt.setText("发布点评");
		ratingBarOne = (RatingBar) findViewById(R.id.shop_comment_ratingbar_one);
		ratingBarTwo = (RatingBar) findViewById(R.id.shop_comment_ratingbar_two);
		ratingBarThree = (RatingBar) findViewById(R.id.shop_comment_ratingbar_three);
		ratingBarFour = (RatingBar) findViewById(R.id.shop_comment_ratingbar_four);
		scoreTextOne = (TextView) findViewById(R.id.shop_comment_textview_one);
		scoreTextTwo = (TextView) findViewById(R.id.shop_comment_textview_two);
		scoreTextThree = (TextView) findViewById(R.id.shop_comment_textview_three);
		scoreTextFour = (TextView) findViewById(R.id.shop_comment_textview_four);// 各类评分的分数
		commentInput = (EditText) findViewById(R.id.shop_comment_input);
		hintText = (TextView) findViewById(R.id.shop_comment_hint);
		photoButton = (Button) findViewById(R.id.shop_comment_photo_btn);
		photoContainer = (LinearLayout) findViewById(R.id.shop_comment_picture_container);
		photoList = (MyRecyclerView) findViewById(R.id.shop_comment_picture);
		submitButton = (Button) findViewById(R.id.shop_comment_submit); // 提交按钮

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		photoList.setLayoutManager(layoutManager);
		// Must come before setOnClickListener, which registers a listener on the pictureAdapter
		// created here.
		initPictureList();
	}

	@Override
	protected void setOnClickListener() {
		ratingBarOne.setOnRatingBarChangeListener(this);
		ratingBarTwo.setOnRatingBarChangeListener(this);
		ratingBarThree.setOnRatingBarChangeListener(this);
		ratingBarFour.setOnRatingBarChangeListener(this);
		photoButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		pictureAdapter.setOnItemLongClickListener(new ShopCommentPictureListener(this));
		commentInput.addTextChangedListener(new ShopCommentTextWatcher(this));
	}

	// =======================================================================================================================
	// 实现生命周期方法
	// =======================================================================================================================
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("发布点评");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("发布点评");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	// =======================================================================================================================
	// 实现业务方法
	// =======================================================================================================================
	@Override
	protected void processLogic() {

	}

	/**
	 * 评分事件
	 */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean arg2) {
		// Reads the bar's progress rather than the float rating and uses it as the score. Any
		// progress of 1 or less is forced to 1, so a bar can't be left at zero. Progress 4 gives
		// score "4" and label "4分"; progress 0 resets the bar to 1 and gives "1" and "1分". Each of
		// the four bars updates only its own score and label.
		int ratingProgress = ratingBar.getProgress();
		if (ratingBar == ratingBarOne) {
			if (ratingProgress > 1) {
				scoreOne = String.valueOf(ratingProgress);
				scoreTextOne.setText(ratingProgress + "分");
			} else {
				ratingBarOne.setRating(1);
				scoreOne = String.valueOf(1);
				scoreTextOne.setText(1 + "分");
			}
		} else if (ratingBar == ratingBarTwo) {
			if (ratingProgress > 1) {
				scoreTwo = String.valueOf(ratingProgress);
				scoreTextTwo.setText(ratingProgress + "分");
			} else {
				ratingBarTwo.setRating(1);
				scoreTwo = String.valueOf(1);
				scoreTextTwo.setText(1 + "分");
			}
		} else if (ratingBar == ratingBarThree) {
			if (ratingProgress > 1) {
				scoreThree = String.valueOf(ratingProgress);
				scoreTextThree.setText(ratingProgress + "分");
			} else {
				ratingBarThree.setRating(1);
				scoreThree = String.valueOf(1);
				scoreTextThree.setText(1 + "分");
			}
		} else if (ratingBar == ratingBarFour) {
			if (ratingProgress > 1) {
				scoreFour = String.valueOf(ratingProgress);
				scoreTextFour.setText(ratingProgress + "分");
			} else {
				ratingBarFour.setRating(1);
				scoreFour = String.valueOf(1);
				scoreTextFour.setText(1 + "分");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored. Code 110 hands on to the cropper of the picker
		// made by the photo button, so that button must have been tapped first. Codes 200 and 300
		// both carry an image path in the "picpath" extra; a null intent or an empty path adds
		// nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 110:
				photoPicker.openCropper();
				break;
			case 200:
			case 300: // 返回图片路径
				if (data != null) {
					String picPath = data.getStringExtra("picpath");
					if (!TextUtils.isEmpty(picPath)) {
						addPicture(picPath);
					}
				}
				break;
			}
		}
	}

	/**
	 * 添加图片，并把图片添加到图片列表显示
	 */
	private void addPicture(String picPath) {
		// Shows the photo strip once the first picture is added. The same path picked twice is
		// added twice. The adapter is pointed at the shared list again and refreshed.
		photoContainer.setVisibility(View.VISIBLE);
		currentPicture = new Picture();
		currentPicture.pic = picPath;
		currentPicture.isShowDeleteIcon = false;
		pictures.add(currentPicture);
		pictureAdapter.pictures = pictures;
		pictureAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_comment_photo_btn: // 添加照片
			com.umeng.analytics.MobclickAgent.onEvent(this, "shopDetail_comment_photoGraph");
			// A new picker is made on each tap and kept in photoPicker, which the 110 result later
			// uses.
			photoPicker = new AvatarPickDialog(this);
			photoPicker.showDialog();
			break;
		case R.id.shop_comment_submit: // 提交评论
			com.umeng.analytics.MobclickAgent.onEvent(this, "shopDetail_comment_commit");
			// With no network the tap only logs the event; nothing is sent or shown.
			if (NetworkUtils.isNetworkAvailable(this)) {
				// Leading and trailing whitespace is trimmed, so input of only spaces counts as
				// empty, and "a b" is submitted as "a b".
				content = commentInput.getText().toString().trim();
				if (content.equals("")) {
					ToastHelper.showToast(this, "请先输入点评内容", Toast.LENGTH_SHORT);
					break;
				}
				submitComment();
			}
			break;
		}
	}

	@Override
	public boolean onRequestErr(String tag, int requestType, int requestErrCode, String obj) {
		super.onRequestErr(tag, requestType, requestErrCode, obj);
		// Any error code other than -11 is shown as a long toast.
		if (requestErrCode != -11) {
			ToastHelper.showToast(this, obj, Toast.LENGTH_LONG);
		}
		return false;
	}

	@Override
	public void onFinish(String tag, int requestType, Object obj) {
		// Only the submit result (88) is handled: the server message is shown, RESULT_OK is set
		// for the caller, and the screen closes. Other request types are ignored.
		switch (requestType) {
		case 88:
			SubmitCommentR objRequest = (SubmitCommentR) obj;
			ToastHelper.showToast(this, objRequest.getMsg(), Toast.LENGTH_SHORT);
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	// =======================================================================================================================
	// 私有方法
	// =======================================================================================================================
	/**
	 * 提交点评
	 */
	private void submitComment() {
		// Collects photo paths in the order they were added; with no pictures an empty list is
		// sent.
		List<String> picList = new ArrayList<String>();
		for (int i = 0; i < pictures.size(); i++) {
			picList.add(pictures.get(i).pic);
		}
		SubmitCommentRequestBean requestBean = new SubmitCommentRequestBean();
		requestBean.p1 = scoreOne;
		requestBean.p2 = scoreTwo;
		requestBean.p3 = scoreThree;
		requestBean.p4 = scoreFour;
		requestBean.content = content;
		requestBean.shopid = shopId;
		// The user id is read from UserManager at submit time, and the distance comes from the
		// "distance" extra.
		requestBean.userid = UserManager.getInstance().getUserId();
		requestBean.juli = distance;
		// The upload starts only when fillter reports needSign; otherwise the method returns
		// without sending a request or showing a message.
		if (requestBean.fillter().needSign) {
			new SubmitCommentRequest(this, this, "submit_comment", submitRequestCode, requestBean, picList).upload();
		}
	}

	/**
	 * pictures is always a fresh empty list here, handed to the adapter, so the container is always hidden. This must run
	 * after the views are found and before setOnClickListener uses pictureAdapter.
	 */
	public void initPictureList() {
		this.pictures = new ArrayList<Picture>();
		this.pictureAdapter = new PictureAdapter(ShopcommentActivity.this);
		pictureAdapter.pictures = pictures;
		if (pictures != null && pictures.size() > 0) {
			photoContainer.setVisibility(View.VISIBLE);
			pictureAdapter.pictures = pictures;
		} else {
			photoContainer.setVisibility(View.GONE);
		}
		photoList.setAdapter(pictureAdapter);
	}
}
