/*
 * Binds a RelativeLayout root to a cover ImageView, a BoundsImageView and a TextView found beneath
 * it. Both inflate overloads create the tree and pass it to bind. bind constructs the binding only
 * once all three ids resolve, and otherwise throws, naming the first that did not. The ids and
 * field types are the same as in ItemAudioListPadPrimaryBinding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.BoundsImageView;

import telvolia.kids_iread.R;

public final class ItemAudioListPadYtjBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAudioCover;

  @NonNull
  public final BoundsImageView ivAudioSmall;

  @NonNull
  public final TextView tvAudioFree;

  /**
   * Private constructor, so no instance exists with a null field.
   */
  private ItemAudioListPadYtjBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAudioCover, @NonNull BoundsImageView ivAudioSmall,
      @NonNull TextView tvAudioFree) {
    this.rootView = rootView;
    this.ivAudioCover = ivAudioCover;
    this.ivAudioSmall = ivAudioSmall;
    this.tvAudioFree = tvAudioFree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioListPadYtjBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioListPadYtjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching happens below, so the inflated root is
    // what bind receives.
    View root = inflater.inflate(R.layout.item_audio_list_pad_ytj, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioListPadYtjBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if iv_audio_cover is present but iv_audio_small is not, the break leaves id at
      // iv_audio_small, and tv_audio_free is never checked.
      id = R.id.iv_audio_cover;
      ImageView ivAudioCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioCover == null) {
        break missingId;
      }

      id = R.id.iv_audio_small;
      // A view with this id that is not a BoundsImageView makes this assignment throw
      // ClassCastException.
      BoundsImageView ivAudioSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioSmall == null) {
        break missingId;
      }

      id = R.id.tv_audio_free;
      TextView tvAudioFree = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioFree == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemAudioListPadYtjBinding((RelativeLayout) rootView, ivAudioCover,
          ivAudioSmall, tvAudioFree);
    }
    // getResourceName yields the full name for the message, and it throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
