/*
 * Binds the reading-statistics screen layout, a `LinearLayout` root holding a tab strip
 * (`readstat_tablayout`) and a `ViewPager` (`readstat_viewpager`). `inflate` builds
 * `R.layout.activity_readstatistics` and passes the root to `bind`, which finds both children
 * before it creates the binding. Tabs and pager are only referenced here, so the caller must
 * connect tab selection and page changes.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

import telvolia.kids_iread.R;

public final class ActivityReadstatisticsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CommonTabLayout readstatTablayout;

    @NonNull
    public final ViewPager readstatViewpager;

    /**
     * Private, so the non-null checks in `bind` are the only path to an instance.
     */
    private ActivityReadstatisticsBinding(@NonNull LinearLayout rootView, @NonNull CommonTabLayout readstatTablayout, @NonNull ViewPager readstatViewpager) {
        this.rootView = rootView;
        this.readstatTablayout = readstatTablayout;
        this.readstatViewpager = readstatViewpager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReadstatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReadstatisticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False stops the inflater from attaching the root; the parent only supplies
        // `LayoutParams`, and attaching is decided below.
        View root = inflater.inflate(R.layout.activity_readstatistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReadstatisticsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // Tab layout first, then pager. With both absent, the exception names only
        // `readstat_tablayout`, since the block stops at the first failure.
        missingId: {
            id = R.id.readstat_tablayout;
            CommonTabLayout readstatTablayout = ViewBindings.findChildViewById(rootView, id);
            if (readstatTablayout == null) {
                break missingId;
            }

            id = R.id.readstat_viewpager;
            // A view with this ID that is not a `ViewPager` throws `ClassCastException` rather
            // than reaching the `break`.
            ViewPager readstatViewpager = ViewBindings.findChildViewById(rootView, id);
            if (readstatViewpager == null) {
                break missingId;
            }

            // The root must be a `LinearLayout`; unlike the reading-list binding, a
            // `RelativeLayout` root would fail this cast.
            return new ActivityReadstatisticsBinding((LinearLayout) rootView, readstatTablayout, readstatViewpager);
        }
        // `id` holds the failing lookup's ID, for example `R.id.readstat_viewpager`, giving a name
        // of the form `package:id/readstat_viewpager`.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
