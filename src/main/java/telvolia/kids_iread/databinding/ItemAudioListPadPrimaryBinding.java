/*
 * Binds a RelativeLayout root to a cover ImageView, a BoundsImageView and a TextView below it.
 * inflate feeds bind, and bind checks the three ids in order, creating the instance only when all
 * are found. ItemAudioListPadYtjBinding looks up the same ids with the same field types.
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

public final class ItemAudioListPadPrimaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAudioCover;

  /**
   * A BoundsImageView, so bind's lookup also requires the view with this id to be of that type.
   */
  @NonNull
  public final BoundsImageView ivAudioSmall;

  @NonNull
  public final TextView tvAudioFree;

  /**
   * Private. bind is the only caller, after all three lookups succeed.
   */
  private ItemAudioListPadPrimaryBinding(@NonNull RelativeLayout rootView,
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
  public static ItemAudioListPadPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioListPadPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attach false so that the return value is the inflated root and not the parent.
    View root = inflater.inflate(R.layout.item_audio_list_pad_primary, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioListPadPrimaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_audio_cover;
      ImageView ivAudioCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioCover == null) {
        break missingId;
      }

      id = R.id.iv_audio_small;
      // The generic result is assigned to a BoundsImageView. If some other view type carries this
      // id, a ClassCastException is thrown here instead of the missing-view exception.
      BoundsImageView ivAudioSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioSmall == null) {
        break missingId;
      }

      id = R.id.tv_audio_free;
      TextView tvAudioFree = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioFree == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout.
      return new ItemAudioListPadPrimaryBinding((RelativeLayout) rootView, ivAudioCover,
          ivAudioSmall, tvAudioFree);
    }
    // Converts the id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
