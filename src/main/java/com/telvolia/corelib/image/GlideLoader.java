/*
 * Loads images into ImageViews and bitmaps through Glide. Each display method picks a
 * RequestManager from a view's context, a Context, an activity or a fragment, builds a request for
 * a url, resource id, asset, file or bitmap, and passes it down the private load overloads to the
 * six-argument load. That method sends plain .webp sources to loadWebpGif; every other request
 * reaching it gets placeholder, error image and RGB_565 decoding and then a circle crop, rounded
 * corners or no transform. Overloads that take an explicit owner first check
 * ImageLoaderUtils.assertValidRequest.
 */
package com.telvolia.corelib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telvolia.abroadlibrary.db.ImageUrlDbUtils;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.pictureselector.ImageLoaderUtils;
import com.telvolia.corelib.util.BitmapUtils;

import java.io.File;
import java.io.IOException;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideLoader implements ILoader {
    @Override
    public void init(Context context) {
        // Fails at initialisation with an IllegalStateException when the Glide class cannot be
        // found, instead of on the first image request.
        try {
            Class.forName("com.bumptech.glide.Glide");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Must be dependencies Glide!");
        }
    }

    @Override
    public void displayNetImageWithRSBlur(ImageView iv, String url, final Options options, int radiusValue, int samplingValue) {
        // Blur loads skip the webp check and the rounding logic; they always apply a
        // BlurTransformation with the given radius and sampling after the placeholder and error
        // images.
        loadWidthRSBlur(url, getRequestManager(iv.getContext()).load(url), iv, options, radiusValue, samplingValue);
    }

    @Override
    public void displayNetImageWithRSBlur(Context context, ImageView iv, Bitmap bitmap, Options options, int radiusValue, int samplingValue) {
        // An in-memory bitmap has no url, so an empty string is passed and the bitmap itself is
        // the request's model.
        loadWidthRSBlur("", getRequestManager(context).load(bitmap), iv, options, radiusValue, samplingValue);
    }

    @Override
    public Drawable getDrawableWithRSBlur(Context context, String url, Bitmap bitmap, Options options, int radiusValue, int samplingValue) {
        try {
            // Binds the request to the activity reported by MyLifecycleHandler and blocks the
            // calling thread on submit().get() until the blurred drawable is ready; any exception
            // is printed and null is returned.
            return getRequestManager(MyLifecycleHandler.getCurrentActivity())
                    .load(bitmap)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(radiusValue, samplingValue)))
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void displayNetImage(ImageView iv, String url, Options options) {
        // Plain display is a round load with radius 0, which still takes the rounded-corner branch
        // (0 > -1) with zero-radius corners, while a .webp url still takes the webp shortcut
        // because 0 <= 0.
        displayNetImageWithRound(iv, url, options, 0);
    }

    @Override
    public void displayNetImage(FragmentActivity activity, ImageView iv, String url, Options options) {
        // Overloads with an explicit owner ask ImageLoaderUtils whether the request may start and
        // silently skip the load when it returns false.
        boolean isOk = ImageLoaderUtils.assertValidRequest(activity);
        if (!isOk) {
            return;
        }
        displayNetImageWithRound(activity, iv, url, options, 0);
    }

    @Override
    public void displayNetImage(Fragment fragment, ImageView iv, String url, Options options) {
        boolean isOk = ImageLoaderUtils.assertValidRequest(fragment.getContext());
        if (!isOk) {
            return;
        }
        displayNetImageWithRound(fragment, iv, url, options, 0);
    }

    @Override
    public void displayNetImage(Context c, ImageView iv, String url, Options options) {
        boolean isOk = ImageLoaderUtils.assertValidRequest(c);
        if (!isOk) {
            return;
        }
        displayNetImageWithRound(c, iv, url, options, 0);
    }

    @Override
    public void displayImage(ImageView iv, int ResId, Options options) {
        // The resource id becomes a decimal string only for the webp suffix check, which a number
        // can never match, so resource images always take the normal path.
        load(String.valueOf(ResId), getRequestManager(iv.getContext()).load(ResId), iv, options);
    }

    @Override
    public void displayAssetImage(ImageView iv, String url, Options options) {
        load("file:///android_asset/" + url, getRequestManager(iv.getContext()).load("file:///android_asset/" + url), iv, options);
    }

    @Override
    public void displayLocalImage(ImageView iv, String pathName, Options options) {
        load(pathName, getRequestManager(iv.getContext()).load(pathName), iv, options);
    }

    @Override
    public void displayLocalImage(ImageView iv, File file, Options options) {
        // The file's absolute path is what the webp suffix check sees.
        load(file.getAbsolutePath(), getRequestManager(iv.getContext()).load(file), iv, options);
    }

    @Override
    public void displayNetImageWithOval(ImageView iv, String url, Options options) {
        // Oval loads pass isOval true with radius -1, which bypasses the webp shortcut and applies
        // a circle crop.
        load(url, getRequestManager(iv.getContext()).load(url), iv, options, true);
    }

    @Override
    public void displayNetImageWithOval(Context context, ImageView iv, String url, Options options) {
        boolean isOk = ImageLoaderUtils.assertValidRequest(context);
        if (!isOk) {
            return;
        }
        load(url, getRequestManager(context).load(url), iv, options, true);
    }

    @Override
    public void displayNetImageWithOval(FragmentActivity activity, ImageView iv, String url, Options options) {
        boolean isOk = ImageLoaderUtils.assertValidRequest(activity);
        if (!isOk) {
            return;
        }

        load(url, getRequestManager(activity).load(url), iv, options, true);
    }

    @Override
    public void displayNetImageWithOval(Fragment fragment, ImageView iv, String url, Options options) {
        boolean isOk = ImageLoaderUtils.assertValidRequest(fragment.getContext());
        if (!isOk) {
            return;
        }
        load(url, getRequestManager(fragment).load(url), iv, options, true);
    }

    @Override
    public void displayImageWithOval(ImageView iv, int ResId, Options options) {
        load(String.valueOf(ResId), getRequestManager(iv.getContext()).load(ResId), iv, options, true);
    }

    @Override
    public void displayAssetImageWithOval(ImageView iv, String url, Options options) {
        load("file:///android_asset/" + url, getRequestManager(iv.getContext()).load("file:///android_asset/" + url), iv, options, true);
    }

    @Override
    public void displayLocalImageWithOval(ImageView iv, String pathName, Options options) {
        load(pathName, getRequestManager(iv.getContext()).load(pathName), iv, options, true);
    }

    @Override
    public void displayLocalImageWithOval(ImageView iv, File file, Options options) {
        load(file.getAbsolutePath(), getRequestManager(iv.getContext()).load(file), iv, options, true);
    }

    @Override
    public void displayNetImageWithRound(ImageView iv, String url, Options options, int round) {
        // A positive radius bypasses the webp shortcut and rounds all four corners; a radius of 0
        // or below still lets a .webp url go to loadWebpGif.
        load(url, getRequestManager(iv.getContext()).load(url), iv, options, round);
    }

    @Override
    public void displayNetImageWithRound(Context context, ImageView iv, String url, Options options, int round) {
        boolean isOk = ImageLoaderUtils.assertValidRequest(context);
        if (!isOk) {
            return;
        }
        load(url, getRequestManager(context).load(url), iv, options, round);
    }

    @Override
    public void displayNetImageWithRound(FragmentActivity activity, ImageView iv, String url, Options options, int round) {
        boolean isOk = ImageLoaderUtils.assertValidRequest(activity);
        if (!isOk) {
            return;
        }
        load(url, getRequestManager(activity).load(url), iv, options, round);
    }

    @Override
    public void displayNetImageWithRound(Fragment fragment, ImageView iv, String url, Options options, int round) {
        boolean isOk = ImageLoaderUtils.assertValidRequest(fragment.getContext());
        if (!isOk) {
            return;
        }
        load(url, getRequestManager(fragment).load(url), iv, options, round);
    }

    @Override
    public void displayImageWithRound(ImageView iv, int ResId, Options options, int round) {
        load(String.valueOf(ResId), getRequestManager(iv.getContext()).load(ResId), iv, options, round);
    }

    @Override
    public void displayAssetImageWithRound(ImageView iv, String url, Options options, int round) {
        load("file:///android_asset/" + url, getRequestManager(iv.getContext()).load("file:///android_asset/" + url), iv, options, round);
    }

    @Override
    public void displayLocalImageWithRound(ImageView iv, String pathName, Options options, int round) {
        load(pathName, getRequestManager(iv.getContext()).load(pathName), iv, options, round);
    }

    @Override
    public void displayLocalImageWithRound(ImageView iv, File file, Options options, int round) {
        load(file.getAbsolutePath(), getRequestManager(iv.getContext()).load(file), iv, options, round);
    }

    @Override
    public void displayWebpImage(ImageView imageView, String webPathUrl, Options options) {
        // Reads options.loadingResId directly, so options must be non-null here, and the loading
        // image also serves as the failure image.
        loadWebpGif(imageView, webPathUrl, options.loadingResId);
    }

    @Override
    public void displayWebpImage(ImageView imageView, Integer resourceId, Options options) {
        loadWebpGif(imageView, resourceId, options.loadingResId);
    }

    @Override
    public Bitmap getBitmap(Context context, String url, int width, int height, Options options) {
        // Synchronous: blocks the calling thread until Glide has decoded the image at width by
        // height.
        return load(url, getRequestManager(context).load(url), width, height, options);
    }

    @Override
    public void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    @Override
    public void trimMemory(Context context, int level) {
        Glide.get(context).trimMemory(level);
    }

    @Override
    public void clearDiskCache(Context context) {
        // Glide requires clearDiskCache to be called off the main thread because it deletes files.
        Glide.get(context).clearDiskCache();
    }

    private RequestManager getRequestManager(Context context) {
        // Glide.with ties each request to the lifecycle of the given owner, so Glide pauses or
        // clears the request when that owner stops or is destroyed.
        return Glide.with(context);
    }

    private RequestManager getRequestManager(FragmentActivity activity) {
        return Glide.with(activity);
    }

    private RequestManager getRequestManager(Fragment fragment) {
        return Glide.with(fragment);
    }

    /**
     * The short overloads all reach the six-argument load; false means no circle crop and -1 means
     * no rounding.
     */
    private void load(String url, RequestBuilder rb, ImageView iv, Options options) {
        load(url, rb, iv, options, false);
    }

    private void load(String url, RequestBuilder rb, ImageView iv, Options options, boolean isOval) {
        load(url, rb, iv, options, isOval, -1);
    }

    private void load(String url, RequestBuilder rb, ImageView iv, Options options, int roundingRadius) {
        load(url, rb, iv, options, false, roundingRadius);
    }

    /**
     * Returns without change for a null builder and falls back to Options.defaultOptions() when
     * options is null, so callers may pass null options.
     */
    private void initPlaceholderAndError(String url, RequestBuilder rb, Options options) {
        if (rb == null) {
            return;
        }
        if (options == null) {
            options = Options.defaultOptions();
        }
        rb.apply(RequestOptions
                .placeholderOf(options.loadingResId)
                .format(DecodeFormat.PREFER_RGB_565)
                .error(options.loadErrorResId));
    }

    /**
     * Loads a url that may be an animated webp, bypassing the memory cache, and sets the result on
     * iv from the listener; a defaultIcon of -1 means nothing is shown on failure.
     */
    public void loadWebpGif(final ImageView iv, String webPathUrl, final int defaultIcon) {
        // glide-webp decodes webp images through libwebp, which also supports animated webp images.

        RequestBuilder<Drawable> load = Glide.with(iv).load(webPathUrl)
                //跳过内存缓存 忽略内存缓存
                .skipMemoryCache(true);
        ((RequestBuilder) load.format(DecodeFormat.PREFER_RGB_565))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (defaultIcon != -1) {
                            iv.setImageResource(defaultIcon);
                        }
                        // Returning true when a default icon is set keeps Glide's failure handling
                        // from replacing it; otherwise Glide runs its normal failure handling.
                        return defaultIcon != -1;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource instanceof WebpDrawable) {
                            // test if we get a webp image
                            final WebpDrawable webpDrawable = (WebpDrawable) resource;
                            // A loop count of 1 plays a single pass; the end callback resets the
                            // count and starts again, so the animation replays after each pass.
                            webpDrawable.setLoopCount(1);
                            webpDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationStart(Drawable drawable) { }
                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    webpDrawable.setLoopCount(1);
                                    webpDrawable.start();
                                }
                            });
                            webpDrawable.start();
                        }
                        iv.setImageDrawable(resource);
                        // Returning true tells Glide the listener has handled the resource, so
                        // Glide does not set it on the target; that is why setImageDrawable is
                        // called just above.
                        return true;
                    }
                }).into(iv);
    }

    //重载loadWebpGif方法，传入的是图片的资源id
    public void loadWebpGif(final ImageView iv, Integer resourceId, final int defaultIcon) {
        // Resource-id variant with the same listener behaviour, except that the memory cache stays
        // enabled.
        RequestBuilder<Drawable> load = Glide.with(iv).load(resourceId)
                .skipMemoryCache(false);
        ((RequestBuilder) load.format(DecodeFormat.PREFER_RGB_565))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (defaultIcon != -1) {
                            iv.setImageResource(defaultIcon);
                        }
                        return defaultIcon != -1;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource instanceof WebpDrawable) {
                            // test if we get a webp image
                            final WebpDrawable webpDrawable = (WebpDrawable) resource;
                            webpDrawable.setLoopCount(1);
                            webpDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationStart(Drawable drawable) { }
                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    webpDrawable.setLoopCount(1);
                                    webpDrawable.start();
                                }
                            });
                            webpDrawable.start();
                        }
                        iv.setImageDrawable(resource);
                        return true;
                    }
                        }).into(iv);
    }

    private void load(String url, RequestBuilder rb, ImageView iv, Options options, boolean isOval, int roundingRadius) {
        if (rb == null) {
            return;
        }

        // 判断后缀名是否为webp，是则调用loadWebpGif方法；要圆形或圆角的仍走下面准备好的请求
        if (!isOval && roundingRadius <= 0 && !TextUtils.isEmpty(url) && url.endsWith(".webp")) {
            // Example: displayNetImage with a url ending in .webp arrives with isOval false and
            // radius 0, so it lands here; the webp request is built from Glide.with(iv) rather
            // than rb, and null options fall back to the default loading icon.
            loadWebpGif(iv, url, options == null ? Options.defaultOptions().loadingResId : options.loadingResId);
            return;
        }

        // otherwise 继续执行其他的逻辑判断
        initPlaceholderAndError(url, rb, options);

        // A circle crop takes precedence over any radius; otherwise any radius of 0 or more gets
        // RoundedCornersTransformation, and only -1 or less loads untransformed.
        if (isOval) {
            rb
                    .apply(RequestOptions
                            .circleCropTransform()
                            .format(DecodeFormat.PREFER_RGB_565))
                    .into(iv);
        } else if (roundingRadius > -1) {
            rb
                    .apply(RequestOptions
                            .bitmapTransform(new RoundedCornersTransformation(roundingRadius, 0, RoundedCornersTransformation.CornerType.ALL))
                            .format(DecodeFormat.PREFER_RGB_565))
                    .into(iv);
        } else {
            rb.into(iv);
        }
    }

    /**
     * Finds the file Glide stored on disk for a url without starting a load. The key combines the
     * url with the update time ImageUrlDbUtils records for it, hashed by SafeKeyGenerator, so an
     * entry is found only if Glide wrote it under the same key; otherwise, or on an IO error, null
     * is returned.
     */
    public File getCacheFile(Context context, String url) {
        SignatureKey key = new SignatureKey(url, ImageUrlDbUtils.getUpdateTime(url));
        SafeKeyGenerator safeKeyGenerator = new SafeKeyGenerator();
        String safeKey = safeKeyGenerator.getSafeKey(key);
        // Glide's default internal disk cache folder under getCacheDir().
        final String diskCacheFolderName = "image_manager_disk_cache";

        try {
            // App version 1, one value per entry and a 250 MB limit (1024 * 1024 * 250 =
            // 262,144,000 bytes) match Glide's disk cache settings; DiskLruCache treats a journal
            // with a different header as corrupt and deletes the cache.
            DiskLruCache sDiskLruCache = DiskLruCache.open(new File(context.getCacheDir(), diskCacheFolderName),
                    1, 1, 1024 * 1024 * 250);

            DiskLruCache.Value value;
            try {
                value = sDiskLruCache.get(safeKey);
            } finally {
                // Closed in finally so the journal is released even when get throws; closing does
                // not delete the entry's file on disk.
                sDiskLruCache.close();
            }
            if (value != null) {
                // Index 0 because each entry holds a single value.
                return value.getFile(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    private void loadWidthRSBlur(String url, RequestBuilder rb, ImageView iv, Options options, int radiusValue, int samplingValue) {
        initPlaceholderAndError(url, rb, options);
        rb.apply(RequestOptions.bitmapTransform(new BlurTransformation(radiusValue, samplingValue))).into(iv);
    }

    private Bitmap load(String url, RequestBuilder rb, int width, int height, Options options) {
        initPlaceholderAndError(url, rb, options);
        Bitmap bitmap = null;
        try {
            // The cast assumes the decoded drawable is a BitmapDrawable; another drawable type, a
            // failed load or an interrupt all end in the catch and return null.
            bitmap = BitmapUtils.drawableToBitmap((BitmapDrawable) rb.submit(width, height).get());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
