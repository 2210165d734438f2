/*
 * Gives typed access to five child views of the fragment_category_primary layout, captured once in
 * final fields. inflate creates the view hierarchy and passes its root to bind, and a caller that
 * already has a root can call bind directly. bind looks up every child in a fixed order and builds
 * the binding only if all of them are present. Otherwise it throws a NullPointerException that
 * names the first missing ID. The root must be a RelativeLayout, because bind casts it to one.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.NonScrollRecyclerView;

import telvolia.kids_iread.R;

public final class FragmentCategoryPrimaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivScrollPageLeft;

  @NonNull
  public final ImageView ivScrollPageRight;

  @NonNull
  public final LinearLayout llScrollPage;

  /**
   * The view found under rv_category_primary must be a NonScrollRecyclerView or a subclass of it;
   * a view of any other type makes bind throw ClassCastException when the lookup result is
   * assigned.
   */
  @NonNull
  public final NonScrollRecyclerView rvCategoryPrimary;

  @NonNull
  public final TextView tvPageNum;

  private FragmentCategoryPrimaryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivScrollPageLeft, @NonNull ImageView ivScrollPageRight,
      @NonNull LinearLayout llScrollPage, @NonNull NonScrollRecyclerView rvCategoryPrimary,
      @NonNull TextView tvPageNum) {
    this.rootView = rootView;
    this.ivScrollPageLeft = ivScrollPageLeft;
    this.ivScrollPageRight = ivScrollPageRight;
    this.llScrollPage = llScrollPage;
    this.rvCategoryPrimary = rvCategoryPrimary;
    this.tvPageNum = tvPageNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; parent only supplies its layout parameters, and
    // addView does the attaching. Passing attachToParent as true needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_category_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryPrimaryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first ID not found. For example,
    // if iv_scroll_page_left is present and iv_scroll_page_right is absent, the exception names
    // iv_scroll_page_right and no later lookup runs.
    missingId: {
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

      id = R.id.rv_category_primary;
      NonScrollRecyclerView rvCategoryPrimary = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryPrimary == null) {
        break missingId;
      }

      id = R.id.tv_page_num;
      TextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNum == null) {
        break missingId;
      }

      return new FragmentCategoryPrimaryBinding((RelativeLayout) rootView, ivScrollPageLeft,
          ivScrollPageRight, llScrollPage, rvCategoryPrimary, tvPageNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
