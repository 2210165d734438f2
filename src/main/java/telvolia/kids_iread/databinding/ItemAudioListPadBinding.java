/*
 * Wraps a ConstraintLayout root and the cover ImageView and two TextViews under it. inflate hands
 * the tree to bind, and bind checks the ids in a fixed order and throws, naming the first one
 * missing. The ids and field types match ItemAudioListBinding, so code that fills those three
 * fields works the same with either binding.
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

public final class ItemAudioListPadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAudioCover;

  @NonNull
  public final TextView tvAudioFree;

  @NonNull
  public final TextView tvAudioName;

  /**
   * Only reachable through bind, which guarantees that all three views were found.
   */
  private ItemAudioListPadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAudioCover, @NonNull TextView tvAudioFree,
      @NonNull TextView tvAudioName) {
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
  public static ItemAudioListPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioListPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false so that the inflated root, not the parent, comes back and reaches
    // bind.
    View root = inflater.inflate(R.layout.item_audio_list_pad, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioListPadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it identifies the view that was
      // absent.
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemAudioListPadBinding((ConstraintLayout) rootView, ivAudioCover, tvAudioFree,
          tvAudioName);
    }
    // Builds the readable id name for the exception message. An unknown id throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
