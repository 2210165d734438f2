package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * A view binding class for the layout {@code tp_selectfragments_layout.xml}.
 *
 * <p>This class provides direct access to the views in that layout, eliminating the need for
 * {@code findViewById}.
 *
 * <p>Access to root view is provided by the {@link #getRoot} method.
 */
@SuppressWarnings("unused")
public final class TpSelectfragmentsLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ListView lvSelectbookContent;

    /**
     * Only bind() calls this, after lv_selectbook_content has been found.
     */
    private TpSelectfragmentsLayoutBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ListView lvSelectbookContent
    ) {
        this.rootView = rootView;
        this.lvSelectbookContent = lvSelectbookContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TpSelectfragmentsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params. It must be non-null when attachToParent is true, since
     * addView is called on it.
     */
    @NonNull
    public static TpSelectfragmentsLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.tp_selectfragments_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TpSelectfragmentsLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            // This is the single required child; if it is absent, the break reports this id.
            id = R.id.lv_selectbook_content;
            ListView lvSelectbookContent = ViewBindings.findChildViewById(rootView, id);
            if (lvSelectbookContent == null) {
                break missingId;
            }

            // The cast comes after the lookup, so a root that is not a RelativeLayout throws
            // ClassCastException rather than the missing-view error.
            return new TpSelectfragmentsLayoutBinding((RelativeLayout) rootView, lvSelectbookContent);
        }
        // Reached only via break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
