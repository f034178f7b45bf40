/*
 * Shows the dishes passed in through the intent in a BmsChooseNumAdapter list and keeps a running
 * total as the adapter reports quantity changes through changeNumListener. initView reads shopinfo
 * and CookbookBean, so it relies on getIntentData having filled them first. At checkout the click
 * handler runs a network check, a login check and a start-price check in turn. It then builds a
 * one-shop order from the current list and hands it to PlaceanorderMgr. onResume ends the screen
 * when any of three shared flags is set, and one of those flags is set by the phone dialog.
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

import com.valvitec.bms.adapter.BmsChooseNumAdapter;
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
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.view.MyDialog;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 已选美食页
 */
public class BmsBookingChooseNumFromDetailActivity extends BaseTitleActivity {

    /**
     * The list shown and ordered from; the listener replaces it with a regrouped list after a
     * removal, so the adapter must be rebuilt whenever it changes.
     */
    List<Bms_CookbookBean> CookbookBean;
    List<Bms_TypeListBean> typeListBeans;	
    private Bms_CookbookByCatalog mDatas = null;
	private BmsChooseNumAdapter adapter;
	private ListView listview;
	private TextView tv_total,tv_startprice;
	private TextView imb_ok;
	private StringBuffer sb;
	private String sbTostring;
	/**
	 * Running total, built once in initView and then adjusted by one unit price per tap; e.g. two
	 * units at 12.5 give 25.00, and one add makes it 37.50.
	 */
	private double mTotalPrice;
	Bms_CookbookBean bean;
	private Bms_FastHomeDetailBean.ShopInfo shopinfo;
	private boolean hasChanged =false;//购物车选单是否发生过变化标记
	/**
	 * Collects the product id of each item removed when its count reaches zero.
	 */
	private ArrayList<String> delList=new ArrayList<String>();//选单发生变化判断集合
	private IChangeNumListener changeNumListener = new IChangeNumListener() {
		@Override
		public void change(int pos,boolean addOrSub) {
			hasChanged = true;
			bean= CookbookBean.get(pos);
			int num = bean.getCellCount();
			if(addOrSub){
				mTotalPrice = mTotalPrice
						+ Double.valueOf(bean.getWzprice());
				bean.setCellCount(num +1);
				CookbookBean.get(pos).setCellCount(num +1);
			}else{
				mTotalPrice = mTotalPrice
						- Double.valueOf(bean.getWzprice());
				if(num ==1){
					delList.add(CookbookBean.get(pos).getProductid());
					CookbookBean.remove(pos);
					Bms_CookbookR cr= new Bms_CookbookR();
					cr.setClasstypelist(typeListBeans);
					cr.setProductdatalist(CookbookBean);
					mDatas = new Bms_CookbookByCatalog();
					mDatas =  CookbookParseUtilss.getCookbookByCatalog(0, cr);
					CookbookBean.clear();
					CookbookBean = (ArrayList<Bms_CookbookBean>) mDatas.getList();	
					// Hiding the bottom bar on an empty list also hides the checkout button.
					if (CookbookBean.size() == 0) {
						rl_bottom.setVisibility(View.GONE);
					}
					adapter = new BmsChooseNumAdapter(BmsBookingChooseNumFromDetailActivity.this,listview, CookbookBean,typeListBeans,changeNumListener);
					listview.setAdapter(adapter);
				}else{
					bean.setCellCount(num -1);
					CookbookBean.get(pos).setCellCount(num -1);
				}
			}
			
			// Formats to two decimals, e.g. 37.5 becomes "￥37.50".
			tv_total.setText("￥" + String.format("%.2f", mTotalPrice));
		}
	};
	double d = 0.0;
	@Override
	protected int setConentLayout() {
		return R.layout.bms_act_booking_choose_num;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void getIntentData() {
		
		super.getIntentData();
		CookbookBean = mGetIntent.getParcelableArrayListExtra("list");
		typeListBeans = mGetIntent.getParcelableArrayListExtra("typelist");
		shopinfo = (Bms_FastHomeDetailBean.ShopInfo) mGetIntent
				.getSerializableExtra("shopinfo");
		Bms_CookbookR cr= new Bms_CookbookR();
		cr.setClasstypelist(typeListBeans);
		cr.setProductdatalist(CookbookBean);
		mDatas = new Bms_CookbookByCatalog();
		mDatas =  CookbookParseUtilss.getCookbookByCatalog(0, cr);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored.
		if (resultCode == RESULT_OK ) {
			switch (requestCode) {
			// A successful result for request 4097 goes to checkout through the start-price check.
			case 4097:
			{
				 MyLogUtil.i("登陆返回成功了吗");
				 panduanischaoguoqisongjia();
			}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Binds the views, shows the shop's start price, attaches the adapter and sums count times
	 * wzprice per item; e.g. counts 2 and 1 at 10 and 5.5 give 25.50.
	 */
	@Override
	protected void initView() {
		listview = (ListView) findViewById(R.id.listview);		
		tv_total = (TextView) findViewById(R.id.tv_checkMoney);
		imb_ok = (TextView) findViewById(R.id.tvSelect);
		tv_startprice = (TextView) findViewById(R.id.tv_startprice);
		tv_startprice.setVisibility(View.VISIBLE);
		tv_startprice.setText("（"+shopinfo.getStartprice()+"元起送）");
		imb_ok.setText("结算");
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		rl_bottom.setVisibility(View.VISIBLE);
		adapter = new BmsChooseNumAdapter(this,listview, CookbookBean,typeListBeans,changeNumListener);
		listview.setAdapter(adapter);
		// Reset before summing so the total reflects only the list as passed in.
		mTotalPrice =0;
		for(int i=0;i<CookbookBean.size() ;i++){
			mTotalPrice =mTotalPrice+CookbookBean.get(i).getCellCount()*Double.valueOf(CookbookBean.get(i).getWzprice());
		}
		tv_total.setText("￥" + String.format("%.2f", mTotalPrice));
		
		title_tv_text.setText("已选商品");
		
		//触摸列表时退出编辑状态
		listview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (adapter.isEdit()) {
					adapter.resetEdit();
				}
				// Returning false leaves the event to the list, so scrolling and row clicks still
				// work.
				return false;
			}
		});
	}
	@Override
	protected void onResume() {
		// Checked before super.onResume so the screen finishes as soon as it returns to the front
		// with any of these flags set.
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
	RelativeLayout rl_bottom;
	@Override
	protected void setOnClickListener() {		
		imb_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A total of zero means nothing is selected, so the click does nothing.
				if (mTotalPrice != 0.00) {
					if(!CheckWebConnection.getInstance(BmsBookingChooseNumFromDetailActivity.this).checkConnection()){
						tanchukuang(BmsBookingChooseNumFromDetailActivity.this);
					}else{
						if(!Constant.isLogin){
							// Without login the login screen is opened; the start-price check then
							// runs from onActivityResult on request 4097.
							GuideLoginAcitivity.actionLaunch(BmsBookingChooseNumFromDetailActivity.this, 1);
						}else{
							panduanischaoguoqisongjia();
						}
					}					
				}
			}
		});
	}
	private void panduanischaoguoqisongjia(){
		// Compares with MyApplication.startprice, not the shop's own value; below it, bmsplus "0"
		// still proceeds, any other value shows the dialog. E.g. total 15, start price 20 and
		// bmsplus "1" show the dialog.
		if(mTotalPrice<MyApplication.startprice){
			//不满起送价时的处理方式			
			if(MyApplication.bmsplus.equals("0")){
				buyCommodity();
			}else{
				gouwujinexiaoyu(MyApplication.bmsplusvalue);
			}
		}else{
			buyCommodity();
		}
	}
	private void gouwujinexiaoyu(String price){
		StyledDialogBuilder dialog=new StyledDialogBuilder(this).build().setTitle("提示\n您的购物金额未达该商户百秒送起送价\n");
	   // The positive button's listener does nothing.
	   dialog.setMessage("提示\n您的购物金额未达该商户百秒送起送价，不能提交订单\n请购买超过起送金额的商品")
		.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		}).show();
	}
	private void buyCommodity() {
		// These codes and the 0 and "2" passed to PlaceanorderMgr are fixed; buyer info is left
		// null.
		String strProductType="2",setShoptype="1";

		List<Buytinfo_base> tproductlist = MadeBuyOrderData(setShoptype,strProductType);
		BuyOrderDataInfo buyorderdata =new BuyOrderDataInfo();
		buyorderdata.setProductlist(tproductlist);
		buyorderdata.setBuyerInfoBean(null);
		PlaceanorderMgr.getInstance().SkipToPlaceanorderActivity(this, buyorderdata, 0,"2");

	}
	/**
	 * Wraps the shop from the intent and one BuyProductinfo per list entry into a single
	 * Buytinfo_base; a null list yields an order with no products.
	 */
	private List<Buytinfo_base> MadeBuyOrderData(String setShoptype,String strProductType) {		
		BuyShopInfo buyshopinfo=new BuyShopInfo();
		buyshopinfo.setShopid(shopinfo.getShopid());
		buyshopinfo.setShopname(shopinfo.getBusshopname());
		buyshopinfo.setBig_type_id("");
		buyshopinfo.setType_id("");
		buyshopinfo.setShoptype(setShoptype);
		List<BuyProductinfo> productlist =new ArrayList<BuyProductinfo>();
		if (CookbookBean!=null) {
			for (int i = 0; i < CookbookBean.size(); i++) {
				BuyProductinfo buyProduct=new BuyProductinfo();
				buyProduct.setProductid(CookbookBean.get(i).getProductid());
				// The count becomes a string by concatenation, e.g. 3 gives "3".
				buyProduct.setNum(CookbookBean.get(i).getCellCount()+"");
				buyProduct.setName(CookbookBean.get(i).getName());
				buyProduct.setPhoto(CookbookBean.get(i).getUrl());
				buyProduct.setPrice(CookbookBean.get(i).getPrice());
				buyProduct.setWzprice(CookbookBean.get(i).getWzprice());
				buyProduct.setType(strProductType);
												
				productlist.add(buyProduct);
			}
		}
		Buytinfo_base tbuyinfo=new Buytinfo_base();
		tbuyinfo.setBuyshopinfo(buyshopinfo);
		tbuyinfo.setProductlist(productlist);
		List<Buytinfo_base> tproductlist=new ArrayList<>();
		tproductlist.add(tbuyinfo);
		return tproductlist;
	}
	private ListView lsPhoneData;
	
	/**
	 * getData runs first because MyAdapter reads the outer data field. Tapping a number places a
	 * call with ACTION_CALL. The detail button sets Constant.isAddFoodSuccess to "1", which makes
	 * onResume finish this screen.
	 */
	private void createDialog2() {
		getData();
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_callphone, null);
		final MyDialog dialog = new MyDialog(BmsBookingChooseNumFromDetailActivity.this, 0, 0, view,R.style.mydialog);
		lsPhoneData = (ListView) view.findViewById(R.id.lsPhoneData);
		MyAdapter adapter = new MyAdapter(this);
		lsPhoneData.setAdapter(adapter);
		lsPhoneData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent_CALL=new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + data.get(position).toString()));
				startActivity(intent_CALL);
				dialog.dismiss();				
			}
		});

		Button buttonDetail = (Button) view.findViewById(R.id.btnBirthdayDialogDetail);
		dialog.show();// 显示
		buttonDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.isAddFoodSuccess="1";
				dialog.dismiss();
			}
		});

	}
	List<String> data =null;
	/**
	 * Adds phone and then telphone, skipping empty strings, so the list holds zero to two numbers.
	 */
	private List<String> getData(){		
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
	 * getItem returns null and ids are 0, so the click handler reads data by position instead.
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
        public Object getItem(int position) {
            return null;
        }

        
        @Override
        public long getItemId(int position) {            
            return 0;
        }

        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	
            ViewHolder holder = null;            
            
                // Rows are reused through the ViewHolder stored as the view's tag.
                if (convertView == null) {
                    
                	holder=new ViewHolder();  
                    
                    
                    convertView = mInflater.inflate(R.layout.adapter_phone_item, null);   
                    holder.title=(TextView)convertView.findViewById(R.id.tv_phone);
                    
                    convertView.setTag(holder);
                }else {
                    
                    holder = (ViewHolder)convertView.getTag();
                }
             
                holder.title.setText(data.get(position));                          
            return convertView;
        }
        
        
    }
    
        /**
         * MyAdapter fills only title.
         */
        public final class ViewHolder{
        public ImageView img;
        public TextView title;
        public TextView info;
        public Button viewBtn;
    }
	@Override
	protected void processLogic() {
		
	}
	
	@Override
	protected void backEvent() {
		finish();
		return;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on back, then still passes the key to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK) //转发事件处理，通过判断keyCode来确定是哪个事件
        {
           finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
