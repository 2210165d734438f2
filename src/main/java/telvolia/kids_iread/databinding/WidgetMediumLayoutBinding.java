/*
 * Binds the medium widget layout's two buttons, three book images, header image, text view and
 * inner LinearLayout to final fields. The inflate overloads inflate the layout unattached,
 * optionally add it to a parent, and pass the root to bind. bind checks each of the eight IDs in
 * order, stops at the first missing one and throws with its resource name. Otherwise it builds the
 * binding around the root, which it casts to FrameLayout.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class WidgetMediumLayoutBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; every other field is a view found beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btMedium1;

  @NonNull
  public final Button btMedium2;

  @NonNull
  public final ImageView ivBook0;

  @NonNull
  public final ImageView ivBook1;

  @NonNull
  public final ImageView ivBook2;

  @NonNull
  public final ImageView ivHeaderMedium;

  @NonNull
  public final TextView tvReadMedium;

  /**
   * Inner container found by ID, separate from the FrameLayout root.
   */
  @NonNull
  public final LinearLayout viewMedium;

  private WidgetMediumLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button btMedium1,
      @NonNull Button btMedium2, @NonNull ImageView ivBook0, @NonNull ImageView ivBook1,
      @NonNull ImageView ivBook2, @NonNull ImageView ivHeaderMedium,
      @NonNull TextView tvReadMedium, @NonNull LinearLayout viewMedium) {
    this.rootView = rootView;
    this.btMedium1 = btMedium1;
    this.btMedium2 = btMedium2;
    this.ivBook0 = ivBook0;
    this.ivBook1 = ivBook1;
    this.ivBook2 = ivBook2;
    this.ivHeaderMedium = ivHeaderMedium;
    this.tvReadMedium = tvReadMedium;
    this.viewMedium = viewMedium;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMediumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent, so the root is neither attached nor given
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMediumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, because with true inflate returns the parent rather than this
    // layout's root, which bind needs.
    View root = inflater.inflate(R.layout.widget_medium_layout, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMediumLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the ID whose lookup failed; the statements after the block use
    // it to build the error.
    missingId: {
      id = R.id.bt_medium_1;
      // Lookup searches below rootView; a null result means the layout has no view with this ID.
      Button btMedium1 = ViewBindings.findChildViewById(rootView, id);
      if (btMedium1 == null) {
        break missingId;
      }

      id = R.id.bt_medium_2;
      Button btMedium2 = ViewBindings.findChildViewById(rootView, id);
      if (btMedium2 == null) {
        break missingId;
      }

      id = R.id.iv_book_0;
      ImageView ivBook0 = ViewBindings.findChildViewById(rootView, id);
      if (ivBook0 == null) {
        break missingId;
      }

      id = R.id.iv_book_1;
      ImageView ivBook1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBook1 == null) {
        break missingId;
      }

      id = R.id.iv_book_2;
      ImageView ivBook2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBook2 == null) {
        break missingId;
      }

      id = R.id.iv_header_medium;
      ImageView ivHeaderMedium = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderMedium == null) {
        break missingId;
      }

      id = R.id.tv_read_medium;
      TextView tvReadMedium = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMedium == null) {
        break missingId;
      }

      id = R.id.view_medium;
      LinearLayout viewMedium = ViewBindings.findChildViewById(rootView, id);
      if (viewMedium == null) {
        break missingId;
      }

      // Only reached when no lookup failed; a root that is not a FrameLayout makes this cast throw
      // ClassCastException.
      return new WidgetMediumLayoutBinding((FrameLayout) rootView, btMedium1, btMedium2, ivBook0,
          ivBook1, ivBook2, ivHeaderMedium, tvReadMedium, viewMedium);
    }
    // getResourceName gives a readable name such as package:id/entry in place of the raw integer
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
