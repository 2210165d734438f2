/*
 * Binds item_category_sub, a LinearLayout root with one RecyclerView, to typed fields. bind is the
 * only path to an instance: both inflate overloads pass it the freshly inflated root, and it
 * throws if rv_sub_category is absent.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ItemCategorySubBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView rvSubCategory;

    private ItemCategorySubBinding(LinearLayout rootView, RecyclerView rvSubCategory) {
        this.rootView = rootView;
        this.rvSubCategory = rvSubCategory;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the new root detached with no parent-derived layout params; the caller is responsible
     * for adding it to a hierarchy.
     */
    public static ItemCategorySubBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategorySubBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category_sub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategorySubBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rv_sub_category;
            RecyclerView rvSubCategory = ViewBindings.findChildViewById(rootView, id);
            if (rvSubCategory == null) {
                break missingId;
            }

            return new ItemCategorySubBinding((LinearLayout) rootView, rvSubCategory);
        }
        // Reached only after the one lookup failed, so the message always names rv_sub_category as
        // a package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
