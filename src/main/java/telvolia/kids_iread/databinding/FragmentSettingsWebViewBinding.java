/*
 * Binds the fragment_settings_web_view layout: an included account header, an ImageView and a
 * WebView under a LinearLayout root. inflate hands the new tree to bind, which resolves each child
 * and wraps the header in its own binding. bind throws if any ID is absent.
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

public final class FragmentSettingsWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding made by CommonHeaderAccountBinding.bind for the included header, not the
   * header view itself.
   */
  @NonNull
  public final CommonHeaderAccountBinding iclWeb;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final WebView wvSettings;

  private FragmentSettingsWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull CommonHeaderAccountBinding iclWeb, @NonNull ImageView ivBack,
      @NonNull WebView wvSettings) {
    this.rootView = rootView;
    this.iclWeb = iclWeb;
    this.ivBack = ivBack;
    this.wvSettings = wvSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_web_view, parent, false);
    // The root is attached here instead of by the inflater so that bind receives the layout root,
    // not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icl_web;
      View iclWeb = ViewBindings.findChildViewById(rootView, id);
      if (iclWeb == null) {
        break missingId;
      }
      // The header is wrapped before the remaining lookups, so a failure inside
      // CommonHeaderAccountBinding.bind surfaces before iv_back or wv_settings are checked.
      CommonHeaderAccountBinding binding_iclWeb = CommonHeaderAccountBinding.bind(iclWeb);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.wv_settings;
      WebView wvSettings = ViewBindings.findChildViewById(rootView, id);
      if (wvSettings == null) {
        break missingId;
      }

      return new FragmentSettingsWebViewBinding((LinearLayout) rootView, binding_iclWeb, ivBack,
          wvSettings);
    }
    // id still holds the ID of the lookup that returned null, which getResourceName turns into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
