/*
 * Gives typed access to the four child views of a layout rooted at a RelativeLayout: two images, a
 * progress bar and a WebView. The inflate overloads inflate that layout and hand the root to bind.
 * bind finds each view by id in a fixed order and either constructs the binding with all four or
 * throws NullPointerException naming the first one missing.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class PayChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bnPopCancel;

  @NonNull
  public final ProgressBar pbLoadWebview;

  @NonNull
  public final ImageView topImgVeiw;

  /**
   * Held only as a reference; nothing here configures or loads the WebView.
   */
  @NonNull
  public final WebView wvContent;

  private PayChooseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bnPopCancel,
      @NonNull ProgressBar pbLoadWebview, @NonNull ImageView topImgVeiw,
      @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.bnPopCancel = bnPopCancel;
    this.pbLoadWebview = pbLoadWebview;
    this.topImgVeiw = topImgVeiw;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated layout itself, which bind needs;
    // had it attached, the parent would be returned instead.
    View root = inflater.inflate(R.layout.pay_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayChooseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, so
      // these ids must sit on views below the RelativeLayout.
      id = R.id.bn_pop_cancel;
      ImageView bnPopCancel = ViewBindings.findChildViewById(rootView, id);
      if (bnPopCancel == null) {
        break missingId;
      }

      id = R.id.pb_load_webview;
      ProgressBar pbLoadWebview = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadWebview == null) {
        break missingId;
      }

      id = R.id.topImgVeiw;
      ImageView topImgVeiw = ViewBindings.findChildViewById(rootView, id);
      if (topImgVeiw == null) {
        break missingId;
      }

      id = R.id.wv_content;
      WebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a RelativeLayout.
      return new PayChooseBinding((RelativeLayout) rootView, bnPopCancel, pbLoadWebview,
          topImgVeiw, wvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
