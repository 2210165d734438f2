/*
 * VideoView that sizes itself to the largest box with the video's aspect ratio that fits the given
 * screen size; the prepared listener records the video size, and both it and setScreenWidth call
 * requestLayout so onMeasure recomputes.
 */
package com.telvolia.bookreader.ViewPages;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 热区视频：按视频宽高比缩放到不超过屏幕的最大尺寸。
 */
public class HotAreaVideoView extends VideoView {

    private int mScreenWidth;
    private int mScreenHeight;
    private int mVideoWidth;
    private int mVideoHeight;

    public HotAreaVideoView(Context context) {
        this(context, null);
    }

    public HotAreaVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotAreaVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnPreparedListener(this::onVideoPrepared);
    }

    private void onVideoPrepared(MediaPlayer mp) {
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        requestLayout();
    }

    public void setScreenWidth(int screenWidth, int screenHeight) {
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a screen size has been supplied, measurement falls back to the normal VideoView
        // rules.
        if (mScreenWidth <= 0 || mScreenHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = mScreenWidth;
        int height = mScreenHeight;
        // Before the video is prepared its size is 0, so the view takes the whole screen box.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // 宽高比比屏幕更宽时以屏幕宽为准，否则以屏幕高为准
            if ((long) mVideoWidth * mScreenHeight > (long) mScreenWidth * mVideoHeight) {
                // Example: screen 1080x1920 and video 1920x1080 give 1920*1920 > 1080*1080 in the
                // long comparison above, so width stays 1080 and height = 1080*1080/1920 = 607.
                height = mScreenWidth * mVideoHeight / mVideoWidth;
            } else {
                width = mScreenHeight * mVideoWidth / mVideoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
