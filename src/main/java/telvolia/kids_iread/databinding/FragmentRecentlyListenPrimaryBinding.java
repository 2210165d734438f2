/*
 * Wraps the fragment_recently_listen_primary layout, whose only bound child is a RecyclerView
 * under a ConstraintLayout root. bind looks that one view up and throws if it is absent, so
 * rvRecently is always set.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class FragmentRecentlyListenPrimaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRecently;

  private FragmentRecentlyListenPrimaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRecently) {
    this.rootView = rootView;
    this.rvRecently = rvRecently;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentlyListenPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentlyListenPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, so the layout root
    // is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_recently_listen_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentlyListenPrimaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_recently;
      // A null result means the layout holds no view with rv_recently, and control leaves the
      // block with id still set to that ID.
      RecyclerView rvRecently = ViewBindings.findChildViewById(rootView, id);
      if (rvRecently == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new FragmentRecentlyListenPrimaryBinding((ConstraintLayout) rootView, rvRecently);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
