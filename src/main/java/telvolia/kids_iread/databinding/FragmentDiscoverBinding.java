/*
 * Binds the fragment_discover layout to a RecyclerView under rv_discover and a SmartRefreshLayout
 * under srl_discover. inflate inflates the layout and delegates to bind. bind checks rv_discover
 * first, then srl_discover, and throws a NullPointerException naming the first one missing.
 * Otherwise it casts the root to LinearLayout and returns the binding.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import telvolia.kids_iread.R;

public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDiscover;

  @NonNull
  public final SmartRefreshLayout srlDiscover;

  private FragmentDiscoverBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDiscover, @NonNull SmartRefreshLayout srlDiscover) {
    this.rootView = rootView;
    this.rvDiscover = rvDiscover;
    this.srlDiscover = srlDiscover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout parameters, but the inflater never attaches it. With
    // attachToParent true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_discover;
      RecyclerView rvDiscover = ViewBindings.findChildViewById(rootView, id);
      if (rvDiscover == null) {
        break missingId;
      }

      id = R.id.srl_discover;
      // Reached only after rv_discover was found. The result must be a SmartRefreshLayout or a
      // subclass of it, or the assignment throws ClassCastException.
      SmartRefreshLayout srlDiscover = ViewBindings.findChildViewById(rootView, id);
      if (srlDiscover == null) {
        break missingId;
      }

      return new FragmentDiscoverBinding((LinearLayout) rootView, rvDiscover, srlDiscover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
