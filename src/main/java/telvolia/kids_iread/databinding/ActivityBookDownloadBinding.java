/*
 * Binds the activity_book_download layout. inflate builds the tree and hands its root to bind,
 * which finds the seven required children in a fixed order and throws a NullPointerException
 * naming the first one missing. Only a complete lookup reaches the private constructor, so every
 * field of an instance is non-null. Unlike the other two bindings in this package, the root is
 * kept only in the private rootView field and is reached through getRoot.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.NiceImageView;

import telvolia.kids_iread.R;

public final class ActivityBookDownloadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBookCover;

    @NonNull
    public final ImageView ivBookFree;

    @NonNull
    public final ImageView ivDownloaded;

    /**
     * The only field typed as NiceImageView; the other three image fields are plain ImageView.
     * bind throws ClassCastException if iv_expired holds a different class.
     */
    @NonNull
    public final NiceImageView ivExpired;

    /**
     * Looked up fifth, after the four image views and before the two TextViews.
     */
    @NonNull
    public final ProgressBar pbDownloadProgress;

    @NonNull
    public final TextView tvBookName;

    @NonNull
    public final TextView tvDownloadProgress;

    /**
     * Called only from bind once all seven lookups have succeeded. Parameters ending in 2 map
     * one-to-one onto the fields of the same name.
     */
    private ActivityBookDownloadBinding(@NonNull ConstraintLayout rootView2,
            @NonNull ImageView ivBookCover2, @NonNull ImageView ivBookFree2,
            @NonNull ImageView ivDownloaded2, @NonNull NiceImageView ivExpired2,
            @NonNull ProgressBar pbDownloadProgress2, @NonNull TextView tvBookName2,
            @NonNull TextView tvDownloadProgress2) {
        this.rootView = rootView2;
        this.ivBookCover = ivBookCover2;
        this.ivBookFree = ivBookFree2;
        this.ivDownloaded = ivDownloaded2;
        this.ivExpired = ivExpired2;
        this.pbDownloadProgress = pbDownloadProgress2;
        this.tvBookName = tvBookName2;
        this.tvDownloadProgress = tvDownloadProgress2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityBookDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBookDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout's root rather than parent.
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_book_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose tree contains all seven ids. The root itself must be a
     * ConstraintLayout, which is checked only after every child is found, by the cast in the
     * return statement.
     */
    @NonNull
    public static ActivityBookDownloadBinding bind(@NonNull View rootView2) {
        // Set before each lookup so that a failure reports the view that was missing, e.g.
        // "telvolia.kids_iread:id/iv_expired".
        int id = R.id.iv_book_cover;
        ImageView ivBookCover2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_book_cover);
        if (ivBookCover2 != null) {
            id = R.id.iv_book_free;
            ImageView ivBookFree2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_book_free);
            if (ivBookFree2 != null) {
                id = R.id.iv_downloaded;
                ImageView ivDownloaded2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_downloaded);
                if (ivDownloaded2 != null) {
                    id = R.id.iv_expired;
                    NiceImageView ivExpired2 = (NiceImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_expired);
                    if (ivExpired2 != null) {
                        id = R.id.pb_download_progress;
                        ProgressBar pbDownloadProgress2 = (ProgressBar) ViewBindings.findChildViewById(rootView2, R.id.pb_download_progress);
                        if (pbDownloadProgress2 != null) {
                            id = R.id.tv_book_name;
                            TextView tvBookName2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_book_name);
                            if (tvBookName2 != null) {
                                id = R.id.tv_download_progress;
                                TextView tvDownloadProgress2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_download_progress);
                                if (tvDownloadProgress2 != null) {
                                    // The cast runs last, so a missing child is reported as a
                                    // NullPointerException before a root of the wrong class can
                                    // cause a ClassCastException.
                                    return new ActivityBookDownloadBinding((ConstraintLayout) rootView2, ivBookCover2, ivBookFree2, ivDownloaded2, ivExpired2, pbDownloadProgress2, tvBookName2, tvDownloadProgress2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
