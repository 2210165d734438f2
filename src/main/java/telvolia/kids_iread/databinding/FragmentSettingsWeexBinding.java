/*
 * Wraps the fragment_settings_weex layout, whose root is itself a WeexContainer. bind performs no
 * child lookup: it checks for null and casts the root, so rootView and flWeexContainer refer to
 * the same object.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvolia.weex.widget.WeexContainer;

import telvolia.kids_iread.R;

public final class FragmentSettingsWeexBinding implements ViewBinding {
  @NonNull
  private final WeexContainer rootView;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final WeexContainer flWeexContainer;

  private FragmentSettingsWeexBinding(@NonNull WeexContainer rootView,
      @NonNull WeexContainer flWeexContainer) {
    this.rootView = rootView;
    this.flWeexContainer = flWeexContainer;
  }

  @Override
  @NonNull
  public WeexContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsWeexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsWeexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_weex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsWeexBinding bind(@NonNull View rootView) {
    // Rejects a null view with a NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a WeexContainer.
    WeexContainer flWeexContainer = (WeexContainer) rootView;

    return new FragmentSettingsWeexBinding((WeexContainer) rootView, flWeexContainer);
  }
}
