/*
 * Binds the item_book layout, whose root is also its only bound view. bind casts the given root to
 * ImageView and stores that one object both as the root and as ivBookCover, so it looks up no
 * children. The inflate overloads inflate the layout, optionally add it to a parent, and pass the
 * result to bind.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import telvolia.kids_iread.R;

public final class ItemBookBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivBookCover;

  private ItemBookBinding(@NonNull ImageView rootView, @NonNull ImageView ivBookCover) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookBinding bind(@NonNull View rootView) {
    // Casting null to ImageView would succeed, so without this check the binding would silently
    // hold two null references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here; the same reference is then
    // cast again for the root field.
    ImageView ivBookCover = (ImageView) rootView;

    return new ItemBookBinding((ImageView) rootView, ivBookCover);
  }
}
