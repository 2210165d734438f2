/*
 * Holds typed references to the views of the basket layout, whose root is a RelativeLayout. Both
 * inflate methods end in bind, and callers with an inflated view can call bind directly. bind
 * looks up each required child by id, and wraps the included title bar in its own binding. If any
 * lookup fails, bind throws instead of returning, so every field of a returned instance is set.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.parentteacher.widget.SlidDeleteRecyclerView;

import telvolia.kids_iread.R;

/**
 * A view binding for {@link RelativeLayout} root layout elements.
 */
@SuppressWarnings("unused")
public final class TpBasketLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, kept so getRoot can return it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBackToSelect;

  @NonNull
  public final Button btnRecoommend;

  @NonNull
  public final ImageView ivMiddleLine;

  /**
   * The included title bar is held as its own binding, built from the view with id l_titlebar, not
   * as a plain view.
   */
  @NonNull
  public final TpTitleBarBinding lTitlebar;

  @NonNull
  public final RelativeLayout rlBelowbar;

  @NonNull
  public final SlidDeleteRecyclerView rvBooksinbasket;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private TpBasketLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBackToSelect,
      @NonNull Button btnRecoommend, @NonNull ImageView ivMiddleLine,
      @NonNull TpTitleBarBinding lTitlebar, @NonNull RelativeLayout rlBelowbar,
      @NonNull SlidDeleteRecyclerView rvBooksinbasket) {
    this.rootView = rootView;
    this.btnBackToSelect = btnBackToSelect;
    this.btnRecoommend = btnRecoommend;
    this.ivMiddleLine = ivMiddleLine;
    this.lTitlebar = lTitlebar;
    this.rlBelowbar = rlBelowbar;
    this.rvBooksinbasket = rvBooksinbasket;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpBasketLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpBasketLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater give the root layout params, but attaching is done separately
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tp_basket_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpBasketLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so when a lookup returns null the break leaves id
    // naming that view; ids after it are not checked.
    missingId: {
      id = R.id.btn_back_to_select;
      Button btnBackToSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToSelect == null) {
        break missingId;
      }

      id = R.id.btn_recoommend;
      Button btnRecoommend = ViewBindings.findChildViewById(rootView, id);
      if (btnRecoommend == null) {
        break missingId;
      }

      id = R.id.iv_middle_line;
      ImageView ivMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (ivMiddleLine == null) {
        break missingId;
      }

      id = R.id.l_titlebar;
      View lTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (lTitlebar == null) {
        break missingId;
      }
      // Views inside the title bar are looked up by TpTitleBarBinding.bind, not by this block.
      TpTitleBarBinding binding_lTitlebar = TpTitleBarBinding.bind(lTitlebar);

      id = R.id.rl_belowbar;
      RelativeLayout rlBelowbar = ViewBindings.findChildViewById(rootView, id);
      if (rlBelowbar == null) {
        break missingId;
      }

      id = R.id.rv_booksinbasket;
      SlidDeleteRecyclerView rvBooksinbasket = ViewBindings.findChildViewById(rootView, id);
      if (rvBooksinbasket == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout.
      return new TpBasketLayoutBinding((RelativeLayout) rootView, btnBackToSelect, btnRecoommend,
          ivMiddleLine, binding_lTitlebar, rlBelowbar, rvBooksinbasket);
    }
    // Turns the stored id into its full resource name, such as
    // telvolia.kids_iread:id/rv_booksinbasket, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
