/*
 * Wraps the rotate_loading_layout view tree, whose RelativeLayout root is also exposed as flRoot,
 * together with two text views found beneath it. inflate builds the tree and passes it to bind,
 * which checks both text views and throws, naming the first one absent.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class RotateLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flRoot;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvRefreshTime;

  private RotateLoadingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flRoot, @NonNull TextView tvRefresh,
      @NonNull TextView tvRefreshTime) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.tvRefresh = tvRefresh;
    this.tvRefreshTime = tvRefreshTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RotateLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RotateLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters to the new root. Attaching is done by the check below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rotate_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RotateLoadingLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // flRoot is the root itself rather than a child lookup, so it needs no null check. It and
      // getRoot() return the same object, and the cast fails with ClassCastException if the root
      // is not a RelativeLayout.
      RelativeLayout flRoot = (RelativeLayout) rootView;

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_refresh_time;
      TextView tvRefreshTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshTime == null) {
        break missingId;
      }

      return new RotateLoadingLayoutBinding((RelativeLayout) rootView, flRoot, tvRefresh,
          tvRefreshTime);
    }
    // Reached only when one of the two text-view lookups returned null, so id then holds that
    // view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
