package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import telvolia.kids_iread.R;

/**
 * A view binding class for the layout {@code app_start_third.xml}.
 * 
 * <p>The instances of this class also keeps references to the their root view for easy access,
 * even though there is no views with IDs bound in the file.
 * 
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #inflate(LayoutInflater)
 * @see #bind(View)
 */
@SuppressWarnings("unused") // The class is generated.
public final class AppStartThirdBinding implements ViewBinding {
    /**
     * The binding's root view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * No views with IDs are bound, so the root is all this binding holds.
     */
    private AppStartThirdBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Returns the root view of the layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The same ConstraintLayout that was passed to bind.
        return rootView;
    }

    /**
     * Inflates a new instance of {@code AppStartThirdBinding} for the specified {@link LayoutInflater}.
     * This method is a convenience for calling {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * {@code (inflater, null, false)}.
     *
     * @param inflater The layout inflater to inflate the root view from.
     */
    @NonNull
    public static AppStartThirdBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@code AppStartThirdBinding} for the specified {@link LayoutInflater}.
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
    public static AppStartThirdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value the new root rather than parent, which bind needs. parent
        // is used only for the root's layout params.
        View root = inflater.inflate(R.layout.app_start_third, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} to a new instance of {@link AppStartThirdBinding}.
     */
    @NonNull
    public static AppStartThirdBinding bind(@NonNull View rootView) {
        // The annotation does not stop null at run time, so this check does. With no child
        // lookups, nothing else can be reported missing.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a ConstraintLayout, or this throws ClassCastException.
        return new AppStartThirdBinding((ConstraintLayout) rootView);
    }
}
