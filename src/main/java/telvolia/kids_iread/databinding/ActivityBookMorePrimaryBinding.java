/*
 * Binds the activity_book_more_primary layout, rooted in a RelativeLayout, to a holder with one
 * final field per required view. inflate loads the layout, attaching it only when asked, and
 * always hands the root to bind. bind runs twelve id lookups in alphabetical order of id, stopping
 * at the first that returns null and throwing with that id's resource name. The root itself is
 * exposed twice, through getRoot and through viewRoot, since it is not found by lookup. Only when
 * every lookup succeeds does the private constructor run.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.CircleBgView;
import com.telvolia.widget.NonScrollRecyclerView;

import telvolia.kids_iread.R;

public final class ActivityBookMorePrimaryBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout; viewRoot refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleBgView circleBgView;

  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivScrollPageLeft;

  @NonNull
  public final ImageView ivScrollPageRight;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llScrollPage;

  /**
   * Typed as the library's NonScrollRecyclerView, so the view with id rv_bookshelf must be that
   * class.
   */
  @NonNull
  public final NonScrollRecyclerView rvBookshelf;

  @NonNull
  public final TextView tvNoBook;

  @NonNull
  public final TextView tvPageNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Not looked up by id: bind assigns the root view itself here, so viewRoot and getRoot() return
   * the same instance.
   */
  @NonNull
  public final RelativeLayout viewRoot;

  private ActivityBookMorePrimaryBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleBgView circleBgView, @NonNull RelativeLayout empty,
      @NonNull FrameLayout flContent, @NonNull ImageView ivBack,
      @NonNull ImageView ivScrollPageLeft, @NonNull ImageView ivScrollPageRight,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llScrollPage,
      @NonNull NonScrollRecyclerView rvBookshelf, @NonNull TextView tvNoBook,
      @NonNull TextView tvPageNum, @NonNull TextView tvTitle, @NonNull RelativeLayout viewRoot) {
    this.rootView = rootView;
    this.circleBgView = circleBgView;
    this.empty = empty;
    this.flContent = flContent;
    this.ivBack = ivBack;
    this.ivScrollPageLeft = ivScrollPageLeft;
    this.ivScrollPageRight = ivScrollPageRight;
    this.llBack = llBack;
    this.llScrollPage = llScrollPage;
    this.rvBookshelf = rvBookshelf;
    this.tvNoBook = tvNoBook;
    this.tvPageNum = tvPageNum;
    this.tvTitle = tvTitle;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookMorePrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root gets no container layout parameters and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookMorePrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach false applies its layout parameters to the root without
    // attaching it; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_book_more_primary, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookMorePrimaryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id, so the first missing view in that order decides
      // which id the error reports.
      id = R.id.circleBgView;
      CircleBgView circleBgView = ViewBindings.findChildViewById(rootView, id);
      if (circleBgView == null) {
        break missingId;
      }

      id = R.id.empty;
      RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_scroll_page_left;
      ImageView ivScrollPageLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivScrollPageLeft == null) {
        break missingId;
      }

      id = R.id.iv_scroll_page_right;
      ImageView ivScrollPageRight = ViewBindings.findChildViewById(rootView, id);
      if (ivScrollPageRight == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_scroll_page;
      LinearLayout llScrollPage = ViewBindings.findChildViewById(rootView, id);
      if (llScrollPage == null) {
        break missingId;
      }

      id = R.id.rv_bookshelf;
      NonScrollRecyclerView rvBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (rvBookshelf == null) {
        break missingId;
      }

      id = R.id.tv_no_book;
      TextView tvNoBook = ViewBindings.findChildViewById(rootView, id);
      if (tvNoBook == null) {
        break missingId;
      }

      id = R.id.tv_page_num;
      TextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants, not the root itself, so the root's own
      // id is bound by casting rather than lookup; a non-RelativeLayout root throws
      // ClassCastException here.
      RelativeLayout viewRoot = (RelativeLayout) rootView;

      // All twelve looked-up views are non-null at this point, which is the only route to the
      // constructor.
      return new ActivityBookMorePrimaryBinding((RelativeLayout) rootView, circleBgView, empty,
          flContent, ivBack, ivScrollPageLeft, ivScrollPageRight, llBack, llScrollPage, rvBookshelf,
          tvNoBook, tvPageNum, tvTitle, viewRoot);
    }
    // id was set just before the failing lookup, so if iv_back and tv_title are both absent the
    // message names iv_back and tv_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
