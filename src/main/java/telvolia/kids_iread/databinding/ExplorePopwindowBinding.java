/*
 * Wraps the explore_popwindow layout, a LinearLayout root with one required ListView child.
 * inflate builds the view tree and passes it to bind. bind returns a binding holding that
 * ListView, or throws a NullPointerException naming recy_exlore_pop when the child is absent.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ExplorePopwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView recyExlorePop;

  private ExplorePopwindowBinding(@NonNull LinearLayout rootView,
      @NonNull ListView recyExlorePop) {
    this.rootView = rootView;
    this.recyExlorePop = recyExlorePop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplorePopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplorePopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.explore_popwindow, parent, false);
    // A true attachToParent requires a non-null parent; the root is appended with addView after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplorePopwindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recy_exlore_pop;
      // The lookup is typed as ListView, so the view with this ID must be a ListView or a subclass
      // of it.
      ListView recyExlorePop = ViewBindings.findChildViewById(rootView, id);
      if (recyExlorePop == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ExplorePopwindowBinding((LinearLayout) rootView, recyExlorePop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
