/*
 * Shows one local image full-screen with zoom and tap handling from PhotoViewAttacher, driven by
 * intent extras for the path, an encrypt flag and the orientation. onCreate resolves the file path
 * through FileUtil, passes animated images to BitmapUtils and decodes other images itself into an
 * RGB_565 bitmap. Very wide images are downsampled against the screen width cached at the start.
 * The attacher wraps the ImageView after the image is set and is cleaned up in onDestroy.
 */
package com.telvolia.bookreader.hotareaadv.photoview;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenvolin.R;
import com.telvolia.corelib.image.ImageUtils;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.ui.BaseActivity;

import java.io.File;

public class PhotoViewActivity extends BaseActivity {

    private PhotoViewAttacher mAttacher;

    /**
     * Width in pixels, read in onCreate before any decode because safegenerateHotAreaAdvBitmap
     * compares image width against it.
     */
    private int mScreenWidth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mScreenWidth = getResources().getDisplayMetrics().widthPixels;


        Bundle b = getIntent().getExtras();
        boolean encrypt = b.getBoolean("encrypt");

        String path = b.getString("path");

        // The orientation is requested before the layout is inflated; a missing extra reads as
        // false, so the default is portrait.
        final boolean island = b.getBoolean("islandscape");
        if(island){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        setContentView(R.layout.photoview_layout);
        ImageView imgView = (ImageView) findViewById(R.id.imgView);
        ImageView closeImgV = (ImageView) findViewById(R.id.close_iv);


        String decodePayhPath = FileUtil.getEncodeFilePath(path,encrypt);
        if (!new File(decodePayhPath).exists()) {
            this.finish();
        }
        if (BitmapUtils.isBitmapAnim(decodePayhPath)) {
            BitmapUtils.showLocalImageFile(imgView,decodePayhPath);
        } else {
            Bitmap bitmap = safegenerateHotAreaAdvBitmap(decodePayhPath);
            if (bitmap == null) {
                this.finish();
            }
            imgView.setImageBitmap(bitmap);
        }
        closeImgV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoViewActivity.this.finish();
            }
        });

        // The null check keeps one attacher per activity instance.
        if (mAttacher == null) {
            mAttacher = new PhotoViewAttacher(imgView);
            mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
            mAttacher.setOnPhotoTapListener(new PhotoTapListener());
            mAttacher.setOnPhotoLongClickListener(new PhotoLongClickListener());
        }
    }

    @Override
    protected void onDestroy() {
        // Clean up
        if (null != mAttacher) {
            mAttacher.cleanup();
        }
        super.onDestroy();
    }


    private class MatrixChangeListener implements
            PhotoViewAttacher.OnMatrixChangedListener {

        @Override
        public void onMatrixChanged(RectF rect) {
        }
    }

    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
        }
    }

    private class PhotoLongClickListener implements PhotoViewAttacher.OnPhotoLongClickListener {

        @Override
        public void onPhotoLongClick(View v, float x1, float y1) {


        }
    }



    /**
     * Returns null for a null path or when decoding throws any Exception or OutOfMemoryError;
     * onCreate checks for that null.
     */
    private Bitmap safegenerateHotAreaAdvBitmap(String filePath) {
        if (filePath == null) {
            return null;
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inJustDecodeBounds = true;
            // This bounds-only pass is expected to fill opts.outWidth without allocating pixels,
            // and the next check reads it.
            ImageUtils.safedecodebitmapfile(filePath, opts);
            // Images wider than three screens are downsampled
            if(opts.outWidth>3*mScreenWidth) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inSampleSize = 4;
                options.inJustDecodeBounds = false;
                return ImageUtils.safedecodebitmapfile(filePath, options);
            }
            else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inJustDecodeBounds = false;
                return ImageUtils.safedecodebitmapfile(filePath, options);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }
}
