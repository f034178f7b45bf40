package com.valvitec.consumer.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.request.ShopFocusToggleRequest;
import com.valvitec.consumer.bean2.response.GuanzhuBean;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.http.HttpRequest;
import com.valvitec.consumer.ui.third.AttentionShopListActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the shops a user follows and works in one of two modes chosen by flag. In remove mode each
 * row shows a remove icon, and a tap passes the row's position to the IAdapterDelete callback. In
 * normal mode each row shows a checkbox that turns the shop's message receiving on or off through
 * an HTTP request tagged CLOSE or OPEN, with the row position sent along. The click handler flips
 * the row's receive value locally only if a request was actually sent, which it detects by
 * resetting lastClickIndex before the call. onFinish then confirms the new value on code "1" and
 * otherwise reverts it. Every reply is finally forwarded to the context, which must therefore
 * implement HttpCallback.
 */
public class AttentionShopListAdapter extends BaseAdapter implements
		HttpCallback {
	private Context context;
	int count=0;
	private LayoutInflater listContainer;
	protected HttpRequest request = null;
	private List<GuanzhuBean> shops;
	/**
	 * These strings are used as request thread names, and onFinish uses them to tell close replies
	 * from open replies.
	 */
	private static final String REQUEST_CLOSE = "CLOSE";
	private static final String REQUEST_OPEN = "OPEN";
	/**
	 * A value of -1 means no request was sent for the current click; close and open set it to the
	 * row only after the connection check passes.
	 */
	private int lastClickIndex = -1;
	private int positions;
	/**
	 * This map is static, so all adapters share it, and each constructor replaces it with a new
	 * empty map.
	 */
	private static HashMap<Integer,Boolean> isSelected;
	private ProgressDialog pdDialog;
	GuanzhuBean bean;
	ListItemView m_listview = null;
	String interfaceid = Constant.interfaceid;
	/**
	 * The values are read once when the adapter is created, not once per request.
	 */
	String mtime = Constant.getCurrentTime();
	String key = Constant.key;
	private boolean flag;
	private AttentionShopListActivity.IAdapterDelete adapterDelete;
	/**
	 * A true flag starts the adapter in remove mode and a false flag in checkbox mode.
	 */
	public AttentionShopListAdapter(Context context,boolean flag) {
		this.context = context;			
		this.flag = flag;
		listContainer = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		isSelected = new HashMap<Integer, Boolean>();
		pdDialog = new ProgressDialog(context);
		pdDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Marks every position from 0 to size minus 1 as unselected. A null list throws
	 * NullPointerException.
	 */
	public void setData(List<GuanzhuBean> list){
		shops = list;
		notifyDataSetChanged();
		for (int i=0;i<list.size();i++) {
			getIsSelected().put(i, false);
		}

	}
	public void setDelFlag(boolean flag2) {
		this.flag = flag2;
		notifyDataSetChanged();

	}
	/**
	 * Replaces the list but leaves the selection map as it was, so entries from the previous list
	 * remain.
	 */
	public void setData2(List<GuanzhuBean> list){
		shops = list;
		notifyDataSetChanged();
	

	}
	@Override
	public int getCount() {
		// Throws NullPointerException if neither setData nor setData2 has been called yet.
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A newly inflated row stores its views in a holder tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			m_listview = new ListItemView();
			convertView = listContainer.inflate(R.layout.adapter_attentionahoplist_item , null);
			m_listview.tvShopId = (TextView) convertView
					.findViewById(R.id.tv_ShopTitle);
			
			m_listview.cb_Off = (CheckBox) convertView.findViewById(R.id.cb_Check);
			m_listview.ivRemove = (ImageView) convertView
					.findViewById(R.id.iv_Remove);
			
			m_listview.ivDelete = (ImageView) convertView
					.findViewById(R.id.iv_deletefocus);
			convertView.setTag(m_listview);
			
		} else {
			m_listview = (ListItemView) convertView.getTag();
		}
		
		// The bean field is overwritten on every row draw, which is why the click handler reads
		// shops.get(index) again instead of using it.
		bean = shops.get(position);
		m_listview.tvShopId.setText(bean.getBusshopname());
		// Any receive value other than "0", including null, shows the box as checked.
		if ("0".equals(bean.getReceive())) {
			 m_listview.cb_Off.setChecked(false);
		} else {
		
			 m_listview.cb_Off.setChecked(true);
		}
		final int index = position;
		
		if(flag){
			m_listview.ivRemove.setVisibility(View.VISIBLE);
			m_listview.cb_Off.setVisibility(View.GONE);
			
			//关注列表移除
			m_listview.ivRemove.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				positions = position;
				
				// If no delete callback has been set, the tap only records the position.
				if(adapterDelete != null){
					adapterDelete.fun(position);
				}
				
			}
		});
		}else{
			m_listview.ivRemove.setVisibility(View.GONE);
			m_listview.ivDelete.setVisibility(View.GONE);
			m_listview.cb_Off.setVisibility(View.VISIBLE);
			m_listview.cb_Off.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					bean=shops.get(index);
					// Resetting this before the call lets the check below tell whether close or
					// open actually sent a request.
					lastClickIndex = -1;
				    if ("1".equals(bean.getReceive())) {
				        closeShopManager(index);
				    } else {
				        openShopManager(index);
				    } 
				    // 没有发出请求（无网络）时不切换，恢复勾选框
				    if (lastClickIndex != index) {
				    	notifyDataSetChanged();
				    	return;
				    }
				    // 本地先切换接收状态
				    if ("0".equals(bean.getReceive())) {
				    	bean.setReceive("1");
				    } else {
				    	bean.setReceive("0");
				    }
				    // No redraw is needed here because the checkbox already shows the state the
				    // user tapped; the server reply later confirms or reverts it.
				    shops.set(index, bean);
				}
			});
		}
		return convertView;
	}
		
	
	/**
	 * 删掉关注店铺请求
	 */
	public void deleteManager(int position) {
		
		// A delete uses the thread name "delete", so onFinish changes no row for it and only
		// forwards the reply.
		CheckWebConnection cw = new CheckWebConnection(context);
		if (!cw.checkConnection()) {
			
			tanchukuang();
		} else {
			   String shopid = shops.get(position).getShopid();
			   ShopFocusToggleRequest sRequest = new ShopFocusToggleRequest();
				sRequest.setShopid(shopid);
				sRequest.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
				request = HttpFactory.deleteShopFocusRequest(context, this,
						sRequest, "delete", 0);

				request.setDebug(true);
		}
	}

	/**
	 * 关闭店铺消息接收
	 */
	private void closeShopManager(int position) {
		CheckWebConnection cw = new CheckWebConnection(context);
		if (!cw.checkConnection()) {
			tanchukuang();
		} else {
			// The row travels with the request as its code, so each reply updates its own row.
			lastClickIndex = position;
			String shopid = shops.get(position).getShopid();
			ShopFocusToggleRequest sRequest = new ShopFocusToggleRequest();
			sRequest.setShopid(shopid);
			sRequest.setReceive("0");
			sRequest.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
			sRequest.setToken_key(Constant.token_key);
			request = HttpFactory.toggleShopFocusRequest(context, this,
					sRequest, REQUEST_CLOSE, position);
			request.setDebug(true);
		}
	}

	/**
	 * 打开店铺消息接收
	 */
	private void openShopManager(int position) {
		CheckWebConnection cw = new CheckWebConnection(context);
		if (!cw.checkConnection()) {
			tanchukuang();
		} else {
			lastClickIndex = position;
			String shopid = shops.get(position).getShopid();
			ShopFocusToggleRequest sRequest = new ShopFocusToggleRequest();
			sRequest.setShopid(shopid);
			// A receive value of "1" turns messages on, while closeShopManager sends "0".
			sRequest.setReceive("1");
			sRequest.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
			sRequest.setToken_key(Constant.token_key);
			request = HttpFactory.toggleShopFocusRequest(context, this,
					sRequest, REQUEST_OPEN, position);
			request.setDebug(true);
		}
	}

	public void delDisplay(){
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		AttentionShopListAdapter.isSelected = isSelected;
	}

	@Override
	public void onStartRequest(String threadName) {
	}

	@Override
	public void onFinish(boolean result, String data, String threadName, int errorFlag) {
		if (result) {
			if(REQUEST_CLOSE.equals(threadName)){//关闭接口

				try {
					JSONObject obj = new JSONObject(data);
					String result2 = obj.getString("code");
					// Code "1" means success. If the reply has no code, getString throws, and the
					// exception is only printed, so the row keeps its locally flipped value.
					if (result2.equals("1")) {
						// This sets the same value the click already set locally, then redraws.
						shops.get(errorFlag).setReceive("0");
						Toast.makeText(context, "关闭成功", Toast.LENGTH_SHORT).show();
						MyLogUtil.i("取消关注---》"+data);
						notifyDataSetChanged();
					}else{

						revertReceive(errorFlag, threadName);
						Toast.makeText(context, "关闭失败", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if(REQUEST_OPEN.equals(threadName)){//打开
				try {
					JSONObject obj = new JSONObject(data);					
					String result2 = obj.getString("code");		
					if (result2.equals("1")) {
						shops.get(errorFlag).setReceive("1");
						Toast.makeText(context, "打开成功", Toast.LENGTH_SHORT).show();
						notifyDataSetChanged();
					}else{

						revertReceive(errorFlag, threadName);
						Toast.makeText(context, "打开失败", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (REQUEST_CLOSE.equals(threadName) || REQUEST_OPEN.equals(threadName)) {
			revertReceive(errorFlag, threadName);
		}
		// 结果转交给所在的界面处理
		((HttpCallback) context).onFinish(result, data, threadName, errorFlag);
	}

	@Override
	public void onCancel(String threadName) {
	}

	/**
	 * 开关失败时恢复该行的接收状态
	 */
	private void revertReceive(int position, String threadName) {
		// The bounds check covers a list that was replaced by a shorter one before the reply
		// arrived. A failed close goes back to "1" and a failed open goes back to "0".
		if (position < shops.size()) {
			shops.get(position).setReceive(REQUEST_CLOSE.equals(threadName) ? "1" : "0");
			notifyDataSetChanged();
		}
	}

	@Override
	public void onScokedTimeOut(boolean result) {
	}

	/**
	 * 无网络时提示去设置
	 */
	public void tanchukuang() {
		// The positive button opens the system settings screen through the
		// "android.settings.SETTINGS" action, and the negative button's listener does nothing
		// itself.
		new StyledDialogBuilder(context).build().setTitle("")
				.setMessage(context.getResources().getString(R.string.shebeinonet))
				.setPositiveButton("设置", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent("android.settings.SETTINGS");
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
	}

	public void setAdapterDelete(AttentionShopListActivity.IAdapterDelete adapterDelete) {
		this.adapterDelete = adapterDelete;
	}

	/**
	 * Returns the adapter's own list rather than a copy, so changes made by the caller show up in
	 * the rows.
	 */
	public List<GuanzhuBean> getShops() {
		return shops;
	}

	/**
	 * Holds the row views that a recycled row reuses through its tag.
	 */
	public final class ListItemView {
		public CheckBox cb_Off;
		public ImageView ivDelete;
		public ImageView ivRemove;
		public TextView tvShopId;
	}
}
