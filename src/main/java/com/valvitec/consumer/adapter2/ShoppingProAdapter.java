/*
 * Shows a shop's products grouped by category. Each outer row is one category title over a nested
 * list or grid, filled by a ShoppingProInAdapter with the products whose type id matches that
 * category's id. The field flag picks a list (0) or a grid (1) for every row at once, and setFlag
 * and setTextColor redraw all rows. Each category's product list is cached in listMap by row
 * position, so that a tap inside a nested view can be mapped back to its product. A tap opens the
 * detail screen, except for products priced "-1" or "-2", which lead to a call dialog or to a
 * toast when the shop has no phone number.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.module.shoppingcartandbuy.CommoditBeanBase;
import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;
import com.valvitec.consumer.ui.booking.CommodityDetailActivity;
import com.valvitec.consumer.ui.booking.ShoppingListNoCanYinActivity;
import com.valvitec.consumer.ui.detail.CommodityListFragment;
import com.valvitec.consumer.view.MyDialog;
import com.valvitec.consumer.city.selectcity.MyGridView;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按商品类别分组的适配器
 * 每个类别下内嵌该类别商品的列表或网格
 */
public class ShoppingProAdapter extends BaseAdapter {
    /**
     * Categories, one per outer row; null gives an empty adapter.
     */
    private   List<TypeListBean> types ;
    private Context context;
    private int flag;
    /**
     * Scratch field that each getView call reassigns, so it only holds the list of the row bound
     * most recently.
     */
    private List<CookbookBean> tempList;
    /**
     * Every product of the shop; getView filters it per category.
     */
    private List<CookbookBean> list;
    private ShoppingListNoCanYinActivity.OnCheckListener checkListener;
    private String online_pay;
    private CommodityListFragment fragment;
    /**
     * Row whose title is drawn orange; it starts at 0, so the first category is highlighted until
     * setTextColor is called.
     */
    private int changePos;
    private String belong;
    private int width;

    /**
     * shopInfo must not be null, since its getters are called at once. The phone numbers,
     * online_pay and belong are read once here and kept in fields; mapChecked is handed to every
     * nested adapter.
     */
    public ShoppingProAdapter(Context context, List<CookbookBean> list, List<TypeListBean> string,
                              int flag, ShoppingListNoCanYinActivity.OnCheckListener checkListener, ShopinfoBeanBase shopInfo, Map<String, Boolean> mapChecked, int width) {
        this.list = list;
        this.types = string;
        this.context = context;
        this.flag = flag;
        this.checkListener = checkListener;
        this.shopInfo = shopInfo;
        this.online_pay = shopInfo.getOnline_pay();
        telPhone1 = shopInfo.getTelphone();
        telPhone2 = shopInfo.getTeluserphone();
        belong = shopInfo.getBelong();
        this.mapChecked = mapChecked;
        this.width = width;
    }

    /**
     * Does not call notifyDataSetChanged, so the nested adapters keep the old map until rows are
     * bound again.
     */
    public void setCheckedMap(Map<String, Boolean> mapChecked){
        this.mapChecked = mapChecked;
    }

    public void setFragment(CommodityListFragment fragment){
        this.fragment  = fragment;
    }

    /**
     * The flag applies to every row, because getItemViewType returns it whatever the position.
     */
    public void setFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public void setTextColor(int changePos) {
        this.changePos = changePos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return types == null? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types the flag must stay 0 or 1, as an item view type has to be below this
        // count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return flag;
    }

    //一个类别的标题及其下的商品列表或网格
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int flag = getItemViewType(position);
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // One layout holds both the list and the grid, and visibility decides which one is
            // shown.
            convertView = LayoutInflater.from(context).inflate(R.layout.adt_choose_pro_item, null);
            vh.tvType = (TextView) convertView.findViewById(R.id.tv_type_name);
            vh.myGridView = (MyGridView) convertView.findViewById(R.id.gridview);
            vh.myListView = (ListViewNoScroll) convertView.findViewById(R.id.listview);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        final TypeListBean bean = types.get(position);
        vh.tvType.setText(bean.getClassname());
        vh.tvType.setTextColor(changePos == position ? context.getResources().getColor(R.color.orange) : Color.BLACK);
        // A cached list is reused only if it is non-empty, so a category with no products is
        // filtered again on every bind. listMap is never cleared here, so cached lists stay tied
        // to row positions even if types or list change later.
        if(listMap.get(position) == null || listMap.get(position).size() == 0) {
             tempList = new ArrayList<>();
            for (CookbookBean bookBean : list) {
                // Type ids are compared as strings, e.g. a product with typeid "12" goes to the
                // category whose id is 12.
                if (bookBean.getTypeid().equals(bean.getId().toString())) {
                    tempList.add(bookBean);
                }
            }
            listMap.put(position,tempList);
        }else{
            tempList = listMap.get(position);
        }
        // A new nested adapter is built on every bind and shares checkListener and mapChecked with
        // all other rows.
        ShoppingProInAdapter adapter = new ShoppingProInAdapter(context, tempList, bean, flag, online_pay, checkListener, mapChecked, width);
        if (flag == 0) {
            vh.myListView.setVisibility(View.VISIBLE);
            vh.myGridView.setVisibility(View.GONE);
            vh.myListView.setAdapter(adapter);
        } else {
            vh.myGridView.setVisibility(View.VISIBLE);
            vh.myListView.setVisibility(View.GONE);
            vh.myGridView.setAdapter(adapter);
        }
        // Listeners are attached to both the list and the grid whatever the flag; only the visible
        // one can be tapped.
        vh.myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // position is the outer category row and pos is the product inside it, so the
                // cached list for the row gives the tapped product.
                List<CookbookBean> tempList = listMap.get(position);
                CookbookBean cookBookBean = tempList.get(pos);
                CommoditBeanBase commoditinfo = new CommoditBeanBase(cookBookBean);
                Intent it = new Intent(context, CommodityDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shopinfo", shopInfo);
                bundle.putSerializable("commoditinfo", commoditinfo);
                bundle.putString("belong", belong);
                it.putExtras(bundle);
                // A product with an unknown price does not open the detail screen and asks the
                // user to phone instead.
                if (!showPhoneDialog(cookBookBean)) {
                    if(fragment != null) {
                        // Starting through the fragment with request code 1 sends the result back
                        // to that fragment.
                        fragment.startActivityForResult(it, 1);
                    }else{
                        context.startActivity(it);
                    }
                } else {
                    //无价格的商品需电话询价，没有电话时提示到店咨询
                    if (TextUtils.isEmpty(telPhone1) && TextUtils.isEmpty(telPhone2)) {
                        Toast.makeText(context, "如需购买，请到店咨询", Toast.LENGTH_SHORT).show();
                    } else {
                        createDialog2();
                    }
                }
            }
        });


        vh.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                List<CookbookBean> tempList = listMap.get(position);
                CookbookBean cookBookBean = tempList.get(pos);
                CommoditBeanBase commoditinfo = new CommoditBeanBase(cookBookBean);
                Intent it = new Intent(context, CommodityDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shopinfo", shopInfo);
                bundle.putSerializable("commoditinfo", commoditinfo);
                bundle.putString("belong", belong);
                it.putExtras(bundle);
                if (!showPhoneDialog(cookBookBean)) {
                    // The grid path always starts from the context, so no result goes back to the
                    // fragment here.
                    context.startActivity(it);
                } else {
                    if (TextUtils.isEmpty(telPhone1) && TextUtils.isEmpty(telPhone2)) {
                        Toast.makeText(context, "如需购买，请到店咨询", Toast.LENGTH_SHORT).show();
                    } else {
                        createDialog2();
                    }

                }
            }

        });
        return convertView;
    }

    /**
     * Only the price field is checked. The nested adapter hides prices when wzprice is "-1" or
     * price is "-2".
     */
    private boolean showPhoneDialog(final CookbookBean bean) {
        return bean.getPrice().equals("-1") || bean.getPrice().equals("-2");
    }

    private HashMap<Integer,List<CookbookBean>> listMap = new HashMap<Integer, List<CookbookBean>>();
    private Map<String,Boolean> mapChecked  = new HashMap<String, Boolean>();

    private ShopinfoBeanBase shopInfo;

    private  String telPhone1 = "";
    private  String telPhone2 = "";
    List<String> data = null;

    /**
     * Collects the non-empty phone numbers and drops one of them when the two are equal, e.g.
     * "123" and "123" give ["123"]. The result is also kept in the field data, which the dialog's
     * click handler reads.
     */
    public List<String> getData(){
        data = new ArrayList<String>();
        if(!TextUtils.isEmpty(telPhone1)){
            data.add(telPhone1);
        }
        if(!TextUtils.isEmpty(telPhone2)){
            data.add(telPhone2);
        }
        if(data.size() > 1){
            String data1 = data.get(0);
            String data2 = data.get(1);
            if(data1.equals(data2)){
                data.remove(0);
            }
        }
        return  data;
    }
    /**
     * Callers call this only when at least one number is present, so the dialog list is never
     * empty.
     */
    public void createDialog2() {
        final List<String>  list = getData();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_callphone, null);
        Button buttonDetail = (Button) view.findViewById(R.id.btnBirthdayDialogDetail);
        TextView textView = (TextView) view.findViewById(R.id.tvTitle);
        textView.setText("致电商户询价");
        textView.setTextSize(15);
        final MyDialog dialog = new MyDialog(context, 0, 0, view, R.style.mydialog);
        ListView lsPhoneData = (ListView) view.findViewById(R.id.lsPhoneData);
        MyAdapterPhone adapter = new MyAdapterPhone(context,list);
        lsPhoneData.setAdapter(adapter);

        lsPhoneData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This reads the field data instead of the local list. Both are the same list
                // unless getData is called again before the tap.
                Intent intent_CALL = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + data.get(position).toString()));
                context.startActivity(intent_CALL);
                dialog.dismiss();
            }
        });
        dialog.show();
        // Called after show, so a tap outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        buttonDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }


    /**
     * Views of one category row, kept in the row's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView tvType;
        ListViewNoScroll myListView;
        MyGridView myGridView;
    }
}
