package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import telvolia.kids_iread.R;

/**
 * A view binding class for the layout {@code app_start.xml}.
 * 
 * <p>The instances of this class also keeps references to the their root view for easy access,
 * as well as all views with IDs bound in the layout file.
 * 
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #inflate(LayoutInflater)
 * @see #bind(View)
 */
@SuppressWarnings("unused") // The class is generated.
public final class AppStartBinding implements ViewBinding {
    /**
     * The binding's root view.
     */
    @NonNull
    private final LinearLayout rootView_;

    /**
     * The references to all views with IDs in the layout.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Both arguments are the same object: the layout's root carries the ID bound as rootView. The
     * private field takes a trailing underscore so it does not clash with that name.
     */
    private AppStartBinding(@NonNull LinearLayout rootView_, @NonNull LinearLayout rootView) {
        this.rootView_ = rootView_;
        this.rootView = rootView;
    }

    /**
     * Returns the root view of the layout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns rootView_, which is the same view as the public rootView field.
        return rootView_;
    }

    /**
     * Inflates a new instance of {@code AppStartBinding} for the specified {@link LayoutInflater}.
     * This method is a convenience for calling {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * {@code (inflater, null, false)}.
     *
     * @param inflater The layout inflater to inflate the root view from.
     */
    @NonNull
    public static AppStartBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes produce no layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@code AppStartBinding} for the specified {@link LayoutInflater}.
     * If {@code attachToParent} is {@code true} the new root view is also added to the specified
     * {@code parent}. If it is {@code false} the root view will only be added to the {@code parent}
     * when the binding itself is added to a parent in the Java code.
     *
     * @param inflater The layout inflater to inflate the root view from.
     * @param parent A parent to inflate into.
     * @param attachToParent {@code true} to attach the inflated hierarchy to {@code parent},
     *     {@code false} otherwise.
     */
    @NonNull
    public static AppStartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the new root, not parent. parent only shapes
        // the root's layout params.
        View root = inflater.inflate(R.layout.app_start, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} to a new instance of {@link AppStartBinding}.
     */
    @NonNull
    public static AppStartBinding bind(@NonNull View rootView) {
        // @NonNull is only an annotation, so a null argument is rejected here explicitly.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The bound view is the root itself, so it is cast rather than searched for among the
        // children. A root that is not a LinearLayout throws ClassCastException.
        return new AppStartBinding((LinearLayout) rootView, (LinearLayout) rootView);
    }
}
