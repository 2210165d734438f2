/*
 * Holds direct references to the three child views of the action notice layout (a WebView, a
 * FrameLayout and a ProgressBar) under a RelativeLayout root. Both inflate methods end in bind.
 * bind finds every view by id and throws at once if any is absent, so a returned instance never
 * holds a null field.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityActionNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView actionWebcontent;

  @NonNull
  public final FrameLayout flNoticeClose;

  @NonNull
  public final ProgressBar pbMain;

  /**
   * Private, so bind is the only way to build one, and bind calls it only after every lookup has
   * returned a view.
   */
  private ActivityActionNoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView actionWebcontent, @NonNull FrameLayout flNoticeClose,
      @NonNull ProgressBar pbMain) {
    this.rootView = rootView;
    this.actionWebcontent = actionWebcontent;
    this.flNoticeClose = flNoticeClose;
    this.pbMain = pbMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActionNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: nothing is attached, and no container shapes the
    // root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActionNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent only supplies layout params for
    // the root, and attaching is done by hand below when asked.
    View root = inflater.inflate(R.layout.activity_action_notice, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActionNoticeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.action_webcontent;
      WebView actionWebcontent = ViewBindings.findChildViewById(rootView, id);
      if (actionWebcontent == null) {
        break missingId;
      }

      id = R.id.fl_notice_close;
      FrameLayout flNoticeClose = ViewBindings.findChildViewById(rootView, id);
      if (flNoticeClose == null) {
        break missingId;
      }

      id = R.id.pb_main;
      ProgressBar pbMain = ViewBindings.findChildViewById(rootView, id);
      if (pbMain == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException even when
      // all three ids were found.
      return new ActivityActionNoticeBinding((RelativeLayout) rootView, actionWebcontent,
          flNoticeClose, pbMain);
    }
    // Only reached after a break, and id holds the first id not found. For example, if the web
    // view is present but fl_notice_close is absent, pb_main is never tried and the message ends
    // in id/fl_notice_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
