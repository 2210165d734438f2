package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * A view binding class for the layout {@code activity_web_view.xml}.
 * 
 * <p>The instances of this class also keeps references to the their root view for easy access,
 * as well as all views with IDs bound in the layout file.
 * 
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #inflate(LayoutInflater)
 * @see #bind(View)
 */
@SuppressWarnings("unused") // The class is generated.
public final class ActivityWebViewBinding implements ViewBinding {
    /**
     * The binding's root view.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The references to all views with IDs in the layout.
     */
    @NonNull
    public final WebView webView;

    /**
     * Private, so bind is the only way to get an instance, and it passes a found WebView every
     * time.
     */
    private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    /**
     * Returns the root view of the layout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The same object every call, held for the binding's whole life.
        return rootView;
    }

    /**
     * Inflates a new instance of {@code ActivityWebViewBinding} for the specified {@link LayoutInflater}.
     * This method is a convenience for calling {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * {@code (inflater, null, false)}.
     *
     * @param inflater The layout inflater to inflate the root view from.
     */
    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes get no parent to build layout
        // params against.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@code ActivityWebViewBinding} for the specified {@link LayoutInflater}.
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
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching: with true, inflate would return parent instead of
        // the new root, and bind needs the root. parent is still given so the root's layout params
        // are built for it.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} to a new instance of {@link ActivityWebViewBinding}.
     */
    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID, which is then reported.
        int id;
        // id always holds the ID of the last lookup tried, so after a break it names the view that
        // was not found.
        missingId: {
            id = R.id.webView;
            // Assigning to a WebView variable casts the result. A view with this ID of another
            // type throws ClassCastException instead of being reported as missing.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException. That check
            // happens only after the child lookup has passed.
            return new ActivityWebViewBinding((LinearLayout) rootView, webView);
        }
        // The ID is turned into its resource name so the message names the layout entry, not a
        // bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
