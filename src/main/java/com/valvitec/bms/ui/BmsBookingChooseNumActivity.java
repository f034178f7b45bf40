/*
 * Shows the dishes picked for one shop, lets the user change their counts, and starts checkout
 * with them. getIntentData builds a catalog from the intent extras and puts its item list in the
 * shared Constant.cList, which initView, the count listener, the order builder and back() all
 * read. initView relies on the fields getIntentData sets. Each plus or minus tap goes through
 * changeNumListener, which updates Constant.cList and the running total. Checkout then checks the
 * network, the login and the start price before building the order. Leaving returns the changed
 * counts to the caller.
 */
package com.valvitec.bms.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.bms.adapter.BookingChooseNumAdapter;
import com.valvitec.bms.bean.Bms_CookbookBean;
import com.valvitec.bms.bean.Bms_CookbookByCatalog;
import com.valvitec.bms.bean.Bms_CookbookR;
import com.valvitec.bms.bean.Bms_FastHomeDetailBean;
import com.valvitec.bms.bean.Bms_TypeListBean;
import com.valvitec.bms.util.Constant;
import com.valvitec.bms.util.CookbookParseUtilss;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.interfaces.IChangeNumListener;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.pay.bean.BuyProductinfo;
import com.valvitec.consumer.pay.bean.BuyShopInfo;
import com.valvitec.consumer.module.shoppingcartandbuy.Buytinfo_base;
import com.valvitec.consumer.module.shoppingcartandbuy.PlaceanorderMgr;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.view.MyDialog;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class BmsBookingChooseNumActivity extends BaseTitleActivity{

	/**
	 * Catalog built from the intent. It is rebuilt whenever an item is removed, and back() reads
	 * its list for the result.
	 */
	private Bms_CookbookByCatalog mDatas = null;

	private ListView listview;
	private TextView tv_total;
	
	private TextView imb_ok;
	private BookingChooseNumAdapter adapter;
	
	/**
	 * Running sum of count times wzprice over the list; for example 2 × "12.5" plus 1 × "3" gives
	 * 28.0.
	 */
	private double mTotalPrice ;
	/**
	 * Set by any plus or minus tap; back() returns a result only when this is true.
	 */
	private boolean hasChanged = false;
	/**
	 * Product ids of items removed by a minus tap at count 1, returned as "del_id".
	 */
	private ArrayList<String> delList = new ArrayList<String>();
	
	Bms_CookbookBean bean ;
	
	
	/**
	 * pos indexes Constant.cList. Plus adds the item's price and raises its count. Minus subtracts
	 * the price and lowers the count, but at count 1 it removes the item instead and rebuilds the
	 * catalog and adapter from the remaining items.
	 */
	private IChangeNumListener changeNumListener = new IChangeNumListener() {
		
		@Override
		public void change(int pos, boolean addOrSub) {
			hasChanged = true;
			bean = Constant.cList.get(pos);
			int num = bean.getCellCount();
			if (addOrSub) {// 增加
				mTotalPrice += Double.valueOf(bean.getWzprice());
				bean.setCellCount(num+1);
				Constant.cList.get(pos).setCellCount(num+1);
			} else {// 减
				mTotalPrice -= Double.valueOf(bean.getWzprice());
				// The last unit is going away, so the item leaves the list rather than staying at
				// zero.
				if (num == 1) {
					delList.add(Constant.cList.get(pos).getProductid());
					Constant.cList.remove(pos);
					Bms_CookbookR cr = new Bms_CookbookR();
					cr.setClasstypelist(typeListBeans);
					cr.setProductdatalist(Constant.cList);
					
					mDatas = new Bms_CookbookByCatalog();
					mDatas = CookbookParseUtilss.getCookbookByCatalog(0, cr);
					Constant.cList.clear();
					Constant.cList = (ArrayList) mDatas.getList();
					// With nothing left, the bottom bar and its checkout button are hidden.
					if(Constant.cList.size() == 0){
						rl_bottom.setVisibility(View.GONE);
					}
					// Constant.cList now refers to a new list, so the list view gets a new adapter
					// bound to it.
					adapter = new BookingChooseNumAdapter(BmsBookingChooseNumActivity.this, listview, Constant.cList, mDatas.getTypes(),changeNumListener);
					listview.setAdapter(adapter);
				} else {
					bean.setCellCount(num-1);
					Constant.cList.get(pos).setCellCount(num-1);
				}
			}
			// Shown with two decimals; 28.0 becomes "￥28.00".
			tv_total.setText("￥"+String.format("%.2f", mTotalPrice));
		}
	};
	double d=0;

	private TextView tv_startprice;

	RelativeLayout rl_bottom;

	private ListView lsPhoneData;

	List<String> data = null;
	@Override
	protected int setConentLayout() {
		return R.layout.bms_act_booking_choose_num;
	}

	List<Bms_CookbookBean> CookbookBean;
	List<Bms_TypeListBean> typeListBeans;
	private Bms_FastHomeDetailBean.ShopInfo shopinfo;
	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Reads the extras "list", "typelist" and "shopinfo", which initView and the order builder
		// need.
		CookbookBean = mGetIntent.getParcelableArrayListExtra("list");
		typeListBeans = mGetIntent.getParcelableArrayListExtra("typelist");
		shopinfo = (Bms_FastHomeDetailBean.ShopInfo) mGetIntent.getSerializableExtra("shopinfo");
		Bms_CookbookR cr = new Bms_CookbookR();
		cr.setClasstypelist(typeListBeans);
		cr.setProductdatalist(CookbookBean);
		
		mDatas = new Bms_CookbookByCatalog();
		mDatas = CookbookParseUtilss.getCookbookByCatalog(0, cr);
		// The grouped list becomes the shared working list for the adapter and the listener.
		Constant.cList = (ArrayList) mDatas.getList();
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	protected void initView() {
		listview = (ListView) findViewById(R.id.listview);
		tv_total = (TextView) findViewById(R.id.tv_checkMoney);
		imb_ok = (TextView) findViewById(R.id.tvSelect);
		tv_startprice = (TextView) findViewById(R.id.tv_startprice);
		tv_startprice.setVisibility(View.VISIBLE);
		// Shows the shop's minimum order amount next to the total.
		tv_startprice.setText("（"+shopinfo.getStartprice()+"元起送）");
		imb_ok.setText("结算");
		
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		rl_bottom.setVisibility(View.VISIBLE);
		adapter = new BookingChooseNumAdapter(this, listview, Constant.cList, mDatas.getTypes(),changeNumListener);
		listview.setAdapter(adapter);
		
		// Total is recomputed from the counts; wzprice is a string parsed with Double.valueOf, so
		// a non-numeric price throws NumberFormatException.
		mTotalPrice=0;
		for (int i = 0; i < Constant.cList.size(); i++) {
			mTotalPrice=mTotalPrice+Constant.cList.get(i).getCellCount()*Double.valueOf(Constant.cList.get(i).getWzprice());
		}

		tv_total.setText("￥"+String.format("%.2f", mTotalPrice));
		title_tv_text.setText("已选商品");
	}
	
	
	
	
	@Override
	protected void onResume() {
		// Closes this screen on resume when any of three shared flags is set. The dialog in
		// createDialog2 sets isAddFoodSuccess to "1".
		if(MyApplication.getInstance().getStrValue("ddcg").equals("1")){
			finish();
		}
		if(Constant.isAddFoodSuccess.equals("1")){
			finish();
		}
		if(Constant.defaultValue.equals("b")){
			finish();
		}
		super.onResume();
	}



	@Override
	protected void setOnClickListener() {
		// Right title button leaves through back() so the changed counts are returned.
		title_btn_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
			}
		});
		
		
		// Any touch on the list ends the adapter's edit mode. Returning false lets scrolling and
		// clicks continue normally.
		listview.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (adapter.isEdit()) {
					adapter.resetEdit();
				}
				return false;
			}
		});
		
		
		imb_ok.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) {
			
				// A zero total does nothing. Otherwise the order is: network check, then login
				// (which opens the login guide with 1), then the start price check.
				if(mTotalPrice != 0){
					if(!CheckWebConnection.getInstance(BmsBookingChooseNumActivity.this).checkConnection()){
						tanchukuang(BmsBookingChooseNumActivity.this);
					}else{
					if (!Constant.isLogin) {
						GuideLoginAcitivity.actionLaunch(
								BmsBookingChooseNumActivity.this, 1);
					} else {
						
						panduanischaoguoqisongjia();
					}

				}
					}
			}

		});
		
	}
	
	
	/**
	 * Below MyApplication.startprice the order still goes ahead when bmsplus is "0"; otherwise a
	 * notice is shown and no order is made. For example, with startprice 20, total 15 and bmsplus
	 * "1", the notice appears. At or above the start price the order always goes ahead.
	 */
	private void panduanischaoguoqisongjia() {
		if(mTotalPrice<MyApplication.startprice){
			if(MyApplication.bmsplus.equals("0")){
				buyCommodity();
    		}else{
    			gouwujinexiaoyu(MyApplication.bmsplusvalue);
    		}
		}else{
    		buyCommodity();
    	}
		
	}


	
	/**
	 * Notice that the amount is below the shop's start price; its confirm handler has an empty
	 * body.
	 */
	private void gouwujinexiaoyu(String price) {
		new StyledDialogBuilder(this)
		.build()
		.setTitle("提示\n您的购物金额未达该商户百秒送起送价\n")
		.setMessage("提示\n您的购物金额未达该商户百秒送起送价，不能提交订单\n请购买超过起送金额的商品")
		.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				}).show();
	}
	
	
	/**
	 * Wraps the single-shop product list with shop type "1" and product type "2", leaves the buyer
	 * info null, and hands it to PlaceanorderMgr.
	 */
	private void buyCommodity() {
		String strProductType = "2";
		String setShoptype = "1";
		List<Buytinfo_base> tproductlist = null;
		tproductlist = MadeBuyOrderData(setShoptype, strProductType);

		BuyOrderDataInfo buyorderdata = new BuyOrderDataInfo();
		buyorderdata.setProductlist(tproductlist);
		
		buyorderdata.setBuyerInfoBean(null);
		PlaceanorderMgr.getInstance().SkipToPlaceanorderActivity(this,
				buyorderdata, 0, "2");
	}
	
	/**
	 * Builds one shop entry from shopinfo with empty type ids. Each item in Constant.cList becomes
	 * a product entry whose count is passed as a string. A null list gives the shop an empty
	 * product list.
	 */
	private List<Buytinfo_base> MadeBuyOrderData(String setShoptype, String strProductType) {
		BuyShopInfo buyshopinfo = new BuyShopInfo();
		buyshopinfo.setShopid(shopinfo.getShopid());
		buyshopinfo.setShopname(shopinfo.getBusshopname());
		buyshopinfo.setBig_type_id("");
		buyshopinfo.setType_id("");
		buyshopinfo.setShoptype(setShoptype);
		List<BuyProductinfo> productlist = new ArrayList<BuyProductinfo>();
		if (Constant.cList != null) {
			for (int i = 0; i < Constant.cList.size(); i++) {
				BuyProductinfo buyProduct = new BuyProductinfo();
				buyProduct.setProductid(Constant.cList.get(i).getProductid());
				buyProduct.setNum(Constant.cList.get(i).getCellCount() + "");
				buyProduct.setName(Constant.cList.get(i).getName());
				buyProduct.setPhoto(Constant.cList.get(i).getUrl());
				buyProduct.setPrice(Constant.cList.get(i).getPrice());
				buyProduct.setWzprice(Constant.cList.get(i).getWzprice());
				buyProduct.setType(strProductType);
				productlist.add(buyProduct);
			}
		}
		Buytinfo_base tbuyinfo = new Buytinfo_base();
		tbuyinfo.setBuyshopinfo(buyshopinfo);
		tbuyinfo.setProductlist(productlist);
		List<Buytinfo_base> tproductlist = new ArrayList<Buytinfo_base>();
		tproductlist.add(tbuyinfo);
		return tproductlist;
	}

	/**
	 * The result holds "total", the parallel lists "id" and "num" taken from mDatas, and "del_id".
	 * Without changes no result is set, so the caller gets Android's default of RESULT_CANCELED.
	 */
	private void back() {
		if (hasChanged) {
			ArrayList<String> itemId = new ArrayList<String>();
			ArrayList<Integer> itemNum = new ArrayList<Integer>();
			for (int i = 0; i < mDatas.getList().size(); i++) {
				itemId.add(mDatas.getList().get(i).getProductid());
				itemNum.add(mDatas.getList().get(i).getCellCount());
			}

			Intent it = new Intent();
			it.putExtra("total", mTotalPrice);
			it.putStringArrayListExtra("id", itemId);
			it.putIntegerArrayListExtra("num", itemNum);
			it.putStringArrayListExtra("del_id", delList);
			setResult(RESULT_OK, it);
		}
		finish();
	}
	@Override
	protected void backEvent() {
		back();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key calls back() first, so the result is set before the default key handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	// 显示商户电话列表的对话框，点击号码直接拨打
	private void createDialog2() {
		// getData must run first because the adapter and the click handler read the data field it
		// fills.
		getData();
		
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_callphone, null);
		
		
		MyDialog dialog = new MyDialog(this, 0, 0, view, R.style.mydialog);
		
		lsPhoneData = (ListView) view.findViewById(R.id.lsPhoneData);
		MyAdapter adapter = new MyAdapter(this);
		lsPhoneData.setAdapter(adapter);
		lsPhoneData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// ACTION_CALL dials at once and needs the CALL_PHONE permission; arg2 indexes the
				// same list the adapter shows.
				Intent intent_CALL = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + data.get(arg2).toString()));
				startActivity(intent_CALL);
				dialog.dismiss();
			}
		});
		Button buttonDetail = (Button) view
				.findViewById(R.id.btnBirthdayDialogDetail);
		dialog.show();
		buttonDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This flag makes onResume close this screen the next time it resumes.
				Constant.isAddFoodSuccess="1";
				dialog.dismiss();
			}
		});

	}
	
	/**
	 * Adds the phone and telphone values only when they are not empty, so the dialog can show
	 * zero, one or two numbers.
	 */
	private List<String> getData() {
		data = new ArrayList<String>();
		if(!MyApplication.phone.equals("")){
			data.add(MyApplication.phone);
		}
		if(!MyApplication.telphone.equals("")){
			data.add(MyApplication.telphone);
		}

		return data;
	}
	
	
	
	/**
	 * Row holder for MyAdapter, which fills only title.
	 */
	public final class ViewHolder {

		public ImageView img;
		public TextView title;
		public TextView info;
		public Button viewBtn;
	}

	
	/**
	 * Lists the numbers in the activity's data field. getItem and getItemId return placeholders,
	 * so the click handler reads data directly.
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;


		public MyAdapter(Context context) {

			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			
			// New rows inflate the layout and store their holder as the tag; recycled rows reuse
			// the holder.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.adapter_phone_item, null);

				holder.title = (TextView) convertView
						.findViewById(R.id.tv_phone);
				
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(data.get(position));
			

			return convertView;
		}

	}
	
	@Override
	protected void processLogic() {

	}



}
