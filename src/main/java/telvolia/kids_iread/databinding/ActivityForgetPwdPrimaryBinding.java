/*
 * Wraps the forgot-password screen built from R.layout.activity_forget_pwd_primary in an object
 * holding typed references to ten of its views, among them the phone, code and password inputs and
 * two buttons. inflate turns the layout into a view tree and passes it to bind. bind looks up each
 * view by id in a fixed order and either returns an instance whose fields are all non-null or
 * throws a NullPointerException naming the first id not found. No field changes after
 * construction.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.telvolia.widget.CircleBgView;

import telvolia.kids_iread.R;

public final class ActivityForgetPwdPrimaryBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSendCode;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final CircleBgView circleBgView;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClearPhone;

  @NonNull
  public final LinearLayout llRegister;

  @NonNull
  public final TextView tvForgetTitle;

  /**
   * Private, so bind is the only path to an instance and its null checks always run before any
   * field is set.
   */
  private ActivityForgetPwdPrimaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSendCode, @NonNull Button btnSure, @NonNull CircleBgView circleBgView,
      @NonNull TextInputEditText etCode, @NonNull TextInputEditText etPassword,
      @NonNull TextInputEditText etPhone, @NonNull ImageView ivBack,
      @NonNull ImageView ivClearPhone, @NonNull LinearLayout llRegister,
      @NonNull TextView tvForgetTitle) {
    this.rootView = rootView;
    this.btnSendCode = btnSendCode;
    this.btnSure = btnSure;
    this.circleBgView = circleBgView;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.ivClearPhone = ivClearPhone;
    this.llRegister = llRegister;
    this.tvForgetTitle = tvForgetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes from the XML are dropped and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a real parent still gives the root layout params
    // matching that parent; the addView below does the attaching, so attachToParent true with a
    // null parent throws.
    View root = inflater.inflate(R.layout.activity_forget_pwd_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdPrimaryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup and breaks out on null, so the code after this
    // block sees the id of the first missing view and later ids are never checked.
    missingId: {
      id = R.id.btnSendCode;
      // findChildViewById searches the views below the root, not the root itself, and returns null
      // when no match exists.
      Button btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.circleBgView;
      CircleBgView circleBgView = ViewBindings.findChildViewById(rootView, id);
      if (circleBgView == null) {
        break missingId;
      }

      id = R.id.etCode;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClearPhone;
      ImageView ivClearPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivClearPhone == null) {
        break missingId;
      }

      id = R.id.ll_register;
      LinearLayout llRegister = ViewBindings.findChildViewById(rootView, id);
      if (llRegister == null) {
        break missingId;
      }

      id = R.id.tv_forget_title;
      TextView tvForgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityForgetPwdPrimaryBinding((ConstraintLayout) rootView, btnSendCode, btnSure,
          circleBgView, etCode, etPassword, etPhone, ivBack, ivClearPhone, llRegister,
          tvForgetTitle);
    }
    // For example, if etCode is absent, btnSendCode, btnSure and circleBgView are found first, the
    // break leaves id as R.id.etCode, and the message ends in id/etCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
