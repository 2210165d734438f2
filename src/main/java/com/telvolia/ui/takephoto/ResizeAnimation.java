/*
 * Reads the cover's starting length from the view when constructed, then on each frame
 * interpolates linearly toward the target length from ImageParameters and writes it into the
 * view's layout params.
 */
package com.telvolia.ui.takephoto;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 拍照页遮罩的展开动画：把遮罩从当前厚度变到 {@link ImageParameters} 算出的厚度，
 * 竖屏时改高度，横屏时改宽度。
 */
public class ResizeAnimation extends Animation {

    private final View mView;
    private final boolean mIsPortrait;
    private final int mStartLength;
    private final int mFinalLength;

    public ResizeAnimation(View view, ImageParameters imageParameters) {
        mView = view;
        mIsPortrait = imageParameters.mIsPortrait;
        // Read once here, so the view must already be laid out; before layout this is 0 and the
        // cover grows from nothing.
        mStartLength = mIsPortrait ? view.getHeight() : view.getWidth();
        mFinalLength = mIsPortrait ? imageParameters.mCoverHeight : imageParameters.mCoverWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For start 0, final 80 and interpolatedTime 0.5, length is 40.
        int length = (int) (mStartLength + (mFinalLength - mStartLength) * interpolatedTime);
        if (mIsPortrait) {
            mView.getLayoutParams().height = length;
        } else {
            mView.getLayoutParams().width = length;
        }
        mView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
