/*
 * Wraps one inflated tp_select_item layout, exposing two images and a text view under a
 * LinearLayout root. inflate creates the tree, attaching it manually if asked, and passes it to
 * bind. bind finds the three children in a fixed order and returns a holder once all are present.
 * If one is missing, bind throws a NullPointerException naming it.
 */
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

import telvolia.kids_iread.R;

/**
 * A view binding class for the layout {@code tp_select_item.xml}.
 *
 * <p>This class provides direct access to the views in that layout, eliminating the need for
 * {@code findViewById}.
 *
 * <p>Access to root view is provided by the {@link #getRoot} method.
 */
@SuppressWarnings("unused")
public final class TpSelectItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Required child image, checked first in bind.
     */
    @NonNull
    public final ImageView ivReadingFinished;

    @NonNull
    public final ImageView ptSelectItemImg;

    @NonNull
    public final TextView ptSelectItemTv;

    private TpSelectItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView ivReadingFinished,
            @NonNull ImageView ptSelectItemImg,
            @NonNull TextView ptSelectItemTv
    ) {
        this.rootView = rootView;
        this.ivReadingFinished = ivReadingFinished;
        this.ptSelectItemImg = ptSelectItemImg;
        this.ptSelectItemTv = ptSelectItemTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TpSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree without parent layout params; the caller attaches getRoot later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TpSelectItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the returned View is the item root that bind expects. A true
        // attachToParent then adds it by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.tp_select_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TpSelectItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            // Checks run iv_reading_finished, then pt_select_item_img, then pt_select_item_tv. For
            // example, if the first two are absent, the break happens at the first one and only
            // iv_reading_finished is named.
            id = R.id.iv_reading_finished;
            ImageView ivReadingFinished = ViewBindings.findChildViewById(rootView, id);
            if (ivReadingFinished == null) {
                break missingId;
            }

            id = R.id.pt_select_item_img;
            // A view with this id that is not an ImageView fails with ClassCastException at this
            // assignment, not with the missing-view message.
            ImageView ptSelectItemImg = ViewBindings.findChildViewById(rootView, id);
            if (ptSelectItemImg == null) {
                break missingId;
            }

            id = R.id.pt_select_item_tv;
            TextView ptSelectItemTv = ViewBindings.findChildViewById(rootView, id);
            if (ptSelectItemTv == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after the three children are found.
            return new TpSelectItemBinding((LinearLayout) rootView, ivReadingFinished, ptSelectItemImg,
                    ptSelectItemTv);
        }
        // Reached only via break, so id is the first absent child; its package:id/name resource
        // name completes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
