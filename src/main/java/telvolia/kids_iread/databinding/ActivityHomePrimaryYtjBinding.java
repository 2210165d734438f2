/*
 * Gives typed access to every view the home screen needs, so callers read fields instead of
 * searching the view tree. Both inflate overloads build the tree from
 * R.layout.activity_home_primary_ytj and pass its root to bind. bind looks up each required child
 * in a fixed order and stops at the first one it cannot find, throwing an exception that names
 * that id. When all are found, bind passes them to the private constructor. An instance holds only
 * these final references, and rootViewHome and the private root field point to the same
 * RelativeLayout.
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

public final class ActivityHomePrimaryYtjBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot and also exposed publicly as rootViewHome.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is required: bind throws before construction if any is absent, so none is
   * null on a constructed instance.
   */
  @NonNull
  public final CircleBgView circleBgView;

  @NonNull
  public final ConstraintLayout clTop;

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
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlUserInfo;

  /**
   * The same object as the private root, not a child found by id.
   */
  @NonNull
  public final RelativeLayout rootViewHome;

  @NonNull
  public final SlidingTabLayout slidingTabLayout;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this, after every lookup has succeeded; the parameter order must match the
   * argument list at the end of bind.
   */
  private ActivityHomePrimaryYtjBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleBgView circleBgView, @NonNull ConstraintLayout clTop,
      @NonNull Guideline guideLine, @NonNull Guideline guideLineLeft, @NonNull ImageView ivBack,
      @NonNull BoundsImageView ivHeader, @NonNull ImageView ivLevel,
      @NonNull AvatarView ivMyAudio, @NonNull AvatarView ivMyBook, @NonNull AvatarView ivMyData,
      @NonNull AvatarView ivReadCreate, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llSearch, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlUserInfo, @NonNull RelativeLayout rootViewHome,
      @NonNull SlidingTabLayout slidingTabLayout, @NonNull TextView tvLevel,
      @NonNull TextView tvNickname, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.circleBgView = circleBgView;
    this.clTop = clTop;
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
    this.pbLoading = pbLoading;
    this.rlUserInfo = rlUserInfo;
    this.rootViewHome = rootViewHome;
    this.slidingTabLayout = slidingTabLayout;
    this.tvLevel = tvLevel;
    this.tvNickname = tvNickname;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from any container.
   */
  @NonNull
  public static ActivityHomePrimaryYtjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomePrimaryYtjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so inflate can create matching layout params, but attaching is always
    // deferred to the next step. A true attachToParent therefore requires a non-null parent, or
    // addView fails.
    View root = inflater.inflate(R.layout.activity_home_primary_ytj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the fields reference the views now held by the parent.
    return bind(root);
  }

  /**
   * Accepts a root built elsewhere, which must be a RelativeLayout containing every listed id; any
   * other root type fails at the casts with ClassCastException.
   */
  @NonNull
  public static ActivityHomePrimaryYtjBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, after a break, it still holds the id that was not
    // found; only the first miss in this order is reported.
    missingId: {
      id = R.id.circleBgView;
      CircleBgView circleBgView = ViewBindings.findChildViewById(rootView, id);
      if (circleBgView == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.guideLine;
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

      // The root itself backs this field, so it is cast rather than searched for among the
      // children, and this step never breaks out.
      RelativeLayout rootViewHome = (RelativeLayout) rootView;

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

      // Reached only when all nineteen lookups found their view.
      return new ActivityHomePrimaryYtjBinding((RelativeLayout) rootView, circleBgView, clTop,
          guideLine, guideLineLeft, ivBack, ivHeader, ivLevel, ivMyAudio, ivMyBook, ivMyData,
          ivReadCreate, llBack, llSearch, pbLoading, rlUserInfo, rootViewHome, slidingTabLayout,
          tvLevel, tvNickname, viewPager);
    }
    // Example: if circleBgView exists but cl_top does not, the second check breaks with id equal
    // to R.id.cl_top, and getResourceName turns it into its full package:id/cl_top form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException with a readable name, rather than
    // later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
