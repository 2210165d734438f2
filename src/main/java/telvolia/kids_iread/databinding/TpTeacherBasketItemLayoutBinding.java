/*
 * Wraps one inflated tp_teacher_basket_item_layout row under a RelativeLayout root. It exposes
 * seven required descendants: a horizontal scroll area, a cover image of a custom border image
 * type, a choose icon, a rating bar, a main content container, a delete button and a name text.
 * inflate builds the row and passes it to bind. bind finds the seven views in a fixed order and
 * throws with the first missing view's resource name. Only after all seven lookups succeed does
 * bind cast the root and construct the immutable holder.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.parentteacher.widget.BorderImageView;

import telvolia.kids_iread.R;

/**
 * A view binding class for the layout {@code tp_teacher_basket_item_layout.xml}.
 *
 * <p>This class provides direct access to the views in that layout, eliminating the need for
 * {@code findViewById}.
 *
 * <p>Access to root view is provided by the {@link #getRoot} method.
 */
@SuppressWarnings("unused")
public final class TpTeacherBasketItemLayoutBinding implements ViewBinding {
    /**
     * Row root returned by getRoot; bind casts it to RelativeLayout only after every child lookup
     * succeeds.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Required scroll container, the first view bind looks up.
     */
    @NonNull
    public final HorizontalScrollView hsSlideArea;

    /**
     * Typed as BorderImageView, so the layout must declare that class or a subclass under this id,
     * or the lookup fails with ClassCastException.
     */
    @NonNull
    public final BorderImageView ivBookcover;

    @NonNull
    public final ImageView ivChoose;

    @NonNull
    public final RatingBar rbRank;

    /**
     * A RelativeLayout below the root, separate from rootView.
     */
    @NonNull
    public final RelativeLayout rlMaincontent;

    /**
     * Declared as a Button, and the assignment in bind enforces that type.
     */
    @NonNull
    public final Button tvDelete;

    @NonNull
    public final TextView tvName;

    private TpTeacherBasketItemLayoutBinding(
            @NonNull RelativeLayout rootView,
            @NonNull HorizontalScrollView hsSlideArea,
            @NonNull BorderImageView ivBookcover,
            @NonNull ImageView ivChoose,
            @NonNull RatingBar rbRank,
            @NonNull RelativeLayout rlMaincontent,
            @NonNull Button tvDelete,
            @NonNull TextView tvName
    ) {
        this.rootView = rootView;
        this.hsSlideArea = hsSlideArea;
        this.ivBookcover = ivBookcover;
        this.ivChoose = ivChoose;
        this.rbRank = rbRank;
        this.rlMaincontent = rlMaincontent;
        this.tvDelete = tvDelete;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TpTeacherBasketItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached row with no parent layout params; the caller attaches getRoot
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TpTeacherBasketItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed with attachToRoot false, so the row gets parent-derived layout
        // params while inflate still returns the row root; attaching afterwards through addView
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.tp_teacher_basket_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TpTeacherBasketItemLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            // Order is hs_slide_area, iv_bookcover, iv_choose, rb_rank, rl_maincontent, tv_delete,
            // tv_name. If both rb_rank and tv_name are absent, the break happens at rb_rank and
            // only it is named.
            id = R.id.hs_slide_area;
            // Assigned through the generic return, so a view with this id of the wrong class
            // throws ClassCastException instead of reaching the missing-id path.
            HorizontalScrollView hsSlideArea = ViewBindings.findChildViewById(rootView, id);
            if (hsSlideArea == null) {
                break missingId;
            }

            id = R.id.iv_bookcover;
            BorderImageView ivBookcover = ViewBindings.findChildViewById(rootView, id);
            if (ivBookcover == null) {
                break missingId;
            }

            id = R.id.iv_choose;
            ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
            if (ivChoose == null) {
                break missingId;
            }

            id = R.id.rb_rank;
            RatingBar rbRank = ViewBindings.findChildViewById(rootView, id);
            if (rbRank == null) {
                break missingId;
            }

            id = R.id.rl_maincontent;
            RelativeLayout rlMaincontent = ViewBindings.findChildViewById(rootView, id);
            if (rlMaincontent == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            Button tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, after all seven
            // children have been found.
            return new TpTeacherBasketItemLayoutBinding((RelativeLayout) rootView, hsSlideArea,
                    ivBookcover, ivChoose, rbRank, rlMaincontent, tvDelete, tvName);
        }
        // Runs only after a break, so id holds the first absent child; its package:id/name
        // resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
