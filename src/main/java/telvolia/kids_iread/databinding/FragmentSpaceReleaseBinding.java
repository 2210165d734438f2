/*
 * Holds direct references to the views of the fragment_space_release layout, so callers can reach
 * them without repeated lookups. Callers either call inflate, which builds the layout and hands
 * its root to bind, or call bind on a view tree they already have. bind resolves one ProgressBar
 * and seven TextViews by id and fails on the first one that is absent. The root and every child
 * reference are final and are set once, in the private constructor.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class FragmentSpaceReleaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvAllAudiosSize;

  @NonNull
  public final TextView tvAllBooksSize;

  @NonNull
  public final TextView tvClearAllAudios;

  @NonNull
  public final TextView tvClearAllBooks;

  @NonNull
  public final TextView tvSelectedBookDelete;

  @NonNull
  public final TextView tvSpaceHint;

  @NonNull
  public final TextView tvSpaceInfo;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private FragmentSpaceReleaseBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbProgress, @NonNull TextView tvAllAudiosSize,
      @NonNull TextView tvAllBooksSize, @NonNull TextView tvClearAllAudios,
      @NonNull TextView tvClearAllBooks, @NonNull TextView tvSelectedBookDelete,
      @NonNull TextView tvSpaceHint, @NonNull TextView tvSpaceInfo) {
    this.rootView = rootView;
    this.pbProgress = pbProgress;
    this.tvAllAudiosSize = tvAllAudiosSize;
    this.tvAllBooksSize = tvAllBooksSize;
    this.tvClearAllAudios = tvClearAllAudios;
    this.tvClearAllBooks = tvClearAllBooks;
    this.tvSelectedBookDelete = tvSelectedBookDelete;
    this.tvSpaceHint = tvSpaceHint;
    this.tvSpaceInfo = tvSpaceInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpaceReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is built without a parent's LayoutParams and stays
    // detached; the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpaceReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, even when a parent is given, because the inflater would
    // otherwise return the parent; the parent only supplies LayoutParams, and addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.fragment_space_release, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, because addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpaceReleaseBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; its id is reported in the exception below.
    int id;
    missingId: {
      id = R.id.pb_progress;
      // The checks run in this fixed order, so for example if tv_all_books_size and tv_space_info
      // are both absent, only tv_all_books_size is reported.
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_all_audios_size;
      TextView tvAllAudiosSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAllAudiosSize == null) {
        break missingId;
      }

      id = R.id.tv_all_books_size;
      TextView tvAllBooksSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAllBooksSize == null) {
        break missingId;
      }

      id = R.id.tv_clear_all_audios;
      TextView tvClearAllAudios = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAllAudios == null) {
        break missingId;
      }

      id = R.id.tv_clear_all_books;
      TextView tvClearAllBooks = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAllBooks == null) {
        break missingId;
      }

      id = R.id.tv_selected_book_delete;
      TextView tvSelectedBookDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedBookDelete == null) {
        break missingId;
      }

      id = R.id.tv_space_hint;
      TextView tvSpaceHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceHint == null) {
        break missingId;
      }

      id = R.id.tv_space_info;
      TextView tvSpaceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a LinearLayout,
      // even when all eight children were found.
      return new FragmentSpaceReleaseBinding((LinearLayout) rootView, pbProgress, tvAllAudiosSize,
          tvAllBooksSize, tvClearAllAudios, tvClearAllBooks, tvSelectedBookDelete, tvSpaceHint,
          tvSpaceInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
