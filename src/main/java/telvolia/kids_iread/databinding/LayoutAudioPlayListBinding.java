/*
 * Binds the layout_audio_play_list layout, whose root is a RelativeLayout, to typed fields.
 * inflate inflates the layout and hands the root to bind, while bind can also be called on a root
 * that is already inflated. bind looks up five required child ids in order and throws with the
 * resource name of the first one it cannot find. It stores the root twice: once as rootView and
 * once as layoutAudioList.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * An instance exists only after bind has found every required child, so none of its fields is ever
 * null.
 */
public final class LayoutAudioPlayListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlayListMode;

  /**
   * Holds the root itself rather than a child, so it is always the same object that getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout layoutAudioList;

  @NonNull
  public final RelativeLayout rlPlayListTop;

  @NonNull
  public final RecyclerView rvAudioList;

  @NonNull
  public final TextView tvPlayListClose;

  @NonNull
  public final TextView tvPlayMode;

  private LayoutAudioPlayListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPlayListMode, @NonNull RelativeLayout layoutAudioList,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller must place getRoot() into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the inflated root for bind; attaching, if
    // requested, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_audio_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child id, or ClassCastException if
   * rootView is not a RelativeLayout.
   */
  @NonNull
  public static LayoutAudioPlayListBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it still identifies the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.iv_play_list_mode;
      ImageView ivPlayListMode = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayListMode == null) {
        break missingId;
      }

      // The root is this view, so it is cast rather than looked up among the children.
      RelativeLayout layoutAudioList = (RelativeLayout) rootView;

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

      // Reached only when all five child lookups have returned non-null views.
      return new LayoutAudioPlayListBinding((RelativeLayout) rootView, ivPlayListMode,
          layoutAudioList, rlPlayListTop, rvAudioList, tvPlayListClose, tvPlayMode);
    }
    // Converts the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
