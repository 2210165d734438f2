/*
 * Binds the long album item layout, which declares the same three children as the regular album
 * item: an image and two text views under a LinearLayout root. Both bindings can therefore be
 * filled the same way. inflate reads item_category_album_long without attaching and hands the root
 * to bind. bind finds the children one by one and throws at the first missing id, naming it.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ItemCategoryAlbumLongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final TextView tvAlbumDes;

  @NonNull
  public final TextView tvAudioCount;

  private ItemCategoryAlbumLongBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlbum,
      @NonNull TextView tvAlbumDes, @NonNull TextView tvAudioCount) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
    this.tvAlbumDes = tvAlbumDes;
    this.tvAudioCount = tvAudioCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryAlbumLongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the parent, if any, only shapes the layout parameters and the
   * caller attaches the returned root. With true, parent must be non-null.
   */
  @NonNull
  public static ItemCategoryAlbumLongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_album_long, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryAlbumLongBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_album;
      ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.tv_album_des;
      TextView tvAlbumDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumDes == null) {
        break missingId;
      }

      id = R.id.tv_audio_count;
      TextView tvAudioCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioCount == null) {
        break missingId;
      }

      return new ItemCategoryAlbumLongBinding((LinearLayout) rootView, ivAlbum, tvAlbumDes,
          tvAudioCount);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // its own not-found exception if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
