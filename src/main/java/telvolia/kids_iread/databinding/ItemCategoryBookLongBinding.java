/*
 * Wraps the item_category_book_long layout: a RelativeLayout holding a cover image, a second
 * image, a NiceImageView, a progress bar and two text views, each exposed as a field. The inflate
 * overloads inflate the layout and call bind. bind resolves the six children by ID in a fixed
 * order and throws a NullPointerException naming the first ID that is missing. The root is exposed
 * both through getRoot and through rlBook, which hold the same RelativeLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.NiceImageView;

import telvolia.kids_iread.R;

public final class ItemCategoryBookLongBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final ImageView ivBookLibOk;

  @NonNull
  public final NiceImageView ivExpired;

  @NonNull
  public final ProgressBar pbBookLibProgress;

  /**
   * Same object as rootView; bind assigns it from the root rather than by ID lookup.
   */
  @NonNull
  public final RelativeLayout rlBook;

  @NonNull
  public final TextView tvBookFlag;

  @NonNull
  public final TextView tvBookLibDownloadProgress;

  private ItemCategoryBookLongBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBookCover, @NonNull ImageView ivBookLibOk,
      @NonNull NiceImageView ivExpired, @NonNull ProgressBar pbBookLibProgress,
      @NonNull RelativeLayout rlBook, @NonNull TextView tvBookFlag,
      @NonNull TextView tvBookLibDownloadProgress) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivBookLibOk = ivBookLibOk;
    this.ivExpired = ivExpired;
    this.pbBookLibProgress = pbBookLibProgress;
    this.rlBook = rlBook;
    this.tvBookFlag = tvBookFlag;
    this.tvBookLibDownloadProgress = tvBookLibDownloadProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBookLongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBookLongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params during inflation. Attaching happens in the
    // addView below, so attachToParent alone controls it.
    View root = inflater.inflate(R.layout.item_category_book_long, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBookLongBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup. If, for example, pb_book_lib_progress is absent, the
    // break leaves id equal to R.id.pb_book_lib_progress and the message below names it.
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

      // Taken from the root rather than looked up, so id is left unchanged and this step cannot
      // break out of the block.
      RelativeLayout rlBook = (RelativeLayout) rootView;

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

      // Reached only when all six lookups succeed. The cast requires the layout root to be a
      // RelativeLayout, otherwise a ClassCastException is thrown.
      return new ItemCategoryBookLongBinding((RelativeLayout) rootView, ivBookCover, ivBookLibOk,
          ivExpired, pbBookLibProgress, rlBook, tvBookFlag, tvBookLibDownloadProgress);
    }
    // getResourceName converts the failing numeric ID into its package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
