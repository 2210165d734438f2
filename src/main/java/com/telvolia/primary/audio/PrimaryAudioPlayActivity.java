/*
 * Runs a full-screen audio player on top of the shared AudioPlayManager. The activity registers
 * itself as a PlayStatusListener in init, and the manager's callbacks (onPlay, onProgress,
 * onPlayPause, onPlayCompleted) repaint the cover, progress bar, times and play button. initData
 * reads the intent extras and restores the saved play mode. After a 300 ms delay it hands the
 * manager either one resource or a list with a start position. A bottom sheet shows either the
 * play list or a sleep-timer panel. The timer length lives in AppContext.audioCountDown and runs
 * in CountDownManager, which pauses playback when it finishes.
 */
package com.telvolia.primary.audio;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telvolia.corelib.util.AudioMngHelper;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.event.AudioFavEvent;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.service.countdown.CountDownListener;
import com.telvolia.service.countdown.CountDownManager;
import com.telvolia.util.TimeZoneUtil;
import com.telvolia.util.UIHelper;
import com.telvolia.widget.BoundsImageView;
import com.telvolia.widget.VerticalSeekBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.R;

/**
 * Desc:小学完全体音频播放界面
 */
public class PrimaryAudioPlayActivity extends BaseActivity implements PlayStatusListener {

  // 本界面保存的播放模式值
  private static final int MODE_SINGLE = 564;
  /**
   * The mode values are only compared with each other and stored under "key_play_mode", so they
   * must stay distinct and unchanged. A stored value that matches none of them makes
   * updatePlayModeView leave the icons, label and manager mode as they were.
   */
  private static final int MODE_LOOP = 837;
  private static final int MODE_SEQUENCE = 1110;

  /**
   * Both panels live in the same bottom sheet, and showBottomView makes exactly one of them
   * visible before opening it.
   */
  private View layout_alarm, layout_audio_list;
  private TextView tv_album_name;
  private ImageView iv_audio_play_list;
  private ImageView iv_bg_audio_play;
  private BoundsImageView iv_audio_cover;
  private ImageView iv_like;
  private ImageView iv_read_book;
  private ImageView iv_alarm_clock;
  private ImageView iv_voice;

  private SeekBar sb_audio_play;
  private LinearLayout ll_voice;
  private VerticalSeekBar sb_voice;
  private TextView tv_currentTime;
  private TextView tv_totalTime;
  private ImageView iv_play_mode;
  private ImageView iv_audio_play_pre;
  private ImageView iv_audio_play_status;
  private ImageView iv_audio_play_next;

  /**
   * True while the user drags the progress bar. onProgress skips its updates in that time so
   * playback ticks don't pull the thumb away from the finger.
   */
  private boolean isSeekBarOnTouch;
  private CoordinatorLayout cl_bottom;
  private RecyclerView rv_audio_list;
  private ImageView iv_play_list_mode;
  private TextView tv_play_mode;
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

  private ImageView iv_back;

  /**
   * Set up in initView with peek height 0 and hideable, so the collapsed state shows none of the
   * sheet.
   */
  private BottomSheetBehavior mBottomSheetBehavior;
  /**
   * Built lazily by the first startRotateAnim call and reused afterwards; stopRotateAnim cancels
   * this same instance.
   */
  private RotateAnimation rotateAnim;

  private AudioPlayListAdapter mAdapter;
  private AudioPlayManager mPlayManager;
  /**
   * The last resource reported through onPlay, or null before the first one. It is used to detect
   * a track change and as the target of the favourite and read-book actions.
   */
  private AudioResource mCurrentResource;
  /**
   * Holds one of the MODE_ values; updatePlayModeStatus advances it and updatePlayModeView applies
   * it.
   */
  private int mPlayMode;

  @Override
  protected void init(Bundle savedInstanceState) {
    setContentView(R.layout.activity_audio_play_primary);
    mPlayManager = AudioPlayManager.getInstance();
    // Paired with removePlayStatusListener in onDestroy, so manager callbacks stop reaching this
    // screen once it is gone.
    mPlayManager.addPlayStatusListener(this);
    // Starts false for each new instance, so progress updates are applied until the first drag.
    isSeekBarOnTouch = false;
    //这里打开封面显示
    SPUtils.getInstance().put("key_show_audio_cover", 1);
  }

  @Override
  protected void initView() {
    layout_alarm = findViewById(R.id.layout_alarm);
    layout_audio_list = findViewById(R.id.layout_audio_list);
    tv_album_name = findViewById(R.id.tv_album_name);
    iv_audio_play_list = findViewById(R.id.iv_audio_play_list);
    RelativeLayout rlCover = findViewById(R.id.rl_audio_cover);
    iv_bg_audio_play = findViewById(R.id.iv_bg_audio_play);
    iv_audio_cover = findViewById(R.id.iv_audio_cover);
    iv_like = findViewById(R.id.iv_like);
    iv_read_book = findViewById(R.id.iv_read_book);
    iv_alarm_clock = findViewById(R.id.iv_alarm_clock);
    iv_voice = findViewById(R.id.iv_voice);
    iv_back = findViewById(R.id.iv_back);
    // The volume button, and with it the vertical volume panel, is reachable only when
    // CommonUtils.isYTJ() returns true.
    if (CommonUtils.isYTJ()) {
      iv_voice.setVisibility(View.VISIBLE);
    } else {
      iv_voice.setVisibility(View.GONE);
    }

    sb_audio_play = findViewById(R.id.sb_audio_play);
    ll_voice = findViewById(R.id.ll_voice);
    sb_voice = findViewById(R.id.sb_voice);
    // The 0..100 range matches the scale that AudioMngHelper.setVoice100 and get100CurrentVolume
    // use in the listeners below.
    sb_voice.setMaxProgress(100);
    sb_voice.setOrientation(VerticalSeekBar.ORIENTATION_BOTTOM_UP);
    sb_voice.setThumbSizePx(45, 45);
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

    // Must run after rv_audio_list is looked up and before initData, which fills mAdapter.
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

    mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.fl_history));
    mBottomSheetBehavior.setHideable(true);
    // With peek height 0, collapsing the sheet moves it fully out of view. isOpen tracks only the
    // expanded and collapsed states.
    mBottomSheetBehavior.setPeekHeight(0);

    int screenWidth = ScreenUtils.getScreenWidth(context);
    int screenHeight = ScreenUtils.getScreenHeight(context);

    // Integer arithmetic, so the test holds when width/height is at least 0.75. For example,
    // 900x1200 gives 3600/1200 = 3 and moves the cover up with bias 0.2. 1200x1920 gives 4800/1920
    // = 2 and keeps the layout's bias.
    if(screenWidth*4/screenHeight>=3){
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlCover.getLayoutParams();
      params.verticalBias = 0.2f;
      rlCover.setLayoutParams(params);
    }
  }

  private void startFrameAnim(){
    if(iv_read_book!=null){
      // The cast requires the background of iv_read_book to be an AnimationDrawable; any other
      // drawable throws ClassCastException. onResume calls this on every resume.
      AnimationDrawable animationDrawable = (AnimationDrawable) iv_read_book.getBackground();
      animationDrawable.start();
    }
  }

  private void initPlayListView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    rv_audio_list.setLayoutManager(layoutManager);
    rv_audio_list.setHasFixedSize(true);
    mAdapter = new AudioPlayListAdapter();
    mAdapter.setShowDelete(true);
    rv_audio_list.setAdapter(mAdapter);
    // requireNonNull throws if the RecyclerView has no item animator. With one present, added rows
    // fade in over 1000 ms.
    Objects.requireNonNull(rv_audio_list.getItemAnimator()).setAddDuration(1000);

    mAdapter.setOnDeleteListener(position -> {
      AudioPlayManager instance = AudioPlayManager.getInstance();
      List<AudioResource> currentPlayList = instance.getCurrentPlayList();
      // Removing the last remaining entry would leave an empty queue. Instead, the manager is
      // reset and closed and the screen closes.
      if (currentPlayList == null || currentPlayList.isEmpty() || currentPlayList.size() == 1) {
        instance.reset();
        instance.close();
        finish();
        return;
      }

      // The adapter position indexes the manager's list directly, so the adapter must show that
      // same list (bound in initData). The whole list is redrawn after the removal.
      instance.remove(currentPlayList.get(position));
      mAdapter.notifyDataSetChanged();
    });
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replacing the intent makes initData read the new extras instead of those from the first
    // launch.
    setIntent(intent);
    initData();
  }

  @Override
  protected void initData() {
    // A non-empty "color" must be in a form Color.parseColor accepts, such as "#RRGGBB", or it
    // throws. Empty or missing falls back to black_53 for the back arrow tint.
    String color = getIntent().getStringExtra("color");
    int backColor = 0;
    if(!TextUtils.isEmpty(color)){
      backColor = Color.parseColor(color);
    }else {
      backColor = getResources().getColor(R.color.black_53);
    }

    ColorStateList colorStateList = ColorStateList.valueOf(backColor);
    iv_back.setImageTintList(colorStateList);

    // Defaults to MODE_LOOP when nothing is saved. showTip false applies the mode to the views and
    // the manager without a toast.
    mPlayMode = SPUtils.getInstance().getInt("key_play_mode", MODE_LOOP);
    updatePlayModeView(mPlayMode, false);

    //先判断音频播放信息
    AudioResource entity = getIntent().getParcelableExtra("audioResource");
    // A single "audioResource" extra takes priority, and the list extras are then ignored.
    if (entity != null) {
      loadAudioCover(entity.getAudioCoverUrl());
      // The cover is loaded at once so it shows during the 300 ms before playback is handed to the
      // manager through mHandler.
      mHandler.postDelayed(() -> playAudioResource(entity), 300);
    } else {
      //根据列表选中播放
      ArrayList<AudioResource> audioResourceList = getIntent().getParcelableArrayListExtra("audioResourceList");
      int selectedPosition = getIntent().getIntExtra("selectedPosition", 0);
      // A missing list or default position 0 still goes to playAlbum, which treats a null or empty
      // list as "show what is already playing".
      mHandler.postDelayed(() -> playAlbum(audioResourceList, selectedPosition), 300);
    }
    // The adapter is bound to the manager's list here. onPlay later calls notifyDataSetChanged
    // when the track changes.
    mAdapter.setDataList(mPlayManager.getCurrentPlayList());
    // Only warns; playback is still attempted without a network.
    if (!TDevice.isNetworkConnected(context)) {
      Toast.makeText(context, "网络连接失败", Toast.LENGTH_LONG).show();
    }
  }

  /**
   * 直接跳转到当前播放界面，重新设置播放列表
   */
  private void playAlbum(ArrayList<AudioResource> audioResources, int position) {
    DebugLog.d("");
    // With no list, the queue is left as is. The screen is repainted by calling onPlay with the
    // manager's current resource, which must then be non-null.
    if (audioResources == null || audioResources.isEmpty()) {
      AudioResource audioResource = mPlayManager.getCurrentAudioResource();
      loadAudioCover(audioResource.getAudioCoverUrl());
      onPlay(audioResource);
      return;
    }

    // The queue is replaced before the entry is picked. position must be in 0..size-1 of the new
    // list.
    mPlayManager.changeAudioList(audioResources);
    AudioResource entity = audioResources.get(position);
    loadAudioCover(entity.getAudioCoverUrl());
    playAudioResource(entity);
  }

  /**
   * Message 1 carries the blurred background Drawable in obj from the worker thread in
   * updateAudioUI. Message 2 hides the volume panel. Exceptions are caught and printed so a
   * failure here doesn't crash the UI thread.
   */
  private final Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      try {
        if (msg.what == 1) {
          //模糊图
          iv_bg_audio_play.setImageDrawable((Drawable) msg.obj);
        } else if (msg.what == 2) {
          ll_voice.setVisibility(View.GONE);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };


  private void updateAudioUI(AudioResource entity) {
    // Called from onPlay only when the track changes, so a null resource just leaves the old title
    // and cover.
    if (entity == null) {
      return;
    }
    DebugLog.d("");
    showFavStatus(entity.getIsFav());
    tv_album_name.setText(entity.getAudioName());
    final String imageUrl = ConfigUtils.getAudioUrl(entity.getAudioCoverUrl());
    loadAudioCover(imageUrl);
    // Decoding and blurring run off the UI thread. The result comes back through mHandler, so the
    // ImageView is only touched on the UI thread.
    new Thread() {
      @Override
      public void run() {
        Bitmap b = null;
        // With no cover URL, the bundled placeholder bitmap is blurred instead.
        if (TextUtils.isEmpty(imageUrl)) {
          b = BitmapFactory.decodeResource(getResources(), R.drawable.bg_album_cover_fav);
        } else {
          // The image is fetched as a dp_105 square, then BitmapUtils.cutOutBitmapMid takes a
          // middle region sized by the screen width and height.
          int dimension = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_105);
          b = ImageLoaderManager.getLoader()
              .getBitmap(context, imageUrl, dimension, dimension, ILoader.Options.defaultOptions());
          b = BitmapUtils.cutOutBitmapMid(b, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        }
        // A null bitmap sends no message, so the previous blurred background stays.
        if (b != null) {
          Drawable drawableWithRSBlur = ImageLoaderManager.getLoader()
              .getDrawableWithRSBlur(context, imageUrl, b, null, 10, 10);
          Message msg = mHandler.obtainMessage();
          msg.what = 1;
          msg.obj = drawableWithRSBlur;
          // Delivered as message 1 after 300 ms. handleMessage sets it on iv_bg_audio_play.
          mHandler.sendMessageDelayed(msg, 300);
        }
      }
    }.start();
  }

  private void loadAudioCover(String imageUrl) {
    DebugLog.d("url:" + imageUrl);
    // Can be reached before initView has run, for example through an early call, so a missing view
    // is skipped.
    if (iv_audio_cover == null) {
      return;
    }
    String url = ConfigUtils.getAudioUrl(imageUrl);
    // An empty resolved URL shows the placeholder and leaves the view tag unchanged.
    if (TextUtils.isEmpty(url)) {
      iv_audio_cover.setImageResource(R.drawable.bg_album_cover_fav);
    } else {
      Object oTag = iv_audio_cover.getOTag();
      // The tag holds the raw, unresolved URL. A repeat call with the same raw URL returns early,
      // so onPlay or initData doesn't reload a cover that is already shown.
      if (oTag != null && TextUtils.equals(String.valueOf(oTag), imageUrl)) {
        return;
      }
      iv_audio_cover.setOTag(imageUrl);
      // The placeholder doubles as the loading and error image for the oval cover.
      ImageLoaderManager.getLoader().displayNetImageWithOval(iv_audio_cover, url, new ILoader.Options(R.drawable.bg_album_cover_fav, R.drawable.bg_album_cover_fav));
    }
  }

  @Override
  protected void setListener() {
    // Every view registered here routes to onClick, which tells them apart by id.
    findViewById(com.taobao.weex.R.id.back).setOnClickListener(this);
    findViewById(com.fenvolin.R.id.iv_share).setOnClickListener(this);
    iv_audio_play_list.setOnClickListener(this);
    iv_alarm_clock.setOnClickListener(this);
    iv_voice.setOnClickListener(this);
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

    // Keeps isOpen in step with the sheet. Expanding sets it and scrolls the list to the playing
    // index; collapsing clears it. Dragging, settling and hidden states leave it unchanged.
    mBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
          if (!isOpen) {
            isOpen = true;
          }
          rv_audio_list.scrollToPosition(mPlayManager.getCurrentPlayPosition());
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
        // Progress is on a 0..100 scale, so the shown time is a share of the duration. For
        // example, progress 25 of a 240 duration shows 60. This listener needs mCurrentResource to
        // be non-null to show a time, so changes before the first resource is set are skipped.
        if (mCurrentResource == null) {
          return;
        }
        int progress1 = seekBar.getProgress();
        int duration = mCurrentResource.getDuration();
        int dragProgress = progress1 * duration / 100;
        tv_currentTime.setText(TimeZoneUtil.formatIntToTimeStr(dragProgress));
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        isSeekBarOnTouch = true;
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared before seeking so the next onProgress moves the thumb again. The raw 0..100
        // progress value is what seekTo receives.
        isSeekBarOnTouch = false;
        int progress = seekBar.getProgress();
        DebugLog.d("DragProgress:" + progress);
        mPlayManager.seekTo(progress);
      }
    });

    sb_voice.setOnSlideChangeListener(new VerticalSeekBar.SlideChangeListener() {
      @Override
      public void onStart(VerticalSeekBar slideView, int progress) {

      }

      @Override
      public void onProgress(VerticalSeekBar slideView, int progress) {
        // Each slide step sets the system volume on the helper's 0..100 scale.
        AudioMngHelper audioMngHelper = new AudioMngHelper(context);
        audioMngHelper.setVoice100(progress);
        // Removing any pending message 2 and sending a new one restarts the hide timer. The panel
        // stays open while sliding and hides 1 s after the last change.
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessageDelayed(2, 1000);
      }

      @Override
      public void onStop(VerticalSeekBar slideView, int progress) {

      }
    });
  }

  /**
   * 启动旋转动画
   */
  private void startRotateAnim(View view) {
    if (rotateAnim == null) {
      // One full turn around the view's centre every 6000 ms at constant speed. The repeat count
      // of Integer.MAX_VALUE keeps it spinning for as long as playback lasts.
      rotateAnim = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
      rotateAnim.setRepeatCount(Integer.MAX_VALUE);
      rotateAnim.setDuration(6000);
      rotateAnim.setInterpolator(new LinearInterpolator());
      rotateAnim.setFillAfter(true);
    }
    // Clearing first restarts the shared animation on the view rather than leaving it attached
    // twice.
    view.clearAnimation();
    view.startAnimation(rotateAnim);
  }

  private void stopRotateAnim() {
    if (rotateAnim != null) {
      // Cancelling stops the shared animation. clearAnimation then detaches it from the cover so
      // the view rests where it stopped.
      rotateAnim.cancel();
    }
    iv_audio_cover.clearAnimation();
  }

  /**
   * Read by onClick, showBottomView and onBackPressed. Only the sheet callback in setListener
   * changes it.
   */
  private Boolean isOpen = false;

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case com.taobao.weex.R.id.back:
        finish();
        break;
      case R.id.iv_alarm_clock://闹钟
        // Marks the timer that is already running. Because the value equals
        // AppContext.audioCountDown, setCountDownSelected only re-attaches its listener and
        // doesn't restart the countdown.
        int audioTime = AppContext.audioCountDown;
        setCountDownSelected(audioTime);
        showBottomView(true);
        break;
      case R.id.iv_audio_play_list://播放列表
        showBottomView(false);
        break;
      case R.id.iv_like://收藏
        addFav();
        break;
      case R.id.iv_read_book:
        // Ignored until onPlay has set a resource.
        if (mCurrentResource != null) {
          final String bookId = mCurrentResource.getBookId();
          // When CommonUtils.isYTJ() is true, an implicit action built from the package name opens
          // the download screen for the book and this player closes. Otherwise the book detail
          // opens on top and the player stays.
          if (CommonUtils.isYTJ()) {
            Intent intent = new Intent();
            intent.setAction(context.getPackageName() + ".action.book.single.download");
            intent.putExtra("bookId", bookId);
            startActivity(intent);
            finish();
          } else {
            UIHelper.showPrimaryBookDetail(context, bookId, "", false);
          }
        }
        break;
      case R.id.iv_voice://音量键
        // Ignored while the panel is open, so repeated taps don't queue extra hide messages.
        if (ll_voice.getVisibility() == View.VISIBLE) {
          return;
        }
        AudioMngHelper audioMngHelper = new AudioMngHelper(context);
        sb_voice.setProgress(audioMngHelper.get100CurrentVolume());
        ll_voice.setVisibility(View.VISIBLE);
        // Hides after 3 s unless a slide restarts the timer with its 1 s delay.
        mHandler.sendEmptyMessageDelayed(2, 3000);
        break;
      case R.id.iv_bg_audio_play:
      case R.id.tv_alarm_close:
      case R.id.tv_play_list_close:
        // The background and both close buttons collapse the sheet only when it is open.
        if (isOpen) {
          mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        break;
      case R.id.iv_play_list_mode:
      case R.id.iv_play_mode:
      case R.id.tv_play_mode:
        // Every mode button advances LOOP to SINGLE to SEQUENCE and back to LOOP.
        updatePlayModeStatus(mPlayMode);
        break;
      case R.id.iv_audio_play_pre:
        mPlayManager.playPreResource();
        break;
      case R.id.iv_audio_play_status:
        updatePlayStatus();
        break;

      // Timer presets are in minutes; setCountDownSelected turns them into milliseconds.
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
      case R.id.rl_alarm_no_use:
        setCountDownSelected(0);
        break;
      case R.id.iv_audio_play_next:
        mPlayManager.playNexResource();
        break;
      // Share only writes a debug log.
      case com.fenvolin.R.id.iv_share:
        DebugLog.d("share");
        break;
    }
  }

  private void addFav() {
    if(mCurrentResource == null) return;
    // Flips the local flag: 0 becomes 1, and any other value becomes 0.
    final int favStatus = mCurrentResource.getIsFav() == 0 ? 1 : 0;
    ApiTelvolia.favAudio(mCurrentResource.getAudioId(), favStatus, new ApiResponseJsonListener() {
      @Override
      public void success(ApiResponseData apiResponse) {
        // Only flag 1 commits the change. The resource, the manager's matching entry and the icon
        // are updated, and AudioFavEvent tells other listeners on the default EventBus.
        if (apiResponse != null && apiResponse.getFlag() == 1) {
          mCurrentResource.setIsFav(favStatus);
          AudioPlayManager playManager = AudioPlayManager.getInstance();
          playManager.changeFavStatus(mCurrentResource.getAudioId(), favStatus == 1);
          showFavStatus(favStatus);
          EventBus.getDefault().post(new AudioFavEvent(true));
        }
      }

      @Override
      public void error(ApiResponseData apiResponse) {
        DebugLog.d("");
        // A toast appears only for a response with flag 0. A null response fails silently.
        if (apiResponse != null && apiResponse.getFlag() == 0) {
          ToastUtils.showToast(context, "请求失败，请重试", ToastUtils.LONG);
        }
      }
    });
  }

  private void updatePlayModeStatus(int playMode) {
    DebugLog.d("playMode:" + playMode);
    // An unknown value leaves mPlayMode unchanged, but it is still saved and re-rendered below.
    switch (playMode) {
      case MODE_LOOP:
        mPlayMode = MODE_SINGLE;
        break;
      case MODE_SINGLE:
        mPlayMode = MODE_SEQUENCE;
        break;
      case MODE_SEQUENCE:
        mPlayMode = MODE_LOOP;
        break;
    }
    // Saved before the views change, so the next initData restores this mode.
    SPUtils.getInstance().put("key_play_mode", mPlayMode);
    updatePlayModeView(mPlayMode, true);
  }

  private void showFavStatus(int status) {
    if (status == 1) {
      iv_like.setImageResource(R.drawable.icon_liked);
    } else {
      iv_like.setImageResource(R.drawable.icon_unlike);
    }
  }
    /*PLAY_MODE_LOOP 指列表循环
     PLAY_MODE_SINGLE 指单曲循环
      PLAY_MODE_SEQUENCE 指顺序播放*/

  private void updatePlayModeView(int playMode, boolean showTip) {
    DebugLog.d("playMode:" + mPlayMode + ",playMode:" + playMode);
    // Sets both mode icons, the label and the manager's mode together, so the UI and the player
    // never show different modes.
    switch (playMode) {
      case MODE_LOOP:
        iv_play_list_mode.setImageResource(R.drawable.icon_audio_loop);
        iv_play_mode.setImageResource(R.drawable.icon_audio_loop);
        mPlayManager.setPlayMode(AudioPlayManager.PlayMode.PLAY_MODE_LOOP);
        tv_play_mode.setText("列表循环");
        if (showTip) {
          showToast("已切换为列表循环");
        }
        break;
      case MODE_SINGLE:
        iv_play_list_mode.setImageResource(R.drawable.icon_audio_loop_single);
        iv_play_mode.setImageResource(R.drawable.icon_audio_loop_single);
        mPlayManager.setPlayMode(AudioPlayManager.PlayMode.PLAY_MODE_SINGLE);
        tv_play_mode.setText("单曲循环");
        if (showTip) {
          showToast("已切换为单曲循环");
        }
        break;
      case MODE_SEQUENCE:
        iv_play_list_mode.setImageResource(R.drawable.icon_audio_sequence);
        iv_play_mode.setImageResource(R.drawable.icon_audio_sequence);
        mPlayManager.setPlayMode(AudioPlayManager.PlayMode.PLAY_MODE_SEQUENCE);
        tv_play_mode.setText("顺序播放");
        if (showTip) {
          showToast("已切换为顺序播放");
        }
        break;
    }
    // The tint is applied after the icon change and only to the list-panel icon. iv_play_mode
    // keeps its drawable's own colours.
    ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.black_53));
    iv_play_list_mode.setImageTintList(colorStateList);
  }

  private void showToast(String show) {
    Toast.makeText(context, show, Toast.LENGTH_LONG).show();
  }

  /**
   * 播放和暂停
   */
  private void updatePlayStatus() {
    // Toggles by the manager's real state, not by the button icon.
    if (mPlayManager.isPlaying()) {
      mPlayManager.pause();
    } else {
      mPlayManager.play();
    }
  }

  private void resetClBottomHeight(int dimenRes, boolean useFixedHeight) {
    ViewGroup.LayoutParams layoutParams = cl_bottom.getLayoutParams();
    // The cast requires cl_bottom to sit in a RelativeLayout; another parent throws
    // ClassCastException. dimenRes is read only when useFixedHeight is true.
    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
    if (useFixedHeight) {
      relativeLayoutParams.height = getResources().getDimensionPixelSize(dimenRes);
    } else {
      relativeLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
    }
    cl_bottom.setLayoutParams(relativeLayoutParams);
  }

  private void showBottomView(boolean isAlarm) {
    if (isAlarm) {
      // The timer panel wraps its content. The list panel gets a fixed dp_260 height so the
      // RecyclerView scrolls inside it.
      resetClBottomHeight(com.telvolia.corelib.R.dimen.dp_260, false);
      layout_alarm.setVisibility(View.VISIBLE);
      layout_audio_list.setVisibility(View.GONE);
    } else {
      resetClBottomHeight(com.telvolia.corelib.R.dimen.dp_260, true);
      layout_alarm.setVisibility(View.GONE);
      layout_audio_list.setVisibility(View.VISIBLE);
    }
    // Works as a toggle. A tap while the sheet is open collapses it, even though the panel content
    // has just been switched.
    if (!isOpen) {
      mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    } else {
      mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
  }


  private void playAudioResource(AudioResource audioRecord) {
    // A null resource is ignored, which covers a missing "audioResource" or list entry.
    if (audioRecord != null) {
      mPlayManager.playAudioResource(audioRecord);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Slide-up and slide-down transitions frame the screen on resume and pause.
    overridePendingTransition(R.anim.fragment_slide_up_in, R.anim.fragment_slide_up_out);
    // When the manager isn't playing, the button and cover are shown in the paused look. The book
    // frame animation restarts on every resume.
    if (!mPlayManager.isPlaying()) {
      onPlayPause();
    }
    startFrameAnim();
  }

  @Override
  protected void onPause() {
    super.onPause();
    overridePendingTransition(R.anim.fragment_slide_down_in, R.anim.fragment_slide_down_out);
  }

  @Override
  public void onBackPressed() {
    // Back closes an open sheet first and leaves the screen only on the next press.
    if (isOpen) {
      mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    mPlayManager.removePlayStatusListener(this);
    // The countdown keeps running, but its listener no longer holds this screen's views.
    CountDownManager.getInstance().setCountDownListener(detachedCountDownListener());
    // Stops the cover rotation before the views are released.
    stopRotateAnim();
    iv_audio_cover.clearAnimation();
    super.onDestroy();
  }

  /**
   * Static, so it holds no reference to the activity. When it finishes, it releases the timer,
   * pauses playback and resets AppContext.audioCountDown to 0, so the panel shows "no timer" when
   * reopened.
   */
  private static CountDownListener detachedCountDownListener() {
    return new CountDownListener() {
      @Override
      public void onTick(long millisUntilFinished) {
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
  public void onPlay(AudioResource audioResource) {
    if (audioResource == null) return;
    // onPlay can also arrive while paused, for example from playAlbum, so the cover spins only
    // when the manager reports playback.
    if (mPlayManager.isPlaying()) {
      startRotateAnim(iv_audio_cover);
    }

    // The read-book button appears only for resources that have a book id.
    if (TextUtils.isEmpty(audioResource.getBookId())) {
      iv_read_book.setVisibility(View.GONE);
    } else {
      iv_read_book.setVisibility(View.VISIBLE);
    }

    if (mPlayManager.isPlaying()) {
      iv_audio_play_status.setImageResource(R.drawable.icon_audio_pause);
    } else {
      iv_audio_play_status.setImageResource(R.drawable.icon_audio_play);
    }
    // Uses equals to detect a new track. Only then are the title, cover, total time and list
    // redrawn, progress reset to 0 and the favourite state queried; repeat calls update just the
    // icons.
    if (mCurrentResource == null || !mCurrentResource.equals(audioResource)) {
      mCurrentResource = audioResource;
      updateAudioUI(mCurrentResource);
      sb_audio_play.setProgress(0);
      int duration = mCurrentResource.getDuration();
      tv_totalTime.setText(TimeZoneUtil.formatIntToTimeStr(duration));
      mAdapter.notifyDataSetChanged();
      rv_audio_list.scrollToPosition(mPlayManager.getCurrentPlayPosition());
      queryAudioResourceInfo(mCurrentResource);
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

  }

  @Override
  public void onProgress(int progress, int currentTime) {
    // Skipped during a drag; onStopTrackingTouch's seek takes over.
    if (!isSeekBarOnTouch) {
      sb_audio_play.setProgress(progress);
      String format = TimeZoneUtil.formatIntToTimeStr(currentTime);
      tv_currentTime.setText(format);
    }
  }

  @Override
  public void onPlayCompleted(AudioResource audioResource) {
    // Resets the time and bar to the start and reuses onPlayPause for the paused look.
    tv_currentTime.setText("00:00");
    sb_audio_play.setProgress(0);
    onPlayPause();
  }

  private void queryAudioResourceInfo(AudioResource audioResource) {
    // The server's like flag overwrites only the icon; failures are ignored.
    // mCurrentResource.getIsFav is not changed here, and addFav toggles from that local value.
    ApiTelvolia.getAudioDetail(audioResource.getAudioId(), new CommonCallback<AudioBean>() {
      @Override
      public void onSuccess(AudioBean audioBean) {
        showFavStatus(audioBean.isLike() ? 1 : 0);
      }

      @Override
      public void onFailed(int code, String msg) {

      }
    });
  }

  /**
   * Marks the chosen row and always installs a listener bound to this screen. It starts or stops
   * the countdown only when the value differs from AppContext.audioCountDown. For example,
   * choosing 30 while at 0 runs 30*60*1000 = 1,800,000 ms with a tick every 1000 ms.
   */
  private void setCountDownSelected(int time) {
    DebugLog.d("appTime:" + AppContext.audioCountDown + ",time:" + time);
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
    }
    final CountDownManager instance = CountDownManager.getInstance();
    instance.setCountDownListener(new CountDownListener() {
      @Override
      public void onTick(long millisUntilFinished) {
        setCountTime(millisUntilFinished);
      }

      @Override
      public void onFinish() {
        instance.release();
        mPlayManager.pause();
        setCountDownSelected(0);
      }
    });
    // Reselecting the running value keeps the countdown going instead of restarting it.
    if (AppContext.audioCountDown == time) {
      return;
    }
    AppContext.audioCountDown = time;
    // Value 0 means no timer and releases any running countdown.
    if (time == 0) {
      instance.release();
    } else {
      instance.setCountDownTime(AppContext.audioCountDown * 60 * 1000L, 1000L);
      instance.startCountDown();
    }
  }

  private void setCountTime(long tick) {
    // Shows the remaining milliseconds only on the row of the active preset. Any other value,
    // including 0, shows nothing.
    switch (AppContext.audioCountDown) {
      case 15:
        tv_count_down_15.setVisibility(View.VISIBLE);
        tv_count_down_15.setText(TimeZoneUtil.formatIntToTimeStr(tick));
        break;
      case 30:
        tv_count_down_30.setVisibility(View.VISIBLE);
        tv_count_down_30.setText(TimeZoneUtil.formatIntToTimeStr(tick));
        break;
      case 45:
        tv_count_down_45.setVisibility(View.VISIBLE);
        tv_count_down_45.setText(TimeZoneUtil.formatIntToTimeStr(tick));
        break;
      case 60:
        tv_count_down_60.setVisibility(View.VISIBLE);
        tv_count_down_60.setText(TimeZoneUtil.formatIntToTimeStr(tick));
        break;
    }
  }

  private void resetCountDownUI() {
    // Hides every check mark and countdown label. The caller marks the chosen row, and the next
    // tick shows the active label again.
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
