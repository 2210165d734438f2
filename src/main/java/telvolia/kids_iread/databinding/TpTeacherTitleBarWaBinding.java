/*
 * Holds typed references to the eight required children of the tp_teacher_title_bar_wa tree. The
 * basket and select-book bindings reach it by calling bind with their l_titlebar view, while
 * inflate serves standalone use. bind searches the ids in a fixed order and throws a
 * NullPointerException naming the first one absent. Its ids, order and types are the same as
 * TpTitleBarWaBinding's.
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
 * A view binding class for the file tp_teacher_title_bar_wa.xml
 */
public final class TpTeacherTitleBarWaBinding implements ViewBinding {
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

    private TpTeacherTitleBarWaBinding(@NonNull RelativeLayout rootView,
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
    public static TpTeacherTitleBarWaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TpTeacherTitleBarWaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the returned value is always the
        // layout root, which bind needs; attaching is done separately by addView.
        View root = inflater.inflate(R.layout.tp_teacher_title_bar_wa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Called from inflate and from TpTeacherBasketLayoutBinding and TpTeacherSelectbookBinding
     * with their l_titlebar view, so rootView may be an included bar, and an error from here names
     * one of this layout's ids rather than the outer layout's.
     */
    @NonNull
    public static TpTeacherTitleBarWaBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.btn_go_basket;
            // Lookups run in the order below and stop at the first null: with btn_go_basket and
            // iv_titlebar_search present but both ll_btns and tv_right absent, only ll_btns is
            // reported.
            ImageButton btnGoBasket = ViewBindings.findChildViewById(rootView, id);
            if (btnGoBasket == null) {
                break missingId;
            }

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

            // The cast requires the bound root to be a RelativeLayout; when bound through
            // l_titlebar, that is whatever view carries that id in the outer layout.
            return new TpTeacherTitleBarWaBinding((RelativeLayout) rootView, btnGoBasket,
                    ivTitlebarSearch, llBtns, tpPBack, tvGoBasket, tvRight, tvSelectnum, tvTitle);
        }
        // getResourceName gives the failed id in full package:type/name form for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
