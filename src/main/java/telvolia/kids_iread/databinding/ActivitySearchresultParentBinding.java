/*
 * Gives typed, non-null access to the twelve views of the activity_searchresult_parent layout
 * under a RelativeLayout root, including a RefreshRecyclerView from com.telvolia.library. Callers
 * get an instance either from inflate, which builds the tree and passes its root on, or from bind
 * on a tree inflated elsewhere. bind resolves each id in a fixed order and throws on the first one
 * that is absent, so any returned binding has every field set. It declares the same fields as
 * ActivitySearchresultTeacherBinding but reads its own layout.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.library.RefreshRecyclerView;

import telvolia.kids_iread.R;

public final class ActivitySearchresultParentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RefreshRecyclerView arSearchBookrack;

  @NonNull
  public final Button btnAddToBasket;

  @NonNull
  public final Button btnRecoommend;

  @NonNull
  public final ImageView ivBasketIcon;

  @NonNull
  public final ImageView ivMiddleLine;

  /**
   * The view with id ll_search_filter must be a RelativeLayout in this layout, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout llSearchFilter;

  @NonNull
  public final LinearLayout llSearchTitle;

  @NonNull
  public final LinearLayout llSearchresultHasnothing;

  @NonNull
  public final RelativeLayout rlBelowbar;

  @NonNull
  public final RelativeLayout rlSearchLoadingBar;

  @NonNull
  public final View searchResultLine;

  @NonNull
  public final TextView tvSearchFilterName;

  /**
   * Only bind calls this, and its argument order mirrors the lookup order there. The
   * RelativeLayout parameters, like the LinearLayout ones, could be swapped among themselves
   * without a compile error.
   */
  private ActivitySearchresultParentBinding(@NonNull RelativeLayout rootView,
      @NonNull RefreshRecyclerView arSearchBookrack, @NonNull Button btnAddToBasket,
      @NonNull Button btnRecoommend, @NonNull ImageView ivBasketIcon,
      @NonNull ImageView ivMiddleLine, @NonNull RelativeLayout llSearchFilter,
      @NonNull LinearLayout llSearchTitle, @NonNull LinearLayout llSearchresultHasnothing,
      @NonNull RelativeLayout rlBelowbar, @NonNull RelativeLayout rlSearchLoadingBar,
      @NonNull View searchResultLine, @NonNull TextView tvSearchFilterName) {
    this.rootView = rootView;
    this.arSearchBookrack = arSearchBookrack;
    this.btnAddToBasket = btnAddToBasket;
    this.btnRecoommend = btnRecoommend;
    this.ivBasketIcon = ivBasketIcon;
    this.ivMiddleLine = ivMiddleLine;
    this.llSearchFilter = llSearchFilter;
    this.llSearchTitle = llSearchTitle;
    this.llSearchresultHasnothing = llSearchresultHasnothing;
    this.rlBelowbar = rlBelowbar;
    this.rlSearchLoadingBar = rlSearchLoadingBar;
    this.searchResultLine = searchResultLine;
    this.tvSearchFilterName = tvSearchFilterName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind received, typed as RelativeLayout; this is the view to place on
    // screen.
    return rootView;
  }

  @NonNull
  public static ActivitySearchresultParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: with no parent, the root gets no parent-specific layout params until it is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchresultParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the returned view is the layout
    // root that bind must receive, not the parent.
    View root = inflater.inflate(R.layout.activity_searchresult_parent, parent, false);
    // With attachToParent true and parent null, addView throws a NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchresultParentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // ar_search_bookrack is checked first, so when it and later views are all absent the error
    // reports ar_search_bookrack.
    missingId: {
      id = R.id.ar_search_bookrack;
      // Null here means no view below the root carries this id; the layout root itself is not
      // searched.
      RefreshRecyclerView arSearchBookrack = ViewBindings.findChildViewById(rootView, id);
      if (arSearchBookrack == null) {
        break missingId;
      }

      id = R.id.btn_add_to_basket;
      Button btnAddToBasket = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToBasket == null) {
        break missingId;
      }

      id = R.id.btn_recoommend;
      Button btnRecoommend = ViewBindings.findChildViewById(rootView, id);
      if (btnRecoommend == null) {
        break missingId;
      }

      id = R.id.iv_basket_icon;
      ImageView ivBasketIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBasketIcon == null) {
        break missingId;
      }

      id = R.id.iv_middle_line;
      ImageView ivMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (ivMiddleLine == null) {
        break missingId;
      }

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

      id = R.id.rl_belowbar;
      RelativeLayout rlBelowbar = ViewBindings.findChildViewById(rootView, id);
      if (rlBelowbar == null) {
        break missingId;
      }

      id = R.id.rl_search_loading_bar;
      RelativeLayout rlSearchLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchLoadingBar == null) {
        break missingId;
      }

      id = R.id.search_result_line;
      View searchResultLine = ViewBindings.findChildViewById(rootView, id);
      if (searchResultLine == null) {
        break missingId;
      }

      id = R.id.tv_search_filter_name;
      TextView tvSearchFilterName = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchFilterName == null) {
        break missingId;
      }

      // Each local is non-null at this point because every null led to a break; the root cast
      // needs a RelativeLayout.
      return new ActivitySearchresultParentBinding((RelativeLayout) rootView, arSearchBookrack,
          btnAddToBasket, btnRecoommend, ivBasketIcon, ivMiddleLine, llSearchFilter, llSearchTitle,
          llSearchresultHasnothing, rlBelowbar, rlSearchLoadingBar, searchResultLine,
          tvSearchFilterName);
    }
    // Builds the message from the resource name of the failing id, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
