/*
 * Binds the item_book_lib_tab_icon layout: a RelativeLayout root holding two ImageViews, a
 * TextView and a plain View. The inflate overloads inflate the layout, optionally add it to a
 * parent, and call bind. bind may also be called on a root that is already inflated. It resolves
 * the four children in a fixed order and returns a binding only if all are present. Otherwise it
 * throws, naming the first id it did not find.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ItemBookLibTabIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBookLibPopularEn;

  @NonNull
  public final ImageView ivBookLibSubTabIcon;

  @NonNull
  public final TextView tvBookLibSubTabName;

  /**
   * Declared as plain View, so any view class under id view_bg_popular_en satisfies bind.
   */
  @NonNull
  public final View viewBgPopularEn;

  private ItemBookLibTabIconBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBookLibPopularEn, @NonNull ImageView ivBookLibSubTabIcon,
      @NonNull TextView tvBookLibSubTabName, @NonNull View viewBgPopularEn) {
    this.rootView = rootView;
    this.ivBookLibPopularEn = ivBookLibPopularEn;
    this.ivBookLibSubTabIcon = ivBookLibSubTabIcon;
    this.tvBookLibSubTabName = tvBookLibSubTabName;
    this.viewBgPopularEn = viewBgPopularEn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookLibTabIconBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no layout params until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookLibTabIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attachToRoot false keeps the layout root as
    // the value passed to bind.
    View root = inflater.inflate(R.layout.item_book_lib_tab_icon, parent, false);
    // parent must be non-null here, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookLibTabIconBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.iv_book_lib_popular_en;
      // Returns null when no descendant of the root carries the id; that null sends control to the
      // error path below the block.
      ImageView ivBookLibPopularEn = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLibPopularEn == null) {
        break missingId;
      }

      id = R.id.iv_book_lib_sub_tab_icon;
      ImageView ivBookLibSubTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLibSubTabIcon == null) {
        break missingId;
      }

      id = R.id.tv_book_lib_sub_tab_name;
      TextView tvBookLibSubTabName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookLibSubTabName == null) {
        break missingId;
      }

      id = R.id.view_bg_popular_en;
      // Because the target type is View, this lookup can fail only when the id is absent, never on
      // a type mismatch.
      View viewBgPopularEn = ViewBindings.findChildViewById(rootView, id);
      if (viewBgPopularEn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or it throws ClassCastException.
      return new ItemBookLibTabIconBinding((RelativeLayout) rootView, ivBookLibPopularEn,
          ivBookLibSubTabIcon, tvBookLibSubTabName, viewBgPopularEn);
    }
    // Example: with iv_book_lib_popular_en missing, the first check breaks at once, and that id is
    // reported even if the other three views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
