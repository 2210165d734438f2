/*
 * Wraps the item_category_banner layout, whose root is a LinearLayout holding one BGABanner, and
 * exposes that banner as a field. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up the banner by ID and throws a NullPointerException naming the resource if it
 * is absent.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.bgabanner.BGABanner;

import telvolia.kids_iread.R;

public final class ItemCategoryBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BGABanner bgBanner;

  private ItemCategoryBannerBinding(@NonNull LinearLayout rootView, @NonNull BGABanner bgBanner) {
    this.rootView = rootView;
    this.bgBanner = bgBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the explicit addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.item_category_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so that, after a break, it still holds the ID that was not found
    // and the message below can name it.
    missingId: {
      id = R.id.bg_banner;
      BGABanner bgBanner = ViewBindings.findChildViewById(rootView, id);
      if (bgBanner == null) {
        break missingId;
      }

      return new ItemCategoryBannerBinding((LinearLayout) rootView, bgBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
