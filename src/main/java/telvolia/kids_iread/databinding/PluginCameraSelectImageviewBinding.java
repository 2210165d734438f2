/*
 * Binds four views of a layout rooted at a RelativeLayout: a button, an image, a nested
 * RelativeLayout with id toggle and a ToggleButton. bind is where every instance is created. It
 * looks the four ids up below the given root in order and throws NullPointerException naming the
 * first absent one, so fields are never null. The inflate overloads only inflate the layout,
 * optionally add it to a parent, then defer to bind.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class PluginCameraSelectImageviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button choosedbt;

  @NonNull
  public final ImageView imageView;

  /**
   * Distinct from toggleButton: this is the RelativeLayout with id toggle, while toggleButton is
   * the ToggleButton with id toggle_button.
   */
  @NonNull
  public final RelativeLayout toggle;

  @NonNull
  public final ToggleButton toggleButton;

  private PluginCameraSelectImageviewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button choosedbt, @NonNull ImageView imageView, @NonNull RelativeLayout toggle,
      @NonNull ToggleButton toggleButton) {
    this.rootView = rootView;
    this.choosedbt = choosedbt;
    this.imageView = imageView;
    this.toggle = toggle;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PluginCameraSelectImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PluginCameraSelectImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than the parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.plugin_camera_select_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PluginCameraSelectImageviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.choosedbt;
      Button choosedbt = ViewBindings.findChildViewById(rootView, id);
      if (choosedbt == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.toggle;
      RelativeLayout toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      return new PluginCameraSelectImageviewBinding((RelativeLayout) rootView, choosedbt, imageView,
          toggle, toggleButton);
    }
    // For instance, if image_view is absent the checks stop there, and the message names
    // image_view even if toggle is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
