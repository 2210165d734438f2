/*
 * Binds the pad audio item layout: a ConstraintLayout root holding a cover image, a small image
 * and a text view, reached through final fields. inflate loads item_category_audio_pad without
 * attaching, optionally adds it to the parent, then calls bind. bind can also wrap a root inflated
 * elsewhere, and it throws at the first child it cannot find, reporting that child's resource
 * name.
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

public final class ItemCategoryAudioPadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAudioCover;

  @NonNull
  public final ImageView ivAudioSmall;

  @NonNull
  public final TextView tvAudioFree;

  private ItemCategoryAudioPadBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemCategoryAudioPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout parameters during inflation and, when attachToParent is true, as the
   * container the root is added to. That second case requires parent to be non-null.
   */
  @NonNull
  public static ItemCategoryAudioPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_audio_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryAudioPadBinding bind(@NonNull View rootView) {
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

      return new ItemCategoryAudioPadBinding((ConstraintLayout) rootView, ivAudioCover, ivAudioSmall,
          tvAudioFree);
    }
    // This line is reached only through a break, so id here is the first required child that was
    // not found; every child checked before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
