/*
 * Wraps the item_category_choice layout: a LinearLayout holding a BoundsImageView and three text
 * views, each exposed as a final field. Both inflate overloads inflate the layout and pass the
 * root to bind. bind resolves the four children by ID in order and either returns a binding
 * holding all of them or throws a NullPointerException naming the first one that is missing.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.BoundsImageView;

import telvolia.kids_iread.R;

public final class ItemCategoryChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BoundsImageView ivChoice;

  @NonNull
  public final TextView tvBookCount;

  @NonNull
  public final TextView tvChoiceDes;

  @NonNull
  public final TextView tvChoiceTitle;

  private ItemCategoryChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull BoundsImageView ivChoice, @NonNull TextView tvBookCount,
      @NonNull TextView tvChoiceDes, @NonNull TextView tvChoiceTitle) {
    this.rootView = rootView;
    this.ivChoice = ivChoice;
    this.tvBookCount = tvBookCount;
    this.tvChoiceDes = tvChoiceDes;
    this.tvChoiceTitle = tvChoiceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation. The view is attached by
    // the addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_category_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryChoiceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id on the failing view. With both
    // iv_choice and tv_choice_title missing, only iv_choice is reported.
    missingId: {
      id = R.id.iv_choice;
      BoundsImageView ivChoice = ViewBindings.findChildViewById(rootView, id);
      if (ivChoice == null) {
        break missingId;
      }

      id = R.id.tv_book_count;
      TextView tvBookCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBookCount == null) {
        break missingId;
      }

      id = R.id.tv_choice_des;
      TextView tvChoiceDes = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceDes == null) {
        break missingId;
      }

      id = R.id.tv_choice_title;
      TextView tvChoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires the layout root to be a
      // LinearLayout, otherwise a ClassCastException is thrown.
      return new ItemCategoryChoiceBinding((LinearLayout) rootView, ivChoice, tvBookCount,
          tvChoiceDes, tvChoiceTitle);
    }
    // getResourceName converts the failing numeric ID into its package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
