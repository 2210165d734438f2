/*
 * Binds a RelativeLayout root to four views below it, a cover ImageView and three TextViews, so
 * callers can fill them through fields. inflate feeds the new tree to bind. bind confirms that
 * each child exists before it builds the instance; otherwise it throws, naming the first absent
 * id. iv_audio_cover, tv_audio_free and tv_audio_name are the same ids that the audio list
 * bindings look up, and tv_audio_play_time is looked up only here.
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

import telvolia.kids_iread.R;

public final class ItemAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAudioCover;

  @NonNull
  public final TextView tvAudioFree;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final TextView tvAudioPlayTime;

  /**
   * Private, so every instance comes out of bind with all four views present.
   */
  private ItemAlbumBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAudioCover,
      @NonNull TextView tvAudioFree, @NonNull TextView tvAudioName,
      @NonNull TextView tvAudioPlayTime) {
    this.rootView = rootView;
    this.ivAudioCover = ivAudioCover;
    this.tvAudioFree = tvAudioFree;
    this.tvAudioName = tvAudioName;
    this.tvAudioPlayTime = tvAudioPlayTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the inflated root as the return value, and the parent is
    // still used for layout params.
    View root = inflater.inflate(R.layout.item_album, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked in this order. If the layout lacks tv_audio_name and tv_audio_play_time, the break
      // occurs at tv_audio_name.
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

      id = R.id.tv_audio_play_time;
      TextView tvAudioPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPlayTime == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new ItemAlbumBinding((RelativeLayout) rootView, ivAudioCover, tvAudioFree, tvAudioName,
          tvAudioPlayTime);
    }
    // getResourceName throws Resources.NotFoundException for an id unknown to these resources.
    // Otherwise it yields the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
