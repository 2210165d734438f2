/*
 * Binds the layout_audio_play_list_primary layout to typed fields. It looks up the same five child
 * id names as LayoutAudioPlayListBinding, but its root must be a LinearLayout. inflate inflates
 * the layout and passes the root to bind, and bind checks each required child in a fixed order,
 * throwing with the resource name of the first one it cannot find. The root is exposed both
 * through getRoot and through layoutAudioList.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * Created only by bind, after every required child has been found, so none of its fields is null.
 */
public final class LayoutAudioPlayListPrimaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlayListMode;

  /**
   * Holds the root itself, so it is always the same LinearLayout that getRoot() returns.
   */
  @NonNull
  public final LinearLayout layoutAudioList;

  @NonNull
  public final RelativeLayout rlPlayListTop;

  @NonNull
  public final RecyclerView rvAudioList;

  @NonNull
  public final TextView tvPlayListClose;

  @NonNull
  public final TextView tvPlayMode;

  private LayoutAudioPlayListPrimaryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPlayListMode, @NonNull LinearLayout layoutAudioList,
      @NonNull RelativeLayout rlPlayListTop, @NonNull RecyclerView rvAudioList,
      @NonNull TextView tvPlayListClose, @NonNull TextView tvPlayMode) {
    this.rootView = rootView;
    this.ivPlayListMode = ivPlayListMode;
    this.layoutAudioList = layoutAudioList;
    this.rlPlayListTop = rlPlayListTop;
    this.rvAudioList = rvAudioList;
    this.tvPlayListClose = tvPlayListClose;
    this.tvPlayMode = tvPlayMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioPlayListPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioPlayListPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the inflated root rather than the parent; a
    // given parent still supplies its layout params.
    View root = inflater.inflate(R.layout.layout_audio_play_list_primary, parent, false);
    // Attaching is done manually here, so parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child id, or ClassCastException if the
   * root is not a LinearLayout.
   */
  @NonNull
  public static LayoutAudioPlayListPrimaryBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.iv_play_list_mode;
      ImageView ivPlayListMode = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayListMode == null) {
        break missingId;
      }

      // The root is this view, so it is cast rather than found by a child lookup.
      LinearLayout layoutAudioList = (LinearLayout) rootView;

      id = R.id.rl_play_list_top;
      RelativeLayout rlPlayListTop = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayListTop == null) {
        break missingId;
      }

      id = R.id.rv_audio_list;
      RecyclerView rvAudioList = ViewBindings.findChildViewById(rootView, id);
      if (rvAudioList == null) {
        break missingId;
      }

      id = R.id.tv_play_list_close;
      TextView tvPlayListClose = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayListClose == null) {
        break missingId;
      }

      id = R.id.tv_play_mode;
      TextView tvPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayMode == null) {
        break missingId;
      }

      // Reached only when all five lookups above have succeeded.
      return new LayoutAudioPlayListPrimaryBinding((LinearLayout) rootView, ivPlayListMode,
          layoutAudioList, rlPlayListTop, rvAudioList, tvPlayListClose, tvPlayMode);
    }
    // getResourceName builds the package:type/entry name of the failing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
