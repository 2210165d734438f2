/*
 * Binds the item_bookshelf_third_title layout, whose root is a ConstraintLayout, to two PointView
 * references and one text view. Either inflate overload passes the new tree to bind, which looks
 * up the three children by ID in order. The first absent one aborts with a NullPointerException
 * naming its ID.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.PointView;

import telvolia.kids_iread.R;

/**
 * Immutable holder built only by bind, through the private constructor.
 */
public final class ItemBookshelfThirdTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PointView pvTitle1;

  @NonNull
  public final PointView pvTitle2;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  private ItemBookshelfThirdTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull PointView pvTitle1, @NonNull PointView pvTitle2,
      @NonNull AppCompatTextView tvSubTitle) {
    this.rootView = rootView;
    this.pvTitle1 = pvTitle1;
    this.pvTitle2 = pvTitle2;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookshelfThirdTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookshelfThirdTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView; attachToParent true with a null parent throws there, and a
    // null parent means the root's XML layout params are dropped.
    View root = inflater.inflate(R.layout.item_bookshelf_third_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookshelfThirdTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it holding the ID that was not found.
    missingId: {
      id = R.id.pv_title1;
      PointView pvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (pvTitle1 == null) {
        break missingId;
      }

      id = R.id.pv_title2;
      PointView pvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (pvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      return new ItemBookshelfThirdTitleBinding((ConstraintLayout) rootView, pvTitle1, pvTitle2,
          tvSubTitle);
    }
    // Example: if pv_title1 and pv_title2 are found but tv_sub_title is not, the message ends with
    // package:id/tv_sub_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
