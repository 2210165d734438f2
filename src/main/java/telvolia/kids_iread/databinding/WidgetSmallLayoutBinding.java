/*
 * Binds the small widget layout's book image, header image and text view to final fields, with the
 * LinearLayout root exposed both through getRoot and as a field. inflate inflates the layout
 * unattached, optionally adds it to a parent, and calls bind. bind looks up the three child IDs in
 * order and throws naming the first one missing.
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

public final class WidgetSmallLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBookSmall;

  @NonNull
  public final ImageView ivHeaderSmall;

  /**
   * Holds the same object as rootView, because bind assigns the cast root rather than looking up a
   * child.
   */
  @NonNull
  public final LinearLayout linearlayout;

  @NonNull
  public final TextView tvReadSmall;

  private WidgetSmallLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBookSmall, @NonNull ImageView ivHeaderSmall,
      @NonNull LinearLayout linearlayout, @NonNull TextView tvReadSmall) {
    this.rootView = rootView;
    this.ivBookSmall = ivBookSmall;
    this.ivHeaderSmall = ivHeaderSmall;
    this.linearlayout = linearlayout;
    this.tvReadSmall = tvReadSmall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSmallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSmallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's root; attaching is left to the addView below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_small_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSmallLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id naming the missing view, for the error after the block.
    missingId: {
      id = R.id.iv_book_small;
      ImageView ivBookSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivBookSmall == null) {
        break missingId;
      }

      id = R.id.iv_header_small;
      ImageView ivHeaderSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderSmall == null) {
        break missingId;
      }

      // No lookup and no break here: the root itself serves as this view, so only three IDs can be
      // reported missing.
      LinearLayout linearlayout = (LinearLayout) rootView;

      id = R.id.tv_read_small;
      TextView tvReadSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvReadSmall == null) {
        break missingId;
      }

      // Both arguments come from the same cast, so a root that is not a LinearLayout fails with
      // ClassCastException at the earlier cast.
      return new WidgetSmallLayoutBinding((LinearLayout) rootView, ivBookSmall, ivHeaderSmall,
          linearlayout, tvReadSmall);
    }
    // Resolves the failed ID to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
