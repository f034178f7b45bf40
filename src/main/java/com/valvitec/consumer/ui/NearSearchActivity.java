/*
 * Runs a search screen: the user types a keyword, picks product or merchant search from a dropdown
 * popup, and results appear in a fragment under the search bar. Below the bar, one tab lists
 * recent keywords from the local MmService store and the other shows hot keywords fetched from the
 * server. processLogic reads the intent extras and chooses the tab. onAttachedToWindow searches at
 * once when a keyword was passed in, so it relies on processLogic having set search_keyword. Each
 * search stores the keyword as recent and swaps in a fresh fragment, which reads the keyword and
 * entry sign back through getSearchMessage.
 */
package com.valvitec.consumer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.ShowNearSearchContentAdapter;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.bean.HotKeyBean;
import com.valvitec.consumer.bean2.request.HotKeyRequest;
import com.valvitec.consumer.dbhelper.MmService;
import com.valvitec.consumer.searchcommodity.bean.NearSearchWord;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.search.BaseSearchFragment;
import com.valvitec.consumer.ui.search.BusinessFragment;
import com.valvitec.consumer.ui.search.ProductsFragment;
import com.valvitec.consumer.ui.search.SearchCallBack;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.consumer.baseui.view.AutoWrapLinearLayout;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索相关
 * 
 */
public  class NearSearchActivity extends BaseTitleActivity implements SearchCallBack {

	/**
	 * 热搜关键词
	 */
	private List<String> hotWords;
	/**
	 * Played on rlSearch when a product or merchant search is chosen while the trimmed keyword is
	 * empty.
	 */
	private Animation shakeAnimation;// 抖动
	/**
	 * 搜索标题 搜索
	 */
	private RelativeLayout rlSearchTitle, rlSearch;
	/**
	 * 取消
	 */
	private Button btnCancel;
	/**
	 * 清除 输入框
	 */
	private ImageView btnClear;
	private EditText etSearch;
	/**
	 * 内容(最近搜索----提示)
	 */
	private LinearLayout llSuggest;
	TextView textView;
	
	/**
	 * 最近搜索 热门搜索 按钮/下划线
	 */
	private Button btnNearSearch, btnHotSearch;
	private TextView tvNearSearch, tvHotSearch;
	/**
	 * 提示
	 */
	private LinearLayout llHotSearchContent;
	/**
	 * 最近搜索列表
	 */
	private ListView lvSearchContent;
	/**
	 * Footer of the recent list; clicking it deletes every stored recent keyword, and it is also
	 * handed to the adapter.
	 */
	private View footerView;
	/**
	 * 热门 搜索
	 */
	private AutoWrapLinearLayout llHotSearch;
	/**
	 * Requests the next page of hot keywords when the network is up; otherwise it shows the
	 * settings dialog.
	 */
	private TextView hotSearchButton;
	/**
	 * 搜索POPUP 商品商户
	 */
	private PopupWindow searchPopupWindow;
	/**
	 * Made visible while the search popup is shown; tapping it closes the popup.
	 */
	private LinearLayout llOverlay;
	private LinearLayout llShanghu, llShangpin;
	private TextView tvSearchShop, tvSearchProject;

	/**
	 * Both fragment fields are replaced with new instances on every replaceFragment call, so each
	 * search commits a fragment that has not been shown before.
	 */
	private ProductsFragment productsFragment;
	private BusinessFragment businessFragment;

	/**
	 * Comes from the "i1" extra; "1" switches the popup labels and is passed to fragments as the
	 * second element of getSearchMessage.
	 */
	private String search_sign;

	private String search_keyword;// 需要查找的关键字

	/**
	 * Read from the "searchtype" extra; only onAttachedToWindow uses it: 1 opens the merchant
	 * fragment and any other value the product fragment.
	 */
	private int search_type;// 判断是商品搜索还是商户搜索

	   /**
	    * Page number sent in HotKeyRequest; each successful response replaces it with nextpage, so
	    * repeated requests walk through the server's pages.
	    */
	   private int hotSearchPage = 1;

	/**
	 * Set just before a programmatic setText so the watcher skips that single change and does not
	 * reopen the popup over the results.
	 */
	private boolean isFirstInput;

	@Override
	protected int setConentLayout() {
		return R.layout.activity_nearsearch_view;
	}

	@Override
	protected void initView() {
		Constant.fujinshangpinjuli = "";
		rlSearchTitle = (RelativeLayout) findViewById(R.id.search_title);
		rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
		btnCancel = (Button) findViewById(R.id.btn_cancle);

		btnClear = (ImageView) findViewById(R.id.iv_clear);
		etSearch = (EditText) findViewById(R.id.et_search);

		// 最近搜索
		llSuggest = (LinearLayout) findViewById(R.id.ll_suggest);
		// 最近搜索 搜索过的关键字
		btnNearSearch = (Button) findViewById(R.id.btn_nearsearch);
		btnHotSearch = (Button) findViewById(R.id.btn_hotsearch);
		tvNearSearch = (TextView) findViewById(R.id.tv_nearsearch);
		tvHotSearch = (TextView) findViewById(R.id.tv_hotsearch);
		// 提示及 list 列表
		llHotSearchContent = (LinearLayout) findViewById(R.id.ll_search_content);
		lvSearchContent = (ListView) findViewById(R.id.lv_search_content);
		// 最近搜索底部 清除
		footerView = LayoutInflater.from(this).inflate(
				R.layout.activity_nearsearchfoot, null);
		// The footer is added before any setAdapter call, which older ListView versions require
		// for footers to appear.
		lvSearchContent.addFooterView(footerView);
		//热门 搜索
		llHotSearch = (AutoWrapLinearLayout) findViewById(R.id.ll_hot_search);
		hotSearchButton = (TextView) findViewById(R.id.btn_hot_search);

		// 搜索POPUP 初始化

		View popView = LayoutInflater.from(this).inflate(
				R.layout.fragment_nearsearchpop, null);
		searchPopupWindow = new PopupWindow(popView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		llShanghu = (LinearLayout) popView.findViewById(R.id.ll_shanghu);
		llShangpin = (LinearLayout) popView.findViewById(R.id.ll_shangpin);
		tvSearchShop = (TextView) popView.findViewById(R.id.tv_search_shop);
		tvSearchProject = (TextView) popView
				.findViewById(R.id.tv_search_products);

		llOverlay = (LinearLayout) findViewById(R.id.ll_overlay);

		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);// 抖动

		//热门搜索关键词 
		hotWords = new ArrayList<String>();
	
		// Created here so onAttachedToWindow has instances to commit; replaceFragment renews them
		// afterwards.
		productsFragment = new ProductsFragment();

		businessFragment = new BusinessFragment();

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// A keyword passed in the intent starts a search straight away, e.g. keyword "tea" with
		// searchtype 1 fills the field and opens the merchant fragment.
		if (!TextUtils.isEmpty(search_keyword)) {

			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				showSettingDialog();
			} else {

				closeSearchPopwindow();
				btnClear.setVisibility(View.INVISIBLE);
				llSuggest.setVisibility(View.GONE);
				findViewById(R.id.nearsearch_frameLayout).setVisibility(
						View.VISIBLE);
				// Must come before setText, otherwise afterTextChanged would see non-empty text
				// and show the popup again.
				isFirstInput = true;
				etSearch.setText(search_keyword);
				clearFocus(etSearch);
				// 存储nearSearchWord表
				MmService.getInstance(this).insert(
						new NearSearchWord(search_keyword));

				if (1 == search_type) {
					replaceFragment(R.id.nearsearch_frameLayout,
							businessFragment);
				} else {
					replaceFragment(R.id.nearsearch_frameLayout,
							productsFragment);
				}
			}

		} else {
			// With no incoming keyword the field gets focus and the soft keyboard so the user can
			// type at once.
			getFocus(etSearch);
			openImm(etSearch);
		}
	}

	@Override
	protected void setOnClickListener() {
		btnCancel.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		llShanghu.setOnClickListener(this);
		llShangpin.setOnClickListener(this);
		llOverlay.setOnClickListener(this);

		btnHotSearch.setOnClickListener(this);
		btnNearSearch.setOnClickListener(this);
		hotSearchButton.setOnClickListener(this);

		etSearch.addTextChangedListener(watcher);
		etSearch.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		search_sign = getIntent().getStringExtra("i1");
		search_keyword = getIntent().getStringExtra("keyword");
		search_type = getIntent().getIntExtra("searchtype", 0); // 0：商品 1：商户
		List<NearSearchWord> nWords= MmService.getInstance(this).queryNearSearch();
		// The recent tab is shown when the local store has words; otherwise the hot tab is shown
		// and its words are fetched.
		if (nWords.size()> 0) {
			buttonChanged(R.id.btn_nearsearch);
			getNearSearch();
		} else {
			buttonChanged(R.id.btn_hotsearch);
			// 获取热搜
			getHotSearch();
		}
		if ("1".equals(search_sign)) {// 入口标记
			tvSearchShop.setText(getResources().getString(R.string.search_in_shop));
			tvSearchProject.setText(getResources().getString(R.string.search_in_product));
		}
	}

	@Override
	public void onClick(View v) {
		 //清除输入框焦点
		clearFocus(etSearch);
		CheckWebConnection cw = CheckWebConnection.getInstance(this);

		switch (v.getId()) {
		// 编辑框获取焦点
		case R.id.et_search:
			getFocus(etSearch);
			openImm(etSearch);

			// Tapping the field again while it holds text brings back the clear button and the
			// product/merchant popup.
			if (!TextUtils.isEmpty(etSearch.getText().toString())) {
				btnClear.setVisibility(View.VISIBLE);
				showSearchPopupWindow();

			}
			break;
			//搜索清除按钮
		case R.id.iv_clear:
			getFocus(etSearch);
			// Clearing the text fires the watcher's empty branch, which shows the suggestions,
			// hides the results frame and closes the popup.
			etSearch.setText("");
			break;
        //返回
		case R.id.btn_cancle:
			closeSearchPopwindow();
			closeImm(etSearch);
			finish();
			break;
			//最近搜索按钮
		case R.id.btn_nearsearch:
			buttonChanged(R.id.btn_nearsearch);
			getNearSearch();

			break;
			//热门搜索按钮
		case R.id.btn_hotsearch:
			buttonChanged(R.id.btn_hotsearch);
			// The hot words are fetched only when none are cached; otherwise the cached batch is
			// redrawn.
			if (hotWords.size()==0) {
				getHotSearch();

			}  else {
				showHotWord(hotWords);
			}
			break;
			//更换一组按钮
		case R.id.btn_hot_search:
			if (cw.checkConnection()) {
				getHotSearch();
			}else {
				showSettingDialog();
			}
			break;
		case R.id.ll_overlay:
			closeSearchPopwindow();
			break;
			//在商品中搜索
		case R.id.ll_shangpin:
			// The keyword is trimmed, so input of only spaces counts as empty: the bar shakes and
			// setText("") lets the watcher restore the suggestion panel.
			search_keyword = etSearch.getText().toString().trim();
			if (cw.checkConnection()) {
				closeImm(etSearch);
				btnClear.setVisibility(View.INVISIBLE);
				closeSearchPopwindow();
				llSuggest.setVisibility(View.GONE);
				findViewById(R.id.nearsearch_frameLayout).setVisibility(
						View.VISIBLE);
				if (search_keyword != null && search_keyword.length() != 0) {

					// 存储nearSearchWord表
					MmService.getInstance(this).insert(
							new NearSearchWord(search_keyword));
					replaceFragment(R.id.nearsearch_frameLayout,
							productsFragment);
				} else {
					rlSearch.startAnimation(shakeAnimation);
					etSearch.setText("");
				}
			} else {
				showSettingDialog();
			}
			

			break;
			//在商户中搜索
		case R.id.ll_shanghu:
			// Same flow as the product case, but the suggestion panel is hidden only when the
			// keyword is non-empty.
			search_keyword = etSearch.getText().toString().trim();
			if (cw.checkConnection()) {
				closeImm(etSearch);
				btnClear.setVisibility(View.INVISIBLE);
				closeSearchPopwindow();
				if (search_keyword != null && search_keyword.length() != 0) {
					llSuggest.setVisibility(View.GONE);
					findViewById(R.id.nearsearch_frameLayout).setVisibility(
							View.VISIBLE);
					// 存储nearSearchWord表
					MmService.getInstance(this).insert(
							new NearSearchWord(search_keyword));
					replaceFragment(R.id.nearsearch_frameLayout,
							businessFragment);
				} else {
					rlSearch.startAnimation(shakeAnimation);
					etSearch.setText("");
				}
			} else {
				showSettingDialog();
			}
			
			break;
		}
		super.onClick(v);
	}

	/**
	 * 获得 焦点
	 * 
	 * @param et
	 */
	private void getFocus(EditText et) {
		// Focusability must be restored first because clearFocus turns it off; requestFocus fails
		// on a non-focusable view.
		et.setFocusable(true);
		et.setFocusableInTouchMode(true);
		et.requestFocus();
		et.findFocus();
	}

	/**
	 * 失去焦点
	 */
	private void clearFocus(EditText et) {
		et.clearFocus();
		// With focus off, a tap on the field reaches onClick's et_search case, which turns
		// focusability back on.
		et.setFocusable(false);
		btnClear.setVisibility(View.INVISIBLE);
	}

	/**
	 * The fields are renewed before the commit while newFragment still points to the previous
	 * instance, so the next search gets new objects.
	 */
	private void replaceFragment(int layout, BaseSearchFragment newFragment) {

		productsFragment = new ProductsFragment();

		businessFragment = new BusinessFragment();

		newFragment.setFirst(true);

		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager
				.beginTransaction();

		// Gives the fragment this activity as its SearchCallBack, through which it calls
		// getSearchMessage.
		newFragment.setResearchMessage(this);
		mFragmentTransaction.replace(layout, newFragment);
		// commit() is asynchronous, so the fragment is attached only after the current message
		// loop step.
		mFragmentTransaction.commit();
	}

	/**
	 * 最近搜索和热门搜索 按钮/下划线 变更
	 * 
	 * @param id
	 */
	private void buttonChanged(int id) {
		// Switches between the recent list and the hot panel, coloring the active tab and its
		// underline orange and the other gray and transparent.
		switch (id) {
		case R.id.btn_nearsearch:

			llHotSearchContent.setVisibility(View.GONE);
			lvSearchContent.setVisibility(View.VISIBLE);
			btnNearSearch.setTextColor(getResources().getColor(R.color.orange));
			tvNearSearch.setBackgroundColor(getResources()
					.getColor(R.color.orange));
			// The underline height is set only in the recent case; the hot case keeps the height
			// from the layout.
			tvNearSearch.setHeight(2);
			btnHotSearch.setTextColor(getResources().getColor(R.color.gray));
			tvHotSearch.setBackgroundColor(getResources().getColor(
					R.color.lucency));
			break;
		case R.id.btn_hotsearch:

			lvSearchContent.setVisibility(View.GONE);
			llHotSearchContent.setVisibility(View.VISIBLE);
			btnHotSearch.setTextColor(getResources().getColor(R.color.orange));
			tvHotSearch.setBackgroundColor(getResources()
					.getColor(R.color.orange));
			btnNearSearch.setTextColor(getResources().getColor(R.color.gray));
			tvNearSearch.setBackgroundColor(getResources().getColor(
					R.color.lucency));
			break;

		}
	}

	/**
	 * 获取最近搜索
	 */
	private void getNearSearch() {
		// Queried again on each call, so the list reflects inserts made by earlier searches.
		final List<NearSearchWord> nearSearchWords = MmService.getInstance(this)
				.queryNearSearch();

		// With no stored words nothing is rebound, and the list keeps any adapter it had before.
		if (nearSearchWords.size() > 0) {
			// Reverses the order returned by queryNearSearch before display; item positions index
			// into this reversed list.
			Collections.reverse( nearSearchWords);
			final ShowNearSearchContentAdapter adapter = new ShowNearSearchContentAdapter(
					NearSearchActivity.this, nearSearchWords,
					MmService.getInstance(NearSearchActivity.this), footerView);

			lvSearchContent.setAdapter(adapter);

			lvSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					search_keyword = nearSearchWords.get(position).getWord();
					etSearch.setText(search_keyword);
					// Puts the cursor after the word; the setText above fires the watcher, which
					// opens the search popup.
					etSearch.setSelection(search_keyword.length());

				}
			});

			footerView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deletes the stored rows, empties the shared list, refreshes the adapter with
					// it and hides the footer.
					MmService.getInstance(NearSearchActivity.this)
							.deleteNearSearch();
					nearSearchWords.clear();
					adapter.setData(nearSearchWords, footerView);
					footerView.setVisibility(View.GONE);
				}
			});

		}

	}

	/**
	 * 获取热搜
	 */
	private void getHotSearch() {

	    HotKeyRequest hotKeyRequest = new HotKeyRequest(hotSearchPage);
        // The response comes back through onFinish with flag 1012, which is how it is told apart
        // from other requests.
        request = HttpFactory.gethotkey(this, this, hotKeyRequest, "gethotkey", 1012);
        request.setDebug(true);
		
	}

	/**
	 * 热搜 回调result值
	 */

	@Override
	public void onFinish(boolean success, String respond, String threadName, int flag) {
		super.onFinish(success, respond, threadName, flag);
		Gson gson= new Gson();
		switch (flag) {
        case 1012:
            // A failed request or a null parse leaves the current hot words and page unchanged.
            HotKeyBean hotKeyBean= success ? gson.fromJson(respond, HotKeyBean.class) : null;
            if (hotKeyBean == null) {
                break;
            }
            String code= hotKeyBean.getCode();
            HotKeyBean.DataList[] datalist = hotKeyBean.getDatalist();
            // Only code "1" with a non-null datalist updates the words and page.
            if ("1".equals(code) && datalist != null && datalist.length >= 0) {
                // nextpage must parse as an int, otherwise Integer.parseInt throws
                // NumberFormatException.
                hotSearchPage = Integer.parseInt(hotKeyBean.getNextpage());
                List<String> list= new ArrayList<String>();
                for (HotKeyBean.DataList dataList2 : datalist) {
                    list.add(dataList2.getKeyword());
                }
                // Replaces the cached batch, so the hot tab later shows it without another
                // request.
                hotWords = list;
                showHotWord(hotWords);
            }
            break;
        }
		
	}
	/**
	 * 显示热搜content
	 * 
	 * @param hotWords
	 */
	private void showHotWord(final List<String> hotWords) {
		// Old tags are removed first so a new batch replaces the previous one instead of adding to
		// it.
		llHotSearch.removeAllViews();
		if (hotWords != null && hotWords.size() >= 0) {

			for (int i = 0; i < hotWords.size(); i++) {
				String word = hotWords.get(i);
				final Button button = (Button) getLayoutInflater().inflate(
						R.layout.activity_nearsearch_tag, llHotSearch, false);
				button.setText(word);
				// The tag stores the index as text; the click handler parses it back, e.g. tag "2"
				// selects hotWords.get(2) from the list captured here.
				button.setTag(i + "");

				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int j = Integer.valueOf(((String) v.getTag()))
								.intValue();
						etSearch.setText(hotWords.get(j));
						etSearch.setSelection(hotWords.get(j).length());
					}
				});
				llHotSearch.addView(button);

			}
		}

		// The keyboard is shown after a 100 ms delay.
		KeyboardUtils.showKeyboard(this, etSearch, 100L);

	}

	/**
	 * 搜索POPUP
	 */

	private void showSearchPopupWindow() {
		// Drops the popup just below the title bar and shows the overlay that closes it when
		// tapped.
		searchPopupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.parseColor("#E9E9E9")));
		searchPopupWindow.showAsDropDown(rlSearchTitle, 0, 0);
		searchPopupWindow.update();
		llOverlay.setVisibility(View.VISIBLE);
	}

	private void closeSearchPopwindow() {
		// The overlay is hidden only when the popup was actually showing.
		if (searchPopupWindow.isShowing()) {
			searchPopupWindow.dismiss();
			llOverlay.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the system settings screen on the positive button; the negative button only dismisses
	 * the dialog.
	 */
	public void showSettingDialog() {

		new StyledDialogBuilder(this).build().setTitle("")
				.setMessage(getResources().getString(R.string.shebeinonet))
				.setPositiveButton("设置", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								android.provider.Settings.ACTION_SETTINGS);
						startActivity(intent);
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).show();
	}

	/**
	 * 监听输入框 变化状态 根据 字段值 变更相关显示
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Consumes the flag once, so only the change right after it was set is skipped.
			if (isFirstInput) {
				isFirstInput = false;
				return;
			}

			String content = etSearch.getText().toString();
			// Empty text returns to the suggestion panel and hides results; any text shows the
			// clear button and the popup.
			if (content == null || content.length() == 0) {
				btnClear.setVisibility(View.INVISIBLE);
				llSuggest.setVisibility(View.VISIBLE);
				findViewById(R.id.nearsearch_frameLayout).setVisibility(
						View.GONE);
				closeSearchPopwindow();
			} else {
				btnClear.setVisibility(View.VISIBLE);
				showSearchPopupWindow();

			}
		}
	};

	public void closeImm(EditText etView) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etView.getWindowToken(), 0);
	}

	public void openImm(EditText etView) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(etView, 0);
	}

	@Override
	public String[] getSearchMessage() {
		// Element 0 is the current keyword and element 1 the entry sign; either may be null.
		String[] ss = { search_keyword, search_sign };
		return ss;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page "搜索" starts on resume and ends on pause, so time on this screen is
		// tracked as one page.
		MobclickAgent.onPageStart("搜索");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("搜索");
		MobclickAgent.onPause(this);
	}

}
