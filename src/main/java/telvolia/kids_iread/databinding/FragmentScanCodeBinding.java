/*
 * Binds the fragment_scan_code layout to fields: a LinearLayout, a SurfaceView, two TextViews and
 * a ViewfinderView inside a RelativeLayout root. Both inflate overloads funnel into bind, which
 * finds the five children by ID and throws a NullPointerException naming the first absent one.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.library.scancode.view.ViewfinderView;

import telvolia.kids_iread.R;

/**
 * Holds only references; it keeps no state beyond the views found by bind.
 */
public final class FragmentScanCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llSwitch;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final TextView tvAr;

  @NonNull
  public final TextView tvScanCodeInput;

  @NonNull
  public final ViewfinderView viewfinderView;

  private FragmentScanCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llSwitch, @NonNull SurfaceView previewView, @NonNull TextView tvAr,
      @NonNull TextView tvScanCodeInput, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.llSwitch = llSwitch;
    this.previewView = previewView;
    this.tvAr = tvAr;
    this.tvScanCodeInput = tvScanCodeInput;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching so that the inflater returns the layout root; the parent
    // still supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_scan_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order runs from ll_switch first to viewfinder_view last; if the layout lacks both
    // preview_view and tv_ar, the message names preview_view.
    missingId: {
      id = R.id.ll_switch;
      LinearLayout llSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llSwitch == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tv_ar;
      TextView tvAr = ViewBindings.findChildViewById(rootView, id);
      if (tvAr == null) {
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

      // The root is cast to RelativeLayout, so a layout with another root type throws
      // ClassCastException here.
      return new FragmentScanCodeBinding((RelativeLayout) rootView, llSwitch, previewView, tvAr,
          tvScanCodeInput, viewfinderView);
    }
    // Only a break reaches this point, and id then holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, for example telvolia.kids_iread:id/tv_ar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
