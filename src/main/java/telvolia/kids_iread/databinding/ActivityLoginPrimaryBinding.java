/*
 * Holds typed references to the views of the activity_login_primary layout, so callers use fields
 * instead of repeated ID lookups. Both inflate overloads end in bind. bind resolves the 25 child
 * IDs in a fixed order and calls the private constructor only after every one is found, so a
 * returned instance has all fields set. If any lookup fails, bind throws a NullPointerException
 * that names the first missing ID, and no instance is made. All fields are final and assigned
 * once, so a binding stays tied to the one view tree it was bound to.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.telvolia.widget.BoundsImageView;
import com.telvolia.widget.CircleBgView;

import telvolia.kids_iread.R;

public final class ActivityLoginPrimaryBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind fills it by casting the
   * passed view, so the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleBgView circleBgView;

  @NonNull
  public final ConstraintLayout clLogin;

  @NonNull
  public final TextInputEditText etUserName;

  @NonNull
  public final TextInputEditText etUserPwd;

  @NonNull
  public final FrameLayout flPwd;

  @NonNull
  public final RelativeLayout flUserName;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final ImageView ivAccount;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLoginDelete;

  @NonNull
  public final BoundsImageView ivQrCode;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llExpired;

  @NonNull
  public final LinearLayout llLoadingQrCode;

  @NonNull
  public final LinearLayout llWaitForAuthor;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvExpiredHint;

  @NonNull
  public final TextView tvGuest;

  @NonNull
  public final TextView tvLoginForget;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvScanHint;

  @NonNull
  public final TextView tvUserLogin;

  /**
   * Private so that bind is the only way to build an instance; bind passes only references it has
   * already checked against null, which is what lets every field carry the NonNull annotation.
   */
  private ActivityLoginPrimaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleBgView circleBgView, @NonNull ConstraintLayout clLogin,
      @NonNull TextInputEditText etUserName, @NonNull TextInputEditText etUserPwd,
      @NonNull FrameLayout flPwd, @NonNull RelativeLayout flUserName,
      @NonNull Guideline guideLine, @NonNull Guideline guideLine1, @NonNull ImageView ivAccount,
      @NonNull ImageView ivBack, @NonNull ImageView ivLoginDelete, @NonNull BoundsImageView ivQrCode,
      @NonNull ImageView ivScan, @NonNull LinearLayout llBack, @NonNull LinearLayout llExpired,
      @NonNull LinearLayout llLoadingQrCode, @NonNull LinearLayout llWaitForAuthor,
      @NonNull TextView tvAccount, @NonNull TextView tvExpiredHint, @NonNull TextView tvGuest,
      @NonNull TextView tvLoginForget, @NonNull TextView tvRegister, @NonNull TextView tvScan,
      @NonNull TextView tvScanHint, @NonNull TextView tvUserLogin) {
    this.rootView = rootView;
    this.circleBgView = circleBgView;
    this.clLogin = clLogin;
    this.etUserName = etUserName;
    this.etUserPwd = etUserPwd;
    this.flPwd = flPwd;
    this.flUserName = flUserName;
    this.guideLine = guideLine;
    this.guideLine1 = guideLine1;
    this.ivAccount = ivAccount;
    this.ivBack = ivBack;
    this.ivLoginDelete = ivLoginDelete;
    this.ivQrCode = ivQrCode;
    this.ivScan = ivScan;
    this.llBack = llBack;
    this.llExpired = llExpired;
    this.llLoadingQrCode = llLoadingQrCode;
    this.llWaitForAuthor = llWaitForAuthor;
    this.tvAccount = tvAccount;
    this.tvExpiredHint = tvExpiredHint;
    this.tvGuest = tvGuest;
    this.tvLoginForget = tvLoginForget;
    this.tvRegister = tvRegister;
    this.tvScan = tvScan;
    this.tvScanHint = tvScanHint;
    this.tvUserLogin = tvUserLogin;
  }

  /**
   * Returns the same view that was given to bind, narrowing the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params generated
   * from a parent and the caller decides where to place it.
   */
  @NonNull
  public static ActivityLoginPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false, and the root is added to parent by hand only when
   * asked; passing parent still lets the inflater build layout params that suit it. When
   * attachToParent is true, parent must be non-null because addView is called on it directly. The
   * add happens before bind, so if a required view is missing the exception is thrown with the
   * root already inside parent.
   */
  @NonNull
  public static ActivityLoginPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and returns a binding only when all are found;
   * the root itself is cast rather than searched for.
   */
  @NonNull
  public static ActivityLoginPrimaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written just before each lookup and never after a failed one, so breaking out of this
    // labeled block leaves it holding the ID that failed. For example, if circleBgView, cl_login
    // and et_user_name resolve but et_user_pwd does not, id equals R.id.et_user_pwd at the break
    // and the remaining IDs are never searched.
    missingId: {
      id = R.id.circleBgView;
      // findChildViewById searches beneath rootView and yields null when the ID is absent there;
      // the result is cast to the local variable's type, so a view of an incompatible class under
      // this ID fails with ClassCastException rather than reaching the null check.
      CircleBgView circleBgView = ViewBindings.findChildViewById(rootView, id);
      if (circleBgView == null) {
        break missingId;
      }

      id = R.id.cl_login;
      ConstraintLayout clLogin = ViewBindings.findChildViewById(rootView, id);
      if (clLogin == null) {
        break missingId;
      }

      id = R.id.et_user_name;
      TextInputEditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.et_user_pwd;
      TextInputEditText etUserPwd = ViewBindings.findChildViewById(rootView, id);
      if (etUserPwd == null) {
        break missingId;
      }

      id = R.id.fl_pwd;
      FrameLayout flPwd = ViewBindings.findChildViewById(rootView, id);
      if (flPwd == null) {
        break missingId;
      }

      id = R.id.fl_user_name;
      RelativeLayout flUserName = ViewBindings.findChildViewById(rootView, id);
      if (flUserName == null) {
        break missingId;
      }

      // Guidelines are resolved like any other child, so removing one from the layout makes bind
      // throw even if no code reads the field.
      id = R.id.guideLine;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.guideLine1;
      Guideline guideLine1 = ViewBindings.findChildViewById(rootView, id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.iv_account;
      ImageView ivAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivAccount == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_login_delete;
      ImageView ivLoginDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginDelete == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      BoundsImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_expired;
      LinearLayout llExpired = ViewBindings.findChildViewById(rootView, id);
      if (llExpired == null) {
        break missingId;
      }

      id = R.id.ll_loading_qrCode;
      LinearLayout llLoadingQrCode = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingQrCode == null) {
        break missingId;
      }

      id = R.id.ll_wait_for_author;
      LinearLayout llWaitForAuthor = ViewBindings.findChildViewById(rootView, id);
      if (llWaitForAuthor == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_expired_hint;
      TextView tvExpiredHint = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredHint == null) {
        break missingId;
      }

      id = R.id.tv_guest;
      TextView tvGuest = ViewBindings.findChildViewById(rootView, id);
      if (tvGuest == null) {
        break missingId;
      }

      id = R.id.tv_login_forget;
      TextView tvLoginForget = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginForget == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.tv_scan_hint;
      TextView tvScanHint = ViewBindings.findChildViewById(rootView, id);
      if (tvScanHint == null) {
        break missingId;
      }

      id = R.id.tv_user_login;
      TextView tvUserLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLogin == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned non-null; the cast throws ClassCastException if
      // the passed root is not a ConstraintLayout.
      return new ActivityLoginPrimaryBinding((ConstraintLayout) rootView, circleBgView, clLogin,
          etUserName, etUserPwd, flPwd, flUserName, guideLine, guideLine1, ivAccount, ivBack,
          ivLoginDelete, ivQrCode, ivScan, llBack, llExpired, llLoadingQrCode, llWaitForAuthor,
          tvAccount, tvExpiredHint, tvGuest, tvLoginForget, tvRegister, tvScan, tvScanHint,
          tvUserLogin);
    }
    // Reached only through a break, so id is the first missing ID; getResourceName turns it into
    // its full "package:type/entry" name, giving a message that ends in id/et_user_pwd in the
    // example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
