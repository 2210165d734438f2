/*
 * Binds the tp_teacher_title_bar tree to final public fields: a RelativeLayout root with a
 * LinearLayout and two TextViews under it. Unlike TpTeacherTitleBarWaBinding, it has no basket
 * button, search icon or selection counter. inflate and bind follow the same lookup-then-construct
 * path and throw on the first id not found.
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
 * A view binding class for the file tp_teacher_title_bar.xml
 */
public final class TpTeacherTitleBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    public final LinearLayout tpTeacherBack;

    public final TextView tvRightTeacher;

    public final TextView tvTitle;

    private TpTeacherTitleBarBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout tpTeacherBack, @NonNull TextView tvRightTeacher,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tpTeacherBack = tpTeacherBack;
        this.tvRightTeacher = tvRightTeacher;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TpTeacherTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TpTeacherTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater from attaching; the explicit addView afterwards gives
        // the same parent link while this method still returns the inflated root.
        View root = inflater.inflate(R.layout.tp_teacher_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TpTeacherTitleBarBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.tp_teacher_back;
            LinearLayout tpTeacherBack = ViewBindings.findChildViewById(rootView, id);
            if (tpTeacherBack == null) {
                break missingId;
            }

            id = R.id.tv_right_teacher;
            TextView tvRightTeacher = ViewBindings.findChildViewById(rootView, id);
            if (tvRightTeacher == null) {
                break missingId;
            }

            // tv_title is also looked up by the title-bar-wa bindings, which causes no clash
            // because each search is confined to this rootView's descendants.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException instead of returning if the root element is not a
            // RelativeLayout.
            return new TpTeacherTitleBarBinding((RelativeLayout) rootView, tpTeacherBack,
                    tvRightTeacher, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
