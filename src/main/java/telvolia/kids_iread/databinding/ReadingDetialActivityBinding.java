/*
 * Binds the reading_detial_activity layout: two LinearLayouts, a PullToRefreshListView, a TextView
 * and a nested RelativeLayout under a RelativeLayout root. ReadingTreeActivityBinding has the same
 * fields and looks up the same ids, but it inflates reading_tree_activity. inflate builds the tree
 * and passes it to bind. bind returns a binding only when all five children are found, and
 * otherwise throws naming the first one absent.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import telvolia.kids_iread.R;

public final class ReadingDetialActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout readingBackLayout;

  @NonNull
  public final LinearLayout readingDetialBack;

  @NonNull
  public final PullToRefreshListView readingDetialListview;

  @NonNull
  public final TextView readingNameTitle;

  @NonNull
  public final RelativeLayout readingTitle;

  /**
   * Private; reached only from bind after every lookup has returned non-null.
   */
  private ReadingDetialActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout readingBackLayout, @NonNull LinearLayout readingDetialBack,
      @NonNull PullToRefreshListView readingDetialListview, @NonNull TextView readingNameTitle,
      @NonNull RelativeLayout readingTitle) {
    this.rootView = rootView;
    this.readingBackLayout = readingBackLayout;
    this.readingDetialBack = readingDetialBack;
    this.readingDetialListview = readingDetialListview;
    this.readingNameTitle = readingNameTitle;
    this.readingTitle = readingTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root as a RelativeLayout for callers needing that type.
    return rootView;
  }

  @NonNull
  public static ReadingDetialActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached after this returns.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingDetialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the flag decides below whether to attach.
    View root = inflater.inflate(R.layout.reading_detial_activity, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes addView throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingDetialActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out here with id naming it. If reading_back_layout and
    // reading_detial_back are found but reading_detial_listview is not, id is
    // R.id.reading_detial_listview and the last two lookups are skipped.
    missingId: {
      id = R.id.reading_back_layout;
      LinearLayout readingBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (readingBackLayout == null) {
        break missingId;
      }

      id = R.id.reading_detial_back;
      LinearLayout readingDetialBack = ViewBindings.findChildViewById(rootView, id);
      if (readingDetialBack == null) {
        break missingId;
      }

      id = R.id.reading_detial_listview;
      PullToRefreshListView readingDetialListview = ViewBindings.findChildViewById(rootView, id);
      if (readingDetialListview == null) {
        break missingId;
      }

      id = R.id.reading_name_title;
      TextView readingNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (readingNameTitle == null) {
        break missingId;
      }

      id = R.id.reading_title;
      RelativeLayout readingTitle = ViewBindings.findChildViewById(rootView, id);
      if (readingTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a RelativeLayout.
      return new ReadingDetialActivityBinding((RelativeLayout) rootView, readingBackLayout,
          readingDetialBack, readingDetialListview, readingNameTitle, readingTitle);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
