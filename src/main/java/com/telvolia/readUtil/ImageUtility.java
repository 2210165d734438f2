/*
 * Bitmap helpers. One saves a bitmap as a timestamped PNG under the public Pictures/frames folder
 * and asks the media scanner to index it. Another decodes image bytes with a sample size derived
 * from the display size, through calculateInSampleSize rounding the result of
 * computeInitialSampleSize. A third renders a View into a bitmap and returns a scaled copy.
 */
package com.telvolia.readUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.telvolia.corelib.util.CloseUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class ImageUtility {
    //save bitmap
    public static String savePicture(Context context,Bitmap bitmap){
        File saveFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "frames");
        if (!saveFile.exists()){
            if (!saveFile.mkdirs()){
                return null;
            }
        }
        // The name is the current time in milliseconds, so two saves within one millisecond share
        // a name and the second overwrites the first.
        String file = saveFile.getPath() + File.separator + System.currentTimeMillis() + ".png";
        File outFile = new File(file);
        ByteArrayOutputStream baos;
        FileOutputStream fos = null;
        try{
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 1, baos);
            fos = new FileOutputStream(outFile);
            fos.write(baos.toByteArray());
            fos.close();
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }finally {
            CloseUtils.close(fos);
        }
        // Reached only after the write succeeded; an I/O error returns null before this.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(outFile);
        intent.setData(uri);
        context.sendBroadcast(intent);
        return file;
    }

    //load bitmap from byte
    public static Bitmap decodeSampledBitmapFromByte(Context context ,byte[] data){
        Display display = ((WindowManager)Objects.requireNonNull(context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inMutable = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns
        // null, so inBitmap stays null.
        options.inBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inScaled = true;
        options.inDensity = options.outWidth;
        // The scale inTargetDensity over inDensity equals width times sample size over outWidth,
        // which stretches or shrinks the sampled image to the screen width.
        options.inTargetDensity = width * options.inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int defWidth, int defHeight) {
        int initialSize = computeInitialSampleSize(options, defWidth, defHeight);
        int roundedSize;
        // Up to 8 the size is raised to the next power of two (3 gives 4, 5 gives 8); above 8 it
        // is raised to the next multiple of 8 (9 gives 16).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength,
                                                int maxNumOfPixels) {
        double w = options.outHeight;
        double h = options.outWidth;
        long lowerBound = minSideLength * maxNumOfPixels;
        int upperBound = Math.min(maxNumOfPixels, minSideLength);
        int initialSize;
        if (lowerBound < 0) {
            initialSize = 1;
        } else {
            // For a 4000×3000 image and a 1000×2000 display, lowerBound is 2,000,000 and
            // initialSize is ceil(sqrt(6)) = 3; upperBound is 1000, so minSize is min(3, 4) = 3
            // and 3 is returned, which rounds to 4.
            initialSize = (int) Math.ceil(Math.sqrt(w * h / lowerBound));
        }
        int minSize;
        if (upperBound < 0) {
            minSize = 128;
        } else {
            minSize = (int) Math.min(Math.floor(w / upperBound), Math.floor(h / upperBound));
        }
        if (minSize < initialSize) {
            return initialSize;
        }
        if (lowerBound < 0 && upperBound < 0) {
            return 1;
        } else if (upperBound < 0) {
            return initialSize;
        } else {
            return minSize;
        }
    }

    //cut the view
    public static Bitmap shotView(View v,float scale){
        // The view must already be laid out with a non-zero size, since createBitmap rejects zero
        // dimensions; ARGB_4444 uses half the memory of ARGB_8888.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(b);
        v.draw(c);
        return makeBitmapSize(b,scale);
    }

    private static Bitmap makeBitmapSize(Bitmap bitmap, float scale){
        //目标大小
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The unscaled capture is recycled once the scaled copy exists; scale 0.5 turns 800×600
        // into 400×300.
        bitmap.recycle();
        return result;
    }
}
