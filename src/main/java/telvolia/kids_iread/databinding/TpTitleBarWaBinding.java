/*
 * Provides field access to the eight required views of the tp_title_bar_wa tree. The tree has a
 * RelativeLayout root with an ImageButton, an ImageView, a nested RelativeLayout, a LinearLayout
 * and four TextViews. Its ids, types and lookup order match TpTeacherTitleBarWaBinding, and it is
 * TpTitleBarBinding with iv_titlebar_search and tv_selectnum added. Instances come only from
 * inflate or bind, since the constructor is private.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * A view binding class for the file tp_title_bar_wa.xml
 */
public final class TpTitleBarWaBinding implements ViewBinding {
    /**
     * Kept private; callers reach it through getRoot, whose return type is narrowed to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    public final ImageButton btnGoBasket;

    public final ImageView ivTitlebarSearch;

    public final RelativeLayout llBtns;

    public final LinearLayout tpPBack;

    public final TextView tvGoBasket;

    public final TextView tvRight;

    public final TextView tvSelectnum;

    public final TextView tvTitle;

    /**
     * Private, so every instance comes from bind and therefore has every field non-null.
     */
    private TpTitleBarWaBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton btnGoBasket, @NonNull ImageView ivTitlebarSearch,
            @NonNull RelativeLayout llBtns, @NonNull LinearLayout tpPBack,
            @NonNull TextView tvGoBasket, @NonNull TextView tvRight, @NonNull TextView tvSelectnum,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnGoBasket = btnGoBasket;
        this.ivTitlebarSearch = ivTitlebarSearch;
        this.llBtns = llBtns;
        this.tpPBack = tpPBack;
        this.tvGoBasket = tvGoBasket;
        this.tvRight = tvRight;
        this.tvSelectnum = tvSelectnum;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TpTitleBarWaBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without any parent, for a caller that places the root itself; the
        // root then gets no layout params from the XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TpTitleBarWaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The flag here is always false and attachToParent is carried out below, so bind always
        // receives the layout's own root and not the parent.
        View root = inflater.inflate(R.layout.tp_title_bar_wa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TpTitleBarWaBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.btn_go_basket;
            ImageButton btnGoBasket = ViewBindings.findChildViewById(rootView, id);
            if (btnGoBasket == null) {
                break missingId;
            }

            // If btn_go_basket was found but this search icon is not, the method breaks out with
            // id equal to R.id.iv_titlebar_search, and the message names that id.
            id = R.id.iv_titlebar_search;
            ImageView ivTitlebarSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivTitlebarSearch == null) {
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

            id = R.id.tv_selectnum;
            TextView tvSelectnum = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectnum == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting rootView assumes the layout's root is a RelativeLayout; any other root type
            // ends in ClassCastException here.
            return new TpTitleBarWaBinding((RelativeLayout) rootView, btnGoBasket, ivTitlebarSearch,
                    llBtns, tpPBack, tvGoBasket, tvRight, tvSelectnum, tvTitle);
        }
        // Reachable only via break missingId, because the block above ends in a return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
