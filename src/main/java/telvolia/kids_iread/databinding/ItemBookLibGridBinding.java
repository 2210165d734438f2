/*
 * Binds the item_book_lib_grid layout: a RelativeLayout root with nine children. These are four
 * ImageViews, a NiceImageView, a ProgressBar, a nested RelativeLayout and two TextViews. The
 * inflate overloads inflate the layout, optionally add it to a parent, and then call bind. bind
 * resolves the children one by one in the order the fields are declared. The first lookup that
 * returns null ends the labelled block, and bind throws instead of returning. A binding therefore
 * always holds all nine views, and a layout that lacks any one of them cannot be bound at all.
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

public final class ItemBookLibGridBinding implements ViewBinding {
  /**
   * Held privately, so callers reach the outer RelativeLayout only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBookLibCover;

  @NonNull
  public final ImageView ivBookLibFinishReading;

  @NonNull
  public final ImageView ivBookLibOk;

  @NonNull
  public final ImageView ivBookTryFree;

  /**
   * Typed as NiceImageView; the view with id iv_expired must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NiceImageView ivExpired;

  @NonNull
  public final ProgressBar pbBookLibProgress;

  /**
   * A RelativeLayout nested inside the root; it is a separate object from the root returned by
   * getRoot.
   */
  @NonNull
  public final RelativeLayout rlBookLibContent;

  @NonNull
  public final TextView tvBookFlag;

  @NonNull
  public final TextView tvBookLibDownloadProgress;

  private ItemBookLibGridBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBookLibCover, @NonNull ImageView ivBookLibFinishReading,
      @NonNull ImageView ivBookLibOk, @NonNull ImageView ivBookTryFree,
      @NonNull NiceImageView ivExpired, @NonNull ProgressBar pbBookLibProgress,
      @NonNull RelativeLayout rlBookLibContent, @NonNull TextView tvBookFlag,
      @NonNull TextView tvBookLibDownloadProgress) {
    this.rootView = rootView;
    this.ivBookLibCover = ivBookLibCover;
    this.ivBookLibFinishReading = ivBookLibFinishReading;
    this.ivBookLibOk = ivBookLibOk;
    this.ivBookTryFree = ivBookTryFree;
    this.ivExpired = ivExpired;
    this.pbBookLibProgress = pbBookLibProgress;
    this.rlBookLibContent = rlBookLibContent;
    this.tvBookFlag = tvBookFlag;
    this.tvBookLibDownloadProgress = tvBookLibDownloadProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookLibGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params until it
    // is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookLibGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot false keeps the return value as
    // the layout root, which bind expects.
    View root = inflater.inflate(R.layout.item_book_lib_grid, parent, false);
    // A true flag with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookLibGridBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.iv_book_lib_cover;
      // Each lookup returns null when no descendant of the root has the id, and that null is what
      // sends control to the error path.
      ImageView ivBookLibCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLibCover == null) {
        break missingId;
      }

      id = R.id.iv_book_lib_finish_reading;
      ImageView ivBookLibFinishReading = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLibFinishReading == null) {
        break missingId;
      }

      id = R.id.iv_book_lib_ok;
      ImageView ivBookLibOk = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLibOk == null) {
        break missingId;
      }

      id = R.id.iv_book_try_free;
      ImageView ivBookTryFree = ViewBindings.findChildViewById(rootView, id);
      if (ivBookTryFree == null) {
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

      id = R.id.rl_book_lib_content;
      // The search skips the root itself, so this finds the nested RelativeLayout even though the
      // root is also a RelativeLayout.
      RelativeLayout rlBookLibContent = ViewBindings.findChildViewById(rootView, id);
      if (rlBookLibContent == null) {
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
      return new ItemBookLibGridBinding((RelativeLayout) rootView, ivBookLibCover,
          ivBookLibFinishReading, ivBookLibOk, ivBookTryFree, ivExpired, pbBookLibProgress,
          rlBookLibContent, tvBookFlag, tvBookLibDownloadProgress);
    }
    // Example: if the first eight views resolve and tv_book_lib_download_progress does not, id
    // still holds that last id, and its full resource name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
