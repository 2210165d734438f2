package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * A view binding class for the layout {@code book_cover_spacefree.xml}.
 * 
 * <p>The instances of this class also keeps references to the their root view for easy access,
 * as well as all views with IDs bound in the layout file.
 * 
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #inflate(LayoutInflater)
 * @see #bind(View)
 */
@SuppressWarnings("unused") // The class is generated.
public final class BookCoverSpacefreeBinding implements ViewBinding {
    /**
     * The binding's root view.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The references to all views with IDs in the layout.
     */
    @NonNull
    public final ImageView ivBookcover;

    /**
     * Both bound fields are public final and non-null once bind has succeeded.
     */
    @NonNull
    public final ImageView ivBookok;

    /**
     * Only bind calls this, after both children were found. Both children are ImageViews, so
     * swapping the arguments would compile but mix up the fields.
     */
    private BookCoverSpacefreeBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivBookcover, @NonNull ImageView ivBookok) {
        this.rootView = rootView;
        this.ivBookcover = ivBookcover;
        this.ivBookok = ivBookok;
    }

    /**
     * Returns the root view of the layout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The RelativeLayout passed to bind.
        return rootView;
    }

    /**
     * Inflates a new instance of {@code BookCoverSpacefreeBinding} for the specified {@link LayoutInflater}.
     * This method is a convenience for calling {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * {@code (inflater, null, false)}.
     *
     * @param inflater The layout inflater to inflate the root view from.
     */
    @NonNull
    public static BookCoverSpacefreeBinding inflate(@NonNull LayoutInflater inflater) {
        // The root gets no layout params from a parent, because none is given.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@code BookCoverSpacefreeBinding} for the specified {@link LayoutInflater}.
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
    public static BookCoverSpacefreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the new root, not parent, is returned for binding. parent still
        // shapes the root's layout params.
        View root = inflater.inflate(R.layout.book_cover_spacefree, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} to a new instance of {@link BookCoverSpacefreeBinding}.
     */
    @NonNull
    public static BookCoverSpacefreeBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID, which is then reported.
        int id;
        // iv_bookcover is checked before iv_bookok. If both are absent, only iv_bookcover is
        // reported.
        missingId: {
            id = R.id.iv_bookcover;
            // Assigning to an ImageView casts the result. Another view type under this ID throws
            // ClassCastException.
            ImageView ivBookcover = ViewBindings.findChildViewById(rootView, id);
            if (ivBookcover == null) {
                break missingId;
            }

            id = R.id.iv_bookok;
            ImageView ivBookok = ViewBindings.findChildViewById(rootView, id);
            if (ivBookok == null) {
                break missingId;
            }

            // The root must be a RelativeLayout. This cast runs only after both lookups passed.
            return new BookCoverSpacefreeBinding((RelativeLayout) rootView, ivBookcover, ivBookok);
        }
        // The resource name of the last ID tried, the one that was missing, goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
