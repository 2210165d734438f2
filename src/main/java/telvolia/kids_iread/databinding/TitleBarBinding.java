/*
 * Wraps the inflated title_bar layout so callers can reach its views through typed fields instead
 * of repeated id lookups. Either inflate overload inflates the layout and hands its root to bind,
 * or bind can be called directly on a view that was already inflated. bind checks each required id
 * in a fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names it. Only when every lookup succeeds does it call the private constructor, so every field
 * of a returned instance is non-null and no lookup happens again.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flNormalStyle;

  @NonNull
  public final ImageView ivTitlebarBack;

  @NonNull
  public final ImageView ivTitlebarMenu;

  @NonNull
  public final ImageView ivTitlebarSearch;

  @NonNull
  public final LinearLayout llSearchFilter;

  @NonNull
  public final LinearLayout llSearchSearch;

  @NonNull
  public final LinearLayout llSearchSelectTitle;

  @NonNull
  public final TextView righttitle;

  @NonNull
  public final RelativeLayout rlCommonHeader;

  @NonNull
  public final ImageView searchSelectedOk;

  @NonNull
  public final TextView tvSearchFilter;

  @NonNull
  public final TextView tvSearchSearch;

  @NonNull
  public final TextView tvTitlebarTitle;

  @NonNull
  public final ProgressBar webProgress;

  /**
   * Private, so instances come only from bind, after each view argument has been checked for null.
   */
  private TitleBarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flNormalStyle,
      @NonNull ImageView ivTitlebarBack, @NonNull ImageView ivTitlebarMenu,
      @NonNull ImageView ivTitlebarSearch, @NonNull LinearLayout llSearchFilter,
      @NonNull LinearLayout llSearchSearch, @NonNull LinearLayout llSearchSelectTitle,
      @NonNull TextView righttitle, @NonNull RelativeLayout rlCommonHeader,
      @NonNull ImageView searchSelectedOk, @NonNull TextView tvSearchFilter,
      @NonNull TextView tvSearchSearch, @NonNull TextView tvTitlebarTitle,
      @NonNull ProgressBar webProgress) {
    this.rootView = rootView;
    this.flNormalStyle = flNormalStyle;
    this.ivTitlebarBack = ivTitlebarBack;
    this.ivTitlebarMenu = ivTitlebarMenu;
    this.ivTitlebarSearch = ivTitlebarSearch;
    this.llSearchFilter = llSearchFilter;
    this.llSearchSearch = llSearchSearch;
    this.llSearchSelectTitle = llSearchSelectTitle;
    this.righttitle = righttitle;
    this.rlCommonHeader = rlCommonHeader;
    this.searchSelectedOk = searchSelectedOk;
    this.tvSearchFilter = tvSearchFilter;
    this.tvSearchSearch = tvSearchSearch;
    this.tvTitlebarTitle = tvTitlebarTitle;
    this.webProgress = webProgress;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent without adding the root; the next step does the adding.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // A missing child breaks out of this block to the throw below; the block can only end normally
    // through its return.
    missingId: {
      // findChildViewById searches only below the root, so the view that is the root must be taken
      // by a cast. A root that is not a FrameLayout throws ClassCastException here, before any
      // lookup runs.
      FrameLayout flNormalStyle = (FrameLayout) rootView;

      id = R.id.iv_titlebar_back;
      ImageView ivTitlebarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitlebarBack == null) {
        break missingId;
      }

      id = R.id.iv_titlebar_menu;
      // Example: if iv_titlebar_back is present but iv_titlebar_menu is absent, this lookup
      // returns null and id still holds R.id.iv_titlebar_menu when control reaches the throw.
      ImageView ivTitlebarMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivTitlebarMenu == null) {
        break missingId;
      }

      id = R.id.iv_titlebar_search;
      ImageView ivTitlebarSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivTitlebarSearch == null) {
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

      id = R.id.righttitle;
      TextView righttitle = ViewBindings.findChildViewById(rootView, id);
      if (righttitle == null) {
        break missingId;
      }

      id = R.id.rl_common_header;
      RelativeLayout rlCommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonHeader == null) {
        break missingId;
      }

      id = R.id.search_selected_ok;
      ImageView searchSelectedOk = ViewBindings.findChildViewById(rootView, id);
      if (searchSelectedOk == null) {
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

      id = R.id.web_progress;
      ProgressBar webProgress = ViewBindings.findChildViewById(rootView, id);
      if (webProgress == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, so flNormalStyle and the root refer to the
      // same view.
      return new TitleBarBinding((FrameLayout) rootView, flNormalStyle, ivTitlebarBack,
          ivTitlebarMenu, ivTitlebarSearch, llSearchFilter, llSearchSearch, llSearchSelectTitle,
          righttitle, rlCommonHeader, searchSelectedOk, tvSearchFilter, tvSearchSearch,
          tvTitlebarTitle, webProgress);
    }
    // getResourceName gives the full name in package:type/entry form, for example one ending in
    // id/iv_titlebar_menu for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; a caller sees a NullPointerException for any missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
