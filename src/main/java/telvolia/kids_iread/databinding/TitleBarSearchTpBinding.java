/*
 * Binds the title_bar_search_tp layout, whose RelativeLayout root is also exposed as
 * rlCommonHeader, to typed fields. These cover a basket button and its label, a back icon, the
 * search, filter and select-title groups with their text views, and a confirm icon. Callers either
 * inflate through one of the overloads or bind an existing view. bind looks up the children in a
 * fixed order and throws a NullPointerException naming the first absent id; otherwise it passes
 * every view to the private constructor, so a returned binding holds a non-null reference for each
 * field.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class TitleBarSearchTpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnGoBasket;

  @NonNull
  public final ImageView ivTitlebarBack;

  /**
   * Declared as RelativeLayout, so the view with id ll_btns must be one, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llBtns;

  @NonNull
  public final LinearLayout llSearchFilter;

  @NonNull
  public final LinearLayout llSearchSearch;

  @NonNull
  public final LinearLayout llSearchSelectTitle;

  /**
   * Same object as rootView, because it comes from the root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout rlCommonHeader;

  @NonNull
  public final ImageView searchSelectedOk;

  @NonNull
  public final TextView tvGoBasket;

  @NonNull
  public final TextView tvSearchFilter;

  @NonNull
  public final TextView tvSearchSearch;

  @NonNull
  public final TextView tvTitlebarTitle;

  /**
   * Private, so bind is the only way to get an instance and no field can be null.
   */
  private TitleBarSearchTpBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnGoBasket, @NonNull ImageView ivTitlebarBack,
      @NonNull RelativeLayout llBtns, @NonNull LinearLayout llSearchFilter,
      @NonNull LinearLayout llSearchSearch, @NonNull LinearLayout llSearchSelectTitle,
      @NonNull RelativeLayout rlCommonHeader, @NonNull ImageView searchSelectedOk,
      @NonNull TextView tvGoBasket, @NonNull TextView tvSearchFilter,
      @NonNull TextView tvSearchSearch, @NonNull TextView tvTitlebarTitle) {
    this.rootView = rootView;
    this.btnGoBasket = btnGoBasket;
    this.ivTitlebarBack = ivTitlebarBack;
    this.llBtns = llBtns;
    this.llSearchFilter = llSearchFilter;
    this.llSearchSearch = llSearchSearch;
    this.llSearchSelectTitle = llSearchSelectTitle;
    this.rlCommonHeader = rlCommonHeader;
    this.searchSelectedOk = searchSelectedOk;
    this.tvGoBasket = tvGoBasket;
    this.tvSearchFilter = tvSearchFilter;
    this.tvSearchSearch = tvSearchSearch;
    this.tvTitlebarTitle = tvTitlebarTitle;
  }

  /**
   * Narrows the return type to RelativeLayout, so callers can use layout-specific methods without
   * a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarSearchTpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarSearchTpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the adding under the control of attachToParent
    // below, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.title_bar_search_tp, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarSearchTpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // The first failed lookup breaks out of this block; a complete run leaves it only through the
    // return.
    missingId: {
      id = R.id.btn_go_basket;
      ImageButton btnGoBasket = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBasket == null) {
        break missingId;
      }

      id = R.id.iv_titlebar_back;
      ImageView ivTitlebarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitlebarBack == null) {
        break missingId;
      }

      id = R.id.ll_btns;
      RelativeLayout llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      id = R.id.ll_search_filter;
      LinearLayout llSearchFilter = ViewBindings.findChildViewById(rootView, id);
      if (llSearchFilter == null) {
        break missingId;
      }

      id = R.id.ll_search_search;
      LinearLayout llSearchSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearchSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_select_title;
      LinearLayout llSearchSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSearchSelectTitle == null) {
        break missingId;
      }

      // Taken from the root because child lookups skip the root itself. This cast runs after six
      // lookups, so their failures are reported before a wrong root type is.
      RelativeLayout rlCommonHeader = (RelativeLayout) rootView;

      id = R.id.search_selected_ok;
      ImageView searchSelectedOk = ViewBindings.findChildViewById(rootView, id);
      if (searchSelectedOk == null) {
        break missingId;
      }

      id = R.id.tv_go_basket;
      TextView tvGoBasket = ViewBindings.findChildViewById(rootView, id);
      if (tvGoBasket == null) {
        break missingId;
      }

      id = R.id.tv_search_filter;
      TextView tvSearchFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchFilter == null) {
        break missingId;
      }

      id = R.id.tv_search_search;
      TextView tvSearchSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchSearch == null) {
        break missingId;
      }

      id = R.id.tv_titlebar_title;
      TextView tvTitlebarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlebarTitle == null) {
        break missingId;
      }

      // rlCommonHeader and the rootView argument are the same reference.
      return new TitleBarSearchTpBinding((RelativeLayout) rootView, btnGoBasket, ivTitlebarBack,
          llBtns, llSearchFilter, llSearchSearch, llSearchSelectTitle, rlCommonHeader,
          searchSelectedOk, tvGoBasket, tvSearchFilter, tvSearchSearch, tvTitlebarTitle);
    }
    // Example: if btn_go_basket is absent, the very first lookup breaks out, id is
    // R.id.btn_go_basket, and no later child is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
