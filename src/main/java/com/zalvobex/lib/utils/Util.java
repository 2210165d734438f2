/*
 * Produces image bytes and thumbnails for sharing. bmpToByteArray encodes a Bitmap as PNG.
 * extractThumbNail decodes an image file, or a frame of a video through videoFrame, then scales it
 * and can centre-crop it. Intermediate bitmaps are recycled, so the returned bitmap is the only
 * one left.
 */
package com.zalvobex.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的图片工具：缩略图字节、按尺寸取缩略图
 */
public class Util {

    private Util() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Bitmap 转 PNG 字节
     *
     * @param needRecycle 转换后是否回收 bmp
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG ignores the quality value of 100, so the output is lossless.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        // The bytes are copied out before the stream is closed; closing a ByteArrayOutputStream
        // does not affect data already written.
        byte[] result = output.toByteArray();
        CloseUtils.close(output);
        return result;
    }

    /**
     * 从图片文件（不是图片时取视频首帧）得到 width x height 的缩略图
     *
     * @param crop true：等比放大后居中裁剪为目标尺寸；false：等比缩放到目标尺寸以内
     * @return 文件无法解码时返回 null
     */
    public static Bitmap extractThumbNail(final String path, final int height, final int width, final boolean crop) {
        if (path == null || height <= 0 || width <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. Both stay
        // non-positive when the file is not a decodable image.
        BitmapFactory.decodeFile(path, options);

        Bitmap source;
        if (options.outWidth > 0 && options.outHeight > 0) {
            // 先按 2 的幂降采样，解码出不小于目标尺寸的图
            int sample = 1;
            // Doubles the sample while the next step still leaves both sides at least the target
            // size. For 4000×3000 to 200×150 it goes 2, 4, 8, 16 (250×187); 32 would give 125
            // wide, below 200, so the sample is 16.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            source = BitmapFactory.decodeFile(path, options);
        } else {
            // Files that are not decodable images come here; videoFrame returns null on failure,
            // which makes the method return null below.
            source = videoFrame(path);
        }
        if (source == null) {
            LogUtils.e("extractThumbNail decode failed:" + path);
            return null;
        }

        float scaleX = (float) width / source.getWidth();
        float scaleY = (float) height / source.getHeight();
        // crop takes the larger factor so the image covers the target; fit takes the smaller so it
        // stays inside. For 250×187 to 200×150, scaleX is 0.8 and scaleY about 0.802: crop gives
        // 201×150 and fit gives 200×150.
        float scale = crop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        // Math.max(1, …) keeps both sizes positive, since a very thin source could otherwise round
        // to 0, which createScaledBitmap rejects.
        int scaledWidth = Math.max(1, Math.round(source.getWidth() * scale));
        int scaledHeight = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
        // createScaledBitmap can return the source itself when the size is unchanged, so the
        // source is recycled only when a new bitmap was made.
        if (scaled != source) {
            source.recycle();
        }
        if (!crop) {
            return scaled;
        }
        // Centres the crop window; for 201×150 it gives x = (201 - 200) / 2 = 0 and y = 0.
        // Math.min covers a scaled side that rounding left smaller than the target.
        int x = Math.max(0, (scaledWidth - width) / 2);
        int y = Math.max(0, (scaledHeight - height) / 2);
        Bitmap cropped = Bitmap.createBitmap(scaled, x, y, Math.min(width, scaledWidth), Math.min(height, scaledHeight));
        if (cropped != scaled) {
            scaled.recycle();
        }
        return cropped;
    }

    private static Bitmap videoFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // With no argument, the retriever returns a frame of its own choosing.
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            // release sits in finally so the retriever is freed even when setDataSource throws;
            // errors from release itself are ignored so they do not replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
