/*
 * Binds a list of ShoppingTypeBean rows to an Android list view. Each row has a header, a large
 * left panel and one to four sub-category slots, and the size of the row's sub-list decides how
 * many slots appear. getItemViewType turns that size into a layout type, and getView inflates the
 * matching layout once per recycled view, caches its children in a ViewHolder and then fills the
 * slots by falling through a switch from the highest slot down. A click on the header, the left
 * panel or a slot first logs analytics through uMengTitleAndLeft, keyed by row position, and then
 * opens a search or list screen through ShoppingMgr only when a location is known. Data arrives
 * only through setM_BigCategoryList; until it is called the adapter reports no rows.
 */
package com.valvitec.consumer.shopping.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.consumer.shopping.bean.ShoppingTypeBean;
import com.valvitec.consumer.shopping.bean.SmallShoppingCategory;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Row data lives in m_BigCategoryList, which getView reads when binding and the click listeners
 * read again when clicked, so both depend on the list set at that moment.
 */
public class ShoppingTypeAdapterTwo extends BaseAdapter{
    public LayoutInflater inflater;
    
    /**
     * Used as the context for MobclickAgent events and as the starting activity for ShoppingMgr
     * navigation; the inflater is built from the same activity.
     */
    FragmentActivity mContext ;
    
    //类型商圈数据源
    public List<ShoppingTypeBean> m_BigCategoryList;
    
    
    /**
     * The data list starts as null, so getCount returns 0 and no row is drawn until
     * setM_BigCategoryList supplies data.
     */
    public ShoppingTypeAdapterTwo(FragmentActivity context){
        this.mContext = context;
        this.inflater=LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows nothing instead of failing before
        // data is set.
        return m_BigCategoryList == null? 0:m_BigCategoryList.size();
    }
    
    @Override
    public Object getItem(int position) {
        // There is no null check here; callers only reach it for positions below getCount, which
        // is 0 while the list is null.
        return m_BigCategoryList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when a new list is
        // set.
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        // getItemViewType returns only 1 to 4, and each type must be below this count, so 5 keeps
        // type 4 valid while type 0 is never produced.
        return 5;
    }

    /**
     * Sizes 2, 3 and 4 keep their own type, and every other size, including 0, 1 and 5 or more,
     * becomes type 1. For example, a row with six sub-categories gets type 1 and shows only its
     * first one. A row whose getList() is null throws here.
     */
    @Override
    public int getItemViewType(int position) {
        //根据小分类个数确定条目类型
        switch(m_BigCategoryList.get(position).getList().size()){
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
        }
        return 1;
    }
    
    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The type picks the layout to inflate and also sets where the fill switch below starts
        // falling through. The list view hands back a convertView only for the same type, so a
        // recycled view always has the slots this row needs.
        int viewType=getItemViewType(i);
        
        // Type 1 uses the two-slot layout with slot two hidden. findViewById returns null for ids
        // missing from the inflated layout, so the slot fields above a row's type may be null. The
        // fall-through below only touches slots up to the type.
        if(convertView==null){
            holder=new ViewHolder();
            switch(viewType){
                case 1:
                    convertView=inflater.inflate(R.layout.fragment_shopping_type_item2, null);
                    // Hiding the second slot once at inflation is enough, because a recycled
                    // type-1 view is never given to a type-2 row and so never has to show it
                    // again.
                    convertView.findViewById(R.id.ll_commodity_2).setVisibility(View.GONE);
                    break;
                case 2:
                    convertView=inflater.inflate(R.layout.fragment_shopping_type_item2, null);
                    break;
                case 3:
                    convertView=inflater.inflate(R.layout.fragment_shopping_type_item3, null);
                    break;
                case 4:
                    convertView=inflater.inflate(R.layout.fragment_shopping_type_item4, null);
                    break;
            }
            //大标题类型
            holder.mTitle = (LinearLayout)convertView.findViewById(R.id.ll_title);
            holder.mTitleTxt=(TextView)convertView.findViewById(R.id.tv_shopping_title_txt);
            holder.mTitleCueTxt=(TextView)convertView.findViewById(R.id.tv_shopping_cue);
        
            holder.mParentLayout = (LinearLayout)convertView.findViewById(R.id.ll_parent_layout);
            
            holder.mTitleLogoImg=(ImageView)convertView.findViewById(R.id.iv_shopping_type_logo_img);
            holder.mTitleLayout = (LinearLayout)convertView.findViewById(R.id.ll_title);
            // Both specs are size 0 with UNSPECIFIED mode, so the parent layout measures to its
            // content size with no limit from outside.
            int btnWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int btnHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.mParentLayout.measure(btnWidth, btnHeight);
            //1、左边主图
            holder.mLeft = (RelativeLayout)convertView.findViewById(R.id.rl_left);
            //商圈名称
            holder.mLeftNameTxt=(TextView)convertView.findViewById(R.id.tv_shopping_type_name);
            //商圈描述
            holder.mLeftContentTxt=(TextView)convertView.findViewById(R.id.tv_shopping_type_content);
            //商圈大图
            holder.mLeftImg=(ImageView)convertView.findViewById(R.id.iv_image);
            //按钮
            holder.mLeftBtn=(Button)convertView.findViewById(R.id.btn_myclick_button);
            
            //2、右边商圈分类
            //1-1商圈名称
            holder.mCommodityOne = (LinearLayout)convertView.findViewById(R.id.ll_commodity_1);
            holder.mTvCommodityNameOne=(TextView)convertView.findViewById(R.id.tv_name1);
            //1-1商圈描述
            holder.mTvCommodityCoutentOne=(TextView)convertView.findViewById(R.id.tv_content1);
            //1-1商圈距离
            holder.mTvCommodityDistanceOne=(TextView)convertView.findViewById(R.id.tv_distance1);
            //1-1商圈图片
            holder.mIvCommodityImgOne=(ImageView)convertView.findViewById(R.id.iv_image1);
            
            //1-2商圈名称
            holder.mCommodityTwo = (LinearLayout)convertView.findViewById(R.id.ll_commodity_2);
            holder.mTvCommodityNameTwo=(TextView)convertView.findViewById(R.id.tv_name2);
            //1-2商圈描述
            holder.mTvCommodityCoutentTwo=(TextView)convertView.findViewById(R.id.tv_content2);
            //1-2商圈距离
            holder.mTvCommodityDistanceTwo=(TextView)convertView.findViewById(R.id.tv_distance2);
            //1-2商圈图片
            holder.mIvCommodityImgTwo=(ImageView)convertView.findViewById(R.id.iv_image2);
            
            //1-3商圈名称
            holder.mCommodityThree = (LinearLayout)convertView.findViewById(R.id.ll_commodity_3);
            holder.mTvCommodityNameThree=(TextView)convertView.findViewById(R.id.tv_name3);
            //1-3商圈描述
            holder.mTvCommodityCoutentThree=(TextView)convertView.findViewById(R.id.tv_content3);
            //1-3商圈距离
            holder.mTvCommodityDistanceThree=(TextView)convertView.findViewById(R.id.tv_distance3);
            //1-3商圈图片
            holder.mIvCommodityImgThree=(ImageView)convertView.findViewById(R.id.iv_image3);
            
            //1-4商圈名称
            holder.mCommodityFour = (LinearLayout)convertView.findViewById(R.id.ll_commodity_4);
            holder.mTvCommodityNameFour=(TextView)convertView.findViewById(R.id.tv_name4);
            //1-4商圈描述
            holder.mTvCommodityCoutentFour=(TextView)convertView.findViewById(R.id.tv_content4);
            //1-4商圈距离
            holder.mTvCommodityDistanceFour=(TextView)convertView.findViewById(R.id.tv_distance4);
            //1-4商圈图片
            holder.mIvCommodityImgFour=(ImageView)convertView.findViewById(R.id.iv_image4);
            
            // Storing the holder on the view lets a recycled view skip every findViewById call on
            // later binds.
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        
        // Row data is read after the holder is ready for both fresh and recycled views, so each
        // setter below overwrites what an earlier row left in the same views.
        final ShoppingTypeBean bean = m_BigCategoryList.get(i);
        final List<SmallShoppingCategory> list = bean.getList();

        //1.大标题
        holder.mTitleTxt.setText(bean.getName());
        holder.mTitleCueTxt.setText(bean.getConduct());
        
        //1、左边主图
        if(!TextUtils.isEmpty(bean.getFace_img())){
            // An empty URL skips ImageLoader and sets the default big image directly, so a reused row does
            // not keep the previous row's picture.
            ImageLoader.getInstance().displayImage(bean.getFace_img(), holder.mLeftImg,ImageLoaderConfig.buildSquareOptions(R.drawable.image_default_big));
        }else{
            holder.mLeftImg.setImageResource(R.drawable.image_default_big);
        }
        // Listeners are set again on each bind, so a recycled view never fires with an old row's
        // position. The item value 100 matches no slot case in the per-category methods, so this
        // click logs only the category and left-entry events.
        holder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uMengTitleAndLeft(i, 100);
                // Without a known location the click only logs analytics. A thetype of 2 opens the
                // search result screen with an empty sub-category id; any other value opens the
                // list screen with no sub-category. The header passes the row's name, while the
                // left panel below passes its title.
                if(ShoppingMgr.getInstance().getMyLocMgr().getLocation() != null){
                    if(bean.getThetype()==2){
                        //跳到搜索页面
                        ShoppingMgr.getInstance().toSearchShopsTypeResultActivity(mContext, m_BigCategoryList.get(i).getCategory_id(),"",m_BigCategoryList.get(i).getName());
                    }else{
                        //跳转到商圈列表页面
                        ShoppingMgr.getInstance().gotoShoppingList(mContext, null, m_BigCategoryList.get(i), bean.getName());
                    }
                }
            }
        });
        //商圈名称
        holder.mLeftNameTxt.setText(bean.getTitle());
        // Color.parseColor throws on strings it cannot read, so only #RRGGBB values reach it:
        // "#FF8800" is applied, but "#F80" or "#80FF8800" are not. When the check fails the text
        // color is not set, so a recycled view keeps the color it already had.
        if(CheckIsColor(bean.getBackgroundcolor())){
            holder.mLeftNameTxt.setTextColor(Color.parseColor(bean.getBackgroundcolor()));
        }
        //商圈描述
        holder.mLeftContentTxt.setText(bean.getSubtitle());
        // The logo follows the same rule as the left image: an empty URL sets the default picture
        // directly, so a recycled row does not show the last row's logo.
        if(!TextUtils.isEmpty(bean.getLogo_img())){
            ImageLoader.getInstance().displayImage(bean.getLogo_img(), holder.mTitleLogoImg,ImageLoaderConfig.buildSquareOptions(R.drawable.image_default_big));
        }else{
            holder.mTitleLogoImg.setImageResource(R.drawable.image_default_big);
        }
        // The same #RRGGBB check guards the button background; when the check fails the background
        // is left as it is.
        if(CheckIsColor(bean.getBackgroundcolor())){
            holder.mLeftBtn.setBackgroundColor(Color.parseColor(bean.getBackgroundcolor()));
        }
        holder.mLeftBtn.setText(bean.getConduct_inter());
        //跳转箭头以及事件处理
        holder.mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uMengTitleAndLeft(i, 100);
                if(ShoppingMgr.getInstance().getMyLocMgr().getLocation() != null){
                    if(bean.getThetype()==2){
                        //跳到搜索页面
                        ShoppingMgr.getInstance().toSearchShopsTypeResultActivity(mContext, m_BigCategoryList.get(i).getCategory_id(),"",bean.getTitle());
                    }else{
                        //跳转到商圈列表页面
                        ShoppingMgr.getInstance().gotoShoppingList(mContext, null, m_BigCategoryList.get(i), bean.getTitle());
                    }
                }
            }
        });
        //2、右边商圈分类
        
        switch(viewType){
            //显示四个商圈内容
            case 4:
                //1-4商圈名称
                holder.mTvCommodityNameFour.setText(list.get(3).getTitle());
                //1-4商圈描述
                holder.mTvCommodityCoutentFour.setText(list.get(3).getSubtitle());
                //1-4商圈距离
                holder.mTvCommodityDistanceFour.setText(transDistance(list.get(3).getJuli()));
                //1-4商圈图片
                if(!TextUtils.isEmpty(list.get(3).getFace_img())){
                    ImageLoader.getInstance().displayImage(list.get(3).getFace_img(), holder.mIvCommodityImgFour,ImageLoaderConfig.buildSquareOptions(R.drawable.image_default_big));
                }else{
                    holder.mIvCommodityImgFour.setImageResource(R.drawable.image_default_big);
                }
                // Slot index 3 goes to analytics, so the click logs the category and entry events
                // plus the fourth-slot event. The sub-list is captured when the row is bound,
                // while thetype and the parent category are read again from m_BigCategoryList at
                // click time.
                holder.mCommodityFour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //友盟统计点击
                        uMengTitleAndLeft(i, 3);
                        if(ShoppingMgr.getInstance().getMyLocMgr().getLocation() != null){
                            // A slot click passes both the parent category id and this slot's own
                            // category id, where the header and left panel pass an empty
                            // sub-category id.
                            if(m_BigCategoryList.get(i).getThetype()==2){
                                //跳到搜索页面
                                ShoppingMgr.getInstance().toSearchShopsTypeResultActivity(mContext, m_BigCategoryList.get(i).getCategory_id(),list.get(3).getCategory_id(),list.get(3).getTitle());
                            }else{
                                //跳转到商圈列表页面
                                ShoppingMgr.getInstance().gotoShoppingList(mContext, list.get(3), m_BigCategoryList.get(i), list.get(3).getTitle());
                            }
                        }
                    }
                });
                
                //显示三个商圈内容
            case 3:
                //1-3商圈名称
                holder.mTvCommodityNameThree.setText(list.get(2).getTitle());
                //1-3商圈描述
                holder.mTvCommodityCoutentThree.setText(list.get(2).getSubtitle());
                //1-3商圈距离
                holder.mTvCommodityDistanceThree.setText(transDistance(list.get(2).getJuli()));
                //1-3商圈图片
                if(!TextUtils.isEmpty(list.get(2).getFace_img())){
                    ImageLoader.getInstance().displayImage(list.get(2).getFace_img(), holder.mIvCommodityImgThree,ImageLoaderConfig.buildSquareOptions(R.drawable.image_default_big));
                }else{
                    holder.mIvCommodityImgThree.setImageResource(R.drawable.image_default_big);
                }
                // No case ends with break, so a type-4 row also runs this case and every case
                // below it. For example, type 3 fills slots three, two and one in that order, and
                // type 4 fills all four.
                holder.mCommodityThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //友盟统计点击
                        uMengTitleAndLeft(i, 2);
                        if(ShoppingMgr.getInstance().getMyLocMgr().getLocation() != null){
                            if(m_BigCategoryList.get(i).getThetype()==2){
                                //跳到搜索页面
                                ShoppingMgr.getInstance().toSearchShopsTypeResultActivity(mContext, m_BigCategoryList.get(i).getCategory_id(),list.get(2).getCategory_id(),list.get(2).getTitle());
                            }else{
                                //跳转到商圈列表页面
                                ShoppingMgr.getInstance().gotoShoppingList(mContext, list.get(2), m_BigCategoryList.get(i), list.get(2).getTitle());
                            }
                        }
                    }
                });
                
                //显示两个商圈内容
            case 2:
                //1-2商圈名称
                holder.mTvCommodityNameTwo.setText(list.get(1).getTitle());
                //1-2商圈描述
                holder.mTvCommodityCoutentTwo.setText(list.get(1).getSubtitle());
                //1-2商圈距离
                holder.mTvCommodityDistanceTwo.setText(transDistance(list.get(1).getJuli()));
                //1-2商圈图片
                if(!TextUtils.isEmpty(list.get(1).getFace_img())){
                    ImageLoader.getInstance().displayImage(list.get(1).getFace_img(), holder.mIvCommodityImgTwo,ImageLoaderConfig.buildSquareOptions(R.drawable.image_default_big));
                }else{
                    holder.mIvCommodityImgTwo.setImageResource(R.drawable.image_default_big);
                }
                // Slot index 1 logs the second-slot event; navigation follows the same thetype
                // rule as the other slots, but uses list.get(1).
                holder.mCommodityTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //友盟统计点击
                        uMengTitleAndLeft(i, 1);
                        if(ShoppingMgr.getInstance().getMyLocMgr().getLocation() != null){
                            if(m_BigCategoryList.get(i).getThetype()==2){
                                //跳到搜索页面
                                ShoppingMgr.getInstance().toSearchShopsTypeResultActivity(mContext, m_BigCategoryList.get(i).getCategory_id(),list.get(1).getCategory_id(),list.get(1).getTitle());
                            }else{
                                //跳转到商圈列表页面
                                ShoppingMgr.getInstance().gotoShoppingList(mContext, list.get(1), m_BigCategoryList.get(i), list.get(1).getTitle());
                            }
                        }
                    }
                });
                
                //仅显示一个商圈内容
            case 1:
                // Type 1 also covers empty sub-lists, so this check stops list.get(0) from
                // throwing on a row with no sub-categories; slot one then keeps whatever the view
                // already showed.
                if(list.isEmpty()) break;
                //1-1商圈名称
                holder.mTvCommodityNameOne.setText(list.get(0).getTitle());
                //1-1商圈描述
                holder.mTvCommodityCoutentOne.setText(list.get(0).getSubtitle());
                //1-1商圈距离
                holder.mTvCommodityDistanceOne.setText(transDistance(list.get(0).getJuli()));
                //1-1商圈图片
                if(!TextUtils.isEmpty(list.get(0).getFace_img())){
                    ImageLoader.getInstance().displayImage(list.get(0).getFace_img(), holder.mIvCommodityImgOne,ImageLoaderConfig.buildSquareOptions(R.drawable.image_default_big));
                }else{
                    holder.mIvCommodityImgOne.setImageResource(R.drawable.image_default_big);
                }
                // Slot index 0 logs the first-slot event. On type-1 rows with five or more
                // sub-categories, this is the only slot that can be clicked.
                holder.mCommodityOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //友盟统计点击
                        uMengTitleAndLeft(i, 0);
                        if(ShoppingMgr.getInstance().getMyLocMgr().getLocation() != null){
                            if(m_BigCategoryList.get(i).getThetype()==2){
                                //跳到搜索页面
                                ShoppingMgr.getInstance().toSearchShopsTypeResultActivity(mContext, m_BigCategoryList.get(i).getCategory_id(),list.get(0).getCategory_id(),list.get(0).getTitle());
                            }else{
                                //跳转到商圈列表页面
                                ShoppingMgr.getInstance().gotoShoppingList(mContext, list.get(0), m_BigCategoryList.get(i), list.get(0).getTitle());
                            }
                        }
                    }
                });
                
            }
        // The same view object comes back whether it was just inflated or recycled, with its tag
        // still holding the ViewHolder.
        return convertView;
    }
    
    /**
     * Holds one inflated row's child views; mTitle and mTitleLayout both point to ll_title. Slot
     * fields above the layout's slot count stay null, and getView never reads them for that type.
     */
    public class ViewHolder {

        public LinearLayout mTitle;
        public TextView mTitleTxt;
        public TextView mTitleCueTxt;
        public LinearLayout mParentLayout;
        public ImageView mTitleLogoImg;
        public LinearLayout mTitleLayout;
        public ImageView mLeftImg;
        public TextView mLeftNameTxt;
        public TextView mLeftContentTxt;
        public Button mLeftBtn;
        public RelativeLayout mLeft;
        
        public LinearLayout mCommodityOne;
        public TextView mTvCommodityNameOne;
        public TextView mTvCommodityCoutentOne;
        public TextView mTvCommodityDistanceOne;
        public ImageView mIvCommodityImgOne;
        
        public LinearLayout mCommodityTwo;
        public TextView mTvCommodityNameTwo;
        public TextView mTvCommodityCoutentTwo;
        public TextView mTvCommodityDistanceTwo;
        public ImageView mIvCommodityImgTwo;
        
        public LinearLayout mCommodityThree;
        public TextView mTvCommodityNameThree;
        public TextView mTvCommodityCoutentThree;
        public TextView mTvCommodityDistanceThree;
        public ImageView mIvCommodityImgThree;
        
        public LinearLayout mCommodityFour;
       public TextView mTvCommodityNameFour;
        public TextView mTvCommodityCoutentFour;
        public TextView mTvCommodityDistanceFour;
        public ImageView mIvCommodityImgFour;
    }

    /**
     * Keeps the given list reference as it is and redraws at once; passing null makes getCount
     * return 0 and empties the list view.
     */
    public void setM_BigCategoryList(List<ShoppingTypeBean> m_BigCategoryList){
        this.m_BigCategoryList = m_BigCategoryList;
        notifyDataSetChanged();
    }
    
    /**
     * A null or empty string returns false before the regex runs. The pattern is compiled again on
     * each call.
     */
    private boolean CheckIsColor(String str){
        if(str==null || str.length()==0)
            return false;
        // Anchored at both ends, so the string must be exactly '#' plus six hex digits: "#00aaFF"
        // passes, but " #00aaFF" and "00aaFF" fail.
        return Pattern.compile("^#[0-9a-fA-F]{6}$").matcher(str).matches();
      }
    
    /**
     * Reads the string as metres. Null or empty returns "0km", values under 1000 become whole
     * metres, and larger values become kilometres with two decimals.
     */
    private CharSequence transDistance(String dis){
        String retValue = "0km";
        if(!TextUtils.isEmpty(dis)){
            // Integer.parseInt runs first, so a value with a decimal point, such as "1500.5", or
            // any other non-integer text throws NumberFormatException out of getView.
            int disInt = Integer.parseInt(dis);
            double disDouble = Double.parseDouble(dis);
            // Example: "850" gives 850, which is below 1000, so the result is "850m". Negative
            // values also take this branch, so "-5" gives "-5m".
            if(disInt<1000){
                retValue = String.valueOf(disInt)+"m";
            }else{
                // Example: "1234" becomes 1.234 and formats as "1.23km". String.format uses the
                // default locale, so some locales print a comma as the decimal separator.
                disDouble = disDouble/1000;
                // Converting to a string and back returns the same double, so the value that
                // reaches String.format equals disDouble.
                String strResult = Double.toString(disDouble);
                double double1 = Double.parseDouble(strResult);
                retValue =String.format("%.2f", double1)+"km";
            }
        }
        return retValue;
    }
    
    /**
     * 商圈五
     * @param item 选中的商圈
     */
    private void uMengFive(int item){
        // Item values 0 to 3 each log one fifth-category slot event; any other value, such as the
        // 100 sent by header and left-panel clicks, logs nothing.
        switch (item) {
        case 0:
            //商圈五第一个商圈
            MobclickAgent.onEvent(mContext, "home_sortFive_secSortOne");
            break;
        case 1:
            //商圈五第二个商圈
            MobclickAgent.onEvent(mContext, "home_sortFive_secSortTwo");
            break;
        case 2:
            //商圈五第三个商圈
            MobclickAgent.onEvent(mContext, "home_sortFive_secSortThree");
            break;
        case 3:
            //商圈五第四个商圈
            MobclickAgent.onEvent(mContext, "home_sortFive_secSortFour");
            break;

        default:
            break;
        }
    }
    /**
     * 商圈四
     * @param item 选中的商圈
     */
    private void uMengFour(int item){
        // Works the same way as uMengFive, but for the fourth category: items 0 to 3 log one slot
        // event each and every other value logs nothing.
        switch (item) {
        case 0:
            //商圈四第一个商圈
            MobclickAgent.onEvent(mContext, "home_sortFour_secSortOne");
            break;
        case 1:
            //商圈四第二个商圈
            MobclickAgent.onEvent(mContext, "home_sortFour_secSortTwo");
            break;
        case 2:
            //商圈四第三个商圈
            MobclickAgent.onEvent(mContext, "home_sortFour_secSortThree");
            break;
        case 3:
            //商圈四第四个商圈
            MobclickAgent.onEvent(mContext, "home_sortFour_secSortFour");
            break;

        default:
            break;
        }
    }
    
    /**
     * 商圈一
     * @param item 选中的商圈
     */
    private void uMengOne(int item){
        // Slot events for the first category; item values outside 0 to 3 fall to default and log
        // nothing.
        switch (item) {
        case 0:
            //商圈一第一个商圈
            MobclickAgent.onEvent(mContext, "home_sortOne_secSortOne");
            break;
        case 1:
            //商圈一第二个商圈
            MobclickAgent.onEvent(mContext, "home_sortOne_secSortTwo");
            break;
        case 2:
            //商圈一第三个商圈
            MobclickAgent.onEvent(mContext, "home_sortOne_secSortThree");
            break;
        case 3:
            //商圈一第四个商圈
            MobclickAgent.onEvent(mContext, "home_sortOne_secSortFour");
            break;

        default:
            break;
        }
    }
    /**
     * 点击右边的商圈统计
     * @param title 标题商圈下标
     * @param item 点击的商圈
     */
    private void uMengRight(int title,int item){
        // Picks the per-category slot logger by row position 0 to 4; any higher position logs no
        // slot event.
        switch (title) {
        case 0:
            //商圈分类一
            uMengOne(item);
            break;
        case 1:
            //商圈分类二
            uMengTwo(item);
            break;
        case 2:
            //商圈分类三
            uMengThree(item);
            break;
        case 3:
            //商圈分类四
            uMengFour(item);
            break;
        case 4:
            //商圈分类五
            uMengFive(item);
            break;

        default:
            break;
        }
    }
    /**
     * 商圈三
     * @param item 选中的商圈
     */
    private void uMengThree(int item){
        // Slot events for the third category, following the same 0 to 3 item rule as the other
        // per-category loggers.
        switch (item) {
        case 0:
            //商圈三第一个商圈
            MobclickAgent.onEvent(mContext, "home_sortThree_secSortOne");
            break;
        case 1:
            //商圈三第二个商圈
            MobclickAgent.onEvent(mContext, "home_sortThree_secSortTwo");
            break;
        case 2:
            //商圈三第三个商圈
            MobclickAgent.onEvent(mContext, "home_sortThree_secSortThree");
            break;
        case 3:
            //商圈三第四个商圈
            MobclickAgent.onEvent(mContext, "home_sortThree_secSortFour");
            break;

        default:
            break;
        }
    }
    /**
     * 商圈二
     * @param item 选中的商圈
     */
    private void uMengTwo(int item){
        // Slot events for the second category; item values outside 0 to 3 log nothing.
        switch (item) {
        case 0:
            //商圈二第一个商圈
            MobclickAgent.onEvent(mContext, "home_sortTwo_secSortOne");
            break;
        case 1:
            //商圈二第二个商圈
            MobclickAgent.onEvent(mContext, "home_sortTwo_secSortTwo");
            break;
        case 2:
            //商圈二第三个商圈
            MobclickAgent.onEvent(mContext, "home_sortTwo_secSortThree");
            break;
        case 3:
            //商圈二第四个商圈
            MobclickAgent.onEvent(mContext, "home_sortTwo_secSortFour");
            break;

        default:
            break;
        }
    }
    
    /**
     * Each click first logs the category event and its left-entry event, then hands the item to
     * uMengRight for a slot event. For example, row 2 with slot 1 logs the third category's two
     * events and then home_sortThree_secSortTwo. Rows at position 5 or later log nothing at all.
     */
    final void uMengTitleAndLeft(int title,int item){
        
        switch (title) {
        case 0:
            //商圈分类一
            MobclickAgent.onEvent(mContext, "home_sortOne");
            //商圈一左侧条目
            MobclickAgent.onEvent(mContext, "home_sortOne_entr");
            // The title and entry events are logged for every click, including slot clicks, so
            // slot clicks also count toward the category and left-entry totals.
            uMengRight(title,item);
            break;
        case 1:
            //商圈分类二
            MobclickAgent.onEvent(mContext, "home_sortTwo");
            //商圈二左侧条目
            MobclickAgent.onEvent(mContext, "home_sortTwo_entr");
            uMengRight(title, item);
            break;
        case 2:
            //商圈分类三
            MobclickAgent.onEvent(mContext, "home_sortThree");
            //商圈三左侧条目
            MobclickAgent.onEvent(mContext, "home_sortThree_entr");
            uMengRight(title, item);
            break;
        case 3:
            //商圈分类四
            MobclickAgent.onEvent(mContext, "home_sortFour");
            //商圈四左侧条目
            MobclickAgent.onEvent(mContext, "home_sortFour_entr");
            uMengRight(title, item);
            break;
        case 4:
            //商圈分类五
            MobclickAgent.onEvent(mContext, "home_sortFive");
            //商圈五左侧条目
            MobclickAgent.onEvent(mContext, "home_sortFive_entr");
            uMengRight(title, item);
            break;

        default:
            break;
        }
    }
}
