/*
 * Wraps one inflated tp_reading_item layout so callers get its views as typed fields instead of
 * looking them up by id. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up the single required child and throws with that view's resource name if it is absent.
 * Otherwise it builds an immutable holder whose root doubles as the report container. bind can
 * also be called directly on a tree inflated elsewhere, as long as the root is a LinearLayout.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * A view binding class for the layout {@code tp_reading_item.xml}.
 *
 * <p>This class provides direct access to the views in that layout, eliminating the need for
 * {@code findViewById}.
 *
 * <p>Access to root view is provided by the {@link #getRoot} method.
 */
@SuppressWarnings("unused")
public final class TpReadingItemBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; bind stores the very same object in
     * tpReadingReport.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView tpReadingMoreImg;

    /**
     * Not found by a child lookup: bind assigns the root view itself here, so this field and
     * rootView always reference one object.
     */
    @NonNull
    public final LinearLayout tpReadingReport;

    private TpReadingItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView tpReadingMoreImg,
            @NonNull LinearLayout tpReadingReport
    ) {
        this.rootView = rootView;
        this.tpReadingMoreImg = tpReadingMoreImg;
        this.tpReadingReport = tpReadingReport;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TpReadingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent, so the root gets no parent-derived layout params and is
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TpReadingItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
        // params and the call returns the new root rather than the parent. When attachToParent is
        // true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.tp_reading_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TpReadingItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            // Only one child is required; if it is missing, id already holds its value when the
            // block is left.
            id = R.id.tp_reading_more_img;
            ImageView tpReadingMoreImg = ViewBindings.findChildViewById(rootView, id);
            if (tpReadingMoreImg == null) {
                break missingId;
            }

            // findChildViewById searches only beneath the root, so the report container is
            // obtained by casting the root itself; a root that is not a LinearLayout throws
            // ClassCastException here.
            LinearLayout tpReadingReport = (LinearLayout) rootView;

            return new TpReadingItemBinding((LinearLayout) rootView, tpReadingMoreImg, tpReadingReport);
        }
        // Reached only through break, with id naming the missing view; getResourceName yields the
        // package:id/name form used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
