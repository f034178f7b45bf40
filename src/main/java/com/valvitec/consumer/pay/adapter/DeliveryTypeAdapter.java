/*
 * Shows one shop's delivery options as a row of text chips and reports taps to a listener. Each
 * bound item view carries its position as a tag. DeliveryTypeViewHolder registers this adapter as
 * the click handler, so onClick reads that tag back and forwards it to the listener. The option
 * whose deliverytype equals currentType gets the selected background and red text; all others are
 * drawn in gray.
 */
package com.valvitec.consumer.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvitec.consumer.R;
import com.valvitec.consumer.pay.protocol.DeliveryType;

import java.util.List;

public class DeliveryTypeAdapter extends RecyclerView.Adapter  implements View.OnClickListener {

    private List<DeliveryType> deliveryTypes;
    /**
     * Code of the selected option, compared with equals against each item's deliverytype. There is
     * no setter, so a new selection shows only when a new adapter is built.
     */
    private String currentType;
    private Context context;
    private OnDeliveryTypeSelectedListener listener;

    public DeliveryTypeAdapter(Context context, List<DeliveryType> deliveryTypes, String deliveryType) {
        this.context = context;
        this.deliveryTypes = deliveryTypes;
        this.currentType = deliveryType;
    }

    public void setOnItemSelectedListener(OnDeliveryTypeSelectedListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return deliveryTypes == null ? 0 : deliveryTypes.size();
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_delivery_type, null);

        return new DeliveryTypeViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DeliveryTypeViewHolder deliveryHolder = (DeliveryTypeViewHolder)holder;

        deliveryHolder.nameText.setText("" + deliveryTypes.get(position).name);
        if (deliveryTypes.get(position).deliverytype.equals(currentType)){
            deliveryHolder.nameText.setBackgroundResource(R.drawable.bg_delivery_type_1);
            deliveryHolder.nameText.setTextColor(context.getResources().getColor(R.color.red_micro_a));
        }else{
            deliveryHolder.nameText.setBackgroundResource(R.drawable.bg_delivery_type_0);
            deliveryHolder.nameText.setTextColor(context.getResources().getColor(R.color.wz_gray50));
        }

        // onClick casts this tag to Integer, so it must be set on every bind, recycled views
        // included.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (listener != null){
            listener.onItemSelected(v, (Integer) v.getTag());
        }
    }
}
