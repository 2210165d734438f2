/*
 * Binds the fragment_ar layout, a RelativeLayout root with four required children, to typed final
 * fields. inflate inflates the layout and hands its root to bind. bind finds ll_switch, preview,
 * rl_back and tv_scan in that order and either returns a fully populated binding or throws on the
 * first id it cannot find.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class FragmentArBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llSwitch;

    @NonNull
    public final FrameLayout preview;

    @NonNull
    public final RelativeLayout rlBack;

    @NonNull
    public final TextView tvScan;

    private FragmentArBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llSwitch,
                              @NonNull FrameLayout preview, @NonNull RelativeLayout rlBack,
                              @NonNull TextView tvScan) {
        this.rootView = rootView;
        this.llSwitch = llSwitch;
        this.preview = preview;
        this.rlBack = rlBack;
        this.tvScan = tvScan;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentArBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentArBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attached during inflation, so bind gets the layout root. A true attachToParent
        // adds the root with addView afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_ar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentArBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so breaking out leaves it at the failing view.
        // Example: if preview is absent, id stays R.id.preview, rl_back and tv_scan are skipped,
        // and the message names preview's resource.
        missingId:
        {
            id = R.id.ll_switch;
            LinearLayout llSwitch = ViewBindings.findChildViewById(rootView, id);
            if (llSwitch == null) {
                break missingId;
            }

            id = R.id.preview;
            FrameLayout preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.rl_back;
            RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
            if (rlBack == null) {
                break missingId;
            }

            id = R.id.tv_scan;
            TextView tvScan = ViewBindings.findChildViewById(rootView, id);
            if (tvScan == null) {
                break missingId;
            }

            return new FragmentArBinding((RelativeLayout) rootView, llSwitch, preview, rlBack, tvScan);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
