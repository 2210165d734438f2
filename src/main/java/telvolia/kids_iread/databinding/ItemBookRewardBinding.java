/*
 * Binds the item_book_reward layout, a RelativeLayout root holding one cover image and three text
 * views, to typed references. Either inflate overload passes the new tree to bind, which finds the
 * four children by ID in order and builds the holder only when all are present. Otherwise it
 * throws a NullPointerException naming the first absent ID.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * Immutable holder built only through bind; the fields are typed as AppCompat widgets, so the
 * layout must use those classes for the ID lookups to succeed.
 */
public final class ItemBookRewardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivRewardCover;

  @NonNull
  public final AppCompatTextView tvRewardBookDesc;

  @NonNull
  public final AppCompatTextView tvRewardBookTitle;

  @NonNull
  public final AppCompatTextView tvRewardRead;

  private ItemBookRewardBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivRewardCover, @NonNull AppCompatTextView tvRewardBookDesc,
      @NonNull AppCompatTextView tvRewardBookTitle, @NonNull AppCompatTextView tvRewardRead) {
    this.rootView = rootView;
    this.ivRewardCover = ivRewardCover;
    this.tvRewardBookDesc = tvRewardBookDesc;
    this.tvRewardBookTitle = tvRewardBookTitle;
    this.tvRewardRead = tvRewardRead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater; attachToParent true with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.item_book_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookRewardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID of the view that was not
    // found.
    missingId: {
      id = R.id.iv_reward_cover;
      AppCompatImageView ivRewardCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardCover == null) {
        break missingId;
      }

      id = R.id.tv_reward_book_desc;
      AppCompatTextView tvRewardBookDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardBookDesc == null) {
        break missingId;
      }

      id = R.id.tv_reward_book_title;
      AppCompatTextView tvRewardBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardBookTitle == null) {
        break missingId;
      }

      id = R.id.tv_reward_read;
      AppCompatTextView tvRewardRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardRead == null) {
        break missingId;
      }

      return new ItemBookRewardBinding((RelativeLayout) rootView, ivRewardCover, tvRewardBookDesc,
          tvRewardBookTitle, tvRewardRead);
    }
    // Example: if iv_reward_cover and tv_reward_book_desc are found but tv_reward_book_title is
    // not, the message names tv_reward_book_title in package:id/tv_reward_book_title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
