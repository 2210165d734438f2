/*
 * Binds the fragment_audio_fav_primary layout, a ConstraintLayout root holding one RecyclerView
 * with id rv_fav. inflate inflates the layout and passes its root to bind, which returns a binding
 * only if rv_fav is found and otherwise throws a NullPointerException naming that id.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class FragmentAudioFavPrimaryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvFav;

    private FragmentAudioFavPrimaryBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull RecyclerView rvFav) {
        this.rootView = rootView;
        this.rvFav = rvFav;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAudioFavPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAudioFavPrimaryBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind gets the layout root. An attachToParent of true adds
        // the root to parent afterwards and requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_audio_fav_primary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAudioFavPrimaryBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.rv_fav;
            RecyclerView rvFav = ViewBindings.findChildViewById(rootView, id);
            if (rvFav == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type fails
            // here with ClassCastException.
            return new FragmentAudioFavPrimaryBinding((ConstraintLayout) rootView, rvFav);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
