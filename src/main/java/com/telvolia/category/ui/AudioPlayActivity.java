/*
 * Runs a full-screen audio player. It registers with the shared AudioPlayManager and redraws the
 * cover, title, seek bar, play button and favorite icon from that manager's callbacks. Its clicks
 * send play, pause, skip, seek and mode changes back to the manager. initData, which also reruns
 * on onNewIntent, starts playback 300 ms later from either a single resource or a list carried by
 * the intent. One bottom sheet holds both the playlist and a sleep timer, whose choice lives in
 * AppContext.audioCountDown and drives the shared CountDownManager. A worker thread blurs the
 * cover for the background and hands the drawable back through mHandler.
 */
package com.telvolia.category.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telvolia.AppContext;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.audio.PlayStatusListener;
import com.telvolia.base.BaseActivity;
import com.telvolia.category.adapter.AudioPlayListAdapter;
import com.telvolia.category.entity.AudioBean;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.WindowUtils;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.service.countdown.CountDownListener;
import com.telvolia.service.countdown.CountDownManager;
import com.telvolia.util.TimeZoneUtil;
import com.telvolia.weex.audio.MusicPlay;
import com.telvolia.weex.utils.JrWeexUtils;
import com.telvolia.widget.BoundsImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.R;

public class AudioPlayActivity extends BaseActivity implements PlayStatusListener {

    private ImageView iv_audio_play_list;
    private ImageView iv_bg_audio_play;
    private BoundsImageView iv_audio_cover;
    private ImageView iv_like;
    private ImageView iv_read_book;
    private ImageView iv_alarm_clock;
    private TextView tv_currentTime;
    private TextView tv_totalTime;
    private SeekBar sb_audio_play;
    private ImageView iv_play_mode;
    private ImageView iv_audio_play_pre;
    private ImageView iv_audio_play_status;
    private ImageView iv_audio_play_next;
    private CoordinatorLayout cl_bottom;
    private View layout_alarm;
    private View layout_audio_list;
    private ImageView iv_play_list_mode;
    private TextView tv_play_mode;
    private RecyclerView rv_audio_list;
    private AudioPlayListAdapter mAdapter;
    private BottomSheetBehavior mBottomSheetBehavior;
    private TextView tv_play_list_close;
    private TextView tv_alarm_close;

    private RelativeLayout rl_alarm_no_use;
    private RelativeLayout rl_alarm_15;
    private RelativeLayout rl_alarm_30;
    private RelativeLayout rl_alarm_45;
    private RelativeLayout rl_alarm_60;
    private ImageView iv_alarm_no_use;
    private ImageView iv_alarm_15;
    private ImageView iv_alarm_30;
    private ImageView iv_alarm_45;
    private ImageView iv_alarm_60;
    private TextView tv_count_down_15;
    private TextView tv_count_down_30;
    private TextView tv_count_down_45;
    private TextView tv_count_down_60;
    private TextView tv_album_name;

    /**
     * Current play-mode code, read from preferences in initData and cycled by
     * updatePlayModeStatus. Only 564, 837 and 1110 are mapped to a manager mode in
     * updatePlayModeView.
     */
    private int mPlayMode;
    private AudioPlayManager mPlayManager;
    /**
     * True while the user drags the seek bar, so onProgress stops moving the thumb and the time
     * label under the finger.
     */
    private boolean isSeekBarOnTouch;
    /**
     * The resource this screen last drew in onPlay. onPlay compares against it so the costly UI
     * work runs only when the track changes, and addFav, the seek bar and the read-book button
     * read it.
     */
    private AudioResource mCurrentResource;
    /**
     * Created on the UI thread as a field initializer, so messages and posted runnables run there.
     * Message what 1 carries the blurred background drawable built on the worker thread in
     * updateAudioUI, since views may only be changed from the UI thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A failing cast or view update is printed instead of crashing the UI thread.
            try {
                if (msg.what == 1) {
                    iv_bg_audio_play.setImageDrawable((Drawable) msg.obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected boolean needFitNotch() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audio_play);

        // The manager is a process-wide singleton, so this screen only observes and controls
        // playback. The listener added here is removed again in onDestroy.
        mPlayManager = AudioPlayManager.getInstance();
        mPlayManager.addPlayStatusListener(this);
        isSeekBarOnTouch = false;

        // Stores 1 under key_show_audio_cover each time the screen is created; nothing in this
        // class reads it back.
        SPUtils.getInstance().put("key_show_audio_cover", 1);
    }

    @Override
    protected void initView() {
        layout_alarm = findViewById(R.id.layout_alarm);
        layout_audio_list = findViewById(R.id.layout_audio_list);

        tv_album_name = findViewById(R.id.tv_album_name);
        iv_audio_play_list = findViewById(R.id.iv_audio_play_list);
        RelativeLayout rl_audio_cover = findViewById(R.id.rl_audio_cover);
        iv_bg_audio_play = findViewById(R.id.iv_bg_audio_play);
        iv_audio_cover = findViewById(R.id.iv_audio_cover);
        iv_like = findViewById(R.id.iv_like);
        iv_read_book = findViewById(R.id.iv_read_book);
        iv_alarm_clock = findViewById(R.id.iv_alarm_clock);
        sb_audio_play = findViewById(R.id.sb_audio_play);
        tv_currentTime = findViewById(R.id.tv_currentTime);
        tv_totalTime = findViewById(R.id.tv_totalTime);
        iv_play_mode = findViewById(R.id.iv_play_mode);
        iv_audio_play_pre = findViewById(R.id.iv_audio_play_pre);
        iv_audio_play_status = findViewById(R.id.iv_audio_play_status);
        iv_audio_play_next = findViewById(R.id.iv_audio_play_next);
        cl_bottom = findViewById(R.id.cl_bottom);
        iv_play_list_mode = findViewById(R.id.iv_play_list_mode);
        tv_play_mode = findViewById(R.id.tv_play_mode);
        rv_audio_list = findViewById(R.id.rv_audio_list);
        tv_play_list_close = findViewById(R.id.tv_play_list_close);
        initPlayListView();

        tv_alarm_close = findViewById(R.id.tv_alarm_close);
        rl_alarm_no_use = findViewById(R.id.rl_alarm_no_use);
        rl_alarm_15 = findViewById(R.id.rl_alarm_15);
        rl_alarm_30 = findViewById(R.id.rl_alarm_30);
        rl_alarm_45 = findViewById(R.id.rl_alarm_45);
        rl_alarm_60 = findViewById(R.id.rl_alarm_60);
        iv_alarm_no_use = findViewById(R.id.iv_alarm_no_use);
        iv_alarm_15 = findViewById(R.id.iv_alarm_15);
        iv_alarm_30 = findViewById(R.id.iv_alarm_30);
        iv_alarm_45 = findViewById(R.id.iv_alarm_45);
        iv_alarm_60 = findViewById(R.id.iv_alarm_60);
        tv_count_down_15 = findViewById(R.id.tv_count_down_15);
        tv_count_down_30 = findViewById(R.id.tv_count_down_30);
        tv_count_down_45 = findViewById(R.id.tv_count_down_45);
        tv_count_down_60 = findViewById(R.id.tv_count_down_60);


        // fl_history is the sheet that hosts both the alarm panel and the playlist. With a peek
        // height of zero, the collapsed state leaves nothing of it visible.
        View mStandardBottomSheet = findViewById(R.id.fl_history);
        mBottomSheetBehavior = BottomSheetBehavior.from(mStandardBottomSheet);
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setPeekHeight(0);

        //判断屏幕比例
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);
        // Integer math tests the width against the height at a 3:4 threshold. For example,
        // 1080x1920 gives 4320/1920 = 2 and keeps the layout, while 1200x1600 gives 4800/1600 = 3
        // and lifts the cover with a vertical bias of 0.2.
        int result = width * 4 / height;
        if (result >= 3) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rl_audio_cover.getLayoutParams();
            params.verticalBias = 0.2f;
            rl_audio_cover.setLayoutParams(params);
        }

        // On non-phone devices the navigation bar is hidden, with the focus-not-alert flag set
        // before the call and cleared after it.
        if (!isPhone) {
            WindowUtils.focusNotAlert(getWindow());
            WindowUtils.hideNavigationBar(getWindow());
            WindowUtils.clearFocusNotAlert(getWindow());
        }
    }

    /**
     * Starts the read-book button's frame animation on every resume. The button's background must
     * be an AnimationDrawable, or the cast throws.
     */
    private void startFrameAnim() {
        if (iv_read_book != null) {
            AnimationDrawable anim = (AnimationDrawable) iv_read_book.getBackground();
            anim.start();
        }
    }

    /**
     * The delete callback works on the manager's current list rather than on the adapter, so the
     * adapter's positions must match that list's indexes.
     */
    private void initPlayListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_audio_list.setLayoutManager(layoutManager);
        rv_audio_list.setHasFixedSize(true);

        mAdapter = new AudioPlayListAdapter();
        mAdapter.setShowDelete(true);
        rv_audio_list.setAdapter(mAdapter);
        // requireNonNull throws if the list has no item animator; with one, added rows animate
        // over 1000 ms.
        Objects.requireNonNull(rv_audio_list.getItemAnimator()).setAddDuration(1000);
        mAdapter.setOnDeleteListener(position -> {
            AudioPlayManager playManager = AudioPlayManager.getInstance();
            List<AudioResource> currentList = playManager.getCurrentPlayList();
            // Deleting when no list exists or only one track is left stops and closes playback and
            // closes this screen, instead of leaving an empty player.
            if (currentList == null || currentList.isEmpty() || currentList.size() == 1) {
                playManager.reset();
                playManager.close();
                finish();
                return;
            }
            AudioResource audioRes = currentList.get(position);
            playManager.remove(audioRes);
            // A full refresh is used because a removal shifts the positions of all later rows.
            mAdapter.notifyDataSetChanged();
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because initData reads its extras from getIntent and would
        // otherwise replay the old request.
        setIntent(intent);
        initData();
    }

    @Override
    protected void initData() {
        // Falls back to 837, which updatePlayModeView maps to PLAY_MODE_LOOP. Passing false
        // applies the mode to the manager without a toast.
        mPlayMode = SPUtils.getInstance().getInt("key_play_mode", 837);
        updatePlayModeView(mPlayMode, false);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tv_album_name.getLayoutParams();
        if (TDevice.isPhone(context)) {
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        } else {
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        }
        tv_album_name.setLayoutParams(params);

        // A single audioResource extra takes precedence. Only when it is absent are
        // audioResourceList and selectedPosition read, with the position defaulting to 0.
        AudioResource audioResource = getIntent().getParcelableExtra("audioResource");
        if (audioResource != null) {
            loadAudioCover(audioResource.getAudioCoverUrl());
            // Playback is posted 300 ms later through mHandler, while the cover is loaded at once
            // so the screen is not blank in the meantime.
            mHandler.postDelayed(() -> playAudioResource(audioResource), 300);
        } else {
            ArrayList<AudioResource> list = getIntent().getParcelableArrayListExtra("audioResourceList");
            int selectedPosition = getIntent().getIntExtra("selectedPosition", 0);
            mHandler.postDelayed(() -> playAlbum(list, selectedPosition), 300);
        }

        // The adapter gets whatever list the manager holds now, which is before the delayed
        // playAlbum may replace it through changeAudioList.
        mAdapter.setDataList(mPlayManager.getCurrentPlayList());
        if (!TDevice.isNetworkConnected(context)) {// 断网
            Toast.makeText(context, "网络连接失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * With no list, nothing new is started: the manager's current resource is shown and onPlay is
     * called directly to sync the UI, so the manager must already hold a resource. With a list, it
     * replaces the manager's playlist and plays the item at selectedPosition, which must be a
     * valid index.
     */
    private void playAlbum(ArrayList<AudioResource> list, int selectedPosition) {
        DebugLog.d("");
        if (list == null || list.isEmpty()) {
            AudioResource currentAudioResource = mPlayManager.getCurrentAudioResource();
            loadAudioCover(currentAudioResource.getAudioCoverUrl());
            onPlay(currentAudioResource);
        } else {
            mPlayManager.changeAudioList(list);
            AudioResource resource = list.get(selectedPosition);
            loadAudioCover(resource.getAudioCoverUrl());
            playAudioResource(resource);
        }
    }

    /**
     * Redraws the title, favorite icon and cover for a new track, then builds the blurred
     * background off the UI thread.
     */
    private void updateAudioUI(AudioResource audioResource) {
        if (audioResource == null) {
            return;
        }
        DebugLog.d("");
        showFavStatus(audioResource.getIsFav());
        String albumName = audioResource.getAudioName();
        tv_album_name.setText(albumName);

        // The converted url also decides whether the background uses the bundled cover or a
        // downloaded bitmap.
        String imageUrl = ConfigUtils.getAudioUrl(audioResource.getAudioCoverUrl());
        loadAudioCover(imageUrl);

        // Loading and blurring a bitmap blocks, so each call starts its own thread. The result
        // reaches the view only through mHandler.
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (TextUtils.isEmpty(imageUrl)) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_album_cover_fav);
                } else {
                    // The downloaded bitmap is requested as a dp_105 square, then cutOutBitmapMid
                    // cuts its middle to the screen size before the blur.
                    int corner = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_105);
                    Bitmap tempBitmap = ImageLoaderManager.getLoader().getBitmap(context, imageUrl, corner, corner, ILoader.Options.defaultOptions());
                    bitmap = BitmapUtils.cutOutBitmapMid(tempBitmap, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
                }
                // A failed load leaves the previous background in place.
                if (bitmap == null)
                    return;
                Drawable drawableWithRSBlur = ImageLoaderManager.getLoader().getDrawableWithRSBlur(context, imageUrl, bitmap, null, 10, 10);
                Message message = mHandler.obtainMessage();
                message.what = 1;
                message.obj = drawableWithRSBlur;
                // Each thread posts its own message 300 ms later. After several quick track
                // changes, the last message delivered sets the background.
                mHandler.sendMessageDelayed(message, 300);
            }
        }.start();

    }

    /**
     * Shows the cover clipped to an oval. The tag on the cover view remembers the last requested
     * url, so a repeat call with the same argument does not reload the image.
     */
    private void loadAudioCover(String imageUrl) {
        DebugLog.d("url:" + imageUrl);
        if (iv_audio_cover == null) {
            return;
        }
        String imagePath = ConfigUtils.getAudioUrl(imageUrl);
        // An empty path shows the bundled placeholder and leaves the tag unchanged.
        if (TextUtils.isEmpty(imagePath)) {
            iv_audio_cover.setImageResource(R.drawable.bg_album_cover_fav);
        } else {
            Object oTag = iv_audio_cover.getOTag();
            if (oTag != null && TextUtils.equals(String.valueOf(oTag), imageUrl))
                return;
            iv_audio_cover.setOTag(imageUrl);
            ILoader iLoader = ImageLoaderManager.getLoader();
            // Both drawables given to the options are the bundled cover.
            ILoader.Options options = new ILoader.Options(R.drawable.bg_album_cover_fav, R.drawable.bg_album_cover_fav);
            iLoader.displayNetImageWithOval(iv_audio_cover, imagePath, options);
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(com.fenvolin.R.id.iv_share).setOnClickListener(this);

        iv_audio_play_list.setOnClickListener(this);
        iv_alarm_clock.setOnClickListener(this);
        iv_play_list_mode.setOnClickListener(this);
        tv_play_mode.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        iv_read_book.setOnClickListener(this);
        iv_play_mode.setOnClickListener(this);
        iv_audio_play_pre.setOnClickListener(this);
        iv_audio_play_next.setOnClickListener(this);
        iv_audio_play_status.setOnClickListener(this);
        tv_play_list_close.setOnClickListener(this);
        tv_alarm_close.setOnClickListener(this);
        iv_bg_audio_play.setOnClickListener(this);

        rl_alarm_no_use.setOnClickListener(this);
        rl_alarm_15.setOnClickListener(this);
        rl_alarm_30.setOnClickListener(this);
        rl_alarm_45.setOnClickListener(this);
        rl_alarm_60.setOnClickListener(this);

        // Keeps isOpen in step with the sheet, since clicks and the back key use it to decide
        // between opening and collapsing. On expand, the playlist jumps to the current track.
        mBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    if (!isOpen) {
                        isOpen = true;
                    }
                    int position = mPlayManager.getCurrentPlayPosition();
                    rv_audio_list.scrollToPosition(position);
                }
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (isOpen) {
                        isOpen = false;
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });


        sb_audio_play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and also for the setProgress calls in onProgress. Progress
                // is read as a percent of the duration, so a duration of 240 at progress 25 shows
                // 240*25/100 = 60.
                if (mCurrentResource != null) {

                    int progress1 = seekBar.getProgress();
                    int duration = mCurrentResource.getDuration() * progress1 / 100;
                    tv_currentTime.setText(TimeZoneUtil.formatIntToTimeStr(duration));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarOnTouch = true;
            }

            // Clears the flag and passes the seek bar's progress value unchanged to seekTo.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekBarOnTouch = false;
                int dragProgress = seekBar.getProgress();
                DebugLog.d("DragProgress:" + dragProgress);
                mPlayManager.seekTo(dragProgress);
            }
        });
    }

    /**
     * Created once for the first view given and only resumed afterwards, so later calls ignore
     * their view argument.
     */
    private ObjectAnimator rotateAnim;

    private void startRotateAnim(View view) {
        if (rotateAnim == null) {
            // Makes one full turn every 18 seconds at constant speed, repeating many times.
            rotateAnim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
            rotateAnim.setDuration(18_000);
            rotateAnim.setRepeatCount(1073741823);
            rotateAnim.setInterpolator(new LinearInterpolator());
            rotateAnim.start();
        } else {
            rotateAnim.resume();
        }

    }

    /**
     * Pausing rather than cancelling keeps the current angle, so startRotateAnim resumes from it.
     */
    private void stopRotateAnim() {
        if (rotateAnim != null && rotateAnim.isRunning()) {
            rotateAnim.pause();
        }
    }

    /**
     * Mirrors whether the bottom sheet is expanded; only the sheet callback changes it.
     */
    private Boolean isOpen = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_alarm_clock:
                // Marks the option of the timer already running before showing the panel. Because
                // the value matches, setCountDownSelected only rebinds the tick listener to this
                // screen and does not restart the timer.
                setCountDownSelected(AppContext.audioCountDown);
                showBottomView(true);
                break;
            case R.id.iv_audio_play_list:
                showBottomView(false);
                break;
            // Tapping the background or either close label collapses the sheet only when it is
            // open.
            case R.id.iv_bg_audio_play:
            case R.id.tv_play_list_close:
            case R.id.tv_alarm_close:
                if (isOpen) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            case com.fenvolin.R.id.iv_share:
                DebugLog.d("share");
                break;
            case R.id.iv_like:
                addFav();
                break;
            case R.id.tv_play_mode:
            case R.id.iv_play_mode:
            case R.id.iv_play_list_mode:
                // Cycles the mode starting from the current one.
                updatePlayModeStatus(mPlayMode);
                break;
            case R.id.iv_audio_play_pre:
                mPlayManager.playPreResource();
                break;
            case R.id.iv_audio_play_status:
                updatePlayStatus();
                break;
            case R.id.iv_audio_play_next:
                mPlayManager.playNexResource();
                break;
            case R.id.iv_read_book:
                if (mCurrentResource != null) {
                    JrWeexUtils.openBookDetails(context, mCurrentResource.getBookId());
                }
                break;
            case R.id.rl_alarm_no_use:
                setCountDownSelected(0);
                break;
            case R.id.rl_alarm_15:
                setCountDownSelected(15);
                break;
            case R.id.rl_alarm_30:
                setCountDownSelected(30);
                break;
            case R.id.rl_alarm_45:
                setCountDownSelected(45);
                break;
            case R.id.rl_alarm_60:
                setCountDownSelected(60);
                break;
        }
    }

    /**
     * Toggles the favorite on the server: an isFav of 0 requests 1, and any other value requests
     * 0. The local state, the manager and the icon change only when the response flag is 1. An
     * error with flag 0 shows its message in a dialog.
     */
    private void addFav() {
        if (mCurrentResource == null)
            return;
        int operateFavStatus = mCurrentResource.getIsFav() == 0 ? 1 : 0;
        ApiTelvolia.favAudio(mCurrentResource.getAudioId(), operateFavStatus, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                if (data != null) {
                    int flag = data.getFlag();
                    if (flag == 1) {
                        mCurrentResource.setIsFav(operateFavStatus);
                        AudioPlayManager.getInstance().changeFavStatus(mCurrentResource.getAudioId(), operateFavStatus == 1);
                        showFavStatus(operateFavStatus);
                    }
                }
            }

            @Override
            public void error(ApiResponseData error) {
                DebugLog.d("");
                if (error != null) {
                    int flag = error.getFlag();
                    if (flag == 0) {
                        showConfirmDialog(error.getMessage());
                    }
                }
            }
        });
    }

    /**
     * A one-button dialog that touching outside cannot dismiss; ok closes it.
     */
    private void showConfirmDialog(String message) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText(message);
        dialog.onlyShowOk(true);
        dialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void ok() {
                dialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // 564: 单曲循环, 837: 列表循环, 1110: 顺序播放
    private void updatePlayModeStatus(int playMode) {
        // Cycles 837 to 564 to 1110 and back to 837, which updatePlayModeView maps to loop, single
        // and sequence. Any other value is saved unchanged. The result is stored under
        // key_play_mode and applied with a toast.
        DebugLog.d("playMode:" + playMode);
        switch (playMode) {
            case 564:
                mPlayMode = 1110;
                break;
            case 837:
                mPlayMode = 564;
                break;
            case 1110:
                mPlayMode = 837;
                break;
            default:
                break;
        }
        SPUtils.getInstance().put("key_play_mode", mPlayMode);
        updatePlayModeView(mPlayMode, true);
    }

    /**
     * Only 1 shows the liked icon; every other value shows the unliked one.
     */
    private void showFavStatus(int isFav) {
        if (isFav == 1) {
            iv_like.setImageResource(R.drawable.icon_liked);
        } else {
            iv_like.setImageResource(R.drawable.icon_unlike);
        }
    }

    /**
     * Pushes the mode to the manager and updates both mode icons and the label. An unknown code
     * changes nothing except the tint, which the playlist mode icon gets in every case.
     */
    private void updatePlayModeView(int playMode, boolean showTip) {
        DebugLog.d("playMode:" + mPlayMode + ",playMode:" + playMode);
        switch (playMode) {
            case 564:
                iv_play_list_mode.setImageResource(R.drawable.icon_audio_loop_single);
                iv_play_mode.setImageResource(R.drawable.icon_audio_loop_single);
                mPlayManager.setPlayMode(AudioPlayManager.PlayMode.PLAY_MODE_SINGLE);
                tv_play_mode.setText("单曲循环");
                if (showTip)
                    showToast("已切换为单曲循环");
                break;
            case 837:
                iv_play_list_mode.setImageResource(R.drawable.icon_audio_loop);
                iv_play_mode.setImageResource(R.drawable.icon_audio_loop);
                mPlayManager.setPlayMode(AudioPlayManager.PlayMode.PLAY_MODE_LOOP);
                tv_play_mode.setText("列表循环");
                if (showTip)
                    showToast("已切换为列表循环");
                break;
            case 1110:
                iv_play_list_mode.setImageResource(R.drawable.icon_audio_sequence);
                iv_play_mode.setImageResource(R.drawable.icon_audio_sequence);
                mPlayManager.setPlayMode(AudioPlayManager.PlayMode.PLAY_MODE_SEQUENCE);
                tv_play_mode.setText("顺序播放");
                if (showTip)
                    showToast("已切换为顺序播放");
                break;
            default:
                break;
        }
        iv_play_list_mode.setImageTintList(ColorStateList.valueOf(getColor(R.color.black_53)));
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Toggles based on the manager's current state. The button icon is not changed here; it
     * follows the manager's callbacks.
     */
    private void updatePlayStatus() {
        if (mPlayManager.isPlaying()) {
            mPlayManager.pause();
        } else {
            mPlayManager.play();
        }
    }

    private void resetClBottomHeight(int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cl_bottom.getLayoutParams();
        layoutParams.height = height;
        cl_bottom.setLayoutParams(layoutParams);
    }

    /**
     * Both panels share cl_bottom, so its height is set before the sheet state changes. The alarm
     * panel gets dp_320, and the list gets half the screen plus dp_85, for example 960 px plus
     * dp_85 on a 1920 px screen. A second press while the sheet is open collapses it instead of
     * switching panels.
     */
    private void showBottomView(boolean isAlarm) {
        if (isAlarm) {
            resetClBottomHeight(getResources().getDimensionPixelSize(R.dimen.dp_320));
            layout_alarm.setVisibility(View.VISIBLE);
            layout_audio_list.setVisibility(View.GONE);
        } else {
            int screenHeight = ScreenUtils.getScreenHeight(context);
            int height = screenHeight / 2 + getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_85);
            resetClBottomHeight(height);
            layout_alarm.setVisibility(View.GONE);
            layout_audio_list.setVisibility(View.VISIBLE);
        }
        if (!isOpen) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    private void playAudioResource(AudioResource audioResource) {
        if (audioResource != null) {
            mPlayManager.playAudioResource(audioResource);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When nothing is playing, the rotation is paused and the play icon shown, matching the
        // manager's state.
        if (!mPlayManager.isPlaying()) {
            onPlayPause();
        }
        startFrameAnim();
        MusicPlay.getInstance(context).pause();//暂停Weex音频播放
        reloadFavStatus();
    }

    /**
     * The catch covers a manager that has no current resource.
     */
    private void reloadFavStatus() {
        try {
            AudioResource resource = mPlayManager.getCurrentAudioResource();
            showFavStatus(resource.getIsFav());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key first collapses an open sheet; only a press with the sheet closed leaves
        // the screen.
        if (isOpen) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no later playback callback reaches this screen's
        // views.
        mPlayManager.removePlayStatusListener(this);
        // The countdown keeps running, but its listener no longer holds this screen's views.
        CountDownManager.getInstance().setCountDownListener(detachedCountDownListener());
        stopRotateAnim();
        iv_audio_cover.clearAnimation();
        super.onDestroy();
    }

    /**
     * Declared static, so the anonymous listener keeps no reference to the activity. When the
     * timer ends with this screen gone, it releases the timer, pauses playback and sets
     * AppContext.audioCountDown to 0, so the next screen shows no timer selected.
     */
    private static CountDownListener detachedCountDownListener() {
        return new CountDownListener() {
            @Override
            public void onTick(long countDownMilliseconds) {
            }

            @Override
            public void onFinish() {
                CountDownManager.getInstance().release();
                AudioPlayManager.getInstance().pause();
                AppContext.audioCountDown = 0;
            }
        };
    }

    @Override
    public void onPlay(AudioResource resource) {
        if (resource == null)
            return;
        // Rotation starts only while the manager reports playing. Because onPlay is also called
        // directly from playAlbum, this check keeps a paused track still.
        if (mPlayManager.isPlaying()) {
            startRotateAnim(iv_audio_cover);
        }

        if (TextUtils.isEmpty(resource.getBookId())) {
            iv_read_book.setVisibility(View.GONE);
        } else {
            iv_read_book.setVisibility(View.VISIBLE);
        }

        if (mPlayManager.isPlaying()) {
            iv_audio_play_status.setImageResource(R.drawable.icon_audio_pause);
        } else {
            iv_audio_play_status.setImageResource(R.drawable.icon_audio_play);
        }
        // The costly work runs only when the resource differs, by equals, from the last one drawn.
        // It resets both seek bar progresses, sets the total time, refreshes and scrolls the
        // playlist, and asks the server for the like state.
        if (mCurrentResource == null || !mCurrentResource.equals(resource)) {
            mCurrentResource = resource;
            updateAudioUI(resource);
            sb_audio_play.setProgress(0);
            sb_audio_play.setSecondaryProgress(0);
            tv_totalTime.setText(TimeZoneUtil.formatIntToTimeStr(mCurrentResource.getDuration()));
            mAdapter.notifyDataSetChanged();
            rv_audio_list.scrollToPosition(mPlayManager.getCurrentPlayPosition());
            queryAudioResourceInfo(resource);
        }

    }

    @Override
    public void onPlayPause() {
        stopRotateAnim();
        iv_audio_play_status.setImageResource(R.drawable.icon_audio_play);
    }

    @Override
    public void onPlayStop() {
        stopRotateAnim();
        iv_audio_play_status.setImageResource(R.drawable.icon_audio_play);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // The buffering percent goes straight into secondary progress, on the same scale that the
        // seek listener reads as a percent.
        sb_audio_play.setSecondaryProgress(percent);
    }

    @Override
    public void onProgress(int progress, int currentPosition) {
        // While the user drags, both updates are skipped. Otherwise setProgress first triggers the
        // seek listener's estimated time, and the next line replaces it with the exact position.
        if (!isSeekBarOnTouch) {
            sb_audio_play.setProgress(progress);
            tv_currentTime.setText(TimeZoneUtil.formatIntToTimeStr(currentPosition));
        }
    }

    @Override
    public void onPlayCompleted(AudioResource mCurrentAudioResource) {
        // Returns the label and thumb to the start and shows the paused look.
        tv_currentTime.setText("00:00");
        sb_audio_play.setProgress(0);
        onPlayPause();
    }

    /**
     * The server's like flag only replaces the icon; mCurrentResource's own isFav is left
     * unchanged, and failures are ignored.
     */
    private void queryAudioResourceInfo(AudioResource audioResource) {
        ApiTelvolia.getAudioDetail(audioResource.getAudioId(), new CommonCallback<AudioBean>() {

            @Override
            public void onSuccess(AudioBean audioBean) {
                int isFav = audioBean.isLike() ? 1 : 0;
                showFavStatus(isFav);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

    private void setCountDownSelected(int time) {
        DebugLog.d("appTime:" + AppContext.audioCountDown + ",time:" + time);

        // Hides every mark and countdown label, so at most the chosen option is shown again below.
        resetCountDownUI();

        switch (time) {
            case 0:
                iv_alarm_no_use.setVisibility(View.VISIBLE);
                break;
            case 15:
                iv_alarm_15.setVisibility(View.VISIBLE);
                break;
            case 30:
                iv_alarm_30.setVisibility(View.VISIBLE);
                break;
            case 45:
                iv_alarm_45.setVisibility(View.VISIBLE);
                break;
            case 60:
                iv_alarm_60.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        CountDownManager instance = CountDownManager.getInstance();
        // Rebound on every call, even when the time is unchanged, so ticks always reach the views
        // of the screen that called last.
        instance.setCountDownListener(new CountDownListener() {
            @Override
            public void onTick(long countDownMilliseconds) {
                setCountTime(countDownMilliseconds);
            }

            @Override
            public void onFinish() {
                // When the timer ends, playback pauses and setCountDownSelected(0) marks no timer,
                // stores 0 and releases the manager again.
                instance.release();
                mPlayManager.pause();
                setCountDownSelected(0);
            }
        });

        // Choosing the option already running returns here without restarting the countdown.
        if (AppContext.audioCountDown == time) {
            return;
        }
        AppContext.audioCountDown = time;
        if (AppContext.audioCountDown == 0) {
            instance.release();
        } else {
            // Minutes become milliseconds ticking each second; for example, 15 gives 15*60*1000 =
            // 900000 ms.
            instance.setCountDownTime((long) AppContext.audioCountDown * 60 * 1000, 1000);
            instance.startCountDown();
        }
    }

    private void setCountTime(long countDownMilliseconds) {
        // Only the label of the running option is shown and updated, with the remaining
        // milliseconds passed straight to the formatter. A value of 0 or any other minute count
        // shows nothing.
        switch (AppContext.audioCountDown) {
            case 15:
                tv_count_down_15.setVisibility(View.VISIBLE);
                tv_count_down_15.setText(TimeZoneUtil.formatIntToTimeStr(countDownMilliseconds));
                break;
            case 30:
                tv_count_down_30.setVisibility(View.VISIBLE);
                tv_count_down_30.setText(TimeZoneUtil.formatIntToTimeStr(countDownMilliseconds));
                break;
            case 45:
                tv_count_down_45.setVisibility(View.VISIBLE);
                tv_count_down_45.setText(TimeZoneUtil.formatIntToTimeStr(countDownMilliseconds));
                break;
            case 60:
                tv_count_down_60.setVisibility(View.VISIBLE);
                tv_count_down_60.setText(TimeZoneUtil.formatIntToTimeStr(countDownMilliseconds));
                break;
            default:
                break;
        }
    }

    private void resetCountDownUI() {
        iv_alarm_no_use.setVisibility(View.GONE);
        iv_alarm_15.setVisibility(View.GONE);
        iv_alarm_30.setVisibility(View.GONE);
        iv_alarm_45.setVisibility(View.GONE);
        iv_alarm_60.setVisibility(View.GONE);

        tv_count_down_15.setVisibility(View.GONE);
        tv_count_down_30.setVisibility(View.GONE);
        tv_count_down_45.setVisibility(View.GONE);
        tv_count_down_60.setVisibility(View.GONE);

    }
}
