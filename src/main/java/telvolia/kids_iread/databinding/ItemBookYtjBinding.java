/*
 * Binds the item_book_ytj layout to typed references for twelve child views under a RelativeLayout
 * root. Either inflate overload builds the tree and passes it to bind, which runs twelve ID
 * lookups in a fixed order; the first that returns null stops the search and triggers a
 * NullPointerException naming that ID. Here rlBook is looked up as a child by the rl_book ID, so
 * it is a separate view from the root that getRoot returns.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.NiceImageView;

import telvolia.kids_iread.R;

/**
 * Immutable holder: fields are final and set only by the private constructor called from bind.
 */
public final class ItemBookYtjBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final ImageView ivBookLibOk;

  @NonNull
  public final ImageView ivBookMore;

  @NonNull
  public final ImageView ivBookMoreArrow;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final NiceImageView ivExpired;

  @NonNull
  public final ProgressBar pbBookLibProgress;

  /**
   * Found below the root by the rl_book ID, so it is not the same object as rootView.
   */
  @NonNull
  public final RelativeLayout rlBook;

  /**
   * The element with ID rl_book_more must be a ConstraintLayout; any other type fails the
   * assignment in bind with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ConstraintLayout rlBookMore;

  @NonNull
  public final TextView tvBookFlag;

  @NonNull
  public final TextView tvBookLibDownloadProgress;

  @NonNull
  public final TextView tvBookMore;

  private ItemBookYtjBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBookCover,
      @NonNull ImageView ivBookLibOk, @NonNull ImageView ivBookMore,
      @NonNull ImageView ivBookMoreArrow, @NonNull ImageView ivDelete,
      @NonNull NiceImageView ivExpired, @NonNull ProgressBar pbBookLibProgress,
      @NonNull RelativeLayout rlBook, @NonNull ConstraintLayout rlBookMore,
      @NonNull TextView tvBookFlag, @NonNull TextView tvBookLibDownloadProgress,
      @NonNull TextView tvBookMore) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivBookLibOk = ivBookLibOk;
    this.ivBookMore = ivBookMore;
    this.ivBookMoreArrow = ivBookMoreArrow;
    this.ivDelete = ivDelete;
    this.ivExpired = ivExpired;
    this.pbBookLibProgress = pbBookLibProgress;
    this.rlBook = rlBook;
    this.rlBookMore = rlBookMore;
    this.tvBookFlag = tvBookFlag;
    this.tvBookLibDownloadProgress = tvBookLibDownloadProgress;
    this.tvBookMore = tvBookMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookYtjBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookYtjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call and addView does the attaching; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_book_ytj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookYtjBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves it naming the first view that was not
    // found.
    missingId: {
      id = R.id.iv_book_cover;
      ImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_lib_ok;
      ImageView ivBookLibOk = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLibOk == null) {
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

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_expired;
      NiceImageView ivExpired = ViewBindings.findChildViewById(rootView, id);
      if (ivExpired == null) {
        break missingId;
      }

      id = R.id.pb_book_lib_progress;
      ProgressBar pbBookLibProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbBookLibProgress == null) {
        break missingId;
      }

      // Unlike a layout where the root doubles as rl_book, this lookup means rl_book must be a
      // descendant of the root, or bind fails here.
      id = R.id.rl_book;
      RelativeLayout rlBook = ViewBindings.findChildViewById(rootView, id);
      if (rlBook == null) {
        break missingId;
      }

      id = R.id.rl_book_more;
      ConstraintLayout rlBookMore = ViewBindings.findChildViewById(rootView, id);
      if (rlBookMore == null) {
        break missingId;
      }

      id = R.id.tv_book_flag;
      TextView tvBookFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvBookFlag == null) {
        break missingId;
      }

      id = R.id.tv_book_lib_download_progress;
      TextView tvBookLibDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvBookLibDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_book_more;
      TextView tvBookMore = ViewBindings.findChildViewById(rootView, id);
      if (tvBookMore == null) {
        break missingId;
      }

      return new ItemBookYtjBinding((RelativeLayout) rootView, ivBookCover, ivBookLibOk, ivBookMore,
          ivBookMoreArrow, ivDelete, ivExpired, pbBookLibProgress, rlBook, rlBookMore, tvBookFlag,
          tvBookLibDownloadProgress, tvBookMore);
    }
    // Example: if every lookup through pb_book_lib_progress succeeds but rl_book is absent, id is
    // R.id.rl_book and the message ends with its name in package:id/rl_book form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
