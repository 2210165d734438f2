/*
 * Binds the loading_layout layout, whose root is a single RelativeLayout with no children to look
 * up. bind checks the root for null and casts it, so rlLoadingBar and getRoot() are the same
 * object.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import telvolia.kids_iread.R;

/**
 * Exposes one view under two names: getRoot() and rlLoadingBar.
 */
public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlLoadingBar;

  private LoadingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlLoadingBar) {
    this.rootView = rootView;
    this.rlLoadingBar = rlLoadingBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated RelativeLayout itself is returned; if
    // attachToParent is true it is added here, which requires a non-null parent.
    View root = inflater.inflate(R.layout.loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException("rootView") on null input and with ClassCastException if the
   * view is not a RelativeLayout.
   */
  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the loading bar itself, so no id lookup is done and no missing-id error can
    // occur.
    RelativeLayout rlLoadingBar = (RelativeLayout) rootView;

    return new LoadingLayoutBinding((RelativeLayout) rootView, rlLoadingBar);
  }
}
