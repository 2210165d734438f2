/*
 * Shows a player over the lock screen for one of two playback sources, chosen by whether the
 * launching intent carries "musicInfo". For that source only play/pause is shown, with its state
 * read from MusicPlay. Otherwise the activity listens on AudioPlayManager, shows the audio from
 * "musicBook" or the manager's current one, and updates cover, title, favourite and play state
 * from the manager's callbacks. A clock task redraws time and date every 30 seconds. init
 * registers with EventBus and broadcasts the locked state; onDestroy undoes each registration and
 * broadcasts the unlocked state.
 */
package com.telvolia.music.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.audio.PlayStatusListener;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.music.common.Constant;
import com.telvolia.music.event.LockScreenEvent;
import com.telvolia.weex.audio.MusicPlay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import de.greenrobot.event.EventBus;
import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.ActivityLockScreenBinding;

/**
 * 锁屏播放页：播放中息屏时由 MusicPlayService（extra "musicBook"）或 WxPlayService（extra "musicInfo"）
 * 通过 "<package>.action.lock" 打开。显示时间、日期和正在播放的音频，可以上一首、播放/暂停、下一首、喜欢；
 * 右滑解锁，按 Home 键（LockScreenEvent）也关闭。打开和关闭时用 Constant.LOCK_SCREEN 广播告诉播放服务。
 */
public class LockScreenActivity extends BaseActivity implements PlayStatusListener {

    private ActivityLockScreenBinding binding;
    private AudioResource mAudio;
    /**
     * Decided once in initData and read by onClick and onDestroy to pick which player API to use.
     */
    private boolean isWeexAudio;
    /**
     * X of the last ACTION_DOWN on the root view, compared with the ACTION_UP X to detect a right
     * swipe.
     */
    private float downX;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted once from initData and reposts itself on each run, so it stops only when onDestroy
     * removes it; with minutes shown, a 30 s period keeps the clock at most 30 s behind.
     */
    private final Runnable clockTask = new Runnable() {
        @Override
        public void run() {
            showTime();
            mHandler.postDelayed(this, 30 * 1000);
        }
    };

    @Override
    protected boolean needFitNotch() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // setShowWhenLocked exists from API 27; earlier versions use the window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        binding = ActivityLockScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);
        sendLockState(true);
    }

    @Override
    protected void initView() {
        binding.lockScreen.setOnTouchListener((v, event) -> {
            // 右滑超过屏幕宽度的四分之一即解锁
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Example: on a 1080 px wide view the finger must end more than 270 px to the
                // right of where it went down; shorter or leftward moves do nothing.
                if (event.getX() - downX > v.getWidth() / 4f) {
                    finish();
                }
            }
            // Returning true for ACTION_DOWN is what makes this view receive the matching
            // ACTION_UP.
            return true;
        });
    }

    @Override
    protected void setListener() {
        binding.ivMusicPrevious.setOnClickListener(this);
        binding.ivPlayStop.setOnClickListener(this);
        binding.ivNextMusic.setOnClickListener(this);
        binding.ivAudioFav.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mHandler.post(clockTask);
        isWeexAudio = getIntent().hasExtra("musicInfo");
        if (isWeexAudio) {
            // Weex 页面的音频：只有播放/暂停
            binding.ivMusicPrevious.setVisibility(View.GONE);
            binding.ivNextMusic.setVisibility(View.GONE);
            binding.ivAudioFav.setVisibility(View.GONE);
            // No status listener is registered for this source, so the icon is set here and again
            // after each tap in onClick.
            showPlayStatus(MusicPlay.getInstance(context).isPlaying());
            return;
        }
        // The extra takes precedence, with the manager's current audio as fallback; if both are
        // null, showAudio leaves the views as laid out.
        mAudio = getIntent().getParcelableExtra("musicBook");
        AudioPlayManager playManager = AudioPlayManager.getInstance();
        // Registered before reading the current audio, so later track changes arrive through
        // onPlay.
        playManager.addPlayStatusListener(this);
        if (mAudio == null) {
            mAudio = playManager.getCurrentAudioResource();
        }
        showAudio(mAudio);
        showPlayStatus(playManager.isPlaying());
    }

    private void showTime() {
        Date now = new Date();
        // HH:mm gives 24-hour time, e.g. 21:07; the date line uses the locale's full date form.
        binding.lockTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        binding.lockDate.setText(DateFormat.getDateInstance(DateFormat.FULL).format(now));
    }

    private void showAudio(AudioResource audio) {
        if (audio == null) {
            return;
        }
        binding.tvBookName.setText(audio.getAudioName());
        ImageLoaderManager.getLoader().displayNetImageWithRound(binding.ivBookCover, audio.getAudioCoverUrl(),
                BitmapUtils.getBookCoverOptions(), 10);
        // isFav 1 shows the liked icon, any other value the unlike one.
        showFavStatus(audio.getIsFav());
    }

    private void showPlayStatus(boolean playing) {
        binding.ivPlayStop.setImageResource(playing ? R.drawable.icon_audio_pause : R.drawable.icon_audio_play);
    }

    private void showFavStatus(int isFav) {
        binding.ivAudioFav.setImageResource(isFav == 1 ? R.drawable.icon_liked : R.drawable.icon_unlike);
    }

    @Override
    public void onClick(View v) {
        // playManager is left null for the Weex source, whose previous, next and favourite buttons
        // were hidden in initData.
        AudioPlayManager playManager = isWeexAudio ? null : AudioPlayManager.getInstance();
        switch (v.getId()) {
            case R.id.iv_music_previous:
                playManager.playPreResource();
                break;
            case R.id.iv_next_music:
                playManager.playNexResource();
                break;
            case R.id.iv_play_stop:
                if (isWeexAudio) {
                    MusicPlay musicPlay = MusicPlay.getInstance(context);
                    if (musicPlay.isPlaying()) {
                        musicPlay.pause();
                    } else {
                        musicPlay.resume();
                    }
                    // Weex playback has no listener here, so the icon is refreshed right after the
                    // call; the manager's player updates it through onPlay and onPlayPause
                    // instead.
                    showPlayStatus(musicPlay.isPlaying());
                } else if (playManager.isPlaying()) {
                    playManager.pause();
                } else {
                    playManager.play();
                }
                break;
            case R.id.iv_audio_fav:
                changeFav();
                break;
            default:
                break;
        }
    }

    private void changeFav() {
        if (mAudio == null) {
            return;
        }
        // Captured so the callback updates the audio that was tapped even if onPlay has replaced
        // mAudio meanwhile; the icon is redrawn only if that audio is still shown.
        AudioResource audio = mAudio;
        // Toggle: 0 becomes 1, any other value becomes 0; e.g. isFav 1 sends 0.
        int operateFavStatus = audio.getIsFav() == 0 ? 1 : 0;
        ApiTelvolia.favAudio(audio.getAudioId(), operateFavStatus, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                // Only a response with flag 1 changes local state; any other result or an error
                // leaves the icon as it was.
                if (data != null && data.getFlag() == 1) {
                    audio.setIsFav(operateFavStatus);
                    // Passes the new state to the play manager by audio id.
                    AudioPlayManager.getInstance().changeFavStatus(audio.getAudioId(), operateFavStatus == 1);
                    if (audio == mAudio) {
                        showFavStatus(operateFavStatus);
                    }
                }
            }

            @Override
            public void error(ApiResponseData error) {
                DebugLog.d("");
            }
        });
    }

    /**
     * 按 Home 键（BaseActivity 发出 -100）时关闭锁屏页
     */
    public void onEvent(LockScreenEvent event) {
        finish();
    }

    private void sendLockState(boolean locked) {
        Intent intent = new Intent(Constant.LOCK_SCREEN);
        intent.setPackage(getPackageName());
        // The same Constant.LOCK_SCREEN string is both the action and the extra key; setPackage
        // limits delivery to this app's package.
        intent.putExtra(Constant.LOCK_SCREEN, locked);
        sendBroadcast(intent);
    }

    @Override
    public void onPlay(AudioResource audio) {
        // Track changes replace the shown audio, so a later favourite tap applies to the new
        // track.
        mAudio = audio;
        showAudio(audio);
        showPlayStatus(true);
    }

    @Override
    public void onProgress(int current, int max) {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onPlayCompleted(AudioResource audio) {
        showPlayStatus(false);
    }

    @Override
    public void onPlayStop() {
        showPlayStatus(false);
    }

    @Override
    public void onPlayPause() {
        showPlayStatus(false);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(clockTask);
        EventBus.getDefault().unregister(this);
        // Only the manager path registered a listener in initData.
        if (!isWeexAudio) {
            AudioPlayManager.getInstance().removePlayStatusListener(this);
        }
        sendLockState(false);
        super.onDestroy();
    }
}
