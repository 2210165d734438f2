/*
 * Gives typed access to the twelve public views of the activity_audio_mine_primary layout plus its
 * root. inflate creates the tree and hands it to bind, which looks up eleven children by id in
 * declaration order and stops at the first absent one with a NullPointerException naming it. The
 * root appears twice, as the private field returned by getRoot and as the public rootViewMine,
 * both holding the same object. The constructor is private, so bind is the only way to obtain an
 * instance.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.CircleBgView;

import telvolia.kids_iread.R;

public final class ActivityAudioMinePrimaryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it from the same cast root that is stored in rootViewMine.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleBgView circleBgView;

  @NonNull
  public final FrameLayout flMine;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlayAll;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llFav;

  @NonNull
  public final LinearLayout llNoBook;

  @NonNull
  public final LinearLayout llPlayAll;

  @NonNull
  public final LinearLayout llRecently;

  /**
   * Declared as RelativeLayout, so the view carrying the ll_tab id must be a RelativeLayout or the
   * assignment from findChildViewById throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final RelativeLayout llTab;

  /**
   * Not found by id: bind assigns the root itself here, so this field and getRoot() are the same
   * view.
   */
  @NonNull
  public final ConstraintLayout rootViewMine;

  @NonNull
  public final TextView title;

  private ActivityAudioMinePrimaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleBgView circleBgView, @NonNull FrameLayout flMine, @NonNull ImageView ivBack,
      @NonNull ImageView ivPlayAll, @NonNull LinearLayout llBack, @NonNull LinearLayout llFav,
      @NonNull LinearLayout llNoBook, @NonNull LinearLayout llPlayAll,
      @NonNull LinearLayout llRecently, @NonNull RelativeLayout llTab,
      @NonNull ConstraintLayout rootViewMine, @NonNull TextView title) {
    this.rootView = rootView;
    this.circleBgView = circleBgView;
    this.flMine = flMine;
    this.ivBack = ivBack;
    this.ivPlayAll = ivPlayAll;
    this.llBack = llBack;
    this.llFav = llFav;
    this.llNoBook = llNoBook;
    this.llPlayAll = llPlayAll;
    this.llRecently = llRecently;
    this.llTab = llTab;
    this.rootViewMine = rootViewMine;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioMinePrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioMinePrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false; the view returned is
    // this layout's root, which is then added to parent once if requested, and parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.activity_audio_mine_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioMinePrimaryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.circleBgView;
      CircleBgView circleBgView = ViewBindings.findChildViewById(rootView, id);
      if (circleBgView == null) {
        break missingId;
      }

      id = R.id.fl_mine;
      FrameLayout flMine = ViewBindings.findChildViewById(rootView, id);
      if (flMine == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_play_all;
      ImageView ivPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAll == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_fav;
      LinearLayout llFav = ViewBindings.findChildViewById(rootView, id);
      if (llFav == null) {
        break missingId;
      }

      id = R.id.ll_no_book;
      LinearLayout llNoBook = ViewBindings.findChildViewById(rootView, id);
      if (llNoBook == null) {
        break missingId;
      }

      id = R.id.ll_play_all;
      LinearLayout llPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (llPlayAll == null) {
        break missingId;
      }

      id = R.id.ll_recently;
      LinearLayout llRecently = ViewBindings.findChildViewById(rootView, id);
      if (llRecently == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      RelativeLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      // This cast sits before the title lookup, so a root of the wrong type throws
      // ClassCastException here even when title is also missing; any missing earlier child is
      // still reported first.
      ConstraintLayout rootViewMine = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only if all eleven lookups returned non-null; the first and twelfth arguments are
      // the same root object.
      return new ActivityAudioMinePrimaryBinding((ConstraintLayout) rootView, circleBgView, flMine,
          ivBack, ivPlayAll, llBack, llFav, llNoBook, llPlayAll, llRecently, llTab, rootViewMine,
          title);
    }
    // Example: if ll_fav and ll_tab are both absent, the ll_fav check breaks first, so id holds
    // R.id.ll_fav and only that id is named; ll_tab is reported only on a later bind once ll_fav
    // exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
