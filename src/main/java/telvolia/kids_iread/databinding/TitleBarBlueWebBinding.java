/*
 * Binds the title_bar_blue_web layout: the same back, search, trash, back-container and text views
 * as the blue title bar, plus a ProgressBar, with the root also exposed as flNormalStyle. Either
 * inflate overload inflates the layout and passes its root to bind. bind checks the children one
 * id at a time and throws a NullPointerException naming the first one that is missing. Only after
 * all checks pass does it construct the binding, so each field of an instance is filled.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class TitleBarBlueWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same RelativeLayout instance as rootView; it is taken from the root, not found by id.
   */
  @NonNull
  public final RelativeLayout flNormalStyle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivTrash;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ProgressBar webProgress;

  /**
   * Only bind calls this, and only after its null checks.
   */
  private TitleBarBlueWebBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flNormalStyle, @NonNull ImageView ivBack, @NonNull ImageView ivSearch,
      @NonNull ImageView ivTrash, @NonNull RelativeLayout rlBack, @NonNull TextView tvRight,
      @NonNull TextView tvTitle, @NonNull ProgressBar webProgress) {
    this.rootView = rootView;
    this.flNormalStyle = flNormalStyle;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.ivTrash = ivTrash;
    this.rlBack = rlBack;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.webProgress = webProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBlueWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBlueWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false, so the root gets layout params from it without
    // the inflater adding it; the check below decides whether to add it.
    View root = inflater.inflate(R.layout.title_bar_blue_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBlueWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a RelativeLayout fails with ClassCastException
      // before any child is looked up.
      RelativeLayout flNormalStyle = (RelativeLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_trash;
      ImageView ivTrash = ViewBindings.findChildViewById(rootView, id);
      if (ivTrash == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_progress;
      // web_progress is looked up last, so it is reported only when every other child is present.
      ProgressBar webProgress = ViewBindings.findChildViewById(rootView, id);
      if (webProgress == null) {
        break missingId;
      }

      return new TitleBarBlueWebBinding((RelativeLayout) rootView, flNormalStyle, ivBack, ivSearch,
          ivTrash, rlBack, tvRight, tvTitle, webProgress);
    }
    // The resource name of the id that failed the check is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
