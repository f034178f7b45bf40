/*
 * Renders the products of one category as list rows (flag 0) or square grid cells (flag 1),
 * showing the image, the name, the prices and a selection mark. The selection comes from the
 * shared mapChecked, keyed by product id. Tapping the mark calls checkListener.onCheck with the
 * product and the state it should take next, and the map itself is not changed here. Each row's
 * checked state on the parent view is also set to match the map.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.ui.booking.ShoppingListNoCanYinActivity;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.city.selectcity.MyGridView;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个类别内商品的列表或网格适配器
 */
public class ShoppingProInAdapter extends BaseAdapter {
    private ShoppingListNoCanYinActivity.OnCheckListener checkListener;

    public ShoppingProInAdapter(Context context, List<CookbookBean> list, TypeListBean bean,
                                int flag, String online_pay, ShoppingListNoCanYinActivity.OnCheckListener checkListener, Map<String,Boolean> mapChecked, int width) {
        this.context = context;
        this.list = list;
        this.bean = bean;
        this.flag =  flag;
        this.online_pay = online_pay;
        this.checkListener = checkListener;
        this.mapChecked = mapChecked;
        this.width =  width;
    }
    private TypeListBean bean;
    private int width;
    private String online_pay;
    private Context context;
    private List<CookbookBean> list;
    private int flag;
    /**
     * Replaced by the constructor argument, so the instance is shared with the outer adapter.
     */
    private  Map<String,Boolean> mapChecked = new HashMap<String, Boolean>();

    @Override
    public int getCount() {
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return flag;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        int flag = getItemViewType(position);
        ViewHolder vh;
        if (convertView == null) {
            // The layout is chosen only when a view is first inflated. Since the view type equals
            // the flag, recycled views always come from the same layout.
            if (flag == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_commodity_item, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shoppinggrid_item, null);
            }
            vh = new ViewHolder();
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_canyin_name);
            vh.iv_mark = (ImageView) convertView.findViewById(R.id.iv_mark);
            vh.iv_canyin_img = (ImageView) convertView.findViewById(R.id.iv_canyinlist_img);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tv_wzprice = (TextView) convertView.findViewById(R.id.tv_wzprice);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        //网格模式下每格宽度为去掉间距后的一半
        if(flag == 1 ) {
            // Half the width, less the divider, e.g. a width of 1080 with a 2 px line_width gives
            // (1080 - 2) / 2 = 539 for a square image.
            int itemWidth = (int) ((width-context.getResources().getDimension(R.dimen.line_width)) / 2);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh.iv_canyin_img.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth;
            vh.iv_canyin_img.setLayoutParams(params);
        }else{
            // In list mode the layout's own image size is kept. Grid-sized views are never
            // recycled into list rows, because their view types differ.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh.iv_canyin_img.getLayoutParams();
            vh.iv_canyin_img.setLayoutParams(params);
        }
        // 商品图片
        if (TextUtils.isEmpty(list.get(position).getUrl())) {
            vh.iv_canyin_img.setImageResource(R.drawable.default_img);
        } else {
            MyApplication.getImageLoader(context).displayImage(list.get(position).getUrl(), vh.iv_canyin_img, MyApplication.getInstance().getOptionsBySquare());
        }


        vh.tv_name.setText(list.get(position).getName());
        // A price of "-1" or "-2" is hidden. GONE collapses list rows, while INVISIBLE keeps grid
        // cells the same height as their neighbours.
        if("-1".equals(list.get(position).getWzprice()) || "-2".equals(list.get(position).getPrice())){
            vh.tv_wzprice.setText(Constant.getPirce(list.get(position).getWzprice()));
            vh.tv_wzprice.setVisibility(flag == 0 ? View.GONE : View.INVISIBLE);
            vh.tv_price.setVisibility(flag == 0 ? View.GONE : View.INVISIBLE);

        }else{
            vh.tv_wzprice.setVisibility(View.VISIBLE);
            // Prices get two decimals, e.g. "12.5" shows as "￥12.50", and the struck-through
            // tv_price shows the second price.
            vh.tv_wzprice.setText("￥"+getDecimal(list.get(position).getWzprice()));
            vh.tv_price.setText("￥"+getDecimal(list.get(position).getPrice()));
            // Strike-through is added to the existing paint flags of this text.
            vh.tv_price.setPaintFlags(vh.tv_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            vh.tv_price.setVisibility(View.VISIBLE);
        }

        // The mark is hidden when online_pay is "0" or the price is unknown; its click listener is
        // still set below.
        if ("0".equals(online_pay)) {
            vh.iv_mark.setVisibility(View.GONE);
        }else{
            if("-1".equals(list.get(position).getWzprice()) || "-2".equals(list.get(position).getPrice())){
                vh.iv_mark.setVisibility(View.GONE);
            }else{
                vh.iv_mark.setVisibility(View.VISIBLE);
            }
        }



        // Selection is keyed by product id. Only the key's presence counts, and its Boolean value
        // is ignored. parent must be a ListViewNoScroll for flag 0 and a MyGridView otherwise.
        if (mapChecked.containsKey(list.get(position).getProductid())) {
            // Keeps the parent's checked state in step with the map, so the cast must match the
            // view that the outer adapter chose for this flag.
            if (flag == 0) {
                ((ListViewNoScroll)parent).setItemChecked(position, true);
            } else {
                ((MyGridView)parent).setItemChecked(position, true);
            }
            // A selected item shows the selected icon, and a tap asks the listener to deselect it
            // (false).
            vh.iv_mark.setImageResource(R.drawable.iv_commodity_select);

            vh.iv_mark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkListener.onCheck(list.get(position), false);
                }
            });
        } else {
            if (flag == 0) {
                ((ListViewNoScroll) parent).setItemChecked(position, false);
            } else {
                ((MyGridView) parent).setItemChecked(position, false);
            }
            // An unselected item shows the normal icon, and a tap asks the listener to select it
            // (true).
            vh.iv_mark.setImageResource(R.drawable.iv_commodity_normal);
            vh.iv_mark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkListener.onCheck(list.get(position), true);
                }
            });
        }
        return convertView;
    }

    /**
     * Empty or null input gives "", and any other value is parsed as a double and formatted with
     * exactly two decimals, e.g. "3" gives "3.00". Text that is not a number makes Double.valueOf
     * throw a NumberFormatException.
     */
    private String  getDecimal(String money){
        String s = "";
        if(TextUtils.isEmpty(money)){
            s ="";
        }else{
            double  j =  Double.valueOf(money);
            DecimalFormat  df = new DecimalFormat("0.00");
            s = df.format(j);
        }
        return  s;
    }

    private static class ViewHolder {
        TextView tv_name;
        ImageView iv_mark;
        ImageView iv_canyin_img;
        TextView tv_price;
        TextView tv_wzprice;
    }
}
