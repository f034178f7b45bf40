/*
 * Shows the products a shopper picked in one shop, grouped under their categories, lets the counts
 * be changed, and offers adding them to the cart or going on to place an order. Product list,
 * category list and shop info arrive in the launching Intent. getIntentData regroups them with
 * getCookbookByCatalog, and initView then builds the list adapter and the shown total. Network
 * replies come back through onFinish, told apart by the flag passed with each request: 1 for a
 * stock-limit check, 11 for add-to-cart. Leaving through back() hands the ids, counts, removed ids
 * and total to the caller, but only once something has changed.
 */
package com.valvitec.consumer.ui.booking;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.berserk.view.ChooseNumDialogBerserk;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.NoCanYinShoppingChooseNumAdapter;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.bean2.TypeByCatagrey;
import com.valvitec.consumer.bean2.response.CommodityNum;
import com.valvitec.consumer.bean2.response.CookbookR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.shoppingcartandbuy.AddcartRequest;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.pay.bean.BuyProductinfo;
import com.valvitec.consumer.pay.bean.BuyShopInfo;
import com.valvitec.consumer.module.shoppingcartandbuy.Buytinfo_base;
import com.valvitec.consumer.module.shoppingcartandbuy.PlaceanorderMgr;
import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;
import com.valvitec.consumer.protocol.shoppingcartandbuy.AddcartResponse;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MyLogUtil;

import java.util.ArrayList;
import java.util.List;

public class NoCanYinShoppingChooseNumActivity extends BaseTitleActivity {
	private ListView listview;
	private NoCanYinShoppingChooseNumAdapter adapter;
	private TextView tv_total;
	private ChooseNumDialogBerserk dialog;
	/**
	 * Purchase limit parsed from the flag-1 server reply.
	 */
	private int totalNumber;
	/**
	 * Count kept after the limit check; it is cut down to totalNumber when it asks for more.
	 */
	private int number;
	private TypeByCatagrey mDatas = null;
	/**
	 * Set by setTotalPrice and by the stock check; while false, back() finishes without setting
	 * any result.
	 */
	private boolean hasChanged = false;
	/**
	 * Sent back to the caller under "del_id".
	 */
	private ArrayList<String> delList = new ArrayList<String>();
	private Button title_btn_left;
	private ShopinfoBeanBase shopinfo;
	CookbookBean bean;
	private TextView imb_ok;
	private TextView tvAddCart;
	/**
	 * Also gates the order button, which does nothing while this is 0.
	 */
	private double mTotalPrice;//总价格
	List<CookbookBean> cookList;
	List<TypeListBean> typeListBeans;
	RelativeLayout rl_bottom;
	private StringBuffer sb;
	private String sbTostring;

	public NoCanYinShoppingChooseNumActivity() {
	}

	/**
	 * Shows the adapter's own sum rather than mTotalPrice, and marks the list changed so back()
	 * reports it.
	 */
	public void setTotalPrice() {
		hasChanged = true;
		tv_total.setText("￥" + String.format("%.2f", adapter.getAllPrlce()));
	}

	/**
	 * Builds two lists that line up by index. For example, products A (count 2) and B (count 1)
	 * give id [A, B] and num [2, 1].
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
	protected int setConentLayout() {
		return R.layout.activity_nocanyinshopping_choosenum;
	}

	/**
	 * Returned when cookList is null or empty; mTotalPrice is then left untouched.
	 */
	double d = 0;

	/**
	 * Sums count × wzprice, parsing each price string as a double. Counts 2 and 3 at "1.50" and
	 * "4" give 2×1.5 + 3×4 = 15.0, shown as "￥15.00". A non-numeric price throws
	 * NumberFormatException.
	 */
	private double getTotalPrice() {
		if (cookList != null && cookList.size() > 0) {
			mTotalPrice = 0;
			for (int i = 0; i < cookList.size(); i++) {
				mTotalPrice += cookList.get(i).getCellCount() * Double.valueOf(cookList.get(i).getWzprice());
			}
			return mTotalPrice;
		}
		return d;
	}

	/**
	 * Reads "list", "typelist" and "shopinfo" and wraps them in a CookbookR so the static grouping
	 * can run. cookList is then replaced by the grouped list, so the adapter and the totals use
	 * the same order as the category headers.
	 */
	@Override
	protected void getIntentData() {
		super.getIntentData();
		cookList = mGetIntent.getParcelableArrayListExtra("list");
		typeListBeans = mGetIntent.getParcelableArrayListExtra("typelist");
		shopinfo = (ShopinfoBeanBase) mGetIntent.getSerializableExtra("shopinfo");
		CookbookR cr = new CookbookR();
		cr.setClasstypelist(typeListBeans);
		cr.setProductdatalist(cookList);
		mDatas = new TypeByCatagrey();
		mDatas = getCookbookByCatalog(0, cr);
		cookList = mDatas.getList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 4097 is recognised, and it only logs.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 4097:
					MyLogUtil.i("登陆返回成功了吗");
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void initView() {
		listview = (ListView) findViewById(R.id.lv_nocanyin);
		tv_total = (TextView) findViewById(R.id.tv_checkMoney);
		title_btn_left = (Button) findViewById(R.id.title_btn_left);
		imb_ok = (TextView) findViewById(R.id.tv_nocanyin_Select);
		tvAddCart = (TextView) findViewById(R.id.tv_add_cartbuy);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_nocanyin_bottom);
		rl_bottom.setVisibility(View.VISIBLE);
		// The types passed here carry ids rewritten by getCookbookByCatalog to start offsets into
		// cookList.
		adapter = new NoCanYinShoppingChooseNumAdapter(this, listview, cookList, mDatas.getTypes());
		listview.setAdapter(adapter);
		// Same sum as getTotalPrice but with no empty guard; an empty list gives "￥0.00".
		mTotalPrice = 0;
		for (int i = 0; i < cookList.size(); i++) {
			mTotalPrice += cookList.get(i).getCellCount() * Double.valueOf(cookList.get(i).getWzprice());
		}

		tv_total.setText("￥" + String.format("%.2f", mTotalPrice));
		title_tv_text.setText("已选商品");

		// Any touch on the list leaves edit mode. Returning false lets the list still scroll and
		// take clicks.
		listview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (adapter.isEdit()) {
					adapter.resetEdit();
				}

				return false;
			}
		});

		// The bottom bar stays visible only when online_pay is exactly "1"; a null value hides it
		// too.
		if (!"1".equals(shopinfo.getOnline_pay())) {
			rl_bottom.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onResume() {
		// Any of three global flags closes the screen. finish() does not return early, so the
		// analytics calls below still run.
		if (MyApplication.getInstance().getStrValue("ddcg").equals("1")) {
			finish();
		}
		if (Constant.isAddFoodSuccess.equals("1")) {
			finish();
		}
		if (Constant.a.equals("b")) {
			finish();
		}

		super.onResume();
		// Paired with onPageEnd and onPause in onPause.
		MobclickAgent.onPageStart("已选商品");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("已选商品");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void setOnClickListener() {
		imb_ok.setOnClickListener(listener);
		tvAddCart.setOnClickListener(listener);
		title_btn_left.setOnClickListener(listener);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onFinish(boolean success, String respond, String threadName, int flag) {
		// Runs first, so the loading indicator is closed for every flag, including unknown ones.
		closeDialog();
		switch (flag) {

			case 1:
				dialog.dismiss();
				Gson gson2 = new Gson();
				CommodityNum cnum = new CommodityNum();
				cnum = gson2.fromJson(respond, CommodityNum.class);
				// The limit must be non-empty, must not be the literal text "null", and code must
				// be 1; otherwise nothing changes.
				if (!TextUtils.isEmpty(cnum.getProductsnum()) && !"null".equals(cnum.getProductsnum())) {
					if (cnum.getCode() == 1) {
						totalNumber = Integer.valueOf(cnum.getProductsnum());
						// With a limit of 5 and a requested 8, the user is told, number becomes 5
						// and the dialog shows 5; otherwise the dialog's number is used.
						// Integer.valueOf throws on a non-numeric limit.
						if (totalNumber < number) {// 接口所挂数量小于输入框里
							Toast.makeText(NoCanYinShoppingChooseNumActivity.this, "您设置的购买数量超过可购买数量上限，按购买上限重新下单", Toast.LENGTH_SHORT).show();
							number = totalNumber;
							dialog.setNumber(number);
						} else {
							number = dialog.getNumber();
						}

						// The count is stored both as an int and as a string.
						bean.setCellCount(number);
						bean.setNum(number + "");
						hasChanged = true;
						adapter.notifyDataSetChanged();
						// Recomputed from cookList, which also refreshes mTotalPrice.
						tv_total.setText("￥" + String.format("%.2f", getTotalPrice()));
					}

				}

				break;
			case 11:
				// A failed request and a refused add (code other than 1) get different messages; a
				// refusal shows the server's message.
				if (success) {
					AddcartResponse res = new AddcartResponse();
					res.parse(respond);
					if (res.getCode() == 1) {
						alertToast("添加购物车成功");
					} else {
						alertToast(res.getMsg());
					}
				} else {
					alertToast("添加购物车失败，请重试");
				}

				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Type 0 keeps the categories from classtypelist that own at least one product, matched by
	 * category id against the product's typeid. Each kept category is copied and its id is set to
	 * the index of its first product in the flattened list. Categories X, Y, Z with products
	 * p1(Y), p2(X), p3(Y) give the list [p2, p1, p3] and types X "0", Y "1"; Z is dropped. Other
	 * types filter typelist by classtypeid and match products by their tags.
	 */
	public static TypeByCatagrey getCookbookByCatalog(int type, CookbookR data) {
		TypeByCatagrey result = new TypeByCatagrey();
		List<TypeListBean> newTypeList = new ArrayList<TypeListBean>();
		List<TypeListBean> rTypeList = data.getClasstypelist();
		List<CookbookBean> tempBookList;
		List<CookbookBean> newBookList = new ArrayList<CookbookBean>();
		TypeListBean bean;
		int tag = 1;
		switch (type) {
			case 0: {
				for (int i = 0; i < rTypeList.size(); i++) {
					tempBookList = new ArrayList<CookbookBean>();
					for (int j = 0; j < data.getProductdatalist().size(); j++) {
						// Compared as strings, so typeid is converted with toString.
						if (rTypeList.get(i).getId().equals(data.getProductdatalist().get(j).getTypeid().toString())) {
							tempBookList.add(data.getProductdatalist().get(j));
						}
					}
					// Empty categories are skipped, so no header points at an empty range.
					if (!tempBookList.isEmpty()) {
						bean = new TypeListBean(rTypeList.get(i));
						bean.setId(String.valueOf(newBookList.size()));
						newTypeList.add(bean);
						newBookList.addAll(tempBookList);
					}
				}
				result.setList(newBookList);
				result.setTypes(newTypeList);

				for (int j = 0; j < newTypeList.size(); j++) {
					System.out.println(" 每个位置= 》 " + newTypeList.get(j).getId());
				}

				return result;
			}
			case 1:
				tag = 1;
				break;
			case 2:
				tag = 2;
				break;
			default:
				break;
		}
		// Any type other than 0 and 2 keeps tag at 1 and filters like type 1.
		rTypeList = new ArrayList<TypeListBean>();
		for (int i = 0; i < data.getTypelist().size(); i++) {
			if (tag == Integer.parseInt(data.getTypelist().get(i).getClasstypeid())) {
				rTypeList.add(data.getTypelist().get(i));
			}
		}
		System.out.println("第一次筛选菜单 个数 = 》 " + rTypeList.size());
		if (!rTypeList.isEmpty()) {
			for (int i = 0; i < rTypeList.size(); i++) {
				tempBookList = new ArrayList<CookbookBean>();
				for (int j = 0; j < data.getProductdatalist().size(); j++) {
					for (int k = 0; k < data.getProductdatalist().get(j).getTags().size(); k++) {
						// cId and lId are used only in the log line below; the match itself
						// compares raw strings. Parsing throws on a non-numeric tag.
						int cId = Integer.parseInt(rTypeList.get(i).getClasstypeid());
						int lId;
						if (data.getProductdatalist().get(j).getTags().get(k) == null) {
							lId = 0;
						} else {
							lId = Integer.parseInt(data.getProductdatalist().get(j).getTags().get(k));
						}
						System.out.println("类型中 菜id  " + (cId) + "  菜tag " + k + " 为 " + lId);
						// The break adds a product at most once per category, but a product with
						// several matching tags can appear under several categories.
						// TextUtils.equals treats two nulls as equal.
						if (TextUtils.equals(rTypeList.get(i).getId(), data.getProductdatalist().get(j).getTags().get(k))) {
							tempBookList.add(data.getProductdatalist().get(j));
							break;
						}
					}
				}
				if (!tempBookList.isEmpty()) {
					// Unlike type 0, the entry from data's typelist is reused, so its id is
					// overwritten in place.
					bean = rTypeList.get(i);
					bean.setId(String.valueOf(newBookList.size()));
					newTypeList.add(bean);
					newBookList.addAll(tempBookList);
				}
			}
			System.out.println("第二次筛选菜单 个数 = 》 " + newTypeList.size());
		} else {
			// Returned when no category carries the tag; type 0 never returns null.
			return null;
		}
		result.setList(newBookList);
		result.setTypes(newTypeList);
		return result;
	}

	/**
	 * 修改数量 接口回调
	 */
	public interface IOnClickNumListener {
		/**
		 * Reports the row position and the new count.
		 */
		public void onClick(int position, int number);
	}

	/**
	 * 封装购买数据
	 *
	 * @param shopType
	 * @param strProductType
	 * @return
	 */
	private List<Buytinfo_base> madeBuyOrderData(final String shopType,
												 final String strProductType) {
		// One shop entry holds one BuyProductinfo per cookList entry, including entries whose
		// count is 0, with the count as a string and the photo taken from url.
		BuyShopInfo buyshopinfo = new BuyShopInfo();
		buyshopinfo.setShopid(shopinfo.getShopid());// 商户id
		buyshopinfo.setShopname(shopinfo.getBusshopname());
		buyshopinfo.setBig_type_id(shopinfo.getBig_type_id());// 大类
		buyshopinfo.setType_id(shopinfo.getType_id());// 小类
		buyshopinfo.setShoptype(shopType);// 商家类型

		// Always a single element, because an order here covers one shop.
		List<Buytinfo_base> tproductlist = new ArrayList<Buytinfo_base>();
		List<BuyProductinfo> productlist = new ArrayList<BuyProductinfo>();
		for (CookbookBean cookBean : cookList) {
			BuyProductinfo buyProduct = new BuyProductinfo();
			buyProduct.setProductid(cookBean.getProductid());
			buyProduct.setName(cookBean.getName());
			buyProduct.setNum(cookBean.getCellCount() + "");
			buyProduct.setWzprice(cookBean.getWzprice());
			buyProduct.setPrice(cookBean.getPrice());
			buyProduct.setPhoto(cookBean.getUrl());
			buyProduct.setType(strProductType);
			productlist.add(buyProduct);

		}

		Buytinfo_base tbuyinfo = new Buytinfo_base();
		tbuyinfo.setBuyshopinfo(buyshopinfo);
		tbuyinfo.setProductlist(productlist);
		tproductlist.add(tbuyinfo);

		return tproductlist;
	}

	/**
	 * Shared by the back button, add-to-cart and order views; the branch is chosen by view id.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.title_btn_left:
					back();
					finish();
					break;
				case R.id.tv_add_cartbuy:// 加入购物车
					String strShopID = shopinfo.getShopid();
					String strProductType = "1";
					String strShopType = "1";// 商家类型
					StringBuffer content = new StringBuffer();
					if (TextUtils.isEmpty(strShopID)) {
						Toast.makeText(NoCanYinShoppingChooseNumActivity.this, "系统故障，暂时不能购买，建议重新启动程序", Toast.LENGTH_SHORT).show();
						return;
					}
					if (cookList == null || cookList.size() <= 0) {
						Toast.makeText(NoCanYinShoppingChooseNumActivity.this, "系统故障，暂时不能购买，建议重新启动程序", Toast.LENGTH_SHORT).show();
						return;
					}

					AddcartRequest addcartrequest = new AddcartRequest();
					addcartrequest.setShopid(strShopID);
					addcartrequest.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
					String str;
					for (CookbookBean cookbean : cookList) {
						// Each product adds "id_count_type-". For products 11 (count 2) and 12
						// (count 1) this builds "11_2_1-12_1_1-".
						content.append(cookbean.getProductid() + "_" + cookbean.getCellCount() + "_" + strProductType + "-");
						if (TextUtils.isEmpty(cookbean.getProductid())) {
							Toast.makeText(NoCanYinShoppingChooseNumActivity.this, "系统故障，暂时不能购买，建议重新启动程序", Toast.LENGTH_SHORT).show();
							break;
						}
					}
					// Drops the trailing "-". The list was checked non-empty above, so a "-" is
					// always there.
					str = content.substring(0, content.lastIndexOf("-"));
					addcartrequest.setContent(str);
					addcartrequest.setShoptype(strShopType);
					// Flag 11 sends the reply to the add-to-cart branch of onFinish.
					request = HttpFactory.addcart(NoCanYinShoppingChooseNumActivity.this, NoCanYinShoppingChooseNumActivity.this, addcartrequest, "", 11);
					request.setDebug(true);
					break;

				case R.id.tv_nocanyin_Select:
					// Checks run in order: non-zero total, then connection, then login (launched
					// with request code 1), then shop id.
					if (mTotalPrice != 0) {
						if (!CheckWebConnection.getInstance(NoCanYinShoppingChooseNumActivity.this).checkConnection()) {
							tanchukuang(NoCanYinShoppingChooseNumActivity.this);
							return;
						}
						if (!Constant.isLogin) {
							GuideLoginAcitivity.actionLaunch(NoCanYinShoppingChooseNumActivity.this, 1);
							return;
						}
						String strShopID1 = shopinfo.getShopid();
						String strProductType1 = "1";
						String strShopType1 = "1";
						if (TextUtils.isEmpty(strShopID1)) {
							Toast.makeText(NoCanYinShoppingChooseNumActivity.this, "系统故障，暂时不能购买，建议重新启动程序", Toast.LENGTH_SHORT).show();
							return;
						}

                        /*
						 * 封装购买数据
						 */
						List<Buytinfo_base> tproductlist = madeBuyOrderData(strShopType1, strProductType1);

                        /*
						 * 封装整个购买信息
						 */
						BuyOrderDataInfo buyorderdata = new BuyOrderDataInfo();
						buyorderdata.setProductlist(tproductlist);
						// No buyer info is attached at this step.
						buyorderdata.setBuyerInfoBean(null);

                        /*
						 * 跳转购买界面
						 */
						PlaceanorderMgr.getInstance().SkipToPlaceanorderActivity(NoCanYinShoppingChooseNumActivity.this,
								buyorderdata,
								0, "2");
					}
					break;

				default:
					break;
			}
		}
	};

	List<String> data = null;

	/**
	 * Shows one text row per string in data, reusing each recycled row through its ViewHolder.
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
			// A row is inflated only when no recycled view is offered; its holder is then cached
			// in the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.adapter_phone_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.tv_phone);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(data.get(position));

			return convertView;
		}

	}

	/**
	 * Of these fields, MyAdapter fills only title.
	 */
	public final class ViewHolder {
		public ImageView img;
		public TextView title;
		public TextView info;
		public Button viewBtn;
	}

}
