/*
 * Wraps the tp_teacher_basket_layout view tree in an object whose fields point straight at six
 * required children, one of them a nested title-bar binding. Both inflate overloads build the tree
 * and hand it to bind. bind looks up each child by id in a fixed order and either returns a fully
 * filled instance or throws, naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.parentteacher.widget.SlidDeleteRecyclerView;

import telvolia.kids_iread.R;

/**
 * A view binding class for the file tp_teacher_basket_layout.xml
 */
public final class TpTeacherBasketLayoutBinding implements ViewBinding {
    /**
     * Set only through bind, after the cast of the root to RelativeLayout has succeeded, and
     * exposed through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    public final Button btnBackToSelect;

    public final Button btnRecoommend;

    public final ImageView ivMiddleLine;

    /**
     * Not a view but a binding over the included title bar; that bar's own children are reached
     * through its fields.
     */
    public final TpTeacherTitleBarWaBinding lTitlebar;

    public final RelativeLayout rlBelowbar;

    public final SlidDeleteRecyclerView rvBooksinbasket;

    private TpTeacherBasketLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnBackToSelect, @NonNull Button btnRecoommend,
            @NonNull ImageView ivMiddleLine, @NonNull TpTeacherTitleBarWaBinding lTitlebar,
            @NonNull RelativeLayout rlBelowbar,
            @NonNull SlidDeleteRecyclerView rvBooksinbasket) {
        this.rootView = rootView;
        this.btnBackToSelect = btnBackToSelect;
        this.btnRecoommend = btnRecoommend;
        this.ivMiddleLine = ivMiddleLine;
        this.lTitlebar = lTitlebar;
        this.rlBelowbar = rlBelowbar;
        this.rvBooksinbasket = rvBooksinbasket;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TpTeacherBasketLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TpTeacherBasketLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the parent only supplies layout parameters;
        // attaching, when asked, is done by addView below. With attachToParent true the parent
        // must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.tp_teacher_basket_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TpTeacherBasketLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.btn_back_to_select;
            Button btnBackToSelect = ViewBindings.findChildViewById(rootView, id);
            if (btnBackToSelect == null) {
                break missingId;
            }

            id = R.id.btn_recoommend;
            Button btnRecoommend = ViewBindings.findChildViewById(rootView, id);
            if (btnRecoommend == null) {
                break missingId;
            }

            id = R.id.iv_middle_line;
            ImageView ivMiddleLine = ViewBindings.findChildViewById(rootView, id);
            if (ivMiddleLine == null) {
                break missingId;
            }

            id = R.id.l_titlebar;
            // Fetched as a plain View because the nested bind call below does the typing; if the
            // title bar lacks one of its own children, that call throws with the inner id before
            // rl_belowbar is checked.
            View lTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (lTitlebar == null) {
                break missingId;
            }
            TpTeacherTitleBarWaBinding binding_lTitlebar = TpTeacherTitleBarWaBinding.bind(lTitlebar);

            id = R.id.rl_belowbar;
            RelativeLayout rlBelowbar = ViewBindings.findChildViewById(rootView, id);
            if (rlBelowbar == null) {
                break missingId;
            }

            id = R.id.rv_booksinbasket;
            SlidDeleteRecyclerView rvBooksinbasket = ViewBindings.findChildViewById(rootView, id);
            if (rvBooksinbasket == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root element is not a
            // RelativeLayout.
            return new TpTeacherBasketLayoutBinding((RelativeLayout) rootView, btnBackToSelect,
                    btnRecoommend, ivMiddleLine, binding_lTitlebar, rlBelowbar, rvBooksinbasket);
        }
        // Reached only through a break, so id still holds the lookup that failed: with both
        // buttons found and the image absent it is R.id.iv_middle_line, which getResourceName
        // turns into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
