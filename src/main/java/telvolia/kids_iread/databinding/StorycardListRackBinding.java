/*
 * Wraps the storycard_list_rack layout, a RelativeLayout root holding one RecyclerView, and
 * exposes that list as a final field. inflate builds the tree and passes it to bind, which fails
 * with a NullPointerException naming rv_storycard_list when the list is absent.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class StorycardListRackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvStorycardList;

  private StorycardListRackBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvStorycardList) {
    this.rootView = rootView;
    this.rvStorycardList = rvStorycardList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorycardListRackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorycardListRackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters for the root. Attaching happens below, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.storycard_list_rack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorycardListRackBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_storycard_list;
      RecyclerView rvStorycardList = ViewBindings.findChildViewById(rootView, id);
      if (rvStorycardList == null) {
        break missingId;
      }

      // Only one child is required, so a root lacking rv_storycard_list never reaches this
      // constructor. A root that is not a RelativeLayout throws ClassCastException here.
      return new StorycardListRackBinding((RelativeLayout) rootView, rvStorycardList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
