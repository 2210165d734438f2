/*
 * Wraps the user_scan_code layout, a FrameLayout root that holds a SurfaceView, a ViewfinderView
 * and a TextView. inflate builds the tree and passes it to bind, which finds all three children by
 * ID and throws if any is absent. The fields are final and keep pointing at that one tree.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.library.scancode.view.ViewfinderView;

import telvolia.kids_iread.R;

public final class UserScanCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final TextView tvScanCodeInput;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * Reached only from bind, after all three views were found.
   */
  private UserScanCodeBinding(@NonNull FrameLayout rootView, @NonNull SurfaceView previewView,
      @NonNull TextView tvScanCodeInput, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.tvScanCodeInput = tvScanCodeInput;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserScanCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserScanCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the FrameLayout itself; attaching to the
    // parent happens below only when attachToParent is true, and then it requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.user_scan_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserScanCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so if viewfinder_view were absent the thrown message would
    // name id/viewfinder_view, not one of the two views found earlier.
    missingId: {
      id = R.id.preview_view;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tv_scan_code_input;
      TextView tvScanCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (tvScanCodeInput == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; a different root type throws
      // ClassCastException.
      return new UserScanCodeBinding((FrameLayout) rootView, previewView, tvScanCodeInput,
          viewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
