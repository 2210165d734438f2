/*
 * Binds the item_book_lib_list layout: a RelativeLayout root with an ImageView, two nested
 * RelativeLayouts and two TextViews. The inflate overloads inflate the layout, optionally add it
 * to a parent, and pass the root to bind. bind looks up the five children in a fixed order. It
 * either returns a binding that holds every one of them or throws a NullPointerException naming
 * the first id it could not resolve. Later lookups are skipped once one fails, so only a single
 * missing view is ever reported.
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

public final class ItemBookLibListBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as RelativeLayout rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBookLibMore;

  /**
   * This and rlBookLibMore are RelativeLayouts below the root, distinct from the RelativeLayout
   * returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rlBookLibList;

  @NonNull
  public final RelativeLayout rlBookLibMore;

  @NonNull
  public final TextView tvBookLibCategoryTitle;

  @NonNull
  public final TextView tvBookLibMore;

  private ItemBookLibListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBookLibMore, @NonNull RelativeLayout rlBookLibList,
      @NonNull RelativeLayout rlBookLibMore, @NonNull TextView tvBookLibCategoryTitle,
      @NonNull TextView tvBookLibMore) {
    this.rootView = rootView;
    this.ivBookLibMore = ivBookLibMore;
    this.rlBookLibList = rlBookLibList;
    this.rlBookLibMore = rlBookLibMore;
    this.tvBookLibCategoryTitle = tvBookLibCategoryTitle;
    this.tvBookLibMore = tvBookLibMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookLibListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout_ attributes without layout params until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookLibListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root; the parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_book_lib_list, parent, false);
    // Needs a non-null parent when the flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookLibListBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.iv_book_lib_more;
      ImageView ivBookLibMore = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLibMore == null) {
        break missingId;
      }

      id = R.id.rl_book_lib_list;
      // The search covers only descendants of the root, so a RelativeLayout child is found here
      // rather than the RelativeLayout root itself.
      RelativeLayout rlBookLibList = ViewBindings.findChildViewById(rootView, id);
      if (rlBookLibList == null) {
        break missingId;
      }

      id = R.id.rl_book_lib_more;
      RelativeLayout rlBookLibMore = ViewBindings.findChildViewById(rootView, id);
      if (rlBookLibMore == null) {
        break missingId;
      }

      id = R.id.tv_book_lib_category_title;
      TextView tvBookLibCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookLibCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_book_lib_more;
      TextView tvBookLibMore = ViewBindings.findChildViewById(rootView, id);
      if (tvBookLibMore == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or it throws ClassCastException.
      return new ItemBookLibListBinding((RelativeLayout) rootView, ivBookLibMore, rlBookLibList,
          rlBookLibMore, tvBookLibCategoryTitle, tvBookLibMore);
    }
    // Example: if iv_book_lib_more and rl_book_lib_list resolve but rl_book_lib_more does not, id
    // is left at R.id.rl_book_lib_more, and that name is reported even if later views are also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
