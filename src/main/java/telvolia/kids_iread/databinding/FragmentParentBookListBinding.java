/*
 * Gives typed access to the fragment_parent_book_list layout: its ConstraintLayout root plus a
 * CircleBgView, a CommonImageView and a TvRecyclerView. inflate creates the tree and defers to
 * bind, which looks each child up by ID and builds the binding only once all three are found.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.telvolia.widget.CircleBgView;
import com.telvolia.widget.CommonImageView;

import telvolia.kids_iread.R;

public final class FragmentParentBookListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleBgView circleBgView;

  @NonNull
  public final CommonImageView ivMenu;

  @NonNull
  public final TvRecyclerView rv;

  private FragmentParentBookListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleBgView circleBgView, @NonNull CommonImageView ivMenu,
      @NonNull TvRecyclerView rv) {
    this.rootView = rootView;
    this.circleBgView = circleBgView;
    this.ivMenu = ivMenu;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParentBookListBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no LayoutParams from a
    // container and must be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParentBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_parent_book_list, parent, false);
    // addView is called separately because passing attach true to the inflater would return parent
    // instead of the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParentBookListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before testing for null, so the exception below names
    // exactly the view that was absent.
    missingId: {
      id = R.id.circleBgView;
      CircleBgView circleBgView = ViewBindings.findChildViewById(rootView, id);
      if (circleBgView == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      CommonImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.rv;
      TvRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new FragmentParentBookListBinding((ConstraintLayout) rootView, circleBgView, ivMenu,
          rv);
    }
    // Reached only by a break; getResourceName turns the numeric ID back into a name such as
    // telvolia.kids_iread:id/iv_menu for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
