/*
 * Shows a two-pane category screen, with a left list of categories and a right list of their
 * contents. initView starts MyTask, which parses a built-in JSON string with Gson on a background
 * thread. Its onPostExecute, on the main thread, gives the same list to both adapters and only
 * then attaches the click, scroll and touch listeners. The isfirst flag decides who leads: tapping
 * a left row clears it so the right list follows the tap, while a vertical drag on the right list,
 * or onResume, sets it back to "1" so right-list scrolling moves the left selection. The static
 * bai holds the live instance for getInstance.
 */
package com.valvitec.bms.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitec.bms.adapter.MyListAdapter;
import com.valvitec.bms.adapter.MyListAdapter1;
import com.valvitec.bms.bean.Bms_MyBean;
import com.valvitec.bms.bean.Bms_MyMessage;
import com.valvitec.bms.util.Constant;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BaiMiaoSongActivity2 extends BaseActivity {
	
	private ListView leftList = null, rightList = null;
	private Button title_btn_left;
	private TextView title_tv_text;
	/**
	 * Vertical gap, in pixels, between the down event and the current event that LeftGesture
	 * counts as an up or down drag.
	 */
	final int MIN_DINTANCE_MODELY = 65;// y轴最小移动距离
	/**
	 * Lower bound applied to both the total drag and the per-event distanceY; any drag already
	 * past 65 pixels passes the first half of that test.
	 */
	final float MIN_DINTANCE_ORDERY = (float) 0.1;// y轴最小滑动量
	private MyListAdapter mAdapter;
	private MyListAdapter1 mAdapter1;
	GestureDetector mGestureDetector;
	LeftGesture leftGesture;
	private String[] names;
	/**
	 * Set in initView and cleared in onDestroy, so getInstance returns null before the view is
	 * built and after this activity is destroyed.
	 */
	public static BaiMiaoSongActivity2 bai= null;
	/**
	 * "1" lets right-list scrolling drive the left selection; "" means a left tap set it, and
	 * scroll syncing stays off until a drag or onResume.
	 */
	private  String isfirst = "";
	/**
	 * Index of the left row picked in onPostExecute, or -1 when no names entry matched its data
	 * item.
	 */
	private int selectfenlei = -1;
	
	private List<Bms_MyBean> leftMenuData = new ArrayList<Bms_MyBean>();
	/**
	 * Synchronized on the class object, so concurrent callers read bai one at a time.
	 */
	public  static synchronized BaiMiaoSongActivity2 getInstance(){
		return bai;
	}
    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bms_activity_newbaimiaosong, container, false);
        return view;
    }

    @Override
    protected void initView() {
    	bai = this;
    	// Turns syncing on before any scrolling can happen.
    	isfirst = "1";
    	leftList = (ListView) findViewById(R.id.listone);
		rightList = (ListView) findViewById(R.id.list);
		title_btn_left = (Button) findViewById(R.id.title_btn_left);
		title_btn_left.setVisibility(View.VISIBLE);
		title_tv_text = (TextView) findViewById(R.id.title_tv_text);
		title_tv_text.setText("百秒送");
		
		leftGesture = new LeftGesture();
		
		// Matched by index against each category's classname in onPostExecute, so it is read only
		// after MyTask finishes.
		names = this.getResources().getStringArray(R.array.sliding_title);  //获取menu二级菜单的值
		mGestureDetector = new GestureDetector(this,leftGesture);
		// Neither list has an adapter or listeners until this task's onPostExecute runs.
		new MyTask().execute();
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setOnClickListener() {
    	title_btn_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		default:
			break;
		}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    class MyTask extends AsyncTask<Void, Void, Bms_MyMessage>{
		@Override
		protected Bms_MyMessage doInBackground(Void... params) {
			// 模拟数据
			String url = "{\"code\":200," + "\"msg\":\"ok\",list:[{\"id\":0,"
	                +"\"avator\":\"http://img0.bdstatic.com/img/image/shouye/leimu/mingxing.jpg\",\"name\":\"烟酒\",\"content\":\"大家好\","
	                +"\"urls\":[\"image/xiangyan.png\",\"image/baijiu.png\",\"image/hongjiu.png\",\"image/pijiu.png\",\"image/huangjiu.png\",\"image/qitayanjiu.png\"],"
	                +   "\"names\":[\"香烟\",\"白酒\",\"红酒\",\"啤酒\",\"黄酒\",\"其它烟酒\"]},"
	                + "{\"id\":1,"
	                +"\"avator\":\"http://img0.bdstatic.com/img/image/shouye/leimu/mingxing2.jpg\",\"name\":\"水/饮料\",\"content\":\"大家好\","
	                +"\"urls\":[\"image/kuangquanshui.png\",\"image/tansuanyinliao.png\",\"image/guoshuyinliao.png\","
	                   +"\"image/chaleiyinliao.png\",\"image/ruleiyinliao.png\",\"image/gongnengyinliao.png\",\"image/liangcha.png\",\"image/qitayinliao.png\"],"
	                +"\"names\": [\"矿泉水\",\"碳酸饮料\",\"果蔬饮料\",\"茶类饮料\",\"乳类饮料\",\"功能饮料\",\"凉茶\",\"其它饮料\"]},"
	                +"{\"id\":2,"
	                +"\"avator\":\"http://img0.bdstatic.com/img/image/shouye/leimu/mingxing2.jpg\",\"name\":\"零食\",\"content\":\"大家好\","
	                +"\"urls\":[\"image/jianguo.png\",\"image/mijian.png\",\"image/binggan.png\",\"image/gaodian.png\",\"image/penghuashipin.png\","
	                  + "\"image/jishidouzhipin.png\",\"image/jishirouzhipin.png\",\"image/tangguo.png\",\"image/qiaokeli.png\",\"image/qitalingshi.png\"],"
	                +"\"names\": [\"坚果\",\"蜜饯\",\"饼干\",\"糕点\",\"膨化食品\",\"即食豆制品\",\"即食肉制品\",\"糖果\",\"巧克力\",\"其它零食\"]},"
	                +"{\"id\":3,"
	                +"\"avator\":\"http://img0.bdstatic.com/img/image/shouye/leimu/mingxing2.jpg\",\"name\":\"速食\",\"content\":\"大家好\","
	                +"\"urls\":[\"image/fangbianmian.png\",\"image/huotuichang.png\",\"image/wucanrou.png\",\"image/babaozhou.png\",\"image/chongtiaoshipin.png\","
	                   + "\"image/qitasushi.png\"],"
	                +"\"names\": [\"方便面\",\"火腿肠\",\"午餐肉\",\"八宝粥\",\"冲调食品\",\"其它速食\"]},"
	                +"{\"id\":4,"
	                +"\"avator\":\"http://img0.bdstatic.com/img/image/shouye/leimu/mingxing2.jpg\",\"name\":\"蛋糕甜点\",\"content\":\"大家好\","
	                +"\"urls\":[\"image/dangao.png\",\"image/mianbao.png\",\"image/xidian.png\","
	                   + "\"image/qitahongbei.png\"],"
	                +"\"names\": [\"蛋糕\",\"面包\", \"西点\",\"其它糕点\"]},"
	                +"{\"id\":5,"
	                +"\"avator\":\"http://img0.bdstatic.com/img/image/shouye/leimu/mingxing2.jpg\",\"name\":\"水果\",\"content\":\"大家好\","
	                +"\"urls\":[\"image/qitashuiguo.png\"],"
	                +"\"names\": [\"水果\"]},"
	                +"{\"id\":6,"
	                +"\"avator\":\"http://img0.bdstatic.com/img/image/shouye/leimu/mingxing2.jpg\",\"name\":\"日用品\",\"content\":\"大家好\","
	                +"\"urls\":[\"image/xisuyongpin.png\",\"image/hufupin.png\",\"image/zhizhipin.png\",\"image/yiwuqingjie.png\","
	                   + "\"image/nvxingyongpin.png\",\"image/jishengyongpin.png\",\"image/qitariyongpin.png\"],"
	                   +"\"names\": [\"洗漱用品\",\"护肤品\",\"纸制品\",\"衣物清洁\",\"女性用品\",\"计生用品\",\"其它日用品\"]},"
	                   +"{\"id\":7,"
	                   +"\"avator\":\"http://img0.bdstatic.com/img/image/shouye/leimu/mingxing2.jpg\",\"name\":\"厨房调料\",\"content\":\"大家好\","
	                   +"\"urls\":[\"image/tiaoweipin.png\",\"image/jiangcai.png\",\"image/shiyongyou.png\","
	                	  + "\"image/qitatiaoliao.png\"],"
	                   +"\"names\": [\"调味品\",\"酱菜\",\"食用油\",\"其它调料\"]}]"+ "}";
			Gson gson = new Gson();
			// Gson maps the JSON into Bms_MyMessage, whose list field holds one bean per category.
			Bms_MyMessage msg = gson.fromJson(url, Bms_MyMessage.class);
			return msg;
		}
		@Override
		protected void onPostExecute(Bms_MyMessage result) {
			mAdapter = new MyListAdapter(BaiMiaoSongActivity2.this, result.list);
			// Both adapters share one list, so left row i and right-list section i stand for the
			// same category.
			mAdapter1 = new MyListAdapter1(BaiMiaoSongActivity2.this, result.list);
			leftList.setAdapter(mAdapter1);
			rightList.setAdapter(mAdapter);
			//设置选择第一个
			leftList.setSelection(0);
			leftList.setItemChecked(0,true);
			leftMenuData = result.list;
			// Only names[i] is compared with item i. For example, if names[2] equals item 2's
			// classname, the loop stops with selectfenlei = 2 and left row 2 is checked. With no
			// match, row 0 stays checked.
			for (int i = 0; i < leftMenuData.size(); i++) {
				if (names[i].equals(leftMenuData.get(i).getClassname())) {
					selectfenlei = i;
					break;
				}
			}
			if(selectfenlei == -1){
				leftList.setItemChecked(0,true);
				leftList.setSelection(0);
			}else{
				leftList.setItemChecked(selectfenlei,true);
				leftList.setSelection(selectfenlei);
			}
			leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Clearing the flag stops the scroll events raised by setSelection below from
					// moving the left check off the tapped row.
					isfirst = "";
					leftList.setItemChecked(position, true);
					// Any exception from setSelection is caught and ignored, so a bad position
					// leaves the right list where it was.
					try{
						// The left row index is passed to the right list unchanged, as an adapter
						// position.
						rightList.setSelection(position);
					}catch (Exception e) {}
					
				}
			});
			rightList.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// When every right-list item fits on screen, scrolling never changes the left
					// selection.
					if (totalItemCount > visibleItemCount) {
						if(isfirst.equals("1")){
							//如果相等就那么选中下菜单的项
							setLeftChecked(firstVisibleItem);
						
						}
					}
					
				}
			});
			//触摸事件   手势识别
			rightList.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Each touch goes to the gesture detector first. Returning false leaves the
					// event unconsumed, so the ListView still scrolls normally.
					mGestureDetector.onTouchEvent(event);
					return false;
				}
			});
		}
	}
	
	/**
	 * Converts a right-list position into a left row index through the adapter's section lookup.
	 * The left list is updated only when that row is not already checked, which skips repeated
	 * work on each scroll frame.
	 */
	private void setLeftChecked(int pos) {
		if (mAdapter != null) {
			int section = mAdapter.getSectionForPosition(pos);
			if (leftList.getCheckedItemPosition() != section) {
				leftList.setFocusable(true);
				leftList.setItemChecked(section,true);
				leftList.setSelection(section);
			}
		}
	}
	class LeftGesture extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// GestureDetector can pass a null first event, for example when it never saw the down
			// event.
			if(e1 == null || e2 == null){
				return false;
			}
			// Screen y grows downward, so a finger moving from y = 400 to y = 300 gives 100 > 65
			// and counts as an upward drag. A 50-pixel drag does not count.
			if (e1.getY() - e2.getY() > MIN_DINTANCE_MODELY) { // 上滑
				if ((e1.getY() - e2.getY()) > MIN_DINTANCE_ORDERY
						&& Math.abs(distanceY) > MIN_DINTANCE_ORDERY) {
					// A real drag hands control back to the right list, undoing a tap's clear.
					isfirst ="1";
				}
			} else if (e2.getY() - e1.getY() > MIN_DINTANCE_MODELY) { // 下滑
				if ((e2.getY() - e1.getY()) > MIN_DINTANCE_ORDERY
						&& Math.abs(distanceY) > MIN_DINTANCE_ORDERY) {
					 isfirst ="1";
				}
			}
			// Returning false leaves scrolling to the ListView; this listener only updates the
			// flag.
			return false;
		}
	}
    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen always restores scroll syncing, even if a tap had turned it
        // off.
        isfirst="1";
        // The shared flag is reset so a later resume does not see it as still set.
        if(Constant.kaitongchengshiback.equals("1")){
		   Constant.kaitongchengshiback="";
	   }
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears bai only if it still refers to this instance, so a newer instance that has
        // already replaced it stays reachable.
        if(bai==this){
            bai=null;
        }
        super.onDestroy();
    }

}
