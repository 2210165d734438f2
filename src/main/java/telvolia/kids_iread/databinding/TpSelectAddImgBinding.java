/*
 * Wraps one inflated tp_select_add_img layout, whose root is a RelativeLayout, and exposes six
 * required descendants as typed fields. Each inflate overload creates the tree with the parent
 * used only for layout params, optionally attaches it, and then calls bind. bind checks the six
 * ids in a fixed order and throws with the resource name of the first one it cannot find. Only
 * when all six are present does bind cast the root and build the immutable holder.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * A view binding class for the layout {@code tp_select_add_img.xml}.
 *
 * <p>This class provides direct access to the views in that layout, eliminating the need for
 * {@code findViewById}.
 *
 * <p>Access to root view is provided by the {@link #getRoot} method.
 */
@SuppressWarnings("unused")
public final class TpSelectAddImgBinding implements ViewBinding {
    /**
     * Root of the tree, returned by getRoot; bind casts it only after all six child lookups
     * succeed, so a wrong root type surfaces after any missing-child error.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView enptyContent;

    /**
     * A nested RelativeLayout found below the root, distinct from rootView itself.
     */
    @NonNull
    public final RelativeLayout tpAddRelative;

    @NonNull
    public final TextView tpEndView;

    @NonNull
    public final TextView tpSelectAddText;

    @NonNull
    public final TextView tpSelectAddTextTeacher;

    /**
     * The only LinearLayout in this binding, and the last lookup in bind's order.
     */
    @NonNull
    public final LinearLayout tpUinfoAdd;

    private TpSelectAddImgBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView enptyContent,
            @NonNull RelativeLayout tpAddRelative,
            @NonNull TextView tpEndView,
            @NonNull TextView tpSelectAddText,
            @NonNull TextView tpSelectAddTextTeacher,
            @NonNull LinearLayout tpUinfoAdd
    ) {
        this.rootView = rootView;
        this.enptyContent = enptyContent;
        this.tpAddRelative = tpAddRelative;
        this.tpEndView = tpEndView;
        this.tpSelectAddText = tpSelectAddText;
        this.tpSelectAddTextTeacher = tpSelectAddTextTeacher;
        this.tpUinfoAdd = tpUinfoAdd;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TpSelectAddImgBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller must add getRoot to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TpSelectAddImgBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing the parent with attachToRoot false gives the root proper layout params while
        // inflate still returns the root, which bind needs; attaching is done by addView
        // afterwards and requires a non-null parent.
        View root = inflater.inflate(R.layout.tp_select_add_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TpSelectAddImgBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // set to the view it was looking for.
        missingId:
        {
            // The order is enpty_content, tp_add_relative, tp_end_view, tp_select_add_text,
            // tp_select_add_text_teacher, tp_uinfo_add. If the third and fifth are both absent,
            // only tp_end_view is reported.
            id = R.id.enpty_content;
            TextView enptyContent = ViewBindings.findChildViewById(rootView, id);
            if (enptyContent == null) {
                break missingId;
            }

            id = R.id.tp_add_relative;
            // The result is typed by the assignment, so if this id belongs to a view that is not a
            // RelativeLayout, a ClassCastException is thrown here instead of the missing-view
            // message.
            RelativeLayout tpAddRelative = ViewBindings.findChildViewById(rootView, id);
            if (tpAddRelative == null) {
                break missingId;
            }

            id = R.id.tp_end_view;
            TextView tpEndView = ViewBindings.findChildViewById(rootView, id);
            if (tpEndView == null) {
                break missingId;
            }

            id = R.id.tp_select_add_text;
            TextView tpSelectAddText = ViewBindings.findChildViewById(rootView, id);
            if (tpSelectAddText == null) {
                break missingId;
            }

            id = R.id.tp_select_add_text_teacher;
            TextView tpSelectAddTextTeacher = ViewBindings.findChildViewById(rootView, id);
            if (tpSelectAddTextTeacher == null) {
                break missingId;
            }

            id = R.id.tp_uinfo_add;
            LinearLayout tpUinfoAdd = ViewBindings.findChildViewById(rootView, id);
            if (tpUinfoAdd == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a RelativeLayout throws
            // ClassCastException after the six lookups have succeeded.
            return new TpSelectAddImgBinding((RelativeLayout) rootView, enptyContent, tpAddRelative,
                    tpEndView, tpSelectAddText, tpSelectAddTextTeacher, tpUinfoAdd);
        }
        // The only way to reach this line is a break, so id always refers to an absent child whose
        // resource name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
