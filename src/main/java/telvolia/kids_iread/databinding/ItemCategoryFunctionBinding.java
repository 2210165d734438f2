/*
 * Binds the item_category_function layout, a LinearLayout root holding one RecyclerView, to typed
 * fields. inflate creates the views and hands them to bind, which checks the single required child
 * and throws if it is absent.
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

public final class ItemCategoryFunctionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView rvFunction;

    private ItemCategoryFunctionBinding(LinearLayout rootView, RecyclerView rvFunction) {
        this.rootView = rootView;
        this.rvFunction = rvFunction;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCategoryFunctionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategoryFunctionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and added to parent afterwards only when attachToParent is
        // true, so the value passed to bind is always the layout's own root.
        View root = inflater.inflate(R.layout.item_category_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategoryFunctionBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rv_function;
            RecyclerView rvFunction = ViewBindings.findChildViewById(rootView, id);
            if (rvFunction == null) {
                break missingId;
            }

            return new ItemCategoryFunctionBinding((LinearLayout) rootView, rvFunction);
        }
        // Reached only when the rv_function lookup returned null; getResourceName turns the id
        // into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
