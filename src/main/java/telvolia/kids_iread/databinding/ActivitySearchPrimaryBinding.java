/*
 * Binds the activity_search_primary layout. It exposes its ConstraintLayout root twice, as getRoot
 * and as rootViewSearch, next to twelve descendants found by id: a CircleBgView, an EditText, four
 * ImageViews, two LinearLayouts, a NonScrollRecyclerView and three TextViews. bind looks them up
 * in field order and stops with a NullPointerException naming the first absent id. rootViewSearch
 * needs no lookup because it is the root itself.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.CircleBgView;
import com.telvolia.widget.NonScrollRecyclerView;

import telvolia.kids_iread.R;

public final class ActivitySearchPrimaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleBgView circleBgView;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivScrollPageLeft;

  @NonNull
  public final ImageView ivScrollPageRight;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llScrollPage;

  /**
   * Holds the same object as rootView, so layout changes made through either reference act on one
   * view.
   */
  @NonNull
  public final ConstraintLayout rootViewSearch;

  @NonNull
  public final NonScrollRecyclerView rvSearch;

  @NonNull
  public final TextView titleSearch;

  @NonNull
  public final TextView tvPageNum;

  @NonNull
  public final TextView tvSearchResultTitle;

  private ActivitySearchPrimaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleBgView circleBgView, @NonNull EditText etSearchInput,
      @NonNull ImageView ivBack, @NonNull ImageView ivScrollPageLeft,
      @NonNull ImageView ivScrollPageRight, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llScrollPage,
      @NonNull ConstraintLayout rootViewSearch, @NonNull NonScrollRecyclerView rvSearch,
      @NonNull TextView titleSearch, @NonNull TextView tvPageNum,
      @NonNull TextView tvSearchResultTitle) {
    this.rootView = rootView;
    this.circleBgView = circleBgView;
    this.etSearchInput = etSearchInput;
    this.ivBack = ivBack;
    this.ivScrollPageLeft = ivScrollPageLeft;
    this.ivScrollPageRight = ivScrollPageRight;
    this.ivSearch = ivSearch;
    this.llBack = llBack;
    this.llScrollPage = llScrollPage;
    this.rootViewSearch = rootViewSearch;
    this.rvSearch = rvSearch;
    this.titleSearch = titleSearch;
    this.tvPageNum = tvPageNum;
    this.tvSearchResultTitle = tvSearchResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach true would return the parent instead of the ConstraintLayout that bind
    // casts, so attach stays false and addView below attaches the view when asked.
    View root = inflater.inflate(R.layout.activity_search_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchPrimaryBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still set to the searched id, and
    // the code after the block builds the error message from it.
    missingId: {
      id = R.id.circleBgView;
      CircleBgView circleBgView = ViewBindings.findChildViewById(rootView, id);
      if (circleBgView == null) {
        break missingId;
      }

      id = R.id.et_search_input;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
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

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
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

      // This field is taken from the root by a cast rather than looked up, so it cannot be missing
      // and leaves id unchanged. A root of another type fails here with a ClassCastException after
      // the first eight lookups and before rv_search is searched.
      ConstraintLayout rootViewSearch = (ConstraintLayout) rootView;

      id = R.id.rv_search;
      NonScrollRecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.title_search;
      TextView titleSearch = ViewBindings.findChildViewById(rootView, id);
      if (titleSearch == null) {
        break missingId;
      }

      // If tv_page_num is absent, id holds R.id.tv_page_num when the break leaves the block, so
      // the exception message ends with that resource's name.
      id = R.id.tv_page_num;
      TextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNum == null) {
        break missingId;
      }

      id = R.id.tv_search_result_title;
      TextView tvSearchResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResultTitle == null) {
        break missingId;
      }

      // rootView is passed in twice, once cast here and once as rootViewSearch, so getRoot and the
      // public field hold the same view.
      return new ActivitySearchPrimaryBinding((ConstraintLayout) rootView, circleBgView,
          etSearchInput, ivBack, ivScrollPageLeft, ivScrollPageRight, ivSearch, llBack,
          llScrollPage, rootViewSearch, rvSearch, titleSearch, tvPageNum, tvSearchResultTitle);
    }
    // getResourceName turns the integer id into its package:type/name form, and throws
    // Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
