/*
 * Wraps the layout resource activity_audio_play_primary in a typed holder: the inflate overloads
 * build the view tree and pass its root to bind, which looks up each required child by id and
 * hands them all to the private constructor. Only bind creates instances, so every binding comes
 * from a tree in which all looked-up views were found; otherwise bind throws instead of returning.
 * The fields are final and set once, so a binding stays tied to the tree it was built from, and
 * callers reach views through these fields instead of repeating findViewById.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.BoundsImageView;
import com.telvolia.widget.VerticalSeekBar;

import telvolia.kids_iread.R;

public final class ActivityAudioPlayPrimaryBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and handed out by getRoot, which returns it typed as a
   * RelativeLayout rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout back;

  @NonNull
  public final CoordinatorLayout clBottom;

  @NonNull
  public final FrameLayout flHistory;

  @NonNull
  public final ImageView ivAlarmClock;

  @NonNull
  public final BoundsImageView ivAudioCover;

  @NonNull
  public final ImageView ivAudioPlayList;

  @NonNull
  public final ImageView ivAudioPlayNext;

  @NonNull
  public final ImageView ivAudioPlayPre;

  @NonNull
  public final ImageView ivAudioPlayStatus;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBgAudioPlay;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivPlayMode;

  @NonNull
  public final ImageView ivReadBook;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout llCon;

  @NonNull
  public final LinearLayout llVoice;

  @NonNull
  public final RelativeLayout rlAudioCover;

  @NonNull
  public final SeekBar sbAudioPlay;

  @NonNull
  public final VerticalSeekBar sbVoice;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the constructor just copies them into the final fields with no checks of its own.
   */
  private ActivityAudioPlayPrimaryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout back, @NonNull CoordinatorLayout clBottom,
      @NonNull FrameLayout flHistory, @NonNull ImageView ivAlarmClock,
      @NonNull BoundsImageView ivAudioCover, @NonNull ImageView ivAudioPlayList,
      @NonNull ImageView ivAudioPlayNext, @NonNull ImageView ivAudioPlayPre,
      @NonNull ImageView ivAudioPlayStatus, @NonNull ImageView ivBack,
      @NonNull ImageView ivBgAudioPlay, @NonNull ImageView ivLike, @NonNull ImageView ivPlayMode,
      @NonNull ImageView ivReadBook, @NonNull ImageView ivShare, @NonNull ImageView ivVoice,
      @NonNull LinearLayout llCon, @NonNull LinearLayout llVoice,
      @NonNull RelativeLayout rlAudioCover, @NonNull SeekBar sbAudioPlay,
      @NonNull VerticalSeekBar sbVoice, @NonNull TextView tvAlbumName,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.back = back;
    this.clBottom = clBottom;
    this.flHistory = flHistory;
    this.ivAlarmClock = ivAlarmClock;
    this.ivAudioCover = ivAudioCover;
    this.ivAudioPlayList = ivAudioPlayList;
    this.ivAudioPlayNext = ivAudioPlayNext;
    this.ivAudioPlayPre = ivAudioPlayPre;
    this.ivAudioPlayStatus = ivAudioPlayStatus;
    this.ivBack = ivBack;
    this.ivBgAudioPlay = ivBgAudioPlay;
    this.ivLike = ivLike;
    this.ivPlayMode = ivPlayMode;
    this.ivReadBook = ivReadBook;
    this.ivShare = ivShare;
    this.ivVoice = ivVoice;
    this.llCon = llCon;
    this.llVoice = llVoice;
    this.rlAudioCover = rlAudioCover;
    this.sbAudioPlay = sbAudioPlay;
    this.sbVoice = sbVoice;
    this.tvAlbumName = tvAlbumName;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalTime = tvTotalTime;
  }

  /**
   * Returns the same RelativeLayout that bind received, using the narrower return type that
   * overriding the ViewBinding interface's getRoot allows.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's XML layout parameters are not
   * resolved against any container and the caller must place getRoot() where it needs it.
   */
  @NonNull
  public static ActivityAudioPlayPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachment is wanted, so parent only supplies layout
    // parameters here, and the inflated root is what comes back and what bind receives.
    View root = inflater.inflate(R.layout.activity_audio_play_primary, parent, false);
    // A true flag requires a non-null parent, since the root is added to it here; with a null
    // parent and true, the addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required children one at a time in a fixed order and stops at the first lookup that
   * returns null, so when several views are missing only the earliest in this sequence is named. A
   * root of another class than RelativeLayout fails the cast at the end, and only once every
   * lookup has succeeded.
   */
  @NonNull
  public static ActivityAudioPlayPrimaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Leaving the labelled block by break skips the return, so falling out of it can only mean a
    // lookup failed, and id then holds that view's id.
    missingId: {
      id = R.id.back;
      RelativeLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      CoordinatorLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.fl_history;
      FrameLayout flHistory = ViewBindings.findChildViewById(rootView, id);
      if (flHistory == null) {
        break missingId;
      }

      id = R.id.iv_alarm_clock;
      ImageView ivAlarmClock = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmClock == null) {
        break missingId;
      }

      // findChildViewById is cast to the declared variable type, so a view at iv_audio_cover that
      // is not a BoundsImageView throws ClassCastException at this assignment instead of taking
      // the break.
      id = R.id.iv_audio_cover;
      BoundsImageView ivAudioCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioCover == null) {
        break missingId;
      }

      id = R.id.iv_audio_play_list;
      ImageView ivAudioPlayList = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlayList == null) {
        break missingId;
      }

      id = R.id.iv_audio_play_next;
      ImageView ivAudioPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlayNext == null) {
        break missingId;
      }

      id = R.id.iv_audio_play_pre;
      ImageView ivAudioPlayPre = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlayPre == null) {
        break missingId;
      }

      id = R.id.iv_audio_play_status;
      ImageView ivAudioPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlayStatus == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg_audio_play;
      ImageView ivBgAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivBgAudioPlay == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_play_mode;
      ImageView ivPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayMode == null) {
        break missingId;
      }

      id = R.id.iv_read_book;
      ImageView ivReadBook = ViewBindings.findChildViewById(rootView, id);
      if (ivReadBook == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.ll_con;
      LinearLayout llCon = ViewBindings.findChildViewById(rootView, id);
      if (llCon == null) {
        break missingId;
      }

      id = R.id.ll_voice;
      LinearLayout llVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      id = R.id.rl_audio_cover;
      RelativeLayout rlAudioCover = ViewBindings.findChildViewById(rootView, id);
      if (rlAudioCover == null) {
        break missingId;
      }

      id = R.id.sb_audio_play;
      SeekBar sbAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (sbAudioPlay == null) {
        break missingId;
      }

      id = R.id.sb_voice;
      VerticalSeekBar sbVoice = ViewBindings.findChildViewById(rootView, id);
      if (sbVoice == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_currentTime;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_totalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // rootView itself is only cast, never looked up, so a root of another class fails here with
      // ClassCastException even though all the children were found.
      return new ActivityAudioPlayPrimaryBinding((RelativeLayout) rootView, back, clBottom,
          flHistory, ivAlarmClock, ivAudioCover, ivAudioPlayList, ivAudioPlayNext, ivAudioPlayPre,
          ivAudioPlayStatus, ivBack, ivBgAudioPlay, ivLike, ivPlayMode, ivReadBook, ivShare, ivVoice,
          llCon, llVoice, rlAudioCover, sbAudioPlay, sbVoice, tvAlbumName, tvCurrentTime,
          tvTotalTime);
    }
    // Turns the numeric id into its resource name, for example
    // telvolia.kids_iread:id/tv_totalTime, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partly filled binding, so callers never see a null field; the
    // type is NullPointerException even though the cause is a layout that lacks the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
