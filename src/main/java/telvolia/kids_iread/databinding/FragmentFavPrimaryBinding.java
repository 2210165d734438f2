/*
 * Gives typed access to five child views of the fragment_fav_primary layout, whose root must be a
 * ConstraintLayout. inflate inflates the layout detached, optionally adds it to parent, and then
 * passes the root to bind. bind finds the children in a fixed order and either returns a binding
 * with all fields set or throws a NullPointerException naming the first ID it could not find.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.NonScrollRecyclerView;

import telvolia.kids_iread.R;

public final class FragmentFavPrimaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivScrollPageLeft;

  @NonNull
  public final ImageView ivScrollPageRight;

  @NonNull
  public final LinearLayout llScrollPage;

  @NonNull
  public final NonScrollRecyclerView rvFav;

  @NonNull
  public final TextView tvPageNum;

  /**
   * Private, so instances come only from bind, after all five children have been checked for null.
   */
  private FragmentFavPrimaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivScrollPageLeft, @NonNull ImageView ivScrollPageRight,
      @NonNull LinearLayout llScrollPage, @NonNull NonScrollRecyclerView rvFav,
      @NonNull TextView tvPageNum) {
    this.rootView = rootView;
    this.ivScrollPageLeft = ivScrollPageLeft;
    this.ivScrollPageRight = ivScrollPageRight;
    this.llScrollPage = llScrollPage;
    this.rvFav = rvFav;
    this.tvPageNum = tvPageNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without generated layout parameters and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here, and addView below performs the attach. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_fav_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavPrimaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each search, so a break leaves the failing ID in it. For example, if
      // only rv_fav is absent, the exception names rv_fav, after both scroll images and
      // ll_scroll_page were found.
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

      id = R.id.ll_scroll_page;
      LinearLayout llScrollPage = ViewBindings.findChildViewById(rootView, id);
      if (llScrollPage == null) {
        break missingId;
      }

      id = R.id.rv_fav;
      // The view under rv_fav must be a NonScrollRecyclerView or a subclass of it, or assigning
      // the lookup result throws ClassCastException.
      NonScrollRecyclerView rvFav = ViewBindings.findChildViewById(rootView, id);
      if (rvFav == null) {
        break missingId;
      }

      id = R.id.tv_page_num;
      TextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNum == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. The cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new FragmentFavPrimaryBinding((ConstraintLayout) rootView, ivScrollPageLeft,
          ivScrollPageRight, llScrollPage, rvFav, tvPageNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
