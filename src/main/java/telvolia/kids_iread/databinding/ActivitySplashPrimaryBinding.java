/*
 * Wraps the activity_splash_primary layout, a bare LinearLayout root with no child views bound.
 * The inflate overloads create the view and hand it to bind, which casts it once and keeps the
 * same object in both the root and rootView fields.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import telvolia.kids_iread.R;

public final class ActivitySplashPrimaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout rootView;

  private ActivitySplashPrimaryBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySplashPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the parent only provides layout parameters; addView
    // attaches it on request and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashPrimaryBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected here
    // explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout root = (LinearLayout) rootView;

    return new ActivitySplashPrimaryBinding(root, root);
  }
}
