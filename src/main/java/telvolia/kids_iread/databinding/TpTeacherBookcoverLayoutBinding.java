/*
 * Binds the tp_teacher_bookcover_layout tree, whose root is a LinearLayout, to three typed fields:
 * a check box, a BorderImageView and a text view. inflate builds the tree and delegates to bind.
 * bind fetches each child by id and throws a NullPointerException naming the first absent one, so
 * a returned instance never carries a null field.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.parentteacher.widget.BorderImageView;

import telvolia.kids_iread.R;

/**
 * A view binding class for the file tp_teacher_bookcover_layout.xml
 */
public final class TpTeacherBookcoverLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    public final CheckBox chkChoose;

    public final BorderImageView ivBookcover;

    public final TextView tvBookname;

    private TpTeacherBookcoverLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox chkChoose, @NonNull BorderImageView ivBookcover,
            @NonNull TextView tvBookname) {
        this.rootView = rootView;
        this.chkChoose = chkChoose;
        this.ivBookcover = ivBookcover;
        this.tvBookname = tvBookname;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TpTeacherBookcoverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent leaves the inflater nothing to build LayoutParams from, so the
        // root's layout_ attributes are dropped until something adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TpTeacherBookcoverLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tp_teacher_bookcover_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TpTeacherBookcoverLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.chk_choose;
            // ViewBindings.findChildViewById searches the children of rootView, not rootView
            // itself, so an id placed on the root element would not be found here.
            CheckBox chkChoose = ViewBindings.findChildViewById(rootView, id);
            if (chkChoose == null) {
                break missingId;
            }

            id = R.id.iv_bookcover;
            BorderImageView ivBookcover = ViewBindings.findChildViewById(rootView, id);
            if (ivBookcover == null) {
                break missingId;
            }

            id = R.id.tv_bookname;
            TextView tvBookname = ViewBindings.findChildViewById(rootView, id);
            if (tvBookname == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a layout whose root is of another type fails here
            // with ClassCastException rather than with a missing-id message.
            return new TpTeacherBookcoverLayoutBinding((LinearLayout) rootView, chkChoose,
                    ivBookcover, tvBookname);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
