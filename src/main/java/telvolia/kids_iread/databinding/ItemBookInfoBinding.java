/*
 * Binds the item_book_info layout: a ConstraintLayout root with a cover image, a download-status
 * image, a ProgressBar and a progress TextView. inflate, with or without a parent, inflates the
 * layout and hands the root to bind. bind can also be called directly on a root that is already
 * inflated. It resolves the four children in a fixed order and either returns a binding that holds
 * all of them or throws, naming the first id it could not find.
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

import telvolia.kids_iread.R;

public final class ItemBookInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final ImageView ivDownloadStatus;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvProgress;

  private ItemBookInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBookCover, @NonNull ImageView ivDownloadStatus,
      @NonNull ProgressBar pb, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivDownloadStatus = ivDownloadStatus;
    this.pb = pb;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no layout params until the view
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root; the parent is used only to
    // build its layout params.
    View root = inflater.inflate(R.layout.item_book_info, parent, false);
    // parent must be non-null here, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookInfoBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.iv_book_cover;
      // The lookup searches the root's descendants and returns null when no view has the id, which
      // is what triggers the break.
      ImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_download_status;
      ImageView ivDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadStatus == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ItemBookInfoBinding((ConstraintLayout) rootView, ivBookCover, ivDownloadStatus, pb,
          tvProgress);
    }
    // Example: when only tv_progress is absent, the first three lookups pass, id ends as
    // R.id.tv_progress, and its package:type/entry name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
