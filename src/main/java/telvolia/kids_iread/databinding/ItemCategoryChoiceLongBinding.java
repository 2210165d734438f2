/*
 * Binds an inflated item_category_choice_long layout to typed fields: a LinearLayout root, one
 * BoundsImageView and three TextViews. Both inflate overloads end in bind. bind looks up each
 * required child by id in a fixed order, then either builds the holder or throws naming the first
 * id it could not find. The fields are final and set once, so a holder keeps pointing at the views
 * of the one layout it was bound to.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.BoundsImageView;

import telvolia.kids_iread.R;

public final class ItemCategoryChoiceLongBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final BoundsImageView ivChoice;

    public final TextView tvBookCount;

    public final TextView tvChoiceDes;

    public final TextView tvChoiceTitle;

    private ItemCategoryChoiceLongBinding(LinearLayout rootView, BoundsImageView ivChoice,
            TextView tvBookCount, TextView tvChoiceDes, TextView tvChoiceTitle) {
        this.rootView = rootView;
        this.ivChoice = ivChoice;
        this.tvBookCount = tvBookCount;
        this.tvChoiceDes = tvChoiceDes;
        this.tvChoiceTitle = tvChoiceTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCategoryChoiceLongBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategoryChoiceLongBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the layout take layout params from parent
        // while inflate returns the layout's own root. addView then attaches it only on request,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_category_choice_long, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategoryChoiceLongBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out with id still set to that lookup. So a layout lacking
        // tv_book_count ends with an exception for R.id.tv_book_count, and the last two ids are
        // never searched.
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

            // The cast throws ClassCastException if the root of the bound view is not a
            // LinearLayout.
            return new ItemCategoryChoiceLongBinding((LinearLayout) rootView, ivChoice,
                    tvBookCount, tvChoiceDes, tvChoiceTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
