/*
 * Binds the fragment_book_lib layout, a ConstraintLayout root, to seven required child views,
 * including a SlidingTabLayout and a ViewPager. inflate inflates the layout and passes its root to
 * bind. bind looks up every child in a fixed order and either returns a binding whose fields are
 * all non-null or throws a NullPointerException carrying the resource name of the first id that
 * was not found.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.telvolia.widget.CircleBgView;

import telvolia.kids_iread.R;

public final class FragmentBookLibBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleBgView circleBgView;

    /**
     * Guideline is a ConstraintLayout helper view; it is still required here, so a layout without
     * guideLineLeft fails to bind like any other missing view.
     */
    @NonNull
    public final Guideline guideLineLeft;

    @NonNull
    public final ImageView ivMenu;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final LinearLayout llSlidingTabLayout;

    @NonNull
    public final SlidingTabLayout slidingTabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private: instances come only from bind, which has already checked every argument.
     */
    private FragmentBookLibBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull CircleBgView circleBgView, @NonNull Guideline guideLineLeft,
                                   @NonNull ImageView ivMenu, @NonNull LinearLayout llSearch,
                                   @NonNull LinearLayout llSlidingTabLayout,
                                   @NonNull SlidingTabLayout slidingTabLayout, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.circleBgView = circleBgView;
        this.guideLineLeft = guideLineLeft;
        this.ivMenu = ivMenu;
        this.llSearch = llSearch;
        this.llSlidingTabLayout = llSlidingTabLayout;
        this.slidingTabLayout = slidingTabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, leaving the caller to add getRoot to a container.
     */
    @NonNull
    public static FragmentBookLibBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookLibBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the layout root. Attaching, if
        // requested, happens afterwards through addView, which throws NullPointerException for a
        // null parent.
        View root = inflater.inflate(R.layout.fragment_book_lib, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookLibBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first and breaks on null, so the exception below names the earliest
        // missing view in this order. Example: if ll_search is absent, the three lookups after it
        // never run and the message names ll_search.
        missingId:
        {
            id = R.id.circleBgView;
            CircleBgView circleBgView = ViewBindings.findChildViewById(rootView, id);
            if (circleBgView == null) {
                break missingId;
            }

            id = R.id.guideLineLeft;
            Guideline guideLineLeft = ViewBindings.findChildViewById(rootView, id);
            if (guideLineLeft == null) {
                break missingId;
            }

            id = R.id.iv_menu;
            ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.ll_search;
            LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.ll_slidingTabLayout;
            LinearLayout llSlidingTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (llSlidingTabLayout == null) {
                break missingId;
            }

            id = R.id.slidingTabLayout;
            SlidingTabLayout slidingTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (slidingTabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // even though every child was found.
            return new FragmentBookLibBinding((ConstraintLayout) rootView, circleBgView,
                    guideLineLeft, ivMenu, llSearch, llSlidingTabLayout, slidingTabLayout,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
