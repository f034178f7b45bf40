/*
 * Shows a bottom sheet with take-photo, album and cancel buttons, and starts the matching screen
 * for result on the owning Activity. The button listeners call back into takePhoto or
 * pickFromAlbum and then dismiss the dialog field, so showDialog must run before any listener
 * fires. takePhoto stores the camera output path in photoPath, and openCropper reads that path, so
 * openCropper only has a file to crop after a takePhoto call. Results reach the Activity's
 * onActivityResult under request codes 110, 300 and 200.
 */
package com.valvitec.consumer.baseutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvitec.common.image.ImageFileUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.datetime.DateUtils2;
import com.valvitec.consumer.R;

import java.io.File;

/**
 * 头像设置弹出选择框
 * 
 */
public class AvatarPickDialog {
	private TextView takePhotoButton;
	private TextView cancelButton;
	private TextView albumButton;
	/**
	 * Passed to the album picker as the "size" extra. A nonzero size makes the picker send the
	 * chosen image through ImageClippingActivity before returning it.
	 */
	private int clipSize=640;
	/**
	 * Set by takePhoto and read by openCropper. It stays empty until a camera path has been built.
	 */
	private String photoPath="";
	/**
	 * Package-private so the click listeners in this package can reach the activity and dismiss
	 * the dialog.
	 */
	Activity activity;
	Dialog dialog;

	public AvatarPickDialog(final Activity activity){
		this.activity = activity;
	}
	
	/**
	 * Builds a new file path in the app directory's temppic folder, creating the folder if needed,
	 * or returns null when external storage is not mounted. Only the path is made here, not the
	 * file, and the name comes from DateUtils2.generateImageFileName.
	 */
	private String buildTempFilePath(){
		String tempPath=null;
		if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (Environment.getExternalStorageDirectory() != null) {
            	String savePath = SystemUtils.getAppDirectory(this.activity) + "/temppic/";
                File saveDir = new File(savePath);
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }
                File tempFile = new File(saveDir.getAbsoluteFile(),DateUtils2.generateImageFileName());
                tempPath = tempFile.getAbsolutePath();
            }
		}
		return tempPath;
	}
	
	final void takePhoto(){
		final String filePath = buildTempFilePath();
		// Without mounted storage there is nowhere for the camera to write, so nothing is launched
		// and photoPath keeps its old value.
		if (filePath == null) {
			return;
		}
        this.photoPath = filePath;
        File imageFile = new File(filePath);
        
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to this file instead of returning a
        // thumbnail, which is why the path is kept in photoPath for openCropper.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.activity.startActivityForResult(intent, 110);
	}
	
	final void pickFromAlbum(){
		Intent intent = new Intent(this.activity,GallerySingleChoiceActivity.class);
        intent.putExtra("size", this.clipSize);
		activity.startActivityForResult(intent, 300);  //图册选择
	}
	
	public void showDialog() {
		dialog = new Dialog(activity, R.style.gcurrencyDialog);
		final LayoutInflater factory = activity.getLayoutInflater();
		final View dialogView = factory.inflate(R.layout.activity_headportrait, null);
		dialog.setContentView(dialogView);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.BootDialogTheme); // 添加动画
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = SystemUtils.getScreenWidth(activity);
		// The sheet spans the full screen width and a quarter of the usable height, and the
		// gravity set above pins it to the bottom.
		params.height = SystemUtils.getUsableScreenHeight(activity) / 4;
		dialog.getWindow().setAttributes(params);
		dialog.show();
		
		// Views are looked up in the inflated layout after show(). Each listener keeps this object
		// and uses its dialog field set above.
		takePhotoButton = (TextView) dialogView.findViewById(R.id.tv_dialog_activity_headportrait_takephoto);
		cancelButton = (TextView) dialogView.findViewById(R.id.tv_dialog_activity_headportrait_cancle);
		albumButton = (TextView) dialogView.findViewById(R.id.tv_dialog_activity_headportrait_gallery);

		takePhotoButton.setOnClickListener(new TakePhotoClickListener(this));
		albumButton.setOnClickListener(new AlbumClickListener(this));
		cancelButton.setOnClickListener(new HeadPortraitCancelListener(this));
	}

	public void openCropper(){
		// Adds the camera file to the gallery, then opens the cropper on it with a fixed size of
		// 640, the same as clipSize's initial value.
		ImageFileUtils.addToGallery(this.activity, photoPath);
		Intent intent = new Intent(this.activity,ImageClippingActivity.class);
        intent.putExtra("imagepath", this.photoPath);
        intent.putExtra("size", 640);
        this.activity.startActivityForResult(intent, 200);
	}
}
