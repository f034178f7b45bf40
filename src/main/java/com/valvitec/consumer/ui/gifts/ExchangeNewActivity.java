/*
 * Shows a pull-to-refresh grid of exchangeable gift products for the id list passed in the Intent,
 * and lets the user narrow it by price range or category through a popup list. processLogic builds
 * the lists and adapter, then requests the first product page (flag 1) and the filter options
 * (flag 2). onFinish routes each reply by its flag to the product or filter parser. The filter
 * state (pricePos/typePos, minPrice/maxPrice, typeId) is shared by the popup, its adapter and
 * every product request, and getHotProduct clears it. The grid adapter reports checked items
 * through listener into select_list, and initTotalPrice totals them for the bottom bar.
 */
package com.valvitec.consumer.ui.gifts;

import android.widget.Toast;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.AfterBuyAdapter;
import com.valvitec.consumer.adapter2.ExchPriceAndCatBean;
import com.valvitec.consumer.adapter2.ExchPriceAndCatBean.Category;
import com.valvitec.consumer.adapter2.ExchPriceAndCatBean.PriceLevel;
import com.valvitec.consumer.adapter2.ExchangeAdapter;
import com.valvitec.consumer.adapter2.ExchangeProduct;
import com.valvitec.consumer.adapter2.ExchangeRightBean;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.view2.PullToRefreshView;
import com.valvitec.consumer.view2.PullToRefreshView.OnFooterRefreshListener;
import com.valvitec.consumer.view2.PullToRefreshView.OnHeaderRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我要兑换---免费兑换
 */
public class ExchangeNewActivity extends BaseTitleActivity {

	/**
	 * Read from the "exflag" extra; when true the right title button is hidden, the title shows
	 * titlePrice, and this instance is added to Constant.exchange_list.
	 */
	private boolean exflag;
	private String typeId, titlePrice, giveIdList;
	/**
	 * Index of the chosen row in the price or category popup, or -1 for no choice; selectAdapter
	 * uses it to place the check mark, and the dismiss listener uses it to decide which tab stays
	 * checked.
	 */
	private int pricePos = -1, typePos = -1;

	// 参数控制PopupWindow是否显示
	private boolean pricePopShow = true, typePopShow = true;
	/**
	 * These start as empty strings, but getHotProduct sets them to null; both are passed to the
	 * request unchanged.
	 */
	private String maxPrice = "", minPrice = "";

	public boolean isExflag() {
		return exflag;
	}

	private Button btn_hot, btn_goExDetail;
	private RadioButton cb_byprice, cb_bytype;
	private GridView gridView_data;
	private RelativeLayout rl_bottom, rl_nodata;
	private TextView tv_bottom, line, tv_nodata;
	private ImageView iv_nodata;
	private PullToRefreshView pl_gridView;
	/** 弹出框 */
	private PopupWindow pWindow;

	private ExchangeAdapter eInAdapter;

	/** 价格区间 */
	private List<PriceLevel> price_level_list = new ArrayList<ExchPriceAndCatBean.PriceLevel>();

	/** 可兑换商品类型 */
	private List<Category> category_list = new ArrayList<ExchPriceAndCatBean.Category>();

	/** 所有还未兑换的商品列表 */
	private List<ExchangeRightBean> list_sort, select_list;

	/**
	 * page is the next page to request: it is reset to 1 before each refresh, and
	 * showDataForProduct advances it after a page loads. totalPrice is only an accumulator for
	 * initTotalPrice, which sets it back to 0 after each use.
	 */
	private int page, totalPrice = 0;

	@Override
	protected int setConentLayout() {
		return R.layout.act_exchange_new;
	}

	@Override
	protected void initView() {
		title_tv_text.setText("免费兑换");
		title_btn_right.setText("兑换");
		if (exflag) {
			title_btn_right.setVisibility(View.GONE);
			title_tv_text.setText("￥" + titlePrice + " (可兑换)");
		}
		// Moves the right title button to the right edge, centred vertically, with right padding
		// taken from a dimension resource.
		RelativeLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		title_btn_right.setLayoutParams(lp);
		title_btn_right.setPadding(0, 0,
				getResources().getDimensionPixelSize(R.dimen.kuangjiangzuobiankuandu), 0);
		btn_hot = getButton(R.id.rb_exchange_hot);
		cb_byprice = (RadioButton) findViewById(R.id.rb_exchange_byprice);
		cb_bytype = (RadioButton) findViewById(R.id.rb_exchange_bytype);
		gridView_data = (GridView) findViewById(R.id.gv_echange_data);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_exchange_bottom);
		tv_bottom = (TextView) findViewById(R.id.tv_exchange_totalmoney);
		pl_gridView = (PullToRefreshView) findViewById(R.id.pl_exchange_view);
		rl_nodata = getRelativeLayout(R.id.rl_nodata);
		iv_nodata = (ImageView) findViewById(R.id.imageview_noData);
		tv_nodata = getTextView(R.id.textview_noData);
		iv_nodata.setImageResource(R.drawable.iv_noexchange);
		tv_nodata.setText("暂无商品，敬请期待");
		btn_goExDetail = (Button) findViewById(R.id.btn_exchange_gocge);
		line = (TextView) findViewById(R.id.tv_exchange_line);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("买送兑换商品");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("买送兑换商品");
		MobclickAgent.onPause(this);
	}

	/**
	 * initView's exflag branch only takes effect if this has already run.
	 */
	@Override
	protected void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			exflag = intent.getBooleanExtra("exflag", false);
			titlePrice = intent.getStringExtra("totalprice");
			giveIdList = intent.getStringExtra("giveidlist");
			if (exflag) {
				Constant.exchange_list.add(this);
			}
		}
	}

	@Override
	protected void setOnClickListener() {
		btn_hot.setOnClickListener(this);
		cb_byprice.setOnClickListener(this);
		cb_bytype.setOnClickListener(this);
		title_btn_right.setOnClickListener(this);
		btn_goExDetail.setOnClickListener(this);
		// Opens the product detail screen, passing the tapped bean as the "exproduct" extra.
		gridView_data.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ExchangeRightBean rBean = (ExchangeRightBean) parent
						.getItemAtPosition(position);
				startActivity(new Intent(context, ExProductDetailActivity.class).putExtra("exproduct", rBean));
			}
		});
		pl_gridView
				.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// When offline, the refresh animation is ended at once, because no request
						// will reach onFinish to end it; otherwise the list restarts from page 1.
						if (!CheckWebConnection.getInstance(
								ExchangeNewActivity.this).checkConnection()) {
							tanchukuang(ExchangeNewActivity.this);
							pl_gridView.onHeaderRefreshComplete();
						} else {
							page = 1;
							getGiveProductFromSearch(1);
						}
					}
				});
		pl_gridView
				.setOnFooterRefreshListener(new OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						if (!CheckWebConnection.getInstance(
								ExchangeNewActivity.this).checkConnection()) {
							tanchukuang(ExchangeNewActivity.this);
							pl_gridView.onFooterRefreshComplete();
						} else {
							// Loads the page number that showDataForProduct already advanced after
							// the previous load.
							getGiveProductFromSearch(3);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A login flag other than "1" sends the user to the login guide instead; an empty
		// list_sort only shows a toast.
		case R.id.title_btn_right:
			if (MyApplication.getInstance().getStrValue(
					Constant.str_isLoginSuccess)
					.equals("1")) {
				if (list_sort.size() != 0) {
					startActivity(new Intent(this, SelectMoneyActivity.class));
				} else {
					MessageToast.showToast("暂无商品兑换", Toast.LENGTH_SHORT);
				}
			} else {
				GuideLoginAcitivity.actionLaunch(context, 1);
			}
			break;
		case R.id.btn_exchange_gocge:
			// select_list is an ArrayList, so the cast to Serializable holds for the extra.
			Intent intent = new Intent(this, ExDetailedlListActivity.class);
			intent.putExtra("selectpro", (Serializable) select_list);
			intent.putExtra("giveidlist", giveIdList);
			intent.putExtra("givemoney", titlePrice);
			startActivity(intent);
			break;
		case R.id.rb_exchange_hot:
			gridView_data.setSelection(0);
			getHotProduct();
			break;
		// An open category popup (typePopShow false) is closed first. pricePopShow then toggles:
		// the first tap opens the price popup and sets it false, and a second tap closes it.
		case R.id.rb_exchange_byprice:
			gridView_data.setSelection(0);
			cb_bytype.setChecked(false);
			btn_hot.setTextColor(Color.parseColor("#000000"));
			if (!typePopShow) {
				closePop();
			}
			if (pricePopShow) {
				showPop(0);
			} else {
				closePop();
			}
			break;
		case R.id.rb_exchange_bytype:
			gridView_data.setSelection(0);
			cb_byprice.setChecked(false);
			btn_hot.setTextColor(Color.parseColor("#000000"));
			if (!pricePopShow) {
				closePop();
			}
			if (typePopShow) {
				showPop(1);
			} else {
				closePop();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The lists and adapter must exist before the first reply arrives, because onFinish and
	 * onClick use list_sort and select_list.
	 */
	@Override
	protected void processLogic() {
		list_sort = new ArrayList<ExchangeRightBean>();
		select_list = new ArrayList<ExchangeRightBean>();
		eInAdapter = new ExchangeAdapter(list_sort, this,listener);
		gridView_data.setAdapter(eInAdapter);
		page = 1;
		getGiveProductFromSearch(1);
		// Flag 2 makes onFinish fill price_level_list and category_list from the reply.
		HttpFactory.getGivePriceRangeAndCatList(this, this, giveIdList, "", 2);
	}

	/**
	 * 获取所有可兑换商品
	 * 
	 * @param flag
	 *            1：刷新；3：加载更多
	 * */
	private void getGiveProductFromSearch(int flag) {
		// Sends the current filter state and page. The flag comes back in onFinish: 1 replaces the
		// grid and clears selections, and 3 appends.
		HttpFactory.getGiveProductFromSearch(this, this, giveIdList, typeId,
				minPrice, maxPrice, page, "", flag);
	}

	/**
	 * select 0 shows price ranges and 1 shows categories. The matching *PopShow flag stays false
	 * while the popup is open, so the next tab tap closes it instead of opening a second one.
	 */
	private void showPop(final int select) {
		switch (select) {
		case 0:
			pricePopShow = false;
			break;
		case 1:
			typePopShow = false;
			break;
		default:
			break;
		}
		View popview = View.inflate(this, R.layout.dig_exchange_select, null);
		ListView listView = (ListView) popview
				.findViewById(R.id.lv_exchange_dig_show);
		LinearLayout ll_close = (LinearLayout) popview
				.findViewById(R.id.ll_exchange_close);
		selectAdapter adapter = new selectAdapter(price_level_list,
				category_list, select);
		listView.setAdapter(adapter);
		// A full-size popup anchored below the line view; a background drawable together with
		// outside-touchable lets a tap outside dismiss it.
		pWindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pWindow.setBackgroundDrawable(new BitmapDrawable());
		pWindow.setFocusable(true);
		pWindow.setOutsideTouchable(true);
		pWindow.update();
		pWindow.showAsDropDown(line);
		// After the show flag is restored, a dismiss with no filter chosen reloads the unfiltered
		// list. With exactly one filter chosen, only its tab is checked. With both chosen, the
		// tabs are left as they are.
		pWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				switch (select) {
				case 0:
					pricePopShow = true;
					break;
				case 1:
					typePopShow = true;
					break;
				default:
					break;
				}
				if (pricePos == -1 && typePos == -1) {
					getHotProduct();
				} else if (pricePos > -1 && typePos == -1) {
					cb_bytype.setChecked(false);
					btn_hot.setTextColor(Color.parseColor("#000000"));
					cb_byprice.setChecked(true);
				} else if (pricePos == -1 && typePos > -1) {
					cb_byprice.setChecked(false);
					btn_hot.setTextColor(Color.parseColor("#000000"));
					cb_bytype.setChecked(true);
				}
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// When offline, only the dialog is shown and the popup stays open. Otherwise the
				// choice is recorded, page 1 is requested with the new filter, and the popup
				// closes; because the position is already set, the dismiss listener does not reset
				// to the hot list.
				if (!CheckWebConnection.getInstance(ExchangeNewActivity.this)
						.checkConnection()) {
					tanchukuang(ExchangeNewActivity.this);
				} else {
					((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
					switch (select) {
					case 0:
						pricePos = position;
						PriceLevel level = (PriceLevel) parent
								.getItemAtPosition(position);
						maxPrice = level.getMax_price();
						minPrice = level.getMin_price();
						break;
					case 1:
						typePos = position;
						Category category = (Category) parent
								.getItemAtPosition(position);
						typeId = category.getCategory_id();
						break;
					default:
						break;
					}
					page = 1;
					getGiveProductFromSearch(1);
					closePop();
				}
			}
		});
		ll_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closePop();
			}
		});
	}

	/**
	 * Serves price levels when select is 0 and categories otherwise, so the count and items both
	 * come from the same list.
	 */
	private class selectAdapter extends BaseAdapter {
		private List<PriceLevel> list_price;
		private List<Category> list_category;
		private int select;

		public selectAdapter(List<PriceLevel> list_price,
				List<Category> list_category, int select) {
			this.list_price = list_price;
			this.list_category = list_category;
			this.select = select;
		}
		@Override
		public int getCount() {
			return select == 0 ? list_price.size() : list_category.size();
		}
		@Override
		public Object getItem(int position) {
			return select == 0 ? list_price.get(position) : list_category
					.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses recycled rows through the holder kept in the view tag, so the child lookups
			// happen only once per inflated row.
			ViewHolder mHolder = null;
			if (null == convertView) {
				convertView = View.inflate(ExchangeNewActivity.this,
						R.layout.adapter_exchange_select, null);
				mHolder = new ViewHolder();
				mHolder.tv_select = (TextView) convertView
						.findViewById(R.id.tv_select_price);
				mHolder.iv_selectin = (ImageView) convertView
						.findViewById(R.id.iv_exchange_selectin);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			switch (select) {
			case 0:
				PriceLevel priceLevel = list_price.get(position);
				mHolder.tv_select.setText(priceLevel.getLevel_name());
				// Only the row whose index equals the stored choice shows the check mark; with
				// pricePos -1, no row shows it.
				if (pricePos == position) {
					mHolder.iv_selectin.setVisibility(View.VISIBLE);
				} else {
					mHolder.iv_selectin.setVisibility(View.GONE);
				}
				break;
			case 1:
				Category categor = list_category.get(position);
				mHolder.tv_select.setText(categor.getCategory_name());
				if (typePos == position) {
					mHolder.iv_selectin.setVisibility(View.VISIBLE);
				} else {
					mHolder.iv_selectin.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
			return convertView;
		}

		private class ViewHolder {
			private TextView tv_select;
			private ImageView iv_selectin;
		}
	}

	/**
	 * Dismissing triggers the popup's OnDismissListener, which restores the show flag and updates
	 * the tab state.
	 */
	private void closePop() {
		if (pWindow != null && pWindow.isShowing()) {
			pWindow.dismiss();
		}
	}

	/**
	 * Clears both filters and the category id, marks the hot button red, unchecks both tabs and
	 * reloads page 1 with no filter.
	 */
	private void getHotProduct() {
		cb_byprice.setChecked(false);
		cb_bytype.setChecked(false);
		btn_hot.setTextColor(Color.parseColor("#e4393c"));
		closePop();
		pricePos = -1;
		typePos = -1;
		maxPrice = null;
		minPrice = null;
		typeId = null;
		page = 1;
		getGiveProductFromSearch(1);
	}

	/**
	 * Both refresh animations are ended on every reply, whether it succeeded or not, and the
	 * no-data view is attached once as the grid's empty view.
	 */
	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		pl_gridView.setVisibility(View.VISIBLE);
		pl_gridView.onHeaderRefreshComplete();
		pl_gridView.onFooterRefreshComplete();
		if (gridView_data.getEmptyView() == null) {
			gridView_data.setEmptyView(rl_nodata);
		}
		if (success) {
			switch (flag) {
			// A refresh resets the selection: select_list is emptied and the total bar is hidden,
			// so stale checks from the old list are dropped.
			case 1:
				showDataForProduct(respond);
				totalPrice = 0;
				rl_bottom.setVisibility(View.GONE);
				select_list.clear();
				break;
			case 2:
				showDataForCatAndPrice(respond);
				break;
			case 3:
				showDataForProduct(respond);
				break;
			default:
				break;
			}

		} else {
			ToastUtil.makeText(this, "请求网络失败");
		}
	}

	/**
	 * 显示可兑换商品数据
	 * */
	private void showDataForProduct(String respond) {
		// Replies that parse to null are ignored. A code of 1 means success; any other code shows
		// the server message.
		Gson gson = new Gson();
		ExchangeProduct exchangeProduct = gson.fromJson(respond,
				ExchangeProduct.class);
		if (exchangeProduct != null) {
			// Example: page 1 with total_page 3 clears the list, sets page to 2 and enables
			// load-more. A later load at page 3 fails 3 < 3, so load-more is disabled.
			int totalPage = exchangeProduct.getTotal_page();
			if (1 == exchangeProduct.getCode()) {
				List<ExchangeRightBean> rightBeans = exchangeProduct
						.getProductlist();
				if (rightBeans != null) {
					if (page == 1) {
						list_sort.clear();
					}
					if (page < totalPage) {
						page++;
						pl_gridView.setEnablePullLoadMoreDataStatus(true);
					} else {
						pl_gridView.setEnablePullLoadMoreDataStatus(false);
					}
					list_sort.addAll(rightBeans);
					eInAdapter.notifyDataSetChanged();
				}
			} else {
				ToastUtil.makeText(this, exchangeProduct.getMsg());
			}
		}
	}

	/**
	 * 显示 价格区间和类型数据
	 * */
	private void showDataForCatAndPrice(String respond) {
		// The server lists are appended without clearing, then a "全部" row is added at the end of
		// each list. Only the row's name is set.
		Gson gson = new Gson();
		ExchPriceAndCatBean bean = gson.fromJson(respond,
				ExchPriceAndCatBean.class);
		if (bean.getCode() == 1) {
			price_level_list.addAll(bean.getPrice_level_list());
			category_list.addAll(bean.getCategory_list());
			PriceLevel priceLevel = new ExchPriceAndCatBean().new PriceLevel();
			priceLevel.setLevel_name("全部");
			Category category = new ExchPriceAndCatBean().new Category();
			category.setCategory_name("全部");
			price_level_list.add(priceLevel);
			category_list.add(category);
		} else {
			ToastUtil.makeText(this, bean.getMsg());
		}
	}

	/**
	 * 计算显示 总价
	 */
	public void initTotalPrice(List<ExchangeRightBean> list_data) {
		// Sums product_num × productPrice over the checked beans; for example, 2 × 500 plus 1 ×
		// 300 gives 1300, which is passed to AfterBuyAdapter.getYuan as "1300". isShow ends true
		// only if the list is non-empty and every bean is checked, so an empty select_list hides
		// the bar.
		boolean isShow = false;
		for (ExchangeRightBean bean1 : list_data) {
			if (bean1.isChecked()) {
			totalPrice += bean1.getProduct_num() * bean1.getProductPrice();
		}
	}
		for (ExchangeRightBean bean : list_data) {
			if (!bean.isChecked()) {
				isShow = false;
				break;
			} else {
				isShow = true;
			}
		}
		MyLogUtil.d("totalprice" + totalPrice);

	String priceString = AfterBuyAdapter.getYuan(String.valueOf(totalPrice));

		rl_bottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
		tv_bottom.setText("￥" + priceString);
		// Reset so the next call starts from zero, because the sum adds to the field instead of a
		// local variable.
		totalPrice = 0;

}

	/**
	 * The grid adapter calls these methods as items are checked or unchecked, then asks for the
	 * total to be recomputed.
	 */
	public interface OnItemCheckedListener {
		void itemChecked(ExchangeRightBean rightBean);

		void itemUnChecked(ExchangeRightBean rightBean);

		void getTotalPrice();
	}

	/**
	 * Keeps select_list in step with the grid's checks; removal uses the bean's equals, and
	 * getTotalPrice recomputes the bottom bar from the current selection.
	 */
	private OnItemCheckedListener listener = new OnItemCheckedListener() {

		@Override
		public void itemUnChecked(ExchangeRightBean rightBean) {
			select_list.remove(rightBean);

		}

		@Override
		public void itemChecked(ExchangeRightBean rightBean) {
			select_list.add(rightBean);
		}

		@Override
		public void getTotalPrice() {
			initTotalPrice(select_list);
		}
	};
}
