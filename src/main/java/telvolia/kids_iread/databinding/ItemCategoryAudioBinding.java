/*
 * Binds the audio item layout, a ConstraintLayout root with a cover image, a small image and a
 * text view, and exposes each as a final field. inflate loads item_category_audio unattached and
 * passes the root to bind. bind looks up the three children in order; at the first absent one it
 * reads that id's resource name and throws a NullPointerException with it, so a returned binding
 * holds no null child.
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

public final class ItemCategoryAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAudioCover;

  @NonNull
  public final ImageView ivAudioSmall;

  @NonNull
  public final TextView tvAudioFree;

  private ItemCategoryAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAudioCover, @NonNull ImageView ivAudioSmall,
      @NonNull TextView tvAudioFree) {
    this.rootView = rootView;
    this.ivAudioCover = ivAudioCover;
    this.ivAudioSmall = ivAudioSmall;
    this.tvAudioFree = tvAudioFree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the view is added to it only after
   * inflation. Passing false lets the caller decide where the root goes.
   */
  @NonNull
  public static ItemCategoryAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryAudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_audio_cover;
      ImageView ivAudioCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioCover == null) {
        break missingId;
      }

      id = R.id.iv_audio_small;
      ImageView ivAudioSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioSmall == null) {
        break missingId;
      }

      id = R.id.tv_audio_free;
      TextView tvAudioFree = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioFree == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout itself, not merely contain one, or this cast fails
      // even after every lookup has succeeded.
      return new ItemCategoryAudioBinding((ConstraintLayout) rootView, ivAudioCover, ivAudioSmall,
          tvAudioFree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
