/*
 * Shows a shop's environment photos in a grid. initView builds param from the "i1" intent extra,
 * so it must run before processLogic sends the request that reads param. processLogic binds an
 * empty list, and onFinish parses the reply into ImgBean entries and rebinds the grid. Umeng page
 * statistics start in onResume and end in onPause under the same page name.
 */
package com.valvitec.consumer.ui.first;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.ShopEnvironmentPhotoAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.ImgBean;
import com.valvitec.consumer.bean2.request.EnvironmentBean;
import com.valvitec.consumer.http.HttpFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopEnvironmentActivity extends BaseActivity {
	private TextView tv_title_name;
	private Button iv_back;//返回键
	private String[] param;
	/**
	 * Request tag sent with the HTTP call; onFinish handles only replies that carry this tag.
	 */
	private static final int REQUEST_SHOPINFO_TAG = 0x1001;
	private static final String REQUEST_SHOPINFO = "shopinfo1";
	private GridView gv_addimg;
	private ShopEnvironmentPhotoAdapter adapter;
	boolean flag = true;
	private List<ImgBean> environmentPhoto = null;
	private ImgBean bean;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		String i1 = getIntent().getStringExtra("i1");
		param = new String[] { i1 };
		bean = new ImgBean();

		gv_addimg = ((GridView) findViewById(R.id.gv_environmentImage));//环境照片
		iv_back = ((Button) findViewById(R.id.title_btn_left));//返回键
		tv_title_name = ((TextView) findViewById(R.id.title_tv_text));
		tv_title_name.setText("环境照片");//title

	}
	@Override
	protected void setOnClickListener() {
		iv_back.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("环境照片"); // 统计页面
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("环境照片");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.title_btn_left:// 返回键
				ShopEnvironmentActivity.this.finish();// 关闭activity
				break;
			default:
				break;
		}
	}

	private void UpdatePwd() {
		EnvironmentBean mEnvironmentBean = new EnvironmentBean();
		mEnvironmentBean.setShopid(param[0]);
		// The tag passed here is what onFinish switches on to find this reply.
		request = HttpFactory.getenvir(this, this,
				mEnvironmentBean, REQUEST_SHOPINFO,
				REQUEST_SHOPINFO_TAG);
		request.setDebug(true);// 打印Log
	}
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
										   Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_shopenvironment,
				container, false);
		return view;
	}
	@Override
	protected void processLogic() {
		environmentPhoto = new ArrayList<ImgBean>();
		// The request is sent before the adapter is created, and the grid first shows an empty
		// list until a reply replaces it.
		UpdatePwd();

		if (adapter==null){
			adapter = new ShopEnvironmentPhotoAdapter(this,flag);
		}
		adapter.setData(environmentPhoto);
		gv_addimg.setAdapter(adapter);
	}
	@Override
	public void onFinish(boolean isSuccess, String result, String thisTime, int rtag) {
		super.onFinish(isSuccess, result, thisTime, rtag);
		switch (rtag) {
			case REQUEST_SHOPINFO_TAG:
				if (isSuccess) {
					// Drops any text before the first brace so the parser sees an object; e.g.
					// "ok{...}" becomes "{...}". A reply with no brace is left unchanged and fails
					// to parse below.
					if (!result.startsWith("{") && result.indexOf("{") >= 0) {
						result = result.substring(result.indexOf("{"),
								result.length());
					}
					JSONObject jo = null;
					try {
						environmentPhoto = new ArrayList<ImgBean>();
						jo = new JSONObject(result);
						// A code of "0", or a datalist that reads as the string "null", only shows
						// a toast. A missing key throws JSONException, which is caught below.
						if (jo.getString("code").equals("0")) {
							alertToast("此商户没有环境产品信息");
						}else {
							if (jo.getString("datalist").equals("null")){
								alertToast("此商户没有环境产品信息");
							}else {
								JSONObject jsonobj = new JSONObject(
										result);
								JSONArray array = jsonobj
										.getJSONArray("datalist");
								for (int i = 0; i < array.length(); i++) {
									ImgBean bean=new ImgBean();
									// Each array element, whatever its JSON type, becomes a URL
									// string through string concatenation.
									bean.setUrl(array.opt(i)+"");
									environmentPhoto.add(bean);
								}
								// The grid is rebound only when at least one URL was parsed; an
								// empty array leaves it showing its earlier list.
								if (environmentPhoto.size()>0){
									adapter.setData(environmentPhoto);
									gv_addimg.setAdapter(adapter);
								}
							}

						}

					} catch (JSONException e) {
						// Parse failures are only logged, so the grid keeps what it showed before.
						e.printStackTrace();
					}

				}
				break;
			default:
				break;
		}
	}
}
