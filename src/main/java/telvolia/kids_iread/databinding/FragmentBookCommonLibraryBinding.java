/*
 * Binds the fragment_book_common_library layout to typed final fields. inflate inflates the layout
 * unattached and passes its root to bind, which finds four child views by id and throws on the
 * first one missing. The rl_book_lib field is not looked up at all: it is the root view itself, so
 * rlBookLib and getRoot return the same RelativeLayout.
 */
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class FragmentBookCommonLibraryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBookLibNoBook;

    @NonNull
    public final ProgressBar pbBookLoading;

    /**
     * Same object as rootView; bind fills it by casting the root.
     */
    @NonNull
    public final RelativeLayout rlBookLib;

    @NonNull
    public final RecyclerView rvBookLib;

    @NonNull
    public final TextView tvBookLibNoBook;

    private FragmentBookCommonLibraryBinding(@NonNull RelativeLayout rootView,
                                             @NonNull ImageView ivBookLibNoBook, @NonNull ProgressBar pbBookLoading,
                                             @NonNull RelativeLayout rlBookLib, @NonNull RecyclerView rvBookLib,
                                             @NonNull TextView tvBookLibNoBook) {
        this.rootView = rootView;
        this.ivBookLibNoBook = ivBookLibNoBook;
        this.pbBookLoading = pbBookLoading;
        this.rlBookLib = rlBookLib;
        this.rvBookLib = rvBookLib;
        this.tvBookLibNoBook = tvBookLibNoBook;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookCommonLibraryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookCommonLibraryBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind receives the layout's own root. When attachToParent
        // is true, addView attaches it afterwards, and a null parent then throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_book_common_library, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookCommonLibraryBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last id tried, so a break reports exactly the view that was missing, and
        // lookups after it are skipped.
        missingId:
        {
            id = R.id.iv_book_lib_no_book;
            ImageView ivBookLibNoBook = ViewBindings.findChildViewById(rootView, id);
            if (ivBookLibNoBook == null) {
                break missingId;
            }

            id = R.id.pb_book_loading;
            ProgressBar pbBookLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbBookLoading == null) {
                break missingId;
            }

            // The root is taken by cast rather than by lookup because findChildViewById searches
            // the root's children, not the root itself. A lookup of the root's own id would come
            // back null and fail the bind.
            RelativeLayout rlBookLib = (RelativeLayout) rootView;

            id = R.id.rv_book_lib;
            RecyclerView rvBookLib = ViewBindings.findChildViewById(rootView, id);
            if (rvBookLib == null) {
                break missingId;
            }

            id = R.id.tv_book_lib_no_book;
            TextView tvBookLibNoBook = ViewBindings.findChildViewById(rootView, id);
            if (tvBookLibNoBook == null) {
                break missingId;
            }

            return new FragmentBookCommonLibraryBinding((RelativeLayout) rootView, ivBookLibNoBook,
                    pbBookLoading, rlBookLib, rvBookLib, tvBookLibNoBook);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
