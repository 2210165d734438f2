/*
 * Binds item_category_sub_title_primary_ytj to the same set of typed fields as the primary
 * subtitle holder: a FrameLayout root, a ConstraintLayout, two PointViews and a TextView. Both
 * inflate overloads end in bind, which resolves each required child in turn and throws on the
 * first id it cannot find, so a holder never carries a null field.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.PointView;

import telvolia.kids_iread.R;

public final class ItemCategorySubTitlePrimaryYtjBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ConstraintLayout clTitle;

    public final PointView pvTitle1;

    public final PointView pvTitle2;

    public final TextView tvSubTitle;

    /**
     * Private so the only route to an instance is bind, after every argument has been found.
     */
    private ItemCategorySubTitlePrimaryYtjBinding(FrameLayout rootView, ConstraintLayout clTitle,
            PointView pvTitle1, PointView pvTitle2, TextView tvSubTitle) {
        this.rootView = rootView;
        this.clTitle = clTitle;
        this.pvTitle1 = pvTitle1;
        this.pvTitle2 = pvTitle2;
        this.tvSubTitle = tvSubTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root has no parent-derived layout params and is left
     * detached.
     */
    public static ItemCategorySubTitlePrimaryYtjBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategorySubTitlePrimaryYtjBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category_sub_title_primary_ytj, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategorySubTitlePrimaryYtjBinding bind(View rootView) {
        int id;
        // The labeled block acts as an early exit: any null lookup breaks to the throw with id
        // still naming that lookup, and the remaining lookups are skipped.
        missingId: {
            id = R.id.cl_title;
            ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.pv_title1;
            PointView pvTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (pvTitle1 == null) {
                break missingId;
            }

            id = R.id.pv_title2;
            PointView pvTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (pvTitle2 == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's root is not a
            // FrameLayout.
            return new ItemCategorySubTitlePrimaryYtjBinding((FrameLayout) rootView, clTitle,
                    pvTitle1, pvTitle2, tvSubTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
