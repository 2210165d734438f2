/*
 * Binds item_category_sub_title, a RelativeLayout root with an ImageView and two TextViews, to
 * typed fields. inflate produces the root, optionally attaches it, and hands it to bind. bind
 * requires iv_sub_title, tv_sub_hint and tv_sub_title in that order and throws naming the first
 * one absent.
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

public final class ItemCategorySubTitleBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView ivSubTitle;

    public final TextView tvSubHint;

    public final TextView tvSubTitle;

    /**
     * Private so each instance comes from bind with all three views already checked as non-null.
     */
    private ItemCategorySubTitleBinding(RelativeLayout rootView, ImageView ivSubTitle,
            TextView tvSubHint, TextView tvSubTitle) {
        this.rootView = rootView;
        this.ivSubTitle = ivSubTitle;
        this.tvSubHint = tvSubHint;
        this.tvSubTitle = tvSubTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemCategorySubTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategorySubTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category_sub_title, parent, false);
        // Attachment is done here rather than by the inflater, whose attachToRoot is false; a true
        // flag with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategorySubTitleBinding bind(View rootView) {
        int id;
        // id always holds the lookup in progress. So if only tv_sub_title is absent, the first two
        // lookups succeed and the throw reports tv_sub_title.
        missingId: {
            id = R.id.iv_sub_title;
            ImageView ivSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_sub_hint;
            TextView tvSubHint = ViewBindings.findChildViewById(rootView, id);
            if (tvSubHint == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            return new ItemCategorySubTitleBinding((RelativeLayout) rootView, ivSubTitle, tvSubHint,
                    tvSubTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
