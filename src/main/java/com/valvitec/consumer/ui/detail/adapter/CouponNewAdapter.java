/*
 * Feeds an expandable list in which each group is a map whose "type" and "size" entries become a
 * heading with an icon and a count. Each child is a ShopCouponBean drawn as a coupon row with
 * picture, prices, sold count, type icon and countdown. Group i's children come from
 * list_Child.get(i), so the two lists must line up by index. Row widgets are cached in holder
 * objects kept in each view's tag. setNowtimeAndOnlinePay feeds the time offset and payment flag
 * that child binding reads, and a finished countdown calls notifyDataSetChanged so every row is
 * bound again.
 */
package com.valvitec.consumer.ui.detail.adapter;

import android.widget.Toast;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.ShopCouponBean;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.berserk.view.CustomDigitalClock;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * @del 优惠券列表布局适配器
 */
public class CouponNewAdapter extends BaseExpandableListAdapter {
    private List<List<ShopCouponBean>> list_Child;
    private Context context;
    private List<Map<String, Integer>> list_Group;
    private String onlinePay;

    /**
     * Server time minus device time in milliseconds, 0 until setNowtimeAndOnlinePay is called. The
     * clock and the end check add it to the device time.
     */
    long nowtime = 0;

    /**
     * Keeps the given list references as they are, so later changes to those lists show up after
     * the next rebind. Both lists must have matching order and length.
     */
    public CouponNewAdapter(List<Map<String, Integer>> list_Group, List<List<ShopCouponBean>> list_Child, Context context) {
        this.list_Child = list_Child;
        this.list_Group = list_Group;
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list_Child.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions inside one group only, so rows in different groups share ids;
        // hasStableIds returns false to match.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildHolder cHolder;
        // A null view means there is no row to reuse: the layout is inflated once and its widgets
        // are cached in a ChildHolder set as the tag, so later binds skip the lookups.
        if (view == null) {
            cHolder = new ChildHolder();
            view = View.inflate(context, R.layout.adapter_couponlist_item, null);

            cHolder.tv_line = (TextView) view.findViewById(R.id.tv_couponlist_line);
            cHolder.iv_couponlist_img = (ImageView) view.findViewById(R.id.iv_couponlist_Image);
            cHolder.self_couponlist_clock = (CustomDigitalClock) view.findViewById(R.id.self_couponlist_Clock);
            cHolder.tv_couponlist_timeEnd = (TextView) view.findViewById(R.id.tv_couponlist_End);
            cHolder.tv_couponlist_maindo = (TextView) view.findViewById(R.id.tv_couponlist_favorname);
            cHolder.tv_couponlist_oldPrice = (TextView) view.findViewById(R.id.tv_couponlist_yuanjia);
            cHolder.tv_couponlist_newPrice = (TextView) view.findViewById(R.id.tv_couponlist_price);
            cHolder.tv_couponlist_num = (TextView) view.findViewById(R.id.tv_couponlist_maichucount);
            cHolder.tv_zero = (TextView) view.findViewById(R.id.tv_couponlist_zero);
            view.setTag(cHolder);
        } else {
            cHolder = (ChildHolder) view.getTag();
        }
        cHolder.tv_line.setVisibility(View.VISIBLE);

        ShopCouponBean bean = list_Child.get(groupPosition).get(childPosition);
        // A value of "1" shows the pay-after-consumption text. Any other value, including null
        // before setNowtimeAndOnlinePay is called, shows the dz_zero string.
        if ("1".equals(onlinePay)) {
            cHolder.tv_zero.setText("消费后付款");
        } else {
            cHolder.tv_zero.setText(context.getResources().getString(R.string.dz_zero));
        }
        // 设置已售数量
        if ((!TextUtils.isEmpty(bean.getSalenum())) && (!bean.getSalenum().equals("0"))) {
            cHolder.tv_couponlist_num.setText("已售 " + bean.getSalenum());
            cHolder.tv_couponlist_num.setVisibility(View.VISIBLE);
        } else {
            cHolder.tv_couponlist_num.setVisibility(View.GONE);
        }

        String img_url = bean.getImgurl();
            /*
             * 原价设置
			 */
        if (!TextUtils.isEmpty(bean.getPrice())) {
            String str_oldPrice = bean.getPrice();
            double d = Double.parseDouble(str_oldPrice);
            long dd = Math.round(d * 100);
            if (dd % 100 == 0) {
                int n = (int) (dd / 100);
                str_oldPrice = n + "";
            } else if (dd % 10 == 0) {
                str_oldPrice = new DecimalFormat("#0.#").format(d) + "";
            } else {
                str_oldPrice = new DecimalFormat("#0.##").format(d) + "";
            }
            // getDecimal pads again to two places, so "12.5" is shown as "￥12.50" and "12" as
            // "￥12.00", whichever branch ran above.
            String string = "￥" + getDecimal(str_oldPrice);
            SpannableString sp = new SpannableString(string);

            // The strikethrough covers the whole string, currency sign included.
            sp.setSpan(new StrikethroughSpan(), 0, string.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cHolder.tv_couponlist_oldPrice.setText(sp);
        } else {
            cHolder.tv_couponlist_oldPrice.setVisibility(View.INVISIBLE);
        }

        /*
         * 最终价类型设置
		 */
        cHolder.tv_couponlist_newPrice.setText("");
        cHolder.tv_couponlist_maindo.setText("");
        if (!TextUtils.isEmpty(bean.getCoupontype())) {
            // Type "1" shows the struck original price and the bargain price with two decimals.
            // Example: "9.9" gives dd = 990, formatted "9.9", then padded to "￥9.90".
            if (bean.getCoupontype().equals("1")) {// 特惠价
                if (!TextUtils.isEmpty(bean.getBargainprice())) {

                    cHolder.tv_couponlist_oldPrice.setVisibility(View.VISIBLE);
                    double d = Double
                            .parseDouble(bean.getBargainprice());
                    long dd = Math.round(d * 100);
                    String str;
                    if (dd % 100 == 0) {
                        int n = (int) (dd / 100);
                        str = n + "";
                    } else if (dd % 10 == 0) {
                        str = new DecimalFormat("#0.#").format(d) + "";
                    } else {
                        str = new DecimalFormat("#0.##").format(d) + "";
                    }
                    cHolder.tv_couponlist_newPrice.setText("￥"
                            + getDecimal(str));
                    showCouponType(cHolder.tv_couponlist_maindo, R.drawable.specialtuan);
                } else {
                    cHolder.tv_couponlist_oldPrice
                            .setVisibility(View.INVISIBLE);
                }
            }
            // Type "2" shows the rebate followed by 折 and removes the original price entirely
            // (GONE) instead of leaving its space.
            if (bean.getCoupontype().equals("2")) {// 折扣价
                if (!TextUtils.isEmpty(bean.getRebate())) {
                    cHolder.tv_couponlist_newPrice
                            .setText(bean.getRebate() + "折");
                    cHolder.tv_couponlist_oldPrice
                            .setVisibility(View.GONE);
                    showCouponType(cHolder.tv_couponlist_maindo, R.drawable.special_zhe);
                } else {
                    cHolder.tv_couponlist_oldPrice
                            .setVisibility(View.INVISIBLE);
                }
            }
            // Type "3" rounds like type "1" but skips getDecimal. "9.9" stays "￥9.9" and "10"
            // stays "￥10".
            if (bean.getCoupontype().equals("3")) {// 直接代金券
                if (!TextUtils.isEmpty(bean.getBargainprice())) {
                    cHolder.tv_couponlist_oldPrice.setVisibility(View.VISIBLE);
                    double d = Double
                            .parseDouble(bean.getBargainprice());
                    long dd = Math.round(d * 100);
                    String str;
                    if (dd % 100 == 0) {
                        int n = (int) (dd / 100);
                        str = n + "";
                    } else if (dd % 10 == 0) {
                        str = new DecimalFormat("#0.#").format(d)
                                + "";
                    } else {
                        str = new DecimalFormat("#0.##").format(d)
                                + "";
                    }
                    cHolder.tv_couponlist_newPrice.setText("￥" + str);
                    showCouponType(cHolder.tv_couponlist_maindo, R.drawable.special_dai);
                } else {
                    cHolder.tv_couponlist_oldPrice
                            .setVisibility(View.INVISIBLE);
                }
            }
        }

        // The title is appended after showCouponType because that call replaces the text with the
        // icon span. With no matching type the text is just a space and the title.
        cHolder.tv_couponlist_maindo.append(" "+bean.getTitle());

        // A null URL is treated as empty. Only http and https addresses go to the image loader;
        // anything else shows default_img.
        if (img_url == null)
            img_url = "";
        if (img_url.startsWith("http://") || img_url.startsWith("https://")) {
            MyApplication.getImageLoader(context).displayImage(img_url,
                    cHolder.iv_couponlist_img, MyApplication.getInstance()
                            .getOptionsBySquare());
        } else {
            cHolder.iv_couponlist_img.setImageResource(R.drawable.default_img);
        }

        /**
         * 团购类型是1的时候显示倒计时
         */
        if (list_Child.get(groupPosition).get(childPosition).getType().equals("1")) {
            cHolder.self_couponlist_clock.setVisibility(View.VISIBLE);
        } else {
            cHolder.self_couponlist_clock.setVisibility(View.GONE);
        }
        // Final copies so the anonymous listener below can reach this row's widgets.
        final CustomDigitalClock remainTimefinal = cHolder.self_couponlist_clock;
        final TextView remainTime1final = cHolder.tv_couponlist_timeEnd;

            /*
             * 最终时间，和系统时间的比较
		     */
        if (!TextUtils.isEmpty(bean.getEndtime().toString())) {
            // Appending "000" turns seconds into milliseconds, e.g. "60" becomes 60000.
            long ent = Long.parseLong(bean.getEndtime().toString() + "000");
            remainTimefinal.setEndTime(ent, nowtime);
            // Remaining whole seconds come from integer division, so anything under one second
            // left (e.g. 999 ms gives 0) already counts as ended.
            if ((ent - System.currentTimeMillis() - nowtime) / 1000 <= 0) {// 团购时间已结束
                remainTimefinal.setVisibility(View.GONE);
                remainTime1final.setVisibility(View.VISIBLE);
            } else {// 团购时间未结束
                remainTime1final.setVisibility(View.GONE);
                // When the countdown finishes, the listener swaps this row to the ended label.
                // notifyDataSetChanged then rebinds all rows, and the check above now hides the
                // clock.
                remainTimefinal.setClockListener(new CustomDigitalClock.ClockListener() {

                    @Override
                    public void timeEnd() {// 倒计时结束
                        remainTime1final.setText("[优惠已结束]");
                        remainTimefinal.setVisibility(View.GONE);
                        remainTime1final.setVisibility(View.VISIBLE);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void remainFiveMinutes() {

                    }
                });
            }
        } else {
            // 不返回结束时间
            MessageToast.showToast("服务器没有返回结束时间", Toast.LENGTH_SHORT);
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list reports no children. Otherwise the outer list must have an entry for
        // every group position.
        return list_Child == null ? 0 : list_Child.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list_Group.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null group list reports zero groups, so nothing is drawn.
        return list_Group == null ? 0 : list_Group.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder gHolder;
        if (convertView == null) {
            gHolder = new GroupHolder();
            convertView = View.inflate(context, R.layout.adapter_coupon_special, null);
            gHolder.tv_coupon = (TextView) convertView.findViewById(R.id.tv_special_coupon);
            gHolder.tv_divider = (TextView) convertView.findViewById(R.id.tv_special_divider);
            convertView.setTag(gHolder);
        } else {
            gHolder = (GroupHolder) convertView.getTag();
        }
        Map<String, Integer> map = list_Group.get(groupPosition);
        // The map must hold "type" and "size". Only types 0 and 1 set the heading; any other value
        // leaves the text and icon unchanged.
        final int type = map.get("type");
        switch (type) {
            case 0: // 直团
                showCouponType(gHolder.tv_coupon, R.drawable.tuan, "店家直团", map.get("size"));
                break;
            case 1: // 三小时团
                showCouponType(gHolder.tv_coupon, R.drawable.a1, "三小时团", map.get("size"));
                break;
        }
        // The divider is hidden on the first group so no line appears above the top of the list.
        gHolder.tv_divider.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reacts to clicks.
        return true;
    }

    // 用优惠类型图标替换文本内容
    private void showCouponType(TextView tv, int drawId) {
        // The bitmap is wrapped in an ImageSpan over all four characters of "icon", so the view
        // shows the image in place of that word and any earlier text is replaced.
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), drawId);
        ImageSpan imgSpan = new ImageSpan(context, b);
        SpannableString spanString = new SpannableString("icon");
        spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanString);
    }

    private void showCouponType(TextView tv, int drawId, String text, int size) {
        Drawable drawable = context.getResources().getDrawable(drawId); //这里一定要给图片一个bounds,不然你这个图入不像到你的view上
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // A size of 1 shows the label alone; any other size adds it in brackets, e.g. 3 gives
        // "三小时团(3)".
        tv.setText(size == 1 ? text : (text + "(" + size + ")"));
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Widgets of one child row, stored in the row's tag. tv_zero carries the payment-mode text,
     * and tv_line is made visible on every bind.
     */
    class ChildHolder { // 优惠券列表holder
        TextView tv_line;
        ImageView iv_couponlist_img;
        CustomDigitalClock self_couponlist_clock;
        TextView tv_couponlist_timeEnd; // 优惠已结束
        TextView tv_couponlist_maindo;//优惠项目名称
        TextView tv_couponlist_oldPrice;//原价
        TextView tv_couponlist_newPrice;//惠后价
        TextView tv_couponlist_num; // 已购买数量
        TextView tv_zero;
    }

    /**
     * Widgets of one group heading, stored in the heading view's tag.
     */
    class GroupHolder {// 优惠券类型holder
        private TextView tv_coupon;
        private TextView tv_divider;
    }

    /**
     * 小数位设置
     *
     * @param money
     * @return
     */
    private String getDecimal(String money) {
        // Empty input gives "0.00". Otherwise the value is parsed and printed with exactly two
        // decimals, e.g. "3" gives "3.00". Text that is not numeric makes Double.valueOf throw.
        String s;
        if (TextUtils.isEmpty(money)) {
            s = "0.00";
        } else {
            double value = Double.valueOf(money);
            DecimalFormat df = new DecimalFormat("0.00");
            s = df.format(value);
        }
        return s;
    }

    /**
     * Only stores the values and does not call notifyDataSetChanged, so rows already bound keep
     * the old offset and payment text until the list rebinds them.
     */
    public void setNowtimeAndOnlinePay(long nowtime, String onlinePay) {
        this.nowtime = nowtime;
        this.onlinePay = onlinePay;
    }
}
