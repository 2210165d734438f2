/*
 * Wraps the home screen built from R.layout.activity_home_primary in an object with typed
 * references to twenty views, mixing framework widgets, ConstraintLayout guidelines, a ViewPager
 * beside a SlidingTabLayout, and AvatarView, BoundsImageView and CircleBgView widgets. Both
 * inflate overloads end in bind, which resolves nineteen of them by id in the order the fields are
 * declared and either returns an instance with every field non-null or throws a
 * NullPointerException naming the first id not found. The twentieth, rootViewHome, is not looked
 * up but is the root itself, so it and getRoot return the same object.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fennolor.accountsdk.widget.AvatarView;
import com.flyco.tablayout.SlidingTabLayout;
import com.telvolia.widget.BoundsImageView;
import com.telvolia.widget.CircleBgView;

import telvolia.kids_iread.R;

public final class ActivityHomePrimaryBinding implements ViewBinding {
  /**
   * Holds the same object as rootViewHome; it is private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleBgView circleBgView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final Guideline guideLineLeft;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final BoundsImageView ivHeader;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final AvatarView ivMyAudio;

  @NonNull
  public final AvatarView ivMyBook;

  @NonNull
  public final AvatarView ivMyData;

  @NonNull
  public final AvatarView ivReadCreate;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSlidingTabLayout;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlUserInfo;

  /**
   * Filled by casting the root passed to bind, because the id lookups only search below the root
   * and could never return it.
   */
  @NonNull
  public final ConstraintLayout rootViewHome;

  @NonNull
  public final SlidingTabLayout slidingTabLayout;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind; nineteen of the twenty view arguments come from id
   * lookups and rootViewHome is the root view cast to ConstraintLayout.
   */
  private ActivityHomePrimaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleBgView circleBgView, @NonNull Guideline guideLine,
      @NonNull Guideline guideLineLeft, @NonNull ImageView ivBack,
      @NonNull BoundsImageView ivHeader, @NonNull ImageView ivLevel,
      @NonNull AvatarView ivMyAudio, @NonNull AvatarView ivMyBook, @NonNull AvatarView ivMyData,
      @NonNull AvatarView ivReadCreate, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llSlidingTabLayout,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rlUserInfo,
      @NonNull ConstraintLayout rootViewHome, @NonNull SlidingTabLayout slidingTabLayout,
      @NonNull TextView tvLevel, @NonNull TextView tvNickname, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.circleBgView = circleBgView;
    this.guideLine = guideLine;
    this.guideLineLeft = guideLineLeft;
    this.ivBack = ivBack;
    this.ivHeader = ivHeader;
    this.ivLevel = ivLevel;
    this.ivMyAudio = ivMyAudio;
    this.ivMyBook = ivMyBook;
    this.ivMyData = ivMyData;
    this.ivReadCreate = ivReadCreate;
    this.llBack = llBack;
    this.llSearch = llSearch;
    this.llSlidingTabLayout = llSlidingTabLayout;
    this.pbLoading = pbLoading;
    this.rlUserInfo = rlUserInfo;
    this.rootViewHome = rootViewHome;
    this.slidingTabLayout = slidingTabLayout;
    this.tvLevel = tvLevel;
    this.tvNickname = tvNickname;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomePrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so its layout_
    // attributes from the XML are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomePrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when parent is given, so parent only shapes the root's layout
    // params; the manual addView below attaches it, which throws if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.activity_home_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomePrimaryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and a null result breaks out, so the failure path below reads
    // the id of the first missing view; the lookups after it never run.
    missingId: {
      id = R.id.circleBgView;
      // findChildViewById walks the views beneath the root, skipping the root itself, and returns
      // null when none carries the id.
      CircleBgView circleBgView = ViewBindings.findChildViewById(rootView, id);
      if (circleBgView == null) {
        break missingId;
      }

      id = R.id.guideLine;
      // Guidelines are views in the hierarchy, so they are found and null-checked like any other
      // child.
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.guideLineLeft;
      Guideline guideLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLineLeft == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_header;
      BoundsImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_my_audio;
      AvatarView ivMyAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivMyAudio == null) {
        break missingId;
      }

      id = R.id.iv_my_book;
      AvatarView ivMyBook = ViewBindings.findChildViewById(rootView, id);
      if (ivMyBook == null) {
        break missingId;
      }

      id = R.id.iv_my_data;
      AvatarView ivMyData = ViewBindings.findChildViewById(rootView, id);
      if (ivMyData == null) {
        break missingId;
      }

      id = R.id.iv_read_create;
      AvatarView ivReadCreate = ViewBindings.findChildViewById(rootView, id);
      if (ivReadCreate == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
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

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_user_info;
      RelativeLayout rlUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlUserInfo == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after the first fifteen ids passed but before slidingTabLayout
      // and later ids are checked.
      ConstraintLayout rootViewHome = (ConstraintLayout) rootView;

      id = R.id.slidingTabLayout;
      SlidingTabLayout slidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabLayout == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All nineteen lookups passed; rootView and rootViewHome receive the same object.
      return new ActivityHomePrimaryBinding((ConstraintLayout) rootView, circleBgView, guideLine,
          guideLineLeft, ivBack, ivHeader, ivLevel, ivMyAudio, ivMyBook, ivMyData, ivReadCreate,
          llBack, llSearch, llSlidingTabLayout, pbLoading, rlUserInfo, rootViewHome,
          slidingTabLayout, tvLevel, tvNickname, viewPager);
    }
    // For example, if ll_search is missing, eleven lookups succeed, the twelfth breaks with id
    // equal to R.id.ll_search, and the message ends in id/ll_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
