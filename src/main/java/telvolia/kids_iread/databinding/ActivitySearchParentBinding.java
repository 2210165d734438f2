/*
 * Collects typed references to the thirteen named views of the activity_search_parent layout under
 * its RelativeLayout root: two Buttons, two ImageViews, five LinearLayouts, two RelativeLayouts
 * and two TextViews. inflate builds the tree and calls bind. bind fetches each view by id in field
 * order and throws a NullPointerException with the resource name of the first absent id instead of
 * returning. After that, callers use the public final fields directly, and getRoot returns the
 * root view that holds them all.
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

import telvolia.kids_iread.R;

public final class ActivitySearchParentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddToBasket;

  @NonNull
  public final Button btnRecoommend;

  @NonNull
  public final ImageView ivBasketIcon;

  @NonNull
  public final ImageView ivMiddleLine;

  @NonNull
  public final LinearLayout llSearchContentview;

  @NonNull
  public final LinearLayout llSearchFilterPad;

  @NonNull
  public final LinearLayout llSearchPad;

  @NonNull
  public final LinearLayout llSearchSearchPad;

  @NonNull
  public final LinearLayout llSearchTitle;

  @NonNull
  public final RelativeLayout rlBelowbar;

  @NonNull
  public final RelativeLayout rlSearchLoadingBar;

  @NonNull
  public final TextView tvSearchFilterPad;

  @NonNull
  public final TextView tvSearchSearchPad;

  private ActivitySearchParentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAddToBasket, @NonNull Button btnRecoommend,
      @NonNull ImageView ivBasketIcon, @NonNull ImageView ivMiddleLine,
      @NonNull LinearLayout llSearchContentview, @NonNull LinearLayout llSearchFilterPad,
      @NonNull LinearLayout llSearchPad, @NonNull LinearLayout llSearchSearchPad,
      @NonNull LinearLayout llSearchTitle, @NonNull RelativeLayout rlBelowbar,
      @NonNull RelativeLayout rlSearchLoadingBar, @NonNull TextView tvSearchFilterPad,
      @NonNull TextView tvSearchSearchPad) {
    this.rootView = rootView;
    this.btnAddToBasket = btnAddToBasket;
    this.btnRecoommend = btnRecoommend;
    this.ivBasketIcon = ivBasketIcon;
    this.ivMiddleLine = ivMiddleLine;
    this.llSearchContentview = llSearchContentview;
    this.llSearchFilterPad = llSearchFilterPad;
    this.llSearchPad = llSearchPad;
    this.llSearchSearchPad = llSearchSearchPad;
    this.llSearchTitle = llSearchTitle;
    this.rlBelowbar = rlBelowbar;
    this.rlSearchLoadingBar = rlSearchLoadingBar;
    this.tvSearchFilterPad = tvSearchFilterPad;
    this.tvSearchSearchPad = tvSearchSearchPad;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchParentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot create layout parameters for the root, so the layout_
    // attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here because inflating with attach true would return the parent rather
    // than the RelativeLayout that bind casts.
    View root = inflater.inflate(R.layout.activity_search_parent, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true therefore requires a non-null parent, since the view is
      // added to it right after inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchParentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the error path below. Because id is
    // reassigned before every search, it always holds the id of the view that was not found.
    missingId: {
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

      id = R.id.ll_search_contentview;
      LinearLayout llSearchContentview = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContentview == null) {
        break missingId;
      }

      id = R.id.ll_search_filter_pad;
      LinearLayout llSearchFilterPad = ViewBindings.findChildViewById(rootView, id);
      if (llSearchFilterPad == null) {
        break missingId;
      }

      // Lookups run in the same order as the constructor parameters; if ll_search_pad is absent,
      // the six lookups before it have already succeeded and the message names ll_search_pad.
      id = R.id.ll_search_pad;
      LinearLayout llSearchPad = ViewBindings.findChildViewById(rootView, id);
      if (llSearchPad == null) {
        break missingId;
      }

      id = R.id.ll_search_search_pad;
      LinearLayout llSearchSearchPad = ViewBindings.findChildViewById(rootView, id);
      if (llSearchSearchPad == null) {
        break missingId;
      }

      id = R.id.ll_search_title;
      LinearLayout llSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSearchTitle == null) {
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

      id = R.id.tv_search_filter_pad;
      TextView tvSearchFilterPad = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchFilterPad == null) {
        break missingId;
      }

      id = R.id.tv_search_search_pad;
      TextView tvSearchSearchPad = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchSearchPad == null) {
        break missingId;
      }

      // The binding is built only once all thirteen lookups succeed. A root that is not a
      // RelativeLayout fails at this cast with a ClassCastException instead of the missing-id
      // error.
      return new ActivitySearchParentBinding((RelativeLayout) rootView, btnAddToBasket,
          btnRecoommend, ivBasketIcon, ivMiddleLine, llSearchContentview, llSearchFilterPad,
          llSearchPad, llSearchSearchPad, llSearchTitle, rlBelowbar, rlSearchLoadingBar,
          tvSearchFilterPad, tvSearchSearchPad);
    }
    // getResourceName turns the id into its package:type/name form for the message, and throws
    // Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
