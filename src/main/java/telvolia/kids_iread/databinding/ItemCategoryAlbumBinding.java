/*
 * Binds the album item layout, whose LinearLayout root holds an album image and two text views, so
 * callers fill in the image, description and count through final fields. The inflate overloads
 * inflate the layout without attaching and pass the root to bind. bind resolves the three children
 * in declaration order and, at the first absent one, throws with that child's resource name.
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

public final class ItemCategoryAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final TextView tvAlbumDes;

  @NonNull
  public final TextView tvAudioCount;

  private ItemCategoryAlbumBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlbum,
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
  public static ItemCategoryAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends its layout parameters to the new root. When attachToParent is true, the root
   * is added to parent after inflation, which needs parent to be non-null.
   */
  @NonNull
  public static ItemCategoryAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryAlbumBinding bind(@NonNull View rootView) {
    // Holds the id looked up most recently, which is the one reported when the labeled block is
    // left by a break.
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

      return new ItemCategoryAlbumBinding((LinearLayout) rootView, ivAlbum, tvAlbumDes,
          tvAudioCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
