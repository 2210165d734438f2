/*
 * Binds the view_weex_web_view layout to typed fields: a LinearLayout root holding a plain View
 * and a WeexWebView. bind checks view_placeHolder and then wv_chinese, and throws a
 * NullPointerException naming the first missing one; otherwise it builds the binding. The inflate
 * overloads inflate the layout and pass its root to bind.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.weex.widget.WeexWebView;

import telvolia.kids_iread.R;

public final class ViewWeexWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewPlaceHolder;

  @NonNull
  public final WeexWebView wvChinese;

  private ViewWeexWebViewBinding(@NonNull LinearLayout rootView, @NonNull View viewPlaceHolder,
      @NonNull WeexWebView wvChinese) {
    this.rootView = rootView;
    this.viewPlaceHolder = viewPlaceHolder;
    this.wvChinese = wvChinese;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeexWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeexWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind sees the layout's root; attaching is done below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_weex_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeexWebViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.view_placeHolder;
      View viewPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceHolder == null) {
        break missingId;
      }

      id = R.id.wv_chinese;
      // The generic lookup defers the type check to this assignment, so a view under wv_chinese
      // that is not a WeexWebView causes a ClassCastException rather than the missing-view error.
      WeexWebView wvChinese = ViewBindings.findChildViewById(rootView, id);
      if (wvChinese == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout.
      return new ViewWeexWebViewBinding((LinearLayout) rootView, viewPlaceHolder, wvChinese);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
