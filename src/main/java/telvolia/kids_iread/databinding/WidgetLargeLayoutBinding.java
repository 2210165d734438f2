/*
 * Binds the views of the large widget layout to typed final fields so callers reach them without
 * repeated lookups. Both inflate paths inflate the layout unattached, optionally add the root to
 * the parent, and hand the root to bind, which is the only place an instance is built. bind looks
 * up each required child by ID in a fixed order and throws on the first one it cannot find, so a
 * returned binding has every field set. The root must be a FrameLayout, since bind casts it.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class WidgetLargeLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; private, so callers reach it through the
   * ViewBinding interface.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivHeaderLarge;

  /**
   * First of six book image slots, bound from iv_large_book_0 through iv_large_book_5 in that
   * order.
   */
  @NonNull
  public final ImageView ivLargeBook0;

  @NonNull
  public final ImageView ivLargeBook1;

  @NonNull
  public final ImageView ivLargeBook2;

  @NonNull
  public final ImageView ivLargeBook3;

  @NonNull
  public final ImageView ivLargeBook4;

  @NonNull
  public final ImageView ivLargeBook5;

  @NonNull
  public final TextView tvReadLarge;

  private WidgetLargeLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivHeaderLarge,
      @NonNull ImageView ivLargeBook0, @NonNull ImageView ivLargeBook1,
      @NonNull ImageView ivLargeBook2, @NonNull ImageView ivLargeBook3,
      @NonNull ImageView ivLargeBook4, @NonNull ImageView ivLargeBook5,
      @NonNull TextView tvReadLarge) {
    this.rootView = rootView;
    this.ivHeaderLarge = ivHeaderLarge;
    this.ivLargeBook0 = ivLargeBook0;
    this.ivLargeBook1 = ivLargeBook1;
    this.ivLargeBook2 = ivLargeBook2;
    this.ivLargeBook3 = ivLargeBook3;
    this.ivLargeBook4 = ivLargeBook4;
    this.ivLargeBook5 = ivLargeBook5;
    this.tvReadLarge = tvReadLarge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLargeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLargeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so attaching happens only through the addView below; with true, inflate
    // would return the parent instead of the layout root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.widget_large_layout, parent, false);
    // When attachToParent is true, parent has to be non-null for addView to work.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLargeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the ID that was not found,
    // so the code after the block can report it.
    missingId: {
      id = R.id.iv_header_large;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when no view has this ID.
      ImageView ivHeaderLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderLarge == null) {
        break missingId;
      }

      id = R.id.iv_large_book_0;
      ImageView ivLargeBook0 = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeBook0 == null) {
        break missingId;
      }

      id = R.id.iv_large_book_1;
      ImageView ivLargeBook1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeBook1 == null) {
        break missingId;
      }

      id = R.id.iv_large_book_2;
      ImageView ivLargeBook2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeBook2 == null) {
        break missingId;
      }

      id = R.id.iv_large_book_3;
      ImageView ivLargeBook3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeBook3 == null) {
        break missingId;
      }

      id = R.id.iv_large_book_4;
      ImageView ivLargeBook4 = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeBook4 == null) {
        break missingId;
      }

      id = R.id.iv_large_book_5;
      ImageView ivLargeBook5 = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeBook5 == null) {
        break missingId;
      }

      id = R.id.tv_read_large;
      TextView tvReadLarge = ViewBindings.findChildViewById(rootView, id);
      if (tvReadLarge == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new WidgetLargeLayoutBinding((FrameLayout) rootView, ivHeaderLarge, ivLargeBook0,
          ivLargeBook1, ivLargeBook2, ivLargeBook3, ivLargeBook4, ivLargeBook5, tvReadLarge);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/entry, so the
    // exception names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
