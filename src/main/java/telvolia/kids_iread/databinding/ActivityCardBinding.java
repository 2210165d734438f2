/*
 * Binds the user card screen: inflate builds R.layout.activity_card, and bind fills one final
 * field per needed child under a CoordinatorLayout root. The children cover the back and avatar
 * images, the attention, fans and container rows, a SlidingTabLayout with a ViewPager, a set of
 * text views and two plain Views. bind walks the ids in a fixed order. It either constructs the
 * binding with all 22 children found or throws a NullPointerException naming the first id it could
 * not find.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fennolor.accountsdk.widget.AvatarView;
import com.flyco.tablayout.SlidingTabLayout;

import telvolia.kids_iread.R;

@SuppressWarnings("all")
public final class ActivityCardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as an AvatarView from an account library. If the view under iv_user_head is of another
   * class, the assignment in bind fails with ClassCastException at that lookup.
   */
  @NonNull
  public final AvatarView ivUserHead;

  @NonNull
  public final AppCompatImageView ivVipIcon;

  @NonNull
  public final LinearLayout llAttention;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llFans;

  /**
   * The tab strip and viewPager below are found independently. bind does not connect them, so any
   * linking is left to code that uses the binding.
   */
  @NonNull
  public final SlidingTabLayout slidingTabLayout;

  /**
   * tvAttention, tvLevel, tvSchoolInfo and tvUserNickname are typed as AppCompatTextView while the
   * count fields are plain TextView. The declared field type decides which methods callers get
   * without a cast.
   */
  @NonNull
  public final AppCompatTextView tvAttention;

  @NonNull
  public final TextView tvAttentionNum;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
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
  public final AppCompatTextView tvSchoolInfo;

  @NonNull
  public final TextView tvStoryCardNum;

  @NonNull
  public final AppCompatTextView tvUserNickname;

  /**
   * viewLine and viewNavigation are held as plain View, so only base View methods apply to them
   * without casting.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewNavigation;

  @NonNull
  public final ViewPager viewPager;

  private ActivityCardBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ivBack,
      @NonNull AvatarView ivUserHead, @NonNull AppCompatImageView ivVipIcon,
      @NonNull LinearLayout llAttention, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llFans, @NonNull SlidingTabLayout slidingTabLayout,
      @NonNull AppCompatTextView tvAttention, @NonNull TextView tvAttentionNum,
      @NonNull TextView tvCoinNum, @NonNull TextView tvFansNum, @NonNull AppCompatTextView tvLevel,
      @NonNull TextView tvReadingCount, @NonNull TextView tvReadingInterest,
      @NonNull TextView tvReadingNum, @NonNull TextView tvReadingTime,
      @NonNull AppCompatTextView tvSchoolInfo, @NonNull TextView tvStoryCardNum,
      @NonNull AppCompatTextView tvUserNickname, @NonNull View viewLine,
      @NonNull View viewNavigation, @NonNull ViewPager viewPager) {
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

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root gets no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root pointing at the card layout itself. With true,
    // the inflater would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each block sets id, looks the view up below rootView and breaks out on null. The first miss
    // ends the walk, so when several views are missing only the earliest in this order is
    // reported.
    missingId: {
      id = R.id.iv_back;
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

      // This is the last lookup; reaching the return below means all 22 children were found.
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The CoordinatorLayout cast is the final check, made after every lookup, so a root of
      // another type throws ClassCastException instead of the missing-view error.
      return new ActivityCardBinding((CoordinatorLayout) rootView, ivBack, ivUserHead, ivVipIcon,
          llAttention, llContainer, llFans, slidingTabLayout, tvAttention, tvAttentionNum,
          tvCoinNum, tvFansNum, tvLevel, tvReadingCount, tvReadingInterest, tvReadingNum,
          tvReadingTime, tvSchoolInfo, tvStoryCardNum, tvUserNickname, viewLine, viewNavigation,
          viewPager);
    }
    // Turns the failed id into its resource name for the message; a missing view_line, for
    // example, gives a name ending in id/view_line. The exception is a NullPointerException even
    // though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
