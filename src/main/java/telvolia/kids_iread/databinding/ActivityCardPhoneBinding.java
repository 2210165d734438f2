/*
 * Binds the activity_card_phone layout to typed, final fields so that callers skip repeated id
 * lookups. Both inflate overloads build the view tree and pass its root to bind. Callers can also
 * call bind directly on a tree inflated elsewhere. bind resolves 22 required children by id, in a
 * fixed order, and builds the instance through the private constructor only when every one is
 * found. The first missing id ends the search with a NullPointerException that names it. The
 * object keeps references to the views it was bound to and never searches the tree again.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fennolor.accountsdk.widget.AvatarView;
import com.flyco.tablayout.SlidingTabLayout;

import telvolia.kids_iread.R;

public final class ActivityCardPhoneBinding implements ViewBinding {
  /**
   * Root of the bound tree, handed back by getRoot. bind casts whatever view it receives to
   * RelativeLayout, so a layout with a different root type fails with a ClassCastException, and
   * only after every child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  /**
   * 返回键
   */
  public final ImageView ivBack;

  @NonNull
  /**
   * 用户头像
   */
  public final AvatarView ivUserHead;

  @NonNull
  /**
   * VIP 标签
   */
  public final AppCompatImageView ivVipIcon;

  @NonNull
  /**
   * 关注按钮
   */
  public final LinearLayout llAttention;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  /**
   * 粉丝
   */
  public final LinearLayout llFans;

  @NonNull
  /**
   * 标签
   */
  public final SlidingTabLayout slidingTabLayout;

  @NonNull
  /**
   * 关注
   */
  public final AppCompatTextView tvAttention;

  @NonNull
  /**
   * 关注数量
   */
  public final TextView tvAttentionNum;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  /**
   * 粉丝数量
   */
  public final TextView tvFansNum;

  @NonNull
  /**
   * 阅读等级
   */
  public final AppCompatTextView tvLevel;

  @NonNull
  public final TextView tvReadingCount;

  @NonNull
  public final TextView tvReadingInterest;

  @NonNull
  public final TextView tvReadingNum;

  @NonNull
  public final TextView tvReadingTime;

  @NonNull
  /**
   * 学校信息
   */
  public final AppCompatTextView tvSchoolInfo;

  @NonNull
  public final TextView tvStoryCardNum;

  @NonNull
  /**
   * 用户昵称
   */
  public final AppCompatTextView tvUserNickname;

  @NonNull
  /**
   * 线
   */
  public final View viewLine;

  @NonNull
  public final View viewNavigation;

  @NonNull
  public final ViewPager viewPager;

  private ActivityCardPhoneBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
                                   @NonNull AvatarView ivUserHead, @NonNull AppCompatImageView ivVipIcon,
                                   @NonNull LinearLayout llAttention, @NonNull LinearLayout llContainer,
                                   @NonNull LinearLayout llFans, @NonNull SlidingTabLayout slidingTabLayout,
                                   @NonNull AppCompatTextView tvAttention, @NonNull TextView tvAttentionNum,
                                   @NonNull TextView tvCoinNum, @NonNull TextView tvFansNum,
                                   @NonNull AppCompatTextView tvLevel, @NonNull TextView tvReadingCount,
                                   @NonNull TextView tvReadingInterest, @NonNull TextView tvReadingNum,
                                   @NonNull TextView tvReadingTime, @NonNull AppCompatTextView tvSchoolInfo,
                                   @NonNull TextView tvStoryCardNum, @NonNull AppCompatTextView tvUserNickname,
                                   @NonNull View viewLine, @NonNull View viewNavigation,
                                   @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivUserHead = ivUserHead;
    this.ivVipIcon = ivVipIcon;
    this.llAttention = llAttention;
    this.llContainer = llContainer;
    this.llFans = llFans;
    this.slidingTabLayout = slidingTabLayout;
    this.tvAttention = tvAttention;
    this.tvAttentionNum = tvAttentionNum;
    this.tvCoinNum = tvCoinNum;
    this.tvFansNum = tvFansNum;
    this.tvLevel = tvLevel;
    this.tvReadingCount = tvReadingCount;
    this.tvReadingInterest = tvReadingInterest;
    this.tvReadingNum = tvReadingNum;
    this.tvReadingTime = tvReadingTime;
    this.tvSchoolInfo = tvSchoolInfo;
    this.tvStoryCardNum = tvStoryCardNum;
    this.tvUserNickname = tvUserNickname;
    this.viewLine = viewLine;
    this.viewNavigation = viewNavigation;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root view that bind received rather than inflating again, so repeated calls
   * give back one view object.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. The root view therefore gets no
   * layout params from a container.
   */
  @NonNull
  public static ActivityCardPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout params for the root from it. If attachToParent
   * is true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityCardPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false whatever the flag says, so it returns the layout's own root and not
    // the parent; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_card_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so if a required child is missing, the root has
    // already been added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Fails on the first of the 22 lookups that returns null. Later ids are not checked, so one run
   * reports one missing view at a time.
   */
  @NonNull
  public static ActivityCardPhoneBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is set before each lookup, so when a break leaves this block it still holds the id that
    // failed. For example, if iv_back and iv_user_head are found but iv_vip_icon is not, id equals
    // R.id.iv_vip_icon at the throw.
    missingId: {
      id = R.id.iv_back;
      // The generic lookup is typed by the variable it is assigned to. A view that has this id but
      // a different class raises a ClassCastException here, not the missing-view error.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      AvatarView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      AppCompatImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.ll_attention;
      LinearLayout llAttention = ViewBindings.findChildViewById(rootView, id);
      if (llAttention == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_fans;
      LinearLayout llFans = ViewBindings.findChildViewById(rootView, id);
      if (llFans == null) {
        break missingId;
      }

      id = R.id.slidingTabLayout;
      SlidingTabLayout slidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabLayout == null) {
        break missingId;
      }

      id = R.id.tv_attention;
      AppCompatTextView tvAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.tv_attention_num;
      TextView tvAttentionNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAttentionNum == null) {
        break missingId;
      }

      id = R.id.tv_coin_num;
      TextView tvCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinNum == null) {
        break missingId;
      }

      id = R.id.tv_fans_num;
      TextView tvFansNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFansNum == null) {
        break missingId;
      }

      id = R.id.tv_level;
      AppCompatTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_reading_count;
      TextView tvReadingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingCount == null) {
        break missingId;
      }

      id = R.id.tv_reading_interest;
      TextView tvReadingInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingInterest == null) {
        break missingId;
      }

      id = R.id.tv_reading_num;
      TextView tvReadingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingNum == null) {
        break missingId;
      }

      id = R.id.tv_reading_time;
      TextView tvReadingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingTime == null) {
        break missingId;
      }

      id = R.id.tv_school_info;
      AppCompatTextView tvSchoolInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolInfo == null) {
        break missingId;
      }

      id = R.id.tv_story_card_num;
      TextView tvStoryCardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryCardNum == null) {
        break missingId;
      }

      id = R.id.tv_user_nickname;
      AppCompatTextView tvUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNickname == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_navigation;
      View viewNavigation = ViewBindings.findChildViewById(rootView, id);
      if (viewNavigation == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Last lookup. If it fails, all 21 earlier children were present.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned non-null; the argument order must match the
      // constructor's parameter order.
      return new ActivityCardPhoneBinding((RelativeLayout) rootView, ivBack, ivUserHead,
          ivVipIcon, llAttention, llContainer, llFans, slidingTabLayout, tvAttention, tvAttentionNum,
          tvCoinNum, tvFansNum, tvLevel, tvReadingCount, tvReadingInterest, tvReadingNum,
          tvReadingTime, tvSchoolInfo, tvStoryCardNum, tvUserNickname, viewLine, viewNavigation,
          viewPager);
    }
    // getResourceName gives the full name, for example "telvolia.kids_iread:id/iv_back" when
    // iv_back is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name, not the raw integer id, goes into the message, so the failure shows which
    // view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
