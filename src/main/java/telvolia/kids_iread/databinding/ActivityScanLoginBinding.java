/*
 * Wraps the activity_scan_login layout: a FrameLayout root holding a close image, a camera flip
 * image, a SurfaceView preview, a top RelativeLayout and a ViewfinderView from the scan code
 * library. bind finds the five children by id in field order. It stops at the first one not found
 * and throws a NullPointerException with that id's resource name, so it never returns a partly
 * filled binding. The inflate overloads only produce the view tree and then hand it to bind.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.library.scancode.view.ViewfinderView;

import telvolia.kids_iread.R;

public final class ActivityScanLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFlipCamera;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityScanLoginBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivFlipCamera, @NonNull SurfaceView previewView,
      @NonNull RelativeLayout rlTop, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivFlipCamera = ivFlipCamera;
    this.previewView = previewView;
    this.rlTop = rlTop;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false because inflating with attach true returns the parent instead of
    // the layout root; the addView below attaches the view when asked.
    View root = inflater.inflate(R.layout.activity_scan_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanLoginBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block. id is declared outside it so the code
    // after the block still knows which lookup failed.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_flip_camera;
      ImageView ivFlipCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivFlipCamera == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all five children are found, so a wrong root
      // type shows up here as a ClassCastException and not as a missing-id error.
      return new ActivityScanLoginBinding((FrameLayout) rootView, ivClose, ivFlipCamera,
          previewView, rlTop, viewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
