/*
 * Wraps the teacher_main_layout view tree, a LinearLayout root with two ListView children kept as
 * final fields. inflate builds the tree and passes it to bind, which requires both lists and
 * throws a NullPointerException naming the first one it cannot find.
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

public final class TeacherMainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView teacherGeneralreportListview;

  @NonNull
  public final ListView teacherMainListview;

  private TeacherMainLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView teacherGeneralreportListview, @NonNull ListView teacherMainListview) {
    this.rootView = rootView;
    this.teacherGeneralreportListview = teacherGeneralreportListview;
    this.teacherMainListview = teacherMainListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeacherMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters without the root being added to it. Adding happens below
    // only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.teacher_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeacherMainLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // teacher_generalreport_listview is checked first, so when both lists are missing the message
    // names only that one.
    missingId: {
      id = R.id.teacher_generalreport_listview;
      ListView teacherGeneralreportListview = ViewBindings.findChildViewById(rootView, id);
      if (teacherGeneralreportListview == null) {
        break missingId;
      }

      id = R.id.teacher_main_listview;
      ListView teacherMainListview = ViewBindings.findChildViewById(rootView, id);
      if (teacherMainListview == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; otherwise a ClassCastException is
      // thrown even if both lists were found.
      return new TeacherMainLayoutBinding((LinearLayout) rootView, teacherGeneralreportListview,
          teacherMainListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
