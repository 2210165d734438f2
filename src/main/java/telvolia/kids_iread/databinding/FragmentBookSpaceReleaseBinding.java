/*
 * Binds the fragment_book_space_release layout: a select-all CheckBox, a RecyclerView, an included
 * header, two TextViews and a plain View. inflate builds the tree and bind resolves each child in
 * order, throwing on the first missing id. The included header is not stored as a raw view but
 * wrapped in its own CommonHeaderAccountBinding, so callers reach its views through that nested
 * object.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class FragmentBookSpaceReleaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final RecyclerView rlvBooks;

  /**
   * Holds a nested binding for the included header rather than the header view itself.
   */
  @NonNull
  public final CommonHeaderAccountBinding topSpaceRelease;

  @NonNull
  public final TextView tvBookDelete;

  @NonNull
  public final TextView tvBookSize;

  @NonNull
  public final View viewLineSpace;

  private FragmentBookSpaceReleaseBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbSelectAll, @NonNull RecyclerView rlvBooks,
      @NonNull CommonHeaderAccountBinding topSpaceRelease, @NonNull TextView tvBookDelete,
      @NonNull TextView tvBookSize, @NonNull View viewLineSpace) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
    this.rlvBooks = rlvBooks;
    this.topSpaceRelease = topSpaceRelease;
    this.tvBookDelete = tvBookDelete;
    this.tvBookSize = tvBookSize;
    this.viewLineSpace = viewLineSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookSpaceReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookSpaceReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens afterwards so that the returned
    // root is this layout's root.
    View root = inflater.inflate(R.layout.fragment_book_space_release, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookSpaceReleaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_select_all;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.rlv_books;
      RecyclerView rlvBooks = ViewBindings.findChildViewById(rootView, id);
      if (rlvBooks == null) {
        break missingId;
      }

      id = R.id.top_space_release;
      // Fetched as a plain View because only its presence is checked here; its own children are
      // resolved by the nested binding on the next line.
      View topSpaceRelease = ViewBindings.findChildViewById(rootView, id);
      if (topSpaceRelease == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the header's binding is built even when a later id
      // such as tv_book_delete is then found missing and the whole call throws.
      CommonHeaderAccountBinding binding_topSpaceRelease = CommonHeaderAccountBinding.bind(topSpaceRelease);

      id = R.id.tv_book_delete;
      TextView tvBookDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDelete == null) {
        break missingId;
      }

      id = R.id.tv_book_size;
      TextView tvBookSize = ViewBindings.findChildViewById(rootView, id);
      if (tvBookSize == null) {
        break missingId;
      }

      id = R.id.view_line_space;
      View viewLineSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewLineSpace == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; only the header's binding is passed,
      // not the raw header view.
      return new FragmentBookSpaceReleaseBinding((RelativeLayout) rootView, cbSelectAll, rlvBooks,
          binding_topSpaceRelease, tvBookDelete, tvBookSize, viewLineSpace);
    }
    // id still holds whichever lookup failed, e.g. R.id.tv_book_size if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
