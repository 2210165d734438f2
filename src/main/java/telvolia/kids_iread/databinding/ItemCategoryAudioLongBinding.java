/*
 * Binds the long audio item layout, which has the same three children as the plain audio item: a
 * cover image, a small image and a text view under a ConstraintLayout root. The same filling code
 * can serve both. Both inflate overloads load item_category_audio_long without attaching and end
 * in bind. bind resolves each child in order and throws at the first absent one, naming the
 * missing id.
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

public final class ItemCategoryAudioLongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAudioCover;

  @NonNull
  public final ImageView ivAudioSmall;

  @NonNull
  public final TextView tvAudioFree;

  private ItemCategoryAudioLongBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemCategoryAudioLongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument overload calls this with no parent and false. Any other caller that asks
   * to attach must pass a parent, since the root is added to it by hand after inflation.
   */
  @NonNull
  public static ItemCategoryAudioLongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_audio_long, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryAudioLongBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, which skips construction and falls through
    // to the error path below.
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

      return new ItemCategoryAudioLongBinding((ConstraintLayout) rootView, ivAudioCover,
          ivAudioSmall, tvAudioFree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
