/*
 * Lists device images from MediaStore in a grid and returns one chosen path to the caller.
 * processLogic starts a GalleryLoadThread built with this activity, and imageLoadHandler holds a
 * GalleryHandler for it. loadImagePaths fills imagePaths, and showImages must run after it on the
 * UI thread because it touches views. When the "size" extra is 0, the tapped path is returned at
 * once under "picpath". Otherwise the image goes to ImageClippingActivity, and its "picpath"
 * result is passed back.
 */
package com.valvitec.consumer.baseutils;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据给定的尺寸，从本地相册选择单张图片
 *
 */
public class GallerySingleChoiceActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private GridView gridView;
	private final int pickMode=1;
	private PathImageAdapter adapter=null;
	/**
	 * Read from the "size" extra. A value of 0 means the picked path is returned without cropping.
	 */
	private int clipSize;
	private List<String> imagePaths;

	final void loadImagePaths(){
		// A fresh list is made on each call, so a repeated load replaces earlier results instead
		// of adding to them.
		imagePaths = new ArrayList<String>();
		String[] projection={MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};
		Cursor cursor_thumbnails= getContentResolver().query(
				 MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, 
				 null,null, null);
		// A null cursor leaves the list empty, which showImages treats as no data.
		if(cursor_thumbnails!=null){
			while (cursor_thumbnails.moveToNext()){
				String path=cursor_thumbnails.getString(cursor_thumbnails.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
				 // Paths containing "system" are skipped. Rows whose file no longer exists on disk
				 // are skipped too, so stale MediaStore entries never reach the grid.
				 if (!(path.contains("system"))) {
					 if(new File(path).exists())
						 imagePaths.add(path);
				 }
			}
		}
	}
	
	final void showImages(){
		// A null or empty list shows the no-data view with a hint and returns before any adapter
		// or click listener is set.
		if(imagePaths!=null&&imagePaths.size()!=0){
			gridView.setVisibility(View.VISIBLE);
			setNoDataViewVisible(View.GONE);
		}
		else{
			setNoDataViewVisible(View.VISIBLE);
			m_NoDataPic.setImageResource(R.drawable.icon_nodata);
			m_NoDataTxt.setText(getResources().getString(R.string.choosedirtips));
			return;
		}
		adapter = new PathImageAdapter(this,imagePaths);
		gridView.setAdapter(adapter);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 选择后颜色变色去掉
		gridView.setOnItemClickListener(this);
	}
	
	@Override
	protected void initView() {
		m_TitleTxt.setText(getResources().getString(R.string.choosedir));
		m_TitleBackLayout.setVisibility(View.VISIBLE);
		gridView = (GridView)this.findViewById(R.id.activity_gallerysinglechoice_gridView);
        clipSize = getIntent().getIntExtra("size", 0);
	}
	
	Handler imageLoadHandler = new GalleryHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // With no result data, this picker finishes too and sets no result of its own.
        if(data==null){
            finish();
            return;
        }
        switch(requestCode){
            case 400:
                // Only a non-empty cropped path is forwarded. Otherwise the picker stays open for
                // another choice.
                if(!TextUtils.isEmpty(data.getStringExtra("picpath"))){
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;
        }
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes imagePaths directly, because that same list was handed to the adapter.
		String selectImagePath = imagePaths.get(position);
        if(selectImagePath!=null){
            if(this.clipSize==0){ //不进行剪裁
                Intent data = new Intent();
                data.putExtra("picpath", selectImagePath);
                setResult(RESULT_OK, data);
                finish();
            }
            else{
                Intent intent = new Intent(this, ImageClippingActivity.class);
                intent.putExtra("imagepath", selectImagePath);
                intent.putExtra("size", this.clipSize);
                // Request code 400 matches the case handled in onActivityResult, which forwards
                // the cropped path.
                startActivityForResult(intent, 400);
            }
        }else{
            gridView.setEnabled(true);
        }
	}

	@Override
	protected void processLogic() {
		GalleryLoadThread loadThread = new GalleryLoadThread(this);
		loadThread.start();
	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_gallerysinglechoice,
				container, false);
		return view;
	}

}
