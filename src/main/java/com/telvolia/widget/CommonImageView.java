/*
 * Wraps an image view whose load methods forward to the shared loader from ImageLoaderManager.
 * Each one picks an oval, rounded-corner or plain display call from the flags given. Convenience
 * overloads fill in defaults and funnel into three workers: one for drawable resources, one for
 * local files and one for network URLs. In each worker the oval flag takes precedence over the
 * radius.
 */
package com.telvolia.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;

import java.io.File;

/**
 * 通用图像显示类
 */
public class CommonImageView extends AppCompatImageView {

    public CommonImageView(Context context) {
        super(context);
    }

    public CommonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 资源加载
     *
     * @param resId 资源id
     */
    public void loadResId(int resId) {
        // Defaults to a non-oval request, which still goes through the rounded-corner call with a
        // radius of 0.
        loadResId(resId, false);
    }

    public void loadResId(int resId, int radius) {
        loadResId(resId, radius, false);
    }

    public void loadResId(int resId, boolean isOval) {
        loadResId(resId, 0, isOval);
    }

    /**
     * 资源加载
     *
     * @param resId 资源id
     */
    private void loadResId(int resId, int radius, boolean isOval) {
        // Unlike the file and URL paths, resources never reach a plain display call: a radius of 0
        // is passed on to displayImageWithRound as is.
        if (isOval) {
            ImageLoaderManager.getLoader().displayImageWithOval(this, resId, ILoader.Options.defaultOptions());
        } else {
            ImageLoaderManager.getLoader().displayImageWithRound(this, resId, ILoader.Options.defaultOptions(), radius);
        }
    }

    /**
     * 图片加载
     */
    public void loadImageByFile(String path, int radius, boolean isOval) {
        // Only wraps the path in a File; no existence check happens here.
        loadImageByFile(new File(path), radius, isOval);
    }

    /**
     * 加载本地图片
     */
    public void loadImageByFile(File file, int radius, boolean isOval) {
        if (isOval) {
            ImageLoaderManager.getLoader().displayLocalImageWithOval(this, file, ILoader.Options.defaultOptions());
        } else {
            // A radius of 0 or below selects displayWebpImage with the file's absolute path
            // instead of a rounded display.
            if (radius > 0) {
                ImageLoaderManager.getLoader().displayLocalImageWithRound(this, file, ILoader.Options.defaultOptions(), radius);
            } else {
                ImageLoaderManager.getLoader().displayWebpImage(this, file.getAbsolutePath(), ILoader.Options.defaultOptions());
            }

        }
    }

    public void loadImageByUrl(String imageUrl, int radius, boolean isOval, int width, int height) {
        // Loads with this view's own context.
        loadImageByUrl(getContext(), imageUrl, radius, isOval, width, height);
    }

    /**
     * 加载网络图片
     */
    public void loadImageByUrl(Context context, String imageUrl, int radius, boolean isOval, int width, int height) {
        // width and height become the requested target size in the loader options, whereas the
        // resource and file paths use default options.
        ILoader.Options options = new ILoader.Options(width, height);
        if (isOval) {
            ImageLoaderManager.getLoader().displayNetImageWithOval(context, this, imageUrl, options);
        } else {
            if (radius > 0) {
                ImageLoaderManager.getLoader().displayNetImageWithRound(context, this, imageUrl, options, radius);
            } else {
                ImageLoaderManager.getLoader().displayNetImage(context, this, imageUrl, options);
            }
        }
    }

    /**
     * Square, non-oval shortcut: size serves as both width and height.
     */
    public void loadImageByUrl(Context context, String url, int radius, int size) {
        loadImageByUrl(context, url, radius, false, size, size);
    }
}
