/*
 * Binds the layout_list_menu layout, whose root is a single TextView with no children to look up.
 * bind checks that the root is non-null and casts it, so menuItem and getRoot() are the same
 * TextView.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import telvolia.kids_iread.R;

/**
 * Wraps exactly one view, which is exposed both as the root and as menuItem.
 */
public final class LayoutListMenuBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView menuItem;

  private LayoutListMenuBinding(@NonNull TextView rootView, @NonNull TextView menuItem) {
    this.rootView = rootView;
    this.menuItem = menuItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the TextView itself comes back; when attachToParent is true
    // the view is added here and parent must be non-null.
    View root = inflater.inflate(R.layout.layout_list_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException("rootView") on null input and with ClassCastException if the
   * view is not a TextView.
   */
  @NonNull
  public static LayoutListMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the menu item itself, so no id lookup is done and no missing-id error is
    // possible.
    TextView menuItem = (TextView) rootView;

    return new LayoutListMenuBinding((TextView) rootView, menuItem);
  }
}
