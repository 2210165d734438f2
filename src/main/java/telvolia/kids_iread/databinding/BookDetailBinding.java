package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * A view binding class for the layout {@code book_detail.xml}.
 * 
 * <p>The instances of this class also keeps references to the their root view for easy access,
 * as well as all views with IDs bound in the layout file.
 * 
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #inflate(LayoutInflater)
 * @see #bind(View)
 */
@SuppressWarnings("unused") // The class is generated.
public final class BookDetailBinding implements ViewBinding {
    /**
     * The binding's root view.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The references to all views with IDs in the layout.
     */
    @NonNull
    public final ImageView ivBookHomepage;

    /**
     * Each bound field is public final, assigned once, and non-null after a successful bind.
     */
    @NonNull
    public final ImageView ivBookHomepageShare;

    @NonNull
    public final RatingBar rbBookStar;

    @NonNull
    public final RelativeLayout rlRatingbar;

    @NonNull
    public final TextView tvBookname;

    @NonNull
    public final TextView tvPicture;

    @NonNull
    public final TextView tvPress;

    @NonNull
    public final TextView tvTranslate;

    @NonNull
    public final TextView tvWriter;

    /**
     * Typed as plain View, so any kind of view with this ID is accepted. Only its absence fails
     * bind.
     */
    @NonNull
    public final View viewPicture;

    @NonNull
    public final View viewTranslate;

    @NonNull
    public final View viewWriter;

    /**
     * Only bind calls this. Five TextViews and three Views sit side by side, so a reordered
     * argument list would still compile but fill the wrong fields.
     */
    private BookDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBookHomepage,
            @NonNull ImageView ivBookHomepageShare, @NonNull RatingBar rbBookStar,
            @NonNull RelativeLayout rlRatingbar, @NonNull TextView tvBookname,
            @NonNull TextView tvPicture, @NonNull TextView tvPress, @NonNull TextView tvTranslate,
            @NonNull TextView tvWriter, @NonNull View viewPicture, @NonNull View viewTranslate,
            @NonNull View viewWriter) {
        this.rootView = rootView;
        this.ivBookHomepage = ivBookHomepage;
        this.ivBookHomepageShare = ivBookHomepageShare;
        this.rbBookStar = rbBookStar;
        this.rlRatingbar = rlRatingbar;
        this.tvBookname = tvBookname;
        this.tvPicture = tvPicture;
        this.tvPress = tvPress;
        this.tvTranslate = tvTranslate;
        this.tvWriter = tvWriter;
        this.viewPicture = viewPicture;
        this.viewTranslate = viewTranslate;
        this.viewWriter = viewWriter;
    }

    /**
     * Returns the root view of the layout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The same RelativeLayout that was given to bind.
        return rootView;
    }

    /**
     * Inflates a new instance of {@code BookDetailBinding} for the specified {@link LayoutInflater}.
     * This method is a convenience for calling {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * {@code (inflater, null, false)}.
     *
     * @param inflater The layout inflater to inflate the root view from.
     */
    @NonNull
    public static BookDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@code BookDetailBinding} for the specified {@link LayoutInflater}.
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
    public static BookDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new root rather than parent. parent is passed only so
        // the root's layout params fit it.
        View root = inflater.inflate(R.layout.book_detail, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} to a new instance of {@link BookDetailBinding}.
     */
    @NonNull
    public static BookDetailBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID, which is then reported.
        int id;
        // Twelve lookups run in this fixed order, and the first null ends the block. When several
        // views are absent, only the earliest is reported.
        missingId: {
            id = R.id.iv_book_homepage;
            ImageView ivBookHomepage = ViewBindings.findChildViewById(rootView, id);
            if (ivBookHomepage == null) {
                break missingId;
            }

            id = R.id.iv_book_homepage_share;
            ImageView ivBookHomepageShare = ViewBindings.findChildViewById(rootView, id);
            if (ivBookHomepageShare == null) {
                break missingId;
            }

            id = R.id.rb_book_star;
            // The typed assignment casts the result. A view with this ID that is not a RatingBar
            // throws ClassCastException.
            RatingBar rbBookStar = ViewBindings.findChildViewById(rootView, id);
            if (rbBookStar == null) {
                break missingId;
            }

            id = R.id.rl_ratingbar;
            // rl_ratingbar is looked up on its own. Nothing here checks that rb_book_star sits
            // inside it.
            RelativeLayout rlRatingbar = ViewBindings.findChildViewById(rootView, id);
            if (rlRatingbar == null) {
                break missingId;
            }

            id = R.id.tv_bookname;
            TextView tvBookname = ViewBindings.findChildViewById(rootView, id);
            if (tvBookname == null) {
                break missingId;
            }

            id = R.id.tv_picture;
            TextView tvPicture = ViewBindings.findChildViewById(rootView, id);
            if (tvPicture == null) {
                break missingId;
            }

            id = R.id.tv_press;
            TextView tvPress = ViewBindings.findChildViewById(rootView, id);
            if (tvPress == null) {
                break missingId;
            }

            id = R.id.tv_translate;
            TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
            if (tvTranslate == null) {
                break missingId;
            }

            id = R.id.tv_writer;
            TextView tvWriter = ViewBindings.findChildViewById(rootView, id);
            if (tvWriter == null) {
                break missingId;
            }

            id = R.id.view_picture;
            // Typed as View, so these last three lookups can fail only by absence, never by a
            // wrong view type.
            View viewPicture = ViewBindings.findChildViewById(rootView, id);
            if (viewPicture == null) {
                break missingId;
            }

            id = R.id.view_translate;
            View viewTranslate = ViewBindings.findChildViewById(rootView, id);
            if (viewTranslate == null) {
                break missingId;
            }

            id = R.id.view_writer;
            View viewWriter = ViewBindings.findChildViewById(rootView, id);
            if (viewWriter == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, and this cast runs only after all twelve lookups
            // passed.
            return new BookDetailBinding((RelativeLayout) rootView, ivBookHomepage,
                    ivBookHomepageShare, rbBookStar, rlRatingbar, tvBookname, tvPicture, tvPress,
                    tvTranslate, tvWriter, viewPicture, viewTranslate, viewWriter);
        }
        // id holds the ID of the failed lookup, so the NullPointerException message names that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
