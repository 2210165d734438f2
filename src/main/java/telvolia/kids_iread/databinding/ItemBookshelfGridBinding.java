/*
 * Binds the item_bookshelf_grid layout to typed references for a cover image, two images, a
 * ConstraintLayout container and a text view under a RelativeLayout root. Either inflate overload
 * passes the new tree to bind, which looks up the five children by ID in order. It builds the
 * holder only if all five exist; otherwise it throws a NullPointerException naming the first
 * absent ID.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.BoundsImageView;

import telvolia.kids_iread.R;

/**
 * Immutable holder reachable only through the static inflate and bind methods.
 */
public final class ItemBookshelfGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as BoundsImageView, so the layout element with ID iv_book_lib_cover must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BoundsImageView ivBookLibCover;

  @NonNull
  public final ImageView ivBookMore;

  @NonNull
  public final ImageView ivBookMoreArrow;

  @NonNull
  public final ConstraintLayout rlBookMore;

  @NonNull
  public final TextView tvBookMore;

  private ItemBookshelfGridBinding(@NonNull RelativeLayout rootView,
      @NonNull BoundsImageView ivBookLibCover, @NonNull ImageView ivBookMore,
      @NonNull ImageView ivBookMoreArrow, @NonNull ConstraintLayout rlBookMore,
      @NonNull TextView tvBookMore) {
    this.rootView = rootView;
    this.ivBookLibCover = ivBookLibCover;
    this.ivBookMore = ivBookMore;
    this.ivBookMoreArrow = ivBookMoreArrow;
    this.rlBookMore = rlBookMore;
    this.tvBookMore = tvBookMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookshelfGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookshelfGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by addView rather than by the inflater; attachToParent true with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.item_bookshelf_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookshelfGridBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the view that could not be
    // found.
    missingId: {
      id = R.id.iv_book_lib_cover;
      BoundsImageView ivBookLibCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLibCover == null) {
        break missingId;
      }

      id = R.id.iv_book_more;
      ImageView ivBookMore = ViewBindings.findChildViewById(rootView, id);
      if (ivBookMore == null) {
        break missingId;
      }

      id = R.id.iv_book_more_arrow;
      ImageView ivBookMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBookMoreArrow == null) {
        break missingId;
      }

      id = R.id.rl_book_more;
      ConstraintLayout rlBookMore = ViewBindings.findChildViewById(rootView, id);
      if (rlBookMore == null) {
        break missingId;
      }

      id = R.id.tv_book_more;
      TextView tvBookMore = ViewBindings.findChildViewById(rootView, id);
      if (tvBookMore == null) {
        break missingId;
      }

      return new ItemBookshelfGridBinding((RelativeLayout) rootView, ivBookLibCover, ivBookMore,
          ivBookMoreArrow, rlBookMore, tvBookMore);
    }
    // Example: if iv_book_lib_cover is found but iv_book_more is not, the message ends with the
    // resource name of iv_book_more, in package:id/iv_book_more form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
