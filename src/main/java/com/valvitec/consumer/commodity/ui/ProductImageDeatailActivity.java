/*
 * Shows a product's detail pictures in a web view under a header with back, message and cart
 * buttons. initView reads the image URL list from the intent, wires the header views and builds
 * the page through loadDetailHtml. Login flows started from the header use request code 2. A
 * successful return refreshes the cart count and sets loggedIn, which onBackPressed hands back to
 * the caller under the "islogin" extra.
 */
package com.valvitec.consumer.commodity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.commodity.ProductDetailNavigator;
import com.valvitec.consumer.commodity.bean.ImageDetailsHtml;
import com.valvitec.consumer.my.MyNavigator;
import com.valvitec.consumer.shopping.ShoppingMgr;

import java.util.ArrayList;

public class ProductImageDeatailActivity extends BaseActivity implements View.OnClickListener {
	
	
	private WebView detailWebView;
	private RelativeLayout headerLayout;
	private TextView titleText;
	private ImageView backImage;
	private ImageView messageImage;
	private ImageView cartImage;
	private TextView cartCountText;

	private ArrayList<String> detailImages=new ArrayList<String>();

	boolean loggedIn;

	/**
	 * Each URL is wrapped in the PRE and LAST fragments, and the pieces are joined in list order
	 * and put in place of the IMAGEDETAILS marker in the HTML template. With two URLs the marker
	 * becomes PRE+url1+LAST+PRE+url2+LAST. An empty list replaces the marker with nothing.
	 */
	private void loadDetailHtml(){
		String imageHtml="";
		for(int i=0;i<detailImages.size();i++){
			imageHtml+=ImageDetailsHtml.PRE+detailImages.get(i)+ImageDetailsHtml.LAST;
		}
		String html=ImageDetailsHtml.HTML.replace(ImageDetailsHtml.IMAGEDETAILS,imageHtml);

		detailWebView.loadData(html,"text/html","utf-8");
	}
	
	@Override
	protected void initView() {
		// The intent's "detailimgs" list must be read before loadDetailHtml runs at the end of
		// this method.
		detailImages=getIntent().getStringArrayListExtra("detailimgs");
		detailWebView=(WebView)getViewById(R.id.productImageDetail_webview);

		headerLayout=(RelativeLayout)getViewById(R.id.headLayout);
		titleText=(TextView)getViewById(R.id.productImageDetail_txt_title);
		titleText.setAlpha(1f);
		headerLayout.setVisibility(View.VISIBLE);
		backImage=(ImageView)getViewById(R.id.productImageDetail_head_left);
		messageImage=(ImageView)getViewById(R.id.productImageDetail_head_message);
		cartImage=(ImageView)getViewById(R.id.productImageDetail_head_cart);
		cartCountText=(TextView)getViewById(R.id.productImageDetail_head_cartCount);
		backImage.setImageResource(R.drawable.home_menu_back_selector);
		messageImage.setImageResource(R.drawable.home_menu_message_selector);
		cartImage.setImageResource(R.drawable.home_menu_cart_selector);

		loadDetailHtml();
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return View.inflate(this, R.layout.productimagedetailactivity, null);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setOnClickListener() {
		backImage.setOnClickListener(new ProductImageBackClickListener(this));
		cartImage.setOnClickListener(this);
		messageImage.setOnClickListener(this);
	}
	
	/**
	 * 登录成功后记录登录状态
	 * 
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            处理结果
	 * @param intent
	 *            返回的意图对象
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		//登录成功
		if(requestCode==2&&resultCode==RESULT_OK){
			// The cart and message buttons both start login with request code 2, so either path
			// ends here. loggedIn only ever turns true.
			MyNavigator.getInstance().requestCartNum(new ProductImageCartListener(this));
			loggedIn=true;
		}
	}
	
	@Override
		public void onBackPressed() {
		// The result is always RESULT_OK, and "islogin" tells the caller whether a login succeeded
		// on this page.
		Intent intent=new Intent();
		intent.putExtra("islogin",loggedIn);
		setResult(RESULT_OK,intent);
		super.onBackPressed();
		}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.productImageDetail_head_cart:// 购物车
			MobclickAgent.onEvent(ProductImageDeatailActivity.this,"productDetail_cart");
			if(ProductDetailNavigator.getInstance().isLoggedIn()){
				//已经登录
				ProductDetailNavigator.getInstance().openCartPage(ProductImageDeatailActivity.this, 0);
			}else{
				//没有登录
				ProductDetailNavigator.getInstance().openLoginFlow(ProductImageDeatailActivity.this, 2, 2);

			}
			
			break;
		case R.id.productImageDetail_head_message:// 消息
			// 进行页面跳转
			MobclickAgent.onEvent(ProductImageDeatailActivity.this,"my_message");
			// The message button checks login through ShoppingMgr rather than
			// ProductDetailNavigator, but uses the same request code 2.
			if (!ShoppingMgr.getInstance().isLogin()) {
				ShoppingMgr.getInstance().userMgr_Login(ProductImageDeatailActivity.this, 2, 2);
				return;
			}

			ShoppingMgr.getInstance().toMessageActivity(ProductImageDeatailActivity.this);

			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		// Refreshed on each resume. Zero hides the badge, and counts above 99 show as "99+".
		int count=ProductDetailNavigator.getInstance().getCartCount();
		if(count==0)
			cartCountText.setVisibility(View.INVISIBLE);
		else{
			cartCountText.setVisibility(View.VISIBLE);
			cartCountText.setText(count>99?"99+":""+count);
		}
		
		super.onResume();
	}
}
