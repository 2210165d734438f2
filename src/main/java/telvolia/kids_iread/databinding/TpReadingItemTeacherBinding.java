/*
 * Wraps one inflated tp_reading_item_teacher layout as typed fields: a report container, two
 * images and two text views. inflate builds the tree and hands it to bind. bind casts the root,
 * then checks four required children in a fixed order and stops at the first one that is absent.
 * When all four are found, it returns a holder in which the root doubles as the report container.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * A view binding class for the layout {@code tp_reading_item_teacher.xml}.
 *
 * <p>This class provides direct access to the views in that layout, eliminating the need for
 * {@code findViewById}.
 *
 * <p>Access to root view is provided by the {@link #getRoot} method.
 */
@SuppressWarnings("unused")
public final class TpReadingItemTeacherBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Not a child lookup: bind fills this with the root view itself, so it is always the same
     * object as rootView.
     */
    @NonNull
    public final LinearLayout teacherReadingReport;

    @NonNull
    public final ImageView tpReadingMoreImgTeacher;

    @NonNull
    public final ImageView tpTeacherArrow;

    @NonNull
    public final TextView tpTeacherClasaname;

    @NonNull
    public final TextView tpTeacherReading;

    private TpReadingItemTeacherBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout teacherReadingReport,
            @NonNull ImageView tpReadingMoreImgTeacher,
            @NonNull ImageView tpTeacherArrow,
            @NonNull TextView tpTeacherClasaname,
            @NonNull TextView tpTeacherReading
    ) {
        this.rootView = rootView;
        this.teacherReadingReport = teacherReadingReport;
        this.tpReadingMoreImgTeacher = tpReadingMoreImgTeacher;
        this.tpTeacherArrow = tpTeacherArrow;
        this.tpTeacherClasaname = tpTeacherClasaname;
        this.tpTeacherReading = tpTeacherReading;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TpReadingItemTeacherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TpReadingItemTeacherBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so inflate returns the new root, not the parent; the manual
        // addView then attaches it, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.tp_reading_item_teacher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TpReadingItemTeacherBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            // The root cast happens before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException before a missing child could be reported.
            LinearLayout teacherReadingReport = (LinearLayout) rootView;

            // Lookups run in this order, and each failure breaks out immediately. For example, if
            // both tp_teacher_arrow and tp_teacher_reading are absent, id still holds
            // tp_teacher_arrow at the break, so only that one is named.
            id = R.id.tp_reading_more_img_teacher;
            // The found view is assigned to ImageView through the generic return, so a view with
            // this id of another type throws ClassCastException rather than the missing-view
            // error.
            ImageView tpReadingMoreImgTeacher = ViewBindings.findChildViewById(rootView, id);
            if (tpReadingMoreImgTeacher == null) {
                break missingId;
            }

            id = R.id.tp_teacher_arrow;
            ImageView tpTeacherArrow = ViewBindings.findChildViewById(rootView, id);
            if (tpTeacherArrow == null) {
                break missingId;
            }

            id = R.id.tp_teacher_clasaname;
            TextView tpTeacherClasaname = ViewBindings.findChildViewById(rootView, id);
            if (tpTeacherClasaname == null) {
                break missingId;
            }

            id = R.id.tp_teacher_reading;
            TextView tpTeacherReading = ViewBindings.findChildViewById(rootView, id);
            if (tpTeacherReading == null) {
                break missingId;
            }

            // rootView and teacherReadingReport are both the same root object.
            return new TpReadingItemTeacherBinding((LinearLayout) rootView, teacherReadingReport,
                    tpReadingMoreImgTeacher, tpTeacherArrow, tpTeacherClasaname, tpTeacherReading);
        }
        // Runs only after a break; id is the first missing child's id, and its full resource name
        // is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
