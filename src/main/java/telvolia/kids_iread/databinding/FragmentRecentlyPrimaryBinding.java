/*
 * Exposes the views of the fragment_recently_primary layout: two ImageViews, a LinearLayout, a
 * NonScrollRecyclerView and a TextView under a ConstraintLayout root. inflate produces the tree,
 * and bind resolves the five children in a fixed order, throwing on the first one that is missing.
 * Callers get one immutable object; its getRoot() is placed on screen and its fields are used
 * directly.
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

/**
 * All fields are final and set once by the private constructor, so instances come only from
 * inflate or bind.
 */
public final class FragmentRecentlyPrimaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivScrollPageLeft;

  @NonNull
  public final ImageView ivScrollPageRight;

  @NonNull
  public final LinearLayout llScrollPage;

  @NonNull
  public final NonScrollRecyclerView rvRecently;

  @NonNull
  public final TextView tvPageNum;

  private FragmentRecentlyPrimaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivScrollPageLeft, @NonNull ImageView ivScrollPageRight,
      @NonNull LinearLayout llScrollPage, @NonNull NonScrollRecyclerView rvRecently,
      @NonNull TextView tvPageNum) {
    this.rootView = rootView;
    this.ivScrollPageLeft = ivScrollPageLeft;
    this.ivScrollPageRight = ivScrollPageRight;
    this.llScrollPage = llScrollPage;
    this.rvRecently = rvRecently;
    this.tvPageNum = tvPageNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentlyPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no container to build LayoutParams
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentlyPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recently_primary, parent, false);
    // A true flag needs a non-null parent. The view is added here rather than by the inflater so
    // that bind receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentlyPrimaryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below. id is
    // assigned before each lookup, so it always names the view being sought.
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

      id = R.id.rv_recently;
      // The variable's declared type sets the cast applied to the found view, so a view with this
      // ID but of another class throws ClassCastException.
      NonScrollRecyclerView rvRecently = ViewBindings.findChildViewById(rootView, id);
      if (rvRecently == null) {
        break missingId;
      }

      id = R.id.tv_page_num;
      TextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNum == null) {
        break missingId;
      }

      return new FragmentRecentlyPrimaryBinding((ConstraintLayout) rootView, ivScrollPageLeft,
          ivScrollPageRight, llScrollPage, rvRecently, tvPageNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
