package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import telvolia.kids_iread.R;

/**
 * A view binding class for the layout {@code activity_weixinpay.xml}.
 * 
 * <p>The instances of this class also keeps references to the their root view for easy access,
 * as well as all views with IDs bound in the layout file.
 * 
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #inflate(LayoutInflater)
 * @see #bind(View)
 */
@SuppressWarnings("unused") // The class is generated.
public final class ActivityWeixinpayBinding implements ViewBinding {
    /**
     * The binding's root view.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The layout binds no child views, so the root is the only state.
     */
    private ActivityWeixinpayBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Returns the root view of the layout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the view passed to bind, cast to RelativeLayout.
        return rootView;
    }

    /**
     * Inflates a new instance of {@code ActivityWeixinpayBinding} for the specified {@link LayoutInflater}.
     * This method is a convenience for calling {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * {@code (inflater, null, false)}.
     *
     * @param inflater The layout inflater to inflate the root view from.
     */
    @NonNull
    public static ActivityWeixinpayBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@code ActivityWeixinpayBinding} for the specified {@link LayoutInflater}.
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
    public static ActivityWeixinpayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new root rather than parent. parent is passed only so
        // the root's layout params fit it.
        View root = inflater.inflate(R.layout.activity_weixinpay, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} to a new instance of {@link ActivityWeixinpayBinding}.
     */
    @NonNull
    public static ActivityWeixinpayBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so a null argument is rejected here with the name
        // of the parameter. With no child lookups there is no missing-ID path.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a RelativeLayout throws ClassCastException here.
        return new ActivityWeixinpayBinding((RelativeLayout) rootView);
    }
}
