/*
 * Wraps one inflated tp_selectbook screen under a RelativeLayout root: two buttons, two images, a
 * tab strip, a pager, a bottom bar container, a list, and a title bar that has its own nested
 * binding. inflate builds the tree and passes it to bind. bind looks up eight views in a fixed
 * order and breaks out at the first one that is missing. Along the way it hands the title bar's
 * view to TpTitleBarWaBinding.bind so its contents are bound as well. The finished holder keeps
 * that nested binding object instead of the raw title bar view.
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
 * A view binding class for the layout {@code tp_selectbook.xml}.
 *
 * <p>This class provides direct access to the views in that layout, eliminating the need for
 * {@code findViewById}.
 *
 * <p>Access to root view is provided by the {@link #getRoot} method.
 */
@SuppressWarnings("unused")
public final class TpSelectbookBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnAddToBasket;

    @NonNull
    public final Button btnRecoommend;

    @NonNull
    public final ImageView ivBasketIcon;

    @NonNull
    public final ImageView ivMiddleLine;

    /**
     * Holds a binding object rather than a View; the title bar view itself is reached through this
     * binding's getRoot.
     */
    @NonNull
    public final TpTitleBarWaBinding lTitlebar;

    /**
     * Tab strip widget from the com.flyco.tablayout library, found like any other child.
     */
    @NonNull
    public final SlidingTabLayout llTablist;

    /**
     * Required pager, looked up right after the tab strip.
     */
    @NonNull
    public final ViewPager pager;

    @NonNull
    public final RelativeLayout rlBelowbar;

    /**
     * Last view bind checks; if it is absent, everything before it was already found.
     */
    @NonNull
    public final RecyclerView rvMorebooks;

    private TpSelectbookBinding(
            @NonNull RelativeLayout rootView,
            @NonNull Button btnAddToBasket,
            @NonNull Button btnRecoommend,
            @NonNull ImageView ivBasketIcon,
            @NonNull ImageView ivMiddleLine,
            @NonNull TpTitleBarWaBinding lTitlebar,
            @NonNull SlidingTabLayout llTablist,
            @NonNull ViewPager pager,
            @NonNull RelativeLayout rlBelowbar,
            @NonNull RecyclerView rvMorebooks
    ) {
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
    public static TpSelectbookBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, no attach: the caller gets a detached tree and must add getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TpSelectbookBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attachToRoot false returns this layout's own root, so bind receives the
        // expected tree; attachment, if requested, happens through addView and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.tp_selectbook, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TpSelectbookBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            // Lookups go btn_add_to_basket, btn_recoommend, iv_basket_icon, iv_middle_line,
            // l_titlebar, ll_tablist, pager, rl_belowbar, rv_morebooks. If btn_recoommend and
            // pager are both absent, only btn_recoommend is named.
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
            // Fetched as a plain View because only the nested binding built from it is stored.
            View lTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (lTitlebar == null) {
                break missingId;
            }
            // Binding the title bar happens before the remaining lookups. Any exception from
            // TpTitleBarWaBinding.bind propagates from that call instead of passing through this
            // block's missing-id path, and it would surface before ll_tablist is checked.
            TpTitleBarWaBinding binding_lTitlebar = TpTitleBarWaBinding.bind(lTitlebar);

            id = R.id.ll_tablist;
            // Typed by the assignment, so a view with this id of another class throws
            // ClassCastException rather than the missing-view error.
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

            // The root is cast to RelativeLayout only after every lookup and the nested bind have
            // succeeded.
            return new TpSelectbookBinding((RelativeLayout) rootView, btnAddToBasket, btnRecoommend,
                    ivBasketIcon, ivMiddleLine, binding_lTitlebar, llTablist, pager, rlBelowbar,
                    rvMorebooks);
        }
        // Reached only by break; id is the first absent view, and its full resource name is
        // appended to the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
