/*
 * Shows a shop's commodities as one flat list split into sections: productTypes holds one entry
 * per section, and sectionStartPositions holds the first list index of each section, in ascending
 * order. getView draws a title on each section's first row, shows the prices, and adds a check
 * whose clicks pass the toggled state to commodityHandler; the current state comes from
 * listData.mCommodityChecked. Scroll events go to a PinnedHeaderListView and to the optional
 * ProductListListener, and configurePinnedHeader reports the section under the header. Tapping a
 * row opens product details through the fragment for a result, or, for a price of "-1" or "-2",
 * offers the shop phones or a toast.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.dialog.PhoneListDialog;
import com.valvitec.consumer.baseui.view.PinnedHeaderAdapter;
import com.valvitec.consumer.baseui.view.PinnedHeaderListView;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.commodity.CommodityDetailCallback;
import com.valvitec.consumer.commodity.bean.CommodityDetailBean;
import com.valvitec.consumer.commodity.bean.CommodityListData;
import com.valvitec.consumer.commodity.ui.ProductDetailsActivity;
import com.valvitec.consumer.convert.ShopBaseInfoBean;
import com.valvitec.consumer.nearby.shopdetail.bean.ProductTypeModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderAdapter {

    private Context context;
    // 商品分类列表
    private List<ProductTypeModel> productTypes;
    // 数据列表
    private List<CommodityDetailBean> commodities;
    /**
     * Non-empty shop phone numbers with duplicates removed, built once in the constructor by
     * loadContacts.
     */
    private List<String> contactPhones;
    /**
     * First list index of each section, in the same order as productTypes; it must be ascending
     * and start at 0 for the binary search in getSectionForPosition.
     */
    private List<Integer> sectionStartPositions;

    private ShopBaseInfoBean shopInfo;

    private ProductListListener sectionListener;
    /**
     * Set to true by setSectionListener and never cleared in this class; configurePinnedHeader
     * checks it before notifying.
     */
    public boolean hasSectionListener;

    CommodityDetailCallback commodityHandler;

    /**
     * Its mCommodityChecked map, keyed by product id, decides which rows show the checked image.
     */
    private CommodityListData listData;

    /**
     * getHeaderState returns 0 when asked about this position and resets the field to -1
     * otherwise.
     */
    private int lastHeaderPosition = -1;

    private Fragment fragment;
    private int requestCode;

    /**
     * Keeps the given lists without copying and builds the phone list from shopInfo straight away,
     * so shopInfo must not be null.
     */
    public ProductListAdapter(Context context, Fragment fragment, List<CommodityDetailBean> data, List<ProductTypeModel> types,
                              List<Integer> sectionStartPositions, ShopBaseInfoBean shopInfo, CommodityDetailCallback commodityHandler, CommodityListData listData,int requestCode) {
        this.context = context;
        this.commodities = data;
        this.productTypes = types;
        this.sectionStartPositions = sectionStartPositions;
        this.shopInfo = shopInfo;
        this.commodityHandler = commodityHandler;
        this.listData = listData;
        loadContacts(shopInfo);
        this.fragment=fragment;
        this.requestCode=requestCode;
    }

    private void showContactDialog() {
        // The dialog is shown only when at least one phone number exists.
        if (contactPhones.size() > 0) {
            //启动电话list窗口
            PhoneListDialog multipleChoiceDialog = new PhoneListDialog(context,
                    "致电商户询价", contactPhones);
            multipleChoiceDialog.show();
        }
    }

    /**
     * Adds the shop phone and then the user phone when each is non-empty; if both are present and
     * equal, the first is removed, so two equal numbers leave one entry.
     */
    private void loadContacts(ShopBaseInfoBean shopInfo) {
        contactPhones = new ArrayList<>();
        if (!TextUtils.isEmpty(shopInfo.getTelphone())) {
            contactPhones.add(shopInfo.getTelphone());
        }
        if (!TextUtils.isEmpty(shopInfo.getTeluserphone())) {
            contactPhones.add(shopInfo.getTeluserphone());
        }

        // 两个号码相同时只保留一个
        if (contactPhones != null && contactPhones.size() > 1) {
            if (contactPhones.get(0).equals(contactPhones.get(1))) {
                contactPhones.remove(0);
            }
        }
    }

    /**
     * 产品点击事件
     */
    private void onProductClick(CommodityDetailBean value) {
        // The intent is built first but started only when the product has a usable price; the
        // result comes back to the fragment under requestCode.
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("fromflag", 0);
        intent.putExtra("productid", value.getProductid());//商品id
        intent.putExtra("timestate", -1);
        if (!isPriceUnavailable(value)) {
            fragment.startActivityForResult(intent,requestCode);
        } else {
            // An unpriced product is not opened: with no phone number at all a toast asks the user
            // to visit the shop, otherwise the phone dialog lists the numbers.
            if (TextUtils.isEmpty(shopInfo.getTeluserphone()) && TextUtils.isEmpty(shopInfo.getTelphone())) {
                ToastHelper.showToast(context, "如需购买，请到店咨询", Toast.LENGTH_SHORT);
            } else {
                showContactDialog();
            }
        }
    }

    /**
     * 通知当前分组变化
     */
    private void notifySectionSelected(ProductTypeModel type) {
        if (sectionListener != null) {
            sectionListener.onSectionSelected(type);
        }
    }

    /**
     * Also raises hasSectionListener so that configurePinnedHeader starts reporting sections.
     */
    public void setSectionListener(ProductListListener listener) {
        sectionListener = listener;
        hasSectionListener = true;
    }


    /**
     * 判断本商品是否没有可用价格（不能直接购买）
     */
    private boolean isPriceUnavailable(CommodityDetailBean value) {
        // Prices "-1" and "-2" both mark a product as not directly purchasable; getPrice must not
        // return null here.
        return value.getPrice().equals("-1") || value.getPrice().equals("-2");
    }

    @Override
    public int getHeaderState(int position) {
        // Returns 0 for a negative position or the remembered position; otherwise 2 for the last
        // row of a section and 1 for any other row.
        if (position < 0) {
            return 0;
        }
        if ((lastHeaderPosition != -1) && (lastHeaderPosition == position)) {
            return 0;
        }
        lastHeaderPosition = -1;
        // 下一个分组的起始位置，当前项是本组最后一项时返回 2
        int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
        // With starts [0, 3, 7], position 2 is in section 0, whose next start is 3, so it gets 2;
        // position 8 is in the last section, getPositionForSection(3) gives -1, and it gets 1.
        return (nextSectionPosition != -1 && position == nextSectionPosition - 1) ? 2
                : 1;
    }

    @Override
    public void configurePinnedHeader(View v, int position, int alpha) {
        // The header text comes from the section that contains position, and the same productTypes
        // entry is sent to the listener.
        ProductTypeModel title = (ProductTypeModel) getSections()[getSectionForPosition(position)];
        TextView tvTitle = (TextView) v.findViewById(R.id.list_item_title);
        tvTitle.setText(title.getFoodTypeName());

        if (hasSectionListener) {
            notifySectionSelected(productTypes.get(getSectionForPosition(position)));
        }
    }

    /**
     * 得到商品项
     */
    public CommodityDetailBean getCommodity(int position) {
        return commodities.get(position);
    }

    @Override
    public int getCount() {
        // The count is the number of commodities only; section titles are drawn inside rows and
        // add no rows.
        return commodities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCommodity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // Sections out of range return -1, which getHeaderState uses to spot the last section.
        if (section >= 0 && section < productTypes.size()) {
            return sectionStartPositions.get(section);
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions outside the list map to section -1.
        if (position < 0 || position >= getCount()) {
            return -1;
        }

        // Binary search of the start positions: an exact hit is the section index, otherwise
        // -index - 2 is the section before the insertion point, e.g. starts [0, 3, 7] and position
        // 5 give index -3 and section 1.
        int index = Arrays.binarySearch(sectionStartPositions.toArray(), Integer.valueOf(position));
        return index >= 0 ? index : -index - 2;
    }

    @Override
    public Object[] getSections() {
        // The section objects are the ProductTypeModel entries themselves, which
        // configurePinnedHeader casts back.
        return productTypes.toArray();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 是第几组的下标
        int section = getSectionForPosition(position);
        ProductViewHolder holder;
        if (convertView == null) {
            holder = new ProductViewHolder(this);
            convertView = View.inflate(context, R.layout.item_product, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            holder.checkView = (ImageView) convertView.findViewById(R.id.item_multiple);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
            holder.priceView = (TextView) convertView.findViewById(R.id.item_old_price);
            holder.wzPriceView = (TextView) convertView.findViewById(R.id.item_wzprice);
            holder.sectionContainer = (LinearLayout) convertView.findViewById(R.id.section_container);
            holder.sectionTitleView = (TextView) convertView.findViewById(R.id.section_sub_title);
            holder.sectionRow = (RelativeLayout) convertView.findViewById(R.id.product_item_row);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        // Every row gets the section title, but the container is visible only on the section's
        // first row, so the title shows once per section.
        holder.sectionTitleView.setText(productTypes.get(section).getFoodTypeName());

        // 如果在此position位置开始一个新分组，显示分组标题
        if (getPositionForSection(section) == position) {
            holder.sectionContainer.setVisibility(View.VISIBLE);
        } else {
            holder.sectionContainer.setVisibility(View.GONE);
        }
        final CommodityDetailBean detailBean = commodities.get(position);
        String name = detailBean.getName();
        holder.nameView.setText(name);
        String url = detailBean.getUrl();
        ImageLoader.getInstance().displayImage(url, holder.imageView, ImageLoaderConfig.buildSquareOptions(R.drawable.group_item_default));
        String price = detailBean.getPrice();
        String wzprice = detailBean.getWzprice();
        // A price of "-2" hides both prices and the check; any other value, "-1" included, shows
        // both formatted prices with the original price struck through.
        if ("-2".equals(price)) {
            holder.wzPriceView.setVisibility(View.GONE);
            holder.priceView.setVisibility(View.GONE);
            holder.checkView.setVisibility(View.GONE);
        } else {
            // The multiple-choice check appears only when the shop supports online payment.
            if (!shopInfo.getOnline_pay()) {
                holder.checkView.setVisibility(View.GONE);
            } else {
                // 多选按钮
                holder.checkView.setVisibility(View.VISIBLE);
            }
            holder.priceView.setVisibility(View.VISIBLE);
            holder.wzPriceView.setVisibility(View.VISIBLE);

            holder.wzPriceView.setText("￥" + MoneyUtils.formatTwoDecimals(wzprice));
            holder.priceView.setText("￥" + MoneyUtils.formatTwoDecimals(price));
            // The strike flag is ORed into the existing paint flags on each bind, and this branch
            // never clears it.
            holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        String productid = detailBean.getProductid();
        // checkbox状态改变时的处理方法
        if (listData.mCommodityChecked.containsKey(productid)) {
            holder.checkView.setImageResource(R.drawable.multiple_checked);
            holder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commodityHandler.onDetailLoaded(detailBean, false);
                }
            });
        } else {
            holder.checkView.setImageResource(R.drawable.multiple_select);
            holder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commodityHandler.onDetailLoaded(detailBean, true);
                }
            });
        }

        // The whole row opens the product or offers a way to ask its price; the check view has its
        // own listener above.
        holder.sectionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProductClick(detailBean);
            }
        });

        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView is told the first visible position; other list types are
        // ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state changes go to the listener whenever one is set, whatever the value of
        // hasSectionListener.
        if (sectionListener != null) {
            sectionListener.onListScrollStateChanged(view, scrollState);
        }
    }

}
