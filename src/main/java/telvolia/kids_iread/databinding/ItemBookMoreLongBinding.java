/*
 * Binds the item_book_more_long layout to typed references so callers reach its eight child views
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind,
 * which searches for each required child by ID in a fixed order and builds the holder only once
 * every one is found. The first absent view stops the search and raises a NullPointerException
 * naming that view's resource. The root is cast to RelativeLayout, so the layout's top element
 * must be one.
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

/**
 * Immutable holder: every reference is final and set once by the private constructor, so instances
 * come only through bind.
 */
public final class ItemBookMoreLongBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final ImageView ivBookLibOk;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final NiceImageView ivExpired;

  @NonNull
  public final ProgressBar pbBookLibProgress;

  /**
   * Distinct from rootView in this layout: bind finds it by the rl_book ID below the root instead
   * of reusing the root itself.
   */
  @NonNull
  public final RelativeLayout rlBook;

  @NonNull
  public final TextView tvBookFlag;

  @NonNull
  public final TextView tvBookLibDownloadProgress;

  private ItemBookMoreLongBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBookCover,
      @NonNull ImageView ivBookLibOk, @NonNull ImageView ivDelete,
      @NonNull NiceImageView ivExpired, @NonNull ProgressBar pbBookLibProgress,
      @NonNull RelativeLayout rlBook, @NonNull TextView tvBookFlag,
      @NonNull TextView tvBookLibDownloadProgress) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivBookLibOk = ivBookLibOk;
    this.ivDelete = ivDelete;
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
  public static ItemBookMoreLongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookMoreLongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand, so parent still supplies layout
    // params when attachToParent is false; passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_book_more_long, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookMoreLongBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, and id is set
    // before each search, so after a break it holds the ID of the view that was not found.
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

      id = R.id.rl_book;
      RelativeLayout rlBook = ViewBindings.findChildViewById(rootView, id);
      if (rlBook == null) {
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

      return new ItemBookMoreLongBinding((RelativeLayout) rootView, ivBookCover, ivBookLibOk,
          ivDelete, ivExpired, pbBookLibProgress, rlBook, tvBookFlag, tvBookLibDownloadProgress);
    }
    // Example: if iv_book_cover and iv_book_lib_ok are found but iv_delete is not, id is
    // R.id.iv_delete here and the message ends with its full name in package:id/iv_delete form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
