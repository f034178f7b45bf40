/*
 * One page of an image viewer that shows the image at the "url" argument through ImageLoader and
 * attaches a PhotoViewAttacher to the image view. newInstance puts the URL in the fragment
 * arguments, where onCreate reads it back. onCreateView builds the views before onActivityCreated
 * starts the load, so imageView exists by then. ImageLoadListener and PhotoTapExitListener are
 * given this fragment, and progressBar and photoAttacher are package-private, within their reach.
 */
package com.valvitec.consumer.baseutils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.consumer.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {
	private String imageUrl;
    PhotoViewAttacher photoAttacher;
	private ImageView imageView;
    ProgressBar progressBar;

	public static ImageDetailFragment newInstance(String imageUrl) {
		ImageDetailFragment f = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);
		return f;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ImageLoader.getInstance().displayImage(imageUrl, imageView,
				new ImageLoadListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, imageUrl stays null and that null is what gets passed to
		// displayImage.
		imageUrl = getArguments() != null ? getArguments().getString("url")
				: null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_scalebigimage, container,false);
		imageView = (ImageView) v.findViewById(R.id.image);
		photoAttacher = new PhotoViewAttacher(
				imageView);
		photoAttacher.setOnPhotoTapListener(new PhotoTapExitListener(this));
        progressBar = (ProgressBar)v.findViewById(R.id.loading);
		return v;
	}
}
