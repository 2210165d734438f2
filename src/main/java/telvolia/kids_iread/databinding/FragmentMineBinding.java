/*
 * Binds the views of the fragment_mine layout to typed, non-null fields so callers can reach each
 * one without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or hands an already inflated root straight to bind. bind looks
 * up 54 child ids in a fixed order, stops at the first one not found and throws with that id's
 * resource name. Only when every lookup succeeds does it call the private constructor, which
 * stores each view once. The object keeps no other state, and getRoot hands back the LinearLayout
 * at the top of the layout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennolor.accountsdk.widget.AvatarView;

import telvolia.kids_iread.R;

/**
 * Instances come only from bind, because the constructor is private; the ViewBinding contract this
 * class fulfils is getRoot.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view given to bind, cast to LinearLayout,
   * so the layout's top element has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor from a view that bind has
   * already checked for null, which is what keeps the NonNull annotation true; a field's declared
   * type must match the view class in the layout, or bind fails with a ClassCastException during
   * lookup.
   */
  @NonNull
  public final ConstraintLayout clMine;

  @NonNull
  public final AppCompatImageView ivBusinessCard;

  @NonNull
  public final ImageView ivContactUs;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivInvitation;

  @NonNull
  public final ImageView ivMineDevice;

  @NonNull
  public final ImageView ivMineFav;

  @NonNull
  public final ImageView ivMineFavAudio;

  @NonNull
  public final ImageView ivMineReadExercises;

  @NonNull
  public final ImageView ivMineRecentListen;

  @NonNull
  public final ImageView ivParentChoice;

  @NonNull
  public final ImageView ivReadingTree;

  @NonNull
  public final AppCompatImageView ivSettings;

  @NonNull
  public final ImageView ivSettingsB;

  @NonNull
  public final AppCompatImageView ivStoryCard;

  @NonNull
  public final ImageView ivTeacherCenter;

  @NonNull
  public final ImageView ivTeacherRecommend;

  /**
   * Typed as the imported AvatarView widget rather than a platform class, so the element with id
   * iv_user_head must be that widget or a subclass of it.
   */
  @NonNull
  public final AvatarView ivUserHead;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final AppCompatImageView ivVipIcon;

  @NonNull
  public final AppCompatImageView ivWawaCoin;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final RelativeLayout rlContactUs;

  @NonNull
  public final RelativeLayout rlFeedback;

  @NonNull
  public final RelativeLayout rlInvitation;

  @NonNull
  public final RelativeLayout rlLately;

  @NonNull
  public final RelativeLayout rlMineDevice;

  @NonNull
  public final RelativeLayout rlMineFav;

  @NonNull
  public final RelativeLayout rlMineFavAudio;

  @NonNull
  public final RelativeLayout rlMineReadExercises;

  @NonNull
  public final RelativeLayout rlMineRecentListen;

  @NonNull
  public final RelativeLayout rlParentChoice;

  @NonNull
  public final RelativeLayout rlReadingTree;

  @NonNull
  public final RelativeLayout rlSettings;

  @NonNull
  public final RelativeLayout rlTeacherRecommend;

  @NonNull
  public final RelativeLayout rlVip;

  /**
   * Only the RecyclerView reference is bound; nothing in this class sets an adapter on it, so
   * whoever owns the binding has to attach one.
   */
  @NonNull
  public final RecyclerView rlvMineBook;

  @NonNull
  public final NestedScrollView svContainer;

  @NonNull
  public final AppCompatTextView tvLevel;

  @NonNull
  public final TextView tvRoleCenter;

  @NonNull
  public final AppCompatTextView tvSettings;

  @NonNull
  public final AppCompatTextView tvStoryCard;

  @NonNull
  public final AppCompatTextView tvStoryCardUnit;

  @NonNull
  public final AppCompatTextView tvTaskNum;

  @NonNull
  public final TextView tvTeacherPush;

  @NonNull
  public final AppCompatTextView tvUserInfo;

  @NonNull
  public final AppCompatTextView tvUserNickname;

  @NonNull
  public final AppCompatTextView tvVip;

  @NonNull
  public final AppCompatTextView tvWawaCoin;

  @NonNull
  public final AppCompatTextView tvWawaCoinUnit;

  /**
   * These three are held as plain View, so only View methods, such as changing visibility, are
   * available on them without a cast.
   */
  @NonNull
  public final View viewMineDevice;

  @NonNull
  public final View viewParentChoice;

  @NonNull
  public final View viewTeacherRecommend;

  /**
   * Performs no checks of its own and relies on bind having found every view. Its parameter order
   * must stay aligned with the argument list in bind, where neighbouring parameters of the same
   * type, such as the runs of ImageView and RelativeLayout, could be swapped without a compile
   * error.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clMine,
      @NonNull AppCompatImageView ivBusinessCard, @NonNull ImageView ivContactUs,
      @NonNull ImageView ivFeedback, @NonNull ImageView ivInvitation,
      @NonNull ImageView ivMineDevice, @NonNull ImageView ivMineFav, @NonNull ImageView ivMineFavAudio,
      @NonNull ImageView ivMineReadExercises, @NonNull ImageView ivMineRecentListen,
      @NonNull ImageView ivParentChoice, @NonNull ImageView ivReadingTree,
      @NonNull AppCompatImageView ivSettings, @NonNull ImageView ivSettingsB,
      @NonNull AppCompatImageView ivStoryCard, @NonNull ImageView ivTeacherCenter,
      @NonNull ImageView ivTeacherRecommend, @NonNull AvatarView ivUserHead, @NonNull ImageView ivVip,
      @NonNull AppCompatImageView ivVipIcon, @NonNull AppCompatImageView ivWawaCoin,
      @NonNull LinearLayout llCenter, @NonNull LinearLayout llMain, @NonNull RelativeLayout rlContactUs,
      @NonNull RelativeLayout rlFeedback, @NonNull RelativeLayout rlInvitation,
      @NonNull RelativeLayout rlLately, @NonNull RelativeLayout rlMineDevice,
      @NonNull RelativeLayout rlMineFav, @NonNull RelativeLayout rlMineFavAudio,
      @NonNull RelativeLayout rlMineReadExercises, @NonNull RelativeLayout rlMineRecentListen,
      @NonNull RelativeLayout rlParentChoice, @NonNull RelativeLayout rlReadingTree,
      @NonNull RelativeLayout rlSettings, @NonNull RelativeLayout rlTeacherRecommend,
      @NonNull RelativeLayout rlVip, @NonNull RecyclerView rlvMineBook,
      @NonNull NestedScrollView svContainer, @NonNull AppCompatTextView tvLevel,
      @NonNull TextView tvRoleCenter, @NonNull AppCompatTextView tvSettings,
      @NonNull AppCompatTextView tvStoryCard, @NonNull AppCompatTextView tvStoryCardUnit,
      @NonNull AppCompatTextView tvTaskNum, @NonNull TextView tvTeacherPush,
      @NonNull AppCompatTextView tvUserInfo, @NonNull AppCompatTextView tvUserNickname,
      @NonNull AppCompatTextView tvVip, @NonNull AppCompatTextView tvWawaCoin,
      @NonNull AppCompatTextView tvWawaCoinUnit, @NonNull View viewMineDevice,
      @NonNull View viewParentChoice, @NonNull View viewTeacherRecommend) {
    // Plain field stores with no lookups or side effects; every reference points into the same
    // view tree under rootView.
    this.rootView = rootView;
    this.clMine = clMine;
    this.ivBusinessCard = ivBusinessCard;
    this.ivContactUs = ivContactUs;
    this.ivFeedback = ivFeedback;
    this.ivInvitation = ivInvitation;
    this.ivMineDevice = ivMineDevice;
    this.ivMineFav = ivMineFav;
    this.ivMineFavAudio = ivMineFavAudio;
    this.ivMineReadExercises = ivMineReadExercises;
    this.ivMineRecentListen = ivMineRecentListen;
    this.ivParentChoice = ivParentChoice;
    this.ivReadingTree = ivReadingTree;
    this.ivSettings = ivSettings;
    this.ivSettingsB = ivSettingsB;
    this.ivStoryCard = ivStoryCard;
    this.ivTeacherCenter = ivTeacherCenter;
    this.ivTeacherRecommend = ivTeacherRecommend;
    this.ivUserHead = ivUserHead;
    this.ivVip = ivVip;
    this.ivVipIcon = ivVipIcon;
    this.ivWawaCoin = ivWawaCoin;
    this.llCenter = llCenter;
    this.llMain = llMain;
    this.rlContactUs = rlContactUs;
    this.rlFeedback = rlFeedback;
    this.rlInvitation = rlInvitation;
    this.rlLately = rlLately;
    this.rlMineDevice = rlMineDevice;
    this.rlMineFav = rlMineFav;
    this.rlMineFavAudio = rlMineFavAudio;
    this.rlMineReadExercises = rlMineReadExercises;
    this.rlMineRecentListen = rlMineRecentListen;
    this.rlParentChoice = rlParentChoice;
    this.rlReadingTree = rlReadingTree;
    this.rlSettings = rlSettings;
    this.rlTeacherRecommend = rlTeacherRecommend;
    this.rlVip = rlVip;
    this.rlvMineBook = rlvMineBook;
    this.svContainer = svContainer;
    this.tvLevel = tvLevel;
    this.tvRoleCenter = tvRoleCenter;
    this.tvSettings = tvSettings;
    this.tvStoryCard = tvStoryCard;
    this.tvStoryCardUnit = tvStoryCardUnit;
    this.tvTaskNum = tvTaskNum;
    this.tvTeacherPush = tvTeacherPush;
    this.tvUserInfo = tvUserInfo;
    this.tvUserNickname = tvUserNickname;
    this.tvVip = tvVip;
    this.tvWawaCoin = tvWawaCoin;
    this.tvWawaCoinUnit = tvWawaCoinUnit;
    this.viewMineDevice = viewMineDevice;
    this.viewParentChoice = viewParentChoice;
    this.viewTeacherRecommend = viewTeacherRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout object that was passed to bind; all the other fields are views
    // found beneath it.
    return rootView;
  }

  /**
   * With no parent given to the inflater, any layout_* attributes on the root element are not
   * turned into layout params, so the root starts with none until it is added to a container.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false, so its
    // addView branch is never taken here.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is
   * dereferenced to add the view.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout params
    // of the parent's type from the root's layout_* attributes. Attaching through the inflater
    // would make it return parent instead of the inflated root, and bind would then be handed the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root as the value passed on to bind whatever
      // attachToParent is.
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts a view from any source, for example one inflated elsewhere, as long as it is a
   * LinearLayout containing all 54 required ids.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block replaces a deep chain of nested ifs. Each lookup sets id before searching.
    // For example, if cl_mine is found but iv_business_card is not, the break at the second check
    // leaves id equal to R.id.iv_business_card, and none of the later lookups run.
    missingId: {
      id = R.id.cl_mine;
      // ViewBindings.findChildViewById searches the views below rootView rather than rootView
      // itself and returns a generically typed result, so the cast to ConstraintLayout happens at
      // this assignment; a view of another class under this id throws ClassCastException here
      // instead of breaking out.
      ConstraintLayout clMine = ViewBindings.findChildViewById(rootView, id);
      if (clMine == null) {
        break missingId;
      }

      id = R.id.iv_business_card;
      AppCompatImageView ivBusinessCard = ViewBindings.findChildViewById(rootView, id);
      if (ivBusinessCard == null) {
        break missingId;
      }

      id = R.id.iv_contact_us;
      ImageView ivContactUs = ViewBindings.findChildViewById(rootView, id);
      if (ivContactUs == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_invitation;
      ImageView ivInvitation = ViewBindings.findChildViewById(rootView, id);
      if (ivInvitation == null) {
        break missingId;
      }

      id = R.id.iv_mine_device;
      ImageView ivMineDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivMineDevice == null) {
        break missingId;
      }

      id = R.id.iv_mine_fav;
      ImageView ivMineFav = ViewBindings.findChildViewById(rootView, id);
      if (ivMineFav == null) {
        break missingId;
      }

      id = R.id.iv_mine_fav_audio;
      ImageView ivMineFavAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivMineFavAudio == null) {
        break missingId;
      }

      id = R.id.iv_mine_read_exercises;
      ImageView ivMineReadExercises = ViewBindings.findChildViewById(rootView, id);
      if (ivMineReadExercises == null) {
        break missingId;
      }

      id = R.id.iv_mine_recent_listen;
      ImageView ivMineRecentListen = ViewBindings.findChildViewById(rootView, id);
      if (ivMineRecentListen == null) {
        break missingId;
      }

      id = R.id.iv_parent_choice;
      ImageView ivParentChoice = ViewBindings.findChildViewById(rootView, id);
      if (ivParentChoice == null) {
        break missingId;
      }

      id = R.id.iv_reading_tree;
      ImageView ivReadingTree = ViewBindings.findChildViewById(rootView, id);
      if (ivReadingTree == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      AppCompatImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.iv_settings_b;
      ImageView ivSettingsB = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsB == null) {
        break missingId;
      }

      id = R.id.iv_story_card;
      AppCompatImageView ivStoryCard = ViewBindings.findChildViewById(rootView, id);
      if (ivStoryCard == null) {
        break missingId;
      }

      id = R.id.iv_teacher_center;
      ImageView ivTeacherCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacherCenter == null) {
        break missingId;
      }

      id = R.id.iv_teacher_recommend;
      ImageView ivTeacherRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacherRecommend == null) {
        break missingId;
      }

      // The avatar widget is looked up exactly like the platform views; the lookup puts no
      // restriction on the view class, only the assignment's type does.
      id = R.id.iv_user_head;
      AvatarView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      AppCompatImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.iv_wawa_coin;
      AppCompatImageView ivWawaCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivWawaCoin == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.rl_contact_us;
      RelativeLayout rlContactUs = ViewBindings.findChildViewById(rootView, id);
      if (rlContactUs == null) {
        break missingId;
      }

      id = R.id.rl_feedback;
      RelativeLayout rlFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedback == null) {
        break missingId;
      }

      id = R.id.rl_invitation;
      RelativeLayout rlInvitation = ViewBindings.findChildViewById(rootView, id);
      if (rlInvitation == null) {
        break missingId;
      }

      id = R.id.rl_lately;
      RelativeLayout rlLately = ViewBindings.findChildViewById(rootView, id);
      if (rlLately == null) {
        break missingId;
      }

      id = R.id.rl_mine_device;
      RelativeLayout rlMineDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlMineDevice == null) {
        break missingId;
      }

      id = R.id.rl_mine_fav;
      RelativeLayout rlMineFav = ViewBindings.findChildViewById(rootView, id);
      if (rlMineFav == null) {
        break missingId;
      }

      id = R.id.rl_mine_fav_audio;
      RelativeLayout rlMineFavAudio = ViewBindings.findChildViewById(rootView, id);
      if (rlMineFavAudio == null) {
        break missingId;
      }

      id = R.id.rl_mine_read_exercises;
      RelativeLayout rlMineReadExercises = ViewBindings.findChildViewById(rootView, id);
      if (rlMineReadExercises == null) {
        break missingId;
      }

      id = R.id.rl_mine_recent_listen;
      RelativeLayout rlMineRecentListen = ViewBindings.findChildViewById(rootView, id);
      if (rlMineRecentListen == null) {
        break missingId;
      }

      id = R.id.rl_parent_choice;
      RelativeLayout rlParentChoice = ViewBindings.findChildViewById(rootView, id);
      if (rlParentChoice == null) {
        break missingId;
      }

      id = R.id.rl_reading_tree;
      RelativeLayout rlReadingTree = ViewBindings.findChildViewById(rootView, id);
      if (rlReadingTree == null) {
        break missingId;
      }

      id = R.id.rl_settings;
      RelativeLayout rlSettings = ViewBindings.findChildViewById(rootView, id);
      if (rlSettings == null) {
        break missingId;
      }

      id = R.id.rl_teacher_recommend;
      RelativeLayout rlTeacherRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rlTeacherRecommend == null) {
        break missingId;
      }

      id = R.id.rl_vip;
      RelativeLayout rlVip = ViewBindings.findChildViewById(rootView, id);
      if (rlVip == null) {
        break missingId;
      }

      // A missing list is handled like any other missing view: the break skips every lookup after
      // it, so the remaining views are never searched.
      id = R.id.rlv_mine_book;
      RecyclerView rlvMineBook = ViewBindings.findChildViewById(rootView, id);
      if (rlvMineBook == null) {
        break missingId;
      }

      id = R.id.sv_container;
      NestedScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tv_level;
      AppCompatTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_role_center;
      TextView tvRoleCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleCenter == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      AppCompatTextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_story_card;
      AppCompatTextView tvStoryCard = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryCard == null) {
        break missingId;
      }

      id = R.id.tv_story_card_unit;
      AppCompatTextView tvStoryCardUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryCardUnit == null) {
        break missingId;
      }

      id = R.id.tv_task_num;
      AppCompatTextView tvTaskNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskNum == null) {
        break missingId;
      }

      id = R.id.tv_teacher_push;
      TextView tvTeacherPush = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherPush == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      AppCompatTextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_user_nickname;
      AppCompatTextView tvUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNickname == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      AppCompatTextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.tv_wawa_coin;
      AppCompatTextView tvWawaCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvWawaCoin == null) {
        break missingId;
      }

      id = R.id.tv_wawa_coin_unit;
      AppCompatTextView tvWawaCoinUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWawaCoinUnit == null) {
        break missingId;
      }

      // The last three lookups are typed as plain View, so an element of any class with these ids
      // passes its check.
      id = R.id.view_mine_device;
      View viewMineDevice = ViewBindings.findChildViewById(rootView, id);
      if (viewMineDevice == null) {
        break missingId;
      }

      id = R.id.view_parent_choice;
      View viewParentChoice = ViewBindings.findChildViewById(rootView, id);
      if (viewParentChoice == null) {
        break missingId;
      }

      id = R.id.view_teacher_recommend;
      View viewTeacherRecommend = ViewBindings.findChildViewById(rootView, id);
      if (viewTeacherRecommend == null) {
        break missingId;
      }

      // Reached only when none of the 54 checks broke out. The cast of rootView to LinearLayout is
      // not tested beforehand, so a root of another type can pass every lookup and still fail here
      // with ClassCastException. Arguments must follow the constructor's parameter order exactly.
      return new FragmentMineBinding((LinearLayout) rootView, clMine, ivBusinessCard, ivContactUs,
          ivFeedback, ivInvitation, ivMineDevice, ivMineFav, ivMineFavAudio, ivMineReadExercises,
          ivMineRecentListen, ivParentChoice, ivReadingTree, ivSettings, ivSettingsB, ivStoryCard,
          ivTeacherCenter, ivTeacherRecommend, ivUserHead, ivVip, ivVipIcon, ivWawaCoin, llCenter,
          llMain, rlContactUs, rlFeedback, rlInvitation, rlLately, rlMineDevice, rlMineFav,
          rlMineFavAudio, rlMineReadExercises, rlMineRecentListen, rlParentChoice, rlReadingTree,
          rlSettings, rlTeacherRecommend, rlVip, rlvMineBook, svContainer, tvLevel, tvRoleCenter,
          tvSettings, tvStoryCard, tvStoryCardUnit, tvTaskNum, tvTeacherPush, tvUserInfo,
          tvUserNickname, tvVip, tvWawaCoin, tvWawaCoinUnit, viewMineDevice, viewParentChoice,
          viewTeacherRecommend);
    }
    // Reached only after a break, with id still holding the id of the lookup that failed.
    // getResourceName gives the full package:type/entry form, so a missing iv_vip produces a name
    // ending in id/iv_vip, preceded by its package.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, and no binding is returned
    // in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
