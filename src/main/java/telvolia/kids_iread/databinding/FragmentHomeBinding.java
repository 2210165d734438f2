/*
 * Gives direct fields for the twelve views of the fragment_home layout, with mainFrameLayout being
 * the root LinearLayout rather than a looked-up child. inflate always inflates unattached, adds
 * the root to the parent only on request, and passes it to bind. bind resolves the eleven other
 * views by id one after another and builds the binding only if all are present. Otherwise it
 * reports the first absent id in a NullPointerException. The pager is the older ViewPager paired
 * with SlidingTabLayout, so code driving them must use those APIs, not the ViewPager2 ones.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.telvolia.category.view.BgView;

import telvolia.kids_iread.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Holds the same LinearLayout that bind also stores in mainFrameLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAr;

  @NonNull
  public final BgView ivBannerBackground;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llTitleTop;

  /**
   * The root view itself, assigned in bind without any id lookup.
   */
  @NonNull
  public final LinearLayout mainFrameLayout;

  @NonNull
  public final RelativeLayout rlSearchHome;

  @NonNull
  public final SlidingTabLayout slidingTabLayout;

  @NonNull
  public final LinearLayout tvHomeScan;

  @NonNull
  public final LinearLayout tvHomeScanAr;

  @NonNull
  public final ViewPager viewPager;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAr,
      @NonNull BgView ivBannerBackground, @NonNull ImageView ivChannel, @NonNull ImageView ivLogo,
      @NonNull ImageView ivSearch, @NonNull LinearLayout llTitleTop,
      @NonNull LinearLayout mainFrameLayout, @NonNull RelativeLayout rlSearchHome,
      @NonNull SlidingTabLayout slidingTabLayout, @NonNull LinearLayout tvHomeScan,
      @NonNull LinearLayout tvHomeScanAr, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivAr = ivAr;
    this.ivBannerBackground = ivBannerBackground;
    this.ivChannel = ivChannel;
    this.ivLogo = ivLogo;
    this.ivSearch = ivSearch;
    this.llTitleTop = llTitleTop;
    this.mainFrameLayout = mainFrameLayout;
    this.rlSearchHome = rlSearchHome;
    this.slidingTabLayout = slidingTabLayout;
    this.tvHomeScan = tvHomeScan;
    this.tvHomeScanAr = tvHomeScanAr;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means nothing is attached, and the root's layout_ attributes cannot be turned into
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the parent only shapes the layout params. Attachment
    // is done by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that, after a break, id still names the view that
      // was not found. For example, a missing rl_search_home leaves id equal to
      // R.id.rl_search_home.
      id = R.id.iv_ar;
      ImageView ivAr = ViewBindings.findChildViewById(rootView, id);
      if (ivAr == null) {
        break missingId;
      }

      id = R.id.iv_banner_background;
      BgView ivBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerBackground == null) {
        break missingId;
      }

      id = R.id.iv_channel;
      ImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_title_top;
      LinearLayout llTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (llTitleTop == null) {
        break missingId;
      }

      // Reuses the root instead of looking it up. A root that is not a LinearLayout fails here
      // with ClassCastException before the remaining lookups run.
      LinearLayout mainFrameLayout = (LinearLayout) rootView;

      id = R.id.rl_search_home;
      RelativeLayout rlSearchHome = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchHome == null) {
        break missingId;
      }

      id = R.id.slidingTabLayout;
      SlidingTabLayout slidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabLayout == null) {
        break missingId;
      }

      id = R.id.tv_home_scan;
      LinearLayout tvHomeScan = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeScan == null) {
        break missingId;
      }

      id = R.id.tv_home_scan_ar;
      LinearLayout tvHomeScanAr = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeScanAr == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reachable once every lookup returned a view, which is what lets the fields be
      // declared @NonNull.
      return new FragmentHomeBinding((LinearLayout) rootView, ivAr, ivBannerBackground, ivChannel,
          ivLogo, ivSearch, llTitleTop, mainFrameLayout, rlSearchHome, slidingTabLayout,
          tvHomeScan, tvHomeScanAr, viewPager);
    }
    // Turns the integer id into its full resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
