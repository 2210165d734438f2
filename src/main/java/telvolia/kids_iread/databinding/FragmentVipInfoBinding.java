/*
 * Binds the fragment_vip_info layout, a LinearLayout root holding a single RecyclerView, so
 * callers get that list without a lookup. inflate creates the layout and passes its root to bind,
 * which either finds rv_vip_info or throws with that id's resource name.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class FragmentVipInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvVipInfo;

  private FragmentVipInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvVipInfo) {
    this.rootView = rootView;
    this.rvVipInfo = rvVipInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so bind receives the LinearLayout root; a given parent only supplies
    // LayoutParams until addView below.
    View root = inflater.inflate(R.layout.fragment_vip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; its id is reported in the exception below.
    int id;
    missingId: {
      id = R.id.rv_vip_info;
      RecyclerView rvVipInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvVipInfo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout, even when the
      // RecyclerView is present.
      return new FragmentVipInfoBinding((LinearLayout) rootView, rvVipInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
