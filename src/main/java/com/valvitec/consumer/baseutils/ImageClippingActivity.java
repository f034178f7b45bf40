/*
 * Crop screen that shows the image at the "imagepath" extra under a square frame sized by the
 * "size" extra (640 by default). ClippingTouchListener is attached to the image and given this
 * activity. loadBitmap decodes a downsampled copy, corrects its orientation, and centres it on a
 * canvas at least as large as the screen. saveCroppedImage hides the frame, captures the window,
 * cuts out the square under the frame, and writes it as JPEG to tempPath. ConfirmClickListener is
 * attached to the confirm button.
 */
package com.valvitec.consumer.baseutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvitec.common.image.ImageFileUtils;
import com.valvitec.log.Logger;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.datetime.DateUtils2;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.RootActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片剪切页面
 * 
 * 
 */
public class ImageClippingActivity extends RootActivity {
    private String imagePath;
    private RelativeLayout container;
    ImageView imageView;
    private ImageView cropFrame;//透明裁剪框
    private Button confirmButton;
    private Bitmap bitmap;
    /**
     * Screen width in pixels. clipSize is the frame side in pixels, read from the "size" extra.
     */
    private int screenWidth,clipSize;

    /**
     * Set by saveCroppedImage to the file it writes.
     */
    String tempPath;  //缓存最终裁剪图片的地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageclip);
        screenWidth = SystemUtils.getScreenWidth(this);
        imagePath = getIntent().getStringExtra("imagepath");
        clipSize = getIntent().getIntExtra("size",640);
        if (imagePath == null) {
            ToastHelper.showToast(getApplicationContext(), "", Toast.LENGTH_SHORT);
            finish();
        }
        Logger.info("" + imagePath + "" + clipSize);
        container = (RelativeLayout)findViewById(R.id.layout_imageclip_container);
        imageView = (ImageView) findViewById(R.id.imgView_test);
        cropFrame = (ImageView)findViewById(R.id.img_imageclip_focus);
        confirmButton = (Button) this.findViewById(R.id.btn_imageclip_confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)cropFrame.getLayoutParams();
        // The frame is clipSize pixels on each side. saveCroppedImage cuts a square of the same
        // side, capped at the screen width.
        layoutParams.width = this.clipSize;
        layoutParams.height = this.clipSize;
        
        loadBitmap();
    }

    private void loadBitmap() {
        // Detaches and recycles any previous bitmap before decoding a new one.
        imageView.setImageBitmap(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        // 缩放

        int mMinSideLength = screenWidth;
        int inSampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode pass reads only the image bounds, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int minSideLength = Math.min(options.outWidth, options.outHeight);
        // Halves the side until the next halving would fall below the screen width, so
        // inSampleSize stays a power of two. For a 3000x4000 photo on a 1080-wide screen, 1500 is
        // still at least 1080, so the size becomes 2; 750 is below 1080, so the loop stops and
        // decodes 1500x2000.
        while (minSideLength / 2 >= mMinSideLength) {
            minSideLength /= 2;
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize; 
        
        options.inJustDecodeBounds = false;

        Bitmap bm = BitmapFactory.decodeFile(imagePath, options);
        if (bm != null) {
            try {
                bm = ImageFileUtils.correctBitmapOrientation(this,bm);
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }

            // statusBarHeight holds the usable screen height. The canvas takes the larger of
            // screen and bitmap in each dimension: 1500x2000 on a 1080x1920 screen stays
            // 1500x2000, while 800x600 gives 1080x1920.
            int statusBarHeight = SystemUtils.getUsableScreenHeight(this);
            int layoutWidth = screenWidth >= bm.getWidth() ? screenWidth : bm.getWidth();
            int layoutHeight = statusBarHeight >= bm
                    .getHeight() ? statusBarHeight : bm.getHeight();
            bitmap = Bitmap.createBitmap(layoutWidth, layoutHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Offsets centre the bitmap and are zero where the bitmap sets the canvas size. For
            // 800x600 on 1080x1920, they are 140 and 660.
            int offsetX = (layoutWidth - bm.getWidth()) / 2;
            int offsetY = (layoutHeight - bm.getHeight()) / 2;
            try {
                canvas.drawBitmap(bm, offsetX, offsetY, null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
                // The source bitmap is recycled once it has been drawn, so only the padded bitmap
                // is kept.
                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
            showCroppedImage();
        } else {
            finish();
        }
    }

    /**
     * Touch gesture state kept package-private. mode starts at 0, moved at false and lastRotation
     * at -1, and both matrices start as identity.
     */
    float startDistance, startRotation, minScale, maxScale, currentScale, currentRotation;
    Matrix matrix = new Matrix();
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    int mode = 0;
    Matrix savedMatrix = new Matrix();
    boolean moved = false;
    float lastRotation = -1;

    private void showCroppedImage() {
        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener(new ClippingTouchListener(this));
    }

    /**
     * Multiplies the view's height by the matrix's Y scale, the drawn height of the view's
     * content. A 1000 px view at scale 1.5 gives 1500.
     */
    final float getScaledHeight(Matrix matrix, ImageView view) {
        float[] value = new float[9];
        matrix.getValues(value);
        float scaledHeight = view.getHeight() * value[Matrix.MSCALE_Y];
        return scaledHeight;
    }

    final void saveCroppedImage(){

        //保存截图
        cropFrame.setVisibility(View.GONE);
            String savePath = SystemUtils.getAppDirectory(this) + "/temppic";
            File saveDir = new File(savePath);
            if (!saveDir.exists()) {
                try {
                    saveDir.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tempPath = SystemUtils.getAppDirectory(this) + "/temppic" + DateUtils2.generateImageFileName();
            File tempFile = new File(tempPath);
            if (!tempFile.exists()) {
                try {
                    tempFile.createNewFile();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            Bitmap zoomedCropBitmap = null;
            View dView = getWindow().getDecorView();
            // The decor view's drawing cache is a bitmap of the whole window, status bar area
            // included, which is why cropy adds the status bar height.
            dView.setDrawingCacheEnabled(true);
            Bitmap viewBitmap = dView.getDrawingCache();
            int cropx = 0,cropy = 0;

            int statusBarOffset = SystemUtils.getStatusBarHeight(this);
            // The crop side is clipSize, capped at the screen width.
            int imageWidth = screenWidth >= clipSize ? clipSize : screenWidth;

            // Centres the square horizontally. A 1080 px width with a 640 side gives cropx 220.
            cropx = screenWidth - imageWidth < 0 ? screenWidth / 2 : (screenWidth - imageWidth)/2;

            // Centres the square vertically in the container, then shifts it down by the status
            // bar. A height of 1700, side 640 and status bar 60 give 530 plus 60, which is 590.
            cropy = container.getHeight() - imageWidth < 0 ? container.getHeight()/2 + statusBarOffset : (container.getHeight() - imageWidth)/2 + statusBarOffset;
            Logger.info("" + android.os.Build.MODEL);

            //生产临时缓存图片
            zoomedCropBitmap = Bitmap.createBitmap(viewBitmap, cropx, cropy, imageWidth, imageWidth);
            viewBitmap.recycle();
            BufferedOutputStream os = null;
            try {
                os = new BufferedOutputStream(new FileOutputStream(tempPath));
                // Writes the crop as JPEG at quality 80.
                zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                os.flush();
                os.close();
            } catch(Throwable e){
                e.printStackTrace();
            }finally{
                // The crop bitmap is recycled whether or not the write succeeded.
                zoomedCropBitmap.recycle();
                try { if(os!=null) os.close(); } catch (IOException e) { e.printStackTrace(); }
            }
    }

    @Override
    public void onBackPressed()
    {
        // Back closes the screen without saving or setting a result.
        finish();
    }



    @Override
    protected void onDestroy() {
        // Releases the padded display bitmap built in loadBitmap.
        if (bitmap != null)
            bitmap.recycle();
        super.onDestroy();
    }

}
