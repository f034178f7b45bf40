/*
 * Static Android image helpers. addToGallery broadcasts a media scan so a saved file appears in
 * the gallery. correctBitmapOrientation rotates a bitmap by the orientation stored for the newest
 * MediaStore image. captureView draws a laid-out view into an ARGB bitmap, and toBackgroundBitmap
 * shrinks and darkens a bitmap to serve as a dimmed backdrop. The methods are independent, but
 * captureView's result can feed toBackgroundBitmap, whose result can in turn go through
 * bitmapToDrawable.
 */
package com.valvitec.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * 图片文件工具：加入系统相册、按相册记录的方向摆正图片、截取视图做弹窗背景、转换为 Drawable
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
        // The results are sorted by DATE_ADDED descending, so the first row is the most recently
        // added external image, whichever bitmap was passed in; its ORIENTATION column is read as
        // degrees.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            if (cursor.moveToFirst())
                degrees = cursor.getInt(0);
            cursor.close();
        }
        // A null cursor, an empty result and an orientation of 0 all return the same bitmap
        // instance unrotated.
        if (degrees == 0)
            return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For 90 or 270 degrees the new bitmap has width and height swapped; true enables
        // filtering while transforming.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 把视图当前的样子画进一张图；视图还没有大小时返回 null */
    public static Bitmap captureView(View view) {
        // A view that has not yet been measured and laid out reports a size of 0, and createBitmap
        // cannot make a zero-sized bitmap.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        return bmp;
    }

    /** 缩小一半并蒙上半透明黑色，作为弹窗背后的背景；source 为 null 时返回 null */
    public static Bitmap toBackgroundBitmap(Context context, Bitmap source) {
        if (source == null) {
            return null;
        }
        // Halving with a floor of 1 keeps both sizes valid. For example, 801x600 becomes 400x300
        // and 1x1 stays 1x1.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 2), Math.max(1, source.getHeight() / 2), true);
        // Canvas needs a mutable bitmap, and the scaled result may be immutable or even the source
        // itself, as with the 1x1 case. Copying keeps the overlay off the caller's bitmap.
        Bitmap out = small.copy(Bitmap.Config.ARGB_8888, true);
        // Alpha 0x99 is 153/255, about 60% black laid over every pixel.
        new Canvas(out).drawColor(Color.argb(0x99, 0, 0, 0));
        return out;
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }
}
