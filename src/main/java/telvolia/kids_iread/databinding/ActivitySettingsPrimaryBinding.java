/*
 * Binds the primary settings screen layout to typed fields. inflate() builds the tree from
 * R.layout.activity_settings_primary and passes its root to bind(), which searches for each
 * required child id in a fixed order. Only if all are present does bind() hand them to the private
 * constructor. The root itself fills two fields, rootView and rootViewSettings, both taken from
 * the argument to bind() rather than from a search. A missing id stops bind() with a
 * NullPointerException naming that id, and a root that is not a ConstraintLayout stops it with a
 * ClassCastException.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.CircleBgView;

import telvolia.kids_iread.R;

public final class ActivitySettingsPrimaryBinding implements ViewBinding {
  /**
   * The ConstraintLayout passed to bind(); getRoot() returns it, and it is the same object as
   * rootViewSettings.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CircleBgView from com.telvolia.widget, so the view at id circleBgView must be of that
   * class or a subclass for bind() to succeed.
   */
  @NonNull
  public final CircleBgView circleBgView;

  @NonNull
  public final FrameLayout flSettingsContainer;

  /**
   * Guidelines are looked up and required like any other child, so a layout that drops one of them
   * makes bind() throw whether or not any code reads that field.
   */
  @NonNull
  public final Guideline guideLineBottom;

  @NonNull
  public final Guideline guideLineLeft;

  @NonNull
  public final Guideline guideLineMidLeft;

  @NonNull
  public final Guideline guideLineMidRight;

  @NonNull
  public final Guideline guideLineRight;

  @NonNull
  public final LinearLayout llIconAbout;

  @NonNull
  public final LinearLayout llIconBase;

  @NonNull
  public final LinearLayout llIconContact;

  @NonNull
  public final LinearLayout llIconFeed;

  @NonNull
  public final LinearLayout llIconRecord;

  @NonNull
  public final LinearLayout llIconSpace;

  @NonNull
  public final LinearLayout llIconUser;

  @NonNull
  public final LinearLayout llIconVip;

  @NonNull
  public final LinearLayout llSetTired;

  @NonNull
  public final LinearLayout llSettingsBack;

  @NonNull
  public final LinearLayout llSettingsLeft;

  @NonNull
  public final RelativeLayout rlAboutJr;

  @NonNull
  public final RelativeLayout rlContactUs;

  @NonNull
  public final RelativeLayout rlPurchase;

  @NonNull
  public final RelativeLayout rlReleaseSpace;

  @NonNull
  public final RelativeLayout rlScan;

  @NonNull
  public final RelativeLayout rlSetTired;

  @NonNull
  public final RelativeLayout rlSettingsFeedback;

  @NonNull
  public final RelativeLayout rlSupportFile;

  @NonNull
  public final RelativeLayout rlUserInfo;

  @NonNull
  public final RelativeLayout rlVip;

  /**
   * Not found by id: bind() assigns it from the root view itself, so it always equals rootView and
   * exists whenever the root is a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootViewSettings;

  @NonNull
  public final ScrollView svSettings;

  @NonNull
  public final ToggleButton tbReadMode;

  @NonNull
  public final ToggleButton tbSetMusic;

  @NonNull
  public final ToggleButton tbSetTired;

  @NonNull
  public final TextView tvSettingsTitle;

  @NonNull
  public final TextView tvTired15;

  @NonNull
  public final TextView tvTired30;

  @NonNull
  public final TextView tvTired45;

  @NonNull
  public final TextView tvTired60;

  /**
   * Private so instances come only from bind(). The argument order must match the order used in
   * the call at the end of bind(), because many parameters share a type and a swap would still
   * compile.
   */
  private ActivitySettingsPrimaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleBgView circleBgView, @NonNull FrameLayout flSettingsContainer,
      @NonNull Guideline guideLineBottom, @NonNull Guideline guideLineLeft,
      @NonNull Guideline guideLineMidLeft, @NonNull Guideline guideLineMidRight,
      @NonNull Guideline guideLineRight, @NonNull LinearLayout llIconAbout,
      @NonNull LinearLayout llIconBase, @NonNull LinearLayout llIconContact,
      @NonNull LinearLayout llIconFeed, @NonNull LinearLayout llIconRecord,
      @NonNull LinearLayout llIconSpace, @NonNull LinearLayout llIconUser,
      @NonNull LinearLayout llIconVip, @NonNull LinearLayout llSetTired,
      @NonNull LinearLayout llSettingsBack, @NonNull LinearLayout llSettingsLeft,
      @NonNull RelativeLayout rlAboutJr, @NonNull RelativeLayout rlContactUs,
      @NonNull RelativeLayout rlPurchase, @NonNull RelativeLayout rlReleaseSpace,
      @NonNull RelativeLayout rlScan, @NonNull RelativeLayout rlSetTired,
      @NonNull RelativeLayout rlSettingsFeedback, @NonNull RelativeLayout rlSupportFile,
      @NonNull RelativeLayout rlUserInfo, @NonNull RelativeLayout rlVip,
      @NonNull ConstraintLayout rootViewSettings, @NonNull ScrollView svSettings,
      @NonNull ToggleButton tbReadMode, @NonNull ToggleButton tbSetMusic,
      @NonNull ToggleButton tbSetTired, @NonNull TextView tvSettingsTitle, @NonNull TextView tvTired15,
      @NonNull TextView tvTired30, @NonNull TextView tvTired45, @NonNull TextView tvTired60) {
    this.rootView = rootView;
    this.circleBgView = circleBgView;
    this.flSettingsContainer = flSettingsContainer;
    this.guideLineBottom = guideLineBottom;
    this.guideLineLeft = guideLineLeft;
    this.guideLineMidLeft = guideLineMidLeft;
    this.guideLineMidRight = guideLineMidRight;
    this.guideLineRight = guideLineRight;
    this.llIconAbout = llIconAbout;
    this.llIconBase = llIconBase;
    this.llIconContact = llIconContact;
    this.llIconFeed = llIconFeed;
    this.llIconRecord = llIconRecord;
    this.llIconSpace = llIconSpace;
    this.llIconUser = llIconUser;
    this.llIconVip = llIconVip;
    this.llSetTired = llSetTired;
    this.llSettingsBack = llSettingsBack;
    this.llSettingsLeft = llSettingsLeft;
    this.rlAboutJr = rlAboutJr;
    this.rlContactUs = rlContactUs;
    this.rlPurchase = rlPurchase;
    this.rlReleaseSpace = rlReleaseSpace;
    this.rlScan = rlScan;
    this.rlSetTired = rlSetTired;
    this.rlSettingsFeedback = rlSettingsFeedback;
    this.rlSupportFile = rlSupportFile;
    this.rlUserInfo = rlUserInfo;
    this.rlVip = rlVip;
    this.rootViewSettings = rootViewSettings;
    this.svSettings = svSettings;
    this.tbReadMode = tbReadMode;
    this.tbSetMusic = tbSetMusic;
    this.tbSetTired = tbSetTired;
    this.tvSettingsTitle = tvSettingsTitle;
    this.tvTired15 = tvTired15;
    this.tvTired30 = tvTired30;
    this.tvTired45 = tvTired45;
    this.tvTired60 = tvTired60;
  }

  /**
   * Returns the top of the bound tree, the same object on every call; every field except rootView
   * and rootViewSettings was found beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: passes null and false, so the root gets no parent layout params and
   * is left detached.
   */
  @NonNull
  public static ActivitySettingsPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root gets layout params that fit it, then attaches by hand only
   * when attachToParent is true; in that case parent must be non-null, since addView is called on
   * it.
   */
  @NonNull
  public static ActivitySettingsPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate() return the layout's own root instead of parent, which is the
    // view bind() must cast and search.
    View root = inflater.inflate(R.layout.activity_settings_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the earliest missing id in the order below, from circleBgView to tv_tired_60. It can
   * be used on any already inflated tree that carries this layout's ids and has a ConstraintLayout
   * root.
   */
  @NonNull
  public static ActivitySettingsPrimaryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.circleBgView;
      // The generic lookup casts to the declared type on assignment, so a view that exists at this
      // id with a different class throws ClassCastException here rather than the
      // NullPointerException below.
      CircleBgView circleBgView = ViewBindings.findChildViewById(rootView, id);
      if (circleBgView == null) {
        break missingId;
      }

      id = R.id.fl_settings_container;
      FrameLayout flSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSettingsContainer == null) {
        break missingId;
      }

      id = R.id.guideLineBottom;
      Guideline guideLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideLineBottom == null) {
        break missingId;
      }

      id = R.id.guideLineLeft;
      Guideline guideLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLineLeft == null) {
        break missingId;
      }

      id = R.id.guideLineMidLeft;
      Guideline guideLineMidLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLineMidLeft == null) {
        break missingId;
      }

      id = R.id.guideLineMidRight;
      Guideline guideLineMidRight = ViewBindings.findChildViewById(rootView, id);
      if (guideLineMidRight == null) {
        break missingId;
      }

      id = R.id.guideLineRight;
      Guideline guideLineRight = ViewBindings.findChildViewById(rootView, id);
      if (guideLineRight == null) {
        break missingId;
      }

      id = R.id.ll_icon_about;
      LinearLayout llIconAbout = ViewBindings.findChildViewById(rootView, id);
      if (llIconAbout == null) {
        break missingId;
      }

      id = R.id.ll_icon_base;
      LinearLayout llIconBase = ViewBindings.findChildViewById(rootView, id);
      if (llIconBase == null) {
        break missingId;
      }

      id = R.id.ll_icon_contact;
      LinearLayout llIconContact = ViewBindings.findChildViewById(rootView, id);
      if (llIconContact == null) {
        break missingId;
      }

      id = R.id.ll_icon_feed;
      LinearLayout llIconFeed = ViewBindings.findChildViewById(rootView, id);
      if (llIconFeed == null) {
        break missingId;
      }

      id = R.id.ll_icon_record;
      LinearLayout llIconRecord = ViewBindings.findChildViewById(rootView, id);
      if (llIconRecord == null) {
        break missingId;
      }

      id = R.id.ll_icon_space;
      LinearLayout llIconSpace = ViewBindings.findChildViewById(rootView, id);
      if (llIconSpace == null) {
        break missingId;
      }

      id = R.id.ll_icon_user;
      LinearLayout llIconUser = ViewBindings.findChildViewById(rootView, id);
      if (llIconUser == null) {
        break missingId;
      }

      id = R.id.ll_icon_vip;
      LinearLayout llIconVip = ViewBindings.findChildViewById(rootView, id);
      if (llIconVip == null) {
        break missingId;
      }

      id = R.id.ll_set_tired;
      LinearLayout llSetTired = ViewBindings.findChildViewById(rootView, id);
      if (llSetTired == null) {
        break missingId;
      }

      id = R.id.ll_settings_back;
      LinearLayout llSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (llSettingsBack == null) {
        break missingId;
      }

      id = R.id.ll_settings_left;
      LinearLayout llSettingsLeft = ViewBindings.findChildViewById(rootView, id);
      if (llSettingsLeft == null) {
        break missingId;
      }

      id = R.id.rl_about_jr;
      RelativeLayout rlAboutJr = ViewBindings.findChildViewById(rootView, id);
      if (rlAboutJr == null) {
        break missingId;
      }

      id = R.id.rl_contact_us;
      RelativeLayout rlContactUs = ViewBindings.findChildViewById(rootView, id);
      if (rlContactUs == null) {
        break missingId;
      }

      id = R.id.rl_purchase;
      RelativeLayout rlPurchase = ViewBindings.findChildViewById(rootView, id);
      if (rlPurchase == null) {
        break missingId;
      }

      id = R.id.rl_release_space;
      RelativeLayout rlReleaseSpace = ViewBindings.findChildViewById(rootView, id);
      if (rlReleaseSpace == null) {
        break missingId;
      }

      id = R.id.rl_scan;
      RelativeLayout rlScan = ViewBindings.findChildViewById(rootView, id);
      if (rlScan == null) {
        break missingId;
      }

      id = R.id.rl_set_tired;
      RelativeLayout rlSetTired = ViewBindings.findChildViewById(rootView, id);
      if (rlSetTired == null) {
        break missingId;
      }

      id = R.id.rl_settings_feedback;
      RelativeLayout rlSettingsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rlSettingsFeedback == null) {
        break missingId;
      }

      id = R.id.rl_supportFile;
      RelativeLayout rlSupportFile = ViewBindings.findChildViewById(rootView, id);
      if (rlSupportFile == null) {
        break missingId;
      }

      id = R.id.rl_user_info;
      RelativeLayout rlUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlUserInfo == null) {
        break missingId;
      }

      id = R.id.rl_vip;
      RelativeLayout rlVip = ViewBindings.findChildViewById(rootView, id);
      if (rlVip == null) {
        break missingId;
      }

      // The root is the settings container itself, so it is taken from the argument rather than
      // searched for. This cast runs before the remaining lookups, so a root of the wrong class
      // fails here even when all those children exist.
      ConstraintLayout rootViewSettings = (ConstraintLayout) rootView;

      // Lookups resume after the root cast. id still refers to rl_vip at that cast, but a failed
      // cast throws instead of breaking out, so the error message never names the wrong id.
      id = R.id.sv_settings;
      ScrollView svSettings = ViewBindings.findChildViewById(rootView, id);
      if (svSettings == null) {
        break missingId;
      }

      id = R.id.tb_read_mode;
      ToggleButton tbReadMode = ViewBindings.findChildViewById(rootView, id);
      if (tbReadMode == null) {
        break missingId;
      }

      id = R.id.tb_set_music;
      ToggleButton tbSetMusic = ViewBindings.findChildViewById(rootView, id);
      if (tbSetMusic == null) {
        break missingId;
      }

      id = R.id.tb_set_tired;
      ToggleButton tbSetTired = ViewBindings.findChildViewById(rootView, id);
      if (tbSetTired == null) {
        break missingId;
      }

      id = R.id.tv_settings_title;
      TextView tvSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsTitle == null) {
        break missingId;
      }

      id = R.id.tv_tired_15;
      TextView tvTired15 = ViewBindings.findChildViewById(rootView, id);
      if (tvTired15 == null) {
        break missingId;
      }

      id = R.id.tv_tired_30;
      TextView tvTired30 = ViewBindings.findChildViewById(rootView, id);
      if (tvTired30 == null) {
        break missingId;
      }

      id = R.id.tv_tired_45;
      TextView tvTired45 = ViewBindings.findChildViewById(rootView, id);
      if (tvTired45 == null) {
        break missingId;
      }

      id = R.id.tv_tired_60;
      TextView tvTired60 = ViewBindings.findChildViewById(rootView, id);
      if (tvTired60 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again to fill the rootView
      // field, and rootViewSettings is the same object from the earlier cast.
      return new ActivitySettingsPrimaryBinding((ConstraintLayout) rootView, circleBgView,
          flSettingsContainer, guideLineBottom, guideLineLeft, guideLineMidLeft, guideLineMidRight,
          guideLineRight, llIconAbout, llIconBase, llIconContact, llIconFeed, llIconRecord,
          llIconSpace, llIconUser, llIconVip, llSetTired, llSettingsBack, llSettingsLeft,
          rlAboutJr, rlContactUs, rlPurchase, rlReleaseSpace, rlScan, rlSetTired,
          rlSettingsFeedback, rlSupportFile, rlUserInfo, rlVip, rootViewSettings, svSettings,
          tbReadMode, tbSetMusic, tbSetTired, tvSettingsTitle, tvTired15, tvTired30, tvTired45,
          tvTired60);
    }
    // id holds the value set just before the failed lookup; for example, a missing rl_scan gives a
    // message ending in id/rl_scan, and the views after it in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
