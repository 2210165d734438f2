/*
 * Wraps a layout whose LinearLayout root contains one ListView, both held as final typed fields.
 * Inflation goes through bind, which throws NullPointerException naming parent_main_listview if
 * the list is absent, so a returned binding always has its list.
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

public final class ParentMainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView parentMainListview;

  private ParentMainLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView parentMainListview) {
    this.rootView = rootView;
    this.parentMainListview = parentMainListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is left to the addView
    // below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.parent_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentMainLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.parent_main_listview;
      ListView parentMainListview = ViewBindings.findChildViewById(rootView, id);
      if (parentMainListview == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ParentMainLayoutBinding((LinearLayout) rootView, parentMainListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
