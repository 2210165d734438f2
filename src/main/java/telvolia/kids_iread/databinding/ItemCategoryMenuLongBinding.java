/*
 * Binds item_category_menu_long to typed fields with the same three children and RelativeLayout
 * root as the shorter menu holder; the two differ only in the layout resource inflated. bind
 * requires all three views, checked in the order iv_menu, tv_menu_title, view_bg, and throws
 * naming the first one absent. inflate just produces a root and delegates to it.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ItemCategoryMenuLongBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView ivMenu;

    public final TextView tvMenuTitle;

    public final View viewBg;

    private ItemCategoryMenuLongBinding(RelativeLayout rootView, ImageView ivMenu,
            TextView tvMenuTitle, View viewBg) {
        this.rootView = rootView;
        this.ivMenu = ivMenu;
        this.tvMenuTitle = tvMenuTitle;
        this.viewBg = viewBg;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root gets no parent-derived layout params, and the caller must attach it
     * itself.
     */
    public static ItemCategoryMenuLongBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategoryMenuLongBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category_menu_long, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategoryMenuLongBinding bind(View rootView) {
        int id;
        // A break skips the constructor and falls to the throw below with id holding the failed
        // lookup. For example, if view_bg is absent the message ends with the view_bg resource
        // name.
        missingId: {
            id = R.id.iv_menu;
            ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.tv_menu_title;
            TextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuTitle == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            // Casting fails with ClassCastException when the root is not a RelativeLayout.
            return new ItemCategoryMenuLongBinding((RelativeLayout) rootView, ivMenu, tvMenuTitle,
                    viewBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
