/*
 * Gives typed, non-null access to the views of the activity_search_teacher layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind, and bind can also be called directly on a
 * tree that was inflated elsewhere. bind looks up thirteen views by id in a fixed order and builds
 * the holder only when every lookup succeeds; otherwise it throws, so no returned binding has a
 * null field. The instance holds no other state and does not change after construction.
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

/**
 * Every field except the root is public and final, so callers read views directly and cannot
 * reassign them.
 */
public final class ActivitySearchTeacherBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as a RelativeLayout so callers need
   * no cast.
   */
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

  /**
   * Parameters come in the same order in which bind finds the views. Several share a type, so
   * swapping two of them would still compile but would wire the wrong views.
   */
  private ActivitySearchTeacherBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAddToBasket, @NonNull Button btnRecoommend, @NonNull ImageView ivBasketIcon,
      @NonNull ImageView ivMiddleLine, @NonNull LinearLayout llSearchContentview,
      @NonNull LinearLayout llSearchFilterPad, @NonNull LinearLayout llSearchPad,
      @NonNull LinearLayout llSearchSearchPad, @NonNull LinearLayout llSearchTitle,
      @NonNull RelativeLayout rlBelowbar, @NonNull RelativeLayout rlSearchLoadingBar,
      @NonNull TextView tvSearchFilterPad, @NonNull TextView tvSearchSearchPad) {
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
  public static ActivitySearchTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root comes back detached and the caller must
    // place it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself, which is
    // what bind needs. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_search_teacher, parent, false);
    // Attaching is done by hand here; passing true with a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchTeacherBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step sets id before its lookup, so after a break id names the first absent view in
    // lookup order. For example, if both iv_middle_line and rl_belowbar are absent, only
    // iv_middle_line is reported.
    missingId: {
      id = R.id.btn_add_to_basket;
      // findChildViewById searches below the root and yields null for an absent id. If a view with
      // this id exists but has another class, this assignment fails with a ClassCastException
      // instead.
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

      // Reached only after all thirteen lookups succeed; the cast throws ClassCastException if the
      // root passed to bind is not a RelativeLayout.
      return new ActivitySearchTeacherBinding((RelativeLayout) rootView, btnAddToBasket,
          btnRecoommend, ivBasketIcon, ivMiddleLine, llSearchContentview, llSearchFilterPad,
          llSearchPad, llSearchSearchPad, llSearchTitle, rlBelowbar, rlSearchLoadingBar,
          tvSearchFilterPad, tvSearchSearchPad);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
