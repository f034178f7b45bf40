/*
 * Shows a grid or list of shop environment photos, one image per ImgBean, and opens a full-size
 * viewer when a photo is tapped. The caller supplies the list through setData, and getView binds
 * each row from it. A tap hands every photo URL, rewritten to its large form, plus the tapped
 * index to EnvironmentPhotoBigShowActivity.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.ImgBean;
import com.valvitec.consumer.http.HttpRequest;
import com.valvitec.consumer.ui.first.EnvironmentPhotoBigShowActivity;

import java.util.List;

public class ShopEnvironmentPhotoAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ImgBean> environmentPhoto;
	public int positions;
	protected HttpRequest request = null;// 请求的Request实例对象
	private boolean flag;

	class ViewHolder {
		public ImageView iv_environmentPhoto_img;
	}

	public ShopEnvironmentPhotoAdapter(Context context,boolean flag) {
		this.context = context;
		this.flag = flag;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * @return the flag
	 */
	public boolean isFlag() {
		return flag;
	}

	/**
	 * @param flag the flag to set
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before setData is called the list is null, so the adapter reports zero rows instead of
		// failing.
		return environmentPhoto == null ? 0 : environmentPhoto.size();
	}

	@Override
	public Object getItem(int position) {
		return environmentPhoto.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A new row is inflated only when there is no recycled view; the ViewHolder in its tag
		// saves repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_environmentphoto_item, null);
			vh = new ViewHolder();
			vh.iv_environmentPhoto_img = (ImageView) convertView.findViewById(R.id.iv_environmentPhoto_img);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		final ImgBean bean=environmentPhoto.get(position);
		// A null or empty URL shows the increase_off drawable; otherwise the shared image loader
		// fetches the URL with the square display options.
		if (TextUtils.isEmpty(bean.getUrl())) {
			vh.iv_environmentPhoto_img.setImageResource(R.drawable.increase_off);
		} else {
			MyApplication.getImageLoader(context).displayImage(bean.getUrl(), vh.iv_environmentPhoto_img, MyApplication.getInstance().getOptionsBySquare());
		}
		
		// The listener is set again on every bind, so a recycled view opens the viewer at its
		// current position, not the one it was first created for.
		vh.iv_environmentPhoto_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imageBrower(position, environmentPhoto);
			}
		});
		return convertView;
	}

	/**
	 * 打开图片查看器
	 * 
	 * @param position
	 * @param urls
	 */
	private void imageBrower(int position, List<ImgBean> urls) {
		Intent intent = new Intent(context,EnvironmentPhotoBigShowActivity.class);
		// 图片的路径数组
		String[] arrarUrl=new String[urls.size()];
		for(int i=0;i<urls.size();i++){
			String url=urls.get(i).getUrl();
			// Each thumbnail URL is turned into its large form by replacing "/s/" with "/b/", so
			// ".../s/a.jpg" becomes ".../b/a.jpg"; a null URL stays null in the array.
			String bigUrl=url==null ? null : url.replace("/s/", "/b/");
			arrarUrl[i]=bigUrl;
		}
		intent.putExtra("image_urls", arrarUrl);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}
	
	public void setData(List<ImgBean> environmentPhoto) {
		// Stores the caller's list reference itself and redraws the rows.
		this.environmentPhoto = environmentPhoto;
		notifyDataSetChanged();
	}
}
