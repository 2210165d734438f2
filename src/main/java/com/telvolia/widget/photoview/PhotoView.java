/*
 * Image view that hands its touch handling to a gesture attacher created in the constructor. Click
 * listeners and image changes are forwarded to that attacher so it can deliver taps and recompute
 * its fit after each new image.
 */
package com.telvolia.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可手势缩放的图片，手势由 {@link PhotoViewAttacher} 处理。
 */
public class PhotoView extends AppCompatImageView {

    private PhotoViewAttacher mAttacher;
    private OnClickListener mPendingClickListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAttacher = new PhotoViewAttacher(this);
        // Overridden setters that run before the attacher exists only store or skip their work; a
        // click listener set that early is held and passed on here.
        if (mPendingClickListener != null) {
            mAttacher.setOnClickListener(mPendingClickListener);
            mPendingClickListener = null;
        }
    }

    /** 缩放到 scale 倍（1 为原始适配大小） */
    public void setScale(float scale) {
        mAttacher.setScale(scale);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // 触摸事件由缩放手势消费，点击通过单击手势回调
        if (mAttacher == null) {
            mPendingClickListener = l;
            return;
        }
        mAttacher.setOnClickListener(l);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Null during superclass construction; the attacher's constructor computes the matrix
        // itself when it finishes.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}
