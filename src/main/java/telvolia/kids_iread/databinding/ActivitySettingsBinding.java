/*
 * Binds the settings layout to typed view fields. inflate() builds the view tree from
 * R.layout.activity_settings and hands its root to bind(). bind() looks up each required child by
 * id, stops at the first one missing, and otherwise passes every found view to the private
 * constructor. The result keeps the root and all child references in final fields, so callers read
 * views through the object instead of repeated id searches. Callers use either inflate() for a
 * fresh tree or bind() on a tree they already hold, and both paths end in the same checks, so no
 * partially filled binding is ever returned.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The view passed to bind(), kept as a LinearLayout; getRoot() returns it, and every other field
   * was found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAcountAbout;

  @NonNull
  public final ImageView ivActivityCode;

  @NonNull
  public final LinearLayout llTiredToast;

  @NonNull
  public final RelativeLayout rlShortcut;

  @NonNull
  public final RelativeLayout rlUpdateData;

  @NonNull
  public final RelativeLayout rlUserAbout;

  @NonNull
  public final RelativeLayout rlUserScanCode;

  @NonNull
  public final RelativeLayout rlUserSetFreeSpace;

  @NonNull
  public final ScrollView svSettings;

  @NonNull
  public final ToggleButton tbSetAi;

  @NonNull
  public final ToggleButton tbSetMusic;

  @NonNull
  public final ToggleButton tbSetScanLogin;

  @NonNull
  public final ToggleButton tbSetTired;

  @NonNull
  public final ToggleButton tbWifiDownload;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvTiredMsg15;

  @NonNull
  public final TextView tvTiredMsg30;

  @NonNull
  public final TextView tvTiredMsg45;

  @NonNull
  public final TextView tvTiredMsg60;

  /**
   * Private so that instances come only from bind(), which has already checked that each argument
   * is non-null; the constructor just stores the references.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAcountAbout,
      @NonNull ImageView ivActivityCode, @NonNull LinearLayout llTiredToast,
      @NonNull RelativeLayout rlShortcut, @NonNull RelativeLayout rlUpdateData,
      @NonNull RelativeLayout rlUserAbout, @NonNull RelativeLayout rlUserScanCode,
      @NonNull RelativeLayout rlUserSetFreeSpace, @NonNull ScrollView svSettings,
      @NonNull ToggleButton tbSetAi, @NonNull ToggleButton tbSetMusic,
      @NonNull ToggleButton tbSetScanLogin, @NonNull ToggleButton tbSetTired,
      @NonNull ToggleButton tbWifiDownload, @NonNull TextView tvScan, @NonNull TextView tvTiredMsg15,
      @NonNull TextView tvTiredMsg30, @NonNull TextView tvTiredMsg45,
      @NonNull TextView tvTiredMsg60) {
    this.rootView = rootView;
    this.ivAcountAbout = ivAcountAbout;
    this.ivActivityCode = ivActivityCode;
    this.llTiredToast = llTiredToast;
    this.rlShortcut = rlShortcut;
    this.rlUpdateData = rlUpdateData;
    this.rlUserAbout = rlUserAbout;
    this.rlUserScanCode = rlUserScanCode;
    this.rlUserSetFreeSpace = rlUserSetFreeSpace;
    this.svSettings = svSettings;
    this.tbSetAi = tbSetAi;
    this.tbSetMusic = tbSetMusic;
    this.tbSetScanLogin = tbSetScanLogin;
    this.tbSetTired = tbSetTired;
    this.tbWifiDownload = tbWifiDownload;
    this.tvScan = tvScan;
    this.tvTiredMsg15 = tvTiredMsg15;
    this.tvTiredMsg30 = tvTiredMsg30;
    this.tvTiredMsg45 = tvTiredMsg45;
    this.tvTiredMsg60 = tvTiredMsg60;
  }

  /**
   * Returns the top of the bound tree, the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a tree with no parent: passes null and false, so the root gets no layout params
   * from a parent and is not attached anywhere.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only to derive layout params, then attaches by hand when asked; when
   * attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate() returning the layout's own root rather than parent, which is
    // the view bind() must cast and search.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in a fixed order, from iv_acount_about to tv_tired_msg60, so when several are
   * missing the error names the earliest one in that order. It also works on a tree inflated
   * elsewhere, as long as that tree carries this layout's ids and a LinearLayout root.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_acount_about;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view that exists at this id but is of another class fails with ClassCastException rather
      // than reaching the null check.
      ImageView ivAcountAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivAcountAbout == null) {
        break missingId;
      }

      id = R.id.iv_activity_code;
      ImageView ivActivityCode = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityCode == null) {
        break missingId;
      }

      id = R.id.ll_tired_toast;
      LinearLayout llTiredToast = ViewBindings.findChildViewById(rootView, id);
      if (llTiredToast == null) {
        break missingId;
      }

      id = R.id.rl_shortcut;
      RelativeLayout rlShortcut = ViewBindings.findChildViewById(rootView, id);
      if (rlShortcut == null) {
        break missingId;
      }

      id = R.id.rl_update_data;
      RelativeLayout rlUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateData == null) {
        break missingId;
      }

      id = R.id.rl_user_about;
      RelativeLayout rlUserAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlUserAbout == null) {
        break missingId;
      }

      id = R.id.rl_user_scan_code;
      RelativeLayout rlUserScanCode = ViewBindings.findChildViewById(rootView, id);
      if (rlUserScanCode == null) {
        break missingId;
      }

      id = R.id.rl_user_set_free_space;
      RelativeLayout rlUserSetFreeSpace = ViewBindings.findChildViewById(rootView, id);
      if (rlUserSetFreeSpace == null) {
        break missingId;
      }

      id = R.id.sv_settings;
      ScrollView svSettings = ViewBindings.findChildViewById(rootView, id);
      if (svSettings == null) {
        break missingId;
      }

      id = R.id.tb_set_ai;
      ToggleButton tbSetAi = ViewBindings.findChildViewById(rootView, id);
      if (tbSetAi == null) {
        break missingId;
      }

      id = R.id.tb_set_music;
      ToggleButton tbSetMusic = ViewBindings.findChildViewById(rootView, id);
      if (tbSetMusic == null) {
        break missingId;
      }

      id = R.id.tb_set_scanLogin;
      ToggleButton tbSetScanLogin = ViewBindings.findChildViewById(rootView, id);
      if (tbSetScanLogin == null) {
        break missingId;
      }

      id = R.id.tb_set_tired;
      ToggleButton tbSetTired = ViewBindings.findChildViewById(rootView, id);
      if (tbSetTired == null) {
        break missingId;
      }

      id = R.id.tb_wifi_download;
      ToggleButton tbWifiDownload = ViewBindings.findChildViewById(rootView, id);
      if (tbWifiDownload == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.tv_tired_msg15;
      TextView tvTiredMsg15 = ViewBindings.findChildViewById(rootView, id);
      if (tvTiredMsg15 == null) {
        break missingId;
      }

      id = R.id.tv_tired_msg30;
      TextView tvTiredMsg30 = ViewBindings.findChildViewById(rootView, id);
      if (tvTiredMsg30 == null) {
        break missingId;
      }

      id = R.id.tv_tired_msg45;
      TextView tvTiredMsg45 = ViewBindings.findChildViewById(rootView, id);
      if (tvTiredMsg45 == null) {
        break missingId;
      }

      id = R.id.tv_tired_msg60;
      TextView tvTiredMsg60 = ViewBindings.findChildViewById(rootView, id);
      if (tvTiredMsg60 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root to be a LinearLayout,
      // otherwise ClassCastException is thrown here after all the child checks have passed.
      return new ActivitySettingsBinding((LinearLayout) rootView, ivAcountAbout, ivActivityCode,
          llTiredToast, rlShortcut, rlUpdateData, rlUserAbout, rlUserScanCode, rlUserSetFreeSpace,
          svSettings, tbSetAi, tbSetMusic, tbSetScanLogin, tbSetTired, tbWifiDownload, tvScan,
          tvTiredMsg15, tvTiredMsg30, tvTiredMsg45, tvTiredMsg60);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into its full resource name; for example, a missing tv_scan gives a message ending in
    // id/tv_scan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
