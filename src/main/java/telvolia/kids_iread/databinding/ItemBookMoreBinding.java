/*
 * Binds the item_book_more layout: a RelativeLayout root with eight children. These are three
 * ImageViews, a NiceImageView, a ProgressBar, a nested RelativeLayout and two TextViews. The
 * inflate overloads inflate the layout, optionally add it to a parent, and then call bind. bind
 * resolves the children by id in the order of the field declarations and stops at the first one
 * that is missing. A returned binding therefore holds all eight views, and callers never need to
 * check a field for null. A layout lacking any of them fails binding with a NullPointerException
 * naming that id.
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

public final class ItemBookMoreBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final ImageView ivBookLibOk;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Typed as NiceImageView; the view with id iv_expired must be that class or a subclass, or bind
   * throws ClassCastException on assignment.
   */
  @NonNull
  public final NiceImageView ivExpired;

  @NonNull
  public final ProgressBar pbBookLibProgress;

  /**
   * A RelativeLayout nested inside the root, distinct from the object returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rlBook;

  @NonNull
  public final TextView tvBookFlag;

  @NonNull
  public final TextView tvBookLibDownloadProgress;

  private ItemBookMoreBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBookCover,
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
  public static ItemBookMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no layout params until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds fitting layout params but still returns the
    // layout root, which bind needs.
    View root = inflater.inflate(R.layout.item_book_more, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookMoreBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.iv_book_cover;
      // Each lookup searches only descendants of the root and gives null when the id is absent;
      // that null triggers the break.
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
      // Since the root itself is skipped, this resolves the inner RelativeLayout even though the
      // root is also a RelativeLayout.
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

      // The cast requires the layout root to be a RelativeLayout, or it throws ClassCastException.
      return new ItemBookMoreBinding((RelativeLayout) rootView, ivBookCover, ivBookLibOk, ivDelete,
          ivExpired, pbBookLibProgress, rlBook, tvBookFlag, tvBookLibDownloadProgress);
    }
    // Example: if iv_book_cover and iv_book_lib_ok resolve but iv_delete does not, id is left at
    // R.id.iv_delete, and its package:type/entry name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
