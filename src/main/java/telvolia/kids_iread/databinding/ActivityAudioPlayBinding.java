/*
 * Binds the activity_audio_play layout, a RelativeLayout root holding twenty required children:
 * eleven ImageViews, one BoundsImageView, a SeekBar, three TextViews, a CoordinatorLayout, a
 * FrameLayout, a RelativeLayout and a plain View. The inflate overloads create the tree and pass
 * it to bind. bind resolves each child by id in the order the fields are declared and throws a
 * NullPointerException naming the first one missing. The constructor is private, so bind is the
 * only path to an instance and every public field is non-null once it returns.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.BoundsImageView;

import telvolia.kids_iread.R;

public final class ActivityAudioPlayBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; bind's cast means the layout's root must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final RelativeLayout rlAudioCover;

  @NonNull
  public final SeekBar sbAudioPlay;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final View viewNavigation;

  /**
   * Stores the references as given, without checks; only bind calls it, so the non-null fields
   * rest on bind's lookups having all succeeded.
   */
  private ActivityAudioPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout clBottom, @NonNull FrameLayout flHistory,
      @NonNull ImageView ivAlarmClock, @NonNull BoundsImageView ivAudioCover,
      @NonNull ImageView ivAudioPlayList, @NonNull ImageView ivAudioPlayNext,
      @NonNull ImageView ivAudioPlayPre, @NonNull ImageView ivAudioPlayStatus,
      @NonNull ImageView ivBack, @NonNull ImageView ivBgAudioPlay, @NonNull ImageView ivLike,
      @NonNull ImageView ivPlayMode, @NonNull ImageView ivReadBook, @NonNull ImageView ivShare,
      @NonNull RelativeLayout rlAudioCover, @NonNull SeekBar sbAudioPlay,
      @NonNull TextView tvAlbumName, @NonNull TextView tvCurrentTime, @NonNull TextView tvTotalTime,
      @NonNull View viewNavigation) {
    this.rootView = rootView;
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
    this.rlAudioCover = rlAudioCover;
    this.sbAudioPlay = sbAudioPlay;
    this.tvAlbumName = tvAlbumName;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalTime = tvTotalTime;
    this.viewNavigation = viewNavigation;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root unattached and with no parent-derived layout params; the caller must attach
   * getRoot() itself.
   */
  @NonNull
  public static ActivityAudioPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own RelativeLayout root rather than
    // parent, which bind could not cast; the optional addView then attaches it once, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_audio_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPlayBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById returns null when rootView is not a ViewGroup, so a bare view passed to
      // bind fails at this first check and is reported as missing cl_bottom.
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

      id = R.id.iv_audio_cover;
      // The generic lookup is checked against BoundsImageView at this assignment, so a view of
      // another class under iv_audio_cover throws ClassCastException rather than the missing-view
      // error.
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

      id = R.id.view_navigation;
      // Typed as plain View, so this check tests only presence and can never fail on the widget's
      // class; callers get only View methods without a cast.
      View viewNavigation = ViewBindings.findChildViewById(rootView, id);
      if (viewNavigation == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all twenty checks, so a wrong root type surfaces only
      // when every child is present.
      return new ActivityAudioPlayBinding((RelativeLayout) rootView, clBottom, flHistory,
          ivAlarmClock, ivAudioCover, ivAudioPlayList, ivAudioPlayNext, ivAudioPlayPre,
          ivAudioPlayStatus, ivBack, ivBgAudioPlay, ivLike, ivPlayMode, ivReadBook, ivShare,
          rlAudioCover, sbAudioPlay, tvAlbumName, tvCurrentTime, tvTotalTime, viewNavigation);
    }
    // getResourceName returns the "package:type/entry" form. A missing cl_bottom, for example,
    // yields "Missing required view with ID: telvolia.kids_iread:id/cl_bottom".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller of inflate or bind never receives a partly
    // bound object and the failure points at the first absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
