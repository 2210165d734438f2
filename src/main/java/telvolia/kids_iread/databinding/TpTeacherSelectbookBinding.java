/*
 * Gives typed access to the tp_teacher_selectbook tree. It holds two buttons, two images, a nested
 * title-bar binding, a SlidingTabLayout, a ViewPager, a RelativeLayout and a RecyclerView. inflate
 * creates the tree, and bind collects the nine children by id in the order the fields are
 * declared, failing fast with the first missing id. btn_recoommend, iv_middle_line, l_titlebar and
 * rl_belowbar are the same ids bound by TpTeacherBasketLayoutBinding, and both classes wrap
 * l_titlebar with TpTeacherTitleBarWaBinding.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import telvolia.kids_iread.R;

/**
 * A view binding class for the file tp_teacher_selectbook.xml
 */
public final class TpTeacherSelectbookBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    public final Button btnAddToBasket;

    public final Button btnRecoommend;

    public final ImageView ivBasketIcon;

    public final ImageView ivMiddleLine;

    /**
     * Wraps the included bar; its btnGoBasket, tvSelectnum and other views are reached through
     * this field, not directly from this class.
     */
    public final TpTeacherTitleBarWaBinding lTitlebar;

    public final SlidingTabLayout llTablist;

    public final ViewPager pager;

    public final RelativeLayout rlBelowbar;

    public final RecyclerView rvMorebooks;

    private TpTeacherSelectbookBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnAddToBasket, @NonNull Button btnRecoommend,
            @NonNull ImageView ivBasketIcon, @NonNull ImageView ivMiddleLine,
            @NonNull TpTeacherTitleBarWaBinding lTitlebar, @NonNull SlidingTabLayout llTablist,
            @NonNull ViewPager pager, @NonNull RelativeLayout rlBelowbar,
            @NonNull RecyclerView rvMorebooks) {
        this.rootView = rootView;
        this.btnAddToBasket = btnAddToBasket;
        this.btnRecoommend = btnRecoommend;
        this.ivBasketIcon = ivBasketIcon;
        this.ivMiddleLine = ivMiddleLine;
        this.lTitlebar = lTitlebar;
        this.llTablist = llTablist;
        this.pager = pager;
        this.rlBelowbar = rlBelowbar;
        this.rvMorebooks = rvMorebooks;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TpTeacherSelectbookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TpTeacherSelectbookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout parameters; with attachToRoot false the inflater
        // returns the layout's own root rather than the parent, which is what bind expects.
        View root = inflater.inflate(R.layout.tp_teacher_selectbook, parent, false);
        // Requires a non-null parent when true; the root is appended after the parent's existing
        // children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TpTeacherSelectbookBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.btn_add_to_basket;
            Button btnAddToBasket = ViewBindings.findChildViewById(rootView, id);
            if (btnAddToBasket == null) {
                break missingId;
            }

            id = R.id.btn_recoommend;
            Button btnRecoommend = ViewBindings.findChildViewById(rootView, id);
            if (btnRecoommend == null) {
                break missingId;
            }

            id = R.id.iv_basket_icon;
            ImageView ivBasketIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivBasketIcon == null) {
                break missingId;
            }

            id = R.id.iv_middle_line;
            ImageView ivMiddleLine = ViewBindings.findChildViewById(rootView, id);
            if (ivMiddleLine == null) {
                break missingId;
            }

            id = R.id.l_titlebar;
            View lTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (lTitlebar == null) {
                break missingId;
            }
            // Binding the title bar right away means a failure inside it, say an absent
            // tv_selectnum, surfaces as that inner id, and the remaining four lookups here never
            // run.
            TpTeacherTitleBarWaBinding binding_lTitlebar = TpTeacherTitleBarWaBinding.bind(lTitlebar);

            id = R.id.ll_tablist;
            SlidingTabLayout llTablist = ViewBindings.findChildViewById(rootView, id);
            if (llTablist == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.rl_belowbar;
            RelativeLayout rlBelowbar = ViewBindings.findChildViewById(rootView, id);
            if (rlBelowbar == null) {
                break missingId;
            }

            id = R.id.rv_morebooks;
            RecyclerView rvMorebooks = ViewBindings.findChildViewById(rootView, id);
            if (rvMorebooks == null) {
                break missingId;
            }

            // Every local is non-null at this point, since each lookup above breaks out on null;
            // the cast still requires a RelativeLayout root element.
            return new TpTeacherSelectbookBinding((RelativeLayout) rootView, btnAddToBasket,
                    btnRecoommend, ivBasketIcon, ivMiddleLine, binding_lTitlebar, llTablist, pager,
                    rlBelowbar, rvMorebooks);
        }
        // id holds whichever lookup failed: if pager is absent after the tab layout was found, the
        // message names the pager id, resolved through the root's Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
