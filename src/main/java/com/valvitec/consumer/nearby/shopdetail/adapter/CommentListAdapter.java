/*
 * Binds every comment of a full comment list to rows, with four rating scores per comment besides
 * the usual comment fields. setCommentLists stores the list and triggers a redraw. getView reuses
 * rows through a CommentListViewHolder kept in the row tag, and fills in the text, ratings,
 * distance, avatar, thumbnails and reply. It also attaches a CommentListImageClickListener, which
 * reads commentLists and context from this adapter when tapped.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.datetime.DateUtils2;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.shopdetail.bean.CommentList;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    List<CommentList> commentLists;
    int imageSize;

    /**
     * Taking an Activity lets the screen width be read without a cast. imageSize is the full width
     * in pixels and is used to size thumbnails.
     */
    public CommentListAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageSize = SystemUtils.getScreenWidth(context);

    }

    /**
     * Stores the given list as is and rebinds. A null list shows no rows.
     */
    public void setCommentLists(List<CommentList> commentLists) {
        this.commentLists = commentLists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is no cap here: every comment gets a row.
        return commentLists == null ? 0 : commentLists.size();
    }

    @Override
    public Object getItem(int i) {
        return commentLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CommentListViewHolder holder=null;
        // A recycled row already carries its holder as its tag, so view lookups run only for newly
        // inflated rows. Every field below must be rewritten on each bind so that no value from a
        // previous comment remains.
        if (convertView==null){
            holder=new CommentListViewHolder(this);
            convertView=inflater.inflate(R.layout.item_comment_list,viewGroup,false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_store_comment_list_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_store_comment_list_nickname);
            holder.createTime = (TextView) convertView.findViewById(R.id.tv_store_comment_list_create_time);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_store_comment_list_distance);
            holder.content = (TextView) convertView.findViewById(R.id.tv_store_comment_list_content);
            holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.store_comment_list_image_container);
            holder.p1Text=(TextView)convertView.findViewById(R.id.store_comment_list_p1_text);
            holder.p2Text=(TextView)convertView.findViewById(R.id.store_comment_list_p2_text);
            holder.p3Text=(TextView)convertView.findViewById(R.id.store_comment_list_p3_text);
            holder.p4Text=(TextView)convertView.findViewById(R.id.store_comment_list_p4_text);
            holder.replyLabel = (TextView) convertView.findViewById(R.id.tv_store_comment_list_content_reply);
            holder.updateTime = (TextView) convertView.findViewById(R.id.tv_store_comment_list_reply_update_time);
            holder.replyContainer = (RelativeLayout)convertView.findViewById(R.id.comment_list_reply_container);
            convertView.setTag(holder);

        }else{
            holder= (CommentListViewHolder) convertView.getTag();
        }

        // Name, creation time and content are set without emptiness checks. The creation time is
        // formatted with style 3 of DateUtils2.
        holder.name.setText(commentLists.get(i).getName());
        holder.createTime.setText(DateUtils2.formatTimestampByStyle(commentLists.get(i).getCreate_time(), 3));
        // Each score is converted with toString, so getP1 to getP4 must return non-null values.
        // The shown text is the resource label followed directly by the score, with no separator.
        String p1=commentLists.get(i).getP1().toString();
        String p2=commentLists.get(i).getP2().toString();
        String p3=commentLists.get(i).getP3().toString();
        String p4=commentLists.get(i).getP4().toString();
        holder.p1Text.setText(context.getResources().getString(R.string.service)+p1);
        holder.p2Text.setText(context.getResources().getString(R.string.cuisine)+p2);
        holder.p3Text.setText(context.getResources().getString(R.string.comment)+p3);
        holder.p4Text.setText(context.getResources().getString(R.string.cost_performance)+p4);
        // Distance shows only when present, formatted through the comment_distance resource.
        // Otherwise the view is removed from the layout with GONE.
        if(!TextUtils.isEmpty(commentLists.get(i).getJuli())){
            holder.distance.setVisibility(View.VISIBLE);
            holder.distance.setText(String.format(context.getResources().getString(R.string.comment_distance),commentLists.get(i).getJuli()));
        }else{
            holder.distance.setVisibility(View.GONE);
        }

        holder.content.setText(commentLists.get(i).getContent());
        String img = commentLists.get(i).getImg();
        String user_img=commentLists.get(i).getUser_img();
        String answer=commentLists.get(i).getAnswer();
        // getImg must be non-null here. Pieces follow String.split: "a.jpg,b.jpg" gives two
        // thumbnails, while a string of only commas gives none and hides the strip below.
        final String[] split = img.split(",");


        if(!TextUtils.isEmpty(user_img)){
            ImageLoader.getInstance().displayImage(user_img, holder.avatar, ImageLoaderConfig.buildCircleOptions());
        }else{
            // Without a user image, the bundled default avatar is loaded through the image loader
            // with square options, and the same drawable acts as the placeholder.
            ImageLoader.getInstance().displayImage("drawable://"+R.drawable.ic_drawable_avatar, holder.avatar, ImageLoaderConfig.buildSquareOptions(R.drawable.ic_drawable_avatar));
        }
        if (TextUtils.isEmpty(img) || split.length ==0) {
            holder.imageContainer.setVisibility(View.GONE);
        } else {
            holder.imageContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps a recycled row from piling up the thumbnails of earlier
            // comments.
            holder.imageContainer.removeAllViews();
            for(String url: split) {
                ImageView imageView = new ImageView(context);
                // Thumbnails are squares one sixth of the screen width, e.g. 1080 / 6 = 180
                // pixels, with pixel margins 0, 5, 10, 10.
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(imageSize / 6, imageSize / 6,0);
                para.setMargins(0,5,10,10);
                imageView.setLayoutParams(para);
                ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderConfig.buildSquareOptions(R.drawable.ic_bg_default));
                holder.imageContainer.addView(imageView);
            }
        }
        if (TextUtils.isEmpty(answer)) {
            holder.replyContainer.setVisibility(View.GONE);
        } else {
            holder.replyContainer.setVisibility(View.VISIBLE);

            // A span over indexes 0 to 3 colors the whole label. The answer is appended after it
            // with a space and keeps the default color, because the span is exclusive at both
            // ends.
            SpannableStringBuilder ssb = new SpannableStringBuilder("回复:");
            ssb.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#e4393c")), 0, 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );



            holder.replyLabel.setText(ssb);
            holder.replyLabel.append(" "+answer);
        }
        // The reply time is formatted like the creation time, or cleared, whether or not a reply
        // is shown.
        if (!TextUtils.isEmpty(commentLists.get(i).getUpdated_at())) {
            holder.updateTime.setText(DateUtils2.formatTimestampByStyle(commentLists.get(i).getUpdated_at(), 3));
        } else {
            holder.updateTime.setText("");
        }
        // Rebinding replaces the listener, so the stored position matches the comment the row now
        // shows.
        holder.imageContainer.setOnClickListener(new CommentListImageClickListener(this, i));
        return convertView;
    }
}
