/*
 * Binds cookbook items to the rows of a ListView that is divided into categories, and also serves
 * as that list's SectionIndexer. The category list supplies, for each section, the row position
 * where it begins. getView uses getSectionForPosition and getPositionForSection to show a
 * separator only on the first row of each category. A map of product ids decides which rows the
 * ListView marks as checked. Row images load asynchronously through the shared ImageLoader with
 * one fixed set of display options.
 */
package com.valvitec.consumer.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.CustomBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookbookListAdapter extends CustomBaseAdapter<CookbookBean>
        implements SectionIndexer {

    /**
     * Each entry's id is parsed as the row position where that category starts, so ids must be
     * numeric and rise in list order, e.g. "0", "3", "7".
     */
    private List<TypeListBean> types;//左侧分类

    /**
     * Keyed by product id; only the key's presence is tested, never its Boolean value, so an empty
     * map leaves every row unchecked.
     */
    private Map<String, Boolean> mapChecked = new HashMap<String, Boolean>();

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The stub, failure and empty-URI cases all show default_img; decoded images are cached in
     * memory and on disc, scaled exactly to the view and drawn with corners rounded by 5.
     */
    private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.default_img)
            .showImageOnFail(R.drawable.default_img)
            .showImageForEmptyUri(R.drawable.default_img)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .displayer(new RoundedBitmapDisplayer(5))
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    public CookbookListAdapter(Context ctx, List<CookbookBean> list,
                               List<TypeListBean> Alltypes) {
        super(ctx, list);
        this.types = Alltypes;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later changes the caller makes to it
     * show up in checked states on the next bind.
     */
    public CookbookListAdapter(Context ctx, List<CookbookBean> list,
            List<TypeListBean> Alltypes, Map<String, Boolean> mapChecked) {
        super(ctx, list);
        this.types = Alltypes;
        this.mapChecked = mapChecked;
    }

    @Override
    public void refreshList(List<CookbookBean> list, boolean isMore) {
    };

    /**
     * datas is the list getView reads, so replacing it together with types keeps the section
     * lookups aligned with the new rows.
     */
    public void refreshList(List<CookbookBean> list,
            List<TypeListBean> Alltypes, Map<String, Boolean> mapChecked) {
        this.datas = list;
        this.types = Alltypes;
        notifyDataSetChanged();
        this.mapChecked = mapChecked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once, then cached in a
        // ViewHolder stored as the view's tag; a recycled row reuses that holder instead.
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_shoppinglist_item, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.name);
            holder.mark = (ImageView) convertView.findViewById(R.id.mark);
            holder.tv_separator = (ImageView) convertView
                    .findViewById(R.id.separator);
            holder.zaniv_shopsinfo_img = (ImageView)convertView.findViewById(R.id.zaniv_shopsinfo_img);
            holder.tv_price = (TextView)convertView.findViewById(R.id.price);
            holder.zanpeople = (TextView)convertView.findViewById(R.id.zanpeople);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(datas.get(position).getName());
        holder.tv_price.setText("￥"+datas.get(position).getPrice());
        holder.zanpeople.setText(datas.get(position).getNum()+"人喜欢");
        // "".equals(null) is false, so the explicit null test is what sends a missing URL to the
        // else branch, which sets default_img directly without a load.
        if (!"".equals(datas.get(position).getUrl())&&datas.get(position).getUrl()!=null) {
			imageLoader.displayImage(datas.get(position).getUrl(), holder.zaniv_shopsinfo_img, displayImageOptions);
			
		}else{
			holder.zaniv_shopsinfo_img.setImageResource(R.drawable.default_img);
		}
        // 分类的第一项显示分隔符
        int section = getSectionForPosition(position);
        // A row is a category's first row exactly when its own position equals its section's start
        // position, e.g. with starts 0, 3, 7 only rows 0, 3 and 7 show the separator.
        if (position == getPositionForSection(section)) {
            holder.tv_separator.setVisibility(View.VISIBLE);
        } else
            holder.tv_separator.setVisibility(View.GONE);
        // The parent must be a ListView or the cast throws; each bind resets the check state for
        // this position from mapChecked.
        if (mapChecked.containsKey(datas.get(position).getProductid())) {
            ((ListView) parent).setItemChecked(position, true);
        } else {
            ((ListView) parent).setItemChecked(position, false);
        }

        return convertView;
    }


    @Override
    public Object[] getSections() {
        return types.toArray();
    }

    @Override
    public int getPositionForSection(int section) {

        // A section index outside types throws IndexOutOfBoundsException, and a non-numeric id
        // throws NumberFormatException.
        return Integer.parseInt(types.get(section).getId());

    }

    @Override
    public int getSectionForPosition(int position) {
        // Linear scan for the range [start(i), start(i+1)) that holds position. With starts 0, 3,
        // 7, position 5 fails for i=0 (5 < 3 is false) and matches i=1. The last section has no
        // upper bound, so position 9 matches i=2.
        for (int i = 0; i < types.size(); i++) {
            if (i == types.size() - 1) {
                if (position >= Integer.parseInt(types.get(i).getId())) {
                    return i;
                }
            } else {
                if (position >= Integer.parseInt(types.get(i).getId())
                        && position < Integer.parseInt(types.get(i + 1).getId())) {
                    return i;
                }
            }
        }
        // Reached when position lies before the first start or types is empty; in the empty case
        // getView's next call, getPositionForSection(0), throws.
        return 0;
    }

    /**
     * Holds the row's child views so that findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        TextView tv_name;// 名字
        ImageView mark;// 前面pic图片
        ImageView zaniv_shopsinfo_img;
        ImageView tv_separator;// 分隔符
        TextView tv_price;//价格
        TextView zanpeople;//多少人喜欢
    }

}
