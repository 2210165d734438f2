/*
 * Binds the activity_book_more layout, whose root is a LinearLayout. The layout must contain a
 * RelativeLayout with id empty, a RecyclerView, a SmartRefreshLayout and a TextView. inflate loads
 * the layout and hands the root to bind, which finds each child in turn and throws on the first
 * absent one. Otherwise bind passes all four to the private constructor, so a returned binding has
 * no null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import telvolia.kids_iread.R;

public final class ActivityBookMoreBinding implements ViewBinding {
  /**
   * The root view as given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final RecyclerView rvBookshelf;

  @NonNull
  public final SmartRefreshLayout srlBookshelf;

  @NonNull
  public final TextView tvNoBook;

  private ActivityBookMoreBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout empty,
      @NonNull RecyclerView rvBookshelf, @NonNull SmartRefreshLayout srlBookshelf,
      @NonNull TextView tvNoBook) {
    this.rootView = rootView;
    this.empty = empty;
    this.rvBookshelf = rvBookshelf;
    this.srlBookshelf = srlBookshelf;
    this.tvNoBook = tvNoBook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent means the root keeps no container layout parameters until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that attaching happens only through the explicit addView
    // below; a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_book_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookMoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.empty;
      RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.rv_bookshelf;
      RecyclerView rvBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (rvBookshelf == null) {
        break missingId;
      }

      id = R.id.srl_bookshelf;
      SmartRefreshLayout srlBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (srlBookshelf == null) {
        break missingId;
      }

      id = R.id.tv_no_book;
      TextView tvNoBook = ViewBindings.findChildViewById(rootView, id);
      if (tvNoBook == null) {
        break missingId;
      }

      // Reached only after the four lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivityBookMoreBinding((LinearLayout) rootView, empty, rvBookshelf, srlBookshelf,
          tvNoBook);
    }
    // Because id is reassigned before each lookup, it holds the first missing id in lookup order;
    // with both rv_bookshelf and tv_no_book absent, the message names rv_bookshelf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
