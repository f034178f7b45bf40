/*
 * Feeds a list of shop records into list rows, each showing the shop's image, name, address and a
 * distance label. The caller supplies the records through setData, and getCount, getItem and
 * getView all read that same list, so setData has to run before the adapter is attached to a list
 * view. getView reuses recycled rows through the ViewHolder kept in each row's tag, loads the
 * picture through the shared ImageLoader with the options built in the constructor, and turns the
 * raw distance string into a meters or kilometers label.
 */
package com.valvitec.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valvitec.bms.bean.Bms_FastHomeDetailBean;
import com.valvitec.bms.util.Constant;
import com.valvitec.consumer.R;

import java.util.List;

public class XiangYanAdapter extends BaseAdapter {
    /**
     * Backing list, set only by setData; it starts null and getCount reads it directly.
     */
    private List<Bms_FastHomeDetailBean.ShopInfo> shopInfoLists;
    /**
     * Holds the holder of the row bound by the latest getView call; it is reassigned on every call
     * and keeps nothing between rows.
     */
    private ViewHolder viewHolder;
    private LayoutInflater listContainer;
    private DisplayImageOptions displayImageOptions;//显示图片选项
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    public XiangYanAdapter(Context context,Boolean flag) {


        listContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Loading, failure and empty-URI cases all show default_img, so a row never keeps a stale
        // picture; bitmaps are cached in memory and on disk, drawn with a corner radius of 0 and
        // scaled to the target view's size.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img)
                .showImageForEmptyUri(R.drawable.default_img)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .imageScaleType(ImageScaleType.EXACTLY).build();

    }
    @Override public int getCount() {
        return shopInfoLists.size();
    }
    @Override
    public Object getItem(int position) {
        return shopInfoLists.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated with a null parent and its views are looked up once and cached in
        // the tag; a recycled row reuses that holder and skips the findViewById lookups.
        if (convertView == null) {
            //初始化list_item子项布局
            convertView = listContainer.inflate(R.layout.bms_xiangyanitem, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_main_url = (ImageView)convertView.findViewById(R.id.iv_main_url);
            viewHolder.tv_shopname =(TextView)convertView.findViewById(R.id.tv_shopname);
            viewHolder.tv_distance = (TextView)convertView.findViewById(R.id.tv_distance);
            viewHolder.tvAddr = (TextView)convertView.findViewById(R.id.tvAddr);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Bms_FastHomeDetailBean.ShopInfo shopInfo = shopInfoLists.get(position);
        // When image display is off, no load is started and the row simply shows default_img.
        if(Constant.isDisplayImg()){
            // Only absolute http or https addresses are loaded; null, empty or any other form
            // falls through to the empty-URI case.
            if(shopInfo.getMain_url() != null && !"".equals(shopInfo.getMain_url()) && (shopInfo.getMain_url().startsWith("http://") || shopInfo.getMain_url().startsWith("https://"))){
                imageLoader.displayImage(shopInfo.getMain_url(), viewHolder.iv_main_url, displayImageOptions);
            }else {
                // Passing null makes the loader show its empty-URI image, default_img, which also
                // replaces whatever picture a recycled row held.
                imageLoader.displayImage(null, viewHolder.iv_main_url, displayImageOptions);
            }
        }else {
            viewHolder.iv_main_url.setImageResource(R.drawable.default_img);
        }
        // juli is read as whole meters: below 1000 it is shown unchanged with an m suffix, so
        // "850" shows "850m", and a missing value shows "0km". A value that is not a plain integer
        // string, such as "850.5", makes Integer.parseInt throw NumberFormatException.
        if(shopInfo.getJuli() != null){
            String julistring = shopInfo.getJuli();
            int distanceint = Integer.parseInt(julistring);
            double juliint = Double.parseDouble(julistring);
            if(distanceint<1000){
                String julikmstring = String.valueOf(distanceint);
                viewHolder.tv_distance.setText(julikmstring+"m");
            }else{
                // Keeps one decimal digit of the km value. For example, "2500" gives 2.5
                // and shows "2.5km", and "1000" shows "1.0km".
                double julikmint = juliint/1000;
                String julikmstringfull = Double.toString(julikmint);
                // Cuts the text one character after the decimal point instead of rounding, so
                // "2580" gives 2.58 and shows "2.5km".
                String julikmstringsub = julikmstringfull.substring(0, julikmstringfull.indexOf('.') + 2);
                viewHolder.tv_distance.setText(julikmstringsub+"km");
            }
        }else {
            viewHolder.tv_distance.setText("0km");
        }
        // Name and address are set on every bind, so a recycled row never keeps another shop's
        // text.
        viewHolder.tv_shopname.setText(shopInfo.getBusshopname());
        viewHolder.tvAddr.setText(shopInfo.getBusshopaddr());
        return convertView;

    }

    /**
     * Caches the four child views of one row so getView can rebind it without searching the layout
     * again.
     */
    static class ViewHolder {
        public ImageView iv_main_url;
        public TextView tv_shopname;
        public TextView tv_distance;
        public TextView tvAddr;

    }
    /**
     * Stores the caller's list reference without copying it; after changing that list, callers
     * must call notifyDataSetChanged for the rows to refresh.
     */
    public void setData(List<Bms_FastHomeDetailBean.ShopInfo> shopInfoLists){
        this.shopInfoLists = shopInfoLists;
    }

}
