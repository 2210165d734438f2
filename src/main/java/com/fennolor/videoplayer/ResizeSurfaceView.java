/*
 * A SurfaceView that sizes itself to keep the aspect ratio of the video whose size CKBMediaManager
 * reports. onMeasure reads the current video width and height. While either is unknown it uses
 * Android's default sizing. Otherwise it picks a width and height from the two measure-spec modes
 * so the frame fits the space the parent allows, and then it reports them through
 * setMeasuredDimension.
 */
package com.fennolor.videoplayer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class ResizeSurfaceView extends SurfaceView {
    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    // Sizes the view to the current video's aspect ratio within the measure specs.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both values are read again on each measure pass, so a changed video size takes effect
        // only at the next layout pass.
        int videoWidth = CKBMediaManager.newInstance().currentVideoWidth;
        int videoHeight = CKBMediaManager.newInstance().currentVideoHeight;
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // A zero or negative side means no size is known yet. The getDefaultSize results then
        // stay: the spec size, or the video value when the spec is UNSPECIFIED.
        if(videoWidth > 0 && videoHeight > 0) {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // When both sides are fixed, the code cross-multiplies to compare aspect ratios and
            // shrinks one side to fit. For example, a 1920x1080 video in 1080x1080 gets height
            // 1080*1080/1920 = 607.
            if(widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
                int scaledWidth = videoWidth * heightSize;
                int scaledHeight = width * videoHeight;
                // A 1080x1920 video in 1080x1080 gives 1166400 < 2073600, so the width becomes
                // 1166400/1920 = 607 and the height stays 1080.
                if(scaledWidth < scaledHeight) {
                    width = scaledWidth / videoHeight;
                    height = heightSize;
                } else if(scaledWidth > scaledHeight) {
                    height = scaledHeight / videoWidth;
                } else {
                    height = heightSize;
                }
            } else if(widthMode == View.MeasureSpec.EXACTLY) {
                // The height follows the fixed width by ratio, and it is cut to the parent's bound
                // when the mode is AT_MOST and the result is too tall.
                height = videoHeight * width / videoWidth;
                if(heightMode == View.MeasureSpec.AT_MOST && height > heightSize) {
                    height = heightSize;
                }
            } else if(heightMode != View.MeasureSpec.EXACTLY) {
                int fitWidth;
                if(heightMode == View.MeasureSpec.AT_MOST && videoHeight > heightSize) {
                    fitWidth = heightSize * videoWidth / videoHeight;
                } else {
                    fitWidth = videoWidth;
                    heightSize = videoHeight;
                }

                if(widthMode == View.MeasureSpec.AT_MOST && fitWidth > width) {
                    // The width limit is still exceeded, so the width stays at the spec size and
                    // the height comes from the ratio.
                    height = videoHeight * width / videoWidth;
                } else {
                    width = fitWidth;
                    height = heightSize;
                }
            } else {
                // Only the height is exact. The width follows the ratio, but if it overflows an
                // AT_MOST width, the spec width is kept with the exact height.
                int fitWidth = videoWidth * heightSize / videoHeight;
                if(widthMode != View.MeasureSpec.AT_MOST || fitWidth <= width) {
                    height = heightSize;
                    width = fitWidth;
                } else {
                    height = heightSize;
                }
            }
        }

        this.setMeasuredDimension(width, height);
    }
}
