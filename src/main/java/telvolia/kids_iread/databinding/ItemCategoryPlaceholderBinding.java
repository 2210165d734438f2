/*
 * Wraps the item_category_placeholder layout, whose LinearLayout root has no child the code needs,
 * so bind only checks the root and casts it.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import telvolia.kids_iread.R;

public final class ItemCategoryPlaceholderBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ItemCategoryPlaceholderBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCategoryPlaceholderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategoryPlaceholderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached, then added to parent only when asked, so a true attachToParent needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_category_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategoryPlaceholderBinding bind(View rootView) {
        // With no children to look up, a null root is the only missing-view case, reported as a
        // NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemCategoryPlaceholderBinding((LinearLayout) rootView);
    }
}
