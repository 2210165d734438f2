package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * A view binding class for the layout {@code book_cover.xml}.
 * 
 * <p>The instances of this class also keeps references to the their root view for easy access,
 * as well as all views with IDs bound in the layout file.
 * 
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #inflate(LayoutInflater)
 * @see #bind(View)
 */
@SuppressWarnings("unused") // The class is generated.
public final class BookCoverBinding implements ViewBinding {
    /**
     * The binding's root view.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The references to all views with IDs in the layout.
     */
    @NonNull
    public final RelativeLayout bookCover;

    /**
     * Every field is public final, set once in the constructor, and non-null after bind succeeds.
     */
    @NonNull
    public final RelativeLayout flBookcover;

    @NonNull
    public final ImageView ivBookNew;

    @NonNull
    public final ImageView ivBookTryFree;

    @NonNull
    public final ImageView ivBookcover;

    @NonNull
    public final ImageView ivBookdelete;

    /**
     * Declared as a ProgressBar, so the view with this ID must be one or the cast in bind fails.
     */
    @NonNull
    public final ProgressBar ivBookinprocess;

    @NonNull
    public final ImageView ivBookok;

    @NonNull
    public final ImageView ivReadingFinished;

    @NonNull
    public final TextView tvDownloadstatus;

    /**
     * Only bind calls this. rootView and bookCover receive the same object. Several adjacent
     * parameters share a type, so their order must match the call in bind.
     */
    private BookCoverBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bookCover,
            @NonNull RelativeLayout flBookcover, @NonNull ImageView ivBookNew,
            @NonNull ImageView ivBookTryFree, @NonNull ImageView ivBookcover,
            @NonNull ImageView ivBookdelete, @NonNull ProgressBar ivBookinprocess,
            @NonNull ImageView ivBookok, @NonNull ImageView ivReadingFinished,
            @NonNull TextView tvDownloadstatus) {
        this.rootView = rootView;
        this.bookCover = bookCover;
        this.flBookcover = flBookcover;
        this.ivBookNew = ivBookNew;
        this.ivBookTryFree = ivBookTryFree;
        this.ivBookcover = ivBookcover;
        this.ivBookdelete = ivBookdelete;
        this.ivBookinprocess = ivBookinprocess;
        this.ivBookok = ivBookok;
        this.ivReadingFinished = ivReadingFinished;
        this.tvDownloadstatus = tvDownloadstatus;
    }

    /**
     * Returns the root view of the layout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The same object as the public bookCover field.
        return rootView;
    }

    /**
     * Inflates a new instance of {@code BookCoverBinding} for the specified {@link LayoutInflater}.
     * This method is a convenience for calling {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * {@code (inflater, null, false)}.
     *
     * @param inflater The layout inflater to inflate the root view from.
     */
    @NonNull
    public static BookCoverBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes yield no layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@code BookCoverBinding} for the specified {@link LayoutInflater}.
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
    public static BookCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the inflated root instead of parent. parent still shapes
        // the root's layout params.
        View root = inflater.inflate(R.layout.book_cover, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} to a new instance of {@link BookCoverBinding}.
     */
    @NonNull
    public static BookCoverBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID, which is then reported.
        int id;
        // The first lookup that returns null ends the block, so only the earliest missing view in
        // this order is reported.
        missingId: {
            // bookCover is the root itself, so it is cast rather than searched for among the
            // children. This cast runs before any lookup, so a root that is not a RelativeLayout
            // throws ClassCastException before any missing ID is checked.
            RelativeLayout bookCover = (RelativeLayout) rootView;

            id = R.id.fl_bookcover;
            // fl_bookcover is a child of the root, and a distinct view from bookCover.
            RelativeLayout flBookcover = ViewBindings.findChildViewById(rootView, id);
            if (flBookcover == null) {
                break missingId;
            }

            id = R.id.iv_book_new;
            ImageView ivBookNew = ViewBindings.findChildViewById(rootView, id);
            if (ivBookNew == null) {
                break missingId;
            }

            id = R.id.iv_book_try_free;
            ImageView ivBookTryFree = ViewBindings.findChildViewById(rootView, id);
            if (ivBookTryFree == null) {
                break missingId;
            }

            id = R.id.iv_bookcover;
            ImageView ivBookcover = ViewBindings.findChildViewById(rootView, id);
            if (ivBookcover == null) {
                break missingId;
            }

            id = R.id.iv_bookdelete;
            ImageView ivBookdelete = ViewBindings.findChildViewById(rootView, id);
            if (ivBookdelete == null) {
                break missingId;
            }

            id = R.id.iv_bookinprocess;
            // The typed assignment casts the result. A view with this ID that is not a ProgressBar
            // throws ClassCastException.
            ProgressBar ivBookinprocess = ViewBindings.findChildViewById(rootView, id);
            if (ivBookinprocess == null) {
                break missingId;
            }

            id = R.id.iv_bookok;
            ImageView ivBookok = ViewBindings.findChildViewById(rootView, id);
            if (ivBookok == null) {
                break missingId;
            }

            id = R.id.iv_reading_finished;
            ImageView ivReadingFinished = ViewBindings.findChildViewById(rootView, id);
            if (ivReadingFinished == null) {
                break missingId;
            }

            id = R.id.tv_downloadstatus;
            TextView tvDownloadstatus = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadstatus == null) {
                break missingId;
            }

            // The second argument is the same object as the first, already cast above.
            return new BookCoverBinding((RelativeLayout) rootView, bookCover, flBookcover, ivBookNew,
                    ivBookTryFree, ivBookcover, ivBookdelete, ivBookinprocess, ivBookok,
                    ivReadingFinished, tvDownloadstatus);
        }
        // id still holds the ID of the failed lookup, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
