/*
 * Gives typed access to the eight child views of a layout rooted at a RelativeLayout: four
 * buttons, two nested RelativeLayouts, a GridView and a text view. Both inflate overloads inflate
 * that layout and pass the root to bind. bind resolves each id in order and either builds the
 * binding with all eight views or throws NullPointerException for the first missing one. Instances
 * share no state; each holds only the views of the root it was bound to.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class PluginCameraAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names follow the ids, with snake_case turned into camelCase, as in bottom_layout to
   * bottomLayout and ok_button to okButton.
   */
  @NonNull
  public final Button back;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final Button cancel;

  @NonNull
  public final RelativeLayout headview;

  @NonNull
  public final GridView myGrid;

  @NonNull
  public final TextView myText;

  @NonNull
  public final Button okButton;

  @NonNull
  public final Button preview;

  private PluginCameraAlbumBinding(@NonNull RelativeLayout rootView, @NonNull Button back,
      @NonNull RelativeLayout bottomLayout, @NonNull Button cancel,
      @NonNull RelativeLayout headview, @NonNull GridView myGrid, @NonNull TextView myText,
      @NonNull Button okButton, @NonNull Button preview) {
    this.rootView = rootView;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.cancel = cancel;
    this.headview = headview;
    this.myGrid = myGrid;
    this.myText = myText;
    this.okButton = okButton;
    this.preview = preview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PluginCameraAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PluginCameraAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned root is the inflated RelativeLayout, not the
    // parent; the parent only lends layout params.
    View root = inflater.inflate(R.layout.plugin_camera_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PluginCameraAlbumBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Order matters only for the error: with back present and bottom_layout missing, the block
      // exits on the second lookup and the message names bottom_layout.
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.headview;
      RelativeLayout headview = ViewBindings.findChildViewById(rootView, id);
      if (headview == null) {
        break missingId;
      }

      id = R.id.myGrid;
      GridView myGrid = ViewBindings.findChildViewById(rootView, id);
      if (myGrid == null) {
        break missingId;
      }

      id = R.id.myText;
      TextView myText = ViewBindings.findChildViewById(rootView, id);
      if (myText == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.preview;
      Button preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // All eight views were found; the root itself is cast and throws ClassCastException if it is
      // not a RelativeLayout.
      return new PluginCameraAlbumBinding((RelativeLayout) rootView, back, bottomLayout, cancel,
          headview, myGrid, myText, okButton, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
