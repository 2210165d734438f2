/*
 * Binds the filter_rack layout, a LinearLayout root whose required children are an ImageView, a
 * RecyclerView, a TextView and a plain View. The inflate overloads inflate the root detached,
 * attach it on request, and hand it to bind. bind checks the four IDs in order and throws a
 * NullPointerException naming the first absent one, so a returned binding never holds a null
 * child.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class FilterRackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFilterRack;

  @NonNull
  public final RecyclerView rvFilterRack;

  @NonNull
  public final TextView tvFilterRack;

  @NonNull
  public final View viewFilterRackBg;

  private FilterRackBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFilterRack,
      @NonNull RecyclerView rvFilterRack, @NonNull TextView tvFilterRack,
      @NonNull View viewFilterRackBg) {
    this.rootView = rootView;
    this.ivFilterRack = ivFilterRack;
    this.rvFilterRack = rvFilterRack;
    this.tvFilterRack = tvFilterRack;
    this.viewFilterRackBg = viewFilterRackBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterRackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterRackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_rack, parent, false);
    // When attachToParent is true, parent must be non-null, because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterRackBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block's break skips the constructor, and id keeps the failing ID. For example,
    // if rv_filter_rack is missing, tv_filter_rack and view_filter_rack_bg are never looked up.
    missingId: {
      id = R.id.iv_filter_rack;
      ImageView ivFilterRack = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterRack == null) {
        break missingId;
      }

      id = R.id.rv_filter_rack;
      // The RecyclerView is only located here; no adapter or layout manager is set by this class.
      RecyclerView rvFilterRack = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterRack == null) {
        break missingId;
      }

      id = R.id.tv_filter_rack;
      TextView tvFilterRack = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterRack == null) {
        break missingId;
      }

      id = R.id.view_filter_rack_bg;
      // Typed as View, so any widget with this ID is accepted.
      View viewFilterRackBg = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterRackBg == null) {
        break missingId;
      }

      return new FilterRackBinding((LinearLayout) rootView, ivFilterRack, rvFilterRack,
          tvFilterRack, viewFilterRackBg);
    }
    // Resolves the failing numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
