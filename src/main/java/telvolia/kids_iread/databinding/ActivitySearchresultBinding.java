/*
 * Gives typed, non-null access to the eight views of the activity_searchresult layout under a
 * FrameLayout root, among them a RecyclerView, a SmartRefreshLayout and one field held only as
 * View. inflate produces the tree, either detached or attached, and hands its root to bind. bind
 * checks the ids one by one and throws a NullPointerException naming the first one it cannot find.
 * A returned binding therefore never has a null field, and its fields are fixed once it is built.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import telvolia.kids_iread.R;

public final class ActivitySearchresultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout llSearchFilter;

  @NonNull
  public final LinearLayout llSearchTitle;

  @NonNull
  public final LinearLayout llSearchresultHasnothing;

  @NonNull
  public final RelativeLayout rlSearchLoadingBar;

  @NonNull
  public final RecyclerView rvBookshelf;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View searchResultLine;

  @NonNull
  public final SmartRefreshLayout srlBookshelf;

  @NonNull
  public final TextView tvSearchFilterName;

  /**
   * Arguments arrive in bind's lookup order; only bind calls this constructor.
   */
  private ActivitySearchresultBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout llSearchFilter, @NonNull LinearLayout llSearchTitle,
      @NonNull LinearLayout llSearchresultHasnothing, @NonNull RelativeLayout rlSearchLoadingBar,
      @NonNull RecyclerView rvBookshelf, @NonNull View searchResultLine,
      @NonNull SmartRefreshLayout srlBookshelf, @NonNull TextView tvSearchFilterName) {
    this.rootView = rootView;
    this.llSearchFilter = llSearchFilter;
    this.llSearchTitle = llSearchTitle;
    this.llSearchresultHasnothing = llSearchresultHasnothing;
    this.rlSearchLoadingBar = rlSearchLoadingBar;
    this.rvBookshelf = rvBookshelf;
    this.searchResultLine = searchResultLine;
    this.srlBookshelf = srlBookshelf;
    this.tvSearchFilterName = tvSearchFilterName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchresultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root that gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the FrameLayout root rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.activity_searchresult, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchresultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The order below decides which id the error reports when several views are absent:
    // ll_search_filter is checked first and tv_search_filter_name last.
    missingId: {
      id = R.id.ll_search_filter;
      RelativeLayout llSearchFilter = ViewBindings.findChildViewById(rootView, id);
      if (llSearchFilter == null) {
        break missingId;
      }

      id = R.id.ll_search_title;
      LinearLayout llSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSearchTitle == null) {
        break missingId;
      }

      id = R.id.ll_searchresult_hasnothing;
      LinearLayout llSearchresultHasnothing = ViewBindings.findChildViewById(rootView, id);
      if (llSearchresultHasnothing == null) {
        break missingId;
      }

      id = R.id.rl_search_loading_bar;
      RelativeLayout rlSearchLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchLoadingBar == null) {
        break missingId;
      }

      id = R.id.rv_bookshelf;
      RecyclerView rvBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (rvBookshelf == null) {
        break missingId;
      }

      id = R.id.search_result_line;
      // The wanted type is View, so any widget with this id passes. The typed lookups around it
      // throw ClassCastException if their id belongs to a different widget class.
      View searchResultLine = ViewBindings.findChildViewById(rootView, id);
      if (searchResultLine == null) {
        break missingId;
      }

      id = R.id.srl_bookshelf;
      SmartRefreshLayout srlBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (srlBookshelf == null) {
        break missingId;
      }

      id = R.id.tv_search_filter_name;
      TextView tvSearchFilterName = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchFilterName == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root class throws ClassCastException here.
      return new ActivitySearchresultBinding((FrameLayout) rootView, llSearchFilter, llSearchTitle,
          llSearchresultHasnothing, rlSearchLoadingBar, rvBookshelf, searchResultLine, srlBookshelf,
          tvSearchFilterName);
    }
    // Runs only after a break, when id still holds the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
