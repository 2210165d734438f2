/*
 * Binds the explore_adapter layout, a LinearLayout root that holds one required TextView. Both
 * inflate overloads end in bind. bind exposes the root twice, as getRoot and as
 * linearLayoutButton, and resolves the text view by ID.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ExploreAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutButton;

  @NonNull
  public final TextView tvExploreItem;

  private ExploreAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutButton, @NonNull TextView tvExploreItem) {
    this.rootView = rootView;
    this.linearLayoutButton = linearLayoutButton;
    this.tvExploreItem = tvExploreItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.explore_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreAdapterBinding bind(@NonNull View rootView) {
    // The root is taken by cast rather than lookup because findChildViewById searches only
    // descendants and would not match the root's own ID.
    LinearLayout linearLayoutButton = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_explore_item;
      // A missing tv_explore_item breaks out to the error path, which throws a
      // NullPointerException carrying that resource name.
      TextView tvExploreItem = ViewBindings.findChildViewById(rootView, id);
      if (tvExploreItem == null) {
        break missingId;
      }

      // linearLayoutButton and the root argument are the same object, so both fields refer to one
      // view.
      return new ExploreAdapterBinding((LinearLayout) rootView, linearLayoutButton, tvExploreItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
