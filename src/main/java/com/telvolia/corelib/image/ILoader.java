/*
 * Declares what an image-loading backend must provide. It can display into an ImageView from local
 * files or path strings, network URLs, drawable resource ids, asset names and webp sources, with
 * plain, oval and rounded-corner variants and RS-blur variants. It also offers Bitmap and Drawable
 * getters and memory and disk cache control. Every display and fetch call takes an Options naming
 * the loading and error drawables. The network overloads differ only in whether a Context,
 * Fragment, FragmentActivity or nothing extra is passed with the view.
 */
package com.telvolia.corelib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

public interface ILoader {
    void init(Context context);

    void displayLocalImage(ImageView imageView, File image, Options options);

    void displayLocalImage(ImageView imageView, String image, Options options);

    void displayLocalImageWithOval(ImageView imageView, File image, Options options);

    void displayLocalImageWithOval(ImageView imageView, String image, Options options);

    void displayLocalImageWithRound(ImageView imageView, File image, Options options, int radius);

    void displayLocalImageWithRound(ImageView imageView, String image, Options options, int radius);

    void displayNetImage(Context context, ImageView imageView, String url, Options options);

    void displayNetImage(ImageView imageView, String url, Options options);

    void displayNetImage(Fragment fragment, ImageView imageView, String url, Options options);

    void displayNetImage(FragmentActivity activity, ImageView imageView, String url, Options options);

    void displayNetImageWithOval(Context context, ImageView imageView, String url, Options options);

    void displayNetImageWithOval(ImageView imageView, String url, Options options);

    void displayNetImageWithOval(Fragment fragment, ImageView imageView, String url, Options options);

    void displayNetImageWithOval(FragmentActivity activity, ImageView imageView, String url, Options options);

    void displayNetImageWithRound(Context context, ImageView imageView, String url, Options options, int radius);

    void displayNetImageWithRound(ImageView imageView, String url, Options options, int radius);

    void displayNetImageWithRound(Fragment fragment, ImageView imageView, String url, Options options, int radius);

    void displayNetImageWithRound(FragmentActivity activity, ImageView imageView, String url, Options options, int radius);

    void displayNetImageWithRSBlur(Context context, ImageView imageView, Bitmap bmp, Options options, int radius, int rate);

    void displayNetImageWithRSBlur(ImageView imageView, String url, Options options, int radius, int rate);

    void displayImage(ImageView imageView, int resId, Options options);

    void displayImageWithOval(ImageView imageView, int resId, Options options);

    void displayImageWithRound(ImageView imageView, int resId, Options options, int radius);

    void displayAssetImage(ImageView imageView, String name, Options options);

    void displayAssetImageWithOval(ImageView imageView, String name, Options options);

    void displayAssetImageWithRound(ImageView imageView, String name, Options options, int radius);

    Bitmap getBitmap(Context context, String url, int width, int height, Options options);

    Drawable getDrawableWithRSBlur(Context context, String url, Bitmap bmp, Options options, int radius, int rate);

    void displayWebpImage(ImageView imageView, String assertName, Options options);

    void displayWebpImage(ImageView imageView, Integer resId, Options options);

    void clearMemoryCache(Context context);

    void trimMemory(Context context, int level);

    void clearDiskCache(Context context);

    /**
     * Per-call display settings: two drawable resource ids for the loading and error images. The
     * fields are public and mutable, so changing one instance that is shared across calls changes
     * it for all of them.
     */
    class Options {
        /**
         * Sentinel -1 meaning no drawable, usable for either field.
         */
        public static final int RES_NONE = -1;
        public int loadingResId;  //图片加载图
        public int loadErrorResId; //错误图

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }

        /**
         * Returns a fresh instance with both ids set to RES_NONE, so a caller can adjust its
         * fields without affecting other callers.
         */
        public static Options defaultOptions() {
            return new Options(RES_NONE, RES_NONE);
        }
    }

}
