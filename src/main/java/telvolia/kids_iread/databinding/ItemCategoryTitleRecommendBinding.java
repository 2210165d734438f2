/*
 * Binds item_category_title_recommend, a LinearLayout root with an ImageView and a TextView, to
 * typed fields. bind looks up iv_date then tv_sub_title and throws naming the first one absent.
 * inflate only creates the root and optionally attaches it before calling bind.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ItemCategoryTitleRecommendBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivDate;

    public final TextView tvSubTitle;

    private ItemCategoryTitleRecommendBinding(LinearLayout rootView, ImageView ivDate,
            TextView tvSubTitle) {
        this.rootView = rootView;
        this.ivDate = ivDate;
        this.tvSubTitle = tvSubTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCategoryTitleRecommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategoryTitleRecommendBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind casts;
        // attaching, when requested, needs a non-null parent.
        View root = inflater.inflate(R.layout.item_category_title_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategoryTitleRecommendBinding bind(View rootView) {
        int id;
        // If iv_date is found but tv_sub_title is not, id ends as R.id.tv_sub_title and the
        // exception message ends with its resource name.
        missingId: {
            id = R.id.iv_date;
            ImageView ivDate = ViewBindings.findChildViewById(rootView, id);
            if (ivDate == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a LinearLayout.
            return new ItemCategoryTitleRecommendBinding((LinearLayout) rootView, ivDate,
                    tvSubTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
