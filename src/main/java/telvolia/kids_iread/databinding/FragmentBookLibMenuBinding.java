/*
 * Binds the fragment_book_lib_menu layout, a RelativeLayout root with five required children, to
 * typed final fields; the children include a SmartRefreshLayout srl_bookshelf and a RecyclerView
 * rv_bookshelf. inflate inflates the layout and passes its root to bind. bind finds each child by
 * id in a fixed order and either returns a complete binding or throws for the first id it could
 * not find.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import telvolia.kids_iread.R;

public final class FragmentBookLibMenuBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBookLibNoBook;

    @NonNull
    public final ProgressBar pbBookLoading;

    @NonNull
    public final RecyclerView rvBookshelf;

    /**
     * SmartRefreshLayout from the com.scwang library, found by id like the other views. It need
     * not be a direct child of the root, because findViewById searches all descendants.
     */
    @NonNull
    public final SmartRefreshLayout srlBookshelf;

    @NonNull
    public final TextView tvBookLibNoBook;

    private FragmentBookLibMenuBinding(@NonNull RelativeLayout rootView,
                                       @NonNull ImageView ivBookLibNoBook, @NonNull ProgressBar pbBookLoading,
                                       @NonNull RecyclerView rvBookshelf,
                                       @NonNull SmartRefreshLayout srlBookshelf, @NonNull TextView tvBookLibNoBook) {
        this.rootView = rootView;
        this.ivBookLibNoBook = ivBookLibNoBook;
        this.pbBookLoading = pbBookLoading;
        this.rvBookshelf = rvBookshelf;
        this.srlBookshelf = srlBookshelf;
        this.tvBookLibNoBook = tvBookLibNoBook;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookLibMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookLibMenuBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind always gets the layout root. A true attachToParent
        // adds the root afterwards with addView, which fails with NullPointerException when parent
        // is null.
        View root = inflater.inflate(R.layout.fragment_book_lib_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookLibMenuBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each search, so a break leaves it naming the missing view.
        // Example: if rv_bookshelf is missing, srl_bookshelf and tv_book_lib_no_book are never
        // searched and the message names rv_bookshelf.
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

            id = R.id.rv_bookshelf;
            RecyclerView rvBookshelf = ViewBindings.findChildViewById(rootView, id);
            if (rvBookshelf == null) {
                break missingId;
            }

            id = R.id.srl_bookshelf;
            SmartRefreshLayout srlBookshelf = ViewBindings.findChildViewById(rootView, id);
            if (srlBookshelf == null) {
                break missingId;
            }

            id = R.id.tv_book_lib_no_book;
            TextView tvBookLibNoBook = ViewBindings.findChildViewById(rootView, id);
            if (tvBookLibNoBook == null) {
                break missingId;
            }

            return new FragmentBookLibMenuBinding((RelativeLayout) rootView, ivBookLibNoBook,
                    pbBookLoading, rvBookshelf, srlBookshelf, tvBookLibNoBook);
        }
        // getResourceName gives the full resource name of the missing id, which is appended to the
        // message so the failure points at a specific view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
