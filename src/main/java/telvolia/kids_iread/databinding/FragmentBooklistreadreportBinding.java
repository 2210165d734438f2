/*
 * Binds the fragment_booklistreadreport layout, whose single required child is a
 * PullToRefreshListView. inflate creates the view tree and passes it to bind, which either returns
 * a binding holding the root LinearLayout and that list or throws naming the missing id.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import telvolia.kids_iread.R;

public final class FragmentBooklistreadreportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullToRefreshListView lvBooklistReport;

  private FragmentBooklistreadreportBinding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshListView lvBooklistReport) {
    this.rootView = rootView;
    this.lvBooklistReport = lvBooklistReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBooklistreadreportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBooklistreadreportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is this layout's root; attaching is done by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_booklistreadreport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one lookup, the only id that can appear in the error message is lv_booklist_report.
   */
  @NonNull
  public static FragmentBooklistreadreportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lv_booklist_report;
      PullToRefreshListView lvBooklistReport = ViewBindings.findChildViewById(rootView, id);
      if (lvBooklistReport == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new FragmentBooklistreadreportBinding((LinearLayout) rootView, lvBooklistReport);
    }
    // Converts id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
