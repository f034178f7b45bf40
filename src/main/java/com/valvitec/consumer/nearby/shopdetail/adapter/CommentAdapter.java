/*
 * Binds up to three shop comments to list rows. setComments stores the list and triggers a redraw,
 * and getCount caps the row count. getView inflates or reuses a row, caches its child views in a
 * CommentViewHolder kept as the row's tag, and fills in the name, times, distance, text, avatar,
 * photo thumbnails and the shop's reply. Each bind attaches a CommentImageClickListener to the
 * thumbnail strip. That listener reads the adapter's comments and context fields directly, so
 * those fields are state shared by the two classes.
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
import com.valvitec.consumer.nearby.shopdetail.bean.Comment;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    List<Comment> comments;

    /**
     * Screen width in pixels, read once at construction. Each thumbnail side is one sixth of it.
     */
    int imageSize;

    public CommentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // The context is cast to Activity here, so the adapter must be built with an Activity. Any
        // other Context throws ClassCastException.
        imageSize = SystemUtils.getScreenWidth((Activity) context);
    }

    /**
     * Replaces the list without copying it and asks the attached list view to rebind. Passing null
     * gives an empty list view, because getCount then returns 0.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    // Shows at most three comments
    @Override
    public int getCount() {
        // Five comments give 3, two give 2, and a null list gives 0. Rows past the third are never
        // requested, so getView only reads indexes 0 to 2.
        return comments == null ? 0 : comments.size() > 3 ? 3 : comments.size();
    }

    @Override
            public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id does not follow its comment when the list
        // changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CommentViewHolder holder = null;
        // A new row is inflated and its child lookups cached once, while a recycled row gets its
        // holder back from the tag. Because rows are recycled, every field below is set on both
        // branches, or data from another comment would stay visible.
        if (convertView == null) {
            holder = new CommentViewHolder(this);
            // Inflating with the parent but attachToRoot false keeps the layout's root params and
            // leaves attaching the row to the ListView.
            convertView = inflater.inflate(R.layout.item_store_detail_comment, viewGroup, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_store_comment_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_store_comment_nickname);
            holder.createTime = (TextView) convertView.findViewById(R.id.tv_store_comment_create_time);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_store_comment_distance);
            holder.content = (TextView) convertView.findViewById(R.id.tv_store_comment_content);
            holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.store_comment_image_container);
            holder.replyLabel = (TextView) convertView.findViewById(R.id.tv_store_comment_reply);
            holder.updateTime = (TextView) convertView.findViewById(R.id.tv_store_comment_reply_time);
            holder.replyContainer = (RelativeLayout) convertView.findViewById(R.id.reply_container);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(comments.get(i).getName())) {
            holder.name.setText(comments.get(i).getName());
        } else {
            holder.name.setText("");
        }
        if (!TextUtils.isEmpty(comments.get(i).getCreate_time())) {
            holder.createTime.setText(DateUtils2.formatTimestampByStyle(comments.get(i).getCreate_time(), 3));
        } else {
            holder.createTime.setText("");
        }
        // With no distance the line is hidden. Otherwise the distance is formatted into the
        // comment_distance string resource.
        if (!TextUtils.isEmpty(comments.get(i).getJuli())&&!comments.get(i).getJuli().equals("")) {
            holder.distance.setVisibility(View.VISIBLE);
            holder.distance.setText(String.format(context.getResources().getString(R.string.comment_distance), comments.get(i).getJuli()));
        }else{
            holder.distance.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(comments.get(i).getContent())) {
            holder.content.setText(comments.get(i).getContent());
        } else {
            holder.content.setText("");
        }
        String img = comments.get(i).getImg();
        String user_img=comments.get(i).getUser_img();
        String answer=comments.get(i).getAnswer();
        comments.get(i).getAnswer();
        // Splitting runs before the emptiness check, so getImg must not be null. Trailing empty
        // pieces are dropped: "a.jpg,b.jpg" gives two URLs, "" gives one empty string, and ","
        // gives an empty array.
        final String[] split = img.split(",");


        if(!TextUtils.isEmpty(user_img)){
            ImageLoader.getInstance().displayImage(user_img, holder.avatar, ImageLoaderConfig.buildCircleOptions());
        }else{
            ImageLoader.getInstance().displayImage("drawable://"+R.drawable.ic_drawable_avatar, holder.avatar, ImageLoaderConfig.buildCircleOptions());
        }
        // The strip is hidden for an empty string or a string of only commas. Otherwise one
        // thumbnail is added per piece.
        if (TextUtils.isEmpty(img) || split.length == 0) {
            holder.imageContainer.setVisibility(View.GONE);
        } else {
            holder.imageContainer.setVisibility(View.VISIBLE);
            // A recycled row still holds the previous comment's thumbnails, so they are cleared
            // before new ones are added.
            holder.imageContainer.removeAllViews();
            for (String url : split) {
                ImageView image = new ImageView(context);
                // Each thumbnail is a square of imageSize / 6 pixels with weight 0, e.g. 180 by
                // 180 on a 1080-pixel-wide screen. Its margins are raw pixels.
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(imageSize / 6, imageSize / 6,0);
                para.setMargins(0,5,10,15);
                image.setLayoutParams(para);
                ImageLoader.getInstance().displayImage(url, image, ImageLoaderConfig.buildSquareOptions(R.drawable.ic_bg_default));
                holder.imageContainer.addView(image);
            }
        }
        if (TextUtils.isEmpty(answer)) {
            holder.replyContainer.setVisibility(View.GONE);
        } else {
            holder.replyContainer.setVisibility(View.VISIBLE);

            // A span over indexes 0 to 3 colors the three-character label. The span is exclusive
            // at both ends, so it does not extend over the answer appended after it.
            SpannableStringBuilder ssb = new SpannableStringBuilder("回复:");
            ssb.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#e4393c")), 0, 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );



            holder.replyLabel.setText(ssb);
            holder.replyLabel.append(" "+answer);

        }

        // The reply time is set even when the reply container is hidden.
        if (!TextUtils.isEmpty(comments.get(i).getUpdated_at())) {
            holder.updateTime.setText(DateUtils2.formatTimestampByStyle(comments.get(i).getUpdated_at(), 3));
        } else {
            holder.updateTime.setText("");
        }

        // A fresh listener carrying the current position replaces the one from the row's previous
        // binding, so a recycled row opens the images of the comment it now shows.
        holder.imageContainer.setOnClickListener(new CommentImageClickListener(this, i));

        return convertView;
    }

}
