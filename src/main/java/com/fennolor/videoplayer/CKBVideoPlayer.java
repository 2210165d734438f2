/*
 * A FrameLayout that stacks, from bottom to top, a resizing surface, a cover image, a title, a
 * loading spinner and a start button. Its state moves from NORMAL to PREPARING to PLAYING, toggles
 * between PLAYING and PAUSE, and drops back to NORMAL on completion, error, surface loss or
 * release. The static sCurrentPlayer records which instance owns the shared CKBMediaManager;
 * starting one view releases the previous owner, and only the owner ever releases the shared
 * player. Playback can only start once the surface exists, so a start requested earlier is held in
 * mPendingPlay until surfaceCreated.
 */
package com.fennolor.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvolia.corelib.util.DebugLog;

/**
 * 本地视频播放控件：封面图（视频首帧）+ 中间的播放/暂停按钮 + 按视频比例缩放的画面。
 * <p>
 * {@link #setUpLocal} 设置视频后显示封面，点击播放按钮开始播放；再次点击暂停/继续，播放结束回到封面。
 * 播放器由 {@link CKBMediaManager} 共用，同一时间只有一个控件在播放。
 */
public class CKBVideoPlayer extends FrameLayout implements CKBMediaManager.Listener, SurfaceHolder.Callback {

    /**
     * setState maps each state to what is shown: spinner, button icon and cover.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;

    /** 正在使用共用播放器的控件 */
    private static CKBVideoPlayer sCurrentPlayer;

    private final ResizeSurfaceView mSurfaceView;
    private final ImageView mThumbView;
    private final ImageView mStartButton;
    private final ProgressBar mLoadingView;
    private final TextView mTitleView;

    private String mPath;
    private int mState = STATE_NORMAL;
    /**
     * Set and cleared by the surface callbacks; prepare is only called while it is true.
     */
    private boolean mSurfaceReady;
    /**
     * True while a start waits for the surface; release clears it.
     */
    private boolean mPendingPlay;

    public CKBVideoPlayer(Context context) {
        this(context, null);
    }

    public CKBVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CKBVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSurfaceView = new ResizeSurfaceView(context, null);
        // Registering here makes surfaceCreated and surfaceDestroyed drive mSurfaceReady.
        mSurfaceView.getHolder().addCallback(this);
        // Children added later draw on top, so the cover, added next, hides this surface until
        // playback.
        addView(mSurfaceView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mThumbView = new ImageView(context);
        mThumbView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mThumbView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTitleView = new TextView(context);
        mTitleView.setTextColor(0xFFFFFFFF);
        mTitleView.setVisibility(View.GONE);
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        mLoadingView = new ProgressBar(context);
        mLoadingView.setVisibility(View.GONE);
        addView(mLoadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(v -> onStartClick());
        addView(mStartButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 设置本地视频。
     *
     * @param path     视频文件路径
     * @param thumb    封面图，可为 null
     * @param title    标题，空串时不显示
     * @param autoPlay 是否立即播放；false 时等用户点击播放按钮
     */
    public void setUpLocal(String path, Bitmap thumb, String title, boolean autoPlay) {
        // If this view owns the player, it is stopped before the path changes so the old video
        // does not keep playing under the new cover.
        if (sCurrentPlayer == this) {
            release();
        }
        mPath = path;
        // A null thumb clears the cover image.
        mThumbView.setImageBitmap(thumb);
        mTitleView.setText(title);
        mTitleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        setState(STATE_NORMAL);
        // Takes the same path as a tap, and because the state was just set to NORMAL, this starts
        // preparation.
        if (autoPlay) {
            onStartClick();
        }
    }

    /** 释放当前正在播放的视频 */
    public static void releaseAllVideos() {
        // When no view owns the player, the manager is still released directly.
        if (sCurrentPlayer != null) {
            sCurrentPlayer.release();
        } else {
            CKBMediaManager.newInstance().releaseMediaPlayer();
        }
    }

    /** 停止并释放本控件的视频，回到封面 */
    public void release() {
        // A view that does not own the player only resets its own UI, so it never stops another
        // view's video.
        if (sCurrentPlayer == this) {
            sCurrentPlayer = null;
            CKBMediaManager.newInstance().releaseMediaPlayer();
        }
        // Cleared so that a later surfaceCreated does not start playback after a release.
        mPendingPlay = false;
        setState(STATE_NORMAL);
    }

    private void onStartClick() {
        // Taps are ignored until a path has been set.
        if (mPath == null) {
            return;
        }
        CKBMediaManager manager = CKBMediaManager.newInstance();
        // The player is used only while the manager still has this view as its listener; otherwise
        // it is null and pause or resume does nothing.
        MediaPlayer player = manager.isOwnedBy(this) ? manager.getMediaPlayer() : null;
        switch (mState) {
            case STATE_PLAYING:
                if (player != null) {
                    player.pause();
                    setState(STATE_PAUSE);
                }
                break;
            case STATE_PAUSE:
                if (player != null) {
                    player.start();
                    setState(STATE_PLAYING);
                }
                break;
            case STATE_NORMAL:
                // Releasing the previous owner first also releases the shared player before this
                // view claims it.
                if (sCurrentPlayer != null && sCurrentPlayer != this) {
                    sCurrentPlayer.release();
                }
                sCurrentPlayer = this;
                setState(STATE_PREPARING);
                if (mSurfaceReady) {
                    manager.prepare(mPath, mSurfaceView.getHolder(), this);
                } else {
                    // 画面还没创建好，创建后再开始
                    mPendingPlay = true;
                }
                break;
            // PREPARING ignores taps, and the button is hidden in that state anyway.
            default:
                break;
        }
    }

    private void setState(int state) {
        mState = state;
        mLoadingView.setVisibility(state == STATE_PREPARING ? View.VISIBLE : View.GONE);
        mStartButton.setVisibility(state == STATE_PREPARING ? View.GONE : View.VISIBLE);
        mStartButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // For example, in PAUSE the play icon shows and the cover is hidden, so the paused frame
        // stays on screen.
        mThumbView.setVisibility(state == STATE_NORMAL || state == STATE_PREPARING ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPrepared() {
        // The player can be null if it was released between preparation and this callback.
        MediaPlayer player = CKBMediaManager.newInstance().getMediaPlayer();
        if (player == null) {
            return;
        }
        player.start();
        setState(STATE_PLAYING);
    }

    @Override
    public void onCompletion() {
        // On completion the view returns to the cover rather than staying on the last frame.
        release();
    }

    @Override
    public void onError(int what, int extra) {
        DebugLog.e("video error " + what + ", " + extra + " : " + mPath);
        release();
    }

    @Override
    public void onVideoSizeChanged() {
        // Triggers a re-measure; the new size is read from the manager's currentVideoWidth and
        // currentVideoHeight.
        mSurfaceView.requestLayout();
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        mSurfaceReady = true;
        // Starts the deferred play only if this view is still the owner; a takeover in the
        // meantime ran release, which cleared mPendingPlay.
        if (mPendingPlay && sCurrentPlayer == this) {
            mPendingPlay = false;
            CKBMediaManager.newInstance().prepare(mPath, holder, this);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Cleared first, so a later tap defers its start instead of calling prepare without a
        // surface.
        mSurfaceReady = false;
        // 画面没有了，不能继续播放
        if (sCurrentPlayer == this) {
            release();
        }
    }
}
