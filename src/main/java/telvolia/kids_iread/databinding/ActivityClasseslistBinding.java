/*
 * Binds the activity_classeslist layout, a LinearLayout root holding one required ListView.
 * inflate builds the tree and passes its root to bind. bind looks up the list by id and builds the
 * object through the private constructor, or throws a NullPointerException naming lv_classes_list
 * when it is absent.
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

public final class ActivityClasseslistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvClassesList;

  /**
   * Private, so instances come only from bind, after the list view was found.
   */
  private ActivityClasseslistBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvClassesList) {
    this.rootView = rootView;
    this.lvClassesList = lvClassesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClasseslistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClasseslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root is returned. Attaching to a non-null
    // parent happens by hand when requested.
    View root = inflater.inflate(R.layout.activity_classeslist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClasseslistBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // With only one lookup, a break here means lv_classes_list itself is missing, and id still
    // holds its value for the message.
    missingId: {
      id = R.id.lv_classes_list;
      ListView lvClassesList = ViewBindings.findChildViewById(rootView, id);
      if (lvClassesList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; a different root type raises a ClassCastException.
      return new ActivityClasseslistBinding((LinearLayout) rootView, lvClassesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
