/*
 * Wraps the item_category_banner_image layout, whose root is itself a BoundsImageView, so the
 * binding has no child fields and getRoot returns that image view. The inflate overloads inflate
 * the layout and hand the root to bind, which only checks for null and casts.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvolia.widget.BoundsImageView;

import telvolia.kids_iread.R;

public final class ItemCategoryBannerImageBinding implements ViewBinding {
  @NonNull
  private final BoundsImageView rootView;

  private ItemCategoryBannerImageBinding(@NonNull BoundsImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BoundsImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBannerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBannerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the attachToParent flag alone decides whether addView
    // runs.
    View root = inflater.inflate(R.layout.item_category_banner_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBannerImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed here; the cast throws ClassCastException if the view passed in is
    // not a BoundsImageView.
    return new ItemCategoryBannerImageBinding((BoundsImageView) rootView);
  }
}
