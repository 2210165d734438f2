/*
 * Wraps the view tree of layout activity_jr_trans_action and exposes its root RelativeLayout and
 * six required child views as final fields. Both inflate overloads create the tree and pass its
 * root to bind. bind looks up each child by id in a fixed order. It either builds a binding or
 * throws, naming the first id it could not find.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityJrTransActionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton ivAccountClose;

    @NonNull
    public final ImageView ivFullWebClose;

    @NonNull
    public final RelativeLayout rlAccountStyle;

    @NonNull
    public final RelativeLayout rlWebBar;

    @NonNull
    public final RelativeLayout rlWebWrapper;

    @NonNull
    public final WebView wvContent;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so none of the fields can
     * be null.
     */
    private ActivityJrTransActionBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton ivAccountClose, @NonNull ImageView ivFullWebClose,
            @NonNull RelativeLayout rlAccountStyle, @NonNull RelativeLayout rlWebBar,
            @NonNull RelativeLayout rlWebWrapper, @NonNull WebView wvContent) {
        this.rootView = rootView;
        this.ivAccountClose = ivAccountClose;
        this.ivFullWebClose = ivFullWebClose;
        this.rlAccountStyle = rlAccountStyle;
        this.rlWebBar = rlWebBar;
        this.rlWebWrapper = rlWebWrapper;
        this.wvContent = wvContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityJrTransActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityJrTransActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params suited to it.
        // Attaching is always left to the explicit addView below.
        View root = inflater.inflate(R.layout.activity_jr_trans_action, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, because parent.addView is called
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityJrTransActionBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this labeled block and skips the return. id still holds
        // the id of the view that was missing.
        missingId: {
            id = R.id.ivAccountClose;
            ImageButton ivAccountClose = ViewBindings.findChildViewById(rootView, id);
            if (ivAccountClose == null) {
                break missingId;
            }

            id = R.id.ivFullWebClose;
            ImageView ivFullWebClose = ViewBindings.findChildViewById(rootView, id);
            if (ivFullWebClose == null) {
                break missingId;
            }

            id = R.id.rlAccountStyle;
            RelativeLayout rlAccountStyle = ViewBindings.findChildViewById(rootView, id);
            if (rlAccountStyle == null) {
                break missingId;
            }

            id = R.id.rlWebBar;
            RelativeLayout rlWebBar = ViewBindings.findChildViewById(rootView, id);
            if (rlWebBar == null) {
                break missingId;
            }

            id = R.id.rlWebWrapper;
            RelativeLayout rlWebWrapper = ViewBindings.findChildViewById(rootView, id);
            if (rlWebWrapper == null) {
                break missingId;
            }

            id = R.id.wvContent;
            WebView wvContent = ViewBindings.findChildViewById(rootView, id);
            if (wvContent == null) {
                break missingId;
            }

            // The root is cast, so bind needs a RelativeLayout root; any other root type throws
            // ClassCastException here.
            return new ActivityJrTransActionBinding((RelativeLayout) rootView, ivAccountClose,
                    ivFullWebClose, rlAccountStyle, rlWebBar, rlWebWrapper, wvContent);
        }
        // Example: if only wvContent is absent, the first five lookups pass, id is R.id.wvContent,
        // and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
