package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennolor.accountsdk.widget.AvatarView;

import telvolia.kids_iread.R;

/**
 * A view binding class for the layout {@code attentionfans_item_adapter.xml}.
 * 
 * <p>The instances of this class also keeps references to the their root view for easy access,
 * as well as all views with IDs bound in the layout file.
 * 
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #inflate(LayoutInflater)
 * @see #bind(View)
 */
@SuppressWarnings("unused") // The class is generated.
public final class AttentionfansItemAdapterBinding implements ViewBinding {
    /**
     * The binding's root view.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The references to all views with IDs in the layout.
     */
    @NonNull
    public final AvatarView imgReporthistoryavater;

    /**
     * Every bound field is public final, set once by the private constructor, and non-null after a
     * successful bind.
     */
    @NonNull
    public final ImageView ivFollowClick;

    @NonNull
    public final LinearLayout llAfansItem;

    @NonNull
    public final LinearLayout llAfansMeg;

    @NonNull
    public final LinearLayout llFollowClick;

    @NonNull
    public final TextView tvFollowText;

    @NonNull
    public final TextView tvReporthistiryTitle;

    @NonNull
    public final TextView tvReporthistoryReadtbegin;

    @NonNull
    public final TextView tvReporthistoryReadtend;

    /**
     * Only bind calls this, after all nine children were found. Argument order must match the call
     * in bind, since several adjacent parameters share a type, such as three LinearLayouts and
     * four TextViews.
     */
    private AttentionfansItemAdapterBinding(@NonNull LinearLayout rootView,
            @NonNull AvatarView imgReporthistoryavater, @NonNull ImageView ivFollowClick,
            @NonNull LinearLayout llAfansItem, @NonNull LinearLayout llAfansMeg,
            @NonNull LinearLayout llFollowClick, @NonNull TextView tvFollowText,
            @NonNull TextView tvReporthistiryTitle, @NonNull TextView tvReporthistoryReadtbegin,
            @NonNull TextView tvReporthistoryReadtend) {
        this.rootView = rootView;
        this.imgReporthistoryavater = imgReporthistoryavater;
        this.ivFollowClick = ivFollowClick;
        this.llAfansItem = llAfansItem;
        this.llAfansMeg = llAfansMeg;
        this.llFollowClick = llFollowClick;
        this.tvFollowText = tvFollowText;
        this.tvReporthistiryTitle = tvReporthistiryTitle;
        this.tvReporthistoryReadtbegin = tvReporthistoryReadtbegin;
        this.tvReporthistoryReadtend = tvReporthistoryReadtend;
    }

    /**
     * Returns the root view of the layout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The LinearLayout passed to bind, unchanged.
        return rootView;
    }

    /**
     * Inflates a new instance of {@code AttentionfansItemAdapterBinding} for the specified {@link LayoutInflater}.
     * This method is a convenience for calling {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * {@code (inflater, null, false)}.
     *
     * @param inflater The layout inflater to inflate the root view from.
     */
    @NonNull
    public static AttentionfansItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes give no layout params. An adapter row
        // usually needs the three-argument form with its parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@code AttentionfansItemAdapterBinding} for the specified {@link LayoutInflater}.
     * If {@code attachToParent} is {@code true} the new root view is also added to the specified
     * {@code parent}. If it is {@code false} the root view will only be added to the {@code parent}
     * when the binding itself is added to a parent in the Java code.
     *
     * @param inflater The layout inflater to inflate the root view from.
     * @param parent A parent to inflate into.
     * @param attachToParent {@code true} to attach the inflated hierarchy to {@code parent},
     *     {@code false} otherwise.
     */
    @NonNull
    public static AttentionfansItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the row root, not parent. parent still shapes
        // the root's layout params.
        View root = inflater.inflate(R.layout.attentionfans_item_adapter, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} to a new instance of {@link AttentionfansItemAdapterBinding}.
     */
    @NonNull
    public static AttentionfansItemAdapterBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID, which is then reported.
        int id;
        // The nine lookups run in a fixed order, and the first that comes back null ends the
        // block. If several views are absent, only the earliest in this order is reported.
        missingId: {
            id = R.id.img_reporthistoryavater;
            // Assigning to an AvatarView variable casts the result. A view with this ID of another
            // type throws ClassCastException rather than a missing-view error.
            AvatarView imgReporthistoryavater = ViewBindings.findChildViewById(rootView, id);
            if (imgReporthistoryavater == null) {
                break missingId;
            }

            id = R.id.iv_follow_click;
            ImageView ivFollowClick = ViewBindings.findChildViewById(rootView, id);
            if (ivFollowClick == null) {
                break missingId;
            }

            // ll_afans_item is searched among the root's children, so it is a descendant, not the
            // root itself.
            id = R.id.ll_afans_item;
            LinearLayout llAfansItem = ViewBindings.findChildViewById(rootView, id);
            if (llAfansItem == null) {
                break missingId;
            }

            id = R.id.ll_afans_meg;
            LinearLayout llAfansMeg = ViewBindings.findChildViewById(rootView, id);
            if (llAfansMeg == null) {
                break missingId;
            }

            id = R.id.ll_follow_click;
            LinearLayout llFollowClick = ViewBindings.findChildViewById(rootView, id);
            if (llFollowClick == null) {
                break missingId;
            }

            id = R.id.tv_follow_text;
            // Each typed assignment is a cast. A view found under this ID that is not a TextView
            // throws ClassCastException.
            TextView tvFollowText = ViewBindings.findChildViewById(rootView, id);
            if (tvFollowText == null) {
                break missingId;
            }

            id = R.id.tv_reporthistiry_title;
            TextView tvReporthistiryTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReporthistiryTitle == null) {
                break missingId;
            }

            id = R.id.tv_reporthistory_readtbegin;
            TextView tvReporthistoryReadtbegin = ViewBindings.findChildViewById(rootView, id);
            if (tvReporthistoryReadtbegin == null) {
                break missingId;
            }

            id = R.id.tv_reporthistory_readtend;
            TextView tvReporthistoryReadtend = ViewBindings.findChildViewById(rootView, id);
            if (tvReporthistoryReadtend == null) {
                break missingId;
            }

            // The root must be a LinearLayout. This cast runs only after all nine lookups passed.
            return new AttentionfansItemAdapterBinding((LinearLayout) rootView,
                    imgReporthistoryavater, ivFollowClick, llAfansItem, llAfansMeg, llFollowClick,
                    tvFollowText, tvReporthistiryTitle, tvReporthistoryReadtbegin,
                    tvReporthistoryReadtend);
        }
        // id holds the ID of the lookup that failed, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
