/*
 * Binds the view_weex_book layout, whose root is a ConstraintLayout, to seven typed child
 * references: three ImageViews, a NiceImageView, a ProgressBar and two TextViews. The inflate
 * overloads inflate the layout, optionally attach it, and pass its root to bind. bind checks the
 * ids in the order the fields are declared and reaches the private constructor only after all
 * seven succeed. The first missing id ends binding with a NullPointerException carrying that id's
 * resource name.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.NiceImageView;

import telvolia.kids_iread.R;

public final class ViewWeexBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final ImageView ivBookHasRead;

  @NonNull
  public final ImageView ivDownloaded;

  /**
   * Typed as NiceImageView rather than ImageView, so the view under iv_expired must be that class
   * or a subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final NiceImageView ivExpired;

  @NonNull
  public final ProgressBar pbDownloadProgress;

  @NonNull
  public final TextView tvBookFlag;

  @NonNull
  public final TextView tvDownloadProgress;

  /**
   * Argument order must match the call in bind. Several parameters share a type (three ImageViews,
   * two TextViews), so swapping two of them there would still compile but wire fields to the wrong
   * views.
   */
  private ViewWeexBookBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBookCover,
      @NonNull ImageView ivBookHasRead, @NonNull ImageView ivDownloaded,
      @NonNull NiceImageView ivExpired, @NonNull ProgressBar pbDownloadProgress,
      @NonNull TextView tvBookFlag, @NonNull TextView tvDownloadProgress) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivBookHasRead = ivBookHasRead;
    this.ivDownloaded = ivDownloaded;
    this.ivExpired = ivExpired;
    this.pbDownloadProgress = pbDownloadProgress;
    this.tvBookFlag = tvBookFlag;
    this.tvDownloadProgress = tvDownloadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeexBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeexBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's root and not the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.view_weex_book, parent, false);
    // A true attachToParent requires a non-null parent; the one-argument overload passes null with
    // false, so this branch is skipped there.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeexBookBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.iv_book_cover;
      ImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_has_read;
      ImageView ivBookHasRead = ViewBindings.findChildViewById(rootView, id);
      if (ivBookHasRead == null) {
        break missingId;
      }

      id = R.id.iv_downloaded;
      ImageView ivDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloaded == null) {
        break missingId;
      }

      id = R.id.iv_expired;
      // The lookup is generic and returns whatever type the assignment asks for, so the type check
      // for NiceImageView happens at this assignment rather than inside the lookup.
      NiceImageView ivExpired = ViewBindings.findChildViewById(rootView, id);
      if (ivExpired == null) {
        break missingId;
      }

      id = R.id.pb_download_progress;
      ProgressBar pbDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_book_flag;
      TextView tvBookFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvBookFlag == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      // Last lookup: if only tv_download_progress is missing, all six earlier lookups run before
      // the exception is thrown.
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; a different root type
      // gives a ClassCastException here.
      return new ViewWeexBookBinding((ConstraintLayout) rootView, ivBookCover, ivBookHasRead,
          ivDownloaded, ivExpired, pbDownloadProgress, tvBookFlag, tvDownloadProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
