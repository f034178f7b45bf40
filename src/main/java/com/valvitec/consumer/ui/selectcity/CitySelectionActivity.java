/*
 * Lets the user pick a city from an alphabetical list of open cities or from a grid of hot cities,
 * and returns the choice to the caller through setResult before finishing. The full list comes
 * from the local database through MmService. When the database returns nothing, it comes from a
 * network request tagged "city" instead. Hot cities come from the JSON cached in
 * MyApplication.hotCity, or from a request tagged "hotCity". Both responses arrive in onFinish and
 * are parsed into the shared lists that the adapters hold. ListAdapter also builds the letter
 * index that the A-Z sidebar uses to scroll the list and flash a letter overlay, which lives in
 * its own window from initOverlay until onDestroy.
 */
package com.valvitec.consumer.ui.selectcity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.City;
import com.valvitec.consumer.bean.CityInfo;
import com.valvitec.consumer.bean2.request.Request;
import com.valvitec.consumer.dbhelper.MmService;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.http.HttpRequest;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.getCityArrayForTextUtil;
import com.valvitec.consumer.city.selectcity.MyLetterListView;
import com.valvitec.consumer.city.selectcity.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class CitySelectionActivity extends BaseActivity implements View.OnClickListener {
	public static final String ALL_CITY_KEY = "all_city";
	public static final String HOT_CITY_KEY = "hot_city";
	private TextView overlay; // 对话框首字母textview
	private MyLetterListView letterListView; // A-Z listview
	/**
	 * Replaced by each ListAdapter constructor; until an adapter exists it stays empty, so sidebar
	 * touches are ignored.
	 */
	private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
	/**
	 * Sized to the city list and non-null only at the first index of each letter group, so
	 * sections[i] is the letter whose alphaIndexer value is i.
	 */
	private String[] sections;// 存放存在的汉语拼音首字母
	private Handler handler;
	private OverlayThread overlayThread; // 隐藏首字母对话框
	private ArrayList<CityInfo> allCity_lists; // 所有城市列表
	private ArrayList<CityInfo> hotCity_lists; // 热门城市列表
	private BaseAdapter adapter;
	private GridAdapter gridAdapter;
	private WindowManager windowManager;

	private ListView mListView;
	private TextView tvTitle;
	private MyGridView mGridView;
	private Button btnBack;
	private TextView tvLocation;
	private TextView tvNearCity;
	private View mHeaderView;

	private String strCurCityname;


	protected HttpRequest request = null;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_city_seletion, null);
	}

	@Override
	protected void initView() {
		strCurCityname = getIntent().getStringExtra("curcityname");

		mHeaderView = LayoutInflater.from(this).inflate(R.layout.act_select_city_head_view, null);
		mGridView = (MyGridView) mHeaderView.findViewById(R.id.gv_hot_city);
		tvLocation = (TextView) mHeaderView.findViewById(R.id.tv_location);
		tvNearCity = (TextView) mHeaderView.findViewById(R.id.tv_near_city);

		mListView = (ListView) findViewById(R.id.list_view);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		btnBack = (Button) findViewById(R.id.btn_back);
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);

		if (TextUtils.isEmpty(strCurCityname)) {
			tvNearCity.setText("当前城市");
		} else {
			tvNearCity.setText(strCurCityname);
		}

		// The header (location, near city, hot-city grid) becomes list position 0 and shifts every
		// city row down by one; the item-click and letter-jump code both allow for this.
		mListView.addHeaderView(mHeaderView);

		tvTitle.setText("选择城市");
		
		// Creates the overlay window up front so the sidebar listener can show it without a null
		// check.
		initOverlay();
	}

	@Override
	protected void setOnClickListener() {
		btnBack.setOnClickListener(clickListener);
		tvLocation.setOnClickListener(clickListener);
		tvNearCity.setOnClickListener(clickListener);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		mListView.setOnItemClickListener(new CityListOnItemClick());
		mGridView.setOnItemClickListener(new HotCityListOnItemClick());

	}
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.tv_location:{
					Intent it = new Intent();
					// Returns only flag 1 and no coordinates, unlike the other result paths.
					it.putExtra("flag", 1);
					setResult(RESULT_OK, it);
					finish();
					break;
				}
				case R.id.tv_near_city: {
					// Looks the current city name up among open cities; when no match comes back,
					// nothing is returned and the screen stays open.
					CityInfo curCity = getCityArrayForTextUtil.getOneOpenCity(strCurCityname, strCurCityname, CitySelectionActivity.this);
					if (curCity != null) {
						Intent it = new Intent();
						it.putExtra("lat", curCity.getLat());
						it.putExtra("lon", curCity.getLon());
						setResult(RESULT_OK, it);
						finish();
					}
					break;
				}
				case R.id.btn_back:
					finish();
					break;
				default:
					break;

			}

		}
	};

	class CityListOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int pos,
                                long arg3) {

			// The ListView's adapter is queried rather than the ListAdapter field because pos
			// counts the header row, and that adapter wraps the city list with the header;
			// sendIntent ignores a null item.
			CityInfo cityModel = (CityInfo) mListView.getAdapter().getItem(pos);
			sendIntent(cityModel);
		}
	}

	/**
	 * Only cities whose isvisible is "1" are accepted; any other value, or a null city, leaves the
	 * screen open with no result. On success the name is also stored in the static
	 * Constant.currentCity, and the result carries name, latitude and longitude.
	 */
	private void sendIntent(CityInfo cityModel) {
		if (cityModel != null) {
			//获取当前城市是否能点击，判断能不能进行跳转
			if ("1".equals(cityModel.getIsvisible())) {
			//用来存储当前选择的城市，作为我选择的城市
				Intent it = new Intent();
				Constant.currentCity = cityModel.getCity_name();
				it.putExtra("city_name", cityModel.getCity_name());
				it.putExtra("lat", cityModel.getLat());
				it.putExtra("lon", cityModel.getLon());
				setResult(RESULT_OK, it);
				finish();
			}
		}
	}

	class HotCityListOnItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int pos,
                                long arg3) {
			// Grid positions map one to one onto hotCity_lists, since the grid has no header.
			CityInfo cityModel = (CityInfo) mGridView.getAdapter().getItem(pos);
			sendIntent(cityModel);
		}

	}

	@Override
	protected void processLogic() {
		// These members must exist before any adapter is built or a letter is touched; ListAdapter
		// later replaces alphaIndexer.
		handler = new Handler();
		overlayThread = new OverlayThread();
		alphaIndexer = new HashMap<String, Integer>();
		allCity_lists = new ArrayList<CityInfo>();
		hotCity_lists = new ArrayList<CityInfo>();

		// Adding into the fresh list keeps allCity_lists the same object that ListAdapter and
		// getCityList share.
		allCity_lists.addAll(MmService.getInstance(getApplicationContext()).queryOpenCity());

		// An empty database result falls back to the network; the list is then filled and shown in
		// onFinish.
		if(allCity_lists == null || allCity_lists.size() == 0){
			getCitys();
		}else{
			Collections.sort(allCity_lists, comparator);
			adapter = new ListAdapter(this, allCity_lists);
			mListView.setAdapter(adapter);
		}


		// The hot-city JSON is cached on the application object, so only the first visit in a
		// process fetches it.
		if(TextUtils.isEmpty(MyApplication.getInstance().hotCity)){
			HttpFactory.gethotcities(this, this, new Request(), "hotCity", 1);
		}else{
			hotCityInit(MyApplication.getInstance().hotCity);
			gridAdapter = new GridAdapter(this, hotCity_lists);
			mGridView.setAdapter(gridAdapter);
		}
	}

	private void getCitys() {

        CheckWebConnection checkWebConnection = new CheckWebConnection(this);
		// With no connection nothing is requested, and the list stays empty with no adapter set.
		if (checkWebConnection.checkConnection()) {

			Request sRequest = new Request();

			request = HttpFactory.getAllCityRequest1(this, this, sRequest,
					"city", 0);
			request.setDebug(true);

		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
                         int flag) {
		super.onFinish(success, respond, threadName,flag);
		// Failed or empty responses are ignored; threadName tells the two requests apart.
		if(success && !TextUtils.isEmpty(respond)){
			if("city".equals(threadName)){
				// getCityList refills allCity_lists in place, so an existing adapter that holds
				// the same list only needs notifyDataSetChanged.
				getCityList(respond);
				if(adapter == null){
					adapter = new ListAdapter(this, allCity_lists);
					mListView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
			}else if("hotCity".equals(threadName)){
				// The raw JSON is cached before parsing, so later visits skip the request.
				MyApplication.getInstance().hotCity = respond;
				hotCityInit(respond);
				if(gridAdapter == null){
					gridAdapter = new GridAdapter(this, hotCity_lists);
					mGridView.setAdapter(gridAdapter);
				}else{
					gridAdapter.notifyDataSetChanged();
				}
				if(hotCity_lists != null && hotCity_lists.size()>0)
					MyApplication.getInstance().hotCity = respond;
			}
		}
	}

	/**
	 * Clears and refills the shared list in place so GridAdapter keeps seeing it; JSON without a
	 * city list leaves it empty, and malformed JSON makes Gson throw.
	 */
	public void hotCityInit(String respond) {
		hotCity_lists.clear();
		Gson gson = new Gson();
		City city = gson.fromJson(respond, City.class);
		if (city != null && city.getCitylist() != null) {
			hotCity_lists.addAll(city.getCitylist());
		}

	}

	/**
	 * Returns the sorted list, or null with the list left empty when the response holds no city
	 * list.
	 */
	private ArrayList<CityInfo> getCityList(String respond) {

		allCity_lists.clear();
		Gson gson = new Gson();
		City city = gson.fromJson(respond, City.class);
		if (city != null && city.getCitylist() != null) {

			allCity_lists.addAll(city.getCitylist());
			Collections.sort(allCity_lists, comparator);
            return allCity_lists;
		}
        return null;
	}

	/**
	 * A-Z sort
	 */
	private Comparator comparator = new Comparator<CityInfo>() {
		@Override
		public int compare(CityInfo lhs, CityInfo rhs) {
			// Orders by the first character of spelling only, comparing raw characters; cities
			// sharing that character compare equal and keep their incoming order because
			// Collections.sort is stable. An empty spelling makes substring throw.
			String a = lhs.getSpelling().substring(0, 1);
			String b = rhs.getSpelling().substring(0, 1);
			int flag = a.compareTo(b);
			if (flag == 0) {
				flag = a.compareTo(b);
			}
			return flag;
		}
	};

	private void setAdapter(List<CityInfo> list) {
		adapter = new ListAdapter(this, list);
		mListView.setAdapter(adapter);
	}

	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			if (alphaIndexer.get(s) != null) {
				// alphaIndexer holds the index in the city list, and +1 skips the header row.
				// Example: if C first appears at index 2, the list scrolls to position 3 and
				// sections[2] supplies "C" for the overlay.
				int position = alphaIndexer.get(s) + 1;
				mListView.setSelection(position);
				String key = sections[position - 1];
				overlay.setText(key);
				overlay.setVisibility(View.VISIBLE);
				// Cancelling the pending hide restarts the 1500 ms timer, so the overlay stays up
				// while the finger keeps moving across letters.
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1500);
			}
		}

	}

	/**
	 * hides the letter overlay
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	private void initOverlay() {
		overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.activity_overlay, null);
		overlay.setVisibility(View.INVISIBLE);

		// A separate application window that takes neither touch nor focus, so touches reach the
		// list beneath while a letter shows.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// onDestroy removes this view, since a window still attached when the activity is
		// destroyed is reported as leaked.
		windowManager.addView(overlay, lp);
	}

	public class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<CityInfo> list;

		public ListAdapter(Context context, List<CityInfo> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			// Rebuilds the activity's index fields, so the most recently built adapter drives the
			// sidebar.
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

			// Records the first index of each letter group. The first item always starts a group,
			// because " " never equals a getAlpha result. Example: spellings beijing, baoding,
			// chengdu give alphaIndexer {B=0, C=2} and sections [B, null, C]. Groups are
			// contiguous only if the list is sorted; a letter that reappears later overwrites its
			// index.
			for (int i = 0; i < list.size(); i++) {
				String currentStr = getAlpha(list.get(i).getSpelling());
				String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1)
						.getSpelling()) : " ";
				if (!previewStr.equals(currentStr)) {
					String name = getAlpha(list.get(i).getSpelling());
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_city_selection_list_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.cityname);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(list.get(position).getCity_name());

			// Black marks a city that sendIntent accepts and grey one it rejects; a null isvisible
			// throws here.
			if (list.get(position).getIsvisible().equals("1")){
				holder.name.setTextColor(Color.BLACK);
			}else {
				holder.name.setTextColor(Color.GRAY);
			}

			String currentStr = getAlpha(list.get(position).getSpelling());
			String previewStr = (position - 1) >= 0 ? getAlpha(list.get(
					position - 1).getSpelling()) : " ";
			// Shows the letter header only on the first row of each group, by the constructor's
			// rule; the "#" group, for spellings not starting with a Latin letter, gets a text
			// label instead.
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				if(currentStr.equals("#")){
					currentStr = "开通城市";
				}
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}

			return convertView;
		}

		private class ViewHolder {
			TextView alpha;
			TextView name;
		}
		
	}
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<CityInfo> list;

		public GridAdapter(Context context, List<CityInfo> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			// Null-safe count, unlike ListAdapter, whose constructor needs a non-null list.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
                            ViewGroup parent) {
			 ViewHolder2 holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adt_textview_item, null);
				holder = new ViewHolder2();
				holder.tvCity = (TextView) convertView
						.findViewById(R.id.tv_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			CityInfo city = list.get(position);
			holder.tvCity.setText(city.getCity_name());
			return convertView;
		}

		private class ViewHolder2 {
			TextView tvCity;
		}
	}

	/**
	 * Maps a spelling to its group key: "-" gives "&", null or blank gives "#", and otherwise the
	 * first non-space character decides, uppercased if it is a Latin letter, else "#". Example: "
	 * shanghai" gives "S" and "9city" gives "#".
	 */
	private String getAlpha(String str) {
		if ("-".equals(str)) {
			return "&";
		}
		if (str == null) {
			return "#";
		}

		if (str.trim().length() == 0) {
			return "#";
		}

		char c = str.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Removes the overlay window added in initOverlay, and skips this if initOverlay never
		// ran.
		if (windowManager != null && overlay != null) {
			windowManager.removeView(overlay);
		}
		super.onDestroy();
	}
}
