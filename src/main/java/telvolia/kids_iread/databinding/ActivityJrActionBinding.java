/*
 * Binds the activity_jr_action layout, a RelativeLayout holding a WebView, its wrapper, a bar and
 * two close controls. Both inflate overloads build the tree and hand the root to bind. bind
 * resolves six ids in a fixed order and throws at the first one missing. Otherwise the private
 * constructor keeps the six views as final fields.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityJrActionBinding implements ViewBinding {
  /**
   * Root returned by getRoot and not exposed as a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, non-null on any constructed instance, because bind throws before
   * construction if a view is missing.
   */
  @NonNull
  public final ImageButton ivAccountClose;

  @NonNull
  public final ImageView ivFullWebClose;

  @NonNull
  public final RelativeLayout rlAccountStyle;

  @NonNull
  public final RelativeLayout rlWebBar;

  @NonNull
  public final RelativeLayout rlWebWrapper;

  @NonNull
  public final WebView wvContent;

  private ActivityJrActionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ivAccountClose, @NonNull ImageView ivFullWebClose,
      @NonNull RelativeLayout rlAccountStyle, @NonNull RelativeLayout rlWebBar,
      @NonNull RelativeLayout rlWebWrapper, @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.ivAccountClose = ivAccountClose;
    this.ivFullWebClose = ivFullWebClose;
    this.rlAccountStyle = rlAccountStyle;
    this.rlWebBar = rlWebBar;
    this.rlWebWrapper = rlWebWrapper;
    this.wvContent = wvContent;
  }

  /**
   * Returns the root typed as RelativeLayout, sparing callers a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJrActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJrActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching, when requested, happens below and fails on
    // a null parent.
    View root = inflater.inflate(R.layout.activity_jr_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout holding all six ids; another root type fails at the final
   * cast.
   */
  @NonNull
  public static ActivityJrActionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup means a break leaves it naming the missing view.
    missingId: {
      id = R.id.ivAccountClose;
      ImageButton ivAccountClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountClose == null) {
        break missingId;
      }

      id = R.id.ivFullWebClose;
      ImageView ivFullWebClose = ViewBindings.findChildViewById(rootView, id);
      if (ivFullWebClose == null) {
        break missingId;
      }

      id = R.id.rlAccountStyle;
      RelativeLayout rlAccountStyle = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountStyle == null) {
        break missingId;
      }

      id = R.id.rlWebBar;
      RelativeLayout rlWebBar = ViewBindings.findChildViewById(rootView, id);
      if (rlWebBar == null) {
        break missingId;
      }

      id = R.id.rlWebWrapper;
      RelativeLayout rlWebWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlWebWrapper == null) {
        break missingId;
      }

      id = R.id.wvContent;
      WebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      return new ActivityJrActionBinding((RelativeLayout) rootView, ivAccountClose, ivFullWebClose,
          rlAccountStyle, rlWebBar, rlWebWrapper, wvContent);
    }
    // Example: if only wvContent is absent, the first five checks pass, id ends as R.id.wvContent,
    // and the message ends with its full package:id/wvContent name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
