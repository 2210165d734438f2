/*
 * Wraps the bookshelf screen's layout in an object that holds a typed reference to each child view
 * it needs, so callers read fields instead of calling findViewById. Both inflate overloads inflate
 * R.layout.activity_bookshelf_third and hand the root to bind. bind looks up each child by id in a
 * fixed order and calls the private constructor only when all of them are found. A missing child
 * stops the lookup and throws a NullPointerException naming that id, so a binding that exists has
 * every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.CircleBgView;

import telvolia.kids_iread.R;

@SuppressWarnings("all")
public final class ActivityBookshelfThirdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final CircleBgView circleBgView;

  @NonNull
  public final CommonTitleBarPrimaryBinding iclBookshelf;

  @NonNull
  public final ImageView ivBookLibNoBook;

  @NonNull
  public final ProgressBar pbBookLoading;

  @NonNull
  public final RecyclerView rlvBookshelf;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvBookLibNoBook;

  private ActivityBookshelfThirdBinding(@NonNull RelativeLayout rootView_,
      @NonNull CircleBgView circleBgView, @NonNull CommonTitleBarPrimaryBinding iclBookshelf,
      @NonNull ImageView ivBookLibNoBook, @NonNull ProgressBar pbBookLoading,
      @NonNull RecyclerView rlvBookshelf, @NonNull RelativeLayout rootView,
      @NonNull TextView tvBookLibNoBook) {
    this.rootView_ = rootView_;
    this.circleBgView = circleBgView;
    this.iclBookshelf = iclBookshelf;
    this.ivBookLibNoBook = ivBookLibNoBook;
    this.pbBookLoading = pbBookLoading;
    this.rlvBookshelf = rlvBookshelf;
    this.rootView = rootView;
    this.tvBookLibNoBook = tvBookLibNoBook;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityBookshelfThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookshelfThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for it. Attaching
    // stays false here because an attaching inflate returns the parent, and bind needs the
    // inflated root itself.
    View root = inflater.inflate(R.layout.activity_bookshelf_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookshelfThirdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.circleBgView;
      CircleBgView circleBgView = ViewBindings.findChildViewById(rootView, id);
      if (circleBgView == null) {
        break missingId;
      }

      id = R.id.icl_bookshelf;
      View iclBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (iclBookshelf == null) {
        break missingId;
      }
      // The included title bar is not kept as a raw View: its root is handed to
      // CommonTitleBarPrimaryBinding.bind, and the field stores that nested binding instead.
      CommonTitleBarPrimaryBinding binding_iclBookshelf = CommonTitleBarPrimaryBinding.bind(iclBookshelf);

      id = R.id.iv_book_lib_no_book;
      ImageView ivBookLibNoBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLibNoBook == null) {
        break missingId;
      }

      id = R.id.pb_book_loading;
      ProgressBar pbBookLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbBookLoading == null) {
        break missingId;
      }

      id = R.id.rlv_bookshelf;
      RecyclerView rlvBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (rlvBookshelf == null) {
        break missingId;
      }

      // This is the same object as the root, cast again for the public rootView field. A root that
      // is not a RelativeLayout throws ClassCastException here rather than the missing-view error.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.tv_book_lib_no_book;
      TextView tvBookLibNoBook = ViewBindings.findChildViewById(rootView, id);
      if (tvBookLibNoBook == null) {
        break missingId;
      }

      return new ActivityBookshelfThirdBinding((RelativeLayout) rootView, circleBgView,
          binding_iclBookshelf, ivBookLibNoBook, pbBookLoading, rlvBookshelf, rootView2,
          tvBookLibNoBook);
    }
    // id still holds the lookup that failed, since each step sets it just before searching. A
    // missing rlv_bookshelf, for example, leaves R.id.rlv_bookshelf here, and its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
