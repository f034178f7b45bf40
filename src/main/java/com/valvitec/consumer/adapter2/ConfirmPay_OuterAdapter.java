/*
 * Binds one row per shop on the confirm-payment screen, with that shop's products nested in a
 * non-scrolling list driven by ConfirmPay_InnerAdapter. For each shop it sums wzprice times
 * quantity and subtracts the wz and shop red packets currently selected in the host
 * ConfirmPayActivity's checkedWzMap and checkedShopMap. Packet money is in cents and is converted
 * to yuan, and the payable amount is clamped at zero. The amounts are stored back into the
 * BuyShopInfo before the price listener runs. The context is cast to ConfirmPayActivity on every
 * bind, so only that activity can host this adapter. Row clicks open CashRedActivity to pick
 * packets, toggle the gift option, or show a dialog for calling the shop.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.pay.bean.BuyProductinfo;
import com.valvitec.consumer.pay.bean.BuyShopInfo;
import com.valvitec.consumer.module.shoppingcartandbuy.Buytinfo_base;
import com.valvitec.consumer.ui.game.bean.WzWalletInfo;
import com.valvitec.consumer.ui.shopping.CashRedActivity;
import com.valvitec.consumer.ui.shopping.ConfirmPayActivity;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.view.MyDialog;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConfirmPay_OuterAdapter extends BaseAdapter {

    /**
     * Each entry carries one shop's BuyShopInfo and its product list.
     */
    private List<Buytinfo_base> list;

    private Context context;

    /**
     * Called at the end of every row bind, so the host is told after each recomputation.
     */
    private ConfirmPayActivity.IOnNotifyPriceListener listener;

    private double AllPrlce;

    public ConfirmPay_OuterAdapter(List<Buytinfo_base> list, Context context,
            ConfirmPayActivity.IOnNotifyPriceListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shoplist_outer_item, null);
            holder.innerListView = (ListViewNoScroll) convertView.findViewById(R.id.lv_shoppingcart_proMsg);
            holder.tvShopName = (TextView) convertView.findViewById(R.id.shopName_shopping);
            holder.tvTotalPrice = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.tvWzPrice = (TextView) convertView.findViewById(R.id.tv_wz_price);
            holder.tvShopPrice = (TextView) convertView.findViewById(R.id.tv_shop_price);
            holder.tvPayPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.llWzRed = (LinearLayout) convertView.findViewById(R.id.ll_wz_red);
            holder.llShopRed = (LinearLayout) convertView.findViewById(R.id.ll_shop_red);
            holder.rbShopRed = (ImageView) convertView.findViewById(R.id.rb_shop_red);
            holder.rbGifts = (ImageView) convertView.findViewById(R.id.rb_gifts);
            holder.llGifts = (LinearLayout) convertView.findViewById(R.id.ll_gifts);
            holder.iv_phone = (ImageView) convertView.findViewById(R.id.iv_confrimpay_phone);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BuyShopInfo shopInfo = list.get(position).getBuyshopinfo();
        holder.tvShopName.setText(shopInfo.getShopname());
        final String tel1 = shopInfo.getTelphone();
        final String tel2 = shopInfo.getTeluserphone();
        // The phone icon is hidden only when both numbers are empty.
        if (TextUtils.isEmpty(tel1) && TextUtils.isEmpty(tel2)) {
            holder.iv_phone.setVisibility(View.GONE);
        } else {
            holder.iv_phone.setVisibility(View.VISIBLE);
        }
        final double totalprice = computeShopPrice(position);
        final double wzPrice = getWzPrice(((ConfirmPayActivity) context).checkedWzMap, shopInfo.getShopid());
        double meetPrice = getMeetPrice(((ConfirmPayActivity) context).checkedShopMap, shopInfo.getShopid());
        double shopPrice = 0;
        // Shop packets count only when the shop total reaches the summed minimum spend of the
        // selected packets; example: total 80.00 against a minimum of 100.00 leaves shopPrice at
        // 0.
        if (totalprice >= meetPrice) {
            shopPrice = getWzPrice(((ConfirmPayActivity) context).checkedShopMap, shopInfo.getShopid()); // 商户红包
        } else {
            ((ConfirmPayActivity) context).checkedShopMap.remove(shopInfo.getShopid());
        }
        // Example: total 50.00, wz 10.00, shop 45.00 gives -5.00, which is clamped to 0.00.
        final double payPrice = getPayPrice(totalprice, wzPrice, shopPrice);
        holder.tvTotalPrice.setText(String.format("%.2f", Double.valueOf(totalprice)) + "");
        holder.tvWzPrice.setText(String.format("%.2f", Double.valueOf(wzPrice)) + "");

        holder.tvShopPrice.setText(String.format("%.2f", Double.valueOf(shopPrice)) + "");
        holder.tvPayPrice.setText(String.format("%.2f", Double.valueOf(payPrice)) + "");

        // The computed amounts and their on/off flags are kept on the shop bean so they outlast
        // this bind.
        shopInfo.setWzRedPrice(wzPrice);
        shopInfo.setShopRedPrice(shopPrice);
        shopInfo.setWzRed(wzPrice > 0);
        shopInfo.setShopRed(shopPrice > 0);

        if (shopInfo.isGive_flag()) {
            holder.llGifts.setVisibility(View.VISIBLE);
            holder.rbShopRed.setVisibility(View.VISIBLE);
        } else {
            holder.llGifts.setVisibility(View.GONE);
            holder.rbShopRed.setVisibility(View.GONE);
        }

        // The gift is selected only when the shop offers gifts and no shop packet applies; in that
        // case the shop-packet icon shows unchecked, and in every other case it shows checked.
        if (!shopInfo.isGive_flag() || shopPrice > 0) {
            shopInfo.isGiveFlag = false;
            setChecked(true, holder.rbShopRed);
        } else {
            shopInfo.isGiveFlag = true;
            setChecked(false, holder.rbShopRed);

        }
        setChecked(shopInfo.isGiveFlag, holder.rbGifts);
        // Because this runs on each bind, every notifyDataSetChanged reaches the listener once for
        // each visible shop row.
        listener.onNotify();
        holder.llGifts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Choosing the gift drops this shop's red packet; the next bind sets isGiveFlag
                // again from give_flag and shopPrice.
                shopInfo.isGiveFlag = true;
                // checkedShopMap is keyed by red packet id, so this shop's packets are found by
                // getCheckshopid().
                Iterator<Map.Entry<String, WzWalletInfo>> iter = ((ConfirmPayActivity) context).checkedShopMap
                        .entrySet().iterator();
                // Entries are removed through the iterator so the map can be changed during the
                // loop without a ConcurrentModificationException.
                while (iter.hasNext()) {
                    if (shopInfo.getShopid().equals(iter.next().getValue().getCheckshopid())) {
                        iter.remove();
                    }
                }
                // On rebind this shop's shop packet sum is 0, so the gift branch above sets
                // isGiveFlag to true again when give_flag is set.
                notifyDataSetChanged();
            }
        });

        holder.llWzRed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 微指红包
                if(!"1".equals(shopInfo.getWz_redpaper())){
                    // Wz packets are offered only when the shop's wz_redpaper is "1".
                    MessageToast.showToast("该商户不支持微指红包", Toast.LENGTH_SHORT);
                }else{
                    // Type 0 is paired with the wz map, and the shop total is passed with it.
                    CashRedActivity.actionLaunch(context, 0,
                            ((ConfirmPayActivity) context).checkedWzMap,
                            shopInfo.getShopid(), totalprice);
                }
            }
        });

        holder.llShopRed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 店铺红包
                CashRedActivity.actionLaunch(context, 1,
                        ((ConfirmPayActivity) context).checkedShopMap,
                        shopInfo.getShopid(), totalprice);

            }
        });

        holder.iv_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                createDialog2(context, tel1, tel2);
            }
        });

        // The inner adapter shares this shop's product list, so quantity edits change the values
        // computeShopPrice reads.
        ConfirmPay_InnerAdapter inAdapter = new ConfirmPay_InnerAdapter(list.get(position).getProductlist(),
                context, this);
        holder.innerListView.setAdapter(inAdapter);

        return convertView;
    }

    static class ViewHolder {

        ListViewNoScroll innerListView;
        TextView tvShopName;
        TextView tvTotalPrice;
        TextView tvWzPrice;
        TextView tvShopPrice;
        TextView tvPayPrice;
        LinearLayout llWzRed;
        LinearLayout llShopRed;
        ImageView rbShopRed; // 店铺红包
        ImageView rbGifts;// 赠送
        LinearLayout llGifts;
        ImageView iv_phone;
    }

    /**
     * Replaces the backing list without notifying.
     */
    public void setData(List list) {
        this.list = list;
    }

    public double getAllPrlce() {
        return AllPrlce;
    }

    /**
     * Delegates unchanged; the inner adapter calls this after quantity edits to trigger a full
     * recompute.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * 计算店铺商品总价
     */
    private double computeShopPrice(int position) {
        // Only wzprice is summed, and products with an empty or "null" wzprice are skipped;
        // example: "12.5"×2 plus "3.333"×1 gives 28.333, which is rounded to 28.33.
        double totalPrice = 0;
        for (BuyProductinfo product : list.get(position).getProductlist()) {
            if (product != null && !TextUtils.isEmpty(product.getWzprice()) && !"null".equals(product.getWzprice())) {
                totalPrice += Double.parseDouble(product.getWzprice()) * (Integer.parseInt(product.getNum()));
            }
        }
        return getDecimal(totalPrice);
    }

    /**
     * 该店铺已选红包金额之和（分转元）
     */
    private double getWzPrice(HashMap<String, WzWalletInfo> checkedMap, String shopid) {
        // Used for both packet maps: entries match on getCheckshopid, not on the map key, and
        // money is in cents, so 500 adds 5.00.
        double redPrice = 0;
        if (null != checkedMap && checkedMap.size() > 0) {
            Iterator<Map.Entry<String, WzWalletInfo>> iter = checkedMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, WzWalletInfo> entry = iter.next();
                @SuppressWarnings("unused")
                String key = entry.getKey();
                WzWalletInfo val = entry.getValue();
                if (shopid.equals(val.getCheckshopid())) {
                    redPrice += Double.parseDouble(val.getMoney()) / 100;
                }
            }
        }
        return getDecimal(redPrice);
    }

    /**
     * 该店铺已选红包的最低消费金额之和（分转元）
     */
    private double getMeetPrice(HashMap<String, WzWalletInfo> checkedMap, String shopid) {
        // Minimum spends of all selected packets for the shop are added, so two packets with
        // minimums 5000 and 3000 require 80.00.
        double meetPrice = 0;
        if (null != checkedMap && checkedMap.size() > 0) {
            Iterator<Map.Entry<String, WzWalletInfo>> iter = checkedMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, WzWalletInfo> entry = iter.next();
                WzWalletInfo val = entry.getValue();
                if (shopid.equals(val.getCheckshopid())) {
                    meetPrice += Double.parseDouble(val.getMoney_min_consume()) / 100;
                }
            }
        }
        return getDecimal(meetPrice);
    }

    private void setChecked(boolean flag, ImageView view) {
        if (flag) {
            view.setImageResource(R.drawable.diancaiok);
        } else {
            view.setImageResource(R.drawable.uncheck);
        }
    }

    /**
     * The result is never negative, so oversized discounts make the payable amount 0.
     */
    private double getPayPrice(double totalrice, double redPrice, double shopPrice) {
        double payPrice = (totalrice - redPrice - shopPrice);
        if (payPrice < 0) {
            payPrice = 0;
        }
        return payPrice;
    }

    /**
     * 保留两位小数
     */
    private Double getDecimal(double money) {
        // Zero skips formatting; other values go through "0.00" with US symbols, so the separator
        // is '.' and Double.valueOf can parse it on any device locale, using DecimalFormat's
        // default HALF_EVEN rounding.
        if (money == 0) {
            return 0d;
        } else {
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            return Double.valueOf(df.format(money));
        }
    }

    /**
     * Rebuilt by getTelData and read later by the dialog's item click.
     */
    private List<String> telData = null;

    private ListView lsPhoneData;

    /**
     * Empty or null numbers are dropped, and two equal numbers collapse to one entry, so the list
     * holds 0 to 2 items.
     */
    private List<String> getTelData(String phone, String userphone) {
        telData = new ArrayList<String>();
        if (phone != null && !phone.equals("")) {
            telData.add(phone);
        }
        if (userphone != null && !userphone.equals("")) {
            telData.add(userphone);
        }
        if (telData != null && telData.size() > 1) {
            if (telData.get(0).equals(telData.get(1))) {
                telData.remove(0);
            }
        }
        return telData;
    }

    /**
     * Tapping a number starts ACTION_CALL directly, which requires the CALL_PHONE permission, and
     * then closes the dialog; the button only closes it.
     */
    private void createDialog2(final Context context, String tel1, String tel2) {
        getTelData(tel1, tel2);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_callphone, null);

        Button buttonDetail = (Button) view.findViewById(R.id.btnBirthdayDialogDetail);
        final MyDialog dialog = new MyDialog(context, 0, 0, view, R.style.mydialog);
        ListView lvPhoneData = (ListView) view.findViewById(R.id.lsPhoneData);
        MyAdapterPhone adapter = new MyAdapterPhone(context, telData);
        lvPhoneData.setAdapter(adapter);
        lvPhoneData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent_CALL = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telData.get(position).toString()));
                context.startActivity(intent_CALL);
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        buttonDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }
}
