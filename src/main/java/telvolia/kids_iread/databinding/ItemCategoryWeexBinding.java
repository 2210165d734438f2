/*
 * Wraps the item_category_weex layout, whose FrameLayout root also serves as the container field,
 * so bind needs no child lookups.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import telvolia.kids_iread.R;

public final class ItemCategoryWeexBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Always the same object as rootView, not a child of it.
     */
    public final FrameLayout flWeexContainer;

    private ItemCategoryWeexBinding(FrameLayout rootView, FrameLayout flWeexContainer) {
        this.rootView = rootView;
        this.flWeexContainer = flWeexContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemCategoryWeexBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategoryWeexBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category_weex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategoryWeexBinding bind(View rootView) {
        // A null root is the only case rejected before the cast, reported as a
        // NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The container is the root itself, cast to FrameLayout; a root that is not a FrameLayout
        // fails here with ClassCastException.
        FrameLayout flWeexContainer = (FrameLayout) rootView;

        return new ItemCategoryWeexBinding((FrameLayout) rootView, flWeexContainer);
    }
}
