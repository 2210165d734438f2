/*
 * Binds the pad audio item variant whose root is a RelativeLayout. It holds the same seven
 * children as the primary pad audio item: background, cover, second and arrow images, a small
 * BoundsImageView and two text views. The inflate overloads load item_category_audio_pad_ytj
 * unattached and call bind. bind finds each child in field order and throws at the first missing
 * one with its resource name, so a returned binding has all seven set. Only the root type differs
 * from the primary pad binding, so code that fills the children can treat both alike, but getRoot
 * returns a RelativeLayout here.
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

public final class ItemCategoryAudioPadYtjBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgAudioMore;

  @NonNull
  public final ImageView ivAudioCover;

  @NonNull
  public final ImageView ivAudioMore;

  @NonNull
  public final ImageView ivAudioMoreArrow;

  @NonNull
  public final BoundsImageView ivAudioSmall;

  @NonNull
  public final TextView tvAudioFree;

  @NonNull
  public final TextView tvAudioMore;

  private ItemCategoryAudioPadYtjBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bgAudioMore, @NonNull ImageView ivAudioCover,
      @NonNull ImageView ivAudioMore, @NonNull ImageView ivAudioMoreArrow,
      @NonNull BoundsImageView ivAudioSmall, @NonNull TextView tvAudioFree,
      @NonNull TextView tvAudioMore) {
    this.rootView = rootView;
    this.bgAudioMore = bgAudioMore;
    this.ivAudioCover = ivAudioCover;
    this.ivAudioMore = ivAudioMore;
    this.ivAudioMoreArrow = ivAudioMoreArrow;
    this.ivAudioSmall = ivAudioSmall;
    this.tvAudioFree = tvAudioFree;
    this.tvAudioMore = tvAudioMore;
  }

  /**
   * Returns the RelativeLayout itself, narrowing the View return type of the ViewBinding
   * interface, so callers can use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryAudioPadYtjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is inflated unattached and added
   * by hand afterwards.
   */
  @NonNull
  public static ItemCategoryAudioPadYtjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_audio_pad_ytj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryAudioPadYtjBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block with id still set to the missing child, which the lines
    // after the block report.
    missingId: {
      id = R.id.bg_audio_more;
      ImageView bgAudioMore = ViewBindings.findChildViewById(rootView, id);
      if (bgAudioMore == null) {
        break missingId;
      }

      id = R.id.iv_audio_cover;
      ImageView ivAudioCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioCover == null) {
        break missingId;
      }

      id = R.id.iv_audio_more;
      ImageView ivAudioMore = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioMore == null) {
        break missingId;
      }

      id = R.id.iv_audio_more_arrow;
      ImageView ivAudioMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioMoreArrow == null) {
        break missingId;
      }

      id = R.id.iv_audio_small;
      BoundsImageView ivAudioSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioSmall == null) {
        break missingId;
      }

      id = R.id.tv_audio_free;
      TextView tvAudioFree = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioFree == null) {
        break missingId;
      }

      id = R.id.tv_audio_more;
      TextView tvAudioMore = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioMore == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; a root of another type fails here
      // even after every child was found.
      return new ItemCategoryAudioPadYtjBinding((RelativeLayout) rootView, bgAudioMore, ivAudioCover,
          ivAudioMore, ivAudioMoreArrow, ivAudioSmall, tvAudioFree, tvAudioMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
