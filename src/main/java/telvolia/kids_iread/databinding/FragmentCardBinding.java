/*
 * Binds the fragment_card layout under a FrameLayout root, exposing a LinearLayout, a RecyclerView
 * and two TextViews. The inflate overloads create the tree and delegate to bind. bind resolves the
 * four ids in order and throws naming the first missing one, so no field of a returned binding is
 * null.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * Only bind calls the private constructor, so every instance has passed all four lookups.
 */
public final class FragmentCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llBooks;

  /**
   * Uses the same id, rlv_books, as the space-release layout; each binding searches for it only
   * under its own root.
   */
  @NonNull
  public final RecyclerView rlvBooks;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvScanAll;

  private FragmentCardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llBooks,
      @NonNull RecyclerView rlvBooks, @NonNull TextView tvPrivacy, @NonNull TextView tvScanAll) {
    this.rootView = rootView;
    this.llBooks = llBooks;
    this.rlvBooks = rlvBooks;
    this.tvPrivacy = tvPrivacy;
    this.tvScanAll = tvScanAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is this layout's root, not the parent.
    View root = inflater.inflate(R.layout.fragment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ll_books, rlv_books, tv_privacy and tv_scan_all in that order; a missing tv_privacy,
   * for example, stops the block with id set to R.id.tv_privacy, and tv_scan_all is never looked
   * up.
   */
  @NonNull
  public static FragmentCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_books;
      LinearLayout llBooks = ViewBindings.findChildViewById(rootView, id);
      if (llBooks == null) {
        break missingId;
      }

      id = R.id.rlv_books;
      RecyclerView rlvBooks = ViewBindings.findChildViewById(rootView, id);
      if (rlvBooks == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_scan_all;
      TextView tvScanAll = ViewBindings.findChildViewById(rootView, id);
      if (tvScanAll == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout.
      return new FragmentCardBinding((FrameLayout) rootView, llBooks, rlvBooks, tvPrivacy,
          tvScanAll);
    }
    // Builds the exception message from the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
