/*
 * Binds the fragment_filter_new layout, whose root must be a RelativeLayout, to a LinearLayout, a
 * RecyclerView and two TextViews. inflate inflates the layout, optionally adds it to parent, and
 * delegates to bind. bind searches for ll_filter_bottom, rv_filter_new, tv_find_all_book and
 * tv_find_book in that order and stops at the first one it cannot find. It then reports that ID in
 * a NullPointerException instead of returning a partial binding.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class FragmentFilterNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llFilterBottom;

  @NonNull
  public final RecyclerView rvFilterNew;

  @NonNull
  public final TextView tvFindAllBook;

  @NonNull
  public final TextView tvFindBook;

  /**
   * Private, so every instance comes from bind, which guarantees that no argument is null. The two
   * TextView arguments share a type, so swapping them would compile but exchange the fields.
   */
  private FragmentFilterNewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llFilterBottom, @NonNull RecyclerView rvFilterNew,
      @NonNull TextView tvFindAllBook, @NonNull TextView tvFindBook) {
    this.rootView = rootView;
    this.llFilterBottom = llFilterBottom;
    this.rvFilterNew = rvFilterNew;
    this.tvFindAllBook = tvFindAllBook;
    this.tvFindBook = tvFindBook;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are generated for the root and it stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters, and attaching happens through addView below. A
    // true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_filter_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterNewBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before each lookup, so a break leaves the missing ID in it. For example, if
    // ll_filter_bottom exists but rv_filter_new does not, the exception names rv_filter_new and
    // the two TextView lookups never run.
    missingId: {
      id = R.id.ll_filter_bottom;
      LinearLayout llFilterBottom = ViewBindings.findChildViewById(rootView, id);
      if (llFilterBottom == null) {
        break missingId;
      }

      id = R.id.rv_filter_new;
      RecyclerView rvFilterNew = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterNew == null) {
        break missingId;
      }

      id = R.id.tv_find_all_book;
      TextView tvFindAllBook = ViewBindings.findChildViewById(rootView, id);
      if (tvFindAllBook == null) {
        break missingId;
      }

      id = R.id.tv_find_book;
      TextView tvFindBook = ViewBindings.findChildViewById(rootView, id);
      if (tvFindBook == null) {
        break missingId;
      }

      // Reached only when all four children are found. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new FragmentFilterNewBinding((RelativeLayout) rootView, llFilterBottom, rvFilterNew,
          tvFindAllBook, tvFindBook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
