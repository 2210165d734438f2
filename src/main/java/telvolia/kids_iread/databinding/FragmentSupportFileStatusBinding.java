/*
 * Wraps the fragment_support_file_status layout, whose root is a ConstraintLayout, and exposes an
 * ImageView, a LinearLayout and two TextViews as final fields. inflate builds the layout and
 * passes its root to bind. bind looks up the four children by id in a fixed order and either
 * returns a populated instance or throws on the first child it cannot find.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class FragmentSupportFileStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSupport;

  @NonNull
  public final LinearLayout llUpdateData;

  @NonNull
  public final TextView tvStartUpdate;

  @NonNull
  public final TextView tvUpdateInfo;

  private FragmentSupportFileStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSupport, @NonNull LinearLayout llUpdateData,
      @NonNull TextView tvStartUpdate, @NonNull TextView tvUpdateInfo) {
    this.rootView = rootView;
    this.ivSupport = ivSupport;
    this.llUpdateData = llUpdateData;
    this.tvStartUpdate = tvStartUpdate;
    this.tvUpdateInfo = tvUpdateInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportFileStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportFileStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so that the value handed to bind is always the inflated
    // ConstraintLayout and never the parent; when attachToParent is true, the root is added below
    // instead.
    View root = inflater.inflate(R.layout.fragment_support_file_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportFileStatusBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; its id is reported in the exception below.
    int id;
    missingId: {
      id = R.id.iv_support;
      ImageView ivSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivSupport == null) {
        break missingId;
      }

      id = R.id.ll_update_data;
      // The generic result of findChildViewById is narrowed to LinearLayout on assignment, so a
      // view of another class at this id fails with ClassCastException rather than with the
      // missing-view exception.
      LinearLayout llUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateData == null) {
        break missingId;
      }

      id = R.id.tv_start_update;
      TextView tvStartUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_info;
      TextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast to ConstraintLayout still throws if
      // bind is handed a tree whose root has another type.
      return new FragmentSupportFileStatusBinding((ConstraintLayout) rootView, ivSupport,
          llUpdateData, tvStartUpdate, tvUpdateInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
