/*
 * Binds the empty_bookshelf_rack layout. Its only bound view is its LinearLayout root, so bind
 * performs no ID lookups and cannot fail for a missing child.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import telvolia.kids_iread.R;

public final class EmptyBookshelfRackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmptyRack;

  private EmptyBookshelfRackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmptyRack) {
    this.rootView = rootView;
    this.llEmptyRack = llEmptyRack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyBookshelfRackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyBookshelfRackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_bookshelf_rack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyBookshelfRackBinding bind(@NonNull View rootView) {
    // Casting null would succeed and the constructor would store it. This check is what stops a
    // null root, reporting it as a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llEmptyRack is the root itself, so getRoot and llEmptyRack return the same LinearLayout.
    LinearLayout llEmptyRack = (LinearLayout) rootView;

    return new EmptyBookshelfRackBinding((LinearLayout) rootView, llEmptyRack);
  }
}
