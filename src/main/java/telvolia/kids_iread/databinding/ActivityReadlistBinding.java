/*
 * Binds the reading-list screen layout, a `RelativeLayout` root holding a tab strip
 * (`readlist_tablayout`) and a `ViewPager` (`readlist_viewpager`). `inflate` builds
 * `R.layout.activity_readlist` and passes the root to `bind`, which finds both children before it
 * builds the object. Nothing here links the tabs to the pager's pages, so any syncing between them
 * is left to the caller.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

import telvolia.kids_iread.R;

public final class ActivityReadlistBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CommonTabLayout readlistTablayout;

    @NonNull
    public final ViewPager readlistViewpager;

    /**
     * Both children arrive already checked as non-null by `bind`, the only caller of this private
     * constructor.
     */
    private ActivityReadlistBinding(@NonNull RelativeLayout rootView, @NonNull CommonTabLayout readlistTablayout, @NonNull ViewPager readlistViewpager) {
        this.rootView = rootView;
        this.readlistTablayout = readlistTablayout;
        this.readlistViewpager = readlistViewpager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReadlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReadlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, is used only to build the root's `LayoutParams` here; attaching
        // happens in the next step.
        View root = inflater.inflate(R.layout.activity_readlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReadlistBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // The tab layout is checked before the pager. If both are missing, only
        // `readlist_tablayout` is reported, because the block breaks at the first failure.
        missingId: {
            id = R.id.readlist_tablayout;
            CommonTabLayout readlistTablayout = ViewBindings.findChildViewById(rootView, id);
            if (readlistTablayout == null) {
                break missingId;
            }

            id = R.id.readlist_viewpager;
            // A `readlist_viewpager` view of a class other than `ViewPager` throws
            // `ClassCastException` here instead of breaking.
            ViewPager readlistViewpager = ViewBindings.findChildViewById(rootView, id);
            if (readlistViewpager == null) {
                break missingId;
            }

            // The root must be a `RelativeLayout`; a different root type fails this cast.
            return new ActivityReadlistBinding((RelativeLayout) rootView, readlistTablayout, readlistViewpager);
        }
        // `id` still holds whichever of the two IDs failed, so the message names exactly that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
