package com.valvitec.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 图片文件工具：加入系统相册、按相册记录的方向摆正图片
 */
public class ImageFileUtils {

    /**
     * 通知媒体库扫描该文件，使其出现在相册中
     */
    public static void addToGallery(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        activity.sendBroadcast(intent);
    }

    /**
     * 按媒体库中最新一张图片记录的方向旋转图片；没有记录时原样返回
     */
    public static Bitmap correctBitmapOrientation(Context context, Bitmap bitmap) {
        int degrees = 0;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            if (cursor.moveToFirst())
                degrees = cursor.getInt(0);
            cursor.close();
        }
        if (degrees == 0)
            return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
