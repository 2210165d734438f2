package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * A view binding class for the layout {@code activity_webjetty.xml}.
 * 
 * <p>The instances of this class also keeps references to the their root view for easy access,
 * as well as all views with IDs bound in the layout file.
 * 
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #inflate(LayoutInflater)
 * @see #bind(View)
 */
@SuppressWarnings("unused") // The class is generated.
public final class ActivityWebjettyBinding implements ViewBinding {
    /**
     * The binding's root view.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The references to all views with IDs in the layout.
     */
    @NonNull
    public final RelativeLayout functionView;

    /**
     * Like every field here, set once in the constructor and never null after a successful bind.
     */
    @NonNull
    public final WebView webviewJetty;

    private ActivityWebjettyBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout functionView, @NonNull WebView webviewJetty) {
        // Only bind calls this, after both children were found, so no field is ever left null.
        this.rootView = rootView;
        this.functionView = functionView;
        this.webviewJetty = webviewJetty;
    }

    /**
     * Returns the root view of the layout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of {@code ActivityWebjettyBinding} for the specified {@link LayoutInflater}.
     * This method is a convenience for calling {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * {@code (inflater, null, false)}.
     *
     * @param inflater The layout inflater to inflate the root view from.
     */
    @NonNull
    public static ActivityWebjettyBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent: the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@code ActivityWebjettyBinding} for the specified {@link LayoutInflater}.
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
    public static ActivityWebjettyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because with true inflate returns parent, not the inflated root
        // that bind needs. parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_webjetty, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} to a new instance of {@link ActivityWebjettyBinding}.
     */
    @NonNull
    public static ActivityWebjettyBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID, which is then reported.
        int id;
        // Lookups run in a fixed order, and the first one that fails ends the block. If both views
        // are absent, only function_view is reported.
        missingId: {
            id = R.id.function_view;
            // The result is cast to RelativeLayout on assignment. A view with this ID of another
            // type throws ClassCastException.
            RelativeLayout functionView = ViewBindings.findChildViewById(rootView, id);
            if (functionView == null) {
                break missingId;
            }

            id = R.id.webview_jetty;
            // webview_jetty is looked up only after function_view was found.
            WebView webviewJetty = ViewBindings.findChildViewById(rootView, id);
            if (webviewJetty == null) {
                break missingId;
            }

            // The root must itself be a RelativeLayout, or this cast fails after both lookups have
            // passed.
            return new ActivityWebjettyBinding((RelativeLayout) rootView, functionView, webviewJetty);
        }
        // id still holds the ID whose lookup came back null, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
