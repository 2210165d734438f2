/*
 * Binds the notice_web_pop layout, whose root is a LinearLayout holding an image view and a
 * WebView. inflate inflates the layout and passes the root to bind. bind looks up the two children
 * in order, throwing with the resource name of the first one missing, and casts the root only when
 * it builds the binding.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * Created only through bind, so both child fields and the root are non-null in every instance.
 */
public final class NoticeWebPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noticeWebCancle;

  @NonNull
  public final WebView noticeWebWebView;

  private NoticeWebPopBinding(@NonNull LinearLayout rootView, @NonNull ImageView noticeWebCancle,
      @NonNull WebView noticeWebWebView) {
    this.rootView = rootView;
    this.noticeWebCancle = noticeWebCancle;
    this.noticeWebWebView = noticeWebWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeWebPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeWebPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root is returned for bind; attaching happens on
    // the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.notice_web_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child id; a root that is not a
   * LinearLayout throws ClassCastException only after both lookups succeed.
   */
  @NonNull
  public static NoticeWebPopBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it names the child that was not found.
    int id;
    missingId: {
      id = R.id.notice_web_cancle;
      ImageView noticeWebCancle = ViewBindings.findChildViewById(rootView, id);
      if (noticeWebCancle == null) {
        break missingId;
      }

      id = R.id.notice_web_webView;
      // The generic lookup result is cast to WebView on assignment, so a view of another type with
      // this id would throw ClassCastException.
      WebView noticeWebWebView = ViewBindings.findChildViewById(rootView, id);
      if (noticeWebWebView == null) {
        break missingId;
      }

      // Reached only when both children were found; this is the single place the root is cast to
      // LinearLayout.
      return new NoticeWebPopBinding((LinearLayout) rootView, noticeWebCancle, noticeWebWebView);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
