/*
 * Binds the activity_book_lib layout, whose required children include a ViewPager, a RecyclerView,
 * a Guideline and several image and text views. inflate builds the tree and passes its root to
 * bind. bind finds each required child in a fixed order and throws a NullPointerException naming
 * the first absent one. Only after every lookup succeeds does bind call the private constructor,
 * so all fields of an instance are non-null. The root is held twice, in the private root field
 * returned by getRoot and in the public rootView field, both set from the same RelativeLayout.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telvolia.widget.CircleBgView;

import telvolia.kids_iread.R;

public final class ActivityBookLibBinding implements ViewBinding {
    /**
     * Returned by getRoot. It holds the same RelativeLayout as rootView, since bind passes
     * rootView3 for both root arguments.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * First view bind looks for, under the mixed-case id book_lib_viewPager. If it is absent, the
     * error names it before any other view is checked.
     */
    @NonNull
    public final ViewPager bookLibViewPager;

    @NonNull
    public final CircleBgView circleBgView;

    /**
     * A Guideline from the constraintlayout library, but it is still a required lookup here. bind
     * fails if the layout has no guideLine id.
     */
    @NonNull
    public final Guideline guideLine;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBgTitle;

    @NonNull
    public final LinearLayout llBookLibTabContentWithoutIcon;

    /**
     * Bound from the mixed-case id recyclerView_icon. The field name drops the underscore, but the
     * lookup uses the id exactly as declared.
     */
    @NonNull
    public final RecyclerView recyclerViewIcon;

    @NonNull
    public final RelativeLayout rlBookLibBack;

    /**
     * Public alias of the root: binding.rootView and binding.getRoot() return the same object.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Plain ImageView here. Its lookup comes after the root cast, so it is only reached once the
     * root has passed the RelativeLayout cast.
     */
    @NonNull
    public final ImageView toHome;

    @NonNull
    public final TextView tvBookLibTitle;

    /**
     * Called only from bind after all lookups have succeeded. rootView2 and rootView3 receive the
     * same object, and the constructor performs no checks itself.
     */
    private ActivityBookLibBinding(@NonNull RelativeLayout rootView2,
            @NonNull ViewPager bookLibViewPager2, @NonNull CircleBgView circleBgView2,
            @NonNull Guideline guideLine2, @NonNull ImageView ivBack2, @NonNull ImageView ivBgTitle2,
            @NonNull LinearLayout llBookLibTabContentWithoutIcon2,
            @NonNull RecyclerView recyclerViewIcon2, @NonNull RelativeLayout rlBookLibBack2,
            @NonNull RelativeLayout rootView3, @NonNull ImageView toHome2,
            @NonNull TextView tvBookLibTitle2) {
        this.root = rootView2;
        this.bookLibViewPager = bookLibViewPager2;
        this.circleBgView = circleBgView2;
        this.guideLine = guideLine2;
        this.ivBack = ivBack2;
        this.ivBgTitle = ivBgTitle2;
        this.llBookLibTabContentWithoutIcon = llBookLibTabContentWithoutIcon2;
        this.recyclerViewIcon = recyclerViewIcon2;
        this.rlBookLibBack = rlBookLibBack2;
        this.rootView = rootView3;
        this.toHome = toHome2;
        this.tvBookLibTitle = tvBookLibTitle2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivityBookLibBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies LayoutParams for the root, because inflation never attaches. When
     * attachToParent is true, parent must be non-null, or addView throws NullPointerException.
     */
    @NonNull
    public static ActivityBookLibBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root2 = inflater.inflate(R.layout.activity_book_lib, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        // If bind throws for a missing id, a root already added to parent stays attached.
        return bind(root2);
    }

    /**
     * The root must be a RelativeLayout and must contain every required id. A view with a required
     * id but the wrong class throws ClassCastException at its cast, not the NullPointerException.
     */
    @NonNull
    public static ActivityBookLibBinding bind(@NonNull View rootView2) {
        int id = R.id.book_lib_viewPager;
        ViewPager bookLibViewPager2 = (ViewPager) ViewBindings.findChildViewById(rootView2, R.id.book_lib_viewPager);
        if (bookLibViewPager2 != null) {
            id = R.id.circleBgView;
            CircleBgView circleBgView2 = (CircleBgView) ViewBindings.findChildViewById(rootView2, R.id.circleBgView);
            if (circleBgView2 != null) {
                id = R.id.guideLine;
                Guideline guideLine2 = (Guideline) ViewBindings.findChildViewById(rootView2, R.id.guideLine);
                if (guideLine2 != null) {
                    id = R.id.iv_back;
                    ImageView ivBack2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_back);
                    if (ivBack2 != null) {
                        id = R.id.iv_bg_title;
                        ImageView ivBgTitle2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_bg_title);
                        if (ivBgTitle2 != null) {
                            id = R.id.ll_book_lib_tab_content_without_icon;
                            LinearLayout llBookLibTabContentWithoutIcon2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.ll_book_lib_tab_content_without_icon);
                            if (llBookLibTabContentWithoutIcon2 != null) {
                                id = R.id.recyclerView_icon;
                                RecyclerView recyclerViewIcon2 = (RecyclerView) ViewBindings.findChildViewById(rootView2, R.id.recyclerView_icon);
                                if (recyclerViewIcon2 != null) {
                                    id = R.id.rl_book_lib_back;
                                    RelativeLayout rlBookLibBack2 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.rl_book_lib_back);
                                    if (rlBookLibBack2 != null) {
                                        // The root cast comes after rl_book_lib_back is found. A
                                        // root of the wrong class is therefore detected only once
                                        // the first eight children are present.
                                        RelativeLayout rootView3 = (RelativeLayout) rootView2;
                                        id = R.id.to_home;
                                        ImageView toHome2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.to_home);
                                        if (toHome2 != null) {
                                            id = R.id.tv_book_lib_title;
                                            TextView tvBookLibTitle2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_book_lib_title);
                                            if (tvBookLibTitle2 != null) {
                                                // rootView3 is passed for both root parameters.
                                                // ivBack2, ivBgTitle2 and toHome2 are all ImageView,
                                                // so reordering them here would compile but bind the
                                                // wrong views.
                                                return new ActivityBookLibBinding(rootView3, bookLibViewPager2, circleBgView2, guideLine2, ivBack2, ivBgTitle2, llBookLibTabContentWithoutIcon2, recyclerViewIcon2, rlBookLibBack2, rootView3, toHome2, tvBookLibTitle2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last lookup attempted, so getResourceName names the first view found
        // missing, e.g. "telvolia.kids_iread:id/to_home".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
