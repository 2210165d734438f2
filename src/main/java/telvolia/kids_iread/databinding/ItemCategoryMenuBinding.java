/*
 * Binds the item_category_menu layout, a RelativeLayout root with an image, a title text and a
 * background view, to typed fields. Callers either inflate a fresh copy or pass an existing root
 * to bind. bind looks up iv_menu, tv_menu_title and view_bg in that order and fails with the first
 * absent id.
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

public final class ItemCategoryMenuBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView ivMenu;

    public final TextView tvMenuTitle;

    /**
     * Typed only as View, so bind accepts any kind of view carrying the view_bg id.
     */
    public final View viewBg;

    private ItemCategoryMenuBinding(RelativeLayout rootView, ImageView ivMenu, TextView tvMenuTitle,
            View viewBg) {
        this.rootView = rootView;
        this.ivMenu = ivMenu;
        this.tvMenuTitle = tvMenuTitle;
        this.viewBg = viewBg;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemCategoryMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategoryMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root; the parent gets it
        // only through the addView below.
        View root = inflater.inflate(R.layout.item_category_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategoryMenuBinding bind(View rootView) {
        int id;
        // findChildViewById searches the root's children and not the root itself, so an id set
        // only on the RelativeLayout root does not count as found.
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

            return new ItemCategoryMenuBinding((RelativeLayout) rootView, ivMenu, tvMenuTitle,
                    viewBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
