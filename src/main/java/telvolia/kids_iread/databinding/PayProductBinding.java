/*
 * Binds six child views of a RelativeLayout-rooted layout to final typed fields: two images, a
 * progress bar, a RelativeLayout, a text view and a WebView. The inflate overloads produce the
 * layout and delegate to bind, the only place instances are created. bind checks each id in a
 * fixed order and throws NullPointerException for the first absent one. pb_load_webview and
 * wv_content are the same ids used in PayChooseBinding, but each lookup is confined to the root it
 * is given, so the two layouts do not interfere.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class PayProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPayShare;

  @NonNull
  public final ImageView ivTitlebarBack;

  @NonNull
  public final ProgressBar pbLoadWebview;

  /**
   * A RelativeLayout inside the root; bind only requires that a view with this id exists somewhere
   * below the root, so nesting depth does not matter.
   */
  @NonNull
  public final RelativeLayout rlCommonHeader;

  @NonNull
  public final TextView tvTitlebarTitle;

  @NonNull
  public final WebView wvContent;

  private PayProductBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPayShare,
      @NonNull ImageView ivTitlebarBack, @NonNull ProgressBar pbLoadWebview,
      @NonNull RelativeLayout rlCommonHeader, @NonNull TextView tvTitlebarTitle,
      @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.ivPayShare = ivPayShare;
    this.ivTitlebarBack = ivTitlebarBack;
    this.pbLoadWebview = pbLoadWebview;
    this.rlCommonHeader = rlCommonHeader;
    this.tvTitlebarTitle = tvTitlebarTitle;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so root-level layout params from the layout file are dropped
    // until the view is added somewhere with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_product, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true; parent must then be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayProductBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_pay_share;
      ImageView ivPayShare = ViewBindings.findChildViewById(rootView, id);
      if (ivPayShare == null) {
        break missingId;
      }

      id = R.id.iv_titlebar_back;
      ImageView ivTitlebarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitlebarBack == null) {
        break missingId;
      }

      id = R.id.pb_load_webview;
      ProgressBar pbLoadWebview = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadWebview == null) {
        break missingId;
      }

      id = R.id.rl_common_header;
      RelativeLayout rlCommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonHeader == null) {
        break missingId;
      }

      id = R.id.tv_titlebar_title;
      TextView tvTitlebarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlebarTitle == null) {
        break missingId;
      }

      id = R.id.wv_content;
      WebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      return new PayProductBinding((RelativeLayout) rootView, ivPayShare, ivTitlebarBack,
          pbLoadWebview, rlCommonHeader, tvTitlebarTitle, wvContent);
    }
    // E.g. with every view present except tv_titlebar_title, the first four lookups pass, the
    // fifth breaks out, and wv_content is never looked up; the message names tv_titlebar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
