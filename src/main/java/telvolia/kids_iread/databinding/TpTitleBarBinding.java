/*
 * Maps the tp_title_bar tree to six typed child references under a RelativeLayout root. It looks
 * up the same ids as TpTitleBarWaBinding except iv_titlebar_search and tv_selectnum, in the same
 * relative order. inflate produces the tree, and bind checks each id in turn, then either builds
 * the instance or throws with the first missing id.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * A view binding class for the file tp_title_bar.xml
 */
public final class TpTitleBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    public final ImageButton btnGoBasket;

    public final RelativeLayout llBtns;

    public final LinearLayout tpPBack;

    public final TextView tvGoBasket;

    public final TextView tvRight;

    public final TextView tvTitle;

    private TpTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnGoBasket,
            @NonNull RelativeLayout llBtns, @NonNull LinearLayout tpPBack,
            @NonNull TextView tvGoBasket, @NonNull TextView tvRight, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnGoBasket = btnGoBasket;
        this.llBtns = llBtns;
        this.tpPBack = tpPBack;
        this.tvGoBasket = tvGoBasket;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TpTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the returned root is detached and its layout_ attributes are not
        // applied until it is added to a container with params of its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TpTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false; otherwise addView is called on it.
        View root = inflater.inflate(R.layout.tp_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TpTitleBarBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each step writes id before the lookup so that a break leaves the failing id behind
            // for the message at the end of the method.
            id = R.id.btn_go_basket;
            ImageButton btnGoBasket = ViewBindings.findChildViewById(rootView, id);
            if (btnGoBasket == null) {
                break missingId;
            }

            id = R.id.ll_btns;
            RelativeLayout llBtns = ViewBindings.findChildViewById(rootView, id);
            if (llBtns == null) {
                break missingId;
            }

            id = R.id.tp_p_back;
            LinearLayout tpPBack = ViewBindings.findChildViewById(rootView, id);
            if (tpPBack == null) {
                break missingId;
            }

            id = R.id.tv_go_basket;
            TextView tvGoBasket = ViewBindings.findChildViewById(rootView, id);
            if (tvGoBasket == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all six lookups returned views; the cast passes only if the root
            // is a RelativeLayout.
            return new TpTitleBarBinding((RelativeLayout) rootView, btnGoBasket, llBtns, tpPBack,
                    tvGoBasket, tvRight, tvTitle);
        }
        // For example, a layout lacking tv_go_basket but holding btn_go_basket, ll_btns and
        // tp_p_back reports the tv_go_basket resource name here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
