/*
 * Binds the activity_childlist layout to a ListView, a LinearLayout and a TextView under a
 * LinearLayout root. The inflate overloads inflate the layout, attach it by hand when asked, and
 * call bind. bind finds the three children in a fixed order and constructs the object only when
 * all exist; otherwise it throws a NullPointerException carrying the name of the first missing id.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityChildlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvChildList;

  /**
   * Looked up as a LinearLayout, so the layout must declare tp_p_back with that type or a subclass
   * of it.
   */
  @NonNull
  public final LinearLayout tpPBack;

  @NonNull
  public final TextView tvTitle;

  private ActivityChildlistBinding(@NonNull LinearLayout rootView, @NonNull ListView lvChildList,
      @NonNull LinearLayout tpPBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lvChildList = lvChildList;
    this.tpPBack = tpPBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChildlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChildlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root even when a parent is supplied. The
    // parent then only supplies layout params unless attachToParent adds the view below.
    View root = inflater.inflate(R.layout.activity_childlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChildlistBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each assignment to id comes before its lookup. If lv_child_list and tp_p_back are found but
    // tv_title is not, the block exits with id equal to R.id.tv_title.
    missingId: {
      id = R.id.lv_child_list;
      ListView lvChildList = ViewBindings.findChildViewById(rootView, id);
      if (lvChildList == null) {
        break missingId;
      }

      id = R.id.tp_p_back;
      LinearLayout tpPBack = ViewBindings.findChildViewById(rootView, id);
      if (tpPBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only after all three lookups return non-null. The cast to LinearLayout fails with a
      // ClassCastException if the root has another type.
      return new ActivityChildlistBinding((LinearLayout) rootView, lvChildList, tpPBack, tvTitle);
    }
    // getResourceName yields "package:id/name", for example "telvolia.kids_iread:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
