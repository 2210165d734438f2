/*
 * Binds the primary pad audio item layout, a ConstraintLayout root with seven required children: a
 * background image, a cover image, a second image and an arrow image, a small BoundsImageView and
 * two text views. Callers inflate it through either overload or hand an existing root to bind.
 * bind looks up the children in field order and keeps the current id in one variable, so the first
 * absent child is named in the thrown exception. The binding is built only when all seven are
 * found, so none of its fields is ever null.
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

import com.telvolia.widget.BoundsImageView;

import telvolia.kids_iread.R;

public final class ItemCategoryAudioPadPrimaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgAudioMore;

  @NonNull
  public final ImageView ivAudioCover;

  @NonNull
  public final ImageView ivAudioMore;

  @NonNull
  public final ImageView ivAudioMoreArrow;

  /**
   * This field is typed as BoundsImageView rather than a plain ImageView, so the view found under
   * iv_audio_small must be of that type for the assignment in bind to succeed.
   */
  @NonNull
  public final BoundsImageView ivAudioSmall;

  @NonNull
  public final TextView tvAudioFree;

  @NonNull
  public final TextView tvAudioMore;

  private ItemCategoryAudioPadPrimaryBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryAudioPadPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added to parent after inflation, so parent must then
   * be non-null. Otherwise parent only supplies layout parameters.
   */
  @NonNull
  public static ItemCategoryAudioPadPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_audio_pad_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryAudioPadPrimaryBinding bind(@NonNull View rootView) {
    int id;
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
      // findChildViewById returns the view cast to the declared type, so a view of another class
      // under this id fails here rather than at first use.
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

      return new ItemCategoryAudioPadPrimaryBinding((ConstraintLayout) rootView, bgAudioMore,
          ivAudioCover, ivAudioMore, ivAudioMoreArrow, ivAudioSmall, tvAudioFree, tvAudioMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
