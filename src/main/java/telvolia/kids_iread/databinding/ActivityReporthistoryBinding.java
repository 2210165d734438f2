/*
 * Gives typed access to the views of the activity_reporthistory layout. Either inflate overload
 * builds the view tree and passes it to bind. bind finds the one required ListView by id under the
 * root and pairs it with the root LinearLayout. If that lookup finds nothing, bind throws a
 * NullPointerException naming the resource, so a returned binding always has both references set.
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

public final class ActivityReporthistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvReporthistory;

  private ActivityReporthistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvReporthistory) {
    this.rootView = rootView;
    this.lvReporthistory = lvReporthistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReporthistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReporthistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when a parent is given, because inflating with attach true returns
    // the parent instead of the layout root, which bind could not use; the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_reporthistory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReporthistoryBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump past the constructor call to the error path,
    // with id still holding the id that was not found.
    missingId: {
      id = R.id.lv_reporthistory;
      ListView lvReporthistory = ViewBindings.findChildViewById(rootView, id);
      if (lvReporthistory == null) {
        break missingId;
      }

      return new ActivityReporthistoryBinding((LinearLayout) rootView, lvReporthistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
