/*
 * Wraps the custom_morebook_view layout, whose root is a CustomMoreBookView, together with its
 * single required child, a RefreshRecyclerView. inflate builds the tree and defers to bind. bind
 * also accepts a tree that already exists and fails with a NullPointerException when the child is
 * absent.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.library.RefreshRecyclerView;
import com.telvolia.ui.widget.CustomMoreBookView;

import telvolia.kids_iread.R;

public final class CustomMorebookViewBinding implements ViewBinding {
  /**
   * Typed as the custom view, so code that calls getRoot needs no cast.
   */
  @NonNull
  private final CustomMoreBookView rootView;

  @NonNull
  public final RefreshRecyclerView custonMoreBookrack;

  private CustomMorebookViewBinding(@NonNull CustomMoreBookView rootView,
      @NonNull RefreshRecyclerView custonMoreBookrack) {
    this.rootView = rootView;
    this.custonMoreBookrack = custonMoreBookrack;
  }

  @Override
  @NonNull
  public CustomMoreBookView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMorebookViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMorebookViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_morebook_view, parent, false);
    // attachToParent true requires a non-null parent. The inflater itself never attaches, so bind
    // gets the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMorebookViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    // There is only one lookup, so every failure names custon_more_bookrack.
    missingId: {
      id = R.id.custon_more_bookrack;
      RefreshRecyclerView custonMoreBookrack = ViewBindings.findChildViewById(rootView, id);
      if (custonMoreBookrack == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException rather than the missing-view
      // NullPointerException.
      return new CustomMorebookViewBinding((CustomMoreBookView) rootView, custonMoreBookrack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
