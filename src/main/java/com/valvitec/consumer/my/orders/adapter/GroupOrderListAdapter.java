/*
 * Backs a list of group-buy orders, each row showing supplier, status, title, quantity, submit
 * time, unit and total price, spec pairs and a thumbnail. Rows use the holder pattern, so
 * findViewById runs only when a row view is first inflated, and recycled views reuse the
 * GroupOrderViewHolder kept in their tag. setData swaps in a whole new list and triggers a redraw,
 * and a null list shows no rows.
 */
package com.valvitec.consumer.my.orders.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.datetime.DateUtils2;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.my.orders.bean.WZGroupOrderInfo;

import java.util.List;

public class GroupOrderListAdapter extends BaseAdapter {

    private List<WZGroupOrderInfo> orders;
    private Context context;

    public GroupOrderListAdapter(List<WZGroupOrderInfo> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    /**
     * Replaces the backing list by reference, then notifies the list view so the visible rows are
     * rebound.
     */
    public void setData(List<WZGroupOrderInfo> list) {
        this.orders = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows until data is set.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they do not stay tied to an order across setData calls.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupOrderViewHolder holder;
        // First use of this row view: inflate it, look up every child once and park the holder in
        // the view tag.
        if (convertView == null) {
            holder = new GroupOrderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_order_list, parent, false);

            holder.supplierName = (TextView) convertView.findViewById(R.id.tv_group_order_list_supplier_name);
            holder.statusNotes = (TextView) convertView.findViewById(R.id.tv_group_order_list_status_notes);
            holder.projectTitle = (TextView) convertView.findViewById(R.id.tv_group_order_list_title);
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.iv_group_order_list_project_thumb);
            holder.buyAmount = (TextView) convertView.findViewById(R.id.tv_group_order_list_buy_amount);
            holder.specText = (TextView) convertView.findViewById(R.id.tv_group_order_list_spec);
            holder.submitTime = (TextView) convertView.findViewById(R.id.tv_group_order_list_submit_time);
            holder.currentPrice = (TextView) convertView.findViewById(R.id.tv_group_order_list_group_price);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.tv_group_order_list_total_price);

            convertView.setTag(holder);
        } else {
            // Recycled row: reuse the holder stored when it was inflated.
            holder = (GroupOrderViewHolder) convertView.getTag();
        }

        WZGroupOrderInfo order = orders.get(position);
        holder.supplierName.setText(order.getSupplier_name());
        holder.statusNotes.setText(order.getStatus_notes());
        holder.projectTitle.setText(order.getProject_title());
        // Appending an empty string forces the String overload of setText.
        holder.buyAmount.setText(order.getBuy_amount()+"");
        // The submit time is formatted with style 2 of DateUtils2 and followed by the grouping
        // label.
        holder.submitTime.setText(DateUtils2.formatTimestampByStyle(order.getOrder_submit_at(), 2) + context.getResources().getString(R.string.label_grouping));
        holder.currentPrice.setText(context.getResources().getString(R.string.money)+order.getCurrent_price());
        holder.totalPrice.setText(context.getResources().getString(R.string.money)+order.getBuy_total_price());
        // Builds name:value pairs and skips a spec whose value is empty; Color/Red and Size/L give
        // "Color:Red Size:L", while an empty second value leaves "Color:Red " with its trailing
        // space.
        StringBuffer str = new StringBuffer();
        if (!TextUtils.isEmpty(order.getSpec1_value()))
            str.append(order.getSpec1_name()+":"+order.getSpec1_value()+" ");
        if (!TextUtils.isEmpty(order.getSpec2_value()))
            str.append(order.getSpec2_name()+":"+order.getSpec2_value());
        holder.specText.setText(str);
        // Only http or https thumbnails are loaded through ImageLoader with the square default
        // placeholder; anything else shows the default drawable directly, which also replaces an
        // image left on a recycled row.
        if (order.getProject_thumb_pic().startsWith("http://") || order.getProject_thumb_pic().startsWith("https://"))
            ImageLoader.getInstance().displayImage(order.getProject_thumb_pic(), holder.thumbImage,
                    ImageLoaderConfig.buildSquareOptions(R.drawable.img_item_default2));
        else {
            holder.thumbImage.setImageResource(R.drawable.img_item_default2);
        }

        return convertView;
    }


}
