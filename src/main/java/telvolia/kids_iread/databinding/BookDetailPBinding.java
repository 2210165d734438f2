/*
 * Holds typed references to the views of the book_detail_p layout: a RelativeLayout root, a plain
 * View, three ImageViews and an inner RelativeLayout. inflate creates the tree and passes its root
 * to bind. bind resolves the five children in a fixed order and builds the binding only when all
 * of them are found. Otherwise it throws a NullPointerException that names the first id it could
 * not find.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class BookDetailPBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View devPic;

  @NonNull
  public final ImageView ivBookPic1;

  @NonNull
  public final ImageView ivBookPic2;

  @NonNull
  public final ImageView ivBookPic3;

  @NonNull
  public final RelativeLayout rlBookPic;

  private BookDetailPBinding(@NonNull RelativeLayout rootView, @NonNull View devPic,
      @NonNull ImageView ivBookPic1, @NonNull ImageView ivBookPic2, @NonNull ImageView ivBookPic3,
      @NonNull RelativeLayout rlBookPic) {
    this.rootView = rootView;
    this.devPic = devPic;
    this.ivBookPic1 = ivBookPic1;
    this.ivBookPic2 = ivBookPic2;
    this.ivBookPic3 = ivBookPic3;
    this.rlBookPic = rlBookPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailPBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching it, so bind always gets the layout root. It is added
    // to parent only on request, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.book_detail_p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailPBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a failed search can report which view was missing. For
    // example, a missing iv_book_pic2 leaves id equal to R.id.iv_book_pic2, and the searches for
    // iv_book_pic3 and rl_book_pic never run.
    int id;
    missingId: {
      id = R.id.dev_pic;
      View devPic = ViewBindings.findChildViewById(rootView, id);
      if (devPic == null) {
        break missingId;
      }

      id = R.id.iv_book_pic1;
      ImageView ivBookPic1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBookPic1 == null) {
        break missingId;
      }

      id = R.id.iv_book_pic2;
      ImageView ivBookPic2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBookPic2 == null) {
        break missingId;
      }

      id = R.id.iv_book_pic3;
      ImageView ivBookPic3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBookPic3 == null) {
        break missingId;
      }

      id = R.id.rl_book_pic;
      // rl_book_pic is searched among the root's descendants like the image views, so it is a
      // separate view from the root passed to the constructor.
      RelativeLayout rlBookPic = ViewBindings.findChildViewById(rootView, id);
      if (rlBookPic == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, even though
      // every child was found.
      return new BookDetailPBinding((RelativeLayout) rootView, devPic, ivBookPic1, ivBookPic2,
          ivBookPic3, rlBookPic);
    }
    // Only a break reaches this point. The id is turned into its resource name before throwing, so
    // the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
