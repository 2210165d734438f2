/*
 * Binds the fragment_filter_tp layout by keeping its root LinearLayout and its one RecyclerView,
 * found by id, so callers reach both through fields instead of repeated lookups. An instance comes
 * from inflate, which builds the view tree and then calls bind, or from bind on a tree that is
 * already inflated. bind throws when the RecyclerView is absent.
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

public final class FragmentFilterTpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSearchFilter;

  private FragmentFilterTpBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSearchFilter) {
    this.rootView = rootView;
    this.rvSearchFilter = rvSearchFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterTpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterTpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. The parent is used only so the inflater can build layout params
    // for the root, and the addView below does the attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_filter_tp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterTpBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.rv_search_filter;
      RecyclerView rvSearchFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchFilter == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type makes it throw
      // ClassCastException.
      return new FragmentFilterTpBinding((LinearLayout) rootView, rvSearchFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
