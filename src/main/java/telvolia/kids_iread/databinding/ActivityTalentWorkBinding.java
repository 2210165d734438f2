/*
 * Binds the activity_talent_work layout, a RelativeLayout holding a book list, a loading bar, an
 * empty-state image and text, a CircleBgView and an included title bar. inflate creates the tree
 * and hands it to bind. bind finds each child by ID in order, wraps the included title bar in its
 * own binding, and either builds this binding or throws naming the first missing ID.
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

public final class ActivityTalentWorkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CircleBgView circleBgView;

  /**
   * Typed binding of the included title bar layout; its children are reached through this object.
   */
  @NonNull
  public final CommonTitleBarPrimaryBinding iclWork;

  @NonNull
  public final ImageView ivBookLibNoBook;

  @NonNull
  public final ProgressBar pbBookLoading;

  /**
   * Same object as root; both are set from the view passed to bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvBookLib;

  @NonNull
  public final TextView tvBookLibNoBook;

  private ActivityTalentWorkBinding(@NonNull RelativeLayout root,
      @NonNull CircleBgView circleBgView, @NonNull CommonTitleBarPrimaryBinding iclWork,
      @NonNull ImageView ivBookLibNoBook, @NonNull ProgressBar pbBookLoading,
      @NonNull RelativeLayout rootView, @NonNull RecyclerView rvBookLib,
      @NonNull TextView tvBookLibNoBook) {
    this.root = root;
    this.circleBgView = circleBgView;
    this.iclWork = iclWork;
    this.ivBookLibNoBook = ivBookLibNoBook;
    this.pbBookLoading = pbBookLoading;
    this.rootView = rootView;
    this.rvBookLib = rvBookLib;
    this.tvBookLibNoBook = tvBookLibNoBook;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTalentWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTalentWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only sets layout parameters; addView attaches on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_talent_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTalentWorkBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first missing view's ID and the
    // lookups after it never run.
    missingId: {
      id = R.id.circleBgView;
      CircleBgView circleBgView = ViewBindings.findChildViewById(rootView, id);
      if (circleBgView == null) {
        break missingId;
      }

      id = R.id.icl_work;
      View iclWork = ViewBindings.findChildViewById(rootView, id);
      if (iclWork == null) {
        break missingId;
      }
      // The view found under icl_work is the root of the included layout and is passed to
      // CommonTitleBarPrimaryBinding.bind to get that layout's typed binding.
      CommonTitleBarPrimaryBinding binding_iclWork = CommonTitleBarPrimaryBinding.bind(iclWork);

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

      // This cast runs only once the first four lookups succeed; a root that is not a
      // RelativeLayout then throws ClassCastException rather than reporting a later missing view.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.rv_book_lib;
      RecyclerView rvBookLib = ViewBindings.findChildViewById(rootView, id);
      if (rvBookLib == null) {
        break missingId;
      }

      id = R.id.tv_book_lib_no_book;
      TextView tvBookLibNoBook = ViewBindings.findChildViewById(rootView, id);
      if (tvBookLibNoBook == null) {
        break missingId;
      }

      return new ActivityTalentWorkBinding((RelativeLayout) rootView, circleBgView,
          binding_iclWork, ivBookLibNoBook, pbBookLoading, root, rvBookLib, tvBookLibNoBook);
    }
    // Turns the numeric ID of the first missing view into its resource name, for example
    // telvolia.kids_iread:id/rv_book_lib, for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
