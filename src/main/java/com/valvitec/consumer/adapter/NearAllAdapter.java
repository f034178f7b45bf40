/*
 * Shows nearby products as rows and lets the user place an order from a button on each row.
 * setData supplies the list, and getView binds the image, name, two prices, shop name and
 * distance, then shows or hides the order button by the shop type from GetShopTypeUtil. A tap
 * checks the network, the login state and the prices, stores the shop phone in phone, and then
 * deleteManager sends the order request with this adapter as callback. onFinish shows a
 * confirmation dialog with that phone when the response code is "1", and it passes every result on
 * to the context, which must be an Activity that implements HttpCallback.
 */
package com.valvitec.consumer.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.request.XiaDanRequest;
import com.valvitec.consumer.bean2.response.NearAllProductBean;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.http.HttpRequest;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.GetShopTypeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NearAllAdapter extends BaseAdapter implements HttpCallback{

	private Context context;
	private LayoutInflater listContainer;
	/**
	 * Starts empty so getCount is 0 before setData. setData may replace it with null, which
	 * getCount also treats as empty.
	 */
	private List<NearAllProductBean> shops = new ArrayList<NearAllProductBean>();

	/**
	 * Holds the last request sent by deleteManager.
	 */
	protected HttpRequest request = null;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared by every row: the default image shows while loading, on failure and for an empty URL.
	 * Images are cached in memory and on disk, faded in over 300 ms and scaled to fit the view
	 * exactly.
	 */
	private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_img)
			.showImageOnFail(R.drawable.default_img)
			.showImageForEmptyUri(R.drawable.default_img).cacheInMemory(true)
			.cacheOnDisc(true).displayer(new FadeInBitmapDisplayer(300))
			.imageScaleType(ImageScaleType.EXACTLY).build();

	int count = 0;

	public NearAllAdapter(Context context) {
		this.context = context;
		listContainer = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(List<NearAllProductBean> shops) {
		this.shops = shops;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shops == null ? 0 : shops.size();
	}

	public List<NearAllProductBean> getAllShopList() {
		return shops;
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ListItemView m_listview;

		if (convertView == null) {
			m_listview = new ListItemView();
			convertView = listContainer.inflate(R.layout.adapter_nearall, null);
			m_listview.ivCp = (ImageView) convertView
					.findViewById(R.id.AdapterGridItemImage);
			m_listview.tvName = (TextView) convertView
					.findViewById(R.id.tvName);
			m_listview.tvWeizhiJia = (TextView) convertView
					.findViewById(R.id.tvWeizhiJia);
			m_listview.tvMendianJia = (TextView) convertView
					.findViewById(R.id.tvMendianJia);
			m_listview.tvAdress = (TextView) convertView
					.findViewById(R.id.tvAdress);
			m_listview.tvJuli = (TextView) convertView
					.findViewById(R.id.tvJuli);
			m_listview.tvWD = (TextView) convertView
					.findViewById(R.id.tvWD);
			convertView.setTag(m_listview);
		} else {
			m_listview = (ListItemView) convertView.getTag();
		}

		final NearAllProductBean bean = shops.get(position);

		if (bean.getUrl().startsWith("http://")) {
			imageLoader.displayImage(bean.getUrl(), m_listview.ivCp,
					displayImageOptions);
		} else {
			m_listview.ivCp.setImageResource(R.drawable.default_img);
		}

		m_listview.tvName.setText(bean.getName());
		m_listview.tvWeizhiJia.setText(Constant.getPirce(bean.getWzprice()));
		m_listview.tvMendianJia.setText(Constant.getPirce(bean.getPrice()));
		m_listview.tvAdress.setText(bean.getShopname());
		// The distance is shown as given, with an m suffix.
		m_listview.tvJuli.setText(bean.getJuli() + "m");

		int shopType = GetShopTypeUtil.getInstance().getShopType(bean.getBigtypeid(), bean.getSmalltypeid());
		// For shop type 1 the button is invisible but still takes up space, so the row layout does
		// not shift. No click listener is set in this branch.
		if (1 == shopType) {
			m_listview.tvWD.setText("外卖");
			m_listview.tvWD.setVisibility(View.INVISIBLE);
			m_listview.tvWD.setTextColor(Color.GRAY);
			m_listview.tvWD.setBackgroundResource(R.drawable.wd_no);
		}else {
			m_listview.tvWD.setText("下单");
			m_listview.tvWD.setTextColor(Color.RED);
			m_listview.tvWD.setVisibility(View.VISIBLE);
			// The listener captures this row's bean and position, so each tap orders the product
			// that was bound when the row was drawn.
			m_listview.tvWD.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					CheckWebConnection cw = new CheckWebConnection(context);
					boolean con = cw.checkConnection();
					// Without a connection the tap stops here with a message and sends nothing.
					if(!con){
						Toast.makeText(context, "网络出现异常，请设置后重试", 300).show();
						return;
					}
					
					// An empty login flag opens the login guide instead of ordering.
					if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("")) {
						GuideLoginAcitivity.actionLaunch(context, 1);
					}
					else if (bean.getWzprice().equals("-1") || bean.getWzprice().equals("-2") || 
							 bean.getPrice().equals("-1") || bean.getPrice().equals("-2")) {
						Toast.makeText(context, "该产品是时价或店内询价，不能预订或外卖", 300).show();
					}else {
						// Sets a shared static value before sending. phone is kept in a field
						// because the dialog reads it only when the response arrives, so a second
						// tap before then replaces it.
						Constant.fujinshangpinjuli = "1";
						phone = bean.getTelphone().toString();
						deleteManager(position, bean);
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Builds the order request from the row's shop, product and type ids plus the stored user id,
	 * and sends it with this adapter as callback and command id 0. The reply arrives in onFinish.
	 */
	private void deleteManager(int position, NearAllProductBean bean) {
		XiaDanRequest xiadan = new XiaDanRequest();
		xiadan.setShopid(bean.getShop_id());
		xiadan.setProductid(bean.getId());
		xiadan.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
		xiadan.setType_id(bean.getSmalltypeid());
		xiadan.setBig_type_id(bean.getBigtypeid());
		
		request = HttpFactory.xiadan(context,this, xiadan, 0);
		request.setDebug(true);
	}

	public final class ListItemView {
		public ImageView ivCp;
		public TextView tvName;
		public TextView tvWeizhiJia;
		public TextView tvMendianJia;
		public TextView tvAdress;
		public TextView tvJuli;
		public TextView tvWD;
	}

	private String phone = "";
	private Dialog yuyuedialog;
	/**
	 * Start, cancel and timeout events are ignored here and not passed on; only onFinish reaches
	 * the context.
	 */
	@Override
	public void onStartRequest(String threadName) {
	}

	/**
	 * 预约商家方法，打开成功预约对话框
	 */
	private void YuyueDialog() {
		// Each call makes a new dialog stored in yuyuedialog. The context must be an Activity
		// because its inflater is used here, or the cast throws ClassCastException.
		yuyuedialog = new Dialog(context, R.style.MyDialog1);
		yuyuedialog.getWindow().setGravity(Gravity.CENTER);
		View view = ((Activity)context).getLayoutInflater().inflate(R.layout.adapter_nearall_item, null);
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		TextView tvPhone = (TextView) view.findViewById(R.id.tvSDPhone);
		tvPhone.setText("请与商家联系 ("+phone+")");
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yuyuedialog.dismiss();
			}
		});
		yuyuedialog.setContentView(view);
		// Touching outside the dialog does not close it; only the confirm view dismisses it.
		yuyuedialog.setCanceledOnTouchOutside(false);
		yuyuedialog.show();
	}
	
	@Override
	public void onFinish(boolean isSuccess, String r, String threadName,
			int cmdId) {
		// A success whose code is "1" opens the dialog, and a body that is not JSON or lacks a
		// code field is logged and skipped. Either way, the result is then forwarded to the
		// context cast to HttpCallback, failures included.
		if(isSuccess){
			try {
				JSONObject obj = new JSONObject(r);
				String code = obj.getString("code");
				if (code.equals("1")) {
					YuyueDialog();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		((HttpCallback)context).onFinish(isSuccess, r, threadName, cmdId);

	}

	/**
	 * 响应取消
	 */
	@Override
	public void onCancel(String threadName) {
	}
	@Override
	public void onScokedTimeOut(boolean isTimer) {
		
	}
}
