/*
 * Holds typed references to the views of the user_account layout, whose root is a ScrollView: one
 * ImageView, one LinearLayout, eleven RelativeLayouts, eight TextViews and three plain Views.
 * inflate inflates the layout and passes the root to bind; bind may also be called directly on a
 * view inflated elsewhere. bind looks up all twenty-four children by ID in declaration order and
 * calls the private constructor only when every one is found, so each field of an instance is
 * non-null. The first ID not found is reported in a NullPointerException that carries its resource
 * name.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class UserAccountBinding implements ViewBinding {
  /**
   * Top of the layout; bind casts the view it receives to ScrollView, so the root element of
   * user_account must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivUserArrow;

  @NonNull
  public final LinearLayout llAcLogout;

  /**
   * This and the following RelativeLayout fields are each filled from the ID of the same name in
   * bind; a view of another type under one of these IDs makes the assignment in bind throw a
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlAcBindPhone;

  @NonNull
  public final RelativeLayout rlAcUpdateAddress;

  @NonNull
  public final RelativeLayout rlAcUpdatePwd;

  @NonNull
  public final RelativeLayout rlAddClass;

  @NonNull
  public final RelativeLayout rlInviteCode;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlQrCodeManage;

  @NonNull
  public final RelativeLayout rlSetAccountBind;

  @NonNull
  public final RelativeLayout rlSetAccountGroup;

  @NonNull
  public final RelativeLayout rlUnregisterAccount;

  @NonNull
  public final RelativeLayout rlUserAccountInfor;

  @NonNull
  public final TextView tvAcLogout;

  @NonNull
  public final TextView tvAcUserinfor;

  @NonNull
  public final TextView tvAddClass;

  @NonNull
  public final TextView tvAddGroup;

  @NonNull
  public final TextView tvBindParent;

  @NonNull
  public final TextView tvRegisterBind;

  @NonNull
  public final TextView tvSwitchAccount;

  @NonNull
  public final TextView tvUserNickname;

  /**
   * This field and the two after it are typed as plain View, so the lookup for each matches a view
   * of any kind under its ID.
   */
  @NonNull
  public final View vlineBindPhone;

  @NonNull
  public final View vlineUpdateAddress;

  @NonNull
  public final View vlineUpdatePwd;

  /**
   * Arguments are positional, and eleven of them share the RelativeLayout type and eight share
   * TextView, so swapping two of the same type still compiles but binds the wrong views; the
   * parameter order must stay in step with the call in bind.
   */
  private UserAccountBinding(@NonNull ScrollView rootView, @NonNull ImageView ivUserArrow,
      @NonNull LinearLayout llAcLogout, @NonNull RelativeLayout rlAcBindPhone,
      @NonNull RelativeLayout rlAcUpdateAddress, @NonNull RelativeLayout rlAcUpdatePwd,
      @NonNull RelativeLayout rlAddClass, @NonNull RelativeLayout rlInviteCode,
      @NonNull RelativeLayout rlPrivacy, @NonNull RelativeLayout rlQrCodeManage,
      @NonNull RelativeLayout rlSetAccountBind, @NonNull RelativeLayout rlSetAccountGroup,
      @NonNull RelativeLayout rlUnregisterAccount, @NonNull RelativeLayout rlUserAccountInfor,
      @NonNull TextView tvAcLogout, @NonNull TextView tvAcUserinfor, @NonNull TextView tvAddClass,
      @NonNull TextView tvAddGroup, @NonNull TextView tvBindParent,
      @NonNull TextView tvRegisterBind, @NonNull TextView tvSwitchAccount,
      @NonNull TextView tvUserNickname, @NonNull View vlineBindPhone,
      @NonNull View vlineUpdateAddress, @NonNull View vlineUpdatePwd) {
    this.rootView = rootView;
    this.ivUserArrow = ivUserArrow;
    this.llAcLogout = llAcLogout;
    this.rlAcBindPhone = rlAcBindPhone;
    this.rlAcUpdateAddress = rlAcUpdateAddress;
    this.rlAcUpdatePwd = rlAcUpdatePwd;
    this.rlAddClass = rlAddClass;
    this.rlInviteCode = rlInviteCode;
    this.rlPrivacy = rlPrivacy;
    this.rlQrCodeManage = rlQrCodeManage;
    this.rlSetAccountBind = rlSetAccountBind;
    this.rlSetAccountGroup = rlSetAccountGroup;
    this.rlUnregisterAccount = rlUnregisterAccount;
    this.rlUserAccountInfor = rlUserAccountInfor;
    this.tvAcLogout = tvAcLogout;
    this.tvAcUserinfor = tvAcUserinfor;
    this.tvAddClass = tvAddClass;
    this.tvAddGroup = tvAddGroup;
    this.tvBindParent = tvBindParent;
    this.tvRegisterBind = tvRegisterBind;
    this.tvSwitchAccount = tvSwitchAccount;
    this.tvUserNickname = tvUserNickname;
    this.vlineBindPhone = vlineBindPhone;
    this.vlineUpdateAddress = vlineUpdateAddress;
    this.vlineUpdatePwd = vlineUpdatePwd;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and its root-level layout parameters are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens through addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, then searches under rootView; a null sends control past the
    // return with id naming the view that was not found. If every row is present but tv_ac_logout
    // is missing, the twelve RelativeLayout lookups succeed, this one fails, and none of the later
    // TextView or View lookups run.
    missingId: {
      id = R.id.iv_user_arrow;
      ImageView ivUserArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUserArrow == null) {
        break missingId;
      }

      id = R.id.ll_ac_logout;
      LinearLayout llAcLogout = ViewBindings.findChildViewById(rootView, id);
      if (llAcLogout == null) {
        break missingId;
      }

      id = R.id.rl_ac_bind_phone;
      RelativeLayout rlAcBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlAcBindPhone == null) {
        break missingId;
      }

      id = R.id.rl_ac_update_address;
      RelativeLayout rlAcUpdateAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlAcUpdateAddress == null) {
        break missingId;
      }

      id = R.id.rl_ac_update_pwd;
      RelativeLayout rlAcUpdatePwd = ViewBindings.findChildViewById(rootView, id);
      if (rlAcUpdatePwd == null) {
        break missingId;
      }

      id = R.id.rl_add_class;
      RelativeLayout rlAddClass = ViewBindings.findChildViewById(rootView, id);
      if (rlAddClass == null) {
        break missingId;
      }

      id = R.id.rl_invite_code;
      RelativeLayout rlInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (rlInviteCode == null) {
        break missingId;
      }

      id = R.id.rl_privacy;
      RelativeLayout rlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacy == null) {
        break missingId;
      }

      id = R.id.rl_qr_code_manage;
      RelativeLayout rlQrCodeManage = ViewBindings.findChildViewById(rootView, id);
      if (rlQrCodeManage == null) {
        break missingId;
      }

      id = R.id.rl_set_account_bind;
      RelativeLayout rlSetAccountBind = ViewBindings.findChildViewById(rootView, id);
      if (rlSetAccountBind == null) {
        break missingId;
      }

      id = R.id.rl_set_account_group;
      RelativeLayout rlSetAccountGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlSetAccountGroup == null) {
        break missingId;
      }

      id = R.id.rl_unregister_account;
      RelativeLayout rlUnregisterAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlUnregisterAccount == null) {
        break missingId;
      }

      id = R.id.rl_user_account_infor;
      RelativeLayout rlUserAccountInfor = ViewBindings.findChildViewById(rootView, id);
      if (rlUserAccountInfor == null) {
        break missingId;
      }

      id = R.id.tv_ac_logout;
      TextView tvAcLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvAcLogout == null) {
        break missingId;
      }

      id = R.id.tv_ac_userinfor;
      TextView tvAcUserinfor = ViewBindings.findChildViewById(rootView, id);
      if (tvAcUserinfor == null) {
        break missingId;
      }

      id = R.id.tv_add_class;
      TextView tvAddClass = ViewBindings.findChildViewById(rootView, id);
      if (tvAddClass == null) {
        break missingId;
      }

      id = R.id.tv_add_group;
      TextView tvAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGroup == null) {
        break missingId;
      }

      id = R.id.tv_bind_parent;
      TextView tvBindParent = ViewBindings.findChildViewById(rootView, id);
      if (tvBindParent == null) {
        break missingId;
      }

      id = R.id.tv_register_bind;
      TextView tvRegisterBind = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterBind == null) {
        break missingId;
      }

      id = R.id.tv_switch_account;
      TextView tvSwitchAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchAccount == null) {
        break missingId;
      }

      id = R.id.tv_user_nickname;
      TextView tvUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNickname == null) {
        break missingId;
      }

      // The three View lookups come last, so a missing one of these is reported only after all the
      // typed views before it have been found.
      id = R.id.vline_bind_phone;
      View vlineBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (vlineBindPhone == null) {
        break missingId;
      }

      id = R.id.vline_update_address;
      View vlineUpdateAddress = ViewBindings.findChildViewById(rootView, id);
      if (vlineUpdateAddress == null) {
        break missingId;
      }

      id = R.id.vline_update_pwd;
      View vlineUpdatePwd = ViewBindings.findChildViewById(rootView, id);
      if (vlineUpdatePwd == null) {
        break missingId;
      }

      // All twenty-four views are known to be non-null here; the cast is the last check and fails
      // only when the root is not a ScrollView.
      return new UserAccountBinding((ScrollView) rootView, ivUserArrow, llAcLogout, rlAcBindPhone,
          rlAcUpdateAddress, rlAcUpdatePwd, rlAddClass, rlInviteCode, rlPrivacy, rlQrCodeManage,
          rlSetAccountBind, rlSetAccountGroup, rlUnregisterAccount, rlUserAccountInfor, tvAcLogout,
          tvAcUserinfor, tvAddClass, tvAddGroup, tvBindParent, tvRegisterBind, tvSwitchAccount,
          tvUserNickname, vlineBindPhone, vlineUpdateAddress, vlineUpdatePwd);
    }
    // getResourceName gives the full package:type/entry form, for example the entry
    // vline_update_pwd when that is the view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
