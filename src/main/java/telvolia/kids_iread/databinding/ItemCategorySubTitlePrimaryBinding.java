/*
 * Binds item_category_sub_title_primary, a FrameLayout root with a ConstraintLayout, two
 * PointViews and a TextView, to typed fields. Creation runs inflate then bind, or bind alone on an
 * existing root. bind checks the four required children in the order cl_title, pv_title1,
 * pv_title2, tv_sub_title, then either builds the holder or throws for the first one missing.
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

public final class ItemCategorySubTitlePrimaryBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Lookups search the descendants of the root's children, so the later ids are found even when
     * nested inside this layout.
     */
    public final ConstraintLayout clTitle;

    public final PointView pvTitle1;

    public final PointView pvTitle2;

    public final TextView tvSubTitle;

    private ItemCategorySubTitlePrimaryBinding(FrameLayout rootView, ConstraintLayout clTitle,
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

    public static ItemCategorySubTitlePrimaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategorySubTitlePrimaryBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // inflate with attachToRoot false returns the FrameLayout root itself, which bind needs
        // for its cast; addView attaches it afterwards only on request.
        View root = inflater.inflate(R.layout.item_category_sub_title_primary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategorySubTitlePrimaryBinding bind(View rootView) {
        int id;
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

            return new ItemCategorySubTitlePrimaryBinding((FrameLayout) rootView, clTitle, pvTitle1,
                    pvTitle2, tvSubTitle);
        }
        // A break leaves id at the failed lookup. For example, a missing pv_title2, after cl_title
        // and pv_title1 were found, produces a message ending with the pv_title2 resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
