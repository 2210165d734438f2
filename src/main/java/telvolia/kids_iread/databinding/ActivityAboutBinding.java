/*
 * Holds typed references to the views of the activity_about layout so callers can use them without
 * looking each one up. inflate creates the layout and passes its root to bind, which finds every
 * required child by ID and hands them to the private constructor. A missing child makes bind throw
 * instead of returning a partial object. The included title bar is exposed as its own
 * TitleBarBlueBinding rather than as a View.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * The layout root; it must be a RelativeLayout because bind casts the given view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNewVersion;

  @NonNull
  public final ImageView ivNewVersionMore;

  @NonNull
  public final ImageView ivSetVersionarrow;

  /**
   * Binding of the included title bar layout, which gives access to that layout's own child views.
   */
  @NonNull
  public final TitleBarBlueBinding layoutTitle;

  @NonNull
  public final LinearLayout llCopyRight;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final RelativeLayout rlCheckVersion;

  @NonNull
  public final RelativeLayout rlInfoCollect;

  @NonNull
  public final RelativeLayout rlInfoShareThird;

  @NonNull
  public final RelativeLayout rlSetGrade;

  @NonNull
  public final RelativeLayout rlSetShare;

  @NonNull
  public final RelativeLayout rlUserSetAbout;

  @NonNull
  public final RelativeLayout rlUserSetPrivacy;

  @NonNull
  public final RelativeLayout rlUserSetPrivacyChild;

  @NonNull
  public final RelativeLayout rlUserSetUse;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvC;

  @NonNull
  public final TextView tvLatestVersion;

  @NonNull
  public final TextView tvNewVersion;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNewVersion,
      @NonNull ImageView ivNewVersionMore, @NonNull ImageView ivSetVersionarrow,
      @NonNull TitleBarBlueBinding layoutTitle, @NonNull LinearLayout llCopyRight,
      @NonNull LinearLayout llShare, @NonNull RelativeLayout rlCheckVersion,
      @NonNull RelativeLayout rlInfoCollect, @NonNull RelativeLayout rlInfoShareThird,
      @NonNull RelativeLayout rlSetGrade, @NonNull RelativeLayout rlSetShare,
      @NonNull RelativeLayout rlUserSetAbout, @NonNull RelativeLayout rlUserSetPrivacy,
      @NonNull RelativeLayout rlUserSetPrivacyChild, @NonNull RelativeLayout rlUserSetUse,
      @NonNull TextView tvAppVersion, @NonNull TextView tvC, @NonNull TextView tvLatestVersion,
      @NonNull TextView tvNewVersion) {
    this.rootView = rootView;
    this.ivNewVersion = ivNewVersion;
    this.ivNewVersionMore = ivNewVersionMore;
    this.ivSetVersionarrow = ivSetVersionarrow;
    this.layoutTitle = layoutTitle;
    this.llCopyRight = llCopyRight;
    this.llShare = llShare;
    this.rlCheckVersion = rlCheckVersion;
    this.rlInfoCollect = rlInfoCollect;
    this.rlInfoShareThird = rlInfoShareThird;
    this.rlSetGrade = rlSetGrade;
    this.rlSetShare = rlSetShare;
    this.rlUserSetAbout = rlUserSetAbout;
    this.rlUserSetPrivacy = rlUserSetPrivacy;
    this.rlUserSetPrivacyChild = rlUserSetPrivacyChild;
    this.rlUserSetUse = rlUserSetUse;
    this.tvAppVersion = tvAppVersion;
    this.tvC = tvC;
    this.tvLatestVersion = tvLatestVersion;
    this.tvNewVersion = tvNewVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies the root's layout
    // parameters and this call returns the inflated root itself; attaching happens on the next
    // lines when asked.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // With attachToParent true, the parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // id always holds the ID of the most recent lookup, so after a break it names the view that
    // was not found. For example, if rl_set_grade is absent, the lookups stop there, no later view
    // is checked, and the message names rl_set_grade.
    missingId: {
      id = R.id.iv_new_version;
      ImageView ivNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivNewVersion == null) {
        break missingId;
      }

      id = R.id.iv_new_version_more;
      ImageView ivNewVersionMore = ViewBindings.findChildViewById(rootView, id);
      if (ivNewVersionMore == null) {
        break missingId;
      }

      id = R.id.iv_set_versionarrow;
      ImageView ivSetVersionarrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSetVersionarrow == null) {
        break missingId;
      }

      id = R.id.layout_title;
      // Looked up as a plain View because the include's root is wrapped in its own binding next,
      // and TitleBarBlueBinding.bind then checks that layout's required children in turn.
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      TitleBarBlueBinding binding_layoutTitle = TitleBarBlueBinding.bind(layoutTitle);

      id = R.id.ll_copyRight;
      LinearLayout llCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (llCopyRight == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.rl_check_version;
      RelativeLayout rlCheckVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckVersion == null) {
        break missingId;
      }

      id = R.id.rl_info_collect;
      RelativeLayout rlInfoCollect = ViewBindings.findChildViewById(rootView, id);
      if (rlInfoCollect == null) {
        break missingId;
      }

      id = R.id.rl_info_share_third;
      RelativeLayout rlInfoShareThird = ViewBindings.findChildViewById(rootView, id);
      if (rlInfoShareThird == null) {
        break missingId;
      }

      id = R.id.rl_set_grade;
      RelativeLayout rlSetGrade = ViewBindings.findChildViewById(rootView, id);
      if (rlSetGrade == null) {
        break missingId;
      }

      id = R.id.rl_set_share;
      RelativeLayout rlSetShare = ViewBindings.findChildViewById(rootView, id);
      if (rlSetShare == null) {
        break missingId;
      }

      id = R.id.rl_user_set_about;
      RelativeLayout rlUserSetAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlUserSetAbout == null) {
        break missingId;
      }

      id = R.id.rl_user_set_privacy;
      RelativeLayout rlUserSetPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlUserSetPrivacy == null) {
        break missingId;
      }

      id = R.id.rl_user_set_privacy_child;
      RelativeLayout rlUserSetPrivacyChild = ViewBindings.findChildViewById(rootView, id);
      if (rlUserSetPrivacyChild == null) {
        break missingId;
      }

      id = R.id.rl_user_set_use;
      RelativeLayout rlUserSetUse = ViewBindings.findChildViewById(rootView, id);
      if (rlUserSetUse == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_c;
      TextView tvC = ViewBindings.findChildViewById(rootView, id);
      if (tvC == null) {
        break missingId;
      }

      id = R.id.tv_latest_version;
      TextView tvLatestVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestVersion == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the given
      // root is not a RelativeLayout.
      return new ActivityAboutBinding((RelativeLayout) rootView, ivNewVersion, ivNewVersionMore,
          ivSetVersionarrow, binding_layoutTitle, llCopyRight, llShare, rlCheckVersion,
          rlInfoCollect, rlInfoShareThird, rlSetGrade, rlSetShare, rlUserSetAbout, rlUserSetPrivacy,
          rlUserSetPrivacyChild, rlUserSetUse, tvAppVersion, tvC, tvLatestVersion, tvNewVersion);
    }
    // getResourceName gives the full name in package:type/entry form, for example one ending in
    // id/tv_c, so the failing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws, a layout that lacks any of these views fails when bind runs, not when
    // the missing field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
