/*
 * Provides a typed handle on the fragment_simplelistfragment layout: a RelativeLayout root with
 * one ListView child. inflate builds the tree, and bind resolves the ListView by ID, throwing if
 * it is absent.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class FragmentSimplelistfragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvBooklistReport;

  private FragmentSimplelistfragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView lvBooklistReport) {
    this.rootView = rootView;
    this.lvBooklistReport = lvBooklistReport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimplelistfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimplelistfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams while the inflater keeps the view detached. addView below then
    // attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_simplelistfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimplelistfragmentBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, the break path runs only when lv_booklist_report is missing,
    // and the message names it.
    missingId: {
      id = R.id.lv_booklist_report;
      ListView lvBooklistReport = ViewBindings.findChildViewById(rootView, id);
      if (lvBooklistReport == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new FragmentSimplelistfragmentBinding((RelativeLayout) rootView, lvBooklistReport);
    }
    // getResourceName yields the full name, for example telvolia.kids_iread:id/lv_booklist_report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
