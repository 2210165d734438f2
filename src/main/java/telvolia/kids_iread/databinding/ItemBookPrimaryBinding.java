/*
 * Binds the item_book_primary layout to typed references for its twelve views under a
 * RelativeLayout root. Either inflate overload passes the new tree to bind, which runs eleven ID
 * lookups in a fixed order and stops at the first view it cannot find, reporting that ID in a
 * NullPointerException. Unlike the lookups, rlBook is not searched for: bind assigns the root
 * itself to it. rlBook and getRoot therefore return the same object, and any change made through
 * one shows through the other.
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
 * Immutable holder whose only entry points are the static inflate and bind methods, since the
 * constructor is private.
 */
public final class ItemBookPrimaryBinding implements ViewBinding {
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
   * Same object as rootView: bind casts the root and stores it here instead of looking up an
   * rl_book child.
   */
  @NonNull
  public final RelativeLayout rlBook;

  /**
   * The layout element with ID rl_book_more must be a ConstraintLayout; a different type makes the
   * assignment in bind fail with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ConstraintLayout rlBookMore;

  @NonNull
  public final TextView tvBookFlag;

  @NonNull
  public final TextView tvBookLibDownloadProgress;

  @NonNull
  public final TextView tvBookMore;

  private ItemBookPrimaryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBookCover,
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
  public static ItemBookPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call; attaching is done by addView afterwards, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_book_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookPrimaryBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so breaking out leaves it set to the ID of the first view
    // that was not found.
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

      // No lookup and no update to id here, so rl_book can never be named in the missing-view
      // message; a non-RelativeLayout root fails this cast with ClassCastException instead.
      RelativeLayout rlBook = (RelativeLayout) rootView;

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

      return new ItemBookPrimaryBinding((RelativeLayout) rootView, ivBookCover, ivBookLibOk, ivBookMore,
          ivBookMoreArrow, ivDelete, ivExpired, pbBookLibProgress, rlBook, rlBookMore, tvBookFlag,
          tvBookLibDownloadProgress, tvBookMore);
    }
    // Example: if only tv_book_more is absent, the ten earlier lookups succeed, the last one
    // breaks with id equal to R.id.tv_book_more, and the message ends with its resource name, such
    // as package:id/tv_book_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
