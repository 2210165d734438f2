/*
 * Binds the activity_audio_list_primary layout, whose ConstraintLayout root is exposed twice:
 * privately through getRoot and publicly as the rootView field. Both fields receive the same
 * object, because bind casts the passed root once for the public field and again for the
 * constructor's first argument. inflate builds the tree and passes it to bind, which checks seven
 * children by id and throws naming the first one missing.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.CircleBgView;

import telvolia.kids_iread.R;

public final class ActivityAudioListPrimaryBinding implements ViewBinding {
  /**
   * Same instance as the public rootView field; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final CircleBgView circleBgView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlayAll;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llPlayAll;

  /**
   * Refers to the root itself, not a child; bind fills it from the cast root rather than from a
   * lookup, so it can never be the id reported missing.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAudioList;

  @NonNull
  public final TextView tvTitle;

  private ActivityAudioListPrimaryBinding(@NonNull ConstraintLayout rootView_,
      @NonNull CircleBgView circleBgView, @NonNull ImageView ivBack, @NonNull ImageView ivPlayAll,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llPlayAll,
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView rvAudioList,
      @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.circleBgView = circleBgView;
    this.ivBack = ivBack;
    this.ivPlayAll = ivPlayAll;
    this.llBack = llBack;
    this.llPlayAll = llPlayAll;
    this.rootView = rootView;
    this.rvAudioList = rvAudioList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAudioListPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioListPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while still
    // returning the layout's own root for bind; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_audio_list_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioListPrimaryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.circleBgView;
      CircleBgView circleBgView = ViewBindings.findChildViewById(rootView, id);
      if (circleBgView == null) {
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

      id = R.id.ll_play_all;
      LinearLayout llPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (llPlayAll == null) {
        break missingId;
      }

      // This cast runs between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here before rv_audio_list and tv_title are checked, even if one of them
      // is missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.rv_audio_list;
      RecyclerView rvAudioList = ViewBindings.findChildViewById(rootView, id);
      if (rvAudioList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The first and seventh arguments are the same cast root, so getRoot() and rootView refer to
      // the same view in every binding.
      return new ActivityAudioListPrimaryBinding((ConstraintLayout) rootView, circleBgView, ivBack,
          ivPlayAll, llBack, llPlayAll, rootView_, rvAudioList, tvTitle);
    }
    // Example: with only tv_title absent, every earlier check passes, id is left at R.id.tv_title,
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
