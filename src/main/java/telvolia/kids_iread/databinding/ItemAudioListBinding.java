/*
 * Wraps a ConstraintLayout root and three views below it: a cover ImageView and two TextViews.
 * inflate passes the new tree to bind, and bind checks the three ids in order before constructing
 * the instance. It looks up the same ids as ItemAudioListPadBinding and differs only in which
 * layout is inflated.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ItemAudioListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAudioCover;

  @NonNull
  public final TextView tvAudioFree;

  @NonNull
  public final TextView tvAudioName;

  /**
   * Private constructor, so only bind creates instances, and only once all three views are
   * present.
   */
  private ItemAudioListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAudioCover,
      @NonNull TextView tvAudioFree, @NonNull TextView tvAudioName) {
    this.rootView = rootView;
    this.ivAudioCover = ivAudioCover;
    this.tvAudioFree = tvAudioFree;
    this.tvAudioName = tvAudioName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes this return the inflated root, which bind needs, while the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_audio_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // For example, a layout with iv_audio_cover and tv_audio_name but no tv_audio_free breaks at
      // tv_audio_free, and tv_audio_name is never looked up.
      id = R.id.iv_audio_cover;
      ImageView ivAudioCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioCover == null) {
        break missingId;
      }

      id = R.id.tv_audio_free;
      TextView tvAudioFree = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioFree == null) {
        break missingId;
      }

      id = R.id.tv_audio_name;
      TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioName == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ItemAudioListBinding((ConstraintLayout) rootView, ivAudioCover, tvAudioFree,
          tvAudioName);
    }
    // The message carries the full resource name of the first missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
